/*
 * Covers the launch flow and the main menu under Robolectric. It checks the splash hand-off and
 * the ad-failure toast, the denied-storage path, the mode string each feature button passes to
 * SelectAudio, the exit dialog, the More popup and both privacy-page sources. The helpers build
 * the menu with the looper idled, click the nearest clickable ancestor of a view found by its
 * text, and pop the next started Intent. Since each started Intent is taken off the queue once
 * read, every check follows the click that caused it.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.beldarex.musiceditor.audioeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.editor.AudioUtils;
import host.Device;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    /**
     * The store link that the rate and share actions must build from the package name.
     */
    private static final String STORE = "http://play.google.com/store/apps/details?id=com.beldarex.musiceditor.audioeditor";
    private Application app;

    @Before
    public void setUp() {
        app = Device.setUp();
    }

    private New_MainActivity menu() {
        // Idling after setup lets work posted during creation, such as the permission check,
        // finish before any assertion.
        New_MainActivity main = Robolectric.buildActivity(New_MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static void click(View root, String text) {
        View view = Device.find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        // Labels are often plain text inside a clickable container, so the search climbs through
        // parents until it finds a view with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashOpensTheMenuAfterFiveSecondsAndTheNativeAdFailureShowsItsToast() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // The splash waits five seconds. At 4.9 s nothing has started; 100 ms later the menu has
        // started and the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(started(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity main = Device.next(splash);
        assertTrue(main instanceof New_MainActivity);
        assertTrue(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // The menu's native ad fails to load here and reports that with its toast.
        assertEquals("No Load", ShadowToast.getTextOfLatestToast());
        // the storage permissions were allowed, so nothing is asked
        assertNull(shadowOf(main).getLastRequestedPermission());
    }

    @Test
    public void storageRequestDeniedForGoodOpensTheAppSettingsDialog() {
        // With both storage permissions denied, the menu requests them under code 189. A denied
        // answer then shows a dialog whose OK opens the app's details settings.
        shadowOf(app).denyPermissions(AudioUtils.STORAGE_PERMISSIONS);
        New_MainActivity main = menu();
        assertEquals(189, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(189, AudioUtils.STORAGE_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        click(settings.getWindow().getDecorView(), app.getString(android.R.string.ok));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started(main).getAction());
    }

    @Test
    public void eachFeatureButtonOpensThePickerWithItsMode() {
        New_MainActivity main = menu();
        // Pairs each label with the exact EXTRA_PASS_VALUE string expected for it, compared
        // character for character.
        String[][] buttons = {{"Trim Audio", "TRIM_AUDIO"}, {"Merge Audio", "MERGE_AUDIO"},
                {"Mix Audio", "IS_MIX_AUDOIO"}, {"Audio Converter", "IS_AUDIO_CONVETER"},
                {"Video Converter", "IS_VIDEO_CONVERTER"}, {"Compress Audio", "CompressAudio"},
                {"Split Audio", "SplitAudio"}, {"Reverse Audio", "ReverseAudio"},
                {"Speed Editor", "SpeedEditor"}, {"Tag Editor", "IS_TAG_EDITOR"},
                {"Remove Part", "IS_REMOVE_PART"}, {"Mute Part", "IS_MUTE_PART"},
                {"Volume Booster", "IS_VOLUME_BOOSTER"}};
        View screen = main.getWindow().getDecorView();
        for (String[] button : buttons) {
            click(screen, button[0]);
            Intent intent = started(main);
            // The label serves as the assertion message, so a failure names the button.
            assertEquals(button[0], SelectAudio.class.getName(), intent.getComponent().getClassName());
            assertEquals(button[1], intent.getStringExtra(AudioUtils.EXTRA_PASS_VALUE));
        }
        click(screen, "My Creation");
        assertEquals(MyCreation.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void backOpensTheExitDialogWithNoRateAndYes() {
        New_MainActivity main = menu();
        // Back shows the exit dialog instead of finishing. No dismisses it, Rate Us opens the
        // store page and dismisses it, and Yes finishes. All three back presses reuse the same
        // dialog view.
        main.onBackPressed();
        assertTrue(main.exitDialog.isShowing());
        View dialog = main.exitDialog.getWindow().getDecorView();
        click(dialog, "No");
        assertFalse(main.exitDialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        click(dialog, "Rate Us");
        Intent store = started(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        assertFalse(main.exitDialog.isShowing());

        main.onBackPressed();
        click(dialog, "Yes");
        assertTrue(main.isFinishing());
    }

    @Test
    public void morePopupOpensPrivacyRateAndShare() {
        New_MainActivity main = menu();
        View more = main.findViewById(R.id.btn_more);
        String[] entries = {"Privacy Policy", "Rate Us", "Share"};
        Intent[] intents = new Intent[3];
        // The popup is reopened before each entry, because every entry dismisses it.
        for (int i = 0; i < entries.length; i++) {
            more.performClick();
            assertTrue(main.popupWindow.isShowing());
            click(main.popupWindow.getContentView(), entries[i]);
            assertFalse(main.popupWindow.isShowing());
            intents[i] = started(main);
        }
        assertEquals(TextPrivacyPolicyActivity.class.getName(), intents[0].getComponent().getClassName());
        assertEquals(STORE, intents[1].getDataString());
        // Share goes through a chooser, so the send Intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = intents[2].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void privacyPolicyLoadsTheHostedPageOnlineAndTheBundledOneOffline() {
        // When online, the hosted page loads. With no active network, the bundled asset loads and
        // the connect toast appears.
        TextPrivacyPolicyActivity online = Robolectric.buildActivity(TextPrivacyPolicyActivity.class).setup().get();
        assertEquals("https://policy-pages.example/privacy.html",
                shadowOf(online.policyWebView).getLastLoadedUrl());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // Clearing earlier toasts ensures the check below sees the offline screen's toast.
        ShadowToast.reset();
        TextPrivacyPolicyActivity offline = Robolectric.buildActivity(TextPrivacyPolicyActivity.class).setup().get();
        assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(offline.policyWebView).getLastLoadedUrl());
        assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
        offline.backButton.performClick();
        assertTrue(offline.isFinishing());
    }
}
