/*
 * Eases progress from 0 to 1 with a back curve: the first half dips below 0 with a large
 * overshoot, the second rises past 1 with a small one, meeting at 0.5.
 */
package com.zentafen.three.game.motion;

import com.badlogic.gdx.math.Interpolation;

public final class BackInOutInterpolation extends Interpolation {
    private final float overshootIn;
    private final float overshootOut;

    public BackInOutInterpolation() {
        this.overshootIn = 1.6F;
        this.overshootOut = 0.2F;
    }

    @Override
    public final float apply(float a) {
        float ov;
        if (a <= 0.5F) {
            a *= 2.0F;
            ov = this.overshootIn;
            return a * a * ((ov + 1.0F) * a - ov) / 2.0F;
        } else {
            // Maps 0.5..1 onto -1..0, so the result is exactly 1 at a = 1.
            a = (a - 1.0F) * 2.0F;
            ov = this.overshootOut;
            return a * a * ((ov + 1.0F) * a + ov) / 2.0F + 1.0F;
        }
    }
}
