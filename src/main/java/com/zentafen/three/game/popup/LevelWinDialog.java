/*
 * Shows the level-won popup with animated stars. build logs a Level_Win analytics event, then adds
 * a frame, a title image, replay and next buttons, a score label driven by a NumberCountAction and
 * a highscore label. It then creates three star groups at set positions, and the earned ones fly
 * in one after another with sparks and a sound. The animating flag tells hide whether to snap the
 * stars to their final look before closing 0.1 seconds later. The next button either pushes a
 * RateDialog or starts the next level directly, loading it in the current game screen or through a
 * transfer screen into a new arcade game screen.
 */
package com.zentafen.three.game.popup;

import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PlayerProgress;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.effects4.ConditionalRunner;
import com.zentafen.three.game.fx.spark.SpawnActions;
import com.zentafen.three.game.fx.spark.SparkRegions;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.ScreenAssets;
import com.zentafen.three.game.screen.animation.NumberCountAction;
import com.zentafen.three.game.screen.board.BoardBits;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screen.input.FadeTouchListener;
import com.zentafen.three.game.screen.input.HapticAction;
import com.zentafen.three.game.screen.input.ItemClickTask;
import com.zentafen.three.game.screen.input.RunnableAction;
import com.zentafen.three.game.screens.LevelSelectScreen;
import com.zentafen.three.game.screens.NewMenuScreen;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.screens.NewArcadeGamePlayScreen;
import com.zentafen.three.game.screens.TemporalGfxTransfer;
import com.zentafen.three.game.stage.action.OnceAction;

import java.util.HashMap;
import java.util.Map;

public final class LevelWinDialog extends BasePopup {
    /**
     * The three star groups, with index 0 to 2 holding stars 1 to 3; hide removes them and adds
     * static copies in their place.
     */
    protected Group[] stars;
    /**
     * Scale, rotation and position for each star are filled in by build and reused by hide, so the
     * static copies land exactly where the animated stars were.
     */
    protected float[] starScales;
    protected float[] starRotations;
    /**
     * Each entry is {x, y}: x is offset from the horizontal center of root, and y from its height.
     */
    protected float[][] starPositions;
    /**
     * Set true for each star in build. It is cleared in build when the third star is not earned,
     * or when the third star's fly-in sequence ends, so only a three-star result keeps it true
     * past build.
     */
    protected boolean animating;

    @Override
    public final void build(Group root) {
        PlayerProgress playerProgress = MatchThreeGame.getInstance().ensureProgress();
        String worldId = playerProgress.currentWorld.name;
        final int score = ProgressTracker.arcadeScore;
        final int starCount = BoardBits.getStars(ProgressTracker.arcadeScore);
        final int highscore = playerProgress.getScore(worldId, playerProgress.currentLevel);
        final int cumulativeLvl = playerProgress.cumulativeLevel;

        final int lastGlobalIndex = MatchThreeGame.getInstance().getGameInfo().countLevels();
        // The clamp keeps the value in 1..countLevels+1. With 40 levels, finishing level 40 gives
        // 41, which marks that no next level exists.
        final int startLvl = MathUtils.clamp(cumulativeLvl + 1, 1, lastGlobalIndex + 1);

        Map<String, String> params = new HashMap<String, String>();
        params.put("Score", String.valueOf(score));
        params.put("Highscore", String.valueOf(highscore));
        params.put("StarCount", String.valueOf(starCount));
        params.put("LevelType", BoardState.getLevelInfo().name() + "");
        params.put("StartLimit", BoardState.getStartLimit() + "");
        MatchThreeGame.getInstance().logFirebaseEvent("Level_Win", params);

        this.addFrame("dialog", GameConstants.uiLayout86);

        Image textLabel = new Image(MatchThreeGame.getInstance().createAnimation("ui", "level-completed-text", GameConstants.uiLayout89));
        textLabel.setX(root.getWidth() / 2 - textLabel.getWidth() / 2 + GameConstants.uiLayout88);
        textLabel.setY(root.getHeight() - textLabel.getHeight() - GameConstants.uiLayout87);
        root.addActor(textLabel);

        Actor restartBtn = createButton("replay-button", "WinDialogReplayBtn", () -> clearShowing());
        // cumulativeLvl is captured for the rate-prompt check and startLvl as the level to load.
        Actor nextBtn = createButton("next-button", "WinDialogNextBtn", () -> proceedWithAd(cumulativeLvl, startLvl));

        // After the final level startLvl is lastGlobalIndex + 1, so the next button is hidden,
        // although it is still positioned and added below.
        if (startLvl > lastGlobalIndex) {
            nextBtn.setVisible(false);
        }

        BitmapFont font = MatchThreeGame.getInstance().fonts.getFont("end_level_score_font");
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.WHITE);
        Label scoreLabel = new Label("Score: ", labelStyle);
        scoreLabel.setAlignment(Align.left);

