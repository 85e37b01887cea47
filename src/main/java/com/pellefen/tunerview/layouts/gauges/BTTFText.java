/*
 * Draws one text string in the liquid-crystal typeface held by TunerView2, with colour and
 * horizontal alignment read from styled attributes. setValue replaces the text without
 * invalidating. Instance state passes through only the superclass state, so the text is not saved.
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

public class BTTFText extends View {
    private String text = "-";
    private int textColor;
    private int align;

    public BTTFText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularProgressBarStyle);
    }

    public BTTFText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, GaugeStyleable.textGauge, defStyle, 0);

        this.setTextColor(a.getColor(4, Color.WHITE));
        // The text keeps "-" when the attribute is absent.
        if (a.getString(6) != null) {
            this.setValue(a.getString(6));
        }
        this.setUnit(a.getString(5));
        this.setAlign(a.getInt(0, 0));
        this.setFont(a.getInt(2, 0));
        a.recycle();
    }

    private void setUnit(String unitText) {
        // Currently unused
    }

    private void setFont(int font) {
        // Currently unused
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text size is radius / 0.45, about 2.2 × radius, e.g. 55.6 for a 100 × 60 view whose
        // radius is 25.
        final float radius = Math.min(getWidth(), getHeight()) / 2 - 5;
        canvas.save();

        Paint pText = new Paint();
        pText.setColor(textColor);
        pText.setAntiAlias(true);
        pText.setStyle(Paint.Style.FILL_AND_STROKE);

        // Values other than 0 to 2 leave Paint's default LEFT alignment.
        if (align == 0) {
            pText.setTextAlign(Paint.Align.LEFT);
        } else if (align == 1) {
            pText.setTextAlign(Paint.Align.CENTER);
        } else if (align == 2) {
            pText.setTextAlign(Paint.Align.RIGHT);
        }

        pText.setTypeface(TunerView2.liquidCrystalTypeface);
        pText.setTextSize(radius / 0.45f);
        pText.setShadowLayer(15, 5, 5, Color.BLACK);
        // The anchor is always the horizontal centre, so LEFT starts the text at the middle; the
        // baseline sits about 91% of the way down.
        canvas.drawText(text, (float) getWidth() / 2, (float) getHeight() / 1.1f, pText);
    }

    private void setAlign(int align) {
        this.align = align;
    }

    private void setTextColor(int color) {
        this.textColor = color;
    }

    public void setValue(String value) {
        // Does not invalidate; the new text is drawn at the next redraw.
        this.text = value;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            final Bundle bundle = (Bundle) state;
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }
}
