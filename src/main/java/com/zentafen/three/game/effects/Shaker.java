/*
 * Base class for a shake offset. shake adds one unit of amplitude and restores full spring
 * strength. Each update applies a random kick scaled by amplitude, a spring pulling the offset
 * back to zero, and velocity drag, then keeps both offsets within -15 to 15. Subclasses read the
 * protected offsets. amplitude is multiplied by decay on every update.
 */
package com.zentafen.three.game.effects;

import com.badlogic.gdx.math.MathUtils;
import com.zentafen.three.game.GameConstants;

public abstract class Shaker {
	protected float amplitude;

	protected float velocityX;
	protected float velocityY;
	protected float offsetX;
	protected float offsetY;

	protected float damping;
	protected float decay;

	public final void shake() {
		startShake(GameConstants.fadeHigh);
	}

	private void startShake(float duration) {
		this.decay = duration;
		// Amplitude adds up, so shaking during a shake makes it stronger.
		this.amplitude += 1.0f;
		damping = 1.0f;
	}

	public void update(float delta) {
		float accelX = GameConstants.scaleMax * (Math.random() < 0.5 ? 1 : -1) * amplitude;
		float accelY = GameConstants.scaleMax * (Math.random() < 0.5 ? 1 : -1) * amplitude;
		this.velocityX += accelX + -offsetX * GameConstants.zoomInSmall * damping - this.velocityX * GameConstants.zoomOutLarge;
		this.velocityY += accelY + -offsetY * GameConstants.zoomInSmall * damping - this.velocityY * GameConstants.zoomOutLarge;
		// the spring is weakened at most once per update when the offset would leave its range
		if (offsetX + velocityX > 15 || offsetX + velocityX < -15) {
			this.damping *= 0.5F;
		} else if (offsetY + velocityY > 15 || offsetY + velocityY < -15) {
			this.damping *= 0.5F;
		}
		this.offsetX = MathUtils.clamp(this.offsetX + this.velocityX, -15.0F, 15.0F);
		this.offsetY = MathUtils.clamp(this.offsetY + this.velocityY, -15.0F, 15.0F);
		// decay is a factor per update, so how fast the shake fades depends on how often update is
		// called.
		amplitude *= this.decay;
	}
}
