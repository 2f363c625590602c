package app.ui.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import a.b.i.a.l;
import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

public class CompressConfirmListener implements View.OnClickListener {

    private final CompressAudio audio;
    private final EditText nameInput;
    private final l dialog;

    public CompressConfirmListener(CompressAudio audio, EditText nameInput, l dialog) {
        this.audio = audio;
        this.nameInput = nameInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An empty name shows a toast and keeps the dialog open. Any non-empty text, even spaces
        // only, is accepted.
        if (nameInput.getText().toString().length() > 0) {
            // outputName is set before startConversion is called.
            audio.outputName = nameInput.getText().toString();
            dialog.dismiss();
            CompressAudio.startConversion(audio);
        } else {
            Toast.makeText(audio, "Please Enter Valid File Name.", Toast.LENGTH_SHORT).show();
        }
    }

}
