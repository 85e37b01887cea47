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

/**
 * Quarter-dial gauge anchored near the view's bottom-right corner. The tick scale turns with
 * progress while the needle stays at a fixed angle.
 */
public class QuarterGauge extends View
{
    private int gBackgroundColor;
    private int innerBackgroundColorCenter;
    private int innerBackgroundColorSide;
    private boolean initializing;
    private float progress;
    private int progressColor;
    private int scaleColor;
    private int textColor;
    private int needleColor;
    private int needleColorSide;
    private int progressMax;
    private int progressMin;
    private int progressSmall;
    private int progressLarge;
    private float progressRange;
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

    public QuarterGauge(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        // While this is true, setProgress does not call invalidate, so reading attributes in the
        // constructor triggers no redraws. It is cleared only after the TypedArray is recycled.
        this.initializing = true;
        this.value = "-";
        this.unit = "-";
        // Attributes are read by index from GaugeStyleable.GAUGE. The second argument of each get
        // call is the default used when the attribute is not set in XML.
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(set, GaugeStyleable.GAUGE, n, 0);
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
        this.setNeedLeColorSide(obtainStyledAttributes.getColor(17, -65536));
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
        obtainStyledAttributes.recycle();
        this.initializing = false;
    }

    private void invalidateGauge() {
        this.invalidate();
    }

    private void setInnerBackgroundColorCenter(final int innerBackgroundColorCenter) {
        this.innerBackgroundColorCenter = innerBackgroundColorCenter;
    }

    private void setInnerBackgroundColorSide(final int innerBackgroundColorSide) {
        this.innerBackgroundColorSide = innerBackgroundColorSide;
    }

