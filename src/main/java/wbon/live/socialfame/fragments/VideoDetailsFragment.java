/*
 * Shows one video post in detail: the owner's profile row, like, save and follow controls, counts,
 * up to four comments with a slide-up reply panel, and a list of related videos. initView binds
 * every view and listener and then calls reloadVote, which starts separate asynchronous requests
 * whose callbacks fill the screen in whatever order they return. The fields userId and voteId
 * choose the post. currentVote and voteList hold the loaded post, and lastCommentUserId and
 * lastReplyId are cursors used to fetch only new items after a post. The host must supply the
 * "ueNr" and "voNr" arguments, and must call setProfileClickListener before the view is created
 * and setCommentHelpers before any comment or reply tap.
 */
package wbon.live.socialfame.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.rishabhkhanna.customtogglebutton.CustomToggleButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import wbon.live.socialfame.R;
import wbon.live.socialfame.adapters.CurrentVideoAdapter;
import wbon.live.socialfame.adapters.CommentRepliesAdapter;
import wbon.live.socialfame.adapters.PostCommentsAdapter;
import wbon.live.socialfame.adapters.ProfileAdapter;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.SocialApiService;
import wbon.live.socialfame.helper.Mysingleton;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.CommentModelType;
import wbon.live.socialfame.model.CommentPostModel;
import wbon.live.socialfame.model.CurrentVideoModel;

public class VideoDetailsFragment extends Fragment {
    /**
     * Holds the most recently loaded post. loadedVote reads index 0, and the like handlers update
     * its lkCt.
     */
    List<CurrentVideoModel> voteList = new ArrayList<>();
    /**
     * Sends the follow request. Each follow tap replaces its message listener, so only the handler
     * set by the latest tap sees the reply.
     */
    ActionManager followHelper;
    CardView commentCard;
    CardView replyCard;
    RecyclerView replyRecyclerView;
    EditText replyInput;
    MlBeTxVw4281 replySendButton;
    /**
     * One ActionManager serves both like and save requests, so a single listener below must handle
     * both kinds of reply.
     */
    ActionManager saveLikeHelper;
    /**
     * Set from the reply_id of loaded comments and replies, and sent by refreshNewReplies as the
     * point after which to fetch.
     */
    String lastReplyId = "x";
    /**
     * Id of the comment whose reply panel is open. It is included in reply POST URLs and in
     * refreshNewReplies.
     */
    String commentId = "x";
    CommentRepliesAdapter postComRepVwAdp;
    LikeButton likeButton;
    String likeText;
    String likeLabel;
    RecyclerView profileRecyclerView;
    CardView commentClickCard;
    ImageView commentIcon;
    TextView voteTypeText;
    TextView likeCountText;
    TextView commentCountText;
    TextView viewCountText;
    RoundedImageView profileImage;
    TextView userNameText;
    TextView fullNameText;
    CustomToggleButton followToggle;
    LinearLayout profileLayout;
    RoundedImageView commentProfileImage;
    View rootView;
    CurrentVideoAdapter currVoAdp;
    RecyclerView commentRecyclerView;
    RoundedImageView replyProfileImage;
    LinearLayout profileInfoLayout;
    CardView saveCard;
    ImageView saveIcon;
    MlBeTxVw4281 ButtonSend;
    EditText CmtValue;
    private ProfileAdapter profileAdapter;
    SwipeRefreshLayout swipeRefresh;
    Retrofit retrofit;
    SocialApiService voteService;
    AppHelper prefs;
    String sessionToken;
    /**
     * Owner of the post. It is overwritten from the "ueNr" argument in initView and again when a
     * related video is tapped.
     */
    String userId = "0";
    String voteId = "0";
    /**
     * Rebuilt by PostComment for each send, depending on which send button was pressed.
     */
    String commentUrl = "x";
    /**
     * Copied from the active input just before the request, because getParams reads it when Volley
     * builds the body.
     */
    String commentValue = "x";
    /**
     * Cursor for new comments. loadCommentInfo sets it, it is sent in post URLs, and
     * refreshNewComments advances it to each new comment_id.
     */
    String lastCommentUserId = "x";
    ApiConfig serviceHolder;
    ProfileNavigator inputHelper;
    Context appContext;
    /**
     * Null from the start of each details request until its reply arrives. The follow and save
     * taps do nothing while it is null.
     */
    CurrentVideoModel currentVote;
    PostCommentsAdapter commentAdapter;
    private OnVideoClickListener onVoteItemListener;
    private OnNewVoteListener onNewVoteListener;
    private ProfileClickListener onMenuClickListener;
    private CommentModelType comments;
    ScrollView scrollView;
    String voterUserId;
    String actionType;
    /**
     * post_idfk of the loaded post. It is used by the like requests and by refreshNewReplies.
     */
    String postId;
    RelativeLayout contentLayout;
    /**
     * Result of the last like or unlike tap, computed from likeCountValue so that repeated taps do
     * not drift.
     */
    int newLikeCount = 0;
    /**
     * Like count as parsed at the last details load. The like handlers write to the model's lkCt
     * but never to this field.
     */
    int likeCountValue = 0;
    Animation showAnimation;
    Animation hideAnimation;
    /**
     * reloadVote skips the network check only when this is non-zero.
     */
    int openCount = 0;
    /**
     * 0 while a top-level comment is being edited and 1 while a reply is being edited. Each is set
     * just before the edit dialog opens.
     */
    int commentType = 0;
    /**
     * On the first edit tap the comment adapter is registered with inputHelper. Later taps reuse
     * that registration.
     */
    private boolean firstCommentMenu = true;
    private boolean firstReplyMenu = true;

