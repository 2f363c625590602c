/*
 * Opens the MyCreation screen from SpeedEditor on click. FLAG_ACTIVITY_CLEAR_TOP closes the
 * activities above an existing MyCreation in the task rather than stacking another copy on top.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.MyCreation;
import com.beldarex.musiceditor.audioeditor.activity.SpeedEditor;

public class OpenMyCreationClickListener implements View.OnClickListener {
    public final SpeedEditor speedEditor;

    public OpenMyCreationClickListener(SpeedEditor editor) {
        this.speedEditor = editor;
    }

    @Override
    public void onClick(View view) {
        // Opens MyCreation from the speed editor.
        speedEditor.startActivity(new Intent(speedEditor, MyCreation.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
