package app.ui.listeners;

import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.TextPrivacyPolicyActivity;

/**
 * Back-button handler for the privacy policy screen; a click runs the activity's onBackPressed(),
 * the same method the system back key triggers.
 */
public class PrivacyPolicyBackClickListener implements View.OnClickListener {
    public final TextPrivacyPolicyActivity activity;

    public PrivacyPolicyBackClickListener(TextPrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
