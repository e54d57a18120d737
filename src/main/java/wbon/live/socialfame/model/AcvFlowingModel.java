/*
 * Holds one activity entry as public string fields plus a view type and two integer post counters.
 * The constructor sets these values once, and callers then read and overwrite the fields directly.
 */
package wbon.live.socialfame.model;

public class AcvFlowingModel {

    /**
     * These are candidate values for the type field. The constructor stores whatever int it
     * receives without checking it against them, so any other number passes through unchanged.
     */
    public static final int UserPosts = 0;
    public static final int UserIdFk = 1;

    public String acv_id;
    public String userid,action_onid,action_byid,action_type,action_value,
            acv_time,url_onid,url_byid,v_prof;

    public int allPosts,loadPosts;
    public int type;

    public AcvFlowingModel(int type,int allPosts,int loadPosts,String acv_id, String userid, String action_onid, String action_byid, String action_type, String action_value, String acv_time, String url_onid, String v_prof) {

        this.type = type;
        this.allPosts = allPosts;
        this.loadPosts = loadPosts;
        this.acv_id = acv_id;
        this.userid = userid;
        this.action_onid = action_onid;
        this.action_byid = action_byid;
        this.action_type = action_type;
        this.action_value = action_value;
        this.acv_time = acv_time;
        this.url_onid = url_onid;
        this.v_prof = v_prof;
    }
}
