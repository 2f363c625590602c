/*
 * Plays the file at the path fixed at construction through FolderWiseFile when the button is
 * clicked.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.FolderWiseFile;

public class PlayerButtonListener implements View.OnClickListener {
    /**
     * Set once per listener; every click plays this same path.
     */
    public final String path;
    public final FolderWiseFile folder;

    public PlayerButtonListener(FolderWiseFile activity, String path) {
        this.path = path;
        this.folder = activity;
    }

    @Override
    public void onClick(View v) {
        folder.playAudio(path);
    }
}
