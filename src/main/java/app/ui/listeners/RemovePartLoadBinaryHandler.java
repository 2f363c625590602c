/*
 * Load-binary callbacks for ffmpeg that do nothing. The RemovePart argument is discarded, so
 * loading success or failure has no effect here.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.RemovePart;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

public class RemovePartLoadBinaryHandler extends LoadBinaryResponseHandler {
    public RemovePartLoadBinaryHandler(RemovePart removePart) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFinish() {
    }
}
