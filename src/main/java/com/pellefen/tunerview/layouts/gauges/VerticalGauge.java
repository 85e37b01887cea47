/*
 * Draws a vertical bar gauge: a bar fills from the bottom by a progress fraction clamped to 0..1,
 * tick marks run up both sides, and two centred text lines sit below. The constructor reads the
 * progress, scale range, tick spacings, colours and both strings from styled attributes through
 * the setters. While it runs, the constructing flag keeps setProgress from redrawing. onDraw
 * builds new Paints and recomputes all geometry from the current bounds on every pass, and the
 * global TunerConstants.layoutName decides whether the "ex1" variant (full-width bar, no ticks) is
 * drawn. Progress and bar colour are saved and restored in a Bundle that wraps the superclass
 * state.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;

import app.tuner.GaugeStyleable;

public class VerticalGauge extends View {
    /**
     * Stays true until the constructor has applied every attribute; setProgress skips invalidate
     * while it is set.
     */
    private boolean constructing = true;
    /**
     * Fraction of the frame that the bar fills, kept within 0..1 by setProgress: 0 gives no bar
     * height and 1 fills up to the frame top.
     */
    private float progress;
    private int progressColor;
    /**
     * onDraw gives a long, thick tick to each step index divisible by this value; a value of zero
     * makes that modulo throw ArithmeticException.
     */
    private int progressLarge;
    /**
     * onDraw draws one tick slot per integer step from 0 to progressMax - progressMin, so the
     * default range 0..100 gives 101 slots.
     */
    private int progressMax;
    private int progressMin;
    private int progressSmall;
    private String text = " ";
    private int textColor;
    private String textDesc = " ";

    public VerticalGauge(Context context, AttributeSet attrs) {
        // Uses R.attr.circularProgressBarStyle as the default style attribute, so theme values
        // under it supply any attribute the layout leaves out.
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    public VerticalGauge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index into GaugeStyleable.attrs, each with its own default.
        // getString returns null for a missing text attribute, which replaces the initial " " and
        // makes onDraw skip that line.
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, GaugeStyleable.attrs, defStyle, 0);
        setProgress(attributeArray.getFloat(3, 0.0f));
        setProgressMin(attributeArray.getInt(7, 0));
        setProgressMax(attributeArray.getInt(6, 100));
        setProgressSmall(attributeArray.getInt(9, 2));
        setProgressLarge(attributeArray.getInt(5, 10));
        setProgressColor(attributeArray.getColor(4, -16711936));
        setTextColor(attributeArray.getColor(12, -1));
        setText(attributeArray.getString(11));
        setTextDesc(attributeArray.getString(13));
        // The TypedArray must not be read after recycle, so this comes after the last read.
        attributeArray.recycle();
        // From here on, setProgress redraws the view.
        this.constructing = false;
    }

    private void invalidateGauge() {
        invalidate();
    }

    /**
     * The colour is used for the frame outline, the bar and every tick. Unlike the text setters,
     * this setter schedules a redraw.
     */
    private void setProgressColor(int color) {
        this.progressColor = color;
        invalidateGauge();
    }

    private void setTextColor(int color) {
        this.textColor = color;
    }

    /**
     * Does not redraw; null hides the main line.
     */
    public void setText(String text) {
        this.text = text;
    }

    public void setTextDesc(String textDesc) {
        this.textDesc = textDesc;
    }

    public float getProgress() {
        return this.progress;
    }

    public int getProgressColor() {
        return this.progressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half of the shorter side; insetHalfSide below is that minus 5 pixels, and every stroke width
        // scales from it. Example: 200x400 view gives halfSide 100, insetHalfSide 95, bWidth 9.5.
        int halfSide = Math.min(getWidth(), getHeight()) / 2;
        int insetHalfSide = halfSide - 5;
        canvas.save();
        // The bar, ticks and text below are built from getLeft/getTop/getRight/getBottom, the
        // view's edges in its parent, so the canvas is moved into the parent's coordinates.
        canvas.translate(-getLeft(), -getTop());
        // Horizontal centre in parent coordinates, matching the translation; both text lines are
        // centred on it.
        int centerX = getLeft() + getWidth() / 2;
        // The bar stroke is 10% of insetHalfSide, small ticks 6%, and the edge margin mWidth is
        // 1.5 times the bar stroke. Example: insetHalfSide 95 gives 9.5, 5.7 and 14.25.
        float bWidth = ((float) insetHalfSide) * 0.1f;
        float sWidth = ((float) insetHalfSide) * 0.06f;
        float mWidth = bWidth * 1.5f;
        // The two tick lengths are 25% and 20% of the width less two margins. Example: width 200
        // and mWidth 14.25 give a span of 171.5, so mLength is 42.875 and sLength is 34.3.
        float mLength = (((((float) getRight()) - mWidth) - (((float) getLeft()) + mWidth)) * 0.25f) / 1.0f;
        float sLength = (((((float) getRight()) - mWidth) - (((float) getLeft()) + mWidth)) * 0.2f) / 1.0f;
        Paint progressPaint = new Paint();
        progressPaint.setColor(this.progressColor);
        progressPaint.setStrokeWidth(bWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Style.STROKE);
        Paint progressPaintFill = new Paint();
        progressPaintFill.setColor(Color.parseColor("#80000000"));
        progressPaintFill.setStyle(Style.FILL_AND_STROKE);
        progressPaintFill.setStrokeWidth(bWidth);
        float originTMax = (((float) getBottom()) + (((float) getWidth()) * 0.6f)) - (((float) getTop()) + mWidth);
        // Multiplying by -0.0 always yields zero, so the background rectangle starts at mWidth
        // below the view's top.
        float originTMin = originTMax * -0.0f;
        // "ex1" draws full-width rects. Every other layout insets the frame by insetHalfSide/2 on
        // each side and ends it 15% of the height above the bottom, leaving room for the text.
        if (TunerConstants.layoutName.equals("ex1")) {
            canvas.drawRect(new RectF((float) getLeft(), (float) getRight(), (float) getRight(), (float) getBottom()), progressPaintFill);
        } else {
            // The same rect is filled with the backdrop and then stroked in the progress colour,
            // which draws an outline around the backdrop.
            canvas.drawRect(new RectF(((float) getLeft()) + (((float) insetHalfSide) / 2.0f), ((float) getTop()) + originTMin + mWidth, ((float) getRight()) - (((float) insetHalfSide) / 2.0f), ((float) getBottom()) - (((float) getHeight()) * 0.15f)), progressPaintFill);
            canvas.drawRect(new RectF(((float) getLeft()) + (((float) insetHalfSide) / 2.0f), ((float) getTop()) + originTMin + mWidth, ((float) getRight()) - (((float) insetHalfSide) / 2.0f), ((float) getBottom()) - (((float) getHeight()) * 0.15f)), progressPaint);
        }
        Paint barPaint = new Paint();
        barPaint.setColor(this.progressColor);
        barPaint.setStyle(Style.FILL);
        if (TunerConstants.layoutName.equals("ex1")) {
            canvas.drawRect(new RectF((float) getLeft(), ((float) getTop()) + mWidth + (((((float) getBottom()) - (((float) getTop()) + mWidth)) * ((this.progress + -1.0f) * -1.0f)) / 1.0f), (float) getRight(), (float) getBottom()), barPaint);
        } else {
            // (progress - 1) * -1 is 1 - progress, so the bar top sits that fraction of the frame
            // height below the frame top. Example: top 0, height 400, mWidth 14.25, progress 0.25
            // give a frame height of 325.75 and a bar top of 258.5625, with the bottom at 340.
            canvas.drawRect(new RectF(((float) getLeft()) + (((float) insetHalfSide) / 2.0f), ((((((float) getBottom()) - (((float) getHeight()) * 0.15f)) - (((float) getTop()) + mWidth)) * ((this.progress + -1.0f) * -1.0f)) / 1.0f) + mWidth + ((float) getTop()), ((float) getRight()) - (((float) insetHalfSide) / 2.0f), ((float) getBottom()) - (((float) getHeight()) * 0.15f)), barPaint);
        }
        if (!TunerConstants.layoutName.equals("ex1")) {
            // For an x divisible by both spacings, the large-tick branch wins. With large 10 and
            // small 2, x=10 draws large, x=4 small and x=5 nothing.
            for (int x = 0; x <= this.progressMax - this.progressMin; x++) {
                if (((float) (x % this.progressLarge)) == 0.0f) {
                    progressPaint.setStrokeWidth(bWidth);
                    progressPaint.setAntiAlias(true);
                    progressPaint.setColor(this.progressColor);
                    float largeTickOffset = ((((float) getBottom()) - mWidth) - (((float) getTop()) + mWidth)) * -0.0f;
                    // The frame height is split into (max - min) steps, so x=0 lies on the frame
                    // bottom and x = max - min on the frame top.
                    float largeTickStep = (((((float) getBottom()) - (((float) getHeight()) * 0.15f)) - (largeTickOffset + ((float) getTop()) + mWidth)) / 1.0f) / ((float) (this.progressMax - this.progressMin));
                    // Large ticks come in mirrored pairs: the left one runs inward from mWidth to
                    // mLength, and the right one does the same from the right edge.
                    canvas.drawLine(((float) getLeft()) + mWidth, (((float) getBottom()) - (((float) x) * largeTickStep)) - (((float) getHeight()) * 0.15f), ((float) getLeft()) + mLength, (((float) getBottom()) - (((float) x) * largeTickStep)) - (((float) getHeight()) * 0.15f), progressPaint);
                    canvas.drawLine(((float) getRight()) - mWidth, (((float) getBottom()) - (((float) x) * largeTickStep)) - (((float) getHeight()) * 0.15f), ((float) getRight()) - mLength, (((float) getBottom()) - (((float) x) * largeTickStep)) - (((float) getHeight()) * 0.15f), progressPaint);
                } else if (((float) (x % this.progressSmall)) == 0.0f) {
                    progressPaint.setStrokeWidth(sWidth);
                    progressPaint.setAntiAlias(true);
                    progressPaint.setColor(this.progressColor);
                    float smallTickOffset = ((((float) getBottom()) - mWidth) - (((float) getTop()) + mWidth)) * -0.0f;
                    float smallTickStep = (((((float) getBottom()) - (((float) getHeight()) * 0.15f)) - (smallTickOffset + ((float) getTop()) + mWidth)) / 1.0f) / ((float) (this.progressMax - this.progressMin));
                    // Small ticks start at 2*mWidth, so they are set in from the edge and shorter
                    // than large ticks.
                    canvas.drawLine(((float) getLeft()) + (mWidth * 2.0f), (((float) getBottom()) - (((float) x) * smallTickStep)) - (((float) getHeight()) * 0.15f), ((float) getLeft()) + sLength, (((float) getBottom()) - (((float) x) * smallTickStep)) - (((float) getHeight()) * 0.15f), progressPaint);
                    canvas.drawLine(((float) getRight()) - (mWidth * 2.0f), (((float) getBottom()) - (((float) x) * smallTickStep)) - (((float) getHeight()) * 0.15f), ((float) getRight()) - sLength, (((float) getBottom()) - (((float) x) * smallTickStep)) - (((float) getHeight()) * 0.15f), progressPaint);
                }
            }
        }
        Paint textPaint = new Paint();
        textPaint.setTextAlign(Align.CENTER);
        // Text size follows the view width, not insetHalfSide: main text is 30% of the width and the
        // description 15%.
        textPaint.setTextSize(((float) getWidth()) * 0.3f);
        textPaint.setColor(this.textColor);
        textPaint.setStyle(Style.FILL_AND_STROKE);
        if (this.text != null) {
            // The main text baseline is 30% of the width above the bottom, and the description
            // baseline below it is 10% of the width above the bottom.
            canvas.drawText(this.text, (float) centerX, ((float) getBottom()) - (((float) getWidth()) * 0.3f), textPaint);
        }
        textPaint.setTextSize(((float) getWidth()) * 0.15f);
        if (this.textDesc != null) {
            canvas.drawText(this.textDesc, (float) centerX, ((float) getBottom()) - (((float) getWidth()) * 0.1f), textPaint);
        }
        // Undoes the translate so the parent-coordinate shift does not leak into later drawing.
        canvas.restore();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle built by onSaveInstanceState is unpacked. setProgress clamps again and
        // redraws, since constructing is false by now, and that redraw also shows the restored
        // colour.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setProgress(bundle.getFloat("bmw_progress"));
            int currentColor = bundle.getInt("bmw_progress_color");
            if (currentColor != this.progressColor) {
                this.progressColor = currentColor;
            }
            // The superclass gets back the state it saved itself, without the wrapper.
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("bmw_progress", this.progress);
        bundle.putInt("bmw_progress_color", this.progressColor);
        return bundle;
    }

    /**
     * Clamps out-of-range input: 1.3 becomes 1 and -0.2 becomes 0. NaN fails both comparisons and
     * is stored as is.
     */
    public void setProgress(float progress) {
        if (progress > 1.0f) {
            progress = 1.0f;
        } else if (progress < 0.0f) {
            progress = 0.0f;
        }
        this.progress = progress;
        if (!this.constructing) {
            invalidate();
        }
    }

    /**
     * These range and spacing setters do not redraw, so a change shows on the next redraw.
     */
    public void setProgressLarge(int large) {
        this.progressLarge = large;
    }

    public void setProgressMax(int max) {
        this.progressMax = max;
    }

    public void setProgressMin(int min) {
        this.progressMin = min;
    }

    public void setProgressSmall(int small) {
        this.progressSmall = small;
    }
}
