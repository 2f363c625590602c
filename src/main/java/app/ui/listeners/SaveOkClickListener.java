package app.ui.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.activity.RemovePart;
import app.editor.AudioUtils;

public class SaveOkClickListener implements View.OnClickListener {
    public final RemovePart part;
    public final EditText nameField;
    public final a.b.i.a.l dialog;

    public SaveOkClickListener(RemovePart activity, EditText field, a.b.i.a.l dlg) {
        this.part = activity;
        this.nameField = field;
        this.dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        // An empty name shows a toast and leaves the dialog open. A name made only of spaces still
        // passes.
        if (nameField.getText().toString().length() > 0) {
            part.outputName = nameField.getText().toString();
            // The dialog is closed before the job starts.
            dialog.dismiss();
            // Remove and mute each have their own job; any other mode runs the volume boost.
            if (part.mode.equals(AudioUtils.EXTRA_REMOVE)) {
                RemovePart.runCutAudio(part);
            } else if (part.mode.equals(AudioUtils.EXTRA_MUTE)) {
                RemovePart.runMuteAudio(part);
            } else {
                RemovePart.runVolumeBoost(part);
            }
        } else {
            Toast.makeText(part, "Please Enter Valid File Name.", Toast.LENGTH_SHORT).show();
        }
    }
}
