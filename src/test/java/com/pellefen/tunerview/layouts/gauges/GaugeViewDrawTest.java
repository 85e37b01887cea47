package com.pellefen.tunerview.layouts.gauges;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A gauge view given a value draws it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GaugeViewDrawTest {
    private static final int SIZE = 200;

    private static int[] draw(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, SIZE, SIZE);
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] pixels = new int[SIZE * SIZE];
        bitmap.getPixels(pixels, 0, SIZE, 0, 0, SIZE, SIZE);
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
}
