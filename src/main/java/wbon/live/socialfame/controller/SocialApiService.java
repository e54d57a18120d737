/*
 * Declares the app's HTTP API for Retrofit, which builds an implementation from these annotations
 * so that each method maps to one endpoint. Two methods upload multipart bodies by POST. Every
 * other method is a GET whose response body is converted into a List of a model type. Most paths
 * carry the session token and other IDs as encoded segments. A caller gets a Call, runs it with
 * execute or enqueue, and reads the list; no state is shared between calls.
 */
package wbon.live.socialfame.controller;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import wbon.live.socialfame.manager.ApiResponse;
import wbon.live.socialfame.manager.MyResponse;
import wbon.live.socialfame.model.AcvFlowingModel;
import wbon.live.socialfame.model.AcvYouModel;
import wbon.live.socialfame.model.AllowPVeModel;
import wbon.live.socialfame.model.ChatListModel;
import wbon.live.socialfame.model.ChatRequestModel;
import wbon.live.socialfame.model.CommentModelType;
import wbon.live.socialfame.model.CommentPostModel;
import wbon.live.socialfame.model.CurrentVideoModel;
import wbon.live.socialfame.model.EditProfModel;
import wbon.live.socialfame.model.ExploreSearchModel;
import wbon.live.socialfame.model.FeaturedSlider;
import wbon.live.socialfame.model.FloweringLikesModel;
import wbon.live.socialfame.model.MainPostsModel;
import wbon.live.socialfame.model.FeatureModel;
import wbon.live.socialfame.model.MsgTypingModel;
import wbon.live.socialfame.model.MsgsListModel;
import wbon.live.socialfame.model.NotifyModel;
import wbon.live.socialfame.model.PostViewModel;
import wbon.live.socialfame.model.ProfInfoModel;
import wbon.live.socialfame.model.ProfPostModel;
import wbon.live.socialfame.model.PushNotifyModel;
import wbon.live.socialfame.model.SliderViewModel;
import wbon.live.socialfame.model.SsnInfoModel;
import wbon.live.socialfame.model.SsnPostModel;
import wbon.live.socialfame.model.SsnProfModel;
import wbon.live.socialfame.model.StoryFeedViewParams;
import wbon.live.socialfame.model.NewMsgCountModel;

/**
 * Retrofit builds each call from these annotations. Relative paths have no leading slash, so they
 * resolve under the base URL, which must end in "/". For example, a base ending in "api/" with
 * token "abc" turns main_home_posts/{sessionToken} into "api/main_home_posts/abc". Each returned
 * Call can run only once; clone it to retry.
 */
public interface SocialApiService {

    @Multipart
    @POST("CeProfPic/{sessionToken}")
    Call<ApiResponse> uploadImage(
            @Part MultipartBody.Part imagePart,
            @Path("sessionToken") String sessionToken
    );

    /**
     * Retrofit writes the part name into Content-Disposition as form-data; name="…". The embedded
     * quotes therefore give name="image"; filename="myfile.jpg", so the server sees a file part.
     * This overload differs from the one above by its parameter types, so both can share one name.
     */
    @Multipart
    @POST("Api.php?apicall=upload")
    Call<MyResponse> uploadImage(@Part("image\"; filename=\"myfile.jpg\" ") RequestBody file, @Part("desc") RequestBody desc);


    @GET("user_session_profile_info/{sessionToken}")
    Call<List<SsnProfModel>> getSessionProfInfo(@Path("sessionToken") String sessionToken);

    /**
     * Returns SsnPostModel items, not MainPostsModel, so the two post lists are not
     * interchangeable in adapters.
     */
    @GET("ssn_profile_post/{sessionToken}")
    Call<List<SsnPostModel>> getSessionProfPost(@Path("sessionToken") String sessionToken);

    /**
     * All three segments are Strings, so a numeric limit must be turned into text first; for
     * example, 20 becomes "20", giving ".../abc/57/20".
     */
    @GET("fetchMoreFollowingPosts/{sessionToken}/{lastID}/{limit}")
    Call<List<MainPostsModel>> getScrollMorePosts(@Path("sessionToken") String sessionToken, @Path("lastID") String lastID, @Path("limit") String limit);

    /**
     * Has the same segment layout as getScrollMorePosts but a different path root.
     */
    @GET("fetchMoreSuggestsPosts/{sessionToken}/{lastID}/{limit}")
    Call<List<MainPostsModel>> fetchMoreSuggestsPosts(@Path("sessionToken") String sessionToken, @Path("lastID") String lastID, @Path("limit") String limit);

