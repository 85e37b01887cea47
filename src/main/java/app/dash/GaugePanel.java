package app.dash;

import android.view.View;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import app.tuner.GaugeConfig;

import app.gauges.GaugeDialogManager;

public class GaugePanel {
    private int gaugeX;
    private int gaugeY;
    private int gaugeWidth;
    private int gaugeHeight;
    private int gaugeAngle;
    private float gaugeRadius;
    private String labelText;
    private String unitText;
    private int colorIndex;
    private String valueText;
    private boolean visible;
    private float scale;
    /**
     * These five arrays are parallel, with index k describing gauge slot k+1.
     */
    private final String[] titles = {
        TunerConstants.layout18Gauge01Parameter,
        TunerConstants.layout18Gauge02Parameter,
        TunerConstants.layout18Gauge03Parameter,
        TunerConstants.layout18Gauge04Parameter,
        TunerConstants.layout18Gauge05Parameter,
        TunerConstants.layout18Vert01Parameter,
        TunerConstants.layout18Vert02Parameter,
        TunerConstants.layout18Vert03Parameter,
        TunerConstants.layout18Vert04Parameter
    };
    private final Float[] maxValues = {
        TunerConstants.layout18Gauge01LowLimit,
        TunerConstants.layout18Gauge02LowLimit,
        TunerConstants.layout18Gauge03LowLimit,
        TunerConstants.layout18Gauge04LowLimit,
        TunerConstants.layout18Gauge05LowLimit,
        TunerConstants.layout18Vert01LowLimit,
        TunerConstants.layout18Vert02LowLimit,
        TunerConstants.layout18Vert03LowLimit,
        TunerConstants.layout18Vert04LowLimit
    };
    private final Float[] minValues = {
        TunerConstants.layout18Gauge01Limit,
        TunerConstants.layout18Gauge02Limit,
        TunerConstants.layout18Gauge03Limit,
        TunerConstants.layout18Gauge04Limit,
        TunerConstants.layout18Gauge05Limit,
        TunerConstants.layout18Vert01Limit,
        TunerConstants.layout18Vert02Limit,
        TunerConstants.layout18Vert03Limit,
        TunerConstants.layout18Vert04Limit
    };
    private final String[] units = {
        TunerConstants.layout18Gauge01LowColor,
        TunerConstants.layout18Gauge02LowColor,
        TunerConstants.layout18Gauge03LowColor,
        TunerConstants.layout18Gauge04LowColor,
        TunerConstants.layout18Gauge05LowColor,
        TunerConstants.layout18Vert01LowColor,
        TunerConstants.layout18Vert02LowColor,
        TunerConstants.layout18Vert03LowColor,
        TunerConstants.layout18Vert04LowColor
    };
    private final String[] formats = {
        TunerConstants.layout18Gauge01Color,
        TunerConstants.layout18Gauge02Color,
        TunerConstants.layout18Gauge03Color,
        TunerConstants.layout18Gauge04Color,
        TunerConstants.layout18Gauge05Color,
        TunerConstants.layout18Vert01Color,
        TunerConstants.layout18Vert02Color,
        TunerConstants.layout18Vert03Color,
        TunerConstants.layout18Vert04Color
    };
    private final GaugeUpdater renderer = new GaugeUpdater();

