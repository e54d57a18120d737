/*
 * Describes one comment or reply row together with its paging hints. The type says which kind of
 * row it is. Paging is held both as an int (moreComs) and as strings for the start comment, the
 * last comment id and more/new markers. Like counts are kept as three strings. An optional Bitmap
 * can be attached after construction through its accessors.
 */
package wbon.live.socialfame.model;

import android.graphics.Bitmap;

public class CommentModelType {
    /**
     * These are candidate values for the type field. The constructor stores any int as given.
     */
    public static final int E_COMMENT = 0;
    public static final int F_COMMENT = 1;
    public static final int S_COMMENT = 2;

      public String cTime;
      /**
       * The picture is not a constructor parameter. It stays null until setPicture is called, so
       * getPicture can return null.
       */
      private Bitmap picture;
      public String name,startCom,moreComsN,newComsP;
      /**
       * The count of further comments exists twice, as the int moreComs and as the string
       * moreComsN. The constructor sets each from its own argument and does not keep them in step.
       */
      public int moreComs,type;
      /**
       * The constructor does not assign l_c_u_id, so it stays null until a caller sets it
       * directly.
       */
      public String lastComID,l_c_u_id;
    public String post_idfk,comment_id,reply_id,comment_user_id,comment_user_name,comment_value,
    repl_count,like_status,like_count,like_count_p,like_count_m,comment_url,comment_vprof;
    /**
     * The constructor does not assign ownP, so it starts at 0 until a caller changes it.
     */
    public int ownP;

    public CommentModelType(int type,int moreComs,String startCom, String lastComID, String moreComsN,String newComsP,
                            String post_idfk, String comment_id, String reply_id, String comment_user_id,
                            String comment_user_name, String comment_value,
                            String repl_count, String like_status, String like_count,String like_count_p,String like_count_m,
                            String comment_url, String cTime, String comment_vprof) {
        this.type = type;
        this.startCom = startCom;
        this.lastComID = lastComID;
        this.moreComs = moreComs;
        this.moreComsN = moreComsN;
        this.newComsP = newComsP;
        this.post_idfk = post_idfk;
        this.comment_id = comment_id;
        this.reply_id = reply_id;
        this.comment_user_id = comment_user_id;
        this.comment_user_name = comment_user_name;
        this.comment_value = comment_value;
        this.repl_count = repl_count;
        this.like_status = like_status;
        this.like_count = like_count;
        this.like_count_p = like_count_p;
        this.like_count_m = like_count_m;
        this.cTime = cTime;
        this.comment_url = comment_url;
        this.comment_vprof = comment_vprof;
    }

    public void setComment_value(String comment_value) {
        this.comment_value = comment_value;
    }

    public void setLike_status(String like_status) {
        this.like_status = like_status;
    }

    public Bitmap getPicture() {
        return picture;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }
}
