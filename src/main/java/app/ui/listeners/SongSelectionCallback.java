package app.ui.listeners;

import app.adapter.FolderClickListener;
import com.beldarex.musiceditor.audioeditor.activity.MergeAudio;

public class SongSelectionCallback implements FolderClickListener {
    public final MergeAudio audio;

    public SongSelectionCallback(MergeAudio activity) {
        this.audio = activity;
    }

    @Override
    public void onPlayClick(int pos, boolean isLong) {
        // Short clicks are ignored; only long presses change the selection.
        if (!isLong) {
            return;
        }
        // A long press on the selected song deselects it and stops its preview.
        if (audio.songs.get(pos).selected) {
            audio.songs.get(pos).selected = false;
            audio.songAdapter.a_5.a();
            if (audio.player != null && audio.player.isPlaying()) {
                audio.player.stop();
            }
        } else {
            // At most one song stays selected. The others are cleared before this one is marked
            // and previewed.
            for (int i = 0; i < audio.songs.size(); i++) {
                if (audio.songs.get(i).selected) {
                    audio.songs.get(i).selected = false;
                }
            }
            audio.songs.get(pos).selected = true;
            audio.playingIndex = pos;
            audio.playPreview(audio.songs.get(pos).path);
            audio.songAdapter.a_5.a();
        }
    }

    @Override
    public void onItemClick(int pos) {
    }

    @Override
    public void onItemSelected(int pos) {
        audio.playingIndex = pos;
    }

    @Override
    public void onStopPlaybackRequest(int itemId, boolean isFolder) {
        if (isFolder) {
            audio.stopPlayer();
        }
    }
}
