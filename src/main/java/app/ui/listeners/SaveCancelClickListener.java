package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.RemovePart;

public class SaveCancelClickListener implements View.OnClickListener {
    public final a.b.i.a.l dialog;

    public SaveCancelClickListener(RemovePart activity, a.b.i.a.l dlg) {
        this.dialog = dlg;
    }

    @Override
    public void onClick(View v) {
        // Closes the dialog; nothing is saved.
        dialog.dismiss();
    }
}
