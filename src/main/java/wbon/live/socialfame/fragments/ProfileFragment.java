/*
 * Shows the signed-in user's own profile: header counts and names, a bio row, a story row and a
 * three-column grid of posts that pages in more as the scroll view reaches its bottom.
 * onCreateView inflates the layout, initView looks up views, builds adapters and wires listeners,
 * then fetchAllData starts four independent Retrofit calls with the session token, and their
 * callbacks fill the views. Paging state lives in allPosts, loadPosts, lastID and pendingPosts;
 * fetchProfilePosts and fetchMorePosts set it, and addNewPost advances it by one. Clicks either go
 * out through the listener interfaces the host sets or open a ProfileAdapter panel through
 * switchViewOn. profileViewAdapter and panel must be set before the view is created, because
 * initView hands them the panel views only then.
 */
package wbon.live.socialfame.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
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
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import wbon.live.socialfame.R;
import wbon.live.socialfame.activitys.EditProfileActivity;
import wbon.live.socialfame.adapters.HomeStoriesAdapter;
import wbon.live.socialfame.adapters.OwnProfilePostsAdapter;
import wbon.live.socialfame.adapters.ProfileAdapter;
import wbon.live.socialfame.controller.ProfileDataHelper;
import wbon.live.socialfame.controller.CustomScrollView;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.SocialApiService;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.LinkTextView.LkVwTx1598;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.libraries.vPanel.DraggablePanel;
import wbon.live.socialfame.model.ProfInfoModel;
import wbon.live.socialfame.model.SsnPostModel;
import wbon.live.socialfame.model.SsnProfModel;
import wbon.live.socialfame.model.StoryFeedViewParams;

public class ProfileFragment extends Fragment {
    /**
     * Last action string sent to profileChangeListener: "ChangePfBtn", "SsnPrefBtn", "PfPublic" or
     * "PfPrivate".
     */
    String clickType;
    private OnProfileChangeListener profileChangeListener;
    private OnNWListener onNetworkWarningListener;
    private OnStoryClickListener onStoryClickListener;
    private OnItemBvpListener onPostItemClickListener;
    /**
     * Built in initView and then replaced there; the card click handlers read this field at click
     * time, so they use whichever instance it holds.
     */
    ProfileClickListener onMiniClickListener;
    View view;
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView storyRecyclerView,bioRecyclerView,recyclerView;
    HomeStoriesAdapter bioAdapter, mainFragSyAdp;
    AppHelper sessionPrefs;
    String sessionToken;
    Context context;
    /**
     * etStatusO stays "1" as the baseline; etStatusN, pvacyStatus and syHlStatusUpe are reread
     * from AppHelper on every layout pass.
     */
    String Userid, pvacyStatus, syHlStatusUpe, etStatusO = "1", etStatusN;
    /**
     * 1 while a next-page request is in flight; the scroll listener only asks for another page
     * while this is 0.
     */
    int loadMore = 0;
    int coun = 1;
    /**
     * Set to 1 once a profile reply has filled the header.
     */
    int loadInfo = 0;
    /**
     * Set to 1 once fetchProfilePosts has delivered at least one post; changePostCount does
     * nothing until then because it needs dataModel as a template.
     */
    int loadPost = 0;
    LinearLayout layoutLoading,
            storyFeedTitleLayout,
            storyCellLevelLayout;
    TextView layoutLoadingText,
            storyBeNameText;
    MlBeTxVw4281 layoutLoadedText;
    TextView Post_Count ,
            Username,
            Followers_Count,
            Following_Count,
            User_Name,
            UsernameSession;
    ImageView vProf,
            Settings_Icon_IV;
    CardView profileCardView,
            friendsCardView,
            followingCardView,
            editProfileCardView;
    RoundedImageView profileImageView;
    CustomScrollView scrlVwPf;
    LinearLayout profileItemsLayout;
    public ProfileAdapter profileViewAdapter;
    /**
     * Handed to profileViewAdapter.setPanel together with panel during initView.
     */
    int clickState = 0;
    DraggablePanel panel;
    ScrollView scrollVw;
    ImageView optionsIcon;
    ProfileNavigator networkController;
    ProfileDataHelper profileDataHelper;
    LkVwTx1598 bioDescText, bioLinkText;
    MlBeTxVw4281 langEngText, langHinText, langPubiText;
    /**
     * Paging cursor taken from the latest post the server returned: lastID is that post's
     * post_idfk, and loadPosts and allPosts are numeric strings for the loaded and total counts.
     */
    String lastID, loadPosts, allPosts;
    /**
     * allPosts minus loadPosts, clamped to 0 when loadPosts is equal or larger; for example 30 and
     * 12 give 18.
     */
    int pendingPosts;
    /**
     * Last post model received by fetchProfilePosts; addNewPost copies most of its fields when it
     * inserts a new post.
     */
    SsnPostModel dataModel;
    OwnProfilePostsAdapter postAdapter;
    /**
     * Post count parsed from the latest profile reply; changePostCount shows this plus one.
     */
    int postCt;
    /**
     * Id of the newly added post passed to changePostCount; it is separate from lastID, the paging
     * cursor.
     */
    String LastID;
    VideoPlayerFragment currentVideoFragment;
    /**
     * restClient supplies the Retrofit service used by the calls below; restManager is used only
     * by the second branch in fetchMorePosts.
     */
    ApiConfig restManager;
    ApiConfig restClient;
    Retrofit retrofit;
    SocialApiService service;
    SsnProfModel profileDataModel;

