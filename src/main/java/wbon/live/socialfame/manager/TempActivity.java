/*
 * Runs the photo pick flow: on creation it takes the shared PickerManager, binds itself as that
 * manager's activity and starts a permission-checked pick. A successful camera (200) or pick (1)
 * result sets the manager's Uri and launches cropping. A successful crop result is passed to
 * handleCropResult, and then the activity finishes. Any non-OK result ends the activity, as does
 * any permission result other than 201. The crop fragment callbacks are implemented but do
 * nothing.
 */
package wbon.live.socialfame.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropFragment;

public class TempActivity extends AppCompatActivity implements UCropFragmentCallback {
    /**
     * Shared instance from GlobalHolder, assigned in onCreate and used by the result handlers
     * below.
     */
    PickerManager pickerManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pickerManager = GlobalHolder.getInstance().getPickerManager();
        pickerManager.setActivity(this);
        pickerManager.pickPhotoWithPermission();
    }

    @Override
    public void loadingProgress(boolean showLoader) {

    }

    @Override
    public void onCropFinish(UCropFragment.UCropResult result) {
        // Both branches are empty, so this callback has no effect.
        switch (result.mResultCode) {
            case RESULT_OK:
                break;
            case UCrop.RESULT_ERROR:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Toast.makeText(this, "resultCode1 = " + resultCode, Toast.LENGTH_SHORT).show();
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Toast.makeText(this, "resultCode1 = " + resultCode, Toast.LENGTH_SHORT).show();

            final Uri resultUri = UCrop.getOutput(data);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Toast.makeText(this, "resultCode1 = " + resultCode, Toast.LENGTH_SHORT).show();
            final Throwable cropError = UCrop.getError(data);
        }

        // A cancelled or failed result for any request code, crop included, ends the activity here
        // before the switch below runs.
        if (resultCode != RESULT_OK) {
            Toast.makeText(this, "resultCode = " + resultCode, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        switch (requestCode) {
            // 200: camera capture, 1: photo pick
            case 200:
            case 1:

                // Camera capture can return no data Uri, since the photo went to the output file, so
                // fall back to the Uri the capture was stored to.
                Uri uri = data != null && data.getData() != null ? data.getData() : pickerManager.mProcessingPhotoUri;
                pickerManager.setUri(uri);
                pickerManager.startCropActivity();
                break;

            // Reached only with RESULT_OK, and the activity finishes whether or not crop data
            // arrived.
            case UCrop.REQUEST_CROP:
                if (data != null) {
                    pickerManager.handleCropResult(data);
                } else
                    Toast.makeText(this, "REQUEST_CROP = Null", Toast.LENGTH_SHORT).show();
                finish();
                break;

        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // 201: storage permission request code
            case 201: {
                // The grant array is passed on and the activity stays open, unlike the default
                // case.
                pickerManager.handlePermissionResult(grantResults);
                break;
            }

            default:
                finish();
        }
    }
}
