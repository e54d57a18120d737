/*
 * Bundles the parameters of one story feed view: a type code, story indices and neighbour ids,
 * plus many public string and int fields that callers fill in directly.
 */
package wbon.live.socialfame.model;

public class StoryFeedViewParams {
    /**
     * StoryViewUser and SyVwOwnFe share the value 1, so a type check cannot tell them apart.
     */
    public static final int StoryViewUser = 1;
    public static final int SyVwOwnFe = 1;
    public static final int SessionBioLink = 2;
    public static final int StoryViewSessionUser = 4;

    public static final int EmptySessionStory = 0;

    public int type,story_id,story_pos,story_count,pvID,nxID;

    public int cvUe,meFn,syCeLe;

    /**
     * Defaults to 5000 and is not touched by the constructor, so it keeps that value until a
     * caller assigns it.
     */
    public long syTe = 5000;

    public String userid, username,story_url,sType,ReVl,mePt,pfUrl,prof_url,enIo,RcVe,peIo,
            FlVe,apUq,ceUq,NwVe,peUrl,cTpe,next_url,prev_url,loadStatus,peNm,peNr,syBeNe;

    public int syFeTl;

    public int uOrs,ssnr;

    /**
     * Sets only seven fields; every other int stays 0 and every other String stays null.
     */
    public StoryFeedViewParams(int type, int story_id, int story_pos,int story_count,int pvID,int nxID, String story_url) {
        this.type = type;
        this.story_id = story_id;
        this.story_pos = story_pos;
        this.story_count = story_count;
        this.story_url = story_url;
        this.pvID = pvID;
        this.nxID = nxID;
    }
}
