/*
 * Public fields for one story entry, including up to five post URLs.
 */
package wbon.live.socialfame.model;

public class StoryInfoModel {
    public Long id;
    public String image,title,status,post_url_1,post_url_2,post_url_3,post_url_4,post_url_5;
    public int type;
}
