/*
 * Draws the outline of the open region of an 8 by 8 board, where a cell counts as open when its
 * tile's enabled flag is false. Three passes run in order over the grid: vertical lines between
 * columns, horizontal lines between rows, then the points where four cells meet. Each pass reads
 * only isOpen, so the outline follows the board state at draw time, and every piece is placed from
 * Board.columnOrigin and Board.rowOrigin shifted by EDGE_OFF or TILE_OFF.
 */
package com.zentafen.three.game.board.render;

import com.zentafen.three.game.board2.Board;

/**
 * Draws borders around the playable cells.
 */
public final class BoardBorderRenderer extends com.badlogic.gdx.scenes.scene2d.Actor {
    /**
     * Offset of a border piece from the cell origin on its outer side
     */
    private static final float EDGE_OFF = 15.0F;

    /**
     * Offset of a border piece from the cell origin on its inner side
     */
    private static final float TILE_OFF = 5.0F;

    /**
     * The board to check
     */
    private final Board board;

    /**
     * Create a new BoardBorderRenderer
     *
     * @param board the board to check
     */
    public BoardBorderRenderer( Board board ) {
        super();
        this.board = board;
    }

    /**
     * Check if a cell is open
     * 
     * @param col the column of the cell
     * @param row the row of the cell
     * @return true if the cell is open, false otherwise
     */
    private boolean isOpen( int col, int row ) {
        // Returns the inverse of the tile's enabled flag; the guards in draw keep col and row
        // between 0 and 7 whenever this is called.
        return !board.getTile( col, row ).enabled;
    }

