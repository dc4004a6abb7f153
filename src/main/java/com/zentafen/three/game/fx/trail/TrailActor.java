/*
 * obtain takes a trail from the pool and records it in active. On each act, existing points age
 * and fade out, and while the path is still running the curve is sampled at eased progress to add
 * a new head point. The listener is called once, on the act that reaches the curve's end. draw
 * suspends the batch to render two additive triangle strips, one for each side of the centerline,
 * and then draws a growing target mark at the curve's end. When there is no path, or the path has
 * finished and no points remain, draw returns the actor to the pool, whose reset clears it.
 */
package com.zentafen.three.game.fx.trail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.zentafen.three.game.MatchThreeGame;
import com.zentafen.three.game.effects4.BezierCurve;
import com.zentafen.three.game.effects4.DrawUtils;
import com.zentafen.three.game.screens.GamePlayScreen;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Pooled actor drawing an additive ribbon along a quadratic curve. Points are added at the head,
 * and each point's z field counts its age in seconds.
 */
public class TrailActor extends Actor implements Pool.Poolable {
    /**
     * Full ribbon width in world units; widthAt swells it to 1.2 times this value and tapers it
     * down to 10.
     */
    public static float trailWidth = 22;
    /**
     * Trails obtained and not yet reset.
     */
    public static LinkedList<TrailActor> active = new LinkedList<>();
    public TrailPath path;
    public ArrivalListener listener;
    protected Color color = Color.WHITE;
    /**
     * Scratch vectors reused by drawSegment so drawing allocates nothing.
     */
    protected Vector2 normal = new Vector2();
    protected Vector2 from = new Vector2();
    protected Vector2 to = new Vector2();
    /**
     * Seconds since the trail started; it is clamped to path.length only while the curve is still
     * being sampled.
     */
    protected float elapsed = 0.0F;
    public Matrix4 transform = new Matrix4();
    public LinkedList<Vector3> points = new LinkedList<>();
    /**
     * A shared renderer from the game instance, not owned by this actor.
     */
    protected ImmediateModeRenderer20 renderer;

    public static TrailActor obtain() {
        TrailActor actor = (TrailActor) (Pools.get(TrailActor.class)).obtain();
        active.add(actor);
        return actor;
    }


    /**
     * Removing through the iterator first matters because reset also calls active.remove;
     * otherwise that call would change the list during iteration and break the iterator.
     */
    public static void releaseAll() {
        for (final Iterator<TrailActor> iterator = active.iterator(); iterator.hasNext(); ) {
            final TrailActor trail = iterator.next();
            iterator.remove();
            trail.reset();

        }
    }

    public TrailActor() {
        renderer = MatchThreeGame.getInstance().offscreenBuffer;
    }

