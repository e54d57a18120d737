/*
 * Outer pager of a story viewer with one page per StoryFeedViewParams entry, in the order addData
 * receives them. instantiateItem inflates a page, gives it a new StoryPagerAdapter for that
 * entry's user, has it fetch the stories, and wires the page's buttons and the inner adapter's
 * callbacks to step the outer viewPager back or forward, closing the viewer past either end.
 * Fields such as slideAdapter, storyPager and the page labels are overwritten by each page built,
 * including preloaded ones, and setPrimaryItem points slideAdapter back at the shown page.
 * setOuterViews must be called before any navigation, and the most recent pageCount from addData
 * goes to every fetch.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.libraries.LockableViewPager;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.StoryFeedViewParams;

/**
 * Pager with one page per StoryFeedViewParams entry. Each page holds its own swipe-locked inner pager driven
 * by a new StoryPagerAdapter.
 */
public class UserStoryPagerAdapter extends PagerAdapter {

    /**
     * Page order follows the order of addData calls.
     */
    private List<StoryFeedViewParams> dataSet = new ArrayList <> ();
    private StoryPagerAdapter slideAdapter;
    private HomeStoriesAdapter mainStoryAdapter;
    private AppHelper prefs;
    private Retrofit retrofit;
    private ApiConfig retrofitProvider;
    private String userId;
    /**
     * The default "X" is replaced in the constructor by the value stored under ApiConfig's session
     * token key.
     */
    private String sessionId = "X";
    /**
     * storyCount and the page counters below are rewritten by each instantiateItem call, so they
     * describe the page built last.
     */
    private int storyCount = 0;
    private int pageNumber = 0;
    private int pageIndex = 0;
    private int pageCount = 0;
    private int userNumber = 0;
    private int lastPosition;
    private Context context;
    private MlBeTxVw4281 counterButton, nextButton, prevButton;
    private LockableViewPager storyPager;
    private TextView textView;
    private RoundedImageView profileImage;
    private CardView cView;
    private ViewPager viewPager;
    private CardView profileCard;
    private LinearLayout menuLayout;
    private StoryFeedViewParams currentStory;

    private OnStoryProfileClickListener onProfileClick;

    private OnStoryScrollListener onStoryScroll;
    private OnStoryActionListener onStoryAction;

    public UserStoryPagerAdapter(Context context, String userId)
    {
        this.context = context;
        this.userId = userId;

        prefs = new AppHelper(context);
        retrofitProvider = new ApiConfig(context);
        retrofit = retrofitProvider.getRetrofit();

        this.sessionId = prefs.getString(ApiConfig.getSessionIdTokenKey());
    }

    public void setOnStoryProfileClickListener(OnStoryProfileClickListener listener)
    {
        this.onProfileClick = listener;
    }

    public interface OnStoryProfileClickListener
    {
        void onStoryProfileClick(String type, String UserID);
    }

    public void setOnStoryScrollListener(OnStoryScrollListener listener)
    {
        this.onStoryScroll = listener;
    }

    public interface OnStoryScrollListener
    {
        void onClik(int StoryID, String UserID, String scTpe, StoryFeedViewParams ml);
    }

    public void setOnStoryActionListener(OnStoryActionListener listener)
    {
        this.onStoryAction = listener;
    }

    public interface OnStoryActionListener
    {
        void onClik(int forward, int posi, int pCnt, StoryFeedViewParams ml);
    }

    /**
     * viewPager is the outer pager that the buttons and callbacks move; cView and menuLayout are
     * used when the viewer closes.
     */
    public void setOuterViews(ViewPager viewPager, CardView cView, LinearLayout menuLayout)
    {
        this.viewPager = viewPager;
        this.cView = cView;
        this.menuLayout = menuLayout;
    }

    /**
     * Handed to the story adapter of every page, so each marks its user seen in the strip.
     */
    public void setMainStoryAdapter(HomeStoriesAdapter mPSAdp)
    {
        mainStoryAdapter = mPSAdp;
    }

    //length of slider
    @Override
    public int getCount()
    {
        return dataSet.size();
    }

