/*
 * Draws a full round dial centred in the view, with a scale of ticks and labels, a needle that
 * swings from the hub by progress, and optionally a logo bitmap plus either a value box or a unit
 * label placed by textPosition. The constructor loads every setting from styled attributes while
 * initializing is true, so setProgress does not invalidate until loading ends. Most setters are
 * private and called only by the constructor; the public ones are setProgress, setValue and the
 * scale setters, and of those only setProgress requests a redraw. Progress and progress colour are
 * kept across instance-state save and restore in a Bundle.
 */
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

public class RD2Gauge extends View
{
    /**
     * Chooses where the unit goes when display is false: 0 left of centre, 1 right, 2 above, 3
     * below, and 4 depending on gear and displayUp; any other value draws no unit.
     */
    private int textPosition;
    private int gBackgroundColor;
    private int innerBackgroundColorCenter;
    private int innerBackgroundColorSide;
    private boolean initializing;
    /**
     * Fraction in [0, 1], kept in range by setProgress; onDraw multiplies it by scaleDegree to get
     * the needle angle.
     */
    private float progress;
    private int progressColor;
    private int scaleColor;
    private int needleColor;
    private int needleColorSide;
    private int progressMax;
    private int progressMin;
    /**
     * A loop value divisible by progressLarge gets a long labelled tick, otherwise one divisible
     * by progressSmall gets a short one; both must be non-zero since int % 0 throws
     * ArithmeticException.
     */
    private int progressSmall;
    private int progressLarge;
    /**
     * Steps into which scaleDegree is divided; each tick-loop step turns the canvas by
     * scaleDegree/progressRange degrees.
     */
    private float progressRange;
    /**
     * floatMode switches labels to i/divider as a float; divider is read only in that mode.
     */
    private boolean floatMode;
    /**
     * display chooses the value box over the unit label; logo adds a bitmap above centre; gear and
     * displayUp move the unit label.
     */
    private boolean display;
    private boolean logo;
    private boolean gear;
    private boolean displayUp;
    private float divider;
    private String value;
    private String unit;
    private float scaleDegree;
    /**
     * Rotation in degrees about the view centre applied to the whole drawing; the logo, value box
     * and unit are turned back upright.
     */
    private int scaleDirection;
    private String tickLabel;

    public RD2Gauge(final Context context, final AttributeSet set) {
        this(context, set, R.attr.circularProgressBarStyle);
    }

