/*
 * Draws a horizontal bar gauge as a custom Android view: a row of twelve rectangular segments,
 * three round lamps above the row's left end, min and max labels at the row's ends, and a large
 * value with its unit. The constructor reads the starting progress, bounds, text and label format
 * from styled attributes, and setters change the same fields later. onDraw treats progress as a
 * fraction from 0 to 1 and uses it to choose how many segments and lamps get lit paints;
 * progressMin and progressMax appear only as label text. Progress and progressColor are carried
 * across instance-state save and restore in a Bundle.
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
import com.pellefen.tunerview.TunerView2;

import app.tuner.GaugeStyleable;

/**
 * Every field is read again on each onDraw pass, but only setProgress and setProgressColor request
 * that pass; the other setters wait for the next redraw.
 */
public class KITT extends View {

    /**
     * Saved and restored together with progress in the instance-state Bundle, and returned by
     * getProgressColor.
     */
    private int progressColor;
    /**
     * The bounds are only shown as the end labels; how many segments are lit depends on progress
     * alone, so these values do not set its scale.
     */
    private int progressMax;
    private int progressMin;
    /**
     * initializing starts true so the setters called from the constructor do not invalidate a view that
     * is still being built; the constructor clears it at the end.
     */
    private boolean initializing = true;
    /**
     * Default for value and unit; the constructor replaces both with whatever the styled
     * attributes supply, and keeps the default when an attribute is absent.
     */
    private String value = "-";
    private String unit = "-";
    /**
     * When decimal is true, both labels show bound/divider as a float. For example, progressMax
     * 100 with divider 10 prints "10.0". A divider of 0 gives Infinity, or NaN when the bound is
     * also 0.
     */
    private boolean decimal = false;
    private float divider = 1;

    /**
     * A fraction of the full bar: 0 leaves everything unlit, and any value above 11/12 (including
     * values above 1) lights all twelve segments. A negative value matches none of the segment
     * branches.
     */
    private float progress;

