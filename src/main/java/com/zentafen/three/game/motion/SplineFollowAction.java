package com.zentafen.three.game.motion;

import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.a.s;
import com.badlogic.gdx.math.b_2;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.math.n;

/**
 * Action that follows along the specified spline.
 */
public class SplineFollowAction extends s {

    private float startX, startY;
    /**
     * offset first holds the spline point and, when rotate is on, is then overwritten by the
     * derivative. The position is applied before that overwrite.
     */
    private n offset = new n();
    private b_2<n> points = new b_2<>();
    private boolean rotate = false;
    /**
     * Rotation offset (optional)
     */
    public float rotationOffset = 0f;


    /**
     * Needs at least four points. The first and last only shape the ends, so six points give 6 - 3
     * = 3 spans.
     */
    public static SplineFollowAction obtain(n[] pathPoints) {
        SplineFollowAction action = a_2.a(SplineFollowAction.class);
        b_2<n> path = action.points;
        // Scratch vectors are filled only while null, so an instance that already has them keeps
        // its own.
        if (path.d == null)
            path.d = pathPoints[0].a();
        if (path.e == null)
            path.e = pathPoints[0].a();
        if (path.f == null)
            path.f = pathPoints[0].a();
        path.a = pathPoints;
        path.b = false;
        path.c = pathPoints.length - 3;
        action.rotate = false;
        return action;
    }

    @Override
    public final void e() {
        // Every spline value in b is added to this start position. At percent 0 the actor sits at
        // start plus the second point, because that point's weight is 1 at t = 0.
        startX = c().getX();
        startY = c().getY();
    }

    @Override
    public final void b(float percent) {
        // Point on the spline at the given progress
        b_2<n> path = points;
        m out = offset;
        int index = path.c;
        float u = index * percent;
        // At percent 1 the last span is used with t = 1 rather than a span past the end. With 3
        // spans: u = 3, index = 2, t = 1.
        if (percent >= 1.0F) {
            index--;
        } else {
            index = (int) u;
        }
        float t = u - index;
        // t is taken before this shift, which skips the first point. With 3 spans and percent 0.5,
        // t = 0.5 and points 1 to 4 are blended.
        if (!path.b) {
            index++;
        }
        m[] controlPoints = path.a;
        boolean continuous = path.b;
        m tmp = path.d;
        int length = controlPoints.length;
        float t2 = t * t;
        float t3 = t2 * t;
        // These are Catmull-Rom weights for the four neighbouring points. The index guards only
        // drop a neighbour that would fall outside the array.
        out.a(controlPoints[index]).a(t3 * 1.5F - 2.5F * t2 + 1.0F);
        if (continuous || index > 0) {
            out.b(tmp.a(controlPoints[(length + index - 1) % length]).a(t3 * -0.5F + t2 - t * 0.5F));
        }
        if (continuous || index < length - 1) {
            out.b(tmp.a(controlPoints[(index + 1) % length]).a(-1.5F * t3 + t2 * 2.0F + t * 0.5F));
        }
        if (continuous || index < length - 2) {
            index += 2;
            out.b(tmp.a(controlPoints[index % length]).a(t3 * 0.5F - t2 * 0.5F));
        }

        c().setPosition(startX + offset.d, startY + offset.e);

        if (rotate) {
            // Direction of the spline (derivative) at the given progress
            b_2<n> dPath = points;
            // The derivative reuses offset, so it has to run after setPosition.
            m dOut = offset;
            int dIndex = dPath.c;
            float dU = dIndex * percent;
            if (percent >= 1.0F) {
                dIndex--;
            } else {
                dIndex = (int) dU;
            }
            float dT = dU - dIndex;
            if (!dPath.b) {
                dIndex++;
            }
            m[] dPoints = dPath.a;
            boolean dContinuous = dPath.b;
            m dTmp = dPath.d;
            int dLength = dPoints.length;
            float dT2 = dT * dT;
            // These are the derivatives of the same weights. Only the direction is used, so the
            // vector's length does not matter.
            m scaled = dOut.a(dPoints[dIndex]);
            float negT = -dT;
            float scaledT2 = 4.5F * dT2;
            scaled.a(5.0F * negT + scaledT2);
            if (dContinuous || dIndex > 0) {
                dOut.b(dTmp.a(dPoints[(dLength + dIndex - 1) % dLength]).a(2.0F * dT + -0.5F - dT2 * 1.5F));
            }
            if (dContinuous || dIndex < dLength - 1) {
                dOut.b(dTmp.a(dPoints[(dIndex + 1) % dLength]).a(dT * 4.0F + 0.5F - scaledT2));
            }
            if (dContinuous || dIndex < dLength - 2) {
                dIndex += 2;
                dOut.b(dTmp.a(dPoints[dIndex % dLength]).a(negT + dT2 * 1.5F));
            }
            // Converts radians to degrees and wraps the result into 0 to 360. A zero derivative
            // gives atan2(0, 0) = 0.
            float deg = (float) Math.atan2(offset.e, offset.d) * 57.295776f;
            if (deg < 0) deg += 360.0f;
            c().setRotation(deg + rotationOffset);
        }
    }
}
