/*
 * Holds one chat request entry: who sent it, the last message, its time, an unread count kept as a
 * string, and two image links. The constructor fills every field, and the setters replace
 * individual values afterwards.
 */
package wbon.live.socialfame.model;

public class ChatRequestModel {

    public static final int FETCH_CHAT = 0;
    public static final int EMPTY_CHAT = 1;

    public String username,ueId,msg_value,msg_time,v_prof_url,prof_url,ch_id,unread_count;
    public int position_id,type;

    /**
     * The parameter order (ch_id, ueId, username, …) differs from the field declaration order.
     * Call sites must follow this signature, because every argument after position_id is a String
     * and the compiler cannot catch a swap.
     */
    public ChatRequestModel(int type,int position_id,String ch_id,String ueId, String username, String msg_value, String msg_time,String unread_count, String v_prof_url, String prof_url) {
        this.type = type;
        this.position_id = position_id;
        this.ch_id = ch_id;
        this.ueId = ueId;
        this.username = username;
        this.msg_value = msg_value;
        this.msg_time = msg_time;
        this.unread_count = unread_count;
        this.v_prof_url = v_prof_url;
        this.prof_url = prof_url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setMsg_value(String msg_value) {
        this.msg_value = msg_value;
    }

    public void setProf_url(String prof_url) {
        this.prof_url = prof_url;
    }
}
