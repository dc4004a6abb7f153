/*
 * Runs one hyper-collect: setup pops the source gem, then act's first call releases every matching
 * gem and sends a particle trail from the source to each. Gems still moving are queued and
 * released one at a time once they settle, but only after the pop's end callback, collectPiece,
 * sets collecting. The action finishes when collecting is set, every trail has removed itself from
 * particleGroup and the queue is empty, spending the moves saved in setup. Instances are pooled,
 * so reset must undo what setup and act set.
 */
package com.zentafen.three.game.effects3;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.SnapshotArray;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.assets.SoundManager;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.fx.fragment.FragmentSpawner;
import com.zentafen.three.game.fx.fragment.FragmentTextures;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.gem.GemLayer;
import com.zentafen.three.game.board.gem.GemTypes;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.scoring.ScoreManager;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.scene.group.LayerGroup;

import java.util.Iterator;
import java.util.LinkedList;

public class HyperCollectAction extends Action {
    private GameBoard board;
    private Gem source;
    Gem target;
    private int colorId;
    private int pieceType;
    private int savedTotal;
    private boolean upgradeOnSpawn;
    private Group particleGroup;
    private float startX;
    private float startY;
    /**
     * Gems that matched while moving; the same list object is published in
     * Effects.waitingByAction.
     */
    private LinkedList<Gem> waiting;
    private boolean collecting;
    private boolean started;
    private boolean finished;
    /**
     * Set by Effects.launchChain only when the target was taken and given a ref; collectPiece
     * releases the target only then.
     */
    boolean targetReady;
    private float timer;

    public HyperCollectAction() {
        particleGroup = new LayerGroup();
        waiting = new LinkedList<>();
    }

    /**
     * Finds the board cell under the gem's center and, if it has a tile, passes dimness to
     * updateAndPropagate; the first scan uses 0.85, other callers 0.
     */
    private void pulseCell(Gem g, float dimness) {
        int cx = Board.xToColumn(g.getCenterX());
        int cy = Board.yToRow(g.getCenterY());
        if (board.hasTile(cx, cy)) {
            board.cellAt(cx, cy).updateAndPropagate(dimness, null);
        }
    }

