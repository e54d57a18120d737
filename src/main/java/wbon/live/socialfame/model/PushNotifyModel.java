/*
 * Holds one user's push-notification settings as ten strings, one per category, copied unchanged
 * by the constructor; no value is parsed or checked here.
 */
package wbon.live.socialfame.model;

public class PushNotifyModel {

    public String pushNfyAll, userid, username, pushNotify, postLike, commentLike,
                    replyLike, commentPost, replyComment, followYou;


    /**
     * pushNfyAll is the third argument though it is the first field declared, so calls must follow
     * the parameter list, not the field order.
     */
    public PushNotifyModel(String userid, String username, String pushNfyAll,
                           String pushNotify, String postLike, String commentLike,
                           String replyLike, String commentPost, String replyComment,
                           String followYou) {
        this.userid = userid;
        this.username = username;
        this.pushNfyAll = pushNfyAll;
        this.pushNotify = pushNotify;
        this.postLike = postLike;
        this.commentLike = commentLike;
        this.replyLike = replyLike;
        this.commentPost = commentPost;
        this.replyComment = replyComment;
        this.username = username;
        this.followYou = followYou;
    }
}
