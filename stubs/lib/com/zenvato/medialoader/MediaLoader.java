/*
 * Stand-in for the unserved media loader library (com.zenvato.medialoader), with only the members
 * the app calls. It downloads a media URL into the app's cache in the background and tells the
 * URL's listeners its real progress on the main thread; once the whole file is there, the URL is
 * played from it.
 */
package com.zenvato.medialoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvato.medialoader.download.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaLoader {

    private static MediaLoader instance;

    private final File dir;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, List<DownloadListener>> listeners = new HashMap<>();
    private final Map<String, Thread> downloads = new HashMap<>();

    private MediaLoader(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "medialoader");
        dir.mkdirs();
    }

    public static synchronized MediaLoader getInstance(Context context) {
        if (instance == null) instance = new MediaLoader(context);
        return instance;
    }

    public synchronized void addDownloadListener(String url, DownloadListener listener) {
        List<DownloadListener> list = listeners.get(url);
        if (list == null) listeners.put(url, list = new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) list.add(listener);
    }

    public synchronized void removeDownloadListener(String url, DownloadListener listener) {
        List<DownloadListener> list = listeners.get(url);
        if (list != null) list.remove(listener);
    }

    public boolean isCached(String url) {
        return file(url).exists();
    }

    /** The cached file once the whole URL is downloaded; until then the URL, whose download starts here. */
    public synchronized String getProxyUrl(String url) {
        File file = file(url);
        if (file.exists()) return file.getAbsolutePath();
        if (!downloads.containsKey(url)) {
            Thread thread = new Thread(() -> download(url), "medialoader");
            downloads.put(url, thread);
            thread.start();
        }
        return url;
    }

    /** Stops the URL's download; the next getProxyUrl starts it again. */
    public synchronized void pauseDownload(String url) {
        Thread thread = downloads.remove(url);
        if (thread != null) thread.interrupt();
    }

    private File file(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()) + ".media");
    }

    private void download(String url) {
        File done = file(url);
        File part = new File(dir, done.getName() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long length = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                long read = 0;
                int reported = -1;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (Thread.currentThread().isInterrupted()) return;
                    out.write(buffer, 0, n);
                    read += n;
                    int percent = length > 0 ? (int) (read * 100 / length) : 0;
                    if (percent != reported && percent < 100) progress(url, part, reported = percent);
                }
            }
            if (!part.renameTo(done)) throw new java.io.IOException("cannot keep " + done);
            progress(url, done, 100);
        } catch (Exception e) {
            part.delete();
            for (DownloadListener l : listeners(url)) main.post(() -> l.onError(e));
        } finally {
            synchronized (this) {
                if (downloads.get(url) == Thread.currentThread()) downloads.remove(url);
            }
        }
    }

    private void progress(String url, File file, int percent) {
        for (DownloadListener l : listeners(url)) main.post(() -> l.onProgress(url, file, percent));
    }

    private synchronized List<DownloadListener> listeners(String url) {
        List<DownloadListener> list = listeners.get(url);
        return list == null ? new CopyOnWriteArrayList<>() : list;
    }
}
