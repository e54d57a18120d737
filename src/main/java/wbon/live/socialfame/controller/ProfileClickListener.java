/*
 * Callback receiving profile details as three strings, or a clicked view with its ProfInfoModel
 * and position.
 */
package wbon.live.socialfame.controller;

import android.view.View;

import wbon.live.socialfame.model.ProfInfoModel;

public interface ProfileClickListener {
    public void onPf(String name, String city, String mobileNumber);

    public void onCK(View v, ProfInfoModel profInfoModel, int userHPosition);
}
