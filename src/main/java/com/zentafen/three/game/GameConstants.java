/*
 * Holds the game's tunable settings as public static fields that any code can reassign, since none
 * is final. They cover feature switches, identifier strings, animation and physics numbers, grid
 * size, dim levels, design dimensions, and a long run of layout values. Fields with initializers
 * take their values in declaration order. The static block then assigns the rest, several of them
 * derived from designHeight and screenWidth or copied from earlier-assigned fields. All of this
 * runs once, at class initialization, so reassigning a source field later does not recompute
 * anything derived from it.
 */
package com.zentafen.three.game;

/**
 * The class is final and declares only static members, so other code reaches it through its fields
 * rather than through instances.
 */
public final class GameConstants {

    // ── General Game Settings ──
    public static boolean allWorldsUnlocked = false;
    /**
     * The switches start with the bonus round on and debug mode and the tutorial off;
     * allWorldsUnlocked above also starts off. As mutable statics, a change made at runtime is
     * seen by every later reader in the same process.
     */
    public static boolean bonusRoundEnabled = true;
    public static boolean debugMode = false;
    public static boolean tutorialEnabled = false;

    public static String adMobAppId = "pub-XXXXXXXXXXXXXXXX";
    public static String privacyPolicyUrl = "https://app-privacy.example/privacy.html";
    public static String packageName = "com.example.puzzleapp";
    /**
     * This array holds three file names and is a single shared instance. Replacing one of its
     * elements changes it for every reader.
     */
    public static String[] fontFileNames = {"jelly.otf", "odin.otf", "game_ui.otf"};

    /**
     * Gameplay Physics and Animation Constants
     */
    public static float fallSpeed = 70.0F;
    public static float bounceFactor = 0.3F;
    /**
     * offscreenTopY -2500 and offscreenLeftX -1920 both lie well outside the 0 to 800 and 0 to 480
     * ranges of designHeight and designWidth.
     */
    public static float offscreenTopY = -2500.0F;
    public static float offscreenLeftX = -1920.0F;
    /**
     * gravityScale 3 is a separate field from gravity (-2000), which is declared at the end of the
     * class. Neither is derived from the other here.
     */
    public static float gravityScale = 3.0F;

    /**
     * Scale Animation Factors
     */
    public static float zoomInLarge = 1.4F;
    public static float zoomOutSmall = 0.6F;
    public static float fadeLow = 0.2F;
    public static float scaleMax = 2.0F;
    /**
     * zoomInSmall holds the same 1.4 as zoomInLarge. The two are separate fields, so changing one
     * leaves the other as it was.
     */
    public static float zoomInSmall = 1.4F;
    /**
     * zoomOutLarge holds the same 0.6 as zoomOutSmall, again as an independent literal.
     */
    public static float zoomOutLarge = 0.6F;
    /**
     * fadeHigh 0.4 is exactly twice fadeLow 0.2, but both are plain literals, not derived from
     * each other.
     */
    public static float fadeHigh = 0.4F;

    /**
     * Grid Dimensions Params
     */
    public static int gridColumns = 8;
    /**
     * gridColumns, gridRows and gridLayers are all 8. Within this class, only gridRows feeds
     * another value (cellSize).
     */
    public static int gridRows = 8;
    public static int gridLayers = 8;
    /**
     * boardMargin has no initializer and holds 0 until the static block sets it to 480 × 0.05 =
     * 24. Any access to the class triggers initialization first, so outside readers see 24.
     */
    public static float boardMargin;
    public static float layoutOffsetY;
    /**
     * ratePromptInterval and bonusRoundMinLevel are both set to 5 in the static block, not here.
     */
    public static int ratePromptInterval;
    public static int bonusRoundMinLevel;
    /**
     * screenWidth is 480, the same number as designWidth, but it is a separate field. The static
     * block derives its values from screenWidth.
     */
    public static float screenWidth = 480.0F;
    /**
     * cellSize is 480 / 8 = 60. It uses the literal 480 rather than screenWidth, and gridRows
     * rather than gridColumns. It is computed once at class initialization, so later changes to
     * screenWidth or gridRows leave it at 60. It depends on gridRows being initialized earlier in
     * the text.
     */
    public static float cellSize = 480.0F / (float) GameConstants.gridRows;

