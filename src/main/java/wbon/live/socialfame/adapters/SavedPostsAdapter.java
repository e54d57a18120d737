/*
 * Shows saved posts as RecyclerView image tiles, each with the post image and an "ID = " label
 * built from post_idfk. Items of type 1 and type 2 inflate the same adp_ssn_post_image layout and
 * are bound the same way, but they use separate holder classes. Callers fill the list with addData
 * or addItem and shrink it with remove or reset. Tapping an image looks up the model at the
 * holder's current position and passes its post_idfk to the ProfileClickListener as a "vwPt"
 * request.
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
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.MainPostsModel;

public class SavedPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed to AppHelper.getConfig on every bind to set up the image loader.
     */
    Context context;
    /**
     * May be null; handlePostClick checks it before each call. Replace it with
     * setProfileClickListener.
     */
    ProfileClickListener actionListener;
    /**
     * Backing list in display order, read by position in binding and in both holders' click
     * handlers.
     */
    List<MainPostsModel> dataSet;

    public SavedPostsAdapter(Context mContext, ProfileClickListener listener) {
        context = mContext;
        actionListener = listener;
        dataSet = new ArrayList<>();
    }

    public void setProfileClickListener(ProfileClickListener actionListener) {
        this.actionListener = actionListener;
    }

    public void reset() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    /**
     * i must lie in 0..size-1 or List.remove throws; afterwards every row is redrawn.
     */
    public void remove(int i) {
        dataSet.remove(i);
        notifyDataSetChanged();
    }

    /**
     * i may range from 0 to size. For example, with 5 items, addItem(2, m) makes the size 6, then
     * calls notifyItemInserted(2) and notifyItemRangeChanged(2, 6), so the rows from 2 on are
     * redrawn with their shifted data.
     */
    public void addItem(int i, MainPostsModel model) {
        dataSet.add(i, model);
        notifyItemInserted(i);
        notifyItemRangeChanged(i, dataSet.size());
    }

    public void addData(MainPostsModel model) {
        dataSet.add(model);
        notifyDataSetChanged();
    }

    /**
     * Sends "vwPt" with a null second argument and the post id; nothing happens when no listener
     * is set.
     */
    private void handlePostClick(MainPostsModel obj) {
        if (actionListener != null) {
            actionListener.onPf("vwPt", null, obj.post_idfk);
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 inflate the same layout and differ only in holder class.
        switch (viewType) {
            case 1:
                View user_post_view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.adp_ssn_post_image, parent, false);
                return new SavedPostsAdapter.SsnPostVwHolder(user_post_view);
            case 2:
                View ssnUpThis = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.adp_ssn_post_image, parent, false);
                return new SavedPostsAdapter.SsnPostUpeVwHolder(ssnUpThis);
            default:
                return null;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Model types 1 and 2 keep their value and every other type maps to -1.
        switch (dataSet.get(position).type) {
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
        MainPostsModel model = dataSet.get(position);
        // The loader is fetched and initialised with the AppHelper config on every bind before
        // displayImage is called.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(AppHelper.getConfig(context));
        if (model != null) {
            switch (model.type) {
                case 1:
                    // Universal Image Loader fetches post_url in the background into the tile's
                    // image view.
                    imageLoader.displayImage(model.post_url, ((SsnPostVwHolder) holder).user_post_images);
                    ((SsnPostVwHolder) holder).checkSyID.setText("ID = "+model.post_idfk);
                    break;
                case 2:
                    imageLoader.displayImage(model.post_url, ((SsnPostUpeVwHolder) holder).user_post_images);
                    ((SsnPostUpeVwHolder) holder).checkSyID.setText("ID = "+model.post_idfk);
                    break;
            }
        }

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }



    /**
     * Holder for type 1 rows; an inner class so its click handler can read dataSet and call
     * handlePostClick.
     */
    public class SsnPostVwHolder extends RecyclerView.ViewHolder {

        ImageView user_post_images;
        MlBeTxVw4281 checkSyID;

        private SsnPostVwHolder(View itemView) {
            super(itemView);
            user_post_images = (ImageView) itemView.findViewById(R.id.uePtIeVw);
            checkSyID = itemView.findViewById(R.id.checkSyID);

            user_post_images.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so after addItem or remove the tap still
                    // reaches the model now shown in that row.
                    int getListPosition = getAdapterPosition();
                    MainPostsModel object = dataSet.get(getListPosition);
                    handlePostClick(object);
                }
            });
        }

    }

    /**
     * Holder for type 2 rows, built from the same layout and ids as SsnPostVwHolder, with the same
     * click behaviour.
     */
    public class SsnPostUpeVwHolder extends RecyclerView.ViewHolder {

        ImageView user_post_images;
        MlBeTxVw4281 checkSyID;

        private SsnPostUpeVwHolder(View itemView) {
            super(itemView);
            user_post_images = (ImageView) itemView.findViewById(R.id.uePtIeVw);
            checkSyID = itemView.findViewById(R.id.checkSyID);

            user_post_images.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int getListPosition = getAdapterPosition();
                    MainPostsModel object = dataSet.get(getListPosition);
                    handlePostClick(object);
                }
            });
        }

    }


}
