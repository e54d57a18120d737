/*
 * Groups public strings and int flags for the current video. It has no explicit constructor, so
 * the strings start null and the ints start 0.
 */
package wbon.live.socialfame.model;

public class CurrentVideoModel {

    public String post_idfk,userid,VoFn,video_url,uNme,fNme,
            VoVT,VoVs,post_url,prof_url,lkCt,cmCt,vwCt,
            voTe,fwTpe,fwLS;

    public static final int SessionFetchPost = 0;
    public int type,cmLS,lkLS,svLS;

    }
