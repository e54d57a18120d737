/*
 * Shows a RecyclerView list built from ProfInfoModel rows: type 3 rows inflate an empty
 * placeholder, and type 4 rows show a user's picture, counts, bio and a follow toggle. Callers
 * fill the shared dataSet through addDataOwnFacts, setData and reset, and each of these redraws
 * the whole list. Each ProfileViewHolder finds its views once and attaches click handlers that
 * look up their row by adapter position when tapped. A tap on the row opens that user's profile
 * through ProfileNavigator. A tap on the toggle picks a follow action from follow_type,
 * follow_status and the toggle's checked state, then actionFollow POSTs it with Volley and stores
 * the server's answer back in the row's follow_status.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.rishabhkhanna.customtogglebutton.CustomToggleButton;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.helper.Mysingleton;
import wbon.live.socialfame.libraries.LinkTextView.LkVwTx1598;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.ProfInfoModel;

public class OwnFactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ProfileNavigator profileNavigator;
    private Context mContext;
    /**
     * Row order here is the adapter position order, and holders read rows from it at click time
     * rather than keeping their own copy.
     */
    List<ProfInfoModel> dataSet;
    /**
     * Written by every ProfileViewHolder constructor from stored preferences and read by
     * actionFollow, so it stays null until the first profile holder is created.
     */
    private String sessionToken;

    public OwnFactsAdapter(Context context) {
        this.mContext = context;
        dataSet = new ArrayList<>();

        // One navigator serves all rows, both for opening profiles and for linkifying bio text.
        profileNavigator = new ProfileNavigator(mContext);
    }

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, ProfInfoModel profInfoModel, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Empties the list, so getItemCount becomes 0 and no holders are bound.
     */
    public void reset() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the row in place; position must be within 0 to size-1 or List.set throws
     * IndexOutOfBoundsException.
     */
    public void setData(int position, ProfInfoModel model) {
        dataSet.set(position, model);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, so the new row gets position size-1.
     */
    public void addDataOwnFacts(ProfInfoModel model) {
        dataSet.add(model);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // The view types are the values getItemViewType passes through from model.type: 3 gives
        // the placeholder layout and 4 gives the profile layout.
        switch (viewType) {
            // empty placeholder row
            case 3:

                final View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emp_layout_ownfacts, parent, false);
                return new EmptyViewHolder(emptyView);

            // profile row
            case 4:

                final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_av_mfg_ownfacts, parent, false);

                return new ProfileViewHolder(itemView);

        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's type is returned unchanged for 3 and 4; any other value maps to -1, which
        // matches neither case in onCreateViewHolder.
        final ProfInfoModel model = dataSet.get(position);
        switch (model.type) {
            case 3:
                return 3;

            case 4:
                return 4;

        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The shared ImageLoader is configured from AppHelper's settings before the image is
        // requested.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(AppHelper.getConfig(mContext));
        ProfInfoModel getUserProfilePojo = dataSet.get(position);
        // Only non-null profile rows are filled; placeholder rows keep their inflated layout with
        // nothing bound.
        if (getUserProfilePojo != null && getUserProfilePojo.type == 4) {
            final String url = getUserProfilePojo.prof_url;
            ProfileViewHolder profileViewHolder = (ProfileViewHolder) holder;
            imageLoader.displayImage(url, profileViewHolder.prof_image);
            profileViewHolder.usernameBadge.setText(getUserProfilePojo.username);
            profileViewHolder.postCount.setText(getUserProfilePojo.user_posts);
            profileViewHolder.FollowersCount.setText(getUserProfilePojo.follower_counts);
            profileViewHolder.FollowingsCount.setText(getUserProfilePojo.following_count);

            // follow_status sets the toggle: "Follow" sets the on-text and checks it, while
            // "Following" or "Requested" set the off-text and uncheck it. For example, "Requested"
            // gives an unchecked toggle labelled "Requested". Any other value leaves the toggle as
            // the recycled holder last had it.
            switch (getUserProfilePojo.follow_status) {
                case "Follow":
                    profileViewHolder.followToggle.setTextOn(getUserProfilePojo.follow_status);
                    profileViewHolder.followToggle.setChecked(true);

                    break;
                case "Following":
                    profileViewHolder.followToggle.setTextOff(getUserProfilePojo.follow_status);
                    profileViewHolder.followToggle.setChecked(false);

                    break;
                case "Requested":
                    profileViewHolder.followToggle.setTextOff(getUserProfilePojo.follow_status);
                    profileViewHolder.followToggle.setChecked(false);
                    break;
            }

            profileViewHolder.lTvBioDesc.setText(getUserProfilePojo.bio_desc);
            profileViewHolder.lTvBioLink.setText(getUserProfilePojo.bio_url_link);

            switch (getUserProfilePojo.follow_status) {
                case "Follow":
                    profileViewHolder.followToggle.setTextOn(getUserProfilePojo.follow_status);
                    profileViewHolder.followToggle.setChecked(true);
                    break;
                case "Following":
                    profileViewHolder.followToggle.setTextOff(getUserProfilePojo.follow_status);
                    profileViewHolder.followToggle.setChecked(false);
                    break;
                case "Requested":
                    profileViewHolder.followToggle.setTextOff(getUserProfilePojo.follow_status);
                    profileViewHolder.followToggle.setChecked(false);
                    break;
            }


        }


    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * Holds only the inflated placeholder view; onBindViewHolder never writes to it.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        private EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Its fields are set once per holder. Because rows are read by getAdapterPosition, the same
     * holder stays correct when it is recycled for another row.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView prof_image;
        MlBeTxVw4281 usernameBadge;
        TextView postCount, FollowersCount, FollowingsCount;
        CustomToggleButton followToggle;
        LkVwTx1598 lTvBioDesc, lTvBioLink;
        AppHelper pref_info;
        String actionType, actionUrl;

        private ProfileViewHolder(View itemView) {
            super(itemView);
            prof_image = (RoundedImageView) itemView.findViewById(R.id.adp_av_prof_url);
            usernameBadge = (MlBeTxVw4281) itemView.findViewById(R.id.adp_av_username);
            followToggle = (CustomToggleButton) itemView.findViewById(R.id.adp_av_fwtBtn);
            postCount = (TextView) itemView.findViewById(R.id.adp_av_frag_post_count);
            FollowersCount = (TextView) itemView.findViewById(R.id.adp_av_followers_count);
            FollowingsCount = (TextView) itemView.findViewById(R.id.session_frag_followings_count);
            lTvBioDesc = (LkVwTx1598) itemView.findViewById(R.id.adp_av_bio_desc);
            lTvBioLink = (LkVwTx1598) itemView.findViewById(R.id.adp_av_bio_link);
            pref_info = new AppHelper(mContext);
            // Each new holder reads the token again and overwrites the adapter-wide field, which
            // actionFollow then uses for every row.
            sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is not currently tied to a row, so there is no
                    // model to read.
                    if (position == RecyclerView.NO_POSITION) return;
                    ProfInfoModel profInfoModel = dataSet.get(position);
                    profileNavigator.openUserProfile(mContext, profInfoModel.userid);
                }
            });

            followToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    ProfInfoModel profInfoModel = dataSet.get(position);
                    // For public accounts only the checked state decides: checked sends "UnFollow"
                    // and relabels the toggle "Follow", while unchecked sends "Follow" and
                    // relabels it "Following". The label changes before the server replies.
                    if (profInfoModel.follow_type.equals("public")) {
                        if (followToggle.isChecked()) {
                            actionType = "UnFollow";
                            followToggle.setText("Follow");
                            actionFollow(actionType);
                        } else {
                            actionType = "Follow";
                            followToggle.setText("Following");
                            actionFollow(actionType);
                        }
                    } else {
                        // For other accounts, the choice also reads follow_status, which the
                        // reply to the last tap has updated.
                        if (profInfoModel.follow_status.equals("Following")) {
                            // When the user is already followed, a checked toggle sends
                            // "UnFollowing" and an unchecked one sends "FollowRequest".
                            if (followToggle.isChecked()) {
                                actionType = "UnFollowing";
                                followToggle.setText("Follow");
                                actionFollow(actionType);
                            } else {
                                actionType = "FollowRequest";
                                followToggle.setText("Requested");
                                actionFollow(actionType);
                            }
                        } else {
                            // Any other status, such as "Requested" or "Follow", reaches here:
                            // checked sends "UnRequest", unchecked sends "FollowRequest".
                            if (followToggle.isChecked()) {
                                actionType = "UnRequest";
                                followToggle.setText("Follow");
                                actionFollow(actionType);
                            } else {
                                actionType = "FollowRequest";
                                followToggle.setText("Requested");
                                actionFollow(actionType);
                            }
                        }


                    }
                }
            });


            // Both bio views are passed to linkifyText once per holder. Tapping the description
            // calls toggle on it.
            profileNavigator.linkifyText(lTvBioDesc, lTvBioLink);
            lTvBioDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    lTvBioDesc.toggle();
                }
            });

        }

        // Sends the chosen follow action for this row's user to the server.
        private void actionFollow(String actionType) {
            // The position is read again at send time. The only callers are the toggle handler,
            // which has already rejected NO_POSITION.
            int pos = getAdapterPosition();
            final ProfInfoModel profInfoModel = dataSet.get(pos);
            // friendID is sent twice, in the query string and in the POST body from getParams.
            final String friendID = profInfoModel.userid;
            // Each action name is appended to the base URL for the "FolwoUnSmeUsr" key. For
            // example, "Follow" for user 42 gives base + "Follow&friendID=42&sessionToken=" +
            // token. actionUrl is a holder field, so it keeps its last value between calls.
            switch (actionType) {
                case "FollowRequest":
                    actionUrl =  ApiConfig.getApiUrl(mContext, "FolwoUnSmeUsr") + "FollowRequest&friendID=" + friendID +
                            "&sessionToken=" + sessionToken;
                    break;
                case "Follow":
                    actionUrl = ApiConfig.getApiUrl(mContext, "FolwoUnSmeUsr") + "Follow&friendID=" + friendID +
                            "&sessionToken=" + sessionToken;
                    break;
                case "UnRequest":
                    actionUrl = ApiConfig.getApiUrl(mContext, "FolwoUnSmeUsr") + "UnRequest&friendID=" + friendID +
                            "&sessionToken=" + sessionToken;
                    break;
                case "UnFollow":
                    actionUrl = ApiConfig.getApiUrl(mContext, "FolwoUnSmeUsr") + "UnFollow&friendID=" + friendID +
                            "&sessionToken=" + sessionToken;
                    break;
                case "UnFollowing":
                    actionUrl = ApiConfig.getApiUrl(mContext, "FolwoUnSmeUsr") + "UnFollowing&friendID=" + friendID +
                            "&sessionToken=" + sessionToken;
                    break;

            }


            // The listeners capture the final profInfoModel, so the reply updates the same model
            // object even if the row has since moved.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, actionUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The server's response text is shown as it is. A success is kept in the
                    // row's follow_status, which rebinding and the next tap read.
                    Toast.makeText(mContext, response, Toast.LENGTH_SHORT).show();
                    // Replies map to statuses: "FollowSuccessful" gives "Following",
                    // "FollowRequestSuccessful" gives "Requested", and both unfollow and unrequest
                    // successes give "Follow". Any other reply leaves follow_status unchanged.
                    if (response.equals("FollowSuccessful")) {
                        profInfoModel.follow_status = "Following";
                    } else if (response.equals("FollowRequestSuccessful")) {
                        profInfoModel.follow_status = "Requested";
                    } else if (response.equals("UnFollowSuccessful") || response.equals("UnRequestSuccessful")) {
                        profInfoModel.follow_status = "Follow";
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // Any Volley failure, whether network, timeout or server error, shows this
                    // message with the error's text appended and prints the stack trace.
                    Toast.makeText(mContext, "No Internet Connection. Some Error Found On Post Data error " + error.toString(), Toast.LENGTH_SHORT).show();
                    error.printStackTrace();

                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("friendID", friendID);
                    return params;
                }
            };
            // Volley runs the request off the main thread and delivers onResponse or
            // onErrorResponse back on it, which is why the Toast calls can run directly.
            Mysingleton.getInstance(mContext).addTorequestque(stringRequest);


        }


    }

}
