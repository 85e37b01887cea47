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

/**
 * Like TunerViewTextView, but draws text over a framed rounded box whose inner fill shades from
 * black to the background colour.
 */
public class TunerViewTextView2 extends View {

    private int gBackgroundColor;
    private int rectColor;

    private int textColor;
    private String value = "-";
    private String unit = "-";
    private int align;
    private Paint valuePaint;
    private Paint unitPaint;
    private float textSize;



    public TunerViewTextView2(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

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

    private void initPaints() {
        valuePaint = new Paint();
        valuePaint.setColor(textColor);
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        valuePaint.setTypeface(TunerView2.latoTypeface);
        if (align == 0) {
            valuePaint.setTextAlign(Paint.Align.LEFT);
        }
        else if (align == 1) {
            valuePaint.setTextAlign(Paint.Align.CENTER);
        }
        else if (align == 2) {
            valuePaint.setTextAlign(Paint.Align.RIGHT);
        }
        valuePaint.setShadowLayer(5, 3, 3,Color.BLACK);

        unitPaint = new Paint();
        unitPaint.setColor(textColor);
        unitPaint.setAntiAlias(true);
        unitPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        if (align == 0) {
            unitPaint.setTextAlign(Paint.Align.LEFT);
        }
        else if (align == 1) {
            unitPaint.setTextAlign(Paint.Align.CENTER);
        }
        else if (align == 2) {
            unitPaint.setTextAlign(Paint.Align.RIGHT);
        }
        unitPaint.setTypeface(TunerView2.latoTypeface);
        unitPaint.setShadowLayer(5, 3, 3,Color.BLACK);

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
        // The value gets half-size/1.3 and the unit half-size/3; e.g. 200 px tall gives 76.9 and
        // 33.3.
        textSize = Math.min(getWidth(), getHeight()) / 2;

        canvas.save();
        valuePaint.setTextSize(textSize / 3f);
        unitPaint.setTextSize(textSize / 1.30f);

        Paint paintRect = new Paint();
        paintRect.setColor(rectColor);
        paintRect.setStyle(Paint.Style.FILL);

        Paint paintCurve = new Paint();
        paintCurve.setColor(gBackgroundColor);
        paintCurve.setStyle(Paint.Style.FILL);
        // CLAMP holds gBackgroundColor below height/2.2, so only the top of the box shows the
        // black fade.
        paintCurve.setShader(new LinearGradient(0,
                0,
                0,
                getHeight() / 2.2f,
                Color.BLACK,
                gBackgroundColor, Shader.TileMode.CLAMP));

        // The outer box is inset 5 px and the inner one 10 px, leaving a 5 px rectColor border
        // around the gradient fill.
        RectF r = new RectF(5, 5, (this.getWidth() - 5), (this.getHeight() - 5));
        RectF r3 = new RectF(10, 10, (this.getWidth() - 10), (this.getHeight()  - 10));

        canvas.drawRoundRect(r, 15, 15, paintRect);
        canvas.drawRoundRect(r3 ,15 ,15, paintCurve);

        if (align == 0) {
            // The unit x offsets are 5 px further in than the value's, so the smaller unit line
            // sits under the value.
            canvas.drawText(value, 20, getHeight() / 1.7f, unitPaint);
            canvas.drawText(unit, 25, getHeight() / 1.2f , valuePaint);
        }
        else if (align == 1) {
            canvas.drawText(value, getWidth() / 2.0f , getHeight() / 1.7f, unitPaint);
            canvas.drawText(unit, getWidth() / 2.0f , getHeight() / 1.2f , valuePaint);
        }
        else if (align == 2) {
            canvas.drawText(value, getWidth() - 25, getHeight() / 1.7f, unitPaint);
            canvas.drawText(unit, getWidth() - 30 , getHeight() / 1.2f , valuePaint);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if(state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // setTextColor rebuilds the paints with the restored colour, so the comparison
            // afterwards never changes textColor.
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