    public ProfileFragment() {
    }

    public void setOnStoryClickListener(OnStoryClickListener onClikListener) {
        this.onStoryClickListener = onClikListener;
    }

    public void setProfileViewAdapter(ProfileAdapter profileViewAdapter) {
        this.profileViewAdapter = profileViewAdapter;
    }

    /**
     * Must run before onCreateView; initView forwards panel and clickState to the adapter only if
     * profileViewAdapter is already set.
     */
    public void setPanel(DraggablePanel panel, int clickState) {
        this.panel = panel;
        this.clickState = clickState;
    }

    /**
     * Reads profileCardView, so this and setVisibility work only after onCreateView has run
     * initView.
     */
    public int getVisibility() {
        return profileCardView.getVisibility();
    }

    public void setVisibility(int visibility) {
        profileCardView.setVisibility(visibility);
    }

    public void setOnNwListener(OnNWListener onNwListener) {
        this.onNetworkWarningListener = onNwListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Order matters: initView needs the inflated view for every findViewById, and fetchAllData
        // needs the service and adapters that initView creates.
        view = inflater.inflate(R.layout.mn_fg_pf_45, container, false);
        initView();
        fetchAllData();
        return view;
    }

    public View getRootView() {
        return view;
    }

    public void setOnItemBvpListener(OnItemBvpListener onItemClickListener) {
        this.onPostItemClickListener = onItemClickListener;
    }

    public void setOnMiniClickListener(ProfileClickListener profileClickListener) {
        this.onMiniClickListener = profileClickListener;
    }

