/*
 * Interpolates a PointF along a cubic Bézier curve from the animation's start value to its end
 * value through two fixed control points, for use as an animator's TypeEvaluator.
 */
package com.nd.android.weiboui.widget.weibo;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF>{
	
    private PointF pointF1;
    private PointF pointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

	@Override
	public PointF evaluate(float t, PointF startValue, PointF endValue) {
		  // These are the Bernstein weights: at t = 0.5 they are 0.125, 0.375, 0.375 and 0.125,
		  // while t = 0 gives startValue and t = 1 gives endValue.
		  float timeLeft = 1.0f - t;
	        PointF point = new PointF();
	        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
	                + 3 * timeLeft * timeLeft * t * (pointF1.x)
	                + 3 * timeLeft * t * t * (pointF2.x)
	                + t * t * t * (endValue.x);

	        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
	                + 3 * timeLeft * timeLeft * t * (pointF1.y)
	                + 3 * timeLeft * t * t * (pointF2.y)
	                + t * t * t * (endValue.y);
	        return point;
	}

}
