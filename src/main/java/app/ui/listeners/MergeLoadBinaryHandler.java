/*
 * Binary-load callback for FFmpeg on the merge screen. Each overridden callback is empty, and the
 * MergeAudio argument is not stored, so loading reports nothing.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.MergeAudio;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

public class MergeLoadBinaryHandler extends LoadBinaryResponseHandler {

    public MergeLoadBinaryHandler(MergeAudio mergeAudio) {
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