    /**
     * Returns true only on the call after finished is set, so the action stays on the board one
     * extra frame after its work ends.
     */
    @Override public final boolean act(float delta) {
        timer += delta;
        if (finished) {
            return true;
        }
        if (!started) {
            // Type 4 collects every color; any other type only gems of colorId.
            boolean wholeBoard = pieceType == 4;
            float longestAnim = 5f;
            // Scans rows from gridLayers - 1 down to 0 and columns 0 to gridRows - 1, skipping
            // empty cells, releasing or locked gems and gems with y at or above screenWidth.
            for (int row = GameConstants.gridLayers; --row >= 0;)
            for (int col = 0; col < GameConstants.gridRows; col++) {
                Gem g = board.cellAt(col, row).piece;
                if (g != null && !g.isReleasing() && !GemTypes.isLockedType(g) && g.getY() < GameConstants.screenWidth) {
                    if (!wholeBoard && g.getColorIndex() != colorId)
                        continue;
                    // With upgradeOnSpawn, plain type-0 gems become type 1 for pieceType 1, or
                    // type 2 or 3 at random for special pieceTypes; gems of other types keep
                    // theirs.
                    if (upgradeOnSpawn) {
                        if (pieceType == 1) {
                            if (g.getType() == 0)
                                g.setType(1);
                        }
                        else if (GemTypes.isSpecialType(pieceType)) {
                            if (g.getType() == 0)
                                g.setType(MathUtils.randomBoolean() ? 2 : 3);
                        }
                    }
                    g.resetState();
                    // Moving gems are queued for the loop below; still gems are released now with
                    // 0.85 s animations, the same length as the source's pop in setup.
                    if (GemTypes.isMoving(g)) {
                        waiting.add(g);
                    } else {
                        g.startRelease();
                        g.animateMove(0.85f, 20);
                        g.retainAndFade(0.85f);
                        pulseCell(g, 0.85f);
                        g.addMatchEffect(0.85f, source, null);
                    }
                    // Every matched gem gets a trail, queued or not, so particleGroup's children
                    // also hold back the finish.
                    ParticleBurst effect = Pools.obtain(ParticleBurst.class);
                    effect.setPosition(startX, startY);
                    TextureAtlas fxAtlas = MatchThreeGame.getAtlas("in_game_effects");
                    effect.bigRegion = fxAtlas.findRegion("hyper_particle", 0);
                    effect.smallRegion = fxAtlas.findRegion("hyper_particle", 1);
                    // determine duration by distance
                    float xs = g.getCenterX();
                    float ys = g.getCenterY();
                    float dx = xs - startX;
                    float dy = ys - startY;
                    float dist = (float) Math.sqrt(dx * dx + dy * dy);
                    // Example: a gem 535.76 px away drawing path 2 (length 267.88) gets scale 2.0,
                    // doubling the path before it is rotated by angle, the atan2 direction in
                    // degrees.
                    int pathIndex = MathUtils.random(Effects.lengths.length - 1);
                    effect.path = Effects.curves[pathIndex];
                    effect.scale = dist / Effects.lengths[pathIndex];
                    effect.angle = MathUtils.atan2(dy, dx) * 57.295776f;
                    // Duration grows with the square root of distance, so a gem four times as far
                    // gets a trail only twice as long.
                    effect.duration = (float) (Math.sqrt(dist) / GameConstants.cellSize);
                    particleGroup.addActor(effect);
                    longestAnim = Math.min(longestAnim, effect.duration);
                }
            }
            // The group is added once, on layer 2; setup put the source on layer 3.
            GamePlayScreen.getInstance().addToCellLayer(particleGroup, 2);
            started = true;
        }
        // Waiting gems are handled only once collecting has started. Timer is reset on each
        // collection, so gems go at least 0.2 s apart and one per pass. Nothing is handled while
        // the pause overlay is visible.
        if (collecting && waiting.size() > 0 && timer > 0.2f) {
            if (!board.pauseOverlay.isVisible()) {
                Iterator<Gem> iter = waiting.iterator();
                while (iter.hasNext()) {
                    Gem g = iter.next();
                    // Gems released elsewhere in the meantime are dropped without using up this
                    // pass's one release.
                    if (g.isReleasing()) {
                        iter.remove();
                        continue;
                    }
                    int row = Board.yToRow(g.getCenterY());
                    int col = Board.xToColumn(g.getCenterX());
                    // A gem counts as settled once its center is within 10 px of the center of the
                    // cell it lies over; gems out of bounds or farther away stay queued.
                    if (Board.isInBounds(col, row)) {
                        float tx = g.getBoard().cellAt(col, row).getX() + GameConstants.cellSize/2f;
                        float ty = g.getBoard().cellAt(col, row).getY() + GameConstants.cellSize/2f;
                        float dx = g.getCenterX() - tx;
                        float dy = g.getCenterY() - ty;
                        float dist = (float) Math.sqrt(dx * dx + dy * dy);
                        if (dist < 10) {
                            pulseCell(g, 0);
                            // Bombs are scored and matched against the source instead of simply
                            // released.
                            if (!GemTypes.isBomb(g)) {
                                g.startRelease();
                                g.addMoveAction(20);
                            } else {
                                ScoreManager.recordMatch(g, 20);
                                g.triggerMatch(source);
                            }
                            timer = 0f;
                            iter.remove();
                            break;
                        }
                    }
                }
            }
        }
        // savedTotal is still 0 here when the source was already releasing in setup, since only
        // that branch assigns it.
        if (collecting && particleGroup.getChildren().size == 0 && waiting.size() <= 0) {
            particleGroup.remove();
            GamePlayScreen.getInstance().spendMoves(savedTotal);
            finished = true;
        }
        return false;
    }

