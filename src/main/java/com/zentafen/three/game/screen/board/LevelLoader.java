/*
 * Decodes a level from a flat byte array into the BoardState singleton, and keeps a static table
 * of which level numbers each world offers. decodeLevel first resets the board, then reads three
 * per-cell sections in a fixed order: one byte of cell kind, one byte of gem color and blocker,
 * and two bytes of object bits. A single running index i carries from each section into the next,
 * so their order and sizes must match the stored layout. It then links the cells of multi-cell
 * pieces, reads level settings at fixed offsets from byte 270, and reads an optional move table at
 * byte 334. decodeLevel clears tutorialMoves, so loadTutorialMoves only has a lasting effect when
 * it runs after decoding.
 */
package com.zentafen.three.game.screen.board;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;
import com.common.util.Pair;
import com.zentafen.three.game.GameConstants;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.board2.TileTypes;
import com.zentafen.three.game.screen.format.codes.CellKind;
import com.zentafen.three.game.screen.format.codes.GemColor;
import com.zentafen.three.game.screen.format.codes.ObjectKind;
import com.zentafen.three.game.screen.bytes.ByteUtils;
import com.zentafen.three.game.screen.board.data.Packet;
import com.zentafen.three.game.tutorial.TutorialMoveDef;

import java.util.HashMap;
import java.util.Map;

public final class LevelLoader {

	/**
	 * Maps a world name to the level numbers it offers. initWorlds fills it when the class loads
	 * and refills it on each later call.
	 */
	public static Map<String,Integer[]> worldLevels;

	static { initWorlds(); }

	/**
	 * The map is created once and cleared on every call, so calling this again after the progress
	 * info changes swaps the World 1 and World 2 lists instead of merging them. Worlds 3–7 and
	 * 11–16 always list only level 1.
	 */
	public static void initWorlds(){
		if(worldLevels==null) worldLevels = new HashMap<>();
		worldLevels.clear();
		worldLevels.put("World 3",new Integer[]{1});
		worldLevels.put("World 4",new Integer[]{1});
		worldLevels.put("World 5",new Integer[]{1});
		worldLevels.put("World 6",new Integer[]{1});
		worldLevels.put("World 7",new Integer[]{1});
		worldLevels.put("World 11",new Integer[]{1});
		worldLevels.put("World 12",new Integer[]{1});
		worldLevels.put("World 13",new Integer[]{1});
		worldLevels.put("World 14",new Integer[]{1});
		worldLevels.put("World 15",new Integer[]{1});
		worldLevels.put("World 16",new Integer[]{1});
		// With "many_modes" in the game info, World 2 offers only level 26; without it, World 2
		// offers levels 1 and 26, and World 1 swaps 15, 18 and 50 for 19, 28 and 29.
		if(MatchThreeGame.getProgress().getGameInfo().contains("many_modes")){
			worldLevels.put("World 1",new Integer[]{1,2,3,4,5,6,11,15,18,25,50});
			worldLevels.put("World 2",new Integer[]{26});
		}else{
			worldLevels.put("World 1",new Integer[]{1,2,3,4,5,6,11,19,25,28,29});
			worldLevels.put("World 2",new Integer[]{1,26});
		}
	}

	/**
	 * Scans the world's array in order and returns false for an unknown world. For example,
	 * hasLevel("World 2", 1) is true only when "many_modes" is absent.
	 */
	@Deprecated
	public static boolean hasLevel(String world, int level){
		if(worldLevels.containsKey(world)){
            Integer[] levels = worldLevels.get(world);
            for (Integer i:levels) {
                if(i==level) return true;
            }
            return false;
        }
		return  false;
	}

	/**
	 * The map is cleared before the try block, so if the file is missing or fails to parse, the
	 * exception is swallowed and the level keeps no tutorial moves.
	 */
	public static void loadTutorialMoves(String levelPath){

		BoardState.getInstance().tutorialMoves.clear();
		try{
			Json json = new Json();
			BoardState.getInstance().tutorialMoves = json.fromJson(HashMap.class,TutorialMoveDef.class, Gdx.files.internal(levelPath));
		}catch (Exception ex){}
	}

