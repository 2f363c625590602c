/*
 * Confirms the name in the trim save dialog. Non-empty text becomes the output name, the dialog
 * closes and cutAudio starts. Empty text shows a toast and leaves the dialog open.
 */
package app.ui.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.activity.Trim;

public class TrimSaveOkListener implements View.OnClickListener {
    public final Trim trim;
    public final EditText fileNameField;
    public final AlertDialog dialog;

    public TrimSaveOkListener(Trim trim, EditText fileNameField, AlertDialog dialog) {
        this.trim = trim;
        this.fileNameField = fileNameField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (fileNameField.getText().toString().length() > 0) {
            // Set before cutAudio, because the cut's success handler builds the saved file path
            // from outputName.
            trim.outputName = fileNameField.getText().toString();
            dialog.dismiss();
            trim.cutAudio();
        } else {
            Toast.makeText(trim, "Please Enter Valid File Name.", Toast.LENGTH_SHORT).show();
        }
    }
}