    /**
     * The Java name says Hashtag while the path says FlowingHg; the URL comes only from the
     * annotation.
     */
    @GET("fetchMoreFlowingHgPosts/{sessionToken}/{lastID}/{limit}")
    Call<List<MainPostsModel>> fetchMoreFollowingHashtagPosts(@Path("sessionToken") String sessionToken, @Path("lastID") String lastID, @Path("limit") String limit);

    /**
     * Path values are URL-encoded by default, so user-typed text stays one segment. "a b/c" is
     * sent as "a%20b%2Fc" and cannot split into extra path parts.
     */
    @GET("explore_search_users_info/{sessionToken}/{searchValue}")
    Call<List<ExploreSearchModel>> getExploreSearchUsers(@Path("sessionToken") String sessionToken, @Path("searchValue") String searchValue);

    /**
     * Takes only the token and returns the same model type as the home feeds.
     */
    @GET("explore_post_with_suggests/{sessionToken}")
    Call<List<MainPostsModel>> getExploreSuggestsPost(@Path("sessionToken") String sessionToken);

    /**
     * The result is a list even though a single postID is sent, so callers must handle zero or
     * several entries.
     */
    @GET("view_post_info_id/{sessionToken}/{postID}")
    Call<List<PostViewModel>> fetchPostInfo(@Path("sessionToken") String sessionToken, @Path("postID") String postID);

    /**
     * Post likes and comment likes below share FloweringLikesModel, so one adapter can render
     * both.
     */
    @GET("view_post_likes_id/{sessionToken}/{postID}")
    Call<List<FloweringLikesModel>> fetchPostLikes(@Path("sessionToken") String sessionToken, @Path("postID") String postID);

    /**
     * The comID fills the last segment.
     */
    @GET("view_com_likes_id/{sessionToken}/{comID}")
    Call<List<FloweringLikesModel>> fetchCommentLikes(@Path("sessionToken") String sessionToken, @Path("comID") String comID);

    /**
     * Returns profile-shaped ProfInfoModel rows rather than post models.
     */
    @GET("fetch_posts_ownfacts/{sessionToken}")
    Call<List<ProfInfoModel>> fetchOwnFactsPosts(@Path("sessionToken") String sessionToken);

    /**
     * These endpoints take no arguments and no session token, so the request is the same for every
     * user.
     */
    @GET("fetch_main_slider_pt_posts.php")
    Call<List<FeaturedSlider>> fetchMainSliderPtPosts();

    /**
     * Like the call above, this needs no token and is a static .php path.
     */
    @GET("fetch_slider_ct_posts.php")
    Call<List<FeaturedSlider>> fetchSliderCtPosts();

    /**
     * This call and the count call below share SliderViewModel as their element type.
     */
    @GET("fetch_main_slider_posts.php")
    Call<List<SliderViewModel>> fetchMainSliderPosts();

    /**
     * The count comes back as a list of SliderViewModel, not a bare number.
     */
    @GET("fetch_main_slider_posts_count.php")
    Call<List<SliderViewModel>> fetchMainSliderPostsCount();

    /**
     * The path root is abbreviated; it must match the server exactly, and it is case-sensitive.
     */
    @GET("ftch_mn_fe/{sessionToken}")
    Call<List<FeatureModel>> fetchMainFeatures(@Path("sessionToken") String sessionToken);

    /**
     * lastPostID is sent as text in the final segment.
     */
    @GET("uSessionUpdatePost/{sessionToken}/{lastPostID}")
    Call<List<MainPostsModel>> getUpdateNewStatusViaID(@Path("sessionToken") String sessionToken, @Path("lastPostID") String lastPostID);

    /**
     * The PostViewModel variant; the call below hits a sibling path and returns MainPostsModel
     * instead.
     */
    @GET("uSsnUpeLinkVluePf/{sessionToken}/{ptNr}")
    Call<List<PostViewModel>> fetchUpdatedPostLinkValues(@Path("sessionToken") String sessionToken, @Path("ptNr") String ptNr);

    /**
     * The paths differ only in the suffix "s" versus "Pf", which chooses the response type.
     */
    @GET("uSsnUpeLinkVlues/{sessionToken}/{ptNr}")
    Call<List<MainPostsModel>> fetchUpdatedMainPostLinkValues(@Path("sessionToken") String sessionToken, @Path("ptNr") String ptNr);

