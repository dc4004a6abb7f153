/*
 * Spawns a pooled 60 by 60 star on cell layer 4. Over 0.8 seconds it grows to 20 times its size
 * with sineIn, turns 144 degrees with sine easing, and fades out during the last 0.4 seconds.
 * RemoveAction then takes it off the stage.
 */
package com.zentafen.three.game.effects;

import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.stage.action.RemoveAction;
import com.zentafen.three.game.screen.ScreenAssets;
import com.zentafen.three.game.screens.GamePlayScreen;

public class Sparkle extends Actor implements Pool.Poolable {
	private TextureRegion texture;

	public static void spawn(int stype, float scenterX, float scenterY) {
		Sparkle star = Pools.obtain(Sparkle.class);
		// stype 14 selects the object1 region and any other value selects object2, each with the
		// current resolution suffix.
		star.texture = MatchThreeGame.getAtlas("in_game").findRegion(stype == 14 ? "object1" + ScreenAssets.resolutionSuffix()
				: "object2" + ScreenAssets.resolutionSuffix());

		star.setPosition(scenterX, scenterY);
		star.setSize(60, 60);
		// Scale and rotation pivot on the actor's centre, 30 above and to the right of the given
		// point.
		star.setOrigin(30, 30);
		// Alpha, scale and rotation are reset because a pooled instance keeps the values it ended
		// with last time.
		star.getColor().a = 1.0F;
		star.setScale(1);
		star.setRotation(0);

		DelayAction fade = Actions.delay(0.4F, Actions.alpha(0.0F, 0.4F, null));
		ScaleToAction scale = Actions.scaleTo(20, 20, 0.8F, com.badlogic.gdx.math.Interpolation.sineIn);
		RotateByAction spin = Actions.action(RotateByAction.class);
		spin.setAmount(144);
		spin.setDuration(0.8F);
		spin.setInterpolation(com.badlogic.gdx.math.Interpolation.sine);

		star.addAction(Actions.sequence(Actions.parallel(fade, scale, spin), RemoveAction.obtain()));
		GamePlayScreen.getInstance().addToCellLayer(star, 4);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		float color = batch.getPackedColor();
		Color c = getColor();
		// The colour alpha is multiplied by parentAlpha so a fading parent also fades the star.
		batch.setColor(c.r, c.g, c.b, (c.a * parentAlpha));
		batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		batch.setPackedColor(color);
	}

	@Override
	public final void reset() {
		this.texture = null;
	}
}
