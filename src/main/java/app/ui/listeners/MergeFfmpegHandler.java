/*
 * Handles FFmpeg results for the merge screen through MergeAudio's public fields. Progress parsed
 * from FFmpeg's time= output is written to loadingDialog. Failure closes that dialog with a toast.
 * Success scans the output, opens MyCreation, offers the interstitial ad and finishes MergeAudio.
 * outputDir, outputName, totalDuration, loadingDialog and interstitialAd must be set before the
 * command starts.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.editor.AudioUtils;

import com.beldarex.musiceditor.audioeditor.activity.MergeAudio;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.util.Scanner;
import java.util.regex.Pattern;

public class MergeFfmpegHandler implements FFmpegExecuteResponseHandler {
    public final MergeAudio activity;

    public MergeFfmpegHandler(MergeAudio activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        Log.e("MergeAudio", "onSuccess: " + message);
        // The path is rebuilt from outputDir and outputName, so they must still match the file
        // FFmpeg wrote.
        AudioUtils.scanMediaFile(String.valueOf(AudioUtils.ensureFile(String.valueOf(activity.outputDir), activity.outputName)), activity);
        activity.loadingDialog.dismiss();
        // No intent flags are set here, so MyCreation is started on top of the current stack.
        activity.startActivity(new Intent(activity, MyCreation.class));
        try {
            if (activity.interstitialAd.isAdLoaded()) {
                activity.interstitialAd.show();
            }
        } catch (Exception e) {
            Log.e("MergeAudio", "Rendering Full Screen Fail to Show");
        }
        // finish() runs after the try, so the merge screen closes whether or not the ad showed.
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        activity.loadingDialog.dismiss();
        Log.e("MergeAudio", "onFailure: " + message);
        Toast.makeText(activity, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(String progressMessage) {
        // The lookbehind keeps time= out of the match, so a line holding time=00:00:42.30 yields
        // 00:00:42.30, which is then split on colons.
        String time = new Scanner(progressMessage).findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0);
        if (time != null) {
            String[] parts = time.split(":");
            if (activity.totalDuration != 0L) {
                // totalDuration is treated as milliseconds: 00:00:42.30 against 84600 gives
                // 42300*100/84600 = 50.
                float progress = ((Integer.parseInt(parts[0]) * 3600) + (Integer.parseInt(parts[1]) * 60) + Float.parseFloat(parts[2])) * 1000 * 100 / activity.totalDuration;
                // whole seconds elapsed, converted to milliseconds
                String elapsedText = AudioUtils.formatElapsedTime((long) ((Integer.parseInt(parts[0]) * 3600) + (Integer.parseInt(parts[1]) * 60) + Float.parseFloat(parts[2])) * 1000L);
                String totalText = AudioUtils.formatElapsedTime(activity.totalDuration);
                int progressInt = Math.round(progress);
                String progressText = progressInt + " % (" + elapsedText + "/" + totalText + ")";
                Log.e("FormateString", "" + progressText);
                activity.loadingDialog.setMessage(progressText);
            }
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onFinish() {
    }
}
