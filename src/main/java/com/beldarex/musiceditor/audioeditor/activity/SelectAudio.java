/*
 * Lets the user pick audio for the feature named by the EXTRA_PASS_VALUE tag. A two-tab pager
 * offers GalleryFragment and FileBrowserFragment, and addAudio collects chosen items into
 * audioModels, which the recycler list shows. Single-file features hide that list, while merge and
 * mix keep it and use the Next button. onClick then either returns the list to the caller, when
 * EXTRA_IS_APPEND_SONG is set, or starts MixAudio or MergeAudio with it. Banner and interstitial
 * ads are loaded through InterstitialAdManager in onCreate.
 */
package com.beldarex.musiceditor.audioeditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.editor.AudioUtils;
import app.editor.ItemTouchCallback;
import app.gallery.FileBrowserFragment;
import app.gallery.GalleryFragment;
import app.media.adapter.AudioPagerAdapter;
import app.media.adapter.SongListAdapter;
import app.model.AudioItem;
import app.ui.listeners.InterstitialAdManager;
import app.ui.listeners.SelectAudioCountListener;
import app.ui.listeners.SelectAudioToggleClickListener;

import com.beldarex.musiceditor.audioeditor.R;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

/**
 * This is the activity to display all Audio files available in the mobile memory.
 */
public class SelectAudio extends AppCompatActivity implements View.OnClickListener {


    public RecyclerView recyclerView;
    /**
     * The adapter is built over this list, and the whole list is passed to the next screen or the
     * result intent.
     */
    public ArrayList<AudioItem> audioModels;
    public LinearLayout nextLayout;

    public TextView nextText;

    public LinearLayout upLayout;
    public ImageView upImage;

    public SongListAdapter audioAdapter;

    /**
     * True when the caller set EXTRA_IS_APPEND_SONG; Next then hands the list back instead of
     * opening a new screen.
     */
    public boolean returnResult = false;
    public String audioType = "";
    public TextView toolbarText;

    public InterstitialAdManager adsManager;

