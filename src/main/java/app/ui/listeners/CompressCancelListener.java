package app.ui.listeners;

import android.view.View;

import a.b.i.a.l;
import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

/**
 * Closes the dialog only; no compression setting is touched.
 */
public class CompressCancelListener implements View.OnClickListener {
    public final l dialog;

    public CompressCancelListener(CompressAudio compressAudio, l dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
