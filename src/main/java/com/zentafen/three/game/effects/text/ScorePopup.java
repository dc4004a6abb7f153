/*
 * Shows a number as a floating score: show takes a pooled popup, sets its text, position and
 * palette color, and queues actions that lift it 80 units over 0.8 seconds while it fades, then
 * remove it. draw paints each character as a digit region from DigitFonts, 18 units apart and
 * centered on x.
 */
package com.zentafen.three.game.effects.text;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.screens.GamePlayScreen;
import com.zentafen.three.game.stage.action.RemoveAction;

public class ScorePopup extends Actor implements Pool.Poolable {
	private String text;
	
	private static final Color[] palette = new Color[] {
		makeColor(249, 87, 236),
		makeColor(255, 245, 0),
		makeColor(48, 206, 254),
		makeColor(116, 255, 86),
		makeColor(255, 47, 67),
		makeColor(6, 147, 249),
		makeColor(255, 137, 20),
		Color.WHITE
	};
	
	public static void show(int value, float x, float y, int colorIndex) {
		ScorePopup sprite = Pools.obtain(ScorePopup.class);
		sprite.text = String.valueOf(value);
		sprite.setPosition(x, y);
		// colorIndex must be 0 to 7, the palette's range; the actor copies the color, so the
		// palette entry is not altered by the fade.
		sprite.setColor(palette[colorIndex]);
		
		// The fade starts 0.3 seconds in and lasts 0.5, so it ends with the 0.8-second move, and
		// RemoveAction runs once both finish.
		sprite.addAction(Actions.sequence(
				Actions.parallel(
						Actions.moveBy(
								0, 
								80, 
								.8f, 
								null
							),
						
						Actions.delay(
								.3f,
								Actions.alpha(
										0,
										.5f,
										null
									)
							)
					),
				RemoveAction.obtain()
			));
		
		GamePlayScreen.getInstance().addToCellLayer(sprite, 3);
	}
	
	private static Color makeColor(int r, int g, int b) {
		return new Color(r / 255f, g / 255f, b / 255f, 1);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The packed color is saved and restored so the popup's tint does not carry into later
		// batch draws.
		float oldColor = batch.getPackedColor();
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		
		// text is centered on x, each digit 18 wide
		float y = getY();
		// For "250", length 3, drawing starts 27 units left of x and the last digit ends 27 units
		// right of it.
		float x = getX() - 9 * text.length();
		
		for (int i = 0, _len = text.length(); i < _len; i ++) {
			// Characters are clamped to 0..9, so a minus sign draws as 0.
			int digit = MathUtils.clamp((int) (text.charAt(i)) - '0', 0, 9);
			TextureRegion region = (TextureRegion) DigitFonts.digitRegions.get(digit);
			batch.draw(region, x, y - 11.5f);
			x += 18;
		}
		
		batch.setPackedColor(oldColor);
	}
	
	@Override
	public final void reset() {}
}
