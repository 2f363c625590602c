/*
 * Opens MyCreation from the trim screen with CLEAR_TOP, so when MyCreation is already in the task,
 * the trim screen and anything else above it are closed.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.beldarex.musiceditor.audioeditor.activity.Trim;

public class TrimOpenCreationClickListener implements View.OnClickListener {
    public final Trim activity;

    public TrimOpenCreationClickListener(Trim trim) {
        this.activity = trim;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MyCreation.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
