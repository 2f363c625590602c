/*
 * Reflects the ffmpeg cut run in the trim screen. Progress lines are searched for their time=
 * value, which becomes a percent and an elapsed/total label in the progress dialog, measured
 * against lengthMs. On failure the dialog closes and a toast appears. On success the output file
 * is scanned into the media store, the creations screen opens, a loaded interstitial is shown, and
 * the trim screen finishes.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.beldarex.musiceditor.audioeditor.activity.Trim;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.util.Scanner;
import java.util.regex.Pattern;

import app.editor.AudioUtils;
import com.base.text.util.TextHelper;

public class TrimCutResponseHandler implements FFmpegExecuteResponseHandler {
    public final Trim trim;
    /**
     * Length in milliseconds, used for the percentage and the total label. It is passed in
     * separately from trim.durationMs.
     */
    public final long lengthMs;

    public TrimCutResponseHandler(Trim trim, long lengthMs) {
        this.trim = trim;
        this.lengthMs = lengthMs;
    }

    @Override
    public void onFailure(String message) {
        trim.progressDialog.dismiss();
        TextHelper.appendAndLog(message, new StringBuilder().append("onFailure: "), "TagEditor");
        Toast.makeText(trim, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(String message) {
        final Pattern timePattern = Pattern.compile("(?<=time=)[\\d:.]+");
        // A horizon of 0 searches the whole message. The lookbehind keeps "time=" out of the
        // match, and a line without a time gives null.
        String time = new Scanner(message).findWithinHorizon(timePattern, 0);
        if (time != null) {
            // ffmpeg reports progress as hours:minutes:seconds
            String[] parts = time.split(":");
            // A zero length skips the update, which avoids dividing by zero.
            if (lengthMs != 0) {
                float totalSecs = TextHelper.parseScaledSum(parts[1], 60, Integer.parseInt(parts[0]) * 3600);
                // Example: 30 s parsed against lengthMs 60000 gives 30 * 1000 * 100 / 60000 = 50
                // %.
                float progress = (Float.parseFloat(parts[2]) + totalSecs) * 1000.0F * 100.0F / lengthMs;
                totalSecs = TextHelper.parseScaledSum(parts[1], 60, Integer.parseInt(parts[0]) * 3600);
                // The long cast applies before the multiply, so fractional seconds are dropped:
                // 30.5 seconds becomes 30000 ms.
                String elapsed = AudioUtils.formatElapsedTime((long) (Float.parseFloat(parts[2]) + totalSecs) * 1000L);
                String label = Math.round(progress) + " % (" + elapsed + "/" + AudioUtils.formatElapsedTime(lengthMs) + ")";
                Log.e("FormateString", label);
                trim.progressDialog.setMessage(label);
            }
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(String message) {
        TextHelper.appendAndLog(message, TextHelper.startWith("onSuccess: "), "TagEditor");
        AudioUtils.scanMediaFile(
                String.valueOf(AudioUtils.ensureFile(String.valueOf(trim.outputDir), trim.outputName)),
                trim);
        trim.progressDialog.dismiss();
        // The creations screen opens here without FLAG_ACTIVITY_CLEAR_TOP, so it is stacked on
        // top.
        trim.startActivity(new Intent(trim, MyCreation.class));
        // A failure while showing the ad is caught and logged, so the screen still finishes.
        try {
            if (trim.interstitialAd.isAdLoaded()) {
                trim.interstitialAd.show();
            }
        } catch (Exception e) {
            Log.e("TagEditor", "Rendering Full Screen Fail to Show");
        }
        trim.finish();
    }

    @Override
    public void onFinish() {
    }
}
