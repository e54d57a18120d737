/*
 * Row model for a chat message list. The int type picks a layout from the codes declared first,
 * and position_id plus the string fields carry the message, its profile data, reply data and up to
 * six image URLs. The one-argument constructor sets only type, leaving position_id 0 and every
 * string null, for rows that need nothing but a layout code. The full constructor copies
 * twenty-six arguments. Three setters change type, last_msg_id and prof_url after construction, so
 * a row can be re-typed or patched without being rebuilt.
 */
package wbon.live.socialfame.model;

public class MsgsListModel {

        /**
         * From 7 on, the codes come in consecutive pairs with matching suffixes: 7 and 8, 9 and
         * 10, then 13 and 14.
         */
        public static final int E_MSG = 0;
        public static final int USER_MSG = 1;
        public static final int SESSION_MSG = 2;
        public static final int USER_MSG_PROF = 3;
        public static final int USER_MSG_POST = 4;
        public static final int SESSION_MSG_PROF = 5;
        public static final int SESSION_MSG_POST = 6;
        public static final int SN_Mention_StoryOrSent = 7;
        public static final int UR_Mention_StoryOrSent = 8;
        public static final int SN_Reply_To_MsgOrStory = 9;
        public static final int UR_Reply_To_MsgOrStory = 10;
        public static final int SN_Reply_To_Story = 13;
        public static final int UR_Reply_To_Story = 14;

        /**
         * SN_Sent_A_Story and UR_Sent_A_Story share 9 and 10 with SN_Reply_To_MsgOrStory and
         * UR_Reply_To_MsgOrStory. The two pairs cannot be told apart by type, and a switch cannot list
         * both as cases. No constant here uses 11 or 12.
         */
        public static final int SN_Sent_A_Story = 9;
        public static final int UR_Sent_A_Story = 10;



    /**
     * username_prof and UserNameProf are separate fields that differ only in case, each filled
     * from its own constructor argument; PrevID is filled from the prevId parameter.
     */
    public String  type_chat, last_msg_id, ch_id, userid_fk, action_id, userid_prof,
            username_prof, UserNameProf, PrevID, msg_id, msg_type, reply_value, msg_value,
            msg_status, seen_status, msg_time, prof_url,  mt_prof_url,
            image_url_1, image_url_2, image_url_3, image_url_4, image_url_5, image_url_6;

        public int type, position_id;


        public MsgsListModel(int type) {
                this.type = type;
        }

        /**
         * prevId is the fourth argument, ahead of last_msg_id, although PrevID is declared later
         * among the fields. The six image arguments fill image_url_1 to image_url_6 in order.
         */
        public MsgsListModel(int type, int position_id, String type_chat, String prevId,
                             String last_msg_id, String ch_id, String userid_fk,
                             String action_id, String userid_prof, String username_prof,
                             String UserNameProf, String msg_id, String msg_type,
                             String reply_value, String msg_value, String msg_status,
                             String seen_status, String msg_time, String prof_url,
                             String mt_prof_url, String image_url_1, String image_url_2,
                             String image_url_3, String image_url_4, String image_url_5, String image_url_6) {
                this.type = type;
                this.position_id = position_id;
                this.type_chat = type_chat;
                this.last_msg_id = last_msg_id;
                this.ch_id = ch_id;
                this.userid_fk = userid_fk;
                this.action_id = action_id;
                this.userid_prof = userid_prof;
                this.username_prof = username_prof;
                this.UserNameProf = UserNameProf;
                this.PrevID = prevId;
                this.msg_id = msg_id;
                this.msg_type = msg_type;
                this.reply_value = reply_value;
                this.msg_value = msg_value;
                this.msg_status = msg_status;
                this.seen_status = seen_status;
                this.msg_time = msg_time;
                this.prof_url = prof_url;
                this.mt_prof_url = mt_prof_url;
                this.image_url_1 = image_url_1;
                this.image_url_2 = image_url_2;
                this.image_url_3 = image_url_3;
                this.image_url_4 = image_url_4;
                this.image_url_5 = image_url_5;
                this.image_url_6 = image_url_6;
        }

        /**
         * Re-typing a row switches it to another layout code while its data fields stay as they
         * are.
         */
        public void setType(int type) {
                this.type = type;
        }

        /**
         * Updates only the last-message marker; msg_id and the other message fields are left
         * unchanged.
         */
        public void setLast_msg_id(String last_msg_id) {
                this.last_msg_id = last_msg_id;
        }

        public void setProf_url(String prof_url) {
                this.prof_url = prof_url;
        }

}
