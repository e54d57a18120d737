/*
 * Models one row in a list of followers, likers, viewers, requests or blocked users. The int type
 * selects how the row is shown. Strings hold profile, block and follow state, plus paging values.
 * A URLlist and a Bitmap can be attached after construction through their accessors.
 */
package wbon.live.socialfame.model;

import android.graphics.Bitmap;

public class FloweringLikesModel {

    /**
     * These are candidate values for type. The constructor stores any int without checking it.
     */
    public static final int EmpAcv = 0;
    public static final int UserPublic = 1;
    public static final int UserPrivate = 2;
    public static final int SessionProf = 3;
    public static final int PublicHF = 4;
    /**
     * SessionStoryViewers shares the value 1 with UserPublic. The type field cannot tell them apart, and
     * both cannot be case labels in one switch.
     */
    public static final int SessionStoryViewers = 1;
    public static final int FollowerRequest = 5;
    public static final int BlockProfUser = 6;

    /**
     * allPosts and more_p are strings here. Callers have to parse them before doing any
     * arithmetic.
     */
    public String prof_url, v_prof, block_type, block_status, f_id, userid, allPosts, more_p, username, user_name, follow_status;


    /**
     * Neither field is a constructor parameter. Both stay null until their setters run.
     */
    private URLlist url;
    private Bitmap picture;
    public int type;

    public FloweringLikesModel(int type, String prof_url, String v_prof, String block_type, String block_status, String f_id, String userid, String allPosts, String more_p, String username, String user_name, String follow_status) {
        this.type = type;
        this.prof_url = prof_url;
        this.v_prof = v_prof;
        this.block_type = block_type;
        this.block_status = block_status;
        this.f_id = f_id;
        this.userid = userid;
        this.allPosts = allPosts;
        this.more_p = more_p;
        this.username = username;
        this.user_name = user_name;
        this.follow_status = follow_status;
    }

    public URLlist getUrl() {
        return url;
    }

    public void setUrl(URLlist url) {
        this.url = url;
    }

    public Bitmap getPicture() {
        return picture;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }
}
