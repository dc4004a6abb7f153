/*
 * A fixed-size tile for one level of a world. A locked tile shows only its background and a grey
 * number. An open tile also shows its star badge and score, and gets fade, sound and play
 * listeners. A click stores the level as current and then starts either a new-arcade screen,
 * through a TemporalGfxTransfer, or an old-arcade screen directly. Both paths load the level,
 * compute the cracker combo length, set the screen and call startLevel, in that order.
 */
package com.zentafen.three.game.screen.level.button;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Scaling;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.screen.ScreenAssets;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screen.effects.ColorFadeListener;
import com.zentafen.three.game.screen.effects.SoundClickListener;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.screens.NewArcadeGamePlayScreen;
import com.zentafen.three.game.screens.OldArcadeGamePlayScreen;
import com.zentafen.three.game.screens.TemporalGfxTransfer;

/**
 * A level button on the level panel.
 */
public final class LevelButton extends Group {

    public static final Color lockedColor =
            Color.valueOf("424143");

    public static final Color openColor =
            Color.valueOf("fae47f");

    /**
     * The sizes scale with the screen width, for example a width of 1000 gives tiles of 210 by
     * 245.
     */
    public static final float buttonWidth = Gdx.graphics.getWidth() * 0.3f * 0.7f;

    public static final float buttonHeight =
            Gdx.graphics.getWidth() * 0.35f * 0.7f;

    private int levelIndex;

    private String worldName;

    private boolean locked;

    private Image background;

    private StarsBadge starsBadge;

    public LevelButton(final String world, final int levelIndex, final boolean locked) {
        this.levelIndex = levelIndex;
        this.worldName = world;
        this.locked = locked;
        setSize(LevelButton.buttonWidth, LevelButton.buttonHeight);

        background =
                new Image(
                        MatchThreeGame.getInstance()
                                .assets
                                .getAtlasRegion("menu-screen", locked ? "level-locked" : "level-open"));
        background.setSize(getWidth(), getHeight());
        background.setScaling(Scaling.fit);
        // In libGDX, 1 | 4 is center | bottom, so the scaled background sits at the bottom of the
        // tile.
        background.setAlign(1 | 4);
        addActor(background);

        if (!locked) {
            starsBadge =
                    new StarsBadge(
                            MatchThreeGame.getInstance()
                                    .ensureProgress()
                                    .getStarCount(worldName, this.levelIndex));
            // The badge is centered horizontally, with its bottom edge three quarters of the way
            // up the tile.
            starsBadge.setX((getWidth() - starsBadge.getWidth()) / 2f);
            starsBadge.setY(getHeight() * 0.75f);
            addActor(starsBadge);

            final int score =
                    MatchThreeGame.getInstance().ensureProgress().getScore(worldName, levelIndex);
            final Label.LabelStyle scoreFont = MatchThreeGame.getInstance().labelStyles.scoreStyle;
            final Label scoreLabel = new Label(Integer.toString(score), scoreFont);
            // The font is scaled against a 900-pixel reference width, so an 1800-wide screen draws
            // it at scale 2.
            scoreLabel.setFontScale(Gdx.graphics.getWidth() / 900f);
            scoreLabel.setAlignment(1);
            scoreLabel.setPosition(getWidth() * 0.1f, getHeight() * 0.09f);
            scoreLabel.setSize(getWidth() * 0.8f, getHeight() * 0.17f);
            addActor(scoreLabel);

            // Listeners are added only to open tiles, so locked tiles ignore clicks.
            addListener(new ColorFadeListener());
            addListener(new PlayClickListener());
            addListener(new SoundClickListener());
        }

        final Label numberLabel =
                new Label(
                        Integer.toString(this.levelIndex),
                        MatchThreeGame.getInstance().labelStyles.levelNumberStyle);
        // The level number uses a 500-pixel reference width, so it scales about 1.8 times larger
        // than the score.
        numberLabel.setFontScale(Gdx.graphics.getWidth() / 500f);
        numberLabel.setAlignment(1);
        numberLabel.setColor(locked ? LevelButton.lockedColor : LevelButton.openColor);
        // Both sides use the width, so the label area is square.
        numberLabel.setSize(getWidth() * 0.58f, getWidth() * 0.58f);
        numberLabel.setPosition(getWidth() * 0.2f, getHeight() * 0.25f);
        addActor(numberLabel);
    }

    @Override
    public void act(final float delta) {
        // A Group's colour does not tint its children, so the background copies the group colour
        // every frame to follow the fade.
        super.act(delta);
        // Also change the colour of the background.
        background.setColor(getColor());
    }

    final class PlayClickListener extends ClickListener {

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // This must come first, because both start paths read currentLevel back from progress
            // to load the level.
            MatchThreeGame.getInstance().ensureProgress().setCurrentLevel(levelIndex);
            // The new-arcade path runs when isNotExcludedWorld() returns false, and the old-arcade
            // path when it returns true.
            if (!ScreenAssets.isNotExcludedWorld()) {
                final TemporalGfxTransfer loadScreen =
                    new TemporalGfxTransfer(
                        () -> {
                            startNewArcade();
                        });
                MatchThreeGame.getInstance().setScreen(loadScreen);
                return;
            }

            // Old arcade.
            BoardState.loadLevel(
                    MatchThreeGame.getInstance().ensureProgress().currentWorld.name,
                    MatchThreeGame.getInstance().ensureProgress().currentLevel);
            // Same load, cracker combo length, set screen and start order as startNewArcade. Keep the two
            // paths in step.
            ProgressTracker.computeCrackerComboLength();
            final GamePlayScreen screen = new OldArcadeGamePlayScreen();
            MatchThreeGame.getInstance().setScreen(screen);
            screen.startLevel();
        }

        /**
         * The transfer screen runs this as its callback, so it reads the world and level from
         * progress instead of taking the level index as an argument.
         */
        private static void startNewArcade() {
            BoardState.loadLevel(
                    MatchThreeGame.getInstance().ensureProgress().currentWorld.name,
                    MatchThreeGame.getInstance().ensureProgress().currentLevel);
            ProgressTracker.computeCrackerComboLength();
            final GamePlayScreen screen = new NewArcadeGamePlayScreen();
            MatchThreeGame.getInstance().setScreen(screen);
            screen.startLevel();
        }
    }
}
