package com.pellefen.tunerview.layouts.gauges;

import android.graphics.Bitmap;
import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A gauge view given a value draws it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GaugeViewDrawTest {
    private static final int SIZE = 200;

    private static int[] draw(View view) {
        return draw(view, SIZE, SIZE);
    }

    private static int[] draw(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    @Test
    public void kittRpmTurnsItsNeedleToTheValue() {
        KITT_RPM gauge = new KITT_RPM(RuntimeEnvironment.getApplication(), null);
        gauge.setProgress(0f);
        int[] idle = draw(gauge);
        gauge.setProgress(0.5f);
        int[] half = draw(gauge);

        // The dial is drawn under the needle.
        assertTrue(idle[SIZE / 2 * SIZE + SIZE / 4] != 0);
        // At rest the needle points to the lower left; at half scale it stands up into the upper
        // half of the dial.
        int upper = SIZE / 2 * SIZE;
        assertFalse(Arrays.equals(Arrays.copyOfRange(idle, 0, upper), Arrays.copyOfRange(half, 0, upper)));
    }

    /**
     * Gauges that a layout declares without a value or unit keep their placeholders and draw, as
     * does a gauge built through its constructor with a style.
     */
    @Test
    public void gaugesWithoutValueOrUnitStillDraw() {
        Context context = RuntimeEnvironment.getApplication();
        View[] gauges = {new BTTFText(context, null), new KITT(context, null), new New_Gauge(context, null),
                new QuarterGauge(context, null), new RD2Gauge(context, null), new TenGenCircle(context, null),
                new TunerViewTextView(context, null), new TunerViewTextView2(context, null),
                new SquareDigital(context, null), new RPMRacing(context, null), new LogScatterView(context, null),
                new CircleGauge(context, null, 0)};
        for (View gauge : gauges) {
            draw(gauge);
        }
    }

    /** av's dial with side scales above 1000: a redraw draws the same dial, and small steps under 100 draw too. */
    @Test
    public void aventadorSideScalesKeepTheirRangeOnRedraw() {
        TunerConstants.speedUnit = "km/h";
        View layout = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.aventador, null);
        Aventador gauge = layout.findViewById(R.id.Gauge01Bar);
        gauge.setProgressMax("8000;8000;8000;8000;8000");
        gauge.setProgressRange("8000;8000;8000;8000;8000");
        gauge.setProgressLarge("1000;1000;1000;1000;1000");
        gauge.setProgressSmall("500;500;500;500;500");
        int[] first = draw(gauge, 2 * SIZE, SIZE);
        assertArrayEquals(first, draw(gauge, 2 * SIZE, SIZE));
        gauge.setProgressSmall("50;50;50;50;50");
        draw(gauge, 2 * SIZE, SIZE);
    }
}
