package app.ui.listeners;

import android.view.View;

import a.b.i.a.l;
import com.beldarex.musiceditor.audioeditor.activity.SplitAudio;

public class DialogDismissClickListener implements View.OnClickListener {
    private final l dialog;

    /**
     * The SplitAudio argument is not stored. Clicks only dismiss the dialog.
     */
    public DialogDismissClickListener(SplitAudio splitAudio, l dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
