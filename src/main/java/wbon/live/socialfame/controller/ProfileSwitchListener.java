/*
 * Callback receiving a profile's name, city and mobile number through onPf.
 */
package wbon.live.socialfame.controller;

public interface ProfileSwitchListener {
    public void onPf(String name, String city, String mobileNumber);
}
