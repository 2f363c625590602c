/*
 * Copies FolderWiseFile's current media playback position into its seek bar each time it runs.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.FolderWiseFile;

public class SeekBarProgressRunnable implements Runnable {
    private final FolderWiseFile folderWiseFile;

    public SeekBarProgressRunnable(FolderWiseFile folderWiseFile) {
        this.folderWiseFile = folderWiseFile;
    }

    @Override
    public void run() {
        // The check skips a null or paused player, so the bar holds its last value.
        if (folderWiseFile.mediaPlayer != null && folderWiseFile.mediaPlayer.isPlaying()) {
            folderWiseFile.seekBar.setProgress(folderWiseFile.mediaPlayer.getCurrentPosition());
        }
    }
}
