/* Stand-in for the like-button library's listener (the library is not served): only what the app calls. */
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
