/*
 * Reflects the ffmpeg reverse run in the reverse screen. Progress lines are searched for their
 * time= value, which becomes a percent and an elapsed/total label in the progress dialog. On
 * failure the dialog closes and a toast appears. On success the output file is scanned into the
 * media store, the creations screen opens, a loaded interstitial is shown, and the reverse screen
 * finishes.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.util.Scanner;
import java.util.regex.Pattern;

import app.editor.AudioUtils;
import com.base.text.util.TextHelper;

public class ReverseFfmpegResponseHandler implements FFmpegExecuteResponseHandler {
    public final ReverseAudio reverseAudio;

    public ReverseFfmpegResponseHandler(ReverseAudio activity) {
        this.reverseAudio = activity;
    }

    @Override
    public void onFailure(String message) {
        reverseAudio.progressHelper.dismiss();
        TextHelper.appendAndLog(message, new StringBuilder().append("onFailure: "), "ReverseAudio");
        Toast.makeText(reverseAudio, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(String message) {
        final Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]+");
        // A horizon of 0 lets findWithinHorizon search the whole message. The lookbehind keeps
        // "time=" out of the match, so a line with time=00:01:30.50 yields "00:01:30.50", and no
        // match gives null.
        String time = new Scanner(message).findWithinHorizon(timePattern, 0);
        if (time != null) {
            // ffmpeg reports progress as hours:minutes:seconds
            String[] parts = time.split(":");
            // A zero duration skips the update, which avoids dividing by zero.
            if (reverseAudio.audioDuration != 0) {
                float hourMinuteSecs = TextHelper.parseScaledSum(parts[1], 60, Integer.parseInt(parts[0]) * 3600);
                // audioDuration is in milliseconds, so the seconds are scaled by 1000 before the
                // percent. Example: a total of 90.5 seconds against 181000 ms gives 90.5 * 1000 *
                // 100 / 181000 = 50.
                float progress = (Float.parseFloat(parts[2]) + hourMinuteSecs) * 1000.0F * 100.0F / reverseAudio.audioDuration;
                // The long cast applies before the multiply, so fractional seconds are dropped:
                // 90.5 seconds becomes 90000 ms.
                String elapsed = AudioUtils.formatElapsedTime((long) (Float.parseFloat(parts[2]) + hourMinuteSecs) * 1000L);
                String label = new StringBuilder()
                        .append(Math.round(progress))
                        .append(" % (")
                        .append(elapsed)
                        .append("/")
                        .append(AudioUtils.formatElapsedTime(reverseAudio.audioDuration))
                        .append(")")
                        .toString();
                Log.e("FormateString", label);
                reverseAudio.progressHelper.setMessage(label);
            }
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(String message) {
        TextHelper.appendAndLog(message, TextHelper.startWith("onSuccess: "), "ReverseAudio");
        AudioUtils.scanMediaFile(
                String.valueOf(AudioUtils.ensureFile(String.valueOf(reverseAudio.mediaStorageDir), reverseAudio.outputName)),
                reverseAudio);
        reverseAudio.progressHelper.dismiss();
        reverseAudio.startActivity(new Intent(reverseAudio, MyCreation.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // A failure while showing the ad is caught and logged, so the screen still finishes.
        try {
            if (reverseAudio.interstitialAd.isAdLoaded()) {
                reverseAudio.interstitialAd.show();
            }
        } catch (Exception e) {
            Log.e("ReverseAudio", "Rendering Full Screen Fail to Show");
        }
        reverseAudio.finish();
    }
}
