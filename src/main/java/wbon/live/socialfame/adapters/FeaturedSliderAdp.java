/*
 * Pages NewsInfo items in a ViewPager, one card per item, with Picasso loading obj.image; tapping
 * a card passes its item to the registered listener. The adapter stores the caller's list
 * reference rather than a copy, so reset and setItems act on lists the caller also holds.
 * instantiateItem adds each page to the pager and returns its root as the page key.
 * isViewFromObject and destroyItem then cast that key to RelativeLayout.
 */
package wbon.live.socialfame.adapters;

import android.app.Activity;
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

import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.model.NewsInfo;

public class FeaturedSliderAdp extends PagerAdapter
{
    /**
     * Set only by the Activity constructor; the Context constructor leaves it null.
     */
    private Activity act;
    private OnItemClickListeners onItemClickListener;
    private List<NewsInfo> items;
    private Context context;

    public void setOnItemClickListener(OnItemClickListeners onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListeners {
        void onItemClick(View view, NewsInfo obj);
    }

    public FeaturedSliderAdp(Activity activity, List<NewsInfo> items) {
        this.act = activity;
        this.context = activity;
        this.items = items;
    }

    public FeaturedSliderAdp(Context context, List<NewsInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public NewsInfo getItem(int pos) {
        return items.get(pos);
    }

    public void reset() {
        // Clears the same list object given to the constructor or setItems, so the caller's list
        // is emptied too.
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<NewsInfo> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        // The root of item_featured_news must be a RelativeLayout; any other root throws
        // ClassCastException here and in destroyItem.
        return view == ((RelativeLayout)object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position)
    {
        final NewsInfo obj = items.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because pager.addView below attaches the page itself.
        View view = inflater.inflate(R.layout.item_featured_news, container, false);

        CardView cardView = view.findViewById(R.id.lyt_parent);
        ImageView imageView = view.findViewById(R.id.image);

        Picasso.with(context).load(obj.image).into(imageView);

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, obj);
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
