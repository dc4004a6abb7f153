/*
 * Fixed-size frame from the worlds_screen atlas with a named picture centered inside it. The
 * picture is added first, so the frame draws over it, and the component takes the frame's size.
 */
package com.zentafen.three.game.popup2;

import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.hud2.Icon;

public final class WorldFrame extends GameComponent
{
	private String worldNamePicture;
	
	public WorldFrame(String worldNamePicture)
	{
		this.worldNamePicture = worldNamePicture;
	
		Icon frame = new Icon("worlds_screen", "world_frame");
		Icon worldName = new Icon("worlds_screen", this.worldNamePicture);
		worldName.setPosition(frame.getWidth() / 2 - worldName.getWidth() / 2, frame.getHeight() / 2 - worldName.getHeight() / 2);

		addActor(worldName);
		addActor(frame);
		
		setSize(frame.getWidth(), frame.getHeight());
	}
}
