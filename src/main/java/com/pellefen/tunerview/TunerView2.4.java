package com.pellefen.tunerview;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.location.LocationListener;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;
import com.pellefen.tunerview.layouts.gauges.Aventador_Circle;
import com.pellefen.tunerview.layouts.gauges.HorizontalGauge;
import com.pellefen.tunerview.layouts.gauges.RPMRacing;
import com.pellefen.tunerview.layouts.gauges.TenGenCircle;
import com.pellefen.tunerview.layouts.gauges.TenGenVertical;
import com.pellefen.tunerview.layouts.gauges.VerticalGauge2;

import app.gauges.Layout5Screen;
import app.gauges.DashboardLayoutMenu;
import app.gauges.Layout13Settings;
import app.gauges.GaugeSettingsController;
import app.gauges.GaugeSettingsDialogs2;
import app.gauges.GaugeLayoutSettings;
import app.gauges.GaugeDialogs;
import app.gauges.DashboardScreen;
import app.gauges.GaugeLayoutManager;
import app.gauges.GaugeScreen2;
import app.gauges.GaugeSettings;
import app.gauges.GaugeScreen3;
import app.gauges.GaugeSettingsScreen;
import app.gauges.GaugeLayoutSettings3;
import app.gauges.GaugeDialogManager;
import app.gauges.GaugeSettings2;
import app.gauges.GaugeDialogs3;
import app.gauges.GaugeDialogs4;

