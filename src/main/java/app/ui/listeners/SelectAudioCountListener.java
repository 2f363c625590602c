/*
 * Reacts to checkbox changes in SelectAudio's song list by updating its Next control; clicks,
 * selections and long clicks are ignored.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

public class SelectAudioCountListener implements SongClickListener {
    public final SelectAudio activity;

    public SelectAudioCountListener(SelectAudio activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemSelected(int position, boolean isChecked) {
    }

    @Override
    public void onItemLongClick(int position) {
    }

    @Override
    public void onItemChecked(int size, boolean isChecked) {
        // A size of 3 sets the text Next[3], while zero or below hides nextLayout and leaves the
        // text as it was.
        if (size > 0) {
            activity.nextText.setText("Next[" + size + "]");
        } else {
            activity.nextLayout.setVisibility(View.GONE);
        }
    }
}
