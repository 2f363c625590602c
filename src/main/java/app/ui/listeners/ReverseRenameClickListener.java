/*
 * Confirms the name in the reverse screen's naming dialog. Non-empty text becomes the output name,
 * the dialog closes and reversing starts. Empty text shows a toast and leaves the dialog open.
 */
package app.ui.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;

public class ReverseRenameClickListener implements View.OnClickListener {
    public final ReverseAudio activity;
    public final EditText fileNameField;
    public final AlertDialog dialog;

    public ReverseRenameClickListener(ReverseAudio activity, EditText fileNameField, AlertDialog dialog) {
        this.activity = activity;
        this.fileNameField = fileNameField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (fileNameField.getText().toString().length() > 0) {
            // Set before reversing starts, because the success handler builds the saved file path
            // from outputName.
            activity.outputName = fileNameField.getText().toString();
            dialog.dismiss();
            activity.reverseAudio();
        } else {
            Toast.makeText(activity, "Please Enter Valid File Name.", Toast.LENGTH_SHORT).show();
        }
    }
}
