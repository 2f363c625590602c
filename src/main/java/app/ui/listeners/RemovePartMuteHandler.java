/*
 * Handles the ffmpeg mute run for RemovePart. Each progress line's time= position is turned into a
 * percentage of removePart.duration in the progress dialog. On success the output is
 * media-scanned, MyCreation is opened, a loaded interstitial may be shown, and RemovePart
 * finishes. On failure the dialog closes and a toast appears.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.beldarex.musiceditor.audioeditor.activity.RemovePart;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.io.File;
import java.util.Scanner;
import java.util.regex.Pattern;

public class RemovePartMuteHandler implements FFmpegExecuteResponseHandler {
    private final RemovePart removePart;

    public RemovePartMuteHandler(RemovePart removePart) {
        this.removePart = removePart;
    }

    @Override
    public void onSuccess(String message) {
        Log.e("TagEditor", "onSuccess: " + message);
        // Registering the output with the media scanner makes it visible to other apps' media
        // queries.
        File trimmedAudio = AudioUtils.ensureFile(String.valueOf(removePart.outputDir), removePart.outputFileName);
        AudioUtils.scanMediaFile(String.valueOf(trimmedAudio), removePart);
        removePart.progressDialogHelper.dismiss();
        removePart.startActivity(new Intent(removePart, MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // The ad is shown only if it has already loaded, and any exception from it is logged and
        // ignored so that finish still runs.
        try {
            if (removePart.interstitialAd.isAdLoaded()) {
                removePart.interstitialAd.show();
            }
        } catch (Exception e) {
            Log.e("TagEditor", "Rendering Full Screen Fail to Show");
        }
        removePart.finish();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String s) {
        removePart.progressDialogHelper.dismiss();
        Log.e("TagEditor", "onFailure: " + s);
        Toast.makeText(removePart, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(String progress) {
        Log.e("TagEditor", "onProgress: " + progress);
        String newProgress = null;

        // ffmpeg reports the processed position as time=hh:mm:ss.xx
        Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]+");
        Scanner scanner = new Scanner(progress);
        String time;
        float elapsedMs = 0;

        if ((time = scanner.findWithinHorizon(timePattern, 0)) != null) {
            String[] parts = time.split(":");
            // removePart.duration is in milliseconds; at zero no message is built, which avoids a
            // division by zero.
            if (removePart.duration != 0) {
                // Example: time=00:00:45.00 gives 45000 ms; with duration 90000 the percent is 50.
                elapsedMs = (Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Float.parseFloat(parts[2])) * 1000;

                float percent = (elapsedMs * 100) / removePart.duration;
                newProgress = Math.round(percent) + " % (" + AudioUtils.formatElapsedTime((long) (Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Float.parseFloat(parts[2])) * 1000) + "/" + AudioUtils.formatElapsedTime(removePart.duration) + ")";
                Log.e("FormateString", "" + newProgress);
                removePart.progressDialogHelper.setMessage(newProgress);
            }
        }
    }

    @Override
    public void onFinish() {
    }
}
