/*
 * Runs the match-three board as one scene2d group; the constructor builds the grid and its helper
 * parts and stacks their actors in draw order. Touch input arrives through BoardSwapper, and
 * trySwap only queues a move. Each act drains that queue into SwapController, then drops and
 * refills gems and resolves runs, setting the moving flag that isStuck reads. loadLevel fills a
 * cleared board from BoardState, and reset empties every part for the next level.
 */
package com.zentafen.three.game.board;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.PlayerProgress;
import com.zentafen.three.game.board.edges.EdgeOverlay;
import com.zentafen.three.game.board.gem.Gem;
import com.zentafen.three.game.board.gem.GemChecks;
import com.zentafen.three.game.board.gem.GemLayer;
import com.zentafen.three.game.board.gem.GemTypes;
import com.zentafen.three.game.board2.Board;
import com.zentafen.three.game.board2.BoardActor;
import com.zentafen.three.game.board2.BoardDrawer;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.board2.GridOverlay;
import com.zentafen.three.game.board2.TileHighlightLayer;
import com.zentafen.three.game.board3.BoardColumns;
import com.zentafen.three.game.board3.BoardController;
import com.zentafen.three.game.board3.CellUpdater;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.board3.GridState;
import com.zentafen.three.game.board3.HintSelector;
import com.zentafen.three.game.board3.MatchMarker;
import com.zentafen.three.game.board3.MatchResolver;
import com.zentafen.three.game.board3.MoveQueue;
import com.zentafen.three.game.board3.PhysicsBodies;
import com.zentafen.three.game.board3.SwapController;
import com.zentafen.three.game.board3.SwapResolver;
import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.effects.EffectAssets;
import com.zentafen.three.game.effects.layer.ParticleLayer;
import com.zentafen.three.game.effects4.IdPool;
import com.zentafen.three.game.effects4.ShadeActor;
import com.zentafen.three.game.hud.HudFramePanel;
import com.zentafen.three.game.hud2.BoosterBar;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.touch.BoardSwapper;
import com.zentafen.three.game.ui.powerup.ToggleBoosterButton;

/**
 * The board actor: owns the cell grid and its parts, takes swaps from the touch listeners, and
 * each frame lets gems fall, refills the board and resolves the runs of three or more. Cells are
 * addressed as (x, y): x the column from the left, y the row from the bottom.
 */
public final class GameBoard extends Group implements BoardSwapper {

    /**
     * Set by the constructor, so the last board built is the one in play.
     */
    public static GameBoard instance;

    public final Board grid;
    public final GemLayer gemLayer;
    /**
     * Shuffles the board; its animating flag blocks the shuffle boosters while set.
     */
    public final BoardController shuffler;
    /**
     * Spreads ice after non-ghost swaps (see onIceHit).
     */
    public final HintSelector hintSelector;
    public final BoardColumns columns;
    public final Hinter hinter;
    public final GridOverlay gridOverlay;
    public final ShadeActor pauseOverlay;
    public final EffectAssets fxLayer;
    public final ParticleLayer sparks;
    /**
     * One id per running hyper collect; the pause overlay shows while any is in use.
     */
    public final IdPool hyperCollects;
    public boolean locked;

    private final SwapResolver swapResolver;
    private final MatchMarker matchMarker;
    private final CellUpdater cellUpdater;
    private final GridState gridState;
    private final MoveQueue moveQueue;
    private final PhysicsBodies bodies;
    private final Selector selector;
    private final EdgeOverlay edges;
    /**
     * Gem types handed to the next refilled gems, oldest first.
     */
    private final IntArray spawnQueue = new IntArray();
    /**
     * Match group of each cell while runs are collected; 0 is none.
     */
    private final int[][] groups = new int[8][8];
    /**
     * True while gems fall or runs were resolved in the last frame.
     */
    private boolean moving;

    /**
     * Returns the last board built, or null before any is built.
     */
    public static GameBoard getInstance() {
        return instance;
    }

