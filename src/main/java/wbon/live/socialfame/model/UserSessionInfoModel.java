/*
 * Holds a user's session summary as seven strings, set once by the constructor and read through
 * one getter each; the fields have package access and there are no setters.
 */
package wbon.live.socialfame.model;

public class UserSessionInfoModel {

    String id,name,user_name,u_s_hint_text,l_s_update_id,url_user_prof,url;


    public UserSessionInfoModel(String id,String name,String user_name,String u_s_hint_text,String l_s_update_id,String prof_url,String url){

        this.id = id;
        this.name = name;
        this.user_name = user_name;
        this.u_s_hint_text = u_s_hint_text;
        this.l_s_update_id = l_s_update_id;
        // The prof_url argument is stored as url_user_prof and read back by getUrl_user_prof,
        // while getUrl returns the separate url argument.
        this.url_user_prof = prof_url;
        this.url = url;
    }

    public String getId(){
        return id;
    }

    public String getName(){
        return name;
    }

    public String getUser_name(){
        return user_name;
    }

    public String getU_s_hint_text(){
        return u_s_hint_text;
    }

    public String getL_s_update_id(){
        return l_s_update_id;
    }

    public String getUrl_user_prof(){
        return url_user_prof;
    }

    public String getUrl(){
        return url;
    }
}
