/*
 * Shows a paged feed of follow activity for the stored session id, in a one-column RecyclerView
 * wrapped by a ScrollView. The first page is requested when the page becomes visible or on
 * swipe-to-refresh. Later pages are requested when the scroll view reaches its bottom or the
 * load-more button is tapped, and each request sends the count already loaded and the last item
 * id. Both request paths share allPosts, loadedPosts, lastID, pendingCount and isLoadingMore, and
 * these decide the footer, the button and the status text. setParentListeners has to be called
 * before the view is created, since initView reads both listeners at that point.
 */
package wbon.live.socialfame.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import wbon.live.socialfame.R;
import wbon.live.socialfame.adapters.ActivityFollowAdapter;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.SocialApiService;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.AcvFlowingModel;

public class ActivityFeedFragment extends Fragment {

    Call<List<AcvFlowingModel>> flowingCall;
    RecyclerView recyclerView;
    private ActivityTabsFragment parentFragment;
    public ActivityFollowAdapter adapter;
    ScrollView scrollView;
    Context context;
    SwipeRefreshLayout swipeRefresh;
    AppHelper preferences;
    /**
     * lastID is the acv_id of the most recent item received, and loadPost is loadedPosts as text;
     * together they tell the server where the next page starts.
     */
    String sessionId, lastID, loadPost;
    SocialApiService service;
    Retrofit retrofit;
    View rootView;
    LinearLayout footerLayout;
    TextView footerText;
    /**
     * String state with values "0", "1" and "2". A refresh with no network moves "2" back to "1",
     * so the next visible hint only sets it to "2" again and does not fetch.
     */
    String refreshState = "0";
    /**
     * Holds 1 while a next-page request is marked as running and 0 otherwise; the scroll listener
     * and the button both check it before starting another page request.
     */
    int isLoadingMore = 0;
    /**
     * Totals reported by the server items: allPosts is set only by first-page replies, while
     * loadedPosts is set by every page.
     */
    int allPosts = 0;
    int loadedPosts = 0;
    /**
     * allPosts minus loadedPosts, floored at 0. With allPosts 25 and loadedPosts 10 it is 15; with
     * loadedPosts 30 it is 0. Zero means the end of the feed has been reached.
     */
    int pendingCount;
    private Boolean hasLoaded = false;
    ImageView loadMoreButton;

    MlBeTxVw4281 statusText;
    ApiConfig apiConfig;

    private ProfileClickListener profileClickListener;

    private NetworkListener networkListener;

    public void setNetworkListener(NetworkListener pListener) {
        networkListener = pListener;
    }

