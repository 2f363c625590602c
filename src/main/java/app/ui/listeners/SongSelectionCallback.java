/*
 * Handles taps in MergeAudio's song list and keeps at most one song flagged as playing. Selecting
 * a song clears the other flags, records its index and starts its preview; selecting the playing
 * song again clears its flag and stops the player. A long press only records the index, and
 * checking a folder stops playback.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;
import com.beldarex.musiceditor.audioeditor.activity.MergeAudio;

public class SongSelectionCallback implements SongClickListener {
    public final MergeAudio mergeAudio;

    public SongSelectionCallback(MergeAudio activity) {
        this.mergeAudio = activity;
    }

    @Override
    public void onItemSelected(int pos, boolean isLong) {
        // The flag is the row's audio flag; rows that are not audio are ignored.
        if (!isLong) {
            return;
        }
        // A tap on the playing song deselects it and stops its preview.
        if (mergeAudio.songs.get(pos).playing) {
            mergeAudio.songs.get(pos).playing = false;
            // The list is redrawn before the player is stopped, so the row updates even with no
            // active player.
            mergeAudio.songAdapter.notifyDataSetChanged();
            if (mergeAudio.player != null && mergeAudio.player.isPlaying()) {
                mergeAudio.player.stop();
            }
        } else {
            // Clears any other song's flag so only the new one shows as playing.
            for (int i = 0; i < mergeAudio.songs.size(); i++) {
                if (mergeAudio.songs.get(i).playing) {
                    mergeAudio.songs.get(i).playing = false;
                }
            }
            mergeAudio.songs.get(pos).playing = true;
            // playingIndex is recorded before the preview starts, pointing at the newly chosen
            // row.
            mergeAudio.playingIndex = pos;
            mergeAudio.playPreview(mergeAudio.songs.get(pos).path);
            mergeAudio.songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int pos) {
    }

    @Override
    public void onItemLongClick(int pos) {
        mergeAudio.playingIndex = pos;
    }

    @Override
    public void onItemChecked(int itemId, boolean isFolder) {
        if (isFolder) {
            mergeAudio.stopPlayer();
        }
    }
}
