/*
 * Plots a scrolling history of the progress value as a line over a dashed four-band grid inside a
 * white frame, with labels for the lower lines. Every onDraw call drops the oldest entry of the
 * static array TunerConstants.graph4Values, appends the current progress and stores the result
 * back before drawing it. The history therefore moves on per draw rather than per value change.
 * Values are read on a scale 1000 times finer than the min and max that come from layout
 * attributes. Progress and color are kept in a Bundle across state saves.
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

import app.tuner.GaugeStyleable;
import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;

public class Graph4 extends View {
    private Paint paint;
    private int progressColor;
    /**
     * Current value on the thousandfold scale. The constructor overwrites 9800 with the attribute
     * value, or 0 by default.
     */
    private int progress = 9800;
    private int progressMin = 0;
    private int progressMax = 10000;
    /**
     * Set to false as the constructor's last step. Until then setProgress skips invalidate.
     */
    private boolean constructing = true;
    private int strokeWidth = 10;
    private int viewHeight;
    private int stepWidth;

    /**
     * Instantiates a new graph view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public Graph4(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);

    }

    /**
     * Instantiates a new graph view.
     *
     * @param context      the context
     * @param attrs        the attrs
     * @param defStyleAttr the def style attr
     */
    public Graph4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // GaugeStyleable.styleable indices 0 to 4 give progress, color, max, min and stroke width,
        // each falling back to the shown default.
        TypedArray a = context.obtainStyledAttributes(attrs, GaugeStyleable.styleable, defStyleAttr, 0);

        setProgressColor(a.getColor(1, Color.CYAN));
        setProgress(a.getInt(0, 0));
        setProgressMax(a.getInt(2, 10000));
        setProgressMin(a.getInt(3, 0));
        // The pixel dimension is truncated to an int, so 7.9 becomes 7.
        setStrokeWidth((int) a.getDimension(4, 5));


        // The attribute array must not be read after it is recycled.
        a.recycle();

        initPaint();
        constructing = false;
    }

    /**
     * Creates the line paint from the current color and stroke width, then invalidates, and it
     * does so during construction too.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        invalidate();
    }

    private void setProgressColor(int gcolor) {
        this.progressColor = gcolor;
        initPaint();
    }

    private void setStrokeWidth(int gstrokeWidth) {
        this.strokeWidth = gstrokeWidth;
        initPaint();
    }

    /**
     * Gets progress.
     *
     * @return the progress
     */
    public int getProgress() {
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

    /**
     * Gets progress max.
     *
     * @return the progress max
     */
    public int getProgressMax() {
        return progressMax;
    }

    /**
     * Gets progress min.
     *
     * @return the progress min
     */
    public int getProgressMin() {
        return progressMin;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        viewHeight = getHeight();
        int viewSize = Math.min(getWidth(), getHeight());
        // Range in thousandfold units, such as 10,000,000 for 0 to 10000. A min or max above
        // 2,147,483 in magnitude overflows int.
        int valueScaled = (progressMax * 1000) - (progressMin * 1000);
        int viewWidth = getWidth();
        int pixelSteps=10;
        // Scaled units per pixel, e.g. 10,000,000/(210-10) = 50,000. A height of 10 or less or a
        // range below the height makes this zero or negative; divisor and result are kept at least 1.
        int unitsPerPixel=Math.max(1, valueScaled/Math.max(1, viewHeight-pixelSteps));
        // Horizontal gap per entry. A 300 px width with 60 entries gives 5 px, and the remainder
        // of the integer division is left unused at the right.
        int stepSize=viewWidth/ TunerConstants.graph4Values.length;

        // shift the stored history left by one and append the current value
        Integer savedValues[] = new Integer[TunerConstants.graph4Values.length];
        System.arraycopy(TunerConstants.graph4Values, 1, savedValues, 0, TunerConstants.graph4Values.length-1);

        canvas.save();
        // Rebuilt per draw, so a color restored directly into the field applies without initPaint.
        paint = new Paint();
        paint.setColor(progressColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        Path path = new Path();
        // y = height - (value - progressMin*1000) / unitsPerPixel. With height 210 and 50,000 per
        // pixel, 2,500,000 gives y 160 and the range top gives y 10. Each entry is unboxed and
        // must be non-null.
        path.moveTo(0,viewHeight-(savedValues[0]-(progressMin*1000))/unitsPerPixel);
        int i=0;
        stepWidth=stepSize;
        savedValues[TunerConstants.graph4Values.length-1]=this.progress;
        // The updated history, with the current progress last, becomes the stored array that the
        // next draw shifts again.
        System.arraycopy(savedValues, 0, TunerConstants.graph4Values, 0, TunerConstants.graph4Values.length);
        // x grows by stepSize per entry from 0, and the first point coincides with the moveTo
        // point.
        for (Integer storedValue:savedValues) {
            path.lineTo(i,viewHeight-(storedValue-(progressMin*1000))/unitsPerPixel);
            i += stepSize;
        }

        //definitions
        Paint dotPaint = new Paint();
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setAntiAlias(true);
        // dashed grid lines
        dotPaint.setPathEffect(new DashPathEffect(new float[]{5,5}, 0) );

        Paint rectPaint = new Paint();
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setAntiAlias(true);

        Path bottomRect = new Path();
        bottomRect.moveTo(0, viewHeight);
        bottomRect.lineTo(viewWidth, viewHeight);

        // Value step between labels, such as 2500.0 for a 0 to 10000 range.
        float valueInterval=((float) progressMax-progressMin)/4.0f;
        // Quarter range in thousandfold units. The four dashed lines sit at one to four quarters
        // above the bottom, 50 px apart in the 210 px example.
        int scaledInterval=((progressMax*1000)-(progressMin*1000))/4;
        Path path1 = new Path();
        path1.moveTo(0, viewHeight-scaledInterval/unitsPerPixel);
        path1.lineTo(viewWidth, viewHeight-scaledInterval/unitsPerPixel);
        Path path2 = new Path();
        path2.moveTo(0, viewHeight-(scaledInterval*2)/unitsPerPixel);
        path2.lineTo(viewWidth, viewHeight-(scaledInterval*2)/unitsPerPixel);
        Path path3 = new Path();
        path3.moveTo(0, viewHeight-(scaledInterval*3)/unitsPerPixel);
        path3.lineTo(viewWidth, viewHeight-(scaledInterval*3)/unitsPerPixel);
        Path path4 = new Path();
        path4.moveTo(0, viewHeight-(scaledInterval*4)/unitsPerPixel);
        path4.lineTo(viewWidth, viewHeight-(scaledInterval*4)/unitsPerPixel);



        Path leftRect = new Path();
        leftRect.moveTo(0, 0);
        leftRect.lineTo(0, viewHeight);

        Path rightRect = new Path();
        rightRect.moveTo(viewWidth, 0);
        rightRect.lineTo(viewWidth, viewHeight);

        Paint textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setColor(Color.WHITE);
        // Text height is 10% of the smaller side, so 20 px for a 200 px view.
        textPaint.setTextSize(viewSize * 0.1f);

        // content
        canvas.drawPath(path, paint);
        //rectangle
        canvas.drawPath(bottomRect, dotPaint);
        canvas.drawPath(path1, dotPaint);
        canvas.drawPath(path2, dotPaint);
        canvas.drawPath(path3, dotPaint);
        canvas.drawPath(path4, dotPaint);

        canvas.drawPath(leftRect, rectPaint);
        canvas.drawPath(rightRect, rectPaint);

        // Labels are offset 20 px along and 20 px above each line, and the float text ends in .0,
        // as in 0.0.
        canvas.drawTextOnPath(String.valueOf((float)progressMin), bottomRect, 20,-20, textPaint);
        canvas.drawTextOnPath(String.valueOf((float)(progressMin+valueInterval)), path1, 20,-20, textPaint);
        canvas.drawTextOnPath(String.valueOf((float)(progressMin+(valueInterval*2))), path2, 20,-20, textPaint);
        canvas.drawTextOnPath(String.valueOf((float)(progressMin+(valueInterval*3))), path3, 20,-20, textPaint);
        canvas.restore();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // The float saved for progress is cast back to int, and setProgress invalidates
            // because construction has finished.
            this.setProgress((int) bundle.getFloat("progressG"));
            int color = bundle.getInt("progressG_color");
            if (color != this.progressColor) {
                // Written straight to the field, and onDraw applies it when it recreates the
                // paint.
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
        // The superclass state is kept under its own key for the matching restore.
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        // Stored as floats, which are exact for integers only up to 16,777,216 in magnitude.
        bundle.putFloat("progressG", progress);
        bundle.putInt("progressG_color", progressColor);
        bundle.putFloat("progressG_min", progressMin);
        bundle.putFloat("progressG_max", progressMax);
        return bundle;
    }


    /**
     * Sets progress.
     *
     * @param progress the progress
     */
    public void setProgress(int progress) {
        if(progress==1){
            this.progress=1;
        }else {
            this.progress = progress;
        }
        if (!constructing)
            invalidate();
    }
    /**
     * Sets progress max.
     *
     * @param maxValue the progress
     */
    public void setProgressMax(int maxValue) {

        // Range setters do not invalidate, so the change shows at the next draw.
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
}
