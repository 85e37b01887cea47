/*
 * Draws one of three round gauges, chosen by type. Type 0 is a 270-degree arc bar with tick marks
 * and centred text, type 1 is a gradient disc with a drawable that turns with progress, and type 2
 * is a dot plotted on rings from latAcc and longAcc; any other type draws nothing. The constructor
 * reads every setting from styled attributes through the setters and then builds the paints.
 * onDraw recomputes all geometry from the current view size on each pass. Only setProgress and
 * setProgressColor invalidate, so callers who change other settings must trigger a redraw
 * themselves.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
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

public class CircleGauge extends View {

    /**
     * progressMin..progressMax is the inclusive range of tick steps. progressLarge and
     * progressSmall are modulo divisors that pick long and short ticks, so both must be nonzero
     * whenever type is 0.
     */
    private int gBackgroundColor, textColor, scaleColor, progressColor, progressLarge, progressSmall, progressMin, progressMax;
    /**
     * progress is a fraction kept in 0..1, and progressRange is the number of tick steps that span
     * the 270-degree arc. latAcc and longAcc place the dot for type 2 only.
     */
    private float progress, progressRange, longAcc, latAcc;
    /**
     * Stays true while the constructor runs, so setProgress does not invalidate until the view is
     * fully built.
     */
    private boolean initializing = true;
    private String text = " ";
    private String textDesc = " ";
    private int type;


    Paint backgroundPaint, progressPaint, textPaint, scalePaint;

    public CircleGauge(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }


    public CircleGauge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The numeric arguments below are indexes into circleGaugeAttrs, and each getter's second
        // argument is the default when the attribute is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, GaugeStyleable.circleGaugeAttrs, defStyle, 0);

        setProgress(typedArray.getFloat(3, 0));
        setProgressMin(typedArray.getInt(7, 0));
        setProgressMax(typedArray.getInt(6, 100));
        setProgressSmall(typedArray.getInt(9, 2));
        setProgressLarge(typedArray.getInt(5, 10));
        setProgressRange(typedArray.getFloat(8, 100));
        setProgressColor(typedArray.getColor(4, Color.GREEN));
        setGBackgroundColor(typedArray.getColor(0, Color.WHITE));
        setType(typedArray.getInt(14, 0));
        setLongAcc(typedArray.getFloat(2, 0f));
        setLatAcc(typedArray.getFloat(1, 0f));
        setText(typedArray.getString(11));
        setTextDesc(typedArray.getString(13));
        setTextColor(typedArray.getInt(12, Color.WHITE));
        setScaleColor(typedArray.getInt(10, Color.WHITE));

        // The TypedArray is recycled only after the last read. The paints are built afterwards
        // from the colours the setters stored.
        typedArray.recycle();
        initPaints();
        initializing = false;
    }

    private void initPaints() {

        scalePaint = new Paint();
        scalePaint.setColor(scaleColor);
        scalePaint.setAntiAlias(true);
        scalePaint.setStyle(Paint.Style.STROKE);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(gBackgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);

        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);


        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

    }

    private void redraw() {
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

        // Integer division, then a 5 px margin: a 301x400 view gives 301 / 2 = 150, minus 5 = 145
        // as the radius, and every length below scales from it.
        float dialRadius = Math.min(getWidth(), getHeight()) / 2 - 5;
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;
        float smallLine = dialRadius * 0.1f;
        float mediumLine = dialRadius * 0.07f;
        float stroke = dialRadius * 0.03f;
        float fineStroke = dialRadius * 0.01f;
        float baseThickness = dialRadius * .15f;
        float drawerBackgroundThickness = baseThickness * 1.5f;

        switch (type) {
            case 0:
                // Rotating by -135 degrees moves the arc start at -90 (twelve o'clock) to lower
                // left. A full 270-degree sweep then ends at lower right and leaves the gap at the
                // bottom.
                canvas.rotate(-135, getWidth() / 2f, getHeight() / 2f);
                canvas.save();

                // draw the gauge background
                scalePaint.setColor(scaleColor);
                scalePaint.setStrokeWidth(stroke);
                backgroundPaint.setColor(gBackgroundColor);
                backgroundPaint.setShader(new RadialGradient(centerX, centerY, dialRadius, Color.BLACK, gBackgroundColor, Shader.TileMode.MIRROR));
                canvas.drawArc(new RectF(centerX - dialRadius, centerY - dialRadius, centerX + dialRadius, centerY + dialRadius), -90, 360, false, backgroundPaint);
                canvas.drawCircle(centerX, centerY, dialRadius, scalePaint);

                progressPaint.setColor(progressColor);
                // The stroke is 15% of the radius, and the arc runs on an oval inset by 1.5 times
                // that. With radius 145 the stroke is 21.75 px, centred 32.6 px inside the rim.
                // The sweep is 270 * progress degrees, so progress 0.5 fills 135 degrees.
                progressPaint.setStrokeWidth(baseThickness);

                //calculate the progress arc size
                RectF oval = new RectF(centerX - (dialRadius - drawerBackgroundThickness), centerY - (dialRadius - drawerBackgroundThickness), centerX + (dialRadius - drawerBackgroundThickness), centerY + (dialRadius - drawerBackgroundThickness));

                // clamp the progress value
                if (progress < 0) progress = 0;
                else if (progress > 1) progress = 1;

                setLayerType(View.LAYER_TYPE_HARDWARE, progressPaint);

                //draw arc of constant width in the corresponding angle
                canvas.drawArc(oval, -90, 270 * progress, false, progressPaint);

                //let's rotate the entire canvas up again
                canvas.rotate(135, getWidth() / 2f, getHeight() / 2f);
                // The canvas is upright again here, so the text below is drawn level.
                canvas.save();

                //draw the text in the middle of the bargraph
                textPaint.setTextSize(dialRadius * 0.4f);
                // text and textDesc come from attributes and setters and may be null when not set,
                // hence the checks.
                if (text != null) {
                    canvas.drawText(text, centerX, centerY + smallLine, textPaint);
                }

                textPaint.setTextSize(dialRadius * 0.2f);
                if (textDesc != null) {
                    // Descriptions longer than 8 characters drop to 0.16 of the radius so they fit
                    // across the dial.
                    textPaint.setTextSize(textDesc.length() > 8 ? dialRadius * 0.16f : dialRadius * 0.2f);
                    canvas.drawText(textDesc, centerX, centerY + (dialRadius * 0.35f), textPaint);
                }
                //now onwards to drawing the scales

                canvas.rotate(-135, getWidth() / 2f, getHeight() / 2f);
                // This turns back to dial orientation. Each tick is drawn straight down from the
                // rim at the top, then the canvas rotates by 270 / progressRange, which is 2.7
                // degrees for a range of 100, so min 0 and max 100 give 101 positions across the
                // arc. A value that is a multiple of neither divisor draws nothing but still
                // advances the rotation.
                canvas.save();

                //Time to draw the lines on the scale
                //Draw a tick for each value between progressMin and progressMax
                for (int i = progressMin; i <= progressMax; i++) {
                    //large lines
                    if (i % progressLarge == 0) {
                        scalePaint.setStrokeWidth(stroke);
                        scalePaint.setAntiAlias(true);
                        scalePaint.setColor(scaleColor);

                        canvas.drawLine(centerX, centerY - dialRadius, centerX, centerY - dialRadius + smallLine, scalePaint);
                    }
                    //or small lines
                    else if (i % progressSmall == 0) {
                        scalePaint.setStrokeWidth(fineStroke);
                        scalePaint.setAntiAlias(true);
                        scalePaint.setColor(scaleColor);

                        canvas.drawLine(centerX, centerY - dialRadius + 10f, centerX, centerY - dialRadius + mediumLine, scalePaint);
                    }
                    // lastly we will just rotate the canvas which is a lot easier than
                    // doing trigonometry
                    canvas.rotate(270 / progressRange, centerX, centerY);
                }

                break;
            case 1:
                // The whole canvas turns by 360 * progress degrees before anything is drawn, so
                // the drawable spins with progress; 0.25 turns it 90 degrees clockwise.
                canvas.rotate(360 * progress, getWidth() / 2f, getHeight() / 2f);

                Drawable dial = getResources().getDrawable(2131231016);
                // The drawable is sized to the dial's bounding square, so it covers the gradient
                // disc drawn before it.
                dial.setBounds((int) (centerX - dialRadius), (int) (centerY - dialRadius), (int) (centerX + dialRadius), (int) (centerY + dialRadius));

                RectF dialOval = new RectF(centerX - dialRadius, centerY - dialRadius, centerX + dialRadius, centerY + dialRadius);
                backgroundPaint.setShader(new RadialGradient(centerX, centerY, dialRadius, Color.BLACK, gBackgroundColor, Shader.TileMode.MIRROR));
                canvas.drawArc(dialOval, -90, 360, false, backgroundPaint);

                dial.draw(canvas);
                break;

            case 2:
                canvas.save();

                backgroundPaint.setShader(new RadialGradient(centerX, centerY, dialRadius, Color.BLACK, gBackgroundColor, Shader.TileMode.MIRROR));
                canvas.drawCircle(centerX, centerY, dialRadius, backgroundPaint);

                // Type 2 draws the outer ring, a half-radius ring and a crosshair in the progress
                // colour. Each crosshair line ends at the dial edge, offset by half of the space
                // left around the dial.
                scalePaint.setColor(progressColor);
                scalePaint.setStrokeWidth(stroke);
                canvas.drawCircle(centerX, centerY, dialRadius, scalePaint);
                canvas.drawCircle(centerX, centerY, dialRadius / 2, scalePaint);
                canvas.drawLine(centerX, (getHeight() - (dialRadius * 2)) / 2, centerX, getHeight() - (getHeight() - (dialRadius * 2)) / 2, scalePaint);
                canvas.drawLine((getWidth() - (dialRadius * 2)) / 2, centerY, getWidth() - (getWidth() - (dialRadius * 2)) / 2, centerY, scalePaint);

                Paint accelerometerPointer = new Paint();
                accelerometerPointer.setColor(Color.RED);
                accelerometerPointer.setStyle(Paint.Style.FILL);

                // The dot centre is the dial centre plus latAcc (x) and longAcc (y) times half the
                // radius, so 1 reaches the inner ring and 2 reaches the rim, and positive longAcc
                // moves the dot down. With radius 145 in a 300-wide view, latAcc 1 gives x = 145 +
                // 72.5 + 5 = 222.5.
                canvas.drawCircle(((dialRadius * 2) / 2) + ((dialRadius * 2) / 4) * latAcc + (getWidth() - (dialRadius * 2)) / 2, ((dialRadius * 2) / 2) + ((dialRadius * 2) / 4) * longAcc + (getHeight() - (dialRadius * 2)) / 2, dialRadius / 10f, accelerometerPointer);

            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked; any other state goes to the superclass unchanged.
        if (state instanceof Bundle) {
            Bundle b = (Bundle) state;
            setProgress(b.getFloat("bmw_progress"));

            int color = b.getInt("bmw_progress_color");
            // The colour is assigned without invalidating. onDraw reads progressColor on every
            // pass, so it shows at the next draw.
            if (color != progressColor) progressColor = color;

            super.onRestoreInstanceState(b.getParcelable("saved_state"));
        } else super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        // The superclass state is nested under its own key so that restore can hand it back
        // unchanged.
        b.putParcelable("saved_state", super.onSaveInstanceState());
        b.putFloat("bmw_progress", progress);
        b.putInt("bmw_progress_color", progressColor);
        return b;
    }

    public void setGBackgroundColor(int color) {
        gBackgroundColor = color;
    }

    public void setLatAcc(float latAcc) {
        this.latAcc = latAcc;
    }

    public void setLongAcc(float longAcc) {
        this.longAcc = longAcc;
    }

    /**
     * Values outside 0..1 are clamped, so 1.7 stores 1 and -0.2 stores 0.
     */
    public void setProgress(float progress) {
        if (progress > 1) {
            this.progress = 1;
        } else if (progress < 0) {
            this.progress = 0;
        } else {
            this.progress = progress;
        }

        if (!initializing) {
            invalidate();
        }
    }

    /**
     * Unlike the other setters, this one invalidates even during construction.
     */
    public void setProgressColor(int color) {
        progressColor = color;
        redraw();
    }

    public void setProgressLarge(int progressLarge) {
        this.progressLarge = progressLarge;
    }

    public void setProgressMax(int progressMax) {
        this.progressMax = progressMax;
    }

    public void setProgressMin(int progressMin) {
        this.progressMin = progressMin;
    }

    public void setProgressRange(float progressRange) {
        this.progressRange = progressRange;
    }

    public void setProgressSmall(int progressSmall) {
        this.progressSmall = progressSmall;
    }

    public void setScaleColor(int scaleColor) {
        this.scaleColor = scaleColor;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextDesc(String textDesc) {
        this.textDesc = textDesc;
    }

    /**
     * Values 0, 1 and 2 select a drawing in onDraw; any other value leaves the view blank.
     */
    public void setType(int type) {
        this.type = type;
    }
}
