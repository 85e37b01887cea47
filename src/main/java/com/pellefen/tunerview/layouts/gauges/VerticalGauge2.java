/*
 * Draws a shaded vertical bar gauge. A gradient backdrop and bar sit inside a frame inset by three
 * bar-stroke widths on every side. The bar fills from the bottom by a progress fraction clamped to
 * 0..1, with a tick scale on the left edge and two right-aligned text lines near the bottom. The
 * constructor applies styled attributes through the setters, and the constructing flag holds back
 * the progress redraw until it finishes. onDraw recomputes all geometry from the current bounds on
 * every pass. Progress and progress colour are saved and restored under the same Bundle keys that
 * VerticalGauge uses.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.R;

import app.tuner.GaugeStyleable;

public class VerticalGauge2 extends View {
    private boolean constructing = true;
    private float progress;
    /**
     * End colour of the backdrop gradient, which starts at black on the left.
     */
    private int gBackgroundColor;
    private int progressColor;
    private int progressLarge;
    private int progressMax;
    private int progressMin;
    private int progressSmall;
    /**
     * Colour of the frame outline and of every tick.
     */
    private int scaleColor;
    private String text = " ";
    private int textColor;
    private String textDesc = " ";

    public VerticalGauge2(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    public VerticalGauge2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Same index-based attribute reads as in VerticalGauge, plus the scale colour and the
        // backdrop colour.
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
        setScaleColor(attributeArray.getInt(10, -1));
        setGBackgroundColor(attributeArray.getColor(0, -1));
        attributeArray.recycle();
        // From here on, setProgress redraws the view.
        this.constructing = false;
    }

    /**
     * Scales only the alpha channel and keeps the RGB. Example: alpha 255 with factor 0.8 rounds
     * to 204.
     */
    private int withAlpha(int colorInt, float alpha) {
        return Color.argb(Math.round(((float) Color.alpha(colorInt)) * alpha), Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt));
    }

    private void invalidateGauge() {
        invalidate();
    }

    public float getProgress() {
        return this.progress;
    }

    public int getProgressColor() {
        return this.progressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int halfSide = Math.min(getWidth(), getHeight()) / 2;
        int insetHalfSide = halfSide - 5;
        canvas.save();
        // The frame, bar and ticks use getLeft/getTop/getRight/getBottom, so the canvas is shifted
        // into the parent's coordinates.
        canvas.translate(-((float) getLeft()), -((float) getTop()));
        // The frame stroke is 8% of insetHalfSide, small ticks 4%, and mWidth 12%. Example:
        // insetHalfSide 95 gives 7.6, 3.8 and 11.4.
        float bWidth = ((float) insetHalfSide) * 0.08f;
        float sWidth = ((float) insetHalfSide) * 0.04f;
        float mWidth = (0.1f * ((float) insetHalfSide) * 1.2f) / 1.0f;
        Paint progressPaint = new Paint();
        progressPaint.setColor(this.scaleColor);
        progressPaint.setStrokeWidth(bWidth);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Style.STROKE);
        Paint progressPaintFill = new Paint();
        progressPaintFill.setColor(this.gBackgroundColor);
        progressPaintFill.setStyle(Style.FILL_AND_STROKE);
        progressPaintFill.setStrokeWidth(bWidth);
        // Horizontal gradient from black at the view's left edge to the background colour width/2.2
        // to its right; CLAMP keeps the end colour for the rest of the width.
        progressPaintFill.setShader(new LinearGradient((float) getLeft(), 0.0f, ((float) getLeft()) + (((float) getWidth()) / 2.2f), 0.0f, Color.BLACK, this.gBackgroundColor, TileMode.CLAMP));
        // The frame rect is shared by the backdrop fill and the later outline. Example: bWidth 7.6
        // insets each side by 22.8.
        RectF rect = new RectF(((float) getLeft()) + (bWidth * 3.0f), ((float) getTop()) + (bWidth * 3.0f), ((float) getRight()) - (bWidth * 3.0f), ((float) getBottom()) - (bWidth * 3.0f));
        canvas.drawRect(rect, progressPaintFill);
        Paint barPaint = new Paint();
        // Once the shader is set, the paint's RGB is replaced by the gradient, but the paint alpha
        // still applies, so the 0.8 factor dims the whole bar gradient.
        barPaint.setColor(withAlpha(this.progressColor, 0.8f));
        barPaint.setStyle(Style.FILL);
        barPaint.setShader(new LinearGradient((float) getLeft(), 0.0f, ((float) getLeft()) + (((float) getWidth()) / 2.2f), 0.0f, Color.BLACK, this.progressColor, TileMode.CLAMP));
        // Fill top is (1 - progress) of the inset frame height, below the 3*bWidth frame inset.
        // Example: height 400, progress 0.5 puts the top at 3*bWidth + (400 - 6*bWidth)/2.
        float bGHeight = ((((float) getBottom()) - ((float) getTop())) - (bWidth * 6.0f)) * (1.0f - this.progress);
        RectF fillRect = new RectF(((float) getLeft()) + (bWidth * 3.0f), ((float) getTop()) + bGHeight + (bWidth * 3.0f), ((float) getRight()) - (bWidth * 3.0f), ((float) getBottom()) - (bWidth * 3.0f));
        // Skipped at zero progress, because its top would then meet its bottom, giving an
        // empty rect.
        if (this.progress > 0.0f) {
            canvas.drawRect(fillRect, barPaint);
        }
        // The outline is drawn after the bar so it stays on top. The shadow layer (blur 15, offset
        // 5,5) then stays on progressPaint for every tick.
        progressPaint.setColor(this.scaleColor);
        progressPaint.setShadowLayer(15.0f, 5.0f, 5.0f, Color.BLACK);
        canvas.drawRect(rect, progressPaint);
        // Ticks are drawn only on the left edge. Large ticks run from 3 to 8 bar strokes in, small
        // ones from 3 to 5, and a large tick takes precedence when x is divisible by both
        // spacings.
        for (int x = 0; x <= this.progressMax - this.progressMin; x++) {
            if (((float) (x % this.progressLarge)) == 0.0f) {
                progressPaint.setStrokeWidth(bWidth);
                progressPaint.setAntiAlias(true);
                progressPaint.setColor(this.scaleColor);
                progressPaint.setShadowLayer(15.0f, 5.0f, 5.0f, Color.BLACK);
                float largeTickOffset = ((((float) getBottom()) - (3.0f * bWidth)) - (((float) getTop()) + (3.0f * bWidth))) * -0.0f;
                // Pixels per step over the inset frame height; with max equal to min this divides
                // by zero. The largeTickOffset term is always zero because of the -0.0 factor.
                float largeTickStep = (((((float) getBottom()) - (3.0f * bWidth)) - (((float) getTop()) + (3.0f * bWidth))) - largeTickOffset) / ((float) (this.progressMax - this.progressMin));
                // x=0 lies on the frame bottom. Example: height 400 and bWidth 7.6 give a frame
                // height of 354.4, which is 3.544 px per step over a range of 100.
                canvas.drawLine(((float) getLeft()) + (3.0f * bWidth), (((float) getBottom()) - (3.0f * bWidth)) - (((float) x) * largeTickStep), ((float) getLeft()) + (8.0f * bWidth), (((float) getBottom()) - (3.0f * bWidth)) - (((float) x) * largeTickStep), progressPaint);
            } else if (((float) (x % this.progressSmall)) == 0.0f) {
                progressPaint.setStrokeWidth(sWidth);
                progressPaint.setAntiAlias(true);
                progressPaint.setColor(this.scaleColor);
                progressPaint.setShadowLayer(15.0f, 5.0f, 5.0f, Color.BLACK);
                float smallTickOffset = ((((float) getBottom()) - (3.0f * bWidth)) - (((float) getTop()) + (3.0f * bWidth))) * -0.0f;
                float smallTickStep = (((((float) getBottom()) - (3.0f * bWidth)) - (((float) getTop()) + (3.0f * bWidth))) - smallTickOffset) / ((float) (this.progressMax - this.progressMin));
                canvas.drawLine(((float) getLeft()) + (3.0f * bWidth), (((float) getBottom()) - (3.0f * bWidth)) - (((float) x) * smallTickStep), ((float) getLeft()) + (5.0f * bWidth), (((float) getBottom()) - (3.0f * bWidth)) - (((float) x) * smallTickStep), progressPaint);
            }
        }
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        // Both lines end 4 bar strokes from the right edge. The main baseline is 6*mWidth above
        // the bottom and the description 3*mWidth, so mWidth 11.4 gives 68.4 and 34.2.
        textPaint.setTextAlign(Align.RIGHT);
        textPaint.setTextSize((0.5f * ((float) insetHalfSide)) / 1.0f);
        textPaint.setColor(this.textColor);
        textPaint.setStyle(Style.FILL_AND_STROKE);
        // Style 3 is Typeface.BOLD_ITALIC; the black text shadow carries over to the description
        // line.
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 3));
        textPaint.setShadowLayer(10.0f, 5.0f, 5.0f, Color.BLACK);
        if (this.text != null) {
            canvas.drawText(this.text, ((float) getRight()) - (4.0f * bWidth), ((float) getBottom()) - (6.0f * mWidth), textPaint);
        }
        textPaint.setTextAlign(Align.RIGHT);
        textPaint.setTextSize((((float) insetHalfSide) * 0.3f) / 1.0f);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, 3));
        if (this.textDesc != null) {
            canvas.drawText(this.textDesc, ((float) getRight()) - (4.0f * bWidth), ((float) getBottom()) - (3.0f * mWidth), textPaint);
        }
        // Undoes the translate for later drawing.
        canvas.restore();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Unpacks only a Bundle built by onSaveInstanceState. setProgress redraws, which also
        // shows the colour restored below.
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
     * Does not redraw; the new colour shows on the next redraw.
     */
    public void setGBackgroundColor(int color) {
        this.gBackgroundColor = color;
    }

    /**
     * Clamps to 0..1, so 1.3 becomes 1. It redraws only once construction has finished.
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
     * The only setter here besides setProgress that schedules a redraw.
     */
    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidateGauge();
    }

    /**
     * This setter and the other range, spacing, scale and text setters do not redraw.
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

    public void setScaleColor(int color) {
        this.scaleColor = color;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextDesc(String textDesc) {
        this.textDesc = textDesc;
    }
}
