/*
 * Closes the exit dialog, then finishes New_MainActivity together with the activities below it in
 * the same task through finishAffinity.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.New_MainActivity;

public class MainExitClickListener implements View.OnClickListener {
    public final New_MainActivity activity;

    public MainExitClickListener(New_MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        this.activity.exitDialog.dismiss();
        this.activity.finishAffinity();
    }
}
