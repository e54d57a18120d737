/*
 * Feeds a RecyclerView from an in-memory list of FloweringLikesModel rows, picking one of seven
 * holder types from each row's integer type and wiring tap handlers for each. Callers fill the
 * list with addEntry, setData and reset, each followed by a full notifyDataSetChanged;
 * getItemViewType and onBindViewHolder then switch on the same type, so each cast in binding meets
 * the holder onCreateViewHolder built. Row taps reach the registered OnRowClickListener, while
 * follow, request and block buttons call ActionManager directly and sometimes relabel themselves
 * from its response string. Most handlers first call Utility.isNetworkAvailable and only show a
 * Toast when it returns false.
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
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import me.rishabhkhanna.customtogglebutton.CustomToggleButton;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.model.FloweringLikesModel;

/**
 * Adapter Class for RecyclerView
 *
 */
public class FollowListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Rows in display order: adapter position n is index n. Holders look rows up by
     * getAdapterPosition at tap time, so the list should change only together with a notify call,
     * as the three mutators below do. FwRqVwHolder matches replies by object identity against
     * entries here, so swapping an entry for a new object drops a pending reply for it.
     */
    List<FloweringLikesModel> dataSet;
    /**
     * Null until setOnRowClickListener runs; dispatchClick and the private-row Following branch
     * both check for null, so taps made before registration do nothing.
     */
    private OnRowClickListener itemClickListener;

    /**
     * Kept for the adapter's lifetime and passed to Picasso, each ActionManager, resource colour
     * lookups, Toasts and the network check; inflation uses the parent's context instead.
     */
    private Context mContext;
    private AppHelper prefs;
    /**
     * Read once from prefs at construction, so a later change to the stored value is not seen by
     * this adapter.
     */
    private String sessionKey;
    /**
     * Null until the first PublicUserViewHolder or PrivateUserViewHolder is built. PcHfVwHolder,
     * FwRqVwHolder and uPfBlockViewHolder each declare their own userActionApi, which hides this
     * field inside them.
     */
    private ActionManager userActionApi;
    private ProfileNavigator navigator;

    /**
     * prefs has to be built before the sessionKey lookup that uses it; the list starts empty, so
     * getItemCount is 0 until addEntry is called.
     */
    public FollowListAdapter(Context context){
        mContext = context;
        dataSet = new ArrayList<>();
        navigator = new ProfileNavigator(mContext);
        prefs = new AppHelper(mContext);
        sessionKey = prefs.getString(ApiConfig.getSessionIdTokenKey());
    }

    /**
     * Replaces any earlier listener; passing null turns row callbacks off again.
     */
    public void setOnRowClickListener(OnRowClickListener listener){
        itemClickListener = listener;
    }

    /**
     * After this getItemCount is 0 and nothing is drawn. The type-0 empty layout is shown only for
     * a row the caller adds with type 0, not for an empty list.
     */
    public void reset() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * ArrayList.set throws IndexOutOfBoundsException unless 0 <= pos < size, so this only replaces
     * a row and never appends. The whole list is rebound, not just pos.
     */
    public void setData(int pos, FloweringLikesModel notification){
        dataSet.set(pos, notification);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end; each call redraws every visible row, so adding 20 rows one at a time
     * triggers 20 full refreshes.
     */
    public void addEntry(FloweringLikesModel notification){
        dataSet.add(notification);
        notifyDataSetChanged();
    }

    //Single Item Click
    private void dispatchClick(FloweringLikesModel notification){
        // Only onPf is called here, with the fixed strings "pfIo" and "user_idfk" and the row's
        // userid; within this adapter onItemClick is reached only from PrivateUserViewHolder.
        if (itemClickListener != null)
            itemClickListener
                    .onPf("pfIo", "user_idfk", notification.userid);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Rows of type 1, 2 and 4 share one layout but get different holders, and the holder
        // decides how their button behaves. Views inflate with attachToRoot false, since
        // RecyclerView adds them itself. Any viewType outside 0 to 6, including the -1 from
        // getItemViewType, lands in default and returns null.
        switch (viewType) {
            case 1:
                View view1 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_session_followering_pc_vs_pe, viewGroup, false);
                return new PublicUserViewHolder(view1);

            case 2:
                View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_session_followering_pc_vs_pe, viewGroup, false);
                return new PrivateUserViewHolder(view2);

            case 3:
                View view3 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_session_followering_session, viewGroup, false);
                return new SessionUserViewHolder(view3);

            case 4:
                View view4 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_session_followering_pc_vs_pe, viewGroup, false);
                return new PcHfVwHolder(view4);

            case 5:
                View view5 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_ssn_flwr_rqs, viewGroup, false);
                return new FwRqVwHolder(view5);

            case 6:
                View view6 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_prof_info_block_user, viewGroup, false);
                return new uPfBlockViewHolder(view6);

            case 0:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emp_layout_com, viewGroup, false);
                return new EmptyViewHolder(view);

            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Passes types 0 to 6 through unchanged and maps every other value to -1; for example a
        // row with type 5 yields 5 and so gets a FwRqVwHolder, while type 9 yields -1. The row
        // must be non-null, since its type is read directly.
        switch (dataSet.get(position).type) {
            case 1:
                return 1;

            case 2:
                return 2;

            case 3:
                return 3;

            case 4:
                return 4;

            case 5:
                return 5;

            case 6:
                return 6;

            case 0:
                return 0;

            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        FloweringLikesModel notification = dataSet.get(position);
        if(notification != null){
            // Switches on the same type getItemViewType used, so each cast below matches the
            // holder built for that view type; a type-2 row, say, was given a
            // PrivateUserViewHolder and is cast to it in case 2.
            switch (notification.type) {
                case 1:
                    PublicUserViewHolder h1 = (PublicUserViewHolder) viewHolder;
                    // Picasso loads each image asynchronously into its ImageView; both the profile
                    // image and the v_prof image are loaded for every row that has them.
                    Picasso.with(mContext).load(notification.prof_url).into(h1.u_public_image_view);
                    Picasso.with(mContext).load(notification.v_prof).into(h1.u_public_v_prof_view);
                    h1.u_public_username.setText(notification.username);
                    h1.u_public_user_name.setText(notification.user_name);

                    // follow_status must be non-null. Checked means the row shows "Follow": the
                    // click handler relies on the toggle flipping before onClick, so a tap on a
                    // checked row arrives unchecked and is read as a follow, and the reverse for
                    // an unchecked row.
                    if(notification.follow_status.equals("Follow")) {
                        h1.followButton.setChecked(true);
                        h1.followButton.setText(notification.follow_status);
                    } else {
                        h1.followButton.setChecked(false);
                        h1.followButton.setText(notification.follow_status);
                    }
                    break;

                case 2:
                    PrivateUserViewHolder h2 = (PrivateUserViewHolder) viewHolder;
                    Picasso.with(mContext).load(notification.prof_url).into(h2.u_private_image_view);
                    Picasso.with(mContext).load(notification.v_prof).into(h2.u_private_v_prof_view);
                    h2.u_private_username.setText(notification.username);
                    h2.u_private_user_name.setText(notification.user_name);

                    // A null follow_status throws NullPointerException in a string switch. Only
                    // "Follow" leaves the button checked; any status other than the three cases
                    // keeps the checked state and text the recycled holder already had.
                    switch (notification.follow_status){
                        case "Follow" :
                            h2.followButton.setChecked(true);
                            h2.followButton.setText(notification.follow_status);
                            break;
                        case "Following" :
                            h2.followButton.setChecked(false);
                            h2.followButton.setText(notification.follow_status);
                            break;
                        case "Requested" :
                            h2.followButton.setChecked(false);
                            h2.followButton.setText(notification.follow_status);
                            break;
                    }
                    break;

                case 3:
                    // Session rows have no button, so binding sets only the two images and the two
                    // names.
                    SessionUserViewHolder h3 = (SessionUserViewHolder) viewHolder;
                    Picasso.with(mContext).load(notification.prof_url).into(h3.u_session_image_view);
                    Picasso.with(mContext).load(notification.v_prof).into(h3.u_session_v_prof_image);
                    h3.u_session_username.setText(notification.username);
                    h3.u_session_user_name.setText(notification.user_name);
                    break;

                case 4:
                    // Bound like a public row: "Follow" checks the toggle and any other status
                    // unchecks it, with the status as its text.
                    Picasso.with(mContext).load(notification.prof_url).into(((PcHfVwHolder) viewHolder).u_public_image_view);
                    Picasso.with(mContext).load(notification.v_prof).into(((PcHfVwHolder) viewHolder).u_public_v_prof_view);
                    ((PcHfVwHolder) viewHolder).u_public_username.setText(notification.username);
                    ((PcHfVwHolder) viewHolder).u_public_user_name.setText(notification.user_name);

                    if(notification.follow_status.equals("Follow")){
                        ((PcHfVwHolder) viewHolder).followButton.setChecked(true);
                        ((PcHfVwHolder) viewHolder).followButton.setText(notification.follow_status);
                    } else {
                        ((PcHfVwHolder) viewHolder).followButton.setChecked(false);
                        ((PcHfVwHolder) viewHolder).followButton.setText(notification.follow_status);
                    }
                    break;

                case 5:
                    // Request rows derive their card label from follow_status; the card's tap
                    // handler later reads this label text back to choose what to post.
                    Picasso.with(mContext).load(notification.prof_url).into(((FwRqVwHolder) viewHolder).u_public_image_view);
                    Picasso.with(mContext).load(notification.v_prof).into(((FwRqVwHolder) viewHolder).u_public_v_prof_view);
                    ((FwRqVwHolder) viewHolder).u_public_username.setText(notification.username);
                    ((FwRqVwHolder) viewHolder).u_public_user_name.setText(notification.user_name);


                    // For any status other than these two, the label keeps whatever this recycled
                    // holder showed before. Card colour and cancel icon go back to the layout's,
                    // so they don't carry over from the last response this holder handled.
                    ((FwRqVwHolder) viewHolder).layoutFollowBtnCV.setCardBackgroundColor(mContext.getResources().getColor(R.color.color2));
                    ((FwRqVwHolder) viewHolder).followBtnCVCancle.setVisibility(View.VISIBLE);
                    // For example, a row with status "Requested" shows "Confirm", which a tap on
                    // the card turns into a "Confirm" post; "Following" shows "Confirmed", a label
                    // the card's tap handler does not act on.
                    if(notification.follow_status.equals("Requested")) {
                        ((FwRqVwHolder) viewHolder).followBtnCV.setText("Confirm");
                    } else if(notification.follow_status.equals("Following")){
                        ((FwRqVwHolder) viewHolder).followBtnCV.setText("Confirmed");
                    }
                    break;

                case 6:
                    Picasso.with(mContext).load(notification.prof_url).into(((uPfBlockViewHolder) viewHolder).u_public_image_view);
                    Picasso.with(mContext).load(notification.v_prof).into(((uPfBlockViewHolder) viewHolder).u_public_v_prof_view);
                    ((uPfBlockViewHolder) viewHolder).u_public_username.setText(notification.username);
                    ((uPfBlockViewHolder) viewHolder).u_public_user_name.setText(notification.user_name);

                    // block_status must be non-null; "Blocked" checks the toggle and anything else
                    // unchecks it, with the status as the button text either way.
                    if(notification.block_status.equals("Blocked")) {
                        ((uPfBlockViewHolder) viewHolder).blockButton.setChecked(true);
                        ((uPfBlockViewHolder) viewHolder).blockButton.setText(notification.block_status);
                    } else {
                        ((uPfBlockViewHolder) viewHolder).blockButton.setChecked(false);
                        ((uPfBlockViewHolder) viewHolder).blockButton.setText(notification.block_status);
                    }
                    break;

            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry, including type-0 rows and rows whose type maps to -1.
        return dataSet.size();
    }

    /**
     * Listener for item clicks and profile opens
     */
    public interface OnRowClickListener {
        /**
         * Within this adapter onItemClick is used only for the private-row unfollow, passing the
         * tapped view, row and position; onPf is used for each row-body tap through dispatchClick.
         */
        void onItemClick (View view, FloweringLikesModel notification, int pos);
        void onPf(String group, String action, String userId);
    }

    /**
     * View Holder class for the dataSet
     */
    public class PublicUserViewHolder extends RecyclerView.ViewHolder {

        ImageView u_public_image_view, u_public_v_prof_view;
        TextView u_public_username, u_public_user_name;

        CustomToggleButton followButton;
        /**
         * Holds the action of the latest follow-button tap; it is overwritten on each tap and read
         * only by the post that follows.
         */
        String actionType;

        private PublicUserViewHolder(View itemView) {
            super(itemView);
            u_public_image_view = itemView.findViewById(R.id.res_u_prof_image);
            u_public_v_prof_view = itemView.findViewById(R.id.res_u_v_prof_image);
            u_public_username = itemView.findViewById(R.id.res_u_username);
            u_public_user_name = itemView.findViewById(R.id.res_u_user_name);
            followButton = itemView.findViewById(R.id.infoFollowToggleButton);
            // This writes the adapter-wide userActionApi, not a holder field. Every new PublicUserViewHolder
            // or PrivateUserViewHolder replaces it, so all rows of those two types send through the instance
            // made by the most recently created holder.
            userActionApi = new ActionManager(mContext);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here the network check comes before the position check, so an offline tap
                    // shows the Toast even for a holder without a position.
                    boolean isOnline = Utility.isNetworkAvailable(mContext);
                    if(isOnline){
                        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder
                        // has no valid position, and the tap is then dropped.
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) return;
                        FloweringLikesModel notification = dataSet.get(adapterPosition);
                        dispatchClick(notification);
                    } else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Trace: a row bound as "Follow" is checked; the tap flips it to unchecked, so the
            // else branch posts "Follow" and sets the label "Following". A second tap flips it
            // back to checked and posts "UnFollow" with the label "Follow". The label changes at
            // once, before any reply, and this holder attaches no response listener.
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    final FloweringLikesModel notification = dataSet.get(adapterPosition);
                    boolean isOnline = Utility.isNetworkAvailable(mContext);
                    if(isOnline){
                        // Only the follow branch writes follow_status back into the row, which a
                        // later rebind then reads.
                        if (followButton.isChecked()) {
                            actionType = "UnFollow";
                            followButton.setText("Follow");
                        } else {
                            actionType = "Follow";
                            notification.follow_status = "Following";
                            followButton.setText("Following");
                        }
                        userActionApi.postAction("fuUser", notification.userid, actionType);
                    } else{
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Private rows: unlike PublicUserViewHolder, its button handler switches on the row's
     * follow_status as well as the toggle state, and can hand an unfollow to the listener instead
     * of posting it.
     */
    public class PrivateUserViewHolder extends RecyclerView.ViewHolder {

        ImageView u_private_image_view, u_private_v_prof_view;
        TextView u_private_username, u_private_user_name;

        CustomToggleButton followButton;
        String actionType;

        private PrivateUserViewHolder(View itemView) {
            super(itemView);
            u_private_image_view = itemView.findViewById(R.id.res_u_prof_image);
            u_private_v_prof_view = itemView.findViewById(R.id.res_u_v_prof_image);
            u_private_username = itemView.findViewById(R.id.res_u_username);
            u_private_user_name = itemView.findViewById(R.id.res_u_user_name);
            followButton = itemView.findViewById(R.id.infoFollowToggleButton);
            // Overwrites the adapter-wide manager too, as in PublicUserViewHolder.
            userActionApi = new ActionManager(mContext);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isOnline = Utility.isNetworkAvailable(mContext);
                    if(isOnline) {
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition == RecyclerView.NO_POSITION) return;
                        FloweringLikesModel notification = dataSet.get(adapterPosition);
                        dispatchClick(notification);
                    } else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // follow_status is never written in this handler, so repeated taps keep taking the
            // same case with the toggle alternating. Trace for a "Follow" row, bound checked: the
            // first tap arrives unchecked and posts "FollowRequest" with label "Requested"; the
            // second arrives checked and posts "UnRequest" with label "Follow".
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    final FloweringLikesModel notification = dataSet.get(adapterPosition);

                    boolean isOnline = Utility.isNetworkAvailable(mContext);
                    if(isOnline){
                        // A null status throws NullPointerException; a status outside the three
                        // cases does nothing, with no post and no label change.
                        switch (notification.follow_status){
                            case "Following":
                                // A "Following" row is bound unchecked, so the first tap arrives
                                // checked and lands here.
                                if (followButton.isChecked()) {
                                    actionType = "UnFollowing";
                                    followButton.setText("Follow");

                                    // Unfollowing is confirmed by the listener, not sent here
                                    if(notification.follow_status.equals("Following")){
                                        if (itemClickListener != null)
                                            itemClickListener.onItemClick(v, notification, adapterPosition);
                                    }
                                } else {
                                    // Reached on the second tap of a "Following" row, once the
                                    // toggle is back to unchecked.
                                    actionType = "FollowRequest";
                                    followButton.setText("Requested");
                                    userActionApi.postAction("fuUser", notification.userid, actionType);
                                }
                                break;

                            case "Follow":
                                if (followButton.isChecked()) {
                                    actionType = "UnRequest";
                                    followButton.setText("Follow");
                                    userActionApi.postAction("fuUser", notification.userid, actionType);
                                } else {
                                    actionType = "FollowRequest";
                                    followButton.setText("Requested");
                                    userActionApi.postAction("fuUser", notification.userid, actionType);
                                }
                                break;

                            case "Requested":
                                // A "Requested" row is bound unchecked, so the first tap arrives
                                // checked and posts "UnRequest"; both branches post, so the post
                                // sits after the if.
                                if (followButton.isChecked()) {
                                    actionType = "UnRequest";
                                    followButton.setText("Follow");
                                } else {
                                    actionType = "FollowRequest";
                                    followButton.setText("Requested");
                                }
                                userActionApi.postAction("fuUser", notification.userid, actionType);
                                break;
                        }
                    } else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Session rows have no button: only the row body responds, and it reads the position before
     * the network check, so a tap on a holder with no position is dropped without a Toast even
     * when offline.
     */
    public class SessionUserViewHolder extends RecyclerView.ViewHolder {

        ImageView u_session_image_view, u_session_v_prof_image;
        TextView u_session_username, u_session_user_name;

        private SessionUserViewHolder(final View itemView) {
            super(itemView);
            u_session_image_view = itemView.findViewById(R.id.res_u_s_prof_image);
            u_session_v_prof_image = itemView.findViewById(R.id.res_u_s_v_prof_image);
            u_session_username = itemView.findViewById(R.id.res_u_s_username);
            u_session_user_name = itemView.findViewById(R.id.res_u_s_user_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    FloweringLikesModel notification = dataSet.get(adapterPosition);
                    boolean isOnline = Utility.isNetworkAvailable(mContext);
                    if(isOnline){
                        dispatchClick(notification);
                    } else{
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    /**
     * Keeps its own ActionManager instance, separate from the adapter-wide one, created once per
     * holder in the constructor.
     */
    public class PcHfVwHolder extends RecyclerView.ViewHolder {

        ImageView u_public_image_view, u_public_v_prof_view;
        TextView u_public_username, u_public_user_name;

        CustomToggleButton followButton;
        ActionManager userActionApi;
        String actionType;

        private PcHfVwHolder(View itemView) {
            super(itemView);
            u_public_image_view = itemView.findViewById(R.id.res_u_prof_image);
            u_public_v_prof_view = itemView.findViewById(R.id.res_u_v_prof_image);
            u_public_username = itemView.findViewById(R.id.res_u_username);
            u_public_user_name = itemView.findViewById(R.id.res_u_user_name);
            followButton = itemView.findViewById(R.id.infoFollowToggleButton);
            userActionApi = new ActionManager(mContext);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    FloweringLikesModel notification = dataSet.get(adapterPosition);
                    boolean isOnline = Utility.isNetworkAvailable(mContext);
                    if(isOnline){
                        dispatchClick(notification);
                    } else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Posts with "fuHf" rather than the "fuUser" the public and private holders use.
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    final FloweringLikesModel notification = dataSet.get(adapterPosition);
                    // Trace: a "Follow" row is bound checked, so the first tap arrives unchecked
                    // and takes the else branch, labelling "Following" and posting "Follow"; a
                    // later "FollowSuccessful" reply sets the same label again, and any other
                    // reply leaves it.
                    if(followButton.isChecked()){
                        followButton.setText("Follow");
                        actionType = "UnFollow";

                        userActionApi.postAction("fuHf", notification.userid, actionType);
                        // Each tap replaces the single listener on this holder's ActionManager, so only
                        // the branch of the latest tap handles a response. The listener is
                        // registered after the request has been sent.
                        userActionApi.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                            @Override
                            public void onItemClick(String response) {
                                // Only the exact string "UnFollowSuccessful" is acted on; the
                                // label already reads "Follow" from the tap.
                                if (response.equals("UnFollowSuccessful")) {
                                    followButton.setText("Follow");
                                }
                            }
                        });
                    } else {
                        actionType = "Follow";
                        followButton.setText("Following");

                        userActionApi.postAction("fuHf", notification.userid, actionType);
                        userActionApi.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                            @Override
                            public void onItemClick(String response) {
                                if (response.equals("FollowSuccessful")) {
                                    followButton.setText("Following");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Type-0 rows: no views are looked up and no listeners set, and onBindViewHolder has no case
     * 0, so binding leaves the layout as inflated.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        private EmptyViewHolder(final View itemView) {
            super(itemView);

        }
    }

    /**
     * Request rows, with a card whose label picks the action to post and a cancel icon that posts
     * "Cancle". The row's button state lives only in the label text, card colour and icon
     * visibility, and the label is what the card's tap handler reads.
     */
    public class FwRqVwHolder extends RecyclerView.ViewHolder {

        ImageView u_public_image_view, u_public_v_prof_view, followBtnCVCancle;
        TextView u_public_username, u_public_user_name, followBtnCV;
        CardView layoutFollowBtnCV;

        ActionManager userActionApi;
        String actionType;
        /** The row of the last tap, whose reply is shown only while this holder still shows it. */
        FloweringLikesModel request;

        private FwRqVwHolder(View itemView) {
            super(itemView);
            u_public_image_view = itemView.findViewById(R.id.res_u_prof_image);
            u_public_v_prof_view = itemView.findViewById(R.id.res_u_v_prof_image);
            layoutFollowBtnCV = itemView.findViewById(R.id.layoutFollowBtnCV);
            followBtnCVCancle = itemView.findViewById(R.id.followBtnCVCancle);
            u_public_username = itemView.findViewById(R.id.res_u_username);
            u_public_user_name = itemView.findViewById(R.id.res_u_user_name);
            followBtnCV = itemView.findViewById(R.id.followBtnCV);
            // One manager per holder; its single response listener is registered once at the end
            // of this constructor, not per tap as in PcHfVwHolder.
            userActionApi = new ActionManager(mContext);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    FloweringLikesModel notification = dataSet.get(adapterPosition);
                    boolean isOnline = Utility.isNetworkAvailable(mContext);
                    if(isOnline){
                        dispatchClick(notification);
                    } else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Replies to this post arrive through the shared listener below, where
            // "CancleSuccessfully" hides this icon and sets the label "Add Again".
            followBtnCVCancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    final FloweringLikesModel notification = dataSet.get(adapterPosition);
                    // Recorded before posting so the reply listener can tell whether the holder
                    // still shows this row.
                    request = notification;
                    actionType = "Cancle";
                    userActionApi.postAction("apRqFlwr", notification.userid, actionType);
                }
            });

            // Chooses the action from the label currently shown, set either by binding or by an
            // earlier reply. Trace: a "Requested" row shows "Confirm", the tap posts "Confirm",
            // and "ConfirmSuccessfully" relabels to "Confirmed"; after a cancel the label is "Add
            // Again", the tap posts "AddAgain", and "AddSuccessfully" relabels to "Comfirmed".
            // Labels matching none of the three strings send nothing.
            layoutFollowBtnCV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    final FloweringLikesModel notification = dataSet.get(adapterPosition);
                    request = notification;

                    if(followBtnCV.getText().toString().equals("Confirm")){
                        actionType= "Confirm";
                        userActionApi.postAction("apRqFlwr", notification.userid, actionType);
                    } else if(followBtnCV.getText().toString().equals("Confirmed1")){
                        actionType= "Confirm";
                        userActionApi.postAction("apRqFlwr", notification.userid, actionType);
                    } else if(followBtnCV.getText().toString().equals("Add Again")){
                        actionType= "AddAgain";
                        userActionApi.postAction("apRqFlwr", notification.userid, actionType);
                    }

                }
            });

            // This listener is set once per holder. Holders are recycled across positions, so a
            // reply that comes once the holder shows another row is not shown on it. A response
            // other than the four matched strings is shown raw in a Toast.
            userActionApi.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                @Override
                public void onItemClick(String response) {
                    // Reads the position at reply time, not tap time, since the holder may have
                    // been rebound while the request was pending.
                    int shown = getAdapterPosition();
                    // The check compares references, not equals, so it passes only while the shown
                    // entry is the very object recorded at the tap. Before any tap request is
                    // null, so every non-null shown row fails; a row replaced through setData by a
                    // new object also fails, even at the same position.
                    if (shown == RecyclerView.NO_POSITION || dataSet.get(shown) != request) return;
                    if(response.equals("CancleSuccessfully")){
                        layoutFollowBtnCV.setCardBackgroundColor(mContext.getResources().getColor(R.color.color2Light));
                        followBtnCVCancle.setVisibility(View.GONE);
                        followBtnCV.setText("Add Again");

                    } else if(response.equals("AddSuccessfully")){
                        layoutFollowBtnCV.setCardBackgroundColor(mContext.getResources().getColor(R.color.color2Light));
                        followBtnCV.setText("Comfirmed");

                    } else if(response.equals("RemoveSuccessfully")){
                        // Relabels to "Add Again" like a cancel reply, but leaves the cancel icon
                        // as it was.
                        layoutFollowBtnCV.setCardBackgroundColor(mContext.getResources().getColor(R.color.color2Light));
                        followBtnCV.setText("Add Again");
                    }
                    else if(response.equals("ConfirmSuccessfully")){
                        // This is the only reply that sets the normal card colour rather than the
                        // light one.
                        layoutFollowBtnCV.setCardBackgroundColor(mContext.getResources().getColor(R.color.color2));
                        followBtnCV.setText("Confirmed");

                    }
                    else{
                        Toast.makeText(mContext, "Response = "+response, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Block-list rows: the toggle is looked up under the same id the follow holders use, and the
     * tap handler switches on block_type rather than on block_status.
     */
    public class uPfBlockViewHolder extends RecyclerView.ViewHolder {

        ImageView u_public_image_view, u_public_v_prof_view;
        TextView u_public_username, u_public_user_name;

        CustomToggleButton blockButton;
        ActionManager userActionApi;
        String actionType;

        private uPfBlockViewHolder(View itemView) {
            super(itemView);
            u_public_image_view = itemView.findViewById(R.id.res_u_prof_image);
            u_public_v_prof_view = itemView.findViewById(R.id.res_u_v_prof_image);
            u_public_username = itemView.findViewById(R.id.res_u_username);
            u_public_user_name = itemView.findViewById(R.id.res_u_user_name);
            blockButton = itemView.findViewById(R.id.infoFollowToggleButton);
            userActionApi = new ActionManager(mContext);

            // Row taps open the row through dispatchClick, as in the other holders.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    FloweringLikesModel notification = dataSet.get(adapterPosition);
                    boolean isOnline = Utility.isNetworkAvailable(mContext);
                    if(isOnline){
                        dispatchClick(notification);
                    } else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }

                }
            });

            // Trace: a "Blocked" row is bound checked; a tap arrives unchecked, posts "UnBlock"
            // and labels "Block"; the next tap arrives checked, posts "Block" and labels
            // "Blocked". A null block_type throws NullPointerException, and values other than
            // "comm" and "user" do nothing.
            blockButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    final FloweringLikesModel notification = dataSet.get(adapterPosition);
                    boolean isOnline = Utility.isNetworkAvailable(mContext);
                    if(isOnline){
                        // The two block_type branches differ only in the third argument passed to
                        // postSettingAction.
                        if(notification.block_type.equals("comm")){
                            if(!blockButton.isChecked()){
                                actionType = "UnBlock";
                                userActionApi.postSettingAction("blockComUser", actionType, "comm");
                                blockButton.setText("Block");
                                // The click has already unchecked a row bound as "Blocked" (checked),
                                // so unchecked unblocks; setChecked keeps the state binding pairs with it.
                                blockButton.setChecked(false);
                            } else {
                                actionType = "Block";
                                userActionApi.postSettingAction("blockComUser", actionType, "comm");
                                blockButton.setText("Blocked");
                                blockButton.setChecked(true);
                            }

                        } else if(notification.block_type.equals("user")){
                            if(!blockButton.isChecked()){
                                actionType = "UnBlock";
                                userActionApi.postSettingAction("blockComUser", actionType, "user");
                                blockButton.setText("Block");
                                blockButton.setChecked(false);
                            } else {
                                actionType = "Block";
                                userActionApi.postSettingAction("blockComUser", actionType, "user");
                                blockButton.setText("Blocked");
                                blockButton.setChecked(true);
                            }
                        }
                    } else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

}
