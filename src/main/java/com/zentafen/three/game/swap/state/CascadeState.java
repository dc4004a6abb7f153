/*
 * Turns whatever moves or time a level has left into gem conversions, then sets off every
 * remaining gem, as a state machine advanced once per frame by update. The state field picks the
 * phase, and timers and counters carry progress between frames. The state starts at 0, which does
 * nothing. Phase 1 sends trails that change gems when they land, phase 2 sweeps the board band by
 * band from one corner, and phase 3 keeps triggering single gems until the board reports it is
 * stuck. Once that happens, update returns true on every later call. reset must run before each
 * new sequence, because it sets the starting timers and clears the candidate list and the combo
 * ids.
 */
package com.zentafen.three.game.swap.state;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.effects.EffectAssets;
import com.zentafen.three.game.effects.text.ScorePopup;
import com.zentafen.three.game.fx.trail.TrailActor;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.gem.GemTypes;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.hud.HudFramePanel;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.effects4.IdPool;

public final class CascadeState {
    private GameBoard board;
    /**
     * Phase number: 0 idle, 1 spending moves or time, 2 band sweep, 3 triggering leftovers, 4
     * finished; this field is public and can be set from outside.
     */
    public int state;
    /**
     * Wait between sweep steps in phase 2; reset sets it to 0.5 and each row the sweep visits
     * takes 0.1 off it.
     */
    private float dropInterval;
    /**
     * Count of gems converted so far; the higher it is, the shorter the gap between trails in
     * phase 1.
     */
    private int comboCount;
    private float dropTimer;
    private float fallTimer;
    /**
     * Band index the phase 2 sweep resumes from; reaching gridLayers - 1 ends that phase.
     */
    private int fallRow;
    private float settleTimer;
    private float elapsed;
    /**
     * Holds one id for each trail still flying, so phase 1 does not move on while a conversion is
     * pending.
     */
    private IdPool comboCounter;
    /**
     * Shuffled gems that can still be converted; built on the first tick of phase 1 and popped
     * from its end.
     */
    private com.badlogic.gdx.utils.Array<Gem> candidates;

    public CascadeState(GameBoard gameBoard) {
        this.board = gameBoard;
        this.comboCounter = new IdPool();
    }

