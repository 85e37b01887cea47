package com.pellefen.tunerview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.pellefen.tunerview.stub.TunerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Start example (the host's part only): launches an activity of the app by name through create,
 * start and resume under Robolectric and writes a PNG of its window under target/.
 * With -Dstart.tuner=PROTOCOL (e.g. CromeQD3, ECUMaster) the protocol is bought and chosen, the
 * tuner stand-in set to it is paired and the dashboard connects to it, so the PNG shows live values.
 * Run: mvn test -Dtest=StartApp [-Dstart.activity=TunerView2] [-Dstart.tuner=CromeQD3]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "TunerView2");
        // A name without a dot is looked up in the app's package; a name with a dot is taken as a
        // full class name. asSubclass throws ClassCastException if the class is not an Activity.
        Class<? extends Activity> activityClass = Class.forName(name.contains(".") ? name : "com.pellefen.tunerview." + name).asSubclass(Activity.class);
        String protocol = System.getProperty("start.tuner");
        TunerStandIn tuner = protocol == null ? null : new TunerStandIn(protocol).rpm(3000).speed(88);
        if (tuner != null) {
            TunerPairing.buyAndChoose(protocol);
            TunerPairing.pair(tuner);
        }
        Activity activity = Robolectric.buildActivity(activityClass).create().start().resume().visible().get();
        if (tuner != null) {
            // The cast means -Dstart.tuner works only with a TunerView2 activity.
            TunerPairing.connect((TunerView2) activity, tuner);
        }
        View root = activity.getWindow().getDecorView();
        // Fixed 1280x720 layout so the view tree exactly fills the bitmap; ARGB_8888 at that size
        // takes 1280*720*4 = 3,686,400 bytes.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        Bitmap bitmap = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The PNG is named after the property value as given; the target directory must already
        // exist.
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + png.getAbsolutePath());
    }
}
