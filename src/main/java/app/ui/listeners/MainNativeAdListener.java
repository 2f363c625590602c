package app.ui.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beldarex.musiceditor.audioeditor.R;
import com.beldarex.musiceditor.audioeditor.activity.New_MainActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.facebook.ads.NativeAdViewAttributes;

/**
 * Native ad callbacks for the main screen. Only onAdLoaded and onError act; click, impression and
 * media-download events are ignored.
 */
public class MainNativeAdListener implements NativeAdListener {
    public final New_MainActivity activity;

    public MainNativeAdListener(New_MainActivity activity) { this.activity = activity; }

    /**
     * onAdClicked: this method will execute when an ad click occurred
     */
    @Override
    public void onAdClicked(Ad ad) {

    }

    /**
     * Method which is called when the ad is loaded and ready to be displayed.
     */
    @Override
    public void onAdLoaded(Ad ad) {
        NativeAdViewAttributes nativeAdViewAttributes = new NativeAdViewAttributes(this.activity.getApplicationContext())
                // method to set a background color for whole of NativeAdView
                .setBackgroundColor(this.activity.getResources().getColor(R.color.background))
                // method to set a title color at title TextView
                .setTitleTextColor(this.activity.getResources().getColor(R.color.white))
                // method to set a description color at description TextView
                .setDescriptionTextColor(this.activity.getResources().getColor(R.color.Text_Grey))
                // method to set a button color at Call To Action Button
                .setButtonColor(this.activity.getResources().getColor(R.color.background))
                // method to set a button text color at Call to Action text on its button
                .setButtonTextColor(this.activity.getResources().getColor(R.color.white));
        // The view is rendered from the activity's own ad object, not from the ad passed in. It is
        // appended to the container with wrap-content size on both axes. Nothing here removes
        // earlier views, so each load call adds one more.
        View adView = NativeAdView.render(this.activity, this.activity.nativeAd, nativeAdViewAttributes);
        ((LinearLayout) this.activity.findViewById(R.id.native_ad_container)).addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * onError: this method will execute when an ad error occurred
     */
    @Override
    public void onError(Ad ad, AdError error) {
        // Any load error shows a short toast; no retry is made.
        Toast.makeText(this.activity, "No Load", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
