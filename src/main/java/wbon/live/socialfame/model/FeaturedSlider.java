/*
 * Serializable container for two lists and a status string. The lists start empty and the status
 * starts as "", so none of them is null until reassigned.
 */
package wbon.live.socialfame.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeaturedSlider implements Serializable {

    public List<NewsInfo> news_infos = new ArrayList<>();
    public List<StoryInfoModel> story_infos = new ArrayList<>();
    public String status = "";
}
