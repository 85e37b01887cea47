/*
 * Draws one of three gauge faces chosen by `type`. Type 0 is a circular dial with a filled
 * background, rings, a progress arc, ticks and labels from progressMin to progressMax, centre text
 * and two needles. Type 1 is a steering-wheel drawable turned by progress. Type 2 is a G-meter
 * grid with a dot placed by latAcc and longAcc; any other type draws nothing. The constructor
 * copies styled attributes into fields through the setters, and onDraw builds every Paint afresh
 * from those fields on each frame. Progress is kept in [0,1] by setProgress and survives
 * instance-state saving through a Bundle.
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
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerView2;

import app.tuner.GaugeStyleable;

public class Aventador_Circle extends View {

    /**
     * When true, large-tick labels are i / divider as a float; when false they come from integer
     * division.
     */
    private boolean floatEnabled;
    private boolean logo;
    private float divider;
    /**
     * Fraction of scaleDegree at which the red needle points, measured clockwise from the top like
     * progress.
     */
    private float maxIndicator;
    /**
     * Scratch value, overwritten for every large tick before it is drawn.
     */
    private String label;
    /**
     * "rpm" switches the centre text to the gear, divides labels by 1000 and shows a fixed
     * caption; "rpm" or "(Gear)" also enlarges the labels.
     */
    private String unit = "-";
    /**
     * Shown in the centre whenever unit is not "rpm".
     */
    private String value = "-";
    private int progressColor;
    private int backgroundColor;
    private int textColor;
    private int innerBackgroundColorSide;
    private int innerBackgroundColorCenter;
    /**
     * Colour at the outer end of the progress needle's gradient.
     */
    private int needleColorSide;

    /**
     * Horizontal offset of the G-meter dot in units of radius / 2, so 1 puts it on the inner grid
     * circle and 2 on the rim.
     */
    private float latAcc;

    // Float in range [0,1]
    private float progress;
    private int scaleColor;

    /**
     * Min and max are inclusive integer loop bounds for the scale; small and large are used as
     * modulus steps, so both must be non-zero.
     */
    private int progressMax, progressMin, progressSmall, progressLarge;
    /**
     * Divides scaleDegree to give the turn per integer step of the scale loop, e.g. scaleDegree
     * 270 and range 90 give 3 degrees per step.
     */
    private float progressRange;
    /**
     * Sweep in degrees, starting at the top, of the ring, the arcs and both needles.
     */
    private float scaleDegree;
    /**
     * Degrees the canvas is turned before the ring, arcs, ticks and needles are drawn; the centre
     * text is drawn with this turn undone.
     */
    private int scaleDirection;

    private float offset = (float) 0;
    /**
     * Keeps setProgress from invalidating while the constructor is still running.
     */
    private boolean initializing = true;
    private float longAcc;

    /**
     * 0 selects the dial, 1 the steering wheel, 2 the G-meter.
     */
    private int type;
    /**
     * Applied to the ring, tick, number and centre-text paints only.
     */
    private int alpha = 0;


    public Aventador_Circle(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    public Aventador_Circle(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        // The string attributes read next go to setters that parse without a fallback, so they
        // must be present and parseable.
        final TypedArray a = context.obtainStyledAttributes(attrs, GaugeStyleable.circleGauge, defStyle, 0);


        this.setProgress(a.getString(16));
        this.setProgressMin(a.getString(22));
        this.setProgressMax(a.getString(21));
        this.setProgressSmall(a.getString(24));
        this.setProgressLarge(a.getString(20));
        this.setProgressRange(a.getString(23));
        this.setFloat(a.getString(19));
        this.setDivider(a.getString(18));
        this.setProgressColor(a.getString(17));
        this.setScaleColor(a.getColor(25, Color.WHITE));
        this.setGBackgroundColor(a.getColor(2, Color.WHITE));
        this.setInnerBackgroundColorSide(a.getColor(5, Color.parseColor("#60000000")));
        this.setInnerBackgroundColorCenter(a.getColor(4, Color.DKGRAY));
        this.setNeedleColor(a.getColor(13, Color.YELLOW));
        this.setNeedleColorSide(a.getColor(14, Color.YELLOW));
        this.setScaleDirection(a.getInt(27, 0));
        this.setScaleDegree(a.getFloat(26, 360));
        // Value and unit keep their "-" default when the attribute is absent.
        if (a.getString(31) != null) {
            this.setValue(a.getString(31));
        }
        if (a.getString(30) != null) {
            this.setUnit(a.getString(30));
        }
        this.setGear(a.getBoolean(3, false));
        this.setLogo(a.getBoolean(8, false));
        this.setMaxIndicator(a.getFloat(10, 0));
        this.setTextColor(a.getColor(28, Color.WHITE));
        this.setType(a.getInt(29, 0));
        this.setLongAcc(a.getFloat(9, 0));
        this.setLatAcc(a.getFloat(6, 0));
        this.setOffset(a.getFloat(15, 1));
        this.setGaugeAlpha(a.getInt(0, 0));
        a.recycle();
        // Cleared last, so the setProgress call above never invalidates during construction.
        initializing = false;
    }

    private void refresh() {
        invalidate();
    }

    private void setGear(boolean gear) {
        // Currently unused
    }

    private void setGBackgroundColor(int color) {
        backgroundColor = color;
    }

    public void setInnerBackgroundColorSide(int color) {
        innerBackgroundColorSide = color;
    }

    private void setInnerBackgroundColorCenter(int color) {
        innerBackgroundColorCenter = color;
    }

    private void setNeedleColorSide(int color) {
        needleColorSide = color;
    }

    public void setMaxIndicator(float maxIndicator) {
        this.maxIndicator = maxIndicator;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    private void setLongAcc(float longAcc) {
        this.longAcc = longAcc;
    }

    private void setLatAcc(float latAcc) {
        this.latAcc = latAcc;
    }

    private void setLogo(boolean logo) {
        this.logo = logo;
    }

    private void setScaleDirection(int scaleDirection) {
        this.scaleDirection = scaleDirection;
    }

    private void setScaleDegree(float scaleDegree) {
        this.scaleDegree = scaleDegree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The integer min is halved before it becomes a float, e.g. width 301 and height 400 give
        // 150, so the gauge fits the smaller side.
        float halfSize = Math.min(getWidth(), getHeight()) / 2;
        int xCenter = getWidth() / 2;
        int yCenter = getHeight() / 2;

        // Radius of the gauge
        float radius = halfSize - halfSize * 0.08f;

        // Margin between the rim and the inner circle
        float innerMargin = radius * 0.3f;

        // Base size of the scale labels
        float labelSize = radius * 0.1f;

        // Distance of the scale labels from the rim
        float labelOffset = radius * 0.22f;

        // Size of the ticks line ending
        float tickLength = radius * 0.07f;

        // Thickness of the lines
        float lineThickness = radius * 0.03f;
        // Base for several sizes: rings use 0.25x, ticks 1.5x, the arcs 4x, and the unit caption
        // uses it as its text size.
        float smallLineThickness = radius * 0.08f;

        float smallTickStart = smallLineThickness * 0.9f;

        // Subtracted from the radius to get the needle length
        float needleBulb = radius * 0.2f;

        // Size of the needle line
        float needleLength = radius - needleBulb;

        // Stroke width of the outer rings
        float ringStrokeWidth = smallLineThickness * 0.25f;

        float smallTickWidth = radius * 0.01f;

        // Create the line that surrounds the gauge
        Paint circlePaint = new Paint();
        circlePaint.setColor(scaleColor);
        circlePaint.setStrokeWidth(ringStrokeWidth);
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAlpha(alpha);

        // With MIRROR tiling the gradient repeats every ringStrokeWidth pixels outward from the
        // centre, so the rings show banded shading.
        circlePaint.setShader(new RadialGradient(xCenter, yCenter, ringStrokeWidth, scaleColor, Color.BLACK, Shader.TileMode.MIRROR));

        Paint innerCirclePaint = new Paint();
        innerCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        innerCirclePaint.setShader(new RadialGradient(xCenter, yCenter, radius - innerMargin, innerBackgroundColorCenter, innerBackgroundColorSide, Shader.TileMode.MIRROR));

        if (type == 0) {
            // The turn comes before save, so restoring at the end of the scale still leaves the
            // canvas turned by scaleDirection, and the needles are drawn in that frame.
            canvas.rotate(scaleDirection, xCenter, yCenter);
            canvas.save();

            Paint pNumbers = new Paint();
            pNumbers.setColor(textColor);
            pNumbers.setAntiAlias(true);
            pNumbers.setAlpha(alpha);
            pNumbers.setStyle(Paint.Style.FILL_AND_STROKE);
            pNumbers.setShadowLayer(15, 5, 5, Color.BLACK);
            if (TunerView2.ethnocentricTypeface != null) {
                pNumbers.setTypeface(TunerView2.ethnocentricTypeface);
            }

            Paint pTicks = new Paint();
            pTicks.setColor(scaleColor);
            pTicks.setStrokeWidth(smallLineThickness * 1.5f);
            pTicks.setAntiAlias(true);
            pTicks.setAlpha(alpha);
            pTicks.setStyle(Paint.Style.STROKE);

            Paint pFill = new Paint();
            pFill.setColor(backgroundColor);
            pFill.setStyle(Paint.Style.FILL);

            RectF rectFill = new RectF(xCenter - radius, yCenter - radius, xCenter + radius, yCenter + radius);
            if (type == 0) {
                // Fills the whole disc; with a 360-degree sweep the start angle has no effect.
                canvas.drawArc(rectFill, scaleDirection, 360, false, pFill);
                // The ring starts at -90, the top, and sweeps scaleDegree clockwise.
                canvas.drawArc(rectFill, -90, scaleDegree, false, circlePaint);
            }

            if (type == 0) {
                // Filled inner disc, then two stroke rings at radius / 1.6 and just outside the
                // rim.
                canvas.drawCircle(xCenter, yCenter, radius - innerMargin * 1.2f, innerCirclePaint);
                canvas.drawCircle(xCenter, yCenter, radius / 1.6f, circlePaint);
                canvas.drawCircle(xCenter, yCenter, radius * 1.05f, circlePaint);
            }

            Paint pText = new Paint();
            pText.setColor(textColor);
            pText.setAntiAlias(true);
            pText.setStyle(Paint.Style.FILL_AND_STROKE);
            pText.setTextAlign(Paint.Align.CENTER);
            pText.setTextSize(radius * 0.5f);
            pText.setAlpha(alpha);
            pText.setShadowLayer(15, 5, 5, Color.BLACK);
            if (TunerView2.ethnocentricTypeface != null) {
                pText.setTypeface(TunerView2.ethnocentricTypeface);
            }

            // Undoes the dial turn so the centre text stays upright.
            canvas.rotate(-scaleDirection, xCenter, yCenter);
            if (type == 0) {
                // In rpm mode the current gear is shown, otherwise the value
                String valueToDraw = TunerConstants.gear[0].equals("0") ? "N" : TunerConstants.gear[0];
                float textY;

                // In rpm mode the gear is drawn at half-radius text size with its baseline
                // labelSize below centre; otherwise the value is drawn at quarter-radius size.
                if (unit.equals("rpm")) {
                    textY = yCenter + labelSize;
                } else {
                    pText.setTextSize(radius * 0.25f);
                    valueToDraw = value;
                    textY = yCenter + radius * 0.06f;
                }
                canvas.drawText(valueToDraw, xCenter, textY, pText);

                pText.setTextAlign(Paint.Align.CENTER);
                // The caption is drawn 0.4 radius above centre, at smallLineThickness size.
                pText.setTextSize(smallLineThickness);

                if (unit.equals("rpm")) {
                    canvas.drawText("RPM x 1000", xCenter, yCenter - radius * 0.4f, pText);
                } else {
                    canvas.drawText(unit, xCenter, yCenter - radius * 0.4f, pText);
                }
            }

            pNumbers.setTextAlign(Paint.Align.RIGHT);

            // Create the fourth circle
            Paint circlePaint4 = new Paint();
            circlePaint4.setColor(innerBackgroundColorSide);
            circlePaint4.setStyle(Paint.Style.STROKE);
            circlePaint4.setStrokeWidth(smallLineThickness * 4);

            // 0.08 × 0.9 × 2.5 makes this 0.82 radius; with a 0.32-radius stroke the arc spans
            // 0.66 to 0.98 radius, e.g. 121 to 180 px for radius 184.
            float circleRadius4 = radius - smallTickStart * 2.5f;
            RectF circleRect4 = new RectF(xCenter - circleRadius4, yCenter - circleRadius4, xCenter + circleRadius4, yCenter + circleRadius4);
            // REPEAT tiling restarts the black-to-side gradient every smallTickStart × 4.7 pixels
            // from the centre.
            circlePaint4.setShader(new RadialGradient(xCenter, yCenter, smallTickStart * 4.7f, Color.BLACK, innerBackgroundColorSide, Shader.TileMode.REPEAT));

            if (type == 0) {
                if (logo) {
                    // The bitmap is decoded on every draw.
                    Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.aventador_blue_cirlce);
                    float width = (float) logoBitmap.getWidth();
                    float height = (float) logoBitmap.getHeight();
                    float halfMin = (float) (Math.min(getWidth() / 2, getHeight() / 2));
                    // The scaling makes logoWidth equal halfMin × 0.45, so the rect is 0.9 halfMin
                    // wide, keeps the bitmap's aspect ratio and is shifted down by 0.25 halfMin,
                    // e.g. 180 px wide and 50 px down for halfMin 200.
                    float logoScalingFactor = width / (halfMin * 0.45f);
                    float logoWidth = width / logoScalingFactor;
                    float logoHeight = height / logoScalingFactor;
                    float height_modifier = halfMin * 0.25f;
                    RectF logoRect = new RectF(getWidth() / 2.0f - logoWidth, getHeight() / 2.0f - logoHeight + height_modifier, getWidth() / 2.0f + logoWidth, getHeight() / 2.0f + logoHeight + height_modifier);
                    canvas.drawBitmap(logoBitmap, null, logoRect, null);
                }

                pNumbers.setTextAlign(Paint.Align.LEFT);
                // Re-applies the dial turn for the arcs and ticks after the upright text.
                canvas.rotate(scaleDirection, xCenter, yCenter);
                // A background track over the full sweep; the progress arc below uses the same
                // rect and width, so it covers the track from the top.
                canvas.drawArc(circleRect4, -90, scaleDegree, false, circlePaint4);
            }

            Paint pProgress = new Paint();
            pProgress.setColor(progressColor);
            pProgress.setStyle(Paint.Style.STROKE);
            pProgress.setStrokeWidth(smallLineThickness * 4);
            pProgress.setShader(new RadialGradient(xCenter, yCenter, smallTickStart * 4.7f, Color.BLACK, progressColor, Shader.TileMode.REPEAT));

            if (type == 0) {
                // E.g. progress 0.5 with scaleDegree 270 fills 135 degrees.
                canvas.drawArc(circleRect4, -90, progress * scaleDegree, false, pProgress);
            }

            pNumbers.setTextAlign(Paint.Align.LEFT);

            if (type == 0) {
                float rotation = 0.0f;
                // Every integer value turns the canvas by one step, and each tick is drawn at the
                // top in the turned frame. E.g. 0 to 8000 with large 1000, small 250, range 8000
                // and sweep 270 gives labels 0 to 8 spread over 270 degrees. A value that divides
                // by both steps gets only a large tick.
                for (int i = progressMin; i <= progressMax; i++) {
                    if (i % progressLarge == 0) {
                        pTicks.setStrokeWidth(lineThickness * 0.6f);
                        pTicks.setAntiAlias(true);
                        pTicks.setColor(scaleColor);
                        canvas.drawLine(xCenter, yCenter - radius, xCenter, yCenter - radius + labelSize * 0.7f, pTicks);

                        if (floatEnabled) {
                            // E.g. 1500 with divider 1000 gives "1.5".
                            label = String.valueOf(i / divider);
                        } else {
                            if (unit.equals("rpm")) {
                                // Integer division truncates, so 1500 gives "1" and 8000 gives
                                // "8".
                                label = String.valueOf(i / 1000);
                            } else {
                                // The divider is truncated to int before dividing.
                                label = String.valueOf(i / ((int) divider));
                            }
                        }

                        if (unit.equals("rpm") || unit.equals("(Gear)")) {
                            pNumbers.setTextSize(labelSize * 1.8f);
                            // With LEFT alignment, subtracting half the measured width centres the
                            // label on the tick.
                            canvas.drawText(label, xCenter - pNumbers.measureText(label) / 2f, yCenter - radius + labelOffset * 1.3f, pNumbers);
                        } else {
                            pNumbers.setTextSize(labelSize * 0.9f);
                            canvas.drawText(label, xCenter - pNumbers.measureText(label) / 2f, yCenter - radius + labelOffset * 1.0f, pNumbers);
                        }

                    } else if (i % progressSmall == 0) {
                        pTicks.setStrokeWidth(smallTickWidth);
                        pTicks.setTextSize(15);
                        pTicks.setAntiAlias(true);
                        pTicks.setColor(scaleColor);
                        // Small ticks start a fixed 10 px inside the rim and end tickLength × 0.8
                        // inside it.
                        canvas.drawLine(xCenter, yCenter - radius + 10, xCenter, yCenter - radius + tickLength * 0.8f, pTicks);
                    }
                    canvas.rotate(scaleDegree / progressRange, xCenter, yCenter);
                    // The accumulated turn is undone after the loop so that later drawing is back
                    // in the dial frame.
                    rotation += scaleDegree / progressRange;
                }
                canvas.rotate(-rotation, xCenter, yCenter);
            }

            // Returns to the saved state, which is still turned by scaleDirection.
            canvas.restore();
            canvas.save();


            if (type == 0) {
                //Create the needle
                Paint pNeedle = new Paint();
                pNeedle.setStrokeWidth(lineThickness * 0.9f);
                pNeedle.setStrokeCap(Paint.Cap.ROUND);
                pNeedle.setColor(Color.RED);
                pNeedle.setShadowLayer(15, 5, 5, Color.BLACK);


                // The needles are segments near the rim rather than from the centre: the outer end
                // is at 0.8 / 0.82 ≈ 0.976 radius and the inner end at 0.8 / 1.2 ≈ 0.667 radius,
                // e.g. 179.5 and 122.7 px for radius 184.
                double needleLine = needleLength / 0.82;

                // 4.715 rad turns the angle so that zero points upwards
                float xPointer = (float) (xCenter - (needleLine * Math.cos(Math.toRadians(maxIndicator * scaleDegree) - 4.715f)));
                float yPointer = (float) (yCenter - (needleLine * Math.sin(Math.toRadians(maxIndicator * scaleDegree) - 4.715f)));

                float xPointerCounter = (float) (xCenter - (needleLength / 1.2 * Math.cos(Math.toRadians(maxIndicator * scaleDegree) - 4.715f)));
                float yPointerCounter = (float) (yCenter - (needleLength / 1.2 * Math.sin(Math.toRadians(maxIndicator * scaleDegree) - 4.715f)));


                // The red needle marks maxIndicator.
                canvas.drawLine(xPointerCounter, yPointerCounter, xPointer, yPointer, pNeedle);

            }

            if (type == 0) {
                //Create the second needle
                Paint pNeedle = new Paint();
                pNeedle.setStrokeWidth(lineThickness * 1.25f);
                pNeedle.setStrokeCap(Paint.Cap.ROUND);
                pNeedle.setColor(progressColor);
                pNeedle.setShadowLayer(15, 5, 5, Color.BLACK);
                // Uses the same geometry at the progress angle, and its gradient runs from
                // progressColor at the inner end to needleColorSide at the outer end.
                float xPointer = (float) (xCenter - ((needleLength / 0.82) * Math.cos(Math.toRadians(progress * scaleDegree) - 4.715f)));
                float yPointer = (float) (yCenter - ((needleLength / 0.82) * Math.sin(Math.toRadians(progress * scaleDegree) - 4.715f)));
                float xPointerCounter = (float) (xCenter - (needleLength / 1.2 * Math.cos(Math.toRadians(progress * scaleDegree) - 4.715f)));
                float yPointerCounter = (float) (yCenter - (needleLength / 1.2 * Math.sin(Math.toRadians(progress * scaleDegree) - 4.715f)));
                pNeedle.setShader(new LinearGradient(xPointerCounter, yPointerCounter, xPointer, yPointer, progressColor, needleColorSide, Shader.TileMode.MIRROR));
                canvas.drawLine(xPointerCounter, yPointerCounter, xPointer, yPointer, pNeedle);
            }

            if (type == 1) { // Steering wheel
                canvas.rotate(progress * 360, xCenter, yCenter);
                Drawable d = getResources().getDrawable(R.drawable.steering_wheel_10g);
                d.setBounds((int) (xCenter - radius), (int) (yCenter - radius), (int) (xCenter + radius), (int) (yCenter + radius));

                // Draw gauge circle
                Paint pGauge = new Paint();
                pGauge.setColor(Color.parseColor("#10000000"));
                pGauge.setStyle(Paint.Style.FILL);
                pGauge.setShader(new RadialGradient(xCenter, yCenter, radius, Color.BLACK, backgroundColor, Shader.TileMode.MIRROR));

                RectF rectGauge = new RectF(xCenter - radius, yCenter - radius, xCenter + radius, yCenter + radius);
                canvas.drawArc(rectGauge, -90, 360, false, pGauge);
                d.draw(canvas);

            }

            // G-meter
            if (type == 2) {
                canvas.save();

                Paint pGauge = new Paint();
                pGauge.setColor(backgroundColor);
                pGauge.setStyle(Paint.Style.FILL);
                pGauge.setShader(new RadialGradient(xCenter, yCenter, radius, innerBackgroundColorCenter, backgroundColor, Shader.TileMode.MIRROR));

                // drawing the net
                Paint pGrid = new Paint();
                pGrid.setColor(scaleColor);
                pGrid.setStrokeWidth(5f);
                pGrid.setAntiAlias(true);
                pGrid.setStyle(Paint.Style.STROKE);

                canvas.drawCircle(xCenter, yCenter, radius, circlePaint);

                canvas.drawCircle(xCenter, yCenter, radius / 2, pGrid);
                canvas.drawLine(xCenter, (getHeight() - (2 * radius)) / 2, xCenter, getHeight() - ((getHeight() - (2 * radius)) / 2), pGrid);
                canvas.drawLine((getWidth() - (2 * radius)) / 2, yCenter, getWidth() - ((getWidth() - (2 * radius)) / 2), yCenter, pGrid);

                float vehicleSize = radius / 10;
                Paint pVehicle = new Paint();
                pVehicle.setColor(progressColor);
                pVehicle.setStyle(Paint.Style.FILL);
                pVehicle.setShader(new RadialGradient(xCenter, yCenter, radius / 8, progressColor, Color.BLACK, Shader.TileMode.MIRROR));
                canvas.drawCircle((latAcc * ((2 * radius) / 4)) + (2 * radius) / 2 + (getWidth() - (2 * radius)) / 2, (longAcc * ((2 * radius) / 4)) + (2 * radius) / 2 + (getHeight() - (2 * radius)) / 2, vehicleSize, pVehicle);
            }

        } else if (type == 1) {
            // Turns the disc and the drawable together, e.g. progress 0.25 turns the wheel 90
            // degrees clockwise.
            canvas.rotate(progress * 360, xCenter, yCenter);
            Drawable d = getResources().getDrawable(R.drawable.steering_wheel_10g);
            // The drawable fills a square of side 2 × radius centred on the view.
            d.setBounds((int) (xCenter - radius), (int) (yCenter - radius), (int) (xCenter + radius), (int) (yCenter + radius));

            // Draw gauge circle
            Paint pGauge = new Paint();
            pGauge.setColor(Color.parseColor("#10000000"));
            pGauge.setStyle(Paint.Style.FILL);
            pGauge.setShader(new RadialGradient(xCenter, yCenter, radius, Color.BLACK, backgroundColor, Shader.TileMode.MIRROR));

            RectF rectGauge = new RectF(xCenter - radius, yCenter - radius, xCenter + radius, yCenter + radius);
            canvas.drawArc(rectGauge, -90, 360, false, pGauge);
            d.draw(canvas);

        } else if (type == 2) {
            canvas.save();

            Paint pGauge = new Paint();
            pGauge.setColor(backgroundColor);
            pGauge.setStyle(Paint.Style.FILL);
            pGauge.setShader(new RadialGradient(xCenter, yCenter, radius, innerBackgroundColorCenter, backgroundColor, Shader.TileMode.MIRROR));
            // Background disc with the inner disc drawn over it, then the rim ring.
            canvas.drawCircle(xCenter, yCenter, radius, pGauge);
            canvas.drawCircle(xCenter, yCenter, radius - innerMargin, innerCirclePaint);

            Paint pGrid = new Paint();
            pGrid.setColor(scaleColor);
            pGrid.setStrokeWidth(5f);
            pGrid.setAntiAlias(true);
            pGrid.setStyle(Paint.Style.STROKE);

            canvas.drawCircle(xCenter, yCenter, radius, circlePaint);

            canvas.drawCircle(xCenter, yCenter, radius / 2, pGrid);
            // (getHeight() - 2 × radius) / 2 is the top edge of the gauge, so the cross lines span
            // exactly one diameter in each direction.
            canvas.drawLine(xCenter, (getHeight() - (2 * radius)) / 2, xCenter, getHeight() - ((getHeight() - (2 * radius)) / 2), pGrid);
            canvas.drawLine((getWidth() - (2 * radius)) / 2, yCenter, getWidth() - ((getWidth() - (2 * radius)) / 2), yCenter, pGrid);

            float dotRadius = radius / 10;
            Paint pVehicle = new Paint();
            pVehicle.setColor(progressColor);
            pVehicle.setStyle(Paint.Style.FILL);
            pVehicle.setShader(new RadialGradient(xCenter, yCenter, radius / 8, progressColor, Color.BLACK, Shader.TileMode.MIRROR));
            // This reduces to getWidth() / 2 + latAcc × radius / 2 and getHeight() / 2 + longAcc ×
            // radius / 2, so a positive longAcc moves the dot down.
            canvas.drawCircle((latAcc * ((2 * radius) / 4)) + (2 * radius) / 2 + (getWidth() - (2 * radius)) / 2, (longAcc * ((2 * radius) / 4)) + (2 * radius) / 2 + (getHeight() - (2 * radius)) / 2, dotRadius, pVehicle);
        }

    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    // =================================================
    // Scale color
    // =================================================
    public void setScaleColor(int c) {
        this.scaleColor = c;
    }

    // =================================================
    // Type
    // =================================================
    public void setType(int gaugeType) {
        this.type = gaugeType;
    }

    public void setProgress(String p) {
        // Parses and then clamps, e.g. "1.3" becomes 1 and "-0.2" becomes 0; a non-numeric string
        // throws NumberFormatException.
        this.progress = Float.parseFloat(p);
        if (Float.parseFloat(p) > 1) {
            progress = 1;
        } else if (Float.parseFloat(p) < 0) {
            progress = 0;
        } else {
            this.progress = Float.parseFloat(p);
        }
        if (!initializing)
            this.invalidate();
    }

    public void setNeedleColor(int c) {
        // Currently unused
    }

    public void setProgressMin(String p) {
        // These parse with Integer.parseInt, so a string such as "1.5" throws. They do not
        // invalidate, so a new value appears at the next redraw.
        this.progressMin = Integer.parseInt(p);
    }

    public void setProgressMax(String p) {
        this.progressMax = Integer.parseInt(p);
    }

    public void setProgressSmall(String p) {
        this.progressSmall = Integer.parseInt(p);
    }

    public void setProgressLarge(String p) {
        this.progressLarge = Integer.parseInt(p);
    }

    public void setProgressRange(String p) {
        this.progressRange = Float.parseFloat(p);
    }

    public void setFloat(String f) {
        // Only "true", in any case, enables float labels; null gives false.
        this.floatEnabled = Boolean.parseBoolean(f);
    }

    public void setDivider(String d) {
        this.divider = Float.parseFloat(d);
    }

    public void setProgressColor(String p) {
        // Color.parseColor throws IllegalArgumentException on an unknown format. This setter
        // redraws even during construction.
        this.progressColor = Color.parseColor(p);
        refresh();
    }

    public void setOffset(float value) {
        this.offset = value;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        // Only progress is saved; every other field comes back from the layout attributes.
        bundle.putFloat("new_progress", this.progress);
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            // Going through setProgress clamps the value again and invalidates, because
            // construction is already finished.
            this.setProgress(String.valueOf(bundle.getFloat("new_progress")));
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    public void setGaugeAlpha(int val) {
        this.alpha = val;
    }
}