    /**
     * friendID lets one user's lists be fetched by another session.
     */
    @GET("ussn_flowing_hashtag_info/{sessionToken}/{friendID}")
    Call<List<FloweringLikesModel>> fetchUserFollowingHashtags(@Path("sessionToken") String sessionToken, @Path("friendID") String friendID);

    /**
     * Followers, unlike following in the calls around it, has no paged "more" variant in this
     * interface.
     */
    @GET("ussn_followers_userid_info/{sessionToken}/{friendID}")
    Call<List<FloweringLikesModel>> getUserFriendFollowers(@Path("sessionToken") String sessionToken, @Path("friendID") String friendID);

    /**
     * This path has five segments in a fixed order. Passing loadPosts and lastID swapped still
     * builds a valid URL but asks for a different page, so keep each argument under its own name.
     */
    @GET("ussn_profile_post_more/{sessionToken}/{loadPosts}/{lastID}/{userID}/{allPosts}")
    Call<List<ProfPostModel>> fetchMoreProfilePosts(@Path("sessionToken") String sessionToken, @Path("loadPosts") String loadPosts, @Path("lastID") String lastID, @Path("userID") String userID, @Path("allPosts") String allPosts);

    /**
     * Shares its five-segment order with fetchMoreProfilePosts, so the same caution about argument
     * names applies.
     */
    @GET("ussn_profile_post_more_hashtag/{sessionToken}/{loadPosts}/{lastID}/{userID}/{allPosts}")
    Call<List<ProfPostModel>> fetchMoreHashtagPosts(@Path("sessionToken") String sessionToken, @Path("loadPosts") String loadPosts, @Path("lastID") String lastID, @Path("userID") String userID, @Path("allPosts") String allPosts);

    /**
     * The paged form of the call below adds loadPosts and lastID after the token.
     */
    @GET("ssn_ftch_followings_info_hashtag_more/{sessionToken}/{loadPosts}/{lastID}")
    Call<List<FloweringLikesModel>> fetchMoreSessionFollowingHashtags(@Path("sessionToken") String sessionToken, @Path("loadPosts") String loadPosts, @Path("lastID") String lastID);

    /**
     * The first page comes from this call and later pages from fetchMoreSessionFollowingHashtags.
     */
    @GET("ssn_ftch_followings_info_hashtag/{sessionToken}")
    Call<List<FloweringLikesModel>> fetchSessionFollowingHashtags(@Path("sessionToken") String sessionToken);

    @GET("ussn_flowing_hashtag_info_more/{sessionToken}/{friendID}/{loadPost}/{lastID}")
    Call<List<FloweringLikesModel>> fetchMoreUserFollowingHashtags(@Path("sessionToken") String sessionToken, @Path("friendID") String friendID, @Path("loadPost") String loadPost, @Path("lastID") String lastID);

    /**
     * The first page of user following; later pages come from fetchMoreUserFollowing.
     */
    @GET("ussn_flowing_userid_info/{sessionToken}/{friendID}")
    Call<List<FloweringLikesModel>> fetchUserFollowing(@Path("sessionToken") String sessionToken, @Path("friendID") String friendID);

    /**
     * Has the same four-segment order as fetchMoreUserFollowingHashtags.
     */
    @GET("ussn_flowing_userid_info_more/{sessionToken}/{friendID}/{loadPost}/{lastID}")
    Call<List<FloweringLikesModel>> fetchMoreUserFollowing(@Path("sessionToken") String sessionToken, @Path("friendID") String friendID, @Path("loadPost") String loadPost, @Path("lastID") String lastID);

    /**
     * Replies to a comment come from the call below, which adds comID.
     */
    @GET("view_com_info_ids/{sessionToken}/{postID}")
    Call<List<CommentModelType>> fetchPostComments(@Path("sessionToken") String sessionToken, @Path("postID") String postID);

    /**
     * Both postID and comID are sent, so a reply list is scoped to one post and one comment.
     */
    @GET("vw_com_rep_post/{sessionToken}/{postID}/{comID}")
    Call<List<CommentModelType>> fetchCommentReplies(@Path("sessionToken") String sessionToken, @Path("postID") String postID, @Path("comID") String comID);

