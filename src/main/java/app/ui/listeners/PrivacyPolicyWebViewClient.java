package app.ui.listeners;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.activity.TextPrivacyPolicyActivity;

/**
 * WebView client for the privacy policy page that ties page loading to the activity's
 * progressDialog. The dialog is closed when a page finishes, and load errors appear as a short
 * toast on the separately passed activity.
 */
public class PrivacyPolicyWebViewClient extends WebViewClient {
    public final Activity context;
    public final TextPrivacyPolicyActivity policyActivity;

    public PrivacyPolicyWebViewClient(TextPrivacyPolicyActivity textPrivacyPolicyActivity, Activity activity) {
        this.policyActivity = textPrivacyPolicyActivity;
        this.context = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // policyActivity.progressDialog is dismissed without a null check, so it must be created
        // before the page starts loading.
        policyActivity.progressDialog.dismiss();
        super.onPageFinished(view, url);
    }

    /**
     * description is the error description and failingUrl is the failing URL; only the description is shown.
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(context, description, Toast.LENGTH_SHORT).show();
    }
}
