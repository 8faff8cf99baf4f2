// Stand-in for SpinKit's DoubleBounce: two translucent circles growing and shrinking half a cycle apart.
package com.github.ybq.android.spinkit.style;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.animation.LinearInterpolator;

import com.github.ybq.android.spinkit.sprite.Sprite;

/**
 * Draws both circles from one animator, where SpinKit builds this from two child sprites.
 */
public class DoubleBounce extends Sprite {
    private float phase;

    @Override
    protected ValueAnimator createAnimator() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        return animator;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float radius = Math.min(bounds.width(), bounds.height()) / 2f;
        paint.setColor(color);
        // Each circle at 60% of the colour's alpha, so their overlap shows darker.
        paint.setAlpha(Color.alpha(color) * alpha * 3 / (5 * 255));
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * scale(phase), paint);
        canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius * scale((phase + 0.5f) % 1f), paint);
    }

    /** 0 at the start and end of a cycle, 1 halfway. */
    private static float scale(float t) {
        return 1f - Math.abs(2f * t - 1f);
    }
}
