package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.ReverseAudio;

public class ReverseAudioClickListener implements View.OnClickListener {
    public final ReverseAudio audio;

    public ReverseAudioClickListener(ReverseAudio activity) {
        this.audio = activity;
    }

    @Override
    public void onClick(View v) {
        // The same button starts and stops playback on alternate taps.
        audio.togglePlayback();
    }
}