    /**
     * Slots 1-5 feed the circular bars and 6-9 the vertical bars, and the last argument is always
     * gaugeId - 1. The vertical variant takes no width, height, angle or color, so those fields
     * are ignored for slots 6-9. An id outside 1..9 draws nothing.
     */
    private void drawGauge(int gaugeId) {
        switch (gaugeId){
            case 1:
                GaugeUpdater.updateTenGenCircle(GaugeDialogManager.gauge01Bar,gaugeX,gaugeY,gaugeWidth,gaugeHeight,gaugeAngle,gaugeRadius,labelText,unitText,colorIndex,valueText,visible,scale,0);
                break;
            case 2:
                GaugeUpdater.updateTenGenCircle(GaugeDialogManager.gauge02Bar,gaugeX,gaugeY,gaugeWidth,gaugeHeight,gaugeAngle,gaugeRadius,labelText,unitText,colorIndex,valueText,visible,scale,1);
                break;
            case 3:
                GaugeUpdater.updateTenGenCircle(GaugeDialogManager.gauge03Bar,gaugeX,gaugeY,gaugeWidth,gaugeHeight,gaugeAngle,gaugeRadius,labelText,unitText,colorIndex,valueText,visible,scale,2);
                break;
            case 4:
                GaugeUpdater.updateTenGenCircle(GaugeDialogManager.gauge04Bar,gaugeX,gaugeY,gaugeWidth,gaugeHeight,gaugeAngle,gaugeRadius,labelText,unitText,colorIndex,valueText,visible,scale,3);
                break;
            case 5:
                GaugeUpdater.updateTenGenCircle(GaugeDialogManager.gauge05Bar,gaugeX,gaugeY,gaugeWidth,gaugeHeight,gaugeAngle,gaugeRadius,labelText,unitText,colorIndex,valueText,visible,scale,4);
                break;
            case 6:
                GaugeUpdater.updateTenGenVertical(GaugeDialogManager.vert01Bar,gaugeX,gaugeY,gaugeRadius,labelText,unitText,valueText,visible,scale,5);
                break;
            case 7:
                GaugeUpdater.updateTenGenVertical(GaugeDialogManager.vert02Bar,gaugeX,gaugeY,gaugeRadius,labelText,unitText,valueText,visible,scale,6);
                break;
            case 8:
                GaugeUpdater.updateTenGenVertical(GaugeDialogManager.vert03Bar,gaugeX,gaugeY,gaugeRadius,labelText,unitText,valueText,visible,scale,7);
                break;
            case 9:
                GaugeUpdater.updateTenGenVertical(GaugeDialogManager.vert04Bar,gaugeX,gaugeY,gaugeRadius,labelText,unitText,valueText,visible,scale,8);
                break;
        }
    }
    /**
     * Camera visibility is only touched while TunerView2.cameraActive is set; otherwise cameraView
     * is left as it is. A new GaugeConfig is built on every refresh and shared by all nine slots.
     */
    public void refresh() {
        if(TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeDialogManager.cameraView.setVisibility(View.INVISIBLE);
            } else {
                GaugeDialogManager.cameraView.setVisibility(View.VISIBLE);
            }
        }
        // Seeds fallbackText with "0" only when it is null. Any value already set is kept.
        if(TunerConstants.fallbackText == null){
            TunerConstants.fallbackText = String.valueOf(0);
        }
        GaugeConfig gaugeConfig = new GaugeConfig();
        // Slots run 1..9, and slot i reads entry i-1 of each of the five parallel arrays. All five
        // arrays must stay at nine entries, in the same slot order, or this loop goes out of
        // bounds or pairs a title with another slot's limits.
        for (int i = 1; i<10; i++){
            Object[] gaugeValues = gaugeConfig.buildValues(titles[i-1],minValues[i-1],formats[i-1],maxValues[i-1],units[i-1],false);
            // The positional layout of buildValues' result is fixed here: indices 0-4 and 8 must
            // hold Integer, 5 and 11 Float, and 10 Boolean. Any other type throws
            // ClassCastException, and a null at an unboxed index throws NullPointerException.
            // Indices 6, 7 and 9 go through String.valueOf, so a null there becomes the text
            // "null" rather than failing.
            gaugeX = (Integer) gaugeValues[0];
            gaugeY = (Integer) gaugeValues[1];
            gaugeWidth = (Integer) gaugeValues[2];
            gaugeHeight = (Integer) gaugeValues[3];
            gaugeAngle = (Integer) gaugeValues[4];
            gaugeRadius = (Float) gaugeValues[5];
            labelText =  String.valueOf(gaugeValues[6]);
            unitText =  String.valueOf(gaugeValues[7]);
            colorIndex =  (Integer) gaugeValues[8];
            valueText =  String.valueOf(gaugeValues[9]);
            visible =  (Boolean) gaugeValues[10];
            scale =  (Float) gaugeValues[11];
            // drawGauge reads the fields assigned just above, so they must all be set before the
            // call. These fields are shared scratch state that the next iteration overwrites.
            drawGauge(i);
        }
    }
}
