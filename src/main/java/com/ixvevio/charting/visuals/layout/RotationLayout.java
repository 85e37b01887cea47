/*
 * Rotates its children by rotationAngle degrees about the view's centre, and applies the rotation
 * to drawing, touch delivery and size. onMeasure measures children normally and then grows its own
 * size to the axis-aligned box of the rotated rectangle. onLayout centres each child inside that
 * box, and dispatchDraw rotates the canvas by the angle. Incoming motion events are turned by the
 * negative angle so they land in the children's unrotated coordinates. rotationMatrix is scratch
 * state shared by measuring and event handling, and setRotate resets it on every use.
 */
package com.ixvevio.charting.visuals.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevio.core.utility.Dispatcher;

public class RotationLayout extends ViewGroup {

    /**
     * Created once and reused, so every angle change hands the same runnable to Dispatcher.
     */
    private final Runnable updateTask = new Dispatcher.RequestLayoutRunnable(this);
    
    /**
     * Degrees, as given to Matrix.setRotate and Canvas.rotate; zero selects the unrotated paths in
     * drawing, layout and measuring.
     */
    private float rotationAngle = 0f;
    /**
     * Scratch rectangle for onMeasure, held as a field so measuring allocates nothing.
     */
    private final android.graphics.RectF bounds = new android.graphics.RectF();
    private final android.graphics.Matrix rotationMatrix = new android.graphics.Matrix();
    
    public RotationLayout(final Context context) {
        super(context);
    }

    public RotationLayout(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RotationLayout(final Context context, final AttributeSet attributeSet, final int defaultStyle) {
        super(context, attributeSet, defaultStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RotationLayout(final Context context, final AttributeSet attributeSet, final int defaultStyle, final int defaultStyleResource) {
        super(context, attributeSet, defaultStyle, defaultStyleResource);
    }

    public final float getRotationAngle() {
        return rotationAngle;
    }
    
    public final void setRotationAngle(final float value) {
        // Exact float comparison; an unchanged angle dispatches nothing.
        if (this.rotationAngle == value) {
            return;
        }
        
        this.rotationAngle = value;
        
        // The new angle is not applied here; onMeasure, onLayout and dispatchDraw read it when
        // they next run.
        Dispatcher.dispatch(updateTask);
    }
    
    private void rotateEventToContent(final MotionEvent event) {
        final int w = getWidth();
        final int h = getHeight();
        
        // This is the inverse of the draw rotation about the same centre, so a touch on a drawn
        // pixel maps back to where the child actually sits.
        rotationMatrix.setRotate(-rotationAngle, w / 2f, h / 2f);
        
        // The event is changed in place before the superclass routes it to children.
        event.transform(rotationMatrix);
    }
    
    private boolean isRotated() {
        return rotationAngle != 0f;
    }
     
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        if (isRotated()) {
            canvas.save();
            // The pivot is the canvas centre, and only child drawing is rotated, since the view's
            // own background is drawn before dispatchDraw.
            canvas.rotate(rotationAngle, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
    
    @Override
    public boolean dispatchGenericMotionEvent(final MotionEvent event) {
        rotateEventToContent(event);
        
        return super.dispatchGenericMotionEvent(event);
    }
    
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        rotateEventToContent(event);
        
        return super.dispatchTouchEvent(event);
    }
    
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without parameters fill this view.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
    
    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        final int dw = r - l;
        final int dh = b - t;
        
        if (isRotated()) {
            // For example, with this view at 50x100 and a child measured 100x50, the centre is
            // (25, 50) and the child gets (-25, 25, 75, 75), so it straddles the edges until
            // drawing rotates it.
            final int cx = dw / 2;
            final int cy = dh / 2;
            
            // children are laid out in this view's own coordinates
            final int cxView = cx;
            final int cyView = cy;
            
            for (int i = 0, size = getChildCount(); i < size; i++) {
                final View child = getChildAt(i);
                
                if (child.getVisibility() == GONE) {
                    continue;
                }
                
                final int childCx = child.getMeasuredWidth() / 2;
                final int childCy = child.getMeasuredHeight() / 2;
                
                final int left = cxView - childCx;
                final int top = cyView - childCy;
                final int right = cxView + childCx;
                final int bottom = cyView + childCy;
                
                child.layout(left, top, right, bottom);
            }
        } else {
            for (int i = 0, size = getChildCount(); i < size; i++) {
                final View child = getChildAt(i);
                
                if (child.getVisibility() == GONE) {
                    continue;
                }
                
                // Without rotation, every visible child fills the whole view, whatever its
                // measured size.
                final int left = 0;
                final int top = 0;
                final int right = dw;
                final int bottom = dh;
                
                child.layout(left, top, right, bottom);
            }
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxHeight = 0;
        int maxWidth = 0;
        int childState = 0;
        
        for (int i = 0, size = getChildCount(); i < size; i++) {
            final View child = getChildAt(i);
            
            if (child.getVisibility() == GONE) {
                continue;
            }
            
            // Children are measured against this view's own specs, before any rotation is taken
            // into account.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            
            // Collects the children's too-small flags so resolveSizeAndState can report them; the
            // height flags are shifted into their place below.
            childState = combineMeasuredStates(childState, child.getMeasuredState());
        }
        
        final int minWidth = getSuggestedMinimumWidth();
        final int minHeight = getSuggestedMinimumHeight();
        
        if (maxWidth < minWidth) {
            maxWidth = minWidth;
        }
        if (maxHeight < minHeight) {
            maxHeight = minHeight;
        }
        
        int widthMeasuredSize = resolveSizeAndState(maxWidth, widthMeasureSpec, childState);
        int heightMeasuredSize = resolveSizeAndState(maxHeight, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT);
        
        if (isRotated()) {
            // For example, a 100x50 box turned 90 degrees about (50, 25) maps to (25, -25, 75,
            // 75), so the measured size becomes 50x100.
            rotationMatrix.setRotate(rotationAngle, widthMeasuredSize / 2f, heightMeasuredSize / 2f);
            
            bounds.set(0, 0, widthMeasuredSize, heightMeasuredSize);
            
            rotationMatrix.mapRect(bounds);
            
            // Rounding instead of truncating keeps float error such as 49.9999 from shrinking the
            // size to 49.
            widthMeasuredSize = Math.round(bounds.width());
            heightMeasuredSize = Math.round(bounds.height());
        }
        
        setMeasuredDimension(widthMeasuredSize, heightMeasuredSize);
    }
}