    /**
     * Callbacks to the host. oIck fires after a vote in the list was tapped and its details were
     * requested, and onProfileTap receives userId when the profile row is tapped.
     */
    public interface OnVideoClickListener {
        void oIck(View itemView, String item, CurrentVideoModel theModel, int pos);
        void onProfileTap(String userId);
    }

    /**
     * Stores the host callback. It may be null, and the taps that use it check for null first.
     */
    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.onVoteItemListener = listener;
    }

    /**
     * Both helpers are used without null checks by the comment and reply click handlers and by
     * showReplies, so this must be called before any of those taps.
     */
    public void setCommentHelpers(ProfileAdapter profileAdapter, ProfileNavigator inputHelper) {
        this.profileAdapter = profileAdapter;
        this.inputHelper = inputHelper;
    }

    public interface OnNewVoteListener {
        void onNewVote();
    }

    /**
     * Stores the new-vote callback supplied by the host.
     */
    public void setOnNewVoteListener(OnNewVoteListener listener) {
        this.onNewVoteListener = listener;
    }

    /**
     * Must be called before onCreateView, because initView passes this listener into both comment
     * adapters.
     */
    public void setProfileClickListener(ProfileClickListener listener) {
        this.onMenuClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.a_a_curr_fgm_pf, container, false);
        // initView looks up all views through rootView, so it must run after the inflate above.
        initView();
        return rootView;
    }

    /**
     * Runs once per view creation. It builds the API clients and helpers, binds the views,
     * installs every listener, and finally calls reloadVote so that replies arrive only after all
     * views exist.
     */
    public void initView() {
        // The fragment is attached during onCreateView, so getContext is non-null here. All
        // helpers below are built with this context.
        appContext = getContext();
        serviceHolder = new ApiConfig(appContext);
        retrofit = serviceHolder.getRetrofit();
        // Retrofit builds the SocialApiService implementation. It is used for the details request
        // and the related video list.
        voteService = retrofit.create(SocialApiService.class);
        prefs = new AppHelper(appContext);
        followHelper = new ActionManager(appContext);
        saveLikeHelper = new ActionManager(appContext);
        currVoAdp = new CurrentVideoAdapter(appContext);
        // Session token read from preferences. Every request in this class sends it.
        sessionToken = prefs.getString(ApiConfig.getSessionIdTokenKey());
        // getArguments must be non-null or this throws a NullPointerException. A missing key
        // yields null for the id.
        userId = getArguments().getString("ueNr");
        voteId = getArguments().getString("voNr");
        // A single pair of slide animations is shared by every panel that slidePanel animates.
        showAnimation = AnimationUtils.loadAnimation(appContext, R.anim.slidup_av);
        hideAnimation = AnimationUtils.loadAnimation(appContext, R.anim.slid_down_av);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swRhLtUe);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrlVwCrPf);
        profileInfoLayout = (LinearLayout) rootView.findViewById(R.id.lyot1);
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.rLyot);
        likeButton = (LikeButton) rootView.findViewById(R.id.lkBtnCrVo);
        voteTypeText = (TextView) rootView.findViewById(R.id.ueCrVoTe);
        likeCountText = (TextView) rootView.findViewById(R.id.ueLkCrTx);
        commentClickCard = (CardView) rootView.findViewById(R.id.cvCtUeVo);
        commentIcon = (ImageView) rootView.findViewById(R.id.ueCtBnVo);
        commentCountText = (TextView) rootView.findViewById(R.id.ueCmCtVo);
        viewCountText = (TextView) rootView.findViewById(R.id.ueCrVoSn);
        saveCard = (CardView) rootView.findViewById(R.id.cvCtSvVo);
        saveIcon = (ImageView) rootView.findViewById(R.id.anSvCrVo);
        profileLayout = (LinearLayout) rootView.findViewById(R.id.lLytVwPf);
        profileImage = (RoundedImageView) rootView.findViewById(R.id.uePfCrFg);
        userNameText = (TextView) rootView.findViewById(R.id.uePfUe15);
        fullNameText = (TextView) rootView.findViewById(R.id.uePfFn15);
        followToggle = (CustomToggleButton) rootView.findViewById(R.id.uePfFb15);
        profileRecyclerView = (RecyclerView) rootView.findViewById(R.id.rViewUePf);
        commentCard = (CardView) rootView.findViewById(R.id.cvCmtVwIo);
        replyCard = (CardView) rootView.findViewById(R.id.cvCmtVwRp);
        commentProfileImage = (RoundedImageView) rootView.findViewById(R.id.ptCmVwUrPf);
        CmtValue = (EditText) rootView.findViewById(R.id.pt_status_ct_text);
        ButtonSend = (MlBeTxVw4281) rootView.findViewById(R.id.cmtSendBtn);
        // The send button starts disabled and light-colored. The text watcher enables it once
        // there is non-blank text.
        ButtonSend.setBackgroundColor(getResources().getColor(R.color.color2Light));
        ButtonSend.setEnabled(false);
        replyProfileImage = (RoundedImageView) rootView.findViewById(R.id.uePfEtCr);
        replyInput = (EditText) rootView.findViewById(R.id.etCmBxCr);
        replySendButton = (MlBeTxVw4281) rootView.findViewById(R.id.cmRpSvBtn);
        replySendButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
        replySendButton.setEnabled(false);
        // Keeps the reply button in step with the field. For example, "   " trims to empty and
        // keeps it disabled, while "hi" enables it and switches to the full color.
        replyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String replyText = replyInput.getText().toString();
                if (replyText.trim().isEmpty()) {
                    replySendButton.setEnabled(false);
                    replySendButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                } else {
                    replySendButton.setEnabled(true);
                    replySendButton.setBackgroundColor(getResources().getColor(R.color.color2));
                }
            }
        });

        replySendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled before the request so a second tap cannot post the same text twice. The
                // Volley callbacks in PostComment re-enable it.
                replySendButton.setEnabled(false);
                replySendButton.setText("Posting");
                replySendButton.setBackgroundColor(getResources().getColor(R.color.color2));
                // PostComment tells a comment from a reply by the id of the button passed in.
                PostComment(view);
            }
        });

        // Same enable rule as the reply watcher: whitespace-only text keeps the comment send
        // button disabled.
        CmtValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String commentText = CmtValue.getText().toString();
                if (commentText.trim().isEmpty()) {
                    ButtonSend.setEnabled(false);
                    ButtonSend.setBackgroundColor(getResources().getColor(R.color.color2Light));
                } else {
                    ButtonSend.setEnabled(true);
                    ButtonSend.setBackgroundColor(getResources().getColor(R.color.color2));
                }
            }
        });

        ButtonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ButtonSend.setEnabled(false);
                ButtonSend.setText("Posting");
                ButtonSend.setBackgroundColor(getResources().getColor(R.color.color2));
                PostComment(view);
            }
        });

        // A one-column grid lays items out as a vertical list.
        GridLayoutManager manager = new GridLayoutManager(appContext, 1);
        profileRecyclerView.setLayoutManager(manager);
        profileRecyclerView.setHasFixedSize(true);
        // Each list gets its own view pool, so item views are not shared between the three lists.
        profileRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        profileRecyclerView.setAdapter(currVoAdp);
        // onMenuClickListener is read here, so setProfileClickListener has to be called before the view is
        // created. A later call does not reach these adapters.
        commentAdapter = new PostCommentsAdapter(appContext, onMenuClickListener);
        postComRepVwAdp = new CommentRepliesAdapter(appContext, onMenuClickListener);

        postComRepVwAdp.setOnRowClickListener(new
                                            ReplyItemClickListener());
        commentAdapter.setOnItemClickListener(new CommentItemClickListener());
        commentRecyclerView = (RecyclerView) rootView.findViewById(R.id.rVwPsCmt);

        RecyclerView rVwRplsCm = (RecyclerView) rootView.findViewById(R.id.rVwRplsCm);
        // This replies list is always hidden. Replies are shown in replyRecyclerView inside
        // replyCard.
        rVwRplsCm.setVisibility(View.GONE);
        commentRecyclerView.setLayoutManager(new GridLayoutManager(appContext,1));
        commentRecyclerView.setHasFixedSize(true);
        commentRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        commentRecyclerView.setAdapter(commentAdapter);
        replyRecyclerView = (RecyclerView) rootView.findViewById(R.id.rVwCmRpIo);
        replyRecyclerView.setLayoutManager(new GridLayoutManager(appContext, 1));
        replyRecyclerView.setHasFixedSize(true);
        replyRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        replyRecyclerView.setAdapter(postComRepVwAdp);
        // The profile row reports the current userId, which changes when a related video is
        // tapped.
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onVoteItemListener != null) {
                    onVoteItemListener.onProfileTap(userId);
                }
            }
        });
        commentClickCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls to the bottom first. loadComments(true) then also scrolls the comment
                // list to its last item as rows are added.
                scrollView.fullScroll(scrollView.FOCUS_DOWN);
                loadComments(true);
            }
        });
        // Tapping a related video switches the whole screen to that post. userId, voteId and
        // currentVote are replaced, the two ids are saved in preferences, and the details are
        // reloaded.
        currVoAdp.setOnVideoClickListener(new CurrentVideoAdapter.OnVideoClickListener() {
            @Override
            public void oIck(View itemView, String item, CurrentVideoModel theModel, int pos) {
                userId = theModel.userid;
                voteId = theModel.post_idfk;
                currentVote = theModel;
                prefs.setString("ltUeNr49", userId);
                prefs.setString("ltVoNr49", voteId);
                // loadVoteDetails ends by calling loadComments, which reads voteId, so voteId must
                // be updated before this call.
                loadVoteDetails(theModel.userid, theModel.post_idfk);
                if (onVoteItemListener != null)
                    onVoteItemListener.oIck(itemView, item, theModel, pos);
            }
        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadVote();
            }
        });
        // LikeButton has already changed its look when these callbacks run. Each handler either
        // sends the request and updates the count, or resets the button and returns.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Before the first details load there is no vote to like, so the tap is undone.
                if (voteList.isEmpty()) {
                    VideoDetailsFragment.this.likeButton.setLiked(false);
                    return;
                }
                // When offline the button is left liked and no request is sent.
                if (!isOnline()) {
                    VideoDetailsFragment.this.likeButton.setLiked(true);
                    return;
                }
                saveLikeHelper.postPostAction("like_post", postId);
                // The count is derived from the state the server reported, not from earlier taps.
                // With lkCt "5": if lkLS is 0, like gives 6 and unlike gives back 5; if lkLS is 1,
                // like gives 5 and unlike gives 4. Any other lkLS leaves newLikeCount unchanged.
                if (loadedVote().lkLS == 0) {
                    newLikeCount = likeCountValue + 1;
                } else if (loadedVote().lkLS == 1) {
                    newLikeCount = likeCountValue;
                }
                loadedVote().lkCt = String.valueOf(newLikeCount);
                likeText = formatLikeCount(newLikeCount);
                likeCountText.setText(likeText);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Offline, the unlike is undone visually and no request is sent.
                if (!isOnline()) {
                    VideoDetailsFragment.this.likeButton.setLiked(false);
                    return;
                }
                saveLikeHelper.postPostAction("unlike_post", postId);
                if (loadedVote().lkLS == 0) {
                    newLikeCount = likeCountValue;
                } else if (loadedVote().lkLS == 1) {
                    newLikeCount = likeCountValue - 1;
                }
                loadedVote().lkCt = String.valueOf(newLikeCount);
                likeText = formatLikeCount(newLikeCount);
                likeCountText.setText(likeText);
            }
        });
        // Chooses an actionType from three things: whether the account is public (fwTpe), the
        // follow status stored on the post (fwLS), and the toggle's checked state. The label is
        // changed at once, and a listener is installed that corrects the toggle from the server's
        // reply message.
        followToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentVote == null) return;
                // Public accounts take the plain follow and unfollow path. Other accounts go
                // through follow requests.
                if (currentVote.fwTpe.equals("public")) {
                    if (followToggle.isChecked()) {
                        actionType = "UnFollow";
                        followToggle.setText("Follow");
                        followHelper.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                            @Override
                            public void onItemClick(String message) {
                                if (message.equals("UnFollowSuccessful")) {
                                    followToggle.setChecked(true);
                                    followToggle.setText("Follow");
                                }
                            }
                        });
                    } else {
                        actionType = "Follow";
                        followToggle.setText("Following");
                        followHelper.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                            @Override
                            public void onItemClick(String message) {
                                if (message.equals("FollowSuccessful")) {
                                    followToggle.setChecked(false);
                                    followToggle.setText("Following");
                                }
                            }
                        });
                    }
                } else {
                    // A non-public account the user already follows. Here an "Error" reply
                    // restores the toggle as well.
                    if (currentVote.fwLS.equals("Following")) {
                        if (followToggle.isChecked()) {
                            actionType = "UnFollowing";
                            followToggle.setText("Follow");
                            followHelper.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                                @Override
                                public void onItemClick(String message) {
                                    if (message.equals("UnFollowSuccessful")) {
                                        followToggle.setChecked(true);
                                        followToggle.setText("Follow");
                                    } else if (message.equals("Error")) {
                                        followToggle.setChecked(false);
                                        followToggle.setText("Following");
                                    }
                                }
                            });
                        } else {
                            actionType = "FollowRequest";
                            followToggle.setText("Requested");
                            followHelper.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                                @Override
                                public void onItemClick(String message) {
                                    if (message.equals("FollowSuccessful")) {
                                        followToggle.setChecked(false);
                                        followToggle.setText("Requested");
                                    } else if (message.equals("Error")) {
                                        followToggle.setChecked(true);
                                        followToggle.setText("Following");
                                    }
                                }
                            });
                        }
                    } else {
                        // A non-public account not yet followed. A checked toggle withdraws the
                        // pending request.
                        if (followToggle.isChecked()) {
                            actionType = "UnRequest";
                            followToggle.setText("Follow");
                            followHelper.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                                @Override
                                public void onItemClick(String message) {
                                    if (message.equals("UnRequestSuccessful")) {
                                        followToggle.setChecked(false);
                                        followToggle.setText("Requested");
                                    } else if (message.equals("Error")) {
                                        followToggle.setChecked(true);
                                        followToggle.setText("Following");
                                    }
                                }
                            });
                        } else {
                            // This branch installs no listener, so the reply goes to whatever
                            // listener an earlier tap left on followHelper.
                            actionType = "FollowRequest";
                            followToggle.setText("Requested");
                        }
                    }
                }
                // A single request per tap for the post's owner, carrying the actionType chosen
                // above.
                followHelper.postAction("fuUser", currentVote.userid, actionType);
            }
        });
        saveCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored until loadVoteDetails has stored a vote. svLS is flipped and the
                // icon changed before the request, so the new state shows at once.
                if (currentVote == null) return;
                // Only 0 and 1 are handled. Any other svLS value makes the tap do nothing.
                int saveStatus = currentVote.svLS;
                if (saveStatus == 0) {
                    currentVote.svLS = 1;
                    saveIcon.setImageResource(R.drawable.icon_saved_post);
                    saveLikeHelper.postAction("SavePost", currentVote.post_idfk,
                            "Save");
                } else if (saveStatus == 1) {
                    currentVote.svLS = 0;
                    saveIcon.setImageResource(R.drawable.icon_save_post);
                    saveLikeHelper.postAction("SavePost", currentVote.post_idfk,
                            "UnSave");
                }
            }
        });

        // Receives the replies to both save and like requests from saveLikeHelper. Like replies
        // are only logged. Any message not listed here is taken as a failure and shown in a toast.
        saveLikeHelper.setOnItemClickListener(new ActionManager.OnItemClickListener() {
            @Override
            public void onItemClick(String message) {
                // While a refresh is pending currentVote is null; its reply sets the icon then.
                int saveStatus = currentVote == null ? -1 : currentVote.svLS;
                if (message.equals("SavedSuccessfully")) {
                    saveIcon.setImageResource(R.drawable.icon_saved_post);
                } else if (message.equals("UnSavedSuccessfully")) {
                    saveIcon.setImageResource(R.drawable.icon_save_post);
                } else if (message.equals("LikedSuccessfully")) {
                    Log.d("Resp", "LikedSuccessfully");
                } else if (message.equals("UnLiked_Successfully")) {
                    Log.d("Resp", "UnLiked Successfully");
                } else {
                    // Restore the icon to the state stored on the post
                    if (saveStatus == 0) {
                        saveIcon.setImageResource(R.drawable.icon_save_post);
                    } else if (saveStatus == 1) {
                        saveIcon.setImageResource(R.drawable.icon_saved_post);
                    }
                    Toast.makeText(getContext(), "Some Error " + message, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Started last so that every listener and adapter above is in place before any reply
        // arrives.
        reloadVote();
    }

    /**
     * voteList holds at most one vote, because loadVoteDetails clears it before each add. Before
     * the first successful load it is empty, and get(0) throws IndexOutOfBoundsException, so a
     * like tap is undone until then (the button starts unliked, so no unlike tap comes first).
     */
    public CurrentVideoModel loadedVote() {
        // Throws IndexOutOfBoundsException while voteList is empty.
        return voteList.get(0);
    }

    /**
     * Builds the two-line label for the like count. For example, 0 gives "0 \n Like", 1 gives "1
     * \n Like" and 7 gives "7 \n Likes". A negative count matches no branch and returns the
     * previous label, which is null if no label has been built yet.
     */
    String formatLikeCount(int lkCount) {
        if (lkCount == 0) {
            likeLabel = "0 \n Like";
        } else if (lkCount == 1) {
            likeLabel = lkCount + " \n Like";
        } else if (lkCount > 1) {
            likeLabel = lkCount + " \n Likes";
        }
        return likeLabel;
    }

    /**
     * Returns true when Utility reports an available network for the stored context.
     */
    public boolean isOnline() {
        return Utility.isNetworkAvailable(appContext);
    }

    /**
     * Starts three independent requests: comment cursor info, post details (which in turn loads
     * the comments), and the related video list. While openCount is 0 and the device is offline,
     * it hides the content and sends nothing.
     */
    public void reloadVote() {
        if (openCount != 0) {
            loadCommentInfo();
            loadVoteDetails(userId, voteId);
            loadVoteComments();
        } else {
            if (isOnline()) {
                loadCommentInfo();
                loadVoteDetails(userId, voteId);
                loadVoteComments();
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the post for the given owner and post id and binds every detail view. Offline it
     * returns at once, and currentVote keeps its old value. Otherwise currentVote is cleared until
     * the reply, so the follow and save taps wait for fresh data.
     */
    private void loadVoteDetails(String voteUserId, String votePostId) {
        if (!Utility.isNetworkAvailable(appContext)) {
            return;
        }
        currentVote = null;
        voteService.fetchUserVideos(sessionToken, voteUserId, votePostId).enqueue(new Callback<List<CurrentVideoModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<CurrentVideoModel>> call, @NonNull Response<List<CurrentVideoModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<CurrentVideoModel> votePrfList = response.body();
                    // Kept disabled while the fields are bound, and enabled again once this entry
                    // has been bound.
                    profileInfoLayout.setEnabled(false);
                    // Each entry overwrites the views and replaces voteList's only element, so the
                    // last entry in the list is the one that remains. loadComments runs once per
                    // entry.
                    for (int i = 0; i < votePrfList.size(); i++) {
                        currentVote = votePrfList.get(i);
                        CurrentVideoModel VoteProfile = votePrfList.get(i);
                        userNameText.setText(VoteProfile.uNme);
                        fullNameText.setText(VoteProfile.fNme);
                        voterUserId = VoteProfile.userid;
                        voteList.clear();
                        voteList.add(VoteProfile);
                        if (VoteProfile.lkLS == 0) {
                            likeButton.setLiked(false);
                        } else if (VoteProfile.lkLS == 1) {
                            likeButton.setLiked(true);
                        }
                        // fwLS drives the toggle. "Follow" shows it checked, "emny" hides it,
                        // and any other text shows it unchecked with that text as the label.
                        if (VoteProfile.fwLS.equals("Follow")) {
                            followToggle.setChecked(true);
                            followToggle.setText(VoteProfile.fwLS);
                        } else if (VoteProfile.fwLS.equals("emny")) {
                            followToggle.setVisibility(View.GONE);
                        } else {
                            followToggle.setChecked(false);
                            followToggle.setText(VoteProfile.fwLS);
                        }
                        // Integer.valueOf throws NumberFormatException if lkCt is not a decimal
                        // integer.
                        likeCountValue = Integer.valueOf(VoteProfile.lkCt);
                        String pstId = VoteProfile.post_idfk;
                        postId = pstId;
                        voteTypeText.setText(VoteProfile.voTe);
                        likeCountText.setText(formatLikeCount(Integer.valueOf(VoteProfile.lkCt)));
                        commentCountText.setText(VoteProfile.cmCt);
                        viewCountText.setText(VoteProfile.vwCt);
                        // Only 0 and 1 change the comment and save icons. Other values leave the
                        // previous icon in place.
                        if (VoteProfile.cmLS == 0) {
                            commentIcon.setImageResource(R.drawable.comment_icon_disable);
                        } else if (VoteProfile.cmLS == 1) {
                            commentIcon.setImageResource(R.drawable.comment_icon);
                        }
                        if (VoteProfile.svLS == 0) {
                            saveIcon.setImageResource(R.drawable.icon_save_post);
                        } else if (VoteProfile.svLS == 1) {
                            saveIcon.setImageResource(R.drawable.icon_saved_post);
                        }
                        profileInfoLayout.setEnabled(true);
                        contentLayout.setVisibility(View.VISIBLE);
                        // Comments are loaded only after details arrive, without scrolling, so
                        // that a refresh lands at the top.
                        loadComments(false);
                        scrollView.fullScroll(scrollView.FOCUS_UP);
                    }
                    scrollView.fullScroll(scrollView.FOCUS_UP);
                }
                // The refresh spinner stops on any HTTP reply, including unsuccessful ones.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<List<CurrentVideoModel>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE");
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Fills the related video list (currVoAdp) for voteId. It does not load comments despite its
     * name.
     */
    private void loadVoteComments() {
        voteService.fetchVideoInfo(sessionToken, voteId).enqueue(new Callback<List<CurrentVideoModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<CurrentVideoModel>> call, @NonNull Response<List<CurrentVideoModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<CurrentVideoModel> profileVoteList = response.body();
                    for (int i = 0; i < profileVoteList.size(); i++) {
                        CurrentVideoModel otherVote = profileVoteList.get(i);
                        // The adapter is reset only when the first item arrives, so an empty list
                        // leaves the previous items on screen.
                        if (i == 0) currVoAdp.reset();
                        currVoAdp.addData(otherVote);
                    }
                }
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<List<CurrentVideoModel>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE");
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Loads the comments for voteId into commentAdapter. With scroll true, the list follows each
     * added row to the bottom.
     */
    private void loadComments(final boolean scroll) {
        serviceHolder.getDataService().fetchPostComments(sessionToken, voteId).enqueue(new Callback<List<CommentModelType>>() {
            @Override
            public void onResponse(@NonNull Call<List<CommentModelType>> call, @NonNull Response<List<CommentModelType>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<CommentModelType> pstCmnList = response.body();
                    for (int i = 0; i < pstCmnList.size(); i++) {
                        // Reset happens only when at least one comment arrives, so an empty reply
                        // keeps the old rows.
                        if (i == 0) commentAdapter.reset();
                        // Only the first four comments are shown here
                        if (i == 4) return;
                        comments = pstCmnList.get(i);
                        lastReplyId = comments.reply_id;
                        commentAdapter.addDataComment(comments);
                        if (scroll) {
                            commentRecyclerView.scrollToPosition(commentRecyclerView.getAdapter().getItemCount() - 1);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CommentModelType>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE");
            }
        });
    }

    /**
     * Loads the replies to one comment into the reply panel.
     */
    private void loadReplies(String commentId) {
        // The panel is cleared before the request, so it stays empty when the reply is empty or
        // fails.
        postComRepVwAdp.reset();
        serviceHolder.getDataService().fetchCommentReplies(sessionToken, voteId, commentId).enqueue(new Callback<List<CommentModelType>>() {
            @Override
            public void onResponse(@NonNull Call<List<CommentModelType>> call, @NonNull Response<List<CommentModelType>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<CommentModelType> commentList = response.body();
                    for (int i = 0; i < commentList.size(); i++) {
                        CommentModelType commentType = commentList.get(i);
                        // lastReplyId ends as the reply_id of the last reply. refreshNewReplies
                        // sends it to ask only for replies after that one.
                        lastReplyId = commentType.reply_id;
                        postComRepVwAdp.addData(commentType);
                        // The list is made visible only when there is at least one reply.
                        replyRecyclerView.setVisibility(View.VISIBLE);
                        replyRecyclerView.scrollToPosition(replyRecyclerView.getAdapter().getItemCount() - 1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CommentModelType>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE");
            }
        });
    }

    public void scFhUp4516() {

    }
    /**
     * Returns View.VISIBLE, View.INVISIBLE or View.GONE. The host can pair this with
     * hideReplyCard.
     */
    public int getReplyCardVisibility() {
        return replyCard.getVisibility();
    }

    public void hideReplyCard() {
        replyCard.setVisibility(View.GONE);
    }

    /**
     * Records commentId, then asks profileAdapter to open its panel for this comment under the
     * "vwRp" key. The reply count read here is not used.
     */
    public void showReplies(CommentModelType commentType, int adapterPosition) {
        commentId = commentType.comment_id;
        String replyCount = commentType.repl_count;
        profileAdapter.openPanel("vwRp",
                commentType.post_idfk, commentType.comment_id);
        profileAdapter.showPanelCard();
    }

    /**
     * The view is made visible before either animation. The "Hide" listener sets it to GONE when
     * the animation ends. Any other event leaves it visible with no animation.
     */
    public void slidePanel(String event, View view) {
        view.setVisibility(View.VISIBLE);
        bindAnimationListeners(view);
        if(event.equals("Show")){
            view.startAnimation(showAnimation);
        }else if(event.equals("Hide")){
            view.startAnimation(hideAnimation);
        }
    }

    /**
     * The two animations are shared fields, so their listeners are rebound on every call to act on
     * the view passed in most recently.
     */
    public void bindAnimationListeners(final View view){
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * Sends taps on a comment row to the right action, chosen by the id of the child view that was
     * tapped. Two ids open the reply panel and two open the likes panel.
     */
    class CommentItemClickListener implements PostCommentsAdapter.OnItemClickListener {
        @Override
        public void onItemClick(View itemView, CommentModelType viewModel, int pos) {
            switch (itemView.getId()) {
                case R.id.rcps1001:
                    commentId = viewModel.comment_id;
                    // commentId is set first because refreshNewReplies and reply posting read it
                    // later.
                    loadReplies(viewModel.comment_id);
                    slidePanel("Show", replyCard);
                    break;
                case R.id.lcps1000:
                    profileAdapter.openPanel("lkCvw",
                            null, viewModel.comment_id);
                    profileAdapter.showPanelCard();
                    break;
                case R.id.ecps1002:
                    commentType = 0;
                    // The adapter is registered with inputHelper only once. After that, only the
                    // edit dialog is filled and shown.
                    if (firstCommentMenu) {
                        inputHelper.setPopupCommentAdapter(commentAdapter);
                        inputHelper.showEditComment(viewModel, pos);
                        inputHelper.editCommentDialog.show();
                        firstCommentMenu = false;
                    } else {
                        inputHelper.showEditComment(viewModel, pos);
                        inputHelper.editCommentDialog.show();
                    }
                    break;
                case R.id.cViewReplyBx:
                    commentId = viewModel.comment_id;
                    loadReplies(viewModel.comment_id);
                    slidePanel("Show", replyCard);
                    break;
                case R.id.cViewLikeBx:
                    profileAdapter.openPanel("lkCvw",
                            null, viewModel.comment_id);
                    profileAdapter.showPanelCard();
                    break;
                default:
                    break;
            }
        }
    }

    class ReplyItemClickListener implements CommentRepliesAdapter.OnRowClickListener {
        @Override
        public void oIck(View itemView, CommentModelType viewModel, int pos) {
            switch (itemView.getId()) {
                case R.id.rcps1001:
                    replyInput.setText("@" + viewModel.comment_user_name + " ");
                    inputHelper.showKeyboard(itemView);
                    break;
                case R.id.lcps1000:
                    profileAdapter.openPanel("lkRvw",
                            null, viewModel.reply_id);
                    profileAdapter.showPanelCard();
                    break;
                case R.id.ecps1002:
                    commentType = 1;
                    if (firstReplyMenu) {
                        // The same registration happens once here, for the reply adapter.
                        inputHelper.setPopupReplyAdapter(postComRepVwAdp);
                        inputHelper.showEditComment(viewModel, pos);
                        inputHelper.editCommentDialog.show();
                        firstReplyMenu = false;
                    } else {
                        inputHelper.showEditComment(viewModel, pos);
                        inputHelper.editCommentDialog.show();
                    }
                    break;
                case R.id.cViewReplyBx:
                case R.id.postViewUserRepCtComm:
                    replyInput.setText("@" + viewModel.comment_user_name + " ");
                    inputHelper.showKeyboard(itemView);
                    break;
                case R.id.cViewLikeBx:
                    profileAdapter.openPanel("lkRvw",
                            null, viewModel.reply_id);
                    profileAdapter.showPanelCard();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts a comment or a reply through Volley, depending on which send button was passed. Both
     * click handlers pass their own button, so exactly one branch runs. On success, only the newly
     * added items are fetched and appended.
     */
    public void PostComment(View view) {
        if (view.getId() == R.id.cmtSendBtn) {
            String commentValueS = CmtValue.getText().toString();
            commentValue = commentValueS;
            // The query string carries the post id, a fixed comment_value word, the new-comment
            // cursor and the token. The typed text travels in the POST body built by getParams.
            commentUrl = ApiConfig.getApiUrl(getContext(), "PtCom")
                    + voteId + "&comment_value=check&l_c_u_id=" +
                    lastCommentUserId + "&sessionToken=" + sessionToken;
        } else if (view.getId() == R.id.cmRpSvBtn) {
            String commentValueR = replyInput.getText().toString();
            commentValue = commentValueR;
            // A reply URL also carries commentId, the comment whose panel is open.
            commentUrl = ApiConfig.getApiUrl(getContext(),
                    "PtCmRply") + voteId + "&comment_value=replyValue&comID=" +
                    commentId + "&l_c_u_id=" + lastCommentUserId + "&sessionToken=" + sessionToken;
        }
        // The whole response body is compared as plain text, with no JSON parsing.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, commentUrl, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only the input that was used is cleared and reset, and then the matching refresh
                // appends the new item.
                if (response.equals("Successfully")) {
                    if (view.getId() == R.id.cmtSendBtn) {
                        ButtonSend.setEnabled(false);
                        ButtonSend.setText("POST");
                        ButtonSend.setBackgroundColor(getResources().getColor(R.color.color2Light));
                        CmtValue.setText("");
                        CmtValue.setHint("Write A New Comment");
                        refreshNewComments();
                    } else if (view.getId() == R.id.cmRpSvBtn) {
                        replySendButton.setEnabled(false);
                        replySendButton.setText("POST");
                        replySendButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                        replyInput.setText("");
                        replyInput.setHint("Write A New Reply");
                        refreshNewReplies();
                    }
                } else if (response.equals("comment_off")) {
                    ButtonSend.setVisibility(View.GONE);
                    CmtValue.setEnabled(false);
                    CmtValue.setHint("Comment Disable For This Posts");
                } else {
                    ButtonSend.setEnabled(false);
                    ButtonSend.setText("POST");
                    ButtonSend.setBackgroundColor(getResources().getColor(R.color.color2Light));
                    replySendButton.setEnabled(false);
                    replySendButton.setText("POST");
                    replySendButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                    Toast.makeText(getContext(), response, Toast.LENGTH_SHORT).show();
                }
                // The keyboard is hidden after every server reply, whatever the result.
                hideKeyboard(view);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the used button is enabled again so the user can
                // retry, with "POST" for comments and "Reply" for replies.
                if (view.getId() == R.id.cmtSendBtn) {
                    ButtonSend.setText("POST");
                    ButtonSend.setEnabled(true);
                    ButtonSend.setBackgroundColor(getResources().getColor(R.color.color2));
                } else if (view.getId() == R.id.cmRpSvBtn) {
                    replySendButton.setText("Reply");
                    replySendButton.setEnabled(true);
                    replySendButton.setBackgroundColor(getContext().getResources().getColor(R.color.color2));
                }
                Toast.makeText(getContext(), "No Internet Connection. Some Error Found On Post Data", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("comment_value", commentValue);
                params.put("sessionToken", sessionToken);
                return params;
            }
        };
        // Added to the shared app-wide Volley queue that Mysingleton provides.
        Mysingleton.getInstance(getContext()).addTorequestque(stringRequest);
    }
    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Sets lastCommentUserId from the l_c_u_id of the last entry in the reply. An empty list keeps
     * the old value, which is "x" at first.
     */
    private void loadCommentInfo() {
        serviceHolder.getDataService().fetchSessionCommentInfo(sessionToken).enqueue(new Callback<List<CommentPostModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<CommentPostModel>> call, @NonNull Response<List<CommentPostModel>> response) {
                if (response.isSuccessful()) {
                    List<CommentPostModel> commentList = response.body();
                    for (int i = 0; i < commentList.size(); i++) {
                        CommentPostModel commentType = commentList.get(i);
                        lastCommentUserId = commentType.l_c_u_id;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CommentPostModel>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE");
            }
        });
    }
    /**
     * Asks for comments after lastCommentUserId and appends them without reset. The cursor moves
     * to each new comment_id, so if comments 41 and 42 arrive, the next call starts after 42.
     */
    private void refreshNewComments() {
        serviceHolder.getDataService().fetchNewComments(sessionToken, voteId, lastCommentUserId).enqueue(new Callback<List<CommentModelType>>() {
            @Override
            public void onResponse(@NonNull Call<List<CommentModelType>> call, @NonNull Response<List<CommentModelType>> response) {
                if (response.isSuccessful()) {
                    List<CommentModelType> commentList = response.body();
                    for (int i = 0; i < commentList.size(); i++) {
                        CommentModelType commentType = commentList.get(i);
                        lastReplyId = commentType.reply_id;
                        lastCommentUserId = commentType.comment_id;
                        commentAdapter.addDataComment(commentType);
                        commentRecyclerView.scrollToPosition(commentRecyclerView.getAdapter().getItemCount() - 1);
                        scrollView.fullScroll(scrollView.FOCUS_DOWN);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CommentModelType>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE");
            }
        });
    }
    /**
     * Sends postId from the details load, not voteId, together with the open commentId and the
     * lastReplyId cursor. New replies are appended, and the cursor moves to the last one.
     */
    private void refreshNewReplies() {
        serviceHolder.getDataService().fetchNewReplies(sessionToken, postId, commentId, lastReplyId).enqueue(new Callback<List<CommentModelType>>() {
            @Override
            public void onResponse(@NonNull Call<List<CommentModelType>> call, @NonNull Response<List<CommentModelType>> response) {
                if (response.isSuccessful()) {
                    List<CommentModelType> replyList = response.body();
                    for (int i = 0; i < replyList.size(); i++) {
                        CommentModelType CommentType = replyList.get(i);
                        lastReplyId = CommentType.reply_id;
                        postComRepVwAdp.addData(CommentType);
                        replyRecyclerView.setVisibility(View.VISIBLE);
                        replyRecyclerView.scrollToPosition(replyRecyclerView.getAdapter().getItemCount() - 1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<CommentModelType>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE");
            }
        });
    }
}
