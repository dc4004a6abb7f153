/*
 * Builds the level-failed dialog into the given root. It logs a Level_Fail analytics event and
 * shows the failed-text animation. It also shows a score label that counts up from 0 over one
 * second, a replay button and three decorative stars. Replay resets the level and dismisses the
 * dialog. It then restarts the session timer in Arcade mode or sends an interstitial event in Time
 * mode. Back returns to level select in arcade progress mode, and to the main menu otherwise.
 */
package com.zentafen.three.game.popup;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board3.GameRules.GameMode;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screen.effects.ButtonHelper;
import com.zentafen.three.game.screens.LevelSelectScreen;
import com.zentafen.three.game.screens.NewMenuScreen;
import com.zentafen.three.game.screen.animation.NumberCountAction;
import com.zentafen.three.game.screens.GamePlayScreen;

import java.util.HashMap;
import java.util.Map;

public final class LevelFailScoreDialog extends BasePopup {

    @Override
    public void build(Group root) {
        addFrame("dialog", GameConstants.uiLayout86);

        // Read once and used both as the analytics value and as the counting target below.
        int score = ProgressTracker.arcadeScore;

        Map<String, String> map = new HashMap<>();
        map.put("Score", String.valueOf(score));
        // Only Arcade adds the level type and start limit, so other modes log just the score.
        if (MatchThreeGame.gameState.mode == GameMode.Arcade) {
            map.put("LevelType", BoardState.getLevelInfo().name() + "");
            map.put("StartLimit", BoardState.getStartLimit() + "");
        }
        MatchThreeGame.getInstance().logFirebaseEvent("Level_Fail", map);

        final Image loseLevelText = new Image(MatchThreeGame.getInstance().createAnimation("ui", "level-failed-text", GameConstants.uiLayout115));
        final BitmapFont loseLevelScoreFont = MatchThreeGame.getInstance().fonts.getFont("lose_level_score_font");
        final Label.LabelStyle labelStyle = new Label.LabelStyle(loseLevelScoreFont, Color.WHITE);
        final Label scoreCap = new Label("Score:", labelStyle);
        final Label scoreText = new Label("0", labelStyle);
        // 8 is libGDX Align.left, so the label stays anchored at its x while the counted digits
        // grow to the right.
        scoreText.setAlignment(8);

        // The label starts at "0", and this action runs on the label for one second with the final
        // score as its target.
        final TemporalAction countAction = new NumberCountAction(scoreText, score);
        countAction.setDuration(1f);
        scoreText.addAction(countAction);

        final LevelFailScoreDialog self = this;
        final Actor buttonReplay = ButtonHelper.addFeedbackAction(
                new Image(MatchThreeGame.getInstance().createAnimation("ui", "replay-button", GameConstants.uiLayout116)),
                "FailDialogReplayBtn",
                self::onHideDone);

        // Centred horizontally plus an offset, with its top edge uiLayout113 below the root's top.
        loseLevelText.setPosition(
                root.getWidth() / 2 - loseLevelText.getWidth() / 2 + GameConstants.uiLayout114,
                root.getHeight() - loseLevelText.getHeight() - GameConstants.uiLayout113);

        buttonReplay.setPosition(
                root.getWidth() / 2 - buttonReplay.getWidth() / 2 + GameConstants.uiLayout117,
                GameConstants.uiLayout118);

        // Places the caption so its right edge lands at the horizontal centre plus an offset. The
        // score text then starts just after the caption.
        scoreCap.setPosition(root.getWidth() / 2 - scoreCap.getWidth() + GameConstants.uiLayout119, GameConstants.uiLayout120);
        scoreText.setPosition(scoreCap.getX() + scoreCap.getWidth() + GameConstants.uiLayout121, GameConstants.uiLayout122);

        root.addActor(loseLevelText);
        root.addActor(buttonReplay);
        root.addActor(scoreCap);
        root.addActor(scoreText);

        // Parallel arrays indexed by star number 0–2: the rotation, scale and position for each
        // star.
        float[] rotations = { GameConstants.uiLayout107, GameConstants.uiLayout108, GameConstants.uiLayout109 };
        float[] scale = { GameConstants.uiLayout110, GameConstants.uiLayout111, GameConstants.uiLayout112 };
        float[][] positions = { { root.getWidth() / 2 + GameConstants.uiLayout101, root.getHeight() + GameConstants.uiLayout104 },
                { root.getWidth() / 2 + GameConstants.uiLayout102, root.getHeight() + GameConstants.uiLayout105},
                { root.getWidth() / 2 + GameConstants.uiLayout103, root.getHeight() + GameConstants.uiLayout106}};

        for (int i = 0; i <= 2; i++) {
            final Group starContainer = new Group();
            // Touch is disabled so the decorative stars never catch taps meant for the controls.
            starContainer.setTouchable(Touchable.disabled);
            final Image star = new Image(MatchThreeGame.getInstance().getRegion("ui", "star"));

            // Centres the star on its container's origin, so the container's rotation and scale
            // turn and grow it around its middle.
            star.setPosition(-star.getWidth() / 2, -star.getHeight() / 2);
            star.setOrigin(1);
            starContainer.addActor(star);
            starContainer.setPosition(positions[i][0], positions[i][1]);
            starContainer.setRotation(rotations[i]);
            starContainer.setScale(scale[i]);
            root.addActor(starContainer);
        }
    }

    private void onHideDone() {
        // The level is reset before the dialog is dismissed. Modes other than Arcade and Time do
        // nothing more.
        GamePlayScreen.getInstance().resetLevel();
        PopupManager.getInstance().dismiss(this);
        switch (MatchThreeGame.gameState.mode) {
            case Arcade:
                MatchThreeGame.getInstance().sessionTimer.restart();
                break;
            case Time:
                MatchThreeGame.getInstance().analytics.onEvent("show.interstitial", null);
                break;
        }
    }

    @Override
    public void onBack() {
        // The base back handling runs first, and the screen change follows it.
        super.onBack();
        if (MatchThreeGame.getInstance().ensureProgress().isArcadeMode()) {
            MatchThreeGame.getInstance().setScreenByClass(LevelSelectScreen.class);
            MatchThreeGame.getInstance().sessionTimer.restart();
        } else {
            MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
        }
    }
}
