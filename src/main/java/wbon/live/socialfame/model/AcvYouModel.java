/*
 * Carries one entry of a user-facing activity list. It holds the view type, an extra int, and many
 * string fields for the actor, the action, request, like, comment and follower counts, follow
 * state and image links. Everything is assigned in one constructor call and read as public fields.
 */
package wbon.live.socialfame.model;

public class AcvYouModel {

    /**
     * These are candidate values for the type field. The constructor accepts any int, so a value
     * outside 0 to 2 is stored as given.
     */
    public static final int EMPTY_VIEW = 0;
    public static final int POST_TYPE = 1;
    public static final int FOLLOW_YOU = 2;

    public String acv_id;
    public String userid,action_onid,username,action_value,req_count,rqUrl,
            like_count,comment_count,followers_count,follow_type,
            follow_status,acv_time,url_onid,url_byid,v_prof;

    public int data,type;

    /**
     * The first two parameters are both ints, type and then data. Swapping them at a call site
     * still compiles and silently stores each value in the other field.
     */
    public AcvYouModel(int type,int data,String acv_id, String userid, String action_onid, String username, String action_value, String req_count, String rqUrl, String like_count, String comment_count, String followers_count, String follow_type, String follow_status, String acv_time, String url_onid, String url_byid, String v_prof) {

        this.type = type;
        this.data = data;
        this.acv_id = acv_id;
        this.userid = userid;
        this.action_onid = action_onid;
        this.username = username;
        this.action_value = action_value;
        this.req_count = req_count;
        this.rqUrl = rqUrl;
        this.like_count = like_count;
        this.comment_count = comment_count;
        this.followers_count = followers_count;
        this.follow_type = follow_type;
        this.follow_status = follow_status;
        this.acv_time = acv_time;
        this.url_onid = url_onid;
        this.url_byid = url_byid;
        this.v_prof = v_prof;
    }
}
