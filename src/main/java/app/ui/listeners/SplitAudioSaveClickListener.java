package app.ui.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import android.support.v7.app.AlertDialog;
import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

public class SplitAudioSaveClickListener implements View.OnClickListener {
    private final SplitAudio splitAudio;
    private final EditText fileNameInput;
    private final EditText subFileNameInput;
    private final AlertDialog dialog;

    public SplitAudioSaveClickListener(SplitAudio splitAudio, EditText fileNameInput, EditText subFileNameInput, AlertDialog dialog) {
        this.splitAudio = splitAudio;
        this.fileNameInput = fileNameInput;
        this.subFileNameInput = subFileNameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any non-empty name passes, including one made only of spaces, and the subFileNameInput may be empty.
        // On an empty name the dialog stays open and a toast is shown.
        if (fileNameInput.getText().toString().length() > 0) {
            // Both fields are set and the dialog is closed before startSplitProcessing is called.
            splitAudio.outputName = fileNameInput.getText().toString();
            splitAudio.subOutputName = subFileNameInput.getText().toString();
            dialog.dismiss();
            splitAudio.startSplitProcessing();
        } else {
            Toast.makeText(splitAudio, "Please Enter Valid File Name.", Toast.LENGTH_SHORT).show();
        }
    }
}
