/*
 * Keeps named child components in a map. show forwards to every child, and hide forwards to every
 * child and then empties the map, so getChild returns null until children are added again.
 */
package com.zentafen.three.game.component;

import java.util.HashMap;
import java.util.Map;

public class ComponentGroup extends GameComponent {

	protected Map<String, GameComponent> children = new HashMap<String, GameComponent>();

	public final GameComponent getChild(String id) {
		return children.get(id);
	}

	@Override
	public void show() {
		// HashMap iteration gives no fixed order among children.
		for (GameComponent component : children.values())
			component.show();
	}

	@Override
	public void hide() {
		for (GameComponent component : children.values())
			component.hide();
		children.clear();
	}
}
