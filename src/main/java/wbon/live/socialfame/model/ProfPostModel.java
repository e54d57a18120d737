/*
 * Grid cell model for a profile's post list. The int type selects one of five states, and data is
 * a separate int. Strings hold post and paging values together with private, no-post and block
 * texts. The constructor copies thirteen arguments. url and picture are set only through their
 * setters and start null.
 */
package wbon.live.socialfame.model;

import android.graphics.Bitmap;

public class ProfPostModel {

    public static final int UserPublic    = 0;
    public static final int UserPrivate   = 1;
    public static final int SessionProf   = 2;
    public static final int UserNoPost    = 3;
    public static final int UserBlock     = 4;

    public int type, data;
    public String typePost, post_idfk, private_text, no_post_text, block_text,
                allPosts, loadPosts, lastID, img_video, post_url, video_url;


    /**
     * private_text is second, before the int data. At the end, video_url comes before post_url,
     * the reverse of their field order.
     */
    public ProfPostModel(int type, String private_text, int data, String typePost,
                         String post_idfk, String no_post_text, String block_text,
                         String allPosts, String loadPosts, String lastID,
                         String img_video, String video_url, String post_url){
        this.type  = type;
        this.data = data;
        this.typePost = typePost;
        this.post_idfk = post_idfk;
        this.private_text = private_text;
        this.no_post_text = no_post_text;
        this.block_text = block_text;
        this.allPosts = allPosts;
        this.loadPosts = loadPosts;
        this.lastID = lastID;
        this.img_video = img_video;
        this.post_url = post_url;
        this.video_url = video_url;
    }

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

}
