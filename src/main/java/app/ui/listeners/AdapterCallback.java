package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import app.ui.callback.FolderClickListener;
import com.beldarex.musiceditor.audioeditor.activity.FolderWiseFile;

/**
 * Row callbacks for FolderWiseFile's list, where position must index audioFiles. Long-clicks,
 * shares and check changes are ignored.
 */
public class AdapterCallback implements FolderClickListener {
    private final FolderWiseFile folderWiseFile;

    public AdapterCallback(FolderWiseFile folderWiseFile) {
        this.folderWiseFile = folderWiseFile;
    }

    @Override
    public void onItemClick(int position, boolean playInApp) {
        if (playInApp) {
            // Stored before the player is shown and followed by a full adapter refresh, so the
            // adapter redraws after playingPosition changes.
            folderWiseFile.playingPosition = position;
            folderWiseFile.showMediaPlayer(folderWiseFile.audioFiles.get(position).path, position);
            folderWiseFile.adapter.notifyDataSetChanged();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(folderWiseFile.audioFiles.get(position).path));
            // Sets the same URI again together with a fixed video/mp4 type, whatever the file
            // actually is.
            intent.setDataAndType(Uri.parse(folderWiseFile.audioFiles.get(position).path), "video/mp4");
            folderWiseFile.startActivity(intent);
        }
    }

    @Override
    public void onItemLongClick(int position) {
    }

    @Override
    public void onShareClick(int position) {
    }

    @Override
    public void onItemCheckedChanged(int position, boolean checked) {
    }
}
