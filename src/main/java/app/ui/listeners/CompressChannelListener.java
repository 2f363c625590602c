package app.ui.listeners;

import android.widget.RadioGroup;

import com.beldarex.musiceditor.audioeditor.R;
import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;

public class CompressChannelListener implements RadioGroup.OnCheckedChangeListener {

    private final CompressAudio audio;

    public CompressChannelListener(CompressAudio audio) {
        this.audio = audio;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        // Mono sets one channel and stereo sets two. Any other checked id, including -1 when the
        // group is cleared, leaves the channel count unchanged.
        if (id == R.id.mono) {
            audio.channels = 1;
        }
        if (id == R.id.strereo) {
            audio.channels = 2;
        }
    }
}
