/*
 * Carries one user's profile data as public strings, from ids and counts to bio text, with an
 * optional bitmap of the picture. The constructor fills every string field from its arguments in
 * order. The bitmap is not among them and stays null until setPicture is called.
 */
package wbon.live.socialfame.model;

import android.graphics.Bitmap;

public class SsnProfModel {

    public String userid, username;

    public String prof_url, v_prof, story_count, story_id, story_position,sywv_status,post_count,followers_count,following_count,
                  user_name,bio_desc,bio_link;

    /**
     * Private and reached only through getPicture and setPicture; null until set.
     */
    private Bitmap picture;

    public SsnProfModel(String userid, String username, String prof_url, String v_prof, String story_count, String story_id, String story_position,String sywv_status,String post_count,String followers_count,String following_count
    ,String user_name,String bio_desc,String bio_link) {
        this.userid = userid;
        this.username = username;
        this.prof_url = prof_url;
        this.v_prof = v_prof;
        this.story_count = story_count;
        this.story_id = story_id;
        this.story_position = story_position;
        this.sywv_status = sywv_status;
        this.post_count = post_count;
        this.followers_count = followers_count;
        this.following_count = following_count;
        this.user_name = user_name;
        this.bio_desc = bio_desc;
        this.bio_link = bio_link;
    }

    public String getProf_url(){
        return prof_url;
    }

    public Bitmap getPicture() {
        return picture;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }
}