    /**
     * This call and fetchPreviousComments share a path root and differ in the nt or pv suffix and
     * the ID segment name.
     */
    @GET("view_com_load_more_nt/{sessionToken}/{postID}/{nextID}")
    Call<List<CommentModelType>> fetchNextComments(@Path("sessionToken") String sessionToken, @Path("postID") String postID, @Path("nextID") String nextID);

    /**
     * startID fills the last segment of the pv variant.
     */
    @GET("view_com_load_more_pv/{sessionToken}/{postID}/{startID}")
    Call<List<CommentModelType>> fetchPreviousComments(@Path("sessionToken") String sessionToken, @Path("postID") String postID, @Path("startID") String startID);

    /**
     * Needs both comID and rpID; sending only one leaves a placeholder unbound.
     */
    @GET("view_com_reply_lk_id/{sessionToken}/{comID}/{rpID}")
    Call<List<FloweringLikesModel>> fetchReplyLikes(@Path("sessionToken") String sessionToken, @Path("comID") String comID, @Path("rpID") String rpID);

    /**
     * The hashtag feed counterpart of fetchMainHomePosts, with the same return type.
     */
    @GET("main_home_posts_hashtag/{sessionToken}")
    Call<List<MainPostsModel>> fetchMainHomeHashtagPosts(@Path("sessionToken") String sessionToken);

    /**
     * Home feed first page, fetched with the token alone.
     */
    @GET("main_home_posts/{sessionToken}")
    Call<List<MainPostsModel>> fetchMainHomePosts(@Path("sessionToken") String sessionToken);

    /**
     * fetchType comes before sessionToken in this URL even though both are Strings. Binding
     * follows the annotation names, not argument position, so reordering the Java parameters does
     * not change the URL.
     */
    @GET("ussn_userid_mention_info/{fetchType}/{sessionToken}/{friendID}")
    Call<List<ProfInfoModel>> fetchUserInfoByMention(@Path("fetchType") String fetchType, @Path("sessionToken") String sessionToken, @Path("friendID") String friendID);

    /**
     * Uses the same fetchType-first order as fetchUserInfoByMention.
     */
    @GET("ussn_userid_mention_post_image/{fetchType}/{sessionToken}/{friendID}")
    Call<List<ProfPostModel>> fetchUserPostsByMention(@Path("fetchType") String fetchType, @Path("sessionToken") String sessionToken, @Path("friendID") String friendID);

    /**
     * The path keeps the spelling "hastag"; it must match the server route as written.
     */
    @GET("ussn_userid_hastag_info/{sessionToken}/{friendID}")
    Call<List<ProfInfoModel>> fetchHashtagInfo(@Path("sessionToken") String sessionToken, @Path("friendID") String friendID);

    /**
     * Pairs with fetchHashtagInfo: one returns header info, the other the post grid.
     */
    @GET("ussn_userid_hastag_post_image/{sessionToken}/{friendID}")
    Call<List<ProfPostModel>> fetchHashtagPagePosts(@Path("sessionToken") String sessionToken, @Path("friendID") String friendID);

    /**
     * Four segments, without the userID segment that fetchMoreProfilePosts has, because this one
     * is scoped to the session user.
     */
    @GET("ssn_profile_post_more/{sessionToken}/{loadPosts}/{lastID}/{allPosts}")
    Call<List<SsnPostModel>> fetchMoreSessionProfilePosts(@Path("sessionToken") String sessionToken, @Path("loadPosts") String loadPosts, @Path("lastID") String lastID, @Path("allPosts") String allPosts);

    /**
     * The session user's first page of following; its paged form is fetchMoreSessionFollowing.
     */
    @GET("ssn_ftch_followings_info/{sessionToken}")
    Call<List<FloweringLikesModel>> fetchSessionFollowing(@Path("sessionToken") String sessionToken);

    /**
     * The session user's first page of followers; its paged form is fetchMoreSessionFollowers.
     */
    @GET("ssn_ftch_followers_info/{sessionToken}")
    Call<List<FloweringLikesModel>> fetchSessionFollowers(@Path("sessionToken") String sessionToken);

    /**
     * Has the same three-segment order as the following variant below.
     */
    @GET("ssn_ftch_followers_info_more/{sessionToken}/{loadPosts}/{lastID}")
    Call<List<FloweringLikesModel>> fetchMoreSessionFollowers(@Path("sessionToken") String sessionToken, @Path("loadPosts") String loadPosts, @Path("lastID") String lastID);

