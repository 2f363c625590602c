/*
 * Receives FFmpeg's callbacks for a compress run and drives the CompressAudio screen from them.
 * Progress lines are parsed into a percentage and time text on the ffmpegTask dialog. Success
 * registers the output file, closes the dialog, opens MyCreation, shows the interstitial if it is
 * loaded and finishes the activity. Failure closes the dialog and shows a toast.
 */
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

public class CompressExecuteListener implements FFmpegExecuteResponseHandler {
    public final CompressAudio compressAudio;

    public CompressExecuteListener(CompressAudio compressAudio) {
        this.compressAudio = compressAudio;
    }

    @Override
    public void onSuccess(String message) {
        Log.d("CompressAudio", "onSuccess: " + message);
        // The output path is rebuilt from outputDir and outputName, so both must still hold the
        // values used for this run.
        AudioUtils.scanMediaFile(String.valueOf(AudioUtils.ensureFile(String.valueOf(compressAudio.outputDir), compressAudio.outputName)), compressAudio);
        compressAudio.ffmpegTask.dismiss();
        compressAudio.startActivity(new Intent(compressAudio, MyCreation.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // A failure while showing the ad is only logged, so finish below still runs.
        try {
            if (compressAudio.interstitialAd.isAdLoaded()) {
                compressAudio.interstitialAd.show();
            }
        } catch (Exception e) {
            Log.e("CompressAudio", "Rendering Full Screen Fail to Show");
        }
        compressAudio.finish();
    }

    @Override
    public void onProgress(String message) {
        // ffmpeg reports the current position as time=hh:mm:ss.xx
        String time = new Scanner(message).findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0);
        // A message without time= yields null and is skipped.
        if (time != null) {
            String[] parts = time.split(":");
            // A zero duration skips the update, which avoids dividing by zero.
            if (compressAudio.duration != 0) {
                // duration is in milliseconds: time=00:01:30.50 gives 90.5 s, and with duration
                // 181000 the percent is 90.5*1000*100/181000 = 50.
                float percent = ((Float.parseFloat(parts[1]) * 60 + Integer.parseInt(parts[0]) * 3600) + Float.parseFloat(parts[2])) * 1000.0f * 100.0f / compressAudio.duration;
                float elapsedTime = (Float.parseFloat(parts[1]) * 60 + Integer.parseInt(parts[0]) * 3600) + Float.parseFloat(parts[2]);
                // The cast binds before the multiply, so 90.5 s is shown as 90000 ms.
                String progressText = (Math.round(percent) + " % (" + AudioUtils.formatElapsedTime((long) elapsedTime * 1000) + "/" + AudioUtils.formatElapsedTime(compressAudio.duration) + ")");
                Log.e("FormateString", "" + progressText);
                compressAudio.ffmpegTask.setMessage(progressText);
            }

        }
    }

    @Override
    public void onFailure(String message) {
        // The activity is not finished on failure, so it stays on screen.
        compressAudio.ffmpegTask.dismiss();
        Log.d("CompressAudio", "onFailure: " + message);
        Toast.makeText(compressAudio, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
