/*
 * Arcade play screen that raises the board and hint layer after the base layout and loads a
 * linear-filtered background. Its end, pause and level-complete popups differ from the base ones.
 * After every swap it switches off the HUD's swap booster toggle. A forced swap also uses up one
 * stored swapper. On a moves-limited level, a moves-left banner appears when
 * ProgressTracker.baseline equals 5 in phase 0.
 */
package com.zentafen.three.game.screens;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.Texture;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board3.GameRules.LimitKind;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.banner.BannerHub;
import com.zentafen.three.game.hud2.BoosterBar;
import com.zentafen.three.game.ui.powerup.ToggleBoosterButton;
import com.zentafen.three.game.hud.HudFramePanel;
import com.zentafen.three.game.popup.BigPausePopup;
import com.zentafen.three.game.popup.LevelCompleteDialog;
import com.zentafen.three.game.popup.LevelFailedPopup;
import com.zentafen.three.game.popup.PopupManager;

public class NewArcadeGamePlayScreen extends ArcadeGamePlayScreen {
    @Override
    public final void buildContent() {
        super.buildContent();

        // Must follow super.buildContent(), which places the board. Board and hint layer rise by
        // layoutOffsetY plus half the y read from the fill stage, so they stay aligned.
        float dy = GamePlayScreen.getInstance().getFillStage().getRoot().getY() / 2.0f;
        this.board.moveBy(0, GameConstants.layoutOffsetY + dy);
        // The effect layers are not moved here; rebuildLayers(), which startLevel() runs after
        // this, reads the board's already shifted position.
        this.hintLayer.moveBy(0, GameConstants.layoutOffsetY + dy);
    }


    @Override
    protected final TextureRegion onCreateBackground() {
        Texture t = MatchThreeGame.loadTexture("in_game_bg.jpg");
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        // Linear filtering for minification and magnification smooths the background when
        // setupBackground() scales it.
        t.setFilter(filter, filter);
        return new TextureRegion(t);
    }

    @Override
    public final void rebuildLayers() {
        super.rebuildLayers();
    }

    @Override
    public final void onSwapDone(final Gem a, final Gem b, final boolean force) {
        // The base call restarts the hint countdown and runs the pause tasks. The booster lookup
        // below then assumes the HUD is a HudFramePanel whose bottom panel is a ComponentGroup,
        // and throws ClassCastException otherwise.
        super.onSwapDone(a, b, force);

        ((ToggleBoosterButton) ((ComponentGroup) ((HudFramePanel) getGameLogic()).getChild(HudFramePanel.bottomPanelKey))
                .getChild(BoosterBar.swapKey)).turnOff();

        // A forced swap uses up one stored swap and skips the banner.
        if (force) {
            MatchThreeGame.getProgress().setSwapperCount(MatchThreeGame.getProgress().getSwapperCount() - 1);
            return;
        }

        // The banner is shown without beginRound(), so no id is taken from movesCounter.
        if (BoardState.getLevelInfo().limitKind() == LimitKind.MOVES && ProgressTracker.baseline == 5) {
            if (this.phase == 0) {
                BannerHub.BannerListener listener = new BannerHub.BannerListener() {
                    @Override
                    public void onBannerFinished(final int amount) {
                        onMovesLeftDismissed(amount);
                    }
                };
                BannerHub hideAllBanners = endDialogs;
                BannerHub.BannerListener aList = listener;
                hideAllBanners.stage.addActor(hideAllBanners.movesLeft);
                hideAllBanners.movesLeft.show(aList);
            }
        }
    }

    @Override
    public final void showLevelComplete() {
        super.showLevelComplete();
        PopupManager.getInstance().push(new LevelCompleteDialog());
    }

    @Override
    public final void pushEndScreen() {
        MatchThreeGame.getInstance().sessionTimer.stop();
        // Same session-timer stop as the base, but with LevelFailedPopup in place of the score
        // dialog.
        PopupManager.getInstance().push(new LevelFailedPopup());
    }

    @Override
    public final void pushPauseScreen() {
        PopupManager.getInstance().push(new BigPausePopup());
    }

    private static void onMovesLeftDismissed(final int level) {

    }

    /**
     * With this, buildContent() picks HudFramePanel when no arcade HUD is cached, the type the
     * cast in onSwapDone expects.
     */
    @Override
    public final boolean isTimeBased() {
        return true;
    }
}
