/*
 * Refreshes four line graphs on the gauge screen. For each configured sensor key, update reads the
 * minimum, maximum, value text and unit from GaugeConfig.buildValues into instance fields.
 * drawGraph then passes those fields to the matching static GaugeUpdater graph method. The fields
 * are the only link between the two methods, so they must be set before each drawGraph call.
 */
package app.dash;

import android.view.View;
import android.widget.TextView;

import com.pellefen.tunerview.TunerConstants;
import com.pellefen.tunerview.TunerView2;

import app.gauges.GaugeScreen;

import app.tuner.GaugeConfig;

public class GraphPanel {

    private String text;
    private String unit;
    private int minimum;
    private int maximum;
    private float value;
    private final String[] sensorKeys = {
            TunerConstants.layoutXGraph01,
            TunerConstants.layoutXGraph02,
            TunerConstants.layoutXGraph03,
            TunerConstants.layoutXGraph04
    };
    private final TextView[] valueViews = {
            GaugeScreen.gauge01Text,
            GaugeScreen.gauge02Text,
            GaugeScreen.gauge03Text,
            GaugeScreen.gauge04Text
    };
    private final TextView[] labelViews = {
            GaugeScreen.gauge01TextDesc,
            GaugeScreen.gauge02TextDesc,
            GaugeScreen.gauge03TextDesc,
            GaugeScreen.gauge04TextDesc
    };
    private final GaugeUpdater renderer = new GaugeUpdater();

    /**
     * id 1..4 picks both the graph method and the array slot id - 1; any other id does nothing.
     * The value is multiplied by 1000 and truncated, so 12.3456 reaches the graph as 12345.
     */
    private void drawGraph(int id) {
        switch (id) {
            case 1:
                GaugeUpdater.updateGraph1(
                        GaugeScreen.lineGraph1,
                        valueViews[id - 1],
                        text,
                        labelViews[id - 1],
                        unit,
                        minimum,
                        maximum,
                        (int) (value * 1000));
                break;
            case 2:
                GaugeUpdater.updateGraph2(
                        GaugeScreen.lineGraph2,
                        valueViews[id - 1],
                        text,
                        labelViews[id - 1],
                        unit,
                        minimum,
                        maximum,
                        (int) (value * 1000));
                break;
            case 3:
                GaugeUpdater.updateGraph3(
                        GaugeScreen.lineGraph3,
                        valueViews[id - 1],
                        text,
                        labelViews[id - 1],
                        unit,
                        minimum,
                        maximum,
                        (int) (value * 1000));
                break;
            case 4:
                GaugeUpdater.updateGraph4(
                        GaugeScreen.lineGraph4,
                        valueViews[id - 1],
                        text,
                        labelViews[id - 1],
                        unit,
                        minimum,
                        maximum,
                        (int) (value * 1000));
                break;
        }
    }

    public void update() {
        // Only the record button is touched here, and only while the camera is active; no
        // background colour is set.
        if (TunerView2.cameraActive) {
            if (TunerConstants.loggingEnabled) {
                GaugeScreen.cameraRecordView.setVisibility(View.INVISIBLE);
            } else {
                GaugeScreen.cameraRecordView.setVisibility(View.VISIBLE);
            }
        }

        // Update graphs
        GaugeConfig reader = new GaugeConfig();
        for (int i = 1; i < 5; i++) {
            // Every graph gets bounds of 10000 and -10000 and empty colour strings, whatever the
            // sensor.
            Object[] values = reader.buildValues(sensorKeys[i - 1], 10000.0F, "", -10000.0F, "", false);
            // values[0] and values[1] must be Integer objects; the cast unboxes them and throws
            // ClassCastException otherwise.
            minimum = (int) values[0];
            maximum = (int) values[1];
            text = String.valueOf(values[6]);
            // The value text must parse as a float. Otherwise NumberFormatException ends the
            // update, and the remaining graphs are not drawn.
            value = Float.parseFloat(text);
            unit = String.valueOf(values[7]);
            drawGraph(i);
        }
    }
}
