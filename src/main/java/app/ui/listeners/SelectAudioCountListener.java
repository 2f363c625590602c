package app.ui.listeners;

import android.view.View;

import app.callbacks.FolderClickListener;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

/**
 * Only the selection count is acted on; the per-item callbacks do nothing.
 */
public class SelectAudioCountListener implements FolderClickListener {
    public final SelectAudio activity;

    public SelectAudioCountListener(SelectAudio audio) {
        this.activity = audio;
    }

    @Override
    public void onItemSelected(int position) {
    }

    @Override
    public void onItemChecked(int position, boolean isChecked) {
    }

    @Override
    public void onItemDeselected(int position) {
    }

    @Override
    public void onCountChanged(int size, boolean isChecked) {
        // A positive count is shown on the Next label. Zero or less hides the whole Next layout.
        if (size > 0) {
            activity.nextText.setText("Next[" + size + "]");
        } else {
            activity.nextLayout.setVisibility(View.GONE);
        }
    }
}
