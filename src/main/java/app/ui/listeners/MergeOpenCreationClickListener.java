/*
 * Opens the MyCreation screen from MergeAudio when its view is clicked.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.MergeAudio;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;

public class MergeOpenCreationClickListener implements View.OnClickListener {
    public final MergeAudio mergeAudio;

    public MergeOpenCreationClickListener(MergeAudio mergeAudio) {
        this.mergeAudio = mergeAudio;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(mergeAudio, MyCreation.class);
        // If MyCreation is already in the task, CLEAR_TOP closes the activities above it rather
        // than stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mergeAudio.startActivity(intent);
    }
}
