/*
 * Shows the popup that follows a won level. build reads the finished level and score from the
 * shared progress and ProgressTracker, logs a Level_Win analytics event, and lays out a star
 * rating, score and highscore widgets, and replay and next buttons. Replay dismisses the popup and
 * resets the current board. Next dismisses it and then either pushes a RatePopup whose callback
 * starts the next level, or starts that level at once. startLevel writes the next level's world
 * and local index into the shared PlayerProgress before loading the board. hide and onBack reset a
 * filled star rating first and put off the real close by 0.1 seconds.
 */
package com.zentafen.three.game.popup;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PlayerProgress;
import com.zentafen.three.game.effects4.ConditionalRunner;
import com.zentafen.three.game.hud2.ClickableButton;
import com.zentafen.three.game.popup2.HighscoreWidget;
import com.zentafen.three.game.popup2.ScoreWidget;
import com.zentafen.three.game.popup2.StarRating;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.board.BoardBits;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.screens.LevelSelectScreen;
import com.zentafen.three.game.screens.NewMenuScreen;

import java.util.HashMap;
import java.util.Map;

public final class LevelCompleteDialog extends FramedPopup {
    /**
     * Created in build; hide and onBack call isFilled on it, so build must have run before either
     * of them is used.
     */
    protected StarRating panel2;

    public LevelCompleteDialog() {
        super("big_popup", "Level Complete");

        // build runs from the constructor on the inherited panel group, so the popup is fully laid
        // out as soon as it is created.
        this.build(panel);
    }

    @Override
    public final void build(Group root) {
        super.build(root);

        String worldId = MatchThreeGame.getProgress().currentWorld.name;

        final int currentLvl = MatchThreeGame.getProgress().cumulativeLevel;

        final int lastGlobalIndex = MatchThreeGame.getInstance().getGameInfo().countLevels();

        // The next cumulative level is clamped to 1..countLevels+1. With 40 levels, finishing
        // level 12 gives 13, and finishing level 40 gives 41, the one value past the end, which
        // keeps the next button off the popup.
        final int nextLvl = MathUtils.clamp(currentLvl + 1, 1, lastGlobalIndex + 1);
        final int score = ProgressTracker.arcadeScore;
        final int stars = BoardBits.getStars(ProgressTracker.arcadeScore);
        final int currentLevel = MatchThreeGame.getProgress().currentLevel;
        // The highscore is looked up by world name and local level index, not by the cumulative
        // index used for nextLvl.
        final int highscore = MatchThreeGame.getProgress().getScore(worldId, currentLevel);

        Map<String, String> params = new HashMap<String, String>();
        params.put("Score", String.valueOf(score));
        params.put("Highscore", String.valueOf(highscore));
        params.put("StarCount", String.valueOf(stars));
        params.put("LevelType", BoardState.getLevelInfo().name() + "");
        params.put("StartLimit", BoardState.getStartLimit() + "");
        // Logged from build, so creating the dialog records one win event carrying these five
        // string values.
        MatchThreeGame.getInstance().logFirebaseEvent("Level_Win", params);

        panel2 = new StarRating();
        panel2.setPosition(root.getWidth() / 2, 350);
        root.addActor(panel2);
        // The stars start animating as soon as the rating is added; hide and onBack later check
        // whether it is filled.
        panel2.animateStars();

        ScoreWidget scoreWidget = new ScoreWidget();
        scoreWidget.setPosition(root.getWidth() / 2 - scoreWidget.getWidth() / 2, 200);
        root.addActor(scoreWidget);

        HighscoreWidget highscoreWidget = new HighscoreWidget();
        highscoreWidget.setPosition(root.getWidth() / 2 - highscoreWidget.getWidth() / 2, 150);
        root.addActor(highscoreWidget);

        ClickableButton replayBtn = new ClickableButton(defaultFolder, "replay_btn", () -> restoreLevel());
        replayBtn.setPosition(root.getWidth() / 2 - replayBtn.getWidth() / 2 - 90, 50);
        root.addActor(replayBtn);

        // The lambda captures currentLvl for the rate-prompt check and nextLvl as the level to
        // load.
        ClickableButton nextBtn = new ClickableButton(defaultFolder, "next_btn", () -> proceedWithAd(currentLvl, nextLvl));
        nextBtn.setPosition(root.getWidth() / 2 - nextBtn.getWidth() / 2 + 90, 50);

        // The button is added only when a next level exists. After the final level nextLvl is
        // lastGlobalIndex + 1, so only replay is shown.
        if (nextLvl <= lastGlobalIndex) {
            root.addActor(nextBtn);
        }
    }

