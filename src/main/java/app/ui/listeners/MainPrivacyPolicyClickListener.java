/*
 * Opens the text privacy-policy screen from New_MainActivity, then dismisses the activity's popup
 * window.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.beldarex.musiceditor.audioeditor.activity.New_MainActivity;
import com.beldarex.musiceditor.audioeditor.activity.TextPrivacyPolicyActivity;

public class MainPrivacyPolicyClickListener implements View.OnClickListener {

    private final New_MainActivity activity;

    public MainPrivacyPolicyClickListener(New_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, TextPrivacyPolicyActivity.class));
        // The dismiss runs after startActivity. popupWindow must be non-null at this point, or the
        // click throws after the policy screen has already been launched.
        activity.popupWindow.dismiss();
    }
}
