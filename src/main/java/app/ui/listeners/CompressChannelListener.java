/*
 * Sets CompressAudio.channels from the checked radio button: the mono id gives 1 and the strereo
 * id gives 2. Any other id leaves the count unchanged, including the -1 a RadioGroup reports when
 * it is cleared.
 */
package app.ui.listeners;

import android.widget.RadioGroup;

import com.beldarex.musiceditor.audioeditor.R;
import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

public class CompressChannelListener implements RadioGroup.OnCheckedChangeListener {

    private final CompressAudio compressAudio;

    public CompressChannelListener(CompressAudio compressAudio) {
        this.compressAudio = compressAudio;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.mono) {
            compressAudio.channels = 1;
        }
        if (checkedId == R.id.strereo) {
            compressAudio.channels = 2;
        }
    }
}
