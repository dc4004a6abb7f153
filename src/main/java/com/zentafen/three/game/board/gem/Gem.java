/*
 * A pooled board piece that draws itself through a draw component picked from its numeric type,
 * keeps its state in a bit-flag word, and runs its lifecycle through scene2d actions. Board code
 * obtains a gem and places it in a Cell. It then drives the gem with startRelease, refreshState,
 * addMatchEffect or trySwap. Those queue LevelAction, SwapAction or BoardUpdateAction instances,
 * and addRef holds the gem while they run. Each act call checks for the releasing flag with refs
 * at zero, then either frees the gem to the pool or turns it into the type stored by setStage.
 * When the pool takes the gem back, reset detaches it from its cell and tracker and marks it dead
 * until obtain clears the flags.
 */
package com.zentafen.three.game.board.gem;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.effects4.FallingActor;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.stage.action.BoardUpdateAction;
import com.zentafen.three.game.stage.action.LevelAction;
import com.zentafen.three.game.stage.action.SwapAction;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.effects.CascadeAction;
import com.zentafen.three.game.effects.beam.BeamLauncher;
import com.zentafen.three.game.effects3.Effects;
import com.zentafen.three.game.effects.spawn.EffectSpawner;
import com.zentafen.three.game.board.logic.GemTracker;
import com.zentafen.three.game.board3.MatchResolver;
import com.zentafen.three.game.board3.SwapController;
import com.zentafen.three.game.board.rules.listener.BoardListenerRegistry;
import com.zentafen.three.game.scoring.ScoreManager;
import com.zentafen.three.game.board.effects.AbstractEffect;
import com.zentafen.three.game.board.effects.AffectedEffect;
import com.zentafen.three.game.board.effects.AffectedX2V1Effect;
import com.zentafen.three.game.board.effects.AffectedX2V2Effect;
import com.zentafen.three.game.board.effects.ColorfulAffectedEffect;
import com.zentafen.three.game.board.effects.CrackerEffect;
import com.zentafen.three.game.board.effects.FlashEffect;
import com.zentafen.three.game.board.effects.GemFlipEffect;
import com.zentafen.three.game.board.effects.GemSpinEffect;
import com.zentafen.three.game.board.effects.HyperEffect;
import com.zentafen.three.game.board.effects.Object1Effect;
import com.zentafen.three.game.board.effects.Object2Effect;
import com.zentafen.three.game.board.effects.ShieldEffect;
import com.zentafen.three.game.board.effects.SpriteEffect;
import com.zentafen.three.game.board.effects.TimerEffect;

import java.util.HashSet;
import java.util.LinkedList;

/**
 * A gem (game piece)
 */
public class Gem extends FallingActor implements Pool.Poolable {
    /**
     * Cell holding this gem; null while pooled or detached, in which case getRow and getColumn
     * return -1 and getBoard returns null.
     */
    protected Cell cell;
    /**
     * Seconds accumulated in act; cleared by resetState and by a real unlock in setLocked.
     */
    protected float elapsed;
    /**
     * Bit set read by the accessors below: 1 selected, 2 highlighted, 4 locked, 8 releasing, 16
     * marked, 32 set once a SwapAction is queued, 128 dead.
     */
    protected int flags;
    /**
     * Type the gem turns into when its release completes in act; 0 means the gem is freed instead.
     */
    protected int stage;
    /**
     * Count of pending holds on a release; act finishes the release only once this is zero or
     * less.
     */
    protected int refs;
    protected int colorIndex;
    /**
     * Numeric gem type; drives the component chosen in draw, the effect chosen in initEffect and
     * every GemTypes check.
     */
    protected int type;
    /**
     * Pooled draw component, null until draw picks one for the current type.
     */
    protected AbstractEffect component;

    /**
     * Per-frame behavior updated from act; initEffect gives one only to type 20, as a GemPulse.
     */
    protected GemComponent effect;
    /**
     * Set by addToStage, cleared by resetState.
     */
    public boolean onStage;
    /**
     * When true, startRelease tells the arcade listener not to animate the removal.
     */
    public boolean skipAnim;
    /**
     * Cleared while the board animates the gem into place, set again when it settles.
     */
    public boolean interactive = true;
    /**
     * Swap in progress; cancelled when resetState runs or when act frees the gem.
     */
    public SwapController swap;
    public MatchResolver resolver;

