/*
 * Acts as a general bean for posts, comments and users. It is Serializable, has no explicit
 * constructor, and exposes most state through getters and setters. Data enters only through
 * setters, or through the public fields text and data. A new instance therefore starts with all
 * references null, all ints 0 and isFromDatabase false.
 */
package wbon.live.socialfame.model;

import android.graphics.Bitmap;

import java.io.Serializable;

public class DataModel implements Serializable {

    private String name, category, description, id,l_s_update_id,user_name;
    /**
     * Several of these fields have getters but no setter in this class, for example post_time,
     * comment_value and likes_counts. The shown methods give no way to assign them, so through
     * these methods they read as null.
     */
    private String user_id_fk,
            post_id_fk, activity_type, post_time, like_id_fk, username, comment_user_id,
            position_id, post_type_category, post_type_of, post_type, category_id, comment_id,
            u_s_hint_text, comment_user_name, comment_value, comment_counts, likes_counts, likes_count_p;

    /**
     * The Bitmap is not set by any constructor. getPicture returns null until setPicture has been
     * called.
     */
    private Bitmap picture;

    /**
     * These two fields are public and have no accessors, so callers assign and read them directly.
     */
    public String text;
    public int data;
    /**
     * Only url has both a getter and a setter. url_user_prof and url_comment have getters only.
     */
    private URLlist url, url_user_prof, url_comment;
    /**
     * The view type is stored in mType and reached through getType and setType, not through a
     * field named type.
     */
    private int mType;

    private String mName;
    /**
     * This flag defaults to false until setFromDatabase changes it.
     */
    private boolean isFromDatabase;
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getL_s_update_id() {
        return l_s_update_id;
    }

    public void setL_s_update_id(String l_s_update_id) {
        this.l_s_update_id = l_s_update_id;
    }

    public String getPost_type_category() {
        return post_type_category;
    }

    public String getPost_time() {
        return post_time;
    }

    public String getComment_user_name() {
        return comment_user_name;
    }

    public String getComment_value() {
        return comment_value;
    }

    public String getComment_counts() {
        return comment_counts;
    }

    public String getLikes_counts() {
        return likes_counts;
    }

    public String getLikes_count_p() {
        return likes_count_p;
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getUser_id_fk() {
        return user_id_fk;
    }

    public String getPost_id_fk() {
        return post_id_fk;
    }

    public void setPost_id_fk(String post_id_fk) {
        this.post_id_fk = post_id_fk;
    }

    public String getActivity_type() {
        return activity_type;
    }

    public void setActivity_type(String activity_type) {
        this.activity_type = activity_type;
    }
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
    public String getPosition_id() {
        return position_id;
    }

    public void setPosition_id(String position_id) {
        this.position_id = position_id;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }



    /**
     * The camel-case accessor pair reads and writes the snake_case field category_id.
     */
    public String getCategoryId() {
        return category_id;
    }

    public void setCategoryId(String categoryId) {
        this.category_id = categoryId;
    }



    public URLlist getUrl() {
        return url;
    }

    public void setUrl(URLlist url) {
        this.url = url;
    }

    public URLlist getUrl_user_prof() {
        return url_user_prof;
    }

    public URLlist getUrl_comment() {
        return url_comment;
    }

    public Bitmap getPicture() {
        return picture;
    }

    public void setPicture(Bitmap picture) {
        this.picture = picture;
    }

    public boolean isFromDatabase() {
        return isFromDatabase;
    }

    public void setFromDatabase(boolean fromDatabase) {
        isFromDatabase = fromDatabase;
    }


}
