/*
 * Accepts a file name from the save dialog, stores it in MixAudio.outputName, closes the dialog
 * and starts mixing; an empty field only shows a toast.
 */
package app.ui.listeners;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

public class MixSaveOkClickListener implements View.OnClickListener {
    public final MixAudio mixAudio;
    public final EditText nameField;
    public final AlertDialog dialog;

    public MixSaveOkClickListener(MixAudio mixAudio, EditText nameField, AlertDialog dialog) {
        this.mixAudio = mixAudio;
        this.nameField = nameField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Only an empty field is rejected, so text of spaces passes; outputName is assigned before
        // startMixing is called.
        if (this.nameField.getText().toString().length() > 0) {
            this.mixAudio.outputName = this.nameField.getText().toString();
            this.dialog.dismiss();
            this.mixAudio.startMixing();
            return;
        }
        Toast.makeText(this.mixAudio, "Please Enter Valid File Name.", Toast.LENGTH_SHORT).show();
    }
}
