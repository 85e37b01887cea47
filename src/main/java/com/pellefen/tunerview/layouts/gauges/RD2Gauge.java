package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
 * Full circular gauge with a moving needle. It can also show a logo, a boxed value display, or a
 * unit label placed by textPosition.
 */
public class RD2Gauge extends View
{
    private int textPosition;
    private int gBackgroundColor;
    private int innerBackgroundColorCenter;
    private int innerBackgroundColorSide;
    private boolean initializing;
    private float progress;
    private int progressColor;
    private int scaleColor;
    private int needleColor;
    private int needleColorSide;
    private int progressMax;
    private int progressMin;
    private int progressSmall;
    private int progressLarge;
    private float progressRange;
    private boolean floatMode;
    private boolean display;
    private boolean logo;
    private boolean gear;
    private boolean displayUp;
    private float divider;
    private String value;
    private String unit;
    private float scaleDegree;
    private int scaleDirection;
    private String tickLabel;

    public RD2Gauge(final Context context, final AttributeSet set) {
        this(context, set, R.attr.circularProgressBarStyle);
    }

    /**
     * This is the same attribute sequence as QuarterGauge, plus flags for display, logo, gear and
     * text position. initializing suppresses redraws from setProgress until recycle() has run.
     */
    public RD2Gauge(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        this.initializing = true;
        this.value = "-";
        this.unit = "-";
        this.logo = false;
        this.gear = false;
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
        this.setInnerBackgroundColorSide(obtainStyledAttributes.getColor(7, -16777216));
        this.setInnerBackgroundColorCenter(obtainStyledAttributes.getColor(6, -12303292));
        this.setNeedleColor(obtainStyledAttributes.getColor(16, -65536));
        this.setNeedLeColorSide(obtainStyledAttributes.getColor(17, -65536));
        this.setScaleDirection(obtainStyledAttributes.getInt(29, 0));
        this.setScaleDegree(obtainStyledAttributes.getFloat(28, 360.0f));
        // For unset attributes getString returns null, and the "-" defaults are kept.
        if (obtainStyledAttributes.getString(34) != null) {
            this.setValue(obtainStyledAttributes.getString(34));
        }
        if (obtainStyledAttributes.getString(33) != null) {
            this.setUnit(obtainStyledAttributes.getString(33));
        }
        this.setDisplay(obtainStyledAttributes.getBoolean(3, true));
        this.setDisplayUp(obtainStyledAttributes.getBoolean(4, false));
        this.setLogo(obtainStyledAttributes.getBoolean(11, false));
        this.setTextPosition(obtainStyledAttributes.getInt(31, 0));
        this.setGear(obtainStyledAttributes.getBoolean(5, false));
        this.setLED(obtainStyledAttributes.getBoolean(9, false));
        this.setLEDSide(obtainStyledAttributes.getInt(10, 0));
        obtainStyledAttributes.recycle();
        this.initializing = false;
    }

    private void invalidateGauge() {
        this.invalidate();
    }

    private void setDisplay(final boolean display) {
        this.display = display;
    }

    private void setDisplayUp(final boolean displayUp) {
        this.displayUp = displayUp;
    }

    private void setDivider(final float divider) {
        this.divider = divider;
    }

    private void setFloat(final boolean floatMode) {
        this.floatMode = floatMode;
    }

    private void setGBackgroundColor(final int gBackgroundColor) {
        this.gBackgroundColor = gBackgroundColor;
    }

    private void setGear(final boolean gear) {
        this.gear = gear;
    }

    private void setInnerBackgroundColorCenter(final int innerBackgroundColorCenter) {
        this.innerBackgroundColorCenter = innerBackgroundColorCenter;
    }

    private void setInnerBackgroundColorSide(final int innerBackgroundColorSide) {
        this.innerBackgroundColorSide = innerBackgroundColorSide;
    }

    private void setLED(final boolean b) {
    }

    private void setLEDSide(final int n) {
    }

