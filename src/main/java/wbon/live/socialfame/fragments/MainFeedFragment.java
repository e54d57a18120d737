/*
 * Shows a home feed screen that fills a slider, two horizontal rows and the main post list from
 * server replies, and lets the signed-in user manage posts from that list. initView builds the
 * views and adapters. fetchAllFeeds then enqueues five independent Retrofit calls whose replies
 * fill the adapters in whatever order they arrive. The session-info reply sets the paging limit,
 * the new-post cursor and the profile image URL that later steps use. Scrolling to the bottom
 * pages in older posts after LastPostID, guarded by loadMore, and pull-to-refresh runs
 * fetchAllFeeds again. The post menu, text editor and link editor dialogs update the row locally
 * and send the change through ActionManager or a Volley request, and the host hears about clicks
 * and refreshes through OnPostClickListener and OnStoryClickListener.
 */
package wbon.live.socialfame.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.angads25.toggle.LabeledSwitch;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import wbon.live.socialfame.R;
import wbon.live.socialfame.adapters.MainFragAdp;
import wbon.live.socialfame.adapters.HomeStoriesAdapter;
import wbon.live.socialfame.adapters.HomeSliderRowAdapter;
import wbon.live.socialfame.adapters.SponsorMenuAdapter;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.AvLgin4891;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.NfySrvice;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.SessionManager;
import wbon.live.socialfame.controller.SocialApiService;
import wbon.live.socialfame.helper.Database;
import wbon.live.socialfame.helper.Mysingleton;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.MainPostsModel;
import wbon.live.socialfame.model.SliderViewModel;
import wbon.live.socialfame.model.SsnInfoModel;
import wbon.live.socialfame.model.StoryFeedViewParams;

/**
 * Many fields below hold the widgets of whichever dialog was built last. Each show...Dialog call
 * overwrites them, so listeners that read these fields act on the newest dialog.
 */
public class MainFeedFragment extends Fragment implements View.OnClickListener {

    /**
     * Paging cursor for older posts: set to the id of the last post added by fetchMainPosts or
     * fetchMorePosts, and sent by fetchMorePosts.
     */
    String LastPostID;
    /**
     * Cursor for newer posts: seeded from the stored "lastPostID" preference in initView, then
     * overwritten by the session-info reply and by each post fetchNewPosts inserts, both of which
     * also write it back to that preference.
     */
    String LastIDPost;

    Context context;
    View view;

    //Slider Adapter
    HomeSliderRowAdapter sliderAdapter;
    SponsorMenuAdapter menuSponsorAdapter;
    MainFragAdp mainFragAdp;
    HomeStoriesAdapter mainFragSyAdp;
    /**
     * Second HomeStoriesAdapter, for the row filled by fetchBioItems; mainFragSyAdp holds the row
     * filled by fetchSponsorItems.
     */
    HomeStoriesAdapter mainFrBio;
    RecyclerView sliderRecycler;
    RecyclerView menuRecycler;
    RecyclerView mainRecycler;
    SwipeRefreshLayout swipeRefreshLayout;
    // Title Language
    MlBeTxVw4281 mLageEng;
    MlBeTxVw4281 mLageHin;
    MlBeTxVw4281 mLagePubi;
    LinearLayout lyotSwBe;
    LinearLayout lyotLges;
    TextView textSwBe;
    // Session Manager
    AppHelper pref_info;
    SessionManager sessionManager;
    ProfileNavigator dataHelper;
    ProfileNavigator.SqlitePrefs sqlitePrefs;

    // Retrofit
    ApiConfig restManager;
    ApiConfig retrofitManager;
    Retrofit retrofit;

    ApiConfig secondaryRestManager;

    Retrofit secondRetrofit;
    SocialApiService service;

    // Layout load more post
    LinearLayout layoutLoadPost;
    MlBeTxVw4281 newPostIsLoading, ButtonSend;
    /**
     * LIMIT_POST_SCROLL and l_s_update_id are only set by the fetchSessionInfo reply and stay null
     * until it arrives; Edit_URL_POST is rebuilt on each edit save.
     */
    String LIMIT_POST_SCROLL, l_s_update_id, Edit_URL_POST;
    CardView cViewLoadMorePosts;
    ScrollView fgMnScrVw;
    /**
     * 1 while a page request from fetchMorePosts is in flight, 0 otherwise. The scroll listener
     * only starts a request at 0, so one page load runs at a time.
     */
    int loadMore = 0;
    EditText editPostOfStatus;
    RoundedImageView update_status_prof_image;
    /**
     * textView and cViewAct hold the copy-text view and action layout of the row from the latest
     * adapter oIck call, so the delete paths can hide them.
     */
    TextView textView;

    OnPostClickListener postListener;
    /**
     * Handed to MainFragAdp at construction; in this class rows are added and changed through the
     * adapter's methods.
     */
    List<MainPostsModel> mList = new ArrayList<>();

    /**
     * Can be set before or after the view exists, because each forwarding callback reads
     * postListener when it fires. A null listener just drops the event.
     */
    public void setOnPostClickListener(OnPostClickListener listener) {
        this.postListener = listener;
    }

    private OnStoryClickListener syItemClickListener;
    ProfileClickListener postClickListener;

    public void setProfileClickListener(ProfileClickListener listener) {
        this.postClickListener = listener;
    }

    public void setOnStoryClickListener(OnStoryClickListener listener) {
        this.syItemClickListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The view field is assigned before initView because initView finds every widget through it.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Initialize view first
        view = inflater.inflate(R.layout.mn_fg_6859, container, false);
        initView();

        return view;
    }

    /**
     * Returns null until onCreateView has run.
     */
    public View ftch() {
        return view;
    }

