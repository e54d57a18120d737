/*
 * Builds the pages of a ViewPager that show an account's followed users and followed hashtags,
 * filling them from server lists fetched with Retrofit. Callers add pages by view type through
 * addPage; instantiateItem inflates a page, wires type 1 to the following adapter and type 4 to
 * the two hashtag adapters, then starts the first fetch. The type passed in picks the requests:
 * "SessionID" sends only the stored session id, "UserID" also sends acct_ID. A button on each page
 * asks for more rows, guarded by loadMore and paged by offset plus lastID or lastHashtagID.
 * Replies from both tabs write the same morePages field.
 */
package wbon.live.socialfame.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.model.FloweringLikesModel;

/**
 * Pager adapter whose pages are either a following list or a hashtag list, chosen by the view type
 * each page was added with in addPage. All pages share the same three list adapters, one load-more
 * button field and one set of paging fields, with a cursor per tab.
 */
public class FollowingPagerAdapter extends PagerAdapter
{
    private AppHelper pref_info;
    private ApiConfig apiManager;
    /**
     * Holds the most recent Retrofit call; each fetch replaces it before enqueueing, so it refers
     * only to the latest request.
     */
    private Call<List<FloweringLikesModel>> listData;
    /**
     * instantiateItem sets the titles of tabs 0 and 1, so the layout needs at least two tabs by
     * the time those pages are built.
     */
    private TabLayout tabLayout;
    /**
     * lastID (following), lastHashtagID (hashtags) and morePages are overwritten by every fetched
     * item, so they end up holding the last item's values. Each tab sends its own cursor in its
     * load-more requests.
     */
    private String sessionId="x", actID="x", type="x", lastID="x", lastHashtagID="x", morePages="x";
    /**
     * loadMore is 1 while a load-more request is outstanding; its reply, empty or failed too, sets
     * it back to 0. loadPosts is the offset following load-more sends: the following rows shown
     * after the last following reply.
     */
    private int loadMore=0, loadPosts=0;
    private Context context;
    private int viewType=0;
    /**
     * The page instantiateItem is building; both setup methods look up their views in it, so they
     * run only after it is inflated.
     */
    private View pageView;
    /**
     * Shared by every page: followingAdapter holds following rows, hashtagAdapter the first
     * hashtag fetch and secondHashtagAdapter the rows that hashtag load-more adds.
     */
    private FollowListAdapter followingAdapter, hashtagAdapter, secondHashtagAdapter;
    private ProfileClickListener clickListener;
    /**
     * One entry per page, holding the page's view type as a String; its size is the page count the
     * pager sees.
     */
    private final List<String> dataSet=new ArrayList<>();
    private ImageView prevButton;


    // constructor
    public FollowingPagerAdapter(Context context, ProfileClickListener listener, String type,
                    String acct_ID, TabLayout tbLayout)
    {
        this.context=context; this.type=type; actID=acct_ID; tabLayout=tbLayout;
        clickListener=listener;

        pref_info=new AppHelper(this.context);
        apiManager=new ApiConfig(this.context);
        // Read once here and sent with every request this adapter makes, so a session id stored
        // later is not picked up.
        sessionId=pref_info.getString(ApiConfig.getSessionIdTokenKey());

        pref_info =new AppHelper(context);
        apiManager=new ApiConfig(context);

        // A following row tap posts an unfollow action for that row's user through ActionManager;
        // the row itself stays in the list.
        FollowListAdapter.OnRowClickListener followingListener=new FollowListAdapter.OnRowClickListener()
        {
            @Override
            public void onItemClick(View view, FloweringLikesModel obj, int position)
            {
                new ActionManager(context).postAction("fuUser", obj.userid, "UnFollowing");
            }

            @Override
            public void onPf(String group, String action, String userId)
            {
                if(clickListener!=null) // listen only when not null
                {
                    // The listener's action is dropped and the fixed tag "user_idfk" is passed in
                    // its place.
                    clickListener.onPf(group, "user_idfk", userId);
                }
            }
        };

        followingAdapter=new FollowListAdapter(this.context); hashtagAdapter=new FollowListAdapter(this.context);
        secondHashtagAdapter=new FollowListAdapter(this.context);
        // A hashtag row opens that hashtag's page; hashtag rows have no private unfollow.
        FollowListAdapter.OnRowClickListener hashtagListener=new FollowListAdapter.OnRowClickListener()
        {
            @Override
            public void onItemClick(View view, FloweringLikesModel obj, int position) {}

            @Override
            public void onPf(String group, String action, String userId)
            {
                // Passes the row's userId for both of openPage's id arguments.
                new ProfileNavigator(context).openPage(ApiConfig.FETCH_TYPE_HASHTAG, userId, userId);
            }
        };
        // Both hashtag adapters share one listener, so rows from the first fetch and from
        // load-more behave the same on tap.
        followingAdapter.setOnRowClickListener(followingListener);
        hashtagAdapter.setOnRowClickListener(hashtagListener);
        secondHashtagAdapter.setOnRowClickListener(hashtagListener);
    }


