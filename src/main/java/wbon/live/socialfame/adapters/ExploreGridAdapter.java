/*
 * Fills a grid of MainPostsModel cells, loading each image with Universal Image Loader under the
 * options built in getConfig. Binding reads post_url, post_idfk and typePost. A tap instead reads
 * img_video and video_url from the same model, so the two type fields are checked separately.
 * Items enter only through addDataExplore and leave through reset. Without a connection, the tap
 * shows a toast using the tapped view's context.
 */
package wbon.live.socialfame.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.MainPostsModel;

/**
 * Explore grid of posts. Each cell shows the post image, the post id and a marker that is visible
 * only for videos. Taps send image posts and video posts to different OnExploreClickListener callbacks.
 */
public class ExploreGridAdapter extends RecyclerView.Adapter<ExploreGridAdapter.ViewHolder>
{
    /**
     * Backing list read by binding, counting and the cell click handler.
     */
    List<MainPostsModel> items;
    private NewIv newIv;
    private Context context;
    private Activity activity;
    private OnExploreClickListener feedClickListener;
    private ProfileNavigator controller;

    public Activity getActivity() {
        return activity;
    }

    public ExploreGridAdapter(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.items = new ArrayList<>();
        controller = new ProfileNavigator(context);
    }

    public void setOnExploreClickListener(OnExploreClickListener feedClickListener) {
        this.feedClickListener = feedClickListener;
    }

    @NonNull
    @Override
    public ExploreGridAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ap_mn_exe_fg, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExploreGridAdapter.ViewHolder holder, int position)
    {
        MainPostsModel item = items.get(position);

        // The view is first set from the raw post_url. displayImage then replaces it, starting
        // with defaultImage because resetViewBeforeLoading and showImageOnLoading are set.
        Uri uri = Uri.parse(item.post_url);
        holder.explore_image.setImageURI(uri);
        ImageLoader imageLoader = ImageLoader.getInstance();
        // ImageLoader is a singleton that keeps the configuration from its first init and ignores
        // later ones, so only whichever init ran first in the app takes effect.
        imageLoader.init(getConfig());
        imageLoader.displayImage(item.post_url, holder.explore_image);

        // For example, post_idfk "42" displays as "ID = 42".
        holder.checkSyID.setText("ID = " + item.post_idfk);

        // typePost must be non-null. Any value other than "Image" or "Video" leaves whatever
        // visibility the recycled cell last had.
        if (item.typePost.equals("Image"))
        {
            holder.typePost.setVisibility(View.GONE);

        } else if (item.typePost.equals("Video")) {
            holder.typePost.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a new configuration on each call. Loading, empty-uri and failed displays fall back to
     * defaultImage, images are cached in memory and on disk, scaled to the view size, and faded in
     * over 300 ms.
     */
    public ImageLoaderConfiguration getConfig()
    {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultImage)
                .showImageForEmptyUri(defaultImage)
                .showImageOnFail(defaultImage)
                .considerExifParams(true).cacheOnDisk(true)
                .cacheInMemory(true).cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();

        ImageLoaderConfiguration imageConfig = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache())
                .diskCacheSize(1000 * 1024 * 1024)
                .build();

        return imageConfig;
    }

    public void ftch(String url, final ImageView imageView) {

    }

    /**
     * Downloads imageUrl over HttpURLConnection and decodes the body with BitmapFactory, blocking
     * until done. It returns null on a malformed url or a failed connection, and decodeStream also
     * yields null for data it cannot decode.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {

        Bitmap bitmap = null;
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setDoInput(true);
            connection.connect();

            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            return bitmap;

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public void reset() {

        items.clear();
        notifyDataSetChanged();
    }

    public void addDataExplore(MainPostsModel model)
    {
        items.add(model);
        // Reports one insertion at the new last index; with two items already present, the new one
        // is inserted at position 2.
        notifyItemInserted(items.size() - 1);
        notifyItemRangeChanged(items.size(), items.size());
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    class ExploreFeedHandler extends Handler {

        ExploreFeedHandler(MainPostsModel post, ImageView circularProgressBar) {
            postModel = post;
            explore = circularProgressBar;
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {

            }
        }
    };

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView explore_image;
        ImageView typePost;
        MlBeTxVw4281 checkSyID;

        public ViewHolder(View itemView) {
            super(itemView);

            explore_image = itemView.findViewById(R.id.adp_explore_image);
            checkSyID = itemView.findViewById(R.id.checkSyID);
            typePost = itemView.findViewById(R.id.typePost);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = getAdapterPosition();
                    MainPostsModel exploreModel = items.get(position);
                    String video_url = exploreModel.video_url;


                    if (Utility.isNetworkAvailable(view.getContext())) {

                        // img_video must be non-null. "Image" calls onPf with "vwPt", null and the
                        // post id, "Video" calls onVideoItemClick with the view, video_url, model
                        // and position, and any other value does nothing.
                        if (exploreModel.img_video.equals("Image"))
                        {
                            if (feedClickListener != null) {
                                String actionLikes = "vwPt";

                                feedClickListener.onPf(actionLikes, null, exploreModel.post_idfk);
                            }

                        } else if (exploreModel.img_video.equals("Video")) {
                            if (feedClickListener != null) {
                                feedClickListener.onVideoItemClick(view, video_url, exploreModel, position);
                            }
                        }
                    } else {
                        Toast.makeText(view.getContext(), "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * onPf is shared with ExploreSearchAdapter. The first argument names the action ("vwPt" here, "pfIo"
     * there), and the meaning of the other two arguments depends on it.
     */
    public interface OnExploreClickListener {
        void onVideoItemClick(View view, String video_url, MainPostsModel exploreModel, int position);
        void onPf(String fvtAction, String actionCommentsUris, String actionCommentsPhotos);
    }

    public interface NewIv {
        void onVideoItemClick(String filePath);
    }

    /**
     * Drawable that getConfig uses for the loading, empty-uri and failure states.
     */
    private static final int defaultImage = R.drawable.image_item;

    MainPostsModel postModel;
    ImageView explore;
    String ivUrl = "x";
}
