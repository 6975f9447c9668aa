/*
 * Drawable for an indeterminate circular progress arc. Two infinite animators drive it through the
 * angle and arc properties: one turns the arc, the other grows a sweep value, and each sweep
 * repeat calls flipDirection. draw combines rotation, sweepAngle, offsetAngle and reverse so that
 * the arc alternately shrinks from its start and grows at its end. Each property change calls
 * invalidateSelf, so frames appear only through a host set as callback.
 */
package com.eltefen.view.progressbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class CircularProgressDrawable extends Drawable implements Animatable
{
    /**
     * Drawing rectangle, inset from the bounds by onBoundsChange.
     */
    private final RectF arcBounds = new RectF();
    private ObjectAnimator sweepAnimator;
    private ObjectAnimator rotateAnimator;

    private Paint paint;

    private float sweepAngle;
    private float rotation;

    private float strokeWidth;

    /**
     * Lets start and stop ignore repeated calls instead of restarting or re-cancelling the
     * animators.
     */
    private boolean running;
    /**
     * reverse selects the growing phase in draw; offsetAngle moves the arc's base back 60 degrees
     * each time that phase begins.
     */
    private boolean reverse;
    private float offsetAngle;

    private static final Interpolator linearInterpolator = new LinearInterpolator();
    private static final Interpolator decelerateInterpolator = new DecelerateInterpolator();

    private Property<CircularProgressDrawable, Float> angleProperty =
            new Property<CircularProgressDrawable, Float>(Float.class, "angle")
    {
        @Override
        public Float get(CircularProgressDrawable object)
        {
            return object.getRotation();
        }

        @Override
        public void set(CircularProgressDrawable object, Float value)
        {
            object.setRotation(value);
        }
    };

    private Property<CircularProgressDrawable, Float> arcProperty =
            new Property<CircularProgressDrawable, Float>(Float.class, "arc")
    {
        @Override
        public Float get(CircularProgressDrawable object)
        {
            return object.getSweepAngle();
        }

        @Override
        public void set(CircularProgressDrawable object, Float value)
        {
            object.setSweepAngle(value);
        }
    };

    public CircularProgressDrawable(int color, float strokeWidth)
    {
        this.strokeWidth = strokeWidth;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);

        initAnimators();
    }

    final void flipDirection()
    {
        // toggle the direction; when switching to reverse, move the start offset on by 60 degrees
        reverse = !reverse;

        // A shrinking phase ends with its start at base + 300 and a 30-degree arc; the growing
        // phase then starts at base - 60 with sweep 0, the same angle modulo 360, so the arc
        // doesn't jump.
        if (reverse)
        {
            offsetAngle = (offsetAngle + 60f) % 360f;
        }
    }

    private void initAnimators()
    {
        // With one end value, each animator takes its start from the property getter, 0 at first:
        // rotation runs to 360 in 2000 ms at a constant rate, and the sweep runs to 300 in 600 ms,
        // slowing near the end; both restart forever.
        rotateAnimator = ObjectAnimator.ofFloat(this, angleProperty, 360);
        rotateAnimator.setInterpolator(linearInterpolator);
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

        sweepAnimator = ObjectAnimator.ofFloat(this, arcProperty, 300);
        sweepAnimator.setInterpolator(decelerateInterpolator);
        sweepAnimator.setDuration(600);
        sweepAnimator.setRepeatMode(ObjectAnimator.RESTART);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationRepeat(Animator animation)
            {
                flipDirection();
            }
        });
    }

    public float getRotation()
    {
        return rotation;
    }

    public void setRotation(float rotation)
    {
        this.rotation = rotation;
        invalidateSelf();
    }

    public float getSweepAngle()
    {
        return sweepAngle;
    }

    public void setSweepAngle(float sweepAngle)
    {
        this.sweepAngle = sweepAngle;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas)
    {
        // The base is rotation - offsetAngle. When shrinking, the start moves to base + sweepAngle
        // and the length is 330 - sweepAngle, so the end stays at base + 330. When growing, the
        // start stays at base and the length is sweepAngle + 30. For example, rotation 90, offset
        // 60 and sweep 100 give start 130 and length 230, or start 30 and length 130 when
        // reversed.
        float mRealStartAngle = rotation - offsetAngle;
        float mRealSweepAngle;

        if (!reverse)
        {
            mRealStartAngle += sweepAngle;
            mRealSweepAngle = 360 - sweepAngle - 30f;
        }
        else
        {
            mRealSweepAngle = sweepAngle + 30f;
        }

        canvas.drawArc(arcBounds, mRealStartAngle, mRealSweepAngle, false, paint);
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public boolean isRunning()
    {
        return running;
    }

    @Override
    protected void onBoundsChange(Rect bounds)
    {
        super.onBoundsChange(bounds);
        // Insets each side by half the stroke plus 0.5 px so the whole stroke fits the bounds;
        // bounds 0..100 with stroke 8 give 4.5..95.5.
        arcBounds.left = bounds.left + strokeWidth / 2f + .5f;
        arcBounds.right = bounds.right - strokeWidth / 2f - .5f;
        arcBounds.top = bounds.top + strokeWidth / 2f + .5f;
        arcBounds.bottom = bounds.bottom - strokeWidth / 2f - .5f;
    }

    @Override
    public void setAlpha(int alpha)
    {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        paint.setColorFilter(cf);
    }

    @Override
    public void start()
    {
        if (isRunning())
        {
            return;
        }
        running = true;
        rotateAnimator.start();
        sweepAnimator.start();
        invalidateSelf();
    }

    @Override
    public void stop()
    {
        if (!isRunning())
        {
            return;
        }
        running = false;
        rotateAnimator.cancel();
        sweepAnimator.cancel();
        invalidateSelf();
    }
}
