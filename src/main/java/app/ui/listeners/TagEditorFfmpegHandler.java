package app.ui.listeners;

import android.util.Log;
import android.widget.Toast;

import app.editor.AudioUtils;

import com.beldarex.musiceditor.audioeditor.activity.TagEditor;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

import java.util.Scanner;
import java.util.regex.Pattern;

/**
 * Receives FFmpeg callbacks for a TagEditor run and sends progress text to its task; on success it
 * stays in the tag editor.
 */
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
        // Horizon 0 scans the whole message; the lookbehind returns only the digits, colons and
        // dots after "time=".
        String time = new Scanner(message).findWithinHorizon(Pattern.compile("(?<=time=)[\\d:.]+"), 0);
        Log.e("TagEditor", "onProgress: " + message);
        if (time != null) {
            String[] arr = time.split(":");
            // fileId is used as the total length in milliseconds; zero is skipped because the
            // float division would give Infinity.
            if (editor.fileId != 0L) {
                // Example: time=00:01:30.50 with fileId 181000 gives 90.5 s, then 90500 ms, then
                // 90500*100/181000 = 50%.
                float progress = ((Integer.parseInt(arr[0]) * 3600) + (Integer.parseInt(arr[1]) * 60) + Float.parseFloat(arr[2])) * 1000 * 100 / editor.fileId;
                // whole seconds elapsed, converted to milliseconds
                String fString = AudioUtils.formatElapsedTime((long) ((Integer.parseInt(arr[0]) * 3600) + (Integer.parseInt(arr[1]) * 60) + Float.parseFloat(arr[2])) * 1000L);
                String f1String = AudioUtils.formatElapsedTime(editor.fileId);
                int progressInt = Math.round(progress);
                String formatteString = progressInt + " % (" + fString + "/" + f1String + ")";
                editor.ffmpegTask.setMessage(formatteString);
            }
        }
    }

    @Override
    public void onSuccess(String message) {
        Log.e("TagEditor", "onSuccess: " + message);
        // The output is registered with the media scanner before the album art is set and the
        // dialog is closed.
        AudioUtils.scanMediaFile(String.valueOf(AudioUtils.ensureFile(String.valueOf(editor.outputDir), editor.outputName)), editor);
        TagEditor.setAlbumArt(editor);
        editor.ffmpegTask.dismiss();
    }

    @Override
    public void onFailure(String message) {
        editor.ffmpegTask.dismiss();
        Log.e("TagEditor", "onFailure: " + message);
        Toast.makeText(editor, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
    }
}
