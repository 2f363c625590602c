/*
 * Follows the ffmpeg run for SpeedEditor. Each output line's time= value becomes a percentage of
 * editor.durationMillis and appears in the progress helper. Success passes the output path to
 * AudioUtils.scanMediaFile, closes the progress, opens MyCreation, shows the interstitial if
 * loaded and finishes SpeedEditor. Failure closes the progress and shows a toast.
 */
package app.ui.listeners;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.util.Scanner;
import java.util.regex.Pattern;

public class SpeedEditorFfmpegHandler implements FFmpegExecuteResponseHandler {

    private final SpeedEditor editor;

    public SpeedEditorFfmpegHandler(SpeedEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(String message) {
        // ffmpeg reports the elapsed position as time=HH:MM:SS.ss
        Scanner scanner = new Scanner(message);
        String time;
        // A horizon of 0 means the whole message is searched. Lines with no time= value leave the
        // progress text unchanged.
        if ((time = scanner.findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0)) != null) {

            String parts[] = time.split(":");

            // durationMillis must be set before the command starts. A zero skips the update rather
            // than dividing by it.
            if (editor.durationMillis != 0) {
                // For example, time=00:02:00.00 with durationMillis 240000 gives 120 * 1000 * 100
                // / 240000 = 50 percent.
                float percent = ((3600 * Integer.parseInt(parts[0])) + (60 * Integer.parseInt(parts[1])) + Float.parseFloat(parts[2])) * 1000 * 100 / editor.durationMillis;
                // The cast truncates the elapsed seconds, so 12.9 s is shown as 12000 ms.
                String elapsed = AudioUtils.formatElapsedTime(((long) ((3600 * Integer.parseInt(parts[0])) + (60 * Integer.parseInt(parts[1])) + Float.parseFloat(parts[2]))) * 1000);
                String total = AudioUtils.formatElapsedTime(editor.durationMillis);
                String progressText = Math.round(percent) + " % " + "(" + elapsed + "/" + total + ")";
                Log.e("FormateString", "" + progressText);
                editor.progressHelper.setMessage(progressText);
            }
        }

    }

    @Override
    public void onFailure(String message) {

        editor.progressHelper.dismiss();
        Log.e("SpeedEditor", "onFailure: " + message);
        Toast.makeText(editor, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String message) {
        Log.e("SpeedEditor", "onSuccess: " + message);
        // The output location is built from editor.outputDir and editor.outputName, which must
        // still hold the values used for the ffmpeg command.
        String path = String.valueOf(AudioUtils.ensureFile(String.valueOf(editor.outputDir), editor.outputName));
        AudioUtils.scanMediaFile(path, editor);
        editor.progressHelper.dismiss();
        editor.startActivity(new Intent(editor, MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        // A failure while checking or showing the ad is only logged, so the editor still finishes.
        try {
            if (editor.interstitialAd.isAdLoaded()) {
                editor.interstitialAd.show();
            }
        } catch (Exception e) {
            Log.e("SpeedEditor", "Rendering Full Screen Fail to Show");
        }
        // finish runs after MyCreation was started, so the new screen stays in place after this
        // editor closes.
        editor.finish();
    }

    @Override
    public void onFinish() {

    }

}
