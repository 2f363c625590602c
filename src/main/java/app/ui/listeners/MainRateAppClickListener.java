/*
 * Sends the user to this app's store listing. It first tries a web link built from the package
 * name. If no app can open that link, it falls back to the market scheme. The popup window is
 * dismissed after the launch.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.New_MainActivity;

public class MainRateAppClickListener implements View.OnClickListener {

    private final New_MainActivity activity;

    public MainRateAppClickListener(New_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The package name comes from the running activity, so the link always points to whichever
        // package this build is installed as.
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id="
                + activity.getPackageName());
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(rateAppIntent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id="
                            + activity.getPackageName())));
        }
        activity.popupWindow.dismiss();
    }
}
