/*
 * Holds session-wide summary values as thirteen public strings, copied unchanged by the
 * constructor. They include paging markers, the user's name and profile images, chat and request
 * counts, online users, a hint text, an update id and three acv_ counts. There are no setters, so
 * updates are direct field assignments.
 */
package wbon.live.socialfame.model;

public class SsnInfoModel {

     public String limitScrollPost, lastPostID, user_name, unread_chats, chat_requests,
                    online_users, u_s_hint_text, l_s_update_id, v_prof, url_prof,
                    acv_like_count, acv_comment_count, acv_followers_count;

     /**
      * v_prof and url_prof are the ninth and tenth arguments, before the three acv_ counts.
      * Numeric-looking values such as unread_chats stay strings.
      */
     public SsnInfoModel(String limitScrollPost, String lastPostID, String user_name,
                         String unread_chats, String chat_requests,
                         String online_users, String u_s_hint_text,
                         String l_s_update_id, String v_prof, String url_prof,
                         String acv_like_count, String acv_comment_count,
                         String acv_followers_count){
            this.limitScrollPost = limitScrollPost;
            this.lastPostID = lastPostID;
            this.user_name = user_name;
            this.unread_chats = unread_chats;
            this.chat_requests = chat_requests;
            this.online_users = online_users;
            this.u_s_hint_text = u_s_hint_text;
            this.l_s_update_id = l_s_update_id;
            this.acv_like_count = acv_like_count;
            this.acv_comment_count = acv_comment_count;
            this.acv_followers_count = acv_followers_count;
            this.v_prof = v_prof;
            this.url_prof = url_prof;

     }
}
