/*
 * Wraps one slider pager adapter in a one-row RecyclerView adapter. addData and reset forward to
 * the pager adapter and then refresh the row. getItemCount shows the row only while the pager
 * holds cards, and binding gives each holder's ViewPager the same pager adapter.
 */
package wbon.live.socialfame.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import wbon.live.socialfame.R;
import wbon.live.socialfame.model.SliderViewModel;

/**
 * The home feed's slider strip: one row holding a pager of the slider cards, once any arrived.
 */
public class HomeSliderRowAdapter extends RecyclerView.Adapter<HomeSliderRowAdapter.SliderHolder> {

    private final Activity mActivity;
    /**
     * This single instance is given to every holder's pager, so all holders show the same list of
     * cards.
     */
    private final MainFragSliderAdp pagerAdapter;

    public HomeSliderRowAdapter(Context context, Activity activity) {
        this.mActivity = activity;
        this.pagerAdapter = new MainFragSliderAdp(context);
    }

    public void reset() {
        pagerAdapter.reset();
        notifyDataSetChanged();
    }

    public void addData(SliderViewModel model) {
        pagerAdapter.addData(model);
        // The refresh lets the row appear when the first card moves getItemCount from 0 to 1.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SliderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SliderHolder(LayoutInflater.from(mActivity).inflate(R.layout.adp_mn_fgm_slr, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SliderHolder holder, int position) {
        // The null check keeps later binds of the same holder from setting its pager adapter
        // again.
        if (holder.pager.getAdapter() == null) {
            holder.pager.setAdapter(pagerAdapter);
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 cards give 1 row, and after reset 0 cards give 0 rows.
        return pagerAdapter.getCount() > 0 ? 1 : 0;
    }

    static class SliderHolder extends RecyclerView.ViewHolder {
        final ViewPager pager;

        SliderHolder(View itemView) {
            super(itemView);
            pager = itemView.findViewById(R.id.vPgrMnSlr);
        }
    }
}
