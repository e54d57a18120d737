/*
 * Shows ExploreSearchModel users in a RecyclerView, each row with two images loaded through the
 * shared ImageLoader plus the username and user_name texts. Rows arrive one at a time through
 * addDataExplore and are removed only by reset. A tap looks up the row's model by adapter position
 * and hands its userid to the listener set with setOnExploreClickListener.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.model.ExploreSearchModel;

/**
 * Search results listing users. A tap passes the tapped user's id to the shared OnExploreClickListener listener,
 * with no network check before the call.
 */
public class ExploreSearchAdapter extends RecyclerView.Adapter<ExploreSearchAdapter.ViewHolder> {

    /**
     * Backing list shared by binding, counting and the click handler; package-visible.
     */
    List<ExploreSearchModel> dataModels;
    private Context context;
    private ProfileNavigator controller;
    /**
     * Typed as the grid adapter's interface, so one listener object can serve both the grid and
     * this list.
     */
    private ExploreGridAdapter.OnExploreClickListener listener;

    public ExploreSearchAdapter(Context context) {
        this.context = context;
        this.dataModels = new ArrayList<>();
        controller = new ProfileNavigator(context);
    }

    public void setOnExploreClickListener(ExploreGridAdapter.OnExploreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_explore_search, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ExploreSearchModel item = dataModels.get(position);

        ImageLoader imageLoader = ImageLoader.getInstance();
        // AppHelper.getConfig supplies the configuration here. Because ImageLoader keeps the first
        // configuration it was given, this call has no effect if another adapter initialized the
        // loader earlier.
        imageLoader.init(AppHelper.getConfig(context));
        // Two independent loads: v_prof goes into explore_v_prof_image and prof_url into
        // explore_prof_image. ImageLoader ties each load to its view, so a recycled row ends up
        // with the latest model's images.
        imageLoader.displayImage(item.v_prof, holder.explore_v_prof_image);
        imageLoader.displayImage(item.prof_url, holder.explore_prof_image);
        holder.explore_username.setText(item.username);
        holder.explore_user_name.setText(item.user_name);
    }


    public void reset() {
        dataModels.clear();
        notifyDataSetChanged();
    }

    public void addDataExplore(ExploreSearchModel model) {
        dataModels.add(model);
        // Each single append rebinds every visible row, so adding n results one by one triggers n
        // full rebinds.
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {

        return dataModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView explore_username, explore_user_name;
        ImageView explore_v_prof_image, explore_prof_image;

        public ViewHolder(View itemView) {
            super(itemView);

            explore_username = itemView.findViewById(R.id.adaptor_explore_username);
            explore_user_name = itemView.findViewById(R.id.adaptor_explore_user_name);
            explore_v_prof_image = itemView.findViewById(R.id.adaptor_explore_v_prof_image);
            explore_prof_image = itemView.findViewById(R.id.adaptor_explore_image);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    int position = getAdapterPosition();
                    // Guards the lookup against -1, which is reported while the row is being
                    // removed or before a pending data change is laid out.
                    if (position == RecyclerView.NO_POSITION) return;
                    ExploreSearchModel model = dataModels.get(position);


                    if (listener != null) {
                        // Uses the onPf callback of ExploreGridAdapter.OnExploreClickListener with action "pfIo",
                        // "user_idfk" as the second argument and the user's id as the third.
                        String actionLikes = "pfIo";
                        listener.onPf(actionLikes, "user_idfk", model.userid);
                    }
                }
            });
        }
    }
}
