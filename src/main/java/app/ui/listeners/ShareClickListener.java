package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.New_MainActivity;

/**
 * The popup's Share entry: shares the app's store link through the system chooser, then closes
 * the popup.
 */
public class ShareClickListener implements View.OnClickListener {

    private final New_MainActivity activity;

    public ShareClickListener(New_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The link is built from the running package name, so each application id shares its own
        // store listing.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id="
                + activity.getPackageName());
        // createChooser shows the system picker even when a default app for text is set.
        activity.startActivity(Intent.createChooser(shareIntent, "Share via"));
        activity.popupWindow.dismiss();
    }
}
