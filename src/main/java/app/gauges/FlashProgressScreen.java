/*
 * Looks up the flash-progress container, its progress bar, the percent and info texts and the main
 * layout in the given Activity. It stores them in public static fields, so other code can reach
 * them once bindViews has run. A tap anywhere on the main layout opens the navigation drawer from
 * the start edge.
 */
package app.gauges;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.pellefen.tunerview.R;
import com.pellefen.tunerview.TunerView2;

public class FlashProgressScreen {

    public static LinearLayout flashProgressLayout;
    public static ProgressBar progressBar;
    public static TextView flashPercentText;
    public static TextView flashInfoText;
    public static RelativeLayout mainLayout;

    private static void openDrawerFromMain(View v) {
        TunerView2.drawerLayout.openDrawer(GravityCompat.START);
    }

    public void bindViews(Context context, Activity myActivity) {
        flashProgressLayout = myActivity.findViewById(R.id.flash_progress);
        progressBar = myActivity.findViewById(R.id.progressF);
        flashPercentText = myActivity.findViewById(R.id.flash_percent);
        flashInfoText = myActivity.findViewById(R.id.flash_info);
        mainLayout = myActivity.findViewById(R.id.ktuner_main);
        // This needs mainLayout to be found: if the activity's layout lacks that id, findViewById
        // gives null and this call throws.
        mainLayout.setOnClickListener(FlashProgressScreen::openDrawerFromMain);
    }
}
