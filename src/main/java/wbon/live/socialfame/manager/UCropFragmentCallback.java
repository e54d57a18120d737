package wbon.live.socialfame.manager;

import com.yalantis.ucrop.UCropFragment;

/**
 * Host callbacks for crop loading state and the final crop result.
 */
public interface UCropFragmentCallback {

    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);

}
