/*
 * Draws an RPM gauge from bitmaps: a background image stretched over the whole view, one of 34
 * needle frames picked by the progress fraction, and the RPM reading divided by 100 drawn as text.
 * Layout attributes supply the initial progress, color and reading. setProgress clamps the
 * fraction to 0–1 and invalidates, while setRPMText only stores its value until the next draw.
 * Progress and color survive configuration changes in a Bundle that wraps the parent View state.
 */
package com.pellefen.tunerview.layouts.gauges;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerView2;

import app.tuner.GaugeStyleable;

public class KITT_RPM extends View{
	/**
	 * Smaller of width and height, refreshed on each onDraw.
	 */
	private float minSize;
	/**
	 * Needle frame decoded in the latest onDraw; the branch chain there reassigns it before each
	 * draw.
	 */
	private Bitmap needleBitmap;
	/**
	 * Needle position as a fraction of the range, kept within 0 to 1 by setProgress.
	 */
	private float progress;
	private int progressColor;
	/**
	 * Raw RPM reading; onDraw shows it divided by 100 with integer division.
	 */
	private int rpmText;
	
	/**
	 * True only while the constructor applies attributes, so setProgress skips invalidate() during
	 * that time.
	 */
	private boolean initializing = true;
	
	public KITT_RPM(Context context, AttributeSet attrs){
		this(context, attrs, R.attr.circularProgressBarStyle);
	}
	
	/**
	 * Reads the progressGauge attributes by fixed index: progress defaults to 0, color to green
	 * and the reading to 0. Progress is expected as a fraction, since setProgress clamps it to
	 * 0–1.
	 */
	public KITT_RPM(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		
		TypedArray typedArray = context.obtainStyledAttributes(attrs, GaugeStyleable.progressGauge,
				defStyle, 0);
		
		setProgress(typedArray.getFloat(5, 0));
		setProgressMin(typedArray.getInt(11, 0));
		setProgressMax(typedArray.getInt(10, 100));
		
		setProgressColor(typedArray.getColor(6, Color.GREEN));
		
		setRPMText(typedArray.getInt(18, 0));
		
		typedArray.recycle();
		
		// Cleared last so that setProgress calls made after construction trigger a redraw.
		initializing = false;
	}
	
	/**
	 * Only requests an onDraw pass; setProgressColor calls it even during construction.
	 */
	private void redraw(){
		invalidate();
	}
	
	private void setProgressColor(int color) {
		this.progressColor = color;
		redraw();
	}
	
	public float getProgress(){
		return progress;
	}
	
