/*
 * Receives ffmpeg callbacks for SplitAudio's first output. Each progress line's time= value
 * becomes a percent message in progressHelper. On success the output file is scanned and the next
 * step is started. On failure the dialog closes and a toast is shown.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.Toast;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.io.File;
import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Completion handler for the split run. Progress is measured against splitAudio.durationMillis, in
 * milliseconds.
 */
public class SplitAudioFirstPartHandler implements FFmpegExecuteResponseHandler {
    private final SplitAudio splitAudio;

    public SplitAudioFirstPartHandler(SplitAudio splitAudio) {
        this.splitAudio = splitAudio;
    }

    /**
     * Registers the output with the media scanner, then hands over to SplitAudio.loadAdAndRunCut. The
     * progress dialog is not dismissed here.
     */
    @Override
    public void onSuccess(String message) {
        // The file is resolved from splitDir and outputName, which were set when the user saved
        // the name.
        File trimmedAudio = AudioUtils.ensureFile(String.valueOf(splitAudio.splitDir), splitAudio.outputName);
        AudioUtils.scanMediaFile(String.valueOf(trimmedAudio), splitAudio);
        splitAudio.loadAdAndRunCut();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String s) {
        // Dismissing here ends the split chain; loadAdAndRunCut is never reached.
        splitAudio.progressHelper.dismiss();
        Log.e("SplitAudio", "onFailure: " + s);
        Toast.makeText(splitAudio, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(String message) {
        Log.e("SplitAudio", "onProgress: " + message);
        String newProgress = null;

        // ffmpeg reports the processed position as time=hh:mm:ss.xx
        Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]+");
        Scanner sc = new Scanner(message);
        String time;
        float elapsedMs = 0;

        if ((time = sc.findWithinHorizon(timePattern, 0)) != null) {
            String[] timing = time.split(":");
            // A duration of zero skips the message, so no division by zero happens.
            if (splitAudio.durationMillis != 0) {
                // Example: time=00:02:00.00 gives 120000 ms, and a durationMillis of 240000 gives
                // 50 percent.
                elapsedMs = (Integer.parseInt(timing[0]) * 3600 + Integer.parseInt(timing[1]) * 60 + Float.parseFloat(timing[2])) * 1000;

                float percent = (elapsedMs * 100) / splitAudio.durationMillis;
                newProgress = Math.round(percent) + " % (" + AudioUtils.formatElapsedTime((long) (Integer.parseInt(timing[0]) * 3600 + Integer.parseInt(timing[1]) * 60 + Float.parseFloat(timing[2])) * 1000) + "/" + AudioUtils.formatElapsedTime(splitAudio.durationMillis) + ")";
                Log.e("FormateString", "" + newProgress);
                splitAudio.progressHelper.setMessage(newProgress);
            }
        }
    }

    @Override
    public void onFinish() {
    }
}
