package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.CompressAudio;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

/**
 * Opens SelectAudio to choose a file for compression.
 */
public class CompressSelectSongListener implements View.OnClickListener {

    private final CompressAudio audio;

    public CompressSelectSongListener(CompressAudio audio) {
        this.audio = audio;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(audio, SelectAudio.class);
        // Tells SelectAudio that the compress feature asked for the pick.
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE, AudioUtils.FEATURE_COMPRESS_AUDIO);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        audio.startActivity(intent);
    }
}
