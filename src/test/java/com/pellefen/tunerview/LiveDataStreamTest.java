package com.pellefen.tunerview;

import static org.junit.Assert.assertEquals;

import app.gauges.GaugeLayoutSettings;

import com.pellefen.tunerview.stub.TunerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LiveDataTest's job with a tuner that streams its frames unpolled (ECUMaster). */
@RunWith(RobolectricTestRunner.class)
public class LiveDataStreamTest {
    @Test
    public void ecuMaster() throws Exception {
        // throttle in 1/128 % on channel 0x1B, shown by the kv2 layout's TPS gauge
        LiveDataTest.liveValuesShownAndLogged(new TunerStandIn("ECUMaster").put(0x1B, 37 * 128), 4500, 120,
                () -> assertEquals("37", LiveDataTest.shown(GaugeLayoutSettings.gauge08Text)));
    }
}
