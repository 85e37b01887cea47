/*
 * Plots a scrolling line chart from the shared TunerConstants.history2 array, with dashed grid
 * lines at quarters of the range and labels on the lower four. Every onDraw shifts the history
 * left by one, appends the current progress and copies it back, so the chart moves one sample per
 * draw. Values are in thousandths of the min and max units, which are multiplied by 1000 before
 * being mapped to pixel rows. Styled attributes supply colour, progress, range and stroke width at
 * construction.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;

import app.tuner.GaugeStyleable;

public class Graph2 extends View {

    private Paint linePaint;
    /**
     * Progress is in thousandths of the axis units: with range 0..10, a progress of 10000 reaches
     * the top grid line.
     */
    private int progress = 9800;
    /**
     * Both bounds are multiplied by 1000 as ints, so they must stay within about plus or minus
     * 2,147,483.
     */
    private int progressMin = 0, progressMax = 10000;
    private boolean initializing = true;
    private int strokeWidth = 10;
    private int lineColor;
    private int viewHeight;
    private int xStep;

    public Graph2(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }


    public Graph2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each index refers to a position in graphAttrs, and the second argument is used when the
        // attribute is missing.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, GaugeStyleable.graphAttrs, defStyle, 0);

        setProgressColor(typedArray.getColor(1, Color.CYAN));
        setProgress(typedArray.getInt(0, 0));
        setProgressMax(typedArray.getInt(2, 10000));
        setProgressMin(typedArray.getInt(3, 0));
        setStrokeWidth((int) typedArray.getDimension(4, 5));

        typedArray.recycle();

        initPaint();

        initializing = false;
    }

    /**
     * Rebuilds the line paint from lineColor and strokeWidth and schedules a redraw. The private
     * setters call it so their change takes effect immediately.
     */
    private void initPaint() {

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);
        invalidate();
    }

    private void setProgressColor(int color) {
        lineColor = color;
        initPaint();
    }

    private void setStrokeWidth(int stroke) {
        strokeWidth = stroke;
        initPaint();
    }


    public int getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return lineColor;
    }

    public int getProgressMax() {
        return progressMax;
    }

    public int getProgressMin() {
        return progressMin;
    }

    @Override
    protected void onDraw(Canvas canvas) {


        viewHeight = getHeight();

        int viewSize = Math.min(getWidth(), getHeight());
        // With range 0..10 and height 110 px the span is 10000, and yStep is 10000 / 100 = 100
        // units per pixel, so progress 2500 plots at y = 110 - 25 = 85.
        int valueSpan = ((progressMax * 1000) - (progressMin * 1000));
        int viewWidth = getWidth();
        int stepValue = 10;
        // Units per pixel from integer division; heights of 10 px or less divide by zero or go
        // negative, so the divisor and the result are kept at least 1.
        int yStep = Math.max(1, (int) Math.floor(valueSpan / Math.max(1, viewHeight - (stepValue))));

        // With more history entries than pixels of width, this integer division yields 0 and the
        // whole line collapses onto x = 0.
        xStep = viewWidth / TunerConstants.history2.length;

        Integer[] tmp = new Integer[TunerConstants.history2.length];

        // Copying from index 1 drops the oldest sample, and the last slot of tmp is filled with
        // progress below.
        System.arraycopy(TunerConstants.history2, 1, tmp, 0, TunerConstants.history2.length - 1);

        canvas.save();
        int value;

        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);


        final Path path = new Path();

        // The path starts at the oldest kept sample, and the loop then draws through every sample
        // from left to right.
        value = viewHeight - ((tmp[0] - (progressMin * 1000)) / yStep);


        path.moveTo(0, value);

        tmp[TunerConstants.history2.length - 1] = progress;
        // The shifted copy replaces the shared history2 contents, so the next draw continues from
        // this state.
        System.arraycopy(tmp, 0, TunerConstants.history2, 0, tmp.length);

        float prevX = 0;
        for (Integer val : tmp) {
            // Larger values give smaller y, so higher readings rise toward the top edge.
            value = viewHeight - ((val - (progressMin * 1000)) / yStep);
            path.lineTo(prevX, value);
            prevX = (float) (prevX + xStep);
        }

        Paint dashLine = new Paint();
        dashLine.setColor(Color.WHITE);
        dashLine.setStyle(Paint.Style.STROKE);
        dashLine.setAntiAlias(true);
        dashLine.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

        Paint solidLine = new Paint();
        solidLine.setColor(Color.WHITE);
        solidLine.setStyle(Paint.Style.STROKE);
        solidLine.setAntiAlias(true);

        Path gridLine4 = new Path();
        Path leftEdge = new Path();
        Path rightEdge = new Path();

        Path gridLine0 = new Path();
        Path gridLine1 = new Path();
        Path gridLine2 = new Path();
        Path gridLine3 = new Path();


        gridLine0.moveTo(0, viewHeight);
        gridLine0.lineTo(viewWidth, viewHeight);

        // Quarter of the range: step labels in axis units and scaledInterval places the line in
        // thousandths, so for range 0..8 these are 2 and 2000.
        float step = (((float) progressMax - progressMin) / 4f);

        int scaledInterval = ((progressMax * 1000) - (progressMin * 1000)) / 4;

        gridLine1.moveTo(0, viewHeight - (scaledInterval / yStep));
        gridLine1.lineTo(viewWidth, viewHeight - (scaledInterval / yStep));

        gridLine2.moveTo(0, viewHeight - ((scaledInterval * 2) / yStep));
        gridLine2.lineTo(viewWidth, viewHeight - (( scaledInterval * 2) / yStep));

        gridLine3.moveTo(0, viewHeight - ((scaledInterval * 3) / yStep));
        gridLine3.lineTo(viewWidth, viewHeight - (( scaledInterval * 3) / yStep));

        gridLine4.moveTo(0, viewHeight - ((scaledInterval * 4) / yStep));
        gridLine4.lineTo(viewWidth, viewHeight - (( scaledInterval * 4) / yStep));

        leftEdge.moveTo(0, 0);
        leftEdge.lineTo(0, viewHeight);

        rightEdge.moveTo(viewWidth, 0);
        rightEdge.lineTo(viewWidth, viewHeight);

        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(viewSize * 0.1f);

        canvas.drawPath(path, linePaint);

        canvas.drawPath(gridLine0, dashLine);
        canvas.drawPath(gridLine1, dashLine);
        canvas.drawPath(gridLine2, dashLine);
        canvas.drawPath(gridLine3, dashLine);
        canvas.drawPath(gridLine4, dashLine);

        canvas.drawPath(leftEdge, solidLine);
        canvas.drawPath(rightEdge, solidLine);

        // Labels go on the bottom four grid lines only, 20 px in and 20 px above each line; the
        // top line has none.
        canvas.drawTextOnPath(String.valueOf((float) progressMin), gridLine0, 20f, -20f, textPaint);

        canvas.drawTextOnPath(String.valueOf((float) progressMin + step), gridLine1, 20f, -20f, textPaint);
        canvas.drawTextOnPath(String.valueOf((float) progressMin + 2*step), gridLine2, 20f, -20f, textPaint);
        canvas.drawTextOnPath(String.valueOf((float) progressMin + 3*step), gridLine3, 20f, -20f, textPaint);


        canvas.restore();

    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle b = (Bundle) state;
            // The float saved by onSaveInstanceState is cast back to int here.
            setProgress((int) b.getFloat("progressG"));

            int color = b.getInt("progressG_color");
            // The paint is not rebuilt, but onDraw creates linePaint from lineColor every pass, so
            // the restored colour appears at the next draw.
            if (color != lineColor) lineColor = color;

            super.onRestoreInstanceState(b.getParcelable("saved_state"));
        } else super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        b.putParcelable("saved_state", super.onSaveInstanceState());
        b.putFloat("progressG", progress);
        b.putInt("progressG_color", lineColor);
        b.putFloat("progressG_min", progressMin);
        b.putFloat("progressG_max", progressMax);
        return b;
    }

    public void setProgress(int progress) {
        if (progress == 1) {
            this.progress = 1;
        } else {
            this.progress = (progress);
        }

        // No redraw while the constructor runs. After that each call schedules one draw, which
        // also appends a history sample.
        if (!initializing) {
            invalidate();
        }
    }

    /**
     * The bound setters do not invalidate, so a new range shows at the next draw.
     */
    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public void setProgressMin(int progressMin) {
        this.progressMin = progressMin;
    }
}
