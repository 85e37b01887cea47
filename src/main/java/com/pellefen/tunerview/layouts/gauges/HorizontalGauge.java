/*
 * Draws a horizontal bar gauge. A gradient track is partly filled in proportion to a progress
 * fraction between 0 and 1, covered by an outline and tick marks over an integer min to max range,
 * and labelled with a right-aligned bold text and a left-aligned italic description. The
 * constructor reads every setting from layout attributes, and onDraw builds fresh paints from the
 * current fields on each pass, so setters only store values. Only setProgress and setProgressColor
 * request a redraw. Progress and color are saved and restored through a Bundle.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import app.tuner.GaugeStyleable;
import com.pellefen.tunerview.R;

public class HorizontalGauge extends View {
    /**
     * Fraction of the track to fill, clamped to 0..1 by setProgress.
     */
    private float progress;
    private int progressMax;
    private int progressMin;
    private int smallStep;
    private int largeStep;
    private int progressColor;
    /**
     * True during the constructor, so setProgress skips invalidate while attributes load.
     */
    private boolean constructing = true;
    private int scaleColor;
    private int textColor;
    /**
     * Defaults are overwritten in the constructor, and getString gives null for a missing
     * attribute, which is why onDraw checks for null.
     */
    private String text = " ";
    private String textDesc = " ";
    private int backgroundColor;

    /**
     * Instantiates a new horizontal gauge.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HorizontalGauge(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);

    }

    /**
     * Instantiates a new horizontal gauge.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public HorizontalGauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Settings come from GaugeStyleable.horizontal by index, each with the default shown where
        // the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, GaugeStyleable.horizontal, defStyleAttr, 0);

        setProgress(a.getFloat(3, 0));
        setProgressMin(a.getInt(7, 0));
        setProgressMax(a.getInt(6, 100));
        setProgressSmall(a.getInt(9, 2));
        setProgressLarge(a.getInt(5, 10));
        setProgressColor(a.getColor(4, Color.GREEN));
        setTextColor(a.getColor(12, Color.WHITE));
        setText(a.getString(11));
        setTextDesc(a.getString(13));
        // The scale color is read with getInt, so only an integer color value applies, otherwise
        // white.
        setScaleColor(a.getInt(10, Color.WHITE));
        setGBackgroundColor(a.getColor(0, Color.WHITE));

        a.recycle();
        constructing = false;

    }

    /**
     * Scales only the alpha channel and keeps red, green and blue, so alpha 255 at ratio 0.8
     * becomes 204.
     */
    private int withAlpha(int color, float ratio) {
        return android.graphics.Color.argb(Math.round(android.graphics.Color.alpha(color) * ratio), android.graphics.Color.red(color), android.graphics.Color.green(color), android.graphics.Color.blue(color));
    }

    private void redraw() {
        invalidate();
    }

    /**
     * Gets progress.
     *
     * @return the progress
     */
    public float getProgress() {
        return progress;
    }

    /**
     * Gets progress color.
     *
     * @return the progress color
     */
    public int getProgressColor() {
        return progressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the smaller side minus 5 drives all sizes. A 400x100 view gives 45, so strokes of
        // 3.6 and 2.7 and an inset of 6.75.
        int viewSize = Math.min(getWidth(), getHeight()) / 2 - 5;
        canvas.save();
        // The track, ticks and text below are built from getLeft/getTop/getRight/getBottom, the
        // view's edges in its parent, so the canvas is moved into the parent's coordinates.
        canvas.translate(-getLeft(), -getTop());
        float strokeWidthHigh = viewSize * 0.08f;
        float strokeWidthLow = viewSize * 0.06f;
        float offset = ((float) viewSize * 0.1f) * 1.5f;

        //definitions
        Paint scalePaint = new Paint();
        scalePaint.setColor(scaleColor);
        scalePaint.setStrokeWidth(strokeWidthHigh);
        scalePaint.setAntiAlias(true);
        scalePaint.setStyle(Paint.Style.STROKE);

        Paint trackPaint = new Paint();
        trackPaint.setColor(backgroundColor);
        trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trackPaint.setStrokeWidth(strokeWidthHigh);
        // The gradient runs from black at the top edge to the background color at height/2.2 below
        // it, about 45 px for height 100. CLAMP keeps the lower part solid.
        trackPaint.setShader(new LinearGradient(0, getTop(), 0, getTop() + getHeight() / 2.2f, Color.BLACK, backgroundColor, Shader.TileMode.CLAMP));


        // The track is inset by offset on every side.
        RectF background = new RectF(getLeft() + offset, getTop() + offset, getRight() - offset, (getBottom() - offset));
        canvas.drawRect(background, trackPaint);

        Paint fillPaint = new Paint();
        // With the gradient shader set below supplying the colors, the reduced alpha is what this
        // color still contributes.
        fillPaint.setColor(withAlpha(progressColor, 0.8f));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setShader(new LinearGradient(0, getTop(), 0, getTop() + getHeight() / 2.2f, Color.BLACK, progressColor, Shader.TileMode.CLAMP));


        // Fill width: a 386.5 px track at progress 0.5 gives 193.25 px.
        float progressValue = (background.right - background.left) * progress;

        // The fill starts at the track's left edge and extends progressValue to the right.
        RectF inner = new RectF(getLeft() + offset, getTop() + offset ,getLeft() + progressValue + offset, (getBottom() - offset));

        // Nothing is filled at zero progress.
        if (progress > 0) {
            canvas.drawRect(inner, fillPaint);
        }


        scalePaint.setColor(scaleColor);
        // The outline and every tick get a black shadow of radius 15 shifted 5 px right and down.
        scalePaint.setShadowLayer(15, 5, 5, Color.BLACK);

        canvas.drawRect(background, scalePaint);

        // x runs over every integer from 0 to the range inclusive, so both ends can get a tick.
        // Max must exceed min, or the tick position divides by zero.
        for (int x = 0; x <= progressMax - progressMin; x++) {
            // A large tick takes precedence over a small one. With large 10 and small 2, x 20 gets
            // a long tick, 22 a short one and 23 none. Neither step may be 0, since % 0 throws
            // ArithmeticException.
            if (x % largeStep == 0) {
                scalePaint.setStrokeWidth(strokeWidthHigh);
                scalePaint.setAntiAlias(true);
                scalePaint.setColor(scaleColor);
                scalePaint.setShadowLayer(15, 5, 5, Color.BLACK);

                // The second term is multiplied by -0.0f and adds nothing, so this is track width
                // / range * x. A 386.5 px track over a range of 100 gives 3.865 px per unit.
                float tickOffset = (((getRight() - offset) - (getLeft() + offset)) - ((getLeft() + offset - (getRight() - offset)) * -0.0f)) / (progressMax - progressMin) * x;
                // Long ticks run from the track top down to height/3.5 below the view top, about
                // 28.6 px for height 100.
                canvas.drawLine(getLeft() + offset + tickOffset, getTop() + offset, getLeft() + offset + tickOffset, getTop() + getHeight() / 3.5f, scalePaint);
            } else if (x % smallStep == 0) {
                scalePaint.setStrokeWidth(strokeWidthLow);
                scalePaint.setAntiAlias(true);
                scalePaint.setColor(scaleColor);
                scalePaint.setShadowLayer(15, 5, 5, Color.BLACK);
                float tickOffset = (((getRight() - offset) - (getLeft() + offset)) - ((getLeft() + offset - (getRight() - offset)) * -0.0f)) / (progressMax - progressMin) * x;
                // Short ticks end at height/6, about 16.7 px for height 100.
                canvas.drawLine(getLeft() + offset + tickOffset, getTop() + offset, getLeft() + offset + tickOffset, getTop() + getHeight() / 6.0f, scalePaint);
            }
        }

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // Main text is 1.2 times viewSize, so 54 px when viewSize is 45.
        textPaint.setTextSize(viewSize * 1.2f);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setShadowLayer(10, 5, 5, Color.BLACK);
        if (text != null) {
            // Right-aligned, so the text ends 3*offset inside the right edge, 20.25 px in the
            // example, on a baseline the same distance above the bottom.
            canvas.drawText(text, getRight() - (offset * 3), getBottom() - (offset * 3), textPaint);
        }

        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(viewSize * 0.8f);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        if (textDesc != null) {
            // The description starts 3*offset inside the left edge, sharing the main text's
            // baseline.
            canvas.drawText(textDesc, getLeft() + (offset * 3), getBottom() - (offset * 3), textPaint);
        }
        canvas.restore();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Goes through setProgress, so the restored value is clamped again and redrawn.
            this.setProgress(bundle.getFloat("bmw_progress"));
            int color = bundle.getInt("bmw_progress_color");
            if (color != this.progressColor) {
                // The field is set directly, and onDraw reads it on the next pass.
                this.progressColor = color;
            }
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is nested under its own key for the matching restore.
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("bmw_progress", progress);
        bundle.putInt("bmw_progress_color", progressColor);
        return bundle;
    }


    /**
     * Sets background color.
     *
     * @param color the background color
     */
    public void setGBackgroundColor(int color) {
        // Not redrawn here, so the new color shows at the next draw.
        this.backgroundColor = color;
    }

    /**
     * Sets progress color.
     *
     * @param color the progress color
     */
    public void setProgressColor(int color) {
        this.progressColor = color;
        // Calls invalidate even during construction, unlike setProgress.
        redraw();
    }

    /**
     * Sets progress.
     *
     * @param progress the progress
     */
    public void setProgress(float progress) {
        // Values above 1 become 1 and values below 0 become 0, so 1.4 fills the whole track.
        if (progress > 1){
            this.progress = 1;
        } else if (progress < 0) {
            this.progress = 0;
        } else {
            this.progress = progress;
        }
        if (!constructing)
            invalidate();
    }

    /**
     * Sets progress small.
     *
     * @param smallInterval the progress small
     */
    public void setProgressSmall(int smallInterval) {

        // Used as a divisor in onDraw, so it must not be 0.
        this.smallStep = smallInterval;

    }
    /**
     * Sets progress large.
     *
     * @param largeInterval the progress large
     */
    public void setProgressLarge(int largeInterval) {

        // Also a divisor in onDraw's tick loop, so it must not be 0.
        this.largeStep = largeInterval;

    }
    /**
     * Sets progress max.
     *
     * @param maxValue the progress
     */
    public void setProgressMax(int maxValue) {

        // The range setters do not redraw, so new bounds apply from the next draw.
        this.progressMax = maxValue;

    }
    /**
     * Sets progress min.
     *
     * @param minValue the progress
     */
    public void setProgressMin(int minValue) {

        this.progressMin = minValue;

    }

    /**
     * Sets scale color.
     *
     * @param color the scale color
     */
    public void setScaleColor(int color) {

        this.scaleColor = color;
    }


    /**
     * Sets text color.
     *
     * @param color the text color
     */
    public void setTextColor(int color) {

        this.textColor = color;
    }


    /**
     * Sets text.
     *
     * @param text the text
     */
    public void setText(String text) {

        this.text = text;
    }

    /**
     * Sets description text.
     *
     * @param descriptionText the description text
     */
    public void setTextDesc(String descriptionText) {

        this.textDesc = descriptionText;

    }
}
