/*
 * Represents one item of a home feed. It carries the post itself, its author, media links, like
 * and comment counts kept as strings, the latest comment preview, embedded link data and paging
 * markers. The int type picks the item layout, and several layout constants share values. Apart
 * from post_text, which has a setter, fields are read and written directly.
 */
package wbon.live.socialfame.model;

public class HomePostsModel {
    /**
     * These are values for the type field. The constructor stores any int without checking it.
     */
    public static final int EmptyPost = 0;
    public static final int SliderPost = 1;
    public static final int VoCtsPost = 2;
    /**
     * HoriZPostRv and SpanCPostRv share the values 1 and 2 with SliderPost and VoCtsPost. The type
     * field alone cannot tell these pairs apart, and two equal constants cannot both be case
     * labels in one switch.
     */
    public static final int HoriZPostRv = 1;
    public static final int SpanCPostRv = 2;
    public static final int SuggIdsPostHzRv = 3;
    public static final int SuggIdsPostSnRv = 4;
    public static final int OwnSlidePost = 5;
    public static final int OwnSlideVH = 6;
    public static final int ArchivePosts = 7;
    public static final int ArchiveStories = 8;
    /**
     * VoSuggIds and SponsrPost both equal 9, so a type of 9 matches either name.
     */
    public static final int VoSuggIds = 9;
    public static final int SponsrPost = 9;

    /**
     * allPosts, loadPosts and the like and comment counts are strings. Numeric use needs parsing,
     * and a null or non-numeric value fails at that point.
     */
    public String post_idfk,userid,allPosts,loadPosts,lastID,cts_name,cts_type,typePost,
            username,prof_url,v_prof,
            post_time,img_video,post_url,video_url,post_text,copy_text,opl_with,
            like_status,like_count,like_count_p,like_count_m,post_type,
            comment_count,web_link, web_link_eb, youtube_link, youtube_link_eb
            ,comment_status,save_status,
            comment_user_id,comment_username,comment_url,comment_v_prof,
            comment_value,comment_time;

    public int type;

    /**
     * This constructor takes 37 parameters. Only the first is an int; the rest are Strings, in an
     * order that differs from the field declarations. A misplaced argument compiles and fills the
     * wrong field, so call sites must follow this exact signature.
     */
    public HomePostsModel(int type, String cts_name, String cts_type, String typePost, String save_status, String prof_url, String v_prof, String userid, String username, String post_type, String post_time, String img_video, String post_idfk, String post_url, String video_url, String post_text, String like_status, String like_count, String like_count_p,String like_count_m, String comment_count, String comment_status, String comment_user_id, String comment_url, String comment_v_prof, String allPosts, String loadPosts, String lastID, String comment_username, String comment_value, String comment_time, String copy_text, String web_link, String web_link_eb, String youtube_link, String youtube_link_eb, String opl_with) {
        this.type = type;
        this.typePost = typePost;
        this.cts_name = cts_name;
        this.cts_type = cts_type;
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
        this.post_url = post_url;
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
        this.web_link =web_link;
        this.web_link_eb =web_link_eb;
        this.youtube_link =youtube_link;
        this.youtube_link_eb =youtube_link_eb;
    }

    public void setPost_text(String post_text) {
        this.post_text = post_text;
    }
}
