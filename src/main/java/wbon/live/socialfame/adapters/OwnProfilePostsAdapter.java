/*
 * A RecyclerView adapter that shows a profile's posts and archived stories, picking one of four
 * view holders from each SsnPostModel's type value. The models sit in dataSet; the add, remove,
 * set and reset methods change that list and then tell the RecyclerView to redraw. Tapping a post
 * image calls onPtVwVl, which sends a "vwPt" action to the ProfileClickListener. Long-pressing a
 * video post goes to OnItemBvpListener. Tapping an archived-story tile switches it between Save
 * and UnSave and reports the change through OnItemClickListener. The cover button reports to
 * OnClickListener only while the tile is selected. Each listener is optional and is checked for
 * null before it is called.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.ProfInfoModel;
import wbon.live.socialfame.model.SsnPostModel;

public class OwnProfilePostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ProfileClickListener {

    String post_url = "https://social.example/";
    /**
     * Holds the last result of s_id(int) and starts as "0".
     */
    String s_id = "0";
    /**
     * s_uid and value keep the last match found by s_uid(int) and getItem(String) across calls, so
     * a lookup that finds no match returns the previous match, or 0 before any match.
     */
    int s_uid = 0,value;
    Context context;
    /**
     * Starts at 2 and changes only when fCheck loops over a non-empty list, so fCheck on an empty
     * list returns 2 or whatever value was last stored.
     */
    private int fPos = 2;

    private OnClickListener mOnClickListener;
    private OnItemClickListener mOnItemClickListener;
    private OnItemBvpListener mOnItemBvpListener;
    /**
     * Receives story-tile toggles: slct is 1 after the tile is selected and 0 after it is cleared,
     * together with the tile's story_id.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, SsnPostModel model, int slct, int position, String id);
    }

    /**
     * Receives cover-button clicks on a selected story tile, with the story's image URL and its
     * story_id.
     */
    public interface OnClickListener {
        void onItemClick(View view, String post_url, int slct, int position, String id);
    }

    /**
     * Receives long presses on video posts, with the post's video_url.
     */
    public interface OnItemBvpListener {
        void onItemClick(View view, String url, SsnPostModel model, int position);
    }
    private ProfileNavigator controller;
    /**
     * Target of the "vwPt" action that onPtVwVl sends when a post image is tapped.
     */
    ProfileClickListener eventListener;
    List<SsnPostModel> dataSet;

    /**
     * The list starts empty; callers fill it through addData or addItem.
     */
    public OwnProfilePostsAdapter(Context context, ProfileNavigator controller,  ProfileClickListener eventListener) {
        this.context = context;
        this.controller = controller;
        this.eventListener = eventListener;
        dataSet = new ArrayList<>();
    }
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setOnItemBvpListener(OnItemBvpListener mOnItemBvpListener) {
        this.mOnItemBvpListener = mOnItemBvpListener;
    }

    public void reset() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public void remove(int position) {
        dataSet.remove(position);
        notifyDataSetChanged();
    }

    /**
     * notifyItemRangeChanged is passed the new full size as its count. For example, inserting at 2
     * into 5 items marks 6 items from position 2 as changed, so the rows after the insert rebind
     * with their shifted positions.
     */
    public void addItem(int position, SsnPostModel model) {
        dataSet.add(position, model);
        notifyItemInserted(position);
        notifyItemRangeChanged(position, dataSet.size());
    }

    /**
     * Replaces the model at index id, which must already exist in the list.
     */
    public void setData(int id, SsnPostModel model) {
        dataSet.set(id, model);
        notifyDataSetChanged();
    }
    /**
     * Checks every item and keeps the last index whose story_id equals s_id; s_id must not be null
     * because equals is called on it.
     */
    public int getItem(String s_id) {
        for(int i = 0; i < dataSet.size(); i++)
        {
            if(s_id.equals (dataSet.get(i).story_id)){
                value = i;
            }
        }
        return value;
    }

    /**
     * Returns the story_id of the item at that index when it is marked "Save", and "E" otherwise;
     * the result is also stored in the s_id field.
     */
    public String s_id(int id) {
        SsnPostModel model = dataSet.get(id);
        if(model.arcv_status.equals ("Save")) {
            s_id = model.story_id;
        } else{
            s_id = "E";
        }
        return s_id;
    }
    /**
     * Each story_id is parsed with Integer.valueOf, so a non-numeric id throws
     * NumberFormatException. The == compares numbers because the Integer is unboxed, and the last
     * matching index wins.
     */
    public int s_uid(int s_id) {
        for(int i = 0; i < dataSet.size(); i++)
        {
            if(s_id == Integer.valueOf (dataSet.get(i).story_id)){
                s_uid = i;
            }
        }
        return s_uid;
    }
    public void addData(SsnPostModel model) {
        dataSet.add(model);
        notifyDataSetChanged();
    }

    /**
     * fPos is overwritten on every pass, so the result depends only on the last item: 1 if its
     * post_idfk equals mid, else 0. For example, ids [5, 7] with mid 5 give 0.
     */
    public int fCheck(int mid) {
        for(int i = 0; i < dataSet.size(); i++)
        {
            int postId = Integer.valueOf (dataSet.get(i).post_idfk);
            if(postId == mid){fPos = 1;}
            else{fPos = 0;}
        }
        return fPos;
    }

    /**
     * Sends the post's post_idfk with the action "vwPt" and a null type.
     */
    public void onPtVwVl(View v, SsnPostModel model) {
        if (eventListener != null) {
            eventListener.onPf("vwPt",null,model.post_idfk);
        }
    }

    /**
     * Required by ProfileClickListener. This adapter ignores these callbacks.
     */
    @Override
    public void onCK(View v, ProfInfoModel model, int pos) {

    }

    /**
     * Left empty to satisfy ProfileClickListener; this adapter's own events go out through
     * eventListener instead.
     */
    @Override
    public void onPf(String action, String type, String id) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        // type comes from getItemViewType. Types 0 to 2 share the post-image layout and type 3
        // uses the archived-story layout; any other type returns null.
        switch (type) {
            case 0:
                return new SsnPostVwHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_ssn_post_image, parent, false));
            case 1:
                return new SsnPostUpeVwHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_ssn_post_image, parent, false));
            case 2:
                return new SsnArcvPostVwHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_ssn_post_image, parent, false));
            case 3:
                return new SsnArcvSyVwHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adp_user_sesn_arcv_sy, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 to 3 pass through unchanged; any other value becomes -1, for which
        // onCreateViewHolder has no holder.
        int itemType = dataSet.get(position).type;
        switch (itemType) {
            case 0: return 0;
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            default: return -1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hld, int pos) {
        SsnPostModel model = dataSet.get(pos);

        if (model != null) {
            switch (model.type) {
                // Type 0 loads post_url through Picasso. The video badge is hidden for "Image" and
                // shown for "Video". Any other typePost leaves the badge as the recycled holder
                // last set it.
                case 0:
                    SsnPostVwHolder post_Holder = (SsnPostVwHolder) hld;

                    Picasso.with(hld.itemView.getContext()).load(model.post_url).into(post_Holder.user_post_images);

                    post_Holder.checkSyID.setText("ID = "+model.post_idfk);
                    if(model.typePost.equals("Image")) {
                        post_Holder.typePost.setVisibility(View.GONE);
                    } else if(model.typePost.equals("Video")) {
                        post_Holder.typePost.setVisibility(View.VISIBLE);
                    }
                    break;
                // Type 1 treats post_url as a local file path rather than a URL.
                case 1:
                    SsnPostUpeVwHolder post_Updb = (SsnPostUpeVwHolder) hld;

                    File imgFile = new  File(model.post_url);

                    Picasso.with(hld.itemView.getContext()).load(imgFile).into(post_Updb.uePtIeVw);
                    if(model.typePost.equals("Image")) {
                        post_Updb.typePost.setVisibility(View.GONE);
                    } else if(model.typePost.equals("Video")) {
                        post_Updb.typePost.setVisibility(View.VISIBLE);
                    }
                    break;
                // Type 2 binds like type 0, but its holder has no long-press handling.
                case 2:
                    SsnArcvPostVwHolder rp_Holder = (SsnArcvPostVwHolder) hld;

                    Picasso.with(hld.itemView.getContext()).load(model.post_url).into(rp_Holder.user_post_images);

                    rp_Holder.checkSyID.setText("ID = "+model.post_idfk);
                    if(model.typePost.equals("Image")) {
                        rp_Holder.typePost.setVisibility(View.GONE);
                    } else if(model.typePost.equals("Video")) {
                        rp_Holder.typePost.setVisibility(View.VISIBLE);
                    }

                    break;
                // Type 3 resets slct and the cover icons from arcv_status, because the holder is
                // recycled and its tap toggle reads slct to decide which way to switch.
                case 3:
                    SsnArcvSyVwHolder rp_sy = (SsnArcvSyVwHolder) hld;

                    Picasso.with(hld.itemView.getContext()).load(model.story_url).into(rp_sy.user_post_images);

                    rp_sy.checkSyID.setText("ID = "+model.story_id);
                    if(model.arcv_status.equals ("Save")){
                        rp_sy.slct = 1;
                        rp_sy.slctCount.setImageResource(R.drawable.icon_cover_added);
                        rp_sy.addCover.setVisibility(View.VISIBLE);
                    }else if(model.arcv_status.equals ("UnSave")){
                        rp_sy.slct = 0;
                        rp_sy.slctCount.setImageResource(R.drawable.icon_cover_empty);
                        rp_sy.addCover.setVisibility(View.GONE);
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
     * Holder for type 0 posts: a tap opens the post and a long press on a video post hands over
     * its video URL.
     */
    public class SsnPostVwHolder extends RecyclerView.ViewHolder {

        ImageView user_post_images, typePost;
        MlBeTxVw4281 checkSyID;

        private SsnPostVwHolder(View itemView) {
            super(itemView);

            user_post_images = (ImageView)itemView.findViewById(R.id.uePtIeVw);
            checkSyID = (MlBeTxVw4281) itemView.findViewById(R.id.checkSyID);
            typePost = (ImageView) itemView.findViewById(R.id.typePost);

            user_post_images.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Reads the current adapter position at click time, so the index reflects any
                    // inserts or removals made since the row was bound.
                    int position = getAdapterPosition();
                    SsnPostModel model = dataSet.get(position);
                    onPtVwVl(v, model);
                }
            });

            user_post_images.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    SsnPostModel model = dataSet.get(position);
                    if(model.typePost.equals("Video")) {
                        String v_url = model.video_url;
                        if (mOnItemBvpListener != null) {
                            mOnItemBvpListener.onItemClick(v, v_url, model, position);
                        }
                    }
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire for that touch.
                    return true;
                }
            });
        }
    }

    /**
     * Holder for type 2 archived posts; it handles taps only.
     */
    public class SsnArcvPostVwHolder extends RecyclerView.ViewHolder {

        ImageView user_post_images, typePost;
        MlBeTxVw4281 checkSyID;
        private SsnArcvPostVwHolder(View itemView) {
            super(itemView);

            user_post_images = (ImageView)itemView.findViewById(R.id.uePtIeVw);
            checkSyID = (MlBeTxVw4281) itemView.findViewById(R.id.checkSyID);
            typePost = (ImageView) itemView.findViewById(R.id.typePost);

            user_post_images.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int position = getAdapterPosition();
                    SsnPostModel model = dataSet.get(position);
                    onPtVwVl(v, model);
                }
            });
        }
    }

    /**
     * Holder for type 1 posts loaded from a local file; it has the same tap and long-press
     * handling as type 0.
     */
    public class SsnPostUpeVwHolder extends RecyclerView.ViewHolder {

        ImageView uePtIeVw, typePost;
        private SsnPostUpeVwHolder(View itemView) {
            super(itemView);

            uePtIeVw = (ImageView)itemView.findViewById(R.id.uePtIeVw);

            typePost = (ImageView) itemView.findViewById(R.id.typePost);

            uePtIeVw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int position = getAdapterPosition();
                    SsnPostModel model = dataSet.get(position);
                    onPtVwVl(v, model);
                }
            });

            uePtIeVw.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    SsnPostModel model = dataSet.get(position);
                    if(model.typePost.equals("Video")) {
                        String v_url = model.video_url;
                        if (mOnItemBvpListener != null) {
                            mOnItemBvpListener.onItemClick(v, v_url, model, position);
                        }
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Holder for type 3 archived stories; slct records whether the tile is selected (1) or not
     * (0).
     */
    public class SsnArcvSyVwHolder extends RecyclerView.ViewHolder {
        ImageView user_post_images, addCover;
        MlBeTxVw4281 checkSyID;
        ImageView slctCount;
        int slct = 0;
        private SsnArcvSyVwHolder(View itemView) {
            super(itemView);

            user_post_images = (ImageView)itemView.findViewById(R.id.user_session_post_images);
            slctCount = (ImageView)itemView.findViewById(R.id.slctCount);
            checkSyID = (MlBeTxVw4281) itemView.findViewById(R.id.checkSyID);
            addCover = (ImageView)itemView.findViewById(R.id.addCover);

            user_post_images.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    int position = getAdapterPosition();
                    SsnPostModel model = dataSet.get(position);
                    // The toggle only happens when mOnItemClickListener is set. It writes
                    // arcv_status on the shared model, so a later rebind restores the same state.
                    if(slct == 0) {
                        if (mOnItemClickListener != null) {
                            model.arcv_status = "Save";
                            slctCount.setImageResource(R.drawable.icon_cover_added);
                            addCover.setVisibility(View.VISIBLE);
                            slct = 1;
                            mOnItemClickListener.onItemClick(v, model, slct, position, model.story_id);
                        }
                    } else if(slct == 1){
                        if (mOnItemClickListener != null) {
                            model.arcv_status = "UnSave";
                            slctCount.setImageResource(R.drawable.icon_cover_empty);
                            addCover.setVisibility(View.GONE);
                            slct = 0;
                            mOnItemClickListener.onItemClick(v, model, slct, position, model.story_id);
                        }
                    }
                }
            });
            // Cover clicks are forwarded only while the tile is selected (slct is 1).
            addCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    SsnPostModel model = dataSet.get(position);
                    if(slct == 1) {
                        if (mOnClickListener != null) {
                            mOnClickListener.onItemClick(v, model.story_url, slct, position, model.story_id);
                        }
                    }
                }
            });
        }
    }
}