    /**
     * Dimming overlays (transparent backdrops)
     */
    public static float dimShadeLight = 0.22F;
    /**
     * The three dim shades rise from 0.22 to 0.35 to 0.53.
     */
    public static float dimShadeMedium = 0.35F;
    public static float dimShadeDark = 0.53F;
    public static float halfRatio = 0.5F;

    // Coordinates limits
    public static float designHeight = 800.0F;
    /**
     * designWidth equals screenWidth at 480. Derived values below use screenWidth, so changing
     * designWidth alone shifts none of them.
     */
    public static float designWidth = 480.0F;

    // ── Top HUD Variables ──
    public static float hudTopX;
    /**
     * Like every field in this HUD group, this one is 0 until the static block runs. hudTopY
     * becomes 400 − 240 − 70 = 90.
     */
    public static float hudTopY;
    public static float hudTopWidth;
    public static float hudRightX;
    public static float hudRightScale;
    public static float hudRightRotation;
    public static float hudCenterX;

    // Panel offsets and geometry configurations
    public static float panelHeight;
    public static float panelTopGap;
    public static float panelSpacing;
    public static float panelInset;
    /**
     * panelScale, panelScaleAlt and panelScaleAlt2 are each assigned 0.712 separately in the
     * static block, and panelFade gets 0.6. Changing one scale does not change the others.
     */
    public static float panelScale;
    public static float panelRotation;
    public static float panelOffsetX;
    public static float panelScaleAlt;
    public static float panelScaleAlt2;
    public static float panelFade;

