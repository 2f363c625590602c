package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.FolderWiseFile;

import java.util.TimerTask;

/**
 * A timer task that only delegates to FolderWiseFile.updateSeekBar. It runs on the Timer's
 * thread.
 */
public class ProgressTimerTask extends TimerTask {
    private final FolderWiseFile folderWiseFile;

    public ProgressTimerTask(FolderWiseFile folderWiseFile) {
        this.folderWiseFile = folderWiseFile;
    }

    @Override
    public void run() {
        folderWiseFile.updateSeekBar();
    }
}
