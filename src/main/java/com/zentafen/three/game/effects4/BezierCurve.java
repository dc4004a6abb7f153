package com.zentafen.three.game.effects4;

/**
 * Defines classes for evaluating Bezier curves.
 */
public abstract class BezierCurve {
	/**
	 * Creates a cubic curve starting at the origin and ending on the X axis.
	 */
	public static BezierCurve cubicCurve(float control1X, float control1Y, float control2X, float control2Y, float endX) {
		// Start is fixed at (0, 0) and end at (endX, 0), so the curve begins and ends on y = 0.
		return createCubicCurve(new com.badlogic.gdx.math.Vector2(0.0f, 0.0f), new com.badlogic.gdx.math.Vector2(control1X, control1Y), new com.badlogic.gdx.math.Vector2(control2X, control2Y), new com.badlogic.gdx.math.Vector2(endX, 0.0f));
	}

	/**
	 * Create a new cubic curve from the specified control points.
	 * @param start Start point.
	 * @param control1 First control point defines curvature.
	 * @param control2 Second control point defines curvature.
	 * @param end End point.
	 * @return The created curve.
	 */
	private static BezierCurve createCubicCurve(
		com.badlogic.gdx.math.Vector2 start,
		com.badlogic.gdx.math.Vector2 control1,
		com.badlogic.gdx.math.Vector2 control2,
		com.badlogic.gdx.math.Vector2 end
		) {
		return new CubicBezier(start, control1, control2, end);
	}

	/**
	 * Creates a quadratic curve starting at the origin and ending on the X axis.
	 */
	public static BezierCurve quadraticCurve(float controlX, float controlY, float endX) {
		// Same fixed start and X-axis end as cubicCurve, with a single control point.
		return createQuadraticCurve(new com.badlogic.gdx.math.Vector2(0.0f, 0.0f), new com.badlogic.gdx.math.Vector2(controlX, controlY), new com.badlogic.gdx.math.Vector2(endX, 0.0f));
	}

	/**
	 * Create a new quadratic curve from the specified control points.
	 * @param start Start point.
	 * @param control Control point defines curvature.
	 * @param end End point.
	 * @return The created curve.
	 */
	public static BezierCurve createQuadraticCurve(
		com.badlogic.gdx.math.Vector2 start,
		com.badlogic.gdx.math.Vector2 control,
		com.badlogic.gdx.math.Vector2 end
		) {
		return new QuadraticBezier(start, control, end);
	}

	/**
	 * Evaluates the specified value on the curve.
	 * @return Computed point.
	 */
	public abstract com.badlogic.gdx.math.Vector2 evaluate(float u);

	/**
	 * Reusable point returned by evaluate.
	 */
	protected com.badlogic.gdx.math.Vector2 scratchPoint = new com.badlogic.gdx.math.Vector2();

	/**
	 * Defines a cubic Bezier curve.
	 */
	public final static class CubicBezier extends BezierCurve {
		/**
		 * Creates a new cubic curve from the specified control points.
		 * @param start Start point.
		 * @param control1 First control point defines curvature.
		 * @param control2 Second control point defines curvature.
		 * @param end End point.
		 */
		public CubicBezier(
			com.badlogic.gdx.math.Vector2 start,
			com.badlogic.gdx.math.Vector2 control1,
			com.badlogic.gdx.math.Vector2 control2,
			com.badlogic.gdx.math.Vector2 end
			) {
			// Points are kept by reference, so later changes to them reshape the curve.
			this.start = start;
			this.control1 = control1;
			this.control2 = control2;
			this.end = end;
		}

		/**
		 * Evaluates the specified value on the curve.
		 * @return Computed point.
		 */
		public final com.badlogic.gdx.math.Vector2 evaluate(
			float u
			) {
			// Bernstein weights (1-u)^3, 3(1-u)^2·u, 3(1-u)·u^2 and u^3 always sum to 1. At u =
			// 0.5 they are 0.125, 0.375, 0.375, 0.125. u isn't clamped; 0 gives start and 1 gives
			// end.
			float s = 1.0f - u;
			float uSquared = u * u;
			float sSquared = s * s;
			float sCubed = sSquared * s;
			float sSquaredU3 = sSquared * 3.0f * u;
			float sU2With3 = s * 3.0f * uSquared;
			float uCubed = uSquared * u;
			scratchPoint.x = start.x * sCubed + control1.x * sSquaredU3 + control2.x * sU2With3 + end.x * uCubed;
			scratchPoint.y = start.y * sCubed + control1.y * sSquaredU3 + control2.y * sU2With3 + end.y * uCubed;
			return scratchPoint;
		}

		/**
		 * Start point.
		 */
		public com.badlogic.gdx.math.Vector2 start;

		/**
		 * First control point defines curvature.
		 */
		public com.badlogic.gdx.math.Vector2 control1;

		/**
		 * Second control point defines curvature.
		 */
		public com.badlogic.gdx.math.Vector2 control2;

		/**
		 * End point.
		 */
		public com.badlogic.gdx.math.Vector2 end;
	}

	/**
	 * Defines a quadratic Bezier curve.
	 */
	public final static class QuadraticBezier extends BezierCurve {
		/**
		 * Creates a new quadratic curve from the specified control points.
		 * @param start Start point.
		 * @param control Control point defines curvature.
		 * @param end End point.
		 */
		public QuadraticBezier(
			com.badlogic.gdx.math.Vector2 start,
			com.badlogic.gdx.math.Vector2 control,
			com.badlogic.gdx.math.Vector2 end
			) {
			// Points are kept by reference, so later changes to them reshape the curve.
			this.start = start;
			this.control = control;
			this.end = end;
		}

		/**
		 * Evaluates the specified value on the curve.
		 * @return Computed point.
		 */
		public final com.badlogic.gdx.math.Vector2 evaluate(
			float u
			) {
			// Weights (1-u)^2, 2(1-u)·u and u^2 sum to 1. At u = 0.5 they are 0.25, 0.5, 0.25. u
			// isn't clamped; 0 gives start and 1 gives end.
			float s = 1.0f - u;
			float uSquared = u * u;
			float sSquared = s * s;
			float suTwice2 = s * 2.0f * u;
			scratchPoint.x = start.x * sSquared + control.x * suTwice2 + end.x * uSquared;
			scratchPoint.y = start.y * sSquared + control.y * suTwice2 + end.y * uSquared;
			return scratchPoint;
		}

		/**
		 * Start point.
		 */
		public com.badlogic.gdx.math.Vector2 start;

		/**
		 * Control point defines curvature.
		 */
		public com.badlogic.gdx.math.Vector2 control;

		/**
		 * End point.
		 */
		public com.badlogic.gdx.math.Vector2 end;
	}
}
