/*
 * Backs a RecyclerView list of activity entries, each an AcvFlowingModel whose integer type picks
 * a row layout: an empty placeholder, a like row or a follow row. Items are appended one at a time
 * with addItem or cleared with reset, and each change refreshes the whole list. Row holders attach
 * their click listeners once, at creation, and look up the clicked item by adapter position at
 * click time. Opening posts and profiles and making link text clickable are handed to the
 * ProfileNavigator built in setOnSwipeListener, so that method must run before any like or follow
 * row is created. onBindViewHolder only sets text and loads images through the shared ImageLoader.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.ProfileSwitchListener;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.libraries.LinkTextView.AutoLinkTextView;
import wbon.live.socialfame.libraries.LinkTextView.LkVwTx1598;
import wbon.live.socialfame.model.AcvFlowingModel;

public class ActivityFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Rows in display order: RecyclerView position i is dataSet.get(i), and every click handler
     * indexes it with the holder's adapter position.
     */
    List<AcvFlowingModel> dataSet;
    private AppHelper pref_info;
    private String sessionId;
    private ImageLoader imageLoader;
    /**
     * Null until setOnSwipeListener runs; the like and follow holder constructors call it
     * directly.
     */
    private ProfileNavigator actionHandler;
    private ProfileSwitchListener onSwipeListener;
    private Context mContext;
    private ProfileClickListener onItemClickListener;


    /**
     *  ALL THE VIEW TYPE
     */
    private static final int EMPTY_DATA_VIEW = 0;
    /**
     * getItemViewType returns these and onCreateViewHolder matches them; they equal the model's
     * own type codes 0, 1 and 2.
     */
    private static final int LIKE_TYPE_VIEW = 1;
    private static final int FOLLOW_TYPE_VIEW = 2;

    public ActivityFollowAdapter(Context context,ProfileClickListener onItemClickListener) {
        mContext = context;
        this.onItemClickListener = onItemClickListener;
        // ImageLoader is a process-wide singleton, so init configures it from this context before
        // any displayImage call in binding.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(AppHelper.getConfig(context));
        dataSet = new ArrayList<>();
    }

    public void setOnSwipeListener(ProfileSwitchListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
        // The navigator combines the constructor's click listener with this swipe listener; click
        // handlers read the field when tapped, so they use whichever navigator was set last.
        actionHandler = new ProfileNavigator(mContext,onSwipeListener,this.onItemClickListener);
    }

    public void reset() {
        dataSet.clear();
        // Refreshes every row, since nothing finer-grained is reported.
        notifyDataSetChanged();
    }

    public void addItem(AcvFlowingModel model){
        dataSet.add(model);
        // Appends at the end and refreshes the whole list, not just the new row.
        notifyDataSetChanged();
    }

    private void bindLinkText(LkVwTx1598 clickableLinkTextView){
        // Passes null as the second argument; what the navigator sets up on the view is decided in
        // ProfileNavigator.
        actionHandler.linkifyText(clickableLinkTextView,null);
    }


    /*
    * TIER ONE
    * VIEW FOR EMPTY ADAPTER //
    * */
    private  class EmptyViewHolder extends RecyclerView.ViewHolder{
        private EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /*
    * TIER TWO
    *VIEW FOR DISPLAYING LIKE ACTIONS //
    */
    public class LikeTypeViewHolder extends RecyclerView.ViewHolder {
        ImageView like_prof_image;
        ImageView like_action_image;
        ImageView acv_vProf;
        LkVwTx1598 likeLinkText;
        MlBeTxVw4281 acv_time;
        private LikeTypeViewHolder(View view) {
            super(view);
            like_prof_image  = (ImageView)view.findViewById(R.id.activity_you_prof_image);
            acv_vProf  = (ImageView)view.findViewById(R.id.acv_vProf);
            likeLinkText = (LkVwTx1598)view.findViewById(R.id.activity_enable_link_you);
            like_action_image  =  (ImageView)view.findViewById(R.id.activity_action_image);
            acv_time = (MlBeTxVw4281)view.findViewById(R.id.acv_time);
            /*
             * Click Listener to open actual post //
             */
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder is being removed or a data change has not yet
                    // been laid out; such taps are dropped rather than reading a stale index.
                    int viewPosition =  getAdapterPosition();
                    if (viewPosition == RecyclerView.NO_POSITION) return;
                    AcvFlowingModel item = dataSet.get(viewPosition);
                    // Taps on the row open the page keyed "vwPt" for action_onid, the item the
                    // action was done to.
                    actionHandler.openPage("vwPt", null, item.action_onid);
                }
            });
            /*
             * Click Listener to bring up the user profile //
             */
            like_prof_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int viewPosition =  getAdapterPosition();
                    if (viewPosition == RecyclerView.NO_POSITION) return;
                    AcvFlowingModel item = dataSet.get(viewPosition);
                    // The avatar opens the acting user's profile (action_byid), not the target's.
                    actionHandler.openUserProfile(view.getContext(),item.action_byid);
                }
            });
            /*
             * Click Listener to open actual post //
             */
            like_action_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int viewPosition =  getAdapterPosition();
                    if (viewPosition == RecyclerView.NO_POSITION) return;
                    AcvFlowingModel item = dataSet.get(viewPosition);
                    actionHandler.openPage("vwPt", null, item.action_onid);
                }
            });

            // Link handling is set up once per holder; each bind only replaces the text.
            bindLinkText(likeLinkText);

        }
    }

    /*
    *TIER THREE
    *VIEW FOR DISPLAYING FOLLOW ACTION //
    */
    public class FollowTypeViewHolder extends RecyclerView.ViewHolder {
        ImageView follow_prof_image;
        ImageView acv_fw_you_ay_prof;
        ImageView acv_vProf;
        AutoLinkTextView followLinkText;
        MlBeTxVw4281 acv_time;
        private FollowTypeViewHolder(View view) {
            super(view);
            follow_prof_image  = (ImageView)view.findViewById(R.id.activity_f_you_prof_image);
            acv_vProf  = (ImageView)view.findViewById(R.id.acv_vProf);
            followLinkText  = (AutoLinkTextView) view.findViewById(R.id.activity_f_enable_link_you);
            acv_fw_you_ay_prof  =  (ImageView)view.findViewById(R.id.acv_fw_you_ay_prof);
            acv_time = (MlBeTxVw4281)view.findViewById(R.id.acv_time);
            // Each follow holder reads the stored session token into adapter-level fields, so
            // every new follow row reads preferences again.
            pref_info = new AppHelper(mContext);
            sessionId = pref_info.getString(ApiConfig.getSessionIdTokenKey());

             /*
             * Click Listener to bring up the followed profile //
             */
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int viewPosition =  getAdapterPosition();
                    if (viewPosition == RecyclerView.NO_POSITION) return;
                    AcvFlowingModel item = dataSet.get(viewPosition);
                    // The row opens the followed user's profile (action_onid), while the avatar
                    // below opens the follower's (action_byid).
                    actionHandler.openUserProfile(view.getContext(),item.action_onid);
                }
            });
            /*
             * Click Listener to bring up the user profile //
             */
            follow_prof_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int viewPosition =  getAdapterPosition();
                    if (viewPosition == RecyclerView.NO_POSITION) return;
                    AcvFlowingModel item = dataSet.get(viewPosition);
                    actionHandler.openUserProfile(view.getContext(),item.action_byid);
                }
            });

            // Follow rows use the navigator's AutoLinkTextView setup instead of the linkifyText
            // path used by like rows.
            actionHandler.linkifyAutoLinkText(followLinkText);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType; each layout is inflated with attachToRoot false
        // because RecyclerView attaches the row itself.
        switch(viewType){
            case EMPTY_DATA_VIEW:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_activities_follow_you_empty, parent, false);
                return  new ActivityFollowAdapter.EmptyViewHolder(view);
            case LIKE_TYPE_VIEW:
                View likeRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_activities_follow_you_actions, parent, false);
                return new LikeTypeViewHolder(likeRowView);
            case FOLLOW_TYPE_VIEW:
                View followRowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_activities_follow_you_following, parent, false);
                return new FollowTypeViewHolder(followRowView);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Maps model type codes to view types: an item with type 2 yields FOLLOW_TYPE_VIEW, so
        // onCreateViewHolder inflates the following layout.
        AcvFlowingModel obj = dataSet.get(position);
        switch(obj.type){
                case 0:
                    return EMPTY_DATA_VIEW;
                case 1:
                    return LIKE_TYPE_VIEW;
                case 2:
                    return FOLLOW_TYPE_VIEW;
                default:
                    return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AcvFlowingModel item = dataSet.get(position);
        if(item != null){
            // Switches on item.type rather than on the holder class; getItemViewType maps the same
            // codes, so type 1 always arrives with a LikeTypeViewHolder and type 2 with a
            // FollowTypeViewHolder, and the casts hold. Type 0 rows show their layout as inflated.
            switch(item.type){
                case 1:
                    LikeTypeViewHolder likeTypeVHO = (LikeTypeViewHolder) holder;
                    likeTypeVHO.likeLinkText.setText(item.action_value);
                    likeTypeVHO.acv_time.setText(item.acv_time);
                    // Details Image
                    imageLoader.displayImage(item.url_byid,likeTypeVHO.like_prof_image);
                    imageLoader.displayImage(item.url_onid,likeTypeVHO.like_action_image);
                    imageLoader.displayImage(item.v_prof,likeTypeVHO.acv_vProf);
                    break;
                case 2:
                    FollowTypeViewHolder followTypeVHO = (FollowTypeViewHolder)holder;
                    // Same three image slots as the like row, but the target picture goes into the
                    // followed-profile view.
                    imageLoader.displayImage(item.url_byid,followTypeVHO.follow_prof_image);
                    imageLoader.displayImage(item.url_onid,followTypeVHO.acv_fw_you_ay_prof);
                    imageLoader.displayImage(item.v_prof,followTypeVHO.acv_vProf);
                    followTypeVHO.followLinkText.setText(item.action_value);
                    followTypeVHO.acv_time.setText(item.acv_time);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
            // Counts every entry, including empty-placeholder items of type 0.
            return dataSet.size();
    }

}
