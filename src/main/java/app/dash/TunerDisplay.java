/*
 * Drives a dashboard screen on each call to updateGauge. It scales engine speed onto the rev gauge
 * with a decaying peak marker and redline colouring, fills two digital gauges from GaugeConfig
 * results, then runs a drag-timing state machine. The timing part reads and writes shared static
 * state in TunerConstants (dragMode, countdownState, runActive, timer flags, speed and position)
 * and drives chronometers on TunerView2, so each call advances the countdown, launch, split and
 * timeout logic by one step. Distance is integrated from speed between calls, and the start button
 * handler arms a manual countdown that the next updateTimers call picks up.
 */
package app.dash;

import android.graphics.Color;
import android.location.Location;
import android.os.SystemClock;
import android.view.View;

import com.pellefen.tunerview.TunerView2;
import com.pellefen.tunerview.TunerConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.tuner.GaugeConfig;

import app.gauges.DashboardScreen;

public class TunerDisplay {
    private final GaugeUpdater helper = new GaugeUpdater();
    /**
     * Scratch values for the digital gauge being drawn: updateGauge's loop writes them from one
     * buildValues result and sendToDisplay reads them right after, so they only hold meaning
     * between those two steps.
     */
    private int minorStep;
    private int majorStep;
    private int scaleRange;
    private float fraction;
    private String valueString;
    private String unitString;
    private String colorHex;
    private String recordedMin;
    private String recordedMax;

    /**
     * Parallel arrays: index 0 configures gauge02 and index 1 configures gauge03, matching the
     * loop index i - 1 in updateGauge and the case numbers in sendToDisplay.
     */
    private final String[] names    = { TunerConstants.gauge02Parameter, TunerConstants.gauge03Parameter };
    private final Float[]  lowLimits  = { TunerConstants.gauge02LowLimit, TunerConstants.gauge03LowLimit };
    private final Float[]  highLimits    = { TunerConstants.gauge02Limit, TunerConstants.gauge03Limit };
    private final String[] lowColors     = { TunerConstants.gauge02LowColor, TunerConstants.gauge03LowColor };
    private final String[] highColors    = { TunerConstants.gauge02Color, TunerConstants.gauge03Color };

