package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import app.editor.AudioUtils;
import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;
import com.beldarex.musiceditor.audioeditor.activity.SelectAudio;

/**
 * Opens the song picker, tagged with the converter mode that matches the current song's type.
 */
public class ConverterSelectSongListener implements View.OnClickListener {
    public final AudioConverter activity;

    public ConverterSelectSongListener(AudioConverter audioConverter) {
        this.activity = audioConverter;
    }

    @Override
    public void onClick(View v) {
        Intent selectAudio;
        // Audio and video songs pass different extra values, so the picker can tell which
        // converter flow opened it.
        if (activity.songInfo.isAudio){
            selectAudio = new Intent(activity, SelectAudio.class)
                    .putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.EXTRA_AUDIO_CONVERTER);
        }else {
            selectAudio = new Intent(activity, SelectAudio.class)
                    .putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.FEATURE_VIDEO_CONVERTER);
        }
        // CLEAR_TOP reuses a picker already in the task and finishes whatever sits above it,
        // instead of stacking another copy.
        selectAudio.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(selectAudio);
    }
}
