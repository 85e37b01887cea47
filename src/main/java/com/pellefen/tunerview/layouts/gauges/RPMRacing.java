/*
 * Draws a racing-style tachometer made of several layers: a dashed dark track arc, a dashed
 * progress arc of the same shape filling part of the sweep, a thin scale arc inside them, tick
 * marks with numeric labels, an rpm readout, and a speed readout with an optional unit. The
 * constructor reads every setting from styled XML attributes through the setters, and the
 * constructing flag holds off invalidation until it finishes. onDraw recomputes all geometry on
 * each pass from the smaller view side, and it places ticks by rotating the canvas in steps around
 * the scale's centre. Only progress and progress colour are written to saved instance state.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.R;

import app.tuner.GaugeStyleable;

public class RPMRacing extends View {
    // true while the constructor applies the XML attributes, suppresses redraws
    private boolean constructing;
    private int scaleColor;
    /**
     * Filled share of the scale, kept in 0..1 by setProgress; onDraw multiplies it by scaleDegree
     * to get the progress sweep.
     */
    private float progress;
    private int progressColor;
    private float diameter;
    /**
     * Sweep in degrees of every arc, measured from the leftmost point; it is also divided over the
     * tick steps.
     */
    private float scaleDegree;
    /**
     * Each integer from progressMin to progressMax is one rotation step: multiples of
     * progressLarge get long ticks and labels, and other multiples of progressSmall get short
     * ticks.
     */
    private int progressLarge;
    private int progressSmall;
    private int progressMax;
    private int progressMin;
    private int textColor;
    /**
     * Scratch string reused for each label in onDraw.
     */
    private String tickLabel;
    private int rpmText;
    private int speedText;
    private String speedUnit;

    public RPMRacing(Context context, AttributeSet attrs) {
        // Falls back to circularProgressBarStyle as the default style attribute.
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    public RPMRacing(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        constructing = true;

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, GaugeStyleable.rpmRacingAttrs,
                defStyle, 0);

        // Defaults used when an attribute is missing: progress 0, range 0 to 100, short ticks
        // every 2, long every 10, green progress, white scale and text, and a full 360° sweep.
        setProgress(typedArray.getFloat(5, 0));
        setProgressMin(typedArray.getInt(11, 0));
        setProgressMax(typedArray.getInt(10, 100));
        setProgressSmall(typedArray.getInt(13, 2));
        setProgressLarge(typedArray.getInt(9, 10));
        setProgressColor(typedArray.getColor(6, Color.GREEN));
        setScaleColor(typedArray.getColor(14, Color.WHITE));
        setScaleDegree(typedArray.getFloat(15, 360.0f));
        setRPMText(typedArray.getInt(18, 0));
        setSpeedText(typedArray.getInt(19, 0));
        // getString returns null when the attribute is absent, and onDraw then passes speedUnit
        // to drawText only when it is set.
        setSpeedUnit(typedArray.getString(20));
        setTextColor(typedArray.getColor(17, Color.WHITE));

        // Every value has already been copied into fields, so the TypedArray can be released here.
        typedArray.recycle();

        constructing = false;
    }

    /**
     * Invalidates whether or not the constructor is running, so setProgressColor schedules a
     * redraw even during construction.
     */
    private void redraw() {
        invalidate();
    }

    private void setProgressLarge(int progressLarge) {
        this.progressLarge = progressLarge;
    }

    private void setProgressMin(int min) {
        this.progressMin = min;
    }

    private void setProgressSmall(int progressSmall) {
        this.progressSmall = progressSmall;
    }

    private void setScaleDegree(float scaleDegree) {
        this.scaleDegree = scaleDegree;
    }

    public float getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Every size and position below scales from diameter. For example, a 400×300 view gives
        // diameter 300, label text of 15 px and a stroke of 3 px.
        diameter = Math.min(getWidth(), getHeight());
        // These two hold the same value as diameter and only set the long and short tick lengths.
        float mediumScale = Math.min(getWidth(), getHeight());
        float littleScale = Math.min(getWidth(), getHeight());
        float largeTextSize = diameter * 0.05f;

        float smallStroke = diameter * 0.01f;
        float svSmallStroke = diameter * 0.005f;

        // Stroke width of the track and progress arcs, 14% of diameter.
        float roundRectSize = diameter * 0.14f;

        Paint scalePaint = new Paint();
        scalePaint.setColor(scaleColor);
        scalePaint.setStrokeWidth(smallStroke);
        scalePaint.setAntiAlias(true);
        scalePaint.setStyle(Paint.Style.STROKE);

        Paint trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#222222"));
        trackPaint.setStrokeWidth(roundRectSize);
        trackPaint.setStyle(Paint.Style.STROKE);
        // Dashes 0.01·diameter long with 0.005·diameter gaps cut the thick stroke into segments,
        // e.g. 3 px on and 1.5 px off at diameter 300.
        trackPaint.setPathEffect(new DashPathEffect(new float[]{ smallStroke, svSmallStroke }, 0));

        // Both rects are centred at 0.85·diameter. tickRect has radius 0.75·diameter and scaleRect
        // 0.65·diameter, so the thin scale arc sits inside the thick track.
        RectF tickRect  = new RectF(diameter - diameter * 0.9f, diameter - diameter * 0.9f,
                diameter + diameter * 0.6f, diameter + diameter * 0.6f);
        RectF scaleRect = new RectF(diameter - diameter * 0.8f, diameter - diameter * 0.8f,
                diameter + diameter * 0.5f, diameter + diameter * 0.5f);

        // Angles start at -180°, the left point, and Android sweeps clockwise, so the gauge fills
        // from the left over the top.
        canvas.drawArc(tickRect, -180.0f, scaleDegree, false, trackPaint);

        Paint progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setPathEffect(new DashPathEffect(new float[]{ smallStroke, svSmallStroke }, 0));
        progressPaint.setStrokeWidth(roundRectSize);
        RectF curProgRect = new RectF(diameter - diameter * 0.9f, diameter - diameter * 0.9f,
                diameter + diameter * 0.6f, diameter + diameter * 0.6f);
        // Uses the same rect and dashes as the track and lies over it. For example, scaleDegree
        // 270 and progress 0.5 give a 135° sweep.
        canvas.drawArc(curProgRect, -180.0f, scaleDegree*progress, false, progressPaint);

        canvas.drawArc(scaleRect, -180.0f, scaleDegree, false, scalePaint);

        Paint rpmPaint = new Paint();
        rpmPaint.setColor(textColor);
        rpmPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rpmPaint.setTextAlign(Paint.Align.RIGHT);
        rpmPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        rpmPaint.setTextSize(diameter * 0.15f);

        rpmPaint.setAntiAlias(true);
        // The number is right-aligned and the smaller "rpm" is left-aligned at the same point (x =
        // 0.9775·diameter, y = 0.5·diameter), so the two meet there.
        canvas.drawText(Integer.toString(rpmText), tickRect.centerX() * 1.15f, tickRect.centerY() / 1.7f, rpmPaint);

        rpmPaint.setTextSize(diameter * 0.05f);
        rpmPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText("rpm", tickRect.centerX() * 1.15f, tickRect.centerY() / 1.7f, rpmPaint);

        Paint speedPaint = new Paint();
        speedPaint.setColor(textColor);
        speedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        speedPaint.setTextAlign(Paint.Align.RIGHT);
        speedPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        speedPaint.setTextSize(diameter * 0.2f);

        speedPaint.setAntiAlias(true);
        // Same right/left split as the rpm text, at x = 0.85·diameter, y = 0.68·diameter.
        canvas.drawText(Integer.toString(speedText), tickRect.centerX(), tickRect.centerY() / 1.25f, speedPaint);

        speedPaint.setTextSize(diameter * 0.05f);
        speedPaint.setTextAlign(Paint.Align.LEFT);
        if (speedUnit != null) {
            canvas.drawText(speedUnit, tickRect.centerX(), tickRect.centerY() / 1.25f, speedPaint);
        }

        // Each loop step rotates the canvas by scaleDegree/(progressMax - progressMin), and ticks are
        // drawn at a fixed position in the rotated frame; an empty range divides by zero, and
        // progressLarge or progressSmall of zero makes the modulo throw.
        for (int i= progressMin; i<= progressMax; i++) {
            // A long tick is a horizontal line from the scale arc's left edge (0.2·diameter,
            // 0.85·diameter) reaching 5% of diameter inward; the canvas rotation carries this
            // point around the arc.
            if (i % progressLarge == 0.0f) {
                scalePaint.setStrokeWidth(smallStroke);
                scalePaint.setTextSize(largeTextSize);
                scalePaint.setAntiAlias(true);
                scalePaint.setColor(scaleColor);
                canvas.drawLine(diameter - diameter * 0.8f, scaleRect.centerX(),
                        diameter - diameter * 0.8f + mediumScale * 0.05f, scaleRect.centerY(), scalePaint);
             } else if (i % progressSmall == 0.0f) {
                scalePaint.setStrokeWidth(svSmallStroke);
                scalePaint.setTextSize(15.0f);
                scalePaint.setAntiAlias(true);
                scalePaint.setColor(scaleColor);
                canvas.drawLine(diameter - diameter * 0.8f, scaleRect.centerX(),
                        diameter - diameter * 0.8f + littleScale * 0.03f, scaleRect.centerY(), scalePaint);
            }
            // Example: with range 0 to 100 and 360°, each step is 3.6°; the loop runs 101 times
            // and leaves the canvas turned 363.6°.
            canvas.rotate(scaleDegree / (progressMax - progressMin), scaleRect.centerX(), scaleRect.centerY());
        }

        // Turns back by scaleDegree + 91°, a net -87.4° in that example. Each label, drawn
        // straight above the centre, then lands near its tick, offset by one step minus 1° (2.6°
        // there).
        canvas.rotate(-scaleDegree-91, scaleRect.centerX(), scaleRect.centerY());

        for (int i= progressMin; i<= progressMax; i++) {
            if (i % progressLarge == 0.0f) {
                scalePaint.setStrokeWidth(svSmallStroke);
                scalePaint.setTextSize(largeTextSize);
                scalePaint.setAntiAlias(true);
                scalePaint.setColor(textColor);
                // Integer division by 10, so 70 is labelled "7" and 5 would be "0".
                tickLabel = String.valueOf(i / 10);
                // Centred with measureText, 0.54·diameter above the centre, which is inside the
                // scale arc of radius 0.65·diameter.
                canvas.drawText(tickLabel, scaleRect.centerX() - scalePaint.measureText(tickLabel) / 2f, scaleRect.centerY() - diameter * 0.54f, scalePaint);
            }

            canvas.rotate(scaleDegree / (progressMax - progressMin), scaleRect.centerX(), scaleRect.centerY());
        }

        canvas.save();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle from onSaveInstanceState is unpacked; any other Parcelable goes straight
        // to View.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // setProgress clamps the value and invalidates; the colour is assigned directly
            // without a redraw of its own.
            setProgress(bundle.getFloat("bmw_progress"));

            int progressColor = bundle.getInt("bmw_progress_color");
            if (progressColor != getProgressColor()) {
                this.progressColor = progressColor;
            }

            // View's own state was nested under "saved_state" and must be handed back to super.
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("bmw_progress", progress);
        bundle.putInt("bmw_progress_color", progressColor);
        return bundle;
    }

    /**
     * Clamps into 0..1 (1.3 becomes 1, -0.2 becomes 0), then schedules a redraw unless the
     * constructor is running.
     */
    public void setProgress(float progress) {
        if (progress > 1.0f) {
            this.progress = 1.0f;
        } else {
            if (progress < 0.0f) {
                this.progress = 0.0f;
            } else {
                this.progress = progress;
            }
        }

        if (!constructing)
            invalidate();

    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        redraw();
    }

    /**
     * This setter and the ones below only store the value and schedule no redraw, so the change
     * shows at the next draw caused by something else, such as setProgress.
     */
    public void setProgressMax(int max) {
        this.progressMax = max;
    }

    public void setRPMText(int text) {
        this.rpmText = text;
    }

    public void setScaleColor(int scaleColor) {
        this.scaleColor = scaleColor;
    }

    public void setSpeedText(int text) {
        this.speedText = text;
    }

    public void setSpeedUnit(String unit) {
        this.speedUnit = unit;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

}
