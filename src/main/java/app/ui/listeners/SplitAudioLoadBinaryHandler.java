/*
 * Empty handler for loading the ffmpeg binary in SplitAudio. The constructor argument is
 * discarded, and the start, failure, success and finish callbacks all do nothing.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

public class SplitAudioLoadBinaryHandler extends LoadBinaryResponseHandler {

    public SplitAudioLoadBinaryHandler(SplitAudio splitAudio) {}

    @Override
    public void onStart() {}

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