    /**
     * Builds the API client, helpers and adapters, binds views, attaches every click, scroll,
     * layout and refresh listener, and wires the three RecyclerViews.
     */
    public void initView() {
        context = getContext();

        // Two separate ApiConfig instances; the Retrofit service used by every fetch method comes
        // from restClient.
        restManager = new ApiConfig(context);
        restClient = new ApiConfig(context);
        retrofit = restClient.getRetrofit();
        service = retrofit.create(SocialApiService.class);

        sessionPrefs = new AppHelper(context);
        networkController = new ProfileNavigator(context);
        profileDataHelper = new ProfileDataHelper(context);
        mainFragSyAdp = new HomeStoriesAdapter(context);
        bioAdapter = new HomeStoriesAdapter(context);
        // This first listener instance is the one given to postAdapter and networkController
        // below.
        onMiniClickListener = new ProfileClickListener() {
            @Override
            public void onPf(String clickType, String key, String userideq) {
                switchViewOn(clickType, key, userideq);
            }

            @Override
            public void onCK(View clickedView, ProfInfoModel profClQuery, int position) {

            }
        };

        postAdapter = new OwnProfilePostsAdapter(context, networkController, onMiniClickListener);

        // Resets the stored edit status to "1" so that the layout listener does not reload until
        // another screen writes "4".
        sessionPrefs.setString("etStatusUpe", "1");
        sessionPrefs.setString("syHlStatusUpe", "0");

        sessionToken = sessionPrefs.getString(ApiConfig.getSessionIdTokenKey());
        pvacyStatus = sessionPrefs.getString("ssnPrivacyStatus");
        etStatusN = sessionPrefs.getString("etStatusUpe");

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.seMnPf45);
        scrollVw = (ScrollView) view.findViewById(R.id.fragProfScrollVw);
        layoutLoading = (LinearLayout) view.findViewById(R.id.layoutLoading);
        layoutLoadingText = (TextView) view.findViewById(R.id.layoutLoadingText);
        layoutLoadedText = (MlBeTxVw4281) view.findViewById(R.id.layoutLoadedText);
        profileImageView = (RoundedImageView) view.findViewById(R.id.snPfIeVw);
        vProf = (ImageView) view.findViewById(R.id.ssn_frag_v_prof);
        UsernameSession = (TextView) view.findViewById(R.id.sessionFragUsername);
        optionsIcon = (ImageView) view.findViewById(R.id.snMnOpSvPt);
        Settings_Icon_IV = (ImageView) view.findViewById(R.id.session_frag_settings_icon_image);
        Username = (TextView) view.findViewById(R.id.session_frag_username);
        Post_Count = (TextView) view.findViewById(R.id.session_frag_post_count);
        Followers_Count = (TextView) view.findViewById(R.id.session_frag_followers_count);
        Following_Count = (TextView) view.findViewById(R.id.session_frag_followings_count);
        User_Name = (TextView) view.findViewById(R.id.session_frag_user_name);
        bioDescText = (LkVwTx1598) view.findViewById(R.id.snBiPt4591);
        bioLinkText = (LkVwTx1598) view.findViewById(R.id.snBiLk4158);
        friendsCardView = (CardView) view.findViewById(R.id.ssnMnFrCvw);
        followingCardView = (CardView) view.findViewById(R.id.ssnMnFwCvw);
        editProfileCardView = (CardView) view.findViewById(R.id.snMnPfEtCv);
        profileCardView = (CardView) view.findViewById(R.id.cViewPfMn);
        langEngText = (MlBeTxVw4281) view.findViewById(R.id.mLageEng);
        langHinText = (MlBeTxVw4281) view.findViewById(R.id.mLageHin);
        langPubiText = (MlBeTxVw4281) view.findViewById(R.id.mLagePubi);
        storyFeedTitleLayout = (LinearLayout) view.findViewById(R.id.lyotSwBe);
        storyCellLevelLayout = (LinearLayout) view.findViewById(R.id.lyotLges);
        storyBeNameText = (TextView) view.findViewById(R.id.textSwBe);
        scrlVwPf = (CustomScrollView) view.findViewById(R.id.scrlVwPf);
        profileItemsLayout = (LinearLayout) view.findViewById(R.id.lLyotRvPf);
        scrlVwPf.setEnableScrolling(false);
        profileItemsLayout.setOnClickListener(null);

        // Runs only if the host called setProfileViewAdapter before the view was created.
        if (profileViewAdapter != null) {
            profileViewAdapter.setPanelViews(scrlVwPf, profileItemsLayout, profileCardView);
            profileViewAdapter.setPanel(panel, clickState);
        }

        networkController.bindLanguageButtons(langEngText, langHinText, langPubiText);
        networkController.linkifyText(bioDescText, bioLinkText);
        networkController.setProfileClickListener(onMiniClickListener);

