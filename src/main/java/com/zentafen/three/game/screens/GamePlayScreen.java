/*
 * Runs one match-three level on a scene2d stage. buildContent() builds the background, a cached or
 * new HUD, the board, hint and effect layers and five touch-disabled cell layers, then registers
 * the screen as SwapController's listener and as the static instance. startLevel() loads the board
 * and shows a start banner. Banners borrow an id from movesCounter through beginRound() and return
 * it through spendMoves(), which locks the board and reactivates hints once no id is in use. The
 * integer phase gates the flow: end sequences start, hints show and pause pushes a popup only in
 * phase 0. render() scales delta by speedScale and drives scores, the hint countdowns and the
 * subclass timer and HUD.
 */
package com.zentafen.three.game.screens;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.effects.layer.EffectLayer;
import com.zentafen.three.game.effects.layer.ParticleLayer;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board3.SwapController;
import com.zentafen.three.game.swap.state.CascadeState;
import com.zentafen.three.game.board3.GameRules.GameMode;
import com.zentafen.three.game.board3.GameRules.LimitKind;
import com.zentafen.three.game.scoring.ScoreManager;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.touch.GemDragTouchListener;
import com.zentafen.three.game.touch.GemSwapTouchListener;
import com.zentafen.three.game.ui.HintTimer;
import com.zentafen.three.game.ui.GameLayout;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.tutorial.TutorialLayer;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.banner.BannerHub;
import com.zentafen.three.game.border.BorderWarningGroup;
import com.zentafen.three.game.hud.HudDisposer;
import com.zentafen.three.game.hud.HudFramePanel;
import com.zentafen.three.game.ui.hud.panel.LegacyHudFramePanel;
import com.zentafen.three.game.ui.hud.panel.LegacyTimeHudFramePanel;
import com.zentafen.three.game.hud.HudFramePanelAlt;
import com.zentafen.three.game.popup.LevelFailScoreDialog;
import com.zentafen.three.game.popup.PauseDialog;
import com.zentafen.three.game.popup.PopupManager;
import com.zentafen.three.game.effects4.ConditionalRunner;
import com.zentafen.three.game.effects4.IdPool;

import java.util.LinkedList;
import java.util.Map;

public abstract class GamePlayScreen extends PredefinedFillScreen implements SwapController.SwapListener {
    /**
     * Set in buildContent(), cleared in hide(); null before the first buildContent(), after hide().
     */
    protected static GamePlayScreen instance;
    /**
     * The HUD chosen in buildContent(), a HudDisposer panel shared across screen instances;
     * resetLevel() shows it again and dispose() hides it.
     */
    protected GameComponent gameLogic;
    /**
     * Drawn above the board and hint layer; rebuildLayers() clears it and moves it to the board's
     * position.
     */
    protected ParticleLayer effectLayer;
    /**
     * Changed only through setHintVisible(), and hintVisible mirrors its visibility.
     */
    protected BorderWarningGroup hintLayer;
    /**
     * Built on gameLayer, so its banners draw above the board.
     */
    protected BannerHub endDialogs;
    protected CascadeState boosters;
    protected HintTimer hintTimer;
    protected TutorialLayer tutorial;
    /**
     * Created once by setupBackground(); later calls only swap its drawable.
     */
    protected com.badlogic.gdx.scenes.scene2d.ui.Image background;
    protected GameBoard board;
    protected Group gameLayer;
    protected Group backgroundLayer;
    protected Group foregroundLayer;
    /**
     * Five full-design-size groups inside gameLayer, indexed 0 to 4 by addToCellLayer(); higher
     * indexes are added later and draw on top.
     */
    protected Group[] cellLayers;
    /**
     * onSwapStarted runs onResumeTasks and onSwapDone runs onPauseTasks, in insertion order.
     * Forced swaps run neither list.
     */
    protected LinkedList<Runnable> onResumeTasks;
    protected LinkedList<Runnable> onPauseTasks;
    /**
     * Multiplies every frame delta in render(), so 2.0 runs timers and scoring twice as fast.
     * startLevel and resetLevel put it back to 1.
     */
    protected float speedScale = 1.0F;
    /**
     * Incremented by onMoveMade(); zeroed by buildContent(), resetLevel() and resetMoveCount().
     */
    protected int moveCount;
    protected float elapsedTime;
    /**
     * When non-zero, each onMoveMade() passes it to spendMoves().
     */
    protected int pendingRewards;
    /**
     * beginRound() hands out its ids and spendMoves() releases them; hasMoves() is true only while
     * none is in use.
     */
    protected IdPool movesCounter;
    protected boolean hintVisible;
    /**
     * Set when Back hides the tutorial; cleared by resetLevel().
     */
    protected boolean backPending;
    /**
     * startLevel() sets 1 until its banner finishes. The win, lose and out-of-moves sequences set
     * 4, 5 and 6, and 11 once their end screen is pushed.
     */
    protected int phase;