    /**
     * Replays the same level: the popup is dismissed, the game screen resets its board and the
     * session timer restarts, while the stored current level stays unchanged.
     */
    private void restoreLevel() {
        PopupManager.getInstance().dismiss(this);

        GamePlayScreen.getInstance().resetLevel();
        MatchThreeGame.getInstance().sessionTimer.reset();
    }

    /**
     * lvl is the finished cumulative level tested against ratePromptInterval, which must not be zero.
     * nextLvl is the level loaded.
     */
    private void proceedWithAd(int lvl, int nextLvl) {
        PopupManager.getInstance().dismiss(this);

        // Every GameConstants.ratePromptInterval levels a RatePopup comes before the next level.
        boolean showRate = MatchThreeGame.getInstance().ensureProgress().isRequestEnabled() && lvl % GameConstants.ratePromptInterval == 0;

        // Both branches end in startLevel with nextLvl; on the rate path the load waits until the
        // RatePopup calls back.
        ConditionalRunner.runIfElse(showRate,
                () -> postStartLevel(nextLvl),
                () -> startLevelNoAd(nextLvl));
    }

    private void postStartLevel(int lvl) {
        // The RatePopup receives the level start as a callback, so the next level loads only when
        // that popup runs it.
        PopupManager.getInstance().push(new RatePopup(() -> startLevelAfterAd(lvl)));
    }

    private void startLevelAfterAd(int lvl) {
        startLevel(lvl);
    }

    private void startLevelNoAd(int lvl) {
        startLevel(lvl);
    }

    @Override
    public final void hide() {
        // When the rating is filled, its stars are reset now and the inherited hide runs 0.1
        // seconds later through showAdThenRestart; otherwise the popup hides at once.
        if (panel2.isFilled()) {
            addAction(Actions.sequence(Actions.delay(0.1F), Actions.run(() -> showAdThenRestart())));

            panel2.reset();
        } else {
            super.hide();
        }
    }

    /**
     * Calls the inherited hide directly, so the delayed action does not re-enter the override
     * above and check the rating again.
     */
    private void showAdThenRestart() {
        super.hide();
    }

    @Override
    public final void onBack() {
        // Uses the same deferral as hide: a filled rating is reset, and the back handling moves to
        // onHideDone 0.1 seconds later.
        if (panel2.isFilled()) {
            addAction(Actions.sequence(Actions.delay(0.1F), Actions.run(() -> onHideDone())));

            panel2.reset();
        } else {
            super.onBack();

            // In arcade mode the player returns to level selection and the session timer restarts;
            // otherwise the menu screen is shown and the timer is left as it is.
            if (MatchThreeGame.getInstance().ensureProgress().isArcadeMode()) {
                MatchThreeGame.getInstance().setScreenByClass(LevelSelectScreen.class);
                MatchThreeGame.getInstance().sessionTimer.reset();
            } else {
                MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
            }
        }
    }

    /**
     * Repeats the unfilled branch of onBack, calling the inherited onBack so the rating check is
     * not run a second time.
     */
    private void onHideDone() {
        super.onBack();

        if (MatchThreeGame.getInstance().ensureProgress().isArcadeMode()) {
            MatchThreeGame.getInstance().setScreenByClass(LevelSelectScreen.class);
            MatchThreeGame.getInstance().sessionTimer.reset();
        } else {
            MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
        }
    }

    /**
     * lvl is cumulative. worldForLevel and localLevelIndex split it into a world and an index
     * within that world, and both are stored before loadLevel reads currentWorld.name.
     */
    private void startLevel(int lvl) {
        PopupManager.getInstance().dismiss(this);

        MatchThreeGame.getInstance().ensureProgress().currentWorld = PlayerProgress.worldForLevel(lvl);
        MatchThreeGame.getInstance().ensureProgress().setCurrentLevel(PlayerProgress.localLevelIndex(lvl));

        BoardState.loadLevel(MatchThreeGame.getInstance().ensureProgress().currentWorld.name,
                PlayerProgress.localLevelIndex(lvl));
        GamePlayScreen.getInstance().resetLevel();

        MatchThreeGame.getInstance().sessionTimer.reset();
    }
}