    /**
     * Pools.free calls this. It returns every point to the Vector3 pool, which is capped at 128,
     * and detaches the trail from active and from its stage.
     */
    @Override
    public final void reset() {


        listener = null;
        path = null;
        elapsed = 0.0F;

        // hand the pooled points back before the list is emptied
        for (Vector3 aPoint : points) {
            (Pools.get(Vector3.class, 128)).free(aPoint);
        }

        points.clear();
        transform.idt();

        active.remove(this);
        remove();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Drawing goes on after arrival until every point has aged out; only then does the actor
        // free itself.
        if (path != null && (!(elapsed > path.length) || !points.isEmpty())) {
            // A strip segment needs at least two points.
            if (points.size() < 2) {
                return;
            }

            // The batch must be flushed before raw GL drawing and restarted afterwards.
            batch.end();
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

            // Combines the camera projection with the batch transform so the ribbon lands in the
            // same space as batch drawing.
            transform.set(GamePlayScreen.getInstance().getFillStage().getViewport().getCamera().combined);
            transform.mul(batch.getTransformMatrix());
            MatchThreeGame.getInstance().assets.getTexture("trail").bind();


            // Each drawSegment call emits an edge vertex and a centerline vertex, so this strip
            // covers the +1 side. The index passes run from the size minus 1 at the head down to 0
            // at the tail, so the last 10 points taper to zero width and alpha. The closing call
            // runs from the tail back toward its neighbour. Because that direction is reversed,
            // the side is flipped to keep the edge on the same side.
            renderer.begin(transform, GL20.GL_TRIANGLE_STRIP);
            int i = 0;
            while (i < points.size() - 1) {
                // Java evaluates the arguments left to right, so points.get(i) reads the current
                // point before ++i moves on to the next one.
                drawSegment(points.size() - 1 - i, points.get(i), points.get(++i), 1, parentAlpha);
            }
            drawSegment(0, points.get(points.size() - 1), points.get(points.size() - 2), -1, parentAlpha);
            renderer.end();


            // Second pass with the sides swapped, filling the other half of the ribbon.
            renderer.begin(transform, GL20.GL_TRIANGLE_STRIP);
            int i1 = 0;
            while (i1 < points.size() - 1) {
                drawSegment(points.size() - 1 - i1, points.get(i1), points.get(++i1), -1, parentAlpha);
            }
            drawSegment(0, points.get(points.size() - 1), points.get(points.size() - 2), 1, parentAlpha);
            renderer.end();

            Gdx.gl.glDisable(GL20.GL_BLEND);
            batch.begin();


            float hitEmphasisFactor = 0;
            // The last point is the oldest, so its age is about the time since the trail started.
            // With a length of 0.5, emphasis begins at age 0.4, and at age 0.45 it is (0.45 − 0.4)
            // × 3.3 = 0.165, capped at 0.9.
            if (points.getLast().z > path.length - 0.1f) {
                hitEmphasisFactor = Math.min(0.9f, (points.getLast().z - (path.length - 0.1f)) * 3.3f);
            }

            float hitFadeOutFactor = 1;
            if (points.getLast().z > path.length + 0.5f) {
                hitFadeOutFactor = Math.max(0, 1f - (points.getLast().z - (path.length + 0.5f)) * 5);
            }

            if (hitEmphasisFactor > 0.01f) {
                Texture region = MatchThreeGame.getInstance().assets.getTexture("target");

                DrawUtils.saveProjection(batch);
                batch.setColor(1, 1, 1, hitFadeOutFactor);

                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
                // The target is centered on the curve's end and scaled by the emphasis factor.
                batch.draw(region,
                        path.curve.end.x - region.getWidth() * hitEmphasisFactor / 2,
                        path.curve.end.y - region.getHeight() * hitEmphasisFactor / 2,
                        region.getWidth() * hitEmphasisFactor,
                        region.getHeight() * hitEmphasisFactor);
                batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
                DrawUtils.restoreProjection(batch);
            }
        } else {
            (Pools.get(TrailActor.class)).free(this);
        }
    }

    /**
     * Offsets the point along the perpendicular of the from→to direction by half the tapered
     * width, times the side sign. Color is this trail's color times the actor color; alpha
     * combines the tail fade, the age envelope and parentAlpha.
     */
    private void drawSegment(int i, Vector3 point, Vector3 next, int currentSide, float alpha) {

        from.set(point.x, point.y);
        to.set(next.x, next.y);
        normal.set(from).sub(to).nor();
        // Rotates the direction by 90 degrees to get the normal.
        normal.set(-normal.y, normal.x);
        normal.scl(fadeLinear(i) * widthAt(point.z) / 2);
        normal.scl(currentSide);

        renderer.color(color.r * getColor().r, color.g * getColor().g, color.b * getColor().b, fadeCurve(i) * envelope(point.z) * color.a * alpha * getColor().a);
        renderer.texCoord(0, 0);
        renderer.vertex(getX() + from.x + normal.x, getY() + from.y + normal.y, 0);
        renderer.color(color.r * getColor().r, color.g * getColor().g, color.b * getColor().b, fadeCurve(i) * envelope(point.z) * color.a * alpha * getColor().a);
        renderer.texCoord(1, 0);
        renderer.vertex(getX() + from.x, getY() + from.y, 0);

    }

