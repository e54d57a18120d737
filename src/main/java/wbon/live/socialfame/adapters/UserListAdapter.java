/*
 * Shows a list of user-profile headers in a RecyclerView. Each row is drawn by one of three
 * holders, chosen by the model's type field: 0 public, 1 private, 2 own profile. Rows are appended
 * with addUserInfo and cleared with reset, and each call refreshes the whole list.
 * onBindViewHolder fills counts, names and Picasso images, and sets the follow toggle and message
 * button from the model's block and follow strings. Holder constructors wire listeners that look
 * up the row's model by adapter position, pick an action string and send it through a per-holder
 * ActionManager, whose status callback rewrites the button labels.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.rishabhkhanna.customtogglebutton.CustomToggleButton;

import wbon.live.socialfame.R;
import wbon.live.socialfame.activitys.EditProfileActivity;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.libraries.LinkTextView.LkVwTx1598;
import wbon.live.socialfame.model.ProfInfoModel;

/**
 * The holders are non-static inner classes, so they read dataSet, profileHelper, mContext and
 * pref_info straight from the enclosing adapter instance.
 */
public class UserListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private OnCardClickListener cardClickListener;
    private ProfileClickListener profileClickListener;
    private OpenWebListener openWebListener;
    /**
     * Never assigned here; each public and private holder builds and uses its own ActionManager
     * field of the same name.
     */
    private ActionManager followManager;

    /**
     * Owned by the adapter and changed only through reset and addUserInfo; indexes in it are the
     * adapter positions the holders look up.
     */
    private List<ProfInfoModel> dataSet;
    /**
     * Shared by every row for bio linkifying and follow-card setup, and its profile clicks are
     * forwarded to profileClickListener.
     */
    private ProfileNavigator profileHelper;
    private AppHelper pref_info;

    /**
     * Read once in the constructor, so a token saved to preferences later is not seen by this
     * adapter.
     */
    private String sessionToken;

    /**
     * Builds the navigator and preference helper from the given context before registering the
     * forwarding listener, because that listener is set on profileHelper.
     */
    public UserListAdapter(Context context) {
        mContext = context;
        dataSet = new ArrayList<>();
        profileHelper = new ProfileNavigator(mContext);
        pref_info = new AppHelper(mContext);
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());

        // The anonymous listener reads profileClickListener each time it fires, so
        // setOnProfileClickListener may be called after construction and still receive navigator
        // events; with no listener set, events are dropped.
        profileHelper.setProfileClickListener(new ProfileClickListener() {
            @Override
            public void onPf(String userid, String username, String actionType) {
                if (profileClickListener != null) {
                    profileClickListener.onPf(userid, username, actionType);
                }
            }

            // Card-click events from the navigator are ignored here.
            @Override
            public void onCK(View view, ProfInfoModel data, int Position) {

            }

        });
    }

    /**
     * Target of the onPf events forwarded from profileHelper; null turns forwarding off.
     */
    public void setOnProfileClickListener(ProfileClickListener profileClickListener) {
        this.profileClickListener = profileClickListener;
    }

    /**
     * Only stores the listener; no shown path in this adapter calls it.
     */
    public void setOnCardClickListener(OnCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    /**
     * Called from the chat card of public and private rows with the row's model and its position
     * at bind time.
     */
    public void setOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }

    /**
     * Only stores the listener.
     */
    public void setOpenWebListener(OpenWebListener openWebListener) {
        this.openWebListener = openWebListener;
    }

    /**
     * Empties the list and redraws every row; holders still on screen then fail the NO_POSITION
     * check until rebound.
     */
    public void reset() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends one model and refreshes the whole list, so adding n profiles one by one causes n
     * full rebinds; null entries are stored and skipped at bind time.
     */
    public void addUserInfo(ProfInfoModel obj) {
        dataSet.add(obj);
        notifyDataSetChanged();
    }

    /**
     * The viewType comes from getItemViewType, so the holder class always matches the model type
     * that onBindViewHolder later switches on, which keeps its casts valid.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Public and private rows share the layout ap_un_pf_io_ue and differ only in holder logic;
        // own-profile rows use ap_un_pf_io_sn.
        switch (viewType) {
            case 0:
                return new PublicProfileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ap_un_pf_io_ue, parent, false));
            case 1:
                return new PrivateProfileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ap_un_pf_io_ue, parent, false));
            case 2:
                return new OwnProfileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ap_un_pf_io_sn, parent, false));
        }
        return null;
    }

    // 0 = public profile, 1 = private profile, 2 = own profile
    @Override
    public int getItemViewType(int position) {
        // Maps the model type to the same number, so the holder type, view type and bind branch
        // agree for types 0 to 2.
        switch (dataSet.get(position).type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return -1;
    }

    /**
     * Fills the holder from the model at listPosition. The switch on object.type relies on the
     * holder having been made for the same type, and a null model leaves the recycled views as
     * they were.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int listPosition) {
        final ProfInfoModel object = dataSet.get(listPosition);
        if (object != null) {
            switch (object.type) {
                case 0:


                    final PublicProfileViewHolder publicProfileViewHolder = (PublicProfileViewHolder) holder;
                    // A new listener is set on each bind and captures this bind's object and
                    // listPosition, so it reports those even if the row later moves without a
                    // rebind.
                    publicProfileViewHolder.cViewMsgButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(view, object, listPosition);
                            }
                        }
                    });

                    // Only the exact string "RequestedYou" shows the incoming-request card; any
                    // other value hides it, so a recycled row never keeps it by mistake.
                    if (object.ftchrq_status.equals("RequestedYou")) {
                        publicProfileViewHolder.requestedCard.setVisibility(View.VISIBLE);
                    } else {
                        publicProfileViewHolder.requestedCard.setVisibility(View.GONE);
                    }

                    // Linkifying runs on every bind for public rows, while private and own holders
                    // do it once in their constructors.
                    profileHelper.linkifyText(publicProfileViewHolder.public_bio_desc_link, publicProfileViewHolder.public_bio_link_prof);
                    // Public rows pass only the user id; private and own rows pass the whole model
                    // to setupProfileFollowCards.
                    profileHelper.setupFollowCards(publicProfileViewHolder.public_followers_view, publicProfileViewHolder.public_following_view, object.userid);

                    // Picasso loads both images asynchronously into the recycled ImageViews.
                    Picasso.with(mContext).load(object.prof_url).into(publicProfileViewHolder.profileImage);
                    Picasso.with(mContext).load(object.v_prof).into(publicProfileViewHolder.verifiedAvatar);

                    // These counts are set as text, so the model fields hold display strings
                    // rather than numbers.
                    publicProfileViewHolder.public_post_count.setText(object.user_posts);
                    publicProfileViewHolder.public_followers_count.setText(object.follower_counts);
                    publicProfileViewHolder.public_following_count.setText(object.following_count);
                    publicProfileViewHolder.user_prof_user_name.setText(object.user_name);
                    publicProfileViewHolder.public_bio_desc_link.setText(object.bio_desc_mention);


                    publicProfileViewHolder.public_bio_desc_link.getLineCount();

                    // Either a null bio text or a null bio URL hides the read-more label; neither
                    // check makes it visible again.
                    if (object.bio_desc_mention == null) {
                        publicProfileViewHolder.postReadMoreTextView.setVisibility(View.GONE);
                    }


                    if (object.bio_url_link == null) {
                        publicProfileViewHolder.postReadMoreTextView.setVisibility(View.GONE);
                    }


                    publicProfileViewHolder.public_bio_link_prof.setText(object.bio_url_link);

                    // Only "Blocked" and "Un_Block" are handled. Any other block_status, including
                    // the "block" value written by the toggle listener, leaves the toggle and
                    // message button as the recycled holder had them.
                    switch (object.block_status) {
                        case "Blocked":

                            // In this bind a checked toggle stands for the state where the next
                            // action is follow or unblock: "block_via_u" shows unchecked with an
                            // unblock label, while "blocked_u" shows checked with "Follow". Both
                            // hide the message button.
                            if (object.block_type.equals("block_via_u")) {
                                publicProfileViewHolder.followToggle.setChecked(false);
                                publicProfileViewHolder.followToggle.setText("UnBlock (BLOCKED)");
                                publicProfileViewHolder.userMsgButton.setVisibility(View.GONE);

                            } else if (object.block_type.equals("blocked_u")) {
                                publicProfileViewHolder.followToggle.setChecked(true);
                                publicProfileViewHolder.followToggle.setText("Follow");
                                publicProfileViewHolder.userMsgButton.setVisibility(View.GONE);

                            }

                            break;


                        // A "Follow" status shows a checked toggle and hides messaging;
                        // "Following" shows unchecked and reveals the message button. Other follow
                        // values leave toggle and button untouched.
                        case "Un_Block":

                            if (object.follow_status.equals("Follow")) {
                                publicProfileViewHolder.followToggle.setChecked(true);
                                publicProfileViewHolder.followToggle.setText(object.follow_status);
                                publicProfileViewHolder.userMsgButton.setVisibility(View.GONE);



                            } else if (object.follow_status.equals("Following")) {
                                publicProfileViewHolder.followToggle.setChecked(false);
                                publicProfileViewHolder.followToggle.setText(object.follow_status);
                                publicProfileViewHolder.userMsgButton.setVisibility(View.VISIBLE);
                            }

                            // The block-status image is loaded only in the "Un_Block" case for
                            // public rows; private rows load it before the switch.
                            Picasso.with(mContext).load(object.ex_url).into(publicProfileViewHolder.blockStatusImage);
                            break;

                    }
                    break;


                case 1:

                    // Private rows use the same layout as public ones, so the view ids match, but
                    // the message card here is cViewMsgButton rather than the userMsgButton image.
                    final PrivateProfileViewHolder privateProfileViewHolder = (PrivateProfileViewHolder) holder;
                    privateProfileViewHolder.cViewMsgButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(view, object, listPosition);
                            }
                        }
                    });

                    // Gets the full model, unlike the public branch, which passes only the user
                    // id.
                    profileHelper.setupProfileFollowCards(privateProfileViewHolder.private_followers_view, privateProfileViewHolder.private_following_view, object);

                    if (object.ftchrq_status.equals("RequestedYou")) {
                        privateProfileViewHolder.requestedCard.setVisibility(View.VISIBLE);
                    } else {
                        privateProfileViewHolder.requestedCard.setVisibility(View.GONE);
                    }

                    // Sets a first visibility for the chat card from f_status_opn; the block and
                    // follow switch below runs afterwards and may override it, so the later cases
                    // decide the final state.
                    if (object.f_status_opn.equals("1")) {
                        privateProfileViewHolder.cViewMsgButton.setVisibility(View.VISIBLE);
                    } else {
                        privateProfileViewHolder.cViewMsgButton.setVisibility(View.GONE);
                    }

                    Picasso.with(mContext).load(object.prof_url).into(privateProfileViewHolder.profileImage);
                    Picasso.with(mContext).load(object.v_prof).into(privateProfileViewHolder.verifiedAvatar);

                    privateProfileViewHolder.private_post_count.setText(object.user_posts);
                    privateProfileViewHolder.private_followers_count.setText(object.follower_counts);
                    privateProfileViewHolder.private_following_count.setText(object.following_count);
                    privateProfileViewHolder.userName.setText(object.user_name);
                    privateProfileViewHolder.private_bio_desc_link.setText(object.bio_desc_mention);

                    privateProfileViewHolder.private_bio_desc_link.getLineCount();

                    if (object.bio_desc_mention == null) {
                        privateProfileViewHolder.postReadMoreTextView.setVisibility(View.GONE);
                    }

                    if (object.bio_url_link == null) {
                        privateProfileViewHolder.postReadMoreTextView.setVisibility(View.GONE);
                    }

                    privateProfileViewHolder.private_bio_link_prof.setText(object.bio_url_link);
                    // Loaded for every private row whatever its block status.
                    Picasso.with(mContext).load(object.ex_url).into(privateProfileViewHolder.blockStatusImage);

                    // Same mapping as the public branch, with an added "Requested" state. Any
                    // unhandled block_status keeps the chat-card visibility chosen from
                    // f_status_opn above.
                    switch (object.block_status) {
                        case "Blocked":

                            if (object.block_type.equals("block_via_u")) {
                                privateProfileViewHolder.followToggle.setChecked(false);
                                privateProfileViewHolder.followToggle.setText("UnBlock (BLOCKED)");
                                privateProfileViewHolder.cViewMsgButton.setVisibility(View.GONE);

                            } else if (object.block_type.equals("blocked_u")) {
                                privateProfileViewHolder.followToggle.setChecked(true);
                                privateProfileViewHolder.followToggle.setText("Follow");
                                privateProfileViewHolder.cViewMsgButton.setVisibility(View.GONE);

                            }
                            break;

                        case "Un_Block":

                            if (object.follow_status.equals("Follow")) {
                                privateProfileViewHolder.followToggle.setChecked(true);
                                privateProfileViewHolder.followToggle.setText(object.follow_status);
                                privateProfileViewHolder.cViewMsgButton.setVisibility(View.GONE);


                            } else if (object.follow_status.equals("Following")) {
                                privateProfileViewHolder.followToggle.setChecked(false);
                                privateProfileViewHolder.followToggle.setText(object.follow_status);
                                privateProfileViewHolder.cViewMsgButton.setVisibility(View.VISIBLE);


                            } else if (object.follow_status.equals("Requested")) {
                                // A pending request shows the status as the label on an unchecked
                                // toggle and keeps the chat card hidden.
                                privateProfileViewHolder.followToggle.setChecked(false);
                                privateProfileViewHolder.followToggle.setText(object.follow_status);
                                privateProfileViewHolder.cViewMsgButton.setVisibility(View.GONE);
                            }
                            break;
                    }
                    break;

                case 2:

                    // Own-profile rows have no follow, block or chat controls, so only counts,
                    // images and bio are bound.
                    final OwnProfileViewHolder ownProfileViewHolder = (OwnProfileViewHolder) holder;
                    profileHelper.setupProfileFollowCards(ownProfileViewHolder.followersCard, ownProfileViewHolder.followingCard, object);

                    Picasso.with(mContext).load(object.prof_url).into(ownProfileViewHolder.profileImage);
                    Picasso.with(mContext).load(object.v_prof).into(ownProfileViewHolder.verifiedAvatar);

                    ownProfileViewHolder.postCount.setText(object.user_posts);
                    ownProfileViewHolder.followersCount.setText(object.follower_counts);
                    ownProfileViewHolder.followingCount.setText(object.following_count);
                    ownProfileViewHolder.userName.setText(object.user_name);
                    ownProfileViewHolder.bioDescLink.setText(object.bio_desc_mention);
                    // The bio and URL views were linkified once when the holder was built, so only
                    // their text changes per bind.
                    ownProfileViewHolder.bioUrlLink.setText(object.bio_url_link);

                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every stored entry, including null ones, which bind as rows left unfilled.
        return dataSet.size();
    }

    /**
     * Fired by the chat card of public and private rows.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, ProfInfoModel data, int Position);
    }

    /**
     * Same signature as OnItemClickListener and stored by setOnCardClickListener.
     */
    public interface OnCardClickListener {
        void onCardClick(View view, ProfInfoModel data, int Position);
    }

    /**
     * Unlike the other listeners, also carries a URL string next to the row model and position.
     */
    public interface OpenWebListener {
        void onItemClick(View view, ProfInfoModel data, String url, int Position);
    }

    /**
     * Holder for private profiles (type 1). As a non-static inner class, its listeners read the
     * adapter's dataSet, profileHelper and mContext. Each holder creates its own
     * ActionManager, so a status callback updates only this holder's labels, whichever row
     * it is bound to when the reply arrives.
     */
    public class PrivateProfileViewHolder extends RecyclerView.ViewHolder {

        /**
         * Field names match the public holder's where the layout ids match, because both holders
         * inflate the same layout.
         */
        CardView requestedCard, private_followers_view, private_following_view;
        TextView userName, private_followers_count, private_following_count, private_post_count;

        ImageView profileImage, verifiedAvatar, blockStatusImage;
        TextView followCancleBtnText, followCnfrmBtnText, postReadMoreTextView;

        CardView followCancleBtnCV, followCnfrmBtnCV, cViewMsgButton;

        LkVwTx1598 private_bio_desc_link, private_bio_link_prof;
        CustomToggleButton followToggle;

        /**
         * Shared by the confirm, cancel and toggle listeners and by the status callback. For
         * example, after "ConfirmSuccessfully" sets it to "Confirmed" and the confirm label to
         * "Confirmed", the next confirm tap matches neither label and sends "Confirmed".
         */
        String actionType;
        ActionManager followManager;

        /**
         * Runs once per created holder. Views are found and listeners wired here, while per-row
         * data arrives later through onBindViewHolder and getAdapterPosition.
         */
        private PrivateProfileViewHolder(View view) {
            super(view);
            profileImage = view.findViewById(R.id.uePfIe41);
            userName = view.findViewById(R.id.urPfUnme);
            verifiedAvatar = view.findViewById(R.id.av_v_prof);

            private_post_count = (TextView) view.findViewById(R.id.user_post_count);
            requestedCard = (CardView) view.findViewById(R.id.uCVwFlwrRqs);
            followCnfrmBtnCV = (CardView) view.findViewById(R.id.followCnfrmBtnCV);
            followCancleBtnCV = (CardView) view.findViewById(R.id.followCancleBtnCV);
            followCnfrmBtnText = (TextView) view.findViewById(R.id.followCnfrmBtnText);
            followCancleBtnText = (TextView) view.findViewById(R.id.followCancleBtnText);

            private_followers_view = (CardView) view.findViewById(R.id.user_followers_card_view);
            private_followers_count = (TextView) view.findViewById(R.id.user_followers_count);

            private_following_view = (CardView) view.findViewById(R.id.user_followings_card_view);
            private_following_count = (TextView) view.findViewById(R.id.user_followings_count);
            private_bio_desc_link = (LkVwTx1598) view.findViewById(R.id.user_bio_desc_link);
            postReadMoreTextView = (TextView) view.findViewById(R.id.postReadMoreTextView);

            private_bio_link_prof = (LkVwTx1598) view.findViewById(R.id.user_bio_url_link);
            blockStatusImage = (ImageView) view.findViewById(R.id.uPeBlockNopSs);
            followToggle = (CustomToggleButton) view.findViewById(R.id.userFollowToggleButton);
            cViewMsgButton = (CardView) view.findViewById(R.id.userChatCardView);
            // Built from the adapter's context, so the holder needs the enclosing adapter to exist
            // before it is created.
            followManager = new ActionManager(mContext);

            // Linkifies once for the life of the holder; later binds only change the text.
            profileHelper.linkifyText(private_bio_desc_link, private_bio_link_prof);


            followCnfrmBtnCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Looks up the row at tap time rather than at bind time, and skips taps on a
                    // holder whose row was removed or is not yet laid out.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    final ProfInfoModel data = dataSet.get(position);

                    // The action comes from the label text, which the ActionManager callback
                    // below rewrites, so the literals here must match those set there exactly. If
                    // the label matches neither, actionType keeps its previous value, which is
                    // null before any action.
                    if (followCnfrmBtnText.getText().toString().equals("Confirm")) {
                        actionType = "Confirm";
                    } else if (followCnfrmBtnText.getText().toString().equals("Add Again")) {
                        actionType = "AddAgain";
                    }

                    // Confirm and cancel send the same first argument and differ only in the
                    // action string chosen from their labels.
                    followManager.postAction("apRqFlwr", data.userid, actionType);
                }
            });

            followCancleBtnCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    final ProfInfoModel data = dataSet.get(position);

                    // The cancel label must read exactly "Remove" or "Cancle"; after a remove or
                    // cancel success it reads "Removed", which matches neither, so actionType
                    // keeps its last value.
                    if (followCancleBtnText.getText().toString().equals("Remove")) {
                        actionType = "Remove";
                    } else if (followCancleBtnText.getText().toString().equals("Cancle")) {
                        actionType = "Cancle";
                    }

                    followManager.postAction("apRqFlwr", data.userid, actionType);
                }
            });

            // Chooses the follow action from the row's block and follow status plus the toggle's
            // checked state at the time the listener runs, relabels the toggle, then posts the
            // action.
            followToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    final ProfInfoModel data = dataSet.get(position);

                    // Exact match on "Blocked": once the block_via_u branch has rewritten
                    // block_status to "block", later taps on this row take the follow branch
                    // instead.
                    if (data.block_status.equals("Blocked")) {

                        switch (data.block_type) {
                            case "block_via_u":

                                if (followToggle.isChecked()) {
                                    actionType = "Un_Block";
                                    followToggle.setText("Follow");
                                    followToggle.setTextOn("Follow");
                                    followToggle.setTextOff("Requested");
                                    // Writing "block" into the shared model sends later taps and
                                    // rebinds down other paths: onBindViewHolder has no case for
                                    // it, and the test above fails.
                                    data.block_status = "block";
                                } else {
                                    actionType = "FollowRequest";
                                    followToggle.setText("Requested");
                                    followToggle.setTextOn("Follow");
                                    followToggle.setTextOff("Requested");
                                    followToggle.setChecked(false);
                                }
                                // Posted for both block_via_u outcomes; the blocked_u case posts
                                // nothing.
                                followManager.postAction("fuUser", data.userid, actionType);
                                break;

                            case "blocked_u":
                                // A row with blocked_u only forces the toggle back to checked with
                                // an error label and sends no request.
                                followToggle.setChecked(true);
                                followToggle.setText("Error Follow");
                                break;

                            default:
                                break;
                        }

                    } else {
                        // follow_status is read from the model and never updated by this listener,
                        // so repeated taps keep branching on the status from the last data load.
                        if (data.follow_status.equals("Following")) {
                            if (followToggle.isChecked()) {
                                actionType = "UnFollowing";
                                followToggle.setText("Follow");
                            } else {
                                actionType = "FollowRequest";
                                followToggle.setTextOn("Requested");
                                followToggle.setTextOff("Follow");
                            }
                        } else {
                            if (followToggle.isChecked()) {
                                actionType = "UnRequest";
                                followToggle.setText("Follow");
                            } else {
                                actionType = "FollowRequest";
                                followToggle.setText("Requested");
                            }
                        }
                        // Sent whatever branch was taken above, once actionType has been set in
                        // that branch.
                        followManager.postAction("fuUser", data.userid, actionType);
                    }


                }
            });


            // The reported status decides the next tap. After "RemoveSuccessfully" the confirm
            // label reads "Add Again", so the next confirm tap sends "AddAgain". After
            // "ConfirmSuccessfully" the cancel label reads "Remove", so the next cancel tap sends
            // "Remove".
            followManager.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                @Override
                public void onItemClick(String Status) {
                    // Success and failure come only as these exact strings; any other status
                    // leaves the labels and actionType unchanged.
                    if (Status.equals("ConfirmSuccessfully")) {
                        actionType = "Confirmed";
                        followCnfrmBtnText.setText("Confirmed");
                        followCancleBtnText.setText("Remove");
                    } else if (Status.equals("RemoveSuccessfully")) {
                        followCnfrmBtnText.setText("Add Again");
                        followCancleBtnText.setText("Removed");
                    } else if (Status.equals("CancleSuccessfully")) {
                        followCnfrmBtnText.setText("Add Again");
                        followCancleBtnText.setText("Removed");
                    } else if (Status.equals("AddSuccessfully")) {
                        actionType = "Confirmed";
                        followCnfrmBtnText.setText("Confirmed");
                        followCancleBtnText.setText("Remove");
                    }
                }
            });

        }

    }

    /**
     * Holder for public profiles (type 0). It mirrors the private holder's confirm, cancel and
     * callback wiring, but its follow toggle sends "Follow" and "UnFollow" directly instead of
     * follow requests.
     */
    public class PublicProfileViewHolder extends RecyclerView.ViewHolder {

        CardView requestedCard;
        CardView followCancleBtnCV, followCnfrmBtnCV, cViewMsgButton;
        ImageView blockStatusImage;


        CardView public_followers_view, public_following_view;
        TextView public_followers_count, public_following_count, user_prof_user_name, postReadMoreTextView;
        TextView public_post_count;
        ImageView profileImage, verifiedAvatar;
        ImageView userMsgButton;
        TextView followCnfrmBtnText, followCancleBtnText;
        LkVwTx1598 public_bio_desc_link, public_bio_link_prof;
        CustomToggleButton followToggle;

        /**
         * Shared by the confirm, cancel and toggle listeners and set to "Confirmed" by the status
         * callback, so an unmatched label resends whatever action was chosen last.
         */
        String actionType;
        ActionManager followManager;

        /**
         * Runs once per created holder. Per-row values come from onBindViewHolder and from dataSet
         * lookups at tap time.
         */
        private PublicProfileViewHolder(View view) {
            super(view);
            profileImage = view.findViewById(R.id.uePfIe41);
            public_post_count = (TextView) view.findViewById(R.id.user_post_count);
            requestedCard = (CardView) view.findViewById(R.id.uCVwFlwrRqs);
            followCnfrmBtnCV = (CardView) view.findViewById(R.id.followCnfrmBtnCV);
            followCancleBtnCV = (CardView) view.findViewById(R.id.followCancleBtnCV);

            followCnfrmBtnText = (TextView) view.findViewById(R.id.followCnfrmBtnText);
            followCancleBtnText = (TextView) view.findViewById(R.id.followCancleBtnText);

            public_followers_view = (CardView) view.findViewById(R.id.user_followers_card_view);
            public_followers_count = (TextView) view.findViewById(R.id.user_followers_count);

            public_following_view = (CardView) view.findViewById(R.id.user_followings_card_view);
            public_following_count = (TextView) view.findViewById(R.id.user_followings_count);
            user_prof_user_name = view.findViewById(R.id.urPfUnme);
            verifiedAvatar = view.findViewById(R.id.av_v_prof);
            blockStatusImage = (ImageView) view.findViewById(R.id.uPeBlockNopSs);

            public_bio_desc_link = (LkVwTx1598) view.findViewById(R.id.user_bio_desc_link);
            postReadMoreTextView = (TextView) view.findViewById(R.id.postReadMoreTextView);

            public_bio_link_prof = (LkVwTx1598) view.findViewById(R.id.user_bio_url_link);
            followToggle = (CustomToggleButton) view.findViewById(R.id.userFollowToggleButton);
            cViewMsgButton = (CardView) view.findViewById(R.id.userChatCardView);
            userMsgButton = (ImageView) view.findViewById(R.id.userMsgButton);
            // There is no pref_info field in this holder, so this reassigns the adapter's shared
            // helper each time a public holder is created.
            pref_info = new AppHelper(mContext);
            followManager = new ActionManager(mContext);


            // chat button is shown only when enabled in preferences
            if (pref_info.getString("apChBnSh").equals("Show")) {
                cViewMsgButton.setVisibility(View.VISIBLE);
                cViewMsgButton.setEnabled(true);
            } else {
                // INVISIBLE keeps the card's space in the layout, unlike GONE. Public binds never
                // change this visibility, so the chat card keeps the preference value read when
                // the holder was created.
                cViewMsgButton.setVisibility(View.INVISIBLE);
                cViewMsgButton.setEnabled(false);
            }



            // Same label-driven choice as the private holder: exactly "Confirm" sends "Confirm"
            // and exactly "Add Again" sends "AddAgain".
            followCnfrmBtnCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    final ProfInfoModel data = dataSet.get(position);

                    if (followCnfrmBtnText.getText().toString().equals("Confirm")) {
                        actionType = "Confirm";
                    } else if (followCnfrmBtnText.getText().toString().equals("Add Again")) {
                        actionType = "AddAgain";
                    }

                    followManager.postAction("apRqFlwr", data.userid, actionType);
                }
            });

            // Only exactly "Remove" or "Cancle" changes the action; after a success the label
            // reads "Removed" and the previous actionType is reused.
            followCancleBtnCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    final ProfInfoModel data = dataSet.get(position);

                    if (followCancleBtnText.getText().toString().equals("Remove")) {
                        actionType = "Remove";
                    } else if (followCancleBtnText.getText().toString().equals("Cancle")) {
                        actionType = "Cancle";
                    }

                    followManager.postAction("apRqFlwr", data.userid, actionType);
                }
            });

            // Registered on this holder's own ActionManager, so a status from a tap on this holder
            // rewrites only its labels, whichever row it shows when the reply comes.
            followManager.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                @Override
                public void onItemClick(String Status) {
                    // "AddSuccessfully" and "ConfirmSuccessfully" leave the same labels, as do
                    // "RemoveSuccessfully" and "CancleSuccessfully". Any other status changes
                    // nothing.
                    if (Status.equals("AddSuccessfully")) {
                        actionType = "Confirmed";
                        followCnfrmBtnText.setText("Confirmed");
                        followCancleBtnText.setText("Remove");
                    } else if (Status.equals("ConfirmSuccessfully")) {
                        actionType = "Confirmed";
                        followCnfrmBtnText.setText("Confirmed");
                        followCancleBtnText.setText("Remove");
                    } else if (Status.equals("RemoveSuccessfully")) {
                        followCnfrmBtnText.setText("Add Again");
                        followCancleBtnText.setText("Removed");
                    } else if (Status.equals("CancleSuccessfully")) {
                        followCnfrmBtnText.setText("Add Again");
                        followCancleBtnText.setText("Removed");
                    }
                }
            });


            // For non-blocked rows the choice depends only on the checked state: checked sends
            // "UnFollow" and unchecked sends "Follow", with no look at follow_status.
            followToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    final ProfInfoModel data = dataSet.get(position);

                    // Exact match on "Blocked"; after an unblock tap has changed the model to
                    // "block", this row's next tap goes to the follow branch below.
                    if (data.block_status.equals("Blocked")) {
                        switch (data.block_type) {
                            case "block_via_u":

                                if (followToggle.isChecked()) {
                                    // Rewrites the shared model, so onBindViewHolder matches no
                                    // block case for this row afterwards and the toggle keeps
                                    // whatever label it had.
                                    data.block_status = "block";
                                    followToggle.setTextOn("Follow");
                                    followToggle.setTextOff("Following");
                                    actionType = "Un_Block";
                                } else {
                                    // Unblocked-side tap on a block_via_u row sends a direct
                                    // "Follow" and relabels the toggle to "Following" before any
                                    // reply arrives.
                                    actionType = "Follow";
                                    followToggle.setText("Following");
                                }

                                followManager.postAction("fuUser", data.userid, actionType);
                                break;

                            case "blocked_u":
                                followToggle.setChecked(true);
                                followToggle.setText("Error Follow");
                                break;

                            default:
                                break;
                        }
                    } else {
                        // The label changes at once, before any status reply; no callback in this
                        // holder updates the toggle after the request.
                        if (followToggle.isChecked()) {
                            actionType = "UnFollow";
                            followToggle.setText("Follow");
                        } else {
                            actionType = "Follow";
                            followToggle.setText("Following");
                        }

                        followManager.postAction("fuUser", data.userid, actionType);
                    }

                }
            });

        }


    }

    /**
     * Holder for the signed-in user's own profile (type 2). It has no ActionManager and no dataSet
     * lookups; its listeners only toggle bio expansion and open the edit screen.
     */
    public class OwnProfileViewHolder extends RecyclerView.ViewHolder {


        CardView followersCard, followingCard, editProfileCard;
        TextView followersCount, followingCount, userName, postCount, expandToggleText;
        ImageView profileImage, verifiedAvatar;
        LkVwTx1598 bioDescLink, bioUrlLink;

        private OwnProfileViewHolder(View view) {
            super(view);
            verifiedAvatar = view.findViewById(R.id.ap_vy_pf);
            profileImage = view.findViewById(R.id.snPfIe48);
            postCount = view.findViewById(R.id.snPtCt49);
            followersCard = view.findViewById(R.id.snFrCv50);
            followersCount = view.findViewById(R.id.snFrCt51);
            followingCard = view.findViewById(R.id.snFgCv52);
            followingCount = view.findViewById(R.id.snFgCt53);
            userName = view.findViewById(R.id.snPfUne54);
            editProfileCard = view.findViewById(R.id.snEtPfCv);
            bioDescLink = view.findViewById(R.id.snBoDcLk);
            expandToggleText = view.findViewById(R.id.ptMeTxVw55);
            bioUrlLink = view.findViewById(R.id.snLkBo56);


            // Done once per holder; onBindViewHolder only sets the text of these views.
            profileHelper.linkifyText(bioDescLink, bioUrlLink);

            // label shows the action the next tap will perform
            bioDescLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The label is chosen from the state before toggle runs: if the bio is
                    // expanded now, it is about to collapse, so the label switches to "expand".
                    expandToggleText.setText(bioDescLink.isExpanded() ? R.string.expand : R.string.collapse);
                    bioDescLink.toggle();
                }
            });

            expandToggleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same order as the bio tap, so tapping the bio or the label gives the same
                    // result and keeps them in step.
                    expandToggleText.setText(bioDescLink.isExpanded() ? R.string.expand : R.string.collapse);
                    bioDescLink.toggle();
                }
            });

            editProfileCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the tapped view's context, so the activity starts from the hosting
                    // screen and not from the adapter's stored context.
                    Intent i = new Intent(view.getContext(), EditProfileActivity.class);
                    view.getContext().startActivity(i);
                }
            });

        }
    }

}
