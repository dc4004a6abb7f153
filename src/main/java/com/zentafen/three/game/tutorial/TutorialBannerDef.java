/*
 * Plain data for one tutorial banner, held in public mutable fields. The defaults are scale 1, no
 * continue button and position (0, 0).
 */
package com.zentafen.three.game.tutorial;

public class TutorialBannerDef {
    /** Region in the in_game_tutorial atlas. */
    public String region;
    public float scale = 1f;
    public String text;
    /** True adds a continue button. */
    public boolean isContinue = false;
    /** x and y relative to the board's position. */
    public float[] position = new float[2];
    public TutorialBannerDef() {}
}
