/*
 * Refreshes nine dashboard gauges from the settings in TunerConstants. For each slot, refresh
 * passes that slot's title, limits and colours to GaugeConfig.buildValues and unpacks the returned
 * array into the instance fields. It then calls drawGauge, which reads those fields and hands them
 * to a GaugeUpdater method for the matching bar in GaugeDialogManager. The fields are scratch
 * state for one slot at a time, so they must be written before each drawGauge call. Before the
 * loop, refresh sets the camera view's visibility and makes sure the fallback text has a value.
 */
package app.dash;

import android.view.View;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import app.tuner.GaugeConfig;

import app.gauges.GaugeDialogManager;

public class GaugePanel {
    /**
     * Scratch values for the slot being drawn. Each pass of refresh overwrites them, and the
     * drawGauge call in the same pass reads them.
     */
    private int scaleMin;
    private int scaleMax;
    private int minorStep;
    private int majorStep;
    private int scaleRange;
    private float fraction;
    private String valueString;
    private String unitText;
    private int gaugeMode;
    private String colorHex;
    private boolean floatMode;
    private float divider;
    /**
     * These five arrays are parallel: index k holds the settings for slot k+1. Indices 0-4 must
     * stay the circular gauges and 5-8 the vertical bars, in the same order as the cases in
     * drawGauge.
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
    private final Float[] lowLimits = {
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
    private final Float[] highLimits = {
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
    private final String[] lowColors = {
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
    private final String[] highColors = {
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
     * gaugeId - 1. The vertical variant takes no minorStep, majorStep, scaleRange or gaugeMode, so those fields
     * are ignored for slots 6-9. An id outside 1..9 draws nothing.
     */
    private void drawGauge(int gaugeId) {
        switch (gaugeId){
            case 1:
                GaugeUpdater.updateTenGenCircle(GaugeDialogManager.gauge01Bar,scaleMin,scaleMax,minorStep,majorStep,scaleRange,fraction,valueString,unitText,gaugeMode,colorHex,floatMode,divider,0);
                break;
            case 2:
                GaugeUpdater.updateTenGenCircle(GaugeDialogManager.gauge02Bar,scaleMin,scaleMax,minorStep,majorStep,scaleRange,fraction,valueString,unitText,gaugeMode,colorHex,floatMode,divider,1);
                break;
            case 3:
                GaugeUpdater.updateTenGenCircle(GaugeDialogManager.gauge03Bar,scaleMin,scaleMax,minorStep,majorStep,scaleRange,fraction,valueString,unitText,gaugeMode,colorHex,floatMode,divider,2);
                break;
            case 4:
                GaugeUpdater.updateTenGenCircle(GaugeDialogManager.gauge04Bar,scaleMin,scaleMax,minorStep,majorStep,scaleRange,fraction,valueString,unitText,gaugeMode,colorHex,floatMode,divider,3);
                break;
            case 5:
                GaugeUpdater.updateTenGenCircle(GaugeDialogManager.gauge05Bar,scaleMin,scaleMax,minorStep,majorStep,scaleRange,fraction,valueString,unitText,gaugeMode,colorHex,floatMode,divider,4);
                break;
            case 6:
                GaugeUpdater.updateTenGenVertical(GaugeDialogManager.vert01Bar,scaleMin,scaleMax,fraction,valueString,unitText,colorHex,floatMode,divider,5);
                break;
            case 7:
                GaugeUpdater.updateTenGenVertical(GaugeDialogManager.vert02Bar,scaleMin,scaleMax,fraction,valueString,unitText,colorHex,floatMode,divider,6);
                break;
            case 8:
                GaugeUpdater.updateTenGenVertical(GaugeDialogManager.vert03Bar,scaleMin,scaleMax,fraction,valueString,unitText,colorHex,floatMode,divider,7);
                break;
            case 9:
                GaugeUpdater.updateTenGenVertical(GaugeDialogManager.vert04Bar,scaleMin,scaleMax,fraction,valueString,unitText,colorHex,floatMode,divider,8);
                break;
        }
    }
    /**
     * Recomputes and redraws all nine slots from the current TunerConstants values.
     */
    public void refresh() {
        // Only acts when the camera is active. The view is hidden while logging is enabled and
        // shown otherwise.
        if(TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeDialogManager.cameraView.setVisibility(View.INVISIBLE);
            } else {
                GaugeDialogManager.cameraView.setVisibility(View.VISIBLE);
            }
        }
        // Sets the shared fallback text to "0" only when it is null; any existing value is left
        // unchanged.
        if(TunerConstants.fallbackText == null){
            TunerConstants.fallbackText = String.valueOf(0);
        }
        // One GaugeConfig instance serves all nine slots.
        GaugeConfig gaugeConfig = new GaugeConfig();
        // i runs from 1 to 9. The arrays are read at i-1, so i=1 reads index 0 and i=9 reads index
        // 8, while drawGauge receives the 1-based id.
        for (int i = 1; i<10; i++){
            Object[] gaugeValues = gaugeConfig.buildValues(titles[i-1],highLimits[i-1],highColors[i-1],lowLimits[i-1],lowColors[i-1],false);
            // The casts rely on the element types buildValues returns. A wrongly typed element
            // throws ClassCastException, and a null at index 0-5, 8, 10 or 11 throws
            // NullPointerException when it is unboxed into a primitive field.
            scaleMin = (Integer) gaugeValues[0];
            scaleMax = (Integer) gaugeValues[1];
            minorStep = (Integer) gaugeValues[2];
            majorStep = (Integer) gaugeValues[3];
            scaleRange = (Integer) gaugeValues[4];
            fraction = (Float) gaugeValues[5];
            // String.valueOf turns a null element into the text "null" instead of throwing.
            valueString =  String.valueOf(gaugeValues[6]);
            unitText =  String.valueOf(gaugeValues[7]);
            gaugeMode =  (Integer) gaugeValues[8];
            colorHex =  String.valueOf(gaugeValues[9]);
            floatMode =  (Boolean) gaugeValues[10];
            divider =  (Float) gaugeValues[11];
            // Must come after all the fields are assigned, because drawGauge takes its arguments
            // from them. For i=6..9 it ignores the values just stored in minorStep, majorStep,
            // scaleRange and gaugeMode.
            drawGauge(i);
        }
    }
}
