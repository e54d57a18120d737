/*
 * The constructor copies fifteen arguments into public fields, so the paging values allPosts,
 * loadPosts and lastID travel on every item. Three private fields sit outside the constructor: url
 * and picture start null, and isFromDatabase starts false. Each of these three is read and written
 * only through its getter and setter.
 */
package wbon.live.socialfame.model;

import android.graphics.Bitmap;

/**
 * Post or story item, where type is SessionFetchPost, SsnUpePost, SsnArcvPost or SsnArcvStory.
 */
public class SsnPostModel {

    /**
     * These reuse the values 0 to 3 with meanings unrelated to MainPostsModel codes of the same
     * values, so type must be checked against these constants.
     */
    public static final int SessionFetchPost    = 0;
    public static final int SsnUpePost    = 1;
    public static final int SsnArcvPost   = 2;
    public static final int SsnArcvStory  = 3;

    public int type;
    public String post_url, typePost, post_idfk, h_name, hsv_count, arcv_status, story_id,
                    coverType, coverUrl, story_url, video_url, allPosts, loadPosts, lastID;


    public SsnPostModel(int type, String post_url, String typePost, String post_idfk,
                        String h_name, String hsv_count, String arcv_status, String story_id,
                        String coverType, String coverUrl, String story_url,
                        String video_url, String allPosts, String loadPosts,
                        String lastID){
            this.type  = type;
            this.post_url = post_url;
            this.typePost = typePost;
            this.post_idfk = post_idfk;
            this.h_name = h_name;
            this.hsv_count = hsv_count;
            this.arcv_status = arcv_status;
            this.story_id = story_id;
            this.coverType = coverType;
            this.coverUrl = coverUrl;
            this.story_url = story_url;
            this.video_url = video_url;
            this.allPosts = allPosts;
            this.loadPosts = loadPosts;
            this.lastID = lastID;
    }

    /**
     * Not set by the constructor; getUrl returns null until setUrl has been called.
     */
    private URLlist url;
    private Bitmap picture;
    public URLlist getUrl() {
        return url;
    }

    public void setUrl(URLlist url) {
        this.url = url;
    }
    public Bitmap getPicture() { return picture; }
    public void setPicture(Bitmap picture) { this.picture = picture; }

    /**
     * Defaults to false, since the constructor takes no argument for it. setFromDatabase is the
     * only way to change it.
     */
    private boolean isFromDatabase;
    public boolean isFromDatabase() {
        return isFromDatabase;
    }
    public void setFromDatabase(boolean isFromDatabase) { this.isFromDatabase = isFromDatabase; }

}
