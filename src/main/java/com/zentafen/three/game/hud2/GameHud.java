/*
 * Builds the in-game heads-up panel: a background image sized from its atlas region, with level,
 * remaining-resource, mode, score, goals, star and time widgets laid over it. Each child is stored
 * in the inherited children map under its static key and is also added as an actor. The star bar
 * is handed the score label and reads its progress from it, so both follow one score. Offsets are
 * measured down from the panel's top edge, because the stage's y axis points up.
 */
package com.zentafen.three.game.hud2;

import com.zentafen.three.game.component.ComponentGroup;

public final class GameHud extends ComponentGroup {

    /**
     * Layout offsets in pixels: the Y values are distances below the panel's top edge, and the X
     * values are distances from its left edge.
     */
    public static float levelY = 20;
    public static float resourceY = 59;
    public static float modeY = 74;
    public static float targetsY = 62;
    public static float targetsX = 97;
    public static float starsX = 295;
    public static float starsY = 30;
    public static float scoreY = 64;
    public static float scoreX = 365;
    public static float timeY = 126;

    public static String atlas = "in_game_ui";
    public static String panelKey = "up_ui";
    public static String levelKey = "LEVEL";
    public static String resourceKey = "REMAINING_RESOURCE";
    public static String modeKey = "MODE";
    public static String scoreKey = "SCORE";
    public static String targetsKey = "TARGETS";
    public static String starsKey = "STARS_BAR";
    public static String timeKey = "TIME_BAR";

    public GameHud() {
        ScaledImage panel = new Icon(panelKey);

        LevelLabel levelLabel = new LevelLabel();
        CounterSwitcher counterSwitcher = new CounterSwitcher();
        ModeLabel modeLabel = new ModeLabel();
        ScoreLabel scoreLabel = new ScoreLabel();
        GoalsPanel goalsPanel = new GoalsPanel();
        StarBar starBar = new StarBar(scoreLabel);
        TimeBarSlot timeBarSlot = new TimeBarSlot();

        // The HUD takes the panel image's scaled size, so every position set below depends on this
        // call coming first.
        setSize(panel.getWidth(), panel.getHeight());

        children.put(panelKey, panel);
        children.put(levelKey, levelLabel);
        children.put(resourceKey, counterSwitcher);
        children.put(modeKey, modeLabel);
        children.put(scoreKey, scoreLabel);
        children.put(targetsKey, goalsPanel);
        children.put(starsKey, starBar);
        children.put(timeKey, timeBarSlot);

        levelLabel.setPosition(getWidth()/2, getHeight() - levelY);
        counterSwitcher.setPosition(getWidth()/2, getHeight() - resourceY);
        modeLabel.setPosition(getWidth()/2, getHeight() - modeY);
        scoreLabel.setPosition(scoreX, getHeight() - scoreY);
        goalsPanel.setPosition(targetsX, getHeight() - targetsY);
        starBar.setPosition(starsX, getHeight() - starsY);
        // Centers the slot using the inner time bar's width rather than the slot's own, then
        // shifts it one pixel left.
        timeBarSlot.setPosition(getWidth()/2 - timeBarSlot.timeBar.getWidth()/2 - 1, getHeight() - timeY);

        addActor(panel);
        addActor(levelLabel);
        addActor(counterSwitcher);
        addActor(modeLabel);
        addActor(scoreLabel);
        addActor(goalsPanel);
        addActor(starBar);
        addActor(timeBarSlot);
    }

    @Override
    public final void show() {
        super.show();
        // Puts the goals panel back at its layout position once the base show has run.
        children.get(targetsKey).setPosition(targetsX, getHeight() - targetsY);
    }
}
