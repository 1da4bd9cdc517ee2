/*
 * Draws a circular countdown inside a square taken from the view's smaller side. The constructor
 * fixes the scale from the config and starts at full. setProgress stores the seconds left and
 * invalidates, and onDraw works out the sweep from max and progress on every draw. Stroke widths
 * and text size are converted from dp using the display density.
 */
package com.weltalin.app.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Countdown ring: a full track in one colour, an arc in the other colour for the part still left
 * (a full arc at the start, none at 0), and the seconds left written in the middle. Its scale is
 * in seconds: the config's count is the full ring and setProgress takes the seconds left.
 */
public class ProgressRingView extends View {

    /** Ring size when the parent leaves it free, in dp. */
    private static final float DEFAULT_SIZE_DP = 64f;
    private static final float STROKE_DP = 4f;

    /**
     * Seconds that make a full ring; fixed at construction, so a different count needs a new view.
     */
    private final int max;
    /**
     * Not clamped when set, so the label can show values outside 0..max while only the arc is
     * clamped.
     */
    private int progress;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ProgressRingView(androidx.datastore.preferences.protobuf.ProgressRingConfig config) {
        super(config.context);
        this.max = config.totalSeconds;
        this.progress = config.totalSeconds;
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(STROKE_DP * density);
        trackPaint.setColor(config.trackColor);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(STROKE_DP * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(config.arcColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16f * density);
        textPaint.setColor(config.trackColor);
    }

    /** Seconds left; redraws the ring. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps 64dp (128px at density 2) unless the parent's spec dictates otherwise,
        // e.g. EXACTLY 40dp or AT_MOST 40dp both give 40dp.
        int size = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke keeps the stroke's outer edge inside the view; a 4dp stroke
        // at density 2 is 8px wide and inset 4px.
        float inset = trackPaint.getStrokeWidth() / 2f;
        // The smaller side sets the ring, and bounds start at 0, so in a view wider than tall the
        // circle sits at the left.
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        canvas.drawOval(bounds, trackPaint);
        // A count of 0 or less draws no arc rather than dividing by zero.
        if (max > 0) {
            // With max 60 and progress 15 the sweep is 360*15/60 = 90 degrees; a progress of 90
            // clamps to 60 for a full circle, and -3 clamps to 0 for none.
            float sweep = 360f * Math.max(0, Math.min(progress, max)) / max;
            // Canvas angles start at three o'clock and grow clockwise, so -90 starts the arc at
            // twelve o'clock.
            canvas.drawArc(bounds, -90f, sweep, false, arcPaint);
        }
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centres the glyphs vertically on the ring.
        float textY = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(progress), bounds.centerX(), textY, textPaint);
    }
}
