/*
 * Follows one ffmpeg run for RemovePart. Each progress line is searched for its elapsed time,
 * which becomes a percentage of the duration given to the constructor and is shown in the progress
 * dialog. Success closes the dialog, opens MyCreation and finishes RemovePart. Failure only closes
 * the dialog.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.beldarex.musiceditor.audioeditor.activity.RemovePart;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.util.Scanner;
import java.util.regex.Pattern;

public class RemovePartSingleCutHandler implements FFmpegExecuteResponseHandler {

    private final RemovePart part;
    /**
     * This is the total length in milliseconds: the progress math multiplies elapsed seconds by
     * 1000 before dividing by it.
     */
    private final long duration;

    public RemovePartSingleCutHandler(RemovePart part, long duration) {
        this.part = part;
        this.duration = duration;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(String message) {
        // ffmpeg reports the elapsed position as time=HH:MM:SS.ss
        Scanner scanner = new Scanner(message);
        String time;
        // A horizon of 0 lets the search scan the whole message. Lines without time= return null
        // and are skipped.
        if ((time = scanner.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0)) != null) {

            // The time must have three colon-separated fields (hours, minutes and seconds), or
            // reading parts[2] throws.
            String parts[] = time.split(":");
            // The check, the percent and the total all use the constructor's
            // duration.
            if (duration != 0) {
                // For example, time=00:01:30.50 is 90.5 s, or 90500 ms. With a duration of 181000
                // that gives 50 percent.
                float percent = ((3600 * Integer.parseInt(parts[0])) + (60 * Integer.parseInt(parts[1])) + Float.parseFloat(parts[2])) * 1000 * 100 / duration;
                // The cast to long truncates before the multiply, so 90.5 s is shown as 90000 ms,
                // while the percentage above keeps the fraction.
                String elapsedText = AudioUtils.formatElapsedTime(((long) ((3600 * Integer.parseInt(parts[0])) + (60 * Integer.parseInt(parts[1])) + Float.parseFloat(parts[2]))) * 1000);
                String totalText = AudioUtils.formatElapsedTime(duration);
                String progressText = Math.round(percent) + " % " + "(" + elapsedText + "/" + totalText + ")";
                Log.e("FormateString", "" + progressText);
                part.progressDialogHelper.setMessage(progressText);
            }
        }
    }

    @Override
    public void onFailure(String s) {
        // A failed run closes the dialog without a toast or a log line.
        part.progressDialogHelper.dismiss();
    }

    @Override
    public void onSuccess(String s) {
        part.progressDialogHelper.dismiss();
        // MyCreation is started before finish, so the user lands on the list of outputs rather
        // than the previous screen.
        part.startActivity(new Intent(part, MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        part.finish();
    }

    @Override
    public void onFinish() {

    }
}
