/*
 * Accepts the file name typed in TagEditor's save dialog, closes the dialog and starts TagEditor's
 * save under that name.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.activity.TagEditor;

public class TagEditorConfirmListener implements View.OnClickListener {
    public final TagEditor editor;
    public final EditText nameField;
    public final android.support.v7.app.AlertDialog dialog;

    public TagEditorConfirmListener(TagEditor editor, EditText nameField, android.support.v7.app.AlertDialog dialog) {
        this.editor = editor;
        this.nameField = nameField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An empty name shows a toast and keeps the dialog. Otherwise the name is stored before
        // saveAudio is called.
        if (nameField.getText().toString().length() > 0) {
            editor.outputName = nameField.getText().toString();
            // The dialog closes before saveAudio runs, so it is gone during the save.
            dialog.dismiss();
            editor.saveAudio();
        } else {
            Toast.makeText(editor, "Please Enter Valid File Name.", Toast.LENGTH_SHORT).show();
        }
    }
}