        Label scoreInnerLabel = new Label("0", labelStyle);
        scoreLabel.setAlignment(Align.right);
        // The label text starts at "0". The action is given scoreInnerLabel and the final score
        // with a 1.0 second duration, and it is attached to scoreLabel, so it runs as scoreLabel
        // acts.
        TemporalAction scoreAction = new NumberCountAction(scoreInnerLabel, score);
        scoreAction.setDuration(1.0F);
        scoreLabel.addAction(scoreAction);

        BitmapFont highscoreFont = MatchThreeGame.getInstance().fonts.getFont("win_highscore_font");
        Label.LabelStyle highscoreStyle= new Label.LabelStyle(highscoreFont, Color.WHITE);
        Label highscoreLabel = new Label("Highscore: " + highscore, highscoreStyle);

        restartBtn.setPosition(root.getWidth() / 2 - restartBtn.getWidth() / 2 + GameConstants.uiLayout91, GameConstants.uiLayout92);
        nextBtn.setPosition(root.getWidth() / 2 - nextBtn.getWidth() / 2 + GameConstants.uiLayout93, GameConstants.uiLayout94);
        highscoreLabel.setPosition(root.getWidth() / 2 - highscoreLabel.getWidth() / 2 + GameConstants.uiLayout95, GameConstants.uiLayout96);
        scoreLabel.setPosition(root.getWidth() / 2 - scoreLabel.getWidth() / 2 + GameConstants.uiLayout97, GameConstants.uiLayout98);
        // The score value is placed right after the "Score: " text, using scoreLabel's x and width
        // set on the line above, so this line must come after it.
        scoreInnerLabel.setPosition(scoreLabel.getX() + scoreLabel.getWidth() + GameConstants.uiLayout99, GameConstants.uiLayout100);

        root.addActor(restartBtn);
        root.addActor(nextBtn);
        root.addActor(scoreLabel);
        root.addActor(scoreInnerLabel);
        root.addActor(highscoreLabel);

        stars = new Group[3];
        starRotations = new float[]{GameConstants.uiLayout107, GameConstants.uiLayout108, GameConstants.uiLayout109};
        starScales = new float[]{GameConstants.uiLayout110, GameConstants.uiLayout111, GameConstants.uiLayout112};
        starPositions = new float[][]{{root.getWidth() / 2 + GameConstants.uiLayout101, root.getHeight() + GameConstants.uiLayout104},
                                      {root.getWidth() / 2 + GameConstants.uiLayout102, root.getHeight() + GameConstants.uiLayout105},
                                      {root.getWidth() / 2 + GameConstants.uiLayout103, root.getHeight() + GameConstants.uiLayout106}};

