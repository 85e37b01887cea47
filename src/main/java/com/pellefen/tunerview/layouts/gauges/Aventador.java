/*
 * Draws a custom Android gauge view whose look is chosen by an integer type. Type 0 is a round
 * dial with a needle, a red marker and four small side scales; type 1 is a steering-wheel drawable
 * turned by the primary progress; type 2 is a cross-axis plot with a dot placed by latAcc and
 * longAcc. Almost every setting comes in five channels (primary to quinary), packed as one
 * semicolon-separated string that the constructor reads from styled attributes and the public
 * setters split into parallel fields. onDraw recomputes every size from the current width and
 * height on each pass, and for type 0 picks a side-by-side layout when the view is wider than tall
 * and a stacked layout otherwise. Progress values are kept as fractions clamped to 0..1 and
 * survive through the view's saved instance state.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import app.tuner.GaugeStyleable;

/**
 * Sizes are never cached: onDraw reads getWidth and getHeight on every pass, so the gauge follows
 * whatever size the parent lays out, square or not.
 */
public class Aventador extends View {

    /**
     * Starts true and is cleared as the constructor's last statement; setProgress is the only
     * method that reads it.
     */
    private boolean initializing = true;
    /**
     * Per-channel unit names, "-" until setUnit runs. The primary unit also switches drawing:
     * exactly "rpm" selects the gear readout and thousand-step tick labels, and "rpm" or "(Gear)"
     * selects the larger tick label size.
     */
    private String unitPrimary = "-", unitSecondary = "-", unitTertiary = "-", unitQuaternary = "-", unitQuinary = "-";
    /**
     * Per-channel readouts drawn as given; valuePrimary appears in the dial center only when the
     * primary unit is not "rpm".
     */
    private String valuePrimary = "-", valueSecondary = "-", valueTertiary = "-", valueQuaternary = "-", valueQuinary = "-";
    /**
     * latAcc and longAcc place the type 2 dot, where 1 moves it half a radius from the center. The
     * dividers scale tick labels: with the channel's float flag set a label is n / divider as a
     * float, otherwise the divider is truncated to int for integer division, so in that path it
     * must be at least 1.
     */
    private float latAcc, longAcc, dividerPrimary, dividerSecondary, dividerTertiary, dividerQuaternary, dividerQuinary;

    /**
     * Inclusive scale bounds per channel in raw units; every tick loop walks each integer from min
     * to max, so a min above max draws no ticks.
     */
    private int rangeMaxPrimary, rangeMaxSecondary, rangeMaxTertiary, rangeMaxQuaternary, rangeMaxQuinary;
    private int rangeMinPrimary, rangeMinSecondary, rangeMinTertiary, rangeMinQuaternary, rangeMinQuinary;
    /**
     * Minor tick spacing per channel: a minor tick is drawn where n is a multiple. It must be
     * nonzero, because n % 0 throws ArithmeticException once the loop reaches a value that is not
     * a major step.
     */
    private int smallStepPrimary, smallStepSecondary, smallStepTertiary, smallStepQuaternary, smallStepQuinary;
    /**
     * Major tick spacing, tested before the minor step, so a value that is a multiple of both gets
     * only the major tick. It must be nonzero, as the loops evaluate n % largeStep for every n.
     */
    private int largeStepPrimary, largeStepSecondary, largeStepTertiary, largeStepQuaternary, largeStepQuinary;
    /**
     * Scratch text for the current major tick label, overwritten on each major tick in every loop
     * and kept between draws.
     */
    private String tickLabel;
    /**
     * Number of scale units the channel's sweep spans; each unit turns the canvas by sweep /
     * range. Example: range 8000 with a 270 degree sweep gives 0.03375 degrees per unit, and the
     * last tick lands at the sweep's end only when range equals max - min.
     */
    private float rangePrimary, rangeSecondary, rangeTertiary, rangeQuaternary, rangeQuinary;
    /**
     * scaleDegree is the main dial's sweep in degrees (constructor default 360). maxIndicator is
     * the fraction of that sweep where the red marker sits, e.g. 0.75 with 270 degrees puts it
     * 202.5 degrees clockwise from the top.
     */
    private float scaleDegree, maxIndicator;

    /**
     * type picks the gauge: 0 dial, 1 steering wheel, 2 acceleration plot, and any other value
     * draws nothing. alpha goes to the text and border paints. scaleDirection is a canvas rotation
     * in degrees about the dial center.
     */
    private int type, alpha = 0, scaleDirection, textColor;
    /**
     * innerBackgroundColorSide is both the outer color of the inner disc gradient and the color of
     * the unfilled progress tracks.
     */
    private int scaleColor, gBackgroundColor, innerBackgroundColorSide, innerBackgroundColorCenter;
    private int progressColorPrimary, progressColorSecondary, progressColorTertiary, progressColorQuaternary, progressColorQuinary;
    /**
     * needleColor is read only by the stacked layout's needle; the wide layout starts its needle
     * gradient from progressColorPrimary instead. needleColorSide is the tip color in both
     * layouts.
     */
    private int needleColor, needleColorSide;
    /**
     * Per-channel fill fractions, kept within 0..1 by setProgress. Each fill arc sweeps this times
     * its span: scaleDegree for the primary channel and 40 degrees for each side channel.
     */
    private float progressPrimary, progressSecondary, progressTertiary, progressQuaternary, progressQuinary;
    /**
     * Per-channel float flags: true shows tick labels with decimals and min/max range labels
     * divided by 10.
     */
    private boolean flagPrimary, flagSecondary, flagTertiary, flagQuaternary, flagQuinary;

    /**
     * Fraction of fullRadius by which the two side circles are shifted horizontally; it also
     * scales the starting turn of each side tick strip. The constructor defaults it to 1.
     */
    private float offset = 0;