    /**
     * Subclass buildContent() calls this after super.buildContent(), which is what makes it
     * non-null.
     */
    public static GamePlayScreen getInstance() {
        return instance;
    }

    /**
     * The stage is created here, once per instance, with its own SpriteBatch; everything else
     * waits for buildContent().
     */
    public GamePlayScreen() {
        this.onResumeTasks = new LinkedList<Runnable>();
        this.onPauseTasks = new LinkedList<Runnable>();
        this.initStage(new SpriteBatch());
    }

    @Override
    public void buildContent() {
        // Set first, because the HUD choice below calls isTimeBased() through instance.
        GamePlayScreen.instance = this;
        // Tasks from a previous level are dropped so the next swaps don't run them.
        this.onResumeTasks.clear();
        this.onPauseTasks.clear();
        this.setPaused(false);
        // Runs before any layer is added, so the background Image is the stage's first and
        // bottom-most actor.
        this.setupBackground();
        this.backgroundLayer = new Group();
        this.gameLayer = new Group();
        this.foregroundLayer = new Group();
        this.effectLayer = new ParticleLayer();
        this.hintLayer = new BorderWarningGroup();
        this.movesCounter = new IdPool();
        this.board = new GameBoard();
        // Tutorial, hint timer and boosters all hold this board, so it must exist first.
        this.tutorial = new TutorialLayer(this.board);
        this.hintTimer = new HintTimer(this.board);
        this.boosters = new CascadeState(this.board);
        GameComponent hud;
        // A cached HUD of one of this mode's panel types is reset and reused, otherwise a new one is created
        if (MatchThreeGame.getInstance().ensureProgress().isArcadeMode()) {
            // A null cache fails both instanceof tests and gets a new panel; a cached panel of
            // either type is reused whatever isTimeBased() returns.
            if (!(HudDisposer.primaryHud instanceof HudFramePanel)
                    && !(HudDisposer.primaryHud instanceof LegacyHudFramePanel)) {
                if (instance.isTimeBased()) {
                    HudDisposer.primaryHud = new HudFramePanel();
                } else {
                    HudDisposer.primaryHud = new LegacyHudFramePanel();
                }
            } else {
                HudDisposer.primaryHud.show();
            }
            hud = HudDisposer.primaryHud;
        } else {
            if (!(HudDisposer.secondaryHud instanceof LegacyTimeHudFramePanel)
                    && !(HudDisposer.secondaryHud instanceof HudFramePanelAlt)) {
                if (instance.isTimeBased()) {
                    HudDisposer.secondaryHud = new HudFramePanelAlt();
                } else {
                    HudDisposer.secondaryHud = new LegacyTimeHudFramePanel();
                }
            } else {
                HudDisposer.secondaryHud.show();
            }
            hud = HudDisposer.secondaryHud;
        }
        this.gameLogic = hud;
        this.endDialogs = new BannerHub(this.gameLayer);
        this.moveCount = 0;
        PopupManager.attach(this.gameLayer);
        this.tutorial.getColor().a = 0.0f;
        // Both offsets subtract screenWidth, so the board is placed as a screenWidth-sized square
        // centred in the design area; for example, designWidth 480 and screenWidth 400 give off_x
        // 40.
        final float off_x = (GameConstants.designWidth - GameConstants.screenWidth) / 2.0f;
        final float off_y = (GameConstants.designHeight - GameConstants.screenWidth) / 2.0f;
        this.board.setX(off_x);
        this.board.setY(off_y);
        // Drag input is added on every platform, the extra swap listener only on Desktop, WebGL
        // and Applet.
        stage.addListener(new GemDragTouchListener(this.board));
        if (Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Desktop || Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.WebGL
                || Gdx.app.getType() == com.badlogic.gdx.Application.ApplicationType.Applet) {
            stage.addListener(new GemSwapTouchListener(this.board));
        }
        // Actors draw in the order added, so background layer, HUD, board, hint layer, effects,
        // tutorial and gameLayer stack upward; scene2d hit-tests in reverse, giving the later
        // actors first touch.
        stage.addActor(this.backgroundLayer);
        stage.addActor(this.gameLogic);
        stage.addActor(this.board);
        stage.addActor(this.hintLayer);
        stage.addActor(this.effectLayer);
        // The cell layers are touch-disabled, so actors placed in them never take input meant for
        // the board below.
        this.cellLayers = new Group[5];
        for (int index = 0; index < 5; ++index) {
            final Group l = new Group();
            l.setSize(GameConstants.designWidth, GameConstants.designHeight);
            l.setTouchable(Touchable.disabled);
            this.gameLayer.addActor(l);
            this.cellLayers[index] = l;
        }
        stage.addActor(this.tutorial);
        stage.addActor(this.gameLayer);
        // With no id in use yet, this locks the board and activates the hint timer.
        this.checkNoMoves();
        this.endDialogs.clearAll();
        this.onLevelSetup();
        // Registered last, after onLevelSetup(), so swap callbacks reach a fully built screen.
        SwapController.listener = this;
    }

