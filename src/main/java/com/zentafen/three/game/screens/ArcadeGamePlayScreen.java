/*
 * Runs arcade mode on top of GamePlayScreen. It sets up grid cells from BoardState data, steps
 * through the end of a level using the phase field and the ProgressTracker flags, and shows
 * scripted tutorial steps keyed by move number. startLevel loads the board and shows an intro
 * dialog. Dismissing that dialog sets phase 0 and checks for a tutorial step. From then on,
 * updateGameTimer checks the limits each frame. Dismissing the completion banner either starts the
 * bonus phases 7 to 9 or ends at phase 10 by recording the win. onMoveChanged arms a tutorial
 * step, and updateHud shows it once board.isStuck() is true.
 */
package com.zentafen.three.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.zentafen.three.game.ConversionTracker;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.assets.NamedTexture;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.rules.listener.BoardListenerRegistry;
import com.zentafen.three.game.board2.ActionListeners;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.board2.TileListener;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.board3.HintSelector;
import com.zentafen.three.game.scoring.ScoreManager;
import com.zentafen.three.game.screen.board.BoardBits;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screen.world.logic.WorldInfo;
import com.zentafen.three.game.effects4.ConditionalRunner;
import com.zentafen.three.game.tutorial.TutorialMoveDef;
import com.zentafen.three.game.popup.PopupManager;
import com.common.util.Pair;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public abstract class ArcadeGamePlayScreen extends GamePlayScreen {
  /**
   * Holds the value beginRound returned when a step was armed. Zero means nothing is held.
   * updateHud passes it to spendMoves and then clears it.
   */
  protected int pendingStep;
  /**
   * The move-number key of the armed step in BoardState's tutorial moves, or null when no step is
   * armed.
   */
  protected String tutorialKey;
  /**
   * True from the moment a step is armed until updateHud shows it. While true, isTutorialVisible
   * also reports true.
   */
  protected boolean tutorialActive;

  public ArcadeGamePlayScreen() {
    // The mode is set on the shared game state when the screen is constructed, before any level is
    // built.
    MatchThreeGame.gameState.setMode(GameRules.GameMode.Arcade);
  }

  @Override
  public void buildContent() {
    super.buildContent();
  }

  @Override
  public final void resetLevel() {
    // Clears any armed step before the base reset, so it isn't shown after the reset.
    tutorialActive = false;
    super.resetLevel();
  }

  @Override
  protected final void onLevelSetup() {
    // Makes one pass writing level data into each cell, then links the paired cells, then
    // dispatches the tiles to listeners, and finally renders the grid overlay.
    GameBoard board = this.board;
    Board grid = board.grid;

    ActionListeners listeners = ActionListeners.getInstance();
    // Each tile listener is reset before the cells are rewritten and dispatched to it again below.
    if (!(listeners.listeners.isEmpty())) {
      Iterator<TileListener> iterator = listeners.listeners.iterator();
      while (iterator.hasNext()) {
        TileListener listener = iterator.next();
        listener.reset();
      }
    }

    LinkedList<Cell> pairList = new LinkedList<Cell>();
    for (int r = 0; r < GameConstants.gridRows; r++) {
      for (int c = 0; c < GameConstants.gridLayers; c++) {
        Cell tile = grid.tiles[r][c];
        if (BoardState.isFree(r, c)) {
          // low two bits: countdown steps, bits 2-6: tier
          int dropCount = BoardState.getValue(r, c);
          // For example, a value of 0x16 gives a countdown of 2 (0x16 & 3) and tier bits 0x14,
          // which is tier 5.
          int countdownSteps = dropCount & 3;
          if (countdownSteps != 0) {
            // Only the low two bits of dropCount are replaced. A zero countdown leaves the tile's
            // existing bits and timers as they are.
            tile.dropCount &= ~3;
            tile.dropCount |= countdownSteps;
            tile.countdown.steps = (tile.dropCount & 3) >> 0;
            tile.countdown.time = 0.0f;
            tile.countdown.elapsed = 0.0f;
          }

          int tierBits = dropCount & 0x7c;
          if (tierBits != 0) {
            // Bits 2-6 follow the same rule: they are replaced only when non-zero. Shifting right
            // and then left by 2 keeps exactly the masked bits.
            tile.dropCount &= ~0x7c;
            tile.dropCount |= tierBits >> 2 << 2;
          }

          int tier = BoardState.getTier(r, c);
          tile.setStage(tier);
        } else {
          // Cells that aren't free are disabled and get no countdown or tier.
          tile.setEnabled(false);
        }

        // Every cell in a pair joins one shared list owned by the cell at the pair's coordinates,
        // and that list is created on first use. Only cells for which isPairAt holds are queued
        // for linking.
        if (BoardState.hasPair(r, c)) {
          if (BoardState.isPairAt(r, c)) {
            pairList.add(tile);
          }

          Pair pair = BoardState.getPair(r, c);
          LinkedList<Cell> neighbors =  grid.tiles[(Integer) pair.first][(Integer) pair.second].neighbors;
          if (neighbors == null) {
            grid.tiles[(Integer) pair.first][(Integer) pair.second].neighbors = new LinkedList<Cell>();
            neighbors =  grid.tiles[(Integer) pair.first][(Integer) pair.second].neighbors;
          }
          neighbors.add(tile);
          // The tile gets the same list object, so it also sees cells added to the list later.
          tile.neighbors = neighbors;
        }
      }
    }

    // This runs after the whole grid has been scanned, so every neighbor list is complete before
    // linking.
    Iterator<Cell> iter = pairList.iterator();
    while (iter.hasNext()) {
      Cell tile = iter.next();
      int tier = (tile.dropCount & 0x7c) >> 2;
      // A cell of tier 4 skips the neighbor search and links to null.
      if (tier == 4) {
        tile.linkTo(null);
        continue;
      }
      Iterator<Cell> neighborIter = tile.neighbors.iterator();
      while (neighborIter.hasNext()) {
        Cell neighbor = neighborIter.next();
        int neighborTier = neighbor.dropCount >> 2;
        // The tile links to the first neighbor whose dropCount >> 2 is exactly one more than this
        // tier. If none matches, linkTo is not called.
        if (neighborTier - tier == 1) {
          tile.linkTo(neighbor);
          break;
        }
      }
    }

    // Tiles are dispatched only after all cells and links are set.
    if (ActionListeners.getInstance().hasActiveListener()) {
      for (int row = 0; row < GameConstants.gridRows; row++) {
        for (int col = 0; col < GameConstants.gridLayers; col++) {
          Cell tile = grid.tiles[row][col];
          ActionListeners.getInstance().dispatchTile(tile);
        }
      }
    }

    board.gridOverlay.renderGrid();
    board.columns.releaseAll();
  }

  @Override
  protected final void setPaused(boolean visible) {
    ProgressTracker.resetSession();
    SoundManager.reloadBonusSound();
  }

  @Override
  protected final void updateGameTimer(float delta) {
    // Runs every frame. Until the level is lost or the bonus is used, it detects the end of the
    // limit and then steps through the phases. The hint update at the bottom runs unless a branch
    // returns first.
    BoardListenerRegistry.getInstance().getArcadeListener().update();
    if (!ProgressTracker.arcadeLost && !ProgressTracker.bonusUsed) {
      // The tracker's clock advances only while hasMoves() is true.
      if (hasMoves()) {
        ProgressTracker.tick(delta);
      }
      // timeRanOut stays set once it is set by completion, failure, no moves left or no time left.
      // After that this block is skipped, so beginRound is called only on the frame the flag is
      // set.
      if (!ProgressTracker.timeRanOut) {
        if (ProgressTracker.levelCompleted || ProgressTracker.levelFailed) {
          ProgressTracker.timeRanOut = true;
        }
        int type = BoardState.getLevelInfo().limitKind();
        if (type == GameRules.LimitKind.MOVES) {
          // For a moves limit, baseline is the value logged as the moves left. At 0 or below, the
          // round ends.
          if (ProgressTracker.baseline <= 0) {
            ProgressTracker.timeRanOut = true;
          }
        } else if (type == GameRules.LimitKind.TIME) {
          if (ProgressTracker.timeRemaining <= 0) {
            ProgressTracker.timeRanOut = true;
          }
        }

        if (ProgressTracker.timeRanOut) {
          int steps = beginRound();
          pendingRewards = steps;
        }
      }

      if (ProgressTracker.timeRanOut) {
        // In phase 0, completion or failure goes to ConditionalRunner.runIf with the completion
        // flag and the banner. Otherwise a stuck board starts the out-of-moves sequence or the
        // lose sequence, depending on the limit kind.
        if (phase == 0) {
          if (ProgressTracker.levelCompleted || ProgressTracker.levelFailed) {
            ConditionalRunner.runIf(ProgressTracker.levelCompleted, this::showLevelCompleteBanner);
            return;
          }

          boolean outOfMoves = board.isStuck();
          if (outOfMoves) {
            int type = BoardState.getLevelInfo().limitKind();
            if (type == GameRules.LimitKind.MOVES) {
              startOutOfMovesSequence();
              return;
            } else if (type == GameRules.LimitKind.TIME) {
              startLoseSequence();
              return;
            }
          }
        } else {
          // The other phases advance only while the popup stack is empty. Phase 7 with a stuck
          // board resets the boosters and moves to 8. Phase 8 updates the boosters until update
          // returns true. Phase 9 waits for a stuck board and then records the win.
          if (PopupManager.getInstance().stack.isEmpty()) {
            if (phase == 7 && board.isStuck()) {
              boosters.reset();
              boosters.state = 1;
              phase = 8;
              return;
            }
            if (phase == 8) {
              if (boosters.update(delta)) {
                phase = 9;
              }
              return;
            }
            if (phase == 9) {
              if (!ProgressTracker.bonusUsed && board.isStuck()) {
                phase = 10;
                // Setting bonusUsed here also keeps the outer check from entering this block again
                // on later frames.
                ProgressTracker.bonusUsed = true;

                int points = ProgressTracker.arcadeScore;
                // Stars come from the arcade score. onLevelCompleteDismissed records the win the
                // same way when no bonus round follows.
                MatchThreeGame.gameState.recordWin(BoardBits.getStars(points), points);
                resetMoveCount();

                saveSessionTime();
                showLevelComplete();
              }
              return;
            }
          }
        }
      } else {
        // While the limit has not run out, a stuck board with no hint available calls
        // startWinSequence.
        boolean outOfMoves = getBoard().isStuck() && !getBoard().hasHint();
        if (outOfMoves) {
          startWinSequence();
          return;
        }
      }
    }

    int levelKind = BoardState.getLevelInfo().limitKind();
    if (levelKind == GameRules.LimitKind.TIME) {
      // On timed levels the hint is shown only when 5 or less remains.
      boolean visible = ProgressTracker.timeRemaining <= 5;
      setHintVisible(visible);
    }
  }
  
  @Override
  protected com.badlogic.gdx.graphics.g2d.TextureRegion onCreateBackground() {
    // One background texture is cached, keyed by world name. A different world disposes the old
    // texture and loads maps/<name>/background.jpg. The same world reuses the cached texture.
    NamedTexture background = MatchThreeGame.getInstance().mapBackground;
    WorldInfo currentWorld = MatchThreeGame.getProgress().currentWorld;
    Texture texture = null;
    if (currentWorld != null) {
      String name = currentWorld.name;
      if (!background.name.equals(name)) {
        // Only one texture is kept, so the previous world's texture is released before it is
        // replaced.
        if (background.texture != null) background.texture.dispose();
        background.texture = null;
        background.name = name;
        background.texture = new Texture(Gdx.files.internal("maps/" + background.name + "/background.jpg"));
        background.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
      }
      texture = background.texture;
    }
    return new com.badlogic.gdx.graphics.g2d.TextureRegion(texture);
  }  

  @Override
  public final boolean isTutorialVisible() {
    // Also reports visible while a step is armed but not yet shown.
    return super.isTutorialVisible() || tutorialActive;
  }

  @Override
  protected final void onMoveChanged(int moves) {
    // Hides the current step and re-enables input, then arms the step keyed by the decimal string
    // of moves; for example, move 3 uses the key "3". Nothing is armed while backPending is set or
    // when the level has no tutorial moves.
    tutorialActive = false;
    tutorialKey = null;

    tutorial.clear();
    tutorial.fadeOut(0.4f);

    Board.setInputEnabled(true);
    if (backPending || BoardState.getTutorialMoves().isEmpty()) { return; }
    TutorialMoveDef moveDef = (TutorialMoveDef) BoardState.getTutorialMoves().get(String.valueOf(moves));
    if (moveDef != null) {
      tutorialKey = String.valueOf(moves);
      tutorialActive = true;
      // beginRound is called only when no value is already held, so arming again before updateHud
      // keeps the first value.
      if (pendingStep == 0) {
        int steps = beginRound();
        pendingStep = steps;
      }
    }
  }

  @Override
  protected final void updateHud() {
    // Shows the armed step once the board is stuck. It spends the held value, sets up the overlay
    // from the step definition and turns board input off until the next onMoveChanged.
    if (tutorialActive && board.isStuck()) {
      tutorialActive = false;
      if (pendingStep != 0) {
        spendMoves(pendingStep);
        pendingStep = 0;
      }
      TutorialMoveDef moveDef = (TutorialMoveDef) BoardState.getTutorialMoves().get(tutorialKey);
      tutorial.setTouchableRecs(moveDef.expectedMove);
      tutorial.setVisibleCells(moveDef.visibleCells);
      tutorial.setImages(moveDef.images, moveDef.isContinueBtn);
      tutorial.setTutorials(moveDef.tutorials);
      tutorial.setExpectedMove(moveDef.expectedMove);
      if (moveDef.expectedMove.length > 0) {
        // getTile receives element 1 and then element 0 of the first expected move, and the hint
        // points at that cell's piece.
        board.hinter.show(board.grid.getTile(moveDef.expectedMove[0][1], moveDef.expectedMove[0][0]).piece);
      }
      tutorial.fadeIn(0.2f);
      Board.setInputEnabled(false);
    }
  }

  @Override
  public void onSwapDone(Gem first, Gem second, boolean revert) {
    super.onSwapDone(first, second, revert);
    // Only swaps that are not reverted spend a move and affect the ice.
    if (!revert) {
      ProgressTracker.spendMove();
      HintSelector option = board.hintSelector;
      // From the second non-ghost swap on, each one spreads the ice. The flag is
      // always set afterwards.
      if (option.spreadPending) {
        option.spreadIce();
      }
      option.spreadPending = true;
    }
  }

  @Override
  public final void onSwapStarted(Gem basePiece, Gem swapPiece, boolean legal) {
    super.onSwapStarted(basePiece, swapPiece, legal);
    // Only moves-limited levels react. An illegal swap passes the next move number to
    // onMoveChanged, so when moveNumber() is 3, the step keyed "4" is armed.
    if (BoardState.getLevelInfo().limitKind() != GameRules.LimitKind.MOVES) { return; }
    if (!legal) {
      int current = ProgressTracker.moveNumber();
      current++;
      onMoveChanged(current);
    }
  }

  @Override
  public final void startLevel() {
    // Scores are reset and the board is loaded before listeners get onBoardSet. Phase 1 keeps the
    // phase-0 end checks from running until the intro is dismissed.
    ScoreManager.reset();
    speedScale = 1;
    board.loadLevel();
    BoardListenerRegistry.getInstance().getListener().onBoardSet(board);

    phase = 1;
    rebuildLayers();

    endDialogs.show(beginRound(), this::onIntroDismissed);

    MatchThreeGame.getInstance().logFirebaseEvent("Level_Start", (Map) null);
  }

  /**
   * Passes the intro's value to spendMoves, sets phase 0 so the end checks run, and arms any step
   * for the current move.
   */
  private void onIntroDismissed(int value) {
    spendMoves(value);
    phase = 0;
    onMoveChanged(ProgressTracker.moveNumber());
  }

  public void saveSessionTime() {
    MatchThreeGame.getInstance().sessionTimer.save();
  }

  protected void showLevelCompleteBanner() {
    // The phase-0 guard shows the banner once, and phase 3 then blocks repeats.
    if (phase == 0) {
      phase = 3;
      int value = beginRound();
      endDialogs.stage.addActor(endDialogs.levelComplete);
      endDialogs.levelComplete.show(value, this::onLevelCompleteDismissed);

      // Analytics receive the score, moves left, time left, level type and starting limit, all as
      // strings.
      Map<String, String> eventMap = new HashMap<String, String>();
      eventMap.put("Score", "" + ProgressTracker.arcadeScore);
      eventMap.put("LeftMoves", "" + ProgressTracker.baseline);
      eventMap.put("LeftTime", "" + ProgressTracker.timeRemaining);
      eventMap.put("LevelType", "" + BoardState.getLevelInfo().name());
      eventMap.put("StartLimit", "" + BoardState.getStartLimit());
      MatchThreeGame.getInstance().logFirebaseEvent("Level_Complete", eventMap);
    }
  }

  private void onLevelCompleteDismissed(int value) {
    spendMoves(value);
    ConversionTracker.checkLevelWinConversions();

    // When the bonus round is enabled and the level is unlocked, phase 7 passes control to the
    // bonus phases in updateGameTimer. onMoveChanged(-7) looks up the key "-7", so a bonus step
    // can be scripted.
    if (GameConstants.bonusRoundEnabled) {
      boolean canBonus = BoardState.isUnlocked();
      if (canBonus) {
        phase = 7;
        onMoveChanged(-phase);
        ScoreManager.reset();
        elapsedTime = 0;
        return;
      }
    }

    // Otherwise the level ends here. Phase 10 and bonusUsed stop any further end checks, and the
    // win is recorded from the arcade score.
    speedScale = 1;
    phase = 10;
    ProgressTracker.bonusUsed = true;

    int points = ProgressTracker.arcadeScore;
    MatchThreeGame.gameState.recordWin(BoardBits.getStars(points), points);
    resetMoveCount();

    saveSessionTime();

    Map<String, String> map = new HashMap<String, String>();
    map.put("level", "" + MatchThreeGame.getProgress().cumulativeLevel);
    map.put("score", "" + ProgressTracker.arcadeScore);
    MatchThreeGame.getInstance().analytics.onEvent("level.complete", map);
    showLevelComplete();
  }
}
