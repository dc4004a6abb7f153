/*
 * An empty definition type with only a public no-argument constructor.
 */
package com.zentafen.three.game.tutorial;

/**
 * No field is read: TutorialLayer.setImages does nothing with the images.
 */
public class TutorialImageDef {
    public TutorialImageDef() {}
}
