/*
 * Closes New_MainActivity's exit dialog on click and does nothing else, so the activity stays
 * open; exitDialog must already be set.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.New_MainActivity;

public class MainDismissClickListener implements View.OnClickListener {
    public final New_MainActivity activity;

    public MainDismissClickListener(New_MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        this.activity.exitDialog.dismiss();
    }
}
