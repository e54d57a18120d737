/*
 * Bundles four string identifiers and a profile image link. The constructor sets them once, and
 * they are read as public fields.
 */
package wbon.live.socialfame.model;

public class CommentPostModel {

    public String id, p_id ,l_c_u_id, url_prof;

    public CommentPostModel(String id, String p_id, String l_c_u_id, String url_prof) {
        this.id = id;
        this.p_id = p_id;
        this.l_c_u_id = l_c_u_id;
        this.url_prof = url_prof;
    }
}
