/*
 * Shows story images from a list of StoryViewModel objects, each row holding a Picasso-loaded
 * image and an "n/total" counter. Rows are appended with fAio and cleared with reset, and each
 * call redraws every row. Each ViewHolder keeps its own counters, which are reset from the bound
 * story at every bind. Its back and next cards move the counter and load PrvUrl or NxtUrl into the
 * same image.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.StoryViewModel;

public class StoryImageAdapter extends RecyclerView.Adapter<StoryImageAdapter.ViewHolder> {

    /**
     * Read by the holders' listeners by adapter position, so its order must match the rows on
     * screen.
     */
    List<StoryViewModel> stories;
    private Context context;
    private OnItemBvpListener mOnItemBvpListener;

    public StoryImageAdapter(Context context) {
        this.context = context;

        stories = new ArrayList<>();
    }
    public void setOnItemBvpListener(OnItemBvpListener mOnItemBvpListener) {
        this.mOnItemBvpListener = mOnItemBvpListener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mn_sy_ap_tc, null, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        StoryViewModel story = stories.get(position);

        // The counter is 1-based: position 2 with story_count 5 gives "3/5".
        String updateCount = (position + 1) + "/" + story.story_count;

        Picasso.with(holder.itemView.getContext()).load(story.story_url).into(holder.storyImage);

        holder.storyCountText.setText(updateCount);
        // The buttons' counters start from the bound story.
        holder.sNum = position + 1;
        // sNumT is the denominator shown in the counter, and storyCount is the upper limit the
        // next button stops at; both start as the story's count.
        holder.sNumT = story.story_count;
        holder.storyCount = story.story_count;
        // The first story has nothing before it, so its back button is hidden; a recycled holder
        // shows it again for a later story.
        if (position == 0) {
            holder.syBack.setVisibility(View.GONE);
        } else {
            holder.syBack.setVisibility(View.VISIBLE);
        }
    }

    public void reset() {
        stories.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends one story and redraws the whole list rather than only the new row.
     */
    public void fAio(StoryViewModel s) {
        stories.add(s);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        MlBeTxVw4281 previewText, nextText, storyCountText;
        ImageView storyImage;
        /**
         * These cards act as the back and next buttons for moving within a row's stories.
         */
        CardView syBack,syNext;
        /**
         * These per-row counters are kept in the holder and set from the bound story at each bind.
         */
        int sNum = 1,sNumT=1,storyCount=0;
        /**
         * These are the images the back and next buttons load into storyImage.
         */
        String PrvUrl,NxtUrl;

        public ViewHolder(View itemView) {
            super(itemView);
            storyImage = itemView.findViewById(R.id.ivMnSyOwn);
            syBack = itemView.findViewById(R.id.syBack);
            syNext = itemView.findViewById(R.id.syNext);
            previewText = (MlBeTxVw4281) itemView.findViewById(R.id.mBgePvSy);
            nextText = (MlBeTxVw4281) itemView.findViewById(R.id.mBgeNxSy);
            storyCountText = (MlBeTxVw4281) itemView.findViewById(R.id.mBgeSyCt);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int adapterPosition = getAdapterPosition();

                    StoryViewModel story = stories.get(adapterPosition);

                }
            });

            syBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With sNum 3 and a total of 5, back shows "2/5"; with sNum 1 it wraps to
                    // "5/5".
                    int previousNumber = (sNum - 1);
                    // on the first story, the counter wraps around to the total
                    if (sNum == 1) {
                        previousNumber = sNumT;
                    }
                    sNum = previousNumber;
                    storyCountText.setText(previousNumber+"/"+sNumT);
                    Picasso.with(context).load(PrvUrl).into(storyImage);

                }
            });
            syNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Next shows the number from before the step: with sNum 2 and a total of 5 it
                    // shows "2/5" and moves sNum to 3.
                    int shownNumber = sNum;
                    // At storyCount the counter stays put, so with sNum 5 of 5 it keeps showing
                    // "5/5".
                    if (sNum != storyCount) {
                        sNum = sNum + 1;
                    }
                    storyCountText.setText(shownNumber+"/"+sNumT);
                    Picasso.with(context).load(NxtUrl).into(storyImage);
                }
            });
        }
    }


    /**
     * The callback receives the tapped view, a link URL, the story and its position; it is stored
     * through setOnItemBvpListener.
     */
    public interface OnItemBvpListener {
        void onItemClick(View view,String link_url,StoryViewModel story, int position);
    }
}
