/*
 * Builds an AdView with the given size, gives it the ad unit id from the string resource
 * R.string.banner, requests an ad and appends the view to the container. Both public entries
 * delegate to show, the banner one with AdSize.BANNER as its size. Each call adds one more view,
 * so calling twice for one container leaves two ad views in it.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

import com.CyveTro.HDvideo.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/** Puts an ad view into a screen's ad container. */
public class AdLoader {

    public static void showBannerAd(Activity activity, LinearLayout container) {
        show(activity, container, AdSize.BANNER);
    }

    public static void showNativeAd(Activity activity, LinearLayout container, AdSize size) {
        show(activity, container, size);
    }

    private static void show(Activity activity, LinearLayout container, AdSize size) {
        AdView adView = new AdView(activity);
        adView.setAdSize(size);
        adView.setAdUnitId(activity.getString(R.string.banner));
        adView.loadAd(new AdRequest.Builder().build());
        container.addView(adView);
    }
}
