/*
 * Checks the shipped assets against the names the code uses, once GameHarness has brought the game
 * to the menu. One test walks REGIONS, the world icons, FONTS and SOUNDS, then loads every level.
 * Across all levels it gathers which goal modes, blockers, gem types, under-object shapes, walls
 * and holes appear. A second test plays World 1 level 5 and samples drawn pixels. All asset and
 * BoardState calls run inside onGl, and faults come back as lists so one assertion reports every
 * gap at once.
 */
package com.zentafen.three.game.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.zentafen.three.game.GameHarness;
import engine.app.ui.scene.screen.base.BaseScreen;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.board.GameBoard;
import com.zentafen.three.game.board2.Cell;
import com.zentafen.three.game.board3.GameRules;
import com.zentafen.three.game.progress.ProgressTracker;
import com.zentafen.three.game.property.PropertyNames;
import com.zentafen.three.game.screen.board.BoardState;
import com.zentafen.three.game.screen.world.logic.WorldInfo;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.screens.NewArcadeGamePlayScreen;
import com.zentafen.three.game.screens.NewMenuScreen;
import com.zentafen.three.game.tutorial.TutorialBannerDef;
import com.zentafen.three.game.tutorial.TutorialMoveDef;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * Every atlas region, font, sound and level that the code names, loaded through the game's own
 * loaders after the splash screen loaded its assets. A name is written "name{S}" when the code adds
 * the resolution suffix (all three are shipped), "name#a-b" for indexed regions and "name*" for
 * frame sequences (findRegions).
 */
public class AssetsTest {
  /**
   * Each row holds an atlas name and a space-separated list of tokens in the forms that
   * checkRegion reads.
   */
  private static final String[][] REGIONS = {
      {"in_game", "gem{S}#0-6 affected_colorful{S}#0-7 fusion#0-6 hyper{S} object1{S} object2{S} affected{S}"
          + " affected_x2_v1{S} affected_x2_v2{S} shield{S} time{S} cracker fx1 fx2 cracker_fx* flame_fx* lightning_fx*"
          + " object1_fx* object2_fx* shell_transform{S}* float_score#0-8 flip_0* flip_1* flip_2* cell_rectangle cell{S}#1-3"
          + " prop_box{S} prop_box2{S} prop_box3{S} prop_chest{S} prop_chain{S} prop_ice{S} prop_metal_bars{S}"
          + " prop_colored_box{S}#0-6 under_object1{S} under_object2{S} under_object3{S} collector_back{S} collected{S}"
          + " even odd wall_v wall_h prop_box_fragment* prop_chest_fragment* prop_chain_fragment* prop_metal_bars_fragment*"
          + " prop_ice_fragment* hyper_fragment* affected_fragment* shield_fragment* affected_x2* affected_double_frag*"
          + " barrels_cont_frag* barrels_cont{S} barrel{S} barrel_x10 barrel_shadow outer_circle check_mark selector hinter"
          + " fall_position gem_x10#0-6 cell_x10#1-3 prop_colored_box_x10#0-6"},
      {"in_game_bonus", "combo_num#0-9 combos good perfect awesome spectacular unbelievable"},
      {"in_game_effects", "explosion* effect_flame* effect_flamex* effect_lightning* effect_lightningx* effect_match_3*"
          + " effect_match_4* effect_match_5* clock_particle hyper_particle#0-1"},
      {"in_game_ui", "star_particle* up_ui up_ui_star_bar up_ui_star up_ui_time time_bar_full partition bottom_cont"
          + " up_time_ui bottom_tome_cont bottom_time_full hint_btn pause_btn empty_circle diamond_item hammer_btn"
          + " hammer_on_btn swap_btn swap_on_btn shuffle_btn ready go level up level(complete) complete no_more_matches"
          + " 5_moves_left out_of_time out_of_moves border_warning_above border_warning_below"},
      {"in_game_tutorial", "finger_click finger_click_circle goal moves_mode time_mode continue_btn"},
      {"in_game_books", "books_shelf{S} book{S}#0-5 book_fall_0* book_fall_1* book_fall_2* book_fall_3* book_fall_4*"
          + " book_fall_5* books_shelf_frags*"},
      {"particles", "shadow spark"},
      {"main_screen", "VIRUS_quest play_btn time_btn"},
      {"popups", "big_popup small_popup settings_btn rate_btn ads_free_btn resume_btn restart_btn menu_btn back_btn"
          + " back_store_btn accept_btn later_btn never_btn replay_btn next_btn replay_ad add_5_moves"
          + " add_diamond_and_3_moves ad_free_btn ad_free_wait_btn sound_on_btn sound_off_btn privacy_policy_btn 5_stars"
          + " empty_star full_star partition diamond hammer swapper redistribute 1.99 4.99 9.99 19.99 49.99 99.99"},
      {"worlds_screen", "world_popup locked_world world_frame open_world_name locked_world_name world_stars_cont star"
          + " gradient topGradient"},
      {"levels_screen", "title partition left left_empty right right_empty stars0 stars1 stars2 stars3 open_lvl"
          + " closed_lvl current_lvl"},
      {"common", "white-quad"},
      {"ui", "dialog pause-text resume-button restart-button menu-button"},
  };