    /**
     * Both the cell and its gem must allow swapping; canSwap and pickRandomGem rely on this test.
     */
    public static boolean isSwappable(Cell cell) {
        return cell.isSwappable() && GemChecks.isSwappable(cell.piece);
    }

    public static boolean isDroppable(Cell cell) {
        return cell.enabled && GemChecks.isMovableGem(cell.piece);
    }

    /**
     * A coloured gem that is not selected, releasing, dead or already taken by a resolver.
     */
    public static boolean isMarkable(Cell cell) {
        return cell.enabled && GemTypes.isPowerup(cell.piece) && !cell.piece.hasFlag(137)
                && cell.piece.resolver == null;
    }

    public GameBoard() {
        // Set before anything else, so getInstance returns this board even while the parts below
        // are being built.
        instance = this;
        // Square: screenWidth on both sides.
        setSize(GameConstants.screenWidth, GameConstants.screenWidth);

        grid = new Board(this);
        gemLayer = new GemLayer(this);
        edges = new EdgeOverlay();
        // SwapResolver and MoveQueue get the same EdgeOverlay that loadLevel fills with walls.
        swapResolver = new SwapResolver(grid, edges);
        shuffler = new BoardController(this, swapResolver);
        matchMarker = new MatchMarker(grid);
        hintSelector = new HintSelector(this);
        columns = new BoardColumns(this);
        cellUpdater = new CellUpdater(this);
        gridState = new GridState(grid);
        moveQueue = new MoveQueue(grid, edges);
        bodies = new PhysicsBodies(this);
        selector = new Selector(this);
        hinter = new Hinter();
        gridOverlay = new GridOverlay(this);
        pauseOverlay = new ShadeActor();
        pauseOverlay.setVisible(false);
        fxLayer = new EffectAssets();
        sparks = new ParticleLayer();
        hyperCollects = new IdPool();

        // Children draw in the order added, so each later layer draws over the grid and gems.
        addActor(gridOverlay);
        addActor(new BoardActor(grid));
        addActor(grid);
        addActor(new TileHighlightLayer(this));
        addActor(gemLayer);
        addActor(new BoardDrawer(grid));
        addActor(edges);
        addActor(new FallIndicator(grid));
        addActor(pauseOverlay);
        // The gem layer's effect group is its own child here, so its effects draw above the pause
        // overlay while the gems stay below it.
        addActor(gemLayer.effectGroup);
        addActor(sparks);
        addActor(fxLayer);
        addActor(selector);
        addActor(hinter);
        addActor(new BorderWarning());
    }

    public final Cell cellAt(int x, int y) {
        return grid.getTile(x, y);
    }

    /**
     * In bounds and enabled.
     */
    public final boolean hasTile(int x, int y) {
        return grid.hasActiveTile(x, y);
    }

    @Override
    public final void act(float delta) {
        // super.act runs actions first, so gems whose fall ended this frame are unlocked before
        // the checks below.
        super.act(delta);

        // Each queued move is checked again, because the board may have changed since trySwap; a
        // move that no longer fits is dropped.
        while (moveQueue.queue.head != null) {
            MoveQueue.PendingMove move = (MoveQueue.PendingMove) moveQueue.queue.removeFirst();
            if (canSwap(move.x1, move.y1) && canSwap(move.x2, move.y2)) {
                SwapController.startSwap(cellAt(move.x1, move.y1).piece, cellAt(move.x2, move.y2).piece,
                        move.ghost);
            }
        }

        // moving is true when anything fell or any run resolved this frame.
        moving = dropGems();
        if (resolveRuns()) {
            moving = true;
        }
    }

    private static boolean isSettled(Gem gem) {
        Cell cell = gem.getCell();
        // Within half a unit of the cell on both axes counts as resting.
        return Math.abs(gem.getX() - cell.getX()) < 0.5f && Math.abs(gem.getY() - cell.getY()) < 0.5f;
    }