    // ── UI Layout Lookup Table for coordinates placement ──
    public static float uiLayout1;
    /**
     * The numbered uiLayout fields all get their values in the static block. Eight of them copy
     * another field rather than take a literal: 100, 122, 142, 144, 167, 168, 169 and 184. A copy
     * takes whatever its source holds at that moment in the block, so the order of assignments
     * matters.
     */
    public static float uiLayout2;
    public static float uiLayout3;
    public static float uiLayout4;
    public static float uiLayout5;
    public static float uiLayout6;
    public static float uiLayout7;
    public static float uiLayout8;
    public static float uiLayout9;
    public static float uiLayout10;
    public static float uiLayout11;
    public static float uiLayout12;
    public static float uiLayout13;
    public static float uiLayout14;
    public static float uiLayout15;
    public static float uiLayout16;
    public static float uiLayout17;
    public static float uiLayout18;
    public static float uiLayout19;
    public static float uiLayout20;
    public static float uiLayout21;
    public static float uiLayout22;
    public static float uiLayout23;
    public static float uiLayout24;
    public static float uiLayout25;
    public static float uiLayout26;
    public static float uiLayout27;
    public static float uiLayout28;
    public static float uiLayout29;
    public static float uiLayout30;
    public static float uiLayout31;
    public static float uiLayout32;
    public static float uiLayout33;
    public static float uiLayout34;
    public static float uiLayout35;
    public static float uiLayout36;
    public static float uiLayout37;
    public static float uiLayout38;
    public static float uiLayout39;
    public static float uiLayout40;
    public static float uiLayout41;
    public static float uiLayout42;
    public static float uiLayout43;
    public static float uiLayout44;
    public static float uiLayout45;
    public static float uiLayout46;
    public static float uiLayout47;
    public static float uiLayout48;
    public static float uiLayout49;
    public static float uiLayout50;
    public static float uiLayout51;
    public static float uiLayout52;
    public static float uiLayout53;
    public static float uiLayout54;
    public static float uiLayout55;
    public static float uiLayout56;
    public static float uiLayout57;
    public static float uiLayout58;
    public static float uiLayout59;
    public static float uiLayout60;
    public static float uiLayout61;
    public static float uiLayout62;
    public static float uiLayout63;
    public static float uiLayout64;
    public static float uiLayout65;
    public static float uiLayout66;
    public static float uiLayout67;
    public static float uiLayout68;
    public static float uiLayout69;
    public static float uiLayout70;
    public static float uiLayout71;
    public static float uiLayout72;
    public static float uiLayout73;
    public static float uiLayout74;
    public static float uiLayout75;
    public static float uiLayout76;
    public static float uiLayout77;
    public static float uiLayout78;
    public static float uiLayout79;
    public static float uiLayout80;
    public static float uiLayout81;
    public static float uiLayout82;
    public static float uiLayout83;
    public static float uiLayout84;
    public static float uiLayout85;
    public static float uiLayout86;
    public static float uiLayout87;
    public static float uiLayout88;
    public static float uiLayout89;
    public static float uiLayout90;
    public static float uiLayout91;
    public static float uiLayout92;
    public static float uiLayout93;
    public static float uiLayout94;
    public static float uiLayout95;
    public static float uiLayout96;
    public static float uiLayout97;
    public static float uiLayout98;
    public static float uiLayout99;
    public static float uiLayout100;
    public static float uiLayout101;
    public static float uiLayout102;
    public static float uiLayout103;
    public static float uiLayout104;
    public static float uiLayout105;
    public static float uiLayout106;
    public static float uiLayout107;
    public static float uiLayout108;
    public static float uiLayout109;
    public static float uiLayout110;
    public static float uiLayout111;
    public static float uiLayout112;
    public static float uiLayout113;
    public static float uiLayout114;
    public static float uiLayout115;
    public static float uiLayout116;
    public static float uiLayout117;
    public static float uiLayout118;
    public static float uiLayout119;
    public static float uiLayout120;
    public static float uiLayout121;
    public static float uiLayout122;
    public static float uiLayout123;
    public static float uiLayout124;
    public static float uiLayout125;
    public static float uiLayout126;
    public static float uiLayout127;
    public static float uiLayout128;
    public static float uiLayout129;
    public static float uiLayout130;
    public static float uiLayout131;
    public static float uiLayout132;
    public static float uiLayout133;
    public static float uiLayout134;
    public static float uiLayout135;
    public static float uiLayout136;
    public static float uiLayout137;
    public static float uiLayout138;
    public static float uiLayout139;
    public static float uiLayout140;
    public static float uiLayout141;
    public static float uiLayout142;
    public static float uiLayout143;
    public static float uiLayout144;
    public static float uiLayout145;
    public static float uiLayout146;
    public static float uiLayout147;
    public static float uiLayout148;
    public static float uiLayout149;
    public static float uiLayout150;
    public static float uiLayout151;
    /**
     * uiLayout152 is an int among floats and is assigned 4. Storing a fractional value here would
     * need an explicit cast.
     */
    public static int uiLayout152;
    public static float uiLayout153;
    public static float uiLayout154;
    public static float uiLayout155;
    public static float uiLayout156;
    /**
     * uiLayout157 through uiLayout162 are ints, set to 2, 3, 150, -80, 100 and 367.
     */
    public static int uiLayout157;
    public static int uiLayout158;
    public static int uiLayout159;
    public static int uiLayout160;
    public static int uiLayout161;
    public static int uiLayout162;
    public static float uiLayout163;
    public static float uiLayout164;
    public static float uiLayout165;
    public static float uiLayout166;
    public static float uiLayout167;
    public static float uiLayout168;
    public static float uiLayout169;
    public static float uiLayout170;
    /**
     * dialogOffsetY sits between uiLayout170 and uiLayout172, and no uiLayout171 field is
     * declared. It is set to -6 in the static block.
     */
    public static float dialogOffsetY;
    public static float uiLayout172;
    public static float uiLayout173;
    public static float uiLayout174;
    public static float uiLayout175;
    public static float uiLayout176;
    public static float uiLayout177;
    public static float uiLayout178;
    public static float uiLayout179;
    public static float uiLayout180;
    public static float uiLayout181;
    public static float uiLayout182;
    public static float uiLayout183;
    public static float uiLayout184;
    public static float uiLayout185;
    public static float uiLayout186;
    public static float uiLayout187;
    public static float uiLayout188;
    public static float uiLayout189;
    public static float uiLayout190;
    public static float uiLayout191;
    public static float uiLayout192;
    public static float uiLayout193;
    public static float uiLayout194;

