package wbon.live.socialfame.manager;

/**
 * Reply of the profile picture upload; like MyResponse, an error flag and a message.
 */
public class ApiResponse {
    boolean error;
    String message;
}