    /**
     * Must run before the action first acts, because act reads the board, colorId, pieceType and
     * start point set here.
     */
    public final void setup(Gem source, int colorId, int type, boolean upgradeOnSpawn) {
        this.board = source.getBoard();
        this.source = source;
        this.colorId = colorId;
        this.pieceType = type;
        this.upgradeOnSpawn = upgradeOnSpawn;
        this.startX = source.getCenterX();
        this.startY = source.getCenterY();
        // Reset removes this entry when the pooled action is freed.
        Effects.waitingByAction.put(this, waiting);
        // A source that is already releasing plays no pop, so collecting starts at once.
        collecting = source.isReleasing();
        // Holds a ref on the source until collectPiece drops it, and saves beginRound's total for
        // act to spend at the end.
        if (!source.isReleasing()) {
            source.addRef();
            source.startRelease();
            savedTotal = GamePlayScreen.getInstance().beginRound();
            // Only the first concurrent hyper-collect fades the overlay in; collectPiece fades it
            // out once no ids remain in use.
            if (!board.hyperCollects.hasUsed()) {
                board.pauseOverlay.fadeIn(0.2f);
            }
            // The id is reserved here and released in collectPiece.
            overlayId = board.hyperCollects.nextFreeId();
            GamePlayScreen.getInstance().addToCellLayer(source, 3);
            final HyperCollectAction c = this;
            // Pop: scale up in 0.1 s, hold 0.7 s, scale back in 0.05 s, 0.85 s in all, then
            // collectPiece runs.
            source.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.1f, null),
                Actions.delay(0.7f),
                Actions.scaleTo(1.0f, 1.0f, 0.05f, null),
                Actions.run(()->c.collectPiece(source))));
        }
    }

    private int overlayId;
    /**
     * Runs at the end of the source's pop; fragments come only for source types 4 and 16.
     */
    private void collectPiece(Gem g) {
        switch (g.getType()) {
        case 4:
            FragmentSpawner.spawnAt(FragmentTextures.getHyperFragment(), startX, startY, 30);
            break;
        case 16:
            FragmentSpawner.spawnAt(FragmentTextures.getShieldFragment(), startX, startY, 30);
            break;
        }
        board.hyperCollects.release(overlayId);
        if (!board.hyperCollects.hasUsed()) {
            board.pauseOverlay.fadeOut(0.2f);
            // move the raised gems back to the regular gem layer
            GemLayer layer = board.gemLayer;
            SnapshotArray children = layer.effectGroup.getChildren();
            // addActor takes each actor out of effectGroup, which is what lets this loop end.
            while (children.size > 0) {
                Actor actor = (Actor) children.peek();
                layer.gemGroup.addActor(actor);
                ((Gem) actor).onStage = false;
            }
        }
        board.shake(2.0f, true, 0.85f);
        pulseCell(g, 0);
        // Drops the ref taken in setup.
        g.removeRef();
        SoundManager.playSound(56);
        // Balances the addRef from Effects.launchChain; type-4 targets are released and moved
        // without triggering a match.
        if (targetReady) {
            target.removeRef();
            target.startRelease();
            if (target.getType() != 4) {
                target.triggerMatch(g);
            }
            target.addMoveAction(0);
            pulseCell(target, 0);
        }
        // From here act may release queued gems and can finish.
        collecting = true;
    }

    /**
     * Called when the pooled action is freed: clears per-use flags and refs, empties the queue and
     * particle group, and unregisters from Effects.waitingByAction.
     */
    @Override public final void reset() {
        super.reset();
        board = null;
        source = null;
        target = null;
        started = finished = collecting = targetReady = false;
        savedTotal = 0;
        overlayId = 0;
        waiting.clear();
        particleGroup.clear();
        Effects.waitingByAction.remove(this);
        particleGroup.setPosition(0, 0);
    }

}