    /**
     * Cubic ease-in from 0 to 1 across the last 10 strip indices; for example, index 5 gives
     * 0.125.
     */
    private static float fadeCurve(int i) {
        if (i < 10) {
            return Interpolation.pow3In.apply((float) i / 10.0F);
        }
        return 1f;
    }

    /**
     * Ramps from 0 to 1 over the first 10% of the length, holds until 50%, then falls to 0 over
     * the next half second whatever the length. With a length of 0.5: ramp over 0–0.05, hold until
     * 0.25, zero at 0.75.
     */
    private float envelope(float duration) {
        if (duration < path.length * 0.1f) {
            return (duration) / (path.length * 0.1f);
        } else if (duration <= path.length * 0.5) {
            return 1;
        } else {
            return 1f - Interpolation.sineOut.apply(MathUtils.clamp((duration - (path.length * 0.5f)) * 2, 0, 1));
        }
    }

    private float widthAt(float duration) {
        if (duration < path.length * 0.05f) {
            // First 5% of the length: grows quickly toward 1.2 × trailWidth, for example 26.4
            // units at its peak.
            return trailWidth * 1.2f * Interpolation.pow3Out.apply(duration / (path.length * 0.05f));
        } else if (duration < path.length * 0.1f) {
            // Next 5%: shrinks from 1.2 back to 1 × trailWidth.
            return trailWidth + trailWidth * 0.2f * Interpolation.pow3Out.apply(1.0f - ((duration - (path.length * 0.05f)) / (path.length * 0.05f)));
        } else if (duration < path.length * 0.5f) {
            return trailWidth;
        } else {
            // Follows the envelope but never drops below 10 units, so the late fade comes from
            // alpha.
            return MathUtils.clamp(trailWidth * envelope(duration), 10, trailWidth);
        }
    }

    private static float fadeLinear(int i) {
        if (i < 10) {
            return (float) i / 10.0f;
        }

        return 1;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        elapsed += delta;

        // Points are aged before the new head is added. A fresh point has age 0, and envelope(0)
        // is 0, so it would be dropped at once if it were checked before aging.
        for (final Iterator<Vector3> iterator = points.iterator(); iterator.hasNext(); ) {
            final Vector3 point = iterator.next();
            point.z += delta;
            if (envelope(point.z) < 0.001f) {
                iterator.remove();
                (Pools.get(Vector3.class, 128)).free(point);
            }
        }

        // Runs only while the previous elapsed was below the length, so sampling continues through
        // exactly one act that crosses the end.
        if (path != null && elapsed - delta < path.length) {
            // Clamping makes the final sample land exactly on the curve's end.
            elapsed = MathUtils.clamp(elapsed, 0, path.length);
            // pow3In makes the head start slowly and then accelerate; for example, half the time
            // gives curve parameter 0.125.
            Vector2 offset = path.curve.evaluate(Interpolation.pow3In.apply(elapsed / path.length));
            Vector3 point = (Vector3) (Pools.get(Vector3.class, 128)).obtain();
            point.x = offset.x;
            point.y = offset.y;
            point.z = 0;
            points.addFirst(point);

            // Caps the ribbon at 128 points by dropping the oldest.
            if (points.size() > 128) {
                Vector3 p = points.pollLast();
                (Pools.get(Vector3.class, 128)).free(p);
            }

            //callback
            if (elapsed >= path.length && listener != null) {
                // Fires once, with the end point in curve coordinates; the actor's own x and y are
                // not added.
                listener.arrived(point.x, point.y);
            }
        }
    }

    public interface ArrivalListener {
        void arrived(float x, float y);
    }

    /**
     * The three control points start at zero and need to be set by the caller; length is the
     * travel time in seconds.
     */
    public static class TrailPath {
        public BezierCurve.QuadraticBezier curve = (BezierCurve.QuadraticBezier) BezierCurve.createQuadraticCurve(new Vector2(),  new Vector2(), new Vector2());
        public float length = 0.5F;
    }
}
