/*
 * Receives ffmpeg callbacks for a split: progress lines become a percentage message on
 * SplitAudio's progress dialog, failure closes the dialog with a toast, and success handles the
 * output file before leaving the screen. Encoded time is offset by the split seek bar's position
 * before dividing by the full duration, so the percentage counts from that position.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * FFmpeg callback for SplitAudio: shows the encoding progress and, on success,
 * opens the "my creations" screen and shows the interstitial if it has loaded.
 */
public class SplitAudioSecondPartHandler implements FFmpegExecuteResponseHandler {

    public final SplitAudio splitAudio;

    public SplitAudioSecondPartHandler(SplitAudio splitAudio) {
        this.splitAudio = splitAudio;
    }

    @Override
    public void onFailure(String message) {
        splitAudio.progressHelper.dismiss();
        Log.e("SplitAudio", "onFailure: " + message);
        Toast.makeText(splitAudio, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onProgress(String message) {
        Log.e("SplitAudio", "onProgress: " + message);
        Scanner sc = new Scanner(message);
        // ffmpeg reports the encoded position as time=hh:mm:ss.xx
        String time = sc.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0);
        String label;
        // Lines with no time= field leave the message unchanged.
        if (time != null) {
            // Splits hh:mm:ss.xx into hours, minutes and fractional seconds.
            String[] timing = time.split(":");
            float elapsedMs;
            // Skipped while durationMillis is 0, because the percentage below divides by it.
            if (splitAudio.durationMillis != 0) {
                // Example: time=00:01:05.50 gives 65500 ms; with the seek bar at 30000 and a
                // 200000 ms duration, percent is 95500 × 100 / 200000 = 47.75, shown as 48.
                elapsedMs = (Integer.parseInt(timing[0]) * 3600 + Integer.parseInt(timing[1]) * 60 + Float.parseFloat(timing[2])) * 1000;
                float totalMs = elapsedMs + splitAudio.splitSeekBar.getProgress();
                float percent = totalMs * 100 / splitAudio.durationMillis;

                elapsedMs = (Integer.parseInt(timing[0]) * 3600 + Integer.parseInt(timing[1]) * 60 + Float.parseFloat(timing[2])) * 1000;
                // The shown elapsed time also adds the seek bar position, so it reads against the
                // full duration.
                String elapsed = AudioUtils.formatElapsedTime((long) (elapsedMs) + splitAudio.splitSeekBar.getProgress());
                label = Math.round(percent) + " % (" + elapsed + "/" + AudioUtils.formatElapsedTime(splitAudio.durationMillis) + ")";
                Log.e("FormateString", "" + label);
                splitAudio.progressHelper.setMessage(label);
            }
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String message) {
        AudioUtils.scanMediaFile(String.valueOf(AudioUtils.ensureFile(String.valueOf(splitAudio.splitDir), splitAudio.subOutputName)), splitAudio);
        splitAudio.progressHelper.dismiss();
        // CLEAR_TOP brings an existing MyCreation forward, closing the activities above it.
        splitAudio.startActivity(new Intent(splitAudio, MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // The ad is tried after MyCreation starts; any exception from it is only logged, so
        // finish() still runs.
        try {
            if (splitAudio.interstitialAd.isAdLoaded()) {
                splitAudio.interstitialAd.show();
            }
        } catch (Exception e) {
            Log.e("SplitAudio", "Rendering Full Screen Fail to Show");
        }
        splitAudio.finish();
    }
}
