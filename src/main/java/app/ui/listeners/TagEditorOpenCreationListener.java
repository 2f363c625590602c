/*
 * Opens MyCreation from TagEditor on click.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.beldarex.musiceditor.audioeditor.activity.TagEditor;

public class TagEditorOpenCreationListener implements View.OnClickListener {
    public final TagEditor editor;

    public TagEditorOpenCreationListener(TagEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(editor, MyCreation.class);
        // With CLEAR_TOP, an existing MyCreation in the task is brought forward and the activities
        // above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        editor.startActivity(intent);
    }
}
