/*
 * Follows an ffmpeg run started from RemovePart. The elapsed time= value in each output line
 * becomes a percentage of part.duration, shown in the progress dialog. Success registers the
 * output file through AudioUtils.scanMediaFile, closes the dialog, opens MyCreation, shows the
 * interstitial if it has loaded, and finishes RemovePart. Failure closes the dialog and shows a
 * toast.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.beldarex.musiceditor.audioeditor.activity.RemovePart;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.util.Scanner;
import java.util.regex.Pattern;

public class RemovePartVolumeBoostHandler implements FFmpegExecuteResponseHandler {

    private final RemovePart part;

    public RemovePartVolumeBoostHandler(RemovePart part) {
        this.part = part;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(String message) {
        Log.e("TagEditor", "onProgress: " + message);
        // ffmpeg reports the elapsed position as time=HH:MM:SS.ss
        Scanner scanner = new Scanner(message);
        String time;
        if ((time = scanner.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0)) != null) {

            String parts[] = time.split(":");
            // part.duration is read on every call, so it must be set before the command runs. A
            // zero skips the update instead of dividing by it.
            if (part.duration != 0) {
                // For example, time=00:00:45.00 with a duration of 180000 ms gives 45 * 1000 * 100
                // / 180000 = 25 percent.
                float percent = ((3600 * Integer.parseInt(parts[0])) + (60 * Integer.parseInt(parts[1])) + Float.parseFloat(parts[2])) * 1000 * 100 / part.duration;
                // The elapsed seconds are truncated to a whole number before the multiply, so 45.9
                // s is shown as 45000 ms.
                String elapsedText = AudioUtils.formatElapsedTime(((long) ((3600 * Integer.parseInt(parts[0])) + (60 * Integer.parseInt(parts[1])) + Float.parseFloat(parts[2]))) * 1000);
                String totalText = AudioUtils.formatElapsedTime(part.duration);
                String progressText = Math.round(percent) + " % " + "(" + elapsedText + "/" + totalText + ")";
                Log.e("FormateString", "" + progressText);
                part.progressDialogHelper.setMessage(progressText);
            }

        }

    }

    @Override
    public void onFailure(String s) {
        part.progressDialogHelper.dismiss();
        Log.e("TagEditor", "onFailure: " + s);
        Toast.makeText(part, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String s) {
        Log.e("TagEditor", "onSuccess: " + s);
        // AudioUtils.ensureFile gets the output directory as a string plus the file name, and its
        // result is converted to the path string that scanMediaFile takes.
        String path = String.valueOf(AudioUtils.ensureFile(String.valueOf(part.outputDir), part.outputFileName));
        AudioUtils.scanMediaFile(path, part);
        part.progressDialogHelper.dismiss();
        // MyCreation is launched first, the ad is then shown over it, and RemovePart finishes
        // last.
        part.startActivity(new Intent(part, MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        // Any exception from checking or showing the ad is caught and logged, so finish below
        // still runs.
        try {
            if (part.interstitialAd.isAdLoaded()) {
                part.interstitialAd.show();
            }
        } catch (Exception e) {
            Log.e("TagEditor", "Rendering Full Screen Fail to Show");
        }
        part.finish();
    }

    @Override
    public void onFinish() {

    }
}
