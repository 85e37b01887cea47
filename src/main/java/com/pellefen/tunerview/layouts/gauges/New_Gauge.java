/*
 * Draws a round dial gauge made of a background disk with an outline, a radial-gradient face, an
 * optional logo, either a green value box or a unit label, a progress arc, tick marks with numeric
 * labels, a marker needle at a shared peak position, and a pointer for the current progress.
 * Styled attributes read once in the constructor set the range, tick spacing, sweep angle,
 * rotation and colors. Callers then supply progress, which is clamped to 0..1, and the value text.
 * onDraw rotates the whole dial by scaleDirection and takes that rotation back out for text and
 * the logo so they stay upright. Every size is measured from the view's smaller side. progress and
 * the arc color are saved to and restored from a Bundle.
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
import com.pellefen.tunerview.TunerConstants;

import app.tuner.GaugeStyleable;

public class New_Gauge extends View {
    /**
     * The tick loop in onDraw visits every integer from progressMin to progressMax inclusive.
     */
    private int progressMin;
    private int progressMax;
    /**
     * progressLarge and progressSmall are both modulo divisors in onDraw, so neither may be zero.
     * Where both divide a value, the large tick wins.
     */
    private int progressLarge;
    private int progressSmall;
    /**
     * Total sweep in degrees, for both the arc and the pointer at progress 1.
     */
    private float scaleDegree;
    /**
     * Used only for tick labels, and only when floating is true.
     */
    private float divider;
    private int scaleColor;
    /**
     * Number of scale units that span scaleDegree. Each tick step rotates the canvas by
     * scaleDegree / progressRange degrees.
     */
    private float progressRange;
    private float progress;
    private int progressColor;
    /**
     * Degrees by which the whole dial is rotated about its center.
     */
    private int scaleDirection;
    private String scaleText;
    private boolean floating;
    private boolean initializing = true;
    private boolean logo = false;
    /**
     * value and unit default to "-" and keep that text when their attributes are absent.
     */
    private String value = "-";
    private boolean display;
    private boolean displayUp;
    private String unit = "-";
    /**
     * Picks where the unit label goes when display is off: 0 left, 1 right, 2 above center, 3
     * below, and 4 depending on gear and displayUp. Any other value draws no label.
     */
    private int textPosition;
    private int gBackgroundColor;
    private int innerBackgroundColorCenter;
    private int innerBackgroundColorSide;
    private int needleColor;
    private int needleColorSide;
    /**
     * Moves the unit label lower in positions 0 and 1, and changes its placement in position 4.
     */
    private boolean gear = false;

    private void refresh() {
        this.invalidate();
    }

    public void setProgress(float progress) {
        // Clamps the value to 0..1, so 1.3 becomes 1 and -0.2 becomes 0. The view redraws only
        // after construction has finished.
        if ((double)progress > 1.0) {
            this.progress = 1.0F;
        } else if ((double)progress < 0) {
            this.progress = 0.0F;
        } else
            this.progress = progress;
        if (!this.initializing) {
            this.invalidate();
        }
    }

    public void setProgressMin(int progressMin) {
        this.progressMin = progressMin;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public void setProgressColor(int progressColor) {
        // Unlike setProgress, this invalidates even while the constructor is still running.
        this.progressColor = progressColor;
        this.refresh();
    }

    public void setProgressSmall(int smallStep) {
        this.progressSmall = smallStep;
    }

    public void setProgressLarge(int progressLarge) {
        this.progressLarge = progressLarge;
    }

    public float getProgress() {
        return this.progress;
    }

    public int getProgressColor() {
        return this.progressColor;
    }

    public void setProgressRange(float progressRange) {
        this.progressRange = progressRange;
    }

    private void setFloat(boolean floating) {
        this.floating = floating;
    }

    private void setDivider(float divider) {
        this.divider = divider;
    }

    private void setUnit(String unit) { this.unit = unit; }

    private void setDisplay(boolean display) { this.display = display; }

    private void setDisplayUp(boolean displayUp) { this.displayUp = displayUp; }

    public void setValue(String value) {
        this.value = value;
    }

    private void setLogo(boolean logo) {
        this.logo = logo;
    }

    public void setScaleColor(int scaleColor) {
        this.scaleColor = scaleColor;
    }

    private void setScaleDegree(float scaleDegree) {
        this.scaleDegree = scaleDegree;
    }

    private void setScaleDirection(int scaleDirection) {
        this.scaleDirection = scaleDirection;
    }

    private void setLED(boolean led) {

    }

    private void setLEDSide(int count) {
    }

    private void setTextPosition(int textPosition) {
        this.textPosition = textPosition;
    }

    public void setGBackgroundColor(int gBackgroundColor) {
        this.gBackgroundColor = gBackgroundColor;
    }

    public void setInnerBackgroundColorCenter(int innerBackgroundColorCenter) {
        this.innerBackgroundColorCenter = innerBackgroundColorCenter;
    }

    public void setInnerBackgroundColorSide(int innerBackgroundColorSide) {
        this.innerBackgroundColorSide = innerBackgroundColorSide;
    }

    public void setNeedleColor(int needleColor) {
        this.needleColor = needleColor;
    }

    private void setNeedleColorSide(int needleColorSide) {
        this.needleColorSide = needleColorSide;
    }

    private void setGear(boolean gear) {
        this.gear = gear;
    }


    public New_Gauge(Context context, AttributeSet attrs) {
        // Uses the circularProgressBarStyle theme attribute as the default style.
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    public New_Gauge(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, GaugeStyleable.gaugeAttrs, defStyleAttr, 0);

        // setProgress runs while initializing is still true, so it clamps the value without
        // redrawing.
        this.setProgress(typedArray.getFloat(18, 0.0F));
        this.setProgressMin(typedArray.getInt(24, 0));
        this.setProgressMax(typedArray.getInt(23, 100));
        this.setProgressSmall(typedArray.getInt(26, 2));
        this.setProgressLarge(typedArray.getInt(22, 10));
        this.setProgressRange(typedArray.getFloat(25, 100.0F));
        this.setFloat(typedArray.getBoolean(21, false));
        this.setDivider(typedArray.getFloat(20, 10.0F));
        this.setProgressColor(typedArray.getColor(19, Color.GREEN));
        this.setScaleColor(typedArray.getColor(27, Color.WHITE));
        this.setGBackgroundColor(typedArray.getColor(2, Color.WHITE));
        // By default the face fades from dark gray at the center to semi-transparent black at the
        // rim.
        this.setInnerBackgroundColorSide(typedArray.getColor(7, Color.parseColor("#60000000")));
        this.setInnerBackgroundColorCenter(typedArray.getColor(6, Color.DKGRAY));
        this.setNeedleColor(typedArray.getColor(16, Color.RED));
        this.setNeedleColorSide(typedArray.getColor(17, Color.RED));
        this.setScaleDirection(typedArray.getInt(29, 0));
        this.setScaleDegree(typedArray.getFloat(28, 360.0F));
        // The value and unit attributes are applied only when present, so otherwise the "-"
        // defaults survive.
        if (typedArray.getString(34) != null) {
            this.setValue(typedArray.getString(34));
        }
        if (typedArray.getString(33) != null) {
            this.setUnit(typedArray.getString(33));
        }
        this.setDisplay(typedArray.getBoolean(3, true));
        this.setDisplayUp(typedArray.getBoolean(4, false));
        this.setLogo(typedArray.getBoolean(11, false));
        this.setTextPosition(typedArray.getInt(31, 0));
        this.setGear(typedArray.getBoolean(5, false));
        this.setLED(typedArray.getBoolean(9, false));
        this.setLEDSide(typedArray.getInt(10, 0));
        typedArray.recycle();
        // Clearing initializing last means setProgress during construction never triggers a redraw.
        this.initializing = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division comes before the subtraction, so a 400x300 view gives 150 - 5 = 145.
        // Every length below is a fraction of this radius.
        float centerRadius = Math.min(this.getWidth(), this.getHeight()) / 2 - 5;
        // This rotation comes before save(), so the restore after the tick loop returns to this
        // rotated frame rather than the unrotated one. The marker, hub and pointer are therefore
        // drawn in the rotated frame.
        canvas.rotate((float)this.scaleDirection,this.getWidth()/2,this.getHeight()/2);
        canvas.save();

        int centerX = this.getWidth() / 2;      //获取圆心的x坐标
        int centerY = this.getHeight() / 2;   //获取圆心的y坐标
        // The face circle ends up with radius 0.7 × centerRadius.
        float innerPadding = 0.3f*centerRadius;
        float largeTickLength = centerRadius*0.1f;
        float labelOffset = centerRadius*0.22f;
        float smallTickLength = centerRadius*0.07f;
        float largeTickWidth = centerRadius*0.03f;
        float smallTickWidth = centerRadius*0.01f;
        float progressWidth  = 0.08f*centerRadius;
        // With centerRadius 100 the arc is 8 px wide and its centerline sits 7.2 px inside the
        // rim, at radius 92.8.
        float progressPadding = 0.9f * progressWidth;
        float needleRadius = centerRadius * 0.2f;

        Paint labelPaint = new Paint();
        labelPaint.setColor(this.scaleColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        Paint scalePaint = new Paint();
        scalePaint.setColor(this.scaleColor);
        scalePaint.setStrokeWidth(5.0F);
        scalePaint.setAntiAlias(true);
        scalePaint.setStyle(Paint.Style.STROKE);

        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(this.gBackgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL); // 设置画笔的类型为FILL
        // A 360° sweep with useCenter false fills the whole disk, so the start angle makes no
        // visible difference.
        canvas.drawArc(new RectF((float) centerX - centerRadius, (float) centerY - centerRadius, (float) centerX + centerRadius, (float) centerY + centerRadius), (float) this.scaleDirection,360, false, backgroundPaint);
        canvas.drawCircle((float)centerX, (float)centerY, centerRadius, scalePaint);

        Paint radialGradientPaint = new Paint();
        radialGradientPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The gradient radius equals the circle's radius, so MIRROR tiling never repeats inside
        // the face.
        RadialGradient radialGradient = new RadialGradient((float)centerX, (float)centerY, centerRadius-innerPadding, this.innerBackgroundColorCenter, this.innerBackgroundColorSide, Shader.TileMode.MIRROR);
        radialGradientPaint.setShader(radialGradient);
        canvas.drawCircle((float)centerX, (float)centerY, centerRadius-innerPadding, radialGradientPaint);

        if (this.logo) {
            // Takes out the dial rotation so the logo draws upright, and puts the rotation back
            // after drawing.
            canvas.rotate((float) -this.scaleDirection, this.getWidth() / 2, this.getHeight() / 2);
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.figo);
            float width = (float) bitmap.getWidth();
            float height = (float) bitmap.getHeight();
            float minDis = Math.min(this.getWidth() / 2, this.getHeight() / 2);
            // The scale maps the bitmap width to 0.45 × the view's half-size and keeps the aspect
            // ratio. A 300x150 bitmap with minDis 200 gives scale 3.33 and a 180x90 box centered
            // 80 px above the middle.
            float scale = width / (0.45f * minDis);
            float halfWidth = width / scale;
            float halfHeight = height / scale;
            float logoOffset = minDis * 0.4f;
            canvas.drawBitmap(bitmap, null, new RectF(this.getWidth() / 2.0F - halfWidth, this.getHeight() / 2.0F - halfHeight - logoOffset, this.getWidth() / 2.0F + halfWidth, this.getHeight() / 2.0F + halfHeight - logoOffset), (Paint) null);
            canvas.rotate((float) this.scaleDirection, this.getWidth() / 2, this.getHeight() / 2);
        }

        if (this.display) {
            Paint boxPaint = new Paint();
            boxPaint.setColor(Color.GREEN);

            Paint valuePaint = new Paint();
            valuePaint.setColor(Color.BLACK);
            valuePaint.setAntiAlias(true);
            valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            valuePaint.setTextAlign(Paint.Align.CENTER);
            valuePaint.setTextSize(centerRadius / 2);

            // Takes out the dial rotation for the value box. Both branches do this once, and the
            // rotation is put back after them.
            canvas.rotate((float) -this.scaleDirection, this.getWidth() / 2, this.getHeight() / 2);
            // The box spans ±radius/3.7 horizontally and runs from radius/4 to radius/1.3 below
            // center. The value's baseline sits at radius/1.45 below center.
            RectF rect = new RectF((float) this.getWidth() / 2 - centerRadius / 3.7f, (float) this.getHeight() / 2 + centerRadius / 4.0F, (float) this.getWidth() / 2 + centerRadius / 3.7f, (float) this.getHeight() / 2 + centerRadius / 1.3F);
            canvas.drawRoundRect(rect, 10.0F, 10.0F, boxPaint);
            canvas.drawText(this.value, this.getWidth() / 2, (float) this.getHeight() / 2 + centerRadius / 1.45f, valuePaint);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(centerRadius / 12);
            // Left alignment stays on labelPaint for the tick labels, which offset themselves by
            // half their measured width.
            labelPaint.setTextAlign(Paint.Align.LEFT);
        } else {
            canvas.rotate((float) -this.scaleDirection, this.getWidth() / 2, this.getHeight() / 2);
            // Center alignment set here also stays on labelPaint when the tick labels are drawn
            // later.
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(centerRadius / 12);
            switch (this.textPosition) {
                case 0:
                    if (!this.gear) {
                        canvas.drawText(this.unit, (float) (this.getWidth() / 2) - centerRadius / 2.0F, (float) this.getHeight() / 2, labelPaint);
                    } else {
                        canvas.drawText(this.unit, (float) (this.getWidth() / 2) - centerRadius / 2.0F, (float) this.getHeight() / 2 + centerRadius / 2.0F, labelPaint);
                    }
                    break;
                case 1:
                    if (!this.gear) {
                        canvas.drawText(this.unit, (float) (this.getWidth() / 2) + centerRadius / 2.0F, (float) this.getHeight() / 2, labelPaint);
                    } else {
                        canvas.drawText(this.unit, (float) (this.getWidth() / 2) + centerRadius / 2.0F, (float) this.getHeight() / 2 + centerRadius / 2.0F, labelPaint);
                    }
                    break;
                case 2:
                    canvas.drawText(this.unit, (float) (this.getWidth() / 2), (float) this.getHeight() / 2 - centerRadius / 3.2f, labelPaint);
                    break;
                case 3:
                    canvas.drawText(this.unit, (float) (this.getWidth() / 2), (float) this.getHeight() / 2 + centerRadius / 1.4f, labelPaint);
                    break;
                case 4:
                    // Position 4 without gear is the same as position 3. With gear, displayUp
                    // places the unit just above center, and otherwise it goes near the bottom
                    // rim.
                    if (!this.gear) {
                        canvas.drawText(this.unit, (float) (this.getWidth() / 2), (float) this.getHeight() / 2 + centerRadius / 1.4f, labelPaint);
                    } else {
                        if (this.displayUp) {
                            canvas.drawText(this.unit, (float) (this.getWidth() / 2), (float) this.getHeight() / 2 - centerRadius / 5.0f, labelPaint);
                        } else {
                            canvas.drawText(this.unit, (float) (this.getWidth() / 2), (float) this.getHeight() / 2 + centerRadius / 1.1f, labelPaint);
                        }
                    }
                    break;
            }
         }

        // Puts back the dial rotation that one of the branches above took out.
        canvas.rotate((float)this.scaleDirection,this.getWidth()/2,this.getHeight()/2);
        //画进度条
        Paint progressArcPaint = new Paint();
        progressArcPaint.setColor(this.progressColor); //进度条-前景色
        progressArcPaint.setStyle(Paint.Style.STROKE);
        progressArcPaint.setStrokeWidth(progressWidth); //进度条圆环的粗细
        RectF progressRect = new RectF((float)centerX-(centerRadius - progressPadding), (float)centerY - (centerRadius - progressPadding), (float)centerX + (centerRadius - progressPadding), (float)centerY + (centerRadius - progressPadding));
        // Sweeps clockwise from 12 o'clock. For example, progress 0.5 with scaleDegree 270 gives a
        // 135° arc.
        canvas.drawArc(progressRect,-90.0F, this.progress * this.scaleDegree,false, progressArcPaint);// 画出圆弧，-90为起始角度，this.progress * this.scaleDegree: 圆弧所占的角度
        // Each pass draws at the top of the dial and then rotates the canvas by one unit, so value
        // j lands at (j - progressMin) × scaleDegree / progressRange degrees. With 0..100, range
        // 100 and 270°, each unit is 2.7° and 100 lands at 270°, where the arc ends at progress 1.
        for(int j = this.progressMin; j <= this.progressMax; ++j) {

            // With the defaults 10 and 2, the value 20 gets a long tick and a label, 24 gets a
            // short tick, and 25 gets nothing.
            if (j % this.progressLarge != 0) {
                if (j % this.progressSmall == 0) {
                    scalePaint.setStrokeWidth(smallTickWidth);
                    scalePaint.setTextSize(15.0F);
                    scalePaint.setAntiAlias(true);
                    scalePaint.setColor(this.scaleColor);
                    // Short ticks run from 10 px inside the rim to smallTickLength inside it.
                    canvas.drawLine((float)centerX, (float)centerY - (centerRadius - 10.0F), (float)centerX, (float)centerY - (centerRadius - smallTickLength), scalePaint);
                }
            } else {
                scalePaint.setStrokeWidth(largeTickWidth);
                labelPaint.setTextSize(largeTickLength);
                scalePaint.setAntiAlias(true);
                scalePaint.setColor(this.scaleColor);
                // Long ticks run from the rim inward by largeTickLength.
                canvas.drawLine((float)centerX, (float)centerY - centerRadius, (float)centerX, (float)centerY - (centerRadius - largeTickLength), scalePaint);
                // With floating on, the label is j / divider as a float, so 50 with divider 10
                // gives "5.0". Otherwise it is integer j / 10 whatever the divider, so 50 gives
                // "5" and -15 gives "-1".
                this.scaleText = this.floating ? String.valueOf((float)j / this.divider) : String.valueOf(j / 10);
                canvas.drawText(this.scaleText, (float)centerX - labelPaint.measureText(this.scaleText) / 2.0F, (float)centerY - (centerRadius - labelOffset), labelPaint);
            }

            // 每次旋转的角度
            canvas.rotate(scaleDegree / progressRange, (float) centerX, (float)centerY);
        }
        // Drops the per-tick rotations and returns to the frame rotated by scaleDirection.
        canvas.restore();
        //指针

        Paint markerPaint = new Paint();
        markerPaint.setStrokeWidth(largeTickWidth*0.9f);
        markerPaint.setColor(Color.RED);
        // Marker needle at TunerConstants.peakProgress * scaleDegree. Subtracting 4.715 radians,
        // about 3π/2, together with the negated cos and sin, makes angle 0 point straight up to
        // match the arc's -90 start. It is drawn from 1/1.2 of the needle length outward.
        float start_x = (float)(centerX - (centerRadius - needleRadius) * Math.cos(Math.toRadians(TunerConstants.peakProgress*scaleDegree)-4.715f));
        float start_y = (float)(centerY - (centerRadius - needleRadius) * Math.sin(Math.toRadians(TunerConstants.peakProgress*scaleDegree)-4.715f));
        float end_x = (float)(centerX - ((centerRadius - needleRadius)/1.2) * Math.cos(Math.toRadians(TunerConstants.peakProgress*scaleDegree)-4.715f));
        float end_y = (float)(centerY - ((centerRadius - needleRadius)/1.2) * Math.sin(Math.toRadians(TunerConstants.peakProgress*scaleDegree)-4.715f));
        canvas.drawLine(end_x, end_y, start_x, start_y, markerPaint);

        // The hub is painted before the pointer, so the pointer lies on top of it.
        Paint hubPaint = new Paint();
        hubPaint.setColor(Color.BLACK);
        hubPaint.setStyle(Paint.Style.FILL);
        RadialGradient hubGradient = new RadialGradient((float)centerX, (float)centerY, centerRadius*0.15f, Color.DKGRAY, Color.BLACK, Shader.TileMode.MIRROR);
        hubPaint.setShader(hubGradient);
        canvas.drawCircle((float)centerX, (float)centerY, centerRadius * 0.15f, hubPaint);

        //画指针
        Paint needlePaint = new Paint();
        needlePaint.setStrokeWidth(largeTickWidth);
        // The pointer uses the marker's angle formula with progress in place of peakProgress.
        // Angle 0 points up, and with scaleDegree 360 a progress of 0.25 gives 90°, pointing
        // right. Its length is 0.8 × centerRadius.
        start_x = (float)(centerX - (centerRadius-needleRadius) * Math.cos(Math.toRadians(progress*scaleDegree)-4.715f));
        start_y = (float)(centerY - (centerRadius-needleRadius) * Math.sin(Math.toRadians(progress*scaleDegree)-4.715f));
        // The gradient runs from needleColor at the hub to needleColorSide at the tip.
        LinearGradient linearGradient = new LinearGradient((float)centerX, (float)centerY, start_x, start_y, this.needleColor,this.needleColorSide, Shader.TileMode.MIRROR);
        needlePaint.setShader(linearGradient);
        canvas.drawLine((float)centerX, (float)centerY, start_x, start_y, needlePaint);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable parcelable) {
        if (parcelable instanceof Bundle) {
            Bundle bundle = (Bundle) parcelable;
            // This redraws at once because initializing is already false.
            this.setProgress(bundle.getFloat("new_progress"));
            int savedColor = bundle.getInt("new_progress_color");
            if (savedColor != this.progressColor) {
                this.progressColor = savedColor;
            }

            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
        } else {
            super.onRestoreInstanceState(parcelable);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // These keys must match the ones read in onRestoreInstanceState.
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("new_progress", this.progress);
        bundle.putInt("new_progress_color", this.progressColor);
        return bundle;
    }
}
