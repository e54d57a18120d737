/*
 * Holds the profile data that is edited: names, status flags, contact details, bio and privacy. It
 * also holds one embed field and one link field for each of four external services. The
 * constructor fills every field, and four getters read the most common ones. All other fields are
 * read directly.
 */
package wbon.live.socialfame.model;

public class EditProfModel {

    public String user_name,full_name,u_status,e_status,v_status,email_address, email_status,phone_number,bio_desc,bio_link,
    prof_url, follow_privacy,
            YT_EB,TK_EB,IM_EB,WP_EB, YtLk, TkUl, ImUl, WpLk;


    /**
     * The parameters come in a different order from the fields. Because they are all Strings, a
     * misordered call compiles and stores values in the wrong fields. Embed and link arguments
     * land in short fields, for example youtubeEmbed in YT_EB and youtubeLink in YtLk.
     */
    public EditProfModel(String full_name, String user_name, String u_status, String e_status, String v_status, String email_address, String email_status, String bio_desc, String bio_link, String phone_number, String follow_privacy, String prof_url,String youtubeEmbed, String tiktokEmbed, String instagramEmbed, String websiteEmbed, String youtubeLink, String tiktokUrl, String instagramUrl, String websiteLink) {
        this.full_name = full_name;
        this.user_name = user_name;
        this.u_status = u_status;
        this.e_status = e_status;
        this.v_status = v_status;
        this.email_address = email_address;
        this.email_status = email_status;
        this.bio_desc = bio_desc;
        this.bio_link = bio_link;
        this.phone_number = phone_number;
        this.follow_privacy = follow_privacy;
        this.prof_url = prof_url;
        this.YT_EB = youtubeEmbed;
        this.TK_EB = tiktokEmbed;
        this.IM_EB = instagramEmbed;
        this.WP_EB = websiteEmbed;
        this.YtLk = youtubeLink;
        this.TkUl = tiktokUrl;
        this.ImUl = instagramUrl;
        this.WpLk = websiteLink;



    }

    public String getFull_name() {
        return full_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getProf_url() {
        return prof_url;
    }
    }