    /**
     * Passes R.attr.circularProgressBarStyle as the default style attribute, so a theme can supply
     * any attribute the layout XML leaves out.
     */
    public Aventador(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    /**
     * Every string attribute read here must be present and hold five ';'-separated items. The
     * setters split it without null or length checks, so a missing attribute makes getString
     * return null and the split throw.
     */
    public Aventador(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Values resolve from the XML attributes first, then from the style named by defStyle; the
        // 0 for defStyleRes adds no further fallback.
        final TypedArray styledAttributes = context.obtainStyledAttributes(
                attrs, GaugeStyleable.AVENTADOR_ATTRS, defStyle, 0
        );

        // indices into GaugeStyleable.AVENTADOR_ATTRS
        setProgress(styledAttributes.getString(16));
        // None of these setters reads a field written by another, so their order among themselves
        // does not affect the parsed values.
        setProgressMin(styledAttributes.getString(22));
        setProgressMax(styledAttributes.getString(21));
        setProgressSmall(styledAttributes.getString(24));
        setProgressLarge(styledAttributes.getString(20));
        setProgressRange(styledAttributes.getString(23));
        // setFloat uses Boolean.parseBoolean, so any item other than a case-insensitive "true"
        // becomes false.
        setFloat(styledAttributes.getString(19));
        setDivider(styledAttributes.getString(18));
        // setProgressColor calls refresh, which invalidates even during construction, while
        // setProgress skips its invalidate until initializing is cleared.
        setProgressColor(styledAttributes.getString(17));
        setScaleColor(styledAttributes.getColor(25, Color.WHITE));

        setGBackgroundColor(styledAttributes.getColor(2, Color.WHITE));
        // ARGB literal: black with an alpha of 0x60 (96 of 255), so the default track color is a
        // translucent dark.
        setInnerBackgroundColorSide(styledAttributes.getColor(5, Color.parseColor("#60000000")));
        setInnerBackgroundColorCenter(styledAttributes.getColor(4, Color.DKGRAY));
        setNeedleColor(styledAttributes.getColor(13, Color.YELLOW));
        setNeedleColorSide(styledAttributes.getColor(14, Color.YELLOW));

        // Direction and sweep default to 0 and 360 degrees, so without attributes the main scale
        // is a full circle starting at the top.
        setScaleDirection(styledAttributes.getInt(27, 0));
        setScaleDegree(styledAttributes.getFloat(26, 360));

        // setValue and setUnit fail on fewer than five items; Java's split drops trailing empty
        // strings, so "a;b;c;d;" yields four items and throws.
        setValue(styledAttributes.getString(31));
        setUnit(styledAttributes.getString(30));
        setGear(styledAttributes.getBoolean(3, false));

        // maxIndicator defaults to 0, which puts the red marker at the start of the scale,
        // alongside a needle at progress 0.
        setMaxIndicator(styledAttributes.getFloat(10, 0));
        setTextColor(styledAttributes.getColor(28, Color.WHITE));
        setType(styledAttributes.getInt(29, 0));
        setLongAcc(styledAttributes.getFloat(9, 0));
        setLatAcc(styledAttributes.getFloat(6, 0));

        // The offset default of 1 shifts each side circle by a full fullRadius, e.g. 100 px when
        // fullRadius is 100.
        setOffset(styledAttributes.getFloat(15, 1));
        // Alpha defaults to 0, so unless the attribute is set the text paints and mBorderPaint,
        // which take this alpha, draw fully transparent.
        setGaugeAlpha(styledAttributes.getInt(0, 0));

        // Returns the TypedArray for reuse; it must not be read after this call.
        styledAttributes.recycle();

        initializing = false;
    }


    /**
     * Posts a redraw through invalidate; setProgressColor is its only caller, and most other
     * setters only store their values and ask for no redraw.
     */
    private void refresh() {
        invalidate();
    }

    private void setGBackgroundColor(int gBackgroundColor) {
        this.gBackgroundColor = gBackgroundColor;
    }

    private void setGear(boolean gear) {
    }

    private void setInnerBackgroundColorCenter(int innerBackgroundColor_center) {
        this.innerBackgroundColorCenter = innerBackgroundColor_center;
    }

    private void setLatAcc(float latAcc) {
        this.latAcc = latAcc;
    }

    private void setLongAcc(float longAcc) {
        this.longAcc = longAcc;
    }

    private void setNeedleColorSide(int needleColor_side) {
        this.needleColorSide = needleColor_side;
    }

    private void setScaleDegree(float scaleDegree) {
        this.scaleDegree = scaleDegree;
    }

    private void setScaleDirection(int scaleDirection) {
        this.scaleDirection = scaleDirection;
    }


    /**
     * Rebuilds every Paint, RectF, shader and Path on each call, so all drawing follows the
     * current field values and view size. For type 0 the logo bitmap is also decoded on every
     * pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Math.min of two ints divided by 2 is integer division before widening to float, so an
        // odd size drops half a pixel: 301 gives 150.
        float fullRadius = Math.min(getWidth(), getHeight()) / 2;
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // radius keeps 92% of fullRadius and every later size scales from it. For fullRadius 100:
        // radius 92, padding_value 27.6, padding_element 9.2, padding_text 20.24,
        // strokeWidth_largest 7.36, mRadius 6.624, padding_needle 18.4.
        float radius = fullRadius - 0.08f * fullRadius;
        float padding_value = radius * 0.3f;
        float padding_element = radius * 0.1f;
        float padding_text = radius * 0.22f;
        float padding_divider = radius * 0.07f;
        float strokeWidth = radius * 0.03f;
        float strokeWidth_smallest = radius * 0.01f;
        float strokeWidth_largest = radius * 0.08f;
        float mRadius = strokeWidth_largest * 0.9f;
        float padding_needle = radius * 0.2f;
        // Truncated to int: offset 1 with fullRadius 100 gives 100 px, moving the right side
        // circle to centerX + 100 and the left one to centerX - 100.
        int xPathExtendHorizontal = (int) (offset * fullRadius);

        Paint mBorderPaint = new Paint();
        mBorderPaint.setColor(scaleColor);
        // A quarter of strokeWidth_largest, 1.84 px at radius 92. It is also the gradient radius
        // below, so with MIRROR the border alternates between scaleColor and black every 1.84 px
        // outward from the center.
        float mBorderWidth = strokeWidth_largest * 0.25f;
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAlpha(alpha);
        mBorderPaint.setShader(new RadialGradient(centerX, centerY, mBorderWidth, scaleColor, Color.BLACK, Shader.TileMode.MIRROR));

        Paint mInnerCirclePaint = new Paint();
        mInnerCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The gradient reaches innerBackgroundColorSide at 0.7 radius, but the disc drawn with it
        // has radius 0.64 radius, so its edge shows about 91% of the way from center color to side
        // color.
        mInnerCirclePaint.setShader(new RadialGradient(centerX, centerY, radius - padding_value, innerBackgroundColorCenter, innerBackgroundColorSide, Shader.TileMode.MIRROR));

        // Type 0 splits on aspect ratio: wider than tall places the side circles left and right of
        // the dial; otherwise, including a square view, the stacked layout in the else branch is
        // used.
        if (type == 0) {
            if (getWidth() > getHeight()) {
                Paint paint_top = new Paint();
                paint_top.setColor(scaleColor);
                float mBorderWidth_top = 0.5f * strokeWidth_largest;
                paint_top.setStrokeWidth(mBorderWidth_top);
                paint_top.setAntiAlias(true);
                paint_top.setStyle(Paint.Style.STROKE);
                // Gradient radius is centerX with REPEAT, so the horizontal bars fade from
                // scaleColor toward black and restart every centerX pixels from the center.
                paint_top.setShader(new RadialGradient(centerX, centerY, centerX, scaleColor, Color.BLACK, Shader.TileMode.REPEAT));
                // Bars run from 20 px inside each edge to radius px from that edge at the dial's
                // center height; they are drawn before any rotation, so they stay horizontal.
                canvas.drawLine(20, centerY, radius, centerY, paint_top);
                canvas.drawLine(getWidth() - radius, centerY, getWidth() - 20, centerY, paint_top);

                // The save captures the state after this rotation, so the restore further down
                // returns to the scaleDirection frame rather than the unrotated one; the pointers
                // are drawn in that frame too.
                canvas.rotate((float) (scaleDirection), centerX, centerY);
                canvas.save();

                // text paint
                Paint smallTextPaint = new Paint();
                smallTextPaint.setColor(textColor);
                smallTextPaint.setAntiAlias(true);
                smallTextPaint.setAlpha(alpha);
                smallTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                // Shared typeface held by TunerView2; when it is null the paint keeps the default
                // typeface.
                Typeface typeface = TunerView2.ethnocentricTypeface;
                if (typeface != null) {
                    smallTextPaint.setTypeface(typeface);
                }

                Paint paint_smallest = new Paint();
                paint_smallest.setColor(scaleColor);
                // The starting width of 1.5 * strokeWidth_largest is replaced by mBorderWidth
                // before the first side arc, and each tick later sets its own width.
                float mBorderWidth_thinnest = 1.5f * strokeWidth_largest;
                paint_smallest.setStrokeWidth(mBorderWidth_thinnest);
                paint_smallest.setAntiAlias(true);
                paint_smallest.setAlpha(alpha);
                paint_smallest.setStyle(Paint.Style.STROKE);

                Paint bgPaint = new Paint();
                bgPaint.setColor(gBackgroundColor);
                bgPaint.setStyle(Paint.Style.FILL);

                // bgOval is the dial. The side ovals have 1.5 times its radius and are shifted by
                // xPathExtendHorizontal; at radius 92 and a shift of 100, the right oval spans x
                // from centerX - 38 to centerX + 238.
                RectF bgOval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
                RectF bgOval_next_right = new RectF(centerX - 1.5f * radius + xPathExtendHorizontal, centerY - 1.5f * radius, centerX + 1.5f * radius + xPathExtendHorizontal, centerY + 1.5f * radius);
                RectF bgOval_next_left = new RectF(centerX - 1.5f * radius - xPathExtendHorizontal, centerY - 1.5f * radius, centerX + 1.5f * radius - xPathExtendHorizontal, centerY + 1.5f * radius);
                if (type == 0) {
                    // A 360-degree sweep fills the whole oval whatever the start angle, so this
                    // paints the dial background disc.
                    canvas.drawArc(bgOval, scaleDirection, 360.0f, false, bgPaint);
                    // Scale outline from -90 degrees (Android's 0 is at 3 o'clock, positive is
                    // clockwise) through scaleDegree, the same span as the primary track and fill.
                    canvas.drawArc(bgOval, -90f, scaleDegree, false, mBorderPaint);
                }
                paint_smallest.setStrokeWidth(mBorderWidth);

                // Four 40-degree outlines: -45..-5 and 5..45 on the right circle, 135..175 and
                // 185..225 on the left, leaving a 10-degree gap at each horizontal. The side
                // tracks and fills below reuse these spans.
                canvas.drawArc(bgOval_next_right, -45f, 40.0f, false, paint_smallest);
                canvas.drawArc(bgOval_next_right, 5f, 40.0f, false, paint_smallest);
                canvas.drawArc(bgOval_next_left, 135f, 40.0f, false, paint_smallest);
                canvas.drawArc(bgOval_next_left, 185f, 40.0f, false, paint_smallest);

                if (type == 0) {
                    // Inner disc at 0.64 radius, then rings at 0.625 and 1.05 radius drawn with
                    // the banded border paint.
                    canvas.drawCircle(centerX, centerY, radius - 1.2f * padding_value, mInnerCirclePaint);
                    canvas.drawCircle(centerX, centerY, radius / 1.6f, mBorderPaint);
                    canvas.drawCircle(centerX, centerY, radius * 1.05f, mBorderPaint);
                }


                Paint textPaint = new Paint();
                textPaint.setColor(textColor);
                textPaint.setAntiAlias(true);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(radius * 0.5f);
                textPaint.setAlpha(alpha);
                Typeface textTypeface = TunerView2.ethnocentricTypeface;
                if (textTypeface != null) {
                    textPaint.setTypeface(textTypeface);
                }

                // Undoes the scaleDirection rotation so the center text, speed text, logo and
                // range labels are drawn upright.
                canvas.rotate(-(float) (scaleDirection), centerX, centerY);
                if (type == 0) {
                    // A gear of "0" is shown as "N". Only the first gear entry is read.
                    String Text = TunerConstants.gear[0].equals("0") ? "N" : TunerConstants.gear[0];
                    // For rpm the gear text is 0.5 radius tall on a baseline 0.1 radius below
                    // center; any other unit shows valuePrimary at 0.25 radius tall, 0.06 radius
                    // below center.
                    float textBaseline = centerY + padding_element;
                    textBaseline = unitPrimary.equals("rpm") ? textBaseline : 0.06f * radius + centerY;
                    if (!unitPrimary.equals("rpm")) {
                        textPaint.setTextSize(0.25f * radius);
                        Text = (valuePrimary);
                    }
                    canvas.drawText(Text, centerX, textBaseline, textPaint);

                    textPaint.setTextAlign(Paint.Align.CENTER);
                    // Caption size equals strokeWidth_largest (0.08 radius), placed 0.4 radius
                    // above center.
                    textPaint.setTextSize(strokeWidth_largest);
                    if (unitPrimary.equals("rpm")) {
                        // Primary tick labels for rpm are n / 1000, so the caption names that
                        // scale.
                        canvas.drawText(("RPM x 1000"), centerX, centerY - (0.4f * radius), textPaint);
                    } else {
                        canvas.drawText((unitPrimary), centerX, centerY - (0.4f * radius), textPaint);
                    }


                    final Path path_DIGITAL_SPEED_NUMBER_alt = new Path();
                    // Path runs along the dial edge from 90 degrees (bottom) back 48 degrees to
                    // 42; with RIGHT alignment the speed text ends at 42 degrees and extends back
                    // toward the bottom.
                    path_DIGITAL_SPEED_NUMBER_alt.addArc(bgOval, 90f, -48.0f);
                    smallTextPaint.setTextAlign(Paint.Align.RIGHT);
                    smallTextPaint.setTextSize(2.6f * padding_element);
                    canvas.drawTextOnPath((TunerConstants.vehicleSpeed[0]), path_DIGITAL_SPEED_NUMBER_alt, 0, 0, smallTextPaint);


                    final Path path_DIGITAL_BRAKE_tag = new Path();
                    // Path runs from 40 degrees back to -5; LEFT alignment starts the speed unit
                    // at 40 degrees, 2 degrees past where the speed number ends.
                    path_DIGITAL_BRAKE_tag.addArc(bgOval, 40f, -45f);
                    smallTextPaint.setTextAlign(Paint.Align.LEFT);
                    smallTextPaint.setTextSize(1f * padding_element);
                    canvas.drawTextOnPath((TunerConstants.speedUnit), path_DIGITAL_BRAKE_tag, 0, 0, smallTextPaint);

                    smallTextPaint.setTextAlign(Paint.Align.CENTER);
                    smallTextPaint.setTextSize(radius / 10);

                }
                // Secondary and tertiary range labels are right-aligned, so each ends at its x to
                // the left of center; quinary and quaternary switch to LEFT below and start at
                // their x to the right.
                smallTextPaint.setTextAlign(Paint.Align.RIGHT);


                // With the float flag the bounds are shown divided by 10, e.g. 150 as "15.0",
                // independent of dividerSecondary. The y positions are multiples of radius from
                // the top of the view, not offsets from centerY.
                if (flagSecondary) {
                    canvas.drawText(String.valueOf((rangeMaxSecondary / 10.0f)), centerX - 1.55f * radius, 1.28f * radius, smallTextPaint);
                    canvas.drawText(String.valueOf((rangeMinSecondary / 10.0f)), centerX - 1.2f * radius, 2.12f * radius, smallTextPaint);
                } else {
                    canvas.drawText(String.valueOf(rangeMaxSecondary), centerX - 1.55f * radius, 1.28f * radius, smallTextPaint);
                    canvas.drawText(String.valueOf(rangeMinSecondary), centerX - 1.2f * radius, 2.12f * radius, smallTextPaint);
                }

                // Readout at radius/14 and unit at radius/22 beneath it, then the size returns to
                // radius/10 for the next range labels.
                smallTextPaint.setTextSize(radius / 14.0f);
                canvas.drawText(String.valueOf(valueSecondary), centerX - 1.45f * radius, 1.7f * radius, smallTextPaint);
                smallTextPaint.setTextSize(radius / 22.0f);
                canvas.drawText(String.valueOf(unitSecondary), centerX - 1.45f * radius, 1.8f * radius, smallTextPaint);
                smallTextPaint.setTextSize(radius / 10.0f);

                if (flagTertiary) {
                    canvas.drawText(String.valueOf((rangeMaxTertiary / 10.0f)), centerX - 1.2f * radius, padding_element, smallTextPaint);
                    canvas.drawText(String.valueOf((rangeMinTertiary / 10.0f)), centerX - 1.55f * radius, 0.97f * radius, smallTextPaint);
                } else {
                    canvas.drawText(String.valueOf(rangeMaxTertiary), centerX - 1.2f * radius, padding_element, smallTextPaint);
                    canvas.drawText(String.valueOf(rangeMinTertiary), centerX - 1.55f * radius, 0.97f * radius, smallTextPaint);
                }

                smallTextPaint.setTextSize(radius / 14.0f);
                canvas.drawText(String.valueOf(valueTertiary), centerX - 1.45f * radius, 0.45f * radius, smallTextPaint);
                smallTextPaint.setTextSize(radius / 22.0f);
                canvas.drawText(String.valueOf(unitTertiary), centerX - 1.45f * radius, 0.55f * radius, smallTextPaint);
                // From here labels start at their x, mirroring the left-side positions around
                // centerX.
                smallTextPaint.setTextAlign(Paint.Align.LEFT);
                smallTextPaint.setTextSize(radius / 10.0f);

                if (flagQuinary) {
                    canvas.drawText(String.valueOf((rangeMaxQuinary / 10.0f)), centerX + 1.2f * radius, padding_element, smallTextPaint);
                    canvas.drawText(String.valueOf((rangeMinQuinary / 10.0f)), centerX + 1.55f * radius, 0.97f * radius, smallTextPaint);
                } else {
                    canvas.drawText(String.valueOf(rangeMaxQuinary), centerX + 1.2f * radius, padding_element, smallTextPaint);
                    canvas.drawText(String.valueOf(rangeMinQuinary), centerX + 1.55f * radius, 0.97f * radius, smallTextPaint);
                }

                smallTextPaint.setTextSize(radius / 14.0f);
                canvas.drawText(String.valueOf(valueQuinary), centerX + 1.45f * radius, 0.45f * radius, smallTextPaint);
                smallTextPaint.setTextSize(radius / 22.0f);
                canvas.drawText(String.valueOf(unitQuinary), centerX + 1.45f * radius, 0.55f * radius, smallTextPaint);

                smallTextPaint.setTextSize(radius / 10.0f);

                if (flagQuaternary) {
                    canvas.drawText(String.valueOf((rangeMaxQuaternary / 10.0f)), centerX + 1.55f * radius, 1.28f * radius, smallTextPaint);
                    canvas.drawText(String.valueOf((rangeMinQuaternary / 10.0f)), centerX + 1.2f * radius, 2.12f * radius, smallTextPaint);
                } else {
                    canvas.drawText(String.valueOf(rangeMaxQuaternary), centerX + 1.55f * radius, 1.28f * radius, smallTextPaint);
                    canvas.drawText(String.valueOf(rangeMinQuaternary), centerX + 1.2f * radius, 2.12f * radius, smallTextPaint);
                }

                smallTextPaint.setTextSize(radius / 14.0f);
                canvas.drawText(String.valueOf(valueQuaternary), centerX + 1.45f * radius, 1.70f * radius, smallTextPaint);
                smallTextPaint.setTextSize(radius / 22.0f);
                canvas.drawText(String.valueOf(unitQuaternary), centerX + 1.45f * radius, 1.8f * radius, smallTextPaint);


                //PROGRESS_ARCS
                Paint progPaint = new Paint();
                // Track paint for the unfilled part of every progress arc. Once a shader is set,
                // Paint takes its colors from the shader and keeps only the alpha of the color set
                // here.
                progPaint.setColor(innerBackgroundColorSide);

                progPaint.setStyle(Paint.Style.STROKE);
                // Stroke 0.32 radius centered on a circle of radius - 2.5 * mRadius = 0.82 radius,
                // so the primary track covers 0.66 to 0.98 radius, inside the 1.05 radius ring.
                float mBorderWidth_r = 4f * strokeWidth_largest;
                progPaint.setStrokeWidth(mBorderWidth_r);
                RectF mDrawRect_r = new RectF(centerX - (radius - 2.5f * mRadius), centerY - (radius - 2.5f * mRadius), centerX + (radius - 2.5f * mRadius), centerY + (radius - 2.5f * mRadius));
                progPaint.setShader(new RadialGradient(centerX, centerY, 4.7f * mRadius, Color.BLACK, innerBackgroundColorSide, Shader.TileMode.REPEAT));
                if (type == 0) {
                    // Decoded from a numeric resource id on every draw, then scaled so its width
                    // is 0.9 of the smaller half-dimension with its aspect ratio kept, and moved
                    // 0.25 of that below center. Example: a 200x100 bitmap with a half-dimension
                    // of 100 gives logoScale 4.44 and a 90x45 box centered 25 px below the center.
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2131231026);
                    float iw = bitmap.getWidth();
                    float ih = bitmap.getHeight();
                    float smallerDimension_progone = Math.min(getWidth() / 2, getHeight() / 2);
                    float logoScale = iw / (0.45f * smallerDimension_progone);
                    float logoHalfHeight = ih / logoScale;
                    iw = iw / logoScale;
                    float y;
                    y = 0.25f * smallerDimension_progone;
                    canvas.drawBitmap(bitmap, null, new RectF(getWidth() / 2.0f - iw, getHeight() / 2.0f - logoHalfHeight + y, getWidth() / 2.0f + iw, getHeight() / 2.0f + logoHalfHeight + y), null);
                    smallTextPaint.setTextAlign(Paint.Align.LEFT);
                    // Reapplies scaleDirection so the tracks, fills and tick strips share the
                    // rotated frame of the outlines drawn earlier.
                    canvas.rotate((float) (scaleDirection), centerX, centerY);
                    canvas.drawArc(mDrawRect_r, -90f, scaleDegree, false, progPaint);
                }

                //PROGRESS_ARCS_RIGHT_LEFT
                RectF mDrawRect_square_Right = new RectF(centerX - 1.3f * radius + xPathExtendHorizontal, centerY - 1.3f * radius, centerX + 1.3f * radius + xPathExtendHorizontal, centerY + 1.3f * radius);
                RectF mDrawRect_square_Left = new RectF(centerX - 1.3f * radius - xPathExtendHorizontal, centerY - 1.3f * radius, centerX + 1.3f * radius - xPathExtendHorizontal, centerY + 1.3f * radius);

                // Dashes 1.5 * strokeWidth long with gaps of strokeWidth_smallest split the side
                // tracks into segments: at radius 92, 4.14 px on and 0.92 px off.
                progPaint.setPathEffect(new DashPathEffect(new float[]{1.5f * strokeWidth, strokeWidth_smallest}, 0));

                // Gradient centered on the right circle's center, with a REPEAT radius of 4 *
                // mRadius (0.288 radius), so it bands the track from black to the track color.
                progPaint.setShader(new RadialGradient(centerX + xPathExtendHorizontal, centerY, 4f * mRadius, Color.BLACK, innerBackgroundColorSide, Shader.TileMode.REPEAT));
                canvas.drawArc(mDrawRect_square_Right, -45f, 40f, false, progPaint);
                canvas.drawArc(mDrawRect_square_Right, 5f, 40f, false, progPaint);

                progPaint.setShader(new RadialGradient(centerX - xPathExtendHorizontal, centerY, 4f * mRadius, Color.BLACK, innerBackgroundColorSide, Shader.TileMode.REPEAT));
                // Negative sweeps from 175 and 225 cover 135..175 and 185..225, the same spans as
                // the left outlines, traced toward smaller angles.
                canvas.drawArc(mDrawRect_square_Left, 175f, -40f, false, progPaint);
                canvas.drawArc(mDrawRect_square_Left, 225f, -40f, false, progPaint);


                //PROGRESS_ARCS_PROGRESS
                Paint prog_progPaint = new Paint();
                // Fill paint with the track's stroke width and rectangle, so each fill lies
                // exactly over its track.
                prog_progPaint.setColor(progressColorPrimary);
                prog_progPaint.setStyle(Paint.Style.STROKE);
                prog_progPaint.setStrokeWidth(mBorderWidth_r);
                prog_progPaint.setShader(new RadialGradient(centerX, centerY, 4.7f * mRadius, Color.BLACK, progressColorPrimary, Shader.TileMode.REPEAT));
                if (type == 0) {
                    // Primary fill sweeps progressPrimary * scaleDegree clockwise from the top,
                    // e.g. 0.5 of 270 gives 135 degrees.
                    canvas.drawArc(mDrawRect_r, -90f, (progressPrimary * scaleDegree), false, prog_progPaint);
                }

                // Side fills use the same dash pattern as their tracks; shader and color are
                // swapped to each channel's color before its arc.
                prog_progPaint.setPathEffect(new DashPathEffect(new float[]{1.5f * strokeWidth, strokeWidth_smallest}, 0));

                prog_progPaint.setShader(new RadialGradient(centerX + xPathExtendHorizontal, centerY, 4f * mRadius, Color.BLACK, progressColorSecondary, Shader.TileMode.REPEAT));
                prog_progPaint.setColor(progressColorSecondary);
                // Right circle: secondary fills clockwise from -45 and tertiary from 5, each
                // reaching 40 degrees at progress 1.
                canvas.drawArc(mDrawRect_square_Right, -45f, (progressSecondary * 40f), false, prog_progPaint);
                prog_progPaint.setShader(new RadialGradient(centerX + xPathExtendHorizontal, centerY, 4f * mRadius, Color.BLACK, progressColorTertiary, Shader.TileMode.REPEAT));
                prog_progPaint.setColor(progressColorTertiary);
                canvas.drawArc(mDrawRect_square_Right, 5f, (progressTertiary * 40f), false, prog_progPaint);

                prog_progPaint.setShader(new RadialGradient(centerX - xPathExtendHorizontal, centerY, 4f * mRadius, Color.BLACK, progressColorQuinary, Shader.TileMode.REPEAT));
                prog_progPaint.setColor(progressColorQuinary);
                // Left circle: quinary from 175 and quaternary from 225 with negative sweeps, so
                // progress 0.25 covers 175 down to 165 and 225 down to 215.
                canvas.drawArc(mDrawRect_square_Left, 175f, (progressQuinary * -40f), false, prog_progPaint);
                prog_progPaint.setShader(new RadialGradient(centerX - xPathExtendHorizontal, centerY, 4f * mRadius, Color.BLACK, progressColorQuaternary, Shader.TileMode.REPEAT));
                prog_progPaint.setColor(progressColorQuaternary);
                canvas.drawArc(mDrawRect_square_Left, 225f, (progressQuaternary * -40f), false, prog_progPaint);


                // LEFT alignment is needed because the primary labels below are centered by hand
                // from their measured width.
                smallTextPaint.setTextAlign(Paint.Align.LEFT);
                //BOL_STRIP

                if (type == 0) {
                    // Walks every integer from rangeMinPrimary to rangeMaxPrimary, drawing at the
                    // top of the dial and then turning one unit, while summing the turns. Example:
                    // 0..8000 with range 8000 over 270 degrees runs 8001 iterations of 0.03375
                    // degrees, with major ticks at multiples of 1000 labeled 0 to 8 for rpm.
                    float primarySweep = 0.0f;
                    for (int n = rangeMinPrimary; n <= rangeMaxPrimary; n++) {
                        // With negative n, Java's % gives a negative or zero remainder, and zero
                        // still marks a multiple, so ranges below zero tick correctly.
                        if (n % largeStepPrimary == 0) {
                            paint_smallest.setStrokeWidth(strokeWidth * 0.6f);
                            paint_smallest.setAntiAlias(true);
                            paint_smallest.setColor(scaleColor);
                            canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius + 0.7f * padding_element, paint_smallest);

                            if (flagPrimary) {
                                // Float flag: n 50 with divider 10 gives "5.0". Otherwise rpm
                                // gives n / 1000 and any other unit integer-divides by the
                                // truncated divider, so 55 with divider 10 gives "5".
                                tickLabel = String.valueOf((n / dividerPrimary));
                            } else {
                                tickLabel = unitPrimary.equals("rpm") ? String.valueOf(n / 1000) : String.valueOf(n / (int) dividerPrimary);
                            }
                            // rpm and "(Gear)" labels are 1.8 * padding_element tall, 1.3 *
                            // padding_text below the circle top; other units are half that size at
                            // 1 * padding_text. Subtracting half the measured width centers each
                            // label on its tick.
                            if (unitPrimary.equals("rpm") || unitPrimary.equals("(Gear)")) {
                                smallTextPaint.setTextSize(1.8f * padding_element);
                                canvas.drawText(tickLabel, centerX - smallTextPaint.measureText(tickLabel) / 2, centerY - radius + 1.3f * padding_text, smallTextPaint);
                            } else {
                                smallTextPaint.setTextSize(0.9f * padding_element);
                                canvas.drawText(tickLabel, centerX - smallTextPaint.measureText(tickLabel) / 2, centerY - radius + 1f * padding_text, smallTextPaint);
                            }

                        } else if (n % smallStepPrimary == 0) {
                            //sub-LINES
                            paint_smallest.setStrokeWidth(strokeWidth_smallest);
                            paint_smallest.setTextSize(15f);
                            paint_smallest.setAntiAlias(true);
                            paint_smallest.setColor(scaleColor);
                            // Minor tick from a fixed 10 px inside the circle edge to 0.056 radius
                            // inside it, with the thin strokeWidth_smallest stroke.
                            canvas.drawLine(centerX, centerY - radius + 10, centerX, centerY - radius + padding_divider * 0.8f, paint_smallest);
                        }
                        canvas.rotate(scaleDegree / rangePrimary, centerX, centerY);
                        primarySweep += scaleDegree / rangePrimary;
                    }
                    // Rotating back by the summed steps returns to the frame the loop started in,
                    // up to float rounding, so the side strips start from the same frame.
                    canvas.rotate(-primarySweep, centerX, centerY);
                }

                //SECONDARY BOL_STRIP
                canvas.rotate((offset * 45f) + 45f, centerX + xPathExtendHorizontal, centerY);
                // Ranges above 1000 are divided by 100 here, along with the bounds and step sizes,
                // which shortens the loop. For example, 0..8000 with range 8000 becomes 0..80 with
                // 0.5 degrees per step. Local copies are scaled, so the fields keep their values, and
                // step sizes that are not multiples of 100 keep the unscaled range.
                int rangeMinSecondary = this.rangeMinSecondary, rangeMaxSecondary = this.rangeMaxSecondary;
                int smallStepSecondary = this.smallStepSecondary, largeStepSecondary = this.largeStepSecondary;
                float rangeSecondary = this.rangeSecondary;
                if (rangeSecondary > 1000 && smallStepSecondary % 100 == 0 && largeStepSecondary % 100 == 0) {
                    rangeMinSecondary /= 100;
                    rangeMaxSecondary /= 100;
                    smallStepSecondary /= 100;
                    largeStepSecondary /= 100;
                    rangeSecondary = rangeSecondary / 100f;
                }
                // Before this strip the canvas turned offset * 45 + 45 degrees about the right
                // circle's center (centerX + xPathExtendHorizontal, centerY): 90 at offset 1, 67.5
                // at offset 0.5.
                float secondarySweep = 0.0f;
                // Each unit turns 40 / rangeSecondary degrees, so the strip spans the same 40
                // degrees as its arc. Major ticks are 0.8 * padding_element lines and minor ticks
                // shorter, both drawn at x = centerX, 1.5 radius above center in the rotated
                // frame.
                for (int n = rangeMinSecondary; n <= rangeMaxSecondary; n++) {
                    //BIG STEP
                    if (n % largeStepSecondary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth * 0.6f);
                        smallTextPaint.setTextSize(1.2f * padding_element);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, centerY - 1.5f * radius, centerX, centerY - 1.5f * radius + padding_element * 0.8f, paint_smallest);
                        if (flagSecondary) {
                            tickLabel = String.valueOf((n / dividerSecondary));
                        } else {
                            tickLabel = unitSecondary.equals("rpm") ? String.valueOf(n / 1000) : String.valueOf(n / (int) dividerSecondary);
                        }
                    }
                    //SMALL STEP
                    else if (n % smallStepSecondary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth_smallest);
                        paint_smallest.setTextSize(15f);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, centerY - 1.5f * radius + 10, centerX, centerY - 1.5f * radius + padding_divider * 0.8f, paint_smallest);
                    }
                    // 40 is an int but rangeSecondary is a float, so the division is in floating
                    // point: 40 / 80 gives 0.5.
                    canvas.rotate((float) (40 / rangeSecondary), centerX + xPathExtendHorizontal, centerY);
                    secondarySweep += 40 / rangeSecondary;
                }
                // One call undoes both the per-unit turns and the starting turn, returning to the
                // frame before this strip.
                canvas.rotate(-(secondarySweep + ((offset * 45f) + 45f)), centerX + xPathExtendHorizontal, centerY);

                //TERTIARY BOL_STRIP
                int rangeMinTertiary = this.rangeMinTertiary, rangeMaxTertiary = this.rangeMaxTertiary;
                int smallStepTertiary = this.smallStepTertiary, largeStepTertiary = this.largeStepTertiary;
                float rangeTertiary = this.rangeTertiary;
                if (rangeTertiary > 1000 && smallStepTertiary % 100 == 0 && largeStepTertiary % 100 == 0) {
                    rangeMinTertiary /= 100;
                    rangeMaxTertiary /= 100;
                    smallStepTertiary /= 100;
                    largeStepTertiary /= 100;
                    rangeTertiary = rangeTertiary / 100f;
                }
                // Tertiary starts at 95 + offset * 45 degrees, 50 more than secondary, matching
                // its arc starting 50 degrees after the secondary arc (5 versus -45).
                canvas.rotate(95 + (offset * 45f), centerX + xPathExtendHorizontal, centerY);
                float tertiarySweep = 0.0f;
                for (int n = rangeMinTertiary; n <= rangeMaxTertiary; n++) {
                    //BIG STEP
                    if (n % largeStepTertiary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth * 0.6f);
                        smallTextPaint.setTextSize(1.2f * padding_element);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, centerY - 1.5f * radius, centerX, centerY - 1.5f * radius + padding_element * 0.8f, paint_smallest);
                        if (flagTertiary) {
                            tickLabel = String.valueOf((n / dividerTertiary));
                        } else {
                            tickLabel = unitTertiary.equals("rpm") ? String.valueOf(n / 1000) : String.valueOf(n / (int) dividerTertiary);
                        }
                    }
                    //SMALL STEP
                    else if (n % smallStepTertiary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth_smallest);
                        paint_smallest.setTextSize(15f);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, centerY - 1.5f * radius + 10, centerX, centerY - 1.5f * radius + padding_divider * 0.8f, paint_smallest);
                    }
                    canvas.rotate((float) (40 / rangeTertiary), centerX + xPathExtendHorizontal, centerY);
                    tertiarySweep += 40 / rangeTertiary;
                }
                canvas.rotate(-(tertiarySweep + ((offset * 45f) + 95f)), centerX + xPathExtendHorizontal, centerY);

                //QUINARY BOL_STRIP
                int rangeMinQuinary = this.rangeMinQuinary, rangeMaxQuinary = this.rangeMaxQuinary;
                int smallStepQuinary = this.smallStepQuinary, largeStepQuinary = this.largeStepQuinary;
                float rangeQuinary = this.rangeQuinary;
                if (rangeQuinary > 1000 && smallStepQuinary % 100 == 0 && largeStepQuinary % 100 == 0) {
                    rangeMinQuinary /= 100;
                    rangeMaxQuinary /= 100;
                    smallStepQuinary /= 100;
                    largeStepQuinary /= 100;
                    rangeQuinary = rangeQuinary / 100f;
                }
                // Left strips pivot on the left circle's center and step with negative angles,
                // starting at 265 - offset * 45 (220 at offset 1).
                canvas.rotate(265 - (offset * 45f), centerX - xPathExtendHorizontal, centerY);
                float quinarySweep = 0.0f;
                for (int n = rangeMinQuinary; n <= rangeMaxQuinary; n++) {
                    //BIG STEP
                    if (n % largeStepQuinary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth * 0.6f);
                        smallTextPaint.setTextSize(1.2f * padding_element);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, centerY - 1.5f * radius, centerX, centerY - 1.5f * radius + padding_element * 0.8f, paint_smallest);
                        if (flagQuinary) {
                            tickLabel = String.valueOf((n / dividerQuinary));
                        } else {
                            tickLabel = unitQuinary.equals("rpm") ? String.valueOf(n / 1000) : String.valueOf(n / (int) dividerQuinary);
                        }
                    }
                    //SMALL STEP
                    else if (n % smallStepQuinary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth_smallest);
                        paint_smallest.setTextSize(15f);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, centerY - 1.5f * radius + 10, centerX, centerY - 1.5f * radius + padding_divider * 0.8f, paint_smallest);
                    }
                    canvas.rotate((float) (-40 / rangeQuinary), centerX - xPathExtendHorizontal, centerY);
                    quinarySweep += -40 / rangeQuinary;
                }
                canvas.rotate(-(quinarySweep + (265f - (offset * 45f))), centerX - xPathExtendHorizontal, centerY);

                //QUATERNARY BOL_STRIP
                int rangeMinQuaternary = this.rangeMinQuaternary, rangeMaxQuaternary = this.rangeMaxQuaternary;
                int smallStepQuaternary = this.smallStepQuaternary, largeStepQuaternary = this.largeStepQuaternary;
                float rangeQuaternary = this.rangeQuaternary;
                if (rangeQuaternary > 1000 && smallStepQuaternary % 100 == 0 && largeStepQuaternary % 100 == 0) {
                    rangeMinQuaternary /= 100;
                    rangeMaxQuaternary /= 100;
                    smallStepQuaternary /= 100;
                    largeStepQuaternary /= 100;
                    rangeQuaternary = rangeQuaternary / 100f;
                }
                // Quaternary starts 50 degrees past quinary at 315 - offset * 45; its turns are
                // not summed because the restore after the loop discards them.
                canvas.rotate(315 - (offset * 45f), centerX - xPathExtendHorizontal, centerY);
                for (int n = rangeMinQuaternary; n <= rangeMaxQuaternary; n++) {

                    //BIG STEP
                    if (n % largeStepQuaternary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth * 0.6f);
                        smallTextPaint.setTextSize(1.2f * padding_element);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, centerY - 1.5f * radius, centerX, centerY - 1.5f * radius + padding_element * 0.8f, paint_smallest);
                        if (flagQuaternary) {
                            tickLabel = String.valueOf((n / dividerQuaternary));
                        } else {
                            tickLabel = unitQuaternary.equals("rpm") ? String.valueOf(n / 1000) : String.valueOf(n / (int) dividerQuaternary);
                        }
                    }
                    //SMALL STEP
                    else if (n % smallStepQuaternary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth_smallest);
                        paint_smallest.setTextSize(15f);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, centerY - 1.5f * radius + 10, centerX, centerY - 1.5f * radius + padding_divider * 0.8f, paint_smallest);
                    }
                    canvas.rotate((float) (-40 / rangeQuaternary), centerX - xPathExtendHorizontal, centerY);
                }


                // Returns to the state saved right after the first scaleDirection rotation,
                // discarding whatever turns the quaternary strip left behind.
                canvas.restore();
                //NEEDLE

                canvas.save();


                // Pointers are drawn last so they lie over the tracks, fills and ticks.
                if (type == 0) {
                    //RED POINTER
                    Paint paintMeterRed = new Paint();
                    // Red marker at maxIndicator along the sweep, inner end (radius -
                    // padding_needle) / 1.2 and outer end / 0.82 from center: 0.67 and 0.98
                    // radius. Subtracting 4.715 radians puts fraction 0 at the top, since
                    // cos(-4.715) is near 0 and sin(-4.715) near 1, giving x = centerX and y =
                    // centerY minus the length; larger fractions move clockwise.
                    paintMeterRed.setStrokeWidth(0.9f * strokeWidth);
                    paintMeterRed.setStrokeCap(Paint.Cap.ROUND);
                    paintMeterRed.setColor(Color.RED);
                    paintMeterRed.setShadowLayer(15, 5, 5, Color.BLACK);
                    double x_sup = centerX - (radius - padding_needle) / 0.82 * Math.cos(Math.toRadians(maxIndicator * scaleDegree) - 4.715f);
                    double y_sup = centerY - (radius - padding_needle) / 0.82 * Math.sin(Math.toRadians(maxIndicator * scaleDegree) - 4.715f);
                    double x_inf = centerX - (radius - padding_needle) / 1.2 * Math.cos(Math.toRadians(maxIndicator * scaleDegree) - 4.715f);
                    double y_inf = centerY - (radius - padding_needle) / 1.2 * Math.sin(Math.toRadians(maxIndicator * scaleDegree) - 4.715f);
                    canvas.drawLine((float) x_inf, (float) y_inf, (float) x_sup, (float) y_sup, paintMeterRed);


                    Paint paintMeterNeedle = new Paint();
                    paintMeterNeedle.setStrokeWidth(1.25f * strokeWidth);
                    paintMeterNeedle.setStrokeCap(Paint.Cap.ROUND);
                    paintMeterNeedle.setColor(progressColorPrimary);
                    paintMeterNeedle.setShadowLayer(15, 5, 5, Color.BLACK);
                    // Main needle uses the same geometry with progressPrimary, so its tip points
                    // at the end of the primary fill arc.
                    x_sup = centerX - (radius - padding_needle) / 0.82 * Math.cos(Math.toRadians(progressPrimary * scaleDegree) - 4.715f);
                    y_sup = centerY - (radius - padding_needle) / 0.82 * Math.sin(Math.toRadians(progressPrimary * scaleDegree) - 4.715f);
                    x_inf = centerX - (radius - padding_needle) / 1.2 * Math.cos(Math.toRadians(progressPrimary * scaleDegree) - 4.715f);
                    y_inf = centerY - (radius - padding_needle) / 1.2 * Math.sin(Math.toRadians(progressPrimary * scaleDegree) - 4.715f);
                    // Gradient runs from progressColorPrimary at the inner end to needleColorSide
                    // at the tip, mirrored beyond the segment.
                    paintMeterNeedle.setShader(new LinearGradient((float) x_inf, (float) y_inf, (float) x_sup, (float) y_sup, progressColorPrimary, needleColorSide, Shader.TileMode.MIRROR));
                    canvas.drawLine((float) x_inf, (float) y_inf, (float) x_sup, (float) y_sup, paintMeterNeedle);
                }

                if (type == 1) {
                    //STEERING_WHEEL
                    canvas.rotate((1 * (progressPrimary)) * 360f, centerX, centerY);
                    Drawable steering = getResources().getDrawable(R.drawable.steering_wheel_10g);
                    int midX, midY;
                    midX = centerX;
                    midY = centerY;
                    float left, top, right, bottom;
                    left = midX - radius;
                    top = midY - radius;
                    right = midX + radius;
                    bottom = midY + radius;
                    steering.setBounds((int) left, (int) top, (int) right, (int) bottom);
                    Paint paintWheelBackground = new Paint();
                    paintWheelBackground.setColor(Color.parseColor("#10000000"));
                    paintWheelBackground.setStyle(Paint.Style.FILL);
                    paintWheelBackground.setShader(new RadialGradient(centerX, centerY, radius, Color.BLACK, gBackgroundColor, Shader.TileMode.MIRROR));
                    RectF mDrawRect_rotatum = new RectF(left, top, right, bottom);
                    canvas.drawArc(mDrawRect_rotatum, -90f, 360f, false, paintWheelBackground);
                    steering.draw(canvas);
                }

                if (type == 2) {
                    canvas.save();
                    Paint paintMeterBackground = new Paint();
                    paintMeterBackground.setColor(gBackgroundColor);
                    paintMeterBackground.setStyle(Paint.Style.FILL);
                    paintMeterBackground.setShader(new RadialGradient(centerX, centerY, radius, innerBackgroundColorCenter,
                            gBackgroundColor, Shader.TileMode.MIRROR));

                    Paint paint_axes = new Paint();
                    paint_axes.setColor(scaleColor);
                    paint_axes.setStrokeWidth(5);
                    paint_axes.setAntiAlias(true);
                    paint_axes.setStyle(Paint.Style.STROKE);

                    canvas.drawCircle(centerX, centerY, radius, mBorderPaint);
                    canvas.drawCircle(centerX, centerY, radius / 2.0f, paint_axes);

                    canvas.drawLine(centerX, (getHeight() - 2 * radius) / 2, centerX, getHeight() - ((getHeight() - 2 * radius) / 2), paint_axes);
                    canvas.drawLine((getWidth() - 2 * radius) / 2, centerY, getWidth() - ((getWidth() - 2 * radius) / 2), centerY, paint_axes);

                    Paint currentPosition = new Paint();
                    currentPosition.setColor(progressColorPrimary);
                    currentPosition.setStyle(Paint.Style.FILL);
                    currentPosition.setShader(new RadialGradient(centerX, centerY, radius / 8.0f, progressColorPrimary, Color.BLACK, Shader.TileMode.MIRROR));
                    canvas.drawCircle(latAcc * (2 * radius / 4.0f) + 2 * radius / 2.0f + (getWidth() - 2 * radius) / 2, longAcc * (2 * radius / 4.0f) + 2 * radius / 2.0f + (getHeight() - 2 * radius) / 2, radius / 10.0f, currentPosition);
                }
            } else {
                // Stacked layout moves the dial center up to 0.55 of the half height. Example:
                // height 1000 gives centerY 275, lowerCenterY 825 and sideCenterY -275.
                // sideCenterY is as far above the center as lowerCenterY is below it, so a
                // 180-degree scaleDirection about the dial center carries the side circle onto
                // lowerCenterY, where the bars and range labels are drawn upright.
                centerY = (int) (0.55f * centerY);
                float doubleCenterY = centerY * 2.0f;
                float lowerCenterY = centerY + doubleCenterY;
                float sideCenterY = centerY - doubleCenterY;
                float sideScaleTop = sideCenterY - radius;

                // Both shaders were first built around the old centerY, so they are rebuilt around
                // the moved center.
                mBorderPaint.setShader(new RadialGradient(centerX, centerY, mBorderWidth, scaleColor, Color.BLACK, Shader.TileMode.MIRROR));
                mInnerCirclePaint.setShader(new RadialGradient(centerX, centerY, radius - padding_value, innerBackgroundColorCenter, innerBackgroundColorSide, Shader.TileMode.MIRROR));
                Paint paint_top = new Paint();
                paint_top.setColor(scaleColor);
                float mBorderWidth_top = (0.5f * strokeWidth_largest);
                paint_top.setStrokeWidth(mBorderWidth_top);
                paint_top.setAntiAlias(true);
                paint_top.setStyle(Paint.Style.STROKE);
                paint_top.setShader(new RadialGradient(centerX, lowerCenterY, centerX, scaleColor, Color.BLACK, Shader.TileMode.REPEAT));
                // Bars sit at lowerCenterY, running from 20 px inside each edge to 0.7 radius from
                // that edge.
                canvas.drawLine(20, lowerCenterY, radius * 0.7f, lowerCenterY, paint_top);
                canvas.drawLine(getWidth() - radius * 0.7f, lowerCenterY, getWidth() - 20, lowerCenterY, paint_top);


                canvas.rotate((float) (scaleDirection), centerX, centerY);
                canvas.save();

                // text paint
                Paint smallTextPaint = new Paint();
                smallTextPaint.setColor(textColor);
                smallTextPaint.setAntiAlias(true);
                smallTextPaint.setAlpha(alpha);
                smallTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                Typeface typeface = TunerView2.ethnocentricTypeface;
                if (typeface != null) {
                    smallTextPaint.setTypeface(typeface);
                }

                Paint paint_smallest = new Paint();
                paint_smallest.setColor(scaleColor);
                float mBorderWidth_thinnest = 1.5f * strokeWidth_largest;
                paint_smallest.setStrokeWidth(mBorderWidth_thinnest);
                paint_smallest.setAntiAlias(true);
                paint_smallest.setStyle(Paint.Style.STROKE);
                // In this layout the tick paint also casts a blurred black shadow offset 5 px
                // right and down.
                paint_smallest.setShadowLayer(15, 5, 5, Color.BLACK);


                Paint bgPaint = new Paint();
                bgPaint.setColor(gBackgroundColor);
                bgPaint.setStyle(Paint.Style.FILL);

                RectF bgOval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
                // Side circle has the dial's own radius, not 1.5 times it, and stays at x =
                // centerX; the horizontal shift here applies only to the tick strips' pivot
                // points.
                RectF bgOval_next = new RectF(centerX - radius, sideCenterY - radius, centerX + radius, sideCenterY + radius);


                canvas.drawArc(bgOval, (float) (scaleDirection), 360.0f, false, bgPaint);
                canvas.drawArc(bgOval, -90f, scaleDegree, false, mBorderPaint);
                paint_smallest.setStrokeWidth(mBorderWidth);

                // All four side outlines share one circle here: -45..45 with a gap at 0 on one
                // side, 135..225 with a gap at 180 on the other.
                canvas.drawArc(bgOval_next, -45f, 40.0f, false, paint_smallest);
                canvas.drawArc(bgOval_next, 5f, 40.0f, false, paint_smallest);
                canvas.drawArc(bgOval_next, 135f, 40.0f, false, paint_smallest);
                canvas.drawArc(bgOval_next, 185f, 40.0f, false, paint_smallest);


                // Same inner disc and rings as the wide layout: 0.64, 0.625 and 1.05 radius around
                // the moved center.
                canvas.drawCircle(centerX, centerY, radius - 1.2f * padding_value, mInnerCirclePaint);
                canvas.drawCircle(centerX, centerY, radius / 1.6f, mBorderPaint);
                canvas.drawCircle(centerX, centerY, radius * 1.05f, mBorderPaint);


                Paint textPaint = new Paint();
                textPaint.setColor(textColor);
                textPaint.setAntiAlias(true);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(radius * 0.5f);
                textPaint.setAlpha(alpha);
                Typeface textTypeface = TunerView2.ethnocentricTypeface;
                if (textTypeface != null) {
                    textPaint.setTypeface(textTypeface);
                }


                // Turns back upright for the center text, speed text, range labels and logo.
                canvas.rotate(-(float) (scaleDirection), centerX, centerY);

                // Same center readout as the wide layout: the gear (shown as N for "0") for rpm,
                // otherwise valuePrimary, then the caption 0.4 radius above center.
                String Text = TunerConstants.gear[0].equals("0") ? "N" : TunerConstants.gear[0];
                float textBaseline = centerY + padding_element;
                textBaseline = unitPrimary.equals("rpm") ? textBaseline : 0.06f * radius + centerY;
                if (!unitPrimary.equals("rpm")) {
                    textPaint.setTextSize(0.25f * radius);
                    Text = (valuePrimary);
                }
                canvas.drawText(Text, centerX, textBaseline, textPaint);

                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTextSize(strokeWidth_largest);
                if (unitPrimary.equals("rpm")) {
                    canvas.drawText(("RPM x 1000"), centerX, centerY - (0.4f * radius), textPaint);
                } else {
                    canvas.drawText((unitPrimary), centerX, centerY - (0.4f * radius), textPaint);
                }


                final Path path_DIGITAL_SPEED_NUMBER_alt = new Path();
                path_DIGITAL_SPEED_NUMBER_alt.addArc(bgOval, 90f, -48.0f);
                smallTextPaint.setTextAlign(Paint.Align.RIGHT);
                smallTextPaint.setTextSize(2.6f * padding_element);
                canvas.drawTextOnPath((TunerConstants.vehicleSpeed[0]), path_DIGITAL_SPEED_NUMBER_alt, 0, 0, smallTextPaint);


                final Path path_DIGITAL_BRAKE_tag = new Path();
                path_DIGITAL_BRAKE_tag.addArc(bgOval, 40f, -45f);
                smallTextPaint.setTextAlign(Paint.Align.LEFT);
                smallTextPaint.setTextSize(1f * padding_element);
                canvas.drawTextOnPath((TunerConstants.speedUnit), path_DIGITAL_BRAKE_tag, 0, 0, smallTextPaint);

                smallTextPaint.setTextAlign(Paint.Align.CENTER);
                // Range labels here are radius/12 tall and unit names radius/20, all placed around
                // lowerCenterY rather than the dial center.
                final float padding_element_needle = radius / 12.0f;
                smallTextPaint.setTextSize(padding_element_needle);

                // Left-side labels are LEFT-aligned here and start at their x, the reverse of the
                // wide layout's alignment.
                smallTextPaint.setTextAlign(Paint.Align.LEFT);
                if (flagSecondary) {
                    canvas.drawText(String.valueOf((rangeMaxSecondary / 10.0f)), centerX - radius * 0.6f, lowerCenterY + 0.15f * radius, smallTextPaint);
                    canvas.drawText(String.valueOf((rangeMinSecondary / 10.0f)), centerX - 0.4f * radius, lowerCenterY + 0.5f * radius, smallTextPaint);
                } else {
                    canvas.drawText(String.valueOf(rangeMaxSecondary), centerX - radius * 0.6f, lowerCenterY + 0.15f * radius, smallTextPaint);
                    canvas.drawText(String.valueOf(rangeMinSecondary), centerX - 0.4f * radius, lowerCenterY + 0.5f * radius, smallTextPaint);
                }

                final float padding_element_needle_ssup = radius / 20.0f;
                smallTextPaint.setTextSize(padding_element_needle_ssup);
                canvas.drawText(String.valueOf(unitSecondary), centerX - 0.5f * radius, lowerCenterY + padding_value, smallTextPaint);
                smallTextPaint.setTextSize(padding_element_needle);
                if (flagTertiary) {
                    canvas.drawText(String.valueOf((rangeMaxTertiary / 10.0f)), centerX - 0.4f * radius, lowerCenterY - 0.4f * radius, smallTextPaint);
                    canvas.drawText(String.valueOf((rangeMinTertiary / 10.0f)), centerX - 0.6f * radius, lowerCenterY - 0.05f * radius, smallTextPaint);
                } else {
                    canvas.drawText(String.valueOf(rangeMaxTertiary), centerX - 0.4f * radius, lowerCenterY - 0.4f * radius, smallTextPaint);
                    canvas.drawText(String.valueOf(rangeMinTertiary), centerX - 0.6f * radius, lowerCenterY - 0.05f * radius, smallTextPaint);
                }

                smallTextPaint.setTextSize(padding_element_needle_ssup);
                canvas.drawText(String.valueOf(unitTertiary), centerX - 0.5f * radius, lowerCenterY - padding_text, smallTextPaint);
                smallTextPaint.setTextAlign(Paint.Align.RIGHT);

                smallTextPaint.setTextSize(padding_element_needle);

                if (flagQuinary) {
                    canvas.drawText(String.valueOf((rangeMaxQuinary / 10.0f)), centerX + 0.4f * radius, lowerCenterY - 0.4f * radius, smallTextPaint);
                    canvas.drawText(String.valueOf((rangeMinQuinary / 10.0f)), centerX + 0.6f * radius, lowerCenterY - 0.05f * radius, smallTextPaint);
                } else {
                    canvas.drawText(String.valueOf(rangeMaxQuinary), centerX + 0.4f * radius, lowerCenterY - 0.4f * radius, smallTextPaint);
                    canvas.drawText(String.valueOf(rangeMinQuinary), centerX + 0.6f * radius, lowerCenterY - 0.05f * radius, smallTextPaint);
                }

                smallTextPaint.setTextSize(padding_element_needle_ssup);
                canvas.drawText(String.valueOf(unitQuinary), centerX + 0.5f * radius, lowerCenterY - padding_text, smallTextPaint);
                smallTextPaint.setTextSize(padding_element_needle);

                if (flagQuaternary) {
                    canvas.drawText(String.valueOf((rangeMaxQuaternary / 10.0f)), centerX + 0.6f * radius, lowerCenterY + 0.15f * radius, smallTextPaint);
                    canvas.drawText(String.valueOf((rangeMinQuaternary / 10.0f)), centerX + 0.4f * radius, lowerCenterY + 0.5f * radius, smallTextPaint);
                } else {
                    canvas.drawText(String.valueOf(rangeMaxQuaternary), centerX + 0.6f * radius, lowerCenterY + 0.15f * radius, smallTextPaint);
                    canvas.drawText(String.valueOf(rangeMinQuaternary), centerX + 0.4f * radius, lowerCenterY + 0.5f * radius, smallTextPaint);
                }

                smallTextPaint.setTextSize(padding_element_needle_ssup);
                canvas.drawText(String.valueOf(unitQuaternary), centerX + 0.5f * radius, lowerCenterY + padding_value, smallTextPaint);

                // Same logo scaling as the wide layout, but based on min(centerX, centerY) after
                // centerY moved up, so a tall view gets a logo sized from 0.55 of its half height.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2131231026);
                float iw = bitmap.getWidth();

                float ih = bitmap.getHeight();
                float smallerDimension_new = Math.min(centerX, centerY);
                float logoScale = iw / (0.45f * smallerDimension_new);
                float logoHalfHeight = ih / logoScale;
                iw = iw / logoScale;
                float y = 0.25f * smallerDimension_new;
                canvas.drawBitmap(bitmap, null, new RectF(centerX - iw, centerY - logoHalfHeight + y, centerX + iw, centerY + logoHalfHeight + y), null);

                smallTextPaint.setTextAlign(Paint.Align.LEFT);


                // Back into the scaleDirection frame for the tracks, fills and ticks; the restore
                // after the strips returns here.
                canvas.rotate((float) (scaleDirection), centerX, centerY);
                //PROGRESS_ARCS
                Paint progPaint = new Paint();
                // With the shader set next, only the alpha of progressColorPrimary affects this
                // paint; the same holds for the color changes on the side tracks below.
                progPaint.setColor(progressColorPrimary);
                progPaint.setStyle(Paint.Style.STROKE);
                float mBorderWidth_r = 4f * strokeWidth_largest;
                progPaint.setStrokeWidth(mBorderWidth_r);
                // Both track rectangles are 0.82 radius in size, one around the dial center and
                // one around the side circle's center.
                RectF mDrawRect_r = new RectF(centerX - (radius - 2.5f * mRadius), centerY - (radius - 2.5f * mRadius), centerX + (radius - 2.5f * mRadius), centerY + (radius - 2.5f * mRadius));
                RectF mDrawRect_r_next = new RectF(centerX - (radius - 2.5f * mRadius), sideCenterY - (radius - 2.5f * mRadius), centerX + (radius - 2.5f * mRadius), sideCenterY + (radius - 2.5f * mRadius));
                progPaint.setShader(new RadialGradient(centerX, centerY, 4.7f * mRadius, Color.BLACK, innerBackgroundColorSide, Shader.TileMode.REPEAT));

                canvas.drawArc(mDrawRect_r, -90f, scaleDegree, false, progPaint);

                progPaint.setShader(new RadialGradient(centerX, sideCenterY, 4.7f * mRadius, Color.BLACK, innerBackgroundColorSide, Shader.TileMode.REPEAT));
                //RightLeft
                progPaint.setPathEffect(new DashPathEffect(new float[]{1.5f * strokeWidth, strokeWidth_smallest}, 0));
                progPaint.setColor(progressColorSecondary);
                canvas.drawArc(mDrawRect_r_next, -45f, 40f, false, progPaint);
                progPaint.setColor(progressColorTertiary);
                canvas.drawArc(mDrawRect_r_next, 5f, 40f, false, progPaint);
                progPaint.setColor(progressColorQuaternary);
                canvas.drawArc(mDrawRect_r_next, 175f, -40f, false, progPaint);
                progPaint.setColor(progressColorQuinary);
                canvas.drawArc(mDrawRect_r_next, 225f, -40f, false, progPaint);


                //PROGRESS_ARCS_PROGRESS
                Paint prog_progPaint = new Paint();
                prog_progPaint.setColor(progressColorPrimary);
                prog_progPaint.setStyle(Paint.Style.STROKE);
                prog_progPaint.setStrokeWidth(mBorderWidth_r);
                prog_progPaint.setShader(new RadialGradient(centerX, centerY, 4.7f * mRadius, Color.BLACK, progressColorPrimary, Shader.TileMode.REPEAT));

                // Primary fill sweeps progressPrimary * scaleDegree from the top, as in the wide
                // layout.
                canvas.drawArc(mDrawRect_r, -90f, (progressPrimary * scaleDegree), false, prog_progPaint);
                prog_progPaint.setShader(new RadialGradient(centerX, sideCenterY, 4.7f * mRadius, Color.BLACK, progressColorPrimary, Shader.TileMode.REPEAT));


                //RightLeft
                prog_progPaint.setPathEffect(new DashPathEffect(new float[]{1.5f * strokeWidth, strokeWidth_smallest}, 0));
                prog_progPaint.setShader(new RadialGradient(centerX, sideCenterY, 4.7f * mRadius, Color.BLACK, progressColorSecondary, Shader.TileMode.REPEAT));
                // Side fills reuse the wide layout's spans on the single side circle: -45 and 5
                // clockwise, 175 and 225 with negative sweeps.
                canvas.drawArc(mDrawRect_r_next, -45f, (progressSecondary * 40f), false, prog_progPaint);
                prog_progPaint.setShader(new RadialGradient(centerX, sideCenterY, 4.7f * mRadius, Color.BLACK, progressColorTertiary, Shader.TileMode.REPEAT));
                canvas.drawArc(mDrawRect_r_next, 5f, (progressTertiary * 40f), false, prog_progPaint);
                prog_progPaint.setShader(new RadialGradient(centerX, sideCenterY, 4.7f * mRadius, Color.BLACK, progressColorQuinary, Shader.TileMode.REPEAT));
                canvas.drawArc(mDrawRect_r_next, 175f, (progressQuinary * -40f), false, prog_progPaint);
                prog_progPaint.setShader(new RadialGradient(centerX, sideCenterY, 4.7f * mRadius, Color.BLACK, progressColorQuaternary, Shader.TileMode.REPEAT));
                canvas.drawArc(mDrawRect_r_next, 225f, (progressQuaternary * -40f), false, prog_progPaint);


                smallTextPaint.setTextAlign(Paint.Align.LEFT);
                //BOL_STRIP
                float primarySweep = 0.0f;
                // Same primary tick loop as the wide layout, pivoting on the moved dial center.
                for (int n = rangeMinPrimary; n <= rangeMaxPrimary; n++) {
                    if (n % largeStepPrimary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth * 0.6f);
                        smallTextPaint.setTextSize(1.8f * padding_element);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, centerY - radius, centerX, centerY - radius + 0.7f * padding_element, paint_smallest);

                        if (flagPrimary) {
                            tickLabel = String.valueOf((n / dividerPrimary));
                        } else {
                            tickLabel = unitPrimary.equals("rpm") ? String.valueOf(n / 1000) : String.valueOf(n / (int) dividerPrimary);
                        }
                        if (unitPrimary.equals("rpm") || unitPrimary.equals("(Gear)")) {
                            smallTextPaint.setTextSize(1.8f * padding_element);
                            canvas.drawText(tickLabel, centerX - smallTextPaint.measureText(tickLabel) / 2, centerY - radius + 1.3f * padding_text, smallTextPaint);
                        } else {
                            smallTextPaint.setTextSize(0.9f * padding_element);
                            canvas.drawText(tickLabel, centerX - smallTextPaint.measureText(tickLabel) / 2, centerY - radius + 1f * padding_text, smallTextPaint);
                        }

                    } else if (n % smallStepPrimary == 0) {
                        //sub-LINES
                        paint_smallest.setStrokeWidth(strokeWidth_smallest);
                        paint_smallest.setTextSize(15f);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, centerY - radius + 10, centerX, centerY - radius + padding_divider * 0.8f, paint_smallest);
                    }
                    canvas.rotate(scaleDegree / rangePrimary, centerX, centerY);
                    primarySweep += scaleDegree / rangePrimary;
                }
                canvas.rotate(-primarySweep, centerX, centerY);


                //SECONDARY BOL_STRIP
                canvas.rotate((offset * 45f) + 45f, centerX + xPathExtendHorizontal, sideCenterY);
                // The pivot for this strip is (centerX + xPathExtendHorizontal, sideCenterY), and
                // its ticks start at sideScaleTop, one radius above the side circle's center.
                int rangeMinSecondary = this.rangeMinSecondary, rangeMaxSecondary = this.rangeMaxSecondary;
                int smallStepSecondary = this.smallStepSecondary, largeStepSecondary = this.largeStepSecondary;
                float rangeSecondary = this.rangeSecondary;
                if (rangeSecondary > 1000 && smallStepSecondary % 100 == 0 && largeStepSecondary % 100 == 0) {
                    rangeMinSecondary /= 100;
                    rangeMaxSecondary /= 100;
                    smallStepSecondary /= 100;
                    largeStepSecondary /= 100;
                    rangeSecondary = rangeSecondary / 100f;
                }
                float secondarySweep = 0.0f;
                for (int n = rangeMinSecondary; n <= rangeMaxSecondary; n++) {
                    //BIG STEP
                    if (n % largeStepSecondary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth * 0.6f);
                        smallTextPaint.setTextSize(1.2f * padding_element);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        // Major tick 0.8 * padding_element long from sideScaleTop toward the side
                        // circle's center.
                        canvas.drawLine(centerX, sideScaleTop, centerX, sideScaleTop + padding_element * 0.8f, paint_smallest);
                        if (flagSecondary) {
                            tickLabel = String.valueOf((n / dividerSecondary));
                        } else {
                            tickLabel = unitSecondary.equals("rpm") ? String.valueOf(n / 1000) : String.valueOf(n / (int) dividerSecondary);
                        }
                    }
                    //SMALL STEP
                    else if (n % smallStepSecondary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth_smallest);
                        paint_smallest.setTextSize(15f);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, sideScaleTop + 10, centerX, sideScaleTop + padding_divider * 0.8f, paint_smallest);
                    }
                    canvas.rotate((float) (40 / rangeSecondary), centerX + xPathExtendHorizontal, sideCenterY);
                    secondarySweep += 40 / rangeSecondary;
                }
                canvas.rotate(-(secondarySweep + ((offset * 45f) + 45f)), centerX + xPathExtendHorizontal, sideCenterY);

                //TERTIARY BOL_STRIP
                int rangeMinTertiary = this.rangeMinTertiary, rangeMaxTertiary = this.rangeMaxTertiary;
                int smallStepTertiary = this.smallStepTertiary, largeStepTertiary = this.largeStepTertiary;
                float rangeTertiary = this.rangeTertiary;
                if (rangeTertiary > 1000 && smallStepTertiary % 100 == 0 && largeStepTertiary % 100 == 0) {
                    rangeMinTertiary /= 100;
                    rangeMaxTertiary /= 100;
                    smallStepTertiary /= 100;
                    largeStepTertiary /= 100;
                    rangeTertiary = rangeTertiary / 100f;
                }
                // Tertiary starts 50 degrees past secondary, as in the wide layout, about the same
                // right-shifted pivot.
                canvas.rotate(95 + (offset * 45f), centerX + xPathExtendHorizontal, sideCenterY);
                float tertiarySweep = 0.0f;
                for (int n = rangeMinTertiary; n <= rangeMaxTertiary; n++) {
                    //BIG STEP
                    if (n % largeStepTertiary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth * 0.6f);
                        smallTextPaint.setTextSize(1.2f * padding_element);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, sideScaleTop, centerX, sideScaleTop + padding_element * 0.8f, paint_smallest);
                        if (flagTertiary) {
                            tickLabel = String.valueOf((n / dividerTertiary));
                        } else {
                            tickLabel = unitTertiary.equals("rpm") ? String.valueOf(n / 1000) : String.valueOf(n / (int) dividerTertiary);
                        }
                    }
                    //SMALL STEP
                    else if (n % smallStepTertiary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth_smallest);
                        paint_smallest.setTextSize(15f);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, sideScaleTop + 10, centerX, sideScaleTop + padding_divider * 0.8f, paint_smallest);
                    }
                    canvas.rotate((float) (40 / rangeTertiary), centerX + xPathExtendHorizontal, sideCenterY);
                    tertiarySweep += 40 / rangeTertiary;
                }
                canvas.rotate(-(tertiarySweep + ((offset * 45f) + 95f)), centerX + xPathExtendHorizontal, sideCenterY);

                //QUINARY BOL_STRIP
                int rangeMinQuinary = this.rangeMinQuinary, rangeMaxQuinary = this.rangeMaxQuinary;
                int smallStepQuinary = this.smallStepQuinary, largeStepQuinary = this.largeStepQuinary;
                float rangeQuinary = this.rangeQuinary;
                if (rangeQuinary > 1000 && smallStepQuinary % 100 == 0 && largeStepQuinary % 100 == 0) {
                    rangeMinQuinary /= 100;
                    rangeMaxQuinary /= 100;
                    smallStepQuinary /= 100;
                    largeStepQuinary /= 100;
                    rangeQuinary = rangeQuinary / 100f;
                }
                // Left strips pivot at centerX - xPathExtendHorizontal on sideCenterY and step
                // with negative angles.
                canvas.rotate(265 - (offset * 45f), centerX - xPathExtendHorizontal, sideCenterY);
                float quinarySweep = 0.0f;
                for (int n = rangeMinQuinary; n <= rangeMaxQuinary; n++) {
                    //BIG STEP
                    if (n % largeStepQuinary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth * 0.6f);
                        smallTextPaint.setTextSize(1.2f * padding_element);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, sideScaleTop, centerX, sideScaleTop + padding_element * 0.8f, paint_smallest);
                        if (flagQuinary) {
                            tickLabel = String.valueOf((n / dividerQuinary));
                        } else {
                            tickLabel = unitQuinary.equals("rpm") ? String.valueOf(n / 1000) : String.valueOf(n / (int) dividerQuinary);
                        }
                    }
                    //SMALL STEP
                    else if (n % smallStepQuinary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth_smallest);
                        paint_smallest.setTextSize(15f);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, sideScaleTop + 10, centerX, sideScaleTop + padding_divider * 0.8f, paint_smallest);
                    }
                    canvas.rotate((float) (-40 / rangeQuinary), centerX - xPathExtendHorizontal, sideCenterY);
                    quinarySweep += -40 / rangeQuinary;
                }
                canvas.rotate(-(quinarySweep + (265f - (offset * 45f))), centerX - xPathExtendHorizontal, sideCenterY);

                //QUATERNARY BOL_STRIP
                int rangeMinQuaternary = this.rangeMinQuaternary, rangeMaxQuaternary = this.rangeMaxQuaternary;
                int smallStepQuaternary = this.smallStepQuaternary, largeStepQuaternary = this.largeStepQuaternary;
                float rangeQuaternary = this.rangeQuaternary;
                if (rangeQuaternary > 1000 && smallStepQuaternary % 100 == 0 && largeStepQuaternary % 100 == 0) {
                    rangeMinQuaternary /= 100;
                    rangeMaxQuaternary /= 100;
                    smallStepQuaternary /= 100;
                    largeStepQuaternary /= 100;
                    rangeQuaternary = rangeQuaternary / 100f;
                }
                // Its turns are not undone; the restore below resets the canvas.
                canvas.rotate(315 - (offset * 45f), centerX - xPathExtendHorizontal, sideCenterY);
                for (int n = rangeMinQuaternary; n <= rangeMaxQuaternary; n++) {
                    //BIG STEP
                    if (n % largeStepQuaternary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth * 0.6f);
                        smallTextPaint.setTextSize(1.2f * padding_element);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, sideScaleTop, centerX, sideScaleTop + padding_element * 0.8f, paint_smallest);
                        if (flagQuaternary) {
                            tickLabel = String.valueOf((n / dividerQuaternary));
                        } else {
                            tickLabel = unitQuaternary.equals("rpm") ? String.valueOf(n / 1000) : String.valueOf(n / (int) dividerQuaternary);
                        }
                    }
                    //SMALL STEP
                    else if (n % smallStepQuaternary == 0) {
                        paint_smallest.setStrokeWidth(strokeWidth_smallest);
                        paint_smallest.setTextSize(15f);
                        paint_smallest.setAntiAlias(true);
                        paint_smallest.setColor(scaleColor);
                        canvas.drawLine(centerX, sideScaleTop + 10, centerX, sideScaleTop + padding_divider * 0.8f, paint_smallest);
                    }
                    canvas.rotate((float) (-40 / rangeQuaternary), centerX - xPathExtendHorizontal, sideCenterY);
                }

                // Returns to the scaleDirection frame saved after the first rotation in this
                // branch.
                canvas.restore();
                //NEEDLE

                canvas.save();

                //RED POINTER
                Paint paintMeterRed = new Paint();
                paintMeterRed.setStrokeWidth(0.9f * strokeWidth);
                paintMeterRed.setStrokeCap(Paint.Cap.ROUND);
                paintMeterRed.setColor(Color.RED);
                paintMeterRed.setShadowLayer(15, 5, 5, Color.BLACK);
                // In this layout the red marker's tip reaches only radius - padding_needle (0.8
                // radius), short of the needle's 0.98 radius tip.
                double x_sup = centerX - (radius - padding_needle) * Math.cos(Math.toRadians(maxIndicator * scaleDegree) - 4.715f);
                double y_sup = centerY - (radius - padding_needle) * Math.sin(Math.toRadians(maxIndicator * scaleDegree) - 4.715f);
                double x_inf = centerX - (radius - padding_needle) / 1.2 * Math.cos(Math.toRadians(maxIndicator * scaleDegree) - 4.715f);
                double y_inf = centerY - (radius - padding_needle) / 1.2 * Math.sin(Math.toRadians(maxIndicator * scaleDegree) - 4.715f);
                canvas.drawLine((float) x_inf, (float) y_inf, (float) x_sup, (float) y_sup, paintMeterRed);


                Paint paintMeterNeedle = new Paint();
                paintMeterNeedle.setStrokeWidth(1.25f * strokeWidth);
                paintMeterNeedle.setStrokeCap(Paint.Cap.ROUND);
                paintMeterNeedle.setShadowLayer(15, 5, 5, Color.BLACK);
                // Same needle geometry as the wide layout: fraction 0 points to the top and larger
                // values move clockwise.
                x_sup = centerX - (radius - padding_needle) / 0.82 * Math.cos(Math.toRadians(progressPrimary * scaleDegree) - 4.715f);
                y_sup = centerY - (radius - padding_needle) / 0.82 * Math.sin(Math.toRadians(progressPrimary * scaleDegree) - 4.715f);
                x_inf = centerX - (radius - padding_needle) / 1.2 * Math.cos(Math.toRadians(progressPrimary * scaleDegree) - 4.715f);
                y_inf = centerY - (radius - padding_needle) / 1.2 * Math.sin(Math.toRadians(progressPrimary * scaleDegree) - 4.715f);
                // Stacked-layout needle runs from needleColor at the inner end to needleColorSide
                // at the tip.
                paintMeterNeedle.setShader(new LinearGradient((float) x_inf, (float) y_inf, (float) x_sup, (float) y_sup, needleColor, needleColorSide, Shader.TileMode.MIRROR));
                canvas.drawLine((float) x_inf, (float) y_inf, (float) x_sup, (float) y_sup, paintMeterNeedle);

            }
        } else if (type == 1) {
            //STEERING_WHEEL
            canvas.rotate((1 * (progressPrimary)) * 360f, centerX, centerY);
            // Drawable bounds are the 2 * radius square around the center. Before the wheel, a
            // disc with a black-to-gBackgroundColor gradient is drawn, and the canvas rotation of
            // progressPrimary * 360 degrees (0.25 gives 90 degrees clockwise) turns both.
            Drawable steering = getResources().getDrawable(R.drawable.steering_wheel_10g);
            int midX, midY;
            midX = centerX;
            midY = centerY;
            float left, top, right, bottom;
            left = midX - radius;
            top = midY - radius;
            right = midX + radius;
            bottom = midY + radius;
            steering.setBounds((int) left, (int) top, (int) right, (int) bottom);
            Paint paintWheelBackground = new Paint();
            paintWheelBackground.setColor(Color.parseColor("#10000000"));
            paintWheelBackground.setStyle(Paint.Style.FILL);
            paintWheelBackground.setShader(new RadialGradient(centerX, centerY, radius, Color.BLACK, gBackgroundColor, Shader.TileMode.MIRROR));
            RectF mDrawRect_rotatum = new RectF(left, top, right, bottom);
            canvas.drawArc(mDrawRect_rotatum, -90f, 360f, false, paintWheelBackground);
            steering.draw(canvas);
        } else if (type == 2) {
            // Acceleration plot: background disc, inner disc at 0.7 radius, border ring,
            // half-radius ring and two axes through the center.
            canvas.save();
            Paint paintMeterBackground = new Paint();
            paintMeterBackground.setColor(gBackgroundColor);
            paintMeterBackground.setStyle(Paint.Style.FILL);
            paintMeterBackground.setShader(new RadialGradient(centerX, centerY, radius, innerBackgroundColorCenter,
                    gBackgroundColor, Shader.TileMode.MIRROR));
            canvas.drawCircle(centerX, centerY, radius, paintMeterBackground);
            canvas.drawCircle(centerX, centerY, radius - padding_value, mInnerCirclePaint);

            Paint paint_smallest = new Paint();
            paint_smallest.setColor(scaleColor);
            float mBorderWidth_thinnest = 5;
            paint_smallest.setStrokeWidth(mBorderWidth_thinnest);
            paint_smallest.setAntiAlias(true);
            paint_smallest.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centerX, centerY, radius, mBorderPaint);
            canvas.drawCircle(centerX, centerY, radius / 2.0f, paint_smallest);
            // (getHeight() - 2 * radius) / 2 is the gap above the circle, so the vertical axis
            // runs from centerY - radius to centerY + radius; the horizontal axis does the same
            // across the width.
            canvas.drawLine(centerX, (getHeight() - 2 * radius) / 2, centerX, getHeight() - ((getHeight() - 2 * radius) / 2), paint_smallest);
            canvas.drawLine((getWidth() - 2 * radius) / 2, centerY, getWidth() - ((getWidth() - 2 * radius) / 2), centerY, paint_smallest);
            Paint currentPosition = new Paint();
            currentPosition.setColor(progressColorPrimary);
            currentPosition.setStyle(Paint.Style.FILL);
            currentPosition.setShader(new RadialGradient(centerX, centerY, radius / 8.0f, progressColorPrimary, Color.BLACK, Shader.TileMode.MIRROR));
            // The dot center simplifies to getWidth() / 2 + latAcc * radius / 2 and getHeight() /
            // 2 + longAcc * radius / 2: a value of 1 reaches the half-radius ring and 2 the outer
            // ring, and positive longAcc moves down because y grows downward. The dot's radius is
            // radius / 10.
            canvas.drawCircle(latAcc * (2 * radius / 4.0f) + 2 * radius / 2.0f + (getWidth() - 2 * radius) / 2, longAcc * (2 * radius / 4.0f) + 2 * radius / 2.0f + (getHeight() - 2 * radius) / 2, radius / 10.0f, currentPosition);
        }
    }


    /**
     * Accepts only a Bundle; any other Parcelable goes to View unchanged. Progress is applied
     * first, which invalidates because construction has finished, then View's own state is
     * restored from "saved_state".
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        if (!(state instanceof Bundle)) {
            super.onRestoreInstanceState(state);
            return;
        }

        final Bundle bundle = (Bundle) state;
        setProgress(bundle.getString("new_progress"));
        state = bundle.getParcelable("saved_state");
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {

        // Stores View's state next to the five progress fractions as text in the form setProgress
        // parses, e.g. "0.5;0.0;1.0;0.25;0.0". Other fields are not saved and come from the
        // attributes again when the view is rebuilt.
        final Bundle bundle = new Bundle();
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putString("new_progress", progressPrimary + ";" + progressSecondary + ";" + progressTertiary + ";" + progressQuaternary + ";" + progressQuinary);
        return bundle;
    }

    /**
     * Takes five ';'-separated floats in the order primary, secondary, tertiary, quaternary,
     * quinary. Bad text throws NumberFormatException, fewer than five items throw
     * ArrayIndexOutOfBoundsException, and items past the fifth are ignored. No redraw is
     * requested.
     */
    public void setDivider(String dividers) {
        String values[] = dividers.split(";");
        this.dividerPrimary = Float.parseFloat(values[0]);
        this.dividerSecondary = Float.parseFloat(values[1]);
        this.dividerTertiary = Float.parseFloat(values[2]);
        this.dividerQuaternary = Float.parseFloat(values[3]);
        this.dividerQuinary = Float.parseFloat(values[4]);
    }

    /**
     * Same five-item layout; Boolean.parseBoolean never throws and gives true only for "true" in
     * any letter case.
     */
    public void setFloat(String floatFlags) {
        String values[] = floatFlags.split(";");
        this.flagPrimary = Boolean.parseBoolean(values[0]);
        this.flagSecondary = Boolean.parseBoolean(values[1]);
        this.flagTertiary = Boolean.parseBoolean(values[2]);
        this.flagQuaternary = Boolean.parseBoolean(values[3]);
        this.flagQuinary = Boolean.parseBoolean(values[4]);
    }

    public void setInnerBackgroundColorSide(int innerBackgroundColor_side) {
        this.innerBackgroundColorSide = innerBackgroundColor_side;
    }

    /**
     * Fraction of scaleDegree for the red marker; it is not clamped, so values above 1 point past
     * the end of the scale.
     */
    public void setMaxIndicator(float maxIndicator) {
        this.maxIndicator = maxIndicator;
    }

    public void setNeedleColor(int needleColor) {
        this.needleColor = needleColor;
    }


    /**
     * Read by onDraw for both the side circles' shift and the side strips' starting turns; the
     * change shows on the next draw.
     */
    public void setOffset(float offset) {
        this.offset = offset;
    }


    /**
     * Each item is parsed and stored, then parsed again and clamped to 0..1, e.g.
     * "1.4;-0.2;0.5;0;0" gives 1.0, 0.0, 0.5, 0.0, 0.0. NaN fails both comparisons and is stored
     * unchanged. A null argument throws at split.
     */
    public void setProgress(final String new_progress) {
        String values[] = new_progress.split(";");

        this.progressPrimary = Float.parseFloat(values[0]);
        this.progressSecondary = Float.parseFloat(values[1]);
        this.progressTertiary = Float.parseFloat(values[2]);
        this.progressQuaternary = Float.parseFloat(values[3]);
        this.progressQuinary = Float.parseFloat(values[4]);


        if (Float.parseFloat(values[0]) > 1) {
            this.progressPrimary = 1.0f;
        } else {
            if (Float.parseFloat(values[0]) < 0.0f)
                this.progressPrimary = 0.0f;
            else
                this.progressPrimary = Float.parseFloat(values[0]);
        }
        if (Float.parseFloat(values[1]) > 1) {
            this.progressSecondary = 1.0f;
        } else {
            if (Float.parseFloat(values[1]) < 0.0f)
                this.progressSecondary = 0.0f;
            else
                this.progressSecondary = Float.parseFloat(values[1]);
        }

        if (Float.parseFloat(values[2]) > 1) {
            this.progressTertiary = 1.0f;
        } else {
            if (Float.parseFloat(values[2]) < 0.0f)
                this.progressTertiary = 0.0f;
            else
                this.progressTertiary = Float.parseFloat(values[2]);
        }


        if (Float.parseFloat(values[3]) > 1) {
            this.progressQuaternary = 1.0f;
        } else {
            if (Float.parseFloat(values[3]) < 0.0f)
                this.progressQuaternary = 0.0f;
            else
                this.progressQuaternary = Float.parseFloat(values[3]);
        }
        if (Float.parseFloat(values[4]) > 1) {
            this.progressQuinary = 1.0f;
        } else {
            if (Float.parseFloat(values[4]) < 0.0f)
                this.progressQuinary = 0.0f;
            else
                this.progressQuinary = Float.parseFloat(values[4]);
        }

        // During construction, initializing is still true, so no redraw is requested. The
        // constructor clears it only after every attribute has been read.
        if (!this.initializing) {
            invalidate();
        }
    }

    /**
     * Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of color names, and throws
     * IllegalArgumentException for anything else, leaving earlier channels already set.
     */
    public void setProgressColor(String pColor) {
        String values[] = pColor.split(";");
        this.progressColorPrimary = Color.parseColor(values[0]);
        this.progressColorSecondary = Color.parseColor(values[1]);
        this.progressColorTertiary = Color.parseColor(values[2]);
        this.progressColorQuaternary = Color.parseColor(values[3]);
        this.progressColorQuinary = Color.parseColor(values[4]);
        this.refresh();
    }

    /**
     * Integer.parseInt rejects decimal text such as "1000.0", so steps must be written as whole
     * numbers.
     */
    public void setProgressLarge(String largeSteps) {
        String values[] = largeSteps.split(";");
        this.largeStepPrimary = Integer.parseInt(values[0]);
        this.largeStepSecondary = Integer.parseInt(values[1]);
        this.largeStepTertiary = Integer.parseInt(values[2]);
        this.largeStepQuaternary = Integer.parseInt(values[3]);
        this.largeStepQuinary = Integer.parseInt(values[4]);
    }

    /**
     * Inclusive upper bounds; they also appear as range labels, divided by 10 when the channel's
     * float flag is set.
     */
    public void setProgressMax(String maxRanges) {
        String values[] = maxRanges.split(";");
        this.rangeMaxPrimary = Integer.parseInt(values[0]);
        this.rangeMaxSecondary = Integer.parseInt(values[1]);
        this.rangeMaxTertiary = Integer.parseInt(values[2]);
        this.rangeMaxQuaternary = Integer.parseInt(values[3]);
        this.rangeMaxQuinary = Integer.parseInt(values[4]);
    }

    /**
     * Inclusive lower bounds, also drawn as range labels; when a side range is reduced for
     * drawing, only local copies are divided, so these fields keep their values.
     */
    public void setProgressMin(String minRanges) {
        String values[] = minRanges.split(";");
        this.rangeMinPrimary = Integer.parseInt(values[0]);
        this.rangeMinSecondary = Integer.parseInt(values[1]);
        this.rangeMinTertiary = Integer.parseInt(values[2]);
        this.rangeMinQuaternary = Integer.parseInt(values[3]);
        this.rangeMinQuinary = Integer.parseInt(values[4]);
    }

    /**
     * Parsed as floats and used as divisors for each unit's turn, so 0 gives infinite turns. They
     * are not derived from min and max; a tick lands at the sweep's end only when the value equals
     * max - min.
     */
    public void setProgressRange(String ranges) {
        String values[] = ranges.split(";");
        this.rangePrimary = Float.parseFloat(values[0]);
        this.rangeSecondary = Float.parseFloat(values[1]);
        this.rangeTertiary = Float.parseFloat(values[2]);
        this.rangeQuaternary = Float.parseFloat(values[3]);
        this.rangeQuinary = Float.parseFloat(values[4]);

    }

    /**
     * Parsed like the large steps; each must be nonzero once its loop reaches a value that is not
     * a major step.
     */
    public void setProgressSmall(String smallSteps) {
        String values[] = smallSteps.split(";");
        this.smallStepPrimary = Integer.parseInt(values[0]);
        this.smallStepSecondary = Integer.parseInt(values[1]);
        this.smallStepTertiary = Integer.parseInt(values[2]);
        this.smallStepQuaternary = Integer.parseInt(values[3]);
        this.smallStepQuinary = Integer.parseInt(values[4]);
    }

    public void setScaleColor(int scaleColor) {
        this.scaleColor = scaleColor;
    }


    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Values other than 0, 1 and 2 match no branch in onDraw, so nothing is drawn.
     */
    public void setType(int type) {
        this.type = type;
    }


    /**
     * Units are stored as given and compared case-sensitively, so only exactly "rpm" and "(Gear)"
     * change how the primary scale is drawn.
     */
    public void setUnit(String unitStrings) {
        String values[] = unitStrings.split(";");
        this.unitPrimary = values[0];
        this.unitSecondary = values[1];
        this.unitTertiary = values[2];
        this.unitQuaternary = values[3];
        this.unitQuinary = values[4];
    }

    /**
     * Readouts are stored as text and drawn as given; only valuePrimary and four side values are
     * shown, each beside its channel's range labels.
     */
    public void setValue(String valueStrings) {
        String values[] = valueStrings.split(";");
        this.valuePrimary = values[0];
        this.valueSecondary = values[1];
        this.valueTertiary = values[2];
        this.valueQuaternary = values[3];
        this.valueQuinary = values[4];
    }

    /**
     * Passed to Paint.setAlpha, where 0 is fully transparent and 255 opaque; the field is read on
     * the next draw.
     */
    public void setGaugeAlpha(int mAlpha) {
        this.alpha = mAlpha;
    }


}
