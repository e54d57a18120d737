/*
 * Shows a list of DataModel entries as rows that each hold a name and an image. The image comes
 * from a stored bitmap when the entry is from the database; otherwise Universal Image Loader
 * fetches it from the entry's medium-size URL. Callers fill the list with addData and empty it
 * with reset, and each call redraws the whole list. Tapping a row switches on the entry's activity
 * type. Two of the types open a fixed web page in a Chrome Custom Tab when the network is up and
 * show a toast when it is not; the other types do nothing.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.customtabs.CustomTabsIntent;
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
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.chrome_intent.CustomTabActivityHelperContext;
import wbon.live.socialfame.libraries.chrome_intent.WebviewFallbackContext;
import wbon.live.socialfame.model.DataModel;

public class SponsorMenuAdapter extends RecyclerView.Adapter<SponsorMenuAdapter.ViewHolder> {

    /**
     * Package-private so the inner ViewHolder's click listener can read it by adapter position, so
     * its order must match the rows on screen.
     */
    List<DataModel> dataModels;
    private Context context;

    public SponsorMenuAdapter(Context context) {
        this.context = context;
        dataModels = new ArrayList<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_main_sponsers_menu, null, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // The ImageLoader singleton is set up from AppHelper's configuration before each bind, so
        // displayImage below runs on a configured loader.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(AppHelper.getConfig(context));
        DataModel model = dataModels.get(position);
        // Database entries carry a ready bitmap that is set directly; other entries carry a URL
        // object whose medium size is loaded asynchronously into the same ImageView.
        if (model.isFromDatabase()) {
            holder.activity_name_text.setText(model.getName());
            holder.activity_image.setImageBitmap(model.getPicture());
        } else {
            holder.activity_name_text.setText(model.getName());
            imageLoader.displayImage(model.getUrl().getMedium(), holder.activity_image);

        }

    }


    /**
     * Empties the list and redraws every row, leaving zero items.
     */
    public void reset() {
        dataModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends at the end and redraws the whole list rather than one inserted row, so adding n
     * entries one by one triggers n full rebinds.
     */
    public void addData(DataModel model) {

        dataModels.add(model);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataModels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView activity_image;
        TextView activity_name_text;

        public ViewHolder(View itemView) {
            super(itemView);
            activity_name_text = itemView.findViewById(R.id.activity_name_text);
            activity_image = itemView.findViewById(R.id.activity_image);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the tapped view back to its current entry in dataModels.
                    int adapterPosition = getAdapterPosition();
                    String activity_type = dataModels.get(adapterPosition).getActivity_type();

                    // Upload_Post and View_Post are matched but do nothing, and any type not
                    // listed also falls through with no action.
                    switch (activity_type) {
                        case "Upload_Post":
                            break;
                        case "View_Post":
                            break;

                        case "Link_Url":
                            // The network check uses the application context; when offline, only
                            // the toast is shown and no tab opens.
                            if (Utility.isNetworkAvailable(v.getContext().getApplicationContext())) {
                                String uri = "http://home.example";
                                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                                CustomTabsIntent customTabsIntent = builder.build();
                                // Passes the adapter's own context along with a new
                                // WebviewFallbackContext to the custom tab helper.
                                CustomTabActivityHelperContext.openCustomTab(
                                        context, customTabsIntent, Uri.parse(uri), new WebviewFallbackContext());
                            } else
                                Toast.makeText(v.getContext(), "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                            break;

                        case "Sponser_Link":
                            if (Utility.isNetworkAvailable(v.getContext().getApplicationContext())) {
                                String sponserLink = "http://admin.home.example";
                                CustomTabsIntent.Builder builder2 = new CustomTabsIntent.Builder();
                                CustomTabsIntent customTabsIntent2 = builder2.build();
                                // Same flow as Link_Url, except that it opens with the tapped
                                // view's context instead of the adapter's.
                                CustomTabActivityHelperContext.openCustomTab(
                                        v.getContext(), customTabsIntent2, Uri.parse(sponserLink), new WebviewFallbackContext());
                            } else
                                Toast.makeText(v.getContext(), "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                            break;
                    }

                }
            });
        }
    }


}
