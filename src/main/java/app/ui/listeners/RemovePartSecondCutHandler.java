/*
 * Handles the second ffmpeg pass of RemovePart. On success it reads the lengths of both temporary
 * pieces and passes their sum to executeConcat. On failure it closes the progress dialog and shows
 * the error toast, so the join never starts.
 */
package app.ui.listeners;

import android.util.Log;
import android.widget.Toast;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.RemovePart;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;

public class RemovePartSecondCutHandler implements FFmpegExecuteResponseHandler {

    private final RemovePart part;

    public RemovePartSecondCutHandler(RemovePart part) {
        this.part = part;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(String message) {
        // Progress here is only logged; the dialog keeps whatever text it already had.
        Log.e("TagEditor", "onProgress: " + message);
    }

    @Override
    public void onFailure(String s) {
        part.progressDialogHelper.dismiss();
        Log.e("TagEditor", "onFailure: " + s);
        Toast.makeText(part, "Oops..!! Something Went Wrong", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String s) {
        // Both temporary files are measured after this pass succeeds, when tempPath1 and tempPath2
        // have both been written. For example, 30000 and 45000 give 75000 for executeConcat.
        long dur1 = AudioUtils.getDurationMillis(part.tempPath1);
        final long dur2 = AudioUtils.getDurationMillis(part.tempPath2);
        part.executeConcat(dur1 + dur2);
    }

    @Override
    public void onFinish() {

    }
}
