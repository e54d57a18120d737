package wbon.live.socialfame.controller;

import android.content.Context;

/**
 * Profile data helper of the own-profile tab; ProfileFragment keeps one per view.
 */
public class ProfileDataHelper {

    public ProfileDataHelper(Context context) {
    }
}
