package app.ui.listeners;

import android.util.Log;
import android.widget.RadioGroup;

import com.beldarex.musiceditor.audioeditor.R;
import com.beldarex.musiceditor.audioeditor.activity.MixAudio;

/**
 * Records which track length the mix follows.
 */
public class MixDurationModeListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * MixUiRefreshRunnable calls equals on durationMode. Until a radio button changes it, the
     * value is whatever MixAudio set initially.
     */
    public final MixAudio activity;

    public MixDurationModeListener(MixAudio mixAudio) {
        this.activity = mixAudio;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The value "longest" must match the string MixUiRefreshRunnable compares against. Any other
        // checked id leaves the mode unchanged.
        if (checkedId == R.id.longest) {
            activity.durationMode = "longest";
            Log.e("test", "onCheckedChanged: " + activity.durationMode);
        } else if (checkedId == R.id.shortest) {
            activity.durationMode = "shortest";
            Log.e("test", "onCheckedChanged: " + activity.durationMode);
        }
    }
}