    /**
     * Moves each gem down into the empty cells below it and fills a column from the top when
     * nothing blocks it. A falling gem stays locked until it lands.
     */
    private boolean dropGems() {
        boolean dropped = false;
        // Each column is walked from the bottom up, so the lowest gap is filled first, by the
        // nearest gem above it.
        for (int x = 0; x < 8; x++) {
            // Counts the gems spawned in this column this frame, so each new one starts a row
            // higher than the one before.
            int spawned = 0;
            for (int y = 0; y < 8; y++) {
                Cell cell = cellAt(x, y);
                if (!cell.enabled || cell.piece != null || !cell.isMovable()) continue;

                Gem gem = null;
                boolean open = true;
                for (int above = y + 1; above < 8; above++) {
                    Cell from = cellAt(x, above);
                    // Disabled cells and empty movable cells are passed over; the first other cell
                    // ends the scan, and it gives up its gem only when that gem can fall and is
                    // unlocked.
                    if (!from.enabled || from.piece == null && from.isMovable()) continue;
                    if (from.piece != null && from.isMovable() && from.piece.canFall() && !from.piece.isLocked()) {
                        gem = from.piece;
                    }
                    open = false;
                    break;
                }
                // A new gem comes in from above only when the scan reached the top; a blocker that
                // cannot fall leaves the gap empty.
                if (gem == null && open) {
                    gem = gemLayer.spawnGem(x, y);
                    // Example: the first gem spawned in a column this frame starts at
                    // rowOrigin(8), the second at rowOrigin(9).
                    gem.setPosition(cell.getX(), Board.rowOrigin(8 + spawned++));
                    if (spawnQueue.size > 0) {
                        gem.setType(spawnQueue.removeIndex(0));
                    }
                }
                if (gem != null) {
                    cell.setPiece(gem);
                    final Gem falling = gem;
                    // The drop height is covered at ten tiles per second: two tiles take 0.2 s,
                    // and 0.05 s is the floor for tiny or zero drops.
                    float duration = Math.max(0.05f, (gem.getY() - cell.getY()) / (Board.TILE_SIZE * 10));
                    // Locked, so later scans and runLength skip the gem until the final run action
                    // unlocks it.
                    falling.setLocked(true);
                    falling.addAction(Actions.sequence(
                            Actions.moveTo(cell.getX(), cell.getY(), duration, Interpolation.pow2In),
                            Actions.run(() -> falling.setLocked(false))));
                    dropped = true;
                }
            }
        }
        return dropped;
    }

    /**
     * Collects the runs of three or more resting gems of one colour, joins crossing runs into one
     * group and hands each group to a MatchResolver. Runs that touch a falling gem wait.
     */
    private boolean resolveRuns() {
        // groups is cleared on every call, so group ids are only good within one frame.
        matchMarker.markMatches();
        for (int[] column : groups) {
            java.util.Arrays.fill(column, 0);
        }

        int count = 0;
        // Pass 0 scans rows (a is the row, b the column) and pass 1 scans columns (a is the
        // column, b the row).
        for (int vertical = 0; vertical < 2; vertical++) {
            for (int a = 0; a < 8; a++) {
                int b = 0;
                while (b < 8) {
                    int length = runLength(vertical == 1, a, b);
                    if (length >= 3) {
                        count = addRun(vertical == 1, a, b, length, count);
                    }
                    // Stepping by the run length is enough. Example: colours A A B B B give length
                    // 2 at b 0, then length 3 at b 2, so cells 2 to 4 form a run.
                    b += Math.max(1, length);
                }
            }
        }

        // Ids that addRun merged away have no cells left, so their resolver stays null and nothing
        // is added.
        for (int id = 1; id <= count; id++) {
            MatchResolver resolver = null;
            for (int x = 0; x < 8; x++) {
                for (int y = 0; y < 8; y++) {
                    if (groups[x][y] == id) {
                        if (resolver == null) resolver = MatchResolver.obtain();
                        resolver.addTile(cellAt(x, y).piece);
                    }
                }
            }
            if (resolver != null) gridState.actions.add(resolver);
        }
        // Read before the resolvers run and the list is cleared, so it tells whether any group was
        // found this frame.
        boolean resolved = gridState.actions.size > 0;
        for (MatchResolver resolver : gridState.actions) {
            resolver.resolve();
        }
        gridState.actions.clear();
        return resolved;
    }

