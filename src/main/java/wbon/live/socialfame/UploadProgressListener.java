/*
 * Passes upload progress from MyHttpEntity on to an upload task by forwarding each value to the
 * task's publishProgress.
 */
package wbon.live.socialfame;

import wbon.live.socialfame.helper.MyHttpEntity;

class UploadProgressListener implements MyHttpEntity.ProgressListener {

    final TabCustomAV.UplAsyncTask asyncTask;

    UploadProgressListener(TabCustomAV.UplAsyncTask asyncTask) {

        this.asyncTask = asyncTask;

    }

    @Override
    public void transferred(float progress) {

        // The cast truncates, so 42.9 is published as 42.
        asyncTask.publishProgress((int) progress);

    }
}