    /**
     * Argument order is token, loadPosts, lastID.
     */
    @GET("ssn_ftch_followings_info_more/{sessionToken}/{loadPosts}/{lastID}")
    Call<List<FloweringLikesModel>> fetchMoreSessionFollowing(@Path("sessionToken") String sessionToken, @Path("loadPosts") String loadPosts, @Path("lastID") String lastID);

    /**
     * Returns SsnInfoModel; the edit screen uses the separate call below.
     */
    @GET("ssn_ftch_info_main/{sessionToken}")
    Call<List<SsnInfoModel>> fetchSessionUserInfo(@Path("sessionToken") String sessionToken);

    /**
     * EditProfModel is also the return type of fetchUserStatus.
     */
    @GET("ssn_ftch_info_edit/{sessionToken}")
    Call<List<EditProfModel>> fetchSessionEditInfo(@Path("sessionToken") String sessionToken);

    /**
     * This call and the four story calls after it all return StoryFeedViewParams.
     */
    @GET("fetch_main_story_ids/{sessionToken}")
    Call<List<StoryFeedViewParams>> fetchMainStories(@Path("sessionToken") String sessionToken);

    /**
     * Bio data shares the story model type.
     */
    @GET("fetch_main_bio_lk/{sessionToken}")
    Call<List<StoryFeedViewParams>> fetchMainBio(@Path("sessionToken") String sessionToken);

    /**
     * The Java parameter uEID is bound to the segment UeID; the case of the annotation name must
     * match the placeholder.
     */
    @GET("ftch_mn_sy_ueid/{sessionToken}/{UeID}")
    Call<List<StoryFeedViewParams>> fetchStoriesByUser(@Path("sessionToken") String sessionToken, @Path("UeID") String uEID);

    /**
     * The argument passed here fills the {syID} segment, whatever its Java name.
     */
    @GET("ftch_mn_sy_via_nr/{sessionToken}/{syID}")
    Call<List<StoryFeedViewParams>> fetchStoryById(@Path("sessionToken") String sessionToken, @Path("syID") String UeID);

    /**
     * ch_id selects the chat; the earlier-messages call below adds prevID.
     */
    @GET("fetch_msgs_chat_list/{sessionToken}/{ch_id}")
    Call<List<MsgsListModel>> getMsgListViaChatID(@Path("sessionToken") String sessionToken, @Path("ch_id") String ch_id);

    /**
     * prevID is the third segment, after ch_id.
     */
    @GET("fetch_msgs_chat_list_prev/{sessionToken}/{ch_id}/{prevID}")
    Call<List<MsgsListModel>> fetchPreviousMessages(@Path("sessionToken") String sessionToken, @Path("ch_id") String ch_id, @Path("prevID") String prevID);

    /**
     * Takes the token only, unlike fetchUserBioLinks, which also needs fType and UeID.
     */
    @GET("fetch_main_bio_lk_he/{sessionToken}")
    Call<List<StoryFeedViewParams>> fetchMainBioLinksHe(@Path("sessionToken") String sessionToken);

    /**
     * fType comes first, before the token, as in the mention calls.
     */
    @GET("fetch_main_bio_lk_ue/{fType}/{sessionToken}/{UeID}")
    Call<List<StoryFeedViewParams>> fetchUserBioLinks(@Path("fType") String fType, @Path("sessionToken") String sessionToken, @Path("UeID") String UeID);

    /**
     * Returns NewMsgCountModel rows for one chat.
     */
    @GET("fetch_chat_id_unread_msgs/{sessionToken}/{ch_id}")
    Call<List<NewMsgCountModel>> fetchChatUnreadMessages(@Path("sessionToken") String sessionToken, @Path("ch_id") String ch_id);

    /**
     * The seen variant has three segments; fetchNewChatMessages adds viaAction.
     */
    @GET("fetch_new_msg_of_chat_seen/{sessionToken}/{ch_id}/{last_msg_id}")
    Call<List<MsgsListModel>> getNewMsgOfChatSeen(@Path("sessionToken") String sessionToken, @Path("ch_id") String ch_id, @Path("last_msg_id") String last_msg_id);

    /**
     * All four segments are required. Leaving one out leaves its {placeholder} without a match,
     * and Retrofit refuses the method, not just this request.
     */
    @GET("fetch_new_msg_of_chat/{sessionToken}/{ch_id}/{last_msg_id}/{viaAction}")
    Call<List<MsgsListModel>> fetchNewChatMessages(@Path("sessionToken") String sessionToken, @Path("ch_id") String ch_id, @Path("last_msg_id") String last_msg_id, @Path("viaAction") String viaAction);

