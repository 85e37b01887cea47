/*
 * Settings screen that inflates the preference tree from XML, fills the protocol list from
 * TunerConstants and the camera lists from a one-time camera probe, and enables only the sensor
 * categories whose protocol ids match the current selection. onSharedPreferenceChanged is
 * registered in onCreate and onResume and removed in onPause. After each stored change it re-reads
 * the protocol and poll delay into TunerConstants, copies a few values into the TunerView file,
 * warns about commas in the range fields and restores defaults in empty ones. It then repeats the
 * category toggling. Summaries follow the stored values through updateSummary, and the Do Not
 * Disturb box is tied to system notification-policy access.
 */
package com.pellefen.tunerview;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the preferences set up by the user
 */
public class TunerView_Preferences extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Looked up once in onCreate; while checked, mapListPreference is disabled. The change
     * callback reads this field without looking it up again, so it depends on onCreate having
     * assigned it first.
     */
    private CheckBoxPreference  enableCustomMap;
    /**
     * Its summary comes from TunerConstants.btConnectSummary instead of the generic check/uncheck
     * text. The one exception is right after bt_connect itself changes, when the final
     * updateSummary call in the change callback writes the generic text.
     */
    private CheckBoxPreference btConnect;
    /**
     * Enabled on API 23 and above only when some activity handles the notification-policy access
     * action. onResume clears it when access has not been granted.
     */
    private CheckBoxPreference doNotDisturb;
    /**
     * Usable only while the EnableCustomO2 box is unchecked; both onCreate and the change callback
     * apply this rule.
     */
    private ListPreference o2ListPreference;
    /**
     * Usable only while enableCustomMap is unchecked, with the same rule as the O2 list.
     */
    private ListPreference mapListPreference;
    /**
     * Entries are titles and entry values are ids, both taken from TunerConstants. Its value
     * string is what every category check compares against.
     */
    private ListPreference protocolPreference;
    /**
     * Bound to the key packet_delay_reference. On each change its value, as read from the
     * TunerView file, is copied into TunerConstants.pollDelay.
     */
    private ListPreference packetDelayPreference;
    /**
     * The preferences file named TunerView, opened in MODE_PRIVATE in onCreate. The change
     * callback reads the protocol and poll delay from it and writes three values into it. The
     * callback's parameter of the same name shadows this field, which is why the callback uses
     * this.sharedPreferences.
     */
    private SharedPreferences sharedPreferences;
    /**
     * One category per protocol family. Each is enabled only when the protocol id is in its set,
     * and disabled otherwise.
     */
    private PreferenceCategory nismotronicCategory;
    private PreferenceCategory ecuMasterCategory;
    private PreferenceCategory neptuneRtpCategory;
    private PreferenceCategory kTunerCategory;
    private PreferenceCategory aemCategory;
    private PreferenceCategory slCategory;
    private PreferenceCategory adrCategory;
    private PreferenceCategory neptuneCategory;
    /**
     * Held only while onCreate reads the supported focus modes and video sizes. It stays null when
     * the camera permission is missing, the device lacks the camera feature, or opening fails.
     */
    private Camera camera = null;
    /**
     * Video sizes reported by the camera during the probe in onCreate. A null list means the
     * camera reports no separate video sizes, and then the video list gets the single entry
     * default.
     */
    private List<Camera.Size> listOfVideoSize = null;

    /**
     * Updates the summaries of a preference and, recursively, of its children
     */
    private void updateSummaries(Preference preference) {
        // Walks the tree depth first. A category recurses into its children and, because it is not
        // a PreferenceScreen, also reaches the else branch. There updateSummary leaves it
        // unchanged, since it is not a list, checkbox or text field. A nested screen recurses
        // only. Example: a category holding one ListPreference and one CheckBoxPreference gives
        // two summary updates and one no-op call for the category itself.
        if (preference instanceof PreferenceCategory) {
            PreferenceCategory category = (PreferenceCategory) preference;
            for (int i = 0; i < category.getPreferenceCount(); i++) {
                Preference singlePreference = category.getPreference(i);
                updateSummaries(singlePreference);
            }

        }
        if (preference instanceof PreferenceScreen) {
            PreferenceScreen screen = (PreferenceScreen) preference;
            for (int i = 0; i < screen.getPreferenceCount(); i++) {
                Preference singlePreference = screen.getPreference(i);
                    updateSummaries(singlePreference);
            }
        } else {
            // Leaf case, reached by every preference that is not a PreferenceScreen, categories
            // included.
            updateSummary(preference);
        }
    }

    /**
     * Click handler for the Do Not Disturb box, attached in the change callback. The framework
     * toggles a checkbox before it calls the click listener, so isChecked already holds the new
     * state. The explanatory dialog therefore appears only when an enabled box has just been
     * checked, and unchecking shows nothing. Both paths return true, which marks the click as
     * handled. The package manager is handed on to the dialog button so the settings screen can be
     * resolved when the user confirms.
     */
    private boolean onDoNotDisturbClick(PackageManager packageManager, Preference preference) {

        if (doNotDisturb.isEnabled()) {
            if (doNotDisturb.isChecked()) {
                final TunerView_Preferences activity = this;
                // Set Do Not Disturb Alert Output
                AlertDialog.Builder doNotDisturbDialogBuilder = new AlertDialog.Builder(this)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle("Do Not Disturb")
                        .setMessage("For using Do Not Disturb mode while recording, you have to give permission to the app to control this mode. After you hit OK, you will be redirected to the Android Notification Policy Settings. Find TunerView app and turn on the permission.")
                        .setPositiveButton("Ok", (dialog, which) -> activity.openNotificationPolicySettings(packageManager, dialog, which));

                // The single positive button closes the dialog and opens the settings screen.
                // Dismissing it any other way leaves the box checked without access, and onResume
                // then clears it.
                doNotDisturbDialogBuilder.show();
            }
            return true;
        }
        return true;
    }

    /**
     * Opens the system screen where the user grants notification-policy access to apps. The intent
     * is resolved before starting because starting an activity that no app handles throws
     * ActivityNotFoundException. When nothing resolves, a long toast is shown instead. Whatever
     * the user chooses there is picked up by onResume when this screen returns to the foreground.
     */
    private void openNotificationPolicySettings(PackageManager packageManager, DialogInterface dialog, int which) {
        Intent settingsIntent = new Intent();
        // Check if Do Not Disturb settings interface exists
        settingsIntent.setAction(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        if (settingsIntent.resolveActivity(packageManager) != null) {
            // Open Do not Disturb Permission settings
            startActivity(new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
        } else {
            Toast.makeText(TunerView_Preferences.this, "Unable to access the Notification settings.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Updates the summary of preference if necessary
     */
    private void updateSummary(Preference preference) {
        // Sets the summary by type and ignores every other type, and null as well, since
        // instanceof is false for null. A list shows getEntry, the title paired with its current
        // value, which is null when the value matches no entry. A text field shows its raw text,
        // so an empty field gets an empty summary.
        if (preference instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) preference;
            preference.setSummary(listPreference.getEntry());
        } else if (preference instanceof CheckBoxPreference) {
            CheckBoxPreference checkBoxPreference = (CheckBoxPreference) preference;
            // Reads the persisted boolean from the preference's own store with false as the
            // default, not isChecked. An unset box therefore shows Check to enable, and a stored
            // true shows Uncheck to disable.
            checkBoxPreference.setSummary(preference.getSharedPreferences().getBoolean(preference.getKey(), false) ? "Uncheck to disable" : "Check to enable");
        } else if (preference instanceof EditTextPreference) {
            EditTextPreference editTextPreference = (EditTextPreference) preference;
            editTextPreference.setSummary(editTextPreference.getText());
        }
    }

    /**
     * Displays double input errors as comma is not allowed
     */
    void showAlert() {
        // Shows a modal warning whose title and message come from string resources, with one OK
        // button that only closes it. No value is changed, so an offending comma stays until the
        // user edits the field. Each call opens its own dialog, so several offending groups in one
        // pass stack several dialogs.
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setIcon(android.R.drawable.ic_dialog_alert);
        ad.setTitle(R.string.alert);
        ad.setMessage(R.string.alert2);
        ad.setNegativeButton(android.R.string.ok, null);
        ad.show();
    }

    /**
     * Resets an empty field to its default value and tells the user
     */
    void resetEmptyField(EditTextPreference userInput, String defaultValue) {
        // Writes defaultValue into the field first, then explains with a dialog. setText persists
        // the new text, so with the change listener registered onSharedPreferenceChanged runs
        // again for that key. On that pass the field is no longer empty, so the reset does not
        // repeat. The change callback also uses this method to raise a maximum RPM below 1000, and
        // the dialog text is the same in that case.
        userInput.setText(defaultValue);
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setIcon(android.R.drawable.ic_dialog_alert);
        ad.setTitle("Empty");
        ad.setMessage("Parameter can't be empty");
        ad.setNegativeButton(android.R.string.ok, null);
        ad.show();
    }

    /**
     * Only delegates to the base class. Whether this method is called, instead of the activity
     * being recreated, depends on the activity's manifest entry.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Builds the screen in a fixed order: inflate the XML, set summaries, register the change
     * listener, open the TunerView file, look up preferences by key, fill the protocol and camera
     * lists, then apply the category and custom-sensor toggles. findPreference returns null for a
     * key the XML lacks, and the calls below use every looked-up preference directly, so each key
     * must exist with the cast type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findPreference or getPreferenceScreen call below, because until then
        // the screen holds no preferences to find.
        addPreferencesFromResource(R.xml.preferences);

        {
            // Seeds every top-level preference's summary, and its children's, from the stored
            // values. This runs before the camera lists are rebuilt further down, so those two
            // lists get their summaries from the entries declared in the XML. Later changes
            // refresh one key at a time in the change callback.
            for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
                Preference preference = getPreferenceScreen().getPreference(i);
                updateSummaries(preference);
            }
        }
        // Pairs with the unregister in onPause. onResume registers again, and it also runs right
        // after onCreate.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Opened by name, separately from the store the screen reads through
        // getPreferenceScreen().getSharedPreferences(). Writes to this file reach the listener
        // registered above only if both names refer to the same file.
        sharedPreferences = getSharedPreferences("TunerView", MODE_PRIVATE);

        /**
         * Retrieving the non change lock preferences
         */
        enableCustomMap = (CheckBoxPreference) findPreference("EnableCustomMAP");

        // Kept local here; the change callback looks this box up again by key instead of using a
        // field.
        CheckBoxPreference enableCustomO2 = (CheckBoxPreference) findPreference("EnableCustomO2");

        btConnect = (CheckBoxPreference) findPreference("bt_connect");
        // Replaces the check/uncheck text that updateSummaries set a moment earlier.
        btConnect.setSummary(TunerConstants.btConnectSummary);

        doNotDisturb = (CheckBoxPreference) findPreference("donotdisturb");

        CheckBoxPreference revLandscape = (CheckBoxPreference) findPreference("reverselandscape");

        CheckBoxPreference HUDdisplay = (CheckBoxPreference) findPreference("hud_display");

        o2ListPreference = (ListPreference) findPreference("o2_list_preference");
        ListPreference o2DisplayPreference = (ListPreference) findPreference("o2_display_preference");
        ListPreference o2FuelPreference = (ListPreference) findPreference("o2_fuel_preference");

        mapListPreference = (ListPreference) findPreference("map_list_preference");
        protocolPreference = (ListPreference) findPreference("protocol_preference");
        packetDelayPreference = (ListPreference) findPreference("packet_delay_reference");

        // The ids become the stored values, so getValue returns an id, and the category checks
        // below compare against these ids.
        CharSequence[] protocolEntries = TunerConstants.productTitles.toArray(new CharSequence[TunerConstants.productTitles.size()]);
        CharSequence[] protocolViewEntries = TunerConstants.productIds.toArray(new CharSequence[TunerConstants.productIds.size()]);
        protocolPreference.setEntries(protocolEntries);
        // After the entries are set, the next line replaces the summary with
        // TunerConstants.ecuType, the stored id, over the title that updateSummaries placed there.
        protocolPreference.setEntryValues(protocolViewEntries);
        // Set default preference
        protocolPreference.setSummary(TunerConstants.ecuType);

        // Every one of these keys must be present, because the toggling below calls methods on
        // each category without a null check.
        neptuneCategory = (PreferenceCategory) findPreference("neptune_category");
        neptuneRtpCategory = (PreferenceCategory) findPreference("neptunertp_category");
        kTunerCategory = (PreferenceCategory) findPreference("ktunerr1_category");
        ecuMasterCategory = (PreferenceCategory) findPreference("ecumaster_category");
        nismotronicCategory = (PreferenceCategory) findPreference("nismotronic_category");
        aemCategory = (PreferenceCategory) findPreference("aem_category");
        slCategory = (PreferenceCategory) findPreference("sl_category");
        adrCategory = (PreferenceCategory) findPreference("adr_category");

        // Disable options based on sdk
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only API 23 and above are checked, since this settings action and the access check
            // in onResume exist from that level on. Below it the box keeps the enabled state
            // declared in the XML.
            PackageManager packageManager = getPackageManager();
            Intent settingsIntent = new Intent();
            // Check if Do Not Disturb settings interface exists
            settingsIntent.setAction(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            // Enables the box only when some activity handles the action, the same test
            // openNotificationPolicySettings repeats when the button is pressed.
            if (settingsIntent.resolveActivity(packageManager) != null) {
                doNotDisturb.setEnabled(true);
            } else {
                doNotDisturb.setEnabled(false);
            }
        }

        // Check if permission for camera is already granted
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // Without camera permission no camera is opened. Both lists get one No Camera entry,
            // used as both title and value. The toast only informs; no permission request is made
            // here.
            Toast.makeText(this, "Need to grant permission to access camera!", Toast.LENGTH_LONG).show();


            // Prepare list preference for list of supported video sizes
            List<String> listOfSupportedVideoSizes = new ArrayList<String>();
            listOfSupportedVideoSizes.add("No Camera");
            CharSequence[] videoSizes = listOfSupportedVideoSizes.toArray(new CharSequence[listOfSupportedVideoSizes.size()]);
            CharSequence[] videoSizesValues = listOfSupportedVideoSizes.toArray(new CharSequence[listOfSupportedVideoSizes.size()]);
            // Each branch stores the looked-up list in a static TunerConstants field, where other
            // code can reach it. The change callback re-fetches it by key and stores it there
            // again.
            TunerConstants.videoSizePreference = (ListPreference) findPreference("videosize_preference");
            TunerConstants.videoSizePreference.setEntries(videoSizes);
            TunerConstants.videoSizePreference.setEntryValues(videoSizesValues);

            List<String> listOfSupportedFocusModes = new ArrayList<String>();
            listOfSupportedFocusModes.add("No Camera");
            CharSequence[] focusModes = listOfSupportedFocusModes.toArray(new CharSequence[listOfSupportedFocusModes.size()]);
            CharSequence[] focusModesValues = listOfSupportedFocusModes.toArray(new CharSequence[listOfSupportedFocusModes.size()]);
            TunerConstants.focusModePreference = (ListPreference) findPreference("focusmode_preference");
            TunerConstants.focusModePreference.setEntries(focusModes);
            TunerConstants.focusModePreference.setEntryValues(focusModesValues);
        } else {
            // Open the camera to query its capabilities
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                // Camera.open returns the first back-facing camera, or null when the device has
                // none. It throws when the camera cannot be opened, for example while another
                // client holds it. A thrown exception is logged with its stack trace and leaves
                // camera null, which selects the No Camera lists below.
                try {
                    camera = Camera.open();
                } catch (Exception e) {
                    Log.e(getString(R.string.app_name), "failed to open Camera");
                    e.printStackTrace();
                }
            }

            // Both camera queries run while the camera is open. It is released at the end of this
            // branch, after both lists are filled, because only one client can hold a Camera at a
            // time.
            if (camera != null) {
                // Prepare list preference for list of supported focus modes
                List<String> listOfSupportedFocusModes = camera.getParameters().getSupportedFocusModes();
                // Mode names come straight from the camera parameters and serve as both titles and
                // values, so the stored value is the camera's own mode string.
                CharSequence[] focusModes = listOfSupportedFocusModes.toArray(new CharSequence[listOfSupportedFocusModes.size()]);
                CharSequence[] focusModesValues = listOfSupportedFocusModes.toArray(new CharSequence[listOfSupportedFocusModes.size()]);
                TunerConstants.focusModePreference = (ListPreference) findPreference("focusmode_preference");
                TunerConstants.focusModePreference.setEntries(focusModes);
                TunerConstants.focusModePreference.setEntryValues(focusModesValues);

                // getSupportedVideoSizes returns null when the camera does not offer video sizes
                // separate from its preview sizes. That null is what chooses between the two
                // branches below.
                listOfVideoSize = camera.getParameters().getSupportedVideoSizes();
                if (listOfVideoSize != null) {
                    // Prepare list preference for list of supported video sizes
                    List<String> listOfSupportedVideoSizes = new ArrayList<String>();
                    // Builds one WIDTHxHEIGHT string per size, in the camera's order. Sizes 1920
                    // by 1080 and 1280 by 720 give the entries 1920x1080 and 1280x720, which are
                    // also the stored values.
                    for (int j = 0; j < listOfVideoSize.size(); j++) {
                        listOfSupportedVideoSizes.add(listOfVideoSize.get(j).width + "x" + listOfVideoSize.get(j).height);
                    }

                    CharSequence[] videoSizes = listOfSupportedVideoSizes.toArray(new CharSequence[listOfSupportedVideoSizes.size()]);
                    CharSequence[] videoSizesValues = listOfSupportedVideoSizes.toArray(new CharSequence[listOfSupportedVideoSizes.size()]);
                    TunerConstants.videoSizePreference = (ListPreference) findPreference("videosize_preference");
                    TunerConstants.videoSizePreference.setEntries(videoSizes);
                    TunerConstants.videoSizePreference.setEntryValues(videoSizesValues);
                } else {
                    // No video sizes reported: offer only the default
                    List<String> listOfSupportedVideoSizes = new ArrayList<String>();
                    listOfSupportedVideoSizes.add("default");
                    CharSequence[] videoSizes = listOfSupportedVideoSizes.toArray(new CharSequence[listOfSupportedVideoSizes.size()]);
                    CharSequence[] videoSizesValues = listOfSupportedVideoSizes.toArray(new CharSequence[listOfSupportedVideoSizes.size()]);
                    // The single entry is both title and value, so choosing it stores the text
                    // default.
                    TunerConstants.videoSizePreference = (ListPreference) findPreference("videosize_preference");
                    TunerConstants.videoSizePreference.setEntries(videoSizes);
                    TunerConstants.videoSizePreference.setEntryValues(videoSizesValues);
                }
                // stop using camera
                camera.release();
            } else {
                // Prepare list preference for list of supported video sizes
                List<String> listOfSupportedVideoSizes = new ArrayList<String>();
                // Reached when permission was granted but no camera could be opened. It produces
                // the same No Camera lists as the branch without permission.
                listOfSupportedVideoSizes.add("No Camera");
                CharSequence[] videoSizes = listOfSupportedVideoSizes.toArray(new CharSequence[listOfSupportedVideoSizes.size()]);
                CharSequence[] videoSizesValues = listOfSupportedVideoSizes.toArray(new CharSequence[listOfSupportedVideoSizes.size()]);
                TunerConstants.videoSizePreference = (ListPreference) findPreference("videosize_preference");
                TunerConstants.videoSizePreference.setEntries(videoSizes);
                TunerConstants.videoSizePreference.setEntryValues(videoSizesValues);

                List<String> listOfSupportedFocusModes = new ArrayList<String>();
                listOfSupportedFocusModes.add("No Camera");
                CharSequence[] focusModes = listOfSupportedFocusModes.toArray(new CharSequence[listOfSupportedFocusModes.size()]);
                CharSequence[] focusModesValues = listOfSupportedFocusModes.toArray(new CharSequence[listOfSupportedFocusModes.size()]);
                TunerConstants.focusModePreference = (ListPreference) findPreference("focusmode_preference");
                TunerConstants.focusModePreference.setEntries(focusModes);
                TunerConstants.focusModePreference.setEntryValues(focusModesValues);
            }
        }

          /*
          Checks which sensor category to display based on users APM.
           */
        if ((String.valueOf(protocolPreference.getValue()).equals("NeptuneRTP")) || (String.valueOf(protocolPreference.getValue()).equals("NeptuneRTP+"))) {
            // getValue is null before any protocol is chosen; String.valueOf then yields the text
            // null, which matches no set, so every category stays disabled. The sets overlap:
            // NeptuneRTP and NeptuneRTP+ enable this category and neptuneCategory below. Passing
            // false to setShouldDisableView on the disabled side keeps the category's own view
            // from being drawn greyed out.
            neptuneRtpCategory.setShouldDisableView(true);
            neptuneRtpCategory.setEnabled(true);
        } else {
            neptuneRtpCategory.setShouldDisableView(false);
            neptuneRtpCategory.setEnabled(false);
        }
          
        // A single id, KTuner. The equals comparison is case sensitive, so ktuner matches nothing
        // here.
        if ((String.valueOf(protocolPreference.getValue()).equals("KTuner"))) {
            kTunerCategory.setShouldDisableView(true);
            kTunerCategory.setEnabled(true);
        } else {
            kTunerCategory.setShouldDisableView(false);
            kTunerCategory.setEnabled(false);
        }


        // Three ids share this category: NismotronicSA, NismotronicS6 and NismotronicSA+.
        if ((String.valueOf(protocolPreference.getValue()).equals("NismotronicSA")) ||
                (String.valueOf(protocolPreference.getValue()).equals("NismotronicS6")) ||
                (String.valueOf(protocolPreference.getValue()).equals("NismotronicSA+"))) {
            nismotronicCategory.setShouldDisableView(true);
            nismotronicCategory.setEnabled(true);
        } else {
            nismotronicCategory.setShouldDisableView(false);
            nismotronicCategory.setEnabled(false);
        }


          /*
           This is ECUMaster specifies ## displays un/available sensors
           ## based on users APM
          */
        if ((String.valueOf(protocolPreference.getValue()).equals("ECUMaster"))) {
            // Matches only the id ECUMaster; every other id, null included, disables the category.
            ecuMasterCategory.setShouldDisableView(true);
            ecuMasterCategory.setEnabled(true);
        } else {
            ecuMasterCategory.setShouldDisableView(false);
            ecuMasterCategory.setEnabled(false);
        }


          /*
           This is AEM  specifies ## displays un/available sensors
           ## based on users APM
          */
        if ((String.valueOf(protocolPreference.getValue()).equals("AEM"))) {
            // Matches only the id AEM, with the same enable and disable pair as the other
            // categories.
            aemCategory.setShouldDisableView(true);
            aemCategory.setEnabled(true);
        } else {
            aemCategory.setShouldDisableView(false);
            aemCategory.setEnabled(false);
        }

          /*
           This is SL specifies ## displays un/available sensors
           ## based on users APM
          */
        if ((String.valueOf(protocolPreference.getValue()).equals("SL")) ||
                ((String.valueOf(protocolPreference.getValue())).equals("GUFB_SL")) ||
                ((String.valueOf(protocolPreference.getValue())).equals("GUFB_PT"))) {
            // Three ids share this category: SL, GUFB_SL and GUFB_PT. For example, GUFB_PT enables
            // it and leaves every other category disabled.
            slCategory.setShouldDisableView(true);
            slCategory.setEnabled(true);
        } else {
            slCategory.setShouldDisableView(false);
            slCategory.setEnabled(false);
        }


          /*
           This is ADR specifies ## displays un/available sensors
           # based on users APM
          */
        if ((String.valueOf(protocolPreference.getValue()).equals("ADR2000"))) {
            // Matches only the id ADR2000.
            adrCategory.setShouldDisableView(true);
            adrCategory.setEnabled(true);
        } else {
            adrCategory.setShouldDisableView(false);
            adrCategory.setEnabled(false);
        }

          /*
           this checks and updates users APM options
          */
        if ((String.valueOf(protocolPreference.getValue()).equals("Neptune")) ||
                (String.valueOf(protocolPreference.getValue()).equals("NeptuneRTP")) ||
                (String.valueOf(protocolPreference.getValue()).equals("NeptuneRTP+")) ||
                (String.valueOf(protocolPreference.getValue()).equals("eCtune"))) {
            // The widest set, with four ids: Neptune, NeptuneRTP, NeptuneRTP+ and eCtune. eCtune
            // enables this category alone, while NeptuneRTP also enables neptuneRtpCategory above.
            neptuneCategory.setShouldDisableView(true);
            neptuneCategory.setEnabled(true);
        } else {
            neptuneCategory.setShouldDisableView(false);
            neptuneCategory.setEnabled(false);
        }

        /**
         *   this is part that disables the own counter/user custom MAP
         */

        if (enableCustomO2.isChecked()) {
            // While EnableCustomO2 is checked the O2 list is turned off; once it is unchecked the
            // list is usable again.
            o2ListPreference.setEnabled(false);
        } else {
            o2ListPreference.setEnabled(true);
        }


        // Same rule for MAP, read through the field assigned at the top of this method.
        if (enableCustomMap.isChecked()) {
            mapListPreference.setEnabled(false);
        } else {
            mapListPreference.setEnabled(true);
        }
    }

    /**
     * Stops change callbacks while the screen is not in the foreground, so values written while
     * paused are not validated here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

    }

    /**
     * Registers the listener before syncing the box, so clearing a checked box below also runs
     * onSharedPreferenceChanged and writes the cleared flag into the TunerView file. On API 23 and
     * above, with access granted, TunerConstants.doNotDisturbEnabled follows the box. Without
     * access, or without a notification service, the flag and the box are both cleared. Below API
     * 23 neither is touched. Returning from the settings screen opened by the dialog lands here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (notificationManager != null && notificationManager.isNotificationPolicyAccessGranted()) {
                // Copies the box as it stands, so an unchecked box yields false even when access
                // is granted.
                TunerConstants.doNotDisturbEnabled = doNotDisturb.isChecked();
            } else {
                TunerConstants.doNotDisturbEnabled = false;
                doNotDisturb.setChecked(false);
            }
        }
    }

    /**
     * Callback on preference changes. Validates the inputs and updates the dependent preferences
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Runs after every write to the screen's preferences, including writes by resetEmptyField
        // and onResume. Each call looks up its preferences again, refreshes the protocol entries
        // and TunerConstants values, writes three values to the TunerView file, checks every range
        // group for commas and most text fields for emptiness, and reapplies all toggles. Only
        // then does it refresh the changed key's summary. All the checks run on every call,
        // whatever key changed.
        CheckBoxPreference enableCustomO2 = (CheckBoxPreference) findPreference("EnableCustomO2");
        // The O2 and MAP lists are re-assigned from the tree here, but enableCustomMap is not and
        // keeps the instance found in onCreate.
        o2ListPreference = (ListPreference) findPreference("o2_list_preference");

        mapListPreference = (ListPreference) findPreference("map_list_preference");


        // Every key below must exist in the XML, because getText is called on each one without a
        // null check. The sensor inputs come in groups of four keys: a vmin, a vmax, a min and a
        // max.
        EditTextPreference maxRpmPreference = (EditTextPreference) findPreference("maxrpm");
        EditTextPreference o2DecimalsPreference = (EditTextPreference) findPreference("o2decimal");
        EditTextPreference vssOffsetPreference = (EditTextPreference) findPreference("vssoffset");
        EditTextPreference o2VminPreference = (EditTextPreference) findPreference("vmin");
        EditTextPreference o2VmaxPreference = (EditTextPreference) findPreference("vmax");
        EditTextPreference afrMinPreference = (EditTextPreference) findPreference("afrmin");
        EditTextPreference afrMaxPreference = (EditTextPreference) findPreference("afrmax");
        EditTextPreference eldvminPreference = (EditTextPreference) findPreference("eld_vmin");
        EditTextPreference eldvmaxPreference = (EditTextPreference) findPreference("eld_vmax");
        EditTextPreference eldminPreference = (EditTextPreference) findPreference("eldmin");
        EditTextPreference eldmaxPreference = (EditTextPreference) findPreference("eldmax");
        EditTextPreference egrvminPreference = (EditTextPreference) findPreference("egr_vmin");
        EditTextPreference egrvmaxPreference = (EditTextPreference) findPreference("egr_vmax");
        EditTextPreference egrminPreference = (EditTextPreference) findPreference("egrmin");
        EditTextPreference egrmaxPreference = (EditTextPreference) findPreference("egrmax");
        EditTextPreference bsixvminPreference = (EditTextPreference) findPreference("bsix_vmin");
        EditTextPreference bsixvmaxPreference = (EditTextPreference) findPreference("bsix_vmax");
        EditTextPreference bsixminPreference = (EditTextPreference) findPreference("bsixmin");
        EditTextPreference bsixmaxPreference = (EditTextPreference) findPreference("bsixmax");
        ///
        EditTextPreference ninput01vminPreference = (EditTextPreference) findPreference("ninput01_vmin");
        // The ninput inputs run from 01 to 05; their keys put an underscore before vmin and vmax
        // but not before min and max.
        EditTextPreference ninput01vmaxPreference = (EditTextPreference) findPreference("ninput01_vmax");
        EditTextPreference ninput01minPreference = (EditTextPreference) findPreference("ninput01min");
        EditTextPreference ninput01maxPreference = (EditTextPreference) findPreference("ninput01max");

        EditTextPreference ninput02vminPreference = (EditTextPreference) findPreference("ninput02_vmin");
        EditTextPreference ninput02vmaxPreference = (EditTextPreference) findPreference("ninput02_vmax");
        EditTextPreference ninput02minPreference = (EditTextPreference) findPreference("ninput02min");
        EditTextPreference ninput02maxPreference = (EditTextPreference) findPreference("ninput02max");

        EditTextPreference ninput03vminPreference = (EditTextPreference) findPreference("ninput03_vmin");
        EditTextPreference ninput03vmaxPreference = (EditTextPreference) findPreference("ninput03_vmax");
        EditTextPreference ninput03minPreference = (EditTextPreference) findPreference("ninput03min");
        EditTextPreference ninput03maxPreference = (EditTextPreference) findPreference("ninput03max");

        EditTextPreference ninput04vminPreference = (EditTextPreference) findPreference("ninput04_vmin");
        EditTextPreference ninput04vmaxPreference = (EditTextPreference) findPreference("ninput04_vmax");
        EditTextPreference ninput04minPreference = (EditTextPreference) findPreference("ninput04min");
        EditTextPreference ninput04maxPreference = (EditTextPreference) findPreference("ninput04max");

        EditTextPreference ninput05vminPreference = (EditTextPreference) findPreference("ninput05_vmin");
        EditTextPreference ninput05vmaxPreference = (EditTextPreference) findPreference("ninput05_vmax");
        EditTextPreference ninput05minPreference = (EditTextPreference) findPreference("ninput05min");
        EditTextPreference ninput05maxPreference = (EditTextPreference) findPreference("ninput05max");

        ///nis

        EditTextPreference nisinput01vminPreference = (EditTextPreference) findPreference("nisinput01_vmin");
        // Four nisinput inputs, 01 to 04, with the same key pattern as the ninput groups.
        EditTextPreference nisinput01vmaxPreference = (EditTextPreference) findPreference("nisinput01_vmax");
        EditTextPreference nisinput01minPreference = (EditTextPreference) findPreference("nisinput01min");
        EditTextPreference nisinput01maxPreference = (EditTextPreference) findPreference("nisinput01max");

        EditTextPreference nisinput02vminPreference = (EditTextPreference) findPreference("nisinput02_vmin");
        EditTextPreference nisinput02vmaxPreference = (EditTextPreference) findPreference("nisinput02_vmax");
        EditTextPreference nisinput02minPreference = (EditTextPreference) findPreference("nisinput02min");
        EditTextPreference nisinput02maxPreference = (EditTextPreference) findPreference("nisinput02max");

        EditTextPreference nisinput03vminPreference = (EditTextPreference) findPreference("nisinput03_vmin");
        EditTextPreference nisinput03vmaxPreference = (EditTextPreference) findPreference("nisinput03_vmax");
        EditTextPreference nisinput03minPreference = (EditTextPreference) findPreference("nisinput03min");
        EditTextPreference nisinput03maxPreference = (EditTextPreference) findPreference("nisinput03max");

        EditTextPreference nisinput04vminPreference = (EditTextPreference) findPreference("nisinput04_vmin");
        EditTextPreference nisinput04vmaxPreference = (EditTextPreference) findPreference("nisinput04_vmax");
        EditTextPreference nisinput04minPreference = (EditTextPreference) findPreference("nisinput04min");
        EditTextPreference nisinput04maxPreference = (EditTextPreference) findPreference("nisinput04max");

        ///e
        EditTextPreference einput01vminPreference = (EditTextPreference) findPreference("einput01_vmin");
        // Six einput inputs, 01 to 06, the largest of the underscore-keyed sets.
        EditTextPreference einput01vmaxPreference = (EditTextPreference) findPreference("einput01_vmax");
        EditTextPreference einput01minPreference = (EditTextPreference) findPreference("einput01min");
        EditTextPreference einput01maxPreference = (EditTextPreference) findPreference("einput01max");

        EditTextPreference einput02vminPreference = (EditTextPreference) findPreference("einput02_vmin");
        EditTextPreference einput02vmaxPreference = (EditTextPreference) findPreference("einput02_vmax");
        EditTextPreference einput02minPreference = (EditTextPreference) findPreference("einput02min");
        EditTextPreference einput02maxPreference = (EditTextPreference) findPreference("einput02max");

        EditTextPreference einput03vminPreference = (EditTextPreference) findPreference("einput03_vmin");
        EditTextPreference einput03vmaxPreference = (EditTextPreference) findPreference("einput03_vmax");
        EditTextPreference einput03minPreference = (EditTextPreference) findPreference("einput03min");
        EditTextPreference einput03maxPreference = (EditTextPreference) findPreference("einput03max");

        EditTextPreference einput04vminPreference = (EditTextPreference) findPreference("einput04_vmin");
        EditTextPreference einput04vmaxPreference = (EditTextPreference) findPreference("einput04_vmax");
        EditTextPreference einput04minPreference = (EditTextPreference) findPreference("einput04min");
        EditTextPreference einput04maxPreference = (EditTextPreference) findPreference("einput04max");

        EditTextPreference einput05vminPreference = (EditTextPreference) findPreference("einput05_vmin");
        EditTextPreference einput05vmaxPreference = (EditTextPreference) findPreference("einput05_vmax");
        EditTextPreference einput05minPreference = (EditTextPreference) findPreference("einput05min");
        EditTextPreference einput05maxPreference = (EditTextPreference) findPreference("einput05max");

        EditTextPreference einput06vminPreference = (EditTextPreference) findPreference("einput06_vmin");
        EditTextPreference einput06vmaxPreference = (EditTextPreference) findPreference("einput06_vmax");
        EditTextPreference einput06minPreference = (EditTextPreference) findPreference("einput06min");
        EditTextPreference einput06maxPreference = (EditTextPreference) findPreference("einput06max");

        //AEM
        EditTextPreference aeminput11vminPreference = (EditTextPreference) findPreference("aeminput11vmin");
        // AEM keys have no underscore before vmin or vmax. The inputs are numbered 11, 13, 14, 17
        // and 18 here, then 15, 16 and 08 below, eight groups in all.
        EditTextPreference aeminput11vmaxPreference = (EditTextPreference) findPreference("aeminput11vmax");
        EditTextPreference aeminput11minPreference = (EditTextPreference) findPreference("aeminput11min");
        EditTextPreference aeminput11maxPreference = (EditTextPreference) findPreference("aeminput11max");

        EditTextPreference aeminput13vminPreference = (EditTextPreference) findPreference("aeminput13vmin");
        EditTextPreference aeminput13vmaxPreference = (EditTextPreference) findPreference("aeminput13vmax");
        EditTextPreference aeminput13minPreference = (EditTextPreference) findPreference("aeminput13min");
        EditTextPreference aeminput13maxPreference = (EditTextPreference) findPreference("aeminput13max");

        EditTextPreference aeminput14vminPreference = (EditTextPreference) findPreference("aeminput14vmin");
        EditTextPreference aeminput14vmaxPreference = (EditTextPreference) findPreference("aeminput14vmax");
        EditTextPreference aeminput14minPreference = (EditTextPreference) findPreference("aeminput14min");
        EditTextPreference aeminput14maxPreference = (EditTextPreference) findPreference("aeminput14max");

        EditTextPreference aeminput17vminPreference = (EditTextPreference) findPreference("aeminput17vmin");
        EditTextPreference aeminput17vmaxPreference = (EditTextPreference) findPreference("aeminput17vmax");
        EditTextPreference aeminput17minPreference = (EditTextPreference) findPreference("aeminput17min");
        EditTextPreference aeminput17maxPreference = (EditTextPreference) findPreference("aeminput17max");

        EditTextPreference aeminput18vminPreference = (EditTextPreference) findPreference("aeminput18vmin");
        EditTextPreference aeminput18vmaxPreference = (EditTextPreference) findPreference("aeminput18vmax");
        EditTextPreference aeminput18minPreference = (EditTextPreference) findPreference("aeminput18min");
        EditTextPreference aeminput18maxPreference = (EditTextPreference) findPreference("aeminput18max");

        //Analog

        EditTextPreference aeminput15vminPreference = (EditTextPreference) findPreference("aeminput15vmin");
        EditTextPreference aeminput15vmaxPreference = (EditTextPreference) findPreference("aeminput15vmax");
        EditTextPreference aeminput15minPreference = (EditTextPreference) findPreference("aeminput15min");
        EditTextPreference aeminput15maxPreference = (EditTextPreference) findPreference("aeminput15max");

        EditTextPreference aeminput16vminPreference = (EditTextPreference) findPreference("aeminput16vmin");
        EditTextPreference aeminput16vmaxPreference = (EditTextPreference) findPreference("aeminput16vmax");
        EditTextPreference aeminput16minPreference = (EditTextPreference) findPreference("aeminput16min");
        EditTextPreference aeminput16maxPreference = (EditTextPreference) findPreference("aeminput16max");

        EditTextPreference aeminput08vminPreference = (EditTextPreference) findPreference("aeminput08vmin");
        EditTextPreference aeminput08vmaxPreference = (EditTextPreference) findPreference("aeminput08vmax");
        EditTextPreference aeminput08minPreference = (EditTextPreference) findPreference("aeminput08min");
        EditTextPreference aeminput08maxPreference = (EditTextPreference) findPreference("aeminput08max");

        //SL
        EditTextPreference sladc0vminPreference = (EditTextPreference) findPreference("sladc0vmin");
        // Eight SL groups, sladc0 to sladc7, with no underscores in their keys.
        EditTextPreference sladc0vmaxPreference = (EditTextPreference) findPreference("sladc0vmax");
        EditTextPreference sladc0minPreference = (EditTextPreference) findPreference("sladc0min");
        EditTextPreference sladc0maxPreference = (EditTextPreference) findPreference("sladc0max");

        EditTextPreference sladc1vminPreference = (EditTextPreference) findPreference("sladc1vmin");
        EditTextPreference sladc1vmaxPreference = (EditTextPreference) findPreference("sladc1vmax");
        EditTextPreference sladc1minPreference = (EditTextPreference) findPreference("sladc1min");
        EditTextPreference sladc1maxPreference = (EditTextPreference) findPreference("sladc1max");

        EditTextPreference sladc2vminPreference = (EditTextPreference) findPreference("sladc2vmin");
        EditTextPreference sladc2vmaxPreference = (EditTextPreference) findPreference("sladc2vmax");
        EditTextPreference sladc2minPreference = (EditTextPreference) findPreference("sladc2min");
        EditTextPreference sladc2maxPreference = (EditTextPreference) findPreference("sladc2max");

        EditTextPreference sladc3vminPreference = (EditTextPreference) findPreference("sladc3vmin");
        EditTextPreference sladc3vmaxPreference = (EditTextPreference) findPreference("sladc3vmax");
        EditTextPreference sladc3minPreference = (EditTextPreference) findPreference("sladc3min");
        EditTextPreference sladc3maxPreference = (EditTextPreference) findPreference("sladc3max");

        EditTextPreference sladc4vminPreference = (EditTextPreference) findPreference("sladc4vmin");
        EditTextPreference sladc4vmaxPreference = (EditTextPreference) findPreference("sladc4vmax");
        EditTextPreference sladc4minPreference = (EditTextPreference) findPreference("sladc4min");
        EditTextPreference sladc4maxPreference = (EditTextPreference) findPreference("sladc4max");

        EditTextPreference sladc5vminPreference = (EditTextPreference) findPreference("sladc5vmin");
        EditTextPreference sladc5vmaxPreference = (EditTextPreference) findPreference("sladc5vmax");
        EditTextPreference sladc5minPreference = (EditTextPreference) findPreference("sladc5min");
        EditTextPreference sladc5maxPreference = (EditTextPreference) findPreference("sladc5max");

        EditTextPreference sladc6vminPreference = (EditTextPreference) findPreference("sladc6vmin");
        EditTextPreference sladc6vmaxPreference = (EditTextPreference) findPreference("sladc6vmax");
        EditTextPreference sladc6minPreference = (EditTextPreference) findPreference("sladc6min");
        EditTextPreference sladc6maxPreference = (EditTextPreference) findPreference("sladc6max");

        EditTextPreference sladc7vminPreference = (EditTextPreference) findPreference("sladc7vmin");
        EditTextPreference sladc7vmaxPreference = (EditTextPreference) findPreference("sladc7vmax");
        EditTextPreference sladc7minPreference = (EditTextPreference) findPreference("sladc7min");
        EditTextPreference sladc7maxPreference = (EditTextPreference) findPreference("sladc7max");

        //ADR

        EditTextPreference b1adc0vminPreference = (EditTextPreference) findPreference("b1_adc0vmin");
        // ADR keys carry a b1_ or b2_ prefix, each followed by adc0 to adc7, sixteen groups across
        // both prefixes.
        EditTextPreference b1adc0vmaxPreference = (EditTextPreference) findPreference("b1_adc0vmax");
        EditTextPreference b1adc0minPreference = (EditTextPreference) findPreference("b1_adc0min");
        EditTextPreference b1adc0maxPreference = (EditTextPreference) findPreference("b1_adc0max");

        EditTextPreference b1adc1vminPreference = (EditTextPreference) findPreference("b1_adc1vmin");
        EditTextPreference b1adc1vmaxPreference = (EditTextPreference) findPreference("b1_adc1vmax");
        EditTextPreference b1adc1minPreference = (EditTextPreference) findPreference("b1_adc1min");
        EditTextPreference b1adc1maxPreference = (EditTextPreference) findPreference("b1_adc1max");

        EditTextPreference b1adc2vminPreference = (EditTextPreference) findPreference("b1_adc2vmin");
        EditTextPreference b1adc2vmaxPreference = (EditTextPreference) findPreference("b1_adc2vmax");
        EditTextPreference b1adc2minPreference = (EditTextPreference) findPreference("b1_adc2min");
        EditTextPreference b1adc2maxPreference = (EditTextPreference) findPreference("b1_adc2max");

        EditTextPreference b1adc3vminPreference = (EditTextPreference) findPreference("b1_adc3vmin");
        EditTextPreference b1adc3vmaxPreference = (EditTextPreference) findPreference("b1_adc3vmax");
        EditTextPreference b1adc3minPreference = (EditTextPreference) findPreference("b1_adc3min");
        EditTextPreference b1adc3maxPreference = (EditTextPreference) findPreference("b1_adc3max");

        EditTextPreference b1adc4vminPreference = (EditTextPreference) findPreference("b1_adc4vmin");
        EditTextPreference b1adc4vmaxPreference = (EditTextPreference) findPreference("b1_adc4vmax");
        EditTextPreference b1adc4minPreference = (EditTextPreference) findPreference("b1_adc4min");
        EditTextPreference b1adc4maxPreference = (EditTextPreference) findPreference("b1_adc4max");

        EditTextPreference b1adc5vminPreference = (EditTextPreference) findPreference("b1_adc5vmin");
        EditTextPreference b1adc5vmaxPreference = (EditTextPreference) findPreference("b1_adc5vmax");
        EditTextPreference b1adc5minPreference = (EditTextPreference) findPreference("b1_adc5min");
        EditTextPreference b1adc5maxPreference = (EditTextPreference) findPreference("b1_adc5max");

        EditTextPreference b1adc6vminPreference = (EditTextPreference) findPreference("b1_adc6vmin");
        EditTextPreference b1adc6vmaxPreference = (EditTextPreference) findPreference("b1_adc6vmax");
        EditTextPreference b1adc6minPreference = (EditTextPreference) findPreference("b1_adc6min");
        EditTextPreference b1adc6maxPreference = (EditTextPreference) findPreference("b1_adc6max");

        EditTextPreference b1adc7vminPreference = (EditTextPreference) findPreference("b1_adc7vmin");
        EditTextPreference b1adc7vmaxPreference = (EditTextPreference) findPreference("b1_adc7vmax");
        EditTextPreference b1adc7minPreference = (EditTextPreference) findPreference("b1_adc7min");
        EditTextPreference b1adc7maxPreference = (EditTextPreference) findPreference("b1_adc7max");

        //2
        EditTextPreference b2adc0vminPreference = (EditTextPreference) findPreference("b2_adc0vmin");
        EditTextPreference b2adc0vmaxPreference = (EditTextPreference) findPreference("b2_adc0vmax");
        EditTextPreference b2adc0minPreference = (EditTextPreference) findPreference("b2_adc0min");
        EditTextPreference b2adc0maxPreference = (EditTextPreference) findPreference("b2_adc0max");

        EditTextPreference b2adc1vminPreference = (EditTextPreference) findPreference("b2_adc1vmin");
        EditTextPreference b2adc1vmaxPreference = (EditTextPreference) findPreference("b2_adc1vmax");
        EditTextPreference b2adc1minPreference = (EditTextPreference) findPreference("b2_adc1min");
        EditTextPreference b2adc1maxPreference = (EditTextPreference) findPreference("b2_adc1max");

        EditTextPreference b2adc2vminPreference = (EditTextPreference) findPreference("b2_adc2vmin");
        EditTextPreference b2adc2vmaxPreference = (EditTextPreference) findPreference("b2_adc2vmax");
        EditTextPreference b2adc2minPreference = (EditTextPreference) findPreference("b2_adc2min");
        EditTextPreference b2adc2maxPreference = (EditTextPreference) findPreference("b2_adc2max");

        EditTextPreference b2adc3vminPreference = (EditTextPreference) findPreference("b2_adc3vmin");
        EditTextPreference b2adc3vmaxPreference = (EditTextPreference) findPreference("b2_adc3vmax");
        EditTextPreference b2adc3minPreference = (EditTextPreference) findPreference("b2_adc3min");
        EditTextPreference b2adc3maxPreference = (EditTextPreference) findPreference("b2_adc3max");

        EditTextPreference b2adc4vminPreference = (EditTextPreference) findPreference("b2_adc4vmin");
        EditTextPreference b2adc4vmaxPreference = (EditTextPreference) findPreference("b2_adc4vmax");
        EditTextPreference b2adc4minPreference = (EditTextPreference) findPreference("b2_adc4min");
        EditTextPreference b2adc4maxPreference = (EditTextPreference) findPreference("b2_adc4max");

        EditTextPreference b2adc5vminPreference = (EditTextPreference) findPreference("b2_adc5vmin");
        EditTextPreference b2adc5vmaxPreference = (EditTextPreference) findPreference("b2_adc5vmax");
        EditTextPreference b2adc5minPreference = (EditTextPreference) findPreference("b2_adc5min");
        EditTextPreference b2adc5maxPreference = (EditTextPreference) findPreference("b2_adc5max");

        EditTextPreference b2adc6vminPreference = (EditTextPreference) findPreference("b2_adc6vmin");
        EditTextPreference b2adc6vmaxPreference = (EditTextPreference) findPreference("b2_adc6vmax");
        EditTextPreference b2adc6minPreference = (EditTextPreference) findPreference("b2_adc6min");
        EditTextPreference b2adc6maxPreference = (EditTextPreference) findPreference("b2_adc6max");

        EditTextPreference b2adc7vminPreference = (EditTextPreference) findPreference("b2_adc7vmin");
        EditTextPreference b2adc7vmaxPreference = (EditTextPreference) findPreference("b2_adc7vmax");
        EditTextPreference b2adc7minPreference = (EditTextPreference) findPreference("b2_adc7min");
        EditTextPreference b2adc7maxPreference = (EditTextPreference) findPreference("b2_adc7max");

        //base

        EditTextPreference mapVminPreference = (EditTextPreference) findPreference("map_vmin");
        // MAP and TPS keys use an underscore before every bound, map_min included, unlike the
        // sensor inputs above.
        EditTextPreference mapVmaxPreference = (EditTextPreference) findPreference("map_vmax");
        EditTextPreference mapMinPreference = (EditTextPreference) findPreference("map_min");
        EditTextPreference mapMaxPreference = (EditTextPreference) findPreference("map_max");

        EditTextPreference tpsVminPreference = (EditTextPreference) findPreference("tps_vmin");
        EditTextPreference tpsVmaxPreference = (EditTextPreference) findPreference("tps_vmax");
        EditTextPreference tpsMinPreference = (EditTextPreference) findPreference("tps_min");
        EditTextPreference tpsMaxPreference = (EditTextPreference) findPreference("tps_max");

        // Re-fetched on every change and stored back into the static TunerConstants fields, so
        // those fields point at this screen's current list objects.
        TunerConstants.focusModePreference = (ListPreference) findPreference("focusmode_preference");
        TunerConstants.videoSizePreference = (ListPreference) findPreference("videosize_preference");

        protocolPreference = (ListPreference) findPreference("protocol_preference");
        packetDelayPreference = (ListPreference) findPreference("packet_delay_reference");

        // The protocol entries are rebuilt from TunerConstants on every change. productTitles and
        // productIds must stay the same length and in the same order, because each display
        // name is paired with its stored value by index.
        CharSequence[] protocolEntries = TunerConstants.productTitles.toArray(new CharSequence[TunerConstants.productTitles.size()]);
        CharSequence[] protocolViewEntries = TunerConstants.productIds.toArray(new CharSequence[TunerConstants.productIds.size()]);
        protocolPreference.setEntries(protocolEntries);
        protocolPreference.setEntryValues(protocolViewEntries);
        // Read from the TunerView file, with the list's current value as the fallback when that
        // file has no protocol_preference key. When getValue is null, the fallback is the text
        // null.
        TunerConstants.ecuType = this.sharedPreferences.getString("protocol_preference", String.valueOf(protocolPreference.getValue()));
        // The poll delay is read the same way and kept as a string.
        TunerConstants.pollDelay = this.sharedPreferences.getString("packet_delay_reference", String.valueOf(packetDelayPreference.getValue()));

        // If the changed key is protocol_preference, the updateSummary call at the end of this
        // method replaces this id with the entry title. For any other key the id stays as the
        // summary.
        protocolPreference.setSummary(TunerConstants.ecuType);

        btConnect = (CheckBoxPreference) findPreference("bt_connect");
        // The same override for the Bluetooth box. After a change to bt_connect itself, the final
        // updateSummary call writes the check/uncheck text over it.
        btConnect.setSummary(TunerConstants.btConnectSummary);

        doNotDisturb = (CheckBoxPreference) findPreference("donotdisturb");

        CheckBoxPreference HUDdisplay = (CheckBoxPreference) findPreference("hud_display");

        PackageManager packageManager = getPackageManager();
        // Each change installs the click handler again, replacing the previous lambda. The new
        // lambda captures the package manager fetched just above.
        doNotDisturb.setOnPreferenceClickListener(preference -> {
            return onDoNotDisturbClick(packageManager, preference);
        });
        
        // apply updates the in-memory values at once and writes to disk in the background. The
        // focus and video values are the lists' current values. putString with null removes a key,
        // so a list with nothing chosen clears its entry in the file.
        SharedPreferences.Editor editor = this.sharedPreferences.edit();
        editor.putBoolean("donotdisturb", TunerConstants.doNotDisturbEnabled);
        editor.putString("focusmode_preference", TunerConstants.focusModePreference.getValue());
        editor.putString("videosize_preferences", TunerConstants.videoSizePreference.getValue());
        editor.apply();

        // Each group of four raises one alert when any of its fields contains a comma; no value is
        // changed. Example: vmin 0,5 here and map_max 14,5 in the MAP group give two stacked
        // dialogs on this call. Because every group is checked on every change, the alerts come
        // back on later changes of unrelated keys until both fields are edited. This first group
        // pairs the O2 v bounds with the AFR bounds.
        if (o2VminPreference.getText().indexOf(',') != -1 || o2VmaxPreference.getText().indexOf(',') != -1
                || afrMinPreference.getText().indexOf(',') != -1 || afrMaxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        // ELD, EGR and BSIX groups follow, each checked on its own, so one alert does not stop the
        // checks that come after it.
        if (eldvminPreference.getText().indexOf(',') != -1 || eldvmaxPreference.getText().indexOf(',') != -1
                || eldminPreference.getText().indexOf(',') != -1 || eldmaxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (egrvminPreference.getText().indexOf(',') != -1 || egrvmaxPreference.getText().indexOf(',') != -1
                || egrminPreference.getText().indexOf(',') != -1 || egrmaxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (bsixvminPreference.getText().indexOf(',') != -1 || bsixvmaxPreference.getText().indexOf(',') != -1
                || bsixminPreference.getText().indexOf(',') != -1 || bsixmaxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        /////base
        if (mapVminPreference.getText().indexOf(',') != -1 || mapVmaxPreference.getText().indexOf(',') != -1
                || mapMinPreference.getText().indexOf(',') != -1 || mapMaxPreference.getText().indexOf(',') != -1) {
            // The MAP and TPS groups are checked here, in the middle of the sensor groups, with
            // the same one-alert-per-group rule.
            showAlert();
        }
        if (tpsVminPreference.getText().indexOf(',') != -1 || tpsVmaxPreference.getText().indexOf(',') != -1
                || tpsMinPreference.getText().indexOf(',') != -1 || tpsMaxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }

        // The ninput groups each raise a separate alert, so a comma in every ninput group yields
        // five dialogs.
        if (ninput01vminPreference.getText().indexOf(',') != -1 || ninput01vmaxPreference.getText().indexOf(',') != -1
                || ninput01minPreference.getText().indexOf(',') != -1 || ninput01maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (ninput02vminPreference.getText().indexOf(',') != -1 || ninput02vmaxPreference.getText().indexOf(',') != -1
                || ninput02minPreference.getText().indexOf(',') != -1 || ninput02maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (ninput03vminPreference.getText().indexOf(',') != -1 || ninput03vmaxPreference.getText().indexOf(',') != -1
                || ninput03minPreference.getText().indexOf(',') != -1 || ninput03maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (ninput04vminPreference.getText().indexOf(',') != -1 || ninput04vmaxPreference.getText().indexOf(',') != -1
                || ninput04minPreference.getText().indexOf(',') != -1 || ninput04maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (ninput05vminPreference.getText().indexOf(',') != -1 || ninput05vmaxPreference.getText().indexOf(',') != -1
                || ninput05minPreference.getText().indexOf(',') != -1 || ninput05maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }

        // The nisinput groups use the same per-group rule.
        if (nisinput01vminPreference.getText().indexOf(',') != -1 || nisinput01vmaxPreference.getText().indexOf(',') != -1
                || nisinput01minPreference.getText().indexOf(',') != -1 || nisinput01maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (nisinput02vminPreference.getText().indexOf(',') != -1 || nisinput02vmaxPreference.getText().indexOf(',') != -1
                || nisinput02minPreference.getText().indexOf(',') != -1 || nisinput02maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (nisinput03vminPreference.getText().indexOf(',') != -1 || nisinput03vmaxPreference.getText().indexOf(',') != -1
                || nisinput03minPreference.getText().indexOf(',') != -1 || nisinput03maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (nisinput04vminPreference.getText().indexOf(',') != -1 || nisinput04vmaxPreference.getText().indexOf(',') != -1
                || nisinput04minPreference.getText().indexOf(',') != -1 || nisinput04maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        //# extra ##
        if (einput01vminPreference.getText().indexOf(',') != -1 || einput01vmaxPreference.getText().indexOf(',') != -1
                || einput01minPreference.getText().indexOf(',') != -1 || einput01maxPreference.getText().indexOf(',') != -1) {
            // The einput groups cover six inputs. A comma in any one of a group's four fields is
            // enough to raise that group's alert.
            showAlert();
        }
        if (einput02vminPreference.getText().indexOf(',') != -1 || einput02vmaxPreference.getText().indexOf(',') != -1
                || einput02minPreference.getText().indexOf(',') != -1 || einput02maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (einput03vminPreference.getText().indexOf(',') != -1 || einput03vmaxPreference.getText().indexOf(',') != -1
                || einput03minPreference.getText().indexOf(',') != -1 || einput03maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (einput04vminPreference.getText().indexOf(',') != -1 || einput04vmaxPreference.getText().indexOf(',') != -1
                || einput04minPreference.getText().indexOf(',') != -1 || einput04maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (einput05vminPreference.getText().indexOf(',') != -1 || einput05vmaxPreference.getText().indexOf(',') != -1
                || einput05minPreference.getText().indexOf(',') != -1 || einput05maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (einput06vminPreference.getText().indexOf(',') != -1 || einput06vmaxPreference.getText().indexOf(',') != -1
                || einput06minPreference.getText().indexOf(',') != -1 || einput06maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }

        //CAN##
        if (aeminput11vminPreference.getText().indexOf(',') != -1 || aeminput11vmaxPreference.getText().indexOf(',') != -1
                || aeminput11minPreference.getText().indexOf(',') != -1 || aeminput11maxPreference.getText().indexOf(',') != -1) {
            // The AEM groups are checked in the order the lookups listed them, with 15, 16 and 08
            // after 11 to 18.
            showAlert();
        }
        if (aeminput13vminPreference.getText().indexOf(',') != -1 || aeminput13vmaxPreference.getText().indexOf(',') != -1
                || aeminput13minPreference.getText().indexOf(',') != -1 || aeminput13maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (aeminput14vminPreference.getText().indexOf(',') != -1 || aeminput14vmaxPreference.getText().indexOf(',') != -1
                || aeminput14minPreference.getText().indexOf(',') != -1 || aeminput14maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (aeminput17vminPreference.getText().indexOf(',') != -1 || aeminput17vmaxPreference.getText().indexOf(',') != -1
                || aeminput17minPreference.getText().indexOf(',') != -1 || aeminput17maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (aeminput18vminPreference.getText().indexOf(',') != -1 || aeminput18vmaxPreference.getText().indexOf(',') != -1
                || aeminput18minPreference.getText().indexOf(',') != -1 || aeminput18maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (aeminput15vminPreference.getText().indexOf(',') != -1 || aeminput15vmaxPreference.getText().indexOf(',') != -1
                || aeminput15minPreference.getText().indexOf(',') != -1 || aeminput15maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (aeminput16vminPreference.getText().indexOf(',') != -1 || aeminput16vmaxPreference.getText().indexOf(',') != -1
                || aeminput16minPreference.getText().indexOf(',') != -1 || aeminput16maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (aeminput08vminPreference.getText().indexOf(',') != -1 || aeminput08vmaxPreference.getText().indexOf(',') != -1
                || aeminput08minPreference.getText().indexOf(',') != -1 || aeminput08maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }

        ///SL
        if (sladc0vminPreference.getText().indexOf(',') != -1 || sladc0vmaxPreference.getText().indexOf(',') != -1
                || sladc0minPreference.getText().indexOf(',') != -1 || sladc0maxPreference.getText().indexOf(',') != -1) {
            // The SL groups come next, with one alert for each sladc input whose fields contain a
            // comma.
            showAlert();
        }
        if (sladc1vminPreference.getText().indexOf(',') != -1 || sladc1vmaxPreference.getText().indexOf(',') != -1
                || sladc1minPreference.getText().indexOf(',') != -1 || sladc1maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (sladc2vminPreference.getText().indexOf(',') != -1 || sladc2vmaxPreference.getText().indexOf(',') != -1
                || sladc2minPreference.getText().indexOf(',') != -1 || sladc2maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (sladc3vminPreference.getText().indexOf(',') != -1 || sladc3vmaxPreference.getText().indexOf(',') != -1
                || sladc3minPreference.getText().indexOf(',') != -1 || sladc3maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (sladc4vminPreference.getText().indexOf(',') != -1 || sladc4vmaxPreference.getText().indexOf(',') != -1
                || sladc4minPreference.getText().indexOf(',') != -1 || sladc4maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (sladc5vminPreference.getText().indexOf(',') != -1 || sladc5vmaxPreference.getText().indexOf(',') != -1
                || sladc5minPreference.getText().indexOf(',') != -1 || sladc5maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (sladc6vminPreference.getText().indexOf(',') != -1 || sladc6vmaxPreference.getText().indexOf(',') != -1
                || sladc6minPreference.getText().indexOf(',') != -1 || sladc6maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (sladc7vminPreference.getText().indexOf(',') != -1 || sladc7vmaxPreference.getText().indexOf(',') != -1
                || sladc7minPreference.getText().indexOf(',') != -1 || sladc7maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        ///ADR

        if (b1adc0vminPreference.getText().indexOf(',') != -1 || b1adc0vmaxPreference.getText().indexOf(',') != -1
                || b1adc0minPreference.getText().indexOf(',') != -1 || b1adc0maxPreference.getText().indexOf(',') != -1) {
            // The b1_ ADR groups, adc0 to adc7, come first, then the b2_ ones.
            showAlert();
        }
        if (b1adc1vminPreference.getText().indexOf(',') != -1 || b1adc1vmaxPreference.getText().indexOf(',') != -1
                || b1adc1minPreference.getText().indexOf(',') != -1 || b1adc1maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (b1adc2vminPreference.getText().indexOf(',') != -1 || b1adc2vmaxPreference.getText().indexOf(',') != -1
                || b1adc2minPreference.getText().indexOf(',') != -1 || b1adc2maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (b1adc3vminPreference.getText().indexOf(',') != -1 || b1adc3vmaxPreference.getText().indexOf(',') != -1
                || b1adc3minPreference.getText().indexOf(',') != -1 || b1adc3maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (b1adc4vminPreference.getText().indexOf(',') != -1 || b1adc4vmaxPreference.getText().indexOf(',') != -1
                || b1adc4minPreference.getText().indexOf(',') != -1 || b1adc4maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (b1adc5vminPreference.getText().indexOf(',') != -1 || b1adc5vmaxPreference.getText().indexOf(',') != -1
                || b1adc5minPreference.getText().indexOf(',') != -1 || b1adc5maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (b1adc6vminPreference.getText().indexOf(',') != -1 || b1adc6vmaxPreference.getText().indexOf(',') != -1
                || b1adc6minPreference.getText().indexOf(',') != -1 || b1adc6maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (b1adc7vminPreference.getText().indexOf(',') != -1 || b1adc7vmaxPreference.getText().indexOf(',') != -1
                || b1adc7minPreference.getText().indexOf(',') != -1 || b1adc7maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }

        //2
        if (b2adc0vminPreference.getText().indexOf(',') != -1 || b2adc0vmaxPreference.getText().indexOf(',') != -1
                || b2adc0minPreference.getText().indexOf(',') != -1 || b2adc0maxPreference.getText().indexOf(',') != -1) {
            // The b2_ ADR groups end the comma checks. The empty-field checks that follow run
            // whether or not any alert was shown.
            showAlert();
        }
        if (b2adc1vminPreference.getText().indexOf(',') != -1 || b2adc1vmaxPreference.getText().indexOf(',') != -1
                || b2adc1minPreference.getText().indexOf(',') != -1 || b2adc1maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (b2adc2vminPreference.getText().indexOf(',') != -1 || b2adc2vmaxPreference.getText().indexOf(',') != -1
                || b2adc2minPreference.getText().indexOf(',') != -1 || b2adc2maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (b2adc3vminPreference.getText().indexOf(',') != -1 || b2adc3vmaxPreference.getText().indexOf(',') != -1
                || b2adc3minPreference.getText().indexOf(',') != -1 || b2adc3maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (b2adc4vminPreference.getText().indexOf(',') != -1 || b2adc4vmaxPreference.getText().indexOf(',') != -1
                || b2adc4minPreference.getText().indexOf(',') != -1 || b2adc4maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (b2adc5vminPreference.getText().indexOf(',') != -1 || b2adc5vmaxPreference.getText().indexOf(',') != -1
                || b2adc5minPreference.getText().indexOf(',') != -1 || b2adc5maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (b2adc6vminPreference.getText().indexOf(',') != -1 || b2adc6vmaxPreference.getText().indexOf(',') != -1
                || b2adc6minPreference.getText().indexOf(',') != -1 || b2adc6maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        if (b2adc7vminPreference.getText().indexOf(',') != -1 || b2adc7vmaxPreference.getText().indexOf(',') != -1
                || b2adc7minPreference.getText().indexOf(',') != -1 || b2adc7maxPreference.getText().indexOf(',') != -1) {
            showAlert();
        }
        // Empty checks run after the comma checks, so one pass can stack a comma alert and an
        // empty-field dialog. An empty o2decimal becomes 1.
        if (o2DecimalsPreference.getText().isEmpty()) {
            resetEmptyField(o2DecimalsPreference, "1");
        }
        // The empty check must come before the parse below, so parseInt sees 8000 instead of an
        // empty string.
        if (maxRpmPreference.getText().isEmpty()) {
            resetEmptyField(maxRpmPreference, "8000");
        }
        // Any value under 1000 is raised to exactly 1000. For example, 750 becomes 1000, while
        // 1000 and 9000 are left as they are.
        if (Integer.parseInt(maxRpmPreference.getText()) < 1000) {
            resetEmptyField(maxRpmPreference, "1000");
        }
        // An empty VSS offset becomes 0, the only default here with no decimal point besides the
        // RPM, decimal and TPS plain bounds.
        if (vssOffsetPreference.getText().isEmpty()) {
            resetEmptyField(vssOffsetPreference, "0");
        }

        // O2 v bounds default to 0.0 and 5.0, and the AFR bounds below to 10.0 and 20.0.
        if (o2VminPreference.getText().isEmpty()) {
            resetEmptyField(o2VminPreference, "0.0");
        }
        if (o2VmaxPreference.getText().isEmpty()) {
           resetEmptyField(o2VmaxPreference, "5.0");
        }


        if (afrMinPreference.getText().isEmpty()) {
            resetEmptyField(afrMinPreference, "10.0");
        }
        if (afrMaxPreference.getText().isEmpty()) {
            resetEmptyField(afrMaxPreference, "20.0");
        }


        // The ELD, EGR and BSIX groups default to 0.0 for both minimums and 5.0 for both maximums.
        if (eldvminPreference.getText().isEmpty()) {
            resetEmptyField(eldvminPreference, "0.0");
        }
        if (eldvmaxPreference.getText().isEmpty()) {
            resetEmptyField(eldvmaxPreference, "5.0");
        }
        if (eldminPreference.getText().isEmpty()) {
            resetEmptyField(eldminPreference, "0.0");
        }
        if (eldmaxPreference.getText().isEmpty()) {
            resetEmptyField(eldmaxPreference, "5.0");
        }

        if (egrvminPreference.getText().isEmpty()) {
            resetEmptyField(egrvminPreference, "0.0");
        }
        if (egrvmaxPreference.getText().isEmpty()) {
            resetEmptyField(egrvmaxPreference, "5.0");
        }
        if (egrminPreference.getText().isEmpty()) {
            resetEmptyField(egrminPreference, "0.0");
        }
        if (egrmaxPreference.getText().isEmpty()) {
            resetEmptyField(egrmaxPreference, "5.0");
        }

        if (bsixvminPreference.getText().isEmpty()) {
            resetEmptyField(bsixvminPreference, "0.0");
        }
        if (bsixvmaxPreference.getText().isEmpty()) {
            resetEmptyField(bsixvmaxPreference, "5.0");
        }
        if (bsixminPreference.getText().isEmpty()) {
            resetEmptyField(bsixminPreference, "0.0");
        }
        if (bsixmaxPreference.getText().isEmpty()) {
            resetEmptyField(bsixmaxPreference, "5.0");
        }
        // MAP defaults differ between its halves: 0.0 and 5.0 for the v bounds, but -14.5 and 14.5
        // for the plain bounds, so an empty map_min becomes -14.5.
        if (mapVminPreference.getText().isEmpty()) {
            resetEmptyField(mapVminPreference, "0.0");
        }
        if (mapVmaxPreference.getText().isEmpty()) {
            resetEmptyField(mapVmaxPreference, "5.0");
        }
        if (mapMinPreference.getText().isEmpty()) {
            resetEmptyField(mapMinPreference, "-14.5");
        }
        if (mapMaxPreference.getText().isEmpty()) {
            resetEmptyField(mapMaxPreference, "14.5");
        }
        // TPS defaults: 0.45 and 4.5 for the v bounds, 0 and 100 for the plain bounds.
        if (tpsVminPreference.getText().isEmpty()) {
            resetEmptyField(tpsVminPreference, "0.45");
        }
        if (tpsVmaxPreference.getText().isEmpty()) {
            resetEmptyField(tpsVmaxPreference, "4.5");
        }
        if (tpsMinPreference.getText().isEmpty()) {
            resetEmptyField(tpsMinPreference, "0");
        }
        if (tpsMaxPreference.getText().isEmpty()) {
            resetEmptyField(tpsMaxPreference, "100");
        }

        // Every ninput, nisinput and einput field defaults to 0.0 for a minimum and 5.0 for a
        // maximum. Each reset persists its value and triggers one more callback pass.
        if (ninput01vminPreference.getText().isEmpty()) {
            resetEmptyField(ninput01vminPreference, "0.0");
        }
        if (ninput01vmaxPreference.getText().isEmpty()) {
            resetEmptyField(ninput01vmaxPreference, "5.0");
        }
        if (ninput01minPreference.getText().isEmpty()) {
            resetEmptyField(ninput01minPreference, "0.0");
        }
        if (ninput01maxPreference.getText().isEmpty()) {
            resetEmptyField(ninput01maxPreference, "5.0");
        }
        if (ninput02vminPreference.getText().isEmpty()) {
            resetEmptyField(ninput02vminPreference, "0.0");
        }
        if (ninput02vmaxPreference.getText().isEmpty()) {
            resetEmptyField(ninput02vmaxPreference, "5.0");
        }
        if (ninput02minPreference.getText().isEmpty()) {
            resetEmptyField(ninput02minPreference, "0.0");
        }
        if (ninput02maxPreference.getText().isEmpty()) {
            resetEmptyField(ninput02maxPreference, "5.0");
        }
        if (ninput03vminPreference.getText().isEmpty()) {
            resetEmptyField(ninput03vminPreference, "0.0");
        }
        if (ninput03vmaxPreference.getText().isEmpty()) {
            resetEmptyField(ninput03vmaxPreference, "5.0");
        }
        if (ninput03minPreference.getText().isEmpty()) {
            resetEmptyField(ninput03minPreference, "0.0");
        }
        if (ninput03maxPreference.getText().isEmpty()) {
            resetEmptyField(ninput03maxPreference, "5.0");
        }
        if (ninput04vminPreference.getText().isEmpty()) {
            resetEmptyField(ninput04vminPreference, "0.0");
        }
        if (ninput04vmaxPreference.getText().isEmpty()) {
            resetEmptyField(ninput04vmaxPreference, "5.0");
        }
        if (ninput04minPreference.getText().isEmpty()) {
            resetEmptyField(ninput04minPreference, "0.0");
        }
        if (ninput04maxPreference.getText().isEmpty()) {
            resetEmptyField(ninput04maxPreference, "5.0");
        }
        if (ninput05vminPreference.getText().isEmpty()) {
            resetEmptyField(ninput05vminPreference, "0.0");
        }
        if (ninput05vmaxPreference.getText().isEmpty()) {
            resetEmptyField(ninput05vmaxPreference, "5.0");
        }
        if (ninput05minPreference.getText().isEmpty()) {
            resetEmptyField(ninput05minPreference, "0.0");
        }
        if (ninput05maxPreference.getText().isEmpty()) {
            resetEmptyField(ninput05maxPreference, "5.0");
        }
        if (nisinput01vminPreference.getText().isEmpty()) {
            resetEmptyField(nisinput01vminPreference, "0.0");
        }
        if (nisinput01vmaxPreference.getText().isEmpty()) {
            resetEmptyField(nisinput01vmaxPreference, "5.0");
        }
        if (nisinput01minPreference.getText().isEmpty()) {
            resetEmptyField(nisinput01minPreference, "0.0");
        }
        if (nisinput01maxPreference.getText().isEmpty()) {
            resetEmptyField(nisinput01maxPreference, "5.0");
        }
        if (nisinput02vminPreference.getText().isEmpty()) {
            resetEmptyField(nisinput02vminPreference, "0.0");
        }
        if (nisinput02vmaxPreference.getText().isEmpty()) {
            resetEmptyField(nisinput02vmaxPreference, "5.0");
        }
        if (nisinput02minPreference.getText().isEmpty()) {
            resetEmptyField(nisinput02minPreference, "0.0");
        }
        if (nisinput02maxPreference.getText().isEmpty()) {
            resetEmptyField(nisinput02maxPreference, "5.0");
        }
        if (nisinput03vminPreference.getText().isEmpty()) {
            resetEmptyField(nisinput03vminPreference, "0.0");
        }
        if (nisinput03vmaxPreference.getText().isEmpty()) {
            resetEmptyField(nisinput03vmaxPreference, "5.0");
        }
        if (nisinput03minPreference.getText().isEmpty()) {
            resetEmptyField(nisinput03minPreference, "0.0");
        }
        if (nisinput03maxPreference.getText().isEmpty()) {
            resetEmptyField(nisinput03maxPreference, "5.0");
        }
        if (nisinput04vminPreference.getText().isEmpty()) {
            resetEmptyField(nisinput04vminPreference, "0.0");
        }
        if (nisinput04vmaxPreference.getText().isEmpty()) {
            resetEmptyField(nisinput04vmaxPreference, "5.0");
        }
        if (nisinput04minPreference.getText().isEmpty()) {
            resetEmptyField(nisinput04minPreference, "0.0");
        }
        if (nisinput04maxPreference.getText().isEmpty()) {
            resetEmptyField(nisinput04maxPreference, "5.0");
        }
        //  ## extra ##
        if (einput01vminPreference.getText().isEmpty()) {
            // The einput groups repeat the 0.0 and 5.0 defaults for all six inputs.
            resetEmptyField(einput01vminPreference, "0.0");
        }
        if (einput01vmaxPreference.getText().isEmpty()) {
            resetEmptyField(einput01vmaxPreference, "5.0");
        }
        if (einput01minPreference.getText().isEmpty()) {
            resetEmptyField(einput01minPreference, "0.0");
        }
        if (einput01maxPreference.getText().isEmpty()) {
            resetEmptyField(einput01maxPreference, "5.0");
        }
        if (einput02vminPreference.getText().isEmpty()) {
            resetEmptyField(einput02vminPreference, "0.0");
        }
        if (einput02vmaxPreference.getText().isEmpty()) {
            resetEmptyField(einput02vmaxPreference, "5.0");
        }
        if (einput02minPreference.getText().isEmpty()) {
            resetEmptyField(einput02minPreference, "0.0");
        }
        if (einput02maxPreference.getText().isEmpty()) {
            resetEmptyField(einput02maxPreference, "5.0");
        }
        if (einput03vminPreference.getText().isEmpty()) {
            resetEmptyField(einput03vminPreference, "0.0");
        }
        if (einput03vmaxPreference.getText().isEmpty()) {
            resetEmptyField(einput03vmaxPreference, "5.0");
        }
        if (einput03minPreference.getText().isEmpty()) {
            resetEmptyField(einput03minPreference, "0.0");
        }
        if (einput03maxPreference.getText().isEmpty()) {
            resetEmptyField(einput03maxPreference, "5.0");
        }
        if (einput04vminPreference.getText().isEmpty()) {
            resetEmptyField(einput04vminPreference, "0.0");
        }
        if (einput04vmaxPreference.getText().isEmpty()) {
            resetEmptyField(einput04vmaxPreference, "5.0");
        }
        if (einput04minPreference.getText().isEmpty()) {
            resetEmptyField(einput04minPreference, "0.0");
        }
        if (einput04maxPreference.getText().isEmpty()) {
            resetEmptyField(einput04maxPreference, "5.0");
        }
        if (einput05vminPreference.getText().isEmpty()) {
            resetEmptyField(einput05vminPreference, "0.0");
        }
        if (einput05vmaxPreference.getText().isEmpty()) {
            resetEmptyField(einput05vmaxPreference, "5.0");
        }
        if (einput05minPreference.getText().isEmpty()) {
            resetEmptyField(einput05minPreference, "0.0");
        }
        if (einput05maxPreference.getText().isEmpty()) {
            resetEmptyField(einput05maxPreference, "5.0");
        }
        if (einput06vminPreference.getText().isEmpty()) {
            resetEmptyField(einput06vminPreference, "0.0");
        }
        if (einput06vmaxPreference.getText().isEmpty()) {
            resetEmptyField(einput06vmaxPreference, "5.0");
        }
        if (einput06minPreference.getText().isEmpty()) {
            resetEmptyField(einput06minPreference, "0.0");
        }
        if (einput06maxPreference.getText().isEmpty()) {
            resetEmptyField(einput06maxPreference, "5.0");
        }
        /*
         This is neptune RTP Specific ## displays un/available sensors
         ## based on users APM
         */
        if ((String.valueOf(protocolPreference.getValue()).equals("NeptuneRTP")) || (String.valueOf(protocolPreference.getValue()).equals("NeptuneRTP+"))) {
            // The same toggles as in onCreate, re-run here so a protocol change takes effect at
            // once. They act on the category fields found in onCreate.
            this.neptuneRtpCategory.setShouldDisableView(true);
            this.neptuneRtpCategory.setEnabled(true);
        } else {
            this.neptuneRtpCategory.setShouldDisableView(false);
            this.neptuneRtpCategory.setEnabled(false);
        }

        /*
        This is KTuner Specific ## displays un/available sensors
        ## based on users APM
        */
        if ((String.valueOf(protocolPreference.getValue()).equals("KTuner"))) {
            // For KTuner, only this category turns on.
            this.kTunerCategory.setShouldDisableView(true);
            this.kTunerCategory.setEnabled(true);
        } else {
            this.kTunerCategory.setShouldDisableView(false);
            this.kTunerCategory.setEnabled(false);
        }

        // Nismotronic
        if ((String.valueOf(protocolPreference.getValue()).equals("NismotronicSA")) ||
           (String.valueOf(protocolPreference.getValue()).equals("NismotronicS6")) ||
           (String.valueOf(protocolPreference.getValue()).equals("NismotronicSA+"))) {
            // Same three Nismotronic ids as in onCreate.
            this.nismotronicCategory.setShouldDisableView(true);
            this.nismotronicCategory.setEnabled(true);
        } else {
            this.nismotronicCategory.setShouldDisableView(false);
            this.nismotronicCategory.setEnabled(false);
        }

        /*
        This is ECUMaster specifies ## displays un/available sensors
        ## based on users APM
        */
        if ((String.valueOf(protocolPreference.getValue()).equals("ECUMaster"))) {
            // ECUMaster toggle, unchanged from onCreate.
            this.ecuMasterCategory.setShouldDisableView(true);
            this.ecuMasterCategory.setEnabled(true);
        } else {
            this.ecuMasterCategory.setShouldDisableView(false);
            this.ecuMasterCategory.setEnabled(false);
        }

        /*
        This is AEM  specifies ## displays un/available sensors
        ## based on users APM
        */
        if ((String.valueOf(protocolPreference.getValue()).equals("AEM"))) {
            // AEM toggle, unchanged from onCreate.
            this.aemCategory.setShouldDisableView(true);
            this.aemCategory.setEnabled(true);
        } else {
            this.aemCategory.setShouldDisableView(false);
            this.aemCategory.setEnabled(false);
        }

        /*
        This is SL specifies ## displays un/available sensors
        ## based on users APM
        */
        if ((String.valueOf(protocolPreference.getValue()).equals("SL")) ||
           ((String.valueOf(protocolPreference.getValue())).equals("GUFB_SL"))  ||
           ((String.valueOf(protocolPreference.getValue())).equals("GUFB_PT"))) {
            // SL, GUFB_SL and GUFB_PT enable this category.
            this.slCategory.setShouldDisableView(true);
            this.slCategory.setEnabled(true);
        } else {
            this.slCategory.setShouldDisableView(false);
            this.slCategory.setEnabled(false);
        }


        /*
        This is ADR specifies ## displays un/available sensors
        # based on users APM
        */
        if ((String.valueOf(protocolPreference.getValue()).equals("ADR2000"))) {
            // ADR2000 enables this category.
            this.adrCategory.setShouldDisableView(true);
            this.adrCategory.setEnabled(true);
        } else {
            this.adrCategory.setShouldDisableView(false);
            this.adrCategory.setEnabled(false);
        }

        // Neptune, NeptuneRTP, NeptuneRTP+ and eCtune enable this category.
        if ((String.valueOf(protocolPreference.getValue()).equals("Neptune")) ||
           (String.valueOf(protocolPreference.getValue()).equals("NeptuneRTP")) ||
           (String.valueOf(protocolPreference.getValue()).equals("NeptuneRTP+")) ||
           (String.valueOf(protocolPreference.getValue()).equals("eCtune"))) {
            this.neptuneCategory.setShouldDisableView(true);
            this.neptuneCategory.setEnabled(true);
        } else {
            this.neptuneCategory.setShouldDisableView(false);
            this.neptuneCategory.setEnabled(false);
        }


        /**
         *   this is part that disables the own counter/user custom MAP
         */



        if (enableCustomO2.isChecked()) {
            // Re-evaluated on every change, so toggling EnableCustomO2 flips the O2 list at once.
            o2ListPreference.setEnabled(false);
        } else {
            o2ListPreference.setEnabled(true);
        }


        // The MAP list is re-evaluated the same way, through the onCreate instance of the custom
        // MAP box.
        if (enableCustomMap.isChecked()) {
            mapListPreference.setEnabled(false);
        } else {
            mapListPreference.setEnabled(true);
        }

        // Only the changed key's summary is refreshed. findPreference returns null for a key with
        // no preference on this screen, and updateSummary ignores null, so such writes change no
        // summary.
        Preference preference = findPreference(key);
        updateSummary(preference);
    }
}
