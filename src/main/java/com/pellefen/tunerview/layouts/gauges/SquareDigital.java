/*
 * Draws a rounded-rectangle digital readout: a large value string, its unit, a divider line, and
 * "MIN:" and "MAX:" lines, all over a vertical gradient background with shadowed text. The four
 * strings start as "-", and the constructor replaces each one only when its attribute is present.
 * Their setters, like the colour setters, just store the value. onDraw derives every size and
 * position from the view's width and height on each pass. Progress and its colour go to saved
 * instance state under "d_" keys.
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
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.R;

import app.tuner.GaugeStyleable;

public class SquareDigital extends View {
    // true while the constructor applies the XML attributes, suppresses redraws
    private boolean constructing;
    private int linesColor;
    /**
     * setProgress stores this without clamping; the end of onDraw clamps it into 0..1.
     */
    private float progress;
    private int progressColor;
    private int textColor;
    private int backgroundColor;
    private String unit;
    private String value;
    private String min;
    private String max;

    public SquareDigital(Context context, AttributeSet attrs) {
        // Falls back to circularProgressBarStyle as the default style attribute.
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    public SquareDigital(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // These are set before the attributes are read, so any text without an attribute still
        // draws as "-".
        this.value = "-";
        this.unit = "-";
        this.min = "-";
        this.max = "-";

        constructing = true;

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, GaugeStyleable.squareDigitalAttrs,
                defStyle, 0);

        // Defaults when an attribute is missing: progress 0, green progress colour, and white
        // text, lines and background.
        setProgress(typedArray.getFloat(4, 0));
        setProgressColor(typedArray.getColor(5, Color.GREEN));
        setTextColor(typedArray.getColor(6, Color.WHITE));
        setLinesColor(typedArray.getColor(1, Color.WHITE));
        setGBackgroundColor(typedArray.getColor(0, Color.WHITE));
        // getString returns null for an absent attribute; the text then keeps its "-" placeholder,
        // which onDraw measures and draws.
        if (typedArray.getString(8) != null) {
            setValue(typedArray.getString(8));
        }
        if (typedArray.getString(7) != null) {
            setUnit(typedArray.getString(7));
        }
        if (typedArray.getString(3) != null) {
            setMin(typedArray.getString(3));
        }
        if (typedArray.getString(2) != null) {
            setMax(typedArray.getString(2));
        }

        typedArray.recycle();

        constructing = false;
    }

    private void redraw() {
        invalidate();
    }

    /**
     * Stores the value as given, with no clamping here, then invalidates unless the constructor is
     * running.
     */
    private void setProgress(float progress) {
        if (progress == 1.0f) {
            this.progress = 1.0f;
        } else {
            this.progress = progress;
        }

        if (!constructing)
            invalidate();

    }

    /**
     * Goes through redraw, which invalidates even while the constructor runs.
     */
    private void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        redraw();
    }

    public float getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Text sizes scale from half the smaller side minus 5 px. For example, a 300×200 view
        // gives 95.
        final float radius = Math.min(getWidth(), getHeight())/2 - 5;

        canvas.save();
        final int centerHorizontal = getWidth() / 2;
        final int centerVertical = getHeight() / 2;

        Paint unitPaint = new Paint();
        unitPaint.setColor(textColor);
        unitPaint.setAntiAlias(true);
        unitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setShadowLayer(15, 5, 5, Color.BLACK);
        // Units of up to 8 characters use radius/3. Longer units use length/3 in integer division,
        // so 10 characters still give 3 and 12 give 4 (about 23.75 px at radius 95).
        float unitSizeDivisor = unit.length() > 8 ? unit.length() / 3 : 3;
        unitPaint.setTextSize(radius / unitSizeDivisor);

        Paint testPaint = new Paint();
        testPaint.setColor(textColor);
        testPaint.setStrokeWidth(5);
        testPaint.setAntiAlias(true);
        testPaint.setStyle(Paint.Style.STROKE);

        Paint linePaint = new Paint();
        linePaint.setColor(linesColor);
        linePaint.setStrokeWidth(5);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setShadowLayer(15, 5, 5, Color.BLACK);

        Paint background = new Paint();
        background.setColor(backgroundColor);
        background.setStyle(Paint.Style.FILL);

        // Fades from black at the top to backgroundColor at height/2.2; CLAMP keeps the colour
        // solid below that point.
        LinearGradient backgroundGradient = new LinearGradient(0,0, 0,getHeight()/2.2f,Color.BLACK, backgroundColor, Shader.TileMode.CLAMP);
        background.setShader(backgroundGradient);

        // The card is inset 10 px with 45 px corners. It is filled first, then outlined with the
        // shadowed line paint.
        RectF bar = new RectF(10, 10, getWidth()-10, getHeight()-10);
        canvas.drawRoundRect(bar, 45, 45, background);
        canvas.drawRoundRect(bar, 45, 45, linePaint);

        Paint valuePaint = new Paint();
        valuePaint.setColor(textColor);
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(radius / 1.5f);
        valuePaint.setShadowLayer(15, 5, 5, Color.BLACK);

        Paint rangePaint = new Paint();
        rangePaint.setColor(textColor);
        rangePaint.setAntiAlias(true);
        rangePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rangePaint.setTextAlign(Paint.Align.CENTER);
        rangePaint.setTextSize(radius / 5);
        rangePaint.setShadowLayer(15, 5, 5, Color.BLACK);

        // Vertical positions are fractions of the height: value at about 38%, unit 56%, MIN 77%
        // and MAX 87%, all centred horizontally.
        canvas.drawText(value, getWidth() / 2, getHeight() / 2.6f, valuePaint);
        canvas.drawText(unit, getWidth() / 2, getHeight()/1.8f, unitPaint);
        canvas.drawText("MIN: " + min, getWidth()/2, getHeight()/1.3f, rangePaint);
        canvas.drawText("MAX: " + max, getWidth()/2, getHeight()/1.15f, rangePaint);

        // The divider runs at height/1.6 from x = 20 to width − 20. Its gradient goes from
        // backgroundColor at the left end to linesColor at the centre, and MIRROR reverses it past
        // the centre, so both ends fade into the background. The shader is set after the border is
        // drawn, so the border keeps a plain colour.
        LinearGradient dividerGradient = new LinearGradient(20, getHeight()/1.6f, centerHorizontal, getHeight()/1.6f,backgroundColor, linesColor, Shader.TileMode.MIRROR);
        linePaint.setShader(dividerGradient);
        canvas.drawLine(20, getHeight()/1.6f, getWidth()-20, getHeight()/1.6f, linePaint);

        Paint progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Clamps the stored field after drawing, so 1.4 becomes 1 and that is the value
        // onSaveInstanceState then writes.
        if (progress > 1.0f) {
            progress = 1.0f;
        }
        if (progress < 0.0f){
            progress = 0.0f;
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle from onSaveInstanceState is unpacked; any other Parcelable goes straight
        // to View.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // setProgress stores and invalidates; the colour is assigned directly without a redraw
            // of its own.
            setProgress(bundle.getFloat("d_progress"));

            int progressColor = bundle.getInt("d_progress_color");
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
        bundle.putFloat("d_progress", progress);
        bundle.putInt("d_progress_color", progressColor);
        return bundle;
    }

    /**
     * This setter and the ones below only store; no redraw is scheduled, so new text or colours
     * appear at the next draw.
     */
    public void setGBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    public void setLinesColor(int linesColor) {
        this.linesColor = linesColor;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
