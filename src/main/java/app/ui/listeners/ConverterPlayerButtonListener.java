/*
 * Click handler that forwards every click to the converter's togglePlayback(), so whether playback
 * starts or stops is decided there.
 */
package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;

public class ConverterPlayerButtonListener implements View.OnClickListener {
    public final AudioConverter converter;

    public ConverterPlayerButtonListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onClick(View view) {
        converter.togglePlayback();
    }
}
