package app.dash;

import com.pellefen.tunerview.TunerConstants;

import app.gauges.FlashProgressScreen;

public class SummaryUpdater {

    public void updateSummary() {
        FlashProgressScreen.progressBar.setProgress(TunerConstants.flashPercent);
        FlashProgressScreen.flashPercentText.setText(TunerConstants.flashPercent + " %");
        FlashProgressScreen.flashInfoText.setText(TunerConstants.connectPrompt);
    }
}
