/*
 * Handles the libffmpeg binary-load callbacks for the compress screen; every callback, onFailure
 * included, returns without acting, so no load outcome changes anything here.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

public class CompressBinaryListener extends LoadBinaryResponseHandler {
    public CompressBinaryListener(CompressAudio compressAudio) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onFailure() {
    }
}
