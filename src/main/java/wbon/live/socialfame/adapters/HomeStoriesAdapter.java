/*
 * Backs a horizontal-style story feed RecyclerView with one list of StoryFeedViewParams. Each
 * item's type picks its row layout and view holder. Items are appended, replaced by index, or
 * found by userid to replace them or update their loadStatus, and every change redraws all rows.
 * Binding loads prof_url through the ImageLoader singleton, and for story items it turns the
 * loadStatus codes into ring states. Taps on a story ring go to the registered
 * OnStoryClickListener. Taps on a bio item need a network, then open the item's target and report
 * the view to ActionManager.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.SyLeVwCr;
import wbon.live.socialfame.model.StoryFeedViewParams;

/*
 * Story feed adapter. View type 0 is an empty placeholder, 1 a story ring item and 2 a bio item.
 * Bio items with the card type "avLh" open a link, start an app or hand over to AppHelper when clicked.
 */

public class HomeStoriesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Used only by bio item clicks, to report that a card was opened.
     */
    private ActionManager actionHelper;
    private OnStoryClickListener onImageClickListener;
    private OnLongClickListener onLongClickListener;

    /**
     * Positions in this list are adapter positions, and the view holder click listeners index it
     * directly.
     */
    List<StoryFeedViewParams> dataSet;

    public HomeStoriesAdapter(Context context) {
        this.mContext = context;
        this.actionHelper = new ActionManager(mContext);
        this.dataSet = new ArrayList<>();
    }

    public void setOnStoryClickListener(OnStoryClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }


    public void reset() {
        this.dataSet.clear();

        notifyDataSetChanged();
    }

    /**
     * Uses ArrayList.set, so the position must already exist; an index at or past size throws
     * IndexOutOfBoundsException.
     */
    public void setData(int position, StoryFeedViewParams data) {
        this.dataSet.set(position, data);

        notifyDataSetChanged();
    }

    public void replaceUserStory(int position, String userId, String loadStatus, StoryFeedViewParams newParams) {
        // Scans from the front and stops at the first item whose userid equals userId, so later
        // duplicates are left alone. When nothing matches, the list and view stay as they were.
        // userId must not be null, since equals is called on it.
        for (int i = 0; i < this.dataSet.size(); i++) {
            if (userId.equals(this.dataSet.get(i).userid)) {
                // The status is copied onto the incoming object before it takes the matched slot,
                // so the new item keeps the old row's load state.
                newParams.loadStatus = loadStatus;
                this.dataSet.set(i, newParams);
                notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Same lookup as replaceUserStory, but this edits the matching item's loadStatus in place and keeps the
     * rest of that item as it was.
     */
    public void setUserLoadStatus(String newLoadStatus, String userId) {
        for (int i = 0; i < this.dataSet.size(); i++) {
            if (userId.equals(this.dataSet.get(i).userid)) {
                StoryFeedViewParams params = this.dataSet.get(i);
                params.loadStatus = newLoadStatus;
                this.dataSet.set(i, params);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Throws for a position outside the list, like the ArrayList it reads.
     */
    public StoryFeedViewParams getItem(int position) {
        return this.dataSet.get(position);
    }

    public void swUplSyUe(StoryFeedViewParams data) {
        // This changes the caller's object itself before storing it at index 0. That means the
        // list must already hold at least one item, or setData throws.
        data.username = "Change";
        // "Unseen" matches none of the codes in onBindViewHolder, so the ring keeps whatever
        // status its view last had.
        data.loadStatus = "Unseen";

        this.setData(0, data);
    }


    public void addData(StoryFeedViewParams data) {
        this.dataSet.add(data);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View itemView;

        // The view type comes from getItemViewType. Types 0, 1 and 2 each get their own layout,
        // and any other value returns null.
        switch (viewType) {
            case 0:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.emp_layout_sy, viewGroup, false);

                return new EmptyViewHolder(itemView);
            case 1:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_mn_frag_ssn_pf_n_av_sy, viewGroup, false);

                return new UrHLSyVHolder(itemView);
            case 2:
                itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adp_mn_frag_ssn_pf_bio, viewGroup, false);

                return new UrApSeVHolder(itemView);
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type = this.dataSet.get(position).type;

        // Types 0, 1 and 2 pass through unchanged. Any other value becomes -1, which
        // onCreateViewHolder answers with null.
        switch (type) {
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        ImageLoader instance = ImageLoader.getInstance();
        // The singleton is initialised with AppHelper's config on every bind, so it is set up
        // before the displayImage calls below.
        instance.init(AppHelper.getConfig(mContext));

        StoryFeedViewParams data = this.dataSet.get(position);

        // A null item binds nothing, and type 0 has nothing to bind, so those rows keep only their
        // inflated layout.
        if (data != null) {
            switch (data.type) {
                case 1:
                    UrHLSyVHolder storyViewHolder = (UrHLSyVHolder) viewHolder;
                    instance.displayImage(data.prof_url, storyViewHolder.storyView);

                    // Switching on a null loadStatus throws NullPointerException. An unlisted
                    // value leaves the ring in the state of the item this view last showed. For
                    // example, "2" shows LOADING and "Unseen" changes nothing.
                    switch (data.loadStatus) {
                        case "0":
                            storyViewHolder.storyView.setStatus(SyLeVwCr.Status.CLICKED);
                            break;
                        case "1":
                            storyViewHolder.storyView.setStatus(SyLeVwCr.Status.UNCLICKED);
                            break;
                        case "2":
                            storyViewHolder.storyView.setStatus(SyLeVwCr.Status.LOADING);
                            break;
                    }

                    storyViewHolder.nameText.setText(data.username);
                    break;
                case 2:
                    UrApSeVHolder bioViewHolder = (UrApSeVHolder) viewHolder;
                    instance.displayImage(data.prof_url, bioViewHolder.imageView);
                    bioViewHolder.titleText.setText(data.username);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.dataSet.size();
    }

    /*
     * Shows the user image in a story ring with the user name and handles clicks on the ring
     **/

    public class UrHLSyVHolder extends RecyclerView.ViewHolder {
        SyLeVwCr storyView;
        TextView nameText;

        private UrHLSyVHolder(@NonNull View itemView) {
            super(itemView);
            storyView = itemView.findViewById(R.id.lVw4);
            nameText = itemView.findViewById(R.id.syFgUe45);

            storyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time, so the listener always follows the item
                    // currently bound to this view.
                    int position = getAdapterPosition();

                    StoryFeedViewParams data = dataSet.get(position);

                    if (onImageClickListener != null)
                        onImageClickListener.onItemClick(data.userid, data.story_id, data, position);

                    // The listener above hears each tap once. The ring cycles like this: LOADING
                    // goes to CLICKED, and both CLICKED and UNCLICKED go to LOADING.
                    switch (storyView.getStatus()) {
                        case LOADING:
                            storyView.setStatus(SyLeVwCr.Status.CLICKED);
                            break;
                        case CLICKED:
                            storyView.setStatus(SyLeVwCr.Status.LOADING);
                            break;
                        case UNCLICKED:
                            storyView.setStatus(SyLeVwCr.Status.LOADING);
                            break;
                    }
                }
            });
        }
    }

    /*
     * Shows a bio item; a click on it opens the item's link or app when a network is available
     * */

    public class UrApSeVHolder extends RecyclerView.ViewHolder {
        RoundedImageView imageView;
        TextView titleText;

        private UrApSeVHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.lVw4);
            titleText = itemView.findViewById(R.id.syFgUe45);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a network only a toast is shown, and neither a target nor
                    // ActionManager is called.
                    if (Utility.isNetworkAvailable(mContext)) {
                        int position = getAdapterPosition();

                        StoryFeedViewParams data = dataSet.get(position);

                        // Only "avLh" cards react to a click. uOrs picks the action: 0 opens peUrl
                        // with ACTION_VIEW, 1 hands peUrl and apUq to openLinkInApp, 2 launches the
                        // installed package named apUq, and 4 hands peUrl to openLinkInCustomTab. Any other
                        // value opens nothing.
                        if (data.cTpe.equals("avLh")) {
                            // cTpe must not be null, since equals is called on it.
                            if (data.uOrs == 0) {
                                String mobile_url = data.peUrl;

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(mobile_url));
                                mContext.startActivity(intent);
                            } else if (data.uOrs == 1) {
                                AppHelper.openLinkInApp(mContext, data.peUrl, data.apUq);
                            } else if (data.uOrs == 2) {
                                String packageName = data.apUq;

                                // getLaunchIntentForPackage returns null when no installed package
                                // named apUq has a launcher activity, which leads to the toast
                                // below.
                                Intent intent2 = mContext.getPackageManager().getLaunchIntentForPackage(packageName);

                                if (intent2 != null) {
                                    mContext.startActivity(intent2);
                                } else {
                                    Toast.makeText(mContext, "There Is No App Available", Toast.LENGTH_LONG).show();
                                }
                            } else if (data.uOrs == 4) {
                                AppHelper.openLinkInCustomTab(mContext, data.peUrl);
                            }

                            // Reached for every "avLh" click with a network, whichever uOrs branch
                            // ran. That includes values that open nothing and a launch that failed
                            // with the toast.
                            actionHelper.actP1592("VwUq", data.peNr, data.ceUq);
                        }
                    } else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Receives the tapped item's userid, story_id, the item itself and its adapter position.
     */
    public interface OnStoryClickListener {
        void onItemClick(String userId, int story_id, StoryFeedViewParams data, int position);
    }

    public interface OnLongClickListener {
        void onLongClick(View view, StoryFeedViewParams data, String cardId, int position);
    }

    /**
     * Used for type 0 items. It holds no views and sets no listeners, so these rows do not react
     * to taps.
     */
    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        private EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
