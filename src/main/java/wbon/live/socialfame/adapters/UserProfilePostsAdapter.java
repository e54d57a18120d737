/*
 * Shows a profile's grid as RecyclerView rows of five kinds, chosen by each ProfPostModel's type
 * from 0 to 4. Types 0 to 2 show post_url through the shared ImageLoader, label the post id and
 * show or hide a typePost badge based on img_video; type 1 also shows private_text. Types 3 and 4
 * only show no_post_text or block_text. On rows of type 0 to 2, a tap opens the post through
 * ProfileNavigator.openPage when the network is available and otherwise shows a toast. A long
 * press on a "Video" row passes video_url to the OnVideoLongClickListener.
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
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.ProfPostModel;

public class UserProfilePostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Stays null until setOnVideoLongClickListener is called; every long-press handler checks it
     * before calling.
     */
    private OnVideoLongClickListener longClickListener;
    /**
     * Rows in display order; binding and all holder handlers index it by adapter position.
     */
    List<ProfPostModel> dataSet;
    /**
     * The ImageLoader singleton, set up once in the constructor and used by every bind for types 0
     * to 2.
     */
    ImageLoader imageLoader;
    /**
     * Called on a post tap only after Utility.isNetworkAvailable reports a connection.
     */
    private ProfileNavigator postClickListener;

    //----For Clicking Public Items And OthersItems-------

    public interface OnVideoLongClickListener {
        /**
         * Gets the pressed view, the post's video_url, its model and the adapter position at the
         * time of the press.
         */
        void onVideoLongClick(View view, String videoUrl, ProfPostModel model, int position);
    }

    /**
     * The shared ImageLoader instance is initialised with the AppHelper config before any bind uses
     * it. The list starts empty.
     */
    public UserProfilePostsAdapter(Context context, ProfileNavigator clickListener) {
        mContext = context;
        postClickListener = clickListener;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(AppHelper.getConfig(context));
        dataSet = new ArrayList<>();
    }

    /**
     * Clears all rows and redraws the list, leaving it empty.
     */
    public void reset() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    //----------Add single data To The List--------

    public void addPost(ProfPostModel model) {
        // Appends the post at the end and redraws every row.
        dataSet.add(model);
        notifyDataSetChanged();
    }

    /**
     * Can be set at any time, because each long press reads this field when it happens.
     */
    public void setOnVideoLongClickListener(OnVideoLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Each of view types 0 to 4 has its own layout and holder class.
        switch (viewType) {
            case 0:
                View user_public_view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.ap_pf_pt_ue_pc, parent, false);
                return new PublicPostViewHolder(user_public_view);

            case 1:
                View user_pwpv_view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.ap_pf_pt_ue_pe, parent, false);
                return new UserProfilePrivateViewHolder(user_pwpv_view);

            case 2:
                View session_post_view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.ap_pf_pt_ue_sn, parent, false);
                return new SessionProfileViewHolder(session_post_view);

            case 3:
                View no_post_view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.ap_pf_pt_ey, parent, false);
                return new UserNoPostProfViewHolder(no_post_view);

            case 4:
                View blocked_view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.ap_pf_pt_ue_bk, parent, false);
                return new BlockProfileViewHolder(blocked_view);
            default:
                return null;
        }
    }

    //-----For Selecting Type Of Items-----

    @Override
    public int getItemViewType(int position) {
        // Model types 0 to 4 keep their value as the view type and every other type maps to -1.
        switch (dataSet.get(position).type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            default:
                return -1;
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The model's type selects the cast below and must match the holder that
        // onCreateViewHolder made for this view type.
        ProfPostModel model = dataSet.get(position);
        if (model != null) {
            switch (model.type) {
                case 0:
                    // For types 0 to 2, the badge is hidden for "Image" and shown for "Video"; any
                    // other img_video value leaves the recycled badge as its last bind set it.
                    imageLoader.displayImage(model.post_url, ((PublicPostViewHolder) holder).u_p_public_image_view);

                    /*--------Check If We Have VIDEO Or IMAGE---------*/

                    if (model.img_video.equals("Image")) {
                        ((PublicPostViewHolder) holder).typePost.setVisibility(View.GONE);
                    } else if (model.img_video.equals("Video")) {
                        ((PublicPostViewHolder) holder).typePost.setVisibility(View.VISIBLE);
                    }

                    ((PublicPostViewHolder) holder).checkSyID.setText("ID = "+model.post_idfk);
                    break;

                // Same steps as type 0, plus the private_text line, in the holder with the
                // private-text layout.
                case 1:
                    ((UserProfilePrivateViewHolder) holder).u_p_private_text_view.setText(model.private_text);

                    //--------Load Images--------

                    imageLoader.displayImage(model.post_url, ((UserProfilePrivateViewHolder) holder).u_p_public_image_view);
                    ((UserProfilePrivateViewHolder) holder).checkSyID.setText("ID = "+model.post_idfk);

                    /*--------Check If We Have VIDEO Or IMAGE---------*/

                    if (model.img_video.equals("Image")) {
                        ((UserProfilePrivateViewHolder) holder).typePost.setVisibility(View.GONE);
                    } else if (model.img_video.equals("Video")) {
                        ((UserProfilePrivateViewHolder) holder).typePost.setVisibility(View.VISIBLE);
                    }

                    break;

                // Same image, id and badge steps as type 0, except the image goes into the
                // sessionFragPostImages view.
                case 2:

                    //----Show User Images-----//

                    imageLoader.displayImage(model.post_url, ((SessionProfileViewHolder) holder).user_post_images);
                    ((SessionProfileViewHolder) holder).checkSyID.setText("ID = "+model.post_idfk);

                    /*--------Check If We Have VIDEO Or IMAGE---------*/

                    if (model.img_video.equals("Image")) {
                        ((SessionProfileViewHolder) holder).typePost.setVisibility(View.GONE);
                    } else if (model.img_video.equals("Video")) {
                        ((SessionProfileViewHolder) holder).typePost.setVisibility(View.VISIBLE);
                    }

                    break;

                // Text only: this holder has no click or long-press handlers.
                case 3:
                    ((UserNoPostProfViewHolder) holder).no_post_text_view.setText(model.no_post_text);
                    break;


                // Shows block_text; like type 3 it takes no taps.
                case 4:
                    ((BlockProfileViewHolder) holder).text_block_view.setText(model.block_text);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }


    //------Public/Other Posts Container----------

    public class PublicPostViewHolder extends RecyclerView.ViewHolder {

        ImageView u_p_public_image_view;
        MlBeTxVw4281 checkSyID;
        ImageView typePost;

        /**
         * Sets the click and long-press handlers once per holder; both read dataSet at event time
         * rather than at bind time.
         */
        private PublicPostViewHolder(View itemView) {
            super(itemView);
            u_p_public_image_view = (ImageView) itemView.findViewById(R.id.user_public_post_images);
            checkSyID = itemView.findViewById(R.id.checkSyID);
            typePost = itemView.findViewById(R.id.typePost);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int getListPosition = getAdapterPosition();
                    // NO_POSITION means the row is being removed or re-laid out, so the tap is
                    // ignored.
                    if (getListPosition == RecyclerView.NO_POSITION) return;
                    ProfPostModel object = dataSet.get(getListPosition);

                    if (Utility.isNetworkAvailable(view.getContext())) {
                        // Requests "vwPt" with a null second argument and the post id, as
                        // SavedPostsAdapter does.
                        postClickListener.openPage("vwPt", null, object.post_idfk);
                    } else {
                        Toast.makeText(view.getContext(), "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }
                }

            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    // Returns true even when it skips the press, so the press is still consumed.
                    if (position == RecyclerView.NO_POSITION) return true;
                    ProfPostModel obj = dataSet.get(position);

                    //----------Add The Video Pass Listener------

                    if(obj.img_video.equals("Video")){
                        // Only "Video" rows pass their video_url on; for "Image" rows the long
                        // press does nothing.
                        String video_url = obj.video_url;

                        if (longClickListener != null) {
                            longClickListener.onVideoLongClick(view, video_url, obj, position);
                        }
                    }

                    // Returning true consumes the long press, so no click fires when the finger
                    // lifts, for image and video rows alike.
                    return true;
                }
            });
        }

    }

    //------Both For PrivateData and PublicData also------//

    public class UserProfilePrivateViewHolder extends RecyclerView.ViewHolder {

        TextView u_p_private_text_view;
        ImageView u_p_public_image_view;
        MlBeTxVw4281 checkSyID;
        ImageView typePost;

        /**
         * Uses the same tap and long-press handling as PublicPostViewHolder; only the layout
         * differs, adding the private-text view.
         */
        private UserProfilePrivateViewHolder(View itemView) {
            super(itemView);
            u_p_private_text_view = (TextView) itemView.findViewById(R.id.user_private_view_text);
            u_p_public_image_view = (ImageView) itemView.findViewById(R.id.user_public_post_images);
            checkSyID = itemView.findViewById(R.id.checkSyID);
            typePost = itemView.findViewById(R.id.typePost);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int getListPosition = getAdapterPosition();
                    if (getListPosition == RecyclerView.NO_POSITION) return;
                    ProfPostModel object = dataSet.get(getListPosition);

                    //------If Network Is Available This Call-----

                    if (Utility.isNetworkAvailable(view.getContext())) {
                        postClickListener.openPage("vwPt", null, object.post_idfk);
                    } else {
                        Toast.makeText(view.getContext(), "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }
                }

            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return true;
                    ProfPostModel obj = dataSet.get(position);

                    //----------Add The Video Pass Listener------

                    if(obj.img_video.equals("Video")){
                        String video_url = obj.video_url;

                        if (longClickListener != null) {
                            longClickListener.onVideoLongClick(view, video_url, obj, position);
                        }
                    }

                    return true;
                }
            });

        }
    }

    //-----ViewHolder for SessionProfileViewHolder---------//

    public class SessionProfileViewHolder extends RecyclerView.ViewHolder {

        ImageView user_post_images;
        MlBeTxVw4281 checkSyID;
        ImageView typePost;

        /**
         * Same handlers again, but the image is found under sessionFragPostImages instead of
         * user_public_post_images.
         */
        private SessionProfileViewHolder(View itemView) {
            super(itemView);
            user_post_images = (ImageView) itemView.findViewById(R.id.sessionFragPostImages);
            checkSyID = itemView.findViewById(R.id.checkSyID);
            typePost = itemView.findViewById(R.id.typePost);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int getListPosition = getAdapterPosition();
                    if (getListPosition == RecyclerView.NO_POSITION) return;
                    ProfPostModel object = dataSet.get(getListPosition);

                    if (Utility.isNetworkAvailable(view.getContext())) {
                        postClickListener.openPage("vwPt", null, object.post_idfk);
                    } else {
                        Toast.makeText(view.getContext(), "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }
                }

            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return true;
                    ProfPostModel obj = dataSet.get(position);

                    //----------Add The Video Pass Listener------

                    if(obj.img_video.equals("Video")){
                        String video_url = obj.video_url;

                        if (longClickListener != null) {
                            longClickListener.onVideoLongClick(view, video_url, obj, position);
                        }
                    }

                    return true;
                }
            });
        }
    }


    //-----ViewHolder for User All No Post-------//

    public static class UserNoPostProfViewHolder extends RecyclerView.ViewHolder {

        /**
         * Static, so it cannot reach dataSet; it only holds the message view that onBindViewHolder
         * fills.
         */
        TextView no_post_text_view;

        private UserNoPostProfViewHolder(View itemView) {
            super(itemView);
            no_post_text_view = (TextView) itemView.findViewById(R.id.user_no_post_view_text);
        }

    }

    //-----ViewHolder for Blocked-------//

    public static class BlockProfileViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled with block_text on bind; like the no-post holder, it sets no listeners.
         */
        TextView text_block_view;

        private BlockProfileViewHolder(View itemView) {
            super(itemView);
            text_block_view = (TextView) itemView.findViewById(R.id.user_block_view_text);
        }

    }
}