    public final void resetMoveCount() {
        this.moveCount = 0;
    }

    public final int getMoveCount() {
        return this.moveCount;
    }

    /**
     * Counts one move and adds amount to ProgressTracker.baseline. It clears the time-out,
     * arcade-loss and bonus flags and returns to phase 0, so an end sequence may start afterwards.
     */
    public final void onMoveMade(final int amount) {
        ++this.moveCount;
        ProgressTracker.baseline += amount;
        ProgressTracker.timeRanOut = false;
        ProgressTracker.arcadeLost = false;
        ProgressTracker.bonusUsed = false;
        this.phase = 0;
        if (this.pendingRewards != 0) {
            this.spendMoves(this.pendingRewards);
        }
    }

    /**
     * Restarts the level on the same screen. It clears tasks and banners, pauses, resets board,
     * boosters, hint timer and tutorial, and returns to phase 0. It then refreshes background and
     * HUD, registers as swap listener again, and runs onLevelSetup() and then startLevel().
     */
    public void resetLevel() {
        this.backPending = false;
        this.onResumeTasks.clear();
        this.onPauseTasks.clear();
        this.speedScale = 1.0f;
        this.checkNoMoves();
        this.endDialogs.clearAll();
        this.moveCount = 0;
        this.setPaused(true);
        this.board.reset();
        this.boosters.reset();
        this.hintTimer.reset();
        this.hintTimer.setActive(true);
        this.tutorial.clear();
        this.tutorial.getColor().a = 0.0f;
        this.phase = 0;
        // onCreateBackground() is asked again and its region swapped into the existing Image.
        this.setupBackground();
        this.gameLogic.show();
        SwapController.listener = this;
        this.onLevelSetup();
        this.startLevel();
    }

    /**
     * Must run after buildContent(), since it loads into the board and positions layers made
     * there. Phase stays 1 while the start banner shows; the banner's listener passes its value to
     * spendMoves() and sets phase 0.
     */
    public void startLevel() {
        ScoreManager.reset();
        this.speedScale = 1.0f;
        this.board.loadLevel();
        this.phase = 1;
        this.rebuildLayers();
        this.endDialogs.show(this.beginRound(), count -> {
            this.spendMoves(count);
            this.phase = 0;
        });
        MatchThreeGame.getInstance().logFirebaseEvent("Level_Start", (Map) null);
    }

    /**
     * Empties all five cell layers, re-adds the shared EffectLayer instance to layer 1 shifted by
     * the board position, and snaps effectLayer to the board. Both therefore follow any board move
     * made before this call.
     */
    public void rebuildLayers() {
        for (final Group l : this.cellLayers) {
            l.clear();
        }
        EffectLayer.clearAll();
        this.addToCellLayer(EffectLayer.getInstance(), 1);
        this.effectLayer.clear();
        this.effectLayer.setPosition(this.board.getX(), this.board.getY());
    }

    public final ParticleLayer getEffectLayer() {
        return this.effectLayer;
    }

