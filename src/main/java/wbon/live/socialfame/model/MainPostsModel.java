/*
 * Row model for a feed list. The int type selects one of the ten layout codes declared first, and
 * the remaining public fields carry the post, its author, its like and comment counts, paging
 * markers and link data, all as strings. The single constructor takes forty-four positional
 * arguments and copies them one-to-one. A block of declared fields is never touched by the
 * constructor and keeps Java defaults. Every field is public and mutable, so callers read and
 * overwrite values in place; setPost_text only replaces the text.
 */
package wbon.live.socialfame.model;

public class MainPostsModel {

    /**
     * Layout codes for type run 0 to 9 with no gaps. SponsersPost (3) and SponsrPost (9) are
     * separate values, so a row typed 9 does not match a check against 3.
     */
    public static final int EmptyPost      = 0;
    public static final int UserPost      = 1;
    public static final int SessionPost   = 2;
    public static final int SponsersPost  = 3;
    public static final int OwnFacts      = 4;
    public static final int OwnSlidePost  = 5;
    public static final int OwnSlideVH    = 6;
    public static final int ArchivePosts     = 7;
    public static final int ArchiveStories   = 8;
    public static final int SponsrPost    = 9;


    /**
     * None of the fields from here through mi_link_eb is set by the constructor, so on a new
     * instance the ints are 0 and the strings null until code assigns them directly.
     */
    public int  meFn;
    public String mePt, FlVe, RcVe, NwVe, enIo, ReVl, apVle;

    public String apUl, apkUl, etUrl, apke, peUrl, miUrl, cTpe, apUq,
            ceUq, apVrl, peIo, pfUrl, peNr, peNm ;

    public int  uOrs;
    public String mi_link_eb;

    /**
     * htp1 and fhtpn start at 0 and the constructor leaves them there; only type and height among
     * the ints come from constructor arguments.
     */
    public int  htp1 = 0, fhtpn = 0, type;
    public String typePost, v_prof, username;
    public String userid, post_type, opl_with, save_status, img_video, post_time, post_idfk,
                post_url, video_url, post_text, like_status, like_count, like_count_p,
                 like_count_m, comment_count, comment_status, comment_user_id, comment_url,
                 comment_v_prof, comment_username, comment_value, comment_time, prof_url;
    /**
     * allPosts, loadPosts and lastID are copied as strings; nothing in this class parses or
     * compares them, so any numeric use needs conversion by the caller.
     */
    public String allPosts, loadPosts, lastID;

    public String web_link, web_link_eb, youtube_link, youtube_link_eb,
            YT_EB, TK_EB, IM_EB, WP_EB, YtLk, TkUl, ImUl, WpLk;


    /**
     * Replaces post_text alone; every other field keeps the value it was constructed or last
     * assigned with.
     */
    public void setPost_text(String post_text) { this.post_text = post_text;}
    public int height;
    public String copy_text;

    /**
     * Arguments are positional and nearly all String, so two swapped strings still compile and
     * silently land in the wrong fields. Note the order: height is second, copy_text follows
     * comment_time, and opl_with sits between youtube_link_eb and ytEb.
     */
    public MainPostsModel(int type, int height, String typePost, String save_status, String prof_url, String v_prof, String userid,
                          String username, String post_type, String post_time, String img_video,
                          String post_idfk, String post_url, String video_url, String post_text,
                           String like_status, String like_count, String like_count_p,
                          String like_count_m, String comment_count, String comment_status,
                          String comment_user_id, String comment_url, String comment_v_prof,
                          String allPosts, String loadPosts, String lastID, String comment_username,
                          String comment_value, String comment_time, String copy_text,
                          String web_link, String web_link_eb, String youtube_link,
                          String youtube_link_eb, String opl_with, String ytEb,
                          String tkEb, String imEb, String wpEb, String youtubeLinkValue, String tiktokUrlValue,
                          String instagramUrlValue, String whatsappLinkValue){
        this.type = type;
        this.typePost = typePost;
        this.height = height;
        this.copy_text = copy_text;
        this.prof_url = prof_url;
        this.v_prof = v_prof;
        this.userid = userid;
        this.username = username;
        this.post_type = post_type;
        this.opl_with = opl_with;
        this.save_status = save_status;
        this.img_video = img_video;
        this.post_time = post_time;
        this.post_idfk = post_idfk;
        this.post_url = post_url ;
        this.video_url = video_url;
        this.post_text = post_text;
        this.allPosts = allPosts;
        this.loadPosts = loadPosts;
        this.lastID = lastID;
        this.like_status = like_status;
        this.like_count = like_count;
        this.like_count_p = like_count_p;
        this.like_count_m = like_count_m;
        this.comment_count = comment_count;
        this.comment_status = comment_status;
        this.comment_user_id = comment_user_id;
        this.comment_url = comment_url;
        this.comment_v_prof = comment_v_prof;
        this.comment_username = comment_username;
        this.comment_value = comment_value;
        this.comment_time = comment_time;
        this.web_link = web_link;
        this.web_link_eb = web_link_eb;
        this.youtube_link = youtube_link;
        this.youtube_link_eb = youtube_link_eb;
        this.YT_EB = ytEb;
        this.TK_EB = tkEb;
        this.IM_EB = imEb;
        this.WP_EB = wpEb;
        // The trailing link values map by position: youtubeLinkValue to YtLk, tiktokUrlValue to
        // TkUl, instagramUrlValue to ImUl, and whatsappLinkValue to WpLk.
        this.YtLk = youtubeLinkValue;
        this.TkUl = tiktokUrlValue;
        this.ImUl = instagramUrlValue;
        this.WpLk = whatsappLinkValue;

    }
}
