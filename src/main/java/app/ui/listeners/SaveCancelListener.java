package app.ui.listeners;

import android.view.View;

import a.b.i.a.l;
import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;

/**
 * Closes the save dialog without setting an output name or starting conversion.
 */
public class SaveCancelListener implements View.OnClickListener {
    public final l dialog;

    public SaveCancelListener(AudioConverter converter, l dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
