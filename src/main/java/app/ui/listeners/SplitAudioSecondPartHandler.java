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

    public final SplitAudio audio;

    public SplitAudioSecondPartHandler(SplitAudio audio) {
        this.audio = audio;
    }

    @Override
    public void onFailure(String message) {
        audio.progressHelper.dismiss();
        Log.e("SplitAudio", "onFailure: " + message);
        Toast.makeText(audio, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onProgress(String message) {
        Log.e("SplitAudio", "onProgress: " + message);
        // Reads the time= field from the ffmpeg progress line. Lines without it leave the dialog
        // text as it was.
        Scanner sc = new Scanner(message);
        // ffmpeg reports the encoded position as time=hh:mm:ss.xx
        String duration = sc.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0);
        String str_time;
        if (duration != null) {
            String[] timing = duration.split(":");
            float time_in_sec;
            // Skipped while durationMillis is 0, because the percentage below divides by it.
            if (audio.durationMillis != 0) {
                // Turns hh:mm:ss.xx into milliseconds, e.g. 00:01:05.50 gives 65500.
                time_in_sec = (Integer.parseInt(timing[0]) * 3600 + Integer.parseInt(timing[1]) * 60 + Float.parseFloat(timing[2])) * 1000;
                // Adds the start slider's progress so the percentage covers the whole source, e.g.
                // (65500 + 30000) * 100 / 190000 shows 50 %.
                float timebefore = time_in_sec + audio.splitSeekBar.getProgress();
                float timeinpercentage = timebefore * 100 / audio.durationMillis;

                time_in_sec = (Integer.parseInt(timing[0]) * 3600 + Integer.parseInt(timing[1]) * 60 + Float.parseFloat(timing[2])) * 1000;
                String timeFormate = AudioUtils.formatElapsedTime((long) (time_in_sec) + audio.splitSeekBar.getProgress());
                str_time = Math.round(timeinpercentage) + " % (" + timeFormate + "/" + AudioUtils.formatElapsedTime(audio.durationMillis) + ")";
                Log.e("FormateString", "" + str_time);
                audio.progressHelper.setMessage(str_time);
            }
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String message) {
        // The output file is scanned before the progress dialog closes and MyCreation opens.
        AudioUtils.scanMediaFile(String.valueOf(AudioUtils.ensureFile(String.valueOf(audio.splitDir), audio.subOutputName)), audio);
        audio.progressHelper.dismiss();
        // CLEAR_TOP reuses a MyCreation already on the stack and drops the screens above it.
        audio.startActivity(new Intent(audio, MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // A failure to show the ad is only logged and does not skip finish() below.
        try {
            if (audio.interstitialAd.isAdLoaded()) {
                audio.interstitialAd.show();
            }
        } catch (Exception e) {
            Log.e("SplitAudio", "Rendering Full Screen Fail to Show");
        }
        // This screen is closed whether or not the ad was shown.
        audio.finish();
    }
}