        // Replaces the field with a listener that behaves the same; postAdapter and
        // networkController keep the earlier instance.
        setOnMiniClickListener(new ProfileClickListener() {
            @Override
            public void onPf(String clickType, String key, String userideq) {

                switchViewOn(clickType, key, userideq);
            }

            @Override
            public void onCK(View clickedView, ProfInfoModel profClQuery, int position) {
            }
        });

        // Profile image and settings icon report to the host through profileChangeListener and are
        // ignored while none is set.
        profileImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profileChangeListener != null) {
                    clickType = "ChangePfBtn";
                    profileChangeListener.onProfileChange(clickType);
                }
            }
        });

        // Userid stays null until fetchProfileInfo has answered, so an early tap opens the panel
        // with a null user id; the friends card passes a null key, the following card passes
        // "UserID".
        friendsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onMiniClickListener != null) {
                    onMiniClickListener.onPf("snFr", null, Userid);
                }
            }
        });

        followingCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMiniClickListener != null) {
                    onMiniClickListener.onPf("ueFw", "UserID", Userid);
                }
            }
        });

        // Uses the fragment's root view for the context, because the click parameter here is named
        // v.
        editProfileCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(view.getContext(),EditProfileActivity.class);
                view.getContext().startActivity(intent);
            }
        });

        Settings_Icon_IV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (profileChangeListener != null) {
                    clickType = "SsnPrefBtn";
                    profileChangeListener.onProfileChange(clickType);
                }
            }
        });

        // Bio and story rows are single-row horizontal grids; the post grid below has three
        // columns.
        GridLayoutManager storyLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
        GridLayoutManager bioLayoutManager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.rViewFragPf);
        bioRecyclerView = (RecyclerView) view.findViewById(R.id.rViewBiOn);
        storyRecyclerView = (RecyclerView) view.findViewById(R.id.rViewSpnOwn);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        recyclerView.setHasFixedSize(true);
        // Each list gets its own view pool, so view holders are not shared between the three
        // lists.
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setAdapter(postAdapter);

        bioRecyclerView.setLayoutManager(bioLayoutManager);
        bioRecyclerView.setHasFixedSize(true);
        bioRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        bioRecyclerView.setAdapter(bioAdapter);

        storyRecyclerView.setLayoutManager(storyLayoutManager);
        storyRecyclerView.setHasFixedSize(true);
        storyRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        storyRecyclerView.setAdapter(mainFragSyAdp);

        // The options icon calls switchViewOn directly instead of going through
        // onMiniClickListener.
        optionsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchViewOn("svPt", null, Userid);
            }
        });

        // Post taps pass straight through to the host's OnItemBvpListener, if one is set.
        postAdapter.setOnItemBvpListener(new OwnProfilePostsAdapter.OnItemBvpListener() {
            @Override
            public void onItemClick(View clickedView, String storyIDeq, SsnPostModel storyVoInstance, int position) {

                if (onPostItemClickListener != null) {
                    onPostItemClickListener.onItemClick(clickedView, storyIDeq, storyVoInstance, position);
                }
            }
        });

        // The host receives story.userid as the first argument and story.story_id as the second;
        // clickFunc and syPgCnt are dropped.
        mainFragSyAdp.setOnStoryClickListener(new HomeStoriesAdapter.OnStoryClickListener() {
            @Override
            public void onItemClick(String clickFunc, int syPgCnt, StoryFeedViewParams story, int position) {
                if (onStoryClickListener != null) {
                    onStoryClickListener.onItemClick(story.userid, story.story_id, story, position);
                }
            }
        });

        scrollVw.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

            @Override
            public void onScrollChanged() {
                // At the bottom of the content, the next page is asked for while posts are pending.
                View content = scrollVw.getChildAt(scrollVw.getChildCount() - 1);
                // Exact equality means the view is scrolled fully down, e.g. content bottom 2400
                // minus (height 800 plus scrollY 1600) is 0; loadMore == 0 keeps repeated scroll
                // events from starting overlapping requests.
                if (content.getBottom() - (scrollVw.getHeight() + scrollVw.getScrollY()) == 0 && pendingPosts > 0 && loadMore == 0) {
                    layoutLoading.setVisibility(View.VISIBLE);
                    fetchMorePosts();
                }
            }
        });

        // A global layout callback fires on every layout pass, so the stored statuses are checked
        // repeatedly, not once.
        UsernameSession.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                pvacyStatus = sessionPrefs.getString("ssnPrivacyStatus");
                etStatusN = sessionPrefs.getString("etStatusUpe");
                syHlStatusUpe = sessionPrefs.getString("syHlStatusUpe");

                // Integer.valueOf throws NumberFormatException unless etStatusUpe holds a decimal
                // number.
                int o = Integer.valueOf(etStatusO);
                int n = Integer.valueOf(etStatusN);
                sessionPrefs.setString("openFrom", "1");

                ++coun;

                // Reload the profile when the stored edit status reaches "4" and report the privacy mode
                if (o != n) {
                    // With o fixed at 1: stored "4" gives o=2, 4≠2, so the profile reloads; stored
                    // "2" gives o=2 and nothing happens; stored "1" never gets past the first
                    // check.
                    ++o;
                    if (n != o) {

                        if (etStatusN.equals("4")) {
                            fetchProfileInfo();
                            // Writing "1" back makes the reload happen once per change to "4"
                            // instead of on every later layout pass.
                            sessionPrefs.setString("etStatusUpe", "1");
                            if (pvacyStatus.equals("public")) {
                                if (profileChangeListener != null) {
                                    clickType = "PfPublic";
                                    profileChangeListener.onProfileChange(clickType);
                                }
                            } else if (pvacyStatus.equals("private")) {
                                if (profileChangeListener != null) {
                                    clickType = "PfPrivate";
                                    profileChangeListener.onProfileChange(clickType);
                                }
                            }
                        }
                    }
                }

            }
        });

        // Pull-to-refresh always refetches all four sources; the offline warning is an extra
        // signal and does not cancel the requests.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                fetchAllData();

                if (!Utility.isNetworkAvailable(context)) {
                    if (onNetworkWarningListener != null) {
                        onNetworkWarningListener.onItemClick();
                    }
                }
            }
        });

    }

    /**
     * Does nothing until a ProfileAdapter has been set; otherwise opens the requested panel page
     * and makes sure the card holding it is visible.
     */
    public void switchViewOn(String clickType, String key, String userideq) {
        if (profileViewAdapter == null) {
            return;
        }
        profileViewAdapter.openPanel(clickType, key, userideq);
        profileViewAdapter.showPanelCard();
        if (profileCardView.getVisibility() == View.GONE) {
            profileCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns 0 before the view exists, since profileItemsLayout is only bound in initView.
     */
    public int getPostsChildCount() {
        if (profileItemsLayout != null) {
            return profileItemsLayout.getChildCount();
        }
        return 0;
    }

    /**
     * Removes page 0 from the adapter in both cases; the card is also hidden when fewer than two
     * child views remain in profileItemsLayout.
     */
    public void hideEmptyCardIfNeeded() {
        if (profileItemsLayout.getChildCount() - 2 < 0) {
            profileCardView.setVisibility(View.GONE);
            profileViewAdapter.removePage(0);
        } else {
            profileViewAdapter.removePage(0);
        }
    }

    public void scrollUp() {
        scrollVw.fullScroll(View.FOCUS_UP);
    }

    /**
     * The four calls are independent and their replies can arrive in any order.
     */
    private void fetchAllData() {
        fetchProfileInfo();
        fetchBioItems();
        fetchSyItems();
        fetchProfilePosts();
    }

    /**
     * Receives one of the action strings kept in clickType.
     */
    public interface OnProfileChangeListener {
        public void onProfileChange(String onProfCLick);
    }

    public void setProfileChangeListener(OnProfileChangeListener onProfileChangeListener) {
        this.profileChangeListener = onProfileChangeListener;
    }

    /**
     * Fed from the story row: userid, story_id, the story itself and its adapter position.
     */
    public interface OnStoryClickListener {
        public void onItemClick(String position, int prof_story, StoryFeedViewParams storyFeedParsedQuery, int parsedQuery);
    }

    /**
     * Forwarded unchanged from OwnProfilePostsAdapter for each tapped post.
     */
    public interface OnItemBvpListener {
        public void onItemClick(View clickedView, String storyIDeq, SsnPostModel storyVoInstance, int position);
    }

    /**
     * Shows postCt + 1 as the post count and adds the new post. postCt itself is not advanced
     * here, so it holds the server count from the last fetchProfileInfo. Nothing happens until
     * fetchProfilePosts has delivered a post.
     */
    public void changePostCount(String lastId,String storyUrl){

        LastID = lastId;
        if(loadPost == 1) {
            Post_Count.setText(String.valueOf(postCt + 1));

            addNewPost(dataModel,storyUrl);
        }
    }
    /**
     * Increments both paging counts by one, recomputes pendingPosts and inserts the new post at
     * position 0 of the grid.
     */
    public void addNewPost(SsnPostModel listModel,String url){

        // allPosts and loadPosts must already hold decimal strings from fetchProfilePosts; both
        // are still null before the first reply.
        int ap = Integer.valueOf(allPosts);
        int lp = Integer.valueOf(loadPosts);

        ap+=1;
        lp+=1;

        allPosts = String.valueOf(ap);
        loadPosts = String.valueOf(lp);

        // For example allPosts "10" and loadPosts "6" become 11 and 7, so pendingPosts is 4; the
        // difference does not change, only the labels do.
        if(ap == lp){
            pendingPosts = 0;
        }else if(lp < ap){
            pendingPosts = ap - lp;
        }else{
            pendingPosts = 0;
        }

        layoutLoadedText.setText("Loaded Posts " + loadPosts + " Pending More " + pendingPosts);

        // A copy of the model with the new post's id and file is inserted at the top of the grid,
        // so the last item added by fetchProfilePosts keeps its own id and image.
        postAdapter.addItem(0,new SsnPostModel(1, url, listModel.typePost, LastID, listModel.h_name,
                listModel.hsv_count, listModel.arcv_status, listModel.story_id, listModel.coverType,
                listModel.coverUrl, listModel.story_url, listModel.video_url, listModel.allPosts,
                listModel.loadPosts, listModel.lastID));

    }

    public void setCurrentVideoFragment(VideoPlayerFragment currentVideoFragment) {
        this.currentVideoFragment = currentVideoFragment;
    }

    /**
     * Loads the header for the session token; each list item overwrites the shared fields, so with
     * several items the last one wins.
     */
    public void fetchProfileInfo() {
        service.getSessionProfInfo(sessionToken).enqueue(new Callback<List<SsnProfModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<SsnProfModel>> call, @NonNull Response<List<SsnProfModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<SsnProfModel> lists = response.body();

                    SsnProfModel syListModel = null;
                    for (int i = 0; i < lists.size(); i++) {
                        syListModel = lists.get(i);

                        profileDataModel = syListModel;
                        Userid = profileDataModel.userid;
                        Username.setText(profileDataModel.username);
                        Post_Count.setText(profileDataModel.post_count);
                        // post_count must be a decimal string or Integer.valueOf throws inside the
                        // callback.
                        postCt = Integer.valueOf(profileDataModel.post_count);
                        Followers_Count.setText(profileDataModel.followers_count);
                        Following_Count.setText(profileDataModel.following_count);
                        User_Name.setText(profileDataModel.user_name);

                        bioDescText.setText(profileDataModel.bio_desc);
                        bioLinkText.setText(profileDataModel.bio_link);

                        UsernameSession.setText(profileDataModel.username);

                        if (profileDataModel.story_count.equals("1")) {
                            profileImageView.setVisibility(View.VISIBLE);
                            // The reply can arrive after the fragment has detached, when
                            // getContext() returns null; then the images are skipped but the text
                            // fields are still set.
                            if (getContext() != null) {
                                Picasso.with(getContext()).load(profileDataModel.prof_url).into(profileImageView);
                            }
                        }
                        else {
                            profileImageView.setVisibility(View.VISIBLE);
                            if (getContext() != null) {
                                Picasso.with(getContext()).load(profileDataModel.prof_url).into(profileImageView);
                            }
                        }

                        if (getContext() != null) {
                            Picasso.with(getContext()).load(profileDataModel.v_prof).into(vProf);
                        }

                        loadInfo = 1;
                    }
                }
                // The refresh spinner is stopped for successful, unsuccessful and failed replies
                // alike.
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<List<SsnProfModel>> call, @NonNull Throwable t) {
                if (swipeRefreshLayout != null)
                    swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Fills the horizontal bio row; failures are ignored.
     */
    private void fetchBioItems(){

        service.fetchMainBio(sessionToken).enqueue(new Callback<List<StoryFeedViewParams>>() {
            @Override
            public void onResponse(@NonNull Call<List<StoryFeedViewParams>> call, @NonNull Response<List<StoryFeedViewParams>> response) {
                if (response.isSuccessful()) {

                    List<StoryFeedViewParams> lists = response.body();

                    StoryFeedViewParams bioItem = null;
                    for (int i = 0; i < lists.size(); i++) {

                        bioItem = lists.get(i);

                        // Resetting only when the first item arrives means an empty reply leaves
                        // the earlier items on screen, while a non-empty reply replaces them.
                        if(i == 0){
                            bioAdapter.reset();
                        }

                        bioAdapter.addData(bioItem);
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<List<StoryFeedViewParams>> call, @NonNull Throwable t) {
            }
        });

    }

    /**
     * Fills the story row the same way as fetchBioItems; the first item also carries the row's
     * display settings.
     */
    private void fetchSyItems(){

        service.fetchMainStories(sessionToken).enqueue(new Callback<List<StoryFeedViewParams>>() {
            @Override
            public void onResponse(@NonNull Call<List<StoryFeedViewParams>> call, @NonNull Response<List<StoryFeedViewParams>> response) {
                if (response.isSuccessful()) {

                    List<StoryFeedViewParams> lists = response.body();

                    StoryFeedViewParams storyFeedViewParams = null;
                    for (int i = 0; i < lists.size(); i++) {

                        storyFeedViewParams = lists.get(i);

                        if(i == 0){

                            mainFragSyAdp.reset();
                            // These layouts are only made visible here, never hidden again, so a
                            // later reply with the flags off leaves them showing.
                            if (storyFeedViewParams.syFeTl == 1) {
                                storyFeedTitleLayout.setVisibility(View.VISIBLE);
                            }
                            if (storyFeedViewParams.syCeLe == 1) {
                                storyCellLevelLayout.setVisibility(View.VISIBLE);
                            }
                            storyBeNameText.setText(storyFeedViewParams.syBeNe);

                        }

                        mainFragSyAdp.addData(storyFeedViewParams);
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<List<StoryFeedViewParams>> call, @NonNull Throwable t) {
            }
        });

    }

    /**
     * Loads the first page of posts and sets the paging cursor from them.
     */
    private void fetchProfilePosts() {
        service.getSessionProfPost(sessionToken).enqueue(new Callback<List<SsnPostModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<SsnPostModel>> call, @NonNull Response<List<SsnPostModel>> response) {
                if (response.isSuccessful()) {
                    List<SsnPostModel> lists = response.body();

                    // As in the bio and story rows, the grid is cleared only when the first item
                    // arrives, so an empty reply keeps the old grid.
                    for (int i = 0; i < lists.size(); i++) {
                        if(i == 0){

                            postAdapter.reset();

                        }
                        // dataModel ends up as the last post of the page, which addNewPost later
                        // uses as its template.
                        dataModel = lists.get(i);

                        allPosts = dataModel.allPosts;
                        loadPosts = dataModel.loadPosts;
                        lastID = dataModel.post_idfk;

                        // Every item carries the running totals, so the last item sets the final
                        // cursor; for example allPosts "30" and loadPosts "12" give 18 pending.
                        int ap = Integer.valueOf(allPosts);
                        int lp = Integer.valueOf(loadPosts);

                        if(ap == lp){
                            pendingPosts = 0;
                        }else if(lp < ap){
                            pendingPosts = ap - lp;
                        }else{
                            pendingPosts = 0;
                        }

                        layoutLoadedText.setText("Loaded Posts " + loadPosts + " Pending More " + pendingPosts);
                        postAdapter.addData(dataModel);
                        loadPost = 1;
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<SsnPostModel>> call, @NonNull Throwable t) {
            }
        });
    }

    /**
     * ct is not used; any change just reloads the header.
     */
    public void updateProfileOnChange(String ct){
        fetchProfileInfo();
    }

    /**
     * loadMore works as a toggle. The first call uses the session token and the current paging
     * cursor. While loadMore is 1, the other branch sends a request with empty arguments. loadMore
     * goes back to 0 with the reply, empty, unsuccessful or failed too.
     */
    private void fetchMorePosts(){

        Call<List<SsnPostModel>> call = null;
        // Setting the flag before the call blocks the scroll listener until the callback clears
        // it.
        if(loadMore == 0){loadMore = 1;
            call = service.fetchMoreSessionProfilePosts(sessionToken, loadPosts, lastID, allPosts);
        }else{
            call = restManager.getDataService().fetchMoreSessionProfilePosts("", "", "","");
        }

        // Replies update the same cursor fields as fetchProfilePosts, so the next call continues
        // from the last post received.
        call.enqueue(new Callback<List<SsnPostModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<SsnPostModel>> call, @NonNull Response<List<SsnPostModel>> response) {
                if (response.isSuccessful()) {

                    Log.e("SUCCESS", "SUCCESS");
                    List<SsnPostModel> lists = response.body();

                    SsnPostModel post = null;
                    for (int i = 0; i < lists.size(); i++) {

                        post = lists.get(i);

                        allPosts = post.allPosts;
                        loadPosts = post.loadPosts;
                        lastID = post.post_idfk;

                        int ap = Integer.valueOf(allPosts);
                        int lp = Integer.valueOf(loadPosts);

                        if(ap == lp){
                            pendingPosts = 0;
                        }else if(lp < ap){
                            pendingPosts = ap - lp;
                        }
                        else{
                            pendingPosts = 0;
                        }

                        layoutLoading.setVisibility(View.VISIBLE);

                        // With nothing pending the spinner is hidden and the label switches to "No
                        // More Post"; the scroll listener then stops requesting pages.
                        if(pendingPosts == 0){
                            layoutLoading.setVisibility(View.GONE);
                            layoutLoadedText.setText("No More Post");
                        }
                        else {
                            layoutLoadedText.setText("Loaded Posts " + loadPosts + " Pending More " + pendingPosts);
                        }

                        // The flag is 1 while items are being added and 0 after the last one; it
                        // is cleared again after the loop for empty or unsuccessful replies.
                        if((i == (lists.size() - 1))){
                            loadMore = 0;

                            postAdapter.addData(post);

                        }else{
                            loadMore = 1;
                            postAdapter.addData(post);
                        }

                    }

                    layoutLoading.setVisibility(View.GONE);
                }
                // Runs for every reply, so the spinner and refresh indicator are hidden even if
                // the body was unsuccessful.
                layoutLoading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                loadMore = 0;
            }

            // The toast is shown only while attached to an activity; the reset below runs
            // regardless, so scrolling can trigger another attempt.
            @Override
            public void onFailure(@NonNull Call<List<SsnPostModel>> call, @NonNull Throwable t) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Call = " + call.toString() + " T = " + t.toString(), Toast.LENGTH_SHORT).show();
                }

                layoutLoading.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                loadMore = 0;
            }
        });
    }


    /**
     * Called from pull-to-refresh when Utility reports no network.
     */
    public interface OnNWListener {
        public void onItemClick();
    }

}
