/*
 * Dismisses TagEditor's name dialog on cancel without saving; the editor argument is not kept.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.TagEditor;

public class TagEditorCancelListener implements View.OnClickListener {
    public final android.support.v7.app.AlertDialog dialog;

    public TagEditorCancelListener(TagEditor editor, android.support.v7.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
