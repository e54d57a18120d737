/*
 * Describes one video post (name, cover URL, post id and type, video URL) and can travel between
 * Android components as a Parcelable. writeToParcel writes the five strings in a fixed order, and
 * the private Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package wbon.live.socialfame.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoModel implements Parcelable {

    private String movieName, coverUrl, postId = "x", postType, videoUrl;

    public VideoModel(String movieName, String coverUrl, String postId, String postType, String videoUrl) {
        this.movieName = movieName;
        this.coverUrl = coverUrl;
        this.postId = postId;
        this.postType = postType;
        this.videoUrl = videoUrl;
    }

    /**
     * Reads must follow the order used in writeToParcel; reordering either side shifts every later
     * string into the wrong field.
     */
    private VideoModel(Parcel in) {
        movieName = in.readString();
        coverUrl = in.readString();
        postId = in.readString();
        postType = in.readString();
        videoUrl = in.readString();
    }

    public static final Parcelable.Creator<VideoModel> CREATOR = new Parcelable.Creator<VideoModel>() {
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };

    public String getCoverUrl() {
        return coverUrl;
    }

    /**
     * Returns coverUrl, the same value as getCoverUrl.
     */
    public String getMovieThumbnail() {
        return coverUrl;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostType() {
        return postType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(movieName);
        dest.writeString(coverUrl);
        dest.writeString(postId);
        dest.writeString(postType);
        dest.writeString(videoUrl);
    }

}
