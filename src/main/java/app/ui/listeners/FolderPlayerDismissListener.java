/*
 * When the player dialog closes, stops FolderWiseFile's player if one exists, clears the playing
 * flag on the row at playingPosition and redraws the list.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.beldarex.musiceditor.audioeditor.activity.FolderWiseFile;

public class FolderPlayerDismissListener implements android.content.DialogInterface.OnDismissListener {
    public final FolderWiseFile folder;

    public FolderPlayerDismissListener(FolderWiseFile activity) {
        this.folder = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (folder.mediaPlayer != null) {
            folder.stopPlayer();
        }
        // The row no longer shows the playing icon.
        folder.audioFiles.get(folder.playingPosition).setPlaying(false);
        // Redraws every row so the cleared flag shows at once.
        folder.adapter.notifyDataSetChanged();
    }
}