  /**
   * Keys for the game's font loader; each font must load and have glyphs for '0' and 'L'.
   */
  private static final String[] FONTS = {"time", "unified_ui_mode_font", "BOOST_COUNT", "TransferPopupComp",
      "left_target_font", "unified_ui_level_font", "universal16", "universal18", "universal_20", "universal_23",
      "unified_ui_score_val_font", "goal_item_font", "universal_24", "universal_29", "unified_ui_time_font",
      "TutorialBannerComp", "universal_32", "SECOND_LINE_FONT", "universal_35", "unified_ui_moves_font",
      "GOAL_TITLE_FONT", "unified_ui_score_target_font", "POPUP_TITLE_FONT", "ScoreComp_SCORE_FONT",
      "PopupHighscoreComp", "FailPopupComp", "SettingsClickableComp", "FIRST_LINE_FONT", "universal_39"};

  /**
   * File names under sounds/; each must be known to the game's asset loader and start with an Ogg
   * or MP3 header.
   */
  private static final String[] SOUNDS = {"button1.mp3", "locked.mp3", "level_complete.mp3", "shuffle.mp3", "flip.ogg",
      "warning.mp3", "bonus.mp3", "object_fell.mp3", "match_3.mp3", "match_more.ogg", "add_hyper.mp3",
      "effect_lightning.ogg", "effect_flame.mp3", "effect_hyper.mp3", "effect_cracker.mp3", "effect_clock.mp3",
      "wrong_move.mp3", "purchase.mp3", "chain_break.ogg", "ice_break.mp3", "ice_freeze.mp3", "box_break.ogg",
      "chest_break.ogg", "affected_break.ogg", "collect_object.ogg", "collect_diamond.ogg", "shell_open.ogg",
      "shell_broke.ogg", "barrel_break.mp3", "barrels_cont_break.mp3", "book_fall.mp3", "star_achieved_1.mp3",
      "star_achieved_2.mp3", "star_achieved_3.mp3"};

