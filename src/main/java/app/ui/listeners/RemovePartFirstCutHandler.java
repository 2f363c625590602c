/*
 * Receives the result of the first ffmpeg pass in RemovePart's two-cut flow. On success it starts
 * the second pass, which copies the input from rangeEndSeconds onward into tempPath2. On failure
 * it closes the progress dialog and shows an error toast, and no further pass runs.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.activity.RemovePart;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

public class RemovePartFirstCutHandler implements FFmpegExecuteResponseHandler {

    private final RemovePart part;

    public RemovePartFirstCutHandler(RemovePart part) {
        this.part = part;
    }

    @Override
    public void onStart() {

    }

    /**
     * Progress lines from this pass are only logged; the dialog text is not updated here.
     */
    @Override
    public void onProgress(String message) {
        Log.e("TagEditor", "onProgress: " + message);
    }

    @Override
    public void onFailure(String s) {
        // The dialog is closed before the toast appears, so a failed first pass leaves no progress
        // shown and the second cut is never requested.
        part.progressDialogHelper.dismiss();
        Log.e("TagEditor", "onFailure: " + s);
        Toast.makeText(part, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String s) {
        // Second pass: reads the input from rangeEndSeconds onward and stream-copies it into
        // tempPath2 without re-encoding.
        part.executeSecondCut(new String[]{
                "-ss",
                String.valueOf(part.rangeEndSeconds),
                "-i",
                part.audioInfo.path,
                "-to",
                String.valueOf(part.duration - part.rangeEndSeconds),
                "-c",
                "copy",
                part.tempPath2
        });
    }

    @Override
    public void onFinish() {

    }
}