    /**
     * Order matters here. The API managers and adapters exist before any fetch, and sessionId is
     * read before fetchAllFeeds because every request sends it. The calls are only enqueued, and
     * their callbacks run on the main thread after this method returns, so setupListeners is in
     * place before any reply is handled.
     */
    public void initView() {
        context = getContext();

        restManager = new ApiConfig(context);
        retrofitManager = new ApiConfig(context);
        retrofit = retrofitManager.getRetrofit();
        secondaryRestManager = new ApiConfig(context);
        secondRetrofit = retrofitManager.getRetrofit();
        service = secondRetrofit.create(SocialApiService.class);
        postActionManager = new ActionManager(context);
        linkActionManager = new ActionManager(context);
        webLinkActionManager = new ActionManager(context);
        youtubeLinkActionManager = new ActionManager(context);

        database = new Database(context);
        pref_info = new AppHelper(context);
        sqlitePrefs = new ProfileNavigator.SqlitePrefs(context);
        sessionManager = new SessionManager(context);

        sliderAdapter = new HomeSliderRowAdapter(context, getActivity());
        menuSponsorAdapter = new SponsorMenuAdapter(context);
        // postClickListener is handed to the adapter as it stands now. Calling setProfileClickListener after
        // the view is created changes this field but not the reference the adapter already holds.
        // setOnPostClickListener and setOnStoryClickListener, by contrast, are read at click time.
        mainFragAdp = new MainFragAdp(context, getActivity(), mList, postClickListener);
        mainFragSyAdp = new HomeStoriesAdapter(context);
        mainFrBio = new HomeStoriesAdapter(context);
        dataHelper = new ProfileNavigator(context);

        sessionId = pref_info.getString(ApiConfig.getSessionIdTokenKey());
        LastIDPost = pref_info.getString("lastPostID");

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        cViewLoadMorePosts = (CardView) view.findViewById(R.id.cViewLoadMorePosts);
        fgMnScrVw = (ScrollView) view.findViewById(R.id.fgMnScrVw);

        mLageEng = (MlBeTxVw4281) view.findViewById(R.id.mLageEng);
        mLageHin = (MlBeTxVw4281) view.findViewById(R.id.mLageHin);
        mLagePubi = (MlBeTxVw4281) view.findViewById(R.id.mLagePubi);

        lyotSwBe = (LinearLayout) view.findViewById(R.id.lyotSwBe);
        lyotLges = (LinearLayout) view.findViewById(R.id.lyotLges);
        textSwBe = (TextView) view.findViewById(R.id.textSwBe);

        // A horizontal grid with one span lays the items out in a single sideways-scrolling row.
        RecyclerView.LayoutManager bioLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
        RecyclerView rViewBiOn = (RecyclerView) view.findViewById(R.id.rViewBiOn);
        rViewBiOn.setLayoutManager(bioLayoutManager);
        rViewBiOn.setHasFixedSize(true);
        // Each list gets its own RecycledViewPool, so view holders are not shared between the
        // rows.
        rViewBiOn.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        rViewBiOn.setAdapter(mainFrBio);

        // Bind the language buttons
        dataHelper.bindLanguageButtons(mLageEng, mLageHin, mLagePubi);

        RecyclerView.LayoutManager linearlayoutman = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
        RecyclerView rViewSpnOwn = (RecyclerView) view.findViewById(R.id.rViewSpnOwn);
        rViewSpnOwn.setLayoutManager(linearlayoutman);
        rViewSpnOwn.setHasFixedSize(true);
        rViewSpnOwn.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        rViewSpnOwn.setAdapter(mainFragSyAdp);

        // Initialize mainLayout Manager
        RecyclerView.LayoutManager mainManager = new LinearLayoutManager(getActivity());

        //Initialize slider component and set slider layout manager
        sliderRecycler = (RecyclerView) view.findViewById(R.id.rViewSponserSlider);
        // One span in the default vertical orientation stacks the slider items in a single column.
        GridLayoutManager linearlayoutmanager = new GridLayoutManager(getActivity().getApplicationContext(), 1);
        sliderRecycler.setLayoutManager(linearlayoutmanager);
        sliderRecycler.setHasFixedSize(true);
        sliderRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        sliderRecycler.setAdapter(sliderAdapter);

        //   Initialize menu component and set menu layout manager
        menuRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Four columns per row in the menu grid.
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(getActivity().getApplicationContext(), 4);
        menuRecycler.setLayoutManager(gridlayoutmanager);
        menuRecycler.setHasFixedSize(true);
        menuRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        menuRecycler.setAdapter(menuSponsorAdapter);

        // Initialize post load and changes layout component and set Layout manager
        layoutLoadPost = (LinearLayout) view.findViewById(R.id.layoutLoadPost);
        newPostIsLoading = (MlBeTxVw4281) view.findViewById(R.id.textNewPostIsLoading);

        // Initialize Main layout component and set Layout manager
        mainRecycler = (RecyclerView) view.findViewById(R.id.rViewFragMain);
        mainRecycler.setLayoutManager(mainManager);
        mainRecycler.setHasFixedSize(true);
        mainRecycler.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mainRecycler.setAdapter(mainFragAdp);

        fetchAllFeeds();
        setupListeners();
    }

    /**
     * Does nothing when Utility reports no network, so the loading strip is never shown offline.
     */
    private void fetchNewPostsIfOnline() {
        if (Utility.isNetworkAvailable(context)) {
            fetchNewPosts();
        }
    }

    /**
     * The postId argument is not sent. fetchNewPosts asks for the posts after LastIDPost.
     */
    public void showUploadedPost(String postId) {
        fetchNewPostsIfOnline();
    }

    public void scrollToTop() {
        fgMnScrVw.fullScroll(View.FOCUS_UP);
    }

