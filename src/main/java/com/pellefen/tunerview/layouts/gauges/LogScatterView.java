/*
 * Plots logged samples as a scatter chart: a filled background, a baseline 50 px above the bottom,
 * and one red dot per sample. The samples and their ranges come from the shared arrays and limits
 * in TunerConstants, and each x and y value is scaled linearly from its min–max range into the
 * view. Attributes set the initial progress, colors, value text and axis flag. When the axis flag
 * is off, onDraw chooses the background color by whether the value text is empty. Progress and
 * color are kept across configuration changes in a Bundle.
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
import com.pellefen.tunerview.TunerConstants;

import app.tuner.GaugeStyleable;

public class LogScatterView extends View{
    /**
     * When false, onDraw replaces the attribute colors on every pass.
     */
    private boolean axis;
	
    private int scaleColor;
    
    private int progressColor;

    private float progress;

    /**
     * Attribute text; onDraw only tests it for null or empty.
     */
    private String value ;

    /**
     * True only during construction, so setProgress does not invalidate then.
     */
    private boolean initializing = true;
    
    public LogScatterView(Context context, AttributeSet attrs){
		this(context, attrs, R.attr.circularProgressBarStyle);
	}
	
	public LogScatterView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, GaugeStyleable.scaleGauge,
				defStyle, 0);
		
		setProgress(typedArray.getFloat(18, 0));
		setProgressColor(typedArray.getColor(19, Color.BLACK));
		setScaleColor(typedArray.getColor(27, Color.WHITE));
		setValue(typedArray.getString(34));
		setAxis(typedArray.getBoolean(1, false));
		
		typedArray.recycle();
		
		initializing = false;
	}
	
	private void setAxis(boolean axis){
		this.axis = axis;
	}

	/**
	 * Stores the value as given, without clamping, and invalidates only once construction is done.
	 */
	private void setProgress(float progress) {
		if(progress == 1){
            this.progress = 1;
        } else {
            this.progress = progress;
        }
        if(!initializing){
        	invalidate();
        }
	}
	
	private void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
	}
	
	private void setScaleColor(int scaleColor) {
		this.scaleColor = scaleColor;
	}
	
	private void setValue(String progressValue) {
        this.value = progressValue;
	}
	
	public float getProgress(){
		return progress;
	}
	
	public int getProgressColor(){
		return progressColor;
	}

	@Override
	protected void onDraw(Canvas canvas){
		// Half the smaller side minus 5, used as 1.5 times the scale text size; for a 200 by 100
		// view that gives 45 and a text size of 67.5.
		float scaleWidth = Math.min(getWidth(), getHeight()) / 2 - 5;
		float width = getRight() - getLeft();
		float height = getBottom() - getTop();
		
		canvas.save();
		
		// Non-empty value text gives a #bfbfbf background and a black scale color; empty or null
		// text gives a black background. These overwrite the fields, so getProgressColor and saved
		// state see the new values.
		if(!axis){
			if(value != null && !value.equals("")){
				progressColor = Color.parseColor("#bfbfbf");
				scaleColor = Color.BLACK;
			} else {
				progressColor = Color.BLACK;
			}
		}
		
		Paint progressBase = new Paint();
		progressBase.setColor(progressColor);
		progressBase.setStrokeWidth(2);
		progressBase.setAntiAlias(true);
		progressBase.setStyle(Paint.Style.FILL);
		
		Paint progressOutline = new Paint();
		progressOutline.setColor(Color.DKGRAY);
		progressOutline.setStrokeWidth(2);
		progressOutline.setAntiAlias(true);
		progressOutline.setStyle(Paint.Style.STROKE);
		
		Paint scale = new Paint();
		scale.setColor(scaleColor);
		scale.setAntiAlias(true);
		scale.setTextAlign(Paint.Align.CENTER);
        scale.setTextSize(scaleWidth*1.5f);
        scale.setStyle(Paint.Style.STROKE);
		
        Paint point = new Paint();
		point.setColor(Color.RED);
		point.setAntiAlias(true);
		point.setStyle(Paint.Style.FILL);
        
        canvas.drawRect(new RectF(1, 1, getWidth()-1, getHeight()-1), progressBase);
        
        // Baseline at height − 50; samples at their y minimum land on it.
        canvas.drawLine(0, getHeight()-50, getWidth(), getHeight()-50, progressOutline);
        
        // The loop indexes logYValues with every index of logXValues, so logYValues must be at
        // least as long.
        if(TunerConstants.logXValues != null){
        	for(int i = 0; i < TunerConstants.logXValues.length; i++){
        		// Example: width 400, x range 0–100 and value 25 give pointX 100.
        		float pointX = (TunerConstants.logXValues[i] - TunerConstants.logXMin)*(width/(TunerConstants.logXMax - TunerConstants.logXMin));
        		// y is scaled into height − 50 and subtracted from height, then drawn 50 px
        		// higher. With height 300, y range 0–10 and value 5 this gives 175, drawn at 125.
        		// The minimum lands on the baseline and the maximum at the top edge. Equal min and
        		// max make the divisor zero, and the float result is non-finite.
        		float pointY = height - ((TunerConstants.logYValues[i] - TunerConstants.logYMin)*((height-50)/(TunerConstants.logYMax - TunerConstants.logYMin)));
        		
        		// Dots have a fixed 10 px radius, so samples at the edges are partly clipped.
        		canvas.drawCircle(pointX, pointY-50, 10, point);
        	}
        }
	}
	
	@Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle b = (Bundle) state;
            this.setProgress(b.getFloat("new_progress"));
            int color = b.getInt("new_progress_color");
            if (color != progressColor) {
                this.progressColor = color;
            }
            super.onRestoreInstanceState(b.getParcelable("saved_state"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle b = new Bundle();
        b.putParcelable("saved_state", super.onSaveInstanceState());
        b.putFloat("new_progress", this.progress);
        b.putInt("new_progress_color", this.progressColor);
        return b;
    }
}
