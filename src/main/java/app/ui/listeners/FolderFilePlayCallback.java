package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import com.beldarex.musiceditor.audioeditor.listener.SongClickListener;
import com.beldarex.musiceditor.audioeditor.activity.FolderWiseFile;

/**
 * Play-icon callbacks for FolderWiseFile's list, where position must index audioFiles. Row taps,
 * long-clicks and check changes are ignored.
 */
public class FolderFilePlayCallback implements SongClickListener {
    private final FolderWiseFile folderWiseFile;

    public FolderFilePlayCallback(FolderWiseFile folderWiseFile) {
        this.folderWiseFile = folderWiseFile;
    }

    @Override
    public void onItemSelected(int position, boolean playInApp) {
        // playingPosition is the index that FolderPlayerDismissListener later clears, so it must
        // still be valid while the player is open.
        if (playInApp) {
            // The row is flagged as playing before the player is shown and followed by a full
            // adapter refresh, so the row redraws with the playing icon.
            folderWiseFile.playingPosition = position;
            folderWiseFile.audioFiles.get(position).setPlaying(true);
            folderWiseFile.showMediaPlayer(folderWiseFile.audioFiles.get(position).path, position);
            folderWiseFile.adapter.notifyDataSetChanged();
        } else {
            // Otherwise the file goes to an outside app. startActivity throws
            // ActivityNotFoundException when no installed app handles the intent.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(folderWiseFile.audioFiles.get(position).path));
            // Sets the same URI again together with a generic audio type, whatever audio the file
            // actually is.
            intent.setDataAndType(Uri.parse(folderWiseFile.audioFiles.get(position).path), "audio/*");
            folderWiseFile.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int position) {
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemChecked(int position, boolean checked) {
    }
}
