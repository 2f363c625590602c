/*
 * Handler for the trim screen's ffmpeg binary load. Every callback is empty, so the load result is
 * not acted on, and the screen argument is not stored.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.Trim;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

public class TrimBinaryLoadHandler
extends LoadBinaryResponseHandler {
    public TrimBinaryLoadHandler(Trim trim) {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess() {
    }
}
