/*
 * Turns the bitrate spinner's position into bits per second and writes it straight into
 * CompressAudio.bitrate. Positions 0 to 5 map to 32000, 96000, 128000, 192000, 256000 and 320000.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

public class CompressBitrateListener implements AdapterView.OnItemSelectedListener {

    private final CompressAudio compressAudio;

    public CompressBitrateListener(CompressAudio compressAudio) {
        this.compressAudio = compressAudio;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        if (position == 0) {
            compressAudio.bitrate = 32000;
        }
        if (position == 1) {
            compressAudio.bitrate = 96000;
        }
        if (position == 2) {
            compressAudio.bitrate = 128000;
        }
        if (position == 3) {
            compressAudio.bitrate = 192000;
        }
        if (position == 4) {
            compressAudio.bitrate = 256000;
        }
        if (position == 5) {
            compressAudio.bitrate = 320000;
        }
    }

    /**
     * An empty selection keeps whatever bitrate was last set.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
