/*
 * Releases the converter's media player when the dialog this listener is set on is dismissed; the
 * null check means dismissing before any player exists does nothing.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;

public class ConverterSheetDismissListener implements DialogInterface.OnDismissListener {
    public final AudioConverter converter;

    public ConverterSheetDismissListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (converter.mediaPlayer != null) {
            converter.releasePlayer();
        }
    }
}