    private boolean isReady(Cell cell) {
        // Only markable, unlocked, unmarked and resting gems can be part of a run, so a falling
        // gem never matches.
        return isMarkable(cell) && !cell.piece.isLocked() && !cell.piece.isMarked() && isSettled(cell.piece);
    }

    private Cell runCell(boolean vertical, int a, int b) {
        // Maps run coordinates onto the grid, so one scan serves both rows and columns.
        return vertical ? cellAt(a, b) : cellAt(b, a);
    }

    private int runLength(boolean vertical, int a, int b) {
        Cell first = runCell(vertical, a, b);
        // An unready first cell gives 0, which the caller turns into a one-cell step.
        if (!isReady(first)) return 0;
        int color = first.piece.getColorIndex();
        int length = 1;
        while (b + length < 8 && isReady(runCell(vertical, a, b + length))
                && runCell(vertical, a, b + length).piece.getColorIndex() == color) {
            length++;
        }
        return length;
    }

    /**
     * Gives the run the group of any run it crosses, merging groups when it crosses several.
     */
    private int addRun(boolean vertical, int a, int b, int length, int count) {
        // Example: a row run at y 2 over x 0 to 2 takes id 1; a column run at x 1 over y 0 to 3
        // crosses (1, 2), finds id 1 and joins it, so the L shape resolves as one group.
        int id = 0;
        for (int i = b; i < b + length; i++) {
            Cell cell = runCell(vertical, a, i);
            int other = groups[cell.col][cell.row];
            if (other == 0 || other == id) continue;
            if (id == 0) {
                id = other;
            } else {
                // A run that touches a second group relabels every cell of that group with the
                // first id, which leaves the second id with no cells.
                for (int[] column : groups) {
                    for (int y = 0; y < 8; y++) {
                        if (column[y] == other) column[y] = id;
                    }
                }
            }
        }
        // A run that crosses nothing starts a new group; the returned count is the highest id
        // handed out so far.
        if (id == 0) id = ++count;
        for (int i = b; i < b + length; i++) {
            Cell cell = runCell(vertical, a, i);
            groups[cell.col][cell.row] = id;
        }
        return count;
    }

