/*
 * Shows a three-column grid of suggested posts with a user search above it, and passes clicks on
 * either to the host or to a profile panel. The first page loads through getExplorePosts, which
 * replaces the grid. fetchMorePosts appends later pages and sends the id of the last post
 * received. Typing or tapping search sends the trimmed text to the search endpoint and appends the
 * matching users to a list panel. The integer flags loadMore and loadMoreExp are 1 while a request
 * is pending, and both reply callbacks set them back to 0. The scroll, next-button and typing
 * triggers check these flags and skip the call while a request is pending.
 */
package wbon.live.socialfame.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wbon.live.socialfame.R;
import wbon.live.socialfame.adapters.ExploreGridAdapter;
import wbon.live.socialfame.adapters.ExploreSearchAdapter;
import wbon.live.socialfame.adapters.ProfileAdapter;
import wbon.live.socialfame.controller.CustomScrollView;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.SocialApiService;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.libraries.SrchEtOn.SearchOn;
import wbon.live.socialfame.libraries.vPanel.DraggablePanel;
import wbon.live.socialfame.model.ExploreSearchModel;
import wbon.live.socialfame.model.MainPostsModel;
import wbon.live.socialfame.model.ProfInfoModel;

public class ExploreFragment extends Fragment {
    View view;
    Context mContext;
    ScrollView scrollView;
    MlBeTxVw4281 searchButton;
    EditText exploreText;
    /**
     * Holds post_idfk of the last post appended by either load, and is sent with
     * fetchMoreSuggestsPosts to request the page after it.
     */
    String LastPostID;
    LinearLayout srchLoad;
    LinearLayout expSrchUserReslt;
    String searchQuery;
    /**
     * Counts the visible-to-user calls made after the view exists, as "0", "1", "2". Only the step
     * from "0" to "1" starts a load.
     */
    String LoadTime = "0";
    /**
     * Set to 1 by fhExpreSerch when it takes the field text, and back to 0 by either search
     * callback.
     */
    int loadMore = 0;
    /**
     * Set to 1 while a next-page request is pending; refreshExplore and both next-page callbacks
     * reset it to 0.
     */
    int loadMoreExp = 0;
    int count = 0;
    String sessionToken;
    /**
     * Read from the stored value "limitExploreN" in initView and sent unchanged with every
     * next-page request.
     */
    String scrollLimit;
    AppHelper pref_info;
    ApiConfig apiClient;
    ExploreSearchAdapter explrSrchAp;
    ExploreGridAdapter postsAdapter;
    SwipeRefreshLayout seCrExpFg;
    ImageView NextFlowingsExpost;

    private OnExploreClickListener postListener;
    ExploreGridAdapter.OnExploreClickListener adapterListener;

    CardView cardView;
    LinearLayout lLyotRvEx;
    CustomScrollView exploreScrollView;


    /**
     * Implemented by the host. onVideoItemClick receives clicks forwarded from the grid and search
     * adapters. oNwLr is called by a swipe refresh without network and each time showPanel opens a
     * panel.
     */
    public interface OnExploreClickListener {
        void onVhe();
        void oNwLr();
        void onVideoItemClick(View view, String actionUsername, MainPostsModel posts, int position);
    }

    public void setOnExploreClickListener(OnExploreClickListener listener) {
        this.postListener = listener;
    }

    ProfileAdapter postAdapter;
    DraggablePanel panel;
    /**
     * Set to true when a search reply contains at least one user, and from then on
     * setUserVisibleHint starts nothing.
     */
    Boolean loaded = false;

    ProfileNavigator.PageHost searchListener;

    /**
     * showPanel and closeTopPanel use postAdapter without a null check, so this must be called
     * first. searchListener only reaches ProfileNavigator at the end of initView, so it must also
     * be set before the view is created.
     */
    public void setProfileAdapter(ProfileAdapter adapter, ProfileNavigator.PageHost searchListener, ProfileClickListener profileClickListener) {
        this.postAdapter = adapter;
        this.searchListener = searchListener;
    }

