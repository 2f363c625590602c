package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

public class SaveCancelClickListener2 implements View.OnClickListener {
    public final a.b.i.a.l dialog;

    /**
     * The MixAudio argument is not kept; cancel only closes the dialog and leaves outputName
     * unchanged.
     */
    public SaveCancelClickListener2(MixAudio audio, a.b.i.a.l dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
