/*
 * Draws one cell of a log table as a filled rectangle with a centered text value and a dark gray
 * border. The constructor reads progress, colors, the value string, an axis flag and a min..max
 * range from styled attributes. On each draw, unless the axis flag is set, the numeric value picks
 * one of ten fill colors across min..max and switches the text to black. Axis cells keep the
 * colors they were configured with. progress and the current fill color are saved to a Bundle and
 * restored from it, wrapped around the superclass state.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.R;

import app.tuner.GaugeStyleable;

public class LogTableView extends View {
    /**
     * Text drawn in the cell. When axis is false and the text is non-empty it is also parsed as a
     * float to pick the fill color, so it must be numeric or onDraw throws NumberFormatException.
     */
    private String value;
    private float progress;
    /**
     * onDraw overwrites this for non-axis cells, so the saved state holds the last computed bucket
     * color rather than the attribute value.
     */
    private int progressColor;
    private float progressMin;
    private float progressMax;
    /**
     * Text color. A non-axis cell with a value forces it to black in onDraw, and it stays black on
     * later draws.
     */
    private int scaleColor;
    /**
     * When true, onDraw skips the color lookup and draws with the configured fill and text colors.
     */
    private boolean axis;
    private boolean initializing = true;

    /**
     * Both branches store the argument unchanged, so no clamping happens here. The view only
     * invalidates once construction has cleared initializing.
     */
    private void setProgress(float progress) {
        if (progress == 1.0F) {
            this.progress = 1.0F;
        } else
            this.progress  = progress;

        if (!this.initializing) {
            this.invalidate();
        }
    }

    public void setProgressMax(float progressMax) {
        this.progressMax = progressMax;
    }

    public void setProgressMin(float progressMin) {
        this.progressMin = progressMin;
    }

    private void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public float getProgress() {
        return this.progress;
    }

    public int getProgressColor() {
        return this.progressColor;
    }

    public LogTableView(Context context, AttributeSet attrs) {
        // Uses the circularProgressBarStyle theme attribute as the default style.
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    /**
     * Attributes are read by index from GaugeStyleable.gaugeAttrs, so each index must match that
     * array's order. initializing is cleared only after every setter has run, which keeps setProgress
     * from invalidating mid-construction.
     */
    public LogTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, GaugeStyleable.gaugeAttrs, defStyleAttr, 0);
        this.setProgress(typedArray.getFloat(18, 0.0F));
        // When the attributes are absent the cell starts with a black fill, white text and a
        // 0..100 range.
        this.setProgressColor(typedArray.getColor(19, Color.BLACK));
        this.setScaleColor(typedArray.getColor(27, Color.WHITE));
        // setValue ignores null, so a missing value attribute leaves value unset.
        this.setValue(typedArray.getString(34));
        this.setAxis(typedArray.getBoolean(1, false));
        this.setProgressMin(typedArray.getFloat(15, 0.0F));
        this.setProgressMax(typedArray.getFloat(14, 100.0F));
        typedArray.recycle();
        this.initializing = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // min(width, height) is integer-divided before 5 is subtracted, so a 100x60 view gives 30
        // - 5 = 25. Here the radius only sets the text size and the baseline offset.
        float centerRadius = Math.min(this.getWidth(), this.getHeight()) / 2 - 5;
        canvas.save();
        if (!axis) {
            if (!value.equals("")) {
                // Cell color depends on which tenth of the min..max range the value falls into
                float bucketWidth = (progressMax - progressMin)/10;

                // The range is split into ten buckets of width bucketWidth. With min 0 and max 100, bucketWidth is
                // 10, so 25 gets the third color and anything at or above 90 gets the last. Values
                // below min fall through to gray. If min equals max, bucketWidth is 0 and every value at
                // or above min lands in the top bucket.
                String colorStr = Float.parseFloat(value) >= progressMin && Float.parseFloat(value) < progressMin + bucketWidth ? "#00bfff"
                        : Float.parseFloat(value) >= progressMin + bucketWidth && Float.parseFloat(value) < progressMin + bucketWidth * 2 ? "#00ffff"
                        : Float.parseFloat(value) >= progressMin + bucketWidth * 2 && Float.parseFloat(value) < progressMin+ bucketWidth * 3 ? "#00ffbf"
                        : Float.parseFloat(value) >= progressMin + bucketWidth *3 && Float.parseFloat(value) < progressMin + bucketWidth * 4 ? "#00ff80"
                        : Float.parseFloat(value) >= progressMin + bucketWidth *4 && Float.parseFloat(value) < progressMin + bucketWidth * 5 ? "#00ff00"
                        : Float.parseFloat(value) >= progressMin + bucketWidth * 5 && Float.parseFloat(value) < progressMin + bucketWidth * 6 ? "#bfff00"
                        : Float.parseFloat(value) >= progressMin + bucketWidth * 6 && Float.parseFloat(value) < progressMin + bucketWidth * 7 ? "#ffff00"
                        : Float.parseFloat(value) >= progressMin + bucketWidth * 7 && Float.parseFloat(value) < progressMin + bucketWidth * 8 ? "#ffbf00"
                        : Float.parseFloat(value) >= progressMin + bucketWidth * 8 && Float.parseFloat(value) < progressMin + bucketWidth * 9 ? "#ff8000"
                        : Float.parseFloat(value) >= progressMin + bucketWidth * 9 ? "#ff0000" : "#bfbfbf" ;

                progressColor = Color.parseColor(colorStr);
                scaleColor = Color.BLACK;
            } else {
                // An empty value gives a black cell, and scaleColor keeps whatever it held before.
                progressColor = Color.BLACK;
            }
        }

        Paint fillPaint = new Paint();
        fillPaint.setColor(this.progressColor);
        fillPaint.setStrokeWidth(2);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        Paint borderPaint = new Paint();
        borderPaint.setColor(Color.DKGRAY);
        borderPaint.setStrokeWidth(2);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);

        Paint textPaint = new Paint();
        textPaint.setColor(this.scaleColor);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text is 1.5 × radius tall with its baseline 0.55 × radius below center. With radius
        // 25 that is 37.5 px text and a baseline 13.75 px below center.
        textPaint.setTextSize(1.5f*centerRadius);
        textPaint.setStyle(Paint.Style.STROKE);

        // Fill and border use the same 1 px inset rectangle, drawn in that order, so the 2 px
        // DKGRAY stroke lies over the fill's edge.
        RectF rect = new RectF(1,1,this.getWidth() - 1, this.getHeight() - 1);
        canvas.drawRect(rect, fillPaint);
        RectF borderRect = new RectF(1,1,this.getWidth() - 1, this.getHeight() - 1);
        canvas.drawRect(borderRect, borderPaint);
        canvas.drawText(value,rect.centerX(),rect.centerY()+0.55f*centerRadius,textPaint);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            // setProgress redraws here because initializing was cleared at the end of
            // construction.
            this.setProgress(bundle.getFloat("new_progress"));
            int savedColor = bundle.getInt("new_progress_color");
            // The saved color is restored, but a non-axis cell recomputes its fill on the next
            // draw anyway.
            if (savedColor != this.progressColor) {
                this.progressColor  = savedColor;
            }

            // The superclass state is unwrapped from the same key that onSaveInstanceState used.
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
        } else {
            super.onRestoreInstanceState(parcelable);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onRestoreInstanceState.
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("new_progress", this.progress);
        bundle.putInt("new_progress_color", this.progressColor);
        return bundle;
    }

    private void setScaleColor(int scaleColor) {
        this.scaleColor  = scaleColor;
    }

    private void setAxis(boolean axis) {
        this.axis  = axis;
    }

    public void setValue(String value) {
        // A null argument is ignored and the previous text is kept.
        if (value != null)
            this.value = value;
    }

}