    public Gem() {
        setSize(Board.TILE_SIZE, Board.TILE_SIZE);
        // Scaling and rotation pivot on the tile center.
        setOrigin(Align.center);
        falling = true;
    }

    /**
     * Clears only the given bits: with flags 13 (1, 4 and 8), clearFlag(4) leaves 9.
     */
    public final void clearFlag(int flag) {
        flags = (~flag) & flags;
    }

    /**
     * A pooled gem comes back with flags 128 (dead) from reset, so obtain zeroes them before
     * handing it out.
     */
    public static Gem obtain() {
        Gem gem = Pools.obtain(Gem.class);
        gem.flags = 0;

        return gem;
    }

    /**
     * Pools.free runs reset on the gem, which empties its cell and removes it from its parent.
     */
    public static void free(Gem gem) {
        Pools.free(gem);
    }

    public final int getRefs() {
        return refs;
    }

    /**
     * True if any bit of the mask is set, so hasFlag(141) tests dead, releasing, locked and
     * selected at once.
     */
    public final boolean hasFlag(int flag) {
        return (flag & flags) != 0;
    }

    /**
     * True only if every bit of the mask is set; for one-bit masks it gives the same answer as
     * hasFlag.
     */
    public final boolean hasAllFlags(int flags) {
        return ((flags & this.flags) == flags);
    }

    /**
     * Returns the gem to a fresh, visible state but keeps its type, color and cell, so act can
     * reuse it in place after a stage change; reset builds on it for pooling.
     */
    public final void resetState() {
        super.resetMotion();
        flags = 0;
        elapsed = 0f;
        if(swap != null)
            swap.cancelSwap();

        // Removes the gem from every waiting list, so no pending effect reaches it after the
        // reset.
        for(LinkedList<Gem> list: Effects.waitingByAction.values()) {
            list.remove(this);
        }

        resolver = null;
        // With the component cleared, the next draw picks a new one for the current type.
        setComponent(null);
        setEffect(null);
        setSize(GameConstants.cellSize, GameConstants.cellSize);
        setVisible(true);
        setColor(Color.WHITE);
        setScale(1f);
        setRotation(0f);
        stage = 0;
        refs = 0;
        onStage = false;
        skipAnim = false;

        // Drops any queued move, fade or match action.
        clearActions();
    }

    public final void setFlag(int flag) {
        this.flags |= flag;
    }

    @Override public void act(float delta) {
        super.act(delta);

        elapsed += delta;

        // The effect updates after the actor's own actions have run for this frame.
        if(effect != null)
            effect.update();

        // Released and no longer held by any running action
        if(hasAllFlags(8) && refs <= 0) {
            // Stage 0 means the gem leaves the board for good; the early return matters because
            // Pools.free has already reset the gem.
            if(stage == 0) {
                if(swap != null) {
                    swap.cancelSwap();

                }
                remove();

                if(cell != null) {
                    cell.setPiece(null);

                }
                // Pools.free runs reset, so nothing may touch this gem after this line.
                Pools.free(this);
                return;
            }

            // Any other stage plays a sound chosen by stage, then converts the gem in place.
            switch(stage) {
                case 3:
                case 2:
                    SoundManager.playSound(50);
                    break;
                case 1:
                    SoundManager.playSound(51);
                    break;
                case 4:
                    SoundManager.playSound(52);
                    break;

            }

            // The gem turns into its pending stage type instead of disappearing
            setType(stage);
            // setType runs first because resetState keeps the type but clears flags, refs, stage
            // and actions, which ends the release; the gem stays in its cell with its new type.
            resetState();
        }

    }

    /**
     * Wraps the action in a delay, so it starts after delay seconds of this actor's time.
     */
    public final void addDelayedAction(float delay, Action action) {
        addAction(Actions.delay(delay, action));
    }

    /**
     * Obtains a pooled action of the given class and delays it.
     */
    public final void addDelayedActionClass(float delay, Class clazz) {
        addDelayedAction(delay, Actions.action(clazz));
    }

    /**
     * A releasing gem finishes in act only after each addRef is matched by a removeRef.
     */
    public final void addRef() {
        ++refs;
    }

    /**
     * Reaches the level through the cell's board; null when the gem has no cell.
     */
    public final GameBoard getBoard() {
        return cell != null ? cell.board.level : null;
    }

    public final Cell getCell() {
        return cell;
    }

    public final int getColorIndex() {
        return colorIndex;
    }

