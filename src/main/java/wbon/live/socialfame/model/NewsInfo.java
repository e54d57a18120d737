package wbon.live.socialfame.model;

/** Data model for news.*/
public class NewsInfo {
    /** News ID. */
    public Long id;
    /** News title. */
    public String title;
    /** A short introduction. */
    public String brief_content;
    /** Full content. */
    public String full_content;
    /** News image. */
    public String image;
    /** News status. */
    public String status;
    /** Draft flag. */
    public Integer draft;
    /** News create time. */
    public Long created_at;
    /** News last update time. */
    public Long last_update;
}
