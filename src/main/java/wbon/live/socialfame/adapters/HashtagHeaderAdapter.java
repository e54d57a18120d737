/*
 * Shows a hashtag page's header as RecyclerView rows: a back button, a name, a profile image, a
 * post count, the hashtag text and a follow toggle. Callers fill the list with addDataUserInfo and
 * clear it with reset. Models of type 0 inflate adp_pf_hf_info_for_user and are bound in
 * onBindViewHolder. Back-button taps go to the OnItemClickListener given to
 * setOnItemClickListener. Toggle taps are posted through the holder's own ActionManager, whose
 * result callback then rewrites the toggle label.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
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
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.model.ProfInfoModel;

public class HashtagHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by Picasso on each bind and by the ActionManager and AppHelper that every holder
     * creates.
     */
    private Context mContext;
    /**
     * Assigned in each holder constructor rather than here, so every new holder overwrites prefs
     * and sessionToken.
     */
    AppHelper prefs;
    String sessionToken;
    /**
     * Rows in display order, where an index equals the adapter position; getItemViewType,
     * onBindViewHolder and the toggle click all read it by position.
     */
    List<ProfInfoModel> dataSet;
    /**
     * Stays null until setOnItemClickListener is called; the back-button handler checks it on each
     * tap.
     */
    private OnItemClickListener mOnItemClickListener;

    // --- Needed For ClickListener For Back button---

    public interface OnItemClickListener {
        /**
         * Gets the tapped view plus the model and position that were captured when the row was
         * bound.
         */
        void onItemClick(View view, ProfInfoModel model, int position);
    }

    public HashtagHeaderAdapter(Context context) {
        mContext = context;
        dataSet = new ArrayList<>();
    }

    /**
     * Can be set after rows are bound, because the back-button handler reads this field at tap
     * time.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void reset(){
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends the model at the end and redraws every row, not just the new one.
     */
    public void addDataUserInfo(ProfInfoModel model){
        dataSet.add(model);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 has a layout here.
        switch (viewType) {
            case 0:
                View infoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_pf_hf_info_for_user, parent, false);
                return new HashtagHeaderViewHolder(infoView);

            default:
                return null;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Model type 0 maps to view type 0 and every other type maps to -1.
        switch (dataSet.get(position).type) {
            case 0:
                return 0;
            default:
                return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int listPosition) {
        ProfInfoModel object = dataSet.get(listPosition);
        if (object != null) {
            switch (object.type) {
                case 0:

                    ((HashtagHeaderViewHolder) holder).ActionBackButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(view, object, listPosition);
                            }
                        }
                    });

                    ((HashtagHeaderViewHolder) holder).ActionUsername.setText(object.username);

                    // Picasso fetches prof_url in the background and sets it into the image view
                    // once loaded.
                    Picasso.with(mContext)
                            .load(object.prof_url)
                            .into(((HashtagHeaderViewHolder) holder).public_image_profile);


                    ((HashtagHeaderViewHolder) holder).public_post_count.setText(object.user_posts);
                    ((HashtagHeaderViewHolder) holder).hastagTextView.setText(object.hastagText);


                    //----Check if hastags is Followed-----

                    if (object.follow_status.equals("Follow")) {
                        ((HashtagHeaderViewHolder) holder).followToggle.setChecked(true);
                        ((HashtagHeaderViewHolder) holder).followToggle.setText(object.follow_status);
                    } else {
                        // Runs only when follow_status is not "Follow" (that case checks the
                        // toggle). "Following" unchecks it, and both cases use the status as the
                        // label. Any other status leaves the recycled toggle's checked state and
                        // label as an earlier bind set them.
                        if (object.follow_status.equals("Following")) {
                            ((HashtagHeaderViewHolder) holder).followToggle.setChecked(false);
                            ((HashtagHeaderViewHolder) holder).followToggle.setText(object.follow_status);
                        }
                    }
                    break;

            }
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * An inner class, so its handlers read the adapter's dataSet and mContext directly.
     */
    public class HashtagHeaderViewHolder extends RecyclerView.ViewHolder {

        ImageView ActionBackButton;
        TextView ActionUsername;
        ImageView public_image_profile;
        TextView public_post_count;
        CustomToggleButton followToggle;
        ActionManager actionApi;
        /**
         * Holds the action chosen by the most recent toggle tap: "UnFollow" or "Follow".
         */
        String actionType;

        //---For Hastags Info--//

        TextView hastagTextView;

        private HashtagHeaderViewHolder(View itemView) {
            super(itemView);
            ActionBackButton = itemView.findViewById(R.id.hfPfAcnBackBtn);
            ActionUsername = itemView.findViewById(R.id.hfPfAcnBackBtnUname);
            public_image_profile = itemView.findViewById(R.id.hfAcnPfImage);
            public_post_count = itemView.findViewById(R.id.hfAcnPostCt);
            hastagTextView = itemView.findViewById(R.id.hfAcnHastagTextView);
            followToggle = itemView.findViewById(R.id.hfAcnFwTBtn);

            // Each holder owns its own ActionManager, so result callbacks update only this holder's
            // toggle.
            actionApi = new ActionManager(mContext);

            // Each holder builds its own AppHelper, which it needs to read the session token.
            prefs = new AppHelper(mContext);
            // The session token is read from prefs under the key given by ApiConfig.getSessionIdTokenKey().
            sessionToken = prefs.getString(ApiConfig.getSessionIdTokenKey());

            followToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the row is being removed or
                    // re-laid out, and the return keeps dataSet.get from seeing -1.
                    int myPosition = getAdapterPosition();
                    if (myPosition == RecyclerView.NO_POSITION) return;
                    ProfInfoModel obj = dataSet.get(myPosition);

                    // Reads isChecked at tap time. If checked, the tap sends "UnFollow" and sets
                    // the label to "Follow"; if unchecked, it sends "Follow" and sets "Following".
                    // The label changes right away, before the server replies.
                    if (followToggle.isChecked()) {
                        actionType = "UnFollow";
                        followToggle.setText("Follow");
                    } else {
                        actionType = "Follow";
                        followToggle.setText("Following");
                    }

                    // Sends "fuHf" with the row's hastag_name; the reply arrives through the
                    // ActionManager listener set below.
                    actionApi.postAction("fuHf", obj.hastag_name, actionType);
                }
            });

            // "FollowSuccessful" sets the label to "Following" and "UnFollowSuccessful" sets it to
            // "Follow". Any other result keeps the label set at click time.
            actionApi.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                @Override
                public void onItemClick(String action) {
                    if (action.equals("FollowSuccessful")) {
                        followToggle.setText("Following");
                    } else if (action.equals("UnFollowSuccessful")) {
                        followToggle.setText("Follow");
                    }
                }
            });
        }
    }
}
