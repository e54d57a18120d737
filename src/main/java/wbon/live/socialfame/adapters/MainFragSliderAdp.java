/*
 * Pages SliderViewModel items in a ViewPager, one card per item with slider_image loaded by
 * Picasso; tapping a card passes that item to the registered listener. Items come from addData,
 * which appends to the adapter's own list, or from setItems, which swaps in the caller's list by
 * reference. Each page root is returned from instantiateItem as its key and cast to RelativeLayout
 * in isViewFromObject and destroyItem.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.model.NewsInfo;
import wbon.live.socialfame.model.SliderViewModel;

public class MainFragSliderAdp extends PagerAdapter {

    private Context contextC;
    private OnItemClickListeners onItemClickListener;
    private List<NewsInfo> items;
    /**
     * Source for getCount, getItem and instantiateItem; both constructors start it empty.
     */
    private List<SliderViewModel> dataSet;

    public void setOnItemClickListener(OnItemClickListeners onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListeners {
        void onItemClick(View view, SliderViewModel obj);
    }

    public MainFragSliderAdp(Context contextC) {
        this.contextC = contextC;
        this.dataSet = new ArrayList<>();
    }

    public MainFragSliderAdp(Context context, List<NewsInfo> items) {
        this.contextC = context;
        this.items = items;
        this.dataSet = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // notifyDataSetChanged refreshes this count. Because getItemPosition is not overridden,
        // PagerAdapter's default POSITION_UNCHANGED keeps pages that already exist.
        return dataSet.size();
    }

    public void addData(SliderViewModel model)
    {
        dataSet.add(model);
        notifyDataSetChanged();
    }

    public SliderViewModel getItem(int pos) {
        return dataSet.get(pos);
    }

    public void setItems(List<SliderViewModel> dataSet) {
        // No copy is made, so later reset and addData calls change the caller's list object.
        this.dataSet = dataSet;
        notifyDataSetChanged();
    }

    public void reset() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The root of adp_main_frag_slider_count must be a RelativeLayout, or this cast throws
        // ClassCastException.
        return view == ((RelativeLayout)object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The final local lets the click listener report the item bound to this page, even if
        // dataSet is replaced later.
        final SliderViewModel sliderViewModel = dataSet.get(position);

        LayoutInflater inflater = (LayoutInflater) contextC.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.adp_main_frag_slider_count, container, false);

        CardView cardView = view.findViewById(R.id.slider_count_cview);
        ImageView sSliderImage = view.findViewById(R.id.slider_count_image);

        if (sliderViewModel.slider_image != null)
        {
            Picasso.with(contextC).load(sliderViewModel.slider_image).into(sSliderImage);

        } else {
            Picasso.with(contextC).load(sliderViewModel.slider_image).into(sSliderImage);
        }

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, sliderViewModel);
                }
            }
        });

        ViewPager pager = (ViewPager)container;
        pager.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ViewPager pager = (ViewPager)container;
        RelativeLayout layout = (RelativeLayout)object;
        pager.removeView(layout);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {

    }
}
