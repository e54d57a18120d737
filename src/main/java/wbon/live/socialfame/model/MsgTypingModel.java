/*
 * The constructor copies thirteen arguments, the int type and twelve strings, into public fields
 * of the same names, without parsing or checking them. After construction only prof_url has a
 * setter; any other field is changed by direct assignment.
 */
package wbon.live.socialfame.model;

/**
 * Row for the typing and status list, where type is FETCH_TYPING or NO_TYPING. Statuses and
 * last_online are kept as the strings passed in.
 */
public class MsgTypingModel {

    public static final int FETCH_TYPING = 0;
    public static final int NO_TYPING = 1;

    public String  userid, username, ny_msg, active_status, msg_status, msg_status_v,
                       last_online, follow_type, follow_status, typing_status,
                        v_prof_url, prof_url;

        public int type;

        /**
         * Parameter order differs from the assignment order below, but each argument goes to the
         * field of the same name; ny_msg is fourth, right after username.
         */
        public MsgTypingModel(int type, String userid, String username, String ny_msg,
                              String active_status, String msg_status, String msg_status_v,
                              String last_online, String follow_type, String follow_status,
                              String typing_status, String v_prof_url, String prof_url) {
                this.type = type;
                this.active_status = active_status;
                this.msg_status = msg_status;
                this.msg_status_v = msg_status_v;
                this.last_online = last_online;
                this.follow_type = follow_type;
                this.ny_msg = ny_msg;
                this.follow_status = follow_status;
                this.typing_status = typing_status;
                this.userid = userid;
                this.username = username;
                this.v_prof_url = v_prof_url;
                this.prof_url = prof_url;

        }

        /**
         * Replaces only prof_url; v_prof_url is left as constructed, so the two URLs can hold
         * values from different updates.
         */
        public void setProf_url(String prof_url) { this.prof_url = prof_url; }


}