    /**
     * Passes R.attr.circularProgressBarStyle as the default style attribute, so a theme can supply
     * values the layout XML leaves out.
     */
    public KITT(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    public KITT(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by their index in the GaugeStyleable.circularProgressBar array, so
        // the numbers below must stay in step with the order of that array.
        TypedArray attributeArray = context.obtainStyledAttributes(attrs, GaugeStyleable.circularProgressBar, defStyle, 0);

        this.setProgress(attributeArray.getFloat(18, 0));
        this.setProgressMin(attributeArray.getInt(24, 0));
        this.setProgressMax(attributeArray.getInt(23, 100));
        // A null string means the attribute is absent; in that case the "-" default is kept, so
        // unit and value are never set to null here.
        if (attributeArray.getString(34) != null) {
            this.setValue(attributeArray.getString(34));
        }
        if (attributeArray.getString(33) != null) {
            this.setUnit(attributeArray.getString(33));
        }
        this.setFloat(attributeArray.getBoolean(21, false));
        // If the attribute is missing the divider becomes 10, not the field's initial 1.
        this.setDivider(attributeArray.getFloat(20, 10));

        // The TypedArray must not be read after recycle, so all attribute reads have to happen
        // above this line.
        attributeArray.recycle();


        // Cleared last, so every setProgress call made after construction invalidates the view.
        initializing = false;
    }

    private void refresh() {
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Math.min returns an int and the division by 2 is integer division, applied before the
        // result becomes a float. For a 800×200 view: 200/2 = 100, minus 5 gives a radius of 95.0,
        // so circleRadius is 57 and segmentHeight is 28.5.
        float radius = (Math.min(getWidth(), getHeight()) / 2) - 5;
        canvas.save();
        final int centerX = getWidth() / 2;
        final int centerY = getHeight() / 2;

        float circleRadius = radius * 0.6f;
        float segmentWidth = (float) (circleRadius * 1);
        float segmentHeight = radius * 0.3f;

        float range = progressMax - progressMin;

        // A new Paint is built on every draw. Its alignment and size are changed further down, so
        // the order of the text draws matters.
        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(circleRadius * 0.7f);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        textPaint.setTypeface(TunerView2.gaugeTypeface);


        // Couleur de l'allumage jaune (phare)
        Paint litLampPaint = new Paint();
        litLampPaint.setColor(Color.YELLOW);
        litLampPaint.setAntiAlias(true);
        litLampPaint.setStyle(Paint.Style.FILL);
        // x1 equals x2, so the gradient runs vertically from y1 to y2, and CLAMP repeats the end
        // colours outside that band. Both lamp paints share this geometry.
        float x = centerX - (5.5f * circleRadius) - 12;
        float y1 = centerY - segmentHeight;
        float y2 =  centerY + (segmentHeight/6);
        Shader shaderYellow = new LinearGradient(x, y1, x, y2, Color.parseColor("#FFFF00"), Color.parseColor("#555500"), Shader.TileMode.CLAMP);
        litLampPaint.setShader(shaderYellow);

        // Unlit lamp paint; its shader overrides the
        // yellow set just before.
        Paint unlitLampPaint = new Paint();
        unlitLampPaint.setColor(Color.YELLOW);
        unlitLampPaint.setAntiAlias(true);
        unlitLampPaint.setStyle(Paint.Style.FILL);
        Shader shaderY = new LinearGradient(x, y1, x, y2, Color.parseColor("#151500"), Color.parseColor("#111100"), Shader.TileMode.CLAMP);
        unlitLampPaint.setShader(shaderY);


        // Lamp bands: 0 leaves all three unlit, (0, 0.3] lights the left lamp, and (0.3, 0.6]
        // lights two. Each lamp has radius circleRadius/2 and sits at height centerY -
        // segmentHeight/2.
        if(progress == 0) {
            // Tout éteint
            canvas.drawCircle(centerX - (5.5f * circleRadius) - 12, centerY - (segmentHeight / 2), circleRadius / 2, unlitLampPaint);
            canvas.drawCircle(centerX - (4.5f * circleRadius) - 8, centerY - (segmentHeight / 2), circleRadius / 2, unlitLampPaint);
            canvas.drawCircle(centerX - (3.5f * circleRadius) - 6, centerY - (segmentHeight / 2), circleRadius / 2, unlitLampPaint);
        } else if(progress > 0 && progress <=0.3f) { // de 0 à 3
            canvas.drawCircle(centerX - (5.5f * circleRadius) - 12, centerY - (segmentHeight / 2), circleRadius / 2, litLampPaint);
            canvas.drawCircle(centerX - (4.5f * circleRadius) - 8, centerY - (segmentHeight / 2), circleRadius / 2, unlitLampPaint);
            canvas.drawCircle(centerX - (3.5f * circleRadius) - 6, centerY - (segmentHeight / 2), circleRadius / 2, unlitLampPaint);
        } else if( progress > 0.3f && progress <=0.6f) { //3 à 6
            canvas.drawCircle(centerX - (5.5f * circleRadius) - 12, centerY - (segmentHeight / 2), circleRadius / 2, litLampPaint);
            canvas.drawCircle(centerX - (4.5f * circleRadius) - 8, centerY - (segmentHeight / 2), circleRadius / 2, litLampPaint);
            canvas.drawCircle(centerX - (3.5f * circleRadius) - 6, centerY - (segmentHeight / 2), circleRadius / 2, unlitLampPaint);
        } else if( range > 0.6f) { //6 à 9 et plus
            canvas.drawCircle(centerX - (5.5f * circleRadius) - 12, centerY - (segmentHeight / 2), circleRadius / 2, litLampPaint);
            canvas.drawCircle(centerX - (4.5f * circleRadius) - 8, centerY - (segmentHeight / 2), circleRadius / 2, litLampPaint);
            canvas.drawCircle(centerX - (3.5f * circleRadius) - 6, centerY - (segmentHeight / 2), circleRadius / 2, litLampPaint);
        }

        // The twelve rectangles share one size, circleRadius wide and segmentHeight tall, and are
        // then moved into a single row.
        RectF rect1 = new RectF(0, 0, segmentWidth, segmentHeight);
        RectF rect2 = new RectF(0, 0, segmentWidth, segmentHeight);
        RectF rect3 = new RectF(0, 0, segmentWidth, segmentHeight);
        RectF rect4 = new RectF(0, 0, segmentWidth, segmentHeight);
        RectF rect5 = new RectF(0, 0, segmentWidth, segmentHeight);
        RectF rect6 = new RectF(0, 0, segmentWidth, segmentHeight);
        RectF rect7 = new RectF(0, 0, segmentWidth, segmentHeight);
        RectF rect8 = new RectF(0, 0, segmentWidth, segmentHeight);
        RectF rect9 = new RectF(0, 0, segmentWidth, segmentHeight);
        RectF rect10 = new RectF(0, 0, segmentWidth, segmentHeight);
        RectF rect11 = new RectF(0, 0, segmentWidth, segmentHeight);
        RectF rect12 = new RectF(0, 0, segmentWidth, segmentHeight);
        // The row's top edge sits radius/2.5 below the centre. With radius 95 and centerY 100,
        // that is 138, and the bottom edge is at 166.5.
        float y = centerY + (radius / 2.5f);

        int gap=2;
        // Rectangle i has its left edge at centerX + (i-7)·(circleRadius+gap), so neighbouring
        // segments are gap pixels apart. With centerX 400 and circleRadius 57, rect1 starts at 46
        // and rect12 ends at 752.
        rect1.offsetTo(centerX - (6 * circleRadius) - (gap * 6), y);
        rect2.offsetTo(centerX - (5 * circleRadius) - (gap * 5), y);
        rect3.offsetTo(centerX - (4 * circleRadius) - (gap * 4), y);
        rect4.offsetTo(centerX - (3 * circleRadius) - (gap * 3), y);
        rect5.offsetTo(centerX - (2 * circleRadius) - (gap * 2), y);
        rect6.offsetTo(centerX - (circleRadius) - gap, y);
        rect7.offsetTo(centerX, y);
        rect8.offsetTo(centerX + circleRadius + gap, y);
        rect9.offsetTo(centerX + (2 * circleRadius) + (gap * 2), y);
        rect10.offsetTo(centerX + (3 * circleRadius) + (gap * 3), y);
        rect11.offsetTo(centerX + (4 * circleRadius) + (gap * 4), y);
        rect12.offsetTo(centerX + (5 * circleRadius) + (gap * 5), y);

        // All four shaders are anchored to rect1's top and bottom with a fixed x. Every rectangle
        // shares that top and bottom, so each segment gets the same vertical gradient. segment1
        // and segment3 are the unlit paints for the first nine and last three segments; segment2
        // and segment4 are their lit versions.
        Paint segment1 = new Paint();
        final float x1 = rect1.left;
        final float y01 = rect1.top;
        final float x2 = rect1.left;
        final float y02 = rect1.bottom;
        Shader shader1 = new LinearGradient(x1, y01, x2, y02, Color.parseColor("#003300"), Color.parseColor("#001100"), Shader.TileMode.CLAMP);
        segment1.setShader(shader1);
        segment1.setStyle(Paint.Style.FILL);
        Paint segment2 = new Paint();
        final float x6 = rect1.left;
        final float y06 = rect1.top;
        final float x7 = rect1.left;
        final float y07 = rect1.bottom;
        Shader shader2 = new LinearGradient(x6, y06, x7, y07, Color.parseColor("#00FF00"), Color.parseColor("#003300"), Shader.TileMode.CLAMP);
        segment2.setShader(shader2);
        segment2.setStyle(Paint.Style.FILL);
        Paint segment3 = new Paint();
        final float x9 = rect1.left;
        final float y09 = rect1.top;
        final float x10 = rect1.left;
        final float y010 = rect1.bottom;
        Shader shader3 = new LinearGradient(x9, y09, x10, y010, Color.parseColor("#330000"), Color.parseColor("#110000"), Shader.TileMode.CLAMP);
        segment3.setShader(shader3);
        segment3.setStyle(Paint.Style.FILL);
        Paint segment4 = new Paint();
        final float x11 = rect1.left;
        final float y011 = rect1.top;
        final float x12 = rect1.left;
        final float y012 = rect1.bottom;
        Shader shader4 = new LinearGradient(x11, y011, x12, y012, Color.parseColor("#FF0000"), Color.parseColor("#330000"), Shader.TileMode.CLAMP);
        segment4.setShader(shader4);
        segment4.setStyle(Paint.Style.FILL);

        // Each branch lights ceil(progress·12) segments, counting from the left. For progress 0.5:
        // it is above 5/12 (about 0.417) and at most 6/12, so rect1 to rect6 use lit paints. The
        // branches must stay in ascending order with no gaps between bounds.
        if ( progress == 0 ) { // 0
            canvas.drawRect(rect1, segment1);
            canvas.drawRect(rect2, segment1);
            canvas.drawRect(rect3, segment1);
            canvas.drawRect(rect4, segment1);
            canvas.drawRect(rect5, segment1);
            canvas.drawRect(rect6, segment1);
            canvas.drawRect(rect7, segment1);
            canvas.drawRect(rect8, segment1);
            canvas.drawRect(rect9, segment1);
            canvas.drawRect(rect10, segment3);
            canvas.drawRect(rect11, segment3);
            canvas.drawRect(rect12, segment3);
        }
        else if (progress > 0 && progress <= ((float)1/12) ){ // de 0 à 1
            canvas.drawRect(rect1, segment2);
            canvas.drawRect(rect2, segment1);
            canvas.drawRect(rect3, segment1);
            canvas.drawRect(rect4, segment1);
            canvas.drawRect(rect5, segment1);
            canvas.drawRect(rect6, segment1);
            canvas.drawRect(rect7, segment1);
            canvas.drawRect(rect8, segment1);
            canvas.drawRect(rect9, segment1);
            canvas.drawRect(rect10, segment3);
            canvas.drawRect(rect11, segment3);
            canvas.drawRect(rect12, segment3);
        }
        else if (progress > ((float)1/12) && progress <= ((float)1/6) ){ // 2
            canvas.drawRect(rect1, segment2);
            canvas.drawRect(rect2, segment2);
            canvas.drawRect(rect3, segment1);
            canvas.drawRect(rect4, segment1);
            canvas.drawRect(rect5, segment1);
            canvas.drawRect(rect6, segment1);
            canvas.drawRect(rect7, segment1);
            canvas.drawRect(rect8, segment1);
            canvas.drawRect(rect9, segment1);
            canvas.drawRect(rect10, segment3);
            canvas.drawRect(rect11, segment3);
            canvas.drawRect(rect12, segment3);
        }
        else if (progress > ((float)1/6) && progress <= ((float)3/12) ){ // de 2 à 3
            canvas.drawRect(rect1, segment2);
            canvas.drawRect(rect2, segment2);
            canvas.drawRect(rect3, segment2);
            canvas.drawRect(rect4, segment1);
            canvas.drawRect(rect5, segment1);
            canvas.drawRect(rect6, segment1);
            canvas.drawRect(rect7, segment1);
            canvas.drawRect(rect8, segment1);
            canvas.drawRect(rect9, segment1);
            canvas.drawRect(rect10, segment3);
            canvas.drawRect(rect11, segment3);
            canvas.drawRect(rect12, segment3);
        }
        else if (progress > ((float)3/12) && progress <= ((float)4/12) ){ // de 3 à 4
            canvas.drawRect(rect1, segment2);
            canvas.drawRect(rect2, segment2);
            canvas.drawRect(rect3, segment2);
            canvas.drawRect(rect4, segment2);
            canvas.drawRect(rect5, segment1);
            canvas.drawRect(rect6, segment1);
            canvas.drawRect(rect7, segment1);
            canvas.drawRect(rect8, segment1);
            canvas.drawRect(rect9, segment1);
            canvas.drawRect(rect10, segment3);
            canvas.drawRect(rect11, segment3);
            canvas.drawRect(rect12, segment3);
        }
        else if (progress > ((float)4/12) && progress <= ((float)5/12) ){ // de 4 à 5
            canvas.drawRect(rect1, segment2);
            canvas.drawRect(rect2, segment2);
            canvas.drawRect(rect3, segment2);
            canvas.drawRect(rect4, segment2);
            canvas.drawRect(rect5, segment2);
            canvas.drawRect(rect6, segment1);
            canvas.drawRect(rect7, segment1);
            canvas.drawRect(rect8, segment1);
            canvas.drawRect(rect9, segment1);
            canvas.drawRect(rect10, segment3);
            canvas.drawRect(rect11, segment3);
            canvas.drawRect(rect12, segment3);
        }
        else if (progress > ((float)5/12) && progress <= ((float)6/12) ){ // de 5 à 6
            canvas.drawRect(rect1, segment2);
            canvas.drawRect(rect2, segment2);
            canvas.drawRect(rect3, segment2);
            canvas.drawRect(rect4, segment2);
            canvas.drawRect(rect5, segment2);
            canvas.drawRect(rect6, segment2);
            canvas.drawRect(rect7, segment1);
            canvas.drawRect(rect8, segment1);
            canvas.drawRect(rect9, segment1);
            canvas.drawRect(rect10, segment3);
            canvas.drawRect(rect11, segment3);
            canvas.drawRect(rect12, segment3);
        }
        else if (progress > ((float)6/12) && progress <= ((float)7/12) ){  // de 6 à 7
            canvas.drawRect(rect1, segment2);
            canvas.drawRect(rect2, segment2);
            canvas.drawRect(rect3, segment2);
            canvas.drawRect(rect4, segment2);
            canvas.drawRect(rect5, segment2);
            canvas.drawRect(rect6, segment2);
            canvas.drawRect(rect7, segment2);
            canvas.drawRect(rect8, segment1);
            canvas.drawRect(rect9, segment1);
            canvas.drawRect(rect10, segment3);
            canvas.drawRect(rect11, segment3);
            canvas.drawRect(rect12, segment3);
        }
        else if (progress > ((float)7/12) && progress <= ((float)8/12) ) { // 8
            canvas.drawRect(rect1, segment2);
            canvas.drawRect(rect2, segment2);
            canvas.drawRect(rect3, segment2);
            canvas.drawRect(rect4, segment2);
            canvas.drawRect(rect5, segment2);
            canvas.drawRect(rect6, segment2);
            canvas.drawRect(rect7, segment2);
            canvas.drawRect(rect8, segment2);
            canvas.drawRect(rect9, segment1);
            canvas.drawRect(rect10, segment3);
            canvas.drawRect(rect11, segment3);
            canvas.drawRect(rect12, segment3);
        }
        else if ( progress > ((float)8/12) && progress <= ((float)9/12) ) { // 9
            canvas.drawRect(rect1, segment2);
            canvas.drawRect(rect2, segment2);
            canvas.drawRect(rect3, segment2);
            canvas.drawRect(rect4, segment2);
            canvas.drawRect(rect5, segment2);
            canvas.drawRect(rect6, segment2);
            canvas.drawRect(rect7, segment2);
            canvas.drawRect(rect8, segment2);
            canvas.drawRect(rect9, segment2);
            canvas.drawRect(rect10, segment3);
            canvas.drawRect(rect11, segment3);
            canvas.drawRect(rect12, segment3);
        }
        else if (progress > ((float)9/12) && progress <= ((float)10/12) ) { // 10
            canvas.drawRect(rect1, segment2);
            canvas.drawRect(rect2, segment2);
            canvas.drawRect(rect3, segment2);
            canvas.drawRect(rect4, segment2);
            canvas.drawRect(rect5, segment2);
            canvas.drawRect(rect6, segment2);
            canvas.drawRect(rect7, segment2);
            canvas.drawRect(rect8, segment2);
            canvas.drawRect(rect9, segment2);
            canvas.drawRect(rect10, segment4);
            canvas.drawRect(rect11, segment3);
            canvas.drawRect(rect12, segment3);
        }
        else if (progress > ((float)10/12) && progress <= ((float)11/12) ) { // 11
            canvas.drawRect(rect1, segment2);
            canvas.drawRect(rect2, segment2);
            canvas.drawRect(rect3, segment2);
            canvas.drawRect(rect4, segment2);
            canvas.drawRect(rect5, segment2);
            canvas.drawRect(rect6, segment2);
            canvas.drawRect(rect7, segment2);
            canvas.drawRect(rect8, segment2);
            canvas.drawRect(rect9, segment2);
            canvas.drawRect(rect10, segment4);
            canvas.drawRect(rect11, segment4);
            canvas.drawRect(rect12, segment3);
        }
        else if (progress > ((float)11/12) ) { // 12
            canvas.drawRect(rect1, segment2);
            canvas.drawRect(rect2, segment2);
            canvas.drawRect(rect3, segment2);
            canvas.drawRect(rect4, segment2);
            canvas.drawRect(rect5, segment2);
            canvas.drawRect(rect6, segment2);
            canvas.drawRect(rect7, segment2);
            canvas.drawRect(rect8, segment2);
            canvas.drawRect(rect9, segment2);
            canvas.drawRect(rect10, segment4);
            canvas.drawRect(rect11, segment4);
            canvas.drawRect(rect12, segment4);
        }
        // Right-aligned, the min label ends 0.3·circleRadius to the left of rect1's left edge
        // (centerX - 6·circleRadius - 12). Its baseline is at centerY + radius/1.5.
        if (decimal) {
            canvas.drawText(String.valueOf(progressMin/divider), centerX - (float) (6.3f * circleRadius) - 12, centerY + (radius / 1.5f), textPaint);
        } else {
            canvas.drawText(String.valueOf(progressMin), centerX - (float) (6.3f * circleRadius) - 12, centerY + (radius / 1.5f), textPaint);
        }
        // Left-aligned, the max label starts just right of rect12's right edge (centerX +
        // 6·circleRadius + 10), on the same baseline as the min label.
        textPaint.setTextAlign(Paint.Align.LEFT);
        if (decimal) {
            canvas.drawText(String.valueOf(progressMax/divider), centerX + (float) (6.3f * circleRadius) + 10, centerY + (radius / 1.5f), textPaint);
        } else {
            canvas.drawText(String.valueOf(progressMax), centerX + (float) (6.3f * circleRadius) + 10, centerY + (radius / 1.5f), textPaint);
        }
        textPaint.setTextAlign(Paint.Align.LEFT);
        // The unit starts at rect10's left x, with its baseline on the view's vertical centre.
        canvas.drawText(unit, centerX + (3 * circleRadius) + (gap * 3), centerY, textPaint);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        // The size is enlarged after the labels are drawn, so only the value text uses it.
        // Right-aligned, the value ends at centerX + 2.5·circleRadius + 6, which places it to the
        // left of the unit.
        textPaint.setTextSize(circleRadius * 1.2f);
        canvas.drawText(value, centerX + (float) (2.5f * circleRadius) + 6, centerY , textPaint);

        canvas.restore();
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle built by onSaveInstanceState is unpacked; any other state goes straight to
        // the superclass. The keys must match the ones written there.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // initializing is already false at this point, so this call invalidates the view.
            this.setProgress(bundle.getFloat("new_progress"));
            int newColor = bundle.getInt("new_progress_color");
            // The colour is stored directly, bypassing setProgressColor, so this step by itself
            // does not request a redraw.
            if (newColor != progressColor) {
                this.progressColor = newColor;

            }
            // The superclass state was nested under "saved_state" and has to be handed back
            // unwrapped. The return keeps the Bundle itself from also being passed up.
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The View's own state is wrapped with the gauge fields. All three keys are read back by
        // onRestoreInstanceState.
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("new_progress", progress);
        bundle.putInt("new_progress_color", progressColor);
        return bundle;
    }

    /**
     * This setter and the bound, text and format setters below only store the value. After
     * changing them, a caller has to trigger a redraw, for example through setProgress or
     * invalidate.
     */
    public void setDivider(float divider) {
        this.divider = divider;
    }

    public void setFloat(boolean decimal) {
        this.decimal = decimal;
    }

    /**
     * Redraws only once construction has finished. The value is stored without clamping, so
     * out-of-range values follow the rules described at the progress field.
     */
    public void setProgress(float progress) {
        if ( progress == 1) {
            this.progress = 1;
        }
        else {
            this.progress = progress;
        }
        if (!initializing) {
            invalidate();  // refait le dessin
        }
    }

    /**
     * Unlike setProgress, this calls refresh even while initializing is true.
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        refresh();
    }

    /**
     * Changes only the max label; it takes effect at the next draw.
     */
    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    /**
     * Changes only the min label; it takes effect at the next draw.
     */
    public void setProgressMin(int min) {
        this.progressMin = min;
    }

    /**
     * No null check is made here; onDraw passes the unit straight to drawText.
     */
    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * No null check is made here; onDraw passes the value straight to drawText.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
