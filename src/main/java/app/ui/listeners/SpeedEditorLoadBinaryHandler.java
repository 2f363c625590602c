/*
 * Accepts a SpeedEditor but stores nothing, and every binary-load callback is empty. Loading the
 * ffmpeg binary therefore produces no feedback on screen through this handler.
 */
package app.ui.listeners;

import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

public class SpeedEditorLoadBinaryHandler extends LoadBinaryResponseHandler {

    public SpeedEditorLoadBinaryHandler(SpeedEditor editor) {}

    @Override
    public void onStart() {}

    @Override
    public void onFailure() {}

    @Override
    public void onSuccess() {}

    @Override
    public void onFinish() {}
}
