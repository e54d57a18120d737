/*
 * Stand-in for the media loader library's download listener (the library is not served).
 */
package com.zenvato.medialoader.download;

import java.io.File;

public interface DownloadListener {
    void onProgress(String url, File file, int percent);

    void onError(Throwable t);
}
