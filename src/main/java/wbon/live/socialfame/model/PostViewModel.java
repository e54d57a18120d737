/*
 * Row model for a single post's detail view with its comment paging. The int type picks a layout
 * code; moreComs and resp are ints; the remaining fields are strings for author, media, likes,
 * comments and link data. The constructor takes thirty-eight arguments and copies them one-to-one.
 * Several declared fields are not among those arguments and stay null or 0 on a new instance.
 * Every field is public, so callers update values by direct assignment.
 */
package wbon.live.socialfame.model;

public class PostViewModel {

        /**
         * Codes 0 to 6 match MainPostsModel in both name and value, so those types carry the same
         * meaning across the two classes.
         */
        public static final int EmptyPost      = 0;
        public static final int UserPost      = 1;
        public static final int SessionPost   = 2;
        public static final int SponsersPost  = 3;
        public static final int OwnFacts      = 4;
        public static final int OwnSlidePost  = 5;
        public static final int OwnSlideVH    = 6;
        /**
         * The value 7 means CommentDisable here but ArchivePosts in MainPostsModel, so a type must be
         * read against the class it belongs to.
         */
        public static final int CommentDisable  = 7;



    /**
     * uOrs is not a constructor argument, so it stays 0 unless assigned directly. The same holds
     * for peNr, cTpe and ceUq, which stay null.
     */
    public int  type, moreComs, resp, uOrs;
    public String startCom, lastComID, userid, url_prof, v_url_prof, username,
            peNr, post_type, time_ago, post_idfk, save_status, arcv_status, img_video, url_post,
            video_url, post_text, like_status, like_count, like_count_p, like_count_m ,
            comment_status, comment_count, newComsP,  cTpe,ceUq, opl_with;

    /**
     * None of these four is set by the constructor; they are null on a new instance.
     */
    public String peUrl, miUrl, mi_link_eb, apUq;

    public String web_link_eb, web_link, youtube_link_eb, youtube_link;
    public String YT_EB, TK_EB, IM_EB, WP_EB, YtLk, TkUl, ImUl, WpLk;

    /**
     * Comment paging comes first: moreComs and resp are ints, while startCom, lastComID and
     * newComsP are strings. web_link_eb precedes web_link and youtube_link_eb precedes
     * youtube_link here, the reverse of MainPostsModel's argument order.
     */
    public PostViewModel(int type, int moreComs, int resp, String startCom, String lastComID,
                         String newComsP, String userid, String url_prof, String v_url_prof,
                         String username, String post_type, String time_ago, String post_idfk,
                         String save_status, String opl_with, String img_video, String video_url,
                         String arcv_status, String url_post, String post_text,
                         String like_status, String like_count, String like_count_p,
                         String like_count_m, String comment_status, String comment_count,
                         String web_link_eb, String web_link, String youtube_link_eb,
                         String youtube_link, String ytEb, String tkEb, String imEb, String wpEb,
                         String youtubeLinkValue, String tiktokUrlValue, String instagramUrlValue, String whatsappLinkValue){

        this.type = type;
        this.startCom = startCom;
        this.lastComID = lastComID;
        this.moreComs = moreComs;
        this.resp = resp;
        this.newComsP = newComsP;
        this.userid = userid;
        this.url_prof = url_prof;
        this.v_url_prof = v_url_prof;
        this.username = username;
        this.post_type = post_type;
        this.time_ago = time_ago;
        this.opl_with = opl_with;
        this.post_idfk = post_idfk;
        this.save_status = save_status;
        this.arcv_status = arcv_status;
        this.img_video = img_video;
        // The media URL is stored in url_post here, not post_url as in MainPostsModel, and the
        // time is in time_ago rather than post_time, so code moving data between the two must map
        // these names.
        this.url_post = url_post ;
        this.video_url = video_url;
        this.post_text = post_text;
        this.like_status = like_status;
        this.like_count = like_count;
        this.like_count_p = like_count_p;
        this.like_count_m = like_count_m;
        this.comment_status = comment_status;
        this.comment_count = comment_count;
        this.web_link_eb = web_link_eb;
        this.web_link = web_link;
        this.youtube_link_eb = youtube_link_eb;
        this.youtube_link = youtube_link;
        this.YT_EB = ytEb;
        this.TK_EB = tkEb;
        this.IM_EB = imEb;
        this.WP_EB = wpEb;
        this.YtLk = youtubeLinkValue;
        this.TkUl = tiktokUrlValue;
        this.ImUl = instagramUrlValue;
        this.WpLk = whatsappLinkValue;
    }

}
