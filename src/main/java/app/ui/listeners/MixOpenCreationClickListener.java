package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;

/**
 * Opens MyCreation from the mix screen. CLEAR_TOP reuses an instance already in the task instead
 * of adding another.
 */
public class MixOpenCreationClickListener implements View.OnClickListener {
    public final MixAudio activity;

    public MixOpenCreationClickListener(MixAudio audio) {
        this.activity = audio;
    }

    @Override
    public void onClick(View v) {
        Intent mySongs = new Intent(activity, MyCreation.class);
        mySongs.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(mySongs);
    }
}
