/*
 * Abstract scene2d Group with no members of its own; the border warning group extends it.
 */
package com.zentafen.three.game.border;

import com.badlogic.gdx.scenes.scene2d.Group;

public abstract class BorderWarningBase extends Group {
}