  @Test
  public void everyNamedRegionFontSoundAndLevelLoads() {
    MatchThreeGame game = GameHarness.start(); // returns once the splash screen loaded its assets and opened the menu
    List<String> missing = GameHarness.onGl(() -> {
      List<String> miss = new ArrayList<>();
      for (String[] atlas : REGIONS) {
        for (String name : atlas[1].split(" ")) {
          checkRegion(atlas[0], name, miss);
        }
      }
      for (WorldInfo world : MatchThreeGame.getGameInfo().worlds) {
        // indexOf by identity gives a 0-based position, so the first world needs region world1,
        // the second world2, and so on.
        checkRegion("worlds_screen", "world" + (MatchThreeGame.getGameInfo().worlds.indexOf(world, true) + 1), miss);
      }
      for (String key : FONTS) {
        BitmapFont font = game.fonts.loadFont(key);
        if (font == null || font.getData().getGlyph('0') == null || font.getData().getGlyph('L') == null) {
          miss.add("font " + key);
        }
      }
      for (String name : SOUNDS) {
        byte[] head = Gdx.files.internal("sounds/" + name).readBytes();
        // ISO-8859-1 maps each byte to exactly one char, so the first four bytes compare directly
        // with the ASCII tags.
        String magic = new String(head, 0, 4, "ISO-8859-1");
        // An Ogg file starts with "OggS"; an MP3 starts either with an ID3 tag or with a frame
        // header whose first 11 bits are all set.
        boolean audio = name.endsWith(".ogg") ? magic.equals("OggS")
            : magic.startsWith("ID3") || (head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0;
        if (MatchThreeGame.getAssets().getSound(name) == null || !audio) {
          miss.add("sound " + name);
        }
      }
      return miss;
    });
    // Comparing with an empty list makes a failure print every missing name at once.
    assertEquals("missing assets", new ArrayList<String>(), missing);

    // Every level of maps/worlds.json loads, its goal icons exist, and together they cover each
    // goal with each limit, every blocker, special gem, under-object shape, wall and cell state.
    Set<GameRules.GoalMode> modes = EnumSet.noneOf(GameRules.GoalMode.class);
    // One flag per value seen in any level. They are arrays because the render-thread lambda can
    // change captured values only through a holder, and they are read here after onGl has
    // returned.
    boolean[] tiers = new boolean[32];
    boolean[] gemTypes = new boolean[32];
    boolean[] shapes = new boolean[32];
    boolean[] walls = new boolean[4];
    boolean[] holes = new boolean[1];
    List<String> levelFaults = GameHarness.onGl(() -> {
      List<String> faults = new ArrayList<>();
      for (WorldInfo world : MatchThreeGame.getGameInfo().worlds) {
        for (int level = 1; level <= world.levels.size; level++) {
          String at = world.name + "/" + level;
          // BoardState holds one loaded level at a time, so every getter below reads this level.
          BoardState.loadLevel(world.name, level);
          modes.add(BoardState.getLevelInfo());
          if (BoardState.getStartLimit() <= 0 || BoardState.getColorCount() < 3) {
            faults.add(at + " has no limit or too few colours");
          }
          for (int key : BoardState.getTargetCounts().keySet()) {
            // Every goal needs its icon; a goal whose property name is null is reported instead of
            // looked up.
            checkGoalIcon(PropertyNames.specialGemType(key), -1, at, faults);
          }
          for (int key : BoardState.getBonuses().keySet()) {
            // Bonus keys 8 to 14 map to region indices 0 to 6, so key 10 checks index 2; any other
            // bonus key uses the plain name.
            checkGoalIcon(PropertyNames.goalUpperProperty(key), key >= 8 && key <= 14 ? key - 8 : -1, at, faults);
          }
          for (int key : BoardState.getSpecials().keySet()) {
            // Under-object keys up to 3 use the key itself as the region index.
            checkGoalIcon(PropertyNames.goalUnderProperty(key), key <= 3 ? key : -1, at, faults);
          }
          for (TutorialMoveDef move : BoardState.getTutorialMoves().values()) {
            checkRegion("in_game_tutorial", move.region, faults);
            for (TutorialBannerDef banner : move.tutorials) {
              checkRegion("in_game_tutorial", banner.region, faults);
            }
          }
          // Visits every cell of the 8x8 board, free or not.
          for (int x = 0; x < 8; x++) {
            for (int y = 0; y < 8; y++) {
              // Keeps the low five bits to index the 32 flags, so a tier of 37 would set flag 5.
              tiers[BoardState.getTier(x, y) & 31] = true;
              gemTypes[BoardState.getGemType(x, y)] = true;
              // Bits 2 to 6 give the shape: a value of 0x34 yields (0x34 & 0x7c) >> 2 = 13.
              shapes[(BoardState.getValue(x, y) & 0x7c) >> 2] = true;
              walls[BoardState.getOrientation(x, y)] = true;
              holes[0] |= !BoardState.isFree(x, y);
            }
          }
        }
      }
      // Reloaded because the last level loaded above belongs to the last world.
      BoardState.loadLevel("World 1", 1);
      if (BoardState.getTutorialMoves().isEmpty()) {
        faults.add("World 1/1 has no tutorial");
      }
      return faults;
    });
    assertEquals("level faults", new ArrayList<String>(), levelFaults);
    // Taken together, the levels must use every goal mode.
    assertEquals(EnumSet.allOf(GameRules.GoalMode.class), modes);
    // Each of these tier values must appear in some level; values not listed are not required.
    for (int tier : new int[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 24, 25, 26, 27}) {
      assertTrue("blocker " + tier, tiers[tier]);
    }
    for (int type : new int[] {0, 1, 2, 3, 4, 8, 9, 10, 14, 15, 16, 17, 18, 20, 30, 31}) {
      assertTrue("gem type " + type, gemTypes[type]);
    }
    for (int shape : new int[] {4, 8, 12, 13, 16, 17}) {
      assertTrue("under-object shape " + shape, shapes[shape]);
    }
    assertTrue("walls right, above and both", walls[1] && walls[2] && walls[3]);
    assertTrue("a disabled cell", holes[0]);
  }

  /** World 1 level 5 on screen: its chains and ice show over the gems they hold. */
  @Test
  public void blockersShowOverTheirGems() {
    GameHarness.start();
    GameHarness.run(() -> {
      MatchThreeGame game = MatchThreeGame.getInstance();
      // Progress and BoardState are both set to World 1 level 5 before the screen starts, so the
      // screen and the loaded board agree.
      game.ensureProgress().currentWorld = MatchThreeGame.getGameInfo().worlds.get(0);
      game.ensureProgress().setCurrentLevel(5);
      BoardState.loadLevel("World 1", 5);
      ProgressTracker.computeCrackerComboLength();
      GamePlayScreen screen = new NewArcadeGamePlayScreen();
      game.setScreen(screen);
      screen.startLevel();
    });
    // the level's banners gone and its gems at rest, as a player sees it when it takes input
    GameHarness.waitFor(() -> GameBoard.getInstance().isStuck() && GamePlayScreen.getInstance().hasMoves(), 60);
    // ice (light blue) at (3,1) tints the cell corner outside the round gem; the chain at (3,2) is a
    // grey ring over the gem's edge
    int[] ice = GameHarness.onGl(() -> pixelAt(3, 1, 5, 5));
    // The same corner point in cell (3,4) gives the plain colour that the ice reading is compared
    // against.
    int[] plain = GameHarness.onGl(() -> pixelAt(3, 4, 5, 5));
    // (4, 30) is in cell-local coordinates, 4 px in from the cell's left edge.
    int[] chain = GameHarness.onGl(() -> pixelAt(3, 2, 4, 30));
    // Switches back to the menu before asserting, so a failed assertion does not leave the board
    // screen up for later tests.
    GameHarness.run(() -> MatchThreeGame.getInstance().setScreenByClass(NewMenuScreen.class));
    // Ice must raise both red and blue by more than 30 over the plain cell; the chain must read as
    // grey, with red above 120 and each channel within 12 of the next.
    assertTrue("ice drawn", ice[0] > plain[0] + 30 && ice[2] > plain[2] + 30);
    assertTrue("chain drawn", chain[0] > 120 && Math.abs(chain[0] - chain[1]) < 12 && Math.abs(chain[1] - chain[2]) < 12);
  }

  /** The colour of the shown stage, drawn into a frame buffer, at a point inside a cell. */
  private static int[] pixelAt(int x, int y, float inX, float inY) {
    // Draws into a frame buffer of its own, so the sample does not depend on what the window last
    // showed; it must run on the render thread for its GL calls.
    Stage stage = ((BaseScreen) MatchThreeGame.getInstance().getScreen()).getStage();
    int w = Gdx.graphics.getBackBufferWidth();
    int h = Gdx.graphics.getBackBufferHeight();
    FrameBuffer fbo = new FrameBuffer(Pixmap.Format.RGBA8888, w, h, false);
    fbo.begin();
    // Clears to opaque black, so any area the stage leaves empty reads as black.
    Gdx.gl.glClearColor(0, 0, 0, 1);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    // Applies the stage's viewport to the frame buffer as it would to the window, so the cell
    // lands on the same pixels.
    stage.getViewport().apply();
    stage.draw();
    Cell cell = GameBoard.instance.grid.tiles[x][y];
    Vector2 at = stage.stageToScreenCoordinates(cell.localToStageCoordinates(new Vector2(inX, inY)));
    // Read while the buffer is still bound; after end() the read would come from the window
    // instead.
    Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, w, h);
    fbo.end();
    fbo.dispose();
    // The pixmap's first row is the buffer's bottom row, so the y-down screen coordinate is
    // flipped: with h = 800, screen y 0 is row 799.
    int rgba = pixmap.getPixel((int) at.x, h - 1 - (int) at.y);
    pixmap.dispose();
    // RGBA8888 puts red in the top byte, and >>> keeps it positive; alpha is dropped.
    return new int[] {rgba >>> 24, (rgba >>> 16) & 0xff, (rgba >>> 8) & 0xff};
  }

