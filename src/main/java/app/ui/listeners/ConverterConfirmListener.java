/*
 * Checks the name typed into the converter's dialog, then stores it as the output name, closes the
 * dialog and starts the conversion.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import android.support.v7.app.AlertDialog;
import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;

public class ConverterConfirmListener implements View.OnClickListener {
    public final EditText text;
    public final AudioConverter converter;
    public final AlertDialog dialog;

    public ConverterConfirmListener(AudioConverter converter, EditText text, AlertDialog dialog) {
        this.converter = converter;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only an empty field is rejected: a name made of spaces still has a length above zero and
        // passes.
        if (text.getText().toString().length() > 0) {
            // The name is stored before conversion starts, so it is already set when
            // convert runs.
            converter.outputName = text.getText().toString();
            dialog.dismiss();
            converter.convert();
        } else {
            // With an empty name the dialog stays open and convert is not called.
            Toast.makeText(converter, "Please Enter Valid File Name.", Toast.LENGTH_SHORT).show();
        }
    }
}
