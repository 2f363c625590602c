package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.New_MainActivity;

public class RateAppClickListener implements View.OnClickListener {
    public final New_MainActivity activity;

    public RateAppClickListener(New_MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // Builds the store page address from this app's package name and opens it with any handler
        // for VIEW.
        Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=" + this.activity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.activity.getPackageName())));
        }
        // The exit dialog is closed after a start succeeds. If the second start also throws, the
        // exception leaves onClick and the dialog stays open.
        this.activity.exitDialog.dismiss();
    }
}
