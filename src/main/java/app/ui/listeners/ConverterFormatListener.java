/*
 * Turns the checked button of the format radio group into the output extension stored on the
 * converter, including the leading dot.
 */
package app.ui.listeners;

import android.widget.RadioGroup;

import com.beldarex.musiceditor.audioeditor.R;
import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;

public class ConverterFormatListener implements RadioGroup.OnCheckedChangeListener {
    public final AudioConverter converter;

    public ConverterFormatListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.aac) {
            converter.extension = ".aac";
        } else if (checkedId == R.id.m4a) {
            converter.extension = ".m4a";
        } else if (checkedId == R.id.mp3) {
            converter.extension = ".mp3";
        } else if (checkedId == R.id.wav) {
            converter.extension = ".wav";
        } else {
            return;
        }
    }
}