    // ── Old design goal panels (positions inside the goal group, scales of "game-screen" art) ──
    public static float goalTitleScale = 0.712F;
    /**
     * The goal-panel values below take their literals here, and the static block never reassigns
     * them.
     */
    public static float goalTitleX = 12.0F;
    public static float goalTitleY = 70.0F;
    public static float goalAchievedX = 20.0F;
    public static float goalAchievedY = 10.0F;
    /**
     * The scale 0.712 recurs across goalTitleScale, flipGoalIconScale, objectGoalIconScale,
     * hudRightScale, panelScale, uiLayout73 and uiLayout76. Each is its own literal, so adjusting
     * one does not carry over to the rest.
     */
    public static float flipGoalIconScale = 0.712F;
    public static float flipGoalIconX = 14.0F;
    public static float flipGoalIconY = 6.0F;
    public static float flipGoalCounterX = 84.0F;
    public static float flipGoalCounterY = 24.0F;
    public static float objectGoalIconX = 6.0F;
    public static float objectGoalIconY = -56.0F;
    public static float objectGoalIconScale = 0.712F;
    public static float objectGoalCounterX = 70.0F;
    public static float objectGoalCounterY = -38.0F;
    public static float objectGoalOffsetX = 2.0F;
    public static float objectGoalFirstShiftY = 12.0F;
    public static float objectGoalSecondShiftY = -28.0F;
    public static float multiGoalRowHeight = 34.0F;
    public static float multiGoalRowX = 10.0F;
    public static float multiGoalScaleStep = 0.05F;
    public static float multiGoalIconY = 0.0F;
    public static float multiGoalIconScale = 0.5F;
    public static float multiGoalCounterGapX = 8.0F;
    public static float multiGoalCounterY = 14.0F;
    public static float scoreGoalLabelX = 20.0F;
    public static float scoreGoalLabelY = 28.0F;

    // ── Old design store dialog: the *Index and *Frame values are scales of "ui" art ──
    public static float storeDialogFrame = 0.85F;
    public static float storeTitleIndex = 0.9F;
    public static float storeTitleOffsetX = 4.0F;
    public static float storeTitleTopMargin = 12.0F;
    public static float storeBackButtonIndex = 0.8F;
    public static float storeBackButtonOffsetX = 0.0F;
    public static float storeBackButtonY = 30.0F;
    /**
     * storeRowRectCount is an int, unlike the float position and scale values around it.
     */
    public static int storeRowRectCount = 2;
    public static float storeRowRectIndex = 0.85F;
    public static float storeRowRectX = 20.0F;
    public static float storeRowRectStartY = 240.0F;
    public static float storeRowRectSpacingY = 150.0F;
    /** Columns × rows must not exceed the six store items. */
    public static int storeItemColumns = 3;
    /**
     * With storeItemColumns at 3, 3 × 2 = 6 is already at the limit. Raising either count needs
     * the other lowered to stay within six.
     */
    public static int storeItemRows = 2;
    /**
     * The store item spacing and start values are ints, while the neighbouring offsets are floats.
     */
    public static int storeItemSpacingX = 130;
    public static int storeItemSpacingY = 150;
    public static int storeItemStartX = 85;
    public static int storeItemStartY = 300;
    public static float storeIconIndex = 0.8F;
    public static float storeIconOffsetX = 0.0F;
    public static float storeBuyButtonIndex = 0.8F;
    public static float storeBuyButtonOffsetX = 0.0F;
    public static float storeBuyButtonOffsetY = -10.0F;
    public static float storeCostIndex = 0.8F;
    public static float storeCostOffsetX = 0.0F;
    public static float storeCostOffsetY = -18.0F;
    public static float storeAmountIndex = 0.8F;
    public static float storeAmountOffsetX = 30.0F;
    public static float storeAmountOffsetY = 10.0F;
    public static float watchAdButtonOffsetX = 0.0F;
    public static float watchAdButtonY = 150.0F;
    public static float seeAdClosedIndex = 0.8F;
    public static float seeAdClosedOffsetX = 0.0F;
    public static float seeAdClosedOffsetY = 0.0F;
    public static float seeAdButtonIndex = 0.8F;
    public static float seeAdButtonOffsetX = 0.0F;
    public static float seeAdButtonOffsetY = 0.0F;
    public static float seeAdIconOffsetX = -20.0F;
    public static float seeAdIconOffsetY = 0.0F;
    public static float seeAdAmountOffsetX = 0.0F;
    public static float seeAdAmountOffsetY = -20.0F;
    public static float adTimerLabelX = 0.0F;
    public static float adTimerLabelOffsetY = 0.0F;

