/*
 * Draws a horizontal bar gauge: a gradient-filled box, a fill whose width is the progress fraction
 * of the box, a tick scale above the box, and two centred text lines below it. The constructor
 * loads all settings from styled attributes through the setters. onDraw rebuilds every size from
 * the current view dimensions on each pass, so no geometry is cached between draws. Only
 * setProgress and setProgressColor request a redraw; the other setters only store values, so
 * callers must invalidate themselves. Progress and progress colour are saved in a Bundle and
 * restored from it.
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

import com.pellefen.tunerview.R;

import app.tuner.GaugeStyleable;

public class HorizontalGauge2 extends View {

    private int gBackgroundColor, progressLarge, progressSmall, progressColor, progressMin, progressMax;
    private int scaleColor, textColor;
    private float progress;
    /**
     * Stays true while the constructor runs, so setProgress skips invalidate until all attributes
     * are loaded; it is cleared once and never set again.
     */
    private boolean initializing = true;
    private String text = " ",  textDesc = " ";

    public HorizontalGauge2(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    public HorizontalGauge2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The indices passed to the getters below are positions in GaugeStyleable.attrs, each with
        // the default shown. getString returns null for an absent attribute, so text and textDesc
        // may become null, which onDraw checks for.
        final TypedArray attributes = context.obtainStyledAttributes(attrs, GaugeStyleable.attrs, defStyleAttr, 0);

        setProgress(attributes.getFloat(3, 0f));
        setProgressMin(attributes.getInt(7, 0));
        setProgressMax(attributes.getInt(6, 100));
        setProgressSmall(attributes.getInt(9, 2));
        setProgressLarge(attributes.getInt(5, 10));
        setProgressColor(attributes.getColor(4, Color.GREEN));
        setTextColor(attributes.getColor(12, Color.WHITE));
        setText(attributes.getString(11));
        setTextDesc(attributes.getString(13));
        setScaleColor(attributes.getInt(10, Color.WHITE));
        setGBackgroundColor(attributes.getColor(0, Color.WHITE));
        attributes.recycle();

        initializing = false;


    }
    /**
     * Scales only the alpha channel and keeps RGB. For example, opaque alpha 255 at ratio 0.8
     * rounds to 204.
     */
    private int withAlpha(int originalColor, float ratio) {
        final int alpha = Math.round(Color.alpha(originalColor) * ratio);
        final int red = Color.red(originalColor);
        final int green = Color.green(originalColor);
        final int blue = Color.blue(originalColor);
        return Color.argb(alpha, red, green, blue);
    }
    private void refresh() {
        this.invalidate();
    }

    public float getProgress() {
        return this.progress;
    }

    public int getProgressColor() {
        return this.progressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int viewWidth = this.getWidth();
        final int viewHeight = this.getHeight();
        final int minSide = viewHeight > viewWidth ? viewWidth : viewHeight;
        // This uses integer division before the subtraction. A 300x120 view gives minSide 120 and
        // insetHalfSide 55. The margin unit is 55 * 0.1 * 1.5 = 8.25.
        final float insetHalfSide = minSide / 2 - 5;
        final float marginUnit = (0.1f * insetHalfSide ) * 1.5f ;

        canvas.save();
                // Tick stroke widths scale with the view size; for the 300x120 case, 4.4 for large
                // ticks and 3.3 for small ones, each halved when drawn.
                float largeStroke = insetHalfSide * 0.08f;
                float smallStroke = insetHalfSide * 0.06f;

                // For the 300x120 view, inset is 8.25, so the box spans x 16.5 to 283.5 (width
                // 267) and y 41.25 to 87.
                float  inset = ((marginUnit) );
                Paint paint = new Paint();
                paint.setColor(scaleColor); // основной цвет
                paint.setStrokeWidth(largeStroke/2);
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.STROKE);


                Paint backgroundPaint = new Paint();
                backgroundPaint.setColor(gBackgroundColor); // цвет фона
                backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE); // заполняем и обводим цветом
                backgroundPaint.setStrokeWidth(largeStroke); // толщина контура
                RectF box,progressBox;
                // The box is built from the view's width and height, in the view's own
                // coordinates, the same space as the canvas.
                box = new RectF((inset*2), (float) (inset*5),getWidth()-(inset*2), (float) (getHeight()-(inset*4)));

            backgroundPaint.setShader(new LinearGradient(box.top, box.left, box.top, box.centerY(), Color.BLACK, gBackgroundColor, Shader.TileMode.CLAMP));
                canvas.drawRect(box,backgroundPaint);


        Paint progressPaint = new Paint();
                progressPaint.setColor(withAlpha(progressColor, 0.8f));
                progressPaint.setStyle(Paint.Style.FILL);
                progressPaint.setStrokeWidth(0f);
                progressPaint.setShader(new LinearGradient(box.top, box.left, box.top, box.centerY(), Color.BLACK, progressColor, Shader.TileMode.CLAMP));

                // progress is already clamped to 0..1 by setProgress, so the fill never passes the
                // box. At progress 0.5 in the 300x120 case, fillWidth is 133.5 and the bar ends at
                // x 150.
                float fillWidth =  ((progress ) * (box.right-box.left));
                // The right edge is inset*2 + fillWidth, so the bar starts at the box's left edge.
                progressBox = new RectF((inset*2), (float) (inset*5),(inset*2)+fillWidth, (float) (getHeight()-(inset*4)));

                // A zero-width rectangle is not drawn at all when progress is 0.
                if (progress>0f){
                    canvas.drawRect(progressBox,progressPaint);
                }

                int stepCount;
                float widthCorrection, tickSpacing;
                paint.setColor(scaleColor); // основной цвет
                paint.setShadowLayer(15, 5, 5, Color.BLACK);

                // The thin outline is drawn over the fill so the border stays visible at any
                // progress.
                paint.setStrokeWidth((float) largeStroke*.2f);
                canvas.drawRect(box,paint);
                // Ticks are counted in whole units of progressMax - progressMin. If min equals
                // max, the division below is by an integer zero. Because tickSpacing is a float, that
                // yields Infinity instead of throwing an exception, and the loop still draws the
                // single tick at i = 0.
                stepCount = progressMax - progressMin;
                // Multiplying by -0.0f always makes widthCorrection zero, so the tick spacing below spans the
                // full box width.
                widthCorrection = (getLeft()+(inset*2) - (getRight()-(inset*2))) * -0.0f;
                // horizontal distance between two neighbouring scale ticks
                tickSpacing = (getRight()-(inset*2) - (getLeft()+(inset*2)) - widthCorrection) / stepCount;
                // The loop runs stepCount + 1 times so both ends of the scale get a tick.
                // progressLarge must be nonzero, and progressSmall too once a non-large index is
                // reached, because a modulo by zero integer throws ArithmeticException.
                for (int i = 0; i <= (stepCount); i++) {

                    // Large ticks take priority: an index divisible by both settings gets only the
                    // large tick. It runs from height/3.5 up to inset, about y 34.3 to 8.25 in a
                    // 120-high view.
                    if (i % progressLarge == 0) {
                        paint.setStrokeWidth(largeStroke/2);
                        paint.setAntiAlias(true);
                        paint.setColor(scaleColor); // основной цвет
                        paint.setShadowLayer(15, 5, 5, Color.BLACK);

                        canvas.drawLine((inset*2)+(tickSpacing*i), (getHeight() / 3.5f),(inset*2)+(tickSpacing*i), inset,paint);
                    } else if (i % progressSmall == 0) {
                        paint.setStrokeWidth(((float)smallStroke/2));
                        paint.setAntiAlias(true);
                        paint.setColor(scaleColor); // основной цвет
                        paint.setShadowLayer(15, 5, 5, Color.BLACK);
                        canvas.drawLine((inset*2)+(tickSpacing*i), (getHeight() / 6f),(inset*2)+(tickSpacing*i), (getHeight() / 3.5f),paint);
                    }

                }
        // The baseline is drawn with whatever stroke the last tick left on the paint, so its width
        // depends on which tick type came last.
        canvas.drawLine((inset*2), (getHeight() / 3.5f),getWidth()-(inset*2), (getHeight() / 3.5f),paint);

                Paint textPaint = new Paint();

                textPaint.setAntiAlias(true);
                textPaint.setTextAlign(Paint.Align.CENTER);
                // Main text is 0.7 of insetHalfSide (38.5 for the 300x120 case), baseline at 65%
                // of height; the description below uses 0.3 (16.5) at 90%.
                textPaint.setTextSize(insetHalfSide*0.7f);
                textPaint.setColor(textColor);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                textPaint.setShadowLayer(10, 5, 5, Color.BLACK);
                if (text != null) canvas.drawText(text, getWidth() / 2, getHeight() * .65f, textPaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(insetHalfSide*.3f);
                textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
                if (textDesc != null) canvas.drawText(textDesc, getWidth() / 2, getHeight() * .9f, textPaint);

        canvas.restore();



    }
    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // Only a Bundle produced by onSaveInstanceState is unpacked; any other state goes straight
        // to the superclass.
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // Going through setProgress re-applies the 0..1 clamp and requests a redraw, while the
            // colour is written directly without a refresh.
            this.setProgress(bundle.getFloat("bmw_progress"));
            final int color = bundle.getInt("bmw_progress_color");
            if (color != this.progressColor) {
                this.progressColor = color;
            }
            // The superclass state was nested under its own key on save and must be handed back to
            // super, or View state would be lost.
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The superclass state is wrapped together with progress and progress colour under fixed
        // keys that onRestoreInstanceState reads back.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("bmw_progress", this.progress);
        bundle.putInt("bmw_progress_color", this.progressColor);
        return bundle;
    }

    public void setGBackgroundColor(int gBackgroundColor) {
        this.gBackgroundColor = gBackgroundColor;
    }

    /**
     * Clamps to 0..1, for example 1.3 becomes 1.0 and -0.2 becomes 0; onDraw multiplies this
     * fraction by the box width.
     */
    public void setProgress(final float progress) {
        if (progress > 1.0f) {
            this.progress = 1.0f;
        } else if (progress < 0.0f) {
            this.progress = 0.0f;
        } else {
            this.progress = progress;
        }
        if (!this.initializing) {
            this.invalidate();
        }
    }

    public void setProgressColor(final int progressColor) {
        this.progressColor = progressColor;
        this.refresh();
    }

    public void setProgressLarge(int  progressLarge) {
        this.progressLarge = progressLarge;
    }

    /**
     * Min and max only set how many tick steps are drawn; they do not rescale progress, which
     * stays a 0..1 fraction.
     */
    public void setProgressMax(int  progressMax) {
        this.progressMax = progressMax;
    }

    public void setProgressMin(int  progressMin) {
        this.progressMin = progressMin;
    }

    public void setProgressSmall(int  progressSmall) {
        this.progressSmall = progressSmall;
    }

    public void setScaleColor(int scaleColor) {
        this.scaleColor = scaleColor;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextDesc(String textDesc) {
        this.textDesc = textDesc;
    }
}