    @Override public void draw(Batch batch, float parentAlpha) {
        // Runs only after the component was cleared, as by setType or resetState; types 2 and 3
        // share GemFlipEffect.
        if(component == null)
            // The draw component for the gem type is picked right before drawing
            switch(type) {
                case 0:
                    setComponent(SpriteEffect.class);
                    break;

                case 1:
                    setComponent(GemSpinEffect.class);
                    break;

                case 2:
                case 3:
                    setComponent(GemFlipEffect.class);
                    break;

                case 4:
                    setComponent(HyperEffect.class);
                    break;

                case 8:
                    setComponent(TimerEffect.class);
                    break;

                case 9:
                    setComponent(CrackerEffect.class);
                    break;

                case 10:
                    setComponent(ColorfulAffectedEffect.class);
                    break;

                case 14:
                    setComponent(Object1Effect.class);
                    break;

                case 15:
                    setComponent(Object2Effect.class);
                    break;

                case 16:
                    setComponent(ShieldEffect.class);
                    break;

                case 17:
                    setComponent(AffectedEffect.class);
                    break;

                case 18:
                    setComponent(AffectedX2V1Effect.class);
                    break;

                case 19:
                    setComponent(AffectedX2V2Effect.class);
                    break;

                case 20:
                    setComponent(FlashEffect.class);
                    break;
            }

        // The batch tint is saved as a packed float and restored after the component draws, so
        // this gem's color and the parent alpha don't carry over to later actors.
        float alpha = batch.getPackedColor();
        Color color = getColor();
        // Example: a color alpha of 0.5 with parentAlpha 0.8 makes the component draw at alpha
        // 0.4.
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        component.draw(batch);
        batch.setPackedColor(alpha);
    }

    /**
     * Adds the gem to the board's effect group rather than the gem group that GemLayer.spawnGem
     * uses; does nothing while the gem has no cell.
     */
    public void addToStage() {
        final GameBoard board = getBoard();

        if(board != null) {
            board.gemLayer.effectGroup.addActor(this);
            onStage = true;
        }
    }

    /**
     * Bottom-left x plus half a tile; scale and rotation don't change it.
     */
    public final float getCenterX() {
        return getX() + Board.HALF_TILE;
    }

    public final float getCenterY() {
        return getY() + Board.HALF_TILE;
    }

    public final float getElapsed() {
        return elapsed;
    }

    // ----------------------------------------------------------------------
    // GETTERS / SETTERS
    // ----------------------------------------------------------------------

    public final boolean isLocked() {
        return hasAllFlags(4);
    }

    public final boolean isReleasing() {
        return hasAllFlags(8);
    }

    public final boolean isSelected() {
        return hasAllFlags(1);
    }

    public final boolean isMarked() {
        return hasAllFlags(16);
    }

    public final boolean isHighlighted() {
        return hasAllFlags(2);
    }

    public final boolean isDead() {
        return hasAllFlags(128);
    }

    /**
     * Movable only when none of dead, releasing, locked or selected (mask 141) is set and the type
     * is 0, 1, 2, 3, 8 or 9.
     */
    public final boolean isMovable() {
        return !hasFlag(141)
                && GemTypes.isPowerup(this);
    }

    /**
     * Mask 191 covers every flag except 64, so any of selected, highlighted, locked, releasing,
     * marked, match-queued or dead blocks a swap.
     */
    public final boolean canSwap() {
        return !hasFlag(191);
    }

    /**
     * Same flag test as isMovable, without its type check.
     */
    public final boolean canMove() {
        return !hasFlag(141);
    }

    /**
     * Mask 139: dead, releasing, highlighted or selected stop a fall, while locked and marked
     * don't.
     */
    public final boolean canFall() {
        return !hasFlag(139);
    }

    /**
     * Types 10, 18, 19 and 20 accept any color and type 17 only its own; every other type returns
     * false.
     */
    public final boolean canMatchWith(int targetColor) {
        boolean valid = false;

        switch(type) {
            case 10:
                valid = true;
                break;

            // Type 17 only matches its own color
            case 17:
                valid = colorIndex == targetColor;
                break;

            case 18:
            case 19:
            case 20:
                valid = true;
                break;

        }

        // The gem must also be free of dead, releasing and selected (mask 137) and sit less than a
        // quarter cell above or below its cell, e.g. within 16 units for a 64-unit cell; a cell is
        // required.
        return valid && !hasFlag(137)
                && Math.abs(getY() - cell.getY()) < GameConstants.cellSize / 4f;
    }