    /**
     * True when the board is at rest: nothing falls or resolves, and no gem is selected,
     * swapping, falling or releasing.
     */
    public final boolean isStuck() {
        // A frame that dropped or resolved anything never counts as rest, even if every gem has
        // settled since.
        if (moving) return false;
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                Gem gem = cellAt(x, y).piece;
                if (gem != null && (gem.hasFlag(15) || !isSettled(gem))) return false;
            }
        }
        return true;
    }

    /**
     * True when some swap makes a match.
     */
    public final boolean hasHint() {
        return swapResolver.findMatch(true);
    }

    /**
     * Shuffles the gems until a move exists; false when no order gives one.
     */
    public final boolean tryShuffle() {
        // The board is shuffled, the settle animation starts, and then the new layout is checked
        // for a move.
        shuffler.shuffleBoard();
        shuffler.animateSettle();
        return shuffler.isPlayable();
    }

    /**
     * Points out a gem whose swap makes a match.
     */
    public final void hint() {
        swapResolver.findMatch(false);
        // Points at a random entry of toRemove after the search, or passes null when the search
        // left it empty.
        hinter.show(swapResolver.toRemove.size > 0 ? (Gem) swapResolver.toRemove.random() : null);
    }

    public final void onIceHit() {
        hintSelector.iceHit = true;
    }

    /**
     * A random swappable gem, of any type when anyType is set, otherwise a plain one.
     */
    public final Gem pickRandomGem(boolean anyType) {
        Array<Gem> found = new Array<>();
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                Cell cell = cellAt(x, y);
                // Without anyType, only gems of type 0 are collected.
                if (isSwappable(cell) && (anyType || cell.piece.getType() == 0)) {
                    found.add(cell.piece);
                }
            }
        }
        // libGDX Array.random returns null when no cell qualified, so callers must expect null.
        return found.random();
    }

    /**
     * The next gem that refills the board gets this type.
     */
    public final void queueSpawn(int type) {
        // Added at the end while dropGems takes from index 0, so queued types are used in the
        // order given.
        spawnQueue.add(type);
    }

    /**
     * Moves the board back and forth for the duration, by up to strength each way; vertically
     * only unless both is set.
     */
    public final void shake(float strength, boolean both, float duration) {
        SequenceAction shake = Actions.sequence();
        // Each 0.05 s step moves out and straight back in two 0.025 s moves, so every step nets
        // zero and the board ends where it started.
        for (float time = 0; time < duration; time += 0.05f) {
            float dx = both ? MathUtils.random(-strength, strength) : 0;
            float dy = MathUtils.random(-strength, strength);
            shake.addAction(Actions.moveBy(dx, dy, 0.025f));
            shake.addAction(Actions.moveBy(-dx, -dy, 0.025f));
        }
        addAction(shake);
    }

    /**
     * Places the level from BoardState: walls, then one gem per enabled cell that has one. Random
     * colours are picked so that no run is on the board at the start.
     */
    public final void loadLevel() {
        edges.loadEdges();
        for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
                Cell cell = cellAt(x, y);
                int type = BoardState.getGemType(x, y);
                // Cells that already hold a gem keep it, and type 30 places no gem.
                if (!cell.enabled || cell.piece != null || type == 30) continue;

                Gem gem = gemLayer.spawnGem(x, y);
                gem.setPosition(cell.getX(), cell.getY());
                // Type 31 keeps the type spawnGem gave the gem.
                if (type != 31) gem.setType(type);
                int color = BoardState.getBlockerType(x, y);
                // Any colour but 7 is set as given; with 7 the colour is rolled at random.
                if (color != 7) {
                    gem.setColorIndex(color);
                } else {
                    // The spawn colour stays when it makes no run; otherwise it is re-rolled at
                    // most ten times, and after ten failures the last roll stays, so a starting
                    // run is still possible. random(colorCount() - 1) covers 0 to colorCount() - 1
                    // inclusive.
                    for (int tries = 0; tries < 10 && makesRun(x, y); tries++) {
                        gem.setColorIndex(MathUtils.random(GameRules.colorCount() - 1));
                    }
                }
            }
        }
    }

    /**
     * True when the gem lines up three with the gems placed so far or with the colours the level
     * sets for cells not placed yet, along its row or column on either side.
     */
    private boolean makesRun(int x, int y) {
        int color = cellAt(x, y).piece.getColorIndex();
        // Checks the three windows of three that hold the cell on each axis; for x 3 these are
        // columns 1–3, 2–4 and 3–5.
        for (int start = -2; start <= 0; start++) {
            if (isRun(x + start, y, 1, 0, color) || isRun(x, y + start, 0, 1, color)) return true;
        }
        return false;
    }

    private boolean isRun(int x, int y, int dx, int dy, int color) {
        for (int i = 0; i < 3; i++) {
            if (colorAt(x + i * dx, y + i * dy) != color) return false;
        }
        return true;
    }

    /**
     * The colour of the cell's gem, else the colour the level sets for the gem still to be placed
     * there; -1 for none or a random one.
     */
    private int colorAt(int x, int y) {
        // Off-board cells give -1, so a window that reaches past an edge fails.
        if (x < 0 || y < 0 || x >= 8 || y >= 8) return -1;
        Cell cell = cellAt(x, y);
        if (cell.piece != null) return cell.piece.getColorIndex();
        int color = BoardState.getBlockerType(x, y);
        // Cells not yet placed are read from BoardState, so a random gem also avoids runs with
        // fixed colours still to come.
        return cell.enabled && BoardState.getGemType(x, y) != 30 && color != 7 ? color : -1;
    }

    public final void reset() {
        // Runs first, so the selection, the hint and queued moves are gone before the grid is
        // cleared.
        resetSwap();
        gemLayer.reset();
        grid.clearAllTiles();
        edges.clearEdges();
        columns.releaseAll();
        bodies.disposeAll();
        hintSelector.reset();
        spawnQueue.clear();
        hyperCollects.usedIds.clear();
        pauseOverlay.setVisible(false);
        sparks.clear();
        fxLayer.clear();
        // Cleared, so isStuck is not held back by the previous board's last frame.
        moving = false;
    }

    /**
     * Drops the selection, the hint and any swap not yet started.
     */
    public final void resetSwap() {
        selector.deselect();
        hinter.hide();
        moveQueue.queue.clear();
    }

    @Override
    public final boolean trySwap(int x1, int y1, int x2, int y2) {
        // Refused while the hammer is armed; in that state select smashes the tapped gem instead.
        if (!canSwap(x1, y1) || !canSwap(x2, y2) || isArmed(BoosterBar.hammerKey)) return false;
        // An armed swap booster makes the move a ghost swap; the queue may still refuse the move,
        // and act carries it out later.
        if (!moveQueue.enqueueMove(x1, y1, x2, y2, isArmed(BoosterBar.swapKey))) return false;
        // Selection and hint are cleared only once the move is queued.
        selector.deselect();
        hinter.hide();
        return true;
    }

    @Override
    public final boolean canSwap(int x, int y) {
        return hasTile(x, y) && isSwappable(cellAt(x, y));
    }

    /**
     * True when the cell holds the selected gem.
     */
    @Override
    public final boolean hasGem(int x, int y) {
        return selector.isVisible() && selector.col == x && selector.row == y;
    }

    /**
     * Selects the gem, or smashes it while the hammer is armed.
     */
    @Override
    public final void select(int x, int y) {
        ToggleBoosterButton hammer = booster(BoosterBar.hammerKey);
        if (hammer != null && hammer.isActive()) {
            // A hammer charge is spent, and the hammer turned off, only when updateCell returns
            // true; otherwise the hammer stays armed.
            if (cellUpdater.updateCell(x, y)) {
                PlayerProgress progress = MatchThreeGame.getProgress();
                progress.setHammerCount(progress.getHammerCount() - 1);
                hammer.turnOff();
            }
            // While the hammer is armed, nothing is selected, whether or not the smash worked.
            return;
        }
        Cell cell = cellAt(x, y);
        selector.col = x;
        selector.row = y;
        selector.time = 0;
        // Centred on the cell: its corner plus half a tile on each axis.
        selector.setPosition(cell.getX() + Board.HALF_TILE, cell.getY() + Board.HALF_TILE);
        selector.setVisible(true);
    }

    @Override
    public final void clearSelection() {
        selector.deselect();
    }

    private static boolean isArmed(String key) {
        ToggleBoosterButton button = booster(key);
        // A missing button counts as not armed.
        return button != null && button.isActive();
    }

    /**
     * The booster button under the key on the HUD's bottom panel, or null on a HUD without one.
     */
    private static ToggleBoosterButton booster(String key) {
        GamePlayScreen screen = GamePlayScreen.getInstance();
        // Any missing link from the screen to the button gives null, so the boosters count as off.
        if (screen == null || !(screen.getGameLogic() instanceof HudFramePanel)) return null;
        GameComponent panel = ((HudFramePanel) screen.getGameLogic()).getChild(HudFramePanel.bottomPanelKey);
        if (!(panel instanceof ComponentGroup)) return null;
        GameComponent button = ((ComponentGroup) panel).getChild(key);
        return button instanceof ToggleBoosterButton ? (ToggleBoosterButton) button : null;
    }
}
