/*
 * Opens downloaded files from MainActivity's list, and a GIF from another app's view intent, and
 * checks which viewer screen starts and what it shows. downloaded writes a real image into the
 * Downloads folder: the GIF bytes for a .gif name, and otherwise a 4x4 PNG. tap launches the app,
 * taps the only row, checks the class of the started activity and builds that activity from the
 * same intent. assertShows checks that the picture was loaded, that one ad view was added to the
 * ad container, and that the home button finishes the screen.
 */
package com.CyveTro.HDvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    static final byte[] GIF = Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==");

    final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    File downloaded(String name) throws Exception {
        downloads.mkdirs();
        File file = new File(downloads, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (name.endsWith(".gif")) {
                out.write(GIF);
            } else {
                // A real PNG, so the image screen can decode a drawable from the file.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return file;
    }

    /** Taps the only file in MainActivity's list and starts the screen that it opens. */
    <T extends AppCompatActivity> T tap(String name, Class<T> screen) throws Exception {
        downloaded(name);
        MainActivity main = MainActivityTest.start();
        ListView list = main.findViewById(R.id.files);
        // Going through the item click runs MainActivity's extension check, so the started
        // screen's class shows which branch was taken.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    static void assertShows(AppCompatActivity screen, int image) {
        assertNotNull(((ImageView) screen.findViewById(image)).getDrawable());
        assertEquals(1, ((LinearLayout) screen.findViewById(R.id.admob_ads)).getChildCount());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void tapOnImageOpensIt() throws Exception {
        imageview screen = tap("photo.png", imageview.class);
        // settle idles the main looper, where the interstitial's load is delivered, so isLoaded
        // becomes true.
        QueueTest.settle();
        assertTrue(screen.mInterstitialAd.isLoaded());
        assertShows(screen, R.id.imagetoshow);
    }

    @Test
    public void imageviewWithoutSourceSaysSo() {
        Robolectric.buildActivity(imageview.class).setup();
        // Built with no intent extras, so the screen has no src to show and reports that with this
        // toast.
        assertEquals("ops. nothing to show here!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnGifPlaysIt() throws Exception {
        gifanimate screen = tap("funny.gif", gifanimate.class);
        // The title is the file name without its .gif extension.
        assertEquals("funny", screen.getSupportActionBar().getTitle());
        assertShows(screen, R.id.gif);
    }

    @Test
    public void gifFromAnotherAppPlays() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(downloaded("shared.gif")), "image/gif");
        // Resolving through the package manager checks that the manifest's intent filter sends
        // image/gif views to gifanimate.
        String target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0).activityInfo.name;
        assertEquals(gifanimate.class.getName(), target);
        gifanimate screen = Robolectric.buildActivity(gifanimate.class, view).setup().get();
        assertEquals("shared", screen.getSupportActionBar().getTitle());
        assertShows(screen, R.id.gif);
    }
}
