/*
 * Feeds a RecyclerView of posts from dataSet, a list of PostViewModel whose type field picks one
 * of two row layouts: type 1 rows use UrPtPcVwHr and type 2 rows use SnPtVwHr. Each holder
 * attaches its click, like, save and link listeners once in its constructor and looks up the
 * current model by adapter position when a tap arrives, while onBindViewHolder only copies model
 * fields into views. Row actions leave in three ways: server calls through ActionManager,
 * callbacks to the installed ProfileClickListener and OnPostActionListener, and video playback
 * through the VideoPlayerPanel and preview card. A long press on a type 2 row's link card opens a
 * dialog that edits four links and posts them with Volley.
 */
package wbon.live.socialfame.adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.angads25.toggle.LabeledSwitch;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.fragments.VideoPlayerFragment;
import wbon.live.socialfame.fragments.VideoPlayerPanel;
import wbon.live.socialfame.helper.Mysingleton;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.LinkTextView.LkVwTx1598;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.PostViewModel;
import wbon.live.socialfame.model.VideoModel;

/**
 * One adapter instance shares scratch fields (pendingAction, likesText, likeCount, postId) and the
 * link dialog's view fields across all holders. Each holds whatever the most recent handler or
 * bind wrote, so none of them tells which row its value came from.
 */