    public RD2Gauge(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.initializing = true;
        this.value = "-";
        this.unit = "-";
        this.logo = false;
        this.gear = false;
        // Each getter takes an index into GaugeStyleable.GAUGE and the fallback used when the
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
        this.setInnerBackgroundColorSide(obtainStyledAttributes.getColor(7, -16777216));
        this.setInnerBackgroundColorCenter(obtainStyledAttributes.getColor(6, -12303292));
        this.setNeedleColor(obtainStyledAttributes.getColor(16, -65536));
        this.setNeedleColorSide(obtainStyledAttributes.getColor(17, -65536));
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
        // After recycle the TypedArray must not be read, so every attribute read comes before it.
        obtainStyledAttributes.recycle();
        // From here on setProgress schedules a redraw on each call.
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

    private void setLED(final boolean ledOn) {
    }

    private void setLEDSide(final int ledSide) {
    }

    private void setLogo(final boolean logo) {
        this.logo = logo;
    }

    private void setNeedleColorSide(final int needleColorSide) {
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
        // inside the view. For a 400x600 view, dialRadius is 195.
        final float dialRadius = Math.min(this.getWidth(), this.getHeight()) / 2 - 5;
        // The scaleDirection turn is applied before save, so restoring later keeps it while
        // dropping the tick-loop rotations.
        canvas.rotate((float)this.scaleDirection, (float)(this.getWidth() / 2), (float)(this.getHeight() / 2));
        // Paired with the single restore after the tick loop; the logo, display and unit branches
        // undo their own counter-rotations before then.
        canvas.save();
        final int centerX = this.getWidth() / 2;
        final int centerY = this.getHeight() / 2;
        // All sizes scale with dialRadius; for dialRadius 195, innerInset is 58.5, largeTickLength
        // 19.5, labelOffset 42.9 and lineWidth 5.85.
        final float innerInset = 0.3f * dialRadius;
        final float largeTickLength = 0.1f * dialRadius;
        final float labelOffset = dialRadius * 0.22f;
        final float smallTickEnd = dialRadius * 0.07f;
        final float lineWidth = dialRadius * 0.03f;
        final float smallTickWidth = dialRadius * 0.01f;
        final float needleInset = dialRadius * 0.2f;
        // textPaint is shared by the unit label and the tick labels; each sets its own text size
        // before drawing.
        final Paint textPaint = new Paint();
        textPaint.setColor(-1);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        final Paint scalePaint = new Paint();
        scalePaint.setColor(this.scaleColor);
        scalePaint.setStrokeWidth(5.0f);
        scalePaint.setAntiAlias(true);
        scalePaint.setStyle(Paint.Style.STROKE);
        final Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(this.gBackgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
        final float scaleTop = centerY - dialRadius;
        // With a 360-degree sweep the arc closes, so the FILL paint covers the whole disc even
        // with useCenter false.
        canvas.drawArc(new RectF(centerX - dialRadius, scaleTop, centerX + dialRadius, centerY + dialRadius), (float)this.scaleDirection, 360.0f, false, backgroundPaint);
        canvas.drawCircle((float)centerX, (float)centerY, dialRadius, scalePaint);
        final Paint innerPaint = new Paint();
        innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The circle's radius equals the gradient radius, so MIRROR tiling never repeats and the
        // fill shades once from the centre colour to the side colour.
        innerPaint.setShader(new RadialGradient((float)centerX, (float)centerY, dialRadius - innerInset, this.innerBackgroundColorCenter, this.innerBackgroundColorSide, Shader.TileMode.MIRROR));
        canvas.drawCircle((float)centerX, (float)centerY, dialRadius - innerInset, innerPaint);
        if (this.logo) {
            // The logo is drawn upright: the scaleDirection turn is undone here and reapplied
            // after the bitmap.
            canvas.rotate((float)(-this.scaleDirection), (float)(this.getWidth() / 2), (float)(this.getHeight() / 2));
            final Bitmap logoBitmap = BitmapFactory.decodeResource(this.getResources(), 2131231026);
            final float logoWidth = logoBitmap.getWidth();
            final float logoHeight = logoBitmap.getHeight();
            final float halfMinSide = Math.min(this.getWidth() / 2, this.getHeight() / 2);
            // This scale factor makes the drawn half-width logoHalfWidth equal 0.45*halfMinSide, and the height
            // keeps the aspect ratio. With halfMinSide=200 and a 300x150 bitmap, logoScale≈3.33, logoHalfWidth=90, logoHalfHeight=45.
            // The image is also raised by logoRaise=80.
            final float logoScale = logoWidth / (0.45f * halfMinSide);
            final float logoHalfWidth = logoWidth / logoScale;
            final float logoHalfHeight = logoHeight / logoScale;
            final float logoRaise = halfMinSide * 0.4f;
            // The destination is a box 2*logoHalfWidth by 2*logoHalfHeight, centred horizontally
            // with its centre logoRaise above the view centre; the null source rectangle draws the
            // whole bitmap.
            canvas.drawBitmap(logoBitmap, null, new RectF(this.getWidth() / 2.0f - logoHalfWidth, this.getHeight() / 2.0f - logoHalfHeight - logoRaise, this.getWidth() / 2.0f + logoHalfWidth, this.getHeight() / 2.0f + logoHalfHeight - logoRaise), null);
            canvas.rotate((float)this.scaleDirection, (float)(this.getWidth() / 2), (float)(this.getHeight() / 2));
        }
        if (this.display) {
            final Paint boxPaint = new Paint();
            boxPaint.setColor(-65536);
            final Paint valuePaint = new Paint();
            valuePaint.setColor(-1);
            valuePaint.setAntiAlias(true);
            valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            valuePaint.setTextAlign(Paint.Align.CENTER);
            valuePaint.setTextSize(dialRadius / 2.0f);
            // The value box is drawn upright in the unturned frame; the turn is put back after the
            // if/else.
            canvas.rotate((float)(-this.scaleDirection), (float)(this.getWidth() / 2), (float)(this.getHeight() / 2));
            final float boxHalfWidth = dialRadius / 3.7f;
            // The value box sits below the centre, from dialRadius/4 to dialRadius/1.3 down, and is 2*dialRadius/3.7 wide.
            canvas.drawRoundRect(new RectF(this.getWidth() / 2.0f - boxHalfWidth, this.getHeight() / 2.0f + dialRadius / 4.0f, this.getWidth() / 2.0f + boxHalfWidth, this.getHeight() / 2.0f + dialRadius / 1.3f), 10.0f, 10.0f, boxPaint);
            // With dialRadius 195 the box runs from 48.75 to 150 below centre and is about 105
            // wide; the value baseline, about 134.5 below centre in text size 97.5, falls inside
            // it.
            canvas.drawText(this.value, (float)(this.getWidth() / 2), this.getHeight() / 2.0f + dialRadius / 1.45f, valuePaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(dialRadius / 12.0f);
            // textPaint leaves this branch LEFT-aligned at size dialRadius/12; the tick loop later
            // changes only its size.
            textPaint.setTextAlign(Paint.Align.LEFT);
        }
        else {
            canvas.rotate((float)(-this.scaleDirection), (float)(this.getWidth() / 2), (float)(this.getHeight() / 2));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(dialRadius / 12.0f);
            // Without the display only the unit is drawn, placed by textPosition
            switch (this.textPosition) {
                // Position 0 is left of centre and 1 is right of it. With gear set, both move down
                // by dialRadius/2.
                case 0: {
                    if (!this.gear) {
                        // For a 400x600 view with dialRadius 195, the unit is centred at x = 200 -
                        // 97.5 = 102.5 on the baseline y = 300.
                        canvas.drawText(this.unit, this.getWidth() / 2 - dialRadius / 2.0f, this.getHeight() / 2.0f, textPaint);
                        break;
                    }
                    canvas.drawText(this.unit, this.getWidth() / 2 - dialRadius / 2.0f, this.getHeight() / 2.0f + dialRadius / 2.0f, textPaint);
                    break;
                }
                case 1: {
                    if (!this.gear) {
                        canvas.drawText(this.unit, this.getWidth() / 2 + dialRadius / 2.0f, this.getHeight() / 2.0f, textPaint);
                        break;
                    }
                    canvas.drawText(this.unit, this.getWidth() / 2 + dialRadius / 2.0f, this.getHeight() / 2.0f + dialRadius / 2.0f, textPaint);
                    break;
                }
                // With gear set, displayUp lifts the unit dialRadius/5 above centre, otherwise it
                // goes dialRadius/1.1 below; without gear it takes the case 3 spot dialRadius/1.4
                // below.
                case 4: {
                    if (this.gear) {
                        if (this.displayUp) {
                            canvas.drawText(this.unit, this.getWidth() / 2, this.getHeight() / 2.0f - dialRadius / 5.0f, textPaint);
                            break;
                        }
                        canvas.drawText(this.unit, this.getWidth() / 2, this.getHeight() / 2.0f + dialRadius / 1.1f, textPaint);
                        break;
                    }
                    else {
                        canvas.drawText(this.unit, this.getWidth() / 2, this.getHeight() / 2.0f + dialRadius / 1.4f, textPaint);
                        break;
                    }
                }
                case 3: {
                    canvas.drawText(this.unit, this.getWidth() / 2, this.getHeight() / 2.0f + dialRadius / 1.4f, textPaint);
                    break;
                }
                case 2: {
                    canvas.drawText(this.unit, this.getWidth() / 2, this.getHeight() / 2.0f - dialRadius / 3.2f, textPaint);
                    break;
                }
            }
        }
        // Both branches turned the canvas back by scaleDirection, so this reapplies it and the
        // scale is drawn in the same turned frame as the dial.
        canvas.rotate((float)this.scaleDirection, (float)(this.getWidth() / 2), (float)(this.getHeight() / 2));
        // No progress rotation comes first, so the first tick points straight up from the centre;
        // with the defaults 0 to 100 and progressRange 100, the tick for i = 100 lands exactly
        // scaleDegree around, for example 270 degrees reached in steps of 2.7.
        for (int i = this.progressMin; i <= this.progressMax; ++i) {
            // With progressLarge 10 and progressSmall 2, i = 30 gets a long labelled tick, i = 34
            // a short one and i = 35 none.
            if (i % this.progressLarge == 0.0f) {
                scalePaint.setStrokeWidth(lineWidth);
                textPaint.setTextSize(largeTickLength * 1.5f);
                scalePaint.setAntiAlias(true);
                scalePaint.setColor(this.scaleColor);
                canvas.drawLine((float)centerX, scaleTop, (float)centerX, scaleTop + largeTickLength, scalePaint);
                String labelText;
                if (this.floatMode) {
                    labelText = String.valueOf(i / this.divider);
                }
                else {
                    // Integer mode divides by a constant 10 with integer division, so i = 25 gives
                    // "2"; the float branch with divider 10 would give "2.5".
                    labelText = String.valueOf(i / 10);
                }
                this.tickLabel = labelText;
                // Labels are centred on the tick by subtracting half their measured width, with
                // the baseline labelOffset below the rim.
                canvas.drawText(this.tickLabel, (float)centerX - textPaint.measureText(this.tickLabel) / 2.0f, scaleTop + labelOffset, textPaint);
            }
            else if (i % this.progressSmall == 0.0f) {
                scalePaint.setStrokeWidth(smallTickWidth);
                scalePaint.setTextSize(15.0f);
                scalePaint.setAntiAlias(true);
                scalePaint.setColor(this.scaleColor);
                canvas.drawLine((float)centerX, scaleTop + 10.0f, (float)centerX, scaleTop + smallTickEnd, scalePaint);
            }
            canvas.rotate(this.scaleDegree / this.progressRange, (float)centerX, (float)centerY);
        }
        // Drops the tick-loop rotations, leaving only the scaleDirection turn for the hub and
        // needle.
        canvas.restore();
        final Paint hubPaint = new Paint();
        hubPaint.setColor(-65536);
        hubPaint.setStyle(Paint.Style.FILL);
        // The gradient radius matches the hub radius, so the shading runs once from centre to
        // edge.
        hubPaint.setShader(new RadialGradient((float)centerX, (float)centerY, dialRadius * 0.15f, Color.parseColor("#AA0000"), -65536, Shader.TileMode.MIRROR));
        canvas.drawCircle((float)centerX, (float)centerY, dialRadius * 0.15f, hubPaint);
        final Paint needlePaint = new Paint();
        // The needle is drawn after the hub, so it covers the hub where they overlap.
        needlePaint.setStrokeWidth(lineWidth);
        // The needle angle is progress*scaleDegree degrees, and its length is dialRadius - 0.2*dialRadius = 0.8*dialRadius.
        // With progress 0.5 and scaleDegree 270, the angle term is 135 degrees.
        final float needleEndX = (float)(centerX - Math.cos(Math.toRadians(this.progress * this.scaleDegree) - 4.715000152587891) * (dialRadius - needleInset));
        final float needleEndY = (float)(centerY - (dialRadius - needleInset) * Math.sin(Math.toRadians(this.progress * this.scaleDegree) - 4.715000152587891));
        // The needle gradient runs from needleColor at the hub to needleColorSide at the tip.
        needlePaint.setShader(new LinearGradient((float)centerX, (float)centerY, needleEndX, needleEndY, this.needleColor, this.needleColorSide, Shader.TileMode.MIRROR));
        canvas.drawLine((float)centerX, (float)centerY, needleEndX, needleEndY, needlePaint);
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable parcelable) {
        if (parcelable instanceof Bundle) {
            final Bundle bundle = (Bundle)parcelable;
            // setProgress clamps the saved value again and schedules a redraw.
            this.setProgress(bundle.getFloat("new_progress"));
            final int savedColor = bundle.getInt("new_progress_color");
            if (savedColor != this.progressColor) {
                // The field is set directly, so no invalidate is called for the colour here.
                this.progressColor = savedColor;
            }
            // The nested View state is unwrapped and handed back, as View expects its own state
            // object.
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
            return;
        }
        super.onRestoreInstanceState(parcelable);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        // View's state is nested so that onRestoreInstanceState can return it; the keys must match
        // those read there.
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("new_progress", this.progress);
        bundle.putInt("new_progress_color", this.progressColor);
        return bundle;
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
        if (!this.initializing) {
            this.invalidate();
        }
    }

    /**
     * These public scale setters only store the value; the change appears when something else
     * redraws the view.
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

    /**
     * Stores the text for the value box without requesting a redraw; it is drawn only when display
     * is true.
     */
    public void setValue(final String value) {
        this.value = value;
    }
}
