package com.calderen.lishuamaker.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * A ring cut into slices: each fraction of setAnglesData gets its share of the circle, in the
 * colour resource of the same place in initPaint, starting at setRingStartAngle.
 */
public class RingView extends View {

    private final RectF oval = new RectF();
    private double[] fractions = new double[0];
    private Paint[] paints = new Paint[0];
    private float startAngle;
    /** How much of the ring is drawn, 0 to 1, while it animates. */
    private float progress = 1f;

    public RingView(Context context) {
        super(context);
    }

    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnglesData(double[] fractions) {
        this.fractions = fractions;
    }

    /**
     * One colour resource per slice.
     */
    public void initPaint(int[] colors) {
        paints = new Paint[colors.length];
        for (int i = 0; i < colors.length; i++) {
            paints[i] = new Paint(Paint.ANTI_ALIAS_FLAG);
            paints[i].setStyle(Paint.Style.STROKE);
            paints[i].setColor(ContextCompat.getColor(getContext(), colors[i]));
        }
    }

    public void setRingStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    /**
     * Draws the ring again, sweeping it in.
     */
    public void showViewWithAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(800);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = Math.min(getWidth(), getHeight()) / 6f;
        float inset = width / 2;
        oval.set(inset, inset, Math.min(getWidth(), getHeight()) - inset, Math.min(getWidth(), getHeight()) - inset);
        float angle = startAngle;
        for (int i = 0; i < fractions.length && i < paints.length; i++) {
            float sweep = (float) (fractions[i] * 360 * progress);
            paints[i].setStrokeWidth(width);
            canvas.drawArc(oval, angle, sweep, false, paints[i]);
            angle += sweep;
        }
    }
}