public class PostViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final String URL_PATTERN ="(^|[\\s.:;?\\-\\]<\\(])" +
            "((https?://|www\\.|pic\\.)[-\\w;/?:@&=+$\\|\\_.!~*\\|'()\\[\\]%#,\u263a]+[\\w/#](\\(\\))?)" +
            "(?=$|[\\s',\\|\\(\\).:;?\\-\\[\\]>\\)])";
    /**
     * Dialog from the latest showLinkDialog call; each call replaces it, and the save reply
     * handler hides whichever dialog this field holds when the reply arrives.
     */
    Dialog webLinkDialog;
    /**
     * Created anew in each showLinkDialog call; the save reply handler passes any reply other than
     * "Successful" to its actP1549.
     */
    ActionManager webLinkActionApi;
    /**
     * Action name handed to postPostAction ("like_post", "unlike_post", "comment_disable",
     * "comment_enable" or "delete_post"). It is set right before each call, so between calls it
     * only reflects the last tap on any row.
     */
    private String pendingAction;
    /**
     * Like label built from a count: "0 Like" for zero, "Liked By 1 User" for one and "Liked By N
     * Users" above one. Binds and like handlers of every holder reuse this one field.
     */
    private String likesText;
    /**
     * May be null; handleAction checks it before both the profile and the like-card callbacks.
     */
    private ProfileClickListener interactionListener;
    private Context mContext;
    private VideoPlayerPanel videoMainScreen;
    /**
     * Backing list; positions in it are the adapter positions the holders read with
     * getAdapterPosition. Every mutator below calls notifyDataSetChanged after its change.
     */
    List<PostViewModel> dataSet;
    private VideoPlayerFragment videoPlayerFragment;
    private CardView previewCard;
    /**
     * Null until setOnPostActionListener runs; every call site checks it, so without a listener
     * the edit, report and link taps do nothing beyond their own toasts.
     */
    private OnPostActionListener postListener;
    /**
     * onItemClick comes from the edit buttons of session rows, and onReport from the report card with
     * "Post" and the post id. onWebLinkClick reports a tap on a link button and onWebLinkLongClick a long press.
     */
    public interface OnPostActionListener{
        void onItemClick(View v, LinearLayout postActionLayout, String postType, PostViewModel dataModel, int listPosition);
        void onReport(String typee,String post_idfk);
        void onWebLinkLongClick(View v, PostViewModel dataModel, String webURL, int listPosition);
        void onWebLinkClick(View v, PostViewModel dataModel, String webURL, int listPosition);

        void onVideoAction(String actionName, int position);
    }

    /**
     * Only used in the constructor, to read the stored session token under the key ApiConfig
     * supplies.
     */
    private AppHelper appHelper;
    /**
     * Read once at construction; every link save sends this value both in the URL and in the
     * request body, so a token stored later is not seen by this adapter instance.
     */
    private String sessionToken;
    /**
     * Shared by all holders to linkify post text and to bind the like-count card;
     * setProfileClickListener also hands it the profile listener.
     */
    private ProfileNavigator postUiHelper;
    private ApiConfig restManager;
    /**
     * Every helper is built from the given Context, which also serves the Toasts, startActivity
     * calls and Picasso loads. videoMainScreen and previewCard must be non-null, because
     * handleAction uses both without checks when a play button is tapped.
     */
    public PostViewAdapter(Context mContext, VideoPlayerPanel videoMainScreen, CardView previewCard, VideoPlayerFragment videoPlayerFragment) {
        this.mContext=mContext;
        this.videoMainScreen = videoMainScreen;
        this.previewCard = previewCard;
        dataSet = new ArrayList<>();
        this.videoPlayerFragment = videoPlayerFragment;
        // viewActionApi is declared further down; both holder types use it to record link-card
        // opens through actP1592.
        viewActionApi = new ActionManager(this.mContext);
        restManager = new ApiConfig(this.mContext);
        appHelper=new AppHelper(this.mContext);
        postUiHelper = new ProfileNavigator(this.mContext);
        sessionToken = appHelper.getString(ApiConfig.getSessionIdTokenKey());
    }

    /**
     * Stores the listener for handleAction and also passes it to postUiHelper, so a second call
     * replaces it in both places.
     */
    public void setProfileClickListener(ProfileClickListener interactionListener) {
        this.interactionListener = interactionListener;
        postUiHelper.setProfileClickListener(interactionListener);
    }

    /**
     * Holders read this field at tap time, so a listener set after rows are already on screen
     * still receives their taps.
     */
    public void setOnPostActionListener(OnPostActionListener postListener) {
        this.postListener = postListener;
    }


    /**
     * Holder for type 2 rows, inflated from adp_view_post_session. It is the only holder with
     * delete, edit, comment-toggle and link-dialog controls. Listeners are attached once here and
     * look up the row through getAdapterPosition when they fire, so a recycled holder acts on the
     * row it currently shows rather than the one it was built for.
     */
    public class SnPtVwHr extends RecyclerView.ViewHolder {

        LinearLayout userFrameLayout;

        ImageView ptVwPfIe;
        ImageView ptVwPfVy;
        TextView pVwNeUsr;
        TextView pVwSnPtye;
        TextView pVwSnHrVe;

        ImageView ptVwSnIv;
        ImageView bnPyVoSn;
        LkVwTx1598 ptVwSnDcTx;
        CardView pVwSnLkCv;
        TextView pVwSnCtLk;
        LikeButton snPvLkBn;
        CardView pVwSnCmCv;

        ImageView ptVwSnCtBn;
        ImageView snPvAtWL;
        ImageView snPvAtYL;

        CardView ueAnAlOn;
        ImageView imVwOfMiLk;
        MlBeTxVw4281 snPvWbSts;
        MlBeTxVw4281 snPvYeSts;
        MlBeTxVw4281 snPvYeMi;
        ImageView snPvAtSvP;
        TextView pVwSnCtCm;
        ImageView ptVwSnDtBn;
        ImageView ptVwSnEtBn;
        Snackbar commentDisabledSnackbar,commentEnabledSnackbar,postDeletedSnackbar;
        /**
         * Set by onBindViewHolder from comment_status: "DISABLE" for "comment_on" and "ENABLE" for
         * "comment_off". It is both the confirm button label and the switch key in the comment
         * long-press handler.
         */
        String commentToggleText;
        /**
         * Per-holder ActionManager, so the save reply listener installed on it only changes this
         * holder's icon and not another row's.
         */
        ActionManager actionApi;
        LinearLayout postActionLayout;
        ImageView snAtMuPvw;
        RelativeLayout rLAvSnPv;


        private SnPtVwHr(View itemView) {
            super(itemView);

            userFrameLayout = (LinearLayout) itemView.findViewById(R.id.snFrUiLt);
            ptVwPfIe = (ImageView) itemView.findViewById(R.id.ptVwPfIe);
            ptVwPfVy = (ImageView) itemView.findViewById(R.id.ptVwPfVy);
            pVwNeUsr = (TextView) itemView.findViewById(R.id.pVwNeUsr);
            pVwSnPtye = (TextView) itemView.findViewById(R.id.pVwSnPtye);
            pVwSnHrVe = (TextView) itemView.findViewById(R.id.pVwSnHrVe);

            ptVwSnIv = (ImageView) itemView.findViewById(R.id.ptVwSnIv);
            bnPyVoSn = (ImageView) itemView.findViewById(R.id.bnPyVoSn);
            ptVwSnDcTx = (LkVwTx1598) itemView.findViewById(R.id.ptVwSnDcTx);
            pVwSnLkCv = (CardView) itemView.findViewById(R.id.pVwSnLkCv);
            pVwSnCtLk = (TextView) itemView.findViewById(R.id.pVwSnCtLk);
            snPvLkBn = (LikeButton) itemView.findViewById(R.id.snPvLkBn);
            pVwSnCmCv = (CardView) itemView.findViewById(R.id.pVwSnCmCv);
            ptVwSnCtBn = (ImageView) itemView.findViewById(R.id.ptVwSnCtBn);

            snPvAtWL = (ImageView) itemView.findViewById(R.id.snPvAtWL);
            snPvAtYL = (ImageView) itemView.findViewById(R.id.snPvAtYL);

            ueAnAlOn = (CardView) itemView.findViewById(R.id.ueAnAlOn);
            imVwOfMiLk = (ImageView) itemView.findViewById(R.id.imVwOfMiLk);
            snPvWbSts = (MlBeTxVw4281) itemView.findViewById(R.id.snPvWbSts);
            snPvYeSts = (MlBeTxVw4281) itemView.findViewById(R.id.snPvYeSts);
            snPvYeMi = (MlBeTxVw4281) itemView.findViewById(R.id.snPvYeMi);
            snPvAtSvP = (ImageView) itemView.findViewById(R.id.snPvAtSvP);

            pVwSnCtCm = (TextView) itemView.findViewById(R.id.pVwSnCtCm);
            ptVwSnDtBn = (ImageView) itemView.findViewById(R.id.ptVwSnDtBn);
            ptVwSnEtBn = (ImageView) itemView.findViewById(R.id.ptVwSnEtBn);

            // Each holder keeps its own action layout; the edit callbacks in onBindViewHolder pass
            // the bound holder's.
            postActionLayout = (LinearLayout) itemView.findViewById(R.id.snPsActVw);
            snAtMuPvw = (ImageView)itemView.findViewById(R.id.snAtMuPvw);
            rLAvSnPv = (RelativeLayout)itemView.findViewById(R.id.rLAvSnPv);
            actionApi = new ActionManager(mContext);

            // Called once per holder with a null second argument, before any text is bound;
            // onBindViewHolder later only calls setText on this view.
            postUiHelper.linkifyText(ptVwSnDcTx, null);
            // Header and avatar both route to CLICK_PROFILE, which passes the poster's userid to
            // interactionListener.onPf along with "pfIo" and "user_idfk".
            userFrameLayout.setOnClickListener(v -> {
                int listPosition = getAdapterPosition();
                PostViewModel object = dataSet.get(listPosition);
                handleAction(object, CLICK_PROFILE);
            });
            ptVwPfIe.setOnClickListener(v -> {
                int listPosition = getAdapterPosition();
                PostViewModel object = dataSet.get(listPosition);
                handleAction(object, CLICK_PROFILE);
            });

            // The like-count card opens the likers view through CLICK_LIKE only when the network
            // is up; offline taps only show a toast and no callback fires.
            pVwSnLkCv.setOnClickListener(v -> {
                int listPosition = getAdapterPosition();
                PostViewModel object = dataSet.get(listPosition);
                if (Utility.isNetworkAvailable(mContext)) {
                    handleAction(object, CLICK_LIKE);
                } else {
                    Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                }
            });

            // Only web_link_eb exactly "1" forwards the tap; any other value shows the toast. Both
            // link buttons report through onWebLinkClick and differ only in the link they pass.
            snPvAtWL.setOnClickListener(v -> {
                int listPosition = getAdapterPosition();
                PostViewModel dataModel = dataSet.get(listPosition);

                // equals is called on web_link_eb itself, so the field must be non-null for every
                // model shown in a type 2 row.
                if (dataModel.web_link_eb.equals("1")) {
//                Clickable
                    if (postListener != null) {
                        postListener.onWebLinkClick(v, dataModel, dataModel.web_link, listPosition);
                    }
                } else {
//                Not Clickable
                    Toast.makeText(mContext, "Web Link Is Not Enable Or Empty", Toast.LENGTH_SHORT).show();
                }
            });

            snPvAtYL.setOnClickListener(v -> {
                int listPosition = getAdapterPosition();
                PostViewModel dataModel = dataSet.get(listPosition);

                // Same rule as the web link button, read from youtube_link_eb; youtube_link is
                // what the callback receives.
                if (dataModel.youtube_link_eb.equals("1")) {
//                Clickable
                    if (postListener != null) {
                        postListener.onWebLinkClick(v, dataModel, dataModel.youtube_link, listPosition);
                    }
                } else {
//                Not Clickable
                    Toast.makeText(mContext, "YouTube Link Is Not Enable Or Empty", Toast.LENGTH_SHORT).show();
                }
            });

            // The save toggle is optimistic: the model's save_status and the icon flip before the
            // request, "UnSave" to "Saved" with action "Save" and the reverse with "UnSave". Any
            // other status sends nothing and changes nothing, though the reply listener below is
            // still installed.
            snPvAtSvP.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int listPosition = getAdapterPosition();
                    PostViewModel postModel = dataSet.get(listPosition);
                    // Snapshot taken before the flip, so the reply handler can put back the icon
                    // the row showed before the tap.
                    String existingPostModel = postModel.save_status;

//                Toggle Save
                    if (postModel.save_status.equals("UnSave")) {
                        postModel.save_status = "Saved";
                        snPvAtSvP.setImageResource(R.drawable.icon_saved_post);
                        actionApi.postAction("SavePost",postModel.post_idfk,"Save");
                    } else if (postModel.save_status.equals("Saved")) {
                        postModel.save_status = "UnSave";
                        snPvAtSvP.setImageResource(R.drawable.icon_save_post);
                        actionApi.postAction("SavePost",postModel.post_idfk,"UnSave");
                    }
                    // Installed after postAction and replaced on every tap. "SavedSuccessfully"
                    // and "UnSavedSuccessfully" set the matching icon, "Successfully" leaves it as
                    // it is, and any other reply restores the pre-tap icon from existingPostModel
                    // and toasts the reply text.
                    actionApi.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                        @Override
                        public void onItemClick(String result) {
                            if (result.equals("SavedSuccessfully")) {
                                snPvAtSvP.setImageResource(R.drawable.icon_saved_post);
                            }else if (result.equals("UnSavedSuccessfully")) {
                                snPvAtSvP.setImageResource(R.drawable.icon_save_post);
                            }else if (result.equals("Successfully")) {

                            }else {
                                if (existingPostModel.equals("UnSave")){
                                    snPvAtSvP.setImageResource(R.drawable.icon_save_post);
                                }else if (existingPostModel.equals("Saved")){
                                    snPvAtSvP.setImageResource(R.drawable.icon_saved_post);
                                }
                                Toast.makeText(mContext, "Some Error "+result, Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                }
            });

            // Returning false leaves the long press unconsumed, so Android also delivers the
            // normal click when the finger lifts. That click runs the enabled check above and may
            // call onWebLinkClick as well. The long press itself passes the link whatever web_link_eb
            // holds.
            snPvAtWL.setOnLongClickListener(v -> {
                int listPosition = getAdapterPosition();
                PostViewModel dataModel = dataSet.get(listPosition);
                if (postListener != null) {
                    postListener.onWebLinkLongClick(v, dataModel, dataModel.web_link,listPosition);
                }
                return false;
            });

            // Mirrors the web link long press for youtube_link, passing the link whatever
            // youtube_link_eb holds.
            snPvAtYL.setOnLongClickListener(v -> {
                int listPosition = getAdapterPosition();
                PostViewModel dataModel = dataSet.get(listPosition);
                if (postListener != null) {
                    postListener.onWebLinkLongClick(v, dataModel, dataModel.youtube_link,listPosition);
                }
                return false;
            });

            // Network is checked first, so an offline tap only shows a toast. Only cTpe "avLh"
            // acts. uOrs 0 opens peUrl through ACTION_VIEW, 1 and 4 hand peUrl to AppHelper, and 2
            // launches the installed package named by apUq. actP1592 runs for every uOrs once cTpe
            // matches, including values that have no branch.
            ueAnAlOn.setOnClickListener(v -> {
                if (Utility.isNetworkAvailable(mContext)) {
                    int listPosition = getAdapterPosition();
                    PostViewModel dataModel = dataSet.get(listPosition);
                    String postType = dataModel.cTpe;

                    // cTpe is compared with equals, so it must be non-null; any value other than
                    // "avLh" makes the tap do nothing at all, not even the actP1592 call.
                    if (postType.equals("avLh")) {
                        if (dataModel.uOrs == 0) {
                            String actionUrl = dataModel.peUrl;
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(actionUrl));
                            mContext.startActivity(browserIntent);
                        } else if (dataModel.uOrs == 1) {
                            AppHelper.openLinkInApp(mContext, dataModel.peUrl, dataModel.apUq);
                        } else if (dataModel.uOrs == 2) {
                            // getLaunchIntentForPackage returns null when no installed package by
                            // that name has a launcher entry, which is the case the toast covers.
                            Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(dataModel.apUq);
                            if (launchIntent != null) {
                                mContext.startActivity(launchIntent);//null pointer check in case package name was not found
                            } else {
                                Toast.makeText(mContext, "There Is No App Available", Toast.LENGTH_LONG).show();
                            }
                        }else if (dataModel.uOrs == 4) {
                            AppHelper.openLinkInCustomTab(mContext,dataModel.peUrl);
                        }
                        viewActionApi.actP1592("VwUq", dataModel.peNr, dataModel.ceUq);
                    }


                } else {
                    Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                }
            });
            // The long press is consumed, so only the link dialog opens; the click handler above
            // does not also run on release.
            ueAnAlOn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int listPosition = getAdapterPosition();
                    PostViewModel model = dataSet.get(listPosition);
                    // The row's position is stored in newPosition by showLinkDialog; the model
                    // gives the dialog its initial links and the post id to save under.
                    showLinkDialog(model, "x",listPosition);
                    return true;
                }
            });


            // Play button, visible only on rows whose img_video is "Video"; CLICK_MEDIA loads the
            // post's video and reveals the preview card.
            bnPyVoSn.setOnClickListener(v -> {
                int listPosition = getAdapterPosition();
                PostViewModel model = dataSet.get(listPosition);
                handleAction(model, CLICK_MEDIA);
            });


            // Offline, each handler sets the button back to the opposite state and sends nothing.
            // Online it posts like_post or unlike_post and rewrites the count label from the
            // model, without changing any field of the model itself.
            snPvLkBn.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    int listPosition = getAdapterPosition();
                    PostViewModel model = dataSet.get(listPosition);
                    if (Utility.isNetworkAvailable(mContext)) {
                        pendingAction = "like_post";
                        actionApi.postPostAction(pendingAction, model.post_idfk);
                        // like_status is the state the row was loaded with, so the label uses a
                        // count already prepared for the new state: liking from "like" shows
                        // like_count, liking from "unlike" shows like_count_p. Example:
                        // like_status "unlike", like_count "4" and like_count_p "5" give "Liked By
                        // 5 Users". Any other like_status still sends the request but leaves the
                        // label unchanged.
                        switch (model.like_status){
                            case "like":
                                // Integer.valueOf throws NumberFormatException unless the count
                                // string is a plain decimal integer, so every count field must
                                // hold one.
                                likeCount = Integer.valueOf(model.like_count);
                                if (likeCount == 0) {
                                    likesText = "0 Like";
                                } else if (likeCount == 1) {
                                    likesText = "Liked By "+model.like_count+" User";
                                } else if (likeCount > 1) {
                                    likesText = "Liked By "+model.like_count+" Users";
                                }
                                pVwSnCtLk.setText(likesText);
                                break;
                            case "unlike":
                                likeCount = Integer.valueOf(model.like_count_p);
                                if (likeCount == 0) {
                                    likesText = "0 Like";
                                } else if (likeCount == 1) {
                                    likesText = "Liked By "+model.like_count_p+" User";
                                } else if (likeCount > 1) {
                                    likesText = "Liked By "+model.like_count_p+" Users";
                                }
                                pVwSnCtLk.setText(likesText);
                                break;
                        }

                    } else {
                        snPvLkBn.setLiked(false);
                    }
                }
                @Override
                public void unLiked(LikeButton likeButton) {

                    int listPosition = getAdapterPosition();
                    PostViewModel model = dataSet.get(listPosition);
                    if (Utility.isNetworkAvailable(mContext)) {
                        pendingAction = "unlike_post";
                        actionApi.postPostAction(pendingAction, model.post_idfk);
                        // Unliking from "like" shows like_count_m and from "unlike" shows
                        // like_count. Example: like_status "like", like_count "5" and like_count_m
                        // "4": an unlike shows "Liked By 4 Users", and liking again shows
                        // like_count, "Liked By 5 Users".
                        switch (model.like_status){

                            case "like":
                                likeCount = Integer.valueOf(model.like_count_m);
                                if (likeCount == 0) {
                                    likesText = "0 Like";
                                } else if (likeCount == 1) {
                                    likesText = "Liked By "+model.like_count_m+" User";
                                } else if (likeCount > 1) {
                                    likesText = "Liked By "+model.like_count_m+" Users";
                                }
                                pVwSnCtLk.setText(likesText);
                                break;
                            case "unlike":
                                likeCount = Integer.valueOf(model.like_count);
                                if (likeCount == 0) {
                                    likesText = "0 Like";
                                } else if (likeCount == 1) {
                                    likesText = "Liked By "+model.like_count+" User";
                                } else if (likeCount > 1) {
                                    likesText = "Liked By "+model.like_count+" Users";
                                }
                                pVwSnCtLk.setText(likesText);
                                break;
                        }

                    } else {
                        snPvLkBn.setLiked(true);
                    }

                }
            });

            // Online taps only show a toast chosen by comment_status; no request or callback is
            // made, and other status values show nothing.
            pVwSnCmCv.setOnClickListener(v -> {
                int listPosition = getAdapterPosition();
                PostViewModel model = dataSet.get(listPosition);
                if (Utility.isNetworkAvailable(mContext)) {
                    switch (model.comment_status) {
                        case "comment_on":
                            Toast.makeText(mContext, "Comment Show On Below Layout", Toast.LENGTH_SHORT).show();
                            break;
                        case "comment_off":
                            Toast.makeText(mContext, "Comment Disabled For This Post.", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } else {
                    Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                }

            });

            // Asks for confirmation first. The confirm label and the branch taken both come from
            // commentToggleText, so confirming "DISABLE" switches the row to "ENABLE" and sends
            // "comment_disable", and the reverse. The model's comment_status is not updated, so
            // the next bind resets the button from the model.
            ptVwSnCtBn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
                    builder.setMessage("Are You Sure For Disable Comment");

                    // Set Alert Title
                    builder.setTitle("CONFIRM");
                    builder.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton(commentToggleText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is read when the confirm button is pressed, not when
                            // the dialog opened.
                            int listPosition = getAdapterPosition();
                            PostViewModel model = dataSet.get(listPosition);
                            switch (commentToggleText){
                                case "DISABLE":
                                    commentToggleText = "ENABLE";
                                    ptVwSnCtBn.setImageResource(R.drawable.comment_icon_disable);
                                    pendingAction = "comment_disable";
                                    break;
                                case "ENABLE":
                                    commentToggleText = "DISABLE";
                                    ptVwSnCtBn.setImageResource(R.drawable.comment_icon);
                                    pendingAction = "comment_enable";
                                    break;
                            }
                            actionApi.postPostAction(pendingAction, model.post_idfk);
                            if (commentEnabledSnackbar != null) {
                                commentEnabledSnackbar.show();
                            }
                        }
                    });
                    builder.show();
                    return false;
                }
            });

            // Delete asks for confirmation first. On confirm the image is blanked and the text
            // replaced on screen, then delete_post is sent. dataSet is not changed, so the row
            // stays in the list and a later bind restores its image and text from the model.
            ptVwSnDtBn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
                    builder.setMessage("Are You Sure For Delete");

                    // Set Alert Title
                    builder.setTitle("CONFIRM");
                    builder.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int listPosition = getAdapterPosition();
                            PostViewModel model = dataSet.get(listPosition);
                            ptVwSnIv.setImageResource(R.drawable.blank_image);
                            ptVwSnDcTx.setText("This Post Was Deleted");
                            pendingAction = "delete_post";
                            actionApi.postPostAction(pendingAction, model.post_idfk);
                            if (postDeletedSnackbar != null) {
                                postDeletedSnackbar.show();
                            }
                        }
                    });
                    builder.show();
                }
            });


        }

    }




    /**
     * Action codes for handleAction; CLICK_PROFILE (1) is declared further down beside the view
     * types.
     */
    private final static int CLICK_MEDIA = 2;
    private final static int CLICK_LIKE = 3;

    /**
     * notifyDataSetChanged after each of these single changes makes RecyclerView rebind every
     * visible row rather than only the changed one.
     */
    public void reset() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * position must lie between 0 and size minus 1, otherwise List.set throws
     * IndexOutOfBoundsException.
     */
    public void setData(int position, PostViewModel object) {
        dataSet.set(position, object);
        notifyDataSetChanged();
    }

    /**
     * Appends one post at the end; its type must be 1 or 2 for getItemViewType to return a known
     * view type.
     */
    public void addData(PostViewModel list) {
        dataSet.add(list);
        notifyDataSetChanged();
    }

    /**
     * Dispatches the three holder actions. CLICK_PROFILE calls onPf with "pfIo", "user_idfk" and
     * the poster's userid; CLICK_LIKE calls onPf with "lkVw", a null second argument and the post
     * id. Both do nothing when no listener is set.
     */
    private void handleAction(PostViewModel dataModel, int action) {
        switch (action) {
            case CLICK_PROFILE:
                if (interactionListener != null) {
                    interactionListener.onPf("pfIo", "user_idfk", dataModel.userid);
                }
                break;

            case CLICK_MEDIA:
                // VideoModel receives the post image url, the post id and the video url, with "c"
                // and "i" passed as given; loadVideo then receives the model and its getVideoUrl.
                VideoModel videoModel = new VideoModel("c", dataModel.url_post, dataModel.post_idfk, "i", dataModel.video_url);
                videoMainScreen.loadVideo(videoModel, videoModel.getVideoUrl(),mContext);
                // The slide-in runs only while the card is GONE, so a second play tap with the
                // panel already showing just swaps the video.
                if (previewCard.getVisibility() == View.GONE) {
                    ProfileNavigator.slidePanel(mContext,"Show",previewCard);
                }
                break;

            case CLICK_LIKE:
                if (interactionListener != null) {
                    interactionListener.onPf("lkVw", null, dataModel.post_idfk);
                }
        }
    }


    /**
     * Adapter-wide ActionManager from the constructor; the link-card handlers of both holder types
     * call its actP1592 with "VwUq", peNr and ceUq.
     */
    private ActionManager viewActionApi;

    /**
     * Holder for type 1 rows, inflated from adp_view_post_user. It adds a report card and repeats
     * the profile, save, play, like, comment-card and link-card behavior of SnPtVwHr, but has no
     * delete, edit, comment-toggle or link-dialog handling.
     */
    public class UrPtPcVwHr extends RecyclerView.ViewHolder {

        LinearLayout userHeaderLayout;
        RoundedImageView pfUeVwPt;
        CardView pvRtPtUeCv;
        CardView ueAnAlOn;
        ImageView imVwOfMiLk;
        ImageView ueVwPfVy;

        TextView usernameView;
        TextView postTypeView;
        TextView pVwPtVeTe;

        ImageView pvUePtIv;
        ImageView bnPyVoUe;
        LkVwTx1598 lkTxVwPt;

        CardView pVwUeLkIo;
        TextView pvUePtLkCt;
        LikeButton pvUeLkBn;

        CardView pvUeVwCmCt;
        ImageView ueAnWbLk;
        ImageView ueAnYeLk;
        ImageView ueAnSvPt;

        ImageView uePvCmSbn;
        TextView pvUePtCmCt;
        ActionManager actionApi;


        private UrPtPcVwHr(View itemView) {
            super(itemView);

            userHeaderLayout = (LinearLayout) itemView.findViewById(R.id.UrFtIoLt);
            pfUeVwPt = (RoundedImageView) itemView.findViewById(R.id.pfUeVwPt);
            pvRtPtUeCv = (CardView) itemView.findViewById(R.id.pvRtPtUeCv);
            ueAnAlOn = (CardView) itemView.findViewById(R.id.ueAnAlOn);
            imVwOfMiLk = (ImageView) itemView.findViewById(R.id.imVwOfMiLk);
            ueVwPfVy = (ImageView) itemView.findViewById(R.id.ueVwPfVy);

            usernameView = (TextView) itemView.findViewById(R.id.pvUrUsrne);
            postTypeView = (TextView) itemView.findViewById(R.id.pvUePtpe);
            pVwPtVeTe = (TextView) itemView.findViewById(R.id.pVwPtVeTe);

            pvUePtIv = (ImageView) itemView.findViewById(R.id.pvUePtIv);
            bnPyVoUe = (ImageView) itemView.findViewById(R.id.bnPyVoUe);
            lkTxVwPt = (LkVwTx1598) itemView.findViewById(R.id.lkTxVwPt);

            pVwUeLkIo = (CardView) itemView.findViewById(R.id.pVwUeLkIo);
            pvUePtLkCt = (TextView) itemView.findViewById(R.id.pvUePtLkCt);
            pvUeLkBn = (LikeButton) itemView.findViewById(R.id.pvUeLkBn);

            pvUeVwCmCt = (CardView) itemView.findViewById(R.id.pvUeVwCmCt);
            ueAnWbLk = (ImageView) itemView.findViewById(R.id.ueAnWbLk);
            ueAnYeLk = (ImageView) itemView.findViewById(R.id.ueAnYeLk);
            ueAnSvPt = (ImageView) itemView.findViewById(R.id.ueAnSvPt);

            uePvCmSbn = (ImageView) itemView.findViewById(R.id.uePvCmSbn);
            pvUePtCmCt = (TextView) itemView.findViewById(R.id.pvUePtCmCt);
            actionApi = new ActionManager(mContext);
            // Same one-time linkify as in SnPtVwHr, applied to lkTxVwPt before any text is bound.
            postUiHelper.linkifyText(lkTxVwPt, null);
            userHeaderLayout.setOnClickListener(v -> {
                int listPosition = getAdapterPosition();
                PostViewModel object = dataSet.get(listPosition);
                handleAction(object, CLICK_PROFILE);
            });
            pfUeVwPt.setOnClickListener(v -> {
                int listPosition = getAdapterPosition();
                PostViewModel object = dataSet.get(listPosition);
                handleAction(object, CLICK_PROFILE);
            });

//            For Report
            pvRtPtUeCv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Get the click position
                    int listPosition = getAdapterPosition();
                    PostViewModel object = dataSet.get(listPosition);
                    if (postListener != null) {
                        // Reports with the fixed type "Post" and the row's post_idfk; nothing else
                        // happens in the adapter.
                        postListener.onReport("Post",object.post_idfk);
                    }
                }
            });

            // Same optimistic save toggle and reply handling as snPvAtSvP in SnPtVwHr, on this
            // holder's own actionApi.
            ueAnSvPt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int listPosition = getAdapterPosition();
                    PostViewModel postModel = dataSet.get(listPosition);
                    String existingPostModel = postModel.save_status;

