package app.util;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /** What the first group of the regex matches in the text, or "" when it does not match. */
    public static String extractByRegex(String text, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        return matcher.find() ? matcher.group(1) : "";
    }

    /** Scanning a path that no longer holds a file drops its media entry. */
    public static void removeFromMedia(File file, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static void addToMedia(File file, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
    }

    public static float pixelsToDp(int pixels, Context context) {
        return pixels / context.getResources().getDisplayMetrics().density;
    }

    /** The megabytes done of the total, e.g. "2.50/10.00 MB" for 25 percent of 10 MB. */
    public static String formatProgress(int percent, long totalBytes) {
        double totalMb = totalBytes / (1024.0 * 1024.0);
        return String.format(Locale.US, "%.2f/%.2f MB", totalMb * percent / 100, totalMb);
    }
}
