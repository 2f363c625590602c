/*
 * Removes a cover image picked in TagEditor, clearing the shown image, the modified flag and the
 * stored path.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.TagEditor;

public class TagEditorClearImageListener implements View.OnClickListener {
    public final TagEditor editor;

    public TagEditorClearImageListener(TagEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        // Acts only when modified is set, which the photo picker callback does after a pick.
        if (editor.modified) {
            editor.coverImage.setImageDrawable(null);
            editor.modified = false;
            editor.imagePath = "";
        }
    }
}