//                Toggle Save
                    if (postModel.save_status.equals("UnSave")) {
                        postModel.save_status = "Saved";
                        ueAnSvPt.setImageResource(R.drawable.icon_saved_post);
                        actionApi.postAction("SavePost",postModel.post_idfk,"Save");
                    } else if (postModel.save_status.equals("Saved")) {
                        postModel.save_status = "UnSave";
                        ueAnSvPt.setImageResource(R.drawable.icon_save_post);
                        actionApi.postAction("SavePost",postModel.post_idfk,"UnSave");
                    }
                    actionApi.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                        @Override
                        public void onItemClick(String result) {
                            if (result.equals("SavedSuccessfully")) {
                                ueAnSvPt.setImageResource(R.drawable.icon_saved_post);
                            }else if (result.equals("UnSavedSuccessfully")) {
                                ueAnSvPt.setImageResource(R.drawable.icon_save_post);
                            }else if (result.equals("Successfully")) {

                            }else {
                                if (existingPostModel.equals("UnSave")){
                                    ueAnSvPt.setImageResource(R.drawable.icon_save_post);
                                }else if (existingPostModel.equals("Saved")){
                                    ueAnSvPt.setImageResource(R.drawable.icon_saved_post);
                                }
                                Toast.makeText(mContext, "Some Error "+result, Toast.LENGTH_SHORT).show();
                            }
                        }

                    });
                }
            });




            bnPyVoUe.setOnClickListener(v -> {
                int listPosition = getAdapterPosition();
                PostViewModel object = dataSet.get(listPosition);
                handleAction(object, CLICK_MEDIA);
            });

            // Same count rules as the SnPtVwHr like handlers; here the offline case restores the
            // button and returns early instead of using an else branch.
            pvUeLkBn.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    int listPosition = getAdapterPosition();
                    PostViewModel model = dataSet.get(listPosition);
                    if (!Utility.isNetworkAvailable(mContext)) {
                        pvUeLkBn.setLiked(false);
                        return;
                    }
                        pendingAction = "like_post";
                        actionApi.postPostAction(pendingAction, model.post_idfk);
                        switch (model.like_status){
                            case "like":
                                likeCount = Integer.valueOf(model.like_count);
                                if (likeCount == 0) {
                                    likesText = "0 Like";
                                } else if (likeCount == 1) {
                                    likesText = "Liked By "+model.like_count+" User";
                                } else if (likeCount > 1) {
                                    likesText = "Liked By "+model.like_count+" Users";
                                }
                                pvUePtLkCt.setText(likesText);
                                break;
                            case "unlike":
                                likeCount = Integer.valueOf(model.like_count_p);
                                if (likeCount == 0) {
                                    likesText = "0 Like";
                                } else if (likeCount == 1) {
                                    likesText = "Liked By "+model.like_count_p+" User";
                                } else if (likeCount > 1) {
                                    likesText = "Liked By "+model.like_count_p+" Users";
                                }
                                pvUePtLkCt.setText(likesText);
                                break;
                        }

                }
                @Override
                public void unLiked(LikeButton likeButton) {

                    int listPosition = getAdapterPosition();
                    PostViewModel model = dataSet.get(listPosition);
                    if (!Utility.isNetworkAvailable(mContext)) {
                        pvUeLkBn.setLiked(true);
                        return;
                    }
                        pendingAction = "unlike_post";
                        actionApi.postPostAction(pendingAction, model.post_idfk);
                        switch (model.like_status){

                            case "like":
                                likeCount = Integer.valueOf(model.like_count_m);
                                if (likeCount == 0) {
                                    likesText = "0 Like";
                                } else if (likeCount == 1) {
                                    likesText = "Liked By "+model.like_count_m+" User";
                                } else if (likeCount > 1) {
                                    likesText = "Liked By "+model.like_count_m+" Users";
                                }
                                pvUePtLkCt.setText(likesText);
                                break;
                            case "unlike":
                                likeCount = Integer.valueOf(model.like_count);
                                if (likeCount == 0) {
                                    likesText = "0 Like";
                                } else if (likeCount == 1) {
                                    likesText = "Liked By "+model.like_count+" User";
                                } else if (likeCount > 1) {
                                    likesText = "Liked By "+model.like_count+" Users";
                                }
                                pvUePtLkCt.setText(likesText);
                                break;
                        }

                }
            });

            // Same toasts as the type 2 comment card; here the network check runs before the
            // position lookup.
            pvUeVwCmCt.setOnClickListener(v -> {

                if (Utility.isNetworkAvailable(mContext)) {
                    int listPosition = getAdapterPosition();
                    PostViewModel model = dataSet.get(listPosition);
                    switch (model.comment_status) {
                        case "comment_on":
                            Toast.makeText(mContext, "Comment Show On Below Layout", Toast.LENGTH_SHORT).show();
                            break;
                        case "comment_off":
                            Toast.makeText(mContext, "Comment Disabled For This Post.", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } else {
                    Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                }

            });

            // Same cTpe and uOrs dispatch as the type 2 link card. This holder sets no long press
            // on it, so the link dialog cannot be opened from type 1 rows.
            ueAnAlOn.setOnClickListener(v -> {
                if (Utility.isNetworkAvailable(mContext)) {
                    int listPosition = getAdapterPosition();
                    PostViewModel dataModel = dataSet.get(listPosition);
                    String postType = dataModel.cTpe;

                    if (postType.equals("avLh")) {
                        if (dataModel.uOrs == 0) {
                            String actionUrl = dataModel.peUrl;
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(actionUrl));
                            mContext.startActivity(browserIntent);

                        } else if (dataModel.uOrs == 1) {
                            AppHelper.openLinkInApp(mContext,dataModel.peUrl, dataModel.apUq);
                        } else if (dataModel.uOrs == 2) {


                            Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(dataModel.apUq);
                            if (launchIntent != null) {
                                mContext.startActivity(launchIntent);//null pointer check in case package name was not found
                            } else {
                                Toast.makeText(mContext, "There Is No App Available", Toast.LENGTH_LONG).show();
                            }
                        }else if (dataModel.uOrs == 4) {
                            AppHelper.openLinkInCustomTab(mContext,dataModel.peUrl);
                        }
                        viewActionApi.actP1592("VwUq", dataModel.peNr, dataModel.ceUq);
                    }


                } else {
                    Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                }
            });
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType) {

            case TYPE_USERS:

                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_view_post_user, parent, false);
                viewHolder = new UrPtPcVwHr(view1);

                break;

            case TYPE_SESSION:

                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_view_post_session, parent, false);
                viewHolder = new SnPtVwHr(view2);
        }
        return viewHolder;
    }

    /**
     * View types equal the model type codes 1 and 2. CLICK_PROFILE shares the value 1 with
     * TYPE_USERS, which is harmless only because the two are read in different switches.
     */
    private final static int TYPE_USERS = 1;
    private final static int TYPE_SESSION = 2;
    private final static int CLICK_PROFILE = 1;
    /**
     * Overwritten with post_idfk each time a type 2 row is bound, so it names the most recently
     * bound row, which after scrolling need not be on screen.
     */
    String postId = "0";

    /**
     * Scratch value for parsing like counts, shared by every bind and like handler.
     */
    private int likeCount;


    @Override
    public int getItemViewType(int position) {
        PostViewModel object = dataSet.get(position);
        switch (object.type) {
            case 1:
                return TYPE_USERS;
            case 2:
                return TYPE_SESSION;
            default:
                return -1;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int listPosition) {
        PostViewModel object = dataSet.get(listPosition);
        if (object != null) {
            switch (object.type) {
                case 1:

                    // Picasso loads asynchronously into each target view, and a new load into the
                    // same view replaces the earlier request, so recycled holders do not keep
                    // showing a previous row's image once loaded.
                    Picasso.with(mContext)
                            .load(object.miUrl)
                            .into(((UrPtPcVwHr) holder).imVwOfMiLk);

                    Picasso.with(mContext)
                            .load(object.url_prof)
                            .into(((UrPtPcVwHr) holder).pfUeVwPt);

                    Picasso.with(mContext)
                            .load(object.v_url_prof)
                            .into(((UrPtPcVwHr) holder).ueVwPfVy);

                    ((UrPtPcVwHr) holder).usernameView.setText(object.username);
                    ((UrPtPcVwHr) holder).postTypeView.setText(object.post_type);
                    ((UrPtPcVwHr) holder).pVwPtVeTe.setText(object.time_ago);

                    Picasso.with(mContext)
                            .load(object.url_post)
                            .into(((UrPtPcVwHr) holder).pvUePtIv);

                    postUiHelper.bindLikeCountCard(((UrPtPcVwHr) holder).pVwUeLkIo, null, object.post_idfk);
                    ((UrPtPcVwHr) holder).lkTxVwPt.setText(object.post_text);
                    switch (object.img_video) {
                        case "Image":
                            ((UrPtPcVwHr) holder).bnPyVoUe.setVisibility(View.GONE);
                            break;
                        case "Video":
                            ((UrPtPcVwHr) holder).bnPyVoUe.setVisibility(View.VISIBLE);
                            break;
                    }

                    switch (object.like_status){
                        case "like":
                            ((UrPtPcVwHr) holder).pvUeLkBn.setLiked(true);
                            break;
                        case "unlike":
                            ((UrPtPcVwHr) holder).pvUeLkBn.setLiked(false);
                            break;
                    }
                    // Example: like_count "1" gives "Liked By 1 User" and "12" gives "Liked By 12
                    // Users".
                    likeCount = Integer.valueOf(object.like_count);
                    if (likeCount == 0) {
                        likesText = "0 Like";
                    } else if (likeCount == 1) {
                        likesText = "Liked By "+object.like_count+" User";
                    } else if (likeCount > 1) {
                        likesText = "Liked By "+object.like_count+" Users";
                    }

                    ((UrPtPcVwHr) holder).pvUePtLkCt.setText(likesText);

                    if (object.save_status.equals("UnSave")){
                        ((UrPtPcVwHr) holder).ueAnSvPt.setImageResource(R.drawable.icon_save_post);
                    } else if (object.save_status.equals("Saved")){
                        ((UrPtPcVwHr) holder).ueAnSvPt.setImageResource(R.drawable.icon_saved_post);
                    }

                    // In type 1 rows mi_link_eb shows or hides the link card itself; type 2 rows
                    // keep the card visible and only tint snPvYeMi.
                    if(object.mi_link_eb.equals("1")){
                        ((UrPtPcVwHr) holder).ueAnAlOn.setVisibility(View.VISIBLE);
                    } else {
                        ((UrPtPcVwHr) holder).ueAnAlOn.setVisibility(View.GONE);
                    }

                    ((UrPtPcVwHr) holder).pvUePtCmCt.setText(object.comment_count);

                    switch (object.comment_status) {
                        case "comment_on":
                            ((UrPtPcVwHr) holder).uePvCmSbn.setImageResource(R.drawable.comment_icon);
                            break;
                        case "comment_off":
                            ((UrPtPcVwHr) holder).uePvCmSbn.setImageResource(R.drawable.comment_icon_disable);
                            break;
                    }


                    break;

                case 2:
                    Picasso.with(mContext)
                            .load(object.miUrl)
                            .into((((SnPtVwHr) holder).imVwOfMiLk));

                    Picasso.with(mContext)
                            .load(object.url_prof)
                            .into(((SnPtVwHr) holder).ptVwPfIe);

                    Picasso.with(mContext)
                            .load(object.v_url_prof)
                            .into(((SnPtVwHr) holder).ptVwPfVy);

                    ((SnPtVwHr) holder).pVwNeUsr.setText(object.username);
                    ((SnPtVwHr) holder).pVwSnPtye.setText(object.post_type);

                    Picasso.with(mContext)
                            .load(object.url_post)
                            .into(((SnPtVwHr) holder).ptVwSnIv);

                    ((SnPtVwHr) holder).pVwSnHrVe.setText(object.time_ago);

                    postId = object.post_idfk;

                    switch (object.img_video) {
                        case "Image":
                            ((SnPtVwHr) holder).bnPyVoSn.setVisibility(View.GONE);
                            break;
                        case "Video":
                            ((SnPtVwHr) holder).bnPyVoSn.setVisibility(View.VISIBLE);
                            break;
                    }

                    switch (object.like_status){
                        case "like":
                            ((SnPtVwHr) holder).snPvLkBn.setLiked(true);
                            break;
                        case "unlike":
                            ((SnPtVwHr) holder).snPvLkBn.setLiked(false);
                            break;
                    }
                    likeCount = Integer.valueOf(object.like_count);

                    if (likeCount == 0) {
                        likesText = "0 Like";
                    } else if (likeCount == 1) {
                        likesText = "Liked By "+object.like_count+" User";
                    } else if (likeCount > 1) {
                        likesText = "Liked By "+object.like_count+" Users";
                    }


                    switch (object.save_status) {
                        case "UnSave":
                            ((SnPtVwHr) holder).snPvAtSvP.setImageResource(R.drawable.icon_save_post);
                            break;
                        case "Saved":
                            ((SnPtVwHr) holder).snPvAtSvP.setImageResource(R.drawable.icon_saved_post);
                            break;
                    }
                    ((SnPtVwHr) holder).pVwSnCtLk.setText(likesText);
                    ((SnPtVwHr) holder).pVwSnCtCm.setText(object.comment_count);

                    // Sets the text the comment long press reads; a comment_status other than the
                    // two leaves the recycled holder's previous text and icon.
                    switch (object.comment_status) {
                        case "comment_on":
                            ((SnPtVwHr) holder).commentToggleText = "DISABLE";
                            ((SnPtVwHr) holder).ptVwSnCtBn.setImageResource(R.drawable.comment_icon);
                            break;
                        case "comment_off":
                            ((SnPtVwHr) holder).commentToggleText = "ENABLE";
                            ((SnPtVwHr) holder).ptVwSnCtBn.setImageResource(R.drawable.comment_icon_disable);
                            break;
                    }

                    // snPvYeMi gets color2 when mi_link_eb is "1" and color2Light for any other
                    // value, so the link card looks dimmed without being hidden.
                    if(object.mi_link_eb.equals("1")){
                        ((SnPtVwHr) holder).snPvYeMi.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
                    }else {
                        ((SnPtVwHr) holder).snPvYeMi.setBackgroundColor(mContext.getResources().getColor(R.color.color2Light));
                    }

                    if (object.save_status.equals("UnSave")){
                        ((SnPtVwHr) holder).snPvAtSvP.setImageResource(R.drawable.icon_save_post);
                    } else if (object.save_status.equals("Saved")){
                        ((SnPtVwHr) holder).snPvAtSvP.setImageResource(R.drawable.icon_saved_post);
                    }

                    ((SnPtVwHr) holder).ptVwSnDcTx.setText(object.post_text);

                    ((SnPtVwHr) holder).ptVwSnEtBn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Set at bind time because it captures object and listPosition; the
                            // next rebind replaces it. post_text is passed as the postType
                            // argument, and postActionLayout is the bound holder's own.
                            if (postListener != null) {
                                postListener.onItemClick(view,((SnPtVwHr) holder).postActionLayout,object.post_text,object,listPosition);
                            }
                        }
                    });

                    ((SnPtVwHr) holder).snAtMuPvw.setOnClickListener(new View.OnClickListener() {
                        // The menu icon sends the same onItemClick as the edit button, with
                        // identical arguments, so the host cannot tell which of the two was tapped
                        // except by the view.
                        @Override
                        public void onClick(View view) {
                            if (postListener != null) {
                                postListener.onItemClick(view,((SnPtVwHr) holder).postActionLayout,object.post_text,object,listPosition);
                            }
                        }
                    });



                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per model; the adapter adds no header or footer rows.
        return dataSet.size();
    }



    /**
     * The installed OnImCkLr1 receives the raw response of the link save. OnLinkSavedListener receives a
     * post id after a save that returned "Successful".
     */
    public interface OnImCkLr1 {
        void oIck(String result);
        void onLinkSaved(String result);
    }

    public interface OnLinkSavedListener {
        void onLinkSaved(String postId);
    }

    /**
     * Replaced by every showLinkDialog call with a handler bound to that dialog's model, so a
     * listener set earlier through sOnImCkLr1 stops receiving save replies once a dialog opens.
     */
    private OnImCkLr1 responseListener;
    /**
     * Set through setOnLinkSavedListener; only the save reply handler reads it.
     */
    private OnLinkSavedListener linkSavedListener;
    /**
     * Raw text of the four link fields, read when the save button is tapped and sent in the
     * request body.
     */
    String whatsappLink,youtubeLink,instagramLink,tiktokLink;
    /**
     * Enable flags kept as "0" or "1" strings and sent in the save URL. showLinkDialog resets them
     * from the model; the switches and url checks change them afterwards.
     */
    String whatsappEnabled="0",youtubeEnabled="0",tiktokEnabled="0",instagramEnabled="0";
    /**
     * Builds a fresh full-width, centered, cancelable dialog on each call and points the adapter's
     * dialog fields (four EditTexts, four switches and btnLk) at its views, so every handler acts
     * on the newest dialog. Fields are filled from the model, switches set from YT_EB, TK_EB,
     * IM_EB and WP_EB, and the save button posts the edited links for model.post_idfk.
     */
    private void showLinkDialog(PostViewModel model,String detailsMode, int position) {
        newPosition = position;
            webLinkActionApi = null;
            webLinkDialog = null;
            webLinkDialog = new Dialog(mContext, R.style.Theme_Dialog);
            webLinkDialog.setCancelable(true);
            LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            View view = layoutInflater.inflate(R.layout.av_include_epf_bio_lk, null);
            webLinkDialog.setContentView(view);
            webLinkDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            webLinkDialog.getWindow().setGravity(Gravity.CENTER);
        CardView switchCard = (CardView) view.findViewById(R.id.switchHe);
        switchYT_EBNew = (LabeledSwitch) view.findViewById(R.id.switchYT_EBNew);
        upNewYouTube = (EditText) view.findViewById(R.id.upNewYouTube);
        switchTk_EBNew = (LabeledSwitch) view.findViewById(R.id.switchTk_EBNew);
        upNewTikTok = (EditText) view.findViewById(R.id.upNewTikTok);
        switchIm_EBNew = (LabeledSwitch) view.findViewById(R.id.switchIm_EBNew);
        upNewInsta = (EditText) view.findViewById(R.id.upNewInsta);
        switchWp_EBNew = (LabeledSwitch) view.findViewById(R.id.switchWp_EBNew);
        upNewWapp = (EditText) view.findViewById(R.id.upNewWapp);
        btnLk = (MlBeTxVw4281) view.findViewById(R.id.btnLk);
            // The layout's switchHe card is hidden in this dialog.
            switchCard.setVisibility(View.GONE);
            webLinkActionApi = new ActionManager(mContext);
        // Watchers are attached before setText, so filling the fields runs the url checks; the
        // flags are copied from the model only after that, replacing any "0" a check wrote for an
        // empty field. checkAll on save applies the empty-field rule again.
        upNewYouTube.addTextChangedListener(new UrlTextWatcher(upNewYouTube));
        upNewTikTok.addTextChangedListener(new UrlTextWatcher(upNewTikTok));
        upNewInsta.addTextChangedListener(new UrlTextWatcher(upNewInsta));
        upNewWapp.addTextChangedListener(new UrlTextWatcher(upNewWapp));

        upNewYouTube.setText(model.YtLk);
        upNewTikTok.setText(model.TkUl);
        upNewInsta.setText(model.ImUl);
        upNewWapp.setText(model.WpLk);

        youtubeEnabled = model.YT_EB;
        tiktokEnabled = model.TK_EB;
        instagramEnabled = model.IM_EB;
        whatsappEnabled = model.WP_EB;

        // Each field is visible exactly when its flag is "1", and its switch is set to match; the
        // four flag fields must be non-null strings since equals is called on them.
        if (model.YT_EB.equals("1")) {
            upNewYouTube.setVisibility(View.VISIBLE);
            switchYT_EBNew.setOn(true);
        } else {
            upNewYouTube.setVisibility(View.GONE);
            switchYT_EBNew.setOn(false);
        }

        if (model.TK_EB.equals("1")) {
            upNewTikTok.setVisibility(View.VISIBLE);
            switchTk_EBNew.setOn(true);
        } else {
            upNewTikTok.setVisibility(View.GONE);
            switchTk_EBNew.setOn(false);
        }

        if (model.IM_EB.equals("1")) {
            upNewInsta.setVisibility(View.VISIBLE);
            switchIm_EBNew.setOn(true);
        } else {
            upNewInsta.setVisibility(View.GONE);
            switchIm_EBNew.setOn(false);
        }

        if (model.WP_EB.equals("1")) {
            upNewWapp.setVisibility(View.VISIBLE);
            switchWp_EBNew.setOn(true);
        } else {
            upNewWapp.setVisibility(View.GONE);
            switchWp_EBNew.setOn(false);
        }

        // Only one link type stays enabled at a time
        switchYT_EBNew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // When isOn() is true, only this field is hidden and its flag cleared.
                    // Otherwise this field is shown, the other three switches are set off, their
                    // fields hidden and their flags set to "0", and this flag becomes "1".
                    // Example: with TK_EB "1", a tap here while isOn() is false leaves
                    // youtubeEnabled "1" and the other three "0".
                    if (switchYT_EBNew.isOn()) {
                        upNewYouTube.setVisibility(View.GONE);
                        youtubeEnabled = "0";
                    } else {
                        upNewYouTube.setVisibility(View.VISIBLE);
                        switchTk_EBNew.setOn(false);
                        switchIm_EBNew.setOn(false);
                        switchWp_EBNew.setOn(false);
                        upNewTikTok.setVisibility(View.GONE);
                        upNewInsta.setVisibility(View.GONE);
                        upNewWapp.setVisibility(View.GONE);
                        tiktokEnabled = "0";
                        instagramEnabled = "0";
                        whatsappEnabled = "0";
                        youtubeEnabled = "1";
                    }
                }
            }
        );

        switchTk_EBNew.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same exclusive rule as the first switch, for the second field and
                    // tiktokEnabled.
                    if (switchTk_EBNew.isOn()) {
                        upNewTikTok.setVisibility(View.GONE);
                        tiktokEnabled = "0";
                    } else {
                        upNewTikTok.setVisibility(View.VISIBLE);
                        switchYT_EBNew.setOn(false);
                        switchIm_EBNew.setOn(false);
                        switchWp_EBNew.setOn(false);
                        upNewYouTube.setVisibility(View.GONE);
                        upNewInsta.setVisibility(View.GONE);
                        upNewWapp.setVisibility(View.GONE);
                        youtubeEnabled = "0";
                        instagramEnabled = "0";
                        whatsappEnabled = "0";
                        tiktokEnabled = "1";
                    }
                }
            }
        );

        switchIm_EBNew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same exclusive rule, for the third field and instagramEnabled.
                    if (switchIm_EBNew.isOn()) {
                        upNewInsta.setVisibility(View.GONE);
                        instagramEnabled = "0";
                    } else {
                        upNewInsta.setVisibility(View.VISIBLE);
                        switchTk_EBNew.setOn(false);
                        switchYT_EBNew.setOn(false);
                        switchWp_EBNew.setOn(false);
                        upNewYouTube.setVisibility(View.GONE);
                        upNewTikTok.setVisibility(View.GONE);
                        upNewWapp.setVisibility(View.GONE);
                        youtubeEnabled = "0";
                        tiktokEnabled = "0";
                        instagramEnabled = "1";
                        whatsappEnabled = "0";
                    }
                }
            }
        );

        switchWp_EBNew.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same exclusive rule, for the fourth field and whatsappEnabled.
                    if (switchWp_EBNew.isOn()) {
                        upNewWapp.setVisibility(View.GONE);
                        whatsappEnabled = "0";
                    } else {
                        upNewWapp.setVisibility(View.VISIBLE);
                        switchTk_EBNew.setOn(false);
                        switchIm_EBNew.setOn(false);
                        switchYT_EBNew.setOn(false);
                        upNewYouTube.setVisibility(View.GONE);
                        upNewTikTok.setVisibility(View.GONE);
                        upNewInsta.setVisibility(View.GONE);
                        youtubeEnabled = "0";
                        tiktokEnabled = "0";
                        instagramEnabled = "0";
                        whatsappEnabled = "1";
                    }
                }
            }
        );


        btnLk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The button is relabeled and disabled first so repeated taps send no
                    // duplicate saves; the next showLinkDialog builds a new dialog whose button
                    // starts enabled.
                    btnLk.setText("Saving Link....");
                    btnLk.setEnabled(false);

                    // checkAll runs before the texts are read so an empty field is sent with flag
                    // "0". It judges trimmed text, while the values read below are the untrimmed
                    // field contents.
                    checkAll();
                    youtubeLink = upNewYouTube.getText().toString();

                    tiktokLink = upNewTikTok.getText().toString();
                    instagramLink = upNewInsta.getText().toString();
                    whatsappLink = upNewWapp.getText().toString();

                    // The flags, the post id and the value ApiConfig.ReadFile returns go in the
                    // query string, after a "wl_eb&sessionToken=" segment appended to the
                    // UpePtLnkMi base url. Example: with only the second field enabled, the query
                    // carries YT_EB=0, TK_EB=1, IM_EB=0 and WP_EB=0.
                    String pram = "&YT_EB="+ youtubeEnabled +
                            "&TK_EB="+ tiktokEnabled +
                            "&IM_EB="+ instagramEnabled +
                            "&WP_EB="+ whatsappEnabled +
                            "&postID="+ model.post_idfk +
                            "&tken="+ApiConfig.ReadFile(mContext);

                    String saveUrl= ApiConfig.getApiUrl(mContext,"UpePtLnkMi")+"wl_eb&sessionToken="+sessionToken+pram;

                    // Volley calls getParams for a POST and sends the map form-encoded in the
                    // body, so the post id, the four link texts and sessionToken travel in the
                    // body while the flags stay in the URL. Both listeners run on the main thread.
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, saveUrl,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    // The reply goes to responseListener, which this
                                    // showLinkDialog call installs below, rather than being
                                    // handled inline.
                                    if (responseListener != null) {
                                        responseListener.oIck(response);
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // On a network or HTTP error the toast includes the error text; the
                            // dialog stays open.
                            Toast.makeText(mContext, "No Internet Connection. Some Error Found On Post Data error "+error.toString(), Toast.LENGTH_SHORT).show();
                            error.printStackTrace();

                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            params.put("postID", model.post_idfk);
                            params.put("YtLk", youtubeLink);
                            params.put("TkUl", tiktokLink);
                            params.put("ImUl", instagramLink);
                            params.put("WpLk", whatsappLink);
                            params.put("sessionToken", sessionToken);
                            return params;
                        }
                    };
                    // Queued on the shared request queue from Mysingleton; the request runs
                    // asynchronously, so this click handler returns at once.
                    Mysingleton.getInstance(mContext).addTorequestque(stringRequest);
                }
            }
        );

        sOnImCkLr1(new OnImCkLr1() {
            @Override
            public void oIck(String result) {
                    // Any reply containing "view" is shown in full as a long toast, before and
                    // independent of the success check.
                    if (result.contains("view")) {
                        ProfileNavigator.showToast(mContext, result, Toast.LENGTH_LONG);
                    }
                // Only the exact text "Successful" counts as success. hide() keeps this dialog
                // object, but the next showLinkDialog builds a new one. The id reported is the
                // post_idfk of the row the dialog was opened for.
                if (result.equals("Successful")) {
                    webLinkDialog.hide();
                    if (linkSavedListener != null) {
                        linkSavedListener.onLinkSaved(model.post_idfk);
                    }

                }else {
                    // Any other reply gets a generic toast and is passed raw to
                    // webLinkActionApi.actP1549; the dialog stays open.
                    ProfileNavigator.showToast(mContext, "Some Error Report To App", Toast.LENGTH_LONG);
                    webLinkActionApi.actP1549(result);
                }
            }

            @Override
            public void onLinkSaved(String result) {

            }
        });

        // Shown last, after every listener is attached, so no tap can reach a view that is not yet
        // wired.
        webLinkDialog.show();
    }

    /**
     * Position of the row whose link dialog was opened most recently.
     */
    int newPosition = 0;
    /**
     * Views of the current link dialog; they are null until showLinkDialog first runs, and
     * checkAll and the url checks read them, so those need a dialog to have been opened first.
     */
    EditText upNewYouTube,upNewTikTok,upNewInsta,upNewWapp;

    LabeledSwitch switchYT_EBNew,switchTk_EBNew,switchIm_EBNew,switchWp_EBNew;
    MlBeTxVw4281 btnLk;

    /**
     * Replaces the save reply listener; showLinkDialog calls it with its own handler every time it
     * opens.
     */
    public void sOnImCkLr1(OnImCkLr1 listener) {
        this.responseListener = listener;
    }
    public void setOnLinkSavedListener(OnLinkSavedListener listener) {
        this.linkSavedListener = listener;
    }

    /**
     * Runs the matching url check on every edit, chosen by the id of the field it was built for.
     * Both onTextChanged, with the raw text, and afterTextChanged, with trimmed text, run a check,
     * so each keystroke can check twice.
     */
    private class UrlTextWatcher implements TextWatcher {
        private View view;


        private UrlTextWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Untrimmed text: a leading or trailing space, as in " x", already sets the "Space Is Not
         * Allowed" error here even though the trimmed check that follows passes.
         */
        public void onTextChanged(CharSequence s, int start, int before, int count) {
                switch (view.getId()) {
                        case R.id.upNewYouTube:
                            String youtube = s.toString();
                            checkYoutubeUrl(youtube);
                            break;
                        case R.id.upNewTikTok:
                            String tiktok = s.toString();
                            checkTiktokUrl(tiktok);
                            break;
                        case R.id.upNewInsta:
                            String instagram = s.toString();
                            checkInstagramUrl(instagram);
                            break;
                        case R.id.upNewWapp:
                            String whatsapp = s.toString();
                            checkWhatsappUrl(whatsapp);
                            break;
                }
        }

        /**
         * Reads the field rather than s; for these watchers both hold the same text, since each
         * watcher is attached to its own field. The default case calls checkAll.
         */
        public void afterTextChanged(Editable s) {
                switch (view.getId()) {
                        case R.id.upNewYouTube:
                            String youtube = upNewYouTube.getText().toString().trim();
                            checkYoutubeUrl(youtube);
                            break;
                        case R.id.upNewTikTok:
                            String tiktok = upNewTikTok.getText().toString().trim();
                            checkTiktokUrl(tiktok);
                            break;
                        case R.id.upNewInsta:
                            String instagram = upNewInsta.getText().toString().trim();
                            checkInstagramUrl(instagram);
                            break;
                        case R.id.upNewWapp:
                            String whatsapp = upNewWapp.getText().toString().trim();
                            checkWhatsappUrl(whatsapp);
                            break;
                        default:
                            checkAll();
                            break;
                }
        }
    }

    /**
     * Checks all four fields on trimmed text so the flags reflect the final contents before a
     * save. Each field with a space calls requestFocus, so focus ends on the last such field in
     * the order shown.
     */
    private void checkAll(){
        String youtube = upNewYouTube.getText().toString().trim();
        checkYoutubeUrl(youtube);

        String tiktok = upNewTikTok.getText().toString().trim();
            checkTiktokUrl(tiktok);

        String instagram = upNewInsta.getText().toString().trim();
            checkInstagramUrl(instagram);

        String whatsapp = upNewWapp.getText().toString().trim();
            checkWhatsappUrl(whatsapp);
    }

    /**
     * Empty text clears youtubeEnabled; text containing a space sets an error and focuses the
     * field but leaves the flag. Example: "" gives "0", "a b" shows the error, and "abc" changes
     * nothing.
     */
    private void checkYoutubeUrl(String url){
        if (url.isEmpty()){
            youtubeEnabled = "0";
        } else if (url.length() > 0 && url.contains(" ")) {
                upNewYouTube.setError("Space Is Not Allowed");
                upNewYouTube.requestFocus();
        }
    }

    /**
     * Same rule for the second field and tiktokEnabled.
     */
    private void checkTiktokUrl(String url){
        if (url.isEmpty()){
            tiktokEnabled = "0";
        } else if (url.length() > 0 && url.contains(" ")) {
                upNewTikTok.setError("Space Is Not Allowed");
                upNewTikTok.requestFocus();
        }
    }

    /**
     * Same rule for the third field and instagramEnabled.
     */
    private void checkInstagramUrl(String url){
        if (url.isEmpty()){
            instagramEnabled = "0";
        } else if (url.length() > 0 && url.contains(" ")) {
                upNewInsta.setError("Space Is Not Allowed");
                upNewInsta.requestFocus();
        }
    }

    /**
     * Same rule for the fourth field and whatsappEnabled.
     */
    private void checkWhatsappUrl(String url){
        if (url.isEmpty()){
            whatsappEnabled = "0";
        } else if (url.length() > 0 && url.contains(" ")) {
            upNewWapp.setError("Space Is Not Allowed");
            upNewWapp.requestFocus();
        }
    }

    public static boolean isValidUrl(String url) {
        Pattern p = Pattern.compile(URL_PATTERN);
        Matcher m = p.matcher(url);
        return m.matches();
    }
}
