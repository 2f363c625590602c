/*
 * Serves as the app's home screen: each feature button opens SelectAudio with a feature tag in
 * AudioUtils.EXTRA_PASS_VALUE, and most of them also show an interstitial on a coin flip. onCreate
 * loads a native ad and an interstitial, builds the exit dialog that onBackPressed shows, and ends
 * by requesting storage permissions. Permission results come back through
 * onRequestPermissionsResult into EasyPermissions. EasyPermissions then calls onPermissionsGranted
 * or onPermissionsDenied, and re-runs methodRequiresStoragePermission once request 189 is fully
 * granted. openPopupMenu builds a fresh popup of links anchored under moreBtn on every call.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import android.support.v7.app.AppCompatActivity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.editor.AudioUtils;
import app.ui.listeners.InterstitialAdManager;
import app.ui.listeners.MainDismissClickListener;
import app.ui.listeners.MainExitClickListener;
import app.ui.listeners.MainNativeAdListener;
import app.ui.listeners.MainPrivacyPolicyClickListener;
import app.ui.listeners.MainRateAppClickListener;
import app.ui.listeners.RateAppClickListener;
import app.ui.listeners.ShareClickListener;

import com.beldarex.musiceditor.audioeditor.R;
import com.facebook.ads.NativeAd;
import com.facebook.ads.internal.settings.AdInternalSettings;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.helper.PermissionHelper;

import java.util.List;
import java.util.Random;

public class New_MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    public ImageView moreBtn;
    public NativeAd nativeAd;
    /**
     * Created and loaded in onCreate; the feature handlers show ads from it, so they rely on
     * onCreate having run first.
     */
    public InterstitialAdManager adsManager;
    /**
     * Built once in onCreate and reused by every back press, so its button listeners are attached
     * only once.
     */
    public Dialog exitDialog;
    /**
     * Replaced by a new window on each openPopupMenu call; earlier windows are not kept in this
     * field.
     */
    public PopupWindow popupWindow;


    /**
     * Storage permissions held by this screen. The request below uses
     * AudioUtils.STORAGE_PERMISSIONS, but this array is what gets checked in onPermissionsDenied.
     */
    public String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // EasyPermissions needs the raw arrays forwarded here; without this call neither
        // permission callback nor the @AfterPermissionGranted method would run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Both branches build and show the same settings dialog. The second branch does so only when
     * somePermissionDenied(permissions) is true; otherwise it returns without doing anything.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Permanently denied means the system will no longer show its own prompt, so the settings
        // screen is the only route left to grant access.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else {
            if (!PermissionHelper.newInstance(this).somePermissionDenied(this.permissions)) {
                return;
            }
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    /**
     * Nothing to do here: when all of request 189 is granted, EasyPermissions also re-runs
     * methodRequiresStoragePermission, whose check then passes.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_main);

        AdInternalSettings.addTestDevice("TEST_DEVICE_HASH");

        moreBtn=findViewById(R.id.btn_more);

        nativeAd = new NativeAd(this, getResources().getString(R.string.fbnative_ads));
        // The listener is attached before loadAd so no load callback is missed.
        nativeAd.setAdListener(new MainNativeAdListener(this));


        nativeAd.loadAd();


        adsManager=new InterstitialAdManager(this);

        // Loaded right away so an ad can be ready by the time a feature button rolls a 1.
        adsManager.loadInterstitial(this);

        // ////////Custom Dialog For Exit
            exitDialog = new Dialog(this, R.style.AppTheme_Transparent);
            // requestWindowFeature has to run before setContentView or the platform throws; with
            // no title, only the activity_exit layout shows on the transparent theme.
            exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With cancelable off, neither the back key nor an outside touch closes the dialog;
            // closing is left to the listeners set on its buttons.
            exitDialog.setCancelable(false);

            exitDialog.setContentView(R.layout.activity_exit);

            // The buttons are looked up in the dialog's own view tree, which exists only after
            // setContentView above.
            TextView yesButton = exitDialog.findViewById(R.id.yes);
            TextView noButton = exitDialog.findViewById(R.id.no);
            TextView rateButton = exitDialog.findViewById(R.id.rate);

            yesButton.setOnClickListener(new MainExitClickListener(this));


            noButton.setOnClickListener(new MainDismissClickListener(this));


            rateButton.setOnClickListener(new RateAppClickListener(this));

            // Runs last, after the ads and dialog are set up, and prompts only if
            // AudioUtils.STORAGE_PERMISSIONS are not all held yet.
            methodRequiresStoragePermission();
        }

        /**
         * The request code must match the 189 passed to requestPermissions below, or
         * EasyPermissions won't re-invoke this method after a grant.
         */
        @AfterPermissionGranted(189)
        private void methodRequiresStoragePermission() {
            if (!EasyPermissions.hasPermissions(this, AudioUtils.STORAGE_PERMISSIONS)) {
                EasyPermissions.requestPermissions(this, getString(R.string.storage_permission), 189, AudioUtils.STORAGE_PERMISSIONS);
            }
        }

    public void audio_converter(View view) {

        // The feature handlers differ mainly in the tag put under EXTRA_PASS_VALUE, which
        // SelectAudio reads to set up its screen; CLEAR_TOP clears any activities above an
        // existing SelectAudio in the task instead of stacking another.
        Intent intent = new Intent(this, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.EXTRA_AUDIO_CONVERTER);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Random random = new Random();
        // nextInt(2) returns 0 or 1 with equal odds, so the interstitial shows on about half the
        // launches; it is given the application context rather than the activity.
        int roll= random.nextInt(2);
        if (roll==1){adsManager.showInterstitial(getApplicationContext());}
    }

    public void compress_audio(View view) {

        Intent intent = new Intent(this, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.FEATURE_COMPRESS_AUDIO);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Random random = new Random();
        int roll= random.nextInt(2);
        if (roll==1){adsManager.showInterstitial(getApplicationContext());}


    }

    public void mute_part(View view) {
        Intent intent = new Intent(this, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.EXTRA_MUTE_PART);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Random random = new Random();
        int roll= random.nextInt(2);
        if (roll==1){adsManager.showInterstitial(getApplicationContext());}


    }

    /**
     * Mix, merge, tag editor and my creation open their screens without the ad roll.
     */
    public void mix_audio(View view) {

        Intent intent = new Intent(this, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.EXTRA_MIX_AUDIO);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    public void merge_audio(View view) {

        Intent intent = new Intent(this, SelectAudio.class);
        // A literal tag; SelectAudio.onClick compares against the same literal "MERGE_AUDIO", so
        // the two must stay equal or Next does nothing for merges.
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE,"MERGE_AUDIO");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    public void remove_part(View view) {

        Intent intent = new Intent(this, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.EXTRA_REMOVE_PART);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Random random = new Random();
        int roll= random.nextInt(2);
        if (roll==1){adsManager.showInterstitial(getApplicationContext());}

    }

    public void reverse_audio(View view)
    {

        Intent intent = new Intent(this, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE, AudioUtils.FEATURE_REVERSE_AUDIO);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Random random = new Random();
        int roll= random.nextInt(2);
        if (roll==1){adsManager.showInterstitial(getApplicationContext());}
    }

    public void speed_editor(View view) {
        Intent intent = new Intent(this, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.FEATURE_SPEED_EDITOR);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        Random random = new Random();
        int roll= random.nextInt(2);
        if (roll==1){adsManager.showInterstitial(getApplicationContext());}

    }

    public void split_audio(View view) {

        Intent intent = new Intent(this, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.FEATURE_SPLIT_AUDIO);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        Random random = new Random();
        int roll= random.nextInt(2);
        if (roll==1){adsManager.showInterstitial(getApplicationContext());}


    }

    public void trim_audio(View view) {

        Intent intent = new Intent(this, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.EXTRA_TRIM_AUDIO);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Random random = new Random();
        int roll= random.nextInt(2);
        if (roll==1){adsManager.showInterstitial(getApplicationContext());}

    }

    public void video_converter(View view) {

        Intent intent = new Intent(this, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.FEATURE_VIDEO_CONVERTER);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Random random = new Random();
        int roll= random.nextInt(2);
        if (roll==1){adsManager.showInterstitial(getApplicationContext());}

    }

    public void volume_booster(View view) {
        Intent intent = new Intent(this, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.FEATURE_VOLUME_BOOSTER);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        Random random = new Random();
        int roll= random.nextInt(2);
        if (roll==1){adsManager.showInterstitial(getApplicationContext());}
    }

    public void tag_editor(View view) {

        Intent intent = new Intent(this, SelectAudio.class);
        intent.putExtra(AudioUtils.EXTRA_PASS_VALUE,AudioUtils.EXTRA_TAG_EDITOR);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    public void my_creation(View view) {

        // Opens MyCreation directly, with no feature tag.
        Intent intent = new Intent(this, MyCreation.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }





    /**
     * super is not called, so back never closes this screen by itself; the exit dialog is shown
     * instead.
     */
    @Override
    public void onBackPressed() {

        exitDialog.show();
    }

    public void openPopupMenu(View view) {
        // Instantiate the popup window and inflate its layout

        popupWindow=new PopupWindow(this);
        // A non-null background is what lets outside touches dismiss a PopupWindow on older
        // platform versions; an empty BitmapDrawable supplies one without drawing anything.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Inflated with a null parent, so the root's XML layout params are not applied;
        // setWindowLayoutMode below sizes the window to wrap its content instead.
        View layout = getLayoutInflater().inflate(R.layout.pop_window, null);


        popupWindow.setContentView(layout);

        // The rows are looked up in the inflated popup layout, not in the activity's own views.
        LinearLayout privacy=layout.findViewById(R.id.llprivacy);

        LinearLayout rateus=layout.findViewById(R.id.llrateus);

        LinearLayout share=layout.findViewById(R.id.llshare);


        privacy.setOnClickListener(new MainPrivacyPolicyClickListener(this));

        rateus.setOnClickListener(new MainRateAppClickListener(this));

        share.setOnClickListener(new ShareClickListener(this));

        // Offsets are pixels from moreBtn's bottom-left corner: a button whose left edge is at
        // x=900 puts the popup's left edge near x=650, 5 px below the button.
        int OFFSET_X = -250;
        int OFFSET_Y = 5;
        // A focusable popup takes key events, so back closes the popup before it reaches
        // onBackPressed and the exit dialog.
        popupWindow.setFocusable(true);

        popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);

        popupWindow.showAsDropDown(moreBtn,OFFSET_X,OFFSET_Y);

    }
}
