/*
 * Describes one story as shown in a viewer: its type and status codes, its position among
 * neighbouring stories, user and URL strings, seen counts, and the layout of a text overlay
 * (colours, margins, size and rotation). All state is public and is mostly set by the single large
 * constructor.
 */
package wbon.live.socialfame.model;

public class StoryViewModel {

    /**
     * Values overlap: StoryViewUser, SnSyHlUpeBtn, SyVwOwnFe and StoryView are all 1; SnSyUe and
     * EmptySessionStory are 0; SnSyUeVw, StoryViewH and SliderView are 2; StoryViewHL and
     * SliderPager1 are 3. A type comparison against any one of a group also matches the others.
     */
    public static final int StoryViewUser = 1;
    public static final int StoryViewSessionUser = 4;
    public static final int SnSyUe = 0;
    public static final int SnSyUeVw = 2;
    public static final int SnSyHlUpeBtn = 1;
    public static final int SyVwOwnFe = 1;
    public static final int EmptySessionStory = 0;
    public static final int StoryView  = 1;
    public static final int StoryViewH = 2;
    public static final int StoryViewHL = 3;
    public static final int SliderView = 2;
    public static final int SliderPager = 6;
    public static final int SliderPager1 = 3;

    /**
     * Not assigned by the constructor, so these start at 0 until a caller sets them.
     */
    public int syFeTl,syCeLe,pvID,nxID;

    public String userid,username,seen_count,seen_url1,seen_url2,seen_url3,hl_id,story_urls,reply_status;

    public String onet_enable, onet_value, story_url, user_name, prev_url, next_url, prof_url,v_prof ,loadStatus,sy_id,syBeNe,sType;

    public String onet_bcolor,onet_tcolor;
    public String viewType,playStatus;

    public int ssn_sy_status,onet_width, onet_height,onet_ltm, onet_tpm, onet_bmm, onet_rtm;
    public float txSize,onet_rotate;

    public long story_duration;

    public int type, story_id, story_position, story_count, story_next, story_prev;

    /**
     * Argument order does not follow field order: story_count comes before story_position,
     * story_next before story_prev, and txSize before the overlay width and height. Swapped
     * positional arguments of the same type still compile, so check each position when calling.
     */
    public StoryViewModel(int type, int ssn_sy_status,String sy_id, String hl_id,int story_id, int story_count, int story_position,
                       int story_next, int story_prev, String onet_bcolor, String onet_tcolor, int onet_ltm,
                       int onet_tpm, int onet_bmm, int onet_rtm, String storyFlag, String story_urls,
                       String loadStatus,
                       String username, String user_name, String story_url,
                       String prev_url, String next_url,
                       String sType, String syBeNe, String prof_url, String v_prof, String seen_count,
                       String seen_url1,
                       String seen_url2, String seen_url3, String userid, String viewType, String playStatus, String prevId, String nextId, String last_updated, String reply_status, String onet_enable,
                       String onet_value,
                       float txSize, int onet_width, int onet_height, float onet_rotate, long story_duration) {
        this.type = type;
        this.ssn_sy_status = ssn_sy_status;
        this.story_duration = story_duration;
        this.hl_id = hl_id;
        this.sy_id = sy_id;
        this.story_id = story_id;
        this.story_next = story_next;
        this.viewType = viewType;
        this.playStatus = playStatus;
        this.seen_count = seen_count;
        this.seen_url1 = seen_url1;
        this.seen_url2 = seen_url2;
        this.seen_url3 = seen_url3;
        this.story_position = story_position;
        this.story_prev = story_prev;
        this.story_count = story_count;
        this.onet_bcolor = onet_bcolor;
        this.onet_tcolor = onet_tcolor;
        this.story_urls = story_urls;
        this.loadStatus = loadStatus;
        this.userid = userid;
        this.username = username;
        this.user_name = user_name;
        this.story_url = story_url;
        this.prev_url = prev_url;
        this.next_url = next_url;
        this.sType = sType;
        this.syBeNe = syBeNe;
        this.prof_url = prof_url;
        this.v_prof = v_prof;
        this.reply_status = reply_status;
        this.onet_enable = onet_enable;
        this.onet_value = onet_value;
        this.txSize = txSize;
        this.onet_width = onet_width;
        this.onet_height = onet_height;
        this.onet_ltm = onet_ltm;
        this.onet_tpm = onet_tpm;
        this.onet_bmm = onet_bmm;
        this.onet_rtm = onet_rtm;
        this.onet_rotate = onet_rotate;
    }
}