    // ── Old design settings dialog and time meter ──
    public static float dialogScale = 0.75F;
    public static float settingsTextScale = 0.9F;
    public static float settingsTextOffsetX = 4.0F;
    public static float settingsTextOffsetY = 9.0F;
    /**
     * panelOffsetY is initialized here to 12, while panelOffsetX is assigned 0 in the static
     * block. The two are set in different places.
     */
    public static float panelOffsetY = 12.0F;

    /** Negative: pulls upward-kicked board items back down (design units per second squared). */
    public static float gravity = -2000.0F;

    static {
        // The static block runs after every field initializer in the class, including gravity.
        // Each statement sees only values assigned before it. boardMargin becomes 480 × 0.05 = 24.
        GameConstants.boardMargin = GameConstants.screenWidth * 0.05F;
        GameConstants.layoutOffsetY = 15.0F;
        GameConstants.ratePromptInterval = 5;
        GameConstants.bonusRoundMinLevel = 5;
        // hudTopX = 800 / 2 + 480 / 2 + 83 = 400 + 240 + 83 = 723. The expression designHeight / 2
        // ± screenWidth / 2 gives the bases 160 and 640, which several later values offset from.
        GameConstants.hudTopX = GameConstants.designHeight / 2.0F + GameConstants.screenWidth / 2.0F + 83.0F;
        GameConstants.hudTopY = GameConstants.designHeight / 2.0F - GameConstants.screenWidth / 2.0F - 70.0F;
        GameConstants.hudTopWidth = 240.0F;
        // hudRightX = 400 − 240 − 10 = 150.
        GameConstants.hudRightX = GameConstants.designHeight / 2.0F - GameConstants.screenWidth / 2.0F - 10.0F;
        GameConstants.hudRightScale = 0.712F;
        GameConstants.hudRightRotation = 0.0F;
        // hudCenterX is the upper base itself: 400 + 240 = 640.
        GameConstants.hudCenterX = GameConstants.designHeight / 2.0F + GameConstants.screenWidth / 2.0F;
        GameConstants.panelHeight = 238.0F;
        GameConstants.panelTopGap = 13.0F;
        GameConstants.panelSpacing = 79.0F;
        GameConstants.panelInset = 11.0F;
        GameConstants.panelScale = 0.712F;
        GameConstants.panelRotation = 0.0F;
        GameConstants.panelOffsetX = 0.0F;
        GameConstants.panelScaleAlt = 0.712F;
        GameConstants.panelScaleAlt2 = 0.712F;
        GameConstants.panelFade = 0.6F;
        // From here the uiLayout values are plain literals, except where an expression or another
        // field is named.
        GameConstants.uiLayout1 = 179.0F;
        GameConstants.uiLayout2 = 5.0F;
        GameConstants.uiLayout3 = 240.0F;
        GameConstants.uiLayout4 = 15.0F;
        GameConstants.uiLayout5 = 0.672F;
        GameConstants.uiLayout6 = 204.0F;
        GameConstants.uiLayout7 = 0.0F;
        GameConstants.uiLayout8 = 5.0F;
        GameConstants.uiLayout9 = 0.0F;
        GameConstants.uiLayout10 = 0.672F;
        GameConstants.uiLayout11 = 0.0F;
        GameConstants.uiLayout12 = 0.0F;
        GameConstants.uiLayout13 = 34.0F;
        GameConstants.uiLayout14 = 14.0F;
        GameConstants.uiLayout15 = 103.0F;
        GameConstants.uiLayout16 = 18.0F;
        GameConstants.uiLayout17 = 0.8F;
        GameConstants.uiLayout18 = 285.0F;
        GameConstants.uiLayout19 = 27.0F;
        GameConstants.uiLayout20 = 0.0F;
        GameConstants.uiLayout21 = 0.0F;
        GameConstants.uiLayout22 = -13.0F;
        GameConstants.uiLayout23 = -20.0F;
        GameConstants.uiLayout24 = 0.8F;
        GameConstants.uiLayout25 = 83.0F;
        GameConstants.uiLayout26 = -2.0F;
        GameConstants.uiLayout27 = 150.0F;
        GameConstants.uiLayout28 = 10.0F;
        GameConstants.uiLayout29 = 85.0F;
        GameConstants.uiLayout30 = -6.0F;
        GameConstants.uiLayout31 = 0.35F;
        GameConstants.uiLayout32 = 75.0F;
        GameConstants.uiLayout33 = 0.0F;
        GameConstants.uiLayout34 = 102.0F;
        GameConstants.uiLayout35 = -4.0F;
        GameConstants.uiLayout36 = 10.0F;
        GameConstants.uiLayout37 = -27.0F;
        GameConstants.uiLayout38 = 13.0F;
        GameConstants.uiLayout39 = 83.0F;
        GameConstants.uiLayout40 = -4.0F;
        GameConstants.uiLayout41 = 0.6F;
        GameConstants.uiLayout42 = 2.0F;
        GameConstants.uiLayout43 = -4.0F;
        GameConstants.uiLayout44 = 0.03F;
        GameConstants.uiLayout45 = 37.0F;
        GameConstants.uiLayout46 = 80.0F;
        GameConstants.uiLayout47 = 35.0F;
        GameConstants.uiLayout48 = 20.0F;
        GameConstants.uiLayout49 = 6.0F;
        GameConstants.uiLayout50 = -6.0F;
        GameConstants.uiLayout51 = 0.49F;
        GameConstants.uiLayout52 = 320.0F;
        GameConstants.uiLayout53 = 0.0F;
        GameConstants.uiLayout54 = 0.48F;
        GameConstants.uiLayout55 = 10.0F;
        GameConstants.uiLayout56 = 0.0F;
        GameConstants.uiLayout57 = 90.0F;
        GameConstants.uiLayout58 = 0.0F;
        GameConstants.uiLayout59 = 170.0F;
        GameConstants.uiLayout60 = 0.0F;
        GameConstants.uiLayout61 = 250.0F;
        GameConstants.uiLayout62 = 0.0F;
        GameConstants.uiLayout63 = 0.0F;
        GameConstants.uiLayout64 = 3.0F;
        GameConstants.uiLayout65 = 0.0F;
        // uiLayout66 = 400 − 240 = 160, the lower base with no offset.
        GameConstants.uiLayout66 = GameConstants.designHeight / 2.0F - GameConstants.screenWidth / 2.0F;
        GameConstants.uiLayout67 = 0.0F;
        // uiLayout68 = 640 − 28 = 612.
        GameConstants.uiLayout68 = GameConstants.designHeight / 2.0F + GameConstants.screenWidth / 2.0F - 28.0F;
        // uiLayout69 = 640 + 65 = 705.
        GameConstants.uiLayout69 = GameConstants.designHeight / 2.0F + GameConstants.screenWidth / 2.0F + 65.0F;
        // uiLayout70 = 160 − 80 = 80.
        GameConstants.uiLayout70 = GameConstants.designHeight / 2.0F - GameConstants.screenWidth / 2.0F - 80.0F;
        GameConstants.uiLayout71 = 240.0F;
        // uiLayout72 = 160 + 12 = 172.
        GameConstants.uiLayout72 = GameConstants.designHeight / 2.0F - GameConstants.screenWidth / 2.0F + 12.0F;
        GameConstants.uiLayout73 = 0.712F;
        GameConstants.uiLayout74 = 240.0F;
        // uiLayout75 = 640 + 22 = 662.
        GameConstants.uiLayout75 = GameConstants.designHeight / 2.0F + GameConstants.screenWidth / 2.0F + 22.0F;
        GameConstants.uiLayout76 = 0.712F;
        GameConstants.uiLayout77 = 204.0F;
        GameConstants.uiLayout78 = 0.0F;
        GameConstants.uiLayout79 = 310.0F;
        GameConstants.uiLayout80 = 9.0F;
        GameConstants.uiLayout81 = 5.0F;
        GameConstants.uiLayout82 = 2.0F;
        GameConstants.uiLayout83 = 240.0F;
        GameConstants.uiLayout84 = 0.0F;
        GameConstants.uiLayout85 = 0.47F;
        GameConstants.uiLayout86 = 0.75F;
        GameConstants.uiLayout87 = 15.0F;
        GameConstants.uiLayout88 = 4.0F;
        GameConstants.uiLayout89 = 0.8F;
        GameConstants.uiLayout90 = 0.7F;
        GameConstants.uiLayout91 = -100.0F;
        GameConstants.uiLayout92 = 50.0F;
        GameConstants.uiLayout93 = 100.0F;
        GameConstants.uiLayout94 = 50.0F;
        GameConstants.uiLayout95 = 0.0F;
        GameConstants.uiLayout96 = 160.0F;
        GameConstants.uiLayout97 = -60.0F;
        GameConstants.uiLayout98 = 210.0F;
        GameConstants.uiLayout99 = 0.0F;
        // uiLayout100 copies uiLayout98 and gets 210 only because uiLayout98 was just assigned.
        // Moving this line above that assignment would copy the default 0.
        GameConstants.uiLayout100 = GameConstants.uiLayout98;
        GameConstants.uiLayout101 = -100.0F;
        GameConstants.uiLayout102 = 0.0F;
        GameConstants.uiLayout103 = 100.0F;
        GameConstants.uiLayout104 = -180.0F;
        GameConstants.uiLayout105 = -160.0F;
        GameConstants.uiLayout106 = -180.0F;
        GameConstants.uiLayout107 = 0.0F;
        GameConstants.uiLayout108 = 0.0F;
        GameConstants.uiLayout109 = 0.0F;
        GameConstants.uiLayout110 = 0.8F;
        GameConstants.uiLayout111 = 0.9F;
        GameConstants.uiLayout112 = 0.8F;
        GameConstants.uiLayout113 = 15.0F;
        GameConstants.uiLayout114 = 5.0F;
        GameConstants.uiLayout115 = 0.8F;
        GameConstants.uiLayout116 = 0.85F;
        GameConstants.uiLayout117 = 0.0F;
        GameConstants.uiLayout118 = 60.0F;
        GameConstants.uiLayout119 = 5.0F;
        GameConstants.uiLayout120 = 200.0F;
        GameConstants.uiLayout121 = 10.0F;
        // uiLayout122 copies uiLayout120, which was set to 200 two lines earlier.
        GameConstants.uiLayout122 = GameConstants.uiLayout120;
        GameConstants.uiLayout123 = 4.0F;
        GameConstants.uiLayout124 = -12.0F;
        GameConstants.uiLayout125 = 0.8F;
        GameConstants.uiLayout126 = 0.0F;
        GameConstants.uiLayout127 = 220.0F;
        GameConstants.uiLayout128 = 0.8F;
        GameConstants.uiLayout129 = 0.7F;
        GameConstants.uiLayout130 = 0.0F;
        GameConstants.uiLayout131 = 125.0F;
        GameConstants.uiLayout132 = -100.0F;
        GameConstants.uiLayout133 = 35.0F;
        GameConstants.uiLayout134 = 100.0F;
        GameConstants.uiLayout135 = 35.0F;
        GameConstants.uiLayout136 = 9.0F;
        GameConstants.uiLayout137 = 4.0F;
        GameConstants.uiLayout138 = 0.9F;
        GameConstants.uiLayout139 = 0.85F;
        GameConstants.uiLayout140 = 0.0F;
        GameConstants.uiLayout141 = 310.0F;
        // Assignment chains evaluate right to left. uiLayout142 takes uiLayout140, which is 0, and
        // uiLayout144 takes that same value. This must stay after uiLayout140 is set.
        GameConstants.uiLayout144 = GameConstants.uiLayout142 = GameConstants.uiLayout140;
        GameConstants.uiLayout143 = 185.0F;
        GameConstants.uiLayout145 = 60.0F;
        GameConstants.uiLayout146 = 8.0F;
        GameConstants.uiLayout147 = 5.0F;
        GameConstants.uiLayout148 = 0.9F;
        GameConstants.uiLayout149 = 0.0F;
        GameConstants.uiLayout150 = 25.0F;
        GameConstants.uiLayout151 = 0.8F;
        GameConstants.uiLayout152 = 4;
        GameConstants.uiLayout153 = 0.75F;
        GameConstants.uiLayout154 = 55.0F;
        GameConstants.uiLayout155 = 110.0F;
        GameConstants.uiLayout156 = 80.0F;
        GameConstants.uiLayout157 = 2;
        GameConstants.uiLayout158 = 3;
        GameConstants.uiLayout159 = 150;
        GameConstants.uiLayout160 = -80;
        GameConstants.uiLayout161 = 100;
        GameConstants.uiLayout162 = 367;
        GameConstants.uiLayout163 = 0.0F;
        GameConstants.uiLayout164 = 142.0F;
        GameConstants.uiLayout165 = 0.8F;
        GameConstants.uiLayout166 = 0.8F;
        // Both uiLayout167 and uiLayout169 take uiLayout165's 0.8.
        GameConstants.uiLayout169 = GameConstants.uiLayout167 = GameConstants.uiLayout165;
        // uiLayout168 also copies uiLayout165. Together with the literal 0.8 in uiLayout166,
        // uiLayout165 through uiLayout169 all hold 0.8.
        GameConstants.uiLayout168 = GameConstants.uiLayout165;
        GameConstants.uiLayout170 = 0.0F;
        GameConstants.dialogOffsetY = -6.0F;
        GameConstants.uiLayout172 = 70.0F;
        GameConstants.uiLayout173 = 30.0F;
        GameConstants.uiLayout174 = 70.0F;
        GameConstants.uiLayout175 = 22.0F;
        GameConstants.uiLayout176 = 0.0F;
        GameConstants.uiLayout177 = 0.0F;
        GameConstants.uiLayout178 = 30.0F;
        GameConstants.uiLayout179 = 0.0F;
        GameConstants.uiLayout180 = -55.0F;
        GameConstants.uiLayout181 = 3.0F;
        GameConstants.uiLayout182 = 0.0F;
        GameConstants.uiLayout183 = -10.0F;
        // uiLayout184 copies uiLayout169, which holds 0.8 only because the chain above ran first.
        // The value flows in two steps: 165 to 169 to 184.
        GameConstants.uiLayout184 = GameConstants.uiLayout169;
        GameConstants.uiLayout185 = -30.0F;
        GameConstants.uiLayout186 = 0.0F;
        GameConstants.uiLayout187 = 0.0F;
        GameConstants.uiLayout188 = 0.0F;
        GameConstants.uiLayout189 = 1.0F;
        GameConstants.uiLayout190 = 6.0F;
        GameConstants.uiLayout191 = 0.7F;
        GameConstants.uiLayout192 = 0.6F;
        GameConstants.uiLayout193 = 10.0F;
        // This is the last assignment. Nothing in the block checks ranges or relations between
        // values, so any value set here is used as given.
        GameConstants.uiLayout194 = 26.0F;
    }
}
