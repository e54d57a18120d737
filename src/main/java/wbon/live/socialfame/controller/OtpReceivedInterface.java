/*
 * Callback reporting a received OTP string or a timeout while waiting.
 */
package wbon.live.socialfame.controller;

public interface OtpReceivedInterface {
    public void onOtpReceived(String otp);
    public void onOtpTimeout();
}
