/*
 * Handles the confirm button of the output-name dialog. A non-empty name is stored on
 * CompressAudio, the dialog is closed and conversion starts. An empty name only shows a toast, and
 * the dialog stays open for another try.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import android.support.v7.app.AlertDialog;
import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

public class CompressConfirmListener implements View.OnClickListener {

    private final CompressAudio compressAudio;
    private final EditText nameInput;
    private final AlertDialog dialog;

    public CompressConfirmListener(CompressAudio compressAudio, EditText nameInput, AlertDialog dialog) {
        this.compressAudio = compressAudio;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only a zero-length string is refused, so a name made only of spaces passes this check.
        if (nameInput.getText().toString().length() > 0) {
            // outputName is set before convert is called.
            compressAudio.outputName = nameInput.getText().toString();
            // The dialog is closed before convert runs, so it is already gone while the conversion
            // starts.
            dialog.dismiss();
            compressAudio.convert();
        } else {
            Toast.makeText(compressAudio, "Please Enter Valid File Name.", Toast.LENGTH_SHORT).show();
        }
    }

}
