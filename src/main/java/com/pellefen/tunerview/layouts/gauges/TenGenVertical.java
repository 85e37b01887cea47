/*
 * Draws a vertical bar gauge: a dashed, gradient-shaded bar whose filled height follows a progress
 * fraction from 0 to 1, with scale ticks on both sides, a value and unit caption, and min and max
 * labels. The constructor reads style attributes into fields through the setters. onDraw
 * recomputes every size from the current view size on each pass, so nothing is cached between
 * draws. The textPosition field picks one of three layouts that place the bar beside or above the
 * text. Only progress and progressColor go into the saved instance state.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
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

public class TenGenVertical extends View {

    /**
     * When true, the min and max labels are drawn as float quotients (for example 10.0); when
     * false they are cast to int, which truncates toward zero.
     */
    private boolean floatMode;
    /**
     * progressMin and progressMax are divided by this before being drawn as labels, e.g. max 100
     * with divider 10 shows 10; a divider of 0 gives Infinity or NaN under float division.
     */
    private float divider;

    /**
     * Fraction of the bar that is filled, kept within 0..1 by setProgress; it is independent of
     * progressMin and progressMax, which only feed the labels.
     */
    private float progress;
    private int progressMin;
    private int progressMax;
    private int progressColor;
    private int textColor;
    /**
     * value and unit become null when their attribute is absent, so onDraw checks each before
     * drawing it.
     */
    private String value    = " ";
    private String unit     = " ";
    /**
     * 0 puts the bar right of centre with the text on its left, 1 mirrors that, and 2 centres the
     * bar with the caption below it and labels on both sides.
     */
    private int textPosition;
    private boolean initializing ;
    private int scaleColor;
    private int gBackgroundColor;

    public TenGenVertical(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    /**
     * The initializing flag is true only while attributes are applied, so setProgress skips redraw
     * during construction.
     */
    public TenGenVertical(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initializing = true;

        // Load attributes
        final TypedArray attributes = context.obtainStyledAttributes(
                attrs, GaugeStyleable.gaugeAttrs, defStyleAttr, 0);

        // Attributes are read by index into GaugeStyleable.gaugeAttrs, so each index must follow
        // that array's order; the second argument is the fallback when the attribute is absent.
        setProgress(attributes.getFloat(18, 0f));
        setProgressMin(attributes.getInt(24, 0));

        setProgressMax(attributes.getInt(23,100));
        setProgressColor(attributes.getColor(19, Color.GREEN));
        setTextColor(attributes.getColor(30, Color.WHITE));
        setValue(attributes.getString(34));
        setUnit(attributes.getString(33));
        setScaleColor(attributes.getInt(27, Color.WHITE));
        setGBackgroundColor(attributes.getColor(2,Color.WHITE));
        setTextPosition(attributes.getInt(31,0));
        setDivider(attributes.getFloat(20, 10));
        setFloat(attributes.getBoolean(21,false));
        attributes.recycle();

        initializing = false;
    }

    /**
     * Scales the colour's existing alpha instead of replacing it and keeps RGB, e.g. alpha 255
     * with 0.8 gives 204 and alpha 100 gives 80.
     */
    private int withAlpha(int color, float alphaValue) {
        int alpha = Math.round(Color.alpha(color) * alphaValue);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * invalidate only schedules onDraw, so repeated calls before the next frame cost one draw.
     */
    private void redraw() {
        invalidate();
    }

    private void setGBackgroundColor(int gBackgroundColor) {
        this.gBackgroundColor = gBackgroundColor;
    }

    private void setTextPosition(int textPosition){this.textPosition = textPosition;}

    public float getProgress() {
        return progress;
    }
    public int getProgressColor() {
        return progressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Every size below scales from this half of the shorter side; width and height are ints,
        // so the division truncates before the float conversion: 201 by 400 gives 100, not 100.5.
        float maxRadius = Math.min(getWidth(), getHeight()) / 2;
        canvas.save();

        int x = getWidth() / 2;
        int y = getHeight() / 2;

        // With maxRadius 100 these give stroke 4, tick gap 2 and scale width 10.
        float strokeWidth = maxRadius * 0.04F;
        float tickGap = maxRadius * 0.02F;
        float scaleWidth = maxRadius *  0.10F;

        Paint scalePaint = new Paint();
        scalePaint.setColor(scaleColor);
        scalePaint.setStrokeWidth(strokeWidth);
        scalePaint.setAntiAlias(true);
        scalePaint.setStyle(Paint.Style.STROKE);

        // barRect stays null if textPosition is not 0, 1 or 2, and drawRect then fails; only those
        // three layouts are supported.
        RectF barRect = null;


        if(textPosition == 0){
            // Example at 200 by 400: maxRadius 100 and x 100, so the bar spans x 110..180 and y
            // 8..392, leaving the left half for the text.
            barRect = new RectF(x + scaleWidth, 2*strokeWidth,x + maxRadius * 0.8f, getHeight()-2*strokeWidth);

        }
        else if(textPosition == 1){

            // Mirror of layout 0: the bar ends scaleWidth left of centre, leaving the right half
            // for the text.
            barRect = new RectF(x - maxRadius * 0.8f, 2*strokeWidth,x - scaleWidth, getHeight()-2*strokeWidth);
        } else if(textPosition == 2){
            // The bar is 0.8 maxRadius wide and centred, and its bottom stops xWidth above the
            // view's bottom so the caption fits beneath it.
            float xWidth = 0.4f * maxRadius;
            barRect = new RectF(x - xWidth, strokeWidth * 4, x + xWidth, getHeight()-xWidth);

        }


        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // The black fill shows through the gaps between the dashes of both layers drawn on top.
        canvas.drawRect(barRect,backgroundPaint);


        Paint bgOutsidePaint = new Paint();
        bgOutsidePaint.setColor(gBackgroundColor);
        bgOutsidePaint.setStyle(Paint.Style.STROKE);
        // Stroke width equals the bar width, so one vertical line fills the whole bar; the dash
        // effect splits it into segments of 1.5 strokes with tickGap gaps.
        bgOutsidePaint.setStrokeWidth(barRect.right - barRect.left);
        // Dashes are laid from the start of the line, which is the bottom, so the base and
        // progress layers share one phase and their segments line up.
        bgOutsidePaint.setPathEffect(new DashPathEffect(new float[]{ strokeWidth * 1.5F, tickGap }, 0.0f));

        // The gradient runs from the centre line to the right edge and MIRROR reflects it
        // leftwards, so the bar is brightest down its middle and black at both edges.
        bgOutsidePaint.setShader(new LinearGradient(barRect.centerX(),
                barRect.centerY(),
                barRect.right,
                barRect.centerY(),
                gBackgroundColor,
                Color.BLACK, Shader.TileMode.MIRROR));

        //Draw base layer
        canvas.drawLine(barRect.centerX(), barRect.bottom , barRect.centerX(), ((0f) + 4 * strokeWidth), bgOutsidePaint);


        Paint progressPaint = new Paint();
        // With a shader set, the shader supplies the RGB but the paint's alpha still applies, so
        // this makes the progress layer 80% as opaque as progressColor.
        progressPaint.setColor(withAlpha(progressColor, 0.8f));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(barRect.right - barRect.left);
        progressPaint.setPathEffect(new DashPathEffect(new float[]{ strokeWidth *1.5F, tickGap }, 0.0f));
        progressPaint.setShader(new LinearGradient(barRect.centerX(), barRect.centerY(), barRect.right,barRect.centerY(),
                progressColor, Color.BLACK, Shader.TileMode.MIRROR));

        scalePaint.setColor(scaleColor);
        scalePaint.setShadowLayer(15, 5, 5,Color.BLACK);
        progressPaint.setStrokeCap(Paint.Cap.BUTT);

        // Progress 0..1 maps the top from barRect.bottom to about 4 strokes from the top, matching
        // the base layer's end; e.g. bottom 400, stroke 8, progress 0.5 gives 200 + 16 = 216.
        int bottomEdge = (int) (progress * (4*strokeWidth));
        //progress
        float yProgress = barRect.bottom * (1.0f - progress) + bottomEdge;
        // Drawn bottom-up over the base layer; at progress 0 the line has zero length, so only the
        // base layer shows.
        canvas.drawLine(barRect.centerX(), barRect.bottom , barRect.centerX(), yProgress , progressPaint);

        // Scale
        scalePaint.setStrokeWidth(tickGap);
        // Left edge of the scale: long ticks of 2 scaleWidth at top and bottom, a half-length tick
        // at mid-height and a line along the edge; the next block mirrors this on the right.
        canvas.drawLine(barRect.left, barRect.top,(barRect.left - scaleWidth * 2), barRect.top, scalePaint);
        canvas.drawLine(barRect.left, barRect.bottom,(barRect.left - scaleWidth * 2), barRect.bottom, scalePaint);
        canvas.drawLine(barRect.left, barRect.centerY(), barRect.left - scaleWidth, barRect.centerY(), scalePaint);
        canvas.drawLine(barRect.left, barRect.top, barRect.left, barRect.bottom, scalePaint);

        canvas.drawLine(barRect.right, barRect.top,barRect.right + scaleWidth * 2, barRect.top, scalePaint);
        canvas.drawLine(barRect.right, barRect.bottom,barRect.right + scaleWidth * 2, barRect.bottom, scalePaint);
        canvas.drawLine(barRect.right, barRect.centerY(), barRect.right + scaleWidth, barRect.centerY(), scalePaint);
        canvas.drawLine(barRect.right, barRect.top, barRect.right, barRect.bottom, scalePaint);

        // Draw Text
        Paint valuePaint = new Paint();
        valuePaint.setAntiAlias(true);

        // Value text size; layout 2 also uses this number as the caption's offset below the bar,
        // before it is changed to the label size.
        float insideTextSize = 0.25f * maxRadius;
        valuePaint.setTextSize(insideTextSize);
        valuePaint.setColor(textColor);
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        valuePaint.setShadowLayer(10, 5, 5,Color.BLACK);



        if(textPosition == 0) {
            valuePaint.setTextAlign(Paint.Align.RIGHT);

            if (value != null) {
                // Right-aligned, the value ends 2 scaleWidth left of the bar, at the tips of the
                // long ticks.
                canvas.drawText(value, barRect.left -scaleWidth * 2, barRect.centerY(), valuePaint);
            }
            valuePaint.setTextAlign(Paint.Align.RIGHT);
            float unitTextSize = scaleWidth;
            valuePaint.setTextSize(unitTextSize);

            if (unit != null) {
                // The unit sits 0.12 maxRadius below the value baseline, in the smaller scaleWidth
                // size.
                canvas.drawText(unit, barRect.left -scaleWidth * 2, barRect.centerY() + maxRadius * 0.12f, valuePaint);
            }

            insideTextSize = 0.15f * maxRadius;
            valuePaint.setTextSize(insideTextSize);

            if(!floatMode){

                // Int path, e.g. progressMin 5 with divider 10 gives (int) 0.5 = 0.
                int valueMin = (int) ( progressMin/ divider);
                int valueMax = (int) ( progressMax / divider);

                canvas.drawText(String.valueOf(valueMin), barRect.left - maxRadius * 0.3f, barRect.bottom , valuePaint);
                // The max label's baseline is scaleWidth below the bar top, so the text hangs just
                // under the top tick.
                canvas.drawText(String.valueOf(valueMax), barRect.left - maxRadius * 0.3f, barRect.top + scaleWidth , valuePaint);
            }
            else {
                float valueMin = progressMin/ divider;
                float valueMax = progressMax / divider;
                canvas.drawText(String.valueOf(valueMin), barRect.left - maxRadius * 0.3f, barRect.bottom , valuePaint);
                canvas.drawText(String.valueOf(valueMax), barRect.left - maxRadius * 0.3f, barRect.top + scaleWidth , valuePaint);
            }


        }
        else if (textPosition == 1){
            // Mirror of layout 0: left-aligned text that starts past the right-side ticks.
            valuePaint.setTextAlign(Paint.Align.LEFT);

            if (value != null) {
                canvas.drawText(value, barRect.right + scaleWidth * 2, barRect.centerY(), valuePaint);
            }
            valuePaint.setTextAlign(Paint.Align.LEFT);
            float unitTextSize = scaleWidth;
            valuePaint.setTextSize(unitTextSize);

            if (unit != null) {
                canvas.drawText(unit, barRect.right + scaleWidth * 2, barRect.centerY() + maxRadius * 0.12f, valuePaint);
            }

            insideTextSize = 0.15f * maxRadius;
            valuePaint.setTextSize(insideTextSize);

            if(!floatMode){
                int valueMin = (int) ( progressMin/ divider);
                int valueMax = (int) ( progressMax / divider);

                canvas.drawText(String.valueOf(valueMin), barRect.right + maxRadius * 0.3f, barRect.bottom , valuePaint);
                canvas.drawText(String.valueOf(valueMax), barRect.right + maxRadius * 0.3f, barRect.top + scaleWidth , valuePaint);
            }
            else {
                float valueMin = progressMin/ divider;
                float valueMax = progressMax / divider;
                canvas.drawText(String.valueOf(valueMin), barRect.right + maxRadius * 0.3f, barRect.bottom , valuePaint);
                canvas.drawText(String.valueOf(valueMax), barRect.right + maxRadius * 0.3f, barRect.top + scaleWidth , valuePaint);
            }

        }
        else if(textPosition == 2){
            valuePaint.setTextAlign(Paint.Align.RIGHT);

            if (value != null) {
                // The value is right-aligned and the unit left-aligned at the same centre x and
                // baseline, so they read side by side across the centre line, one value text size
                // below the bar.
                canvas.drawText(value, barRect.centerX(), barRect.bottom + insideTextSize, valuePaint);
            }

            valuePaint.setTextAlign(Paint.Align.LEFT);
            float unitTextSize = scaleWidth;
            valuePaint.setTextSize(unitTextSize);

            if (unit != null) {
                canvas.drawText(unit, barRect.centerX(), barRect.bottom + insideTextSize, valuePaint);
            }

            insideTextSize = 0.15f * maxRadius;
            valuePaint.setTextSize(insideTextSize);
            if(!floatMode){
                int valueMin = (int) ( progressMin/ divider);
                int valueMax = (int) ( progressMax / divider);

                // The same labels are drawn on both sides; alignment switches to RIGHT before the
                // left-hand pair so they end left of the bar.
                canvas.drawText(String.valueOf(valueMin), barRect.right + maxRadius * 0.3f, barRect.bottom , valuePaint);
                canvas.drawText(String.valueOf(valueMax), barRect.right + maxRadius * 0.3f, barRect.top + scaleWidth , valuePaint);

                valuePaint.setTextAlign(Paint.Align.RIGHT);

                canvas.drawText(String.valueOf(valueMin), barRect.left - maxRadius * 0.3f, barRect.bottom , valuePaint);
                canvas.drawText(String.valueOf(valueMax), barRect.left - maxRadius * 0.3f, barRect.top + scaleWidth , valuePaint);
            }
            else {
                float valueMin = progressMin/ divider;
                float valueMax = progressMax / divider;
                canvas.drawText(String.valueOf(valueMin), barRect.right + maxRadius * 0.3f, barRect.bottom , valuePaint);
                canvas.drawText(String.valueOf(valueMax), barRect.right + maxRadius * 0.3f, barRect.top + scaleWidth , valuePaint);

                valuePaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(String.valueOf(valueMin), barRect.left - maxRadius * 0.3f, barRect.bottom , valuePaint);
                canvas.drawText(String.valueOf(valueMax), barRect.left - maxRadius * 0.3f, barRect.top + scaleWidth , valuePaint);
            }


        }
        canvas.restore();
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only bundles made by onSaveInstanceState are unpacked; any other state goes to the
        // superclass unchanged.
        if(state instanceof Bundle){
            Bundle bundle = (Bundle) state;
            // setProgress clamps and, since initializing is false by now, schedules a redraw that
            // also picks up the colour restored just below.
            setProgress(bundle.getFloat("bmw_progress"));
            int color = bundle.getInt("bmw_progress_color");

            if (color != progressColor) {
                progressColor = color;
            }
            // The superclass state was nested under this key on save and must be handed back to
            // View.
            Parcelable superState = bundle.getParcelable("saved_state");
            super.onRestoreInstanceState(superState);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("bmw_progress", progress);
        bundle.putInt("bmw_progress_color", progressColor);
        return bundle;
    }

    public void setDivider(float divider){this.divider = divider;}

    public void setFloat(boolean floatMode){ this.floatMode = floatMode;}

    /**
     * Out-of-range input is clamped, e.g. 1.3 becomes 1 and -0.2 becomes 0.
     */
    public void setProgress(float progress) {
        if (progress > 1.0f) {
            progress = 1.0f;
        } else if (progress < 0.0f) {
            progress = 0.0f;
        }
        this.progress = progress;
        if (!initializing) {
            redraw();
        }
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        redraw();
    }

    /**
     * The label bounds and the setters after this one do not invalidate, so their values show on
     * the next draw.
     */
    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public void setProgressMin(int progressMin) {
        this.progressMin = progressMin;
    }

    public void setScaleColor(int scaleColor){ this.scaleColor = scaleColor;}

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
