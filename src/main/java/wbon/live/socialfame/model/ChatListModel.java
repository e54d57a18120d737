/*
 * Models one row of a chat list. It holds connection, presence, last-message and image fields, a
 * float sort key, a display string and a row type. Instances order themselves by the float value,
 * so a list of them can be sorted. toString returns posNr, so anything that prints the object
 * shows that string instead of the fields.
 */
package wbon.live.socialfame.model;

import java.util.ArrayList;
import java.util.List;

public class ChatListModel implements Comparable<ChatListModel>{

    /**
     * These are candidate values for the type field. The constructor stores any int without
     * checking it.
     */
    public static final int FETCH_CHAT = 0;
    public static final int EMPTY_CHAT = 1;
    /**
     * This list starts empty and nothing in this class adds to it. getComments hands out this same
     * list, so callers that add to the returned list change this object.
     */
    private List<ChatListModel> comments = new ArrayList<ChatListModel>();

    public String posNr;
    /**
     * This is a boxed Float, so it can be null. compareTo unboxes it, which throws
     * NullPointerException when either side is null.
     */
    public Float value;
    public int position_id;
    public String username,msg_value,msg_status,msg_time,v_prof_url,prof_url,seen_status,
            seen_url,on_off,online_status,offl_ago,type_chat,last_con_id,sessionToken,userid_fk,ch_id;
    public int msg_count,type;

    public ChatListModel(int type,int position_id,Float value, String posNr, String type_chat,String sessionToken,String last_con_id,String ch_id, String userid_fk, String on_off,
                         String online_status, String offl_ago, String username, String msg_value,
                         String msg_status,int msg_count,String seen_status, String msg_time, String v_prof_url,String seen_url, String prof_url) {
        this.type = type;
        this.value = value;
        this.posNr = posNr;
        this.position_id = position_id;
        this.type_chat = type_chat;
        this.sessionToken = sessionToken;
        this.last_con_id = last_con_id;
        this.ch_id = ch_id;
        this.userid_fk = userid_fk;
        this.on_off = on_off;
        this.online_status = online_status;
        this.offl_ago = offl_ago;
        this.username = username;
        this.msg_value = msg_value;
        this.msg_status = msg_status;
        this.msg_count = msg_count;
        this.seen_status = seen_status;
        this.msg_time = msg_time;
        this.v_prof_url = v_prof_url;
        this.seen_url = seen_url;
        this.prof_url = prof_url;
    }

    @Override
    public int compareTo(ChatListModel hm) {
        if (value > hm.value) {
            return 1;
        } else if (value < hm.value) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public String toString(){
        return posNr;
    }
    public void setValue(Float value){
        this.value = value;
    }
    public void setPosNr(String posNr){
        this.posNr = posNr;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setType_chat(String type_chat) {
        this.type_chat = type_chat;
    }

    public void setPosition_id(int position_id) {
        this.position_id = position_id;
    }

    public void setCh_id(String ch_id) {
        this.ch_id = ch_id;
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

    public List<ChatListModel> getComments() {
        return comments;
    }
}