    /** ----------------- Timer Logic ----------------- **/
    private void updateTimers() {
        // dragMode 1 waits for the start button before counting down; modes 0 and 2 arm themselves
        // whenever they are idle.
        boolean isDragMode = TunerConstants.dragMode == 1;
        // Formats an elapsed millisecond count as seconds-within-minute plus milliseconds, e.g.
        // 2345 ms gives "02.345", which Float.parseFloat turns into 2.345; every timer comparison
        // below goes through this pattern.
        SimpleDateFormat sdf = new SimpleDateFormat("ss.SSS", Locale.US);

        // ----------- START SEQUENCE TIMERS -----------
        if (isDragMode) {
            // Idle in button mode: show the idle tree image, re-enable the button and disarm
            // launch, so a roll-out cannot start a run before the driver presses start.
            if (TunerConstants.runActive == 0 && TunerConstants.countdownState == 0) {
                DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                DashboardScreen.dragStartButton.setEnabled(true);
                DashboardScreen.dragTreeImage.setImageResource(2131230858);
                TunerConstants.launchArmed = false;
            }

            // Registered on every call; onStartClick moves countdownState to 1, which the case 1
            // branch below then counts from.
            DashboardScreen.dragStartButton.setOnClickListener(TunerDisplay::onStartClick);

        } else {
            // Idle in modes 0 and 2: arm at once and restart elapsedChrono so the countdown begins
            // without a button press; a run stopped by the reset below re-enters here on the next
            // call.
            if (TunerConstants.runActive == 0 && TunerConstants.countdownState == 0) {
                TunerConstants.launchArmed = true;
                DashboardScreen.dragTreeImage.setImageResource(2131230858);
                TunerView2.elapsedChrono.setBase(SystemClock.elapsedRealtime());
                TunerView2.elapsedChrono.start();
                TunerConstants.countdownState = 1;
            }
        }
        // Applied after the enabling above, so a missing location fix overrides the idle
        // re-enable.
        if(!TunerView2.locationReady){ DashboardScreen.dragStartButton.setEnabled(false);}

        // ----------- COUNTDOWN LOGIC -----------
        switch (TunerConstants.dragMode) {
            // Mode 0 runs a nine-second sequence. The thresholds are cumulative, so at 6.5 s the
            // 2, 3, 5 and 6 s branches all run in order and the last image set wins.
            case 0:
                DashboardScreen.dragStartButton.setEnabled(false);
                if (TunerConstants.countdownState == 1 && TunerConstants.runActive == 0) {
                    if (Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase()))) > 2) {
                        DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                        DashboardScreen.reactionTimeText.setTextColor(Color.WHITE);
                        DashboardScreen.dragTreeImage.setImageResource(2131230860);
                    }
                    if (Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase()))) > 3) {
                        // Between 3 and 5 s the get-ready layout is shown; the 5 s branch hides it
                        // again.
                        DashboardScreen.getReadyLayout.setVisibility(View.VISIBLE);
                    }
                    // Clears the previous run's results at 5 s, before the final stages light.
                    if (Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase()))) > 5) {
                        DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                        DashboardScreen.dateTimeText.setText("");
                        DashboardScreen.reactionTimeText.setText("0.000");
                        DashboardScreen.octaveTimeText.setText("0.000");
                        DashboardScreen.octaveTrapSpeedText.setText("0");
                        DashboardScreen.quarterTimeText.setText("0.000");
                        DashboardScreen.quarterTrapSpeedText.setText("0");
                        DashboardScreen.zeroToHundredText.setText("0");

                    }
                    if (Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase()))) > 6) {
                        DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                        DashboardScreen.dragTreeImage.setImageResource(2131230861);
                    }
                    if (Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase()))) > 7) {
                        DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                        DashboardScreen.dragTreeImage.setImageResource(2131230862);
                    }
                    if (Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase()))) > 8) {
                        DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                        DashboardScreen.dragTreeImage.setImageResource(2131230863);
                    }
                    // At 9 s the countdown ends: elapsedChrono restarts from zero so it now
                    // measures the reaction time read by the launch block, and state 2 keeps this
                    // branch from running again.
                    if (Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase()))) > 9) {
                        DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                        DashboardScreen.dragTreeImage.setImageResource(2131230857);
                        TunerView2.elapsedChrono.stop();
                        TunerView2.elapsedChrono.setBase(SystemClock.elapsedRealtime());
                        TunerView2.elapsedChrono.start();
                        TunerConstants.countdownState = 2;
                    }
                }
                // Movement was detected during the countdown (the launch block sets runActive
                // while the state is still 1). Show the early-start image and drop to state 0;
                // runActive stays 1, so the idle branch does not re-arm until the stop reset
                // clears it.
                if (TunerConstants.countdownState == 1 && TunerConstants.runActive == 1) {
                    DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                    DashboardScreen.dragTreeImage.setImageResource(2131230859);
                    TunerConstants.countdownState = 0;
                }
                break;

            // Mode 1, started by the button: the same stages compressed into five seconds, with
            // results cleared after one second.
            case 1:
                if (TunerConstants.countdownState == 1 && TunerConstants.runActive == 0) {
                    DashboardScreen.reactionTimeText.setTextColor(Color.WHITE);
                    DashboardScreen.dragTreeImage.setImageResource(2131230860);
                    if (Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase()))) > 1) {
                        DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                        DashboardScreen.dateTimeText.setText("");
                        DashboardScreen.reactionTimeText.setText("0.000");
                        DashboardScreen.octaveTimeText.setText("0.000");
                        DashboardScreen.octaveTrapSpeedText.setText("0");
                        DashboardScreen.quarterTimeText.setText("0.000");
                        DashboardScreen.quarterTrapSpeedText.setText("0");
                        DashboardScreen.zeroToHundredText.setText("0");

                    }
                    if (Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase()))) > 2) {
                        DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                        DashboardScreen.dragTreeImage.setImageResource(2131230861);
                    }
                    if (Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase()))) > 3) {
                        DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                        DashboardScreen.dragTreeImage.setImageResource(2131230862);
                    }
                    if (Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase()))) > 4) {
                        DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                        DashboardScreen.dragTreeImage.setImageResource(2131230863);
                    }
                    if (Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase()))) > 5) {
                        DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                        DashboardScreen.dragTreeImage.setImageResource(2131230857);
                        TunerView2.elapsedChrono.stop();
                        TunerView2.elapsedChrono.setBase(SystemClock.elapsedRealtime());
                        TunerView2.elapsedChrono.start();
                        TunerConstants.countdownState = 2;
                    }
                }
                if (TunerConstants.countdownState == 1 && TunerConstants.runActive == 1) {
                    DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                    DashboardScreen.dragTreeImage.setImageResource(2131230859);
                    TunerConstants.countdownState = 0;
                }
                break;

            // Mode 2 has no countdown: state 1 goes straight to 2 on the next call, and the launch
            // block shows N/A for reaction time.
            case 2:
                DashboardScreen.dragStartButton.setEnabled(false);
                if (TunerConstants.countdownState == 1 && TunerConstants.runActive == 0) {
                    DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                    DashboardScreen.dragTreeImage.setImageResource(2131230857);
                    TunerView2.elapsedChrono.stop();
                    TunerView2.elapsedChrono.setBase(SystemClock.elapsedRealtime());
                    TunerView2.elapsedChrono.start();
                    TunerConstants.countdownState = 2;
                }
                if (TunerConstants.countdownState == 1 && TunerConstants.runActive == 1) {
                    DashboardScreen.getReadyLayout.setVisibility(View.INVISIBLE);
                    DashboardScreen.dragTreeImage.setImageResource(2131230859);
                    TunerConstants.countdownState = 0;
                }
                break;
        }

        // --- RESET ON STOP ---
        if(Integer.parseInt(TunerConstants.vehicleSpeed[0]) <= 0 && TunerConstants.runActive == 1) {
            if (TunerConstants.dragMode == 1) {
                DashboardScreen.dragStartButton.setEnabled(true);
                TunerView2.recordingChronometer.stop();
                TunerView2.accelChronometer.stop();
                TunerView2.elapsedChrono.stop();
                TunerConstants.runActive = 0;
                TunerConstants.countdownState = 0;
                TunerView2.recordingChronometer.setBase(SystemClock.elapsedRealtime());
                TunerView2.accelChronometer.setBase(SystemClock.elapsedRealtime());
                TunerView2.elapsedChrono.setBase(SystemClock.elapsedRealtime());
                TunerConstants.countdownState = 0;
                TunerConstants.accelTimerRunning = 0;
                TunerConstants.quarterMileRunning = 0;
                TunerConstants.eighthMileRunning = 0;
                TunerConstants.runDistance = 0;
                TunerConstants.runTimedOut = 0;
                TunerConstants.bestAccelTime = "59.999";
                TunerConstants.bestQuarterMileTime = "59.999";
                TunerConstants.bestEighthMileTime = "59.999";
                TunerConstants.runFinished = false;
                TunerConstants.launchArmed = false;
            } else {
                TunerView2.recordingChronometer.stop();
                TunerView2.accelChronometer.stop();
                TunerView2.elapsedChrono.stop();
                TunerConstants.runActive = 0;
                TunerConstants.countdownState = 0;
                TunerView2.recordingChronometer.setBase(SystemClock.elapsedRealtime());
                TunerView2.accelChronometer.setBase(SystemClock.elapsedRealtime());
                TunerView2.elapsedChrono.setBase(SystemClock.elapsedRealtime());
                TunerConstants.countdownState = 0;
                TunerConstants.accelTimerRunning = 0;
                TunerConstants.quarterMileRunning = 0;
                TunerConstants.eighthMileRunning = 0;
                TunerConstants.runDistance = 0;
                TunerConstants.runTimedOut = 0;
                TunerConstants.bestAccelTime = "59.999";
                TunerConstants.bestQuarterMileTime = "59.999";
                TunerConstants.bestEighthMileTime = "59.999";
                TunerConstants.runFinished = false;
            }
            // The start point moves to the current fix, so the distance measured from it starts at
            // zero.
            TunerConstants.startLatitude = TunerConstants.latitude;
            TunerConstants.startLongitude = TunerConstants.longitude;
            TunerConstants.currentLatitude = TunerConstants.latitude;
            TunerConstants.currentLongitude = TunerConstants.longitude;
        }

        // --- TIME OUT AFTER 59 SECONDS ---
        if (TunerConstants.accelTimerRunning == 1 && Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.accelChronometer.getBase()))) > 59) {
            TunerView2.accelChronometer.stop();
            TunerConstants.accelTimerRunning = 0;
            DashboardScreen.zeroToHundredText.setText("N/A");
            TunerView2.accelChronometer.setBase(SystemClock.elapsedRealtime());
            TunerConstants.runTimedOut = 1;
        }
        // The quarter-mile timeout also ends the eighth-mile split, since both read
        // recordingChronometer, and it zeroes runDistance.
        if (TunerConstants.quarterMileRunning == 1 && Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.recordingChronometer.getBase()))) > 59) {
            TunerView2.recordingChronometer.stop();
            TunerConstants.quarterMileRunning = 0;
            DashboardScreen.quarterTimeText.setText("N/A");
            DashboardScreen.quarterTrapSpeedText.setText("N/A");
            TunerConstants.eighthMileRunning = 0;
            DashboardScreen.octaveTimeText.setText("N/A");
            DashboardScreen.octaveTrapSpeedText.setText("N/A");
            TunerConstants.runDistance = 0;
            TunerView2.recordingChronometer.setBase(SystemClock.elapsedRealtime());
            TunerConstants.runTimedOut = 1;
        }

        // --- START DRAG ---
        int minSpeed;
        int maxSpeed;

        // The launch window and the acceleration target depend on the unit: 0–60 mph, or 0–100
        // km/h with a 50 km/h start limit. vehicleSpeed[0] must be a whole-number string, or
        // parseInt throws.
        if (TunerConstants.speedUnit.equals("mph")) {
            minSpeed = 30;//mph
            maxSpeed = 60;
        } else {
            minSpeed = 50; // kph
            maxSpeed = 100;
        }

        // A launch is counted at the first call where speed is above zero but still below the
        // start limit, e.g. 12 mph with minSpeed 30. The car must also be armed, with no finished
        // run, running split or timeout pending. The reaction time is read from elapsedChrono
        // before that chronometer is stopped.
        if (Integer.parseInt(TunerConstants.vehicleSpeed[0]) > 0 && Integer.parseInt(TunerConstants.vehicleSpeed[0]) < minSpeed && TunerConstants.runFinished == false && TunerConstants.runTimedOut == 0 &&
                TunerConstants.accelTimerRunning == 0 && TunerConstants.quarterMileRunning == 0 && TunerConstants.launchArmed) {
                TunerConstants.runActive = 1;
                // State 2 means the countdown finished: elapsedChrono has been counting since
                // then, so its value is the reaction time, shown in green.
                if (TunerConstants.countdownState == 2) {
                    if (TunerConstants.dragMode != 2) {
                        DashboardScreen.reactionTimeText.setTextColor(Color.GREEN);
                        DashboardScreen.reactionTimeText.setText(String.valueOf(Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase())))));
                    }else{
                        DashboardScreen.reactionTimeText.setTextColor(Color.WHITE);
                        DashboardScreen.reactionTimeText.setText("N/A");

                    }
                }
                else if (TunerConstants.countdownState == 1) {
                    // Still being at state 1 means the car moved before the countdown ended.
                    // Subtracting the sequence length (9 s in mode 0, 5 s in mode 1) gives a
                    // negative value in red, e.g. moving 4.2 s into a mode 1 countdown shows about
                    // -0.8.
                    if (TunerConstants.dragMode != 2) {
                        if (TunerConstants.dragMode == 0) {
                            DashboardScreen.reactionTimeText.setTextColor(Color.RED);
                            DashboardScreen.reactionTimeText.setText(String.valueOf(Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase()))) - 9));
                        } else if(TunerConstants.dragMode == 1){
                            DashboardScreen.reactionTimeText.setTextColor(Color.RED);
                            DashboardScreen.reactionTimeText.setText(String.valueOf(Float.parseFloat(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.elapsedChrono.getBase()))) - 5));
                        }
                    }else{
                        DashboardScreen.reactionTimeText.setTextColor(Color.WHITE);
                        DashboardScreen.reactionTimeText.setText("N/A");

                    }
                }
                // Both run chronometers restart together, so the accel, eighth and quarter splits
                // share the same launch instant.
                TunerView2.elapsedChrono.stop();
                TunerView2.recordingChronometer.setBase(SystemClock.elapsedRealtime());
                TunerView2.accelChronometer.setBase(SystemClock.elapsedRealtime());
                TunerView2.accelChronometer.start();
                TunerView2.recordingChronometer.start();
                TunerConstants.accelTimerRunning = 1;
                TunerConstants.quarterMileRunning = 1;
                TunerConstants.eighthMileRunning = 1;
                // Stamps the launch with the wall-clock date and a 12-hour time.
                String formattedDate = new SimpleDateFormat("dd/MM/yyyy, K:mm:ss a", Locale.US).format(new Date());
                DashboardScreen.dateTimeText.setText(formattedDate);
                TunerConstants.startLatitude = TunerConstants.latitude;
                TunerConstants.startLongitude = TunerConstants.longitude;
                TunerConstants.currentLatitude = TunerConstants.latitude;
                TunerConstants.currentLongitude = TunerConstants.longitude;
                // Green marks a best from an earlier run; the results go back to white for the new
                // one.
                DashboardScreen.zeroToHundredText.setTextColor(Color.WHITE);
                DashboardScreen.octaveTimeText.setTextColor(Color.WHITE);
                DashboardScreen.octaveTrapSpeedText.setTextColor(Color.WHITE);
                DashboardScreen.quarterTimeText.setTextColor(Color.WHITE);
                DashboardScreen.quarterTrapSpeedText.setTextColor(Color.WHITE);

        }

        // --- STOP ACCELERATION TIMER ---

        else if ( Integer.parseInt(TunerConstants.vehicleSpeed[0]) >= maxSpeed && TunerConstants.runTimedOut == 0 &&
                TunerConstants.accelTimerRunning == 1 ) {
            // Reaching the target speed (60 mph or 100 km/h) stops the accel timer. The time
            // becomes the best and turns green only when it is lower than the stored best;
            // otherwise the text keeps the last live reading written by the distance section on an
            // earlier call.
            TunerConstants.accelTime = sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.accelChronometer.getBase()));
            if (Float.parseFloat(TunerConstants.bestAccelTime) > Float.parseFloat(TunerConstants.accelTime)) {
                TunerConstants.bestAccelTime = TunerConstants.accelTime;
                DashboardScreen.zeroToHundredText.setTextColor(Color.GREEN);
                DashboardScreen.zeroToHundredText.setText(TunerConstants.accelTime);
            }
            TunerView2.accelChronometer.stop();
            TunerConstants.accelTimerRunning = 0;
            TunerView2.accelChronometer.setBase(SystemClock.elapsedRealtime());
        }

        // --- EIGHTH MILE ---
        if (TunerConstants.runDistance >= 0.1005f * 2 && TunerConstants.runTimedOut == 0 &&
                TunerConstants.eighthMileRunning == 1) {
            // runDistance is in kilometres, so 0.1005 × 2 = 0.201 km, about an eighth of a mile. A
            // split counts as best only when it beats the stored best and exceeds 3 s. Either way
            // the eighth-mile flag is cleared, so this check runs once per run while
            // recordingChronometer keeps going.
            TunerConstants.eighthMileTime = sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.recordingChronometer.getBase()));
            if (Float.parseFloat(TunerConstants.bestEighthMileTime) > Float.parseFloat(TunerConstants.eighthMileTime) && Float.parseFloat(TunerConstants.eighthMileTime) > 3) {
                TunerConstants.bestEighthMileTime = TunerConstants.eighthMileTime;
                DashboardScreen.octaveTimeText.setTextColor(Color.GREEN);
                DashboardScreen.octaveTimeText.setText(TunerConstants.eighthMileTime);
                TunerConstants.eighthMileSpeed = Integer.parseInt(TunerConstants.vehicleSpeed[0]);
                DashboardScreen.octaveTrapSpeedText.setTextColor(Color.GREEN);
                DashboardScreen.octaveTrapSpeedText.setText(Integer.toString((int) TunerConstants.eighthMileSpeed));
            }
            TunerConstants.eighthMileRunning = 0;
        }

        // --- QUARTER MILE ---
        if (TunerConstants.runDistance >= 0.2010f * 2 && TunerConstants.runTimedOut == 0 &&
                TunerConstants.quarterMileRunning == 1) {
            // 0.2010 × 2 = 0.402 km, about a quarter mile; a best here also needs more than 7 s.
            // The trap speed is the speed read on this call.
            TunerConstants.quarterMileTime = sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.recordingChronometer.getBase()));
            if (Float.parseFloat(TunerConstants.bestQuarterMileTime) > Float.parseFloat(TunerConstants.quarterMileTime) && Float.parseFloat(TunerConstants.quarterMileTime) > 7) {
                TunerConstants.bestQuarterMileTime = TunerConstants.quarterMileTime;
                DashboardScreen.quarterTimeText.setTextColor(Color.GREEN);
                DashboardScreen.quarterTimeText.setText(TunerConstants.quarterMileTime);
                TunerConstants.quarterMileSpeed = Integer.parseInt(TunerConstants.vehicleSpeed[0]);
                DashboardScreen.quarterTrapSpeedText.setTextColor(Color.GREEN);
                DashboardScreen.quarterTrapSpeedText.setText(Integer.toString((int) TunerConstants.quarterMileSpeed));
            }


            // If the car has not reached the accel target by the quarter-mile mark, the
            // acceleration readout shows N/A.
            if (TunerConstants.accelTimerRunning == 1) {
                DashboardScreen.zeroToHundredText.setText("N/A");
            }
            TunerView2.recordingChronometer.stop();
            TunerConstants.quarterMileRunning = 0;
            TunerConstants.runDistance = 0;
            TunerView2.recordingChronometer.setBase(SystemClock.elapsedRealtime());
            // runFinished blocks a new launch and freezes the live readouts below until the stop
            // reset clears it.
            TunerConstants.runFinished = true;
            if (TunerConstants.dragScreenshot==true){
                TunerView2.takeScreenshot(DashboardScreen.currentActivity);
            }
        }

        // ----------- DISTANCE CALCULATION -----------
        TunerConstants.elapsedSeconds += Float.parseFloat(TunerConstants.sampleInterval);
        // elapsedSeconds took the interval stored on the previous call before sampleInterval is
        // refreshed. The distance step therefore uses the last completed interval, and the new
        // reading is kept for the next call.
        TunerConstants.sampleInterval = sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.clockChronometer.getBase()));
        if (TunerConstants.speedUnit.equals("mph")) {
            // Speed × 0.44704 converts mph to m/s; multiplying by seconds gives metres, and
            // dividing by 1000 gives kilometres. E.g. 60 mph over 0.5 s: 26.82 m/s × 0.5 = 13.41 m
            // = 0.01341 km.
            TunerConstants.totalDistance += ((Double.parseDouble(TunerConstants.vehicleSpeed[0]) * 0.44704)) * TunerConstants.elapsedSeconds / 1000;
            TunerConstants.runDistance += ((Double.parseDouble(TunerConstants.vehicleSpeed[0]) * 0.44704)) * TunerConstants.elapsedSeconds / 1000;
        } else {
            // 0.2777777778 is 1/3.6, converting km/h to m/s; e.g. 100 km/h over 0.5 s adds about
            // 0.0139 km.
            TunerConstants.totalDistance += ((Double.parseDouble(TunerConstants.vehicleSpeed[0]) * 0.2777777778)) * TunerConstants.elapsedSeconds / 1000;
            TunerConstants.runDistance += ((Double.parseDouble(TunerConstants.vehicleSpeed[0]) * 0.2777777778)) * TunerConstants.elapsedSeconds / 1000;
        }
        TunerConstants.elapsedSeconds = 0;
        // clockChronometer restarts from zero, so the next call measures only the time since this
        // one.
        TunerView2.clockChronometer.stop();
        TunerView2.clockChronometer.setBase(SystemClock.elapsedRealtime());
        TunerView2.clockChronometer.start();
        float[] distance = new float[1];
        // Each split's text tracks its chronometer and the current speed only while its flag is
        // still set. Once the flag clears, the text stays as last written.
        if (!TunerConstants.runFinished) {
            TunerConstants.currentLatitude = TunerConstants.latitude;
            TunerConstants.currentLongitude = TunerConstants.longitude;
            Location.distanceBetween(TunerConstants.startLatitude, TunerConstants.startLongitude, TunerConstants.currentLatitude, TunerConstants.currentLongitude, distance);
            if (TunerConstants.accelTimerRunning == 1) {
                DashboardScreen.zeroToHundredText.setText(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.accelChronometer.getBase())));
            }
            if (TunerConstants.eighthMileRunning == 1) {
                DashboardScreen.octaveTimeText.setText(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.recordingChronometer.getBase())));
                TunerConstants.eighthMileSpeed = Integer.parseInt(TunerConstants.vehicleSpeed[0]);
                DashboardScreen.octaveTrapSpeedText.setText(Integer.toString((int) TunerConstants.eighthMileSpeed));
            }
            if (TunerConstants.quarterMileRunning == 1) {
                DashboardScreen.quarterTimeText.setText(sdf.format(new Date(SystemClock.elapsedRealtime() - TunerView2.recordingChronometer.getBase())));
                TunerConstants.quarterMileSpeed = Integer.parseInt(TunerConstants.vehicleSpeed[0]);
                DashboardScreen.quarterTrapSpeedText.setText(Integer.toString((int) TunerConstants.quarterMileSpeed));
            }
        }
    }

    // ----------- DISPLAY HELPERS -----------
    private void sendToDisplay(int index) {
        // Routes the scratch fields, just filled by updateGauge's loop, to gauge02 for index 1 or
        // gauge03 for index 2; any other index draws nothing.
        switch (index) {
            case 1:
                GaugeUpdater.updateSquareDigital(DashboardScreen.gauge02, recordedMin, recordedMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, colorHex);

                break;
            case 2:
                GaugeUpdater.updateSquareDigital(DashboardScreen.gauge03, recordedMin, recordedMax, minorStep, majorStep, scaleRange, fraction, valueString, unitString, colorHex);

                break;
        }
    }

    /**
     * Click handler for the drag start button. If no run or countdown is in progress, it starts
     * elapsedChrono and sets countdownState 1 and launchArmed, so the next updateTimers call runs
     * the mode 1 countdown. Otherwise the button, disabled first, is re-enabled.
     */
    private static void onStartClick(View view) {
        DashboardScreen.dragStartButton.setEnabled(false);
        if (TunerConstants.runActive == 0 && TunerConstants.countdownState == 0) {
            DashboardScreen.dragTreeImage.setImageResource(2131230860);
            TunerView2.elapsedChrono.setBase(SystemClock.elapsedRealtime());
            TunerView2.elapsedChrono.start();
            TunerConstants.countdownState = 1;
            TunerConstants.launchArmed = true;
        } else {
            DashboardScreen.dragStartButton.setEnabled(true);
        }
    }

    /**
     * Entry point for one dashboard update: rev gauge, peak marker and colour first, then the two
     * digital gauges, then updateTimers. rpm[0] and vehicleSpeed[0] must hold integer strings,
     * since they go through Integer.parseInt.
     */
    public void updateGauge() {
        // --- Gauge visibility ---
        if (TunerView2.cameraActive) {
            // With the camera active, the record indicator is hidden while logging is on and shown
            // otherwise.
            if (TunerConstants.loggingEnabled)
                DashboardScreen.cameraRecordImage.setVisibility(View.INVISIBLE);
            else{
                DashboardScreen.cameraRecordImage.setVisibility(View.VISIBLE);}
        }

        // Substitutes "0" when no last value has been set yet.
        if (TunerConstants.lastValueText == null) {
            TunerConstants.lastValueText = String.valueOf(0);
        }
        // Clamps rpm to the scale top, 100 × maxRpm, so the progress below cannot exceed about
        // 1.001.
        if (Integer.parseInt(TunerConstants.rpm[0]) > TunerConstants.maxRpm * 100) {
            TunerConstants.rpm[0] = String.valueOf(100 * TunerConstants.maxRpm) ;
        }
            // Progress is rpm as a fraction of 100 × maxRpm, plus 0.001; e.g. maxRpm 80 and rpm
            // 4000 give 4000 / 8000 + 0.001 = 0.501.
            float progressValue = (float) (1 / (100.f * TunerConstants.maxRpm) * Integer.parseInt(TunerConstants.rpm[0]) + 0.001f);
        DashboardScreen.rpmGauge.setProgress(progressValue);
        DashboardScreen.rpmGauge.setValue(String.valueOf(TunerConstants.vehicleSpeed[0]));

        // A reading equal to or above the peak becomes the new peak and restarts the hold count;
        // lower readings count up toward the release below.
        if (Integer.parseInt(TunerConstants.rpm[0]) >= TunerConstants.peakValue) {
            TunerConstants.peakValue = Integer.parseInt(TunerConstants.rpm[0]);
            TunerConstants.peakProgress = 1 / (100.f * TunerConstants.maxRpm) * TunerConstants.peakValue + (double) 0.001f;
            TunerConstants.peakHoldCount = 0;
        } else {
            TunerConstants.peakHoldCount = TunerConstants.peakHoldCount + 1;
        }

        // the peak is re-read from the current value after 50 updates without a new peak
        if (TunerConstants.peakHoldCount == 50) {
            TunerConstants.peakHoldCount = 0;
            TunerConstants.peakValue = Integer.parseInt(TunerConstants.rpm[0]);
            TunerConstants.peakProgress = 1 / (100.f * TunerConstants.maxRpm) * TunerConstants.peakValue + (double) 0.001f;
        }

        // Below the redline, the colour is picked from three 510-wide bands. A value on a band
        // edge belongs to the band below.
        if (Integer.parseInt(TunerConstants.rpm[0]) >= (int) TunerConstants.rpmLimit) {
            // At or above rpmLimit the warning timer runs; each band below stops it.
            TunerView2.startTimer();
        } else {
            // Top band: with rpmLimit 7000, rpm 6800 gives (6800 − 6490) / 2 = 155 as the red
            // channel, so the background deepens from 0 toward 254 just under the limit.
            if(Integer.parseInt(TunerConstants.rpm[0]) < (int) TunerConstants.rpmLimit && Integer.parseInt(TunerConstants.rpm[0]) > (int) TunerConstants.rpmLimit - 510) {
                TunerView2.stopTimer();
                DashboardScreen.rpmGauge.setGBackgroundColor(Color.rgb((Integer.parseInt(TunerConstants.rpm[0]) - ((int) TunerConstants.rpmLimit - 510)) / 2, 0, 0));
                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.argb(0, (Integer.parseInt(TunerConstants.rpm[0]) - ((int) TunerConstants.rpmLimit - 510)) / 2, 0, 0));
                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb(255,255,0));
            } else if(Integer.parseInt(TunerConstants.rpm[0]) <= (int) TunerConstants.rpmLimit - 510 && Integer.parseInt(TunerConstants.rpm[0]) > (int) TunerConstants.rpmLimit - 1020 ) {
                TunerView2.stopTimer();
                DashboardScreen.rpmGauge.setGBackgroundColor(Color.parseColor("#60000000"));
                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb((Integer.parseInt(TunerConstants.rpm[0]) - ((int) TunerConstants.rpmLimit - 1020)) / 2, 255, 0));
            } else if(Integer.parseInt(TunerConstants.rpm[0]) <= (int) TunerConstants.rpmLimit - 1020 && Integer.parseInt(TunerConstants.rpm[0]) > (int) TunerConstants.rpmLimit - 1530 ) {
                TunerView2.stopTimer();
                DashboardScreen.rpmGauge.setGBackgroundColor(Color.parseColor("#60000000"));
                DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.rgb(0,(Integer.parseInt(TunerConstants.rpm[0]) - ((int) TunerConstants.rpmLimit - 1530)) / 2,0));
            } else if(Integer.parseInt(TunerConstants.rpm[0]) <= (int) TunerConstants.rpmLimit-1530 ) {
                    TunerView2.stopTimer();
                    DashboardScreen.rpmGauge.setGBackgroundColor(Color.parseColor("#60000000"));
                    DashboardScreen.rpmGauge.setInnerBackgroundColorSide(Color.parseColor("#00000000"));
                    DashboardScreen.rpmGauge.setInnerBackgroundColorCenter(Color.parseColor("#444444")); //68,68,68
            }
        }

        // The scale bounds are reapplied on each update before invalidate requests a redraw.
        DashboardScreen.rpmGauge.setProgressMin(0);
        DashboardScreen.rpmGauge.setProgressMax(TunerConstants.maxRpm);
        DashboardScreen.rpmGauge.setProgressRange(TunerConstants.maxRpm);
        DashboardScreen.rpmGauge.setProgressSmall(1);
        DashboardScreen.rpmGauge.setProgressLarge(10);
        DashboardScreen.rpmGauge.invalidate();
        DashboardScreen.rpmGauge.setValue(String.valueOf(TunerConstants.vehicleSpeed[0]));

        // ----------- DIGITAL DISPLAY -----------
        GaugeConfig config = new GaugeConfig();
        for (int i = 1; i < 3; i++) {
            Object[] result = config.buildValues(
                    names[i - 1],
                    highLimits[i - 1],
                    highColors[i - 1],
                    lowLimits[i - 1],
                    lowColors[i - 1],
                    false
            );
            @SuppressWarnings("unused") int scaleMinUnused = (int) result[0];
            @SuppressWarnings("unused") int scaleMaxUnused = (int) result[1];
            minorStep = (int) result[2];
            majorStep = (int) result[3];
            scaleRange = (int) result[4];
            fraction = (float) result[5];
            valueString = String.valueOf(result[6]);
            unitString = String.valueOf(result[7]);
            @SuppressWarnings("unused") int gaugeModeUnused = (int) result[8];
            colorHex = String.valueOf(result[9]);
            recordedMin = String.valueOf(result[12]);
            recordedMax = String.valueOf(result[13]);
            // Must follow the field assignments, because sendToDisplay reads the fields rather
            // than the result array.
            sendToDisplay(i);
        }

        // Timing runs last, after both gauge families are drawn.
        updateTimers();
    }
}
