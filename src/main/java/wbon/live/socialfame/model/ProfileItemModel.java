package wbon.live.socialfame.model;

public class ProfileItemModel {

    /**
     * Same values as the matching constants in StoryFeedViewParams, so a type compared against either class
     * behaves the same.
     */
    public static final int SyVwOwnFe = 1;
    public static final int EmptySessionStory = 0;

    public String cntPf;
    public int posi,type;

    public ProfileItemModel(String cntPf, int posi,int type) {
        this.cntPf = cntPf;
        this.posi = posi;
        this.type = type;
    }
}
