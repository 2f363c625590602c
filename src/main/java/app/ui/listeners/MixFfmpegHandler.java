/*
 * Handles FFmpeg results for the mix screen through MixAudio's public fields. Each progress line
 * with a time= value becomes a percentage and elapsed/total text on progressDialogHelper. Failure
 * closes that dialog and shows a toast. Success scans the output, opens MyCreation with CLEAR_TOP,
 * offers mFbInterstitialAd and finishes MixAudio. outputFolder, outputName, outputDuration,
 * progressDialogHelper and mFbInterstitialAd must be set before the command runs.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.editor.AudioUtils;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.util.Scanner;
import java.util.regex.Pattern;

public class MixFfmpegHandler implements FFmpegExecuteResponseHandler {
    public final MixAudio activity;

    public MixFfmpegHandler(MixAudio mixAudio) {
        activity = mixAudio;
    }

    @Override
    public void onSuccess(String message) {
        Log.e("MixAudio", "onSuccess: " + message);
        // The output path is rebuilt from outputFolder and outputName, not read from FFmpeg's
        // message, so both must still name the written file.
        AudioUtils.scanMediaFile(String.valueOf(AudioUtils.ensureFile(String.valueOf(activity.outputFolder), activity.outputName)), activity);
        activity.progressDialogHelper.dismiss();
        activity.startActivity(new Intent(activity, MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        try {
            // Any exception from the ad check or show is logged and dropped, so finish() below
            // still runs.
            if (activity.mFbInterstitialAd.isAdLoaded()) {
                activity.mFbInterstitialAd.show();
            }
        } catch (Exception e) {
            Log.e("MixAudio", "Rendering Full Screen Fail to Show");
        }
        activity.finish();
    }

    @Override
    public void onFailure(String message) {
        activity.progressDialogHelper.dismiss();
        Log.e("MixAudio", "onFailure: " + message);
        Toast.makeText(activity, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(String progressMessage) {
        // Horizon 0 lets the search scan the whole line; lines without a time= value return null
        // and leave the dialog unchanged.
        String time = new Scanner(progressMessage).findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0);
        if (time != null) {
            String[] parts = time.split(":");
            // A zero outputDuration skips the update entirely.
            if (activity.outputDuration != 0L) {
                // outputDuration is taken as milliseconds: time=00:03:00.00 with 240000 gives
                // 180000 ms, then 180000*100/240000 = 75.
                float progress = ((Integer.parseInt(parts[0]) * 3600) + (Integer.parseInt(parts[1]) * 60) + Float.parseFloat(parts[2])) * 1000 * 100 / activity.outputDuration;
                // whole seconds elapsed, converted to milliseconds
                String elapsedText = AudioUtils.formatElapsedTime((long) ((Integer.parseInt(parts[0]) * 3600) + (Integer.parseInt(parts[1]) * 60) + Float.parseFloat(parts[2])) * 1000L);
                String totalText = AudioUtils.formatElapsedTime(activity.outputDuration);
                // Math.round turns 74.6 into 75; the value is not clamped, so a time past
                // outputDuration shows above 100.
                int progressInt = Math.round(progress);
                String progressText = progressInt + " % (" + elapsedText + "/" + totalText + ")";
                Log.e("FormateString", "" + progressText);
                activity.progressDialogHelper.setMessage(progressText);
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
