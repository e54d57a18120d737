/*
 * Builds a story viewer from an inflated layout and fills its pager with stories fetched over
 * Retrofit. The constructor wires a UserStoryPagerAdapter to the pager, the card and the menu
 * layout, then starts fetchStoriesById for the given user at once. Results therefore arrive
 * asynchronously, after getView may already have been shown. The first response appends all its
 * stories and sets loadState to 1. Later responses first look for an already loaded page of the
 * requested or returned user and jump to it. Profile taps in the adapter go to the
 * PageViewListener, and statusText keeps a running trace of each added item or of the last
 * failure.
 */
package wbon.live.socialfame.libraries;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import wbon.live.socialfame.R;
import wbon.live.socialfame.adapters.HomeStoriesAdapter;
import wbon.live.socialfame.adapters.UserStoryPagerAdapter;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.SocialApiService;
import wbon.live.socialfame.model.StoryFeedViewParams;

public class PagerLayout {

    private Retrofit retrofit;
    private ApiConfig retrofitHolder;
    // 0 until the first response has added its first story, then 1
    private int loadState = 0;
    private LinearLayout menuLayout;
    /**
     * Overwritten by the constructor; it is sent as the first argument of every fetch.
     */
    private String storyKey = "X";
    /**
     * Read at response time, so callbacks compare against the user of the most recent
     * fetchStoriesById call, not of the call that produced them.
     */
    private String userId = "X";
    private TextView statusText;
    private LockableViewPager viewPager;
    private CardView cardView;
    private android.view.View rootView;
    private UserStoryPagerAdapter pagerAdapter;
    private Context context;
    private int pageCount;

    private StoryAtListener storyAtListener;
    private PageViewListener pageViewListener;

    public interface PageViewListener
    {
        /**
         * The adapter's profile tap supplies item1 as the username and item2 as the userid.
         */
        void onItemClick(String item1, String item2);
    }

    public void setPageViewListener(PageViewListener pageViewListener){
        this.pageViewListener = pageViewListener;
    }

    public interface StoryAtListener
    {
        void onClick(int nAy,int iHp,int iWp,StoryFeedViewParams item);
    }

    public void setStoryAtListener(StoryAtListener storyAtListener){
        this.storyAtListener = storyAtListener;
    }