    /**
     * When no id is in use, it empties usedIds, locks the board and activates the hint timer; with
     * any id in use it does nothing.
     */
    private void checkNoMoves() {
        if (!this.hasMoves()) {
            this.movesCounter.usedIds.size = 0;
            this.board.locked = true;
            this.hintTimer.setActive(true);
        }
    }

    public final boolean hasMoves() {
        return !this.movesCounter.hasUsed();
    }

    /**
     * Resets the board's swap, stops the hint timer and takes a fresh id. Callers pass the id to a
     * banner's show() and give the value its listener receives to spendMoves().
     */
    public final int beginRound() {
        this.board.resetSwap();
        this.hintTimer.setActive(false);
        return this.movesCounter.nextFreeId();
    }

    /**
     * Releases count from movesCounter. Only when release() returns true and no id is left in use
     * does it lock the board and activate the hint timer.
     */
    public final void spendMoves(final int count) {
        if (this.movesCounter.release(count) && this.hasMoves()) {
            this.board.locked = true;
            this.hintTimer.setActive(true);
        }
    }

    /**
     * Returns false while timeLeft is positive; render() counts timeLeft down by scaled delta. At
     * zero or below, it shows a hint, restarts the timer and returns true.
     */
    public final boolean tryFinishCountdown() {
        if (this.hintTimer.timeLeft > 0.0f) return false;
        this.hintTimer.board.hint();
        this.hintTimer.start();
        return true;
    }

    /**
     * Only from phase 0; it sets phase 4 and resets scores. If the board is not stuck nothing more
     * happens, and a stuck board that shuffles returns to phase 0. Otherwise the out-of-time
     * banner's finish sets phase 11, stops the game state and pushes the end screen.
     */
    protected final void startWinSequence() {
        if (this.phase != 0) return;
        this.phase = 4;
        ScoreManager.reset();
        if (this.board.isStuck()) {
            if (this.board.tryShuffle()) {
                this.phase = 0;
            } else {
                final BannerHub dialogs = this.endDialogs;
                final int lockId = this.beginRound();
                final BannerHub.BannerListener listener = count -> {
                    this.phase = 11;
                    MatchThreeGame.gameState.stop();
                    this.pushEndScreen();
                };
                // addActor() on an actor that already has a parent moves it to the end of the
                // children, so the banner draws on top.
                dialogs.stage.addActor(dialogs.outOfTime);
                dialogs.outOfTime.show(lockId, listener);
            }
        }
    }

    /**
     * Only from phase 0. It stops the game state at once, sets phase 5 and shows the no-more-moves
     * banner; when that finishes, the value goes back through spendMoves(), phase becomes 11 and
     * the end screen is pushed.
     */
    protected final void startLoseSequence() {
        if (this.phase != 0) return;
        MatchThreeGame.gameState.stop();
        this.phase = 5;
        final BannerHub dialogs = this.endDialogs;
        final int lockId = this.beginRound();
        final BannerHub.BannerListener listener = count -> {
            this.spendMoves(count);
            this.phase = 11;
            this.pushEndScreen();
        };
        dialogs.stage.addActor(dialogs.noMoreMoves);
        dialogs.noMoreMoves.show(lockId, listener);
    }

    /**
     * Same flow as startLoseSequence(), with phase 6 and the out-of-moves banner.
     */
    protected final void startOutOfMovesSequence() {
        if (this.phase != 0) return;
        MatchThreeGame.gameState.stop();
        this.phase = 6;
        final BannerHub dialogs = this.endDialogs;
        final int lockId = this.beginRound();
        final BannerHub.BannerListener listener = count -> {
            this.spendMoves(count);
            this.phase = 11;
            this.pushEndScreen();
        };
        dialogs.stage.addActor(dialogs.outOfMoves);
        dialogs.outOfMoves.show(lockId, listener);
    }

    /**
     * Treats the actor's position as board-relative and adds the board offset; moveBy() is
     * relative, so adding the same actor again shifts it by the offset again. layer must be 0 to
     * 4, or the array access throws.
     */
    public final void addToCellLayer(final com.badlogic.gdx.scenes.scene2d.Actor actor, final int layer) {
        actor.moveBy(this.board.getX(), this.board.getY());
        this.cellLayers[layer].addActor(actor);
    }

