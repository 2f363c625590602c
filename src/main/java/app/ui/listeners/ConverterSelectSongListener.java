/*
 * Reopens SelectAudio from the converter, passing a value that marks the audio or the video
 * converter flow depending on the current song.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

public class ConverterSelectSongListener implements View.OnClickListener {
    public final AudioConverter converter;

    public ConverterSelectSongListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // isAudio picks the extra: true sends EXTRA_AUDIO_CONVERTER and false sends
        // FEATURE_VIDEO_CONVERTER, both under EXTRA_PASS_VALUE.
        if (converter.songInfo.isAudio){
            intent = new Intent(converter, SelectAudio.class)
                    .putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.EXTRA_AUDIO_CONVERTER);
        }else {
            intent = new Intent(converter, SelectAudio.class)
                    .putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.FEATURE_VIDEO_CONVERTER);
        }
        // If SelectAudio is already in the task, CLEAR_TOP removes the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        converter.startActivity(intent);
    }
}
