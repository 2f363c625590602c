/*
 * Switches the audio picker's list between two heights taken from dimension resources and turns
 * the arrow image to match. The listener changes the params object it was given and reapplies it,
 * so it must receive the list's own layout params.
 */
package app.ui.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.beldarex.musiceditor.audioeditor.R;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

public class SelectAudioToggleClickListener implements View.OnClickListener {
    public final SelectAudio selectAudio;
    public final ViewGroup.LayoutParams params;

    public SelectAudioToggleClickListener(SelectAudio selectAudio, ViewGroup.LayoutParams params) {
        this.selectAudio = selectAudio;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        // Toggle the list between its two heights and flip the arrow
        if (params.height == selectAudio.getResources().getDimensionPixelSize(R.dimen.recyclerview_height)) {
            params.height = selectAudio.getResources().getDimensionPixelSize(R.dimen.recyclerview_height2);
            selectAudio.recyclerView.scrollToPosition(0);
            selectAudio.recyclerView.setLayoutParams(params);
            selectAudio.upImage.setRotation(0f);
        } else {
            params.height = selectAudio.getResources().getDimensionPixelSize(R.dimen.recyclerview_height);
            selectAudio.recyclerView.setLayoutParams(params);
            selectAudio.upImage.setRotation(180f);
            selectAudio.recyclerView.scrollToPosition(0);
        }
    }
}