    /**
     * The first call builds the Image and scales it up, never down, to cover first the world
     * height and then the world width, keeping its aspect ratio. For example, world height 800
     * over image height 640 gives ratio 1.25, and a width still under the world width is scaled
     * again. The image is then centred on the design area.
     */
    private void setupBackground() {
        final TextureRegion bg = this.onCreateBackground();
        if (this.background != null) {
            // Later calls keep the first call's size and position and only swap the texture
            // region.
            this.background.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(bg));
        } else {
            this.background = new com.badlogic.gdx.scenes.scene2d.ui.Image(bg);
            float ratio = this.getFillStage().getViewport().getWorldHeight() / this.background.getHeight();
            if (ratio > 1.0f) {
                this.background.setSize(this.background.getWidth() * ratio, this.background.getHeight() * ratio);
            }
            ratio = this.getFillStage().getViewport().getWorldWidth() / this.background.getWidth();
            if (ratio > 1.0f) {
                this.background.setSize(this.background.getWidth() * ratio, this.background.getHeight() * ratio);
            }
            this.background.setX(GameConstants.designWidth / 2.0f - this.background.getWidth() / 2.0f);
            this.background.setY(GameConstants.designHeight / 2.0f - this.background.getHeight() / 2.0f);
            stage.addActor(this.background);
        }
    }

    /**
     * Called by every setupBackground(), from buildContent() and resetLevel().
     */
    protected abstract TextureRegion onCreateBackground();

    @Override
    public final void dispose() {
        // The stage is disposed first, then the HUD is hidden before the cached panels go.
        stage.dispose();
        this.gameLogic.hide();
        // Cached HUDs are disposed here, so the next buildContent() creates new ones.
        HudDisposer.disposeAll();
        super.dispose();
    }

    @Override
    public final void hide() {
        // The static instance and swap listener are cleared first, so later callbacks no longer
        // reach this screen. Then hints are hidden and input detached; super.hide() removes popups
        // and disposes.
        GamePlayScreen.instance = null;
        SwapController.listener = null;
        this.setHintVisible(false);
        Gdx.input.setInputProcessor(null);
        super.hide();
    }

    @Override
    public final void pause() {
        super.pause();
        // True only in phase 0, in Time mode or on a time-limited Arcade level, and with no popup
        // open; runIf() receives it together with pushPauseScreen.
        final boolean shouldPause = this.phase == 0 && (MatchThreeGame.gameState.mode == GameMode.Time || MatchThreeGame.gameState.mode == GameMode.Arcade && BoardState.getLevelInfo().limitKind() == LimitKind.TIME) && PopupManager.getInstance().stack.isEmpty();
        ConditionalRunner.runIf(shouldPause, () -> this.pushPauseScreen());
    }

    @Override
    public final void render(float delta) {
        // Scaling comes before everything below, so speedScale 2 with a 0.016 s frame advances
        // scores, timers and subclass clocks by 0.032 s.
        delta *= this.speedScale;
        super.render(delta);
        ScoreManager.update(delta);
        final HintTimer timer = this.hintTimer;
        // timeLeft only drops while positive; tryFinishCountdown() reads it.
        if (timer.timeLeft > 0.0f) {
            timer.timeLeft -= delta;
        }
        // When duration crosses zero, a hint is shown and the timer restarted. With duration 8
        // from onSwapDone() and speedScale 1, a hint appears 8 seconds after the last swap. After
        // that the branch is skipped until something sets duration positive again.
        if (timer.active && MatchThreeGame.gameState.hintsEnabled && timer.duration > 0.0f) {
            timer.duration -= delta;
            if (timer.duration <= 0.0f) {
                timer.board.hint();
                timer.start();
            }
        }
        // Subclass clock and HUD update after the hint logic, with the same scaled delta.
        this.updateGameTimer(delta);
        this.updateHud();
    }

    /**
     * Stops the session timer before pushing the score dialog; subclasses push a different dialog.
     */
    public void pushEndScreen() {
        MatchThreeGame.getInstance().sessionTimer.stop();
        PopupManager.getInstance().push(new LevelFailScoreDialog());
    }

    /**
     * End of the level-complete sequence, after the banner and the saved win. Does nothing here;
     * screens push their win popup after calling this.
     */
    public void showLevelComplete() {
    }

    /**
     * Called once per frame, last in render().
     */
    protected abstract void updateHud();

    /**
     * Receives the frame delta already multiplied by speedScale.
     */
    protected abstract void updateGameTimer(final float p0);

    /**
     * Default pause popup, pushed by onBack() and pause(); subclasses push their own.
     */
    public void pushPauseScreen() {
        final PauseDialog pause = new PauseDialog();
        PopupManager.getInstance().push(pause);
    }

    @Override
    public final void onBack() {
        boolean stopHandling = false;
        if (PopupManager.getInstance().closeTop()) {
            stopHandling = true;
        }
        if (!stopHandling && this.tutorial.isLayerVisible()) {
            this.tutorial.fadeOut(0.1f);
            this.hintTimer.setActive(true);
            this.backPending = true;
            stopHandling = true;
        }
        if (!stopHandling) {
            this.pushPauseScreen();
        }
    }

    /**
     * buildContent() passes false and resetLevel() passes true.
     */
    protected abstract void setPaused(final boolean p0);

    /**
     * What the banners read of the HUD: its frame is the fill stage's root, whose position is the
     * offset of the design area, so banners can start and leave beyond the visible edge.
     */
    public final GameLayout getHud() {
        return this.getFillStage();
    }

    public final GameComponent getGameLogic() {
        return this.gameLogic;
    }

    public final Group getGameLayer() {
        return this.gameLayer;
    }

    public final GameBoard getBoard() {
        return this.board;
    }

    public final TutorialLayer getTutorial() {
        return this.tutorial;
    }

    /**
     * Outside phase 0 any request becomes false, so hints stay hidden during banners and end
     * sequences; the layer is changed only when the value differs.
     */
    public final void setHintVisible(boolean visible) {
        if (this.phase != 0) {
            visible = false;
        }
        if (this.hintVisible != visible) {
            this.hintLayer.setVisible(this.hintVisible = visible);
        }
    }

    public boolean isTutorialVisible() {
        return this.tutorial.isLayerVisible();
    }

    /**
     * The tutorial layer decides whether the cell at these stage coordinates may be touched.
     */
    public final boolean isCellTouchable(final float stageX, final float stageY) {
        return this.tutorial.isCellTouchable(stageX, stageY);
    }

    /**
     * startLevel() and resetLevel() put it back to 1, so a value set earlier does not survive a
     * restart.
     */
    public final void setSpeedScale(final float speedScale) {
        this.speedScale = speedScale;
    }

    public final float getSpeedScale() {
        return this.speedScale;
    }

    /**
     * The task runs at the start of every non-forced swap until removed; a task added twice runs
     * twice.
     */
    public final void addResumeTask(final Runnable runnable) {
        this.onResumeTasks.add(runnable);
    }

    /**
     * Removes only the first equal entry.
     */
    public final void removeResumeTask(final Runnable runnable) {
        this.onResumeTasks.remove(runnable);
    }

    public final void addPauseTask(final Runnable runnable) {
        this.onPauseTasks.add(runnable);
    }

    public final void removePauseTask(final Runnable runnable) {
        this.onPauseTasks.remove(runnable);
    }

    @Override
    public void onSwapStarted(final Gem a, final Gem b, final boolean force) {
        if (!force) {
            // A task must not add or remove resume tasks while running, since changing the list
            // during this loop throws ConcurrentModificationException.
            for (final Runnable r : this.onResumeTasks) {
                r.run();
            }
        }
    }

    @Override
    public void onSwapDone(final Gem a, final Gem b, final boolean force) {
        // Every finished swap, forced or not, restarts the hint countdown at 8 seconds.
        this.hintTimer.duration = 8.0f;
        if (!force) {
            // The same rule holds for the pause task list.
            for (final Runnable r : this.onPauseTasks) {
                r.run();
            }
        }
    }

    /**
     * Swap transition callback. Does nothing unless overridden.
     */
    public void onTransition(final Gem a, final Gem b, final boolean reverse) {
    }

    protected abstract void onMoveChanged(final int p0);

    /**
     * Runs once the layers and HUD exist; resetLevel() calls it before startLevel().
     */
    protected abstract void onLevelSetup();

    /**
     * Picks which HUD panel buildContent() creates when none of the mode's types is cached.
     */
    public abstract boolean isTimeBased();
}
