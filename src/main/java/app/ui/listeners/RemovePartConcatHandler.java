/*
 * Handles the ffmpeg run that joins RemovePart's pieces into the final file. Progress lines are
 * parsed for the time= position, which is shown as a percentage of totalDuration in RemovePart's
 * progress dialog. On success it deletes the two temporary files, registers the output with the
 * media scanner and opens MyCreation.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.beldarex.musiceditor.audioeditor.activity.RemovePart;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.io.File;
import java.util.Scanner;
import java.util.regex.Pattern;

public class RemovePartConcatHandler implements FFmpegExecuteResponseHandler {
    private final RemovePart removePart;
    /**
     * Total length in milliseconds that progress is measured against; 0 turns off progress
     * messages.
     */
    private final long totalDuration;

    public RemovePartConcatHandler(RemovePart removePart, long totalDuration) {
        this.removePart = removePart;
        this.totalDuration = totalDuration;
    }

    @Override
    public void onSuccess(String message) {
        // The shared tempFile field is reused for both temporary paths, so after success it points
        // at tempPath2.
        removePart.tempFile = new File(removePart.tempPath1);
        if (removePart.tempFile.exists())
            removePart.tempFile.delete();
        removePart.tempFile = new File(removePart.tempPath2);
        if (removePart.tempFile.exists())
            removePart.tempFile.delete();
        // Media scanning makes the new file visible to other apps' media queries.
        File trimmedAudio = AudioUtils.ensureFile(String.valueOf(removePart.outputDir), removePart.outputFileName);
        AudioUtils.scanMediaFile(String.valueOf(trimmedAudio), removePart);
        removePart.progressDialogHelper.dismiss();
        removePart.startActivity(new Intent(removePart, MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Finishing RemovePart after opening MyCreation keeps the user from returning to the
        // finished edit.
        removePart.finish();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(String s) {
        Log.e("TagEditor", "onFailure: " + s);
        // Failure only closes the dialog and logs; no message is shown to the user.
        removePart.progressDialogHelper.dismiss();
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
            // Skipping the zero case avoids dividing by zero in the percentage.
            if (totalDuration != 0) {
                // Example: time=00:01:30.50 gives (0 + 60 + 30.5) * 1000 = 90500 ms, and a
                // totalDuration of 181000 makes this "50 % (...)".
                elapsedMs = (Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Float.parseFloat(parts[2])) * 1000;

                float percent = (elapsedMs * 100) / totalDuration;
                newProgress = Math.round(percent) + " % (" + AudioUtils.formatElapsedTime((long) (Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Float.parseFloat(parts[2])) * 1000) + "/" + AudioUtils.formatElapsedTime(totalDuration) + ")";
                Log.d("FormateString", "" + newProgress);
                removePart.progressDialogHelper.setMessage(newProgress);
            }
        }
    }

    @Override
    public void onFinish() {
    }
}