    /**
     * Returns true only in phase 4; every other path, and any frame while the tutorial is shown,
     * returns false and changes nothing else.
     */
    public final boolean update(float delta) {
        if (GamePlayScreen.getInstance().isTutorialVisible()) {
            return false;
        }
        int phase = this.state;
        float interval = 0.1f;
        switch (phase) {
            case 0:
                return false;

            case 1:
                // Spends the remaining moves or time, one per tick, each on a random candidate gem.
                if (this.candidates == null) {
                    GameBoard gameBoard = this.board;
                    com.badlogic.gdx.utils.Array<Gem> found = new com.badlogic.gdx.utils.Array<>();
                    for (int column = 0; column < GameConstants.gridRows; ++column) {
                        for (int row = 0; row < GameConstants.gridLayers; ++row) {
                            Gem gem2 = gameBoard.cellAt(column, row).piece;
                            if (gem2 == null || gem2.getType() != 0 || !GameBoard.isSwappable(gameBoard.cellAt(column, row)) || gem2.isReleasing()) continue;
                            found.add(gem2);
                        }
                    }
                    this.candidates = found;
                    this.candidates.shuffle();
                }
                this.dropTimer += delta;
                // With comboCount 5, the first test fails and the second passes, so a trail leaves
                // every 0.16 s; with 8 it is every 0.1 s.
                if (this.comboCount > 7.0f) {
                    interval = 0.1f;
                } else if (this.comboCount > 4.0f) {
                    interval = 0.16f;
                } else {
                    interval = 0.22f;
                }
                if (this.dropTimer > interval) {
                    this.dropTimer = 0.0f;
                    boolean moveSucceeded = false;
                    int limitType = BoardState.getLevelInfo().limitKind();
                    // A level limited by moves spends one move per trail, and a limit of any other
                    // kind spends nothing, so it goes straight to the end check.
                    if (limitType == GameRules.LimitKind.MOVES) {
                        if (ProgressTracker.baseline > 0) {
                            --ProgressTracker.baseline;
                            moveSucceeded = true;
                        } else {
                            moveSucceeded = false;
                        }
                    } else if (limitType == GameRules.LimitKind.TIME) {
                        // Each trail costs 5 s of the clock, clamped at zero: 3.0 s left becomes 0
                        // and still pays for one trail, while 2.4 s left is zeroed with no trail.
                        if (ProgressTracker.timeRemaining >= 2.5f) {
                            ProgressTracker.timeRemaining -= 5.0f;
                            if (ProgressTracker.timeRemaining < 0.0f) {
                                ProgressTracker.timeRemaining = 0.0f;
                            }
                            moveSucceeded = true;
                        } else {
                            ProgressTracker.timeRemaining = 0.0f;
                            moveSucceeded = false;
                        }
                    }
                    // The phase only moves on once nothing is left to spend and no trail is in the
                    // air; otherwise it retries on each later interval.
                    if (!moveSucceeded && !this.comboCounter.hasUsed()) {
                        this.state = 2;
                        for (int column = 0; column < GameConstants.gridRows; ++column) {
                            for (int row = 0; row < GameConstants.gridLayers; ++row) {
                                if (!this.board.hasTile(column, row)) continue;
                                this.board.cellAt(column, row).addFlags(1);
                            }
                        }
                        return false;
                    }
                    if (moveSucceeded) {
                        Gem gem = null;
                        if (this.candidates.size != 0) {
                            gem = this.candidates.pop();
                        }
                        if (gem != null) {
                            ComponentGroup upperHudPanel = (ComponentGroup) GamePlayScreen.getInstance().getGameLogic();
                            float hudPanelY = upperHudPanel.getChild(HudFramePanel.upperPanelKey).getY(Align.center);
                            float boardOffsetY = this.board.getY();
                            TrailActor.TrailPath trailPath = Pools.get(TrailActor.TrailPath.class).obtain();
                            // The trail stays in flight 0.3 s longer than the gap between trails,
                            // so the next one leaves before this one lands.
                            trailPath.length = interval + 0.3f;
                            trailPath.curve.start.set(240.0f, hudPanelY);
                            // The control point sits above the gem, halfway between it and the
                            // panel: with panel y 700, gem centre y 100 and board y 50, it lands
                            // at y 450 and the end at y 150.
                            trailPath.curve.control.set(gem.getCenterX(), gem.getCenterY() + boardOffsetY + (hudPanelY - gem.getCenterY()) / 2.0f);
                            trailPath.curve.end.set(gem.getCenterX(), boardOffsetY + gem.getCenterY());
                            TrailActor trailActor = TrailActor.obtain();
                            trailActor.path = trailPath;
                            // This id stays marked as used until convertGem releases it, which
                            // blocks the move to phase 2.
                            int comboId = this.comboCounter.nextFreeId();
                            SoundManager.playSound(44);
                            final Gem targetGem = gem;
                            // The gem is converted only when the trail arrives, through
                            // convertGem.
                            trailActor.listener = (trailX, trailY) -> this.convertGem(targetGem, comboId, trailX, trailY);
                            GamePlayScreen.getInstance().getGameLayer().addActor(trailActor);
                            return false;
                        } else {
                            // A move spent with no candidate left is paid as 1000 points instead
                            // of a trail.
                            ProgressTracker.arcadeScore += 1000;
                            SoundManager.playSound(44);
                        }
                    }
                }
                break;

            case 2:
                // Triggers the remaining gems one line at a time.
                this.fallTimer += delta;
                // Before phase 3, every tile cell gets a scheduled action with a 0.5 delay.
                if (this.fallRow >= GameConstants.gridLayers - 1) {
                    for (int column = 0; column < GameConstants.gridRows; ++column) {
                        for (int row = 0; row < GameConstants.gridLayers; ++row) {
                            if (!this.board.hasTile(column, row)) continue;
                            this.board.cellAt(column, row).scheduleAction(0.5f);
                        }
                    }
                    this.state = 3;
                    return false;
                }
                if (this.fallTimer > dropInterval && !this.board.pauseOverlay.isVisible()) {
                    boolean didMatch = false;
                    this.fallTimer = 0.0f;
                    for (int row = this.fallRow; row < GameConstants.gridLayers; ++row) {
                        this.fallRow = row;
                        // Starting from 0.5, the wait falls to about zero after five rows, so
                        // later steps fire with little or no delay.
                        dropInterval -= 0.1f;
                        // For band r, this loop walks the cells in the r-th first index whose
                        // second index is in the top r + 1 values, and the next loop covers cells
                        // with a lower first index on the band's edge row; band 1 is (1, L-2), (1,
                        // L-1) and (0, L-2) for L = gridLayers.
                        for (int column = GameConstants.gridLayers - 1; column >= (GameConstants.gridLayers - 1) - row; --column) {
                            Gem gem2 = this.board.cellAt(row, column).piece;
                            if (gem2 == null || !GemTypes.isBasicType(gem2.getType()) || gem2.isSelected() || gem2.isLocked()) continue;
                            // A type 4 gem is triggered against a random gem picked by the board,
                            // and is left alone when none is returned.
                            if (gem2.getType() != 4) {
                                gem2.triggerMatch(null);
                            } else {
                                Gem pickRandomGem = this.board.pickRandomGem(false);
                                if (pickRandomGem != null) gem2.triggerMatch(pickRandomGem);
                            }
                            didMatch = true;
                        }
                        for (int column = 0; column < row; ++column) {
                            Gem gem2 = this.board.cellAt(column, GameConstants.gridLayers - 1 - row).piece;
                            if (gem2 == null || !GemTypes.isBasicType(gem2.getType()) || gem2.isSelected() || gem2.isLocked()) continue;
                            if (gem2.getType() != 4) {
                                gem2.triggerMatch(null);
                            } else {
                                Gem pickRandomGem = this.board.pickRandomGem(false);
                                if (pickRandomGem != null) gem2.triggerMatch(pickRandomGem);
                            }
                            didMatch = true;
                        }
                        // Below band 5, the sweep stops at the first band that triggered
                        // something, and the next step starts at that same band again; from band 5
                        // on, one step runs through to the last band.
                        if (row < 5.0f && didMatch) break;
                    }
                }
                break;

            case 3:
                // Triggers any gem left, one per tick, speeding the game up over time.
                this.settleTimer += delta;
                this.elapsed += delta;
                if (this.elapsed > 3.0f) {
                    // After 7 s both caps apply each tick: 1.1 is kept at 1.1 by the first and
                    // raised to 1.111 by the second, so the scale holds near 1.111.
                    float f3 = Math.min(1.1f, GamePlayScreen.getInstance().getSpeedScale() * 1.01f);
                    GamePlayScreen.getInstance().setSpeedScale(f3);
                }
                if (this.elapsed > 7.0f) {
                    float f4 = Math.min(1.2f, GamePlayScreen.getInstance().getSpeedScale() * 1.01f);
                    GamePlayScreen.getInstance().setSpeedScale(f4);
                }
                // Stays true only when a full pass found nothing left to trigger.
                boolean settled = true;
                // Runs a pass every 0.1 s while the pause overlay is hidden; a tick with no pass
                // leaves the phase as it is.
                if (this.settleTimer >= 0.1f && !this.board.pauseOverlay.isVisible()) {
                    this.settleTimer = 0.0f;
                    for (int column = 0; column < GameConstants.gridRows; ++column) {
                        for (int row = 0; row < GameConstants.gridLayers; ++row) {
                            Gem gem2 = this.board.cellAt(column, row).piece;
                            if (gem2 == null || !GemTypes.isBasicType(gem2.getType()) || gem2.isSelected() || gem2.isLocked()) continue;
                            if (gem2.getType() != 4) {
                                gem2.triggerMatch(null);
                            } else {
                                Gem pickRandomGem = this.board.pickRandomGem(false);
                                if (pickRandomGem != null) gem2.triggerMatch(pickRandomGem);
                            }
                            // At most one gem is triggered per pass, so the chain reactions from
                            // it play out before the next pass.
                            return false;
                        }
                    }
                } else {
                    settled = false;
                }
                // The phase ends only when a full pass found nothing to trigger and the board
                // reports it is stuck; the speed scale then goes back to 1.
                if (this.board.isStuck() && settled) {
                    this.state = 4;
                    GamePlayScreen.getInstance().setSpeedScale(1.0f);
                }
                break;

            case 4:
                return true;
        }
        return false;
    }