	public int getProgressColor(){
		return progressColor;
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		float height = getHeight();
		float width = getWidth();
		minSize = Math.min(width, height);
		float valueWidth = Math.min(width, height);
		float barWidth = minSize * 0.01f;
		
		Paint barPaint = new Paint();
		barPaint.setColor(progressColor);
		barPaint.setStrokeWidth(barWidth);
		barPaint.setAntiAlias(true);
		barPaint.setStyle(Paint.Style.STROKE);
		
		Resources res = getResources();
        Bitmap gauge_bitmap = BitmapFactory.decodeResource(res, R.drawable.rpm_bg);
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        // A null source rect draws the whole bitmap scaled into the view-sized rect, so the image
        // stretches to the view's aspect ratio.
        canvas.drawBitmap(gauge_bitmap, null, rect, null);
            
        // one needle frame per 1/33 of the progress range
        if (progress == 0){
            // Exactly 0 has its own frame. Because setProgress clamps to 0–1, every stored value
            // reaches one branch of this chain.
            needleBitmap = BitmapFactory.decodeResource(res, 2131230881);
        } else if ((progress > 0)&&(progress <= 0.0303030303)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230882);
        } else if ((progress > 0.0303030303)&&(progress <= 0.0606060606)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230893);
        } else if ((progress > 0.0606060606)&&(progress <= 0.09090909089999999)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230904);
        } else if ((progress > 0.09090909089999999)&&(progress <= 0.1212121212)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230909);
        } else if ((progress > 0.1212121212)&&(progress <= 0.1515151515)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230910);
        } else if ((progress > 0.1515151515)&&(progress <= 0.18181818179999998)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230911);
        } else if ((progress > 0.18181818179999998)&&(progress <= 0.21212121209999998)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230912);
        } else if ((progress > 0.21212121209999998)&&(progress <= 0.2424242424)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230913);
        } else if ((progress > 0.2424242424)&&(progress <= 0.27272727269999997)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230914);
        } else if ((progress > 0.27272727269999997)&&(progress <= 0.303030303)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230883);
        } else if ((progress > 0.303030303)&&(progress <= 0.3333333333)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230884);
        } else if ((progress > 0.3333333333)&&(progress <= 0.36363636359999996)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230885);
        } else if ((progress > 0.36363636359999996)&&(progress <= 0.3939393939)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230886);
        } else if ((progress > 0.3939393939)&&(progress <= 0.42424242419999997)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230887);
        } else if ((progress > 0.42424242419999997)&&(progress <= 0.4545454545)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230888);
        } else if ((progress > 0.4545454545)&&(progress <= 0.4848484848)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230889);
        } else if ((progress > 0.4848484848)&&(progress <= 0.5151515151)){
            // Example: progress 0.5 is above 16/33 ≈ 0.4848 and at most 17/33 ≈ 0.5152, so this
            // seventeenth nonzero branch picks its frame.
            needleBitmap = BitmapFactory.decodeResource(res, 2131230890);
        } else if ((progress > 0.5151515151)&&(progress <= 0.5454545453999999)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230891);
        } else if ((progress > 0.5454545453999999)&&(progress <= 0.5757575757)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230892);
        } else if ((progress > 0.5757575757)&&(progress <= 0.606060606)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230894);
        } else if ((progress > 0.606060606)&&(progress <= 0.6363636362999999)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230895);
        } else if ((progress > 0.6363636362999999)&&(progress <= 0.6666666666)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230896);
        } else if ((progress > 0.6666666666)&&(progress <= 0.6969696969)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230897);
        } else if ((progress > 0.6969696969)&&(progress <= 0.7272727271999999)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230898);
        } else if ((progress > 0.7272727271999999)&&(progress <= 0.7575757575)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230899);
        } else if ((progress > 0.7575757575)&&(progress <= 0.7878787878)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230900);
        } else if ((progress > 0.7878787878)&&(progress <= 0.8181818181)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230901);
        } else if ((progress > 0.8181818181)&&(progress <= 0.8484848483999999)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230902);
        } else if ((progress > 0.8484848483999999)&&(progress <= 0.8787878787)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230903);
        } else if ((progress > 0.8787878787)&&(progress <= 0.909090909)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230905);
        } else if ((progress > 0.909090909)&&(progress <= 0.9393939392999999)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230906);
        } else if ((progress > 0.9393939392999999)&&(progress <= 0.9696969696)){
            needleBitmap = BitmapFactory.decodeResource(res, 2131230907);
        } else if (progress > 0.9696969696){
            // Anything above 32/33, including the clamped maximum 1.0, shows this last frame.
            needleBitmap = BitmapFactory.decodeResource(res, 2131230908);
        }
            
            // Uses the same full-view rect as the background, so needle and dial stay aligned at
            // any size.
            canvas.drawBitmap(needleBitmap, null, rect, null);
            
            Paint labelPaint = new Paint();
    		labelPaint.setColor(Color.RED);
    		labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    		labelPaint.setTextAlign(Paint.Align.CENTER);
    		labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
            // Text size is 40% of the smaller side; for a 400 by 200 view that is 80 px.
            labelPaint.setTextSize(valueWidth*0.4f);
            labelPaint.setAntiAlias(true);
            // This later call replaces the bold-italic typeface set above, so the text uses the
            // shared TunerView2.liquidCrystalTypeface.
            labelPaint.setTypeface(TunerView2.liquidCrystalTypeface);
            // Integer division shows hundreds of RPM, so 6789 prints as 67. Center alignment puts
            // the text's middle at 57% of the width, with its baseline 0.15 of the smaller side
            // above the bottom (170 px in a 400 by 200 view).
            canvas.drawText(Integer.toString(rpmText/100), getWidth()*0.57f, getHeight()-valueWidth*0.15f, labelPaint);
		
		canvas.save();
	}
	
	@Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            setProgress(bundle.getFloat("bmw_progress"));
            int color = bundle.getInt("bmw_progress_color");
            if (color != progressColor) {
                progressColor = color;
            }
            // Hands the wrapped parent state back so View restores its own fields.
            super.onRestoreInstanceState(bundle.getParcelable("saved_state"));
            return;
        }
        // Any other state type goes straight to View.
        super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("saved_state", super.onSaveInstanceState());
        bundle.putFloat("bmw_progress", this.progress);
        bundle.putInt("bmw_progress_color", this.progressColor);
        return bundle;
    }

	/**
	 * Clamps to 0–1: 1.5 stores 1.0, -0.2 stores 0.0 and 0.42 is kept as is.
	 */
	public void setProgress(float progress) {
		if (progress >= 1.0f) {
            this.progress = 1.0f;
        } else if (progress <= 0.0f) {
            this.progress = 0.0f;
        } else {
            this.progress = progress;
        }
        if(!initializing){
        	invalidate();
        }
	}

	public void setProgressMax(int progressMax) {
	}

	public void setProgressMin(int progressMin) {
	}
	
	/**
	 * Stores the value without invalidate(), so a new reading appears on the next redraw, for
	 * example one triggered by setProgress.
	 */
	public void setRPMText(int rpmText) {
		this.rpmText = rpmText;
	}
}