public class TunerView2 extends androidx.fragment.app.d_2 implements
        f3.c_2.e_2,
        f3.c_2.f_2,
        f3.e_2,
        LocationListener,
        SensorEventListener,
        SurfaceHolder.Callback,
        View.OnClickListener {


    public static VerticalGauge2 verticalGauge;
    public static HorizontalGauge horizontalGauge;
    public static RPMRacing rpmGauge;
    public static TenGenVertical tenGenVerticalGauge;
    public static TenGenCircle tenGenCircleGauge;
    public static TextView subtitleText;
    public static Aventador_Circle aventadorCircleGauge;

    com.google.firebase.crashlytics.a_2 crashLogger;

    private final Handler handler = new Handler();

    /** --- Sweep animáció (gradienssel) --- */
    private void createSweepAnimation() {
        // The sleeps must stay off the UI thread, or the screen would freeze for the whole sweep.
        // This thread touches no view itself; every view change goes through handler.post, so it
        // runs on the thread whose Looper the handler was bound to when it was created.
        new Thread() {
            @Override
            public void run() {
                // sweep the gauges of the active layout up
                for (int i = 0; i < 100; i++) {
                    // A per-step final copy is needed because the lambda runs later on the handler
                    // thread and can only capture effectively final locals. progress runs 0..99,
                    // so the fraction 0.01f * progress runs 0.00..0.99, and the full 1.0 is first
                    // reached by the down sweep.
                    final int progress = i;
                    // sweepMode is read inside each posted runnable, not once before the loop. If
                    // the mode changes during a sweep, the rest of the steps drive the newly
                    // selected layout's gauges, and the first layout stays wherever it was left.
                    handler.post(() -> {
                        if (TunerConstants.sweepMode == 2) {
                            GaugeDialogs.vertProgress01.setProgress((float) progress * 0.01f);
                            GaugeDialogs.vertProgress02.setProgress((float) progress * 0.01f);
                            GaugeDialogs.gauge01Bar.setProgress((float) progress * 0.01f);
                            GaugeDialogs.gauge02Bar.setProgress((float) progress * 0.01f);
                            GaugeDialogs.gauge03Bar.setProgress((float) progress * 0.01f);
                            GaugeDialogs.gauge04Bar.setProgress((float) progress * 0.01f);
                            GaugeDialogs.gauge05Bar.setProgress((float) progress * 0.01f);
                            GaugeDialogs.gauge06Bar.setProgress((float) progress * 0.01f);
                        } else if (TunerConstants.sweepMode == 3) {
                            GaugeLayoutSettings3.gauge01.setProgress((float) progress * 0.01f);
                            GaugeLayoutSettings3.gauge02.setProgress((float) progress * 0.01f);
                            GaugeLayoutSettings3.gauge03.setProgress((float) progress * 0.01f);
                        } else if (TunerConstants.sweepMode == 4) {
                            GaugeSettings2.gauge01Bar.setProgress((float) progress * 0.01f);
                        } else if (TunerConstants.sweepMode == 5) {
                            Layout5Screen.vertProgress01.setProgress((float) progress * 0.01f);
                            Layout5Screen.gauge01Bar.setProgress((float) progress * 0.01f);
                            Layout5Screen.gauge03Bar.setProgress((float) progress * 0.01f);
                            Layout5Screen.gauge04Bar.setProgress((float) progress * 0.01f);
                            Layout5Screen.gauge05Bar.setProgress((float) progress * 0.01f);
                        } else if (TunerConstants.sweepMode == 6) {
                            GaugeScreen3.gauge01.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge02.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge03.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge04.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge05.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge06.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge07.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge08.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge09.setProgress((float) progress * 0.01f);
                            GaugeScreen3.gauge10.setProgress((float) progress * 0.01f);
                        } else if (TunerConstants.sweepMode == 7) {
                            // This progress bar takes an integer on a different scale from the
                            // float gauges: progress 99 gives 9900 and progress 50 gives 5000,
                            // while the vertical gauge below gets 0.50.
                            DashboardLayoutMenu.progressBar.setProgress(progress * 100);
                            DashboardLayoutMenu.verticalGauge.setProgress((float) progress * 0.01f);
                        } else if (TunerConstants.sweepMode == 8) {
                            GaugeLayoutSettings.gaugeBar.setProgress((float) progress * 0.01f);
                            // Keeps the last swept fraction in the shared constants, so other code
                            // reading lastFraction sees how far the sweep has got.
                            TunerConstants.lastFraction = (float) progress * 0.01f;
                            // Colour bands for the gauge background follow the sweep position. At
                            // 90 and above the timer runs. Between 81 and 89 the outer red ramps;
                            // for example progress 85 gives red 2 * 5 = 10, so the range is 2..18.
                            // Between 71 and 79 the centre's red ramps from 2 to 18 with full
                            // green. Between 61 and 69 the centre's green ramps from 2 to 18.
                            // Below 60 the colours reset to black with a grey centre.
                            if (progress >= 90) {
                                startTimer();
                            } else if (progress < 90 && progress > 80) {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.rgb(2 * (progress - 80), 0, 0));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.rgb(2 * (progress - 80), 0, 0));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(255, 255, 0));
                            } else if (progress < 80 && progress > 70) {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(2 * (progress - 70), 255, 0));
                            } else if (progress < 70 && progress > 60) {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(0, 2 * (progress - 60), 0));
                            } else if (progress >= 60) {
                            } else {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.rgb(0, 0, 0));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.parseColor("#444444"));
                            }
                        } else if (TunerConstants.sweepMode == 10) {
                            GaugeSettingsScreen.gauge01Bar.setProgress(0.01F * (float) progress);
                            GaugeSettingsScreen.gauge02Bar.setProgress(0.01F * (float) progress);
                            GaugeSettingsScreen.gauge03Bar.setProgress(0.01F * (float) progress);
                            GaugeSettingsScreen.gauge04Bar.setProgress(0.01F * (float) progress);
                            GaugeSettingsScreen.gauge05Bar.setProgress(0.01F * (float) progress);
                            GaugeSettingsScreen.gauge06Bar.setProgress(0.01F * (float) progress);
                            GaugeSettingsScreen.gauge07Bar.setProgress(0.01F * (float) progress);
                        } else if (TunerConstants.sweepMode == 13) {
                            // The scale is hidden (alpha 0) on every step of the up sweep. It only
                            // comes back in the third phase, which ramps it in again for this
                            // mode.
                            Layout13Settings.gauge01.setScaleAlpha(0);
                            Layout13Settings.gauge02.setScaleAlpha(0);
                            Layout13Settings.gauge03.setScaleAlpha(0);
                            Layout13Settings.gauge04.setScaleAlpha(0);
                            Layout13Settings.gauge05.setScaleAlpha(0);
                            Layout13Settings.gauge06.setScaleAlpha(0);

                            Layout13Settings.gauge01.setProgress(0.01F * (float) progress);
                            Layout13Settings.gauge02.setProgress(0.01F * (float) progress);
                            Layout13Settings.gauge03.setProgress(0.01F * (float) progress);
                            Layout13Settings.gauge04.setProgress(0.01F * (float) progress);
                            Layout13Settings.gauge05.setProgress(0.01F * (float) progress);
                            Layout13Settings.gauge06.setProgress(0.01F * (float) progress);
                        } else if (TunerConstants.sweepMode == 14) {
                            // Same pattern as mode 13: the scales stay hidden while the bars sweep
                            // and are faded back in during the final phase.
                            GaugeDialogs3.gauge01Bar.setScaleAlpha(0);
                            GaugeDialogs3.gauge02Bar.setScaleAlpha(0);
                            GaugeDialogs3.gauge03Bar.setScaleAlpha(0);
                            GaugeDialogs3.gauge04Bar.setScaleAlpha(0);
                            GaugeDialogs3.gauge05Bar.setScaleAlpha(0);
                            GaugeDialogs3.gauge06Bar.setScaleAlpha(0);

                            GaugeDialogs3.gauge01Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs3.gauge02Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs3.gauge03Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs3.gauge04Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs3.gauge05Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs3.gauge06Bar.setProgress(0.01F * (float) progress);
                        } else if (TunerConstants.sweepMode == 16) {
                            DashboardScreen.rpmGauge.setProgress(0.01F * (float) progress);
                            TunerConstants.lastFraction = (float) progress * 0.01f;
                            // Same banding as mode 8, but the backgrounds keep alpha. The outer
                            // colour uses alpha 60 and the side colour alpha 0, so at progress 85
                            // the outer colour is argb(60, 10, 0, 0) and the side is fully
                            // transparent. The timer is started at 90 and above and stopped in
                            // every band below.
                            if (progress >= 90) {
                                startTimer();
                            } else if (progress < 90 && progress > 80) {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.argb(60, 2 * (progress - 80), 0, 0));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.argb(0, 2 * (progress - 80), 0, 0));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb(255, 255, 0));
                            } else if (progress < 80 && progress > 70) {
                                stopTimer();
                                // The hex strings carry alpha in the leading byte: #60000000 is
                                // the semi-transparent black outer colour, and #00000000 is fully
                                // transparent black.
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.parseColor("#60000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb(2 * (progress - 70), 255, 0));
                            } else if (progress < 70 && progress > 60) {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.parseColor("#60000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb(0, 2 * (progress - 60), 0));
                            } else if (progress >= 60) {
                            } else {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.argb(60, 0, 0, 0));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.parseColor("#444444"));
                            }
                        } else if (TunerConstants.sweepMode == 17) {
                            GaugeSettings.gauge01.setProgress(0.01F * (float) progress);
                            GaugeSettings.gauge02.setProgress(0.01F * (float) progress);
                            GaugeSettings.gauge03.setProgress(0.01F * (float) progress);
                            GaugeSettings.gauge04.setProgress(0.01F * (float) progress);
                            GaugeSettings.gauge05.setProgress(0.01F * (float) progress);
                            GaugeSettings.gauge06.setProgress(0.01F * (float) progress);
                            GaugeSettings.gauge07.setProgress(0.01F * (float) progress);
                            GaugeSettings.gauge08.setProgress(0.01F * (float) progress);
                        } else if (TunerConstants.sweepMode == 18) {
                            GaugeDialogManager.gauge01Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.gauge02Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.gauge03Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.gauge04Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.gauge05Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.vert01Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.vert02Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.vert03Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogManager.vert04Bar.setProgress(0.01F * (float) progress);
                        } else if (TunerConstants.sweepMode == 19) {
                            GaugeDialogs4.vert01Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs4.vert02Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs4.vert03Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs4.vert04Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs4.vert05Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs4.vert06Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs4.vert07Bar.setProgress(0.01F * (float) progress);
                            GaugeDialogs4.vert08Bar.setProgress(0.01F * (float) progress);
                        } else if (TunerConstants.sweepMode == 20) {
                            // This gauge takes its progress as one string of five
                            // semicolon-separated fractions, all set to the same value. At
                            // progress 50 that is five copies of 0.5 joined by ';'. Its alpha is
                            // held at 0 while it rises, and setOffset is fixed at 1.0 for the
                            // whole up sweep.
                            GaugeSettingsController.gaugeBar.setmAlpha(0);
                            GaugeSettingsController.gaugeBar.setProgress(0.01F * (float) progress + ";" + 0.01F * (float) progress + ";" + 0.01F * (float) progress + ";" + 0.01F * (float) progress + ";" + 0.01F * (float) progress);
                            GaugeSettingsController.gaugeBar.setOffset((float) 1.0);
                            // Explicit redraw after changing alpha, progress and offset together,
                            // so the gauge repaints with all three.
                            GaugeSettingsController.gaugeBar.invalidate();
                        } else if (TunerConstants.sweepMode == 21) {
                            // Only the detailed gauge has its scale hidden; the other bars in this
                            // layout sweep with their scales visible and get no fade-in later.
                            GaugeLayoutManager.detailedGauge.setScaleAlpha(0);
                            GaugeLayoutManager.detailedGauge.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge02Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge03Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge04Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge05Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge06Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge07Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge08Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge09Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge10Bar.setProgress(0.01F * (float) progress);
                            GaugeLayoutManager.gauge11Bar.setProgress(0.01F * (float) progress);
                            // Every bar of this layout is invalidated after its progress is set,
                            // to force a redraw at each step.
                            GaugeLayoutManager.detailedGauge.invalidate();
                            GaugeLayoutManager.gauge02Bar.invalidate();
                            GaugeLayoutManager.gauge03Bar.invalidate();
                            GaugeLayoutManager.gauge04Bar.invalidate();
                            GaugeLayoutManager.gauge05Bar.invalidate();
                            GaugeLayoutManager.gauge06Bar.invalidate();
                            GaugeLayoutManager.gauge07Bar.invalidate();
                            GaugeLayoutManager.gauge08Bar.invalidate();
                            GaugeLayoutManager.gauge09Bar.invalidate();
                            GaugeLayoutManager.gauge10Bar.invalidate();
                            GaugeLayoutManager.gauge11Bar.invalidate();
                        } else if (TunerConstants.sweepMode == 22) {
                            GaugeScreen2.gauge01Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge02Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge03Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge04Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge05Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge06Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge07Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge08Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge09Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge10Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge11Bar.setProgress(0.01F * (float) progress);
                            GaugeScreen2.gauge12Bar.setProgress(0.01F * (float) progress);
                        } else if (TunerConstants.sweepMode == 23) {
                            // These circle gauges take progress as a String, built with
                            // String.valueOf from the same 0..0.99 fraction. Their alpha stays 0
                            // and their offset stays 1 for the whole up sweep; both are changed in
                            // later phases.
                            GaugeSettingsDialogs2.gauge01Circle.setmAlpha(0);
                            GaugeSettingsDialogs2.gauge02Circle.setmAlpha(0);
                            GaugeSettingsDialogs2.gauge03Circle.setmAlpha(0);
                            GaugeSettingsDialogs2.gauge04Circle.setmAlpha(0);
                            GaugeSettingsDialogs2.gauge05Circle.setmAlpha(0);
                            GaugeSettingsDialogs2.gauge06Circle.setmAlpha(0);
                            GaugeSettingsDialogs2.gauge07Circle.setmAlpha(0);
                            GaugeSettingsDialogs2.gauge01Circle.setProgress(String.valueOf( 0.01F * (float) progress));
                            GaugeSettingsDialogs2.gauge02Circle.setProgress(String.valueOf( 0.01F * (float) progress));
                            GaugeSettingsDialogs2.gauge03Circle.setProgress(String.valueOf( 0.01F * (float) progress));
                            GaugeSettingsDialogs2.gauge04Circle.setProgress(String.valueOf( 0.01F * (float) progress));
                            GaugeSettingsDialogs2.gauge05Circle.setProgress(String.valueOf( 0.01F * (float) progress));
                            GaugeSettingsDialogs2.gauge06Circle.setProgress(String.valueOf( 0.01F * (float) progress));
                            GaugeSettingsDialogs2.gauge07Circle.setProgress(String.valueOf( 0.01F * (float) progress));
                            GaugeSettingsDialogs2.gauge01Circle.setOffset(1F);
                            GaugeSettingsDialogs2.gauge02Circle.setOffset(1F);
                            GaugeSettingsDialogs2.gauge03Circle.setOffset(1F);
                            GaugeSettingsDialogs2.gauge04Circle.setOffset(1F);
                            GaugeSettingsDialogs2.gauge05Circle.setOffset(1F);
                            GaugeSettingsDialogs2.gauge06Circle.setOffset(1F);
                            GaugeSettingsDialogs2.gauge07Circle.setOffset(1F);
                            GaugeSettingsDialogs2.gauge01Circle.invalidate();
                            GaugeSettingsDialogs2.gauge02Circle.invalidate();
                            GaugeSettingsDialogs2.gauge03Circle.invalidate();
                            GaugeSettingsDialogs2.gauge04Circle.invalidate();
                            GaugeSettingsDialogs2.gauge05Circle.invalidate();
                            GaugeSettingsDialogs2.gauge06Circle.invalidate();
                            GaugeSettingsDialogs2.gauge07Circle.invalidate();
                        }
                    });
                    // The pause paces one step per 10 ms, so each phase takes at least about one
                    // second. Posting is not blocked by the sleep, so runnables may queue up if
                    // the UI thread is busy.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        // An interrupt is caught per step, and its text is passed to crashLogger.
                        // The loop then goes on with the next step, so an interrupt shortens at
                        // most one pause and does not end the sweep.
                        crashLogger.c(String.valueOf(e));
                        e.printStackTrace();
                    }
                }
                // sweep them back down
                for (int i = 0; i < 100; i++) {
                    // Per-step final copy for the lambda capture, as in the up sweep.
                    final int index = i;
                    handler.post(() -> {
                        if (TunerConstants.sweepMode == 2) {
                            GaugeDialogs.vertProgress01.setProgress((float) (100 - index) * 0.01f);
                            GaugeDialogs.vertProgress02.setProgress((float) (100 - index) * 0.01f);
                            GaugeDialogs.gauge01Bar.setProgress((float) (100 - index) * 0.01f);
                            GaugeDialogs.gauge02Bar.setProgress((float) (100 - index) * 0.01f);
                            GaugeDialogs.gauge03Bar.setProgress((float) (100 - index) * 0.01f);
                            GaugeDialogs.gauge04Bar.setProgress((float) (100 - index) * 0.01f);
                            GaugeDialogs.gauge05Bar.setProgress((float) (100 - index) * 0.01f);
                            GaugeDialogs.gauge06Bar.setProgress((float) (100 - index) * 0.01f);
                        } else if (TunerConstants.sweepMode == 3) {
                            GaugeLayoutSettings3.gauge01.setProgress((float) (100 - index) * 0.01f);
                            GaugeLayoutSettings3.gauge02.setProgress((float) (100 - index) * 0.01f);
                            GaugeLayoutSettings3.gauge03.setProgress((float) (100 - index) * 0.01f);
                        } else if (TunerConstants.sweepMode == 4) {
                            GaugeSettings2.gauge01Bar.setProgress((float) (100 - index) * 0.01f);
                        } else if (TunerConstants.sweepMode == 5) {
                            Layout5Screen.vertProgress01.setProgress((float) (100 - index) * 0.01f);
                            Layout5Screen.gauge01Bar.setProgress((float) (100 - index) * 0.01f);
                            Layout5Screen.gauge03Bar.setProgress((float) (100 - index) * 0.01f);
                            Layout5Screen.gauge04Bar.setProgress((float) (100 - index) * 0.01f);
                            Layout5Screen.gauge05Bar.setProgress((float) (100 - index) * 0.01f);
                        } else if (TunerConstants.sweepMode == 6) {
                            GaugeScreen3.gauge01.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge02.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge03.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge04.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge05.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge06.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge07.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge08.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge09.setProgress((float) (100 - index) * 0.01f);
                            GaugeScreen3.gauge10.setProgress((float) (100 - index) * 0.01f);
                        } else if (TunerConstants.sweepMode == 7) {
                            // Integer scale as in the up sweep: index 0 gives 10000 and index 99
                            // gives 100.
                            DashboardLayoutMenu.progressBar.setProgress((100 - index) * 100);
                            DashboardLayoutMenu.verticalGauge.setProgress((float) (100 - index) * 0.01f);

                        } else if (TunerConstants.sweepMode == 8) {
                            GaugeLayoutSettings.gaugeBar.setProgress((float) (100 - index) * 0.01f);
                            // index stays within 0..99 in this loop, so this condition is not met
                            // by any step of it, and lastFraction keeps the value last written in
                            // the up sweep.
                            if (index > 99) {
                                TunerConstants.lastFraction = 0;
                            }
                            // The same colour bands as the up sweep, keyed on the falling value
                            // 100 - index. The timer runs while the value is 90 to 100 and is
                            // stopped below that; the colours reset to black and grey once the
                            // value drops under 60.
                            if (100 - index >= 90) {
                                startTimer();
                            } else if (100 - index < 90 && 100 - index > 80) {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.rgb(2 * (100 - index - 80), 0, 0));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.rgb(2 * (100 - index - 80), 0, 0));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(255, 255, 0));
                            } else if (100 - index < 80 && 100 - index > 70) {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(2 * (100 - index - 70), 255, 0));
                            } else if (100 - index < 70 && 100 - index > 60) {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.rgb(0, 2 * (100 - index - 60), 0));
                            } else if (100 - index >= 60) {
                            } else {
                                stopTimer();
                                GaugeLayoutSettings.gaugeBar.setGBackgroundColor(Color.rgb(0, 0, 0));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorSide(Color.parseColor("#000000"));
                                GaugeLayoutSettings.gaugeBar.setInnerBackgroundColorCenter(Color.parseColor("#444444"));
                            }
                        } else if (TunerConstants.sweepMode == 10) {
                            GaugeSettingsScreen.gauge01Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeSettingsScreen.gauge02Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeSettingsScreen.gauge03Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeSettingsScreen.gauge04Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeSettingsScreen.gauge05Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeSettingsScreen.gauge06Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeSettingsScreen.gauge07Bar.setProgress(0.01F * (float) (100 - index));
                        } else if (TunerConstants.sweepMode == 13) {
                            // No alpha change here: the scale stays hidden from the up sweep until
                            // the fade-in phase.
                            Layout13Settings.gauge01.setProgress(0.01F * (float) (100 - index));
                            Layout13Settings.gauge02.setProgress(0.01F * (float) (100 - index));
                            Layout13Settings.gauge03.setProgress(0.01F * (float) (100 - index));
                            Layout13Settings.gauge04.setProgress(0.01F * (float) (100 - index));
                            Layout13Settings.gauge05.setProgress(0.01F * (float) (100 - index));
                            Layout13Settings.gauge06.setProgress(0.01F * (float) (100 - index));
                        } else if (TunerConstants.sweepMode == 14) {
                            GaugeDialogs3.gauge01Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs3.gauge02Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs3.gauge03Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs3.gauge04Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs3.gauge05Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs3.gauge06Bar.setProgress(0.01F * (float) (100 - index));
                        } else if (TunerConstants.sweepMode == 16) {
                            DashboardScreen.rpmGauge.setProgress(0.01F * (float) (100 - index));
                            // The loop's index never exceeds 99, so lastFraction is left at its
                            // last up-sweep value during this phase.
                            if (index > 99) {
                                TunerConstants.lastFraction = 0;
                            }
                            // Same alpha-aware banding as mode 16 in the up sweep, applied to the
                            // falling value 100 - index.
                            if (100 - index >= 90) {
                                startTimer();
                            } else if (100 - index < 90 && 100 - index > 80) {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.argb(60, 2 * (100 - index - 80), 0, 0));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.argb(0, 2 * (100 - index - 80), 0, 0));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb(255, 255, 0));
                            } else if (100 - index < 80 && 100 - index > 70) {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.parseColor("#60000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb(2 * (100 - index - 70), 255, 0));
                            } else if (100 - index < 70 && 100 - index > 60) {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.parseColor("#60000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb(0, 2 * (100 - index - 60), 0));
                            } else if (100 - index >= 60) {
                            } else {
                                stopTimer();
                                DashboardScreen.rpmGauge.setGBackgroundColor(Color.argb(60, 0, 0, 0));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.parseColor("#444444"));
                            }
                        } else if (TunerConstants.sweepMode == 17) {
                            GaugeSettings.gauge01.setProgress(0.01F * (float) (100 - index));
                            GaugeSettings.gauge02.setProgress(0.01F * (float) (100 - index));
                            GaugeSettings.gauge03.setProgress(0.01F * (float) (100 - index));
                            GaugeSettings.gauge04.setProgress(0.01F * (float) (100 - index));
                            GaugeSettings.gauge05.setProgress(0.01F * (float) (100 - index));
                            GaugeSettings.gauge06.setProgress(0.01F * (float) (100 - index));
                            GaugeSettings.gauge07.setProgress(0.01F * (float) (100 - index));
                            GaugeSettings.gauge08.setProgress(0.01F * (float) (100 - index));
                        } else if (TunerConstants.sweepMode == 18) {
                            GaugeDialogManager.gauge01Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.gauge02Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.gauge03Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.gauge04Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.gauge05Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.vert01Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.vert02Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.vert03Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogManager.vert04Bar.setProgress(0.01F * (float) (100 - index));
                        } else if (TunerConstants.sweepMode == 19) {
                            GaugeDialogs4.vert01Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs4.vert02Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs4.vert03Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs4.vert04Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs4.vert05Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs4.vert06Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs4.vert07Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeDialogs4.vert08Bar.setProgress(0.01F * (float) (100 - index));
                        } else if (TunerConstants.sweepMode == 20) {
                            // Unlike the up sweep, the offset now follows the falling fraction,
                            // from 1.00 down to 0.01, together with the five-part progress string.
                            // Alpha is re-zeroed each step.
                            GaugeSettingsController.gaugeBar.setmAlpha(0);
                            GaugeSettingsController.gaugeBar.setProgress(0.01F * (float) (100 - index) + ";" + 0.01F * (float) (100 - index) + ";" + 0.01F * (float) (100 - index) + ";" + 0.01F * (float) (100 - index) + ";" + 0.01F * (float) (100 - index));
                            GaugeSettingsController.gaugeBar.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsController.gaugeBar.invalidate();
                        } else if (TunerConstants.sweepMode == 21) {
                            // The detailed gauge's scale alpha is not touched here, so it stays 0
                            // until the final phase.
                            GaugeLayoutManager.detailedGauge.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge02Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge03Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge04Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge05Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge06Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge07Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge08Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge09Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge10Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.gauge11Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeLayoutManager.detailedGauge.invalidate();
                            GaugeLayoutManager.gauge02Bar.invalidate();
                            GaugeLayoutManager.gauge03Bar.invalidate();
                            GaugeLayoutManager.gauge04Bar.invalidate();
                            GaugeLayoutManager.gauge05Bar.invalidate();
                            GaugeLayoutManager.gauge06Bar.invalidate();
                            GaugeLayoutManager.gauge07Bar.invalidate();
                            GaugeLayoutManager.gauge08Bar.invalidate();
                            GaugeLayoutManager.gauge09Bar.invalidate();
                            GaugeLayoutManager.gauge10Bar.invalidate();
                            GaugeLayoutManager.gauge11Bar.invalidate();
                        } else if (TunerConstants.sweepMode == 22) {
                            GaugeScreen2.gauge01Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge02Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge03Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge04Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge05Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge06Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge07Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge08Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge09Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge10Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge11Bar.setProgress(0.01F * (float) (100 - index));
                            GaugeScreen2.gauge12Bar.setProgress(0.01F * (float) (100 - index));
                        } else if (TunerConstants.sweepMode == 23) {
                            // Alpha is forced to 0 again on each step. The offset now falls with
                            // the progress, from 1.00 to 0.01, where the up sweep held it at 1.
                            GaugeSettingsDialogs2.gauge01Circle.setmAlpha(0);
                            GaugeSettingsDialogs2.gauge02Circle.setmAlpha(0);
                            GaugeSettingsDialogs2.gauge03Circle.setmAlpha(0);
                            GaugeSettingsDialogs2.gauge04Circle.setmAlpha(0);
                            GaugeSettingsDialogs2.gauge05Circle.setmAlpha(0);
                            GaugeSettingsDialogs2.gauge06Circle.setmAlpha(0);
                            GaugeSettingsDialogs2.gauge07Circle.setmAlpha(0);
                            GaugeSettingsDialogs2.gauge01Circle.setProgress(String.valueOf(0.01F * (float) (100 - index)));
                            GaugeSettingsDialogs2.gauge02Circle.setProgress(String.valueOf(0.01F * (float) (100 - index)));
                            GaugeSettingsDialogs2.gauge03Circle.setProgress(String.valueOf(0.01F * (float) (100 - index)));
                            GaugeSettingsDialogs2.gauge04Circle.setProgress(String.valueOf(0.01F * (float) (100 - index)));
                            GaugeSettingsDialogs2.gauge05Circle.setProgress(String.valueOf(0.01F * (float) (100 - index)));
                            GaugeSettingsDialogs2.gauge06Circle.setProgress(String.valueOf(0.01F * (float) (100 - index)));
                            GaugeSettingsDialogs2.gauge07Circle.setProgress(String.valueOf(0.01F * (float) (100 - index)));
                            GaugeSettingsDialogs2.gauge01Circle.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsDialogs2.gauge02Circle.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsDialogs2.gauge03Circle.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsDialogs2.gauge04Circle.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsDialogs2.gauge05Circle.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsDialogs2.gauge06Circle.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsDialogs2.gauge07Circle.setOffset(0.01F * (float) (100 - index));
                            GaugeSettingsDialogs2.gauge01Circle.invalidate();
                            GaugeSettingsDialogs2.gauge02Circle.invalidate();
                            GaugeSettingsDialogs2.gauge03Circle.invalidate();
                            GaugeSettingsDialogs2.gauge04Circle.invalidate();
                            GaugeSettingsDialogs2.gauge05Circle.invalidate();
                            GaugeSettingsDialogs2.gauge06Circle.invalidate();
                            GaugeSettingsDialogs2.gauge07Circle.invalidate();
                        }
                    });

                    // The same 10 ms pacing and interrupt handling as the up sweep.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        crashLogger.c(String.valueOf(e));
                        e.printStackTrace();
                    }
                }
                // fade the gauge scales back in
                for (int i = 0; i < 100; i++) {
                    // Alpha is (int)(2.55 * frame). Frame 0 gives 0, frame 50 gives 127, and frame
                    // 99 gives 252 because the cast truncates 252.45, so the fade ends at 252 and
                    // not at the full 255.
                    final int frame = i;
                    handler.post(() -> {
                        if (TunerConstants.sweepMode == 13) {
                            // Each of the six gauges is faded in step by step, then invalidated so
                            // the new alpha is drawn.
                            Layout13Settings.gauge01.setScaleAlpha((int) (2.55F * (float) frame));
                            Layout13Settings.gauge02.setScaleAlpha((int) (2.55F * (float) frame));
                            Layout13Settings.gauge03.setScaleAlpha((int) (2.55F * (float) frame));
                            Layout13Settings.gauge04.setScaleAlpha((int) (2.55F * (float) frame));
                            Layout13Settings.gauge05.setScaleAlpha((int) (2.55F * (float) frame));
                            Layout13Settings.gauge06.setScaleAlpha((int) (2.55F * (float) frame));

                            Layout13Settings.gauge01.invalidate();
                            Layout13Settings.gauge02.invalidate();
                            Layout13Settings.gauge03.invalidate();
                            Layout13Settings.gauge04.invalidate();
                            Layout13Settings.gauge05.invalidate();
                            Layout13Settings.gauge06.invalidate();
                        } else if (TunerConstants.sweepMode == 14) {
                            GaugeDialogs3.gauge01Bar.setScaleAlpha((int) (2.55F * (float) frame));
                            GaugeDialogs3.gauge02Bar.setScaleAlpha((int) (2.55F * (float) frame));
                            GaugeDialogs3.gauge03Bar.setScaleAlpha((int) (2.55F * (float) frame));
                            GaugeDialogs3.gauge04Bar.setScaleAlpha((int) (2.55F * (float) frame));
                            GaugeDialogs3.gauge05Bar.setScaleAlpha((int) (2.55F * (float) frame));
                            GaugeDialogs3.gauge06Bar.setScaleAlpha((int) (2.55F * (float) frame));

                            GaugeDialogs3.gauge01Bar.invalidate();
                            GaugeDialogs3.gauge02Bar.invalidate();
                            GaugeDialogs3.gauge03Bar.invalidate();
                            GaugeDialogs3.gauge04Bar.invalidate();
                            GaugeDialogs3.gauge05Bar.invalidate();
                            GaugeDialogs3.gauge06Bar.invalidate();
                        } else if (TunerConstants.sweepMode == 20) {
                            // This restores the overall alpha that the sweep held at 0, and
                            // redraws.
                            GaugeSettingsController.gaugeBar.setmAlpha((int) (2.55F * (float) frame));
                            GaugeSettingsController.gaugeBar.invalidate();
                        } else if (TunerConstants.sweepMode == 21) {
                            // Only the detailed gauge of this layout had its scale hidden, so only
                            // it is faded back in.
                            GaugeLayoutManager.detailedGauge.setScaleAlpha((int) (2.55F * (float) frame));

                            GaugeLayoutManager.detailedGauge.invalidate();
                        } else if (TunerConstants.sweepMode == 23) {
                            // This restores the circle gauges' alpha, which was 0 for both sweeps,
                            // then redraws each one.
                            GaugeSettingsDialogs2.gauge01Circle.setmAlpha((int) (2.55F * (float) frame));
                            GaugeSettingsDialogs2.gauge02Circle.setmAlpha((int) (2.55F * (float) frame));
                            GaugeSettingsDialogs2.gauge03Circle.setmAlpha((int) (2.55F * (float) frame));
                            GaugeSettingsDialogs2.gauge04Circle.setmAlpha((int) (2.55F * (float) frame));
                            GaugeSettingsDialogs2.gauge05Circle.setmAlpha((int) (2.55F * (float) frame));
                            GaugeSettingsDialogs2.gauge06Circle.setmAlpha((int) (2.55F * (float) frame));
                            GaugeSettingsDialogs2.gauge07Circle.setmAlpha((int) (2.55F * (float) frame));

                            GaugeSettingsDialogs2.gauge01Circle.invalidate();
                            GaugeSettingsDialogs2.gauge02Circle.invalidate();
                            GaugeSettingsDialogs2.gauge03Circle.invalidate();
                            GaugeSettingsDialogs2.gauge04Circle.invalidate();
                            GaugeSettingsDialogs2.gauge05Circle.invalidate();
                            GaugeSettingsDialogs2.gauge06Circle.invalidate();
                            GaugeSettingsDialogs2.gauge07Circle.invalidate();
                        }
                    });
                    // The same pacing and interrupt handling as the earlier phases; after this
                    // loop the thread ends.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        crashLogger.c(String.valueOf(e));
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
