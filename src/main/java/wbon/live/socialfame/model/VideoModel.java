package wbon.live.socialfame.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Travels between Android components as a Parcel; the read order in the Parcel constructor must
 * match writeToParcel field for field.
 */
public class VideoModel implements Parcelable {

    private String movieName, crUrl, psNr = "x", ptType, vUrl;

    public VideoModel(String movieName, String crUrl, String psNr, String ptType, String vUrl) {
        this.movieName = movieName;
        this.crUrl = crUrl;
        this.psNr = psNr;
        this.ptType = ptType;
        this.vUrl = vUrl;
    }

    /**
     * Reads strings in the exact order writeToParcel wrote them; reordering either side shifts
     * every field.
     */
    private VideoModel(Parcel in) {
        movieName = in.readString();
        crUrl = in.readString();
        psNr = in.readString();
        ptType = in.readString();
        vUrl = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; renaming or
     * removing it breaks unparceling.
     */
    public static final Parcelable.Creator<VideoModel> CREATOR = new Parcelable.Creator<VideoModel>() {
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };

    public String getCrUrl() {
        return crUrl;
    }

    public String getMovieThumbnail() {
        return crUrl;
    }

    public String ftchPsNr() {
        return psNr;
    }

    public String getPtType() {
        return ptType;
    }

    public String fhVurl() {
        return vUrl;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(movieName);
        dest.writeString(crUrl);
        dest.writeString(psNr);
        dest.writeString(ptType);
        dest.writeString(vUrl);
    }

}