    /**
     * Both values are only stored here; initView passes them to postAdapter if the adapter is
     * already set.
     */
    public void setPanel(DraggablePanel panel, int panelState) {
        this.panel = panel;
        this.panelState = panelState;
    }


    int panelState = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mn_fg_exp_srch,container,false);
        initView();
        // A tab chosen before its view was made loads now.
        if (getUserVisibleHint()) setUserVisibleHint(true);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !loaded && view != null) { // only start downloading the first time so we don't do repeats
            // Example: the first visible call after the view exists moves "0" to "1" and
            // refreshes, and a second call only moves it to "2". Later calls leave it at "2", so
            // there is one automatic load per fragment instance; a swipe refresh still reloads at
            // any time.
            switch (LoadTime){
                case "0" :
                    LoadTime = "1";
                    refreshExplore();
                    break;
                case "1" :
                    LoadTime = "2";
                    break;
                case "2" :
                    LoadTime = "2";
                    break;
            }
        }
    }

    /**
     * The adapter and panel passed through setProfileAdapter and setPanel are forwarded below only if
     * they were set before the view was created.
     */
    public void initView(){
        mContext = getContext();

        apiClient = new ApiConfig(mContext);
        explrSrchAp = new ExploreSearchAdapter(mContext);
        postsAdapter = new ExploreGridAdapter(mContext, getActivity());

        scrollView = (ScrollView) this.view.findViewById(R.id.exploreFgScroll);
        searchButton = (MlBeTxVw4281) this.view.findViewById(R.id.expSrcBtn);
        exploreText = (EditText) this.view.findViewById(R.id.explore_text_value);
        srchLoad = (LinearLayout) this.view.findViewById(R.id.explore_search_user_input_load);
        expSrchUserReslt = (LinearLayout) this.view.findViewById(R.id.explore_search_user_result);
        exploreScrollView = (CustomScrollView) this.view.findViewById(R.id.scrlVwEx);
        lLyotRvEx = this.view.findViewById(R.id.lLyotRvEx);
        // Setting even a null listener makes the layout clickable, so taps on it are consumed
        // instead of reaching views behind it.
        lLyotRvEx.setOnClickListener(null);

        exploreScrollView.setEnableScrolling(false);
        // Search results stay hidden until a search reply with at least one user shows them.
        expSrchUserReslt.setVisibility(View.GONE);


        final RecyclerView mRecyclerview = (RecyclerView) this.view.findViewById(R.id.exeSrcRv);
        // One column, so the search results form a vertical list.
        mRecyclerview.setLayoutManager(new GridLayoutManager(mContext, 1));
        mRecyclerview.setHasFixedSize(true);
        mRecyclerview.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mRecyclerview.setAdapter(explrSrchAp);



        final RecyclerView recyclerView = (RecyclerView) this.view.findViewById(R.id.recyclerView);
        NextFlowingsExpost = (ImageView) this.view.findViewById(R.id.NextFlowingsExpost);
        seCrExpFg = (SwipeRefreshLayout) this.view.findViewById(R.id.seCrExpFg);
        cardView = this.view.findViewById(R.id.cVwMnPr17);

        // Three columns of post thumbnails. This grid is fed by getExplorePosts, which replaces
        // content, and by fetchMorePosts, which appends.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setHasFixedSize(false); // the grid grows with each page, in its scroll view
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setAdapter(postsAdapter);

        if (postAdapter != null) {
            postAdapter.setPanelViews(exploreScrollView, lLyotRvEx, cardView);
            postAdapter.setPanel(panel, panelState);
        }

        new SearchOn(mContext,expSrchUserReslt,exploreText).showResultsOnTap();

        scrollView.getViewTreeObserver().addOnScrollChangedListener(
                new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // The last child is the scroll content, and diff is the gap in pixels
                        // between its bottom and the bottom of the visible area. Example: child
                        // bottom 2400, height 800 and scrollY 1600 give diff 0 and a fetch; at
                        // scrollY 1590 diff is 10 and nothing happens.
                        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

                        int height = scrollView.getChildAt(0).getHeight();

                        // Load the next page once the bottom of the scroll view is reached
                        if (diff == 0) {
                            // Scroll events keep firing while the user sits at the bottom, so this
                            // check prevents a second request while one is pending.
                            if (loadMoreExp == 0) {
                                fetchMorePosts();
                            }
                        }
                    }
                });
        // One listener serves both the posts grid and the search list, so a click in either goes
        // to the host or to showPanel.
        adapterListener = new ExploreGridAdapter.OnExploreClickListener() {
            @Override
            public void onVideoItemClick(View view, String actionUsername, MainPostsModel posts, int position) {
                if (postListener != null) {
                    postListener.onVideoItemClick(view, actionUsername, posts, position);
                }
            }

            @Override
            public void onPf(String actionUsername, String actionType, String actionMessage) {
                // Handle feed actions here
                showPanel(actionUsername, actionType, actionMessage);
            }
        };
        postsAdapter.setOnExploreClickListener(adapterListener);
        explrSrchAp.setOnExploreClickListener(adapterListener);




        // The first two callbacks react only to empty text. afterTextChanged trims, so input made
        // only of spaces also disables the button and hides results.
        exploreText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                if(s.toString().isEmpty()){
                    searchButton.setEnabled(false);
                    searchButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                    expSrchUserReslt.setVisibility(View.GONE);
                }
            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if(s.toString().isEmpty()){
                    searchButton.setEnabled(false);
                    searchButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                    expSrchUserReslt.setVisibility(View.GONE);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

                if(exploreText.getText().toString().trim().isEmpty()){
                    searchButton.setEnabled(false);
                    searchButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                    expSrchUserReslt.setVisibility(View.GONE);
                }else{
                    // A non-blank edit starts a search only when none is pending. Edits made while
                    // a search is pending start no request of their own.
                    if(loadMore == 0) {
                        // Earlier results are cleared so the reply's users replace them rather
                        // than being appended.
                        explrSrchAp.reset();
                        count = count++;
                        fhExpreSerch();
                    }
                    searchButton.setEnabled(true);
                    searchButton.setBackgroundColor(getResources().getColor(R.color.color2));
                }
            }
        });

        NextFlowingsExpost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadMoreExp == 0) {
                    // The button is disabled until the next page's reply arrives, empty or
                    // failed too.
                    NextFlowingsExpost.setEnabled(false);
                    fetchMorePosts();
                }
            }
        });


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This click path does not check loadMore. If a search is still pending,
                // fhExpreSerch takes its other branch and sends an empty query instead of the
                // field text.
                explrSrchAp.reset();
                srchLoad.setVisibility(View.VISIBLE);
                fhExpreSerch();
            }
        });


        seCrExpFg.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is sent even without network; the host is only told through oNwLr.
                refreshExplore();

                if(!Utility.isNetworkAvailable(mContext)) {
                    if (postListener != null) {
                        postListener.oNwLr();
                    }
                }
            }
        });


        // These are read at the end of initView. The first automatic refresh runs in onCreateView
        // after initView returns, so the token is set before any request.
        pref_info = new AppHelper(getActivity());
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());
        scrollLimit = pref_info.getString("limitExploreN");
        // The navigator receives the host and a click listener that opens panels through
        // showPanel; onCK does nothing here.
        ProfileNavigator profileNavigator = new ProfileNavigator(getContext());
        ProfileClickListener profileClickListener = new ProfileClickListener() {
            @Override
            public void onPf(String actionUsername, String actionType, String actionMessage) {
                // Handle feed actions here
                showPanel(actionUsername, actionType, actionMessage);
            }
            @Override
            public void onCK(View headerView, ProfInfoModel profInfoModel, int mPanelState) {

            }
        };
        profileNavigator.setHostListener(searchListener, profileClickListener);
    }
    public void scrollUp() {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    private void hideSoftKeyboard(View aView) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(aView.getWindowToken(), 0);
        }
    }
    /**
     * Requires setProfileAdapter to have been called first, because postAdapter is used without a null
     * check.
     */
    public void showPanel(String actionUsername, String actionType, String actionMessage) {
        postAdapter.openPanel(actionUsername, actionType, actionMessage);

        if (postListener != null) {
            postListener.oNwLr();
        }

        // The card holding the panel pages is shown when a panel opens, and closeTopPanel hides it
        // when the last page goes.
        if(cardView.getVisibility() == View.GONE){
            cardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Before the view is created this reports GONE, so callers treat the results as hidden.
     */
    public int getSearchResultsVisibility() {
        if (expSrchUserReslt != null) {
            return expSrchUserReslt.getVisibility();
        }
        return View.GONE;
    }

    public void hideSearchResults() {
        expSrchUserReslt.setVisibility(View.GONE);
    }

    /**
     * Counts the child views of the panel layout, or 0 before the view exists.
     */
    public int getPanelCount() {
        if (lLyotRvEx != null) {
            return lLyotRvEx.getChildCount();
        }
        return 0;
    }

    public void closeTopPanel() {
        // Example: with one child, postCount is -1, so the card is hidden and page 0 is removed.
        // With two or more children, only page 0 is removed. The view must exist, because
        // lLyotRvEx is used without a check.
        int postCount = lLyotRvEx.getChildCount() - 2;
        if (postCount < 0) {
            cardView.setVisibility(View.GONE);
            postAdapter.removePage(0);
        } else {
            postAdapter.removePage(0);
        }
    }

    private void refreshExplore() {
        // Clearing the flag and re-enabling the button lets next-page loads run again, even if one
        // was still pending when the refresh began.
        loadMoreExp = 0;
        NextFlowingsExpost.setEnabled(true);
        getExplorePosts();
    }

    /**
     * loadMore is set to 1 before the request and returns to 0 with the reply, empty or failed
     * too, which also hides the loading row.
     */
    private void fhExpreSerch(){
        // Only the first branch reads the field; a call made while loadMore is 1 sends an empty
        // query.
        if(loadMore == 0) {
            loadMore = 1;
            searchQuery = exploreText.getText().toString().trim();
        }else{
            searchQuery = "";
        }
        Call<List<ExploreSearchModel>> call = apiClient.getDataService().getExploreSearchUsers(sessionToken,searchQuery);
        call.enqueue(new Callback<List<ExploreSearchModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<ExploreSearchModel>> call,@NonNull Response<List<ExploreSearchModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS","SUCCESS");
                    List<ExploreSearchModel> posts = response.body();
                    int xxx = posts.size();
                    // Users are appended in reply order. Callers reset the adapter first, so
                    // results from an earlier query do not remain.
                    for (int x = 0; x < posts.size(); x++) {
                        ExploreSearchModel profInfoModel = posts.get(x);
                        loaded = true;
                        // The flag stays 1 until the whole batch has been added.
                        if(x == posts.size() - 1){
                            loadMore = 0;
                            explrSrchAp.addDataExplore(profInfoModel);
                        }else{
                            loadMore = 1;
                            explrSrchAp.addDataExplore(profInfoModel);
                        }
                        // The results panel is shown only when at least one result arrives.
                        srchLoad.setVisibility(View.GONE);
                        expSrchUserReslt.setVisibility(View.VISIBLE);
                    }
                }
                // A non-success response also reaches this line, so the flag, the loading row and
                // the swipe indicator are cleared after any reply.
                loadMore = 0;
                srchLoad.setVisibility(View.GONE);
                seCrExpFg.setRefreshing(false);
            }
            @Override
            public void onFailure(@NonNull Call<List<ExploreSearchModel>> call, @NonNull Throwable t) {
                Log.e("SUCCESS","FAILURE");
                loadMore = 0;
                srchLoad.setVisibility(View.GONE);
                seCrExpFg.setRefreshing(false);
            }
        });
    }
    private void getExplorePosts(){
        // The swipe indicator shows while the first page loads, and both callbacks stop it.
        seCrExpFg.setRefreshing(true);
        // The service is built from the Retrofit instance here, while the search and next-page
        // requests use getDataService.
        SocialApiService remoteApiService = apiClient.getRetrofit().create(SocialApiService.class);
        Call<List<MainPostsModel>> call = remoteApiService.getExploreSuggestsPost(sessionToken);
        call.enqueue(new Callback<List<MainPostsModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MainPostsModel>> call,@NonNull Response<List<MainPostsModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS","SUCCESS");
                    List<MainPostsModel> posts = response.body();
                    for (int x = 0; x < posts.size(); x++) {
                        MainPostsModel profInfoModel = posts.get(x);
                        // The grid is cleared only when the first post arrives, so an empty or
                        // failed reply leaves the old posts on screen.
                        if(x == 0){
                            postsAdapter.reset();
                        }
                        // After the loop this holds the last post's id. Example: posts with ids
                        // 11, 12 and 13 leave 13 for the next fetchMorePosts.
                        LastPostID = profInfoModel.post_idfk;
                        postsAdapter.addDataExplore(profInfoModel);
                    }
                }
                seCrExpFg.setRefreshing(false);
            }
            @Override
            public void onFailure(@NonNull Call<List<MainPostsModel>> call, @NonNull Throwable t) {
                Log.e("SUCCESS","FAILURE");
                seCrExpFg.setRefreshing(false);
            }
        });
    }
    private void fetchMorePosts(){
        Call<List<MainPostsModel>> call;
        // With the flag at 0, the real request is sent with the token, last id and limit.
        // Otherwise all three arguments are empty strings.
        if(loadMoreExp == 0) {
            loadMoreExp = 1;
            call = apiClient.getDataService().fetchMoreSuggestsPosts(sessionToken, LastPostID, scrollLimit);
        }else{
            call = apiClient.getDataService().fetchMoreSuggestsPosts("", "", "");
        }
        call.enqueue(new Callback<List<MainPostsModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MainPostsModel>> call,@NonNull Response<List<MainPostsModel>> response) {
                if (response.isSuccessful()) {
                    List<MainPostsModel> posts = response.body();
                    for (int x = 0; x < posts.size(); x++) {
                        MainPostsModel profInfoModel = posts.get(x);
                        // The cursor advances with each post, so the next fetch continues after
                        // the last post of this page.
                        LastPostID = profInfoModel.post_idfk;
                        if(x == posts.size() - 1){
                            // Further loads stay blocked until the whole page has been added.
                            loadMoreExp = 0;
                            postsAdapter.addDataExplore(profInfoModel);
                            // The button is re-enabled here once the whole page has been added to
                            // the grid.
                            NextFlowingsExpost.setEnabled(true);
                        }else{
                            loadMoreExp = 1;
                            postsAdapter.addDataExplore(profInfoModel);
                        }
                    }
                }
                // An empty reply also ends the request.
                loadMoreExp = 0;
                NextFlowingsExpost.setEnabled(true);
                seCrExpFg.setRefreshing(false);
            }
            @Override
            public void onFailure(@NonNull Call<List<MainPostsModel>> call, @NonNull Throwable t) {
                // A failed request clears the flag and re-enables the button, so the user can
                // retry by scrolling or tapping.
                loadMoreExp = 0;
                seCrExpFg.setRefreshing(false);
                NextFlowingsExpost.setEnabled(true);
            }
        });
    }

}
