/*
 * Draws a round gauge in one of three styles picked by type: 0 is a dial with a rotated scale,
 * labelled ticks, a value and unit and two needles, 1 spins the steering_wheel_10g drawable over a
 * gradient disc, and 2 is a crosshair with a dot placed by latAcc and longAcc. The constructor
 * reads styled attributes into fields through the setters, and onDraw recomputes every size from
 * the view's current width and height on each pass. Progress is held as a fraction clamped to 0..1
 * and turned into an angle by multiplying it by scaleDegree. Only progress and its colour are kept
 * across instance-state saving.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.R;

import app.tuner.GaugeStyleable;

public class TenGenCircle extends View {
    /**
     * Stays true until the constructor finishes, so setProgress skips invalidate while attributes
     * are still being read; setProgressColor does not check it.
     */
    private boolean constructing = true;
    /**
     * progress and maxIndicator are fractions of the scale: the dial multiplies each by
     * scaleDegree to get an angle, so 0.5 on a 270-degree scale points 135 degrees clockwise from
     * the top. latAcc and longAcc move the type 2 dot by half the radius per unit.
     */
    private float maxIndicator, latAcc, longAcc, progress, progressRange, divider, scaleDegree;
    private int progressLarge, progressSmall, progressMin, progressMax, progressColor, innerBackgroundColorCenter,
            gBackgroundColor, innerBackgroundColorSide, scaleColor, type, textColor, scaleDirection, needleColor, needleColorSide;
    private boolean useFloat;
    /**
     * value and unit start as "-" and change only when the matching attribute is present; tickText
     * is scratch storage reused for each tick label.
     */
    private String value = "-", unit = "-", tickText;

    public TenGenCircle(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    public TenGenCircle(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by position in GaugeStyleable.attributes, so each index below must
        // match that array's order; every read supplies the default used when the attribute is
        // absent.
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, GaugeStyleable.attributes, defStyleAttr, 0);

        // constructing is still true here, so the clamp in setProgress applies but no redraw is
        // requested.
        setProgress(a.getFloat(18, 0f));
        setProgressMin(a.getInt(24, 0));
        setProgressMax(a.getInt(23, 100));
        setProgressSmall(a.getInt(26, 2));
        setProgressLarge(a.getInt(22, 10));
        setProgressRange(a.getFloat(25, 100f));
        setFloat(a.getBoolean(21, false));
        setDivider(a.getFloat(20, 10f));

        setProgressColor(
                a.getColor(
                        19,
                        0xFFFF0000));

        setScaleColor(a.getColor(27, 0xFFFFFFFF));
        setGBackgroundColor(a.getColor(2, 0xFFFFFFFF));
        setInnerBackgroundColorSide(a.getColor(7, Color.parseColor("#60000000")));
        setInnerBackgroundColorCenter(a.getColor(6, 0xFF444444));

        setNeedleColor(a.getColor(16, 0xFFFFFF00));
        setNeedleColorSide(a.getColor(17, 0xFFFFFF00));

        setScaleDirection(a.getInt(29, 0));
        setScaleDegree(a.getFloat(28, 360f));
        if (a.getString(34) != null) {
            setValue(a.getString(34));
        }
        if (a.getString(33) != null) {
            setUnit(a.getString(33));
        }
        setDisplay(a.getBoolean(3, true));
        setDisplayUp(a.getBoolean(4, false));
        setTextPosition(a.getInt(31, 0));
        setGear(a.getBoolean(5, false));
        setMaxIndicator(a.getFloat(13, 0f));
        setTextColor(a.getColor(30, 0xFFFFFFFF));
        setType(a.getInt(32, 0));
        setLongAcc(a.getFloat(12, 0f));
        setLatAcc(a.getFloat(8, 0f));

        // The TypedArray is recycled after the last read, and constructing is cleared only
        // afterwards, so later setProgress calls redraw.
        a.recycle();
        constructing = false;
    }

    /**
     * The new value shows only on the next redraw, since no invalidate is requested; setLatAcc and
     * setMaxIndicator behave the same way.
     */
    public void setLongAcc(float longAcc) {
        this.longAcc = longAcc;
    }

    public void setLatAcc(float latAcc) {
        this.latAcc = latAcc;
    }

    public void setMaxIndicator(float maxIndicator) {
        this.maxIndicator = maxIndicator;
    }

    private void setGBackgroundColor(int cpb_g_background_color) {
        this.gBackgroundColor = cpb_g_background_color;
    }

    private void refresh() {
        invalidate();
    }

    private void setDisplay(boolean b) {

    }

    private void setDisplayUp(boolean b) {

    }

    private void setGear(boolean b) {

    }

    private void setTextPosition(int position) {

    }

    public void setDivider(float divisor) {
        this.divider = divisor;
    }

    public void setFloat(boolean floatLabels) {
        this.useFloat = floatLabels;
    }

    public void setInnerBackgroundColorCenter(int innerBackgroundColorCenter) {
        this.innerBackgroundColorCenter = innerBackgroundColorCenter;
    }

    private void setInnerBackgroundColorSide(int cpb_inner_background_color_side) {
        this.innerBackgroundColorSide = cpb_inner_background_color_side;
    }

    private void setNeedleColor(int cpb_needle_color) {
        this.needleColor = cpb_needle_color;
    }

    private void setNeedleColorSide(int cpb_needle_color_side) {
        this.needleColorSide = cpb_needle_color_side;
    }

    private void setScaleDirection(int direction) {
        scaleDirection = direction;
    }

    private void setScaleDegree(float degrees) {
        scaleDegree = degrees;
    }

    public float getProgress() {
        return progress;
    }

    public int getProgressColor() {
        return progressColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius r is 92% of half the shorter side, and every size below scales with r. On a 200
        // px square view, halfSide = 100 and r = 92.
        final float halfSide = Math.min(this.getWidth(), this.getHeight()) / 2;
        // Math.min of two ints divided by 2 is integer division before the float assignment, so a
        // 201 px side gives halfSide 100, not 100.5.
        float r = halfSide - halfSide * 0.08f;
        float innerInset = r * 0.3f;
        float largeTickLength = r * 0.1f;
        float labelOffset = r * 0.22f;
        float smallTickLength = r * 0.07f;
        float tickWidth = r * 0.03f;
        float ringStroke = r * 0.08f;
        float ringInset = ringStroke * 0.9f;
        float unitSize = r * 0.2f;

        // gcX and gcY are integer centres, rounded down when a side is odd; type 1 rotates about
        // getWidth() / 2f instead.
        int gcX = this.getWidth() / 2;
        int gcY = this.getHeight() / 2;
        final Paint outerCircle = new Paint();
        outerCircle.setColor(this.scaleColor);
        outerCircle.setStrokeWidth(ringStroke * 1.5f);
        outerCircle.setAntiAlias(true);
        outerCircle.setStyle(Paint.Style.STROKE);
        // The gradient radius is only 1.2 * ringInset, about 0.086 r, so MIRROR tiling repeats
        // scaleColor and black in bands across the ring rather than fading once.
        outerCircle.setShader(new RadialGradient(gcX, gcY, ringInset * 1.2f, this.scaleColor, Color.BLACK, Shader.TileMode.MIRROR));

        final Paint innerCircle = new Paint();
        innerCircle.setStyle(Paint.Style.FILL_AND_STROKE);
        // The inner disc's gradient reaches its side colour at r - innerInset (70% of r) and then mirrors
        // outward.
        innerCircle.setShader(new RadialGradient(gcX, gcY, r - innerInset,
                this.innerBackgroundColorCenter, this.innerBackgroundColorSide, Shader.TileMode.MIRROR));

        // type selects the style; any value other than 0, 1 or 2 leaves the canvas blank.
        if (type == 0) {
            // The dial is turned by scaleDirection degrees first, and canvas.save comes after
            // that, so the restore after the tick loop returns to this rotated frame and the
            // needles below are drawn in it too.
            canvas.rotate((float) scaleDirection, this.getWidth() / 2, this.getHeight() / 2);
            float cx = gcX;
            float cy = gcY;
            int arcStart = -90;
            canvas.save();
            final Paint labelPaint = new Paint();
            labelPaint.setColor(this.scaleColor);
            labelPaint.setAntiAlias(true);
            labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            final Paint tickPaint = new Paint();
            tickPaint.setColor(this.scaleColor);
            tickPaint.setStrokeWidth(ringStroke * 1.5f);
            tickPaint.setAntiAlias(true);
            tickPaint.setStyle(Paint.Style.STROKE);
            final Paint bgPaint = new Paint();
            bgPaint.setColor(this.gBackgroundColor);
            bgPaint.setStyle(Paint.Style.FILL);
            RectF bgOval = new RectF(cx - r, cy - r, cx + r, cy + r);
            // A 360-degree arc with a FILL paint covers the whole background disc of radius r
            // under the ring.
            canvas.drawArc(bgOval, scaleDirection, 360, false, bgPaint);

            canvas.drawCircle(cx, cy, r, outerCircle);
            canvas.drawCircle(cx, cy, r - innerInset, innerCircle);

            final Paint valuePaint = new Paint();
            valuePaint.setColor(this.textColor);
            valuePaint.setAntiAlias(true);
            valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            valuePaint.setTextAlign(Paint.Align.CENTER);
            valuePaint.setTextSize(r * 0.5f);
            // value and unit are drawn upright, independent of the scale rotation
            canvas.rotate(-scaleDirection, this.getWidth() / 2, this.getHeight() / 2);

            // The value baseline sits largeTickLength (0.1 r) below centre and the unit baseline
            // innerInset (0.3 r) below it, which is 9.2 and 27.6 px on r = 92.
            canvas.drawText(this.value, cx, cy + largeTickLength, valuePaint);
            valuePaint.setTextAlign(Paint.Align.CENTER);
            valuePaint.setTextSize(unitSize);
            canvas.drawText(this.unit, cx, cy + innerInset, valuePaint);

            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(r / 12f);
            labelPaint.setTextAlign(Paint.Align.LEFT);

            // Rotating forward again puts the canvas back in the dial frame, so the arc and tick
            // loop start from the rotated top.
            canvas.rotate((float) scaleDirection, this.getWidth() / 2, this.getHeight() / 2);

            final Paint pgPaint = new Paint();
            pgPaint.setColor(this.progressColor);
            pgPaint.setStyle(Paint.Style.STROKE);
            pgPaint.setStrokeWidth(ringStroke * 1.5f);
            // The progress arc is inset by 2.5 * ringInset from the rim. It starts at -90° (the top) and
            // always sweeps the full scaleDegree rather than a progress fraction.
            RectF pOval = new RectF(cx - (r - 2.5f * ringInset), cy - (r - 2.5f * ringInset), cx + (r - 2.5f * ringInset), cy + (r - 2.5f * ringInset));
            // The arc radius r - 2.5 * ringInset works out to 0.82 r, 75.44 px on r = 92; the
            // gradient radius of 1.5 * ringInset repeats by MIRROR, banding the arc between
            // progressColor and black.
            pgPaint.setShader(new RadialGradient(cx, cy, ringInset * 1.5f, this.progressColor, Color.BLACK, Shader.TileMode.MIRROR));

            canvas.drawArc(pOval, arcStart, scaleDegree, false, pgPaint);

            float startY = cy - r, endY = cy - r + largeTickLength;
            // Large ticks run 0.1 r inward from the rim; small ticks start a fixed 10 px in and
            // end 0.07 r in, so on r = 92 they span 6.44 to 10 px inside the rim.
            float startYS = cy - r + 10, endYS = cy - r + smallTickLength;
            // Every integer from progressMin to progressMax turns the canvas by scaleDegree /
            // progressRange, tick or not. With the defaults 0, 100, range 100 and 360 degrees that
            // is 101 steps of 3.6 degrees, so the mark for 100 lands on top of the mark for 0.
            for (int i = progressMin; i <= progressMax; i++) {
                // A value divisible by progressLarge gets a long labelled tick; otherwise one
                // divisible by progressSmall gets a thin unlabelled tick, so the defaults give
                // large ticks at 0, 10, ..., 100 and small ticks on the other even values.
                if (i % progressLarge == (float) 0) {
                    tickPaint.setStrokeWidth(tickWidth);
                    labelPaint.setTextSize(largeTickLength * 1.2f);
                    tickPaint.setAntiAlias(true);
                    tickPaint.setColor(this.scaleColor);
                    canvas.drawLine(cx, startY, cx, endY, tickPaint);
                    // With useFloat the label is i / divider as a float string (20 with divider 10
                    // gives "2.0"); otherwise it uses integer division, by 1000 when unit is
                    // exactly "rpm" (2500 gives "2") and by divider truncated to int otherwise (25
                    // with divider 10 gives "2").
                    tickText = this.useFloat ? String.valueOf(i / this.divider) : String.valueOf((this.unit.equals("rpm")) ? i / 1000 : i / (int) this.divider);
                    // The paint is LEFT aligned, so half the measured width is subtracted to
                    // centre each label on its tick; the baseline sits labelOffset (0.22 r) inside
                    // the rim.
                    canvas.drawText(tickText, cx - labelPaint.measureText(tickText) / 2.0f, startY + labelOffset, labelPaint);
                } else if (i % progressSmall == (float) 0) {
                    tickPaint.setStrokeWidth(r * 0.01f);
                    tickPaint.setTextSize(15);
                    tickPaint.setAntiAlias(true);
                    tickPaint.setColor(this.scaleColor);
                    canvas.drawLine(cx, startYS, cx, endYS, tickPaint);
                }
                canvas.rotate(scaleDegree / progressRange, cx, cy);
            }
            canvas.restore();

            // angles are measured clockwise from the top of the gauge
            double needleLength = r - unitSize;
            Paint markerPaint = new Paint();
            markerPaint.setStrokeWidth(tickWidth * 0.9f);
            markerPaint.setStrokeCap(Paint.Cap.ROUND);
            markerPaint.setColor(0xFFFF0000);
            // The marker is a short red stroke from needleLength / 1.2 to needleLength, about 61.3
            // to 73.6 px on r = 92. Subtracting cosine and sine puts fraction 0 almost straight
            // up: cos(-4.715) is about 0.003 and sin(-4.715) about 1, so the end lands near (gcX,
            // gcY - needleLength).
            canvas.drawLine((float) (gcX - Math.cos(Math.toRadians(maxIndicator * scaleDegree) - 4.715f) * (needleLength / 1.2)), (float) (gcY - Math.sin(Math.toRadians(maxIndicator * scaleDegree) - 4.715f) * (needleLength / 1.2)),
                    (float) (gcX - Math.cos(Math.toRadians(maxIndicator * scaleDegree) - 4.715f) * needleLength), (float) (gcY - Math.sin(Math.toRadians(maxIndicator * scaleDegree) - 4.715f) * needleLength),
                    markerPaint);

            Paint needlePaint = new Paint();
            needlePaint.setStrokeWidth(tickWidth * 2f);
            needlePaint.setStrokeCap(Paint.Cap.ROUND);
            // The needle shares the marker's inner end but reaches needleLength / 0.82, about 89.8
            // px on r = 92, just short of the rim. With scaleDegree 360 and progress 0.25 the
            // angle is about -3.144 rad, whose cosine is about -1, so the tip sits to the right of
            // centre.
            float needleStartX = (float) (gcX - Math.cos(Math.toRadians(progress * scaleDegree) - 4.715f) * (needleLength / 1.2));
            float needleStartY = (float) (gcY - (needleLength / 1.2) * Math.sin(Math.toRadians(progress * scaleDegree) - 4.715f));
            float needleEndX = (float) (gcX - Math.cos(Math.toRadians(progress * scaleDegree) - 4.715f) * (needleLength / 0.82));
            float needleEndY = (float) (gcY - (needleLength / 0.82) * Math.sin(Math.toRadians(progress * scaleDegree) - 4.715f));
            // The gradient uses the line's own endpoints, so it runs once from needleColorSide at
            // the inner end to needleColor at the tip.
            needlePaint.setShader(new LinearGradient(needleStartX, needleStartY, needleEndX, needleEndY,
                    this.needleColorSide, this.needleColor, Shader.TileMode.MIRROR));
            canvas.drawLine(needleStartX, needleStartY, needleEndX, needleEndY, needlePaint);

        } else if (type == 1) {
            // With progress clamped to 0..1, the canvas turns at most one full revolution, and the
            // disc and drawable turn with it.
            canvas.rotate(progress * 360f, this.getWidth() / 2f, this.getHeight() / 2f);
            Drawable d = this.getResources().getDrawable(R.drawable.steering_wheel_10g);
            // The drawable is stretched over the 2r square around the centre.
            d.setBounds((int) (gcX - r), (int) (gcY - r), (int) (gcX + r), (int) (gcY + r));
            final Paint bgPaint = new Paint();
            bgPaint.setColor(Color.parseColor("#10000000"));
            bgPaint.setStyle(Paint.Style.FILL);
            // -16777216 is 0xFF000000, opaque black, so the disc fades from black at the centre to
            // gBackgroundColor at r and then mirrors.
            bgPaint.setShader(new RadialGradient(gcX, gcY, r, -16777216, this.gBackgroundColor, Shader.TileMode.MIRROR));
            RectF gOval = new RectF(gcX - r, gcY - r, gcX + r, gcY + r);
            canvas.drawArc(gOval, -90, 360, false, bgPaint);
            d.draw(canvas);
        } else if (type == 2) {
            canvas.save();
            final Paint bgPaint = new Paint();
            bgPaint.setColor(this.gBackgroundColor);
            bgPaint.setStyle(Paint.Style.FILL);
            bgPaint.setShader(new RadialGradient(gcX, gcY, r, this.innerBackgroundColorCenter, this.gBackgroundColor, Shader.TileMode.MIRROR));

            canvas.drawCircle(gcX, gcY, r, bgPaint);

            // Type 2 reuses the innerCircle and outerCircle paints built before the type switch.
            canvas.drawCircle(gcX, gcY, r - innerInset, innerCircle);
            final Paint gPaint = new Paint();
            gPaint.setColor(this.scaleColor);
            gPaint.setStrokeWidth(5f);
            gPaint.setAntiAlias(true);
            gPaint.setStyle(Paint.Style.STROKE);

            canvas.drawCircle(gcX, gcY, r, outerCircle);
            canvas.drawCircle(gcX, gcY, r / 2f, gPaint);
            // (getHeight() - 2r) / 2 is the gap above the circle, so this line runs from gcY - r
            // to gcY + r across the full diameter; the next does the same horizontally.
            canvas.drawLine(gcX, (this.getHeight() - r * 2f) / 2f, gcX, this.getHeight() - ((this.getHeight() - r * 2f) / 2f), gPaint);
            canvas.drawLine((this.getWidth() - r * 2f) / 2f, gcY, this.getWidth() - ((this.getWidth() - r * 2f) / 2f), gcY, gPaint);

            final Paint cPaint = new Paint();
            cPaint.setColor(this.progressColor);
            cPaint.setStyle(Paint.Style.FILL);
            cPaint.setShader(new RadialGradient(gcX, gcY, r / 8f, this.progressColor, Color.BLACK, Shader.TileMode.MIRROR));
            // x simplifies to getWidth() / 2 + latAcc * r / 2 and y to getHeight() / 2 + longAcc *
            // r / 2, so 1 lands on the half-radius circle and 2 on the rim; on r = 92, latAcc 1
            // moves the dot 46 px right, and positive longAcc moves it down. Neither value is
            // clamped.
            canvas.drawCircle(((r * 2f) / 4f) * latAcc + ((r * 2f) / 2f) + (this.getWidth() - r * 2f) / 2f, longAcc * ((r * 2f) / 4f) + ((r * 2f) / 2f) + (this.getHeight() - r * 2f) / 2f, r / 10f, cPaint);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Restoring goes through setProgress, so the saved fraction is clamped again and a
            // redraw is requested; the colour is written straight to the field without refresh.
            setProgress(bundle.getFloat("new_progress"));
            int savedColor = bundle.getInt("new_progress_color");
            if (savedColor != this.progressColor) this.progressColor = savedColor;
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The superclass state is wrapped under "saved_state" so onRestoreInstanceState can hand
        // it back; all three keys must match the ones read there.
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("new_progress", this.progress);
        bundle.putInt("new_progress_color", this.progressColor);

        return bundle;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // Values above 1 become 1 and below 0 become 0, so 1.4 stores 1; NaN fails both
        // comparisons and is stored as is.
        if (progress > 1) this.progress = 1;
        else if (progress < 0.0f) this.progress = 0;
        if (!this.constructing) {
            invalidate();
        }
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        // Unlike the other colour setters, this one requests a redraw, even when called from the
        // constructor.
        this.refresh();
    }

    public void setProgressLarge(int largeStep) {
        this.progressLarge = largeStep;
    }

    public void setProgressMax(int maxValue) {
        this.progressMax = maxValue;
    }

    public void setProgressMin(int minValue) {
        this.progressMin = minValue;
    }

    public void setProgressRange(float rangeValue) {
        // progressRange divides scaleDegree into the per-integer turn in the tick loop, so 270
        // degrees over a range of 100 gives 2.7 degrees per step.
        this.progressRange = rangeValue;
    }

    public void setProgressSmall(int smallStep) {
        this.progressSmall = smallStep;
    }

    public void setScaleColor(int cpb_scale_color) {
        this.scaleColor = cpb_scale_color;
    }

    public void setTextColor(int cpb_text_color) {
        this.textColor = cpb_text_color;
    }

    public void setType(int gaugeType) {
        this.type = gaugeType;
    }

    public void setUnit(String unit) {
        // unit is drawn under the value and also compared with "rpm" when tick labels are built;
        // this setter and setValue do not redraw.
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
