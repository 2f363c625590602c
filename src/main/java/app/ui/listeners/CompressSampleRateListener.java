/*
 * Turns the sample-rate spinner's position into a rate in Hz stored on CompressAudio.sampleRate.
 * Positions 0 to 5 give 8000, 11025, 22050, 32000, 44100 and 48000.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

public class CompressSampleRateListener implements AdapterView.OnItemSelectedListener {

    private final CompressAudio audio;

    public CompressSampleRateListener(CompressAudio audio) {
        this.audio = audio;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        if (position == 0) {
            audio.sampleRate = 8000;
        }
        if (position == 1) {
            audio.sampleRate = 11025;
        }
        if (position == 2) {
            audio.sampleRate = 22050;
        }
        if (position == 3) {
            audio.sampleRate = 32000;
        }
        if (position == 4) {
            audio.sampleRate = 44100;
        }
        if (position == 5) {
            audio.sampleRate = 48000;
        }
    }

    /**
     * An empty selection keeps whatever rate was last chosen.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
