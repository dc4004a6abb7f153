/*
 * Bakes the shape of the board's tiles into a static off-screen frame buffer and draws that image
 * as an actor. initialize creates the buffer, region and projection once. renderGrid fills each
 * existing tile, repaints same-parity tiles in LINE_COLOR, adds border strips and corner squares
 * where neighbours are missing, then points the region at the buffer's texture. draw stretches
 * that texture over the board. Because the buffer and region are static, every instance shows
 * whatever the last renderGrid call produced, and colour or line width changes appear only after
 * renderGrid runs again.
 */
package com.zentafen.three.game.board2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.GameBoard;

public final class GridOverlay extends Actor {
    /**
     * Guards initialize and dispose, so a repeated call does nothing until the other one has run.
     */
    private static boolean initialized;
    private static Matrix4 projection;
    private static FrameBuffer frameBuffer;
    private static TextureRegion frameRegion;

    /**
     * Both colours are public and mutable, and they are read only while renderGrid runs.
     */
    public static Color FILL_COLOR = new Color(0.0f, 60 / 255.0f, 77 / 255.0f, 0.8f);
    public static Color LINE_COLOR = new Color(0.0f, 35 / 255.0f, 60 / 255.0f, 0.8f);
    /**
     * Thickness of the border strips and corner squares, and also the amount by which strips are
     * trimmed next to existing diagonal tiles.
     */
    public static float lineWidth = 5f;

    private final GameBoard board;

    public GridOverlay(GameBoard board) {
        this.board = board;
    }