	/**
	 * Precondition: lvlBytes must reach at least byte 295 for the star scores, and further for the
	 * collect table and move table. The grid is indexed cellBits[row][layer], and every section
	 * writes layer 7-r, so the flip lands in range only when gridLayers is 8.
	 */
	static void decodeLevel(byte[] lvlBytes){
		BoardState boardState = BoardState.getInstance();
		boardState.startLimit=0;
		boardState.firstStarScore=0;
		boardState.secondStarScore =0;
		boardState.thirdStarScore =0;
		boardState.colorCount =0;
		boardState.targetScore =0;
		boardState.initialCountsMap.clear();
		boardState.targetCountsMap.clear();
		boardState.bonusMap.clear();
		boardState.specialMap.clear();
		boardState.moveList.clear();
		boardState.tutorialMoves.clear();
		for (int c=0;c<GameConstants.gridRows;c++)
		{
			for (int r=0;r<GameConstants.gridLayers;r++)
			{
				BoardState.getInstance().cellBits[c][r]=0;
				BoardState.getInstance().gems[c][r]=null;
			}
		}
		// one byte per cell: cell kind
		int i = 0;


		for (int r=0;r<GameConstants.gridLayers;r++)
		{
			for (int c=0;c<GameConstants.gridRows;c++)
			{
				// The kind byte indexes CellKind.codes(), so it must be a valid non-negative
				// index. The cell is first packed with (31,7), and any kind the switch does not
				// match keeps that value.
				byte packed8 = lvlBytes[i++];
				BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r], 31,7);
				switch(CellKind.codes()[packed8]) {
					case CellKind.BLANK:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r], 30,7);
						break;
					case CellKind.AVAIL:
						// Together with the next line, this sets bit 31 and leaves the other bits
						// of the cell as they were.
						BoardState.getInstance().cellBits[c][7-r] = BoardState.getInstance().cellBits[c][7-r] & 0x7fffffff;
						BoardState.getInstance().cellBits[c][7-r] = BoardState.getInstance().cellBits[c][7-r]  | 0x80000000;
						break;
					case CellKind.STONE:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r], 31,7);
						break;
					case CellKind.RED:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r], 0,0);
						break;
					case CellKind.SKY:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r], 0,2);
						break;
					case CellKind.SKY2:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r], 0,3);
						break;
					case CellKind.SKY3:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r], 0,4);
						break;
					case CellKind.PINK:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r], 0,5);
						break;
					case CellKind.GREEN:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r], 0,6);
						break;
					case CellKind.PURPLE:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r], 0,1);
						break;
					case CellKind.FLOOR_4:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r], 4,7);
						break;
					case CellKind.FLOOR_14:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r], 14,7);
						break;
					case CellKind.FLOOR_15:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r], 15,7);
						break;
					case CellKind.DIRT:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r],10, 7);
						break;
					case CellKind.WOOD:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r],17, 7);
						break;
					case CellKind.WOODV:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r],18, 7);
						break;
					case CellKind.STEEL:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r],20, 7);
						break;
					case CellKind.BLACK:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.packCell(BoardState.getInstance().cellBits[c][7-r],16, 7);
						break;
					case CellKind.BLACKH:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r], 16);
						break;
					case CellKind.BLACKV:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r], 24);
						break;
					case CellKind.RUBBLE:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r], 17);
						break;
					case CellKind.STRIPEH:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r], 3);
						break;
					case CellKind.STRIPEHR:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r], 4);
						break;
					case CellKind.STRIPEV:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r], 5);
						break;
					case CellKind.STRIPEVR:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r], 6);
						break;
					case CellKind.CHAIN_U:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r], 8);
						break;
					case CellKind.CHAIN_UR:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r], 9);
						break;
					case CellKind.CHAIN_RO:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r], 10);
						break;
					case CellKind.CHAIN_OL:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r], 11);
						break;
					case CellKind.CHAIN_LY:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r], 12);
						break;
					case CellKind.CHAIN_YB:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r], 13);
						break;
					case CellKind.CHAIN_BG:
						BoardState.getInstance().cellBits[c][7-r] = BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r], 14);
						break;
				}
			}
		}

		// one byte per cell: gem color and blocker
		for (int r=0;r<GameConstants.gridLayers;r++)
		{
			for (int c=0;c<GameConstants.gridRows;c++)
			{
				// Bits 0–3 give the color index and bit 7 the blocked flag. Bits 4–6 give a block
				// type from 0 to 7. For example, 0xA3 gives color 3, blocked true and block type
				// 2.
				byte packed = lvlBytes[i++];
				int gemColor = (packed & 0x0F);
				boolean blocked = ((packed & 0x80) >> 7)!=0;
				int blockType = (packed & 0x70) >> 4;
				// Color codes other than the four listed leave the gem type that the first section
				// set.
				switch (GemColor.codes()[gemColor]){
					case GemColor.BLUE: BoardState.getInstance().cellBits[c][7-r]=BoardBits.withGemType(BoardState.getInstance().cellBits[c][7-r],2); break;
					case GemColor.GREEN: BoardState.getInstance().cellBits[c][7-r]=BoardBits.withGemType(BoardState.getInstance().cellBits[c][7-r],3); break;
					case GemColor.ORANGE: BoardState.getInstance().cellBits[c][7-r]=BoardBits.withGemType(BoardState.getInstance().cellBits[c][7-r],1); break;
					case GemColor.YELLOW: BoardState.getInstance().cellBits[c][7-r]=BoardBits.withGemType(BoardState.getInstance().cellBits[c][7-r],9); break;
				}
				// The block type is applied only when bit 7 is set, so a type in bits 4–6 without
				// that flag is ignored.
				if(blocked){
					int type = BoardBits.withBlockerType(BoardState.getInstance().cellBits[c][7-r],blockType);
					BoardState.getInstance().cellBits[c][7-r]=type;
				}
			}
		}

		// two bytes per cell: bit set of objects on the cell

		byte [] b = new byte[2];

		for (int r=0;r<GameConstants.gridLayers;r++)
		{
			for (int c=0;c<GameConstants.gridRows;c++)
			{
				b[0] = lvlBytes[i++];
				b[1] = lvlBytes[i++];
				// Bit j of this short marks the object at ObjectKind.codes()[j]. This first loop
				// applies the single-cell flags and markers to the anchor cell only.
				short ss = ByteUtils.readShort(b);

				for(int j=0;j<ObjectKind.codes().length;j++) {
					if(ByteUtils.testBit(ss,j)) {
						int byteCode = ObjectKind.codes()[j];
						switch (byteCode){
							case ObjectKind.MATCH4: // match 4 special gem
								BoardState.getInstance().cellBits[c][7-r]=BoardBits.withColor(BoardState.getInstance().cellBits[c][7-r],1); break;
							case ObjectKind.MATCH5: // match 5 special gem
								BoardState.getInstance().cellBits[c][7-r]=BoardBits.withColor(BoardState.getInstance().cellBits[c][7-r],2);
								break;
							case ObjectKind.MATCH6: //match 6 special
								BoardState.getInstance().cellBits[c][7-r] = BoardBits.withColor(BoardState.getInstance().cellBits[c][7-r], 3);
								break;
							case ObjectKind.SUPER_GEM:
								BoardState.getInstance().cellBits[c][7-r]=BoardBits.withGemType(BoardState.getInstance().cellBits[c][7-r],8);

								break; // super gem
							case ObjectKind.ICE:
								BoardState.getInstance().cellBits[c][7-r]=BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r],2);
								break; // ice block
							case ObjectKind.BUSH:
								BoardState.getInstance().cellBits[c][7-r]=BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r],1);
								break; // bush block
							case ObjectKind.CURTAIN:
								BoardState.getInstance().cellBits[c][7-r]=BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[c][7-r],7);
								break; // curtain block
							case ObjectKind.DIAMOND:
								// This line and the next set bit 16 and leave the rest of the cell
								// unchanged. The STAR case does the same with bit 17.
								BoardState.getInstance().cellBits[c][7-r] =  BoardState.getInstance().cellBits[c][7-r] & ~0x10000;
								BoardState.getInstance().cellBits[c][7-r] |= 0x00010000;
								break; // diamond
							case ObjectKind.STAR:
								BoardState.getInstance().cellBits[c][7-r] = BoardState.getInstance().cellBits[c][7-r]  & ~0x20000;
								BoardState.getInstance().cellBits[c][7-r] |= 0x00020000;
								break; // star
						}
					}
				}

                // multi-cell objects, anchored at this cell
                for(int j=ObjectKind.ROCK-1;j<ObjectKind.codes().length;j++) {
                    if(ByteUtils.testBit(ss,j)) {
                        int byteCode = ObjectKind.codes()[j];
                        switch(byteCode){
                            case ObjectKind.ROCK: // rock block
                                BoardState.setCell(c,7-r,BoardBits.withColor( BoardState.getCell(c,7-r),16 ));
                                break;
                            case ObjectKind.HSTONE: // horizontal stone
                                BoardState.setCell(c,7-r, BoardBits.withColor( BoardState.getCell(c,7-r), 48));
                                BoardState.setCell(c,7-(r+1), BoardBits.withColor(BoardState.getCell(c,7-(r+1)), 52));
                                break;
                            case ObjectKind.VSTONE: // vert stone
                                BoardState.setCell(c,7-r,BoardBits.withColor(BoardState.getCell(c,7-r),48));
				                BoardState.setCell(c+1,7-r,BoardBits.withColor(BoardState.getCell(c+1,7-r),52));
                                break;
                            case ObjectKind.H3DSTONE: // 3d horizontal stone
                                BoardState.setCell(c,7-r, BoardBits.withColor(BoardState.getCell(c,7-r), 64));
                                BoardState.setCell(c+1,7-r, BoardBits.withColor(BoardState.getCell(c+1,7-r), 68));
                                BoardState.setCell(c,7-(r+1), BoardBits.withColor(BoardState.getCell(c,7-(r+1)), 72));
                                BoardState.setCell(c+1,7-(r+1), BoardBits.withColor(BoardState.getCell(c+1,7-(r+1)), 76));

                                BoardState.setCell(c,7-(r+2), BoardBits.withColor(BoardState.getCell(c,7-(r+2)), 84));
                                BoardState.setCell(c+1,7-(r+2), BoardBits.withColor(BoardState.getCell(c+1,7-(r+2)), 88));
                                break;
                            case ObjectKind.V3DSTONE: // 3d vert stone
                                BoardState.setCell(c,7-r, BoardBits.withColor(BoardState.getCell(c,7-r), 64));
                                // For V3DSTONE, 7-(r-1) is the layer one above the anchor in the
                                // flipped index, so this piece grows the other way from the stones
                                // above.
                                BoardState.setCell(c,7-(r-1), BoardBits.withColor(BoardState.getCell(c,7-(r-1)), 68));
                                BoardState.setCell(c+1,7-(r), BoardBits.withColor(BoardState.getCell(c+1,7-(r)), 72));
                                BoardState.setCell(c+1,7-(r-1), BoardBits.withColor(BoardState.getCell(c+1,7-(r-1)), 76));

                                BoardState.setCell(c+2,7-(r), BoardBits.withColor(BoardState.getCell(c+2,7-(r)), 84));
                                BoardState.setCell(c+2,7-(r-1), BoardBits.withColor(BoardState.getCell(c+2,7-(r-1)), 88));
                                break;
                            case ObjectKind.ROCKET: // rocket
                                BoardState.setCell(c,7-r, BoardBits.withColor(BoardState.getCell(c,7-r), 32));
                                BoardState.setCell(c+1,7-r, BoardBits.withColor(BoardState.getCell(c+1,7-r), 36));
                                BoardState.setCell(c,7-(r+1), BoardBits.withColor(BoardState.getCell(c,7-(r+1)), 40));
                                BoardState.setCell(c+1,7-(r+1), BoardBits.withColor(BoardState.getCell(c+1,7-(r+1)), 44));
                                break;
                        }
                    }
                }


			}
		}

		// build sub parts for 3d blockers
        for (int r=0;r<GameConstants.gridRows;r++)
        {
            for (int c=0;c<GameConstants.gridLayers;c++)
            {

            	// Bits 8–15 equal to 24 mark the top-left of a 2x2 piece, and the three other
            	// cells get 25, 26 and 27. Value 17 gives them 19, 21 and 23. For example, 24 at
            	// (2,3) gives (3,3)=25, (2,4)=26 and (3,4)=27, so r+1 and c+1 must stay inside the
            	// grid.
            	if( (((BoardState.getInstance().cellBits[r][c] & 0xff00) >> 8) == 24) ) {
                    BoardState.getInstance().cellBits[r+1][c]=BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[r+1][c], 25);
                    BoardState.getInstance().cellBits[r][c+1]=BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[r][c+1], 26);
					BoardState.getInstance().cellBits[r+1][c+1]=BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[r+1][c+1], 27);
				}
                if( (((BoardState.getInstance().cellBits[r][c] & 0xff00) >> 8) == 17) ) {
                    BoardState.getInstance().cellBits[r+1][c]=BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[r+1][c], 19);
                    BoardState.getInstance().cellBits[r][c+1]=BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[r][c+1], 21);
                    BoardState.getInstance().cellBits[r+1][c+1]=BoardBits.withBlockerFlag(BoardState.getInstance().cellBits[r+1][c+1], 23);
                }

        		int byt1 = (BoardState.getInstance().cellBits[r][c] & 0xff) >> 0;
        		// For a cell whose low byte has a direction, gems stores the anchor (r,c) in every
        		// slot the piece covers. Later code can then map any covered cell back to its
        		// owner. The shape code is bits 2–6 of the low byte.
        		if(TileTypes.hasDirection(byt1)) {
        			BoardState.getInstance().gems[r][c] = new Pair<>(r,c);

					// Shape 4 covers only the anchor, which was already set just above.
					if(((byt1 & 0x7c) >> 2) == 4) {
						// occupies only its own cell
					} else if((((byt1 & 0x7c) >> 2) == 12)) {
						// Shape 12 claims its left neighbour when that cell has shape 13 and is
						// still unclaimed. Otherwise it claims the cell at r+1.
						if(c>0 && (((BoardState.getInstance().cellBits[r][c-1] & 0xff) >> 0 & 0x7c) >> 2) == 13) {
							if(BoardState.getInstance().gems[r][c-1] == null) {
								BoardState.getInstance().gems[r][c-1] = new Pair<>(r,c);
							} else {
								BoardState.getInstance().gems[r+1][c] = new Pair<>(r,c);
							}
						} else {
							BoardState.getInstance().gems[r+1][c] = new Pair<>(r,c);
						}
					} else if((((byt1 & 0x7c) >> 2) == 8)) {
						// Shape 8 fills the 2x2 block of rows r..r+1 and layers c-1..c, so c must
						// be at least 1.
						for (int r1=r;r1<=r+1;r1++) {
							for (int c1=c;c1>=c-1;c1--) {
								BoardState.getInstance().gems[r1][c1] = new Pair<>(r,c);
							}
						}
					} else if((((byt1 & 0x7c) >> 2) == 16)) {
						// Shape 16 followed by shape 17 at r+1 fills rows r..r+1 and layers
						// c-2..c. Otherwise it fills rows r..r+2 and layers c..c+1.
						if (r<7 && (((BoardState.getInstance().cellBits[r+1][c] & 0xff) >> 0 & 0x7c) >> 2) == 17) {
							for (int r1=r;r1<=r+1;r1++) {
								for (int c1=c;c1>=c-2;c1--) {
									BoardState.getInstance().gems[r1][c1] = new Pair<>(r,c);
								}
							}
						} else {
							for (int r1=r;r1<=r+2;r1++) {
								for (int c1=c;c1<=c+1;c1++) {
									BoardState.getInstance().gems[r1][c1] = new Pair<>(r,c);

								}
							}
						}
					}
				}
			}
		}
        // level settings


		byte byt10 = lvlBytes[270];
		// Byte 270 is the time flag and byte 271 the goal kind. For example, 270=0 and 271=2
		// select MovesObject, and any kind above 2 selects a multiple-collect mode.
		byte byt11 = lvlBytes[271];
		byte[] shortBytes = new byte[2];
		shortBytes[0]=lvlBytes[272];
		shortBytes[1]=lvlBytes[273];
		// Both limits are always read, but only the one matching the mode's limit kind is used
		// below.
		short ss2=ByteUtils.readShort(shortBytes);
		shortBytes[0]=lvlBytes[274];
		shortBytes[1]=lvlBytes[275];
		short ss3=ByteUtils.readShort(shortBytes);

		GameRules.GoalMode levelInfo;
		switch (byt11) {
			case 0:
				levelInfo = byt10 != 0 ? GameRules.GoalMode.TimeScore : GameRules.GoalMode.MovesScore;
				break;
			case 1:
				levelInfo = byt10 != 0 ? GameRules.GoalMode.TimeFlip : GameRules.GoalMode.MovesFlip;
				break;
			case 2:
				levelInfo = byt10 != 0 ? GameRules.GoalMode.TimeObject : GameRules.GoalMode.MovesObject;
				break;
			default:
				levelInfo = byt10 != 0 ? GameRules.GoalMode.TimeMultipleCollect : GameRules.GoalMode.MovesMultipleCollect;
				break;
		}
		BoardState.getInstance().levelInfo = levelInfo;
		// The time limit comes from bytes 272–273 and the moves limit from 274–275. startLimit stays
		// 0 for any other limit kind.
		switch (BoardState.getInstance().levelInfo.limitKind()) {
            case GameRules.LimitKind.TIME:
                BoardState.getInstance().startLimit = ss2;
                break;
            case GameRules.LimitKind.MOVES:
                BoardState.getInstance().startLimit = ss3;
                break;
        }

        switch(BoardState.getInstance().levelInfo.bonusType()) {
            case Flip:
                // The Flip goal counts cells whose lowest two bits are non-zero and stores that
                // total under specialMap key 1.
                int flipCount = 0;
                for (int r=0;r<GameConstants.gridLayers;r++)
                {
                    for (int c=0;c<GameConstants.gridRows;c++)
                    {
                    	if(((((BoardState.getInstance().cellBits[c][r] & 0xff) >> 0) & 3) >> 0) >0) {
                    		flipCount++;
                    	}
                    }
                }
                BoardState.getInstance().specialMap.put(1,flipCount);
                break;
            case Score:
                // The score goal reads a 4-byte int from bytes 276–279 into targetScore.
                byte[] scoreBytes = {lvlBytes[276],lvlBytes[277],lvlBytes[278],lvlBytes[279]};
                BoardState.getInstance().targetScore = ByteUtils.readInt(scoreBytes);
                break;
            case Object:
                // Bytes 280 and 281 are signed, so only counts from 1 to 127 are stored, under
                // keys 14 and 15. Zero skips the goal, and values of 128 or more read as negative
                // and are skipped too.
                byte reqYellow =  (lvlBytes[280]);
                if(reqYellow>0) BoardState.getInstance().targetCountsMap.put(14,(int)reqYellow);
                byte reqRed =  (lvlBytes[281]);
                if(reqRed>0) BoardState.getInstance().targetCountsMap.put(15,(int)reqRed);
                break;
            case Multiple_Collect:

                // The entry count at byte 301 is signed, so a zero or negative count reads no
                // entries. Each entry is 8 bytes at 302+8*n, a value int followed by an amount
                // int. Four entries end at byte 333, just before the move table.
                byte maxElements = lvlBytes[301];
                for(int entry=0;entry<maxElements;entry++){
                    int offset = entry*8;
                    int value = BoardBits.readInt(lvlBytes,offset+302);
                    int amount = BoardBits.readInt(lvlBytes,offset+306);
                    // A value is sorted by its first non-zero field. Bits 0–7 go to specialMap,
                    // and bits 8–15 go to bonusMap with a key shifted down by 8. For example,
                    // 0x300 gives bonus key 3. Otherwise bits 18–20 give an index, and any index
                    // except 7 goes to initialCountsMap.
                    int special = value & 0xff;
                    if (special != 0) {
                        BoardState.getInstance().specialMap.put(special >> 0,amount);
                    } else {
                        int bonus = value & 0xff00;
                        if (bonus != 0) {
                            BoardState.getInstance().bonusMap.put(bonus >> 8,amount);
                        } else {
                            int idx = (0x1c0000 & value) >> 18;
                            if(idx!=7) {
                                BoardState.getInstance().initialCountsMap.put(idx,amount);
                            } else {
                                // With index 7, bits 21–25 give the key. For example, 0xBC0000
                                // gives index 7 and key 5 in targetCountsMap.
                                BoardState.getInstance().targetCountsMap.put((value & 0x3e00000) >> 21,amount);
                            }
                        }
                    }
				}
                break;
        }

        // Byte 282 is read as timed for every goal mode, apart from the limit choice above.
        BoardState.getInstance().timed = lvlBytes[282] !=0;
        // This is a signed byte, so colorCount ranges from -128 to 127.
        BoardState.getInstance().colorCount = (int)lvlBytes[283];
		byte[] firstStarBytes = new byte[4];
		// The three star thresholds are 4-byte ints at 284, 288 and 292, each read with
		// ByteUtils.readInt.
		for(int ly=0;ly<4;ly++) firstStarBytes[ly]=lvlBytes[ly+284];
		BoardState.getInstance().firstStarScore=ByteUtils.readInt(firstStarBytes);
		byte[] secondStarBytes = new byte[4];
        for(int ly=0;ly<4;ly++) secondStarBytes[ly]=lvlBytes[ly+288];
		BoardState.getInstance().secondStarScore = ByteUtils.readInt(secondStarBytes);
		byte[] thirdStarBytes = new byte[4];
        for(int ly=0;ly<4;ly++) thirdStarBytes[ly]=lvlBytes[ly+292];
		BoardState.getInstance().thirdStarScore = ByteUtils.readInt(thirdStarBytes);

		// The move table is optional and read only when the array is longer than 334 bytes. The
		// signed count at byte 334 limits it to 127 moves.
		if(lvlBytes.length>334) {
			byte moveCount = lvlBytes[334];
			if(moveCount>0) {


				byte[] tmpArry= new byte[4];
                for(int ly=0;ly<moveCount;ly++){
					int sumIdx = 334;
					// Offsets are 4-byte ints starting at byte 335, one per move, and each is
					// relative to byte 335. For example, an offset of 10 points at byte 345.
					for(int ly2=0;ly2<4;ly2++) tmpArry[ly2]=lvlBytes[ly2+335+ly*4];
					int placeInMem = ByteUtils.readInt(tmpArry);
					placeInMem = sumIdx+placeInMem+1;
					Packet data = null;
					// A non-zero first byte at the target position drops that move. Otherwise
					// Packet.parse reads from there, and a null result is dropped too, so moveList
					// keeps the kept moves in table order.
					boolean discard = (lvlBytes[placeInMem]) !=0;
					if(discard){
						data = null;
					}else{
						data = Packet.parse(lvlBytes,placeInMem);
					}
					if(data!=null)BoardState.getInstance().moveList.add(data);

                }
            }
        }
	}
}
