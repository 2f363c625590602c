/*
 * Handles FFmpeg results for the tag editor. Every progress line is logged raw and, when it
 * carries a time= value and durationMs is nonzero, turned into a percentage on the ffmpegTask
 * dialog. On success the output built from outputDir and outputName is scanned,
 * TagEditor.setAlbumArt runs and the dialog closes, while the editor itself stays open. On failure
 * the dialog closes and a toast is shown.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.Toast;

import app.editor.AudioUtils;

import com.beldarex.musiceditor.audioeditor.activity.TagEditor;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.util.Scanner;
import java.util.regex.Pattern;

public class TagEditorFfmpegHandler implements FFmpegExecuteResponseHandler {
    public final TagEditor editor;

    public TagEditorFfmpegHandler(TagEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(String message) {
        // Horizon 0 searches the whole message; without a time= value the result is null and only
        // the log below happens.
        String time = new Scanner(message).findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0);
        Log.e("TagEditor", "onProgress: " + message);
        if (time != null) {
            String[] parts = time.split(":");
            // durationMs is used as the total length in milliseconds; zero is skipped because the
            // float division would give Infinity.
            if (editor.durationMs != 0L) {
                // Example: time=00:01:30.50 with durationMs 181000 gives 90.5 s, then 90500 ms, then
                // 90500*100/181000 = 50%.
                float progress = ((Integer.parseInt(parts[0]) * 3600) + (Integer.parseInt(parts[1]) * 60) + Float.parseFloat(parts[2])) * 1000 * 100 / editor.durationMs;
                // whole seconds elapsed, converted to milliseconds
                String elapsedText = AudioUtils.formatElapsedTime((long) ((Integer.parseInt(parts[0]) * 3600) + (Integer.parseInt(parts[1]) * 60) + Float.parseFloat(parts[2])) * 1000L);
                String totalText = AudioUtils.formatElapsedTime(editor.durationMs);
                // Math.round rounds half up, so 49.5 displays as 50.
                int progressInt = Math.round(progress);
                String progressText = progressInt + " % (" + elapsedText + "/" + totalText + ")";
                editor.ffmpegTask.setMessage(progressText);
            }
        }
    }

    @Override
    public void onSuccess(String message) {
        Log.e("TagEditor", "onSuccess: " + message);
        AudioUtils.scanMediaFile(String.valueOf(AudioUtils.ensureFile(String.valueOf(editor.outputDir), editor.outputName)), editor);
        // setAlbumArt is called while ffmpegTask is still showing, since the dismiss comes after
        // it.
        TagEditor.setAlbumArt(editor);
        editor.ffmpegTask.dismiss();
    }

    @Override
    public void onFailure(String message) {
        // The dialog is closed before the toast, so the toast appears over the editor with no
        // dialog left open.
        editor.ffmpegTask.dismiss();
        Log.e("TagEditor", "onFailure: " + message);
        Toast.makeText(editor, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }
}
