/*
 * Launches the camera to capture a photo into a file Uri taken from the parent manager.
 */
package wbon.live.socialfame.manager;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class CameraPickerManager extends PickerManager {

    public CameraPickerManager(Activity activity) {
        super(activity);
    }

    @Override
    protected void sendToExternalApp() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Saved so the result handler can fall back to it when the camera returns no data Uri.
        mProcessingPhotoUri = getImageFile();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mProcessingPhotoUri);
        // 200: camera capture request code
        activity.startActivityForResult(intent, 200);
    }
}
