package com.lorraria;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayDeque;
import java.util.Deque;

/** The device's media scanner: it keeps the scans the app asks for until a test answers them. */
@Implements(MediaScannerConnection.class)
public class ShadowScanner {
    private static final Deque<Object[]> scans = new ArrayDeque<>();

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) scans.add(new Object[] {path, callback});
    }

    /** Answers every scan, and those asked for while answering, as the scanner does; a scan not found gives no Uri. */
    public static void finishScans(boolean found) {
        for (int id = 1; !scans.isEmpty(); id++) {
            Object[] scan = scans.poll();
            MediaScannerConnection.OnScanCompletedListener callback = (MediaScannerConnection.OnScanCompletedListener) scan[1];
            if (callback != null) callback.onScanCompleted((String) scan[0], found ? Uri.parse("content://media/external/video/media/" + id) : null);
        }
    }
}
