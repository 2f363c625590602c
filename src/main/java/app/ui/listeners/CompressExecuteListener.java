package app.ui.listeners;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Handles ffmpeg callbacks for compression: progress text, success navigation and the failure
 * toast.
 */
public class CompressExecuteListener implements FFmpegExecuteResponseHandler {
    public final CompressAudio activity;

    public CompressExecuteListener(CompressAudio audio) {
        this.activity = audio;
    }

    @Override
    public void onSuccess(String message) {
        Log.d("CompressAudio", "onSuccess: " + message);
        // The output path is built from outputDir and outputName and scanned before the progress
        // dialog closes.
        AudioUtils.scanMediaFile(String.valueOf(AudioUtils.ensureFile(String.valueOf(activity.outputDir), activity.outputName)), activity);
        activity.ffmpegTask.dismiss();
        // setFlags replaces rather than adds, so the intent carries CLEAR_TOP alone.
        activity.startActivity(new Intent(activity, MyCreation.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Any exception while showing the ad is only logged, so finish still runs.
        try {
            if (activity.interstitialAd.isAdLoaded()) {
                activity.interstitialAd.show();
            }
        } catch (Exception e) {
            Log.e("CompressAudio", "Rendering Full Screen Fail to Show");
        }
        activity.finish();
    }

    @Override
    public void onProgress(String message) {
        // ffmpeg reports the current position as time=hh:mm:ss.xx
        String progress = new Scanner(message).findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0);
        // Output lines without a "time=" value are skipped.
        if (progress != null) {
            String[] parts = progress.split(":");
            // Zero duration is skipped to avoid dividing by it. Parsing expects an h:m:s form.
            if (activity.duration != 0) {
                // Duration is in milliseconds. For example, time=00:01:30.50 with duration 180000
                // gives 90.5 s, about 50%.
                float total = ((Float.parseFloat(parts[1]) * 60 + Integer.parseInt(parts[0]) * 3600) + Float.parseFloat(parts[2])) * 1000.0f * 100.0f / activity.duration;
                float elapsedTime = (Float.parseFloat(parts[1]) * 60 + Integer.parseInt(parts[0]) * 3600) + Float.parseFloat(parts[2]);
                // Elapsed time is cast to long before multiplying, so 90.5 s displays as 90000 ms.
                String progress1 = (Math.round(total) + " % (" + AudioUtils.formatElapsedTime((long) elapsedTime * 1000) + "/" + AudioUtils.formatElapsedTime(activity.duration) + ")");
                Log.e("FormateString", "" + progress1);
                activity.ffmpegTask.setMessage(progress1);
            }

        }
    }

    @Override
    public void onFailure(String message) {
        // On failure the dialog closes and a toast is shown, while the screen stays open.
        activity.ffmpegTask.dismiss();
        Log.d("CompressAudio", "onFailure: " + message);
        Toast.makeText(activity, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
