/*
 * Draws a value string in large text with a smaller unit string above it, placed left, centred or
 * right according to the align attribute. Text sizes follow the view's shorter side on each draw.
 * Colour, typeface, shadow and alignment live in two paints that initPaints rebuilds whenever
 * setTextColor runs. Only the text colour is kept across instance-state save and restore.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerView2;

import app.tuner.GaugeStyleable;

public class TunerViewTextView extends View {

    private int textColor;
    /**
     * Placeholders shown until a value or unit is set; the constructor keeps them when the
     * attribute is absent.
     */
    private String value = "-";
    private String unit = "-";
    /**
     * 0, 1 and 2 mean left, centre and right; any other value leaves both paints at the default
     * left alignment and onDraw draws no text.
     */
    private int align;
    private Paint smallTextPaint;
    private Paint largeTextPaint;
    /**
     * Only onDraw writes and reads this, so it is recomputed on every draw.
     */
    private float textSize;



    public TunerViewTextView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    /**
     * setTextColor must run before onDraw because it builds the paints onDraw uses; align is set
     * before it, so the paints are built with the configured alignment.
     */
    public TunerViewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Load attributes
        final TypedArray attributes = context.obtainStyledAttributes(
                attrs, GaugeStyleable.textAttrs, defStyleAttr, 0);
        // Attributes are read by index into GaugeStyleable.textAttrs, so each index must follow
        // that array's order.
        setAlign(attributes.getInt(0, 0));
        setTextColor(attributes.getColor(4, Color.WHITE));
        if (attributes.getString(6) != null) {
            setValue(attributes.getString(6));
        }
        if (attributes.getString(5) != null) {
            setUnit(attributes.getString(5));
        }
        setFont(attributes.getInt(2, 0));

        attributes.recycle();
    }

    /**
     * Both paints are created fresh from textColor and align; the text size is left for onDraw to
     * set from the view size.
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
        smallTextPaint.setShadowLayer(15, 5, 5,Color.BLACK);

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
        largeTextPaint.setShadowLayer(15, 5, 5,Color.BLACK);

        // Repaints so that a colour change made after construction shows up.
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
        int marginPx = 5;


        // Half the shorter side, truncated by int division, less a 5 px margin; at 200 by 100 this
        // gives 45, so the unit is drawn at about 20.5 and the value at 56.25.
        textSize = Math.min(getWidth(), getHeight()) / 2;
        textSize -= marginPx;

        canvas.save();
        smallTextPaint.setTextSize(textSize / 2.2f);
        largeTextPaint.setTextSize(textSize / 0.8f);

        if (align == 0) {
            // The value uses largeTextPaint (large) and the unit uses smallTextPaint (small): value
            // baseline at height/1.1, unit at height/3.
            canvas.drawText(value, 0, getHeight() / 1.1f, largeTextPaint);
            canvas.drawText(unit, 0, getHeight() / 3.0f, smallTextPaint);
        }
        else if (align == 1) {
            // The x is the view's centre here and the right edge below, matching the CENTER and
            // RIGHT alignment of the paints.
            canvas.drawText(value, getWidth() / 2.0f , getHeight() / 1.1f, largeTextPaint);
            canvas.drawText(unit, getWidth() / 2.0f , getHeight() / 3.0f , smallTextPaint);
        }
        else if (align == 2) {
            canvas.drawText(value, getWidth() , getHeight() / 1.1f, largeTextPaint);
            canvas.drawText(unit, getWidth() , getHeight() / 3.0f , smallTextPaint);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if(state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // setTextColor rebuilds the paints, so the restored colour is drawn with no further
            // step.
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
        // The superclass state is nested under saved_state so it can be passed back on restore.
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
