/*
 * Turns a list of CurrentVideoModel items into RecyclerView rows built from one layout, each with
 * a Picasso-loaded thumbnail, title, full name, type label and views count. The list belongs to
 * this adapter and starts empty. Binding and the click handlers both read it through the position
 * the RecyclerView reports. A tap resolves the model at that position and then either calls the
 * listener or shows the no-internet toast.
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

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.CurrentVideoModel;

/**
 * Shows the current video list. Rows are appended one at a time with addData and cleared with
 * reset. Taps reach the OnVideoClickListener listener only while a network connection is available.
 */
public class CurrentVideoAdapter extends RecyclerView.Adapter<CurrentVideoAdapter.ViewHolder>
{
    /**
     * Backing list shared by binding, counting and both click handlers. It is package-visible, and
     * changes made there skip the notify calls in addData and reset.
     */
    List<CurrentVideoModel> videos;
    private Context context;
    private OnVideoClickListener onVideoClickListener;

    public CurrentVideoAdapter(Context context) {
        this.context = context;
        this.videos = new ArrayList<>();
    }

    public void setOnVideoClickListener(OnVideoClickListener onVideoClickListener) {

        this.onVideoClickListener = onVideoClickListener;
    }

    @NonNull
    @Override
    public CurrentVideoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With a null parent, the row root's XML layout params are not applied, and the layout
        // manager supplies default params when the row is attached.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.a_adp_curr_fgm_pf, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CurrentVideoAdapter.ViewHolder holder, int position) {

        CurrentVideoModel crVoModel = videos.get(position);
        // Picasso cancels any earlier request for the same ImageView, so a recycled row does not
        // later show the previous model's thumbnail.
        Picasso.with(holder.itemView.getContext()).load(crVoModel.post_url).into(holder.thumbnailImage);
        holder.titleText.setText(crVoModel.voTe);
        holder.fullNameText.setText(crVoModel.VoFn);

        // VoVT must not be null here. An empty value hides the type label, and any other value
        // shows it again, as a recycled row may have hidden it.
        if (crVoModel.VoVT.equals("")) {
            holder.videoTypeText.setVisibility(View.GONE);
        } else {
            holder.videoTypeText.setVisibility(View.VISIBLE);
        }
        holder.videoTypeText.setText(crVoModel.VoVT);
        holder.videoViewsText.setText(crVoModel.VoVs);

    }

    public void reset() {

        videos.clear();
        notifyDataSetChanged();
    }

    public void addData(CurrentVideoModel selectedVideo) {

        // Appends at the end, so the new item's position is the old size; for example, the fourth
        // item added sits at position 3. notifyDataSetChanged rebinds every visible row, not only
        // the new one.
        videos.add(selectedVideo);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return videos.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnailImage;
        TextView titleText;
        TextView fullNameText;
        MlBeTxVw4281 videoTypeText;
        MlBeTxVw4281 videoViewsText;

        public ViewHolder(View itemView) {
            super(itemView);

            thumbnailImage = itemView.findViewById(R.id.uePfCrVo);
            titleText = itemView.findViewById(R.id.ueCrVoTe);
            fullNameText = itemView.findViewById(R.id.uePfFnAp);
            videoTypeText = itemView.findViewById(R.id.uePfVoVT);
            videoViewsText = itemView.findViewById(R.id.uePfVoVs);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION (-1) is reported while the row is being removed or before a
                    // pending data change is laid out, and returning here avoids videos.get(-1).
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;

                    // The model is read when the tap happens, so it reflects the list as it is
                    // now, not as it was when the row was bound.
                    CurrentVideoModel crVoModel = videos.get(position);
                    String video_url = crVoModel.video_url;
                    // When offline, the tap goes to ProfileNavigator.toastNoInternet instead, so the listener is
                    // never called without a connection.
                    if (Utility.isNetworkAvailable(view.getContext()))
                    {
                        if (onVideoClickListener != null) {
                            onVideoClickListener.oIck(view, video_url, crVoModel, position);
                        }
                    } else {
                        ProfileNavigator.toastNoInternet(context, 0);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    // Returning true consumes the long press, so no click follows it, and no
                    // listener is called for a long press.
                    if (position == RecyclerView.NO_POSITION) return true;

                    CurrentVideoModel crVoModel = videos.get(position);
                    String video_url = crVoModel.video_url;
                    return true;
                }
            });
        }
    }

    /**
     * Receives the tapped view, the model's video_url, the model itself and its adapter position.
     */
    public interface OnVideoClickListener {
        void oIck(View view, String video_url, CurrentVideoModel videoItem, int position);
    }
}
