/*
 * Opens the audio picker screen from the converter and passes it a tag under the pass-value extra.
 * Both branches target the same picker with the same key; only the tag changes.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

import app.editor.AudioUtils;

public class ConverterAddSongListener implements View.OnClickListener {
    public final AudioConverter converter;

    @Override
    public void onClick(View v) {
        Intent intent;
        String extra;
        String value;

        // The current item's isAudio flag picks the tag: the audio converter tag for audio, and
        // the video converter feature tag otherwise.
        if (converter.songInfo.isAudio) {
            intent = new Intent(converter, SelectAudio.class);
            extra = AudioUtils.EXTRA_PASS_VALUE;
            value = AudioUtils.EXTRA_AUDIO_CONVERTER;
        } else {
            intent = new Intent(converter, SelectAudio.class);
            extra = AudioUtils.EXTRA_PASS_VALUE;
            value = AudioUtils.FEATURE_VIDEO_CONVERTER;
        }
        intent.putExtra(extra, value);
        converter.startActivity(intent);
    }

    public ConverterAddSongListener(AudioConverter converter) {
        this.converter = converter;
    }
}
