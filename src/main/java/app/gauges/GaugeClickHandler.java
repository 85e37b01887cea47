/*
 * Lets a plain click-listener slot carry extra arguments. The four targets are captured once in
 * the constructor, and every click forwards them unchanged, with the clicked view last, so the
 * owner method gets them without looking them up itself.
 */
package app.gauges;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellefen.tunerview.layouts.gauges.CircleGauge;

/**
 * Click listener that passes the views it was built with on to GaugeLayoutSettings3's progress
 * colour picker (pickProgressColor).
 */
public final class GaugeClickHandler implements View.OnClickListener {
    /**
     * These fields are final, so the targets a handler forwards cannot change after construction;
     * a different target set needs a new handler.
     */
    public final GaugeLayoutSettings3 owner;
    public final TextView infoText;
    public final CircleGauge circleGauge;
    public final ProgressBar progressBar;
    public final Context context;

    public GaugeClickHandler(GaugeLayoutSettings3 owner, TextView infoText, CircleGauge circleGauge, ProgressBar progressBar, Context context) {
        this.owner = owner;
        this.infoText = infoText;
        this.circleGauge = circleGauge;
        this.progressBar = progressBar;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        this.owner.pickProgressColor(this.infoText, this.circleGauge, this.progressBar, this.context, view);
    }
}
