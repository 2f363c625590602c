/*
 * Handler for the mix screen's ffmpeg binary load. Every callback is empty, so the load result is
 * not acted on, and the screen argument is not stored.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

public class MixLoadBinaryHandler
extends LoadBinaryResponseHandler {
    public MixLoadBinaryHandler(MixAudio mixAudio) {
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
