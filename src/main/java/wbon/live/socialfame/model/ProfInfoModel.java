/*
 * Row model for a profile header. The int type picks one of five layout codes, and strings hold
 * identity, counts, follow, chat, notification, block and bio data exactly as passed. The
 * constructor copies twenty-eight arguments into public fields. url and picture are private, are
 * not set by the constructor, and start null until their setters run. block_status has its own
 * setter, so block state can be changed in place.
 */
package wbon.live.socialfame.model;

import android.graphics.Bitmap;

public class ProfInfoModel {

    /**
     * Codes 0 to 2 match ProfPostModel in name and value, but 3 and 4 differ: ProfPostModel uses
     * them for UserNoPost and UserBlock.
     */
    public static final int UserPublic    = 0;
    public static final int UserPrivate   = 1;
    public static final int SessionProf   = 2;
    public static final int EmptyOwnFacts   = 3;
    /**
     * OwnFacts is 4 here, while EmptyOwnFacts takes 3.
     */
    public static final int OwnFacts      = 4;


    public int type;
    /**
     * username and user_name are distinct fields, as are hastag_name and hastagText. The counts
     * are strings, so any arithmetic on them needs parsing first.
     */
    public String  userid, hastag_name, username, user_name, user_posts,
                    hastagText, follower_counts, following_count, follow_type,
                    ftchrq_status, chatType, chatID, f_status_opn, follow_status, post_notify, story_notify,
                    bType, block_type, block_status, upnb_status, open_link_with, bio_desc, bio_desc_mention,
                    bio_url_link, prof_url, v_prof, ex_url;


    public void setBlock_status(String block_status) {
        this.block_status = block_status;
    }


    /**
     * f_status_opn comes before follow_status and ftchrq_status among the arguments, although
     * ftchrq_status is declared earlier among the fields; match arguments by this signature.
     */
    public ProfInfoModel(int type, String userid, String hastag_name, String username,
                         String user_name, String user_posts, String hastagText,
                         String follower_counts, String following_count, String follow_type, String f_status_opn,
                         String follow_status, String ftchrq_status, String chatType,
                         String chatID, String post_notify, String story_notify, String bType, String block_type,
                         String block_status, String upnb_status, String open_link_with,
                         String bio_desc, String bio_desc_mention, String bio_url_link, String prof_url,
                         String v_prof, String ex_url){
            this.type  = type;
            this.userid = userid;
            this.hastag_name = hastag_name;
            this.username = username;
            this.user_name = user_name;
            this.user_posts = user_posts;
            this.hastagText = hastagText;
            this.follower_counts = follower_counts;
            this.following_count = following_count;
            this.post_notify = post_notify;
            this.story_notify = story_notify;
            this.follow_type = follow_type;
            this.ftchrq_status = ftchrq_status;
            this.f_status_opn = f_status_opn;
            this.follow_status = follow_status;
            this.chatType = chatType;
            this.chatID = chatID;
            this.bType = bType;
            this.block_type = block_type;
            this.block_status = block_status;
            this.upnb_status = upnb_status;
            this.open_link_with = open_link_with;
            this.bio_desc = bio_desc;
            this.bio_desc_mention = bio_desc_mention;
            this.bio_url_link = bio_url_link;
            this.prof_url = prof_url;
            this.v_prof = v_prof;
            this.ex_url = ex_url;
    }

    /**
     * Kept out of the constructor: a new instance has a null url and a null picture until setUrl
     * and setPicture are called.
     */
    private URLlist url;
    /**
     * Holding a Bitmap keeps its pixel memory reachable for as long as this model is.
     */
    private Bitmap picture;
    public URLlist getUrl() {
        return url;
    }

    public void setUrl(URLlist url) {
        this.url = url;
    }
    public Bitmap getPicture() { return picture; }
    public void setPicture(Bitmap picture) { this.picture = picture; }
}