    public static void initialize() {
        if (!initialized) {
            // The buffer is square, screenWidth on each side, and the projection maps the same
            // square, so one unit equals one buffer pixel.
            frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888, (int) GameConstants.screenWidth, (int) GameConstants.screenWidth, false);
            frameRegion = new TextureRegion();
            projection = new Matrix4();
            projection.setToOrtho2D(0, 0, GameConstants.screenWidth, GameConstants.screenWidth);
            initialized = true;
        }
    }

    /**
     * After this, renderGrid needs initialize to run again, because the static buffer has been
     * released.
     */
    public static void dispose() {
        if (initialized) {
            frameBuffer.dispose();
            if (frameRegion.getTexture() != null)
                frameRegion.getTexture().dispose();
            projection = null;
            initialized = false;
        }
    }

    /**
     * Needs initialize to have run first, since it draws into the static buffer with the static
     * projection.
     */
    public final void renderGrid() {
        frameBuffer.begin();
        // Clearing to fully transparent black leaves every area without a tile see-through when
        // the image is drawn.
        Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        Gdx.gl.glDisable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // The shared renderer keeps this projection afterwards, so later users of it set their
        // own.
        MatchThreeGame.getInstance().renderer.setProjectionMatrix(projection);
        MatchThreeGame.getInstance().renderer.begin(ShapeRenderer.ShapeType.Filled);

        Color color = getColor();

        MatchThreeGame.getInstance().renderer.setColor(color.r, color.g, color.b, color.a);
        MatchThreeGame.getInstance();

        for (int row = 0; row < GameConstants.gridRows; row++) {
            for (int col = 0; col < GameConstants.gridLayers; col++) {

                if (board.hasTile(row, col)) {
                    MatchThreeGame.getInstance().renderer.setColor(FILL_COLOR.r, FILL_COLOR.g, FILL_COLOR.b, FILL_COLOR.a);
                    MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getX(), board.cellAt(row, col).getY(), board.cellAt(row, col).getWidth(), board.cellAt(row, col).getHeight());

                    // Same-parity tiles are painted a second time in LINE_COLOR over the fill,
                    // which produces a checkerboard.
                    if (BoardTextures.isSameParity(row, col)) {
                        MatchThreeGame.getInstance().renderer.setColor(LINE_COLOR.r, LINE_COLOR.g, LINE_COLOR.b, LINE_COLOR.a);
                        MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getX(), board.cellAt(row, col).getY(), board.cellAt(row, col).getWidth(), board.cellAt(row, col).getHeight());
                    }

                    // These flags record which border strips were drawn (b below, l left, t above,
                    // r right); each corner square needs the two strips on its adjacent sides.
                    boolean b = false, l = false, t = false, r = false;
                    MatchThreeGame.getInstance().renderer.setColor(FILL_COLOR.r, FILL_COLOR.g, FILL_COLOR.b, FILL_COLOR.a);
                    // This strip is lineWidth high and sits under the cell. When the tile at (row
                    // - 1, col - 1) exists, the strip starts lineWidth further right and is that
                    // much shorter: with x 100, width 80 and lineWidth 5 it spans 105 to 180
                    // instead of 100 to 180.
                    if (!board.hasTile(row, col - 1)) // drawn below
                    {
                        // No strip is drawn when col is 0.
                        if (col != 0) {
                            b = true;

                            if (board.hasTile(row - 1, col - 1)) {
                                MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getX() + lineWidth, board.cellAt(row, col).getY() - lineWidth, board.cellAt(row, col).getWidth() - lineWidth, lineWidth);
                            } else {
                                MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getX(), board.cellAt(row, col).getY() - lineWidth, board.cellAt(row, col).getWidth(), lineWidth);

                            }
                        }
                    }
                    if (!board.hasTile(row - 1, col)) // drawn left
                    {
                        if (row != 0) {
                            l = true;

                            // The left strip is trimmed by lineWidth at the top when (row - 1, col
                            // + 1) exists and at the bottom when (row - 1, col - 1) exists. With
                            // both present, a height of 80 becomes 70, starting 5 above y.
                            if (board.hasTile(row - 1, col + 1)) // t
                            {
                                if (board.hasTile(row - 1, col - 1))// b
                                {
                                    MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getX() - lineWidth, board.cellAt(row, col).getY() + lineWidth, lineWidth, board.cellAt(row, col).getHeight() - lineWidth * 2);
                                } else {
                                    MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getX() - lineWidth, board.cellAt(row, col).getY(), lineWidth, board.cellAt(row, col).getHeight() - lineWidth);
                                }
                            } else if (board.hasTile(row - 1, col - 1)) // b
                            {
                                MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getX() - lineWidth, board.cellAt(row, col).getY() + lineWidth, lineWidth, board.cellAt(row, col).getHeight() - lineWidth);
                            } else {
                                MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getX() - lineWidth, board.cellAt(row, col).getY(), lineWidth, board.cellAt(row, col).getHeight());
                            }
                        }
                    }
                    if (!board.hasTile(row, col + 1)) // drawn above
                    {
                        if (col != GameConstants.gridRows - 1) {
                            t = true;
                            // As with the bottom strip, this one is trimmed by lineWidth on the
                            // left when (row - 1, col + 1) exists.
                            if (board.hasTile(row - 1, col + 1)) {
                                MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getX() + lineWidth, board.cellAt(row, col).getTop(), board.cellAt(row, col).getWidth() - lineWidth, lineWidth);
                            } else {
                                MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getX(), board.cellAt(row, col).getTop(), board.cellAt(row, col).getWidth(), lineWidth);
                            }
                        }
                    }
                    if (!board.hasTile(row + 1, col)) // drawn right
                    {
                        // The right strip is never trimmed, and it is omitted on the last row
                        // index.
                        if (row != GameConstants.gridLayers - 1) {
                            r = true;
                            MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getRight(), board.cellAt(row, col).getY(), lineWidth, board.cellAt(row, col).getHeight());
                        }
                    }

                    // Each corner square fills the lineWidth by lineWidth gap outside a corner
                    // where the strips of both adjacent sides were drawn and the diagonal tile at
                    // that corner is absent. Here that is the lower-left corner; the next three
                    // checks cover upper-left, upper-right and lower-right in turn.
                    if (!board.hasTile(row - 1, col - 1)) {
                        if (l) {
                            if (b) {
                                MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getX() - lineWidth, board.cellAt(row, col).getY() - lineWidth, lineWidth, lineWidth);
                            }
                        }
                    }

                    if (!board.hasTile(row - 1, col + 1)) {
                        if (l) {
                            if (t) {
                                MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getX() - lineWidth, board.cellAt(row, col).getTop(), lineWidth, lineWidth);
                            }
                        }
                    }

                    if (!board.hasTile(row + 1, col + 1)) {
                        if (r) {
                            if (t) {
                                MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getRight(), board.cellAt(row, col).getTop(), lineWidth, lineWidth);
                            }
                        }
                    }

                    if (!board.hasTile(row + 1, col - 1)) {
                        if (r) {
                            if (b) {
                                MatchThreeGame.getInstance().renderer.rect(board.cellAt(row, col).getRight(), board.cellAt(row, col).getY() - lineWidth, lineWidth, lineWidth);
                            }
                        }
                    }
                }
            }
        }
        MatchThreeGame.getInstance().renderer.end();
        // Unbinding sends drawing back to the default framebuffer before the texture is taken.
        FrameBuffer.unbind();

        // Frame buffer textures are stored bottom-up, so the region is flipped vertically to draw
        // upright in a batch.
        frameRegion.setRegion((Texture) frameBuffer.getColorBufferTexture());
        frameRegion.flip(false, true);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The region has no texture until renderGrid has run at least once, so nothing is drawn
        // before that.
        if (frameRegion.getTexture() != null) {
            // The square image is stretched to the board's width and height at 0, 0, without using
            // the actor's own position.
            batch.draw(frameRegion, 0, 0, board.getWidth(), board.getHeight());
        }
    }
}
