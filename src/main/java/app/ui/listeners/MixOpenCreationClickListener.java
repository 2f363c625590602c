/*
 * Opens MyCreation from the mix screen with CLEAR_TOP, so if MyCreation is already in the task,
 * everything above it is closed, this screen included.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;

public class MixOpenCreationClickListener implements View.OnClickListener {
    public final MixAudio activity;

    public MixOpenCreationClickListener(MixAudio mixAudio) {
        this.activity = mixAudio;
    }

    @Override
    public void onClick(View v) {
        Intent myCreationIntent = new Intent(activity, MyCreation.class);
        myCreationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(myCreationIntent);
    }
}