    /**
     * pageCount is a single shared value, so the last call wins and every page created afterwards gets
     * it.
     */
    public void addData(StoryFeedViewParams ml, int pageCount)
    {
        // Only appends; the count reported by getCount grows with each call.
        dataSet.add(ml);
        this.pageCount = pageCount;
    }

    //pause the story video
    public void pauseStory()
    {
        // slideAdapter stays null until the first page is built, and storyView may be null too, so
        // both are checked.
        if(slideAdapter != null && slideAdapter.storyView != null) {
            slideAdapter.storyView.pause();
        }
    }

    //return the user id of an item
    public String getItem(int position)
    {
        // An empty list yields the literal string "Null". A non-empty list with an out-of-range
        // position throws.
        if(dataSet.size() == 0)
        {
            return "Null";
        }
        else
        {
            return dataSet.get(position).userid;
        }
    }

    //return an item
    public StoryFeedViewParams getStory(int position)
    {
        // Unlike getItem, there is no empty check here, so any out-of-range position throws.
        return dataSet.get(position);
    }

    //reset pager
    public void reset()
    {
        dataSet.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object)
    {
        // The page root inflated in instantiateItem is also the key object, so the cast needs a
        // RelativeLayout root.
        return view == ((RelativeLayout)object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position)
    {
        // currentStory follows the page being built, preloaded neighbours included.
        currentStory = dataSet.get(position);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View itemView = inflater.inflate(R.layout.adp_mn_ue_pf_sy, container, false);

        lastPosition = position;
        // pageNumber and userNumber are 1-based while pageIndex and lastPosition are 0-based:
        // position 2 gives 3, 3, 2 and 2.
        pageNumber = position + 1;
        pageIndex = position;
        userNumber = pageNumber;

        storyPager = itemView.findViewById(R.id.vP154810);
        profileCard = itemView.findViewById(R.id.cvPf);
        profileImage = itemView.findViewById(R.id.fUePf);
        textView = itemView.findViewById(R.id.fUeNe);

        prevButton = itemView.findViewById(R.id.mBgePvSy);
        nextButton = itemView.findViewById(R.id.mBgeNxSy);
        counterButton = itemView.findViewById(R.id.mBgeSyCt);

        // Each page gets its own inner adapter for its entry's user and shares the same strip
        // adapter.
        slideAdapter = new StoryPagerAdapter(context, currentStory.userid);
        slideAdapter.setMainAdapter(mainStoryAdapter);

        storyPager.setAdapter(slideAdapter);
        // Keeps up to five inner story pages alive on each side of the shown one.
        storyPager.setOffscreenPageLimit(5);
        // With swiping locked, the inner pager moves only through StoryPagerAdapter callbacks.
        storyPager.setSwipeLocked(true);
        // This page's own story and inner pager, for its listeners below: the fields move on to
        // each page built after it, preloaded ones too.
        final StoryFeedViewParams pageStory = currentStory;
        final LockableViewPager pagePager = storyPager;

        // Fetches with this page's position and the shared pageCount from the latest addData call.
        slideAdapter.fetchStories(position, pageCount);

        storyCount = currentStory.story_count;

        // For position 0 with story_count 4 the counter begins "1/4".
        counterButton.setText(pageNumber + "/" + storyCount + "  " + currentStory.username + " uid = " + currentStory.userid + " DS = " + dataSet.size() + " posi = " + position);
        prevButton.setText("PREV = " + pageNumber);
        nextButton.setText("NEXT = " + storyCount);

        // Only cvUe == 1 shows the profile card and loads the avatar; for any other value the card
        // keeps its layout visibility.
        if(currentStory.cvUe == 1) {
            profileCard.setVisibility(View.VISIBLE);
            textView.setText(currentStory.username);
            Picasso.with(context).load(currentStory.prof_url).into(profileImage);
        }

        profileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyProfileClick("cvPf", pageStory);
            }
        });

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyProfileClick("textView", pageStory);
            }
        });

        profileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyProfileClick("cvPf", pageStory);
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // On the first page this closes the viewer instead of moving.
                int toSwitch = viewPager.getCurrentItem() - 1;
                if(toSwitch < 0) {
                    closeViewer();
                }
                else {
                    viewPager.setCurrentItem(toSwitch);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // With three pages and the third shown, 2 + 1 = 3 reaches getCount() and closes
                // the viewer.
                int toSwitch = viewPager.getCurrentItem() + 1;
                if(toSwitch >= getCount()) {
                    closeViewer();
                }
                else {
                    viewPager.setCurrentItem(toSwitch);
                }
            }
        });

        // Gives the inner adapter the page's own locked pager to move.
        slideAdapter.setViewPager(storyPager);
        slideAdapter.setOnStoryNavListener(new StoryPagerAdapter.OnStoryNavListener() {
            @Override
            public void onClik(int forward, int posi, int preCnt, StoryFeedViewParams ml, int flag) {
                // 0 steps back; 1 (past the last story) and 2 (the last story's time ended) step on.
                if(forward == 0)
                {
                    showPrevious();
                }

                else if(forward == 1 || forward == 2)
                {
                    showNext();
                }
            }
        });

        slideAdapter.setOnStoryShownListener(new StoryPagerAdapter.OnStoryShownListener() {
            @Override
            public void onClik(int posi, String userId, String fPst, StoryFeedViewParams ml) {
                String scrollType = fPst;

                // Compares the inner pager's child count with this outer position: for position 1,
                // two children give "0", three or more give "1", and one child leaves fPst as it
                // came.
                if(pagePager.getChildCount() == position + 1)
                {
                    scrollType = "0";
                }
                else if(pagePager.getChildCount() > position)
                {
                    scrollType = "1";
                }

                if(onStoryScroll != null)
                {
                    // Reports the inner pager's current story index, not this outer position.
                    onStoryScroll.onClik(pagePager.getCurrentItem(), userId, scrollType, ml);
                }
            }
        });

        ((ViewPager) container).addView(itemView);

        // The root returned here is the key later passed to isViewFromObject, setPrimaryItem and
        // destroyItem.
        return itemView;
    }

    /**
     * Same step as the previous button, used for the inner adapter's back callback.
     */
    private void showPrevious()
    {
        int toSwitch = viewPager.getCurrentItem() - 1;
        if(toSwitch < 0) {
            closeViewer();
        }
        else {
            viewPager.setCurrentItem(toSwitch);
        }
    }

    /**
     * cView is optional, but menuLayout is passed on as set by setOuterViews.
     */
    private void closeViewer()
    {
        if(cView != null)
        {
            cView.setVisibility(View.GONE);
        }

        // Passes "Show" and menuLayout to ProfileNavigator.slidePanel whether or not cView was
        // set.
        ProfileNavigator.slidePanel(context, "Show", menuLayout);
    }

    private void showNext()
    {
        // viewPager is used unchecked, so setOuterViews must be called before any navigation.
        int toSwitch = viewPager.getCurrentItem() + 1;
        if(toSwitch >= getCount()) {
            closeViewer();
        }
        else {
            viewPager.setCurrentItem(toSwitch);
        }
    }

    private void notifyProfileClick(String source, StoryFeedViewParams story)
    {
        if(onProfileClick != null)
        {
            // Listeners always receive the type "user_idfk" and the user id of the tapped page.
            onProfileClick.onStoryProfileClick("user_idfk", story.userid);
        }
    }

    /**
     * The pager names its shown page here at the end of every layout pass, after any preloading,
     * so slideAdapter is then the shown page's and pauseStory pauses that page's shown story.
     */
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        super.setPrimaryItem(container, position, object);
        if(object != null) {
            // Reads the adapter back from the inner pager inside the shown page's root, which
            // instantiateItem set to that page's own StoryPagerAdapter.
            slideAdapter = (StoryPagerAdapter) ((ViewPager) ((View) object).findViewById(R.id.vP154810)).getAdapter();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object o)
    {
        ((ViewPager) container).removeView((RelativeLayout) o);
    }

}
