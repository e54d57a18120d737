/*
 * Shows the current user's activity feed in a RecyclerView, one row per AcvYouModel, using one of
 * three layouts chosen by the model's type: a placeholder row, a like or action row, or a follow
 * row with a follow toggle. Callers fill the list through reset and addDataYou. setActionListener
 * has to be called before any row is created, because it builds the ProfileNavigator that the
 * holders use for their link text and for opening profiles and posts. Taps open the acting user's
 * profile, or a post for the action image, and most of them first check the network. The follow
 * toggle sends a follow-related action through an ActionManager and then sets the button's state
 * and text from the status string that comes back.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.rishabhkhanna.customtogglebutton.CustomToggleButton;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.ProfileSwitchListener;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.LinkTextView.LkVwTx1598;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.AcvYouModel;

/**
 * The adapter is typed on the base RecyclerView.ViewHolder so that one adapter can hold three
 * unrelated holder classes. onBindViewHolder casts the holder back to its class using the same
 * type value that picked it.
 */
public class ActivityYouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This stays null until setActionListener runs. It is read by setupLinkText from each holder
     * constructor, and by the click handlers.
     */
    private ProfileNavigator activityNavigator;
    private ProfileSwitchListener actionListener;

    /**
     * Both fields are reassigned in every FollowTypeViewHolder constructor, so all follow rows
     * share whichever values the latest holder loaded.
     */
    private AppHelper preferenceStore;
    private String sessionToken;

    private Context mContext;
    private ProfileClickListener clickListener;

    private ImageLoader imageLoader;

    /**
     * The row order matches the list order. Each element's type field picks both the view type and
     * the binding branch.
     */
    List<AcvYouModel> dataSet;

    //Constructor
    public ActivityYouAdapter(Context context, ProfileClickListener listener){
        mContext = context;
        clickListener = listener;

        // ImageLoader is a process-wide singleton. Each adapter instance runs init on it with the
        // configuration that AppHelper builds for this context.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(AppHelper.getConfig(mContext));

        // Creating List
        dataSet = new ArrayList<>();

    }

    /**
     * The navigator joins the profile-switch listener given here with the click listener from the
     * constructor. Calling this again replaces it for new holders, but existing holders have
     * already linkified their text with the old one.
     */
    public void setActionListener(ProfileSwitchListener listener){
        actionListener = listener;
        activityNavigator = new ProfileNavigator(mContext, actionListener, clickListener);
    }

    /**
     * After the list is emptied, a full refresh is needed because RecyclerView gets no per-item
     * removal notices here.
     */
    public void reset() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Each append calls notifyDataSetChanged, so adding n items one by one asks for n full rebinds
     * instead of n single insertions.
     */
    public void addDataYou(AcvYouModel mList){
        dataSet.add(mList);
        notifyDataSetChanged();
    }

    /**
     * Used for type 0 rows. It only inflates its layout and gets no binding in onBindViewHolder.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        private EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    // Link click handling for the activity text
    private void setupLinkText(LkVwTx1598 mLinkTextView){

        // Runs once per holder from its constructor, not on each bind, so later setText calls in
        // onBindViewHolder rely on the link handling already attached to the view.
        activityNavigator.linkifyText(mLinkTextView, null);
    }


    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The viewType values match getItemViewType: 0 is the empty layout, 1 is the like/action
        // layout, and 2 is the follow layout.
        View v;
        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_activities_follow_you_empty,parent, false);
                return new EmptyViewHolder(v);
            case 1:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_activities_follow_you_actions,parent, false);
                return new LikeTypeViewHolder(v);
            case 2:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_activities_follow_you,parent, false);
                return new FollowTypeViewHolder(v);
        }
        // Reached only for a viewType outside 0 to 2. getItemViewType returns -1 for any model
        // type other than 0, 1 or 2.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0, 1 and 2 pass through unchanged. For example, type 2 gives view type 2 and the
        // follow layout, while a type of 5 gives -1.
        switch (dataSet.get(position).type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The model is fetched again on each bind. A recycled holder therefore always shows the
        // element now at this position, not the one it was created for.
        final AcvYouModel object = dataSet.get(position);

        // A null element skips all binding, so the recycled views keep whatever they showed last.
        if (object != null) {
            switch (object.type) {

                // Like/action rows set the link text and time, then load three images: the actor's
                // picture from url_byid, the target image from url_onid, and v_prof.
                case 1:

                    ((LikeTypeViewHolder) holder).likeLinkText.setText(object.action_value);
                    ((LikeTypeViewHolder) holder).acv_time.setText(object.acv_time);

                    imageLoader.displayImage(object.url_byid, ((LikeTypeViewHolder) holder).like_prof_image);
                    imageLoader.displayImage(object.url_onid, ((LikeTypeViewHolder) holder).like_action_image);

                    imageLoader.displayImage(object.v_prof, ((LikeTypeViewHolder) holder).acv_vProf);

                    break;
                // Follow rows load the actor's picture and v_prof, set the text and time, and then
                // set the toggle from follow_status.
                case 2:

                    imageLoader.displayImage(object.url_byid, ((FollowTypeViewHolder) holder).follow_prof_image);

                    imageLoader.displayImage(object.v_prof, ((FollowTypeViewHolder) holder).acv_vProf);

                    ((FollowTypeViewHolder) holder).followLinkText.setText(object.action_value);
                    ((FollowTypeViewHolder) holder).acv_time.setText(object.acv_time);

                    // Checked means the toggle offers "Follow" through its on-text. Unchecked
                    // shows the current relation, "Following" or "Requested", through its
                    // off-text. For example, a status of "Requested" sets the off-text to
                    // "Requested" and unchecks the button. Any other status leaves the toggle as
                    // the recycled holder had it.
                    switch (object.follow_status){
                        case "Following":
                            ((FollowTypeViewHolder) holder).followButton.setTextOff(object.follow_status);
                            ((FollowTypeViewHolder) holder).followButton.setChecked(false);
                            break;
                        case "Follow":
                            ((FollowTypeViewHolder) holder).followButton.setTextOn(object.follow_status);
                            ((FollowTypeViewHolder) holder).followButton.setChecked(true);
                            break;
                        case "Requested":
                            ((FollowTypeViewHolder) holder).followButton.setTextOff(object.follow_status);
                            ((FollowTypeViewHolder) holder).followButton.setChecked(false);
                            break;
                    }

                    break;
                // Type 0 placeholder rows, and any other type, have nothing to bind.
                default:

                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Placeholder rows of type 0 count as items too, so an empty-state row adds one to this
        // total.
        return dataSet.size();
    }

    /**
     * Holds the views of a like/action row. Its two click handlers read the model at click time
     * through getAdapterPosition, not a value captured during binding.
     */
    public class LikeTypeViewHolder extends RecyclerView.ViewHolder {

        ImageView like_prof_image;
        ImageView acv_vProf;
        ImageView like_action_image;

        MlBeTxVw4281 acv_time;

        LkVwTx1598 likeLinkText;

        private LikeTypeViewHolder(View itemView) {
            super(itemView);

            like_prof_image = itemView.findViewById(R.id.activity_you_prof_image);
            acv_vProf = itemView.findViewById(R.id.acv_vProf);
            likeLinkText = itemView.findViewById(R.id.activity_enable_link_you);
            like_action_image = itemView.findViewById(R.id.activity_action_image);

            acv_time = itemView.findViewById(R.id.acv_time);

            // Tapping anywhere on the row opens the acting user's profile. The action image below
            // opens the post action_onid names instead.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes back while the row is being removed or before a pending
                    // layout; looking up dataSet with -1 would throw.
                    if (position == RecyclerView.NO_POSITION) return;

                    AcvYouModel activeFollowingModel = dataSet.get(position);

                    // Without a connection only a toast appears and no navigation happens.
                    if (Utility.isNetworkAvailable(mContext)) {
                        activityNavigator.openUserProfile(v.getContext(), activeFollowingModel.userid);
                    }
                    else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // This listener is on the image only, so taps on it are handled here and open a page
            // keyed by action_onid rather than the user's profile.
            like_action_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    AcvYouModel activeFollowingModel = dataSet.get(position);

                    if (Utility.isNetworkAvailable(mContext)) {
                        activityNavigator.openPage("vwPt", null, activeFollowingModel.action_onid);
                    }
                    else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            setupLinkText(likeLinkText);

        }
    }

    /**
     * Holds the views of a follow row. Four separate tap targets (row, card, profile image,
     * toggle) each look up the model by adapter position when tapped.
     */
    public class FollowTypeViewHolder extends RecyclerView.ViewHolder {

        ImageView follow_prof_image;
        ImageView acv_vProf;

        MlBeTxVw4281 acv_time;

        LkVwTx1598 followLinkText;
        CustomToggleButton followButton;

        CardView cViewFollow;

        /**
         * This is rewritten on every toggle tap and holds the last action string sent for this
         * holder.
         */
        String actionType;
        ActionManager followActionHelper;

        private FollowTypeViewHolder(View itemView) {
            super(itemView);

            cViewFollow = itemView.findViewById(R.id.cViewActivityFollow);

            follow_prof_image = itemView.findViewById(R.id.activity_f_you_prof_image);
            acv_vProf = itemView.findViewById(R.id.acv_vProf);

            followLinkText = itemView.findViewById(R.id.activity_f_enable_link_you);

            followButton = itemView.findViewById(R.id.activityFollowToggleButton);

            acv_time = itemView.findViewById(R.id.acv_time);

            // These assignments go into adapter-level fields, not into this holder.
            // followActionHelper is per holder, so each follow row keeps its own ActionManager for
            // callbacks.
            preferenceStore = new AppHelper(mContext);
            followActionHelper = new ActionManager(mContext);

            sessionToken = preferenceStore.getString(ApiConfig.getSessionIdTokenKey());

            // Unlike the card and image handlers below, this row tap opens the profile without
            // checking the network.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    AcvYouModel activeFollowingModel = dataSet.get(position);

                    activityNavigator.openUserProfile(v.getContext(), activeFollowingModel.userid);

                }
            });

            // The card has its own listener, so taps inside it are handled here with the network
            // check.
            cViewFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    AcvYouModel activeFollowingModel = dataSet.get(position);

                    if (Utility.isNetworkAvailable(mContext)) {
                        activityNavigator.openUserProfile(v.getContext(), activeFollowingModel.userid);
                    }
                    else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // The profile image opens the same profile as the card, with the same network check.
            follow_prof_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    AcvYouModel activeFollowingModel = dataSet.get(position);

                    if (Utility.isNetworkAvailable(mContext)) {
                        activityNavigator.openUserProfile(v.getContext(), activeFollowingModel.userid);
                    }
                    else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Picks the follow action from the account type and the current follow status
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    AcvYouModel activeFollowingModel = dataSet.get(position);

                    // For public accounts the toggle's checked state alone decides the action, and
                    // follow_status is not consulted.
                    if(activeFollowingModel.follow_type.equals("public")){

                        // The text changes at once, before any reply, and the callback sets it
                        // again only on success. A different status leaves the text already set in
                        // place.
                        if (followButton.isChecked()){

                            actionType = "UnFollow";
                            followButton.setText("Follow");
                            followActionHelper.postAction("fuUser", activeFollowingModel.userid, actionType);
                            // The callback is registered after postAction and anew on every tap,
                            // and it applies the reply only to this holder's button.
                            followActionHelper.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                                @Override
                                public void onItemClick(String status) {
                                    if(status.equals("UnFollowSuccessful")){
                                        followButton.setChecked(true);
                                        followButton.setText("Follow");
                                    }
                                }
                            });
                        }else{

                            // Unchecked here means the row showed an existing follow, so tapping
                            // sends "Follow" and shows "Following".
                            actionType = "Follow";
                            followButton.setText("Following");

                            followActionHelper.postAction("fuUser", activeFollowingModel.userid, actionType);
                            followActionHelper.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                                @Override
                                public void onItemClick(String status) {
                                    if(status.equals("FollowSuccessful")){
                                        followButton.setChecked(false);
                                        followButton.setText("Following");
                                    }
                                }
                            });

                        }
                    }
                    else{
                        // For other account types the branch depends on follow_status as bound.
                        // Nothing here updates the model, so repeated taps choose their path from
                        // the original status. For example, a private "Following" row that is
                        // checked sends "UnFollowing", and an "Error" reply restores unchecked
                        // "Following".
                        if(activeFollowingModel.follow_status.equals("Following")){
                            if (followButton.isChecked()){

                                actionType = "UnFollowing";
                                followButton.setText("Follow");

                                followActionHelper.postAction("fuUser", activeFollowingModel.userid, actionType);
                                followActionHelper.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String status) {
                                        if(status.equals("UnFollowSuccessful")){
                                            followButton.setChecked(true);
                                            followButton.setText("Follow");
                                        }
                                        else if(status.equals("Error")){
                                            followButton.setChecked(false);
                                            followButton.setText("Following");
                                        }
                                    }
                                });
                            }else{
                                // Unchecked on a "Following" row sends a follow request. An
                                // "Error" reply puts the button back to checked "Follow".
                                actionType = "FollowRequest";
                                followButton.setText("Requested");
                                followActionHelper.postAction("fuUser", activeFollowingModel.userid, actionType);
                                followActionHelper.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String status) {
                                        if(status.equals("FollowRequestSuccessful")){
                                            followButton.setChecked(false);
                                            followButton.setText("Requested");
                                        }
                                        else if(status.equals("Error")){
                                            followButton.setChecked(true);
                                            followButton.setText("Follow");
                                        }
                                    }
                                });
                            }
                        }

                        else{
                            // Any status other than "Following", such as "Requested" or "Follow",
                            // lands here. Checked withdraws a request with "UnRequest", and an
                            // "Error" reply restores unchecked "Requested".
                            if (followButton.isChecked()){
                                actionType = "UnRequest";
                                followButton.setText("Follow");
                                followActionHelper.postAction("fuUser", activeFollowingModel.userid, actionType);
                                followActionHelper.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String status) {
                                        if(status.equals("UnRequestSuccessful")){
                                            followButton.setChecked(true);
                                            followButton.setText("Follow");
                                        }
                                        else if(status.equals("Error")){
                                            followButton.setChecked(false);
                                            followButton.setText("Requested");
                                        }
                                    }
                                });
                            }else{
                                // Unchecked sends a new request and shows "Requested" at once. An
                                // "Error" reply reverts to checked "Follow", matching how binding
                                // shows the "Follow" status.
                                actionType = "FollowRequest";
                                followButton.setText("Requested");
                                followActionHelper.postAction("fuUser", activeFollowingModel.userid, actionType);
                                followActionHelper.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(String status) {
                                        if(status.equals("FollowRequestSuccessful")){
                                            followButton.setChecked(false);
                                            followButton.setText("Requested");
                                        }
                                        else if(status.equals("Error")){
                                            followButton.setChecked(true);
                                            followButton.setText("Follow");
                                        }
                                    }
                                });
                            }
                        }

                    }

                }
            });

            // The follow row's link text gets the same navigator handling as the like row, set
            // once here at creation.
            setupLinkText(followLinkText);
        }

    }
}
