/*
 * Dismisses the file-name dialog when its cancel button is pressed, so outputName is left
 * unchanged and no conversion starts.
 */
package app.ui.listeners;

import android.view.View;

import android.support.v7.app.AlertDialog;
import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;

public class ConverterCancelListener implements View.OnClickListener {
    /**
     * The dialog closed on click.
     */
    public final AlertDialog dialog;

    public ConverterCancelListener(AudioConverter converter, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
