package com.pellefen.tunerview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pellefen.tunerview.stub.TunerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.gauges.*;

/** J1, J4, J5, J6: start, the layout chooser over every layout, a gauge settings dialog and a colour dialog. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardLayoutsTest {

    /**
     * The app's default preference store, read here and written before each start so the activity
     * sees the values.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static ActivityController<TunerView2> start(String layout, String protocol) {
        // With no layout given, the preference is left as it is, so a fresh install starts on its
        // default layout.
        if (layout != null) prefs().edit().putString("layout_preference", layout).commit();
        // the parameter lists need a protocol: bought through the billing stand-in and chosen in Setup
        if (protocol != null) TunerPairing.buyAndChoose(protocol);
        // a disconnected dashboard, whatever an earlier test left in the shared state
        TunerView2.connected = TunerView2.cameraActive = TunerView2.flashMode = false;
        // Set before the activity starts so that assertShowsValues can find "4321" on any layout.
        TunerConstants.rpm[0] = "4321";
        return Robolectric.buildActivity(TunerView2.class).setup();
    }

    /** Lets the start-up sweep thread post all its steps, then runs them on the main looper. */
    private static void sweep() throws InterruptedException {
        // A real sleep, not looper time: the sweep runs on its own thread, so its posts reach the
        // main looper only as wall time passes, and idling before they arrive runs only part of
        // the sweep.
        Thread.sleep(2300);
        ShadowLooper.idleMainLooper();
    }

    /** A drawer row, clicked as the user does. */
    private static void menu(TunerView2 activity, int row) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // The row view is built from the adapter and passed with the row as both position and id,
        // as a tap on the list delivers it.
        drawer.performItemClick(drawer.getAdapter().getView(row, null, drawer), row, row);
        // Runs what the click posted, such as showing the chooser or colour dialog, before the
        // caller looks for it.
        ShadowLooper.idleMainLooper();
    }

    /** True when a text view, or a String/int field of one of the app's gauge views, shows text. */
    private static boolean shows(View view, String text) throws IllegalAccessException {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        // Only the app's own classes are searched, so framework fields of the view never match.
        for (Class<?> c = view.getClass(); c.getName().startsWith("com.pellefen"); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                // Static fields are shared by every instance, so they say nothing about this view;
                // ints are compared as decimal text, so rpm 4321 held in an int matches "4321".
                if (Modifier.isStatic(f.getModifiers()) || (f.getType() != String.class && f.getType() != int.class)) continue;
                f.setAccessible(true);
                // A substring match, so "4321" inside "14321" also counts.
                if (String.valueOf(f.get(view)).contains(text)) return true;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Every view the controller holds is one of the current screen, and it holds some. */
    private static void assertBound(TunerView2 activity, Class<?> controller) throws IllegalAccessException {
        int bound = 0;
        for (Field f : controller.getDeclaredFields()) {
            // Only static View fields: the layout controllers keep their views there.
            if (!Modifier.isStatic(f.getModifiers()) || !View.class.isAssignableFrom(f.getType())) continue;
            f.setAccessible(true);
            View view = (View) f.get(null);
            // A field the current layout leaves unset is allowed; a set one must belong to this
            // window, so a view left over from the previous layout fails.
            if (view == null) continue;
            assertTrue(controller.getSimpleName() + "." + f.getName(), view.getRootView() == activity.getWindow().getDecorView());
            bound++;
        }
        // At least one bound view, so a controller that bound nothing cannot pass.
        assertTrue(controller.getSimpleName() + " binds its views", bound > 0);
    }

    /** The updater ran: the rpm set before the switch, or a unit label of a default gauge, is on screen. */
    private static void assertShowsValues(TunerView2 activity, Object layout) throws IllegalAccessException {
        View screen = activity.getWindow().getDecorView();
        assertTrue(layout + " shows its values", shows(screen, "4321") || shows(screen, "(ECT)") || shows(screen, "(MAP)"));
    }

    /** A view drawn at its laid-out size, as the window draws it. */
    private static Bitmap draw(View view) {
        // The view must already be laid out: a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The window at 1280x720: measured, laid out and drawn, as the user sees it. */
    private static void drawWindow(TunerView2 activity) {
        View root = activity.getWindow().getDecorView();
        // Measure must come before layout, and layout before draw, or the views have no size and
        // draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
        draw(root);
    }

    /** Pixels of a picture that are vivid and bright and have the colour's hue (within 20 degrees). */
    private static int pixelsOfHue(Bitmap bitmap, int color) {
        float[] want = new float[3], hsv = new float[3];
        Color.colorToHSV(color, want);
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                Color.colorToHSV(bitmap.getPixel(x, y), hsv);
                // Saturation over 0.5 and value over 0.3 leave out greys and the dark background;
                // hues are compared straight, not around the circle, which suits green at 120
                // degrees.
                if (hsv[1] > 0.5f && hsv[2] > 0.3f && Math.abs(hsv[0] - want[0]) < 20) count++;
            }
        }
        return count;
    }

    /** Pixels of a picture, within a rectangle, that are bright (HSV value over 0.6). */
    private static int brightPixels(Bitmap bitmap, int left, int top, int right, int bottom) {
        float[] hsv = new float[3];
        int count = 0;
        // Right and bottom are exclusive, and the rectangle must lie inside the bitmap or getPixel
        // throws.
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                Color.colorToHSV(bitmap.getPixel(x, y), hsv);
                if (hsv[2] > 0.6f) count++;
            }
        }
        return count;
    }

    /** In a colour dialog, opens a picker, takes the hue at that height of its hue bar at full saturation and brightness, and keeps it. */
    private static void pick(Dialog colours, int button, float hueHeight) {
        colours.findViewById(button).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Runs the picker's posted work before the touches read the hue bar's and square's sizes.
        ShadowLooper.idleMainLooper();
        View hue = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        View square = picker.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewSatBri);
        long now = SystemClock.uptimeMillis();
        hue.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, hue.getHeight() * hueHeight, 0));
        // The square's top right corner gives full saturation and full brightness, so only the hue
        // bar decides the colour.
        square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, square.getWidth(), 0, 0));
        square.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, square.getWidth(), 0, 0));
        // The positive button is what hands the colour back to the colour dialog; without it
        // nothing is kept.
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void freshInstallShowsDefaultLayout() throws Exception {
        TunerView2 activity = start(null, null).get();
        sweep();
        assertEquals("kv2", TunerConstants.layoutName);
        assertBound(activity, GaugeLayoutSettings.class);
        assertTrue(GaugeLayoutSettings.gaugeBar.isShown());
        assertTrue(shows(activity.getWindow().getDecorView(), "(ECT)"));
    }

    @Test
    public void everyLayoutOpensFromTheChooser() throws Exception {
        // Columns: chooser button, stored layout name, layoutId, and the class whose static fields
        // hold that layout's views. The ids are not in table order, 24 is left out (lcars is
        // tested after the loop), and kv3 must stay last because the LED checks after the loop use
        // it.
        Object[][] layouts = {
                {R.id.bgtr, "gtr", 0, GaugeSettingsDialogs.class}, {R.id.banalog, "analog_lcd", 2, GaugeDialogs.class},
                {R.id.bgrafix, "grafix", 3, GaugeLayoutSettings3.class}, {R.id.brd2, "rd2", 4, GaugeSettings2.class},
                {R.id.brace, "race", 5, Layout5Screen.class}, {R.id.bgtr2, "gtr2", 6, GaugeScreen3.class},
                {R.id.bex1, "ex1", 7, DashboardLayoutMenu.class}, {R.id.bkv2, "kv2", 8, GaugeLayoutSettings.class},
                {R.id.bdrag, "drag", 16, DashboardScreen.class}, {R.id.bbttf, "bttf", 11, DashboardViews.class},
                {R.id.bkitt, "kitt", 12, KittGaugeScreen.class}, {R.id.bmustang, "mustang", 13, Layout13Settings.class},
                {R.id.bmustang2, "mustang2", 14, GaugeDialogs3.class}, {R.id.bdigital, "digital", 15, GaugeLayoutSettings2.class},
                {R.id.bgraph, "graph", 9, GaugeScreen.class}, {R.id.bmap, "map", 10, GaugeSettingsScreen.class},
                {R.id.bq8, "q8", 17, GaugeSettings.class}, {R.id.btg, "tg", 18, GaugeDialogManager.class},
                {R.id.bvb, "vb", 19, GaugeDialogs4.class}, {R.id.bav, "av", 20, GaugeSettingsController.class},
                {R.id.bem, "em", 21, GaugeLayoutManager.class}, {R.id.bgtr3, "gtr3", 22, GaugeScreen2.class},
                {R.id.bac, "ac", 23, GaugeSettingsDialogs2.class}, {R.id.bkv3, "kv3", 25, GaugeDialogs2.class}};
        // Chosen while a tuner sends values; ECUMaster has status flags, so the layouts show their LEDs.
        TunerStandIn tuner = new TunerStandIn("ECUMaster").rpm(4321).speed(88).put(0x0D, 3);
        // Paired before the start and connected after it, so the dashboard is live before the
        // first layout switch.
        TunerPairing.pair(tuner);
        ActivityController<TunerView2> controller = start(null, "ECUMaster");
        TunerView2 activity = controller.get();
        TunerPairing.connect(activity, tuner);
        for (Object[] layout : layouts) {
            menu(activity, 6);
            ShadowDialog.getLatestDialog().findViewById((int) layout[0]).performClick();
            // Ten frames beyond those already sent, so the new layout has been fed live values
            // before it is checked.
            TunerPairing.waitForFrames(tuner, tuner.framesSent() + 10);
            assertEquals(layout[1], prefs().getString("layout_preference", null));
            assertEquals(layout[2], TunerConstants.layoutId);
            assertBound(activity, (Class<?>) layout[3]);
            assertShowsValues(activity, layout[1]);
            // Drawing the whole window runs every gauge's drawing code; most layouts get no pixel
            // check beyond that.
            drawWindow(activity);
            if (layout[1].equals("rd2")) {
                // the gear the tuner sends (ECUMaster channel 0x0D) in the centre of the rpm dial
                assertEquals("3", LiveDataTest.shown(GaugeSettings2.gauge01Bar));
            } else if (layout[1].equals("av")) {
                // av's one dial view draws its four side scales beside the dial only when it is wider than tall
                assertTrue(GaugeSettingsController.gaugeBar.getWidth() > GaugeSettingsController.gaugeBar.getHeight());
            } else if (layout[1].equals("race")) {
                // The rpm arc runs from the left over the top to the right: 4321 of 8000 fills its left
                // end and leaves its right end dark. The throttle bar (throttle 0) is dark above its level.
                Bitmap arc = draw(Layout5Screen.gauge01Bar);
                // Example: a 300 px tall arc gives y = 177 and s = 10, so each sample is a 20 by
                // 20 square. The right sample at 1.55 times the height needs a view wider than
                // tall.
                int d = arc.getHeight(), y = (int) (0.59f * d), s = d / 30;
                assertTrue(brightPixels(arc, (int) (0.14f * d) - s, y - s, (int) (0.14f * d) + s, y + s) > s);
                assertEquals(0, brightPixels(arc, (int) (1.55f * d) - s, y - s, (int) (1.55f * d) + s, y + s));
                Bitmap bar = draw(Layout5Screen.vertProgress01);
                // The middle third, from a quarter to half the height: above a throttle level of
                // 0.
                assertEquals(0, brightPixels(bar, bar.getWidth() / 3, bar.getHeight() / 4, bar.getWidth() * 2 / 3, bar.getHeight() / 2));
            } else if (layout[1].equals("vb")) {
                // the rpm bar (4321 of 8000, drawn right of the view's centre) is bright below its level and dim above it
                Bitmap bar = draw(GaugeDialogs4.vert01Bar);
                int w = bar.getWidth(), h = bar.getHeight();
                // Both bands are about 0.23 of the height (for h = 300, rows 200 to 270 against
                // rows 30 to 100), so their counts compare directly.
                assertTrue(brightPixels(bar, w * 2 / 3, h * 2 / 3, w * 4 / 5, h - h / 10) > 2 * brightPixels(bar, w * 2 / 3, h / 10, w * 4 / 5, h / 3));
            }
        }
        // kv3, the last one chosen: its LED panel is shown and each LED shows its parameter
        assertTrue(GaugeDialogs2.ledBackground.isShown());
        // LED 1's default parameter before the user changes it.
        assertEquals("MIL", GaugeDialogs2.led01Label.getText().toString());
        // LED 1 set, as the user does, to the tuner's second status flag: it lights while the tuner
        // sends that bit (bit 14 of the status word), not while it sends the first flag's bit
        GaugeDialogs2.led01Image.performLongClick();
        // List item 1 is the second entry, the tuner's second status flag.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        assertEquals("IAT Error", GaugeDialogs2.led01Label.getText().toString());
        // On, off, then on again, so an LED that only lights or never goes out fails; 0x8000 is
        // bit 15, the first flag's bit.
        for (int status : new int[]{0x4000, 0x8000, 0x4000}) {
            tuner.put(0xFF, status);
            TunerPairing.waitForFrames(tuner, tuner.framesSent() + 10);
            assertEquals(Integer.toHexString(status), status == 0x4000 ? R.drawable.ten : R.drawable.false_red,
                    Shadows.shadowOf(GaugeDialogs2.led01Image.getDrawable()).getCreatedFromResId());
        }
        // The lcars layout has no chooser button; it opens from the stored preference.
        prefs().edit().putString("layout_preference", "lcars").commit();
        // Pause and resume make the activity read the stored layout again.
        controller.pause().resume();
        TunerPairing.waitForFrames(tuner, tuner.framesSent() + 10);
        assertEquals(24, TunerConstants.layoutId);
        assertBound(activity, GaugeConfigurator.class);
        assertShowsValues(activity, "lcars");
        drawWindow(activity);
        tuner.stop();
    }

    @Test
    public void gaugeSettingsDialogSavesAndShowsItsChoice() throws Exception {
        start("gtr", "KTuner");
        GaugeSettingsDialogs.progressBar01.performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // a limit that is no number keeps the dialog open and saves nothing
        ((EditText) dialog.findViewById(R.id.highlimit)).setText("-");
        dialog.findViewById(R.id.okbutton).performClick();
        assertTrue(dialog.isShowing());
        // The -1 default comes back only if no limit was stored.
        assertEquals(-1f, prefs().getFloat("Layout01_Bar01_Limit", -1f), 0f);
        // a cleared colour keeps the one the dialog opened with
        EditText lowColour = dialog.findViewById(R.id.lowcolorrgb);
        String opened = lowColour.getText().toString();
        lowColour.setText("");
        dialog.findViewById(R.id.selectparameter).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's row for SPEED is taken as its index in channelNames.
        int speed = java.util.Arrays.asList(TunerConstants.channelNames).indexOf("SPEED");
        picker.getListView().performItemClick(null, speed, speed);
        ((EditText) dialog.findViewById(R.id.highlimit)).setText("120.0");
        dialog.findViewById(R.id.okbutton).performClick();
        assertEquals("SPEED", prefs().getString("Layout01_Bar01", null));
        assertEquals(120f, prefs().getFloat("Layout01_Bar01_Limit", 0f), 0f);
        assertEquals(opened, prefs().getString("Layout01_Bar01_LowColor", null));
        // The bar's unit label follows the newly chosen parameter.
        assertEquals("km/h", GaugeSettingsDialogs.descText01.getText().toString());
    }

    @Test
    public void colourDialogSavesAndDrawsItsColour() throws Exception {
        ActivityController<TunerView2> controller = start("gtr", "KTuner");
        TunerView2 activity = controller.get();
        menu(activity, 5);
        Dialog colours = ShadowDialog.getLatestDialog();
        // The top of the hue bar is red.
        pick(colours, R.id.textcolor, 0f);
        colours.findViewById(R.id.okbutton).performClick();
        assertEquals("#FF0000", prefs().getString("Layout01_TextColor", null));
        assertEquals(Color.RED, GaugeSettingsDialogs.descText01.getCurrentTextColor());

        // tg: the gauge colour, two thirds down the hue bar (green), is the one its rings are drawn in
        prefs().edit().putString("layout_preference", "tg").commit();
        controller.pause().resume();
        menu(activity, 5);
        colours = ShadowDialog.getLatestDialog();
        // The bar's hue falls from 360 at the top, so two thirds down is 360 - 240 = 120 degrees,
        // green.
        pick(colours, R.id.gaugecolor, 2f / 3f);
        colours.findViewById(R.id.okbutton).performClick();
        // Layout18 matches tg's layoutId of 18.
        assertEquals("#00FF00", prefs().getString("Layout18_GaugeColor", null));
        // the next refresh of the layout keeps it
        controller.pause().resume();
        drawWindow(activity);
        // More than 100 pixels, so a few stray green pixels cannot pass.
        assertTrue(pixelsOfHue(draw(GaugeDialogManager.gauge01Bar), Color.GREEN) > 100);
    }

    /** Counts the bar gauges under view, each checked to sit at its parent's origin. */
    private static int barGaugesAtOrigin(View view) {
        int found = 0;
        if (view instanceof com.pellefen.tunerview.layouts.gauges.HorizontalGauge || view instanceof com.pellefen.tunerview.layouts.gauges.HorizontalGauge2
                || view instanceof com.pellefen.tunerview.layouts.gauges.VerticalGauge || view instanceof com.pellefen.tunerview.layouts.gauges.VerticalGauge2) {
            // getResourceEntryName throws for a view without an id, so every bar gauge checked
            // here needs one.
            assertEquals(TunerConstants.layoutName + " " + view.getResources().getResourceEntryName(view.getId()), "0,0", view.getLeft() + "," + view.getTop());
            found++;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += barGaugesAtOrigin(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** The chooser's layouts give each bar gauge a frame of its own, at whose origin it sits. */
    @Test
    public void barGaugesSitWhereTheyDraw() throws Exception {
        int[] buttons = {R.id.banalog, R.id.brace, R.id.bgtr2, R.id.bex1, R.id.bmap, R.id.bgtr3, R.id.bem, R.id.bkv3};
        TunerView2 activity = start(null, "KTuner").get();
        for (int button : buttons) {
            menu(activity, 6);
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
            ShadowLooper.idleMainLooper();
            View screen = activity.getWindow().getDecorView();
            // The same 1280x720 pass as drawWindow; getLeft and getTop mean nothing before layout.
            screen.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1280, 720);
            // Each listed layout must hold at least one bar gauge, or the position check would
            // pass on nothing.
            assertTrue(TunerConstants.layoutName + " shows bar gauges", barGaugesAtOrigin(screen) > 0);
        }
    }
}
