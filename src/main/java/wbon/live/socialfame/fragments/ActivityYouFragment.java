/*
 * Shows the signed-in user's own activity tab: a list of activity entries, like, comment and
 * follower counters, a follow-request card and a short slide-in notice. onCreateView inflates the
 * layout and runs initView then initAction. loadYouActivity, initUp and swipe-to-refresh all go
 * through fetchYouData, which clears and refills the adapter and the counters. fetchMoreYou
 * appends further pages when the scroll view reaches its bottom. The fields lastID, loadMore and
 * LoadTime carry state between these calls: the paging cursor, the in-flight page lock and how
 * many times the tab has been shown.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import wbon.live.socialfame.R;
import wbon.live.socialfame.adapters.ActivityYouAdapter;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.SocialApiService;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.AcvYouModel;

public class ActivityYouFragment extends Fragment {

    /**
     * Public so other classes can reach it; initView replaces it with a new adapter on each view
     * creation.
     */
    public ActivityYouAdapter youAdapter;
    /**
     * Fired by the refresh handler when no network is available.
     */
    public interface OnNWListener {
        void onItemClick();
    }
    ScrollView scrollView;
    /**
     * lastID holds the acv_id of the last entry received and is sent as the cursor for the next
     * page; sessionId is read once in initView.
     */
    String lastID, privacyStatus, sessionId;
    SwipeRefreshLayout swipeRefresh;
    TextView acvLikesCount, acvCommentCount, acvFollowersCount;
    RecyclerView mRecyclerView;
    Context context;
    /**
     * Takes the values "0", "1" or "2", set by setUserVisibleHint, initUp and the offline branch
     * of the refresh handler.
     */
    String LoadTime = "0";
    Retrofit retrofit;
    AppHelper appHelper;
    /**
     * Parsed per entry; only the first entry's values decide whether the notice card shows.
     */
    int likeCount, commentCount, followersCount;
    View view;
    MlBeTxVw4281 acvYouFowgRqCt;
    CardView cViewNotifyACV, acvYouFlwrCardView;
    ActivityTabsFragment acvF;
    RoundedImageView acvYouFlwrProf;
    /**
     * loadMore is 1 while a page request is running and blocks further scroll-triggered requests.
     * It returns to 0 with the page's reply, empty or failed too.
     */
    int loadMore = 0, loadPosts = 0;
    SocialApiService socialApiService;
    String loadPost;
    ProfileClickListener profileClickListener;
    private  OnNWListener onNwListener;
    ApiConfig apiConfig;

    public void setOnNwListener(OnNWListener nwListener) {
        this.onNwListener = nwListener;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Trace: first visible gives "0" to "1" with no fetch; second visible fetches and sets
        // "2"; later ones do nothing. initUp sets "2" directly, and an offline refresh puts "2"
        // back to "1" so the next visibility loads again.
        if (isVisibleToUser) {
            // Data is loaded the second time the tab becomes visible, then only on refresh
            switch (LoadTime) {
                case "0":
                    LoadTime = "1";
                    break;
                case "1":
                    loadYouActivity();
                    LoadTime = "2";
                    break;
                case "2":
                    LoadTime = "2";
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run after view is inflated, since every lookup goes through view; the adapter gets
     * whatever profileClickListener is set at this moment.
     */
    public void initView() {
        context = getContext();
        apiConfig = new ApiConfig(context);
        retrofit = apiConfig.getRetrofit();
        socialApiService = retrofit.create(SocialApiService.class);
        youAdapter = new ActivityYouAdapter(context, profileClickListener);
        scrollView = (ScrollView) view.findViewById(R.id.fragAcvUscrollVw);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeContainer);
        acvYouFlwrCardView = (CardView) view.findViewById(R.id.acvYouFlwrCardView);

        acvYouFlwrProf = (RoundedImageView) view.findViewById(R.id.acvYouFlwrProf);
        acvYouFowgRqCt = (MlBeTxVw4281) view.findViewById(R.id.acvYouFowgRqCt);
        cViewNotifyACV = (CardView) view.findViewById(R.id.cViewNotifyACV);
        acvLikesCount = (TextView) view.findViewById(R.id.acvLikesCount);
        acvCommentCount = (TextView) view.findViewById(R.id.acvCommentCount);
        acvFollowersCount = (TextView) view.findViewById(R.id.acvFollowersCount);

        // A one-column grid, so entries stack as a vertical list.
        GridLayoutManager gridLayoutManager
                = new GridLayoutManager(getActivity().getApplicationContext(), 1);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        mRecyclerView.setAdapter(youAdapter);
        // acvF is only set through setAcvFragment; without it the parent's swipe binding is
        // skipped.
        if(acvF != null) {
            acvF.bindYouSwipe();
        }
        appHelper = new AppHelper(getActivity());

        // Later first-page and next-page requests reuse this session id.
        sessionId = appHelper.getString(ApiConfig.getSessionIdTokenKey());
        privacyStatus = appHelper.getString("ssnPrivacyStatus");
        // privacyStatus must be non-null here, because updatePrivacyStatus calls equals on it.
        updatePrivacyStatus(privacyStatus);

        // Load more entries once the scroll view reaches its bottom
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // diff is the gap between the last child's bottom and the bottom of the visible
                // area; e.g. child bottom 2000, height 800, scrollY 1200 gives 0 and triggers a
                // page. Only an exact 0 counts.
                View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
                scrollView.getChildAt(0).getHeight();
                int diff = (view.getBottom() - (scrollView.getHeight() + scrollView.getScrollY()));

                if (diff == 0 && loadMore == 0) {
                    fetchMoreYou();
                }

            }
        });


        // Tapping the follow-request card reports "fwRq" to the profile listener, when one is set.
        acvYouFlwrCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(profileClickListener != null)
                    profileClickListener.onPf("fwRq", null, null);
            }
        });

    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_acv_you, container, false);
        // initView must come before initAction, which uses the swipeRefresh it assigns.
        initView();
        initAction();
        return view;
       }
    /**
     * On refresh the privacy card is re-evaluated and a reload is started whether or not the
     * network is up.
     */
    public void initAction() {
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                privacyStatus = appHelper.getString("ssnPrivacyStatus");
                updatePrivacyStatus(privacyStatus);
                loadYouActivity();
                if (Utility.isNetworkAvailable(getActivity().getApplicationContext())) {
                    if (LoadTime.equals("2")) {
                        LoadTime = "2";
                    }
                } else {
                    // Going back to "1" lets the next tab visibility retry the load that failed
                    // offline.
                    if (LoadTime.equals("2")) {
                        LoadTime = "1";
                    }
                    if(onNwListener != null)
                        onNwListener.onItemClick();
                }
            }
        });
    }

    /**
     * Any value other than "public" or "private" leaves the card's visibility unchanged.
     */
    public void updatePrivacyStatus(String privacy) {
        if (privacy.equals("public")) {
            acvYouFlwrCardView.setVisibility(View.GONE);
        } else if (privacy.equals("private")) {
            acvYouFlwrCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Call before onCreateView so the adapter created in initView receives the listener.
     */
    public void setAcvFragment(ActivityTabsFragment acvFragment, ProfileClickListener profileClickListener) {
        this.acvF = acvFragment;
        this.profileClickListener = profileClickListener;
    }

    public void fetchYou() {
        loadYouActivity();
    }

    /**
     * Unlike initUp, this assumes the view exists, since swipeRefresh is used without a null
     * check.
     */
    public void loadYouActivity() {
        swipeRefresh.setRefreshing(true);
        fetchYouData();
    }


    public void scrollToTop() {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Can be called before the view exists; then the spinner is skipped and fetchYouData does
     * nothing, since context is still null. Setting "2" stops the visibility hook from fetching
     * again.
     */
    public void initUp() {
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(true);
        }
        fetchYouData();
        LoadTime = "2";
    }

    private void fetchYouData() {

        // context is assigned only in initView, so no request is made before the view is created.
        if(context != null ) {
            // Rebuilds any missing API object so this works even when initView's setup is absent.
            if(apiConfig == null) {
                apiConfig = new ApiConfig(context);
            }if(retrofit == null) {
                retrofit = apiConfig.getRetrofit();
            }if(socialApiService == null) {
                socialApiService = retrofit.create(SocialApiService.class);
            }


            // The first page is requested by session id alone, with no offset or cursor.
            Call<List<AcvYouModel>> call = socialApiService.fetchYouActivity(sessionId);

            call.enqueue(new Callback<List<AcvYouModel>>() {
                @Override
                public void onResponse(@NonNull Call<List<AcvYouModel>> call,
                                       @NonNull Response<List<AcvYouModel>> response) {

                    if (response.isSuccessful()) {
                        Log.e("SUCCESS", "SUCCESS");
                        List<AcvYouModel> acvYouModel = response.body();
                        // A successful response's body is used as a non-null list.
                        for (int i = 0; i < acvYouModel.size(); i++) {

                            AcvYouModel acvYouModel1 = acvYouModel.get(i);
                            // The first entry carries the follow-request count and image, and
                            // clears the adapter so a refresh replaces the list; an empty reply
                            // leaves the old list in place.
                            if (i == 0) {
                                acvYouFowgRqCt.setText(acvYouModel1.req_count);
                                Picasso.with(context).load(acvYouModel1.rqUrl).into(acvYouFlwrProf);
                                youAdapter.reset();
                            }
                            // After the loop lastID is the acv_id of the final entry, ready for
                            // fetchMoreYou.
                            lastID = acvYouModel1.acv_id;
                            // Overwritten on each pass, so the labels end up showing the last
                            // entry's counts.
                            acvLikesCount.setText(acvYouModel1.like_count);
                            acvCommentCount.setText(acvYouModel1.comment_count);
                            acvFollowersCount.setText(acvYouModel1.followers_count);
                            // A null count is treated as zero.
                            if(acvYouModel1.like_count != null) {
                                likeCount = Integer.valueOf(acvYouModel1.like_count);
                            }
                            else {
                                likeCount = 0;
                            }
                            if(acvYouModel1.comment_count != null) {
                                commentCount = Integer.valueOf(acvYouModel1.comment_count);
                            }
                            else {
                                commentCount = 0;
                            }
                            if(acvYouModel1.followers_count != null) {
                                followersCount = Integer.valueOf(acvYouModel1.followers_count);
                            }
                            else{
                                followersCount = 0;
                            }

                            // Uses the first entry's counts: all zero hides the notice; any
                            // positive count shows and animates it. E.g. likes 0, comments 3 takes
                            // the second positive branch.
                            if (i == 0) {

                                if (likeCount == 0 && commentCount == 0 && followersCount == 0) {
                                    cViewNotifyACV.setVisibility(View.GONE);
                                } else if (likeCount > 0) {
                                    cViewNotifyACV.setVisibility(View.VISIBLE);
                                    showNotifyAnimation();
                                } else if (commentCount > 0) {
                                    cViewNotifyACV.setVisibility(View.VISIBLE);
                                    showNotifyAnimation();
                                } else if (followersCount > 0) {
                                    cViewNotifyACV.setVisibility(View.VISIBLE);
                                    showNotifyAnimation();
                                }
                            }
                            youAdapter.addDataYou(acvYouModel1);
                        }
                    }
                    // The spinner stops for successful and unsuccessful HTTP replies alike.
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }

                }

                @Override
                public void onFailure(@NonNull Call<List<AcvYouModel>> call, @NonNull Throwable t) {
                    // A failed request only stops the spinner; the list and counters stay as they
                    // were.
                    Log.e("SUCCESS", "FAILURE");
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);

                    }
                }
            });
        }



    }

    /**
     * Requests the next page using the current item count as offset and lastID as cursor; e.g. 20
     * items sends "20".
     */
    private void fetchMoreYou() {

        loadPosts = youAdapter.getItemCount();
        loadPost = String.valueOf(loadPosts);

        Call<List<AcvYouModel>> call;

        if (loadMore == 0) {
            // Set before enqueueing so scroll events during the request do not start another one.
            loadMore = 1;
            call = apiConfig.getDataService().fetchYouActivityMore(sessionId, loadPost, lastID);
        } else {
            call = apiConfig.getDataService().fetchYouActivityMore("", "", "");
        }

        call.enqueue(new Callback<List<AcvYouModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<AcvYouModel>> call, @NonNull Response<List<AcvYouModel>> response) {
                // Cleared first so an empty or unsuccessful reply also releases the lock.
                loadMore = 0;
                if (response.isSuccessful()) {
                    List<AcvYouModel> acvYouModel = response.body();
                    for (int i = 0; i < acvYouModel.size(); i++) {

                        AcvYouModel acvYouModel1 = acvYouModel.get(i);
                        lastID = acvYouModel1.acv_id;

                        // Inside the loop the lock is 1 for earlier entries and 0 for the final
                        // one, so after the loop it is always 0.
                        if (i == acvYouModel.size() - 1) {
                            loadMore = 0;
                            youAdapter.addDataYou(acvYouModel1);
                        } else {
                            loadMore = 1;
                            youAdapter.addDataYou(acvYouModel1);
                        }
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<List<AcvYouModel>> call, @NonNull Throwable t) {
                // A failed page request releases the lock so the next scroll to bottom can retry.
                loadMore = 0;
            }
        });
    }

    /**
     * Plays slide-up then slide-down on the notice card: it becomes visible when the up animation
     * starts and is hidden when the down animation ends.
     */
    public void showNotifyAnimation() {
        // Final because the up animation's listener starts it from inside an anonymous class.
        final Animation animationDown = AnimationUtils.loadAnimation(getContext(), R.anim.slid_down_notify);
        animationDown.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cViewNotifyACV.setVisibility(View.GONE);
            }
        });

        Animation animationUp = AnimationUtils.loadAnimation(getContext(), R.anim.slid_up_notify);
        animationUp.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                cViewNotifyACV.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                cViewNotifyACV.startAnimation(animationDown);

            }
        });

        cViewNotifyACV.startAnimation(animationUp);
    }

}
