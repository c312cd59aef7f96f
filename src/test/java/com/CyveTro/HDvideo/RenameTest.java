/*
 * Renames a downloaded file through MainActivity's long-press dialog and checks the result in the
 * Downloads folder, the file list, the toast and the media scanner. Each test creates one empty
 * file and launches the app so that onResume lists it. It then types a new name into the dialog's
 * edit field and confirms. A new name without an extension is expected to keep the old one. An
 * unchanged name, or a file with no extension, is expected to be refused and left in place.
 */
package com.CyveTro.HDvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RenameTest {

    final File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

    /** Long-presses the only downloaded file in MainActivity's list and renames it to the given name. */
    MainActivity rename(String file, String newName) throws Exception {
        // The folder may not exist yet. createNewFile returns false when the file already exists,
        // which fails the test.
        downloads.mkdirs();
        assertTrue(new File(downloads, file).createNewFile());
        MainActivity main = MainActivityTest.start();
        ((ListView) main.findViewById(R.id.files)).getChildAt(0).performLongClick();
        // Idling runs the fragment transaction that shows the dialog, so getLatestDialog can find
        // it.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first child of the dialog's custom view is taken as the name field.
        ViewGroup custom = dialog.findViewById(android.support.v7.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(newName);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void renameKeepsExtensionAndRefreshesList() throws Exception {
        MainActivity main = rename("clip.mp4", "holiday");
        File renamed = new File(downloads, "holiday.mp4");
        assertTrue(renamed.exists());
        assertFalse(new File(downloads, "clip.mp4").exists());
        assertEquals("holiday.mp4", main.files.getItem(0));
        assertEquals(1, main.files.getCount());
        assertEquals("Renamed Successful.", ShadowToast.getTextOfLatestToast());
        // Both paths must have been scanned: the old one to drop its media entry and the new one
        // to add it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().containsAll(
                Arrays.asList(new File(downloads, "clip.mp4").getPath(), renamed.getPath())));
    }

    @Test
    public void unchangedNameIsRefused() throws Exception {
        rename("clip.mp4", "clip");
        assertEquals("Sorry we aren't able to rename your file.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(downloads, "clip.mp4").exists());
    }

    @Test
    public void nameWithoutExtensionIsRefused() throws Exception {
        rename("README", "notes");
        assertEquals("Sorry we aren't able to rename your file.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(downloads, "README").exists());
    }
}
