/*
 * Draws a framed tile: a rounded rectangle in rectColor, an inset rounded panel shaded from black
 * at the top into the background colour, and on it a large value with a smaller unit below, placed
 * left, centred or right by the align attribute. Text colour, typeface, shadow and alignment live
 * in two paints that initPaints rebuilds whenever setTextColor runs. The frame paints and text
 * sizes are recomputed on each draw. Only the text colour is kept across instance-state save and
 * restore.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerView2;

import app.tuner.GaugeStyleable;

public class TunerViewTextView2 extends View {

    /**
     * Colour the inner panel's gradient fades into; it is read only in onDraw, so a change shows
     * on the next draw.
     */
    private int gBackgroundColor;
    /**
     * Fill of the outer rounded rectangle, visible as a 5 px border around the inner panel.
     */
    private int rectColor;

    private int textColor;
    private String value = "-";
    private String unit = "-";
    private int align;
    private Paint smallTextPaint;
    private Paint largeTextPaint;
    private float textSize;



    public TunerViewTextView2(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    /**
     * gBackgroundColor and rectColor are set after the paints are built, which works because only
     * onDraw reads them.
     */
    public TunerViewTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Load attributes
        final TypedArray attributes = context.obtainStyledAttributes(
                attrs, GaugeStyleable.textAttrs, defStyleAttr, 0);
        // Runs after setAlign, so the paints built by this call use the align attribute.
        setAlign(attributes.getInt(0, 0));
        setTextColor(attributes.getColor(4, Color.WHITE));
        if (attributes.getString(6) != null) {
            setValue(attributes.getString(6));
        }
        if (attributes.getString(5) != null) {
            setUnit(attributes.getString(5));
        }
        setFont(attributes.getInt(2, 0));
        // Attribute indices follow the order of GaugeStyleable.textAttrs; light and dark grey are
        // the fallbacks.
        setGBackgroundColor(attributes.getColor(1,Color.LTGRAY));
        setRectColor(attributes.getColor(3,Color.DKGRAY));

        attributes.recycle();
    }

    public void setGBackgroundColor(int gBackgroundColor) {
        this.gBackgroundColor = gBackgroundColor;
    }

    public void setRectColor(int rectColor) {
        this.rectColor = rectColor;
    }

    /**
     * The text size is not set here; onDraw sets it from the view size before drawing.
     */
    private void initPaints() {
        smallTextPaint = new Paint();
        smallTextPaint.setColor(textColor);
        smallTextPaint.setAntiAlias(true);
        smallTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        smallTextPaint.setTypeface(TunerView2.latoTypeface);
        if (align == 0) {
            smallTextPaint.setTextAlign(Paint.Align.LEFT);
        }
        else if (align == 1) {
            smallTextPaint.setTextAlign(Paint.Align.CENTER);
        }
        else if (align == 2) {
            smallTextPaint.setTextAlign(Paint.Align.RIGHT);
        }
        smallTextPaint.setShadowLayer(5, 3, 3,Color.BLACK);

        largeTextPaint = new Paint();
        largeTextPaint.setColor(textColor);
        largeTextPaint.setAntiAlias(true);
        largeTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        if (align == 0) {
            largeTextPaint.setTextAlign(Paint.Align.LEFT);
        }
        else if (align == 1) {
            largeTextPaint.setTextAlign(Paint.Align.CENTER);
        }
        else if (align == 2) {
            largeTextPaint.setTextAlign(Paint.Align.RIGHT);
        }
        largeTextPaint.setTypeface(TunerView2.latoTypeface);
        largeTextPaint.setShadowLayer(5, 3, 3,Color.BLACK);

        invalidate();
    }

    private void setAlign(int textAlign) {
        align = textAlign;
    }

    // The font attribute is read but not applied.
    private void setFont(int font) {

    }



    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side with no margin: at 200 by 100 this is 50, giving unit text of
        // about 16.7 and value text of about 38.5.
        textSize = Math.min(getWidth(), getHeight()) / 2;

        canvas.save();
        smallTextPaint.setTextSize(textSize / 3f);
        largeTextPaint.setTextSize(textSize / 1.30f);

        Paint paintRect = new Paint();
        paintRect.setColor(rectColor);
        paintRect.setStyle(Paint.Style.FILL);

        Paint paintGradient = new Paint();
        paintGradient.setColor(gBackgroundColor);
        paintGradient.setStyle(Paint.Style.FILL);
        // The gradient runs top-down from black at y 0 to gBackgroundColor at height/2.2, and
        // CLAMP keeps the panel solid gBackgroundColor below that.
        paintGradient.setShader(new LinearGradient(0,
                0,
                0,
                getHeight() / 2.2f,
                Color.BLACK,
                gBackgroundColor, Shader.TileMode.CLAMP));

        // The outer rectangle is inset 5 px and the inner 10 px, both with 15 px corners, so a 5
        // px ring of rectColor frames the gradient panel.
        RectF outerRect = new RectF(5, 5, (this.getWidth() - 5), (this.getHeight() - 5));
        RectF innerRect = new RectF(10, 10, (this.getWidth() - 10), (this.getHeight()  - 10));

        // The inner panel must be drawn second so it covers the middle of the outer fill.
        canvas.drawRoundRect(outerRect, 15, 15, paintRect);
        canvas.drawRoundRect(innerRect ,15 ,15, paintGradient);

        if (align == 0) {
            // The value baseline is at height/1.7 and the unit baseline below it at height/1.2,
            // about 58.8 and 83.3 at height 100; x offsets of 20 and 25 keep the text clear of the
            // 10 px frame.
            canvas.drawText(value, 20, getHeight() / 1.7f, largeTextPaint);
            canvas.drawText(unit, 25, getHeight() / 1.2f , smallTextPaint);
        }
        else if (align == 1) {
            canvas.drawText(value, getWidth() / 2.0f , getHeight() / 1.7f, largeTextPaint);
            canvas.drawText(unit, getWidth() / 2.0f , getHeight() / 1.2f , smallTextPaint);
        }
        else if (align == 2) {
            // Right-aligned text ends 25 or 30 px from the right edge, with the unit 5 px further
            // in than the value, mirroring the left layout.
            canvas.drawText(value, getWidth() - 25, getHeight() / 1.7f, largeTextPaint);
            canvas.drawText(unit, getWidth() - 30 , getHeight() / 1.2f , smallTextPaint);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if(state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // setTextColor rebuilds the paints with the restored colour and invalidates, so
            // nothing more is needed to show it.
            setTextColor(bundle.getInt("t_text_color"));
            int color = bundle.getInt("t_text_color");
            if (color != textColor) {
                textColor = color;
            }
            Parcelable superState = bundle.getParcelable("saved_state");
            super.onRestoreInstanceState(superState);
            return;
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putInt("t_text_color", textColor);
        return bundle;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        initPaints();
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
