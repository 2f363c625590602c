/*
 * Forwards a click on its view to TagEditor's methodRequiresStoragePermission; the listener keeps
 * no state and does nothing else.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.TagEditor;

public class TagEditorImageClickListener implements View.OnClickListener {
    public final TagEditor editor;

    public TagEditorImageClickListener(TagEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.methodRequiresStoragePermission();
    }
}