    /**
     * lastCommentID fills the final segment.
     */
    @GET("ssn_ftch_comment_new_info/{sessionToken}/{postID}/{lastCommentID}")
    Call<List<CommentModelType>> fetchNewComments(@Path("sessionToken") String sessionToken, @Path("postID") String postID, @Path("lastCommentID") String lastCommentID);

    /**
     * Four segments: the token, postID, comID, then lastID.
     */
    @GET("ssn_ftch_comment_new_info_reply/{sessionToken}/{postID}/{comID}/{lastID}")
    Call<List<CommentModelType>> fetchNewReplies(@Path("sessionToken") String sessionToken, @Path("postID") String postID, @Path("comID") String comID, @Path("lastID") String lastID);

    /**
     * Saved posts come back as MainPostsModel, so feed adapters can render them.
     */
    @GET("ftch_save_posts_ssn/{sessionToken}")
    Call<List<MainPostsModel>> fetchSavedPosts(@Path("sessionToken") String sessionToken);

    /**
     * The paged form of fetchSavedPosts.
     */
    @GET("ftch_save_posts_ssn_more/{sessionToken}/{loadPosts}/{lastID}")
    Call<List<MainPostsModel>> fetchMoreSavedPosts(@Path("sessionToken") String sessionToken, @Path("loadPosts") String loadPosts, @Path("lastID") String lastID);

    /**
     * Sends both ueNr and voNr; fetchVideoInfo below needs only voID.
     */
    @GET("ussn_pf_cr_ue_ac/{sessionToken}/{ueNr}/{voNr}")
    Call<List<CurrentVideoModel>> fetchUserVideos(@Path("sessionToken") String sessionToken, @Path("ueNr") String ueNr, @Path("voNr") String voNr);

    /**
     * Uses a path root that differs from fetchUserVideos only in its last word.
     */
    @GET("ussn_pf_cr_vo_acs/{sessionToken}/{voID}")
    Call<List<CurrentVideoModel>> fetchVideoInfo(@Path("sessionToken") String sessionToken, @Path("voID") String voID);

    /**
     * The first page; fetchMoreFollowingActivity gives later pages.
     */
    @GET("ussn_activity_following/{sessionToken}")
    Call<List<AcvFlowingModel>> fetchFollowingActivity(@Path("sessionToken") String sessionToken);

    /**
     * The first page; fetchYouActivityMore gives later pages.
     */
    @GET("ussn_activity_you/{sessionToken}")
    Call<List<AcvYouModel>> fetchYouActivity(@Path("sessionToken") String sessionToken);

    /**
     * This lookup sends no session token, only the fetch type and the encoded query text.
     */
    @GET("ftch_uname_email_status_info/{fetchType}/{Query}")
    Call<List<EditProfModel>> fetchUserStatus(@Path("fetchType") String fetchType, @Path("Query") String Query);

    /**
     * Polled per chat by ch_id.
     */
    @GET("fetch_user_typing_status/{sessionToken}/{ch_id}")
    Call<List<MsgTypingModel>> fetchTypingStatus(@Path("sessionToken") String sessionToken, @Path("ch_id") String ch_id);

    /**
     * The first and only notifications call here; it has no paged form.
     */
    @GET("fh_mn_nfy_io/{sessionToken}")
    Call<List<NotifyModel>> fetchNotifications(@Path("sessionToken") String sessionToken);

    /**
     * The first page; fetchMoreChatRequests gives later pages.
     */
    @GET("fetch_chat_request_list/{sessionToken}")
    Call<List<ChatRequestModel>> getChatRequestList(@Path("sessionToken") String sessionToken);

    /**
     * The Java parameter LoadPosts is bound to the {loadPost} segment.
     */
    @GET("fetch_chat_request_list_more/{sessionToken}/{loadPost}/{lastID}")
    Call<List<ChatRequestModel>> fetchMoreChatRequests(@Path("sessionToken") String sessionToken, @Path("loadPost") String LoadPosts, @Path("lastID") String lastID);

    /**
     * The first page; fetchMoreChatMainList takes only lastID, with no load count.
     */
    @GET("chat_main_list_user/{sessionToken}")
    Call<List<ChatListModel>> getChatMainList(@Path("sessionToken") String sessionToken);

