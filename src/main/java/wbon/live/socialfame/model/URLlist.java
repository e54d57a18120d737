package wbon.live.socialfame.model;

/** The image URLs of a row; the app shows the medium one. */
public class URLlist {

    private String medium;

    public String getMedium() {
        return medium;
    }
}