    public ViewPager viewPager;
    public TabLayout tabLayout;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_audio);

        // Every launch must carry this extra, since the equals calls below dereference it.
        audioType = getIntent().getStringExtra(AudioUtils.EXTRA_PASS_VALUE);
        adsManager=new InterstitialAdManager(this);

        AdView bannerView = (AdView) findViewById(R.id.adView);
        adsManager.loadBanner(bannerView);
        adsManager.loadInterstitial(this);

        audioModels = new ArrayList<>();

        nextLayout = findViewById(R.id.next_layout);
        upLayout = findViewById(R.id.up);
        recyclerView = findViewById(R.id.recycler_view);
        nextText = findViewById(R.id.next);
        toolbarText = findViewById(R.id.toolbarText);
        // Only the video converter changes the toolbar text.
        if (audioType.equals(AudioUtils.FEATURE_VIDEO_CONVERTER)) {
            toolbarText.setText("Select Video");
        }

        // Each of these eleven tags hides the list and its up toggle; merge, mix and any tag not
        // named here keep the list visible.
        if (audioType.equals(AudioUtils.EXTRA_TRIM_AUDIO)
                || audioType.equals(AudioUtils.EXTRA_AUDIO_CONVERTER)
                || audioType.equals(AudioUtils.FEATURE_VIDEO_CONVERTER)
                || audioType.equals(AudioUtils.FEATURE_COMPRESS_AUDIO)
                || audioType.equals(AudioUtils.FEATURE_SPLIT_AUDIO)
                || audioType.equals(AudioUtils.FEATURE_REVERSE_AUDIO)
                || audioType.equals(AudioUtils.FEATURE_SPEED_EDITOR)
                || audioType.equals(AudioUtils.EXTRA_TAG_EDITOR)
                || audioType.equals(AudioUtils.EXTRA_REMOVE_PART)
                || audioType.equals(AudioUtils.EXTRA_MUTE_PART)
                || audioType.equals(AudioUtils.FEATURE_VOLUME_BOOSTER)) {
            recyclerView.setVisibility(View.GONE);
            upLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);


        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Titles are added in the same order as the fragments, so Gallery is tab 0 and FileManager
        // tab 1.
        AudioPagerAdapter adapter = new AudioPagerAdapter(getSupportFragmentManager());
        adapter.fragments.add(new GalleryFragment());
        adapter.titles.add("Gallery");
        adapter.fragments.add(new FileBrowserFragment());
        adapter.titles.add("FileManager");


        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        tabLayout.setupWithViewPager(viewPager);

        setupRecycler();

        nextLayout.setOnClickListener(this);


        returnResult = getIntent().getBooleanExtra(AudioUtils.EXTRA_IS_APPEND_SONG, false);

        upImage = findViewById(R.id.up_img);


        // Sets the list to the recyclerview_height2 dimension; the same LayoutParams object goes
        // to the toggle listener, so later height changes act on it.
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();

        layoutParams.height = getResources().getDimensionPixelSize(R.dimen.recyclerview_height2);
        recyclerView.scrollToPosition(0);
        recyclerView.setLayoutParams(layoutParams);
        upLayout.setOnClickListener(new SelectAudioToggleClickListener(this, layoutParams));


    }

    public void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built over audioModels, and SelectAudioCountListener receives this
        // activity.
        audioAdapter = new SongListAdapter(this, audioModels, new SelectAudioCountListener(this), false);


        // The adapter keeps a reference to the helper, and attachToRecyclerView connects its touch
        // gestures to the list; the gesture rules live in ItemTouchCallback.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchCallback(audioAdapter));
        audioAdapter.touchHelper = itemTouchHelper;
        recyclerView.setAdapter(audioAdapter);


        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    public void backpress(View view) {
        super.onBackPressed();
    }


    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    public void addAudio(AudioItem audioModel) {
        audioModel.playing = false;

        if (audioModels != null) {
            // Mix takes at most two: with two already chosen, a third is refused with a toast and
            // not added; merge has no cap here.
            if (audioType.equals(AudioUtils.EXTRA_MIX_AUDIO) && audioModels.size() >= 2) {
                Toast.makeText(this, "You Cannot Select More Than Two Audio..!!", Toast.LENGTH_SHORT).show();
            } else {
                audioModels.add(audioModel);
            }
            if (audioModels.size() > 0) {
                if (nextLayout.getVisibility() == View.GONE) {
                    nextLayout.setVisibility(View.VISIBLE);
                }

                // The count comes from the adapter's items, e.g. Next[3] when the adapter holds
                // three.
                nextText.setText("Next[" + audioAdapter.items.size() + "]");
            }
        } else {
            nextLayout.setVisibility(View.GONE);
        }

        // Refreshes the whole list after every call, including a refused mix pick.
        audioAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClick(View v) {
        if (v == nextLayout) {
            // Only merge and mix act on Next; the literal "MERGE_AUDIO" must match the tag
            // New_MainActivity sends.
            if (audioType.equals("MERGE_AUDIO")
                    || audioType.equals(AudioUtils.EXTRA_MIX_AUDIO)) {
                // The return path passes REQUEST_CODE_PICK as the result code and checks no
                // minimum, so a single picked item is returned as is.
                if (returnResult) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, audioModels);
                    setResult(AudioUtils.REQUEST_CODE_PICK, intent);
                } else if (audioModels.size() < 2) {
                    Toast.makeText(this, "Please Add Minimum Two Audio Files.", Toast.LENGTH_SHORT).show();
                    return;
                } else if (audioType.equals(AudioUtils.EXTRA_MIX_AUDIO)) {

                    Intent intent = new Intent(SelectAudio.this, MixAudio.class);
                    intent.putParcelableArrayListExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, audioModels);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    Random random = new Random();
                    int roll= random.nextInt(2);
                    // Same 1-in-2 roll as on the home screen, but through
                    // showInterstitialWithoutReload.
                    if (roll==1){adsManager.showInterstitialWithoutReload();}
                } else {
                    Intent intent = new Intent(SelectAudio.this, MergeAudio.class);
                    intent.putParcelableArrayListExtra(AudioUtils.EXTRA_PASS_MODEL_VALUES, audioModels);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    Random random = new Random();
                    int roll= random.nextInt(2);
                    if (roll==1){adsManager.showInterstitialWithoutReload();}
                }
                finish();
            }
        }
    }

}
