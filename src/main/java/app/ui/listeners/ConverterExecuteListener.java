/*
 * Handles FFmpeg command results for the audio converter, reading and writing only the public
 * fields of the AudioConverter it holds. Progress lines become a percentage message on ffmpegTask.
 * Failure closes that dialog and shows a toast. Success scans the output, opens MyCreation, offers
 * the interstitial ad and finishes the converter. outputDir, outputName, duration, ffmpegTask and
 * interstitialAd must therefore be set before the command runs.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.editor.AudioUtils;

import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.util.Scanner;
import java.util.regex.Pattern;

public class ConverterExecuteListener implements FFmpegExecuteResponseHandler {
    public final AudioConverter converter;

    public ConverterExecuteListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onSuccess(String message) {
        Log.e("Sucess", message);
        // The output path is rebuilt from outputDir and outputName rather than taken from the
        // message, so both must still name the file FFmpeg wrote.
        AudioUtils.scanMediaFile(String.valueOf(AudioUtils.ensureFile(String.valueOf(converter.outputDir), converter.outputName)), converter);
        converter.ffmpegTask.dismiss();
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MyCreation in the task
        // instead of stacking another one on top.
        converter.startActivity(new Intent(converter, MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Any exception from checking or showing the ad is logged and swallowed, so finish() below
        // still runs.
        try {
            if (converter.interstitialAd.isAdLoaded()) {
                converter.interstitialAd.show();
            }
        } catch (Exception e) {
            Log.e("AudioConverter", "Rendering Full Screen Fail to Show");
        }
        converter.finish();
    }

    @Override
    public void onFailure(String message) {
        converter.ffmpegTask.dismiss();
        Log.e("AudioConverter", "onFailure: " + message);
        Toast.makeText(converter, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(String message) {
        // With horizon 0 the whole line is searched, and the lookbehind keeps time= out of the
        // match; lines without a time= value give null and are ignored.
        String time = new Scanner(message).findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0);
        if (time != null) {
            String[] parts = time.split(":");
            if (converter.duration != 0L) {
                // duration is taken as milliseconds: time=00:02:15.00 with duration 270000 gives
                // 135 s, 135000 ms, then 135000*100/270000 = 50.
                float progress = ((Integer.parseInt(parts[0]) * 3600) + (Integer.parseInt(parts[1]) * 60) + Float.parseFloat(parts[2])) * 1000 * 100 / converter.duration;
                // whole seconds elapsed, converted to milliseconds
                String elapsedText = AudioUtils.formatElapsedTime((long) ((Integer.parseInt(parts[0]) * 3600) + (Integer.parseInt(parts[1]) * 60) + Float.parseFloat(parts[2])) * 1000L);
                String totalText = AudioUtils.formatElapsedTime(converter.duration);
                int progressInt = Math.round(progress);
                String progressText = progressInt + " % (" + elapsedText + "/" + totalText + ")";
                Log.e("FormateString", "" + progressText);
                converter.ffmpegTask.setMessage(progressText);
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