    /**
     * Replaces an entry in the row filled by fetchSponsorItems, not in the bio row.
     */
    public void updateStory(int index, String userId, String storyId, StoryFeedViewParams updatedStory) {
        mainFragSyAdp.replaceUserStory(index, userId, storyId, updatedStory);
    }

    public void scrollToBottom() {
        fgMnScrVw.fullScroll(View.FOCUS_DOWN);
    }

    /**
     * The five calls are independent, and a failing one does not stop the others. The refresh
     * spinner is stopped by whichever of the slider and main-post replies comes back first, so the
     * stories, bio and session-info replies may still be pending when it stops.
     */
    private void fetchAllFeeds() {
        fetchSessionInfo();
        fetchSliderPosts();
        fetchMainPosts();
        fetchSponsorItems();
        fetchBioItems();
    }

    /**
     * Each entry in the reply overwrites the same fields, so with several entries the last one
     * wins. An empty list, an unsuccessful status or a failure leaves the earlier values and
     * preferences as they were.
     */
    private void fetchSessionInfo() {
        Call<List<SsnInfoModel>> call = retrofit.create(SocialApiService.class).fetchSessionUserInfo(sessionId);
        call.enqueue(new Callback<List<SsnInfoModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<SsnInfoModel>> call, @NonNull Response<List<SsnInfoModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<SsnInfoModel> sessionInfos = response.body();
                    for (int i = 0; i < sessionInfos.size(); i++) {

                        SsnInfoModel info = sessionInfos.get(i);
                        l_s_update_id = info.l_s_update_id;
                        LIMIT_POST_SCROLL = info.limitScrollPost;
                        uploadSessionProf = info.url_prof;
                        // Storing lastPostID lets the next launch start the new-post cursor from
                        // here. limitExploreN stores the same value that fetchMorePosts sends as
                        // its limit.
                        pref_info.setString("lastPostID", l_s_update_id);
                        pref_info.setString("limitExploreN", LIMIT_POST_SCROLL);
                        LastIDPost = l_s_update_id;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<SsnInfoModel>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE");
            }
        });
    }

    /**
     * Shows the loading strip, then asks for posts newer than LastIDPost. The strip is hidden on
     * every outcome: posts, an empty list, an error status or a failure.
     */
    private void fetchNewPosts() {
        layoutLoadPost.setVisibility(View.VISIBLE);
        Call<List<MainPostsModel>> call = restManager.getDataService().getUpdateNewStatusViaID(sessionId, LastIDPost);
        call.enqueue(new Callback<List<MainPostsModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MainPostsModel>> call, @NonNull Response<List<MainPostsModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<MainPostsModel> posts = response.body();
                    // Each post goes in at adapter position 1, so a later post pushes earlier ones
                    // down. For a reply [A, B], A is inserted at 1, then B takes 1 and A moves to
                    // 2. The last post of the reply ends on top, and LastIDPost ends as B's id.
                    for (int i = 0; i < posts.size(); i++) {
                        MainPostsModel post = posts.get(i);
                        LastIDPost = post.post_idfk;
                        pref_info.setString("lastPostID", LastIDPost);
                        mainFragAdp.addItem(1, post);
                        fgMnScrVw.fullScroll(View.FOCUS_UP);
                        layoutLoadPost.setVisibility(View.GONE);
                    }
                }
                // Repeated after the loop so that an empty or unsuccessful reply still scrolls to
                // the top and hides the strip.
                fgMnScrVw.fullScroll(View.FOCUS_UP);
                layoutLoadPost.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<MainPostsModel>> call, @NonNull Throwable t) {
                layoutLoadPost.setVisibility(View.GONE);
                Log.e("SUCCESS", "FAILURE");
            }
        });
        // Runs right after the call is enqueued, before any reply, so the loading strip at the top
        // is in view at once.
        fgMnScrVw.fullScroll(View.FOCUS_UP);
    }

    /**
     * Stops the refresh spinner on success, on an error status and on failure alike.
     */
    private void fetchSliderPosts() {
        Call<List<SliderViewModel>> call = retrofit.create(SocialApiService.class).fetchMainSliderPosts();
        call.enqueue(new Callback<List<SliderViewModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<SliderViewModel>> call, @NonNull Response<List<SliderViewModel>> response) {
                if (response.isSuccessful()) {
                    List<SliderViewModel> slides = response.body();
                    for (int i = 0; i < slides.size(); i++) {

                        // Resetting only when the first slide is read means an empty list or an
                        // unsuccessful reply keeps the old slides. A non-empty reply replaces them
                        // all.
                        if (i == 0) {
                            sliderAdapter.reset();
                        }

                        SliderViewModel slide = slides.get(i);
                        sliderAdapter.addData(slide);
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<List<SliderViewModel>> call, @NonNull Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void fetchMainPosts() {
        Call<List<MainPostsModel>> call = retrofit.create(SocialApiService.class).fetchMainHomePosts(sessionId);
        call.enqueue(new Callback<List<MainPostsModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MainPostsModel>> call, @NonNull Response<List<MainPostsModel>> response) {
                if (response.isSuccessful()) {
                    List<MainPostsModel> posts = response.body();
                    for (int i = 0; i < posts.size(); i++) {

                        // As with the slider, the list is cleared only once a non-empty reply
                        // arrives, so an empty reply keeps the posts already shown.
                        if (i == 0) {
                            mainFragAdp.reset();
                        }

                        MainPostsModel post = posts.get(i);
                        // After the loop LastPostID is the id of the last post added, and
                        // fetchMorePosts starts paging from there.
                        LastPostID = post.post_idfk;
                        mainFragAdp.addDataMainPosts(post);
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<List<MainPostsModel>> call, @NonNull Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Fills mainFragSyAdp, the row bound to rViewSpnOwn, and takes its header settings from the
     * first entry only. A failure leaves the row and both layouts as they were.
     */
    private void fetchSponsorItems() {
        Call<List<StoryFeedViewParams>> call = retrofit.create(SocialApiService.class).fetchMainStories(sessionId);
        call.enqueue(new Callback<List<StoryFeedViewParams>>() {
            @Override
            public void onResponse(@NonNull Call<List<StoryFeedViewParams>> call, @NonNull Response<List<StoryFeedViewParams>> response) {
                if (response.isSuccessful()) {
                    List<StoryFeedViewParams> stories = response.body();
                    for (int i = 0; i < stories.size(); i++) {
                        StoryFeedViewParams story = stories.get(i);

                        // on first increment
                        if (i == 0) {
                            mainFragSyAdp.reset();

                            // A value of 1 on the first entry shows the layout. Nothing here hides
                            // it again, so any other value leaves its visibility as set by the
                            // layout file or an earlier reply.
                            if (story.syFeTl == 1) {
                                lyotSwBe.setVisibility(View.VISIBLE);
                            }

                            if (story.syCeLe == 1) {
                                lyotLges.setVisibility(View.VISIBLE);
                            }

                            // textSwBe takes the first entry's syBeNe text on every non-empty
                            // reply.
                            textSwBe.setText(story.syBeNe);
                        }
                        mainFragSyAdp.addData(story);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<StoryFeedViewParams>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Uses the service built once in initView instead of creating one per call. It follows the
     * same reset-on-first-item pattern, so an empty reply keeps the old bio items.
     */
    private void fetchBioItems() {
        Call<List<StoryFeedViewParams>> call = service.fetchMainBioLinksHe(sessionId);
        call.enqueue(new Callback<List<StoryFeedViewParams>>() {
            @Override
            public void onResponse(@NonNull Call<List<StoryFeedViewParams>> call, @NonNull Response<List<StoryFeedViewParams>> response) {
                if (response.isSuccessful()) {
                    List<StoryFeedViewParams> bioItems = response.body();
                    for (int i = 0; i < bioItems.size(); i++) {
                        StoryFeedViewParams bioItem = bioItems.get(i);

                        // on first increment
                        if (i == 0) {
                            mainFrBio.reset();
                        }
                        mainFrBio.addData(bioItem);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<StoryFeedViewParams>> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * The scroll listener calls this only while loadMore is 0. That path marks the request in
     * flight, shows the loading card, and asks for posts after LastPostID with LIMIT_POST_SCROLL
     * as the limit.
     */
    private void fetchMorePosts() {
        Call<List<MainPostsModel>> call = null;
        if (loadMore == 0) {
            loadMore = 1;
            cViewLoadMorePosts.setVisibility(View.VISIBLE);
            call = restManager.getDataService().getScrollMorePosts(sessionId, LastPostID, LIMIT_POST_SCROLL);
        } else {
            call = restManager.getDataService().getScrollMorePosts("", "", "");
        }
        call.enqueue(new Callback<List<MainPostsModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MainPostsModel>> call, @NonNull Response<List<MainPostsModel>> response) {
                if (response.isSuccessful()) {
                    List<MainPostsModel> posts = response.body();
                    // loadMore stays 1 until the last item of a page is added.
                    for (int i = 0; i < posts.size(); i++) {
                        MainPostsModel post = posts.get(i);
                        if (i == posts.size() - 1) {
                            loadMore = 0;
                            mainFragAdp.addDataMainPosts(post);
                        } else {
                            loadMore = 1;
                            mainFragAdp.addDataMainPosts(post);
                        }
                        // LastPostID advances with each appended post, so the next page starts
                        // after the last one shown. On an empty reply it stays where it was.
                        LastPostID = post.post_idfk;
                    }
                }
                // An empty or unsuccessful reply also ends the request.
                loadMore = 0;
                swipeRefreshLayout.setRefreshing(false);
                cViewLoadMorePosts.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<MainPostsModel>> call, @NonNull Throwable t) {
                // A network failure also re-arms the scroll trigger, so reaching the bottom again
                // retries with the same LastPostID.
                loadMore = 0;
                swipeRefreshLayout.setRefreshing(false);
                cViewLoadMorePosts.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Attaches the adapter callbacks, the bottom-of-scroll pager and the pull-to-refresh handler.
     * It needs mainFragAdp, mainFragSyAdp, fgMnScrVw and swipeRefreshLayout, which initView
     * creates first.
     */
    private void setupListeners() {

        mainFragAdp.setOnPostClickListener(new MainFragAdp.OnPostClickListener() {
            @Override
            public void oIck(View v, TextView copyText, LinearLayout actionLayout, MainPostsModel post, int pos) {
                // Keeps the clicked row's action layout and copy-text view so that a later delete
                // can hide them.
                cViewAct = actionLayout;
                textView = copyText;
                // The view id picks the action: the menu button opens the post menu, the edit
                // button goes straight to the edit dialog, and any other id does nothing.
                if (v.getId() == R.id.fragSsnActMenu) {
                    showPostMenu(v, post.post_text, post, pos);
                } else if (v.getId() == R.id.frag_session_action_edit) {
                    showEditPostDialog(post.post_text, post, pos);
                }
            }

            @Override
            public void onWebLinkClick(View v, MainPostsModel post, String webLink, int pos) {
                // Forwarded only when the host has set a listener; otherwise the click is dropped.
                // The same holds for the report, video and onPf callbacks below.
                if (postListener != null) {
                    postListener.onWebLinkClick(v, post, webLink, pos);
                }
            }

            @Override
            public void onWebLinkLongClick(View v, MainPostsModel post, String link, int pos) {
                // Long clicks are handled here instead of being forwarded. The view id selects
                // which link editor opens, and other ids are ignored.
                switch (v.getId()) {
                    case R.id.ssnActUtubeLink:
                        editYoutubeLink(v, post, link, pos);
                        break;
                    case R.id.ssnActWebLink:
                        editWebLink(v, post, link, pos);
                        break;
                }
            }

            @Override
            public void onReportClick(View v, String postType, String postId) {
                if (postListener != null) {
                    postListener.onReportClick(v, postType, postId);
                }
            }

            @Override
            public void onVideoClick(View v, String vote, MainPostsModel post, int pos) {
                if (postListener != null) {
                    postListener.onVideoClick(v, vote, post, pos);
                }
            }

            @Override
            public void onPf(String pid, String vType, String pTy) {
                if (postListener != null) {
                    postListener.onPf(pid, vType, pTy);
                }
            }
        });

        // Sends the host the story's user id and story id, with the story and syPos. The adapter's
        // own id and pos arguments are not passed on.
        mainFragSyAdp.setOnStoryClickListener(new HomeStoriesAdapter.OnStoryClickListener() {
            @Override
            public void onItemClick(String id, int pos, StoryFeedViewParams story, int syPos) {
                if (syItemClickListener != null) {
                    syItemClickListener.onStoryClick(story.userid, story.story_id, story, syPos);
                }
            }
        });

        fgMnScrVw.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {

                // The last child of the ScrollView marks the end of the content.
                View view = fgMnScrVw.getChildAt(fgMnScrVw.getChildCount() - 1);

                // diff is the distance from the bottom edge of the viewport to the bottom of the
                // content. With a child bottom of 2400, a viewport height of 800 and scrollY 1600,
                // diff is 0 and the next page loads; at scrollY 1590 it is 10 and nothing happens.
                int diff = (view.getBottom() - (fgMnScrVw.getHeight() + fgMnScrVw.getScrollY()));

                int height = fgMnScrVw.getChildAt(0).getHeight();
                // Load the next page once the bottom of the scroll view is reached
                if (diff == 0 && loadMore == 0) {
                    fetchMorePosts();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Online, the host is told after the fetches are enqueued, and the spinner is left
                // for the slider or main-post reply to stop. Offline, no request runs, so the
                // spinner is stopped here.
                if (Utility.isNetworkAvailable(context)) {
                    fetchAllFeeds();
                    if (postListener != null) {
                        postListener.onRefreshStarted();
                    }
                } else {
                    if (postListener != null) {
                        postListener.onRefreshOffline();
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * The options dialog last built by showPostMenu; the edit dialog's success path dismisses it
     * when it is present.
     */
    Dialog psOpt;
    CardView dgActSwOnPf, dgActPtEt, dgActPtDt, dgActPtAP, dgActPtCDE;
    TextView dgActPtCDETxt;
    String sessionId;
    ActionManager postActionManager, linkActionManager, webLinkActionManager, youtubeLinkActionManager;
    Database database;
    Dialog dialogEditPost;
    LinearLayout cViewAct;
    int EtPos;
    String postID, webLink, youtubeLink, dialogeditGet, updateUrl;
    /**
     * Link state is kept as the strings "1" (switch on) and "0", in the same form as the posts'
     * web_link_eb and youtube_link_eb values.
     */
    String webLinkEnabled = "0";
    String youtubeLinkEnabled = "0";
    LabeledSwitch switchWL_EB, switchYT_EB;
    MlBeTxVw4281 btnDgEditLinkWeb, btnDgEditLinkUtube;
    EditText updateWebLinkUrl, updateYouTubeUrl;
    String uploadSessionProf;

    /**
     * Records the post and seeds webLinkFlag from the post's own flag before building the dialog,
     * so a save without touching the switch resends the current state.
     */
    public void editWebLink(View v, MainPostsModel mPosts,
                             String link, int pos) {

        EtPos = pos;
        postID = mPosts.post_idfk;
        webLink = mPosts.web_link;
        webLinkEnabled = mPosts.web_link_eb;
        // The dialog is built anew for each post, with the post's enabled flag as the start.
        webLinkFlag = webLinkEnabled;
        showWebLinkDialog(mPosts, link, pos);
    }

    String webLinkDialogShown = "0";
    String youtubeLinkDialogShown = "0";
    Dialog dgWebLink, dgUtubeLink;

    /**
     * Same sequence as editWebLink for the YouTube link. The flag starts from youtube_link_eb, so
     * an untouched switch keeps the post's state.
     */
    public void editYoutubeLink(View v, MainPostsModel mPosts,
                            String link, int pos) {
        EtPos = pos;
        postID = mPosts.post_idfk;
        youtubeLink = mPosts.youtube_link;
        youtubeLinkEnabled = mPosts.youtube_link_eb;

        youtubeLinkFlag = youtubeLinkEnabled;
        showYoutubeLinkDialog(mPosts, link, pos);
    }

    /**
     * Builds a fresh dialog on each call and points the web-link fields at its widgets. The save
     * button updates the row in the adapter before the request goes out. The ActionManager reply
     * then either hides the dialog or re-enables the button for another try.
     */
    public void showWebLinkDialog(MainPostsModel pi, String link, int position) {

        dgWebLink = new Dialog(getContext(), R.style.Theme_Dialog);
        dgWebLink.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.dg_edit_post_link_web, null);
        dgWebLink.setContentView(view);
        dgWebLink.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dgWebLink.getWindow().setGravity(Gravity.CENTER);

        switchWL_EB = (LabeledSwitch) view.findViewById(R.id.switchWL_EBNew);
        updateWebLinkUrl = (EditText) view.findViewById(R.id.upNewWebLink);
        btnDgEditLinkWeb = (MlBeTxVw4281) view.findViewById(R.id.btnDgEditLinkWeb);

        postID = pi.post_idfk;
        webLink = pi.web_link;
        webLinkEnabled = pi.web_link_eb;
        updateWebLinkUrl.setText(webLink);

        // Only the exact string "1" turns the switch on; any other value shows it off.
        if (webLinkEnabled.equals("1")) {
            switchWL_EB.setOn(true);
        } else {
            switchWL_EB.setOn(false);
        }

        switchWL_EB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set to the opposite of what isOn() reports at the moment this click
                // handler runs.
                if (!switchWL_EB.isOn()) {
                    webLinkFlag = "1";
                } else {
                    webLinkFlag = "0";
                }
            }
        });

        btnDgEditLinkWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDgEditLinkWeb.setText("Saving Link....");
                btnDgEditLinkWeb.setEnabled(false);
                WL_VALUE = updateWebLinkUrl.getText().toString().trim();

                // Resolves the flag before sending. "0" stays "0". "1" drops to "0" when the field
                // is blank after trim, so a field of only spaces is sent as disabled. Any other
                // value is sent unchanged.
                if (webLinkFlag.equals("0")) {
                    webLinkFlag = "0";
                } else if (webLinkFlag.equals("1")) {
                    if (WL_VALUE.isEmpty()) {
                        webLinkFlag = "0";
                    } else {
                        webLinkFlag = "1";
                    }
                }
                // The row shows the new link at once, and the success reply below applies the same
                // values again.
                pi.web_link = WL_VALUE;
                pi.web_link_eb = webLinkFlag;
                mainFragAdp.setData(position, pi);

                // Only the link value is URI-encoded; the session token and flag are appended as
                // they are.
                updateUrl = ApiConfig.getApiUrl(getContext(), "UpePtLnkVlue") + "wl_eb"
                        + "&sessionToken=" + sessionId + "&wl_eb=" + webLinkFlag
                        + "&wl_value=" + Uri.encode(WL_VALUE);

                webLinkActionManager.postSettingAction("EditLinks", postID, updateUrl);
            }

        });

        // Each link kind has its own ActionManager, so web and YouTube results reach their own dialog.
        // The listener is set again on every build.
        webLinkActionManager.setOnItemClickListener(new ActionManager.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                // The field is read again when the reply arrives, so the value applied is whatever
                // the box holds at that moment.
                WL_VALUE = updateWebLinkUrl.getText().toString().trim();
                if (item.equals("SuccessfullyLinket")) {
                    pi.web_link = WL_VALUE;
                    pi.web_link_eb = webLinkFlag;
                    mainFragAdp.setData(position, pi);

                    btnDgEditLinkWeb.setText("Saved Web Link Successfully");
                    btnDgEditLinkWeb.setEnabled(false);
                    // After a success the button stays disabled with the saved text; the next
                    // editWebLink builds a new dialog anyway.
                    dgWebLink.hide();
                } else {
                    btnDgEditLinkWeb.setText("Save Web Link");
                    btnDgEditLinkWeb.setEnabled(true);
                    Toast.makeText(getContext(), "Response " + item, Toast.LENGTH_SHORT).show();
                }
            }
        });
        dgWebLink.show();
        webLinkDialogShown = "1";
    }

    String webLinkFlag = "0";
    String youtubeLinkFlag = "0";
    String YT_VALUE, WL_VALUE;

    /**
     * Same steps as showWebLinkDialog, for the YouTube link, with its own flag, widgets,
     * ActionManager and reply handling.
     */
    public void showYoutubeLinkDialog(MainPostsModel pi, String link, int position) {

        dgUtubeLink = new Dialog(getContext(), R.style.Theme_Dialog);
        dgUtubeLink.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.dg_edit_post_link_utube, null);
        dgUtubeLink.setContentView(view);
        dgUtubeLink.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dgUtubeLink.getWindow().setGravity(Gravity.CENTER);

        switchYT_EB = (LabeledSwitch) view.findViewById(R.id.switchYT_EBNew);
        updateYouTubeUrl = (EditText) view.findViewById(R.id.upNewYouTube);
        btnDgEditLinkUtube = (MlBeTxVw4281) view.findViewById(R.id.btnDgEditLinkUtube);

        postID = pi.post_idfk;
        youtubeLink = pi.youtube_link;
        youtubeLinkEnabled = pi.youtube_link_eb;
        updateYouTubeUrl.setText(youtubeLink);

        if (youtubeLinkEnabled.equals("1")) {
            switchYT_EB.setOn(true);
        } else {
            switchYT_EB.setOn(false);
        }

        switchYT_EB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!switchYT_EB.isOn()) {
                    youtubeLinkFlag = "1";
                } else {
                    youtubeLinkFlag = "0";
                }
            }
        });

        btnDgEditLinkUtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDgEditLinkUtube.setText("Saving Link....");
                btnDgEditLinkUtube.setEnabled(false);
                YT_VALUE = updateYouTubeUrl.getText().toString().trim();
                // Same flag rule as the web link: "1" with a blank field is sent as "0".
                if (youtubeLinkFlag.equals("0")) {
                    youtubeLinkFlag = "0";
                } else if (youtubeLinkFlag.equals("1")) {
                    if (YT_VALUE.isEmpty()) {
                        youtubeLinkFlag = "0";
                    } else {
                        youtubeLinkFlag = "1";
                    }
                }

                pi.youtube_link = YT_VALUE;
                pi.youtube_link_eb = youtubeLinkFlag;
                mainFragAdp.setData(position, pi);

                updateUrl = ApiConfig.getApiUrl(getContext(), "UpePtLnkVlue") + "yt_eb"
                        + "&sessionToken=" + sessionId + "&yt_eb=" + youtubeLinkFlag
                        + "&yt_value=" + Uri.encode(YT_VALUE);

                youtubeLinkActionManager.postSettingAction("EditLinks", postID, updateUrl);
            }
        });

        youtubeLinkActionManager.setOnItemClickListener(new ActionManager.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                YT_VALUE = updateYouTubeUrl.getText().toString().trim();
                if (item.equals("SuccessfullyLinket")) {
                    pi.youtube_link = YT_VALUE;
                    pi.youtube_link_eb = youtubeLinkFlag;
                    mainFragAdp.setData(position, pi);

                    btnDgEditLinkUtube.setText("Saved YouTube Link Successfully");
                    btnDgEditLinkUtube.setEnabled(false);
                    dgUtubeLink.hide();
                } else {
                    btnDgEditLinkUtube.setText("Save YouTube Link");
                    btnDgEditLinkUtube.setEnabled(true);
                    Toast.makeText(getContext(), "Response " + item, Toast.LENGTH_SHORT).show();
                }
            }
        });
        dgUtubeLink.show();
        youtubeLinkDialogShown = "1";
    }

    /**
     * Builds a new options dialog for one post. Each button either opens the edit dialog or sends
     * a post action through postActionManager, and the listener set at the end maps the server's
     * reply strings to view changes. postActionManager is shared and its listener is replaced
     * here, so replies are handled with this menu's post, position and views.
     */
    protected void showPostMenu(final View v, final String data, MainPostsModel modelOfPosts, int position) {
        psOpt = null;
        psOpt = new Dialog(getActivity(), R.style.Theme_Dialog);
        psOpt.setCancelable(true);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dg_m_frag_pt_opt, null);
        psOpt.setContentView(view);
        psOpt.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        psOpt.getWindow().setGravity(Gravity.CENTER);
        dgActSwOnPf = (CardView) view.findViewById(R.id.dgActSwOnPf);
        dgActPtEt = (CardView) view.findViewById(R.id.dgActPtEt);
        dgActPtDt = (CardView) view.findViewById(R.id.dgActPtDt);
        dgActPtAP = (CardView) view.findViewById(R.id.dgActPtAP);
        dgActPtCDE = (CardView) view.findViewById(R.id.dgActPtCDE);
        dgActPtCDETxt = (TextView) view.findViewById(R.id.dgActPtCDETxt);
        // Opens the editor with the text passed in as data, then hides this menu.
        dgActPtEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditPostDialog(data, modelOfPosts, position);
                psOpt.hide();
            }
        });

        dgActPtDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
                builder.setMessage("Are You Sure For Delete");
                builder.setTitle("CONFIRM");
                builder.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // The row changes locally before the request goes out: its URL and text are
                // replaced, the model is pushed to the adapter, and the stored action layout and
                // copy text are hidden. Cancelling does nothing.
                builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        modelOfPosts.post_url = "https://app.example/";
                        modelOfPosts.post_text = "This Post Was Deleted.";
                        mainFragAdp.setData(position, modelOfPosts);
                        if (cViewAct != null) {
                            cViewAct.setVisibility(View.GONE);
                        }
                        if (textView != null) {
                            textView.setVisibility(View.GONE);
                        }
                        postActionManager.postPostAction("delete_post", modelOfPosts.post_idfk);
                        psOpt.hide();
                    }
                });
                builder.show();
            }
        });

        // Sends the archive request and hides the menu. The reply handler below only hides buttons
        // in this menu and does not change the row.
        dgActPtAP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postActionManager.postPostAction("arcv_post", modelOfPosts.post_idfk);
                psOpt.hide();
            }
        });

        dgActPtCDE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // comment_on switches to comment_off and sends comment_disable, and comment_off
                // goes the other way. Any other status sends nothing but still closes the menu.
                if (modelOfPosts.comment_status.equals("comment_on")) {
                    dgActPtCDETxt.setText("Comment Enable (Disabled)");
                    postActionManager.postPostAction("comment_disable", modelOfPosts.post_idfk);

                    modelOfPosts.comment_status = "comment_off";
                    mainFragAdp.setData(position, modelOfPosts);

                } else if (modelOfPosts.comment_status.equals("comment_off")) {
                    dgActPtCDETxt.setText("Comment Disable (Enabled)");

                    modelOfPosts.comment_status = "comment_on";
                    mainFragAdp.setData(position, modelOfPosts);
                    postActionManager.postPostAction("comment_enable", modelOfPosts.post_idfk);
                }
                psOpt.hide();
            }
        });

        // DeletedSuccessfully hides the menu button v along with the row's action views. The
        // archive replies only change this menu's buttons, the comment replies update the menu
        // text and the row, and UnSavedSuccessfully changes nothing. Any unrecognised reply closes
        // the menu and shows the reply text.
        postActionManager.setOnItemClickListener(new ActionManager.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                if (item.equals("DeletedSuccessfully")) {
                    psOpt.hide();
                    if (v != null) {
                        v.setEnabled(false);
                        v.setVisibility(View.GONE);
                    }
                    if (cViewAct != null) {
                        cViewAct.setVisibility(View.GONE);
                    }
                    if (textView != null) {
                        textView.setVisibility(View.GONE);
                    }
                    Toast.makeText(getContext(), "Response Deleted Successfully", Toast.LENGTH_SHORT).show();
                } else if (item.equals("UnSavedSuccessfully")) {
                    // Nothing to update
                } else if (item.equals("ArchivedSuccessfully")) {
                    dgActPtEt.setVisibility(View.GONE);
                    dgActPtAP.setVisibility(View.GONE);
                    dgActPtCDE.setVisibility(View.GONE);
                } else if (item.equals("UnArchivedSuccessfully")) {
                    dgActSwOnPf.setVisibility(View.GONE);
                    dgActPtEt.setVisibility(View.VISIBLE);
                } else if (item.equals("ComDisessfully")) {
                    dgActPtCDETxt.setText("Comment Enable (Disabled)");
                    // Applies the comment status again so that the row agrees with the server's
                    // reply.
                    modelOfPosts.comment_status = "comment_off";
                    mainFragAdp.setData(position, modelOfPosts);
                } else if (item.equals("ComUnDisessfully")) {
                    dgActPtCDETxt.setText("Comment Disable (Enabled)");
                    modelOfPosts.comment_status = "comment_on";
                    mainFragAdp.setData(position, modelOfPosts);
                } else {
                    psOpt.hide();
                    Toast.makeText(getContext(), "Response " + item, Toast.LENGTH_SHORT).show();
                }

            }
        });
        psOpt.show();
    }

    /**
     * Opens a text editor filled with getData and the session user's profile image.
     * uploadSessionProf is set only by the fetchSessionInfo reply, so it is null if that reply has
     * not arrived.
     */
    protected void showEditPostDialog(String getData, final MainPostsModel mPosts, final int position) {
        dialogeditGet = getData;
        dialogEditPost = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialogEditPost.setCancelable(true);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_new_post, null);
        dialogEditPost.setContentView(view);
        dialogEditPost.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Initialize view
        editPostOfStatus = (EditText) view.findViewById(R.id.update_post_edit_text);
        update_status_prof_image = (RoundedImageView) view.findViewById(R.id.update_status_prof_image);
        ButtonSend = (MlBeTxVw4281) view.findViewById(R.id.buttonSavePostDialog);
        Picasso.with(getContext()).load(uploadSessionProf).into(update_status_prof_image);
        editPostOfStatus.setText(dialogeditGet);

        ButtonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled first so that a second tap cannot queue a duplicate
                // request while this one is pending.
                ButtonSend.setEnabled(false);
                ButtonSend.setText("Saving....");
                ButtonSend.setBackgroundColor(getResources().getColor(R.color.color2));
                final String id_fk = mPosts.post_idfk;
                final String description = editPostOfStatus.getText().toString();
                // The post id and URI-encoded text go into the query string, and getParams sends
                // id_fk and description again as form fields of the POST body.
                Edit_URL_POST = ApiConfig.getApiUrl(getContext(), "EtAeSnPt") + id_fk
                        + "&description=" + Uri.encode(description) + "&sessionToken=" + sessionId;

                StringRequest request = new StringRequest(Request.Method.POST, Edit_URL_POST,
                        new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String reply) {
                                // switchVal becomes 0 only when the reply is exactly
                                // "Successfully"; then the row takes the new text and both dialogs
                                // close. Every reply text is shown as a toast.
                                int switchVal = -1;
                                if (reply.equals("Successfully")) {
                                    switchVal = 0;
                                }
                                switch (switchVal) {
                                    case 0:
                                        mPosts.setPost_text(description);
                                        mainFragAdp.setData(position, mPosts);
                                        // The row's Edit button opens the editor without the post menu.
                                        if (psOpt != null) psOpt.dismiss();
                                        dialogEditPost.dismiss();
                                }
                                Toast.makeText(getActivity(), reply, Toast.LENGTH_SHORT).show();
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP error restores the button so the user can retry, and
                        // the dialog stays open with the edited text.
                        ButtonSend.setText("SAVE");
                        ButtonSend.setEnabled(true);
                        ButtonSend.setBackgroundColor(getResources().getColor(R.color.color2));
                        Toast.makeText(getContext(), "No Internet Connection. Some Error Found On Post Data", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("id_fk", id_fk);
                        params.put("description", description);
                        return params;
                    }
                };
                // The request is sent through the queue returned by Mysingleton.getInstance.
                Mysingleton.getInstance(getContext()).addTorequestque(request);
            }
        });
        dialogEditPost.show();
    }

    /**
     * Needs an attached activity, since getActivity() supplies the context for both intents.
     */
    public void logoutUser() {
        // Clear the login state, close the notifications service and open the login screen
        sessionManager.setLogin(false);
        sqlitePrefs.deleteUsers();
        getActivity().startService(new Intent(getActivity(), NfySrvice.class).putExtra("action", "close"));
        startActivity(new Intent(getActivity(), AvLgin4891.class));
    }

    @Override
    public void onClick(View v) {

    }

    public int scrollUpInt() {
        return 1;
    }

    /**
     * Callbacks the host implements for post actions. onRefreshStarted runs after an online refresh
     * starts, and onRefreshOffline runs when a refresh is attempted offline.
     */
    public interface OnPostClickListener {
        void oIck(View itemView, MainPostsModel post, int position);

        /**
         * onVideoClick, onWebLinkClick, onPf and onReportClick receive the adapter's arguments
         * unchanged.
         */
        void onVideoClick(View v, String voteType, MainPostsModel modelOfPosts, int position);

        void onWebLinkClick(View v, MainPostsModel modelOfPosts, String webLink, int position);

        void onWebLinkLongClick(View v, MainPostsModel modelOfPosts, String data, int position);

        void onPf(String id, String userType, String postId);

        void onReportClick(View v, String postType, String postId);

        void onRefreshStarted();

        void onRefreshOffline();

    }

    /**
     * Story click callback, wired through setOnStoryClickListener.
     */
    public interface OnStoryClickListener {
        /**
         * Called with the story's user id as id and its story_id as pos.
         */
        void onStoryClick(String id, int pos, StoryFeedViewParams modelOfStory, int position);
    }

}
