package app.tuner;

import com.pellefen.tunerview.R;

/**
 * The attribute arrays the gauge views pass to obtainStyledAttributes and read by index: the
 * declare-styleable families of res/values/attrs.xml, under the names the views use.
 */
public class GaugeStyleable {
    // Gauge: 35 attributes
    public static final int[] ATTRS = R.styleable.Gauge;
    /**
     * Every alias in a family is the same array object, so the R.styleable index constants of that
     * family (R.styleable.Gauge_* here) read correctly through any of its names.
     */
    public static final int[] GAUGE = R.styleable.Gauge;
    public static final int[] gaugeAttrs = R.styleable.Gauge;
    public static final int[] attributes = R.styleable.Gauge;
    public static final int[] circularProgressBar = R.styleable.Gauge;
    public static final int[] scaleGauge = R.styleable.Gauge;
    // AventadorGauge: 32 attributes
    public static final int[] AVENTADOR_ATTRS = R.styleable.AventadorGauge;
    /**
     * This is the AventadorGauge array and takes AventadorGauge indices; CircleGauge attributes
     * are read through circleGaugeAttrs.
     */
    public static final int[] circleGauge = R.styleable.AventadorGauge;
    // RpmGauge: 21 attributes
    public static final int[] rpmRacingAttrs = R.styleable.RpmGauge;
    /**
     * Read with RpmGauge indices, like rpmRacingAttrs.
     */
    public static final int[] progressGauge = R.styleable.RpmGauge;
    // CircleGauge: 15 attributes
    public static final int[] circleGaugeAttrs = R.styleable.CircleGauge;
    // BarGauge: 14 attributes
    public static final int[] horizontal = R.styleable.BarGauge;
    public static final int[] attrs = R.styleable.BarGauge;
    // SquareDigital: 9 attributes
    public static final int[] squareDigitalAttrs = R.styleable.SquareDigital;
    // TextGauge: 7 attributes
    public static final int[] textGauge = R.styleable.TextGauge;
    public static final int[] textAttrs = R.styleable.TextGauge;
    // Graph: 5 attributes
    public static final int[] graphAttrs = R.styleable.Graph;
    public static final int[] styleable = R.styleable.Graph;
}
