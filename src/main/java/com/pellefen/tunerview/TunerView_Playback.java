/*
 * Replays a recorded log, read from the static lists in LogDataStore, on a map with a seek bar and
 * a parameter list. onResume builds the screen, wires the buttons and requests the map; onMapReady
 * then draws the route, finds the start, sector and finish points and places their markers. The
 * seek bar is the hub: play, fast-forward, rewind, start, end and marker taps all call
 * setProgress. Its change listener then moves the position marker, refreshes the parameter values
 * and stores the row index in position.
 */
package com.pellefen.tunerview;

import android.annotation.SuppressLint;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Serves as its own map-ready callback and marker click listener; the two my-location callbacks do
 * nothing.
 */
public class TunerView_Playback extends FragmentActivity implements GoogleMap.OnMarkerClickListener, GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMyLocationClickListener, OnMapReadyCallback {

    private GoogleMap map;
    private MapFragment mapFragment;
    private CameraUpdate cameraUpdate;
    private ListView parametersList;
    private ParameterAdapter parameterAdapter;
    private PolylineOptions route;
    private LinearLayout loadingLayout;
    /**
     * Index of the shown row in the parallel LogDataStore lists; the seek bar listener overwrites
     * it on every progress change.
     */
    private int position = 0;
    /**
     * Row indexes of the track points found in onMapReady; 0 doubles as "not found yet", so a
     * match at row 0 does not end the search for that point.
     */
    private int startIndex = 0, sector1Index = 0, sector2Index = 0, sector3Index = 0, finishIndex = 0;
    /**
     * playing gates runPlayback's timer chain; holdingSeek keeps the long-press timer repeating
     * until the touch listener sees ACTION_UP.
     */
    private boolean playing, holdingSeek;
    private ImageButton playButton, fastForwardButton, rewindButton, startButton, endButton;
    private SeekBar progressBar;
    private Marker positionMarker, startMarker, sector1Marker, sector2Marker, sector3Marker,
            finishMarker;
    /**
     * Shared by the fast-forward and rewind buttons; the view id picks the direction.
     */
    private final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        public boolean onLongClick(final View view) {
            holdingSeek = true;
            // Column 0 of a row is a time in seconds, and the gap to the previous row becomes the
            // step delay, e.g. rows at 10.00 and 10.08 give 80 ms; at row 0 there is no previous
            // row, so 50 ms is used.
            int timeDiff = (position > 0) ? (int) ((Float.valueOf(LogDataStore.logRows.get(position)[0]) - Float.valueOf(LogDataStore.logRows.get(position - 1)[0])) * 1000) : 50;
            // With the interval equal to the duration, only onFinish matters.
            new CountDownTimer(timeDiff, timeDiff) {
                public void onTick(long millisUntilFinished) {

                }
                public void onFinish() {
                    if (position < LogDataStore.latitudes.size()) {
                        if (view.getId() == R.id.log_ff) {
                            if (position < LogDataStore.latitudes.size() - 1) ++position;
                        } else if (position != 0) {
                            --position;
                        }
                        progressBar.setProgress(position);
                        // start() restarts this same timer, so while the button is held it steps
                        // one row every timeDiff ms, always with the gap measured at press time.
                        if (holdingSeek) start();
                    }
                }
            }.start();
            return true;
        }
    };
    /**
     * Steps one row on ACTION_DOWN, so a short tap moves a single row while a long press adds the
     * repeating steps of longClickListener.
     */
    private final View.OnTouchListener touchListener  = new View.OnTouchListener() {
        public boolean onTouch(final View view, MotionEvent motionEvent) {
            view.onTouchEvent(motionEvent);
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (view.getId() == R.id.log_ff) {
                    if (position < LogDataStore.latitudes.size() - 1) {
                        ++position;
                    }
                } else if (position != 0) {
                    --position;
                }
                progressBar.setProgress(position);
            }
            // Clearing holdingSeek lets the repeating long-press timer stop after its next step.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                if (holdingSeek) {
                    holdingSeek = false;
                }
            }
            // Returning false leaves the event unconsumed, so further handling is left to the
            // view.
            return false;
        }
    };
    private TextView protocolText, versionText;

    /**
     * Advances one row per timer tick and calls itself from onFinish, forming a chain that ends
     * once playing is false or position reaches latitudes.size().
     */
    private void runPlayback() {
        if (playing) {
            int timeDiff = 50;
            // Rows 0 and 1 and out-of-range positions use the 50 ms default; otherwise the delay
            // is the row's time gap, e.g. 5.20 s after 5.15 s gives 50 ms.
            if (position > 1 && position < LogDataStore.logRows.size())
                timeDiff = (int) ((Float.valueOf(LogDataStore.logRows.get(position)[0]) - Float.valueOf(LogDataStore.logRows.get(position - 1)[0])) * 1000);
            new CountDownTimer(timeDiff, timeDiff) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    if (position < LogDataStore.latitudes.size()) {
                        // The bar is set before the increment, so the row shown is the one whose
                        // gap was just waited out.
                        progressBar.setProgress(position);
                        position++;
                        runPlayback();
                    }
                }
            }.start();
        }
    }

    /**
     * Renders a span in seconds as minutes, seconds and milliseconds via a Date counted from the
     * epoch, e.g. 83.456 gives "01:23:456".
     */
    private String formatTime(float time) {
        long ms = (long) (time * 1000);
        Date date = new Date(ms);
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss:SSS", Locale.US);
        String timeString = dateFormat.format(date);
        return timeString;
    }

    /**
     * Run from the map-loaded callback; the null check guards against a map that was never
     * delivered.
     */
    private void moveCamera() {
        if (map != null) map.moveCamera(cameraUpdate);
    }

    /**
     * The button shows the action a tap will perform: pause while playing, play while stopped.
     */
    private void togglePlay(View v) {
        if (playing) {
            playButton.setImageResource(android.R.drawable.ic_media_play);
            playing = false;
        } else {
            playButton.setImageResource(android.R.drawable.ic_media_pause);
            playing = true;
            // Restarts the timer chain; pausing only clears the flag, and the pending tick then
            // ends the chain.
            runPlayback();
        }
    }

    /**
     * The seek bar listener reloads row 0 and re-stores position.
     */
    private void goToStart(View v) {
        position = 0;
        progressBar.setProgress(position);
    }

    private void goToEnd(View v) {
        // Last row of the log, equal to the seek bar maximum set in onResume.
        position = LogDataStore.latitudes.size() - 1;
        progressBar.setProgress(position);
    }

    /**
     * Draws the route and all markers once the map exists; it reads LogDataStore directly and
     * fails if the lists are empty or the time, speed and coordinate entries do not parse.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        // hybrid map type
        this.map.setMapType(4);
        UiSettings settings = this.map.getUiSettings();
        settings.setCompassEnabled(true);
        settings.setMyLocationButtonEnabled(false);
        settings.setMapToolbarEnabled(false);
        this.map.setOnMarkerClickListener(this);

        // R.id.graph1 is the container the map fragment was added to in onResume.
        View mapView = getFragmentManager().findFragmentById(R.id.graph1).getView();
        if (mapView != null) mapView.setPadding(5, 5, 5, 5);

        route = new PolylineOptions();
        route.color(Color.GREEN);
        // Hue 120 (green) marks the first logged point; the next marker uses hue 0 (red) for the
        // last point.
        map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(120))
                .position(new LatLng(Double.valueOf(LogDataStore.latitudes.get(0)), Double.valueOf(LogDataStore.longitudes.get(0)))).title("Log started").snippet("")
        );
        map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(0))
                .position(new LatLng(Double.valueOf(LogDataStore.latitudes.get(LogDataStore.latitudes.size() - 1)), Double.valueOf(LogDataStore.longitudes.get(LogDataStore.longitudes.size() - 1))))
                .title("Log finished").snippet("")
        );

        // Blue marker that onProgressChanged moves; it is kept so seeking can reposition it.
        positionMarker = map.addMarker(new MarkerOptions()
                .position(new LatLng(Double.valueOf(LogDataStore.latitudes.get(0)), Double.valueOf(LogDataStore.longitudes.get(0))))
                .icon(BitmapDescriptorFactory.defaultMarker(240))
        );

        // locate the start, sector and finish points of the track by their coordinates
        for (int i = 0; i < LogDataStore.latitudes.size() - 1; ++i) {
            // The start test is a latitude upper bound plus one of two longitude prefixes; finish
            // uses the same test, so the two differ only in order.
            if (Float.parseFloat(LogDataStore.latitudes.get(i)) < 47.146271 && (LogDataStore.longitudes.get(i).startsWith("19.458") || LogDataStore.longitudes.get(i).startsWith("19.4590")) && startIndex == 0) {
                startIndex = i;
            }
            if (LogDataStore.latitudes.get(i).startsWith("47.6233") && LogDataStore.longitudes.get(i).startsWith("19.119") && sector1Index == 0) {
                sector1Index = i;
            }
            if (LogDataStore.latitudes.get(i).startsWith("47.5958") && LogDataStore.longitudes.get(i).startsWith("19.090") && sector2Index == 0) {
                sector2Index = i;
            }
            if (LogDataStore.latitudes.get(i).startsWith("47.563") && LogDataStore.longitudes.get(i).startsWith("19.078") && sector3Index == 0) {
                sector3Index = i;
            }
            // Requiring sector3Index != 0 makes finish the first start-like point after sector 3
            // was found, not the start point itself.
            if (Float.parseFloat(LogDataStore.latitudes.get(i)) < 47.146271 && (LogDataStore.longitudes.get(i).startsWith("19.458") || LogDataStore.longitudes.get(i).startsWith("19.4590")) && sector3Index != 0 && finishIndex == 0) {
                finishIndex = i;
            }
            route.add(new LatLng(Double.valueOf(LogDataStore.latitudes.get(i)), Double.valueOf(LogDataStore.longitudes.get(i))));
        }
        // When a point is never found, its index stays 0 and its marker and time fall on row 0.
        float startTime, sector1Time, sector2Time, sector3Time, finishTime;
        // The timeValues entries at the found indexes must parse as floats. Every sector time below is
        // measured from startTime, so the start marker always shows zero.
        startTime = Float.valueOf(LogDataStore.timeValues.get(startIndex));
        sector1Time = Float.valueOf(LogDataStore.timeValues.get(sector1Index));
        sector2Time = Float.valueOf(LogDataStore.timeValues.get(sector2Index));
        sector3Time = Float.valueOf(LogDataStore.timeValues.get(sector3Index));
        finishTime = Float.valueOf(LogDataStore.timeValues.get(finishIndex));
        // Marker snippets span two lines, name then speed, with the unit from
        // LogDataStore.speedIndex.
        MapInfoWindowAdapter infoAdapter = new MapInfoWindowAdapter(this);
        this.map.setInfoWindowAdapter(infoAdapter);

        startMarker = this.map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(120))
                .position(new LatLng(Double.valueOf(LogDataStore.latitudes.get(startIndex)), Double.valueOf(LogDataStore.longitudes.get(startIndex)))).title("Start")
                .snippet("Time: " + formatTime(startTime - startTime) + "\nSpeed: " + LogDataStore.speeds.get(startIndex) + " " + LogDataStore.unitNames[LogDataStore.speedIndex]));
        sector1Marker = this.map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(60))
                .position(new LatLng(Double.valueOf(LogDataStore.latitudes.get(sector1Index)), Double.valueOf(LogDataStore.longitudes.get(sector1Index)))).title("Sector 1:")
                .snippet("Time: " + formatTime(sector1Time - startTime) + "\nSpeed: " + LogDataStore.speeds.get(sector1Index) + " " + LogDataStore.unitNames[LogDataStore.speedIndex]));
        sector2Marker = this.map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(60))
                .position(new LatLng(Double.valueOf(LogDataStore.latitudes.get(sector2Index)), Double.valueOf(LogDataStore.longitudes.get(sector2Index)))).title("Sector 2:")
                .snippet("Time: " + formatTime(sector2Time - startTime) + "\nSpeed: " + LogDataStore.speeds.get(sector2Index) + " " + LogDataStore.unitNames[LogDataStore.speedIndex]));
        sector3Marker = this.map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(60))
                .position(new LatLng(Double.valueOf(LogDataStore.latitudes.get(sector3Index)), Double.valueOf(LogDataStore.longitudes.get(sector3Index)))).title("Sector 3:")
                .snippet("Time: " + formatTime(sector3Time - startTime) + "\nSpeed: " + LogDataStore.speeds.get(sector3Index) + " " + LogDataStore.unitNames[LogDataStore.speedIndex]));
        finishMarker = this.map.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(0))
                .position(new LatLng(Double.valueOf(LogDataStore.latitudes.get(finishIndex)), Double.valueOf(LogDataStore.longitudes.get(finishIndex)))).title("Finish: ")
                .snippet("Time: " + formatTime(finishTime - startTime) + "\nSpeed: " + LogDataStore.speeds.get(finishIndex) + " " + LogDataStore.unitNames[LogDataStore.speedIndex]));
        this.map.addPolyline(route);

        // Bounds are only fitted when the route has more than two points. The camera move is
        // deferred to the callback given to map.setOnMapLoadedCallback.
        if (route.getPoints().size() > 2) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            for (int i = 0; i < route.getPoints().size(); ++i) boundsBuilder.include(route.getPoints().get(i));
            // 25 is the padding in pixels around the route bounds.
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 25);
            this.map.setOnMapLoadedCallback(this::moveCamera);
        }
        // Hides the loading overlay once map content exists.
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }

    @Override
    public void onMyLocationClick(Location location) {
    }

    /**
     * Returning true consumes every tap, so the map's default reaction is suppressed; track
     * markers instead seek to their row and open their info window, while the log start, log
     * finish and position markers do nothing.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker.equals(startMarker)) {
            // setProgress triggers onProgressChanged, which moves the position marker and updates
            // position.
            progressBar.setProgress(startIndex);
        } else if (marker.equals(sector1Marker)) {
            progressBar.setProgress(sector1Index);
        } else if (marker.equals(sector2Marker)) {
            progressBar.setProgress(sector2Index);
        } else if (marker.equals(sector3Marker)) {
            progressBar.setProgress(sector3Index);
        } else if (marker.equals(finishMarker)) {
            progressBar.setProgress(finishIndex);
        } else {
            return true;
        }
        marker.showInfoWindow();
        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void onDestroy() {
        super.onDestroy();
        System.gc();
        finish();
    }

    /**
     * Rebuilds the whole screen on every resume, so views and listeners are re-fetched each time;
     * requires LogDataStore to be loaded beforehand.
     */
    @SuppressLint("ClickableViewAccessibility")
    public synchronized void onResume() {
        super.onResume();
        // Sticky immersive mode hides the status and navigation bars and lets layout extend
        // beneath them.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.logviewer);
        loadingLayout = (LinearLayout) findViewById(R.id.loading);
        loadingLayout.setVisibility(View.VISIBLE);
        // The earlier map fragment is removed before a fresh one is added below; the new map then
        // arrives through onMapReady.
        if (mapFragment != null) getFragmentManager().beginTransaction().remove(mapFragment).commit();
        protocolText = (TextView) findViewById(R.id.protocol_text);
        versionText = (TextView) findViewById(R.id.version_text);
        protocolText.setText(LogDataStore.protocolTitle);
        versionText.setText(LogDataStore.logTitle);
        progressBar = (SeekBar) findViewById(R.id.log_progress);
        playing = false;
        playButton = (ImageButton) findViewById(R.id.log_play);
        fastForwardButton = (ImageButton) findViewById(R.id.log_ff);
        rewindButton = (ImageButton) findViewById(R.id.log_rew);
        startButton = (ImageButton) findViewById(R.id.log_start);
        endButton = (ImageButton) findViewById(R.id.log_end);

        // Fast-forward and rewind need both listeners: touch for single steps, long click for
        // repeats.
        playButton.setOnClickListener(this::togglePlay);
        fastForwardButton.setOnTouchListener(touchListener);
        fastForwardButton.setOnLongClickListener(longClickListener);
        rewindButton.setOnTouchListener(touchListener);
        rewindButton.setOnLongClickListener(longClickListener);
        startButton.setOnClickListener(this::goToStart);
        endButton.setOnClickListener(this::goToEnd);

        parametersList = (ListView) findViewById(R.id.parameterslist);

        mapFragment = MapFragment.newInstance();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.graph1, mapFragment);
        fragmentTransaction.commit();
        mapFragment.getMapAsync(this);

        // The parameter list starts on row 0, so logRows must have at least one row.
        parameterAdapter = new ParameterAdapter(this, LogDataStore.headerNames, LogDataStore.logRows.get(0), LogDataStore.unitNames);
        parametersList.setAdapter(parameterAdapter);
        // Progress values map one-to-one onto row indexes, 0 to latitudes.size() - 1.
        progressBar.setMax(LogDataStore.latitudes.size() - 1);
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            // Grabbing the thumb pauses playback; the pending timer tick then sees playing false
            // and ends the chain.
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (playing) {
                    playing = false;
                    playButton.setImageResource(android.R.drawable.ic_media_play);
                }
            }

            // Fires for taps, drags and every setProgress call, making this the one place that
            // applies a row to the marker, the list and position.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // positionMarker is null until onMapReady runs, so early seeks only update the
                // list.
                if (positionMarker != null) positionMarker.setPosition(new LatLng(Double.valueOf(LogDataStore.latitudes.get(progress)), Double.valueOf(LogDataStore.longitudes.get(progress))));
                parameterAdapter.setSecondColumn(LogDataStore.logRows.get(progress));
                position = progress;
            }
        });
        loadingLayout.setVisibility(View.GONE);
    }

}
