package com.scene.group;

import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * A plain group used as a drawing layer.
 */
public class LayerGroup extends Group {
}
