/*
 * Tile for one world in the world list, built in a locked or an unlocked form. Both forms stack a
 * stats container, a name banner image, a framed picture and the world id label. The locked form
 * adds a "Locked" label; the unlocked form adds an earned/total star count and a star icon.
 * Positions come from the public static layout fields, which are shared by every tile.
 */
package com.zentafen.three.game.popup2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.zentafen.three.game.component.GameComponent;
import com.zentafen.three.game.hud2.ColoredLabel;
import com.zentafen.three.game.hud2.Icon;
import com.zentafen.three.game.screen.world.logic.WorldInfo;

public final class WorldButton extends GameComponent
{
	/**
	 * Atlas and label style names used by both forms.
	 */
	public static String worldsAtlas = "worlds_screen";
	public static String titleAtlas = "universal_39";
	public static String levelAtlas = "universal_20";
	
	/**
	 * Hex color parsed by Color.valueOf for every label on both forms.
	 */
	public static String lockedColor = "ffeebc";
	
	public static float titleYOffset = 0;
	public static float titleX = 60;
	public static float subtitleY = 45;
	public static float subtitleX = 110;
	public static float countY = 6;
	public static float countX = 147;
	
	/**
	 * Added to the count position only for the "Locked" label on locked tiles.
	 */
	public static float lockedOffsetX = -13;
	public static float lockedOffsetY = 3;
	
	/**
	 * Used as both x and y of the stars container.
	 */
	public static float statsOffset = 0;
	
	public static float starMargin = 20;
	public static float starY = -2;
	public static float starX = 100;

	private String worldId;
	private String worldName;
	private int starsTotal;
	private int starsEarned;
	/**
	 * Only the private constructor sets this to false.
	 */
	private boolean locked = true;

	/**
	 * Locked tile: the argument becomes the shown label text, and worldName and the star counts
	 * stay unset.
	 */
	public WorldButton(String worldId)
	{
		this.worldId = worldId;
		WorldFrame frame = new WorldFrame("locked_world");
		Icon worldName = new Icon(worldsAtlas, "locked_world_name");
		Icon starsContainer = new Icon(worldsAtlas, "world_stars_cont");
		ColoredLabel worldIdLabel = new ColoredLabel(this.worldId, titleAtlas, Color.valueOf(lockedColor), Align.left);
		ColoredLabel lockedLabel = new ColoredLabel("Locked", levelAtlas, Color.valueOf(lockedColor), Align.left);
		
		// Aligns the banner's top with the frame's top, shifted by titleYOffset.
		worldName.setPosition(titleX, frame.getTop()-worldName.getHeight()+titleYOffset);
		starsContainer.setPosition(statsOffset, statsOffset);
		worldIdLabel.setPosition(subtitleX, subtitleY);
		lockedLabel.setPosition(countX + lockedOffsetX, countY + lockedOffsetY);
		
		// Add order is draw order, so the container is at the back and the labels are on top.
		addActor(starsContainer);
		addActor(worldName);
		addActor(frame);
		addActor(worldIdLabel);
		addActor(lockedLabel);
		
		// Width ends at the banner's right edge; height is the frame's.
		setSize(worldName.getRight(), frame.getHeight());
	}
	
	/**
	 * worldPicture names the frame's image and becomes worldName, while world.name becomes
	 * worldId; the total is three stars per level, e.g. 12 levels give 36.
	 */
	public WorldButton(String worldPicture, WorldInfo world, int starsOfWorld)
	{
		this(worldPicture, world.name, starsOfWorld, world.levels.size*3);
	}
	
	private WorldButton(String worldName, String worldId, int starsEarned, int starsTotal)
	{
		locked = false;
		this.worldName = worldName;
		this.worldId = worldId;
		this.starsEarned = starsEarned;
		this.starsTotal = starsTotal;
		WorldFrame frame = new WorldFrame(this.worldName);
		Icon worldNameImage = new Icon(worldsAtlas, "open_world_name");
		Icon starsContainer = new Icon(worldsAtlas, "world_stars_cont");
		ColoredLabel worldIdLabel = new ColoredLabel(this.worldId, titleAtlas, Color.valueOf(lockedColor), Align.left);
		// Right-aligned count such as "5/36" anchored at countX, countY.
		ColoredLabel starsCountLabel = new ColoredLabel(this.starsEarned + "/" + this.starsTotal, levelAtlas, Color.valueOf(lockedColor), Align.right);
		Icon star = new Icon(worldsAtlas, "star");
		
		worldNameImage.setPosition(titleX, frame.getTop()-worldNameImage.getHeight()+titleYOffset);
		starsContainer.setPosition(statsOffset, statsOffset);
		worldIdLabel.setPosition(subtitleX, subtitleY);
		starsCountLabel.setPosition(countX, countY);
		star.setPosition(starX, starY);
		
		addActor(starsContainer);
		addActor(worldNameImage);
		addActor(frame);
		addActor(worldIdLabel);
		addActor(starsCountLabel);
		addActor(star);
		
		setSize(worldNameImage.getRight(), frame.getHeight());
	}
}
