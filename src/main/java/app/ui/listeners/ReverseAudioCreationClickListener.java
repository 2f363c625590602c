package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;

/**
 * Opens MyCreation from the reverse audio screen. FLAG_ACTIVITY_CLEAR_TOP removes any activities
 * above an existing MyCreation instead of stacking another, and ReverseAudio itself is not
 * finished here.
 */
public class ReverseAudioCreationClickListener implements View.OnClickListener {
    public final ReverseAudio activity;

    public ReverseAudioCreationClickListener(ReverseAudio reverseAudio) {
        activity = reverseAudio;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
