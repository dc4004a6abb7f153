/*
 * Builds the bottom booster bar, sized by a container icon, with six buttons along its vertical
 * middle at fixed x positions: hint, diamond, hammer, swap, shuffle and pause. Each child, the
 * container included, is stored under its key in the inherited children map and then added as an
 * actor.
 */
package com.zentafen.three.game.hud2;

import com.zentafen.three.game.component.ComponentGroup;
import com.zentafen.three.game.ui.powerup.DiamondButton;
import com.zentafen.three.game.ui.powerup.HammerButton;
import com.zentafen.three.game.ui.powerup.ShuffleButton;
import com.zentafen.three.game.ui.powerup.SwapButton;

/**
 * BoosterBar will display all the powerup buttons at the bottom of the screen.
 */
public final class BoosterBar extends ComponentGroup {
    // Booster keys
    public static String inGameUiKey = "in_game_ui";
    public static String bottomContainerKey = "bottom_cont";
    public static String hintKey = "HINT";
    public static String diamondKey = "DIAMOND";
    public static String hammerKey = "HAMMER";
    public static String swapKey = "SWAP";
    public static String shuffleKey = "SHUFFLE";
    public static String pauseKey = "PAUSE";

    // Positional data
    public static float hintX = 70.0f;
    public static float pauseX = 430.0f;
    /**
     * Gap between neighbouring powerup slots; the three x values below are derived from it once,
     * when the class is initialised.
     */
    public static float slotSpacing = 66.0f;
    public static float diamondX = 170.0f;
    /**
     * Worked values: hammerX = 170 + 66 = 236, swapX = 302, shuffleX = 368. These fields are not
     * final, so changing diamondX or slotSpacing later does not move them.
     */
    public static float hammerX = diamondX + slotSpacing;
    public static float swapX = hammerX + slotSpacing;
    public static float shuffleX = swapX + slotSpacing;

    public BoosterBar() {
        // The container icon is both drawn and used to size the bar.
        Icon size_extractor = new Icon(bottomContainerKey);
        HintButton hint = new HintButton();
        DiamondButton diamond = new DiamondButton();
        HammerButton hammer = new HammerButton();
        SwapButton swap = new SwapButton();
        ShuffleButton shuffle = new ShuffleButton();
        PauseButton pause = new PauseButton();
        float height = size_extractor.getHeight();
        setSize(size_extractor.getWidth(), height);
        children.put(bottomContainerKey, size_extractor);
        children.put(hintKey, hint);
        children.put(diamondKey, diamond);
        children.put(hammerKey, hammer);
        children.put(swapKey, swap);
        children.put(shuffleKey, shuffle);
        children.put(pauseKey, pause);

        // Half the bar height gives the shared y. Alignment 1 centres each button on its point.
        height = getHeight() / 2f;
        hint.setPosition(hintX, height, 1);
        diamond.setPosition(diamondX, height, 1);
        hammer.setPosition(hammerX, height, 1);
        swap.setPosition(swapX, height, 1);
        shuffle.setPosition(shuffleX, height, 1);
        pause.setPosition(pauseX, height, 1);

        // The container is added before the buttons, so in a scene2d group it sits beneath them.
        addActor(size_extractor);
        addActor(hint);
        addActor(diamond);
        addActor(hammer);
        addActor(swap);
        addActor(shuffle);
        addActor(pause);
    }
}
