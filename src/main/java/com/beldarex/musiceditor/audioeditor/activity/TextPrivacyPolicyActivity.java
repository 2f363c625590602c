/*
 * Shows the privacy policy in a WebView inside a full-screen, title-less window that keeps the
 * screen on. onCreate loads the remote page when NetworkChecker reports a connection. Otherwise it
 * loads the copy bundled in the app's assets and shows a toast. A cancelable progress dialog is
 * shown while the page loads.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toast;

import app.ui.listeners.NetworkChecker;
import app.ui.listeners.PrivacyPolicyBackClickListener;
import app.ui.listeners.PrivacyPolicyWebViewClient;

import com.beldarex.musiceditor.audioeditor.R;

public class TextPrivacyPolicyActivity extends AppCompatActivity {

    public WebView policyWebView;
    public ImageButton backButton;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, because
        // requestWindowFeature must be called before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Full screen, and the screen stays on while the policy is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        progressDialog = new ProgressDialog(TextPrivacyPolicyActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        progressDialog.setMessage("Please wait...");
        // The user can dismiss the dialog with back or with a touch outside it.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        backButton = findViewById(R.id.fback);
        policyWebView = findViewById(R.id.webView1);
        backButton.setOnClickListener(new PrivacyPolicyBackClickListener(this));
        policyWebView.getSettings().setJavaScriptEnabled(true);
        policyWebView.setWebViewClient(new PrivacyPolicyWebViewClient(this, this));
        // In both branches the dialog is shown first, and it is dismissed here only if loadUrl
        // throws.
        if (NetworkChecker.instance.isOnline(this.getApplicationContext())) {
            progressDialog.show();
            try {
                policyWebView.loadUrl("https://policy-pages.example/privacy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }

        } else {
            progressDialog.show();
            try {
                policyWebView.loadUrl("file:///android_asset/Privacypolicy.html");
            } catch (Exception e) {
                progressDialog.dismiss();
            }
            Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        // Adds nothing to the default back handling.
        super.onBackPressed();
    }
}
