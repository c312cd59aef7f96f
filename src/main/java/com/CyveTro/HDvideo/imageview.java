/*
 * An activity that loads the image named by the "src" extra into an ImageView with Picasso. It
 * also shows a banner ad, and an interstitial ad as soon as that ad has loaded. The action-bar
 * home button finishes the activity.
 */
package com.CyveTro.HDvideo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.Toast;

import app.ads.AdLoader;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

public class imageview extends AppCompatActivity {

    ImageView imageView;
    InterstitialAd mInterstitialAd;
    /**
     * The ad is shown only once loading is done. onAdLoaded calls this, so the ad appears as soon
     * as it arrives.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imageview);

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
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        AdLoader.showBannerAd(imageview.this, findViewById(R.id.admob_ads));


        imageView =findViewById(R.id.imagetoshow);


        try {
            // Picasso gets the "src" string as given. Without it, only a toast appears and the
            // view stays empty; any exception is swallowed.
            if (getIntent().hasExtra("src")) {
                Picasso.with(imageview.this).load(getIntent().getStringExtra("src")).into(imageView);
            }else{
                Toast.makeText(imageview.this, "ops. nothing to show here!" , Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){

        }

    }

    /**
     * The home button closes the screen, and other items get the default handling.
     */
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