    public PagerLayout(Context context, LinearLayout menuLayout, String userId, String clickedStory, CardView cardView)
    {
        this.context = context;
        this.userId = userId;
        this.cardView = cardView;
        this.menuLayout = menuLayout;
        retrofitHolder = new ApiConfig(context);
        retrofit = retrofitHolder.getRetrofit();
        storyKey = clickedStory;

        // Inflated without a parent, so the caller must attach getView() to its own hierarchy.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.a_a_pager_layout, null);
        LinearLayout rootLayout = rootView.findViewById(R.id.lyotPr);
        viewPager = rootView.findViewById(R.id.vPagr);
        statusText = rootView.findViewById(R.id.tVw8);

        rootLayout.setOnClickListener(null);
        // Any click listener, even this empty one, makes the text clickable, so taps on it are
        // consumed.
        statusText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {

            }
        });

        pagerAdapter = new UserStoryPagerAdapter(this.context, this.userId);

        pagerAdapter.setOnStoryProfileClickListener(new UserStoryPagerAdapter.OnStoryProfileClickListener() {
            @Override
            public void onStoryProfileClick(String username, String userid) {

                if (pageViewListener != null)
                {
                    pageViewListener.onItemClick(username, userid);
                }
            }

        });

        // The adapter is set on the pager before setUpViews hands the pager to the adapter.
        viewPager.setAdapter(pagerAdapter);
        setUpViews();
        // Keeps up to five pages on each side of the current one alive instead of recreating them.
        viewPager.setOffscreenPageLimit(5);
        // The true flag draws pages in reverse order while the cube transform runs.
        viewPager.setPageTransformer(true, new CubeOutTransformer());
        fetchStoriesById(this.userId);
    }

    public android.view.View getView()
    {
        return rootView;
    }

    public void refresh()
    {
        // Nothing is reloaded here; pausing the adapter's story is the only effect.
        pagerAdapter.pauseStory();
    }

    public void setPager(int position)
    {

        viewPager.setCurrentItem(position);
    }

    public int getPageCount(){

        // The adapter is created in the constructor, so this check only returns 0 if that has not
        // yet run.
        if (pagerAdapter != null){

            return pagerAdapter.getCount();
        }

        return 0;
    }

    public String getItem(int position){

        return pagerAdapter.getItem(position);
    }

    public void setMainStoryAdapter(HomeStoriesAdapter mainStoryAdapter)
    {
        pagerAdapter.setMainStoryAdapter(mainStoryAdapter);
    }

    /**
     * The context argument is not read; the call uses the same storyKey as fetchStoriesById.
     */
    public void fetchStories(final Context context, String userid)
    {

        SocialApiService apiService = retrofit.create(SocialApiService.class);
        Call <List<StoryFeedViewParams>> storiesCall = apiService.fetchStoriesByUser(storyKey, userid);

        storiesCall.enqueue(new Callback<List<StoryFeedViewParams>>() {
            @Override
            public void onResponse(@NonNull Call<List<StoryFeedViewParams>> call, @NonNull Response<List<StoryFeedViewParams>> response) {
                if (response.isSuccessful())
                {
                    List<StoryFeedViewParams> body = response.body();
                    for(int i=0; i<body.size();i++)
                    {
                        StoryFeedViewParams item = body.get(i);
                        int storyCount = body.size();
                        // Resetting on the first item makes a successful response replace all
                        // pages, while an empty or failed response leaves the current pages in
                        // place.
                        if (i == 0)
                        {
                            pagerAdapter.reset();
                        }
                        // The second argument is only this response's size, unlike
                        // fetchStoriesById, which adds the adapter's current count.
                        pagerAdapter.addData(item,storyCount);
                        pagerAdapter.notifyDataSetChanged();
                        // Appends to the existing text, so it grows with every item across all
                        // responses.
                        statusText.setText(statusText.getText().toString() + " E " +
                                item.username + " id = " + item.userid + " VC = " + pagerAdapter.getCount() + " Cnt = " + viewPager.getChildCount() + " DS = " + body.size());
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<StoryFeedViewParams>> call, @NonNull Throwable t) {

                // Replaces rather than appends, wiping the trace built up by earlier successes.
                statusText.setText("Story Frag ftchSyMn = t = " + t.toString() + " Call = " + call.toString());
            }
        });
    }

    private void setUpViews()
    {
        pagerAdapter.setOuterViews(viewPager, cardView, menuLayout);
    }

    public void fetchStoriesById(String userid)
    {

        // Set before the request so later matching in any pending callback uses this user.
        this.userId = userid;
        SocialApiService apiService = retrofit.create(SocialApiService.class);
        Call <List<StoryFeedViewParams>> storiesCall = apiService.fetchStoriesByUser(storyKey, userid);

        storiesCall.enqueue(new Callback<List<StoryFeedViewParams>>() {
            @Override
            public void onResponse(@NonNull Call<List<StoryFeedViewParams>> call, @NonNull Response<List<StoryFeedViewParams>> response) {
                if (response.isSuccessful())
                {
                    List<StoryFeedViewParams> body = response.body();
                    for(int i=0; i<body.size();i++)
                    {
                        StoryFeedViewParams item = body.get(i);
                        int storyCount = body.size();

                        // This local shadows the field; the requested user is read through
                        // PagerLayout.this.userId.
                        String userId = item.userid;

                        // First response: all its items are added, the requested user first.
                        if (loadState == 0)
                        {
                            // Passes the response size plus the pages already held; with 3 items
                            // returned and 2 pages loaded, the first item gets 5.
                            pagerAdapter.addData(item,storyCount + pagerAdapter.getCount());
                            pagerAdapter.notifyDataSetChanged();
                            statusText.setText(statusText.getText().toString() + " E " +
                                    item.username+ " id = " + item.userid + " VC = " + pagerAdapter.getCount()  + " Cnt = " + viewPager.getChildCount() + " DS = " + body.size());
                            pagerAdapter.getCount();
                            // The state only changes after the last item of a successful,
                            // non-empty response, so an empty or failed first response leaves
                            // later calls in the appending branch.
                            if (i == storyCount - 1) loadState = 1;
                        }
                        else if (loadState == 1)
                        {
                            setUpViews();
                            // jump to an already loaded page of this user instead of adding it again
                            for (int j=0;j<pagerAdapter.getCount();j++){

                                if (PagerLayout.this.userId.equals(pagerAdapter.getStory(j).userid)){

                                    setPager(j);
                                    // Returning leaves onResponse entirely, so the remaining items
                                    // of this response are neither checked nor added.
                                    return;
                                }
                                else if (userId.equals(pagerAdapter.getStory(j).userid)){

                                    setPager(j);

                                    return;
                                }
                            }
                            // Reached only when no loaded page belongs to either user; the pager
                            // is not moved to the new page.
                            pagerAdapter.addData(item,storyCount + pagerAdapter.getCount());
                            pagerAdapter.notifyDataSetChanged();
                            statusText.setText(statusText.getText().toString() + " E " +
                                    item.username+ " id = " + item.userid + " VC = " + pagerAdapter.getCount()  + " Cnt = " + viewPager.getChildCount() + " DS = " + body.size());

                        }

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<StoryFeedViewParams>> call, @NonNull Throwable t) {

                statusText.setText("Story Frag ftchSyMn = t = " + t.toString() + " Call = " + call.toString());
            }
        });
    }



}