  /** Checks one token of REGIONS: "name", "name{S}", "name#a-b" or "name*". */
  private static void checkRegion(String atlasName, String token, List<String> missing) {
    TextureAtlas atlas = MatchThreeGame.getAssets().loadAtlas(atlasName);
    boolean frames = token.endsWith("*");
    String name = frames ? token.substring(0, token.length() - 1) : token;
    int from = -1;
    int to = -1;
    if (name.contains("#")) {
      String[] range = name.substring(name.indexOf('#') + 1).split("-");
      from = Integer.parseInt(range[0]);
      to = Integer.parseInt(range[1]);
      name = name.substring(0, name.indexOf('#'));
    }
    // {S} expands to the three resolution suffixes, so "gem{S}#0-6" checks gem_x10, gem_x15 and
    // gem_x20 at indices 0 to 6 each, 21 lookups in all.
    for (String suffix : name.contains("{S}") ? new String[] {"_x10", "_x15", "_x20"} : new String[] {""}) {
      String full = name.replace("{S}", suffix);
      // For "name*" the frame list must not be empty, and a plain name must resolve by itself; an
      // indexed name skips this check and tests each index below.
      if (frames ? atlas.findRegions(full).size == 0 : from < 0 && atlas.findRegion(full) == null) {
        missing.add(atlasName + ":" + full);
      }
      // from stays -1 without a range, so this loop then does nothing.
      for (int i = from; i >= 0 && i <= to; i++) {
        if (atlas.findRegion(full, i) == null) {
          missing.add(atlasName + ":" + full + "#" + i);
        }
      }
    }
  }

  /** A goal icon as the HUD (name_x10) and the goals banner (name with the suffix) look it up. */
  private static void checkGoalIcon(String name, int index, String level, List<String> faults) {
    if (name == null) {
      faults.add(level + " has a goal without an icon");
      return;
    }
    // The HUD looks the icon up with _x10 only, while the banner tries each suffix; an index of -1
    // checks the plain name rather than a single indexed region.
    checkRegion("in_game", name + "_x10" + (index >= 0 ? "#" + index + "-" + index : ""), faults);
    checkRegion("in_game", name + "{S}" + (index >= 0 ? "#" + index + "-" + index : ""), faults);
  }
}