    /**
     * Runs when a trail lands. It shrinks the gem while showing the clear effect, gives it type 2
     * or 3 at random, grows it back, and pays 1000 points with a popup.
     */
    private void convertGem(final Gem gem, final int comboId, float x, float y) {
        int newType = MathUtils.randomBoolean() ? 2 : 3;
        if (gem.getCell() != null) {
            // Sets the idle time of the gem's cell back to zero, and is skipped when the gem has
            // no cell.
            gem.getCell().idleTime = 0.0f;
        }
        final int finalType = newType;
        gem.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(0.0f, 0.0f, 0.2f, Interpolation.sineOut), Actions.run(() -> this.showClearEffect(gem))),
                Actions.run(() -> CascadeState.setGemKind(gem, finalType)), Actions.scaleTo(1.0f, 1.0f, 0.2f, Interpolation.sineIn),
                Actions.run(() -> this.recordCombo(comboId))));
        // Counts this conversion towards the shorter trail gaps in phase 1.
        ++this.comboCount;
        ProgressTracker.arcadeScore += 1000;
        ScorePopup.show(1000, gem.getCenterX(), gem.getCenterY(), gem.getColorIndex());
        // The id is freed at once, not when the animation ends, so phase 1 can move on while the
        // gem is still scaling.
        this.comboCounter.release(comboId);
    }

    /**
     * Draws a ring centred on the gem in the board's effect layer; it grows to 0.8 over 0.3 s,
     * then fades out while reaching full size, and removes itself.
     */
    private void showClearEffect(Gem gem) {
        EffectAssets effectLayer = this.board.fxLayer;
        float x = gem.getCenterX();
        float y = gem.getCenterY();
        Image effectActor = new Image(EffectAssets.outerCircle);
        effectActor.setOrigin(Align.center);
        effectActor.setColor(1.0f, 1.0f, 1.0f, 0.9f);
        effectActor.setPosition(x - effectActor.getWidth() / 2.0f, y - effectActor.getHeight() / 2.0f);
        effectActor.setScale(0.0f);
        effectLayer.addActor(effectActor);
        effectActor.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.3f, Interpolation.sineIn),
                Actions.parallel(Actions.alpha(0.0f, 0.1f, null), Actions.scaleTo(1.0f, 1.0f, 0.1f, null)), Actions.removeActor()));
    }

    private static void setGemKind(Gem gem, int type) {
        gem.setType(type);
    }

    private void recordCombo(int comboId) {
        this.comboCounter.release(comboId);
    }

    /**
     * Sets the state to idle and restores every timer and counter to its start value; the
     * candidate list is cleared so the next phase 1 scans the board again.
     */
    public final void reset() {
        this.state = 0;
        this.dropInterval = 0.5f;
        this.comboCount = 0;
        this.dropTimer = 0.0f;
        // The sweep timer starts at 0.2 rather than zero, so the first step comes sooner.
        this.fallTimer = 0.2f;
        this.fallRow = 0;
        this.settleTimer = 0.0f;
        this.elapsed = 0.0f;
        this.candidates = null;
        // Setting the size to zero drops every id still held, so the next sequence starts with no
        // trail in flight.
        this.comboCounter.usedIds.size = 0;
    }
}
