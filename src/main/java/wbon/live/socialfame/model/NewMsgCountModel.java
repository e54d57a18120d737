/*
 * Holds two strings, a response value and a message count, set once by the constructor.
 */
package wbon.live.socialfame.model;

public class NewMsgCountModel {

    public String response_value;
    public String msg_count;

    public NewMsgCountModel(String response_value, String msg_count){

        this.response_value = response_value;
        this.msg_count = msg_count;
    }
}
