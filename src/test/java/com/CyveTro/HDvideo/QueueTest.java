/*
 * Drives the download queue screen against Robolectric's DownloadManager shadow. Before each test,
 * three downloads are started through MainActivity's button and given a status, bytes so far and a
 * 1000-byte total. Tests then open the queue and read its rows. settle alternates real sleeps with
 * main-looper idling, so the rows' polling threads can read new statuses and their posted updates
 * reach the views. The tests check live percentages, the removal of finished or failed rows from
 * both the list and MainActivity.downloadid, main-thread-only adapter notifications, and that the
 * remover cancels its download.
 */
package com.CyveTro.HDvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import app.util.AppUtils;

/**
 * The h800dp qualifier gives a screen tall enough to lay out all three rows, so a child index
 * matches an adapter position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class QueueTest {

    MainActivity main;
    ShadowDownloadManager downloads;
    long a, b, c;

    @Before
    public void downloadThree() throws Exception {
        // downloadid is static and outlives each test, so ids from an earlier test would otherwise
        // show up as rows.
        MainActivity.downloadid.clear();
        main = MainActivityTest.start();
        downloads = shadowOf((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE));
        // With a 1000-byte total, 250 bytes gives a 25% row, and b and c start at 10%.
        a = download("a-holiday-clip-from-2026.mp4", 250);
        b = download("b.mp4", 100);
        c = download("c.mp4", 100);
    }

    /**
     * Ends the rows' polling threads: they stop once their download is gone. They are waited for,
     * as the next test's downloads get the same ids.
     */
    @After
    public void cancelAll() {
        ((DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE)).remove(a, b, c);
        settle();
    }

    long download(String name, long bytes) {
        main.link.setText("https://example.com/" + name);
        main.findViewById(R.id.download).performClick();
        // The newest id is last, because MainActivity appends after each accepted enqueue.
        long id = MainActivity.downloadid.get(MainActivity.downloadid.size() - 1);
        set(id, DownloadManager.STATUS_RUNNING, bytes);
        // With every test download reporting 1000 bytes in total, bytes so far read as tenths of a
        // percent, e.g. 600 is 60%.
        shadowOf(downloads.getRequest(id)).setTotalSize(1000);
        return id;
    }

    void set(long id, int status, long bytes) {
        shadowOf(downloads.getRequest(id)).setStatus(status);
        shadowOf(downloads.getRequest(id)).setBytesSoFar(bytes);
    }

    RecyclerView openQueue() {
        shadowOf(main).clickMenuItem(R.id.queue);
        queue screen = Robolectric.buildActivity(queue.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        return screen.mRecyclerView;
    }

    static void settle() {
        // Eight rounds of 100 ms real sleep plus 300 ms of idled looper time let polling threads
        // notice a change and let what they post run.
        for (int i = 0; i < 8; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
    }

    static String text(RecyclerView list, int row, int id) {
        // getChildAt counts laid-out children, so a row index equals the adapter position only
        // while every row is on screen.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** Threads now running a row's polling loop. */
    static long pollingThreads() {
        // A thread counts when any of its frames belongs to a nested or anonymous class of
        // queueAdapter, whose names start with queueAdapter$.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(queueAdapter.class.getName() + "$"))).count();
    }

    @Test
    public void queueShowsDownloadsLive() {
        File downloaded = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "b.mp4");
        assertEquals(Uri.fromFile(downloaded), shadowOf(downloads.getRequest(b)).getDestination());
        assertEquals("b.mp4", shadowOf(downloads.getRequest(b)).getTitle());

        RecyclerView list = openQueue();
        assertEquals(3, list.getChildCount());
        assertEquals("a-holiday-clip-from", text(list, 0, R.id.title));
        assertEquals("25%", text(list, 0, R.id.percentage));
        // 1000 bytes is about 0.00095 MB, so both parts round to 0.00, giving 0.00/0.00 MB.
        assertEquals(AppUtils.formatProgress(25, 1000), text(list, 0, R.id.megabyte));

        set(a, DownloadManager.STATUS_RUNNING, 600);
        settle();
        assertEquals("60%", text(list, 0, R.id.percentage));
    }

    @Test
    public void refusedLinkChangesNothing() {
        main.link.setText("ftp://example.com/d.mp4");
        main.findViewById(R.id.download).performClick();
        assertEquals("Sorry, this link can't be downloaded.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(a, b, c), MainActivity.downloadid);
    }

    @Test
    public void finishedOrFailedDownloadLeavesOnlyItsRow() {
        RecyclerView list = openQueue();
        // Collects each thread that delivers onChanged, to check later that the adapter is
        // notified only on the main thread.
        final Set<Thread> notifiedOn = Collections.synchronizedSet(new HashSet<Thread>());
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifiedOn.add(Thread.currentThread());
            }
        });
        set(a, DownloadManager.STATUS_SUCCESSFUL, 1000);
        settle();
        assertEquals(Arrays.asList(b, c), MainActivity.downloadid);
        assertEquals(2, list.getChildCount());
        assertEquals("b.mp4", text(list, 0, R.id.title));

        set(c, DownloadManager.STATUS_RUNNING, 700);
        set(b, DownloadManager.STATUS_FAILED, 0);
        settle();
        assertEquals(Arrays.asList(c), MainActivity.downloadid);
        assertEquals(1, list.getChildCount());
        assertEquals("c.mp4", text(list, 0, R.id.title));
        assertEquals("70%", text(list, 0, R.id.percentage));
        assertEquals(Collections.singleton(Looper.getMainLooper().getThread()), notifiedOn);
        // This extra settle lets the threads of the two removed rows exit before counting, so only
        // c's thread should remain.
        settle();
        assertEquals(1, pollingThreads());
    }

    @Test
    public void removerCancelsItsDownload() {
        RecyclerView list = openQueue();
        // Row 1 is b's row; after its removal c moves up into row 1.
        list.getChildAt(1).findViewById(R.id.remover).performClick();
        settle();
        assertEquals(null, downloads.getRequest(b));
        assertEquals(Arrays.asList(a, c), MainActivity.downloadid);
        assertEquals(2, list.getChildCount());
        assertEquals("c.mp4", text(list, 1, R.id.title));
    }
}