    private void setLogo(final boolean logo) {
        this.logo = logo;
    }

    private void setNeedLeColorSide(final int needleColorSide) {
        this.needleColorSide = needleColorSide;
    }

    private void setNeedleColor(final int needleColor) {
        this.needleColor = needleColor;
    }

    private void setProgressColor(final int progressColor) {
        this.progressColor = progressColor;
        this.invalidateGauge();
    }

    private void setScaleColor(final int scaleColor) {
        this.scaleColor = scaleColor;
    }

    private void setScaleDegree(final float scaleDegree) {
        this.scaleDegree = scaleDegree;
    }

    private void setScaleDirection(final int scaleDirection) {
        this.scaleDirection = scaleDirection;
    }

    private void setTextPosition(final int textPosition) {
        this.textPosition = textPosition;
    }

    private void setUnit(final String unit) {
        this.unit = unit;
    }

    public float getProgress() {
        return this.progress;
    }

    public int getProgressColor() {
        return this.progressColor;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        // The radius is half the smaller side minus a 5-pixel margin, so the outer stroke stays
        // inside the view. For a 400x600 view, n is 195.
        final float n = Math.min(this.getWidth(), this.getHeight()) / 2 - 5;
        // The rotation comes before save(), so the restore below keeps it and the needle is drawn
        // in this same scaleDirection frame.
        canvas.rotate((float)this.scaleDirection, (float)(this.getWidth() / 2), (float)(this.getHeight() / 2));
        canvas.save();
        final int n2 = this.getWidth() / 2;
        final int n3 = this.getHeight() / 2;
        final float n4 = 0.3f * n;
        final float n5 = 0.1f * n;
        final float n6 = n * 0.22f;
        final float n7 = n * 0.07f;
        final float n8 = n * 0.03f;
        final float n9 = n * 0.01f;
        final float n10 = n * 0.2f;
        final Paint paint = new Paint();
        paint.setColor(-1);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        final Paint paint2 = new Paint();
        paint2.setColor(this.scaleColor);
        paint2.setStrokeWidth(5.0f);
        paint2.setAntiAlias(true);
        paint2.setStyle(Paint.Style.STROKE);
        final Paint paint3 = new Paint();
        paint3.setColor(this.gBackgroundColor);
        paint3.setStyle(Paint.Style.FILL);
        // Top of the dial. Tick marks are drawn at this y on the vertical through the centre and
        // then swept round by rotating the canvas.
        final float scaleTop = n3 - n;
        // A 360-degree sweep without useCenter still fills the whole disc with the background
        // colour.
        canvas.drawArc(new RectF(n2 - n, scaleTop, n2 + n, n3 + n), (float)this.scaleDirection, 360.0f, false, paint3);
        canvas.drawCircle((float)n2, (float)n3, n, paint2);
        final Paint paint4 = new Paint();
        paint4.setStyle(Paint.Style.FILL_AND_STROKE);
        paint4.setShader(new RadialGradient((float)n2, (float)n3, n - n4, this.innerBackgroundColorCenter, this.innerBackgroundColorSide, Shader.TileMode.MIRROR));
        canvas.drawCircle((float)n2, (float)n3, n - n4, paint4);
        if (this.logo) {
            // The logo is drawn upright. The canvas is turned back by scaleDirection and turned
            // forward again after drawing, so the tick frame is unchanged.
            canvas.rotate((float)(-this.scaleDirection), (float)(this.getWidth() / 2), (float)(this.getHeight() / 2));
            // The bitmap is decoded from resources on every draw.
            final Bitmap decodeResource = BitmapFactory.decodeResource(this.getResources(), 2131231026);
            final float n11 = decodeResource.getWidth();
            final float n12 = decodeResource.getHeight();
            final float n13 = Math.min(this.getWidth() / 2, this.getHeight() / 2);
            // This scale factor makes the drawn half-width n15 equal 0.45*n13, and the height
            // keeps the aspect ratio. With n13=200 and a 300x150 bitmap, n14≈3.33, n15=90, n16=45.
            // The image is also raised by n17=80.
            final float n14 = n11 / (0.45f * n13);
            final float n15 = n11 / n14;
            final float n16 = n12 / n14;
            final float n17 = n13 * 0.4f;
            canvas.drawBitmap(decodeResource, null, new RectF(this.getWidth() / 2.0f - n15, this.getHeight() / 2.0f - n16 - n17, this.getWidth() / 2.0f + n15, this.getHeight() / 2.0f + n16 - n17), null);
            canvas.rotate((float)this.scaleDirection, (float)(this.getWidth() / 2), (float)(this.getHeight() / 2));
        }
        // Both branches turn the canvas back by scaleDirection so that text reads upright. The
        // rotation after the if/else restores the tick frame.
        if (this.display) {
            final Paint paint5 = new Paint();
            paint5.setColor(-65536);
            final Paint paint6 = new Paint();
            paint6.setColor(-1);
            paint6.setAntiAlias(true);
            paint6.setStyle(Paint.Style.FILL_AND_STROKE);
            paint6.setTextAlign(Paint.Align.CENTER);
            paint6.setTextSize(n / 2.0f);
            canvas.rotate((float)(-this.scaleDirection), (float)(this.getWidth() / 2), (float)(this.getHeight() / 2));
            final float n18 = n / 3.7f;
            // The value box sits below the centre, from n/4 to n/1.3 down, and is 2n/3.7 wide.
            canvas.drawRoundRect(new RectF(this.getWidth() / 2.0f - n18, this.getHeight() / 2.0f + n / 4.0f, this.getWidth() / 2.0f + n18, this.getHeight() / 2.0f + n / 1.3f), 10.0f, 10.0f, paint5);
            canvas.drawText(this.value, (float)(this.getWidth() / 2), this.getHeight() / 2.0f + n / 1.45f, paint6);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(n / 12.0f);
            // The alignment ends as LEFT before the tick loop. Tick labels centre themselves by
            // subtracting half of measureText.
            paint.setTextAlign(Paint.Align.LEFT);
        }
        else {
            canvas.rotate((float)(-this.scaleDirection), (float)(this.getWidth() / 2), (float)(this.getHeight() / 2));
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(n / 12.0f);
            // Without the display only the unit is drawn, placed by textPosition
            switch (this.textPosition) {
                // Position 0 is left of centre and 1 is right of it. With gear set, both move down
                // by n/2.
                case 0: {
                    if (!this.gear) {
                        canvas.drawText(this.unit, this.getWidth() / 2 - n / 2.0f, this.getHeight() / 2.0f, paint);
                        break;
                    }
                    canvas.drawText(this.unit, this.getWidth() / 2 - n / 2.0f, this.getHeight() / 2.0f + n / 2.0f, paint);
                    break;
                }
                case 1: {
                    if (!this.gear) {
                        canvas.drawText(this.unit, this.getWidth() / 2 + n / 2.0f, this.getHeight() / 2.0f, paint);
                        break;
                    }
                    canvas.drawText(this.unit, this.getWidth() / 2 + n / 2.0f, this.getHeight() / 2.0f + n / 2.0f, paint);
                    break;
                }
                // Position 4 depends on gear and displayUp. Without gear it matches position 3.
                // Any value outside 0 to 4 draws no unit.
                case 4: {
                    if (this.gear) {
                        if (this.displayUp) {
                            canvas.drawText(this.unit, this.getWidth() / 2, this.getHeight() / 2.0f - n / 5.0f, paint);
                            break;
                        }
                        canvas.drawText(this.unit, this.getWidth() / 2, this.getHeight() / 2.0f + n / 1.1f, paint);
                        break;
                    }
                    else {
                        canvas.drawText(this.unit, this.getWidth() / 2, this.getHeight() / 2.0f + n / 1.4f, paint);
                        break;
                    }
                }
                case 3: {
                    canvas.drawText(this.unit, this.getWidth() / 2, this.getHeight() / 2.0f + n / 1.4f, paint);
                    break;
                }
                case 2: {
                    canvas.drawText(this.unit, this.getWidth() / 2, this.getHeight() / 2.0f - n / 3.2f, paint);
                    break;
                }
            }
        }
        canvas.rotate((float)this.scaleDirection, (float)(this.getWidth() / 2), (float)(this.getHeight() / 2));
        // Ticks run over every integer from progressMin to progressMax, advancing
        // scaleDegree/progressRange degrees per step. progressLarge and progressSmall must be
        // non-zero, or the integer % throws ArithmeticException.
        for (int i = this.progressMin; i <= this.progressMax; ++i) {
            // Large ticks win over small ones on shared multiples.
            if (i % this.progressLarge == 0.0f) {
                paint2.setStrokeWidth(n8);
                paint.setTextSize(n5 * 1.5f);
                paint2.setAntiAlias(true);
                paint2.setColor(this.scaleColor);
                canvas.drawLine((float)n2, scaleTop, (float)n2, scaleTop + n5, paint2);
                String s;
                if (this.floatMode) {
                    s = String.valueOf(i / this.divider);
                }
                else {
                    // In integer mode the label is always i/10 with integer division, so 25 gives
                    // "2" and the divider attribute is not used.
                    s = String.valueOf(i / 10);
                }
                this.tickLabel = s;
                canvas.drawText(this.tickLabel, (float)n2 - paint.measureText(this.tickLabel) / 2.0f, scaleTop + n6, paint);
            }
            else if (i % this.progressSmall == 0.0f) {
                paint2.setStrokeWidth(n9);
                paint2.setTextSize(15.0f);
                paint2.setAntiAlias(true);
                paint2.setColor(this.scaleColor);
                canvas.drawLine((float)n2, scaleTop + 10.0f, (float)n2, scaleTop + n7, paint2);
            }
            canvas.rotate(this.scaleDegree / this.progressRange, (float)n2, (float)n3);
        }
        // This pops the save after the initial rotation. The step rotations from the loop are
        // dropped, and the scaleDirection rotation stays in effect for the hub and needle.
        canvas.restore();
        final Paint paint7 = new Paint();
        paint7.setColor(-65536);
        paint7.setStyle(Paint.Style.FILL);
        paint7.setShader(new RadialGradient((float)n2, (float)n3, n * 0.15f, Color.parseColor("#AA0000"), -65536, Shader.TileMode.MIRROR));
        // The hub is drawn before the needle, so the needle line runs over it.
        canvas.drawCircle((float)n2, (float)n3, n * 0.15f, paint7);
        final Paint paint8 = new Paint();
        paint8.setStrokeWidth(n8);
        // The needle angle is progress*scaleDegree degrees, and its length is n - 0.2n = 0.8n.
        // With progress 0.5 and scaleDegree 270, the angle term is 135 degrees.
        final float n19 = (float)(n2 - Math.cos(Math.toRadians(this.progress * this.scaleDegree) - 4.715000152587891) * (n - n10));
        final float n20 = (float)(n3 - (n - n10) * Math.sin(Math.toRadians(this.progress * this.scaleDegree) - 4.715000152587891));
        paint8.setShader(new LinearGradient((float)n2, (float)n3, n19, n20, this.needleColor, this.needleColorSide, Shader.TileMode.MIRROR));
        canvas.drawLine((float)n2, (float)n3, n19, n20, paint8);
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable parcelable) {
        // This expects the Bundle from onSaveInstanceState, so the keys in both methods must
        // match. Other Parcelables are passed to View unchanged.
        if (parcelable instanceof Bundle) {
            final Bundle bundle = (Bundle)parcelable;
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

    /**
     * The clamped fraction becomes the needle angle in onDraw as progress * scaleDegree.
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

    public void setValue(final String value) {
        this.value = value;
    }
}
