/*
 * A full-screen activity that lists queued downloads in a RecyclerView. It builds a queueAdapter
 * over a copy of MainActivity.downloadid. It loads an interstitial ad that shows as soon as it is
 * ready, and picks between a banner and a native ad at random. The home button in the action bar
 * finishes the activity.
 */
package com.CyveTro.HDvideo;

import app.util.AppUtils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.WindowManager;

import app.ads.AdLoader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class queue extends AppCompatActivity {

    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    InterstitialAd mInterstitialAd;

    /**
     * The ad is shown only once loading is done; onAdLoaded calls this right after the load.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // The full-screen flag is set before setContentView, and a failure to set it is
            // ignored.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }catch (Exception e) {

        }
        setContentView(R.layout.recycler_queue);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adIRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adIRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

        });


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.mn_queue));
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        try {

            // nextInt(2) gives 0 or 1. Case 1 takes the screen width in dp minus 70 and shows a
            // 280x150 native ad only when at least 280 dp remain; otherwise it shows a banner.
            // Example: a 360 dp screen leaves 290, so the native ad is used; a 320 dp screen
            // leaves 250, so the banner is used.
            switch (new Random().nextInt(2)){
                case 0:
                    //ads
                    AdLoader.showBannerAd(queue.this, findViewById(R.id.admob_ads));
                    break;

                case 1:
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    float w = AppUtils.pixelsToDp(dm.widthPixels, queue.this) - 70;
                    if (w >= 280) {
                        //ads
                        AdLoader.showNativeAd(queue.this, findViewById(R.id.admob_ads), new AdSize(280, 150));
                    } else {
                        //ads
                        AdLoader.showBannerAd(queue.this, findViewById(R.id.admob_ads));
                    }
                    break;
            }
        } catch (Exception e) {
            // If choosing or showing an ad throws, a banner is tried once more, and a second
            // failure is ignored.
            try {
                //ads
                AdLoader.showBannerAd(queue.this, findViewById(R.id.admob_ads));
            } catch (Exception e2) {
            }
        }

        mRecyclerView = findViewById(R.id.my_recycler_queue);

        // This tells the RecyclerView that changes in the adapter's contents do not change the
        // list's own size, so it can skip re-measuring itself.
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter keeps a copy of MainActivity.downloadid: it removes a finished id from both.
        mAdapter = new queueAdapter(queue.this,new ArrayList<>(MainActivity.downloadid));

        mRecyclerView.setAdapter(mAdapter);

        mAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                this.finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
