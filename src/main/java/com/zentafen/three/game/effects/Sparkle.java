package com.zentafen.three.game.effects;

import com.badlogic.gdx.f.a.a.e;
import com.badlogic.gdx.f.a.a.n;
import com.badlogic.gdx.f.a.a.q;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.stage.action.RemoveAction;
import com.zentafen.three.game.screen.ScreenAssets;
import com.zentafen.three.game.screens.GamePlayScreen;

public class Sparkle extends Actor implements Pool.Poolable {
	private o texture;

	public static void spawn(int stype, float scenterX, float scenterY) {
		Sparkle star = Pools.obtain(Sparkle.class);
		// stype 14 uses object1. Any other value uses object2, with the resolution suffix
		// appended.
		star.texture = MatchThreeGame.getAtlas("in_game").findRegion(stype == 14 ? "object1" + ScreenAssets.resolutionSuffix()
				: "object2" + ScreenAssets.resolutionSuffix());

		// A pooled star keeps the alpha, scale and rotation from its last use, so all of them are
		// set again here.
		star.setPosition(scenterX, scenterY);
		star.setSize(60, 60);
		// The origin is the centre of the 60 by 60 size, so scaling and rotation pivot there.
		star.setOrigin(30, 30);
		star.getColor().a = 1.0F;
		star.setScale(1);
		star.setRotation(0);

		e fade = Actions.a(0.4F, Actions.b(0.0F, 0.4F, null));
		q scale = Actions.c(20, 20, 0.8F, com.badlogic.gdx.math.f.y);
		com.badlogic.gdx.math.f test = com.badlogic.gdx.math.f.x;
		n spin = Actions.action(n.class);
		spin.d = 144;
		spin.f_3 = 0.8F;
		spin.g_3 = test;

		star.addAction(Actions.a(Actions.b(fade, scale, spin), RemoveAction.obtain()));
		GamePlayScreen.getInstance().addToCellLayer(star, 4);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// The packed colour read here is passed back to the batch after drawing.
		float color = batch.getPackedColor();
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, (c.a * parentAlpha));
		batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		batch.a(color);
	}

	@Override
	public final void reset() {
		this.texture = null;
	}
}