    /**
     * Must run before onCreateView, because initView hands profileClickListener to the new adapter
     * and calls bindFollowingSwipe on the parent only at that time.
     */
    public void setParentListeners(ActivityTabsFragment pFragment, ProfileClickListener pClickListener) {
        parentFragment = pFragment;
        profileClickListener = pClickListener;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // hasLoaded turns true only after a successful response with at least one item. Only state
        // "0" fetches here. Later visibility changes just move the state to "2". A page shown
        // before its view exists is handled when onCreateView passes the hint on.
        if (isVisibleToUser && !hasLoaded && rootView != null) {
            switch (refreshState) {
                case "0":
                    refreshState = "1";
                    fetchFeed();
                    break;
                case "1":
                    refreshState = "2";
                    break;
                case "2":
                    refreshState = "2";
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_acv_fwing, container, false);
        initView();
        // initView has to finish first, because the replayed hint may call fetchFeed, which uses
        // swipeRefresh, loadMoreButton and the API service.
        setUserVisibleHint(getUserVisibleHint());
        return rootView;
    }

    public void initView() {

        context = getContext();
        apiConfig = new ApiConfig(context);
        retrofit = apiConfig.getRetrofit();
        service = retrofit.create(SocialApiService.class);

        // A new adapter is built each time the view is created, so rows from an earlier view are
        // not carried over.
        adapter = new ActivityFollowAdapter(context, profileClickListener);

        preferences = new AppHelper(context);
        // The session id is read once per view creation, and the requests in this fragment use
        // this stored value.
        sessionId = preferences.getString(ApiConfig.getSessionIdTokenKey());

        if (parentFragment != null) {
            parentFragment.bindFollowingSwipe();
        }

        scrollView = (ScrollView) rootView.findViewById(R.id.fragAcvFgScrollVw);
        footerLayout = (LinearLayout) rootView.findViewById(R.id.lytLin);
        footerText = (TextView) rootView.findViewById(R.id.lytLgTxt);
        statusText = (MlBeTxVw4281) rootView.findViewById(R.id.mlVw5);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        loadMoreButton = (ImageView) rootView.findViewById(R.id.acvPvFwgs1259);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);

        // One span makes the grid a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setAdapter(adapter);

        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                scrollView.getChildAt(0).getHeight();

                // Distance between the last child's bottom and the bottom of the visible area. For
                // example, bottom 2000, height 800 and scrollY 1200 give 0, which means the end
                // was reached; any other value triggers nothing.
                int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

                if (diff == 0 && isLoadingMore == 0) {
                    // When every post is loaded, the footer hides and no request goes out;
                    // otherwise the footer is shown while the next page is requested. With
                    // allPosts 20 and loadedPosts 19 the middle branch runs, and it acts the same
                    // as the last one.
                    if (allPosts == loadedPosts) {
                        footerLayout.setVisibility(View.GONE);
                        footerText.setText("No More Posts");
                    } else if (allPosts == loadedPosts + 1) {
                        footerLayout.setVisibility(View.VISIBLE);
                        if (isLoadingMore == 0) {
                            fetchMorePosts();
                        }
                    } else {
                        footerLayout.setVisibility(View.VISIBLE);
                        if (isLoadingMore == 0) {
                            fetchMorePosts();
                        }
                    }
                }

            }
        });

        loadMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoadingMore == 0) {
                    // Stays disabled until the reply to the next page arrives or the request
                    // fails.
                    loadMoreButton.setEnabled(false);
                    fetchMorePosts();
                }
            }

        });

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            /**
             * Called when a swipe gesture triggers a refresh.
             */

            @Override
            public void onRefresh() {
                // The feed is fetched whether or not the network is available; the check only
                // adjusts refreshState and tells the NetworkListener.
                fetchFeed();
                if (Utility.isNetworkAvailable(context)) {
                    if (refreshState.equals("2")) {
                        refreshState = "2";
                    }
                } else {
                    if (refreshState.equals("2")) {
                        refreshState = "1";
                    }
                    if (networkListener != null) {
                        networkListener.onNoNetwork();
                    }
                }
            }
        });
    }

    /**
     * Starts the refresh spinner; the first-page callbacks stop it on success, on an unsuccessful
     * status and on failure.
     */
    public void fetchFeed() {
        swipeRefresh.setRefreshing(true);
        fetchFlowingActivity();
    }

    /**
     * Scrolls the outer ScrollView, which holds the list, back to its top.
     */
    public void scrollToTop() {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    private void fetchFlowingActivity() {
        // A previous end of feed hides and disables the button, so a fresh first-page load shows
        // and enables it again before the reply arrives.
        loadMoreButton.setEnabled(true);
        String pInfoT = "Loaded Activity " + 0;
        statusText.setText(pInfoT);

        loadMoreButton.setVisibility(View.VISIBLE);

        // flowingCall is shared with fetchMorePosts and holds only the most recently started
        // request.
        flowingCall = service.fetchFollowingActivity(sessionId);

        flowingCall.enqueue(new Callback<List<AcvFlowingModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<AcvFlowingModel>> call, @NonNull Response<List<AcvFlowingModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<AcvFlowingModel> fwModelList = response.body();
                    for (int item = 0; item < fwModelList.size(); item++) {
                        AcvFlowingModel fwModel = fwModelList.get(item);

                        // The adapter is cleared only when the reply has at least one item, so an
                        // empty first page leaves the old rows in place.
                        if (item == 0) {
                            adapter.reset();
                        }
                        // Each item carries the totals, and the last item's values win.
                        allPosts = fwModel.allPosts;
                        loadedPosts = fwModel.loadPosts;
                        lastID = fwModel.acv_id;
                        if (allPosts == loadedPosts) {
                            pendingCount = 0;
                        } else if (loadedPosts < allPosts) {
                            pendingCount = allPosts - loadedPosts;
                        } else {
                            pendingCount = 0;
                        }

                        adapter.addItem(fwModel);
                        hasLoaded = true;
                    }
                    // Checked once after the loop; on an empty list, pendingCount keeps its value
                    // from earlier replies.
                    if (pendingCount == 0) {
                        footerLayout.setVisibility(View.GONE);
                        loadMoreButton.setEnabled(false);
                        loadMoreButton.setVisibility(View.GONE);
                        statusText.setText("No More Activities");
                    } else {
                        String pInfo = "Loaded Activities " + loadedPosts + " Pending More " + pendingCount;
                        statusText.setText(pInfo);
                    }
                }
                // The spinner stops even when the status is not successful, though no rows change
                // in that case.
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<List<AcvFlowingModel>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE");
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    private void fetchMorePosts() {
        // The offset is the count loaded so far, taken before the request starts.
        loadPost = String.valueOf(loadedPosts);

        // The flag is set before the request goes out. The response, whatever it holds, or
        // onFailure clears it.
        if (isLoadingMore == 0) {
            isLoadingMore = 1;
            flowingCall = service.fetchMoreFollowingActivity(sessionId, loadPost, lastID);
        } else {
            flowingCall = service.fetchMoreFollowingActivity("", "", "");
        }

        flowingCall.enqueue(new Callback<List<AcvFlowingModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<AcvFlowingModel>> call, @NonNull Response<List<AcvFlowingModel>> response) {
                if (response.isSuccessful()) {

                    List<AcvFlowingModel> fwModelList = response.body();
                    for (int item = 0; item < fwModelList.size(); item++) {
                        AcvFlowingModel fwModel = fwModelList.get(item);
                        // allPosts is not updated here, so pending counts compare against the
                        // total from the last first-page reply.
                        loadedPosts = fwModel.loadPosts;
                        lastID = fwModel.acv_id;
                        // The final item of the page clears the flag and re-enables the button.
                        // This keeps both closed while rows are still being added.
                        if (item == fwModelList.size() - 1) {
                            isLoadingMore = 0;
                            adapter.addItem(fwModel);
                            loadMoreButton.setEnabled(true);
                        } else {
                            isLoadingMore = 1;
                            adapter.addItem(fwModel);
                        }
                        if (allPosts == loadedPosts) {
                            pendingCount = 0;
                        } else if (loadedPosts < allPosts) {
                            pendingCount = allPosts - loadedPosts;
                        } else {
                            pendingCount = 0;
                        }
                        // The footer and status text are set for every item, so the last item
                        // decides their final state.
                        if (pendingCount == 0) {
                            footerLayout.setVisibility(View.GONE);
                            loadMoreButton.setEnabled(false);
                            loadMoreButton.setVisibility(View.GONE);
                            statusText.setText("No More Activities");
                        } else {
                            String pInfo = "Loaded Activities " + loadedPosts + " Pending More " + pendingCount;
                            statusText.setText(pInfo);
                        }
                    }

                    footerLayout.setVisibility(View.GONE);
                }
                // Runs whether or not the response was successful, so the footer never stays
                // visible after a page request, and an unsuccessful or empty page allows another
                // attempt.
                footerLayout.setVisibility(View.GONE);
                isLoadingMore = 0;
                // With pendingCount 0 the button stays disabled; it was also hidden above when the
                // end was reached.
                loadMoreButton.setEnabled(pendingCount != 0);
            }

            @Override
            public void onFailure(@NonNull Call<List<AcvFlowingModel>> call, @NonNull Throwable t) {
                // allow another attempt after a failed request
                isLoadingMore = 0;
                // The button is enabled here whatever pendingCount holds.
                loadMoreButton.setEnabled(true);
                footerLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Implemented by the host to react when a swipe refresh finds no network.
     */
    public interface NetworkListener {
        void onNoNetwork();
    }
}
