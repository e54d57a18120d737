/*
 * Groups nine public strings describing one video file in a post, including its ids, type,
 * description, duration, cover URL and file URL, each set from the matching constructor argument.
 */
package wbon.live.socialfame.model;

public class VideoViewModel {

    public String user_name, post_idfk, fileID, file_type, videoType, file_desc, duration_time, cover_url, file_url;

    public VideoViewModel(String user_name, String post_idfk, String fileID, String file_type, String videoType, String file_desc, String duration_time, String cover_url, String file_url) {
        this.user_name = user_name;
        this.post_idfk = post_idfk;
        this.fileID = fileID;
        this.file_type = file_type;
        this.videoType = videoType;
        this.file_desc = file_desc;
        this.duration_time = duration_time;
        this.cover_url = cover_url;
        this.file_url = file_url;
    }

}
