/*
 * Opens SelectAudio from TagEditor to choose a song, passing EXTRA_TAG_EDITOR so the picker knows
 * which screen asked.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;
import com.beldarex.musiceditor.audioeditor.activity.TagEditor;

public class TagEditorSelectListener implements View.OnClickListener {
    public final TagEditor editor;

    public TagEditorSelectListener(TagEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(editor, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE, AudioUtils.EXTRA_TAG_EDITOR);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Started without a request code, so no result returns to TagEditor.
        editor.startActivity(intent);
    }
}
