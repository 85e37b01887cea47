/*
 * Paints a fixed, layered decorative panel: a rounded base shape in #d8a470 is carved by black
 * fills, then colored bars, a pill shape and right-aligned text labels are drawn over it. Every
 * size and position is computed in onDraw from the view's dimensions and layout position, so the
 * shapes scale with the view. The text uses the shared TunerView2.digitalFont. The constructor
 * reads the textGauge attributes and hands them to its setters. Instance state only wraps the
 * parent View state.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerView2;

import app.tuner.GaugeStyleable;

public class LCarsBackground extends View {

	public LCarsBackground(Context context, AttributeSet attrs){
		this(context, attrs, R.attr.circularProgressBarStyle);
	}
	
	/**
	 * Reads textGauge attributes by fixed index; getString returns null for value and unit when
	 * they are not set.
	 */
	public LCarsBackground(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, GaugeStyleable.textGauge,
				defStyle, 0);
		
		setTextColor(typedArray.getColor(4, 0xffffffff));
		setValue(typedArray.getString(6));
		setUnit(typedArray.getString(5));
		setAlign(typedArray.getInt(0, 0));
		setFont(typedArray.getInt(2, 0));
		
		typedArray.recycle();
	}
	
	private void setAlign(int align){
	}

	private void setTextColor(int textColor) {
    }
	
	private void setFont(int fontType){
	}
	
	public void setValue(String progressValue) {
	}
	
	private void setUnit(String progressUnit) {    
    }

	@Override
	protected void onDraw(Canvas canvas){
		// Radii scale with the view; for 600 by 300 they give cornerRadius1 = 50, cornerRadius2 =
		// 60 and cornerRadius3 ≈ 155.8.
		float cornerRadius1 = getHeight()/6f;
		float cornerRadius2 = getHeight()/5f;
		float cornerRadius3 = getWidth()/3.85f;
		
		// Both operands are int, so the size is truncated: widths from 600 to 649 all give 12.
		float textSize = getWidth()/50;
		
		canvas.save();
		
		// One Paint is reused for every shape, and its color is switched before each group.
		Paint base = new Paint();
		base.setColor(Color.parseColor("#d8a470"));
		base.setAntiAlias(true);
		base.setStyle(Paint.Style.FILL_AND_STROKE);
		
		// Rectangles combine getLeft/getTop/getRight/getBottom, which give the view's position in
		// its parent, with getWidth/getHeight. The shapes fit as laid out when the view's left and
		// top are 0. The base panel is inset 20 px on each side.
		RectF background = new RectF(
				getLeft()+20, 
				getTop()+20, 
				getWidth()-20, 
				getBottom()-20);
		
		// Horizontal corner radius is height/5 and vertical corner radius is height/6.
		canvas.drawRoundRect(background, cornerRadius2, cornerRadius1, base);
		
		// cutout4 spans the full width between cornerRadius2 and height minus cornerRadius2, so
		// after these four fills the base color remains only in bands near the top and bottom
		// edges.
		RectF cutout1 = new RectF(
				getLeft()+cornerRadius3,
				getTop()+cornerRadius1,
				getWidth(),
				getBottom()-cornerRadius1);
		
		RectF cutout2 = new RectF(
				getRight()-getWidth()/3,
				getTop(),
				getWidth(),
				getBottom());
		
		RectF cutout3 = new RectF(
				getRight()-getWidth()/1.8f,
				getTop()+getHeight()/2,
				getWidth(),
				getBottom());
		
		RectF cutout4 = new RectF(
				getLeft(),
				getTop()+cornerRadius2,
				getWidth(),
				getBottom()-cornerRadius2);
		
		base.setColor(Color.BLACK);
		
		canvas.drawRoundRect(cutout1, 40, 40, base);
		canvas.drawRect(cutout2, base);
		canvas.drawRect(cutout3, base);
		canvas.drawRect(cutout4, base);
		
		// Adds the base color back at the top right: a strip capped by the full oval of lcars2.
		// drawArc fills that oval because it sweeps 360 degrees with useCenter set.
		RectF lcars1 = new RectF(
				getRight()-cornerRadius1,
				getTop()+20,
				getWidth()-cornerRadius1/2,
				getTop()+cornerRadius1);
		
		RectF lcars2 = new RectF(
				getRight()-cornerRadius1,
				getTop()+20,
				getWidth()-20,
				getTop()+cornerRadius1);
		
		base.setColor(Color.parseColor("#d8a470"));
		
		canvas.drawRect(lcars1, base);
		canvas.drawArc(lcars2, 0, 360, true, base);
		
		RectF right2 = new RectF(
				getLeft()+getWidth()/2.5f,
				getTop()+cornerRadius2*1.5f,
				getLeft()+getWidth()/1.5f,
				getBottom()-getHeight()/1.65f);
		
		RectF right2a = new RectF(
				getLeft()+getWidth()/2.5f,
				getTop()+cornerRadius2*1.5f,
				getLeft()+getWidth()/2f,
				getBottom()-getHeight()/1.65f-50);
		
		RectF right3 = new RectF(
				getLeft()+getWidth()/2.5f,
				getTop()+cornerRadius2,
				getLeft()+getWidth()/2f,
				getTop()+cornerRadius2*1.5f-10);
		
		RectF right4 = new RectF(
				getLeft()+getWidth()/2f+cornerRadius2+10,
				getBottom()-getHeight()/1.65f-40,
				getRight()-cornerRadius1,
				getBottom()-getHeight()/1.65f);
		
		RectF left2 = new RectF(
				getLeft()+getWidth()/2.5f,
				getBottom()-getHeight()/1.7f,
				getLeft()+getWidth()/1.5f,
				getBottom()-cornerRadius2*2.3f);
		
		RectF left2a = new RectF(
				getLeft()+getWidth()/2.5f,
				getBottom()-getHeight()/1.9f,
				getLeft()+getWidth()/2f,
				getBottom()-cornerRadius2*2.3f);
		
		RectF left3 = new RectF(
				getLeft()+getWidth()/2.5f,
				getBottom()-cornerRadius2*2.3f+10,
				getLeft()+getWidth()/2f,
				getBottom()-cornerRadius2*1.4f);
		
		RectF left3a = new RectF(
				getLeft()+getWidth()/2.5f,
				getBottom()-cornerRadius2*1.4f+10,
				getLeft()+getWidth()/2f,
				getBottom()-cornerRadius2*1.02f);
		
		RectF left4 = new RectF(
				getLeft()+getWidth()/2f+cornerRadius2+10,
				getBottom()-getHeight()/1.7f,
				getRight()-cornerRadius1,
				getBottom()-getHeight()/1.7f+40);
		
		canvas.drawRoundRect(right2, 80, 80, base);
		canvas.drawRoundRect(left2, 80, 80, base);
		
		// These square rectangles cover part of each rounded piece, so those corners show square.
		canvas.drawRect(right2a, base);
		canvas.drawRect(left2a, base);
		
		base.setColor(Color.parseColor("#848AFE"));
		
		canvas.drawRect(right3, base);
		canvas.drawRect(left3, base);
		
		base.setColor(Color.parseColor("#FFFFFF"));
		
		canvas.drawRect(left3a, base);
		
		RectF top = new RectF(
				getLeft()+getWidth()/2f,
				getTop()+cornerRadius1,
				getWidth(),
				getBottom()-getHeight()/1.65f-40);
		
		RectF bottom = new RectF(
				getLeft()+getWidth()/2f,
				getBottom()-getHeight()/1.7f+40,
				getWidth(),
				getBottom()-cornerRadius1);
		
		RectF center = new RectF(
				getLeft()+getWidth()/2f+cornerRadius2,
				getTop()+cornerRadius2*1.5f,
				getWidth(),
				getBottom()-cornerRadius2*2.3f);
		
		base.setColor(Color.BLACK);
		
		// These black fills overwrite the area right of width/2 between the bars. Only the column
		// and the thin strips of the rounded pieces outside them stay visible.
		canvas.drawRoundRect(top, 40, 40, base);
		canvas.drawRoundRect(bottom, 40, 40, base);
		canvas.drawRect(center, base);
		
		base.setColor(Color.parseColor("#F08629"));
		
		canvas.drawRect(right4, base);
		
		base.setColor(Color.parseColor("#A5AEFF"));
		
		canvas.drawRect(left4, base);
		
		base.setColor(Color.BLACK);
		// Right alignment makes each x the end of its label, so the column labels finish 10 px
		// left of width/2.
		base.setTextAlign(Paint.Align.RIGHT);
		base.setTextSize(textSize);
		base.setTypeface(TunerView2.digitalFont);
		
		// This label ends 10 px left of where cutout3 begins and sits 30 px above the bottom.
		canvas.drawText("LCARS SYSTEM 3 - Version 1.4", getRight()-getWidth()/1.8f-10, getBottom()-30, base);
		canvas.drawText("857-57714", getLeft()+getWidth()/2f-10, getTop()+cornerRadius2*1.68f, base);
		canvas.drawText("555-81528", getLeft()+getWidth()/2f-10, getTop()+cornerRadius2*1.5f-20, base);
		canvas.drawText("951-75324", getLeft()+getWidth()/2f-10, getBottom()-cornerRadius2*2.3f-10, base);
		canvas.drawText("916-29507", getLeft()+getWidth()/2f-10, getBottom()-cornerRadius2*1.4f-10, base);
		canvas.drawText("353-15023", getLeft()+getWidth()/2f-10, getBottom()-cornerRadius2*1.02f-10, base);
	}
	
	@Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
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
        return bundle;
    }
}