    /**
     * Stage is read only when a release finishes in act, so setting it before startRelease makes
     * the gem convert instead of vanish.
     */
    public final void setStage(int stage) {
        this.stage = stage;
    }

    /**
     * Sets the color index of this gem and refreshes its draw component.
     * @param colorIndex
     */
    public final void setColorIndex(int colorIndex) {
        this.colorIndex = colorIndex;

        // Without a component, the new color takes effect when draw next loads one.
        if(component != null)
            component.load();
    }

    public final void setLocked(boolean lock) {
        if(lock)
            setFlag(4);

        else if(hasAllFlags(4)) {
            // elapsed restarts only on a real unlock, so repeated setLocked(false) calls leave it
            // running.
            clearFlag(4);
            elapsed = 0.f;

        }
    }

    /**
     * Marks the gem releasing; act completes the removal or conversion once refs reach zero.
     */
    public final void startRelease() {
        setFlag(8);

        // Locked types (18 always, 20 while its flash is hidden) skip the listener notice.
        if(! GemTypes.isLockedType(this))
            BoardListenerRegistry.getInstance().getArcadeListener().onCellRemovedWithEffect(this, ! skipAnim);

    }

    public final void setSelected(boolean select) {
        if(select)
            setFlag(1);

        else
            clearFlag(1);
    }

    public final void setMarked(boolean value) {
        if(value)
            setFlag(16);
        else
            clearFlag(16);
    }

    /**
     * Sets the {@link GemComponent} associated with this gem. If the gem
     * already has another {@link GemComponent}, that one is recycled.
     * @param effect
     */
    private void setEffect(GemComponent effect) {
        if(this.effect != null && effect != this.effect)
            this.effect.recycle();

        this.effect = effect;

        if(this.effect != null)
            this.effect.setGem(this);
    }

    /**
     * Initializes the effects associated with this gem type.
     */
    private void initEffect() {
        // Only type 20 gets a behavior; every other type drops the current one, which recycles it.
        switch(type) {
            case 20:
                setEffect(new GemPulse());
                break;

            default:
                setEffect(null);
                break;
        }
    }

    public final GemComponent getEffect() {
        return effect;
    }

    /**
     * Sets the {@link AbstractEffect} draw component for this gem. A new pooled instance of
     * the given class is obtained and the previous component is freed; null clears it.
     * @param clazz
     */
    public final void setComponent(Class clazz) {
        // Keeps the current component when it already has the requested class, so repeated draws
        // don't churn the pool.
        if(component == null || component.getClass() != clazz) {
            if(this.component != null)
                Pools.free(this.component);

            if(clazz != null) {
                this.component = (AbstractEffect)Pools.obtain(clazz);
                component.gem = this;
                component.load();

            }
            else
                this.component = null;

        }
    }

    public final AbstractEffect getComponent() {
        return component;
    }

    public final void setCell(Cell cell) {
        this.cell = cell;
    }

    public final void setHighlighted(boolean highlight) {
        if(highlight)
            setFlag(2);
        else
            clearFlag(2);
    }

    /**
     * Sets the type of this gem and resets its components accordingly.
     * @param type The type of gem
     */
    public final void setType(int type) {
        // Only a real change of type drops the component and rebuilds the effect; colorless types
        // get their fixed color index either way.
        if(this.type != type) {
            this.type = type;

            setComponent(null);
            initEffect();

        }

        if(GemTypes.isColorless(this))
            // Fixed color index for these types
            colorIndex = 7;

    }

    /**
     * Acts only on crushable types 10, 17, 18, 19 and 20. Unless the type is locked, it starts a
     * release held by one extra ref and fades after 0.25 s. The bomb types 18, 19 and 20 then
     * queue their match effect, while 10 and 17 get a LevelAction with index 20.
     */
    public final void refreshState() {
        if(GemTypes.isCrushable(this)) {
            if(! GemTypes.isLockedType(this)) {
                startRelease();
                retainAndFade(0.25f);

            }

            if(GemTypes.isBomb(this))
                addMatchEffect(0.25f, null, null);
            else
                animateMove(0.25f, 20);

        }

    }

    /**
     * refs may go below zero; act treats any value at or under zero as released.
     */
    public void removeRef() {
        --refs;
    }

