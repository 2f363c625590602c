/*
 * Binary-load callback for FFmpeg on the audio converter screen. Each overridden callback is
 * empty, and the AudioConverter passed in is not kept, so the load result has no visible effect
 * here.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

public class ConverterBinaryListener extends LoadBinaryResponseHandler {

    public ConverterBinaryListener(AudioConverter activity) {
        super();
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