    /**
     * Two segments only: the token and lastID.
     */
    @GET("chat_main_list_user_more/{sessionToken}/{lastID}")
    Call<List<ChatListModel>> fetchMoreChatMainList(@Path("sessionToken") String sessionToken, @Path("lastID") String lastID);

    /**
     * loadLists fills the second segment.
     */
    @GET("chat_update_main_list/{sessionToken}/{loadLists}")
    Call<List<ChatListModel>> getChatUpdateList(@Path("sessionToken") String sessionToken, @Path("loadLists") String loadLists);

    /**
     * The Java parameter loadPosts is bound to {loadLists}, which comes after lastID in the URL.
     */
    @GET("chat_update_main_list_new/{sessionToken}/{lastID}/{loadLists}")
    Call<List<ChatListModel>> fetchChatUpdateListNew(@Path("sessionToken") String sessionToken, @Path("lastID") String lastID, @Path("loadLists") String loadPosts);

    /**
     * Returns PushNotifyModel rows for the session user.
     */
    @GET("ssn_ftch_push_notify_values/{sessionToken}")
    Call<List<PushNotifyModel>> fetchPushNotifySettings(@Path("sessionToken") String sessionToken);

    /**
     * This call and the comment-controls call below share AllowPVeModel.
     */
    @GET("ssn_ftch_sy_hl_cl_values/{sessionToken}")
    Call<List<AllowPVeModel>> fetchStoryHighlightControls(@Path("sessionToken") String sessionToken);

    /**
     * Differs from the call above only in the comm path segment.
     */
    @GET("ssn_ftch_comm_cl_values/{sessionToken}")
    Call<List<AllowPVeModel>> fetchCommentControls(@Path("sessionToken") String sessionToken);

    /**
     * CommentPostModel is returned only by this call.
     */
    @GET("ssn_ftch_comment_info/{sessionToken}")
    Call<List<CommentPostModel>> fetchSessionCommentInfo(@Path("sessionToken") String sessionToken);

    /**
     * Archived posts use SsnPostModel, like the session profile grid.
     */
    @GET("ssn_ftch_arcv_posts/{sessionToken}")
    Call<List<SsnPostModel>> getSsnPfArcvPosts(@Path("sessionToken") String sessionToken);

    /**
     * The paged form of getSsnPfArcvPosts.
     */
    @GET("ssn_ftch_arcv_posts_more/{sessionToken}/{loadPosts}/{lastID}")
    Call<List<SsnPostModel>> fetchMoreArchivedPosts(@Path("sessionToken") String sessionToken, @Path("loadPosts") String loadPosts, @Path("lastID") String lastID);

    /**
     * Argument order is token, loadPosts, lastID.
     */
    @GET("ussn_activity_following_more/{sessionToken}/{loadPosts}/{lastID}")
    Call<List<AcvFlowingModel>> fetchMoreFollowingActivity(@Path("sessionToken") String sessionToken, @Path("loadPosts") String loadPosts, @Path("lastID") String lastID);

    /**
     * Has the same segment order as fetchMoreFollowingActivity.
     */
    @GET("ussn_activity_you_more/{sessionToken}/{loadPosts}/{lastID}")
    Call<List<AcvYouModel>> fetchYouActivityMore(@Path("sessionToken") String sessionToken, @Path("loadPosts") String loadPosts, @Path("lastID") String lastID);

    /**
     * The first page; fetchMoreFollowerRequests gives later pages.
     */
    @GET("fch_followers_requests/{sessionToken}")
    Call<List<FloweringLikesModel>> fetchFollowerRequests(@Path("sessionToken") String sessionToken);

    /**
     * The placeholder is loadPost, singular.
     */
    @GET("fch_followers_requests_more/{sessionToken}/{loadPost}/{lastID}")
    Call<List<FloweringLikesModel>> fetchMoreFollowerRequests(@Path("sessionToken") String sessionToken, @Path("loadPost") String loadPost, @Path("lastID") String lastID);

    /**
     * Comment blocks and account blocks below are separate endpoints with the same model.
     */
    @GET("fetch_block_accounts_comments/{sessionToken}")
    Call<List<FloweringLikesModel>> fetchCommentBlockedAccounts(@Path("sessionToken") String sessionToken);

    /**
     * Takes the token only; it has no paged form.
     */
    @GET("fetch_block_accounts_user/{sessionToken}")
    Call<List<FloweringLikesModel>> fetchBlockedAccounts(@Path("sessionToken") String sessionToken);

}