    /**
     * Draw the borders
     *
     * @param batch the batch to draw with
     * @param parentAlpha the parent alpha to draw with
     */
    @Override
    public final void draw( com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha ) {
        boolean west;
        boolean east;

        // Draw the borders between columns
        for ( int col = 0; col <= 8; col++ ) {
            // col runs to 8 inclusive because eight columns have nine vertical lines; row stops at
            // 7 because each segment spans one cell.
            for ( int row = 0; row < 8; row++ ) {
                // The col > 0 and col < 8 guards treat cells beyond the board as closed, so the
                // outermost lines still get a border and getTile is never asked for index -1 or 8.
                west = col > 0 && isOpen( col - 1, row );
                east = col < 8 && isOpen( col, row );
                
                // A piece is drawn only where exactly one side is open; two open or two closed
                // neighbours need no border.
                if ( west ^ east ) {
                    if ( west ) {
                        // The open cell lies to the west, so the right-edge piece is shifted
                        // EDGE_OFF left of the line, while the east case shifts only TILE_OFF.
                        batch.draw( BorderTextures.edgeRight, Board.columnOrigin( col ) - EDGE_OFF, Board.rowOrigin( row ) + EDGE_OFF );
                    } else {
                        batch.draw( BorderTextures.edgeLeft, Board.columnOrigin( col ) - TILE_OFF, Board.rowOrigin( row ) + EDGE_OFF );
                    }
                }
            }
        }
        
        // Draw the borders between rows
        boolean north;
        boolean south;
        // Same scheme as the column pass, with north reading the cell at row and south the cell at
        // row minus one.
        for ( int row = 0; row <= 8; row++ ) {
            for ( int col = 0; col < 8; col++ ) {
                north = row < 8 && isOpen( col, row );
                south = row > 0 && isOpen( col, row - 1 );
                
                if ( north ^ south ) {
                    if ( north ) {
                        batch.draw( BorderTextures.edgeBottom, Board.columnOrigin( col ) + EDGE_OFF, Board.rowOrigin( row ) - TILE_OFF );
                    } else {
                        batch.draw( BorderTextures.edgeTop, Board.columnOrigin( col ) + EDGE_OFF, Board.rowOrigin( row ) - EDGE_OFF );
                    }
                }
            }
        }
        
        // Draw corners
        for ( int col = 0; col <= 8; col++ ) {
            // Visits all 81 grid points, including those on the board's outer boundary.
            for ( int row = 0; row <= 8; row++ ) {
                // west and east read the cells at row, nwest and neast the cells at row minus one;
                // cells off the board count as closed.
                west = col > 0 && row < 8 && isOpen( col - 1, row );
                east = col < 8 && row < 8 && isOpen( col, row );
                
                boolean nwest = col > 0 && row > 0 && isOpen( col - 1, row - 1 );
                boolean neast = col < 8 && row > 0 && isOpen( col, row - 1 );
                // i counts the open cells around the point; 0 and 4 match no case and draw
                // nothing.
                int i = 0;
                if ( west ) {
                    i++;
                }
                if ( east ) {
                    i++;
                }
                if ( nwest ) {
                    i++;
                }
                if ( neast ) {
                    i++;
                }

                switch ( i ) {
                    // One open cell gives an outer corner facing it; for example, with only east
                    // open at col 3, row 5, outerBottomLeft goes at columnOrigin(3) - 5,
                    // rowOrigin(5) - 5.
                    case 1:
                        if ( west ) {
                            batch
                                .draw( BorderTextures.outerBottomRight, Board.columnOrigin( col ) - EDGE_OFF, Board.rowOrigin( row ) - TILE_OFF );
                        } else if ( east ) {
                            batch
                                .draw( BorderTextures.outerBottomLeft, Board.columnOrigin( col ) - TILE_OFF, Board.rowOrigin( row ) - TILE_OFF );
                        } else if ( nwest ) {
                            batch
                                .draw( BorderTextures.outerTopRight, Board.columnOrigin( col ) - EDGE_OFF, Board.rowOrigin( row ) - EDGE_OFF );
                        } else {
                            batch
                                .draw( BorderTextures.outerTopLeft, Board.columnOrigin( col ) - TILE_OFF, Board.rowOrigin( row ) - EDGE_OFF );
                        }
                        break;
                    // Two open cells sharing a side get one straight edge piece across the point;
                    // a diagonal pair (west with neast, or east with nwest) gets two outer corners
                    // at the same point.
                    case 2:
                        if ( west ) {
                            if ( east ) {
                                batch.draw( BorderTextures.edgeBottom, Board.columnOrigin( col ) - EDGE_OFF,
                                    Board.rowOrigin( row ) - TILE_OFF );
                            } else if ( nwest ) {
                                batch.draw( BorderTextures.edgeRight, Board.columnOrigin( col ) - EDGE_OFF,
                                    Board.rowOrigin( row ) - EDGE_OFF );
                            } else {
                                batch.draw( BorderTextures.outerBottomRight, Board.columnOrigin( col ) - EDGE_OFF,
                                    Board.rowOrigin( row ) - TILE_OFF );
                                batch.draw( BorderTextures.outerTopLeft, Board.columnOrigin( col ) - TILE_OFF,
                                    Board.rowOrigin( row ) - EDGE_OFF );
                            }
                        } else if ( !east ) {
                            batch.draw( BorderTextures.edgeTop, Board.columnOrigin( col ) - EDGE_OFF,
                                Board.rowOrigin( row ) - EDGE_OFF );
                        } else if ( !nwest ) {
                            batch.draw( BorderTextures.edgeLeft, Board.columnOrigin( col ) - TILE_OFF,
                                Board.rowOrigin( row ) - EDGE_OFF );
                        } else {
                            batch
                                .draw( BorderTextures.outerBottomLeft, Board.columnOrigin( col ) - TILE_OFF, Board.rowOrigin( row ) - TILE_OFF );
                            batch.draw( BorderTextures.outerTopRight, Board.columnOrigin( col ) - EDGE_OFF,
                                Board.rowOrigin( row ) - EDGE_OFF );
                        }
                        break;
                    // One closed cell remains; the false flag picks the inner corner, and every
                    // inner piece uses EDGE_OFF on both axes.
                    case 3:
                        if ( !west ) {
                            batch
                                .draw( BorderTextures.innerTopLeft, Board.columnOrigin( col ) - EDGE_OFF, Board.rowOrigin( row ) - EDGE_OFF );
                        } else if ( !east ) {
                            batch
                                .draw( BorderTextures.innerTopRight, Board.columnOrigin( col ) - EDGE_OFF, Board.rowOrigin( row ) - EDGE_OFF );
                        } else if ( !nwest ) {
                            batch
                                .draw( BorderTextures.innerBottomLeft, Board.columnOrigin( col ) - EDGE_OFF, Board.rowOrigin( row ) - EDGE_OFF );
                        } else {
                            batch
                                .draw( BorderTextures.innerBottomRight, Board.columnOrigin( col ) - EDGE_OFF, Board.rowOrigin( row ) - EDGE_OFF );
                        }
                        break;
                }
            }
        }
    }
}
