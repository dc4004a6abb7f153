/*
 * Wraps one actor and scales itself around its centre in a single sine pulse after restart(). It
 * tracks the target's size every frame so the centre stays right.
 */
package com.zentafen.three.game.effects4;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public final class PulseActor extends Group {
    private double period;
    private double amplitude;
    public double duration;
    public Actor target;
    private double elapsed;
    private double pulse;

    public PulseActor(Actor target, double period, double amplitude) {
        this.target = target;
        this.period = period;
        this.amplitude = amplitude;
        this.addActor(target);
        this.setSize(this.target.getWidth(), this.target.getHeight());
        // start past the pulse so it only plays after restart()
        this.elapsed+= this.period;
        this.setOrigin(1);
    }

    public final void restart() {
        // duration defaults to 0, so restart always rewinds unless duration is set longer than the
        // elapsed time.
        if(this.elapsed >= this.duration) {
            this.setSize(this.target.getWidth(), this.target.getHeight());
            this.setOrigin(1);
            this.elapsed = 0.0D;
        }
    }

    @Override
    public final void act(float delta) {
        super.act(delta);
        this.setSize(this.target.getWidth(), this.target.getHeight());
        this.setOrigin(1);
        this.elapsed+=(double)delta;
        if(this.elapsed <= this.period) {

            // sin(elapsed * pi / period) rises from 0 to 1 and back over one period. With
            // amplitude 0.2, period 0.4 and elapsed 0.2, the scale is 1.2.
            this.pulse = this.amplitude * Math.sin(this.elapsed * 3.141592653589793D / this.period);
            this.setScale((float)(this.pulse+1D));
        } else {
            this.pulse = 0.0D;
            this.setScale(1.0F);
        }
    }
}
