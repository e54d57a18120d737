/*
 * Stand-in for the unserved media loader library (com.zenvato.medialoader): the listener of a
 * URL's download, with only the members the app calls.
 */
package com.zenvato.medialoader.download;

import java.io.File;

public interface DownloadListener {

    /** The download of url into file has reached progress percent. */
    void onProgress(String url, File file, int progress);

    void onError(Throwable e);
}
