package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;

public class SpeedDialogDismissClickListener implements View.OnClickListener {
    public final a.b.i.a.l dialog;

    /**
     * The editor argument is not kept; the click only closes the dialog and starts nothing.
     */
    public SpeedDialogDismissClickListener(SpeedEditor editor, a.b.i.a.l dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
