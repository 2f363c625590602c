package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;
import com.beldarex.musiceditor.audioeditor.activity.MergeAudio;

public class SongSelectionCallback implements SongClickListener {
    public final MergeAudio audio;

    public SongSelectionCallback(MergeAudio activity) {
        this.audio = activity;
    }

    @Override
    public void onItemSelected(int pos, boolean isLong) {
        // The flag is the row's audio flag; rows that are not audio are ignored.
        if (!isLong) {
            return;
        }
        // A tap on the playing song deselects it and stops its preview.
        if (audio.songs.get(pos).playing) {
            audio.songs.get(pos).playing = false;
            audio.songAdapter.notifyDataSetChanged();
            if (audio.player != null && audio.player.isPlaying()) {
                audio.player.stop();
            }
        } else {
            // At most one song stays selected. The others are cleared before this one is marked
            // and previewed.
            for (int i = 0; i < audio.songs.size(); i++) {
                if (audio.songs.get(i).playing) {
                    audio.songs.get(i).playing = false;
                }
            }
            audio.songs.get(pos).playing = true;
            audio.playingIndex = pos;
            audio.playPreview(audio.songs.get(pos).path);
            audio.songAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(int pos) {
    }

    @Override
    public void onItemLongClick(int pos) {
        audio.playingIndex = pos;
    }

    @Override
    public void onItemChecked(int itemId, boolean isFolder) {
        if (isFolder) {
            audio.stopPlayer();
        }
    }
}
