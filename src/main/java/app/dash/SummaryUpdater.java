/*
 * Copies the shared flash progress and connection prompt into the flash screen's progress bar,
 * percent label and info text.
 */
package app.dash;

import com.pellefen.tunerview.TunerConstants;

import app.gauges.FlashProgressScreen;

public class SummaryUpdater {

    public void updateSummary() {
        FlashProgressScreen.progressBar.setProgress(TunerConstants.flashProgress);
        FlashProgressScreen.flashPercentText.setText(TunerConstants.flashProgress + " %");
        FlashProgressScreen.flashInfoText.setText(TunerConstants.connectPrompt);
    }
}
