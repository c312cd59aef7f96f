/*
 * Launches the app through the package's launcher intent under Robolectric and checks that the
 * first screen has the file list and the HDvideo title. The other test classes reuse start(), so
 * every test here begins from a launched MainActivity.
 */
package com.CyveTro.HDvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as a launcher does: the manifest's launcher intent names the activity. */
    static MainActivity start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.CyveTro.HDvideo");
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity.
        // The cast fails if that activity is not MainActivity. setup() runs create, start and
        // resume, so the file list is already filled.
        Class<?> activity = Class.forName(launch.getComponent().getClassName());
        return (MainActivity) Robolectric.buildActivity(activity.asSubclass(AppCompatActivity.class), launch).setup().get();
    }

    @Test
    public void opensFromLauncher() throws Exception {
        MainActivity activity = start();
        assertNotNull(activity.findViewById(R.id.files));
        assertEquals("HDvideo", activity.getSupportActionBar().getTitle());
    }
}
