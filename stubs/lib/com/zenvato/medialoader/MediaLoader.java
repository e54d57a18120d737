/*
 * Stand-in for the media loader library (the library is not served): a listener added for a URL
 * starts its download into the app's cache; the listeners hear the progress it really makes, and
 * once the whole file is there, getProxyUrl gives the cached file instead of the URL.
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
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class MediaLoader {

    private static MediaLoader instance;
    private final File dir;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, List<DownloadListener>> listeners = new HashMap<>();
    private final Set<String> running = ConcurrentHashMap.newKeySet(), paused = ConcurrentHashMap.newKeySet();

    private MediaLoader(Context context) {
        dir = new File(context.getCacheDir(), "media");
        dir.mkdirs();
    }

    public static synchronized MediaLoader getInstance(Context context) {
        if (instance == null) instance = new MediaLoader(context.getApplicationContext());
        return instance;
    }

    private File file(String url) {
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    public boolean isCached(String url) {
        return file(url).exists();
    }

    public String getProxyUrl(String url) {
        return isCached(url) ? file(url).getAbsolutePath() : url;
    }

    public synchronized void addDownloadListener(String url, DownloadListener listener) {
        List<DownloadListener> list = listeners.get(url);
        if (list == null) listeners.put(url, list = new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) list.add(listener);
        paused.remove(url);
        if (!isCached(url) && running.add(url)) new Thread(() -> download(url)).start();
    }

    public synchronized void removeDownloadListener(String url, DownloadListener listener) {
        List<DownloadListener> list = listeners.get(url);
        if (list != null) list.remove(listener);
    }

    /** The download stops; adding a listener again starts it anew. */
    public void pauseDownload(String url) {
        paused.add(url);
    }

    private void download(String url) {
        File part = new File(dir, file(url).getName() + ".part");
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            long total = c.getContentLengthLong(), done = 0;
            int last = -1;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[16384];
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (paused.contains(url)) return;
                    out.write(buf, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != last) report(url, part, last = percent);
                }
            }
            if (part.renameTo(file(url))) report(url, file(url), 100);
        } catch (Exception e) {
            for (DownloadListener l : list(url)) main.post(() -> l.onError(e));
        } finally {
            running.remove(url);
        }
    }

    private void report(String url, File f, int percent) {
        for (DownloadListener l : list(url)) main.post(() -> l.onProgress(url, f, percent));
    }

    private synchronized List<DownloadListener> list(String url) {
        List<DownloadListener> list = listeners.get(url);
        return list == null ? new CopyOnWriteArrayList<>() : list;
    }
}
