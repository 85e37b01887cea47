/*
 * Draws a circular gauge view in one of three modes chosen by the type field: a tick-marked dial
 * with a filled sweep and a needle, a rotating steering-wheel image, or a two-axis plot with a
 * ball placed by lateral and longitudinal acceleration. Settings arrive through styled XML
 * attributes read by index in the constructor and through setters that mostly just store fields.
 * onDraw reads all of these on every pass, together with shared static values in TunerConstants
 * such as layout colors, ECU type, gear and primary value. Progress is kept as a fraction clamped
 * to 0..1 and survives state saves along with the progress color. Only setProgress and
 * setProgressColor request a redraw themselves.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;

import app.tuner.GaugeStyleable;

public class AnalogDetailed extends View {
    /**
     * Scale labels show the tick index divided by this. In integer mode it is truncated to int
     * first, so 2.5 divides as 2, and a value below 1 truncates to zero and makes integer labels
     * throw ArithmeticException.
     */
    private float divider;
    private boolean floatMode;
    private boolean gear;
    private int gBackgroundColor;
    private int innerBackgroundColorCenter;
    private float latAcc;
    private boolean logo;
    private float longAcc;
    /**
     * Fraction of scaleDegree where the red maximum marker sits. Unlike progress it is stored
     * without clamping, so 1.2 on a 270-degree scale puts the marker 324 degrees along.
     */
    private float maxIndicator;
    private int needleColor;
    private int needleColorSide;
    /**
     * Needle and sweep position as a fraction of scaleDegree; it is written only through
     * setProgress, which keeps it within 0..1.
     */
    private float progress;
    private int progressColor;
    private int progressMax;
    private int progressMin;
    private int progressLarge;
    private int progressSmall;
    /**
     * Number of tick steps that span scaleDegree. Each loop step rotates the canvas by
     * scaleDegree/progressRange degrees, so 270 and 100 give 2.7 degrees per step.
     */
    private float progressRange;
    private int scaleAlpha;
    private int scaleColor;
    /**
     * Total angle in degrees covered by progress 0..1; the sweep arc, needle, max marker and tick
     * spacing all scale by it.
     */
    private float scaleDegree;
    /**
     * Rotation in degrees applied to the whole dial; the text blocks undo it temporarily so labels
     * stay upright.
     */
    private int scaleDirection;
    private String scaleLabel;
    private String unit;
    private String value;
    /**
     * Recomputed at the start of every onDraw; all sizes there are fixed fractions of it.
     */
    float radius;
    private int textColor;
    private int textPosition;
    Paint textPaint;
    Paint strokePaint;
    Paint fillPaint;
    /**
     * True while the constructor loads attributes, so setProgress skips invalidate on a half-built
     * view.
     */
    private boolean initializing;
    /**
     * Selects the drawing mode in onDraw: 0, 1 or 2. onDraw draws nothing for any other value.
     */
    private int type;

    /**
     * Used for XML inflation. It delegates with the circularProgressBarStyle default attribute and
     * then builds the paints, so they pick up the text, scale and background colors just loaded.
     */
    public AnalogDetailed(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
        initPaints();
    }

    public AnalogDetailed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initializing = true;
        this.value = "-";
        this.unit = "-";
        this.logo = false;
        this.gear = false;
        // Attributes are fetched by index from GaugeStyleable.ATTRS, so each index below must
        // match its attribute's position in that array; the second argument of each getter is the
        // fallback when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, GaugeStyleable.ATTRS, defStyle, 0);
        setProgress(a.getFloat(18, 0.0f));
        setProgressMin(a.getInt(24, 0));
        setProgressMax(a.getInt(23, 100));
        setProgressSmall(a.getInt(26, 2));
        setProgressLarge(a.getInt(22, 10));
        setProgressRange(a.getFloat(25, 100.0f));
        setFloat(a.getBoolean(21, false));
        setDivider(a.getFloat(20, 10.0f));
        setProgressColor(a.getColor(19, -16711936));
        setScaleColor(a.getColor(27, -1));
        setTextColor(a.getColor(30, -1));
        setGBackgroundColor(a.getColor(2, -1));
        setInnerBackgroundColorSide(a.getColor(7, -16777216));
        setInnerBackgroundColorCenter(a.getColor(6, -12303292));
        setNeedleColor(a.getColor(16, -65536));
        setNeedleColorSide(a.getColor(17, -65536));
        setScaleDirection(a.getInt(29, 0));
        setScaleDegree(a.getFloat(28, 360.0f));
        // A missing value attribute stores null here, replacing the "-" default, and the center
        // text in the non-zero text position would then draw the string "null".
        setValue(a.getString(34));
        // Unit keeps its "-" default unless the attribute is present, since onDraw calls
        // unit.length() and needs a non-null string.
        if (a.getString(33) != null) {
            setUnit(a.getString(33));
        }
        setLogo(a.getBoolean(11, false));
        setGear(a.getBoolean(5, false));
        setScaleAlpha(a.getInt(0, 255));
        setTextPosition(a.getInt(31, 0));
        setMaxIndicator(a.getFloat(13, 0.0f));
        setType(a.getInt(32, 0));
        setLongAcc(a.getFloat(12, 0.0f));
        setLatAcc(a.getFloat(8, 0.0f));
        // Recycling hands the TypedArray back, so every read must come before this line.
        a.recycle();
        this.initializing = false;
    }

    /**
     * Builds the three shared paints from the current color and alpha fields. textPaint keeps the
     * textColor it gets here, because setTextColor later only changes the field, while strokePaint
     * color and alpha are reset from scaleColor and scaleAlpha inside the tick loop.
     */
    private void initPaints() {
        this.textPaint = new Paint();
        this.textPaint.setColor(this.textColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.textPaint.setShadowLayer(15.0f, 5.0f, 5.0f, -16777216);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.strokePaint = new Paint();
        this.strokePaint.setColor(this.scaleColor);
        this.strokePaint.setStrokeWidth(5.0f);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAlpha(this.scaleAlpha);
        this.fillPaint = new Paint();
        this.fillPaint.setColor(this.gBackgroundColor);
        this.fillPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Schedules a fresh onDraw through invalidate; setProgressColor uses it.
     */
    private void redraw() {
        invalidate();
    }

    /**
     * Like most setters here it only stores the field, so the change shows on the next draw
     * triggered elsewhere, for example by setProgress.
     */
    public void setScaleAlpha(int newScaleAlpha) {
        this.scaleAlpha = newScaleAlpha;
    }

    private void setScaleDirection(int newScaleDirection) {
        this.scaleDirection = newScaleDirection;
    }

    private void setScaleDegree(float newScaleDegree) {
        this.scaleDegree = newScaleDegree;
    }

    private void setInnerBackgroundColorSide(int innerBackgroundColorSide) {
    }

    private void setInnerBackgroundColorCenter(int newInnerBackgroundColorCenter) {
        this.innerBackgroundColorCenter = newInnerBackgroundColorCenter;
    }

    public void setValue(String newValue) {
        this.value = newValue;
    }

    public void setUnit(String newUnit) {
        this.unit = newUnit;
    }

    private void setLogo(boolean newLogo) {
        this.logo = newLogo;
    }

    private void setGear(boolean newGear) {
        this.gear = newGear;
    }

    public void setProgressLarge(int newProgressLarge) {
        this.progressLarge = newProgressLarge;
    }

    public void setProgressSmall(int newProgressSmall) {
        this.progressSmall = newProgressSmall;
    }

    public void setProgressMax(int newProgressMax) {
        this.progressMax = newProgressMax;
    }

    public void setProgressMin(int newProgressMin) {
        this.progressMin = newProgressMin;
    }

    public void setProgressRange(float newProgressRange) {
        this.progressRange = newProgressRange;
    }

    public void setScaleColor(int newScaleColor) {
        this.scaleColor = newScaleColor;
    }

    public void setTextColor(int newTextColor) {
        this.textColor = newTextColor;
    }

    public void setGBackgroundColor(int newGBackgroundColor) {
        this.gBackgroundColor = newGBackgroundColor;
    }

    private void setNeedleColor(int newNeedleColor) {
        this.needleColor = newNeedleColor;
    }

    private void setNeedleColorSide(int newNeedleColorSide) {
        this.needleColorSide = newNeedleColorSide;
    }

    private void setTextPosition(int newTextPosition) {
        this.textPosition = newTextPosition;
    }

    public void setMaxIndicator(float newMaxIndicator) {
        this.maxIndicator = newMaxIndicator;
    }

    /**
     * A new mode takes effect only on the next draw triggered elsewhere.
     */
    public void setType(int newType) {
        this.type = newType;
    }

    /**
     * Ball offset in type 2, in units of half the plot radius: 1.0 puts the ball on the inner
     * circle and 2.0 on the outer edge. Positive longAcc moves it down the screen and positive
     * latAcc to the right.
     */
    public void setLongAcc(float newLongAcc) {
        this.longAcc = newLongAcc;
    }

    public void setLatAcc(float newLatAcc) {
        this.latAcc = newLatAcc;
    }

    /**
     * Chooses label formatting: true divides as float and prints decimals, so 15 with divider 10
     * gives "1.5"; false uses integer division and gives "1".
     */
    public void setFloat(boolean newFloatMode) {
        this.floatMode = newFloatMode;
    }

    public void setDivider(float newDivider) {
        this.divider = newDivider;
    }

    /**
     * The radius is half the smaller view side minus a 5-pixel margin, so a 400x300 view gives
     * 145. Paints, shaders and rects are allocated afresh on each pass.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        this.radius = (((float) Math.min(getWidth(), getHeight())) / 2.0f) - 5.0f;
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // With radius 145 the large ticks are 14.5 long, labels sit 31.9 in from the rim, and the
        // inner ring has radius 145 - 58 = 87.
        float lrgSize = this.radius * 0.1f;
        float labelOffset = this.radius * 0.22f;
        float lrgLength = this.radius * 0.1f;
        float smallLength = this.radius * 0.07f;
        float lrgWidth = this.radius * 0.02f;
        float smallWidth = this.radius * 0.01f;
        float sweepWidth = this.radius * 0.08f;
        float innerInset = this.radius * 0.4f;
        // type 0: dial with scale, type 1: rotating steering wheel, type 2: acceleration plot
        if (this.type == 0) {
            // This rotation is applied before save, so restore does not undo it; the text blocks
            // below rotate back by -scaleDirection explicitly and then reapply it.
            canvas.rotate((float) this.scaleDirection, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
            canvas.save();
            this.fillPaint.setShader(new RadialGradient((float) centerX, (float) centerY, this.radius, this.innerBackgroundColorCenter, this.gBackgroundColor, Shader.TileMode.MIRROR));
            canvas.drawArc(new RectF(((float) centerX) - this.radius, ((float) centerY) - this.radius, ((float) centerX) + this.radius, ((float) centerY) + this.radius), (float) this.scaleDirection, 360.0f, false, this.fillPaint);
            Paint sweepPaint = new Paint(1);
            // Colors are spread evenly around the circle, so the first two thirds are background
            // and the last third blends into progressColor. Rotating the gradient by the sweep
            // angle minus 90 puts that brightest end at the leading edge of the arc. With
            // scaleDegree 270 and progress 0.5 the arc runs 135 degrees from the top and the
            // gradient turns 45 degrees.
            SweepGradient sweepGradient = new SweepGradient((float) centerX, (float) centerY, new int[]{this.gBackgroundColor, this.gBackgroundColor, this.gBackgroundColor, this.progressColor}, null);
            Matrix matrix = new Matrix();
            matrix.postRotate((this.scaleDegree * this.progress) + -90.0f, (float) centerX, (float) centerY);
            sweepGradient.setLocalMatrix(matrix);
            sweepPaint.setStyle(Paint.Style.FILL);
            sweepPaint.setStrokeWidth(sweepWidth * 3.0f);
            setLayerType(2, sweepPaint);
            sweepPaint.setShader(sweepGradient);
            // Wedge with useCenter true, starting at the top (-90 degrees) and sweeping
            // scaleDegree times progress degrees clockwise.
            canvas.drawArc(new RectF(((float) centerX) - this.radius, ((float) centerY) - this.radius, ((float) centerX) + this.radius, ((float) centerY) + this.radius), -90.0f, this.scaleDegree * this.progress, true, sweepPaint);
            // Every index draws its ticks at the top of the canvas, then the canvas turns one
            // step, so ticks fan out clockwise. With min 0, max 100, large 10 and small 2, indices
            // 0, 10 through 100 get long ticks and labels, other even indices short ticks, and odd
            // ones none. A zero progressLarge, or a zero progressSmall once reached, makes the
            // modulo throw ArithmeticException.
            for (int i = this.progressMin; i <= this.progressMax; i++) {
                if (((float) (i % this.progressLarge)) == 0.0f) {
                    this.strokePaint.setStrokeWidth(lrgWidth);
                    this.textPaint.setTextSize(lrgSize);
                    this.textPaint.setAlpha(this.scaleAlpha);
                    // LEFT alignment plus subtracting half the measured width centers the label by
                    // hand; alignment is set back to CENTER before the unit text is drawn.
                    this.textPaint.setTextAlign(Paint.Align.LEFT);
                    this.strokePaint.setAntiAlias(true);
                    this.strokePaint.setColor(this.scaleColor);
                    this.strokePaint.setAlpha(this.scaleAlpha);
                    canvas.drawLine((float) centerX, ((float) centerY) - this.radius, (float) centerX, (((float) centerY) - this.radius) + lrgLength, this.strokePaint);
                    // Each large tick is drawn twice: inward from the outer rim and outward from
                    // the inner ring edge.
                    canvas.drawLine((float) centerX, ((float) centerY) - (this.radius - innerInset), (float) centerX, (((float) centerY) - (this.radius - innerInset)) - lrgLength, this.strokePaint);
                    this.scaleLabel = this.floatMode ? String.valueOf(((float) i) / this.divider) : String.valueOf(i / ((int) this.divider));
                    canvas.drawText(this.scaleLabel, ((float) centerX) - (this.textPaint.measureText(this.scaleLabel) / 2.0f), (((float) centerY) - this.radius) + labelOffset, this.textPaint);
                } else if (((float) (i % this.progressSmall)) == 0.0f) {
                    this.strokePaint.setStrokeWidth(smallWidth);
                    this.strokePaint.setTextSize(15.0f);
                    this.strokePaint.setAntiAlias(true);
                    this.strokePaint.setColor(this.scaleColor);
                    this.strokePaint.setAlpha(this.scaleAlpha);
                    // Small ticks start 10 pixels in from each ring instead of touching it.
                    canvas.drawLine((float) centerX, (((float) centerY) - this.radius) + 10.0f, (float) centerX, (((float) centerY) - this.radius) + smallLength, this.strokePaint);
                    canvas.drawLine((float) centerX, (((float) centerY) - (this.radius - innerInset)) - 10.0f, (float) centerX, (((float) centerY) - (this.radius - innerInset)) - smallLength, this.strokePaint);
                }
                // The turn happens for every index, ticked or not, so spacing stays even. The last
                // tick lands at scaleDegree only when progressRange equals progressMax minus
                // progressMin.
                canvas.rotate(this.scaleDegree / this.progressRange, (float) centerX, (float) centerY);
            }
            // Drops the tick rotations and returns to the state saved right after the
            // scaleDirection rotation.
            canvas.restore();
            Paint innerPaint = new Paint();
            innerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            // Picks a comparison color from shared layout settings; layouts other than 14 and 21
            // use the layout-13 color. If progressColor differs from it, the inner disc is tinted
            // with progressColor, otherwise with the inner center color.
            String maxColor = TunerConstants.layout13GaugeColor;
            if (TunerConstants.layoutId == 13) {
                maxColor = TunerConstants.layout13GaugeColor;
            } else if (TunerConstants.layoutId == 14) {
                maxColor = TunerConstants.layout14GaugeColor;
            } else if (TunerConstants.layoutId == 21) {
                maxColor = TunerConstants.layout21TextColor;
            }
            // Color.parseColor throws IllegalArgumentException if the shared string is not a valid
            // color.
            if (this.progressColor != Color.parseColor(maxColor)) {
                innerPaint.setShader(new RadialGradient((float) centerX, (float) centerY, this.radius - innerInset, this.progressColor, this.gBackgroundColor, Shader.TileMode.MIRROR));
            } else {
                innerPaint.setShader(new RadialGradient((float) centerX, (float) centerY, this.radius - innerInset, this.innerBackgroundColorCenter, this.gBackgroundColor, Shader.TileMode.MIRROR));
            }
            canvas.drawCircle((float) centerX, (float) centerY, this.radius - innerInset, innerPaint);
            // maximum marker; the angle offset starts the scale at the top
            Paint pMax = new Paint();
            pMax.setStrokeWidth(1.2f * lrgWidth);
            pMax.setColor(-65536);
            // Each endpoint is center minus r times cos and center minus r times sin of one angle,
            // taken at the outer radius for one end and the inner ring radius for the other, so
            // the marker spans exactly the band between the two rings.
            double endX = ((double) centerX) - (((double) this.radius) * Math.cos(-4.715000152587891d + Math.toRadians((double) (this.maxIndicator * this.scaleDegree))));
            double endY = ((double) centerY) - (((double) this.radius) * Math.sin(-4.715000152587891d + Math.toRadians((double) (this.maxIndicator * this.scaleDegree))));
            double startX = ((double) centerX) - (((double) (this.radius - innerInset)) * Math.cos(-4.715000152587891d + Math.toRadians((double) (this.maxIndicator * this.scaleDegree))));
            double startY = ((double) centerY) - (((double) (this.radius - innerInset)) * Math.sin(-4.715000152587891d + Math.toRadians((double) (this.maxIndicator * this.scaleDegree))));
            pMax.setAlpha(this.scaleAlpha);
            canvas.drawLine((float) startX, (float) startY, (float) endX, (float) endY, pMax);
            Paint indicatorPaint = new Paint();
            indicatorPaint.setStrokeWidth(1.2f * lrgWidth);
            indicatorPaint.setAlpha(this.scaleAlpha);
            // The needle uses the same formula driven by progress, so progress 0.5 on a 270-degree
            // scale puts it 135 degrees further along than progress 0.
            double indicatorEndX = ((double) centerX) - (((double) this.radius) * Math.cos(-4.715000152587891d + Math.toRadians((double) (this.progress * this.scaleDegree))));
            double indicatorEndY = ((double) centerY) - (((double) this.radius) * Math.sin(-4.715000152587891d + Math.toRadians((double) (this.progress * this.scaleDegree))));
            double indicatorStartX = ((double) centerX) - (((double) (this.radius - innerInset)) * Math.cos(-4.715000152587891d + Math.toRadians((double) (this.progress * this.scaleDegree))));
            double indicatorStartY = ((double) centerY) - (((double) (this.radius - innerInset)) * Math.sin(-4.715000152587891d + Math.toRadians((double) (this.progress * this.scaleDegree))));
            // The gradient runs from needleColor at the inner end to needleColorSide at the rim.
            indicatorPaint.setShader(new LinearGradient((float) indicatorStartX, (float) indicatorStartY, (float) indicatorEndX, (float) indicatorEndY, this.needleColor, this.needleColorSide, Shader.TileMode.MIRROR));
            canvas.drawLine((float) indicatorStartX, (float) indicatorStartY, (float) indicatorEndX, (float) indicatorEndY, indicatorPaint);
            this.strokePaint.setStrokeWidth(smallWidth);
            this.strokePaint.setAlpha(this.scaleAlpha);
            // The ring outlines are drawn after the sweep and inner disc so they stay on top.
            canvas.drawCircle((float) centerX, (float) centerY, this.radius, this.strokePaint);
            canvas.drawCircle((float) centerX, (float) centerY, this.radius - innerInset, this.strokePaint);
            if (this.logo) {
                Paint centerTextPaint = new Paint();
                centerTextPaint.setColor(this.textColor);
                centerTextPaint.setAntiAlias(true);
                centerTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                centerTextPaint.setTextAlign(Paint.Align.CENTER);
                centerTextPaint.setTextSize(this.radius * 0.68f);
                centerTextPaint.setShadowLayer(15.0f, 5.0f, 5.0f, -16777216);
                centerTextPaint.setAlpha(this.scaleAlpha);
                // Undoes scaleDirection so the center text stays upright; the rotation is
                // reapplied after the text.
                canvas.rotate(-((float) this.scaleDirection), (float) (getWidth() / 2), (float) (getHeight() / 2));
                // Text position 0 draws large shared readings from TunerConstants with a small
                // caption above; any other value draws this view's own value string at a smaller
                // size.
                if (this.textPosition == 0) {
                    if (this.gear) {
                        // The gear number is drawn only for the listed ECU types, and for any
                        // other type the center stays empty. ecuType must be non-null because
                        // equals is called on it.
                        if (TunerConstants.ecuType.equals("KTuner") || TunerConstants.ecuType.equals("KTunerFlashV1.2") || TunerConstants.ecuType.equals("KTunerFlashV2") || TunerConstants.ecuType.equals("NeptuneRTP") || TunerConstants.ecuType.equals("Neptune") || TunerConstants.ecuType.equals("NismotronicSA") || TunerConstants.ecuType.equals("HONDATA_S300_V3")) {
                            canvas.drawText(String.valueOf(TunerConstants.gear[0]), (float) (getWidth() / 2), (((float) getHeight()) / 2.0f) + (this.radius / 3.6f), centerTextPaint);
                            centerTextPaint.setTextSize(this.radius * 0.08f);
                            canvas.drawText("GEAR", (float) (getWidth() / 2), (((float) getHeight()) / 2.0f) - (this.radius / 3.0f), centerTextPaint);
                        }
                    } else {
                        canvas.drawText(String.valueOf(TunerConstants.primaryValues[0]), (float) (getWidth() / 2), (((float) getHeight()) / 2.0f) + (this.radius / 3.6f), centerTextPaint);
                        centerTextPaint.setTextSize(this.radius * 0.08f);
                        canvas.drawText(TunerConstants.primaryLabel, (float) (getWidth() / 2), (((float) getHeight()) / 2.0f) - (this.radius / 3.0f), centerTextPaint);
                    }
                } else {
                    centerTextPaint.setTextSize(this.radius * 0.35f);
                    canvas.drawText(String.valueOf(this.value), (float) (getWidth() / 2), (((float) getHeight()) / 2.0f) + (this.radius / 6.0f), centerTextPaint);
                }
                canvas.rotate((float) this.scaleDirection, (float) (getWidth() / 2), (float) (getHeight() / 2));
            }
            this.textPaint.setTextAlign(Paint.Align.CENTER);
            this.textPaint.setAlpha(this.scaleAlpha);
            this.textPaint.setTextSize(this.radius * 0.15f);
            canvas.rotate(-((float) this.scaleDirection), (float) (getWidth() / 2), (float) (getHeight() / 2));
            // Units longer than 8 characters use 0.12 of the radius instead of 0.15, so 17.4
            // instead of 21.75 pixels at radius 145.
            if (this.unit.length() > 8) {
                this.textPaint.setTextSize(this.radius * 0.12f);
            } else {
                this.textPaint.setTextSize(this.radius * 0.15f);
            }
            // Drawn 0.85 radius below center, near the bottom rim, using the CENTER alignment
            // restored above.
            canvas.drawText(this.unit, (float) (getWidth() / 2), (((float) getHeight()) / 2.0f) + (this.radius * 0.85f), this.textPaint);
            canvas.rotate((float) this.scaleDirection, (float) (getWidth() / 2), (float) (getHeight() / 2));
        } else if (this.type == 1) {
            // The whole canvas turns 360 times progress degrees, so progress 0.25 turns the wheel
            // 90 degrees clockwise; the backing disc and image both turn with it.
            canvas.rotate(360.0f * this.progress, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
            Drawable d = getResources().getDrawable(R.drawable.steering_wheel_10g);
            // Image bounds are the dial's square, truncated to int.
            d.setBounds((int) (((float) centerX) - this.radius), (int) (((float) centerY) - this.radius), (int) (((float) centerX) + this.radius), (int) (((float) centerY) + this.radius));
            Paint wheelPaint = new Paint();
            wheelPaint.setColor(Color.parseColor("#10000000"));
            wheelPaint.setStyle(Paint.Style.FILL);
            wheelPaint.setShader(new RadialGradient((float) centerX, (float) centerY, this.radius, -16777216, this.gBackgroundColor, Shader.TileMode.MIRROR));
            canvas.drawArc(new RectF(((float) centerX) - this.radius, ((float) centerY) - this.radius, ((float) centerX) + this.radius, ((float) centerY) + this.radius), -90.0f, 360.0f, false, wheelPaint);
            d.draw(canvas);
        } else if (this.type == 2) {
            canvas.save();
            Paint backgroundPaint = new Paint();
            backgroundPaint.setColor(this.gBackgroundColor);
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setShader(new RadialGradient((float) centerX, (float) centerY, this.radius, this.innerBackgroundColorCenter, this.gBackgroundColor, Shader.TileMode.MIRROR));
            canvas.drawCircle((float) centerX, (float) centerY, this.radius, backgroundPaint);
            Paint plotPaint = new Paint();
            plotPaint.setColor(this.scaleColor);
            plotPaint.setStrokeWidth(smallWidth);
            plotPaint.setAntiAlias(true);
            plotPaint.setStyle(Paint.Style.STROKE);
            plotPaint.setAlpha(this.scaleAlpha);
            canvas.drawCircle((float) centerX, (float) centerY, this.radius, plotPaint);
            canvas.drawCircle((float) centerX, (float) centerY, this.radius / 2.0f, plotPaint);
            // The axis lines span exactly the circle's diameter: (height - 2r)/2 is the top
            // margin, so height 300 and radius 145 give a line from 5 to 295.
            canvas.drawLine((float) centerX, (((float) getHeight()) - (this.radius * 2.0f)) / 2.0f, (float) centerX, ((float) getHeight()) - ((((float) getHeight()) - (this.radius * 2.0f)) / 2.0f), plotPaint);
            canvas.drawLine((((float) getWidth()) - (this.radius * 2.0f)) / 2.0f, (float) centerY, ((float) getWidth()) - ((((float) getWidth()) - (this.radius * 2.0f)) / 2.0f), (float) centerY, plotPaint);
            float ballRadius = this.radius / 10.0f;
            Paint ballPaint = new Paint();
            ballPaint.setColor(this.progressColor);
            ballPaint.setStyle(Paint.Style.FILL);
            // The shader is centered on the view, not on the ball, so the ball's shading shifts as
            // it moves.
            ballPaint.setShader(new RadialGradient((float) centerX, (float) centerY, this.radius / 8.0f, this.progressColor, -16777216, Shader.TileMode.MIRROR));
            // x is the left margin plus the radius plus latAcc times half the radius. With width
            // 300 and radius 145, latAcc 1 gives 5 + 145 + 72.5 = 222.5, on the inner circle to
            // the right of center 150.
            canvas.drawCircle((((this.radius * 2.0f) / 4.0f) * this.latAcc) + ((this.radius * 2.0f) / 2.0f) + ((((float) getWidth()) - (this.radius * 2.0f)) / 2.0f), (((this.radius * 2.0f) / 4.0f) * this.longAcc) + ((this.radius * 2.0f) / 2.0f) + ((((float) getHeight()) - (this.radius * 2.0f)) / 2.0f), ballRadius, ballPaint);
        }
    }

    /**
     * Accepts the Bundle built by onSaveInstanceState and passes any other Parcelable straight to
     * the superclass. Progress goes through setProgress, which clamps and invalidates, while the
     * color is assigned directly; the nested View state is handed back under the key it was saved
     * with.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setProgress(bundle.getFloat("new_progress"));
            int color = bundle.getInt("new_progress_color");
            if (color != this.progressColor) {
                this.progressColor = color;
            }
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
            return;
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Wraps the superclass state with progress and progress color only, so other values set in
     * code after construction are lost on recreation, while XML attribute values return through
     * the constructor.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("new_progress", this.progress);
        bundle.putInt("new_progress_color", this.progressColor);
        return bundle;
    }

    public float getProgress() {
        return this.progress;
    }

    public int getProgressColor() {
        return this.progressColor;
    }

    /**
     * Clamps to 0..1: 1.3 stores 1.0, -0.2 stores 0.0 and 0.4 stays. NaN fails both comparisons
     * and is stored as it is.
     */
    public void setProgress(float newProgress) {
        if (newProgress > 1.0f) {
            this.progress = 1.0f;
        } else if (newProgress < 0.0f) {
            this.progress = 0.0f;
        } else {
            this.progress = newProgress;
        }
        if (!this.initializing) {
            invalidate();
        }
    }

    /**
     * Redraws every time, even during construction, unlike setProgress, which checks initializing.
     */
    public void setProgressColor(int newColor) {
        this.progressColor = newColor;
        redraw();
    }
}
