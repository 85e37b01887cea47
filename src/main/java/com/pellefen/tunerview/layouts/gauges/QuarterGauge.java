/*
 * Draws a dial placed mostly outside the view's bounds, with a scale that turns under a needle
 * stub fixed at one angle, so the scale's position shows the value. The constructor loads every
 * setting from styled attributes while initializing is true, which stops setProgress from
 * invalidating until loading ends. onDraw recomputes the geometry from the view size on each pass
 * and reads progress, value and unit, which are set through the public setters. Progress and
 * progress colour are carried across instance-state save and restore in a Bundle.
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
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.R;

import app.tuner.GaugeStyleable;

public class QuarterGauge extends View
{
    private int gBackgroundColor;
    private int innerBackgroundColorCenter;
    private int innerBackgroundColorSide;
    /**
     * True only while the constructor runs; setProgress checks it so that loading the progress
     * attribute does not call invalidate.
     */
    private boolean initializing;
    /**
     * Fraction of the scale in [0, 1], kept in range by setProgress and multiplied by scaleDegree
     * to turn the scale in onDraw.
     */
    private float progress;
    private int progressColor;
    private int scaleColor;
    private int textColor;
    private int needleColor;
    private int needleColorSide;
    /**
     * progressMin and progressMax are the inclusive bounds of the tick loop in onDraw, with one
     * rotation step per integer.
     */
    private int progressMax;
    private int progressMin;
    /**
     * A loop value divisible by progressLarge gets a long labelled tick, otherwise one divisible
     * by progressSmall gets a short tick; both must be non-zero, because int % 0 throws
     * ArithmeticException.
     */
    private int progressSmall;
    private int progressLarge;
    /**
     * Number of steps the scaleDegree sweep is divided into; each loop step turns the canvas by
     * scaleDegree/progressRange degrees.
     */
    private float progressRange;
    /**
     * With floatMode set, labels show i/divider as a float; otherwise i is divided by divider
     * truncated to an int.
     */
    private boolean floatMode;
    private float divider;
    private String value;
    private String unit;
    private float scaleDegree;
    private int scaleDirection;
    private String tickLabel;

    public QuarterGauge(final Context context, final AttributeSet set) {
        this(context, set, R.attr.circularProgressBarStyle);
    }

    public QuarterGauge(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.initializing = true;
        this.value = "-";
        this.unit = "-";
        // Each getter below takes an index into GaugeStyleable.GAUGE and a fallback used when the
        // attribute is absent from both the XML and the style.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, GaugeStyleable.GAUGE, defStyleAttr, 0);
        this.setProgress(obtainStyledAttributes.getFloat(18, 0.0f));
        this.setProgressMin(obtainStyledAttributes.getInt(24, 0));
        this.setProgressMax(obtainStyledAttributes.getInt(23, 100));
        this.setProgressSmall(obtainStyledAttributes.getInt(26, 2));
        this.setProgressLarge(obtainStyledAttributes.getInt(22, 10));
        this.setProgressRange(obtainStyledAttributes.getFloat(25, 100.0f));
        this.setFloat(obtainStyledAttributes.getBoolean(21, false));
        this.setDivider(obtainStyledAttributes.getFloat(20, 10.0f));
        this.setProgressColor(obtainStyledAttributes.getColor(19, -16711936));
        this.setScaleColor(obtainStyledAttributes.getColor(27, -1));
        this.setGBackgroundColor(obtainStyledAttributes.getColor(2, -1));
        this.setInnerBackgroundColorSide(obtainStyledAttributes.getColor(7, Color.parseColor("#60000000")));
        this.setInnerBackgroundColorCenter(obtainStyledAttributes.getColor(6, -12303292));
        this.setNeedleColor(obtainStyledAttributes.getColor(16, -65536));
        this.setNeedleColorSide(obtainStyledAttributes.getColor(17, -65536));
        this.setScaleDirection(obtainStyledAttributes.getInt(29, 0));
        this.setScaleDegree(obtainStyledAttributes.getFloat(28, 360.0f));
        // TypedArray.getString returns null for an unset attribute, so this overwrites the "-"
        // default only when the attribute is set.
        if (obtainStyledAttributes.getString(34) != null) {
            this.setValue(obtainStyledAttributes.getString(34));
        }
        if (obtainStyledAttributes.getString(33) != null) {
            this.setUnit(obtainStyledAttributes.getString(33));
        }
        this.setTextColor(obtainStyledAttributes.getColor(30, -1));
        // The TypedArray goes back to the system pool here and must not be read afterwards, so all
        // attribute reads come before this line.
        obtainStyledAttributes.recycle();
        // From here on setProgress schedules a redraw on each call.
        this.initializing = false;
    }

    /**
     * Schedules a redraw; only setProgressColor goes through it, and setters other than it and
     * setProgress just store their value for the next draw.
     */
    private void invalidateGauge() {
        this.invalidate();
    }

    private void setInnerBackgroundColorCenter(final int innerBackgroundColorCenter) {
        this.innerBackgroundColorCenter = innerBackgroundColorCenter;
    }

    private void setInnerBackgroundColorSide(final int innerBackgroundColorSide) {
        this.innerBackgroundColorSide = innerBackgroundColorSide;
    }

    private void setNeedleColorSide(final int needleColorSide) {
        this.needleColorSide = needleColorSide;
    }

    private void setNeedleColor(final int needleColor) {
        this.needleColor = needleColor;
    }

    private void setScaleDegree(final float scaleDegree) {
        this.scaleDegree = scaleDegree;
    }

    private void setScaleDirection(final int scaleDirection) {
        this.scaleDirection = scaleDirection;
    }

    public float getProgress() {
        return this.progress;
    }

    public int getProgressColor() {
        return this.progressColor;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The radius is 86% of the smaller side. For a 200x300 view, minSide is 200 and dialRadius is 172.
        final float minSide = Math.min(this.getWidth(), this.getHeight());
        final float dialRadius = minSide - minSide * 0.14F;
        // The scaleDirection turn about the bottom-right corner is applied before save, so it
        // stays in effect for the whole pass.
        canvas.rotate((float)this.scaleDirection, (float)this.getWidth(), (float)this.getHeight());
        // Paired with the restore after the tick loop, which drops the scale rotation before the
        // needle stub and hub are drawn.
        canvas.save();
        // The dial centre lies outside the measured area, 0.1*dialRadius to the right of and above the
        // bottom-right corner. With width 200 and dialRadius 172, centerX is 217.
        final int centerX = (int)(this.getMeasuredWidth() + dialRadius * 0.1);
        final int centerY = (int)(this.getMeasuredHeight() - dialRadius * 0.1);
        // Every size is a fraction of dialRadius so the drawing scales with the view; with
        // dialRadius 172, innerInset is 51.6, tenthRadius 17.2 and fifthRadius 34.4.
        final float innerInset = 0.3f * dialRadius;
        final float tenthRadius = 0.1f * dialRadius;
        final float fifthRadius = dialRadius * 0.2f;
        final float smallTickEnd = dialRadius * 0.07f;
        final float lineWidth = 0.017f * dialRadius;
        final float smallTickWidth = dialRadius * 0.01f;
        final float glowRadius = dialRadius * 0.08f;
        // labelPaint draws tick labels; scalePaint is reused for the rings and ticks, with its
        // colour and width changed between draws.
        final Paint labelPaint = new Paint();
        labelPaint.setColor(this.scaleColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        final Paint scalePaint = new Paint();
        scalePaint.setColor(this.scaleColor);
        scalePaint.setStrokeWidth(5.0f);
        scalePaint.setAntiAlias(true);
        scalePaint.setStyle(Paint.Style.STROKE);
        final Paint glowPaint = new Paint();
        glowPaint.setColor(-65536);
        glowPaint.setAntiAlias(true);
        glowPaint.setStyle(Paint.Style.FILL);
        // dialRight/dialTop is the point one radius right of and above the centre. The glow circles below
        // are placed just inside it.
        final float dialRight = centerX + dialRadius;
        final float dialTop = centerY - dialRadius;
        final float glowX = dialRight - glowRadius;
        final float glowY = dialTop + glowRadius;
        glowPaint.setShader(new RadialGradient(glowX, glowY, glowRadius, -12303292, this.progressColor, Shader.TileMode.CLAMP));
        // This is the small glow dot. Its gradient centre (glowX, glowY) is offset from the circle
        // centre by 0.08*dialRadius instead of 0.12*dialRadius, which gives an off-centre highlight.
        canvas.drawCircle(dialRight - dialRadius * 0.12F, dialTop + dialRadius * 0.12F, glowRadius, glowPaint);
        // The halo gradient fades from progressColor to transparent over fifthRadius while the
        // circle has radius 0.5*dialRadius; CLAMP keeps the part beyond fifthRadius transparent.
        glowPaint.setShader(new RadialGradient(dialRight - dialRadius * 0.12F, dialTop + dialRadius * 0.12F, fifthRadius, this.progressColor, Color.parseColor("#00000000"), Shader.TileMode.CLAMP));
        canvas.drawCircle(dialRight - dialRadius * 0.12F, dialTop + dialRadius * 0.12F, 0.5f * dialRadius, glowPaint);
        final Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(this.gBackgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        // A 360-degree sweep with useCenter fills the whole disc. The bounding box is centred on
        // (centerX, centerY), because dialRight - centerX and centerY - dialTop both equal dialRadius.
        canvas.drawArc(new RectF(centerX - dialRadius, dialTop, dialRight, centerY + dialRadius), (float)this.scaleDirection, 360.0f, true, backgroundPaint);
        canvas.drawCircle((float)centerX, (float)centerY, dialRadius, scalePaint);
        scalePaint.setColor(this.needleColor);
        scalePaint.setStrokeWidth(lineWidth * 2.0f);
        // The outer ring sits 10 pixels outside the dial radius whatever the view size, so it uses
        // a fixed offset rather than a fraction of dialRadius.
        canvas.drawCircle((float)centerX, (float)centerY, dialRadius + 10.0f, scalePaint);
        scalePaint.setStrokeWidth(lineWidth);
        canvas.drawCircle((float)centerX, (float)centerY, dialRadius * 0.12f, scalePaint);
        final Paint innerPaint = new Paint();
        innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The circle has exactly the gradient radius, so MIRROR tiling never repeats and the fill
        // runs once from the centre colour to the side colour.
        innerPaint.setShader(new RadialGradient((float)centerX, (float)centerY, dialRadius - innerInset, this.innerBackgroundColorCenter, this.innerBackgroundColorSide, Shader.TileMode.MIRROR));
        canvas.drawCircle((float)centerX, (float)centerY, dialRadius - innerInset, innerPaint);
        canvas.save();
        // The value and unit text are laid out in a frame turned a further 45 degrees about the
        // bottom-right corner; the restore below removes this turn before the scale is drawn.
        canvas.rotate(45.0f, (float)this.getWidth(), (float)this.getHeight());
        final Paint textPaint = new Paint();
        textPaint.setColor(this.textColor);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dialRadius * 0.35f);
        textPaint.setShadowLayer(15.0f, 5.0f, 5.0f, -16777216);
        // With CENTER alignment the value is centred on x equal to the measured width, at 65% of
        // the height; the unit goes at 75% in the smaller glowRadius size.
        canvas.drawText(this.value, this.getMeasuredWidth() * 1.0f, this.getMeasuredHeight() * 0.65f, textPaint);
        textPaint.setTextSize(glowRadius);
        canvas.drawText(this.unit, this.getMeasuredWidth() * 1.0f, this.getMeasuredHeight() * 0.75f, textPaint);
        canvas.restore();
        // The scale is rotated against the progress so the fixed needle points at the current value
        canvas.rotate(-this.scaleDegree * this.progress + 45.0f, (float)centerX, (float)centerY);
        // Each pass draws at most one tick pointing from the centre toward dialTop, then turns the
        // canvas one step, so the ticks fan out around the hub; with scaleDegree 360 and
        // progressRange 100 each step is 3.6 degrees, and progress 0.5 starts the scale at -180 +
        // 45 = -135 degrees.
        for (int i = this.progressMin; i <= this.progressMax; ++i) {
            // With the defaults 10 and 2, i = 20 gets a long labelled tick, i = 22 a short tick
            // and i = 23 none.
            if (i % this.progressLarge == 0.0f) {
                scalePaint.setStrokeWidth(lineWidth);
                labelPaint.setTextSize(tenthRadius);
                scalePaint.setAntiAlias(true);
                scalePaint.setColor(this.scaleColor);
                canvas.drawLine((float)centerX, dialTop, (float)centerX, dialTop + tenthRadius, scalePaint);
                String labelText;
                if (this.floatMode) {
                    labelText = String.valueOf(i / this.divider);
                }
                else {
                    // The divider is truncated before dividing, so divider 10 and i = 25 give "2",
                    // while float mode gives "2.5".
                    labelText = String.valueOf(i / (int)this.divider);
                }
                this.tickLabel = labelText;
                // Subtracting half the measured width centres the label on the tick, with its
                // baseline fifthRadius below dialTop.
                canvas.drawText(this.tickLabel, (float)centerX - labelPaint.measureText(this.tickLabel) / 2.0f, dialTop + fifthRadius, labelPaint);
            }
            else if (i % this.progressSmall == 0.0f) {
                scalePaint.setStrokeWidth(smallTickWidth);
                scalePaint.setTextSize(15.0f);
                scalePaint.setAntiAlias(true);
                scalePaint.setColor(this.scaleColor);
                canvas.drawLine((float)centerX, dialTop + 10.0f, (float)centerX, dialTop + smallTickEnd, scalePaint);
            }
            canvas.rotate(this.scaleDegree / this.progressRange, (float)centerX, (float)centerY);
        }
        canvas.restore();
        final Paint needlePaint = new Paint();
        needlePaint.setStrokeWidth(lineWidth * 2.0f);
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        // The stub end lies dialRadius from the centre at a constant angle; progress does not
        // enter, so the turning scale alone shows the value.
        final double rimX = centerX - Math.cos(Math.toRadians(45.0) - 4.715000152587891) * dialRadius;
        final double rimY = centerY - Math.sin(Math.toRadians(45.0) - 4.715000152587891) * dialRadius;
        final float hubX = centerX;
        final float hubY = centerY;
        final float needleEndX = (float)rimX;
        final float needleEndY = (float)rimY;
        final int needleColor = this.needleColor;
        final int needleColorSide = this.needleColorSide;
        final Shader.TileMode mirror = Shader.TileMode.MIRROR;
        // The gradient runs from needleColorSide at the hub to needleColor at the rim point.
        needlePaint.setShader(new LinearGradient(hubX, hubY, needleEndX, needleEndY, needleColorSide, needleColor, mirror));
        // Only a short stub is drawn, 0.35*fifthRadius along each axis, ending on the dial rim at (needleEndX,
        // needleEndY).
        canvas.drawLine(needleEndX - fifthRadius * 0.35f, needleEndY + fifthRadius * 0.35f, needleEndX, needleEndY, needlePaint);
        final Paint hubPaint = new Paint();
        hubPaint.setColor(-16777216);
        hubPaint.setStyle(Paint.Style.FILL);
        // The gradient spans 0.15*dialRadius but the disc has radius tenthRadius, so only the
        // inner two thirds of it show.
        hubPaint.setShader(new RadialGradient(hubX, hubY, dialRadius * 0.15f, -12303292, -16777216, mirror));
        canvas.drawCircle((float)centerX, (float)centerY, tenthRadius, hubPaint);
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable parcelable) {
        // Only a Bundle is unpacked as saved state; any other Parcelable goes straight to the
        // superclass.
        if (parcelable instanceof Bundle) {
            final Bundle bundle = (Bundle)parcelable;
            // Goes through setProgress, so the stored value is clamped again and a redraw is
            // scheduled.
            this.setProgress(bundle.getFloat("new_progress"));
            final int savedColor = bundle.getInt("new_progress_color");
            // Written to the field directly, so unlike setProgressColor this does not call
            // invalidate.
            if (savedColor != this.progressColor) {
                this.progressColor = savedColor;
            }
            // View expects its own state object, so the nested one is unwrapped before being
            // passed up.
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
            return;
        }
        super.onRestoreInstanceState(parcelable);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // The keys written here must match those read in onRestoreInstanceState.
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("new_progress", this.progress);
        bundle.putInt("new_progress_color", this.progressColor);
        return bundle;
    }

    public void setDivider(final float divider) {
        this.divider = divider;
    }

    public void setFloat(final boolean floatMode) {
        this.floatMode = floatMode;
    }

    public void setGBackgroundColor(final int gBackgroundColor) {
        this.gBackgroundColor = gBackgroundColor;
    }

    /**
     * For example 1.3 stores 1.0 and -0.2 stores 0.0; NaN fails both comparisons and is stored
     * unchanged.
     */
    public void setProgress(final float progress) {
        // Progress is clamped to [0, 1]
        if (progress > 1.0f) {
            this.progress = 1.0f;
        }
        else if (progress < 0.0f) {
            this.progress = 0.0f;
        }
        else {
            this.progress = progress;
        }
        // Skipped while the constructor is loading attributes; afterwards each call schedules
        // onDraw.
        if (!this.initializing) {
            this.invalidate();
        }
    }

    /**
     * Unlike setProgress, this invalidates even while initializing is true.
     */
    public void setProgressColor(final int progressColor) {
        this.progressColor = progressColor;
        this.invalidateGauge();
    }

    /**
     * The scale setters here only store the value; the change appears when something else triggers
     * a redraw.
     */
    public void setProgressLarge(final int progressLarge) {
        this.progressLarge = progressLarge;
    }

    public void setProgressMax(final int progressMax) {
        this.progressMax = progressMax;
    }

    public void setProgressMin(final int progressMin) {
        this.progressMin = progressMin;
    }

    public void setProgressRange(final float progressRange) {
        this.progressRange = progressRange;
    }

    public void setProgressSmall(final int progressSmall) {
        this.progressSmall = progressSmall;
    }

    public void setScaleColor(final int scaleColor) {
        this.scaleColor = scaleColor;
    }

    public void setTextColor(final int textColor) {
        this.textColor = textColor;
    }

    /**
     * setUnit and setValue store the text drawn by onDraw without requesting a redraw.
     */
    public void setUnit(final String unit) {
        this.unit = unit;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
