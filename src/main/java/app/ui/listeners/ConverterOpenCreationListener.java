/*
 * Opens the saved-creations screen from the converter on click. With FLAG_ACTIVITY_CLEAR_TOP, if
 * that screen is already in the task, the activities above it close and it comes forward instead
 * of being stacked again.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.AudioConverter;
import com.beldarex.musiceditor.audioeditor.activity.MyCreation;

public class ConverterOpenCreationListener implements View.OnClickListener {
    public final AudioConverter converter;

    public ConverterOpenCreationListener(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onClick(View v) {
        converter.startActivity(new Intent(converter, MyCreation.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