        // i is the star number from 1 to 3, and a star counts as earned when i <= starCount. With
        // starCount 2, stars 1 and 2 fill and star 3 stays empty.
        for (int i = 1; i <= 3; i++) {
            boolean earned = i <= starCount;

            int index = i - 1;
            // The fly-in starts are staggered by 0.2 seconds: 0.2, 0.4 and 0.6 seconds for stars
            // 1, 2 and 3.
            float startTime = 0.2F + index * 0.2F;

            animating = true;

            Group star = new Group();
            star.setTouchable(Touchable.disabled);

            Image emptyImage = new Image(MatchThreeGame.getInstance().getRegion("ui", "star"));
            emptyImage.setPosition(-emptyImage.getWidth() / 2, -emptyImage.getHeight() / 2);
            emptyImage.setOrigin(Align.center);
            star.addActor(emptyImage);

            // When the third star is unearned no sequence will call onStarsEarned(3), so the flag
            // is cleared here, even if earlier stars are still flying in.
            ConditionalRunner.runIf(!earned && i == 3, () -> showAdThenRestart());

            if(earned){
                final int count = i;

                Image filledImage = new Image(MatchThreeGame.getInstance().getRegion("ui", "star_full"));
                filledImage.setPosition(-filledImage.getWidth() / 2, -filledImage.getHeight() / 2);
                filledImage.setOrigin(Align.center);

                // groupWrapper is added before filledImage, so it draws behind the star; the spawn
                // action places its spark actors inside it.
                Group groupWrapper = new Group();

                star.addActor(groupWrapper);
                star.addActor(filledImage);

                // The filled star starts ten times its size and fully transparent, then over 0.3
                // seconds fades in and shrinks to normal size at the same time.
                filledImage.setScale(10);
                filledImage.setColor(1, 1, 1, 0);
                // The sequence ends by calling onStarsEarned with this star's number, and only
                // number 3 clears animating.
                filledImage.addAction(Actions.sequence(Actions.delay(startTime),
                        Actions.parallel(Actions.alpha(1, 0.3F, null), Actions.scaleTo(1, 1, 0.3F, null)),
                        Actions.parallel(SpawnActions.createSpawnAction(SparkRegions.regions, MathUtils.random(20, 25), groupWrapper),
                                new OnceAction() {
                                    @Override
                                    public void run() {
                                        // The sound index is 99 plus the star number, so stars 1,
                                        // 2 and 3 play indices 100, 101 and 102.
                                        SoundManager.playSound(99 + count);
                                    }
                                }),
                        Actions.run(() -> onStarsEarned(count))));
            }

            stars[index] = star;

            // The images are centered on the group's (0, 0), and the transform is set on the
            // group, so the empty and filled images rotate and scale together in place.
            stars[index].setPosition(starPositions[index][0], starPositions[index][1]);
            stars[index].setRotation(starRotations[index]);
            stars[index].setScale(starScales[index]);

            root.addActor(stars[index]);
        }
    }

    /**
     * Both branches reach startLevel with startLvl; with the rate prompt, loading waits until the
     * RateDialog runs its callback.
     */
    private void proceedWithAd(int lvl, int startLvl) {
        PopupManager.getInstance().dismiss(this);

        // Every GameConstants.ratePromptInterval levels a RateDialog comes before the next level.
        boolean showRate = MatchThreeGame.getInstance().ensureProgress().isRequestEnabled() && lvl % GameConstants.ratePromptInterval == 0;

        ConditionalRunner.runIfElse(showRate,
                () -> postStartLevel(startLvl),
                () -> startLevelAfterAd(startLvl));
    }

    private void postStartLevel(int startLvl) {
        PopupManager.getInstance().push(new RateDialog(() -> startLevelNoAd(startLvl)));
    }

    private void startLevelAfterAd(int lvl) {
        startLevel(lvl);
    }

    private void startLevelNoAd(int lvl) {
        startLevel(lvl);
    }

    @Override
    public final void onBack() {
        // The screen switch runs as an action on this popup 0.2 seconds after the inherited back
        // handling.
        super.onBack();

        addAction(Actions.sequence(Actions.delay(0.2F), Actions.run(() -> clearClosing())));
    }

    /**
     * In arcade mode the player goes to level selection and the session timer restarts; otherwise
     * the menu screen is shown.
     */
    private static void clearClosing() {
        if (MatchThreeGame.getInstance().ensureProgress().isArcadeMode()) {
            MatchThreeGame.getInstance().setScreenByClass(LevelSelectScreen.class);
            MatchThreeGame.getInstance().sessionTimer.reset();
        } else {
            MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class);
        }
    }

    @Override
    public final void hide() {
        // While the stars still animate, replace them with their final state before hiding.
        if (animating) {
            // The delayed call goes through restoreLevel, which calls the inherited hide, so this
            // override is not entered again.
            addAction(Actions.sequence(Actions.delay(0.1F), Actions.run(() -> restoreLevel())));

            for (int i = 1; i <= 3; i++) {
                boolean earned = i <= BoardBits.getStars(ProgressTracker.arcadeScore);
                int index = i - 1;

                Group star = new Group();

                Image emptyImage = new Image(MatchThreeGame.getInstance().getRegion("ui", "star"));
                emptyImage.setPosition(-emptyImage.getWidth() / 2, -emptyImage.getHeight() / 2);
                emptyImage.setOrigin(Align.center);
                star.addActor(emptyImage);

                // An earned static copy gets the filled image at full alpha and normal scale, with
                // no sparks, sound or onStarsEarned call.
                if(earned) {
                    Image filledImage = new Image(MatchThreeGame.getInstance().getRegion("ui", "star_full"));
                    filledImage.setPosition(-filledImage.getWidth() / 2, -filledImage.getHeight() / 2);
                    filledImage.setOrigin(Align.center);
                    star.addActor(filledImage);
                }

                star.setPosition(starPositions[index][0], starPositions[index][1]);
                star.setRotation(starRotations[index]);
                star.setScale(starScales[index]);

                // Removing the animated group takes its children off the stage, so the fly-in
                // actions on their images stop acting.
                stars[index].clearActions();
                stars[index].remove();

                panel.addActor(star);
            }
        } else {
            super.hide();
        }
    }

    private void restoreLevel() {
        super.hide();
    }

    /**
     * lvl is a cumulative index. It is split into a world and a local index and stored in progress
     * first, because loadLevel and launchArcadeLevel both read currentWorld.name.
     */
    private void startLevel(int lvl) {
        PopupManager.getInstance().dismiss(this);

        MatchThreeGame.getInstance().ensureProgress().currentWorld = PlayerProgress.worldForLevel(lvl);
        MatchThreeGame.getInstance().ensureProgress().setCurrentLevel(PlayerProgress.localLevelIndex(lvl));

        // When isNotExcludedWorld holds, the existing game screen reloads the board in place;
        // otherwise a TemporalGfxTransfer screen is shown and given launchArcadeLevel to build the
        // level.
        if (ScreenAssets.isNotExcludedWorld()) {
            BoardState.loadLevel(MatchThreeGame.getInstance().ensureProgress().currentWorld.name,
                    PlayerProgress.localLevelIndex(lvl));
            GamePlayScreen.getInstance().resetLevel();
        } else {
            TemporalGfxTransfer screen = new TemporalGfxTransfer(() -> launchArcadeLevel(lvl));
            MatchThreeGame.getInstance().setScreen(screen);
        }

        // The session timer is reset in both branches.
        MatchThreeGame.getInstance().sessionTimer.reset();
    }

    private static void launchArcadeLevel(int lvl) {
        BoardState.loadLevel(MatchThreeGame.getInstance().ensureProgress().currentWorld.name, PlayerProgress.localLevelIndex(lvl));

        GamePlayScreen screen = new NewArcadeGamePlayScreen();
        MatchThreeGame.getInstance().setScreen(screen);
        screen.startLevel();
    }

    private static Actor createButton(String image, String itemId, Runnable runnable) {
        // Builds an animated image button, adding the listeners in this order with the click
        // handler last; that handler runs the runnable through runTask.
        Image button = new Image(MatchThreeGame.getInstance().createAnimation("ui", image, GameConstants.uiLayout90));
        button.addListener(new FadeTouchListener());
        button.addListener(new HapticAction());

        button.addListener(new ItemClickTask(itemId));
        button.addListener(new RunnableAction(() -> runTask(runnable)));

        return button;
    }

    private static void runTask(Runnable runnable) {
        runnable.run();
    }

    /**
     * Only clears animating; build calls it when the third star is not earned.
     */
    private void showAdThenRestart() {
        animating = false;
    }

    /**
     * Only the third star's completion clears animating, since that star starts last, at 0.6
     * seconds.
     */
    private void onStarsEarned(int starCount) {
        ConditionalRunner.runIf(starCount == 3, () -> onHideDone());
    }

    private void onHideDone() {
        animating = false;
    }

    /**
     * The replay handler dismisses the popup, resets the current board in GamePlayScreen and
     * restarts the session timer, without changing the current level.
     */
    private void clearShowing() {
        PopupManager.getInstance().dismiss(this);

        GamePlayScreen.getInstance().resetLevel();
        MatchThreeGame.getInstance().sessionTimer.reset();
    }
}
