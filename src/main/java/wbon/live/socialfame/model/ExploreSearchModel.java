/*
 * Holds one search result row, and provides a check for whether a list already contains a row with
 * a given user id.
 */
package wbon.live.socialfame.model;

import java.util.List;

public class ExploreSearchModel {

    public String userid, username, user_name,v_prof,prof_url;

    public ExploreSearchModel(String userid, String username, String user_name, String v_prof, String prof_url) {
        this.userid = userid;
        this.username = username;
        this.user_name = user_name;
        this.v_prof = v_prof;
        this.prof_url = prof_url;
    }

    /**
     * Scans the list in order and returns true at the first element whose userid equals userID. An
     * empty list returns false. The method never reads this object's own fields. An element with a
     * null userid throws NullPointerException when it is reached.
     */
    public boolean contains(List<ExploreSearchModel> list, String userID){
            for(ExploreSearchModel model : list){
                if(model.userid.equals(userID)) return true;
            }
       return false;
    }
}
