package com.pellefen.tunerview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LiveDataTest's job with a tuner that streams its frames unpolled (ECUMaster). */
@RunWith(RobolectricTestRunner.class)
public class LiveDataStreamTest {
    @Test
    public void ecuMaster() throws Exception {
        LiveDataTest.liveValuesShownAndLogged("ECUMaster", 4500, 120);
    }
}
