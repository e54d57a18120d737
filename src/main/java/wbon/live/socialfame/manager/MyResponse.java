/*
 * Holds an error flag and a message, both package-private and without accessors.
 */
package wbon.live.socialfame.manager;

public class MyResponse {
    boolean error;
    String message;
}
