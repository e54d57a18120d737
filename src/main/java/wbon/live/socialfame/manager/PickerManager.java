package wbon.live.socialfame.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Picks a photo for a screen: asks for the storage permission, lets a subclass get the photo from
 * another app, crops it square and hands the cropped image to the listener.
 */
public abstract class PickerManager {

    /** Receives the cropped image. */
    public interface OnImagePicked {
        void onImagePicked(Uri image);
    }

    private static final String AUTHORITY = "com.codepath.fileprovider";
    protected Uri mProcessingPhotoUri;
    protected Activity activity;
    private OnImagePicked onImagePicked;

    public PickerManager(Activity activity) {
        this.activity = activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setOnImagePicked(OnImagePicked onImagePicked) {
        this.onImagePicked = onImagePicked;
    }

    public void pickPhotoWithPermission() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            sendToExternalApp();
        } else {
            // 201: storage permission request code, answered in TempActivity
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 201);
        }
    }

    public void handlePermissionResult(int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            sendToExternalApp();
        } else {
            Toast.makeText(activity, "Storage Permission Is Needed To Pick A Photo", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

    protected abstract void sendToExternalApp();

    /** The file the picked photo is kept in while it is cropped. */
    public Uri getImageFile() {
        File dir = new File(activity.getFilesDir(), Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return FileProvider.getUriForFile(activity, AUTHORITY, new File(dir, "picked_photo.jpg"));
    }

    public void setUri(Uri uri) {
        mProcessingPhotoUri = uri;
    }

    public void startCropActivity() {
        File cropped = new File(activity.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        UCrop.of(mProcessingPhotoUri, Uri.fromFile(cropped)).withAspectRatio(1, 1).start(activity);
    }

    public void handleCropResult(Intent result) {
        Uri image = UCrop.getOutput(result);
        if (image != null && onImagePicked != null) {
            onImagePicked.onImagePicked(image);
        }
    }
}
