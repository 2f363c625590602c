package app.ui.listeners;

import android.content.DialogInterface;

import com.beldarex.musiceditor.audioeditor.activity.FolderWiseFile;

public class PlayerDismissListener2 implements android.content.DialogInterface.OnDismissListener {
    public final FolderWiseFile folder;

    public PlayerDismissListener2(FolderWiseFile activity) {
        this.folder = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closing the player dialog stops playback. This is skipped when no player was created.
        if (folder.mediaPlayer != null) {
            FolderWiseFile.stopPlayerFor(folder);
        }
        // The row no longer shows the playing icon.
        folder.audioFiles.get(folder.playingPosition).setPlaying(false);
        folder.adapter.notifyDataSetChanged();
    }
}