    public final int getType() {
        return type;
    }

    public final int getRow() {
        return cell == null ? -1 : cell.row;
    }

    public final int getColumn() {
        return cell == null ? -1 : cell.col;
    }

    // ----------------------------------------------------------------------
    // ACTION METHODS
    // ----------------------------------------------------------------------

    /** Moves to the local x,y coordinate at the index
     * @param delay
     * @param newIndex
     */
    public final void animateMove(float delay, int newIndex) {
        // Same as addMoveAction, but the move starts after the delay; trySwap passes -1 as the
        // index.
        final LevelAction move = Actions.action(LevelAction.class);
        move.setup(this, newIndex);
        addDelayedAction(delay, move);

    }

    public final void addMoveAction(int newIndex) {
        final LevelAction move = Actions.action(LevelAction.class);

        move.setup(this, newIndex);
        addAction(move);

    }

    /**
     * The added ref stops act from finishing the release until a matching removeRef arrives.
     */
    public final void retainAndFade(float delay) {
        addRef();
        fadeOut(delay);

    }

    /**
     * Queues a pooled BoardUpdateAction after the delay.
     */
    public final void fadeOut(float delay) {
        addDelayedActionClass(delay, BoardUpdateAction.class);
    }

    /**
     * The pool calls this when the gem is freed: it clears type, color, cell and swap, then resets
     * state.
     */
    @Override
    public final void reset() {
        colorIndex = 0;
        type = 0;

        // The cell is emptied before the reference is dropped, so the board doesn't keep pointing
        // at a pooled gem.
        if(cell != null)
            cell.setPiece(null);

        cell = null;
        swap = null;
        resetState();
        // Set after resetState, which zeroes flags, so a pooled gem reports isDead until obtain
        // clears it.
        flags = 128;
        GemTracker.untrack(this);
        remove();
    }

    /**
     * Flag 32 makes this run at most once until flags are cleared, and only bomb types queue a
     * SwapAction.
     */
    public final void addMatchEffect(float delay, Gem otherGem, HashSet<Gem> adjacency) {
        if(!hasAllFlags(32) && GemTypes.isBomb(this)) {
            setFlag(32);
            final SwapAction action = Actions.action(SwapAction.class);
            action.other = otherGem;

            // The partner gets an extra ref so its own release waits for this action, which uses
            // the partner's color and type; without a partner it uses color 7 and type 31.
            if(otherGem != null) {
                otherGem.addRef();
                action.setup(this, otherGem.colorIndex, otherGem.type, adjacency);

            }
            else
                action.setup(this, 7, 31, adjacency);


            // A zero or negative delay starts the action at once.
            if(delay > 0f)
                addDelayedAction(delay, action);
            else
                addAction(action);

        }

    }

    /**
     * Shares flag 32 with addMatchEffect, so a gem queues one SwapAction through either path; here
     * column and row go where color and type would.
     */
    private void addEffectAt(int col, int row) {
        if(! hasAllFlags(32)
                && GemTypes.isBomb(this)) {
            setFlag(32);
            final SwapAction action = Actions.action(SwapAction.class);

            action.setup(this, col, row, null);
            addAction(action);

        }

    }

    /**
     * Immediate match effect with no adjacency set.
     */
    public final void triggerMatch(Gem otherGem) {
        addMatchEffect(0f, otherGem, null);
    }

    public final void triggerEffectAt(int col, int row) {
        addEffectAt(col, row);
    }

    /**
     * u is the column and v the row, both -1 when the gem has no cell.
     */
    @Override public String toString() {
        return "(Gem: u: " + getColumn()
                + ", v: " + getRow()
                + ", [y: " + getY()
                + "], Type: " + type
                + ", Color: " + colorIndex
                + ", release refs: " + refs
                + ", hash: " + hashCode()
                + ")";
    }

