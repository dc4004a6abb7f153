/*
 * Holds the settings for one tutorial step as public fields; the cell, image and banner arrays
 * start empty rather than null, and the continue flag starts false.
 */
package com.zentafen.three.game.tutorial;

public class TutorialMoveDef {
    public String text;
    public String region;
    public int[][] disallowedCells = new int[0][0];
    public int[][] visibleCells = new int[0][0];
    public int[][] expectedMove = new int[0][0];
    public TutorialImageDef[] images = new TutorialImageDef[0];
    public TutorialBannerDef[] tutorials = new TutorialBannerDef[0];
    public boolean isContinueBtn = false;
    public TutorialMoveDef() {}
}
