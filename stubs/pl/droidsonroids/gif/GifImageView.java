/*
 * Stand-in for android-gif-drawable's GifImageView: the served library's native decoder can't load
 * on this host (its first use throws ExceptionInInitializerError), so this is a plain ImageView
 * that shows the picture's first frame.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