    /** Triggers the combined effect of two swapped special gems.
     *
     * @param a
     * @param b
     * @return Whether or not a combined effect was triggered
     * @see GemTypes#canSwapGems(Gem, Gem)
     */
    public static boolean trySwap(Gem a, Gem b) {
        // Every pair canSwapGems accepts reaches one of the branches below, so anim ends up equal
        // to allow.
        final boolean allow = GemTypes.canSwapGems(a, b);
        boolean anim = false;

        if(allow) {
            // Type 4 combines with its partner through a chain effect
            if(a.type == 4) {
                // The type 4 gem always goes first; this path doesn't call startRelease or
                // animateMove on either gem.
                Effects.launchChain(a, b, true);
                anim = true;

            } else if(b.type == 4) {
                Effects.launchChain(b, a, true);
                anim = true;

            } else {
                if(a.type == 1) {
                    if(b.type == 1) {
                        // Two type 1 gems: fire at each diagonal neighbour of a that lies inside 8
                        // columns and 8 rows, then at a itself; at column 0 the two left diagonals
                        // are skipped.
                        final int u = a.getColumn();
                        final int v = a.getRow();

                        if(u > 0 && v + 1 < 8)
                            BeamLauncher.fireAtCellSides(u - 1, v + 1, true, false, true, false);

                        if(u + 1 < 8 && v + 1 < 8)
                            BeamLauncher.fireAtCellSides(u + 1, v + 1, false, true, true, false);

                        if(u > 0 && v > 0)
                            BeamLauncher.fireAtCellSides(u - 1, v - 1, true, false, false, true);

                        if(u + 1 < 8 && v > 0)
                            BeamLauncher.fireAtCellSides(u + 1, v - 1, false, true, false, true);

                        BeamLauncher.fireAtCell(u, v);
                        SoundManager.playSound(54);
                        // The range call starts at (u - 1, v - 1) with extents 3 and 3.
                        CascadeAction.launchRange(a, u - 1, v - 1, 3, 3);

                        anim = true;

                    } else if(b.type == 2 || b.type == 3) {
                        // Type 1 with type 2 or 3: spawn at b's cell, oriented by whether the two
                        // share a column, and fire the beam at a.
                        final int u = a.getColumn();
                        final int v = a.getRow();
                        final int s = b.getColumn();
                        final int t = b.getRow();

                        EffectSpawner.spawnAt(s, t, u == s);
                        BeamLauncher.fireAtCell(u, v);
                        SoundManager.playSound(53);
                        SoundManager.playSound(54);
                        // Extents follow the swap direction: the same column gives 2 and 1,
                        // otherwise 1 and 2. Example: a at (3, 4) and b at (3, 5) give origin (3,
                        // 4) with extents 2, 1.
                        CascadeAction.launchRange(a, Math.min(u, s),
                                Math.min(v, t),
                                u == s ? 2: 1,
                                3 - (u == s ? 2: 1));

                        anim = true;

                    }

                } else if(a.type == 2 || a.type == 3) {
                    if(b.type == 1) {
                        final int u = a.getColumn(),
                                v = a.getRow(),
                                s = b.getColumn(),
                                t = b.getRow();

                        // Mirror of the case above: spawn at a's cell and fire the beam at b.
                        EffectSpawner.spawnAt(u, v, u == s);
                        BeamLauncher.fireAtCell(s, t);
                        SoundManager.playSound(53);
                        SoundManager.playSound(54);
                        CascadeAction.launchRange(a, Math.min(u, s),
                                Math.min(v, t),
                                u == s ? 2: 1,
                                3 - (u == s ? 2: 1));

                        anim = true;

                    } else if(b.type == 2 || b.type == 3) {
                        final int u = a.getColumn();
                        final int v = a.getRow();

                        // Two gems of type 2 or 3: spawn both orientations at a, with a 1 by 1
                        // range at a.
                        EffectSpawner.spawnAt(u, v, true);
                        EffectSpawner.spawnAt(u, v, false);
                        SoundManager.playSound(53);
                        CascadeAction.launchRange(a, u, v, 1, 1);

                        anim = true;

                    }

                }

                // Both gems start releasing and move with index -1; b starts after half of a's
                // delay (0.0425 s against 0.085 s).
                if(anim) {
                    a.startRelease();
                    b.startRelease();

                    a.animateMove(0.085f, -1);
                    b.animateMove(0.0425f, -1);

                }

            }

            if(anim) {
                // The score is the two-gem combo bonus plus each gem's match score, shown at the
                // midpoint of the two centers in a's color.
                int bonus = ScoreManager.computeBonus(2, true),
                        score = ScoreManager.scoreForMatch(a)
                                + ScoreManager.scoreForMatch(b);

                ScoreManager.showScorePopup(bonus + score,
                        (a.getCenterX() + b.getCenterX()) / 2f,
                        (a.getCenterY() + b.getCenterY()) / 2f,
                        a.colorIndex);

            }

        }

        return anim;
    }

}
