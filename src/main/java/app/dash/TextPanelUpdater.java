package app.dash;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.layouts.gauges.TunerViewTextView2;

import app.tuner.GaugeConfig;

import app.gauges.GaugeDialogs2;

public class TextPanelUpdater {

    private int first;
    private int second;
    private int third;
    private int fourth;
    private int fifth;
    private float ratio;
    private String firstLabel;
    private String secondLabel;
    private String color;
    private final String[] keys = {
            TunerConstants.textKey1, TunerConstants.textKey2, TunerConstants.textKey3,
            TunerConstants.textKey4,
            TunerConstants.textKey5, TunerConstants.textKey6, TunerConstants.textKey7,
            TunerConstants.textKey8,
            TunerConstants.textKey9, TunerConstants.textKey10, TunerConstants.textKey11,
            TunerConstants.textKey12,
            TunerConstants.textKey13, TunerConstants.textKey14, TunerConstants.textKey15,
            TunerConstants.textKey16};
    private final String[] units = {
            TunerConstants.textUnit1, TunerConstants.textUnit2, TunerConstants.textUnit3,
            TunerConstants.textUnit4, TunerConstants.textUnit5, TunerConstants.textUnit6,
            TunerConstants.textUnit7, TunerConstants.textUnit8, TunerConstants.textUnit9,
            TunerConstants.textUnit10, TunerConstants.textUnit11, TunerConstants.textUnit12,
            TunerConstants.textUnit13, TunerConstants.textUnit14, TunerConstants.textUnit15,
            TunerConstants.textUnit16};
    private final String[] descriptions = {
            TunerConstants.textDesc1, TunerConstants.textDesc2, TunerConstants.textDesc3,
            TunerConstants.textDesc4, TunerConstants.textDesc5, TunerConstants.textDesc6,
            TunerConstants.textDesc7, TunerConstants.textDesc8, TunerConstants.textDesc9,
            TunerConstants.textDesc10, TunerConstants.textDesc11, TunerConstants.textDesc12,
            TunerConstants.textDesc13, TunerConstants.textDesc14, TunerConstants.textDesc15,
            TunerConstants.textDesc16};
    private final Float[] lows = {
            TunerConstants.textLow1, TunerConstants.textLow2, TunerConstants.textLow3,
            TunerConstants.textLow4, TunerConstants.textLow5, TunerConstants.textLow6,
            TunerConstants.textLow7, TunerConstants.textLow8, TunerConstants.textLow9,
            TunerConstants.textLow10, TunerConstants.textLow11, TunerConstants.textLow12,
            TunerConstants.textLow13, TunerConstants.textLow14, TunerConstants.textLow15,
            TunerConstants.textLow16};
    private final Float[] highs = {
            TunerConstants.textHigh1, TunerConstants.textHigh2, TunerConstants.textHigh3,
            TunerConstants.textHigh4, TunerConstants.textHigh5, TunerConstants.textHigh6,
            TunerConstants.textHigh7, TunerConstants.textHigh8, TunerConstants.textHigh9,
            TunerConstants.textHigh10, TunerConstants.textHigh11, TunerConstants.textHigh12,
            TunerConstants.textHigh13, TunerConstants.textHigh14, TunerConstants.textHigh15,
            TunerConstants.textHigh16};
    private final TunerViewTextView2[] textViews = {
            GaugeDialogs2.gauge01View,
            GaugeDialogs2.gauge02View,
            GaugeDialogs2.gauge03View,
            GaugeDialogs2.gauge04View,
            GaugeDialogs2.gauge05View,
            GaugeDialogs2.gauge06View,
            GaugeDialogs2.gauge07View,
            GaugeDialogs2.gauge08View,
            GaugeDialogs2.gauge09View,
            GaugeDialogs2.gauge10View,
            GaugeDialogs2.gauge11View,
            GaugeDialogs2.gauge12View,
            GaugeDialogs2.gauge13View,
            GaugeDialogs2.gauge14View,
            GaugeDialogs2.gauge15View,
            GaugeDialogs2.gauge16View};
    private final String[] colorKeys = {
            TunerConstants.iconKey5, TunerConstants.iconKey6,
            TunerConstants.iconKey7, TunerConstants.iconKey8};
    private final ImageView[] imageViews = {
            GaugeDialogs2.led01Image,
            GaugeDialogs2.led02Image,
            GaugeDialogs2.led03Image,
            GaugeDialogs2.led04Image};
    private final TextView[] labelViews = {
            GaugeDialogs2.led01Label,
            GaugeDialogs2.led02Label,
            GaugeDialogs2.led03Label,
            GaugeDialogs2.led04Label};
    private final GaugeUpdater renderer = new GaugeUpdater();

    public void updateTexts() {
        if (TunerView2.cameraActive) {
            if (TunerConstants.recordHidden) {
                GaugeDialogs2.cameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                GaugeDialogs2.cameraRecordView.setVisibility(View.VISIBLE);
            }
        } else {
            ColorStateList scl = new ColorStateList(
                    new int[][]{new int[]{}},
                    new int[]{Color.parseColor(TunerConstants.panelColor)});
            GaugeDialogs2.drawerLayout.setBackgroundTintList(scl);
            GaugeDialogs2.ledBackground.setBackgroundColor(Color.BLACK);
        }
        if (TunerConstants.defaultReading == null) {
            TunerConstants.defaultReading = String.valueOf(0);
        }
        GaugeUpdater updater = new GaugeUpdater();
        GaugeConfig reader = new GaugeConfig();
        if (TunerConstants.showIconRows) {
            for (int i = 1; i < 5; i++) {
                Object[] status = reader.lookupLabel(colorKeys[i - 1]);
                boolean checked = Boolean.parseBoolean(String.valueOf(status[0]));
                String icon = String.valueOf(status[1]);
                updater.updateIconAndTextByMode(imageViews[i - 1], checked,
                        labelViews[i - 1], icon);
            }
        }
        GaugeDialogs2.gearLabel.setText(String.valueOf(TunerConstants.speedDisplay[0]));
        GaugeDialogs2.gearLabel.setBackgroundColor(Color.BLACK);
        Object[] horizontalVals =
                reader.buildValues(TunerConstants.horizontalKey, TunerConstants.horizontalLow,
                        TunerConstants.horizontalDesc, TunerConstants.horizontalHigh,
                        TunerConstants.horizontalUnit, true);
        first = (int) horizontalVals[0];
        second = (int) horizontalVals[1];
        third = (int) horizontalVals[2];
        fourth = (int) horizontalVals[3];
        fifth = (int) horizontalVals[4];
        ratio = (float) horizontalVals[5];
        firstLabel = String.valueOf(horizontalVals[6]);
        secondLabel = String.valueOf(horizontalVals[7]);
        color = String.valueOf(horizontalVals[9]);
        GaugeUpdater.updateHorizontalGauge(GaugeDialogs2.horizontalGauge, first, second, third, fourth,
                fifth, ratio, firstLabel, secondLabel, 0, color);
        GaugeDialogs2.horizontalGauge.setProgressColor(Color.parseColor(color));

        // Update text panels
        for (int i = 1; i < 17; i++) {
            Object[] values = reader.buildValues(keys[i - 1], highs[i - 1], descriptions[i - 1],
                    lows[i - 1], units[i - 1], false);
            String value = String.valueOf(values[6]);
            String type = String.valueOf(values[7]);
            String color = String.valueOf(values[9]);
            updater.updateTunerTextView2(textViews[i - 1], value, type, color);
        }
    }
}