    // count dataset fetched
    @Override
    public int getCount()
    {
        return dataSet.size();
    }

    // add a page of the given view type
    public void addPage(int view)
    {
        // Each page keeps its own type, which instantiateItem reads back for its position.
        viewType=view; dataSet.add(String.valueOf(view)); notifyDataSetChanged();
    }

    // remove item at a position
    public void removePage(int pos)
    {
        // List.remove throws IndexOutOfBoundsException for a position outside 0..getCount()-1;
        // notifyDataSetChanged makes the pager ask getItemPosition where each live page now sits.
        dataSet.remove(pos); notifyDataSetChanged();
    }

    // reset all dataset
    public void reset()
    {
        // After clearing, getItemPosition returns POSITION_NONE for every live page, so the pager
        // destroys them all.
        dataSet.clear(); notifyDataSetChanged();
    }

    // checks if the views are from the same object
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj)
    {
        // The objects are the page roots instantiateItem returns, so this matches by identity; the
        // cast throws if a root is not a RelativeLayout.
        return view==(RelativeLayout)obj;
    }

    // initiate page view
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup parent, int position)
    {
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pageView=inflater.inflate(R.layout.frag_av_follow_hastag, parent, false);
        // The type comes from the page's own entry, not from the viewType field addPage last set;
        // types other than 1 and 4 get an inflated page with no adapter and no fetch.
        viewType=Integer.parseInt(dataSet.get(position));
        // The page keeps its own entry, by which getItemPosition finds it again.
        pageView.setTag(dataSet.get(position));

        // following
        if(viewType==1)
        {
            // Runs after pageView is inflated above, since the setup reads its recycler and button
            // from pageView.
            setupFollowingPage(); tabLayout.getTabAt(0).setText("FOLLOWING");
        }
        // hashtags
        else if(viewType==4)
        {
            setupHashtagPage(); tabLayout.getTabAt(1).setText("HASTAG (Following)");
        }

        // add to View
        ViewPager viewPager=(ViewPager) parent;
        // The page is attached to the pager here and detached again in destroyItem.
        viewPager.addView(pageView);

        return pageView;
    }

    // A page moves with its entry; a page whose entry removePage or reset took out is destroyed.
    @Override
    public int getItemPosition(@NonNull Object object)
    {
        for(int p=0;p<dataSet.size();p++)
        {
            // Matches by reference: the tag is the very String object stored in dataSet, so a page
            // finds only the entry it was built from. Example: pages ["1","4"], then removePage(0)
            // leaves ["4"]; the hashtag page moves to 0 and the following page gets POSITION_NONE.
            if(dataSet.get(p)==((View) object).getTag()) return p;
        }
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup view, int position, @NonNull Object object)
    {
        // Only the view is detached; the shared adapters and paging fields keep their contents for
        // when the page is instantiated again.
        view.removeView((View) object);
    }

    private void releaseView()
    {
        pageView=null;
    }


    private void checkParent(View postView)
    {
        postView.getParent();
    }

    // ********************************************************************************************
    // setup top follow page
    private void setupFollowingPage()
    {
        // set page components
        RecyclerView classRecycler=pageView.findViewById(R.id.reViewFH);
        // This field is replaced by each page setup and by each load-more tap, so load-more
        // callbacks act on the tapped page's button.
        prevButton=pageView.findViewById(R.id.FloringPrevAcvs);

        // Fixed size lets the recycler skip measuring itself again when rows change; a span count
        // of 1 lays rows out in a single column.
        classRecycler.setHasFixedSize(true);
        // A fresh pool per recycler, so row views are not shared between the lists of different
        // pages.
        classRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        classRecycler.setLayoutManager(new GridLayoutManager(context, 1));

        // loading following by session
        if(type!=null)
        {
            if(type.equals("SessionID"))
            {
                loadFollowingBySession();
            }
            // loading by user
            else if(type.equals("UserID"))
            {
                loadFollowingByUser();
            }
        }

        // load more following
        prevButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(type!=null)
                {
                    // Ignores taps while a load-more reply is pending, so only one load-more
                    // request runs at a time.
                    if(loadMore==0)
                    {
                        prevButton=(ImageView) view;
                        loadMoreFollowing(type);
                    }
                }
            }
        });

        // set follow adapter
        classRecycler.setAdapter(followingAdapter);
    }

    // hastag page
    private void setupHashtagPage()
    {
        // set page components
        RecyclerView classRecycler=pageView.findViewById(R.id.reViewFH);
        // The first list shows the initial hashtag fetch and the second shows the rows added by
        // load-more.
        RecyclerView classRecycler1=pageView.findViewById(R.id.recyclerViewFH1);
        prevButton=pageView.findViewById(R.id.FloringPrevAcvs);

        // first recycler component
        classRecycler.setHasFixedSize(true); // vertical data list
        classRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        classRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // second recycler component
        classRecycler1.setHasFixedSize(true); // vertical data list
        classRecycler1.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        classRecycler1.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // loading hashtags by session
        if(type!=null)
        {
            // Any non-null type other than "SessionID" falls to the user fetch below, even one
            // that is not "UserID".
            if(type.equals("SessionID"))
            {
                // load from session
                loadSessionHashtags();
            }
            // loading by user
            else
            {
                // load from user
                loadUserHashtags();
            }
        }

        // load more hastags
        prevButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(type!=null)
                {
                    if(loadMore==0)
                    {
                        prevButton=(ImageView) view;
                        loadMoreHashtags(type);
                    }
                }
            }
        });

        // set hashtag adapters
        classRecycler.setAdapter(hashtagAdapter);
        classRecycler1.setAdapter(secondHashtagAdapter);
    }


    // load users following by  session
    private void loadFollowingBySession()
    {
        // Offline, only a toast is shown; the list keeps whatever rows the shared adapter already
        // holds and loadPosts is not updated.
        if(Utility.isNetworkAvailable(context)) // call for result if networking
        {
            fetchSessionFollowing(); // load following by session
        }

        else
        {
            Toast.makeText(context, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadFollowingByUser()
    {
        if(Utility.isNetworkAvailable(context))
        {
            fetchUserFollowing();
        }

        else
        {
            Toast.makeText(context, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void fetchUserFollowing()
    {
        // Sends acct_ID with the session id, so the reply is that account's following list.
        listData=apiManager.getDataService().fetchUserFollowing(sessionId, actID);
        listData.enqueue(new Callback<List<FloweringLikesModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Response<List<FloweringLikesModel>> response)
            {
                // Retrofit delivers these callbacks on Android's main thread, so adapter updates
                // and field writes here run on the same thread as the click handlers.
                if(response.isSuccessful())
                {
                    Log.e("SUCCESS", "SUCCESS");
                    List<FloweringLikesModel> friendModels=response.body();
                    // The list is cleared only when the reply holds at least one item, so an empty
                    // reply leaves the previous rows in place; items append in reply order.
                    for(int p=0;p<friendModels.size();p++)
                    {
                        if(p==0)
                        {
                            followingAdapter.reset();
                        }

                        FloweringLikesModel flowingInfo=friendModels.get(p);
                        lastID=flowingInfo.f_id;
                        morePages=flowingInfo.more_p;

                        followingAdapter.addEntry(flowingInfo); // display information
                    }
                }
                // Runs for unsuccessful replies too, so loadPosts matches the rows shown. Example:
                // a reply of 20 items leaves loadPosts at 20, and the next load-more sends offset
                // "20" with the 20th item's f_id as lastID.
                loadPosts=followingAdapter.getItemCount();
            }

            @Override
            public void onFailure(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Throwable t)
            {
                Log.e("SUCCESS", "FAILURE");
                // Shows the error message to the user; the session variant below only logs.
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void fetchSessionFollowing()
    {
        // Sends only the session id, without acct_ID.
        listData=apiManager.getDataService().fetchSessionFollowing(sessionId);
        listData.enqueue(new Callback<List<FloweringLikesModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Response<List<FloweringLikesModel>> response)
            {
                if(response.isSuccessful())
                {
                    Log.e("SUCCESS", "SUCCESS");
                    List<FloweringLikesModel> friendModels=response.body();
                    for(int p=0;p<friendModels.size();p++)
                    {
                        if(p==0)
                        {
                            followingAdapter.reset();
                        }

                        FloweringLikesModel flowingInfo=friendModels.get(p);
                        lastID=flowingInfo.f_id;
                        morePages=flowingInfo.more_p;

                        followingAdapter.addEntry(flowingInfo); // display information
                    }
                }

                loadPosts=followingAdapter.getItemCount();
            }

            @Override
            public void onFailure(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Throwable t)
            {
                Log.e("SUCCESS", "FAILURE");
            }
        });
    }


    // load more following
    private void loadMoreFollowing(String info_type)
    {
        // The click handlers call this only while loadMore is 0, so from them the first branch of
        // each type runs and loadMore is raised before the request goes out.
        if(info_type.equals("SessionID"))
        {
            if(loadMore==0)
            {
                loadMore=1;
                // Sends the offset loadPosts and the cursor lastID, both left by the last
                // following reply.
                listData=apiManager.getDataService().fetchMoreSessionFollowing(sessionId, String.valueOf(loadPosts), lastID);
            }

            else
            {
                listData=apiManager.getDataService().fetchMoreSessionFollowing("", "", "");
            }
        }

        else if(info_type.equals("UserID"))
        {
            if(loadMore==0)
            {
                loadMore=1;
                // The user variant also sends acct_ID, like the first user fetch.
                listData=apiManager.getDataService().fetchMoreUserFollowing(sessionId, actID, String.valueOf(loadPosts), lastID);
            }

            else
            {
                listData=apiManager.getDataService().fetchMoreUserFollowing("", "", "", "");
            }
        }

        listData.enqueue(new Callback<List<FloweringLikesModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<FloweringLikesModel> > call, @NonNull Response<List<FloweringLikesModel>> response)
            {
                // Cleared before anything else, so an unsuccessful reply also lets the next tap
                // through.
                loadMore=0;
                if(response.isSuccessful())
                {
                    List<FloweringLikesModel> fhInfoItems=response.body(); // response data
                    for(int p=0;p<fhInfoItems.size();p++)
                    {
                        FloweringLikesModel fhInfo=fhInfoItems.get(p);
                        lastID=fhInfo.f_id;
                        morePages=fhInfo.more_p;

                        // Earlier items set loadMore to 1 and the last item sets it to 0, so after
                        // the loop it is 0 again.
                        if(p==fhInfoItems.size()-1)
                        {
                            loadMore=0; followingAdapter.addEntry(fhInfo); // display information
                        }

                        else
                        {
                            loadMore=1; followingAdapter.addEntry(fhInfo); // display information
                        }

                        // Checked after every item, so any item whose more_p is "0" disables the
                        // button, not only the last. Example: more_p values "1","0","1" disable it
                        // at the second item and it stays disabled.
                        if(morePages.equals("0"))
                        {
                            // prevButton is the button stored by onClick, so this disables the
                            // tapped page's button.
                            prevButton.setEnabled(false);
                        }
                    }
                }
                // Example: 20 rows shown plus a reply of 10 gives loadPosts 30 for the next
                // request.
                loadPosts=followingAdapter.getItemCount();
            }

            @Override
            public void onFailure(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Throwable t)
            {
                loadMore=0;
                // getActivity returns the context the adapter was built with.
                Toast.makeText(getActivity(), "NMCML "+t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // load all hashtags
    private void loadUserHashtags()
    {
        // Offline, only a toast is shown and the hashtag lists keep their rows.
        if(Utility.isNetworkAvailable(context)) // call for result if networking
        {
            fetchUserHashtags(); // load hashtags by user
        }

        else
        {
            Toast.makeText(context, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void loadSessionHashtags()
    {
        if(Utility.isNetworkAvailable(context)) // call for result if networking
        {
            fetchSessionHashtags(); // load hashtags by session
        }

        else
        {
            Toast.makeText(context, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike the following fetches, hashtag fetches append without clearing and never update
     * loadPosts. Hashtag load-more sends the count of hashtags shown instead.
     */
    private void fetchUserHashtags()
    {
        // Initial hashtag rows go into hashtagAdapter, shown by the first list of the hashtag
        // page.
        listData=apiManager.getDataService().fetchUserFollowingHashtags(sessionId, actID);
        listData.enqueue(new Callback<List<FloweringLikesModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<FloweringLikesModel>> call,
                                   @NonNull Response<List<FloweringLikesModel>> response)
            {
                if(response.isSuccessful())
                {
                    Log.e("SUCCESS", "SUCCESS");
                    List<FloweringLikesModel> friendModels=response.body(); // response data
                    for(int p=0;p<friendModels.size();p++)
                    {
                        FloweringLikesModel flowingInfo=friendModels.get(p);
                        // morePages is shared with the following tab, so this overwrites whatever
                        // a following reply left there.
                        lastHashtagID=flowingInfo.f_id; morePages=flowingInfo.more_p;
                        hashtagAdapter.addEntry(flowingInfo); // display information
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Throwable t)
            {
                Log.e("SUCCESS", "FAILURE");
            }
        });
    }

    private void fetchSessionHashtags()
    {
        // Sends only the session id, without acct_ID.
        listData=apiManager.getDataService().fetchSessionFollowingHashtags(sessionId);
        listData.enqueue(new Callback<List<FloweringLikesModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<FloweringLikesModel>> call,
                                   @NonNull Response<List<FloweringLikesModel>> response)
            {
                if(response.isSuccessful())
                {
                    Log.e("SUCCESS", "SUCCESS");
                    List<FloweringLikesModel> friendModels=response.body(); // response data

                    for(int p=0;p<friendModels.size();p++)
                    {
                        FloweringLikesModel flowingInfo=friendModels.get(p);
                        lastHashtagID=flowingInfo.f_id;
                        morePages=flowingInfo.more_p;

                        hashtagAdapter.addEntry(flowingInfo); // display information
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Throwable t)
            {
                Log.e("SUCCESS", "FAILURE");
            }
        });
    }

    // load more hashtags
    private void loadMoreHashtags(String info_type)
    {
        if(info_type.equals("SessionID"))
        {
            if(loadMore==0)
            {
                loadMore=1;
                // The offset counts the hashtag rows in both lists. Example: 15 initial rows plus
                // 10 from an earlier load-more sends "25", with the 25th row's f_id as cursor.
                listData=apiManager.getDataService().fetchMoreSessionFollowingHashtags(sessionId, String.valueOf(hashtagAdapter.getItemCount()+secondHashtagAdapter.getItemCount()), lastHashtagID);
            }

            else
            {
                listData=apiManager.getDataService().fetchMoreSessionFollowingHashtags("", "", "");
            }
        }

        else if(info_type.equals("UserID"))
        {
            if(loadMore==0)
            {
                loadMore=1;
                // The user variant also sends acct_ID.
                listData=apiManager.getDataService().fetchMoreUserFollowingHashtags(sessionId, actID, String.valueOf(hashtagAdapter.getItemCount()+secondHashtagAdapter.getItemCount()), lastHashtagID);
            }

            else
            {
                listData=apiManager.getDataService().fetchMoreUserFollowingHashtags("", "", "", "");
            }
        }

        listData.enqueue(new Callback<List<FloweringLikesModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<FloweringLikesModel> > call, @NonNull Response<List<FloweringLikesModel>> response)
            {
                // Same loadMore handling as following load-more: cleared on any reply and back at
                // 0 after the loop.
                loadMore=0;
                if(response.isSuccessful())
                {
                    List<FloweringLikesModel> fhInfoItems=response.body(); // response data
                    for(int p=0;p<fhInfoItems.size();p++)
                    {
                        FloweringLikesModel fhInfo=fhInfoItems.get(p);
                        lastHashtagID=fhInfo.f_id;
                        morePages=fhInfo.more_p;

                        if(p==fhInfoItems.size()-1)
                        {
                            // Load-more hashtag rows append to secondHashtagAdapter, the page's
                            // second list, not to the first.
                            loadMore=0; secondHashtagAdapter.addEntry(fhInfo); // display information
                        }

                        else
                        {
                            loadMore=1; secondHashtagAdapter.addEntry(fhInfo); // display information
                        }

                        if(morePages.equals("0"))
                        {
                            // Disables the tapped hashtag page's button, the same way the
                            // following tab does.
                            prevButton.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<FloweringLikesModel>> call, @NonNull Throwable t)
            {
                loadMore=0;
                // A failure also clears loadMore, so the button can be tapped again.
                Toast.makeText(getActivity(), "NMCML "+t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // basic needed methods
    private Context getActivity()
    {
        // Used by the two load-more failure toasts.
        return context;
    }
}
