/*
 * Previews the converter's current item on click. Audio plays in the converter's own player sheet,
 * while video is sent out as a view intent for its path.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;

public class ConverterPlayListener implements View.OnClickListener {
    public final AudioConverter converter;

    public ConverterPlayListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onClick(View v) {
        if (converter.songInfo.isAudio) {
            converter.showPlayerSheet();
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(converter.songInfo.path));
            // setDataAndType replaces the data given to the constructor and adds the MIME type, so
            // the intent matches apps that accept video/mp4.
            intent.setDataAndType(Uri.parse(converter.songInfo.path), "video/mp4");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            converter.startActivity(intent);
        }
    }
}
