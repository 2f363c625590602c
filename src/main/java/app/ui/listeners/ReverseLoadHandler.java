/*
 * Handler for the reverse screen's ffmpeg binary load. Every callback is empty, so the load result
 * is not acted on, and the screen argument is not stored.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

public class ReverseLoadHandler
extends LoadBinaryResponseHandler {
    public ReverseLoadHandler(ReverseAudio reverseAudio) {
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
