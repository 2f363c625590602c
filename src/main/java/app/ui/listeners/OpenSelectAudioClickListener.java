/*
 * Opens SelectAudio from SpeedEditor on click, putting AudioUtils.FEATURE_SPEED_EDITOR under the
 * AudioUtils.EXTRA_PASS_VALUE key so the launching feature travels with the intent.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;
import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;

public class OpenSelectAudioClickListener implements View.OnClickListener {
    public final SpeedEditor speedEditor;

    public OpenSelectAudioClickListener(SpeedEditor editor) {
        this.speedEditor = editor;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(speedEditor, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE, AudioUtils.FEATURE_SPEED_EDITOR);
        // CLEAR_TOP closes any activities above an existing SelectAudio in the task instead of
        // adding another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        speedEditor.startActivity(intent);
    }
}