    private void setNeedLeColorSide(final int needleColorSide) {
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
        // The radius is 86% of the smaller side. For a 200x300 view, n is 200 and n2 is 172.
        final float n = Math.min(this.getWidth(), this.getHeight());
        final float n2 = n - n * 0.14F;
        // This rotation is applied before save(), so the later restore() calls keep it and
        // everything below is drawn in this turned frame.
        canvas.rotate((float)this.scaleDirection, (float)this.getWidth(), (float)this.getHeight());
        canvas.save();
        // The dial centre lies outside the measured area, 0.1*n2 to the right of and above the
        // bottom-right corner. With width 200 and n2 172, n3 is 217.
        final int n3 = (int)(this.getMeasuredWidth() + n2 * 0.1);
        final int n4 = (int)(this.getMeasuredHeight() - n2 * 0.1);
        final float n5 = 0.3f * n2;
        final float n6 = 0.1f * n2;
        final float n7 = n2 * 0.2f;
        final float n8 = n2 * 0.07f;
        final float n9 = 0.017f * n2;
        final float n10 = n2 * 0.01f;
        final float n11 = n2 * 0.08f;
        final Paint paint = new Paint();
        paint.setColor(this.scaleColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        final Paint paint2 = new Paint();
        paint2.setColor(this.scaleColor);
        paint2.setStrokeWidth(5.0f);
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.STROKE);
        final Paint paint3 = new Paint();
        paint3.setColor(-65536);
        paint3.setAntiAlias(true);
        paint3.setStyle(Paint.Style.FILL);
        // n12/n13 is the point one radius right of and above the centre. The glow circles below
        // are placed just inside it.
        final float n12 = n3 + n2;
        final float n13 = n4 - n2;
        final float n14 = n12 - n11;
        final float n15 = n13 + n11;
        paint3.setShader(new RadialGradient(n14, n15, n11, -12303292, this.progressColor, Shader.TileMode.CLAMP));
        // This is the small glow dot. Its gradient centre (n14, n15) is offset from the circle
        // centre by 0.08*n2 instead of 0.12*n2, which gives an off-centre highlight.
        canvas.drawCircle(n12 - n2 * 0.12F, n13 + n2 * 0.12F, n11, paint3);
        paint3.setShader(new RadialGradient(n12 - n2 * 0.12F, n13 + n2 * 0.12F, n7, this.progressColor, Color.parseColor("#00000000"), Shader.TileMode.CLAMP));
        canvas.drawCircle(n12 - n2 * 0.12F, n13 + n2 * 0.12F, 0.5f * n2, paint3);
        final Paint paint4 = new Paint();
        paint4.setColor(this.gBackgroundColor);
        paint4.setStyle(Paint.Style.FILL);
        // A 360-degree sweep with useCenter fills the whole disc. The bounding box is centred on
        // (n3, n4), because n12 - n3 and n4 - n13 both equal n2.
        canvas.drawArc(new RectF(n3 - n2, n13, n12, n4 + n2), (float)this.scaleDirection, 360.0f, true, paint4);
        canvas.drawCircle((float)n3, (float)n4, n2, paint2);
        paint2.setColor(this.needleColor);
        paint2.setStrokeWidth(n9 * 2.0f);
        // The outer ring sits 10 pixels outside the dial radius whatever the view size, so it uses
        // a fixed offset rather than a fraction of n2.
        canvas.drawCircle((float)n3, (float)n4, n2 + 10.0f, paint2);
        paint2.setStrokeWidth(n9);
        canvas.drawCircle((float)n3, (float)n4, n2 * 0.12f, paint2);
        final Paint paint5 = new Paint();
        paint5.setStyle(Paint.Style.FILL_AND_STROKE);
        paint5.setShader(new RadialGradient((float)n3, (float)n4, n2 - n5, this.innerBackgroundColorCenter, this.innerBackgroundColorSide, Shader.TileMode.MIRROR));
        canvas.drawCircle((float)n3, (float)n4, n2 - n5, paint5);
        // The 45-degree text rotation is kept between this save and the restore below, so it does
        // not reach the scale drawing.
        canvas.save();
        canvas.rotate(45.0f, (float)this.getWidth(), (float)this.getHeight());
        final Paint paint6 = new Paint();
        paint6.setColor(this.textColor);
        paint6.setAntiAlias(true);
        paint6.setStyle(Paint.Style.FILL_AND_STROKE);
        paint6.setTextAlign(Paint.Align.CENTER);
        paint6.setTextSize(n2 * 0.35f);
        paint6.setShadowLayer(15.0f, 5.0f, 5.0f, -16777216);
        // Value and unit are positioned from the measured size, not from the dial centre, so they
        // move with the view bounds.
        canvas.drawText(this.value, this.getMeasuredWidth() * 1.0f, this.getMeasuredHeight() * 0.65f, paint6);
        paint6.setTextSize(n11);
        canvas.drawText(this.unit, this.getMeasuredWidth() * 1.0f, this.getMeasuredHeight() * 0.75f, paint6);
        canvas.restore();
        // The scale is rotated against the progress so the fixed needle points at the current value
        canvas.rotate(-this.scaleDegree * this.progress + 45.0f, (float)n3, (float)n4);
        // One pass per integer from progressMin to progressMax. Each pass turns the canvas by
        // scaleDegree/progressRange, so progressRange sets how many steps make a full scaleDegree
        // sweep. progressLarge and progressSmall must be non-zero, because integer % by zero
        // throws ArithmeticException.
        for (int i = this.progressMin; i <= this.progressMax; ++i) {
            // Large ticks take precedence. A value that is a multiple of both progressLarge and
            // progressSmall gets only the large tick and its label.
            if (i % this.progressLarge == 0.0f) {
                paint2.setStrokeWidth(n9);
                paint.setTextSize(n6);
                paint2.setAntiAlias(true);
                paint2.setColor(this.scaleColor);
                canvas.drawLine((float)n3, n13, (float)n3, n13 + n6, paint2);
                String s;
                if (this.floatMode) {
                    // In float mode the label is i/divider as a float, for example 25/10 gives
                    // "2.5".
                    s = String.valueOf(i / this.divider);
                }
                else {
                    // Otherwise the divider is truncated to an int and integer division is used,
                    // so 25 with divider 10 gives "2". A divider below 1 truncates to 0 and makes
                    // this division throw.
                    s = String.valueOf(i / (int)this.divider);
                }
                // The last label drawn stays in the field after onDraw returns.
                this.tickLabel = s;
                canvas.drawText(this.tickLabel, (float)n3 - paint.measureText(this.tickLabel) / 2.0f, n13 + n7, paint);
            }
            else if (i % this.progressSmall == 0.0f) {
                paint2.setStrokeWidth(n10);
                paint2.setTextSize(15.0f);
                paint2.setAntiAlias(true);
                paint2.setColor(this.scaleColor);
                canvas.drawLine((float)n3, n13 + 10.0f, (float)n3, n13 + n8, paint2);
            }
            canvas.rotate(this.scaleDegree / this.progressRange, (float)n3, (float)n4);
        }
        // This pops the save made right after the first rotation. It removes the scale rotation,
        // and the needle is drawn back in the scaleDirection frame.
        canvas.restore();
        final Paint paint7 = new Paint();
        paint7.setStrokeWidth(n9 * 2.0f);
        paint7.setStrokeCap(Paint.Cap.ROUND);
        // The needle end uses a constant angle and does not depend on progress. Progress is shown
        // only through the rotation of the scale.
        final double n16 = n3 - Math.cos(Math.toRadians(45.0) - 4.715000152587891) * n2;
        final double n17 = n4 - Math.sin(Math.toRadians(45.0) - 4.715000152587891) * n2;
        final float n18 = n3;
        final float n19 = n4;
        final float n20 = (float)n16;
        final float n21 = (float)n17;
        final int needleColor = this.needleColor;
        final int needleColorSide = this.needleColorSide;
        final Shader.TileMode mirror = Shader.TileMode.MIRROR;
        paint7.setShader(new LinearGradient(n18, n19, n20, n21, needleColorSide, needleColor, mirror));
        // Only a short stub is drawn, 0.35*n7 along each axis, ending on the dial rim at (n20,
        // n21).
        canvas.drawLine(n20 - n7 * 0.35f, n21 + n7 * 0.35f, n20, n21, paint7);
        final Paint paint8 = new Paint();
        paint8.setColor(-16777216);
        paint8.setStyle(Paint.Style.FILL);
        paint8.setShader(new RadialGradient(n18, n19, n2 * 0.15f, -12303292, -16777216, mirror));
        // The hub is drawn last so it covers the inner end of the needle and the scale.
        canvas.drawCircle((float)n3, (float)n4, n6, paint8);
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable parcelable) {
        // This reads back the Bundle written by onSaveInstanceState. The key strings in both
        // methods must match. Any other Parcelable goes straight to View.
        if (parcelable instanceof Bundle) {
            final Bundle bundle = (Bundle)parcelable;
            // This goes through setProgress, so the restored value is clamped and a redraw is
            // requested.
            this.setProgress(bundle.getFloat("new_progress"));
            final int int1 = bundle.getInt("new_progress_color");
            if (int1 != this.progressColor) {
                this.progressColor = int1;
            }
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
            return;
        }
        super.onRestoreInstanceState(parcelable);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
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
     * The clamped fraction drives the scale rotation in onDraw as scaleDegree * progress.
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
        if (!this.initializing) {
            this.invalidate();
        }
    }

    /**
     * Unlike the other setters, this requests a redraw, and it does so even while initializing is
     * true.
     */
    public void setProgressColor(final int progressColor) {
        this.progressColor = progressColor;
        this.invalidateGauge();
    }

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

    public void setUnit(final String unit) {
        this.unit = unit;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
