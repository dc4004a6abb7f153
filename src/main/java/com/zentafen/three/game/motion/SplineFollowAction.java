package com.zentafen.three.game.motion;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.math.CatmullRomSpline;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * Action that follows along the specified spline.
 */
public class SplineFollowAction extends TemporalAction {

    private float startX, startY;
    /**
     * offset first holds the spline point and, when rotate is on, is then overwritten by the
     * derivative. The position is applied before that overwrite.
     */
    private Vector2 offset = new Vector2();
    private CatmullRomSpline<Vector2> points = new CatmullRomSpline<>();
    private boolean rotate = false;
    /**
     * Rotation offset (optional)
     */
    public float rotationOffset = 0f;


    /**
     * Needs at least four points. The first and last only shape the ends, so six points give 6 - 3
     * = 3 spans.
     */
    public static SplineFollowAction obtain(Vector2[] pathPoints) {
        SplineFollowAction action = Actions.action(SplineFollowAction.class);
        CatmullRomSpline<Vector2> path = action.points;
        // Scratch vectors are filled only while null, so an instance that already has them keeps
        // its own.
        path.set(pathPoints, false);
        action.rotate = false;
        return action;
    }

    @Override
    public final void begin() {
        // Every spline value is added to this start position. At percent 0 the actor sits at
        // start plus the second point, because that point's weight is 1 at t = 0.
        startX = getActor().getX();
        startY = getActor().getY();
    }

    @Override
    public final void update(float percent) {
        // Point on the spline at the given progress
        points.valueAt(offset, percent);

        getActor().setPosition(startX + offset.x, startY + offset.y);

        if (rotate) {
            // Direction of the spline (derivative) at the given progress
            // The derivative reuses offset, so it has to run after setPosition.
            points.derivativeAt(offset, percent);
            // Converts radians to degrees and wraps the result into 0 to 360. A zero derivative
            // gives atan2(0, 0) = 0.
            float deg = (float) Math.atan2(offset.y, offset.x) * MathUtils.radiansToDegrees;
            if (deg < 0) deg += 360.0f;
            getActor().setRotation(deg + rotationOffset);
        }
    }
}
