/*
 * Hosts a swipeable pair of pages: a following feed that is always present and a hashtag page that
 * is added only when the stored "ShowHg" setting is exactly "Show". The host sets listeners
 * through the setters, and onCreateView wires the child pages' callbacks to forward into those
 * listeners. Most of the listeners are read only when an event arrives, but cardClickListener and
 * cardController are read once while the view is built. onCreateView also builds a Retrofit
 * service from ApiConfig and reads the session id from AppHelper. loadSessionInfo then uses both
 * to fetch the unread-chat count and the profile picture for the header, and it runs again
 * whenever the feed starts a refresh.
 */
package wbon.live.socialfame.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import wbon.live.socialfame.R;
import wbon.live.socialfame.adapters.HomeStoriesAdapter;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.SocialApiService;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.libraries.ViewPagerAdapter;
import wbon.live.socialfame.model.MainPostsModel;
import wbon.live.socialfame.model.SsnInfoModel;
import wbon.live.socialfame.model.StoryFeedViewParams;

public class FollowingTabsFragment extends Fragment {
    View v;
    /**
     * ShowHg starts as "Hide" but is replaced from preferences in onCreateView, so setupViewPager
     * always sees the stored value, which may be null.
     */
    String profileUrl, sessionId, ShowHg = "Hide";
    Retrofit retrofit;
    ApiConfig mProvider;
    AppHelper preferences;
    SocialApiService retrofitInterface;
    Context context;
    ViewPager viewPager;
    TabLayout tabLayout;
    /**
     * Both child fragments are created once per instance, or taken back from the child manager in
     * onCreate after a re-creation, so a recreated view reuses the same feed and hashtag fragments.
     */
    MainFeedFragment followingFragment = new MainFeedFragment();
    HashtagFragment hashtagFragment = new HashtagFragment();
    RoundedImageView videoPlayButton;
    RoundedImageView profileImage;
    MlBeTxVw4281 unreadBadge;

    /**
     * postListener, onImCkListener, openWebListenerC, uploadPictureListener and onVpListner are
     * read inside the click callbacks at the moment an event fires, so setting them after the view
     * exists still takes effect.
     */
    private PostClickListener postListener;
    private VoteListener voteListener;
    private OnNWListener OnNWListenerC;
    private OnStoryClickListener onImCkListener;
    private ProfileClickListener cardClickListener;
    ProfileNavigator cardController;
    private OnUploadPictureListener uploadPictureListener;
    private OnVideoPlayListener onVpListner;
    private OpenWebListener openWebListenerC;
    CardView cardContainer;

    public FollowingTabsFragment() {
        // Required empty public constructor
    }

    public void setOnStoryClickListener(OnStoryClickListener onImCkListener) {
        this.onImCkListener = onImCkListener;
    }

    public void setOnVideoPlayListener(OnVideoPlayListener onVpListner) {
        this.onVpListner = onVpListner;
    }

    public void setOnUploadPictureListener(OnUploadPictureListener uploadPictureListener) {
        this.uploadPictureListener = uploadPictureListener;
    }

    public void setOpenWebListener(OpenWebListener openWebListenerC) {
        this.openWebListenerC = openWebListenerC;
    }

    public void setVoteListener(VoteListener voteListener) {
        this.voteListener = voteListener;
    }

    /**
     * Bound to the card only inside onCreateView, so a controller set after the view is created
     * does not reach the card until the view is built again.
     */
    public void setCardController(ProfileNavigator cardController) {
        this.cardController = cardController;
    }

    public void setOnNwListener(OnNWListener l) {
        OnNWListenerC = l;
    }

    public void setPostListener(PostClickListener l) {
        this.postListener = l;
    }

    /**
     * Handed to the feed page during onCreateView, so it must be set before the view is created.
     */
    public void setCardClickListener(ProfileClickListener l) {
        this.cardClickListener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a re-creation the pager shows the pages restored in the child manager, found by
        // their tags, so the listeners set in onCreateView must go to those.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            if (page instanceof MainFeedFragment) {
                followingFragment = (MainFeedFragment) page;
            } else if (page instanceof HashtagFragment) {
                hashtagFragment = (HashtagFragment) page;
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.mn_fgs_6185, container, false);
        context = this.getContext();
        // The service and session id are rebuilt on each view creation; loadSessionInfo uses both
        // fields, so it cannot run before these lines.
        mProvider = new ApiConfig(context);
        retrofit = mProvider.getRetrofit();
        preferences = new AppHelper(context);
        retrofitInterface = retrofit.create(SocialApiService.class);
        ShowHg = preferences.getString("ShowHg");
        sessionId = preferences.getString(ApiConfig.getSessionIdTokenKey());

        cardContainer = (CardView) v.findViewById(R.id.cvCtLtAv1);
        unreadBadge = (MlBeTxVw4281) v.findViewById(R.id.mBadgeVwMsgCt);
        profileImage = (RoundedImageView) v.findViewById(R.id.fgUpPfIe);
        videoPlayButton = (RoundedImageView) v.findViewById(R.id.fgVpBn15);
        viewPager = (ViewPager) v.findViewById(R.id.vwPe15);
        tabLayout = (TabLayout) v.findViewById(R.id.tbLt1);

        // The card is shown and enabled only for the exact string "Show"; in every other case it
        // is made INVISIBLE, which keeps its space in the layout, and disabled so it does not
        // react to taps.
        if (preferences.getString("apChBnSh").equals("Show")) {
            cardContainer.setVisibility(View.VISIBLE);
            cardContainer.setEnabled(true);
        } else {
            cardContainer.setVisibility(View.INVISIBLE);
            cardContainer.setEnabled(false);
        }

        if (cardController != null) {
            cardController.bindClickListener(cardContainer);
        }

        followingFragment.setProfileClickListener(cardClickListener);
        // Feed events are mapped onto PostClickListener methods with different names: a video
        // click goes to onVoteClick, an offline refresh to onNewPostClick, and a profile tap to
        // onProfileClick. A plain post click and a long press on a link are dropped.
        followingFragment.setOnPostClickListener(new MainFeedFragment.OnPostClickListener() {
            @Override
            public void oIck(View view, MainPostsModel model, int position) {
            }

            @Override
            public void onVideoClick(View view, String vote, MainPostsModel model, int position) {
                if (postListener != null) {
                    postListener.onVoteClick(view, vote, model, position);
                }
            }

            @Override
            public void onWebLinkLongClick(View view, MainPostsModel model, String link, int position) {

            }

            @Override
            public void onWebLinkClick(View view, MainPostsModel model, String link, int position) {
                if (postListener != null) {
                    postListener.onWebClick(view, model, link, position);
                }

            }

            @Override
            public void onRefreshOffline() {
                if (postListener != null) {
                    postListener.onNewPostClick();
                }
            }

            @Override
            public void onReportClick(View view, String espUrl, String est) {
                if (postListener != null) {
                    postListener.onReportClick(view, espUrl, est);
                }
            }

            @Override
            public void onPf(String user_id, String prof, String full_name) {
                if (postListener != null) {
                    postListener.onProfileClick(user_id, prof, full_name);
                }
            }

            @Override
            public void onRefreshStarted() {
                // Starting a pull-to-refresh in the feed also reloads the unread badge and the
                // profile picture, rather than notifying the host.
                refreshSessionInfo();
            }
        });
        hashtagFragment.setOpenWebListener(new HashtagFragment.OpenWebListener() {
            @Override
            public void onItemClick(View view, MainPostsModel model, String link, int position) {
                if (openWebListenerC != null) {
                    // The link passed on is model.web_link, not the link argument of the callback.
                    openWebListenerC.onItemClick(view, model, model.web_link, position);
                }
            }
        });
        followingFragment.setOnStoryClickListener(new MainFeedFragment.OnStoryClickListener() {
            @Override
            public void onStoryClick(String user_id, int story_id, StoryFeedViewParams clickedImageView, int position) {
                if (onImCkListener != null) {
                    // The user id and story id come from the clicked view's parameters, not from
                    // the callback's own user_id and story_id arguments.
                    onImCkListener.onItemClick(clickedImageView.userid,
                            clickedImageView.story_id,
                            clickedImageView,
                            position);
                }
            }
        });

        // Set up the ViewPager and its tabs.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Jumps to the selected page without animation. ViewPager returns early when asked
                // for the item that is already current, so this call does not trigger
                // onPageSelected again.
                viewPager.setCurrentItem(position, false);

            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (uploadPictureListener != null) {
                    uploadPictureListener.onUploadPicture();
                }
            }
        });
        videoPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onVpListner != null) {
                    onVpListner.onVideoPlay();
                }
            }
        });
        // The session request is asynchronous, so the badge and profile image fill in after this
        // method has returned.
        refreshSessionInfo();
        setupViewPager();
        return v;
    }


    private void refreshSessionInfo() {
        loadSessionInfo();
    }

    /*
     *Methode pour initialiser les vues
     * */
    private void setupViewPager() {
        // Pages are attached through this fragment's child manager, so they go and come back with
        // its view.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(followingFragment, "FOLLOWING");
        // "Show" gives two tabs. Any other non-null value gives only the feed and hides the tab
        // strip. A null value also gives only the feed but leaves the tab strip visible.
        if (ShowHg != null) {
            if (ShowHg.equals("Show")) {
                adapter.addFragment(hashtagFragment, "HASTAG (Following)");
            } else {
                tabLayout.setVisibility(View.GONE);
            }
        }
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
    }


    //load session info
    public void loadSessionInfo() {
        // The session id read in onCreateView is sent as the only argument. The session id and the
        // Retrofit service must both be set, which is only the case once onCreateView has run.
        Call<List<SsnInfoModel>> call = retrofitInterface.fetchSessionUserInfo(sessionId);
        call.enqueue(new Callback<List<SsnInfoModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<SsnInfoModel>> call, @NonNull Response<List<SsnInfoModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<SsnInfoModel> created_stories = response.body();
                    // Each entry overwrites the badge text, profileUrl and the image, so with
                    // several entries the last one wins; an empty list leaves the header
                    // unchanged.
                    for (int i = 0; i < created_stories.size(); i++) {
                        SsnInfoModel model = created_stories.get(i);
                        unreadBadge.setText(model.unread_chats);
                        profileUrl = model.url_prof;
                        // Picasso needs a Context, so the image load is skipped when none was
                        // captured.
                        if (context != null) {
                            Picasso.with(context).load(model.url_prof).into(profileImage);
                        }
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
     * Either way the feed ends up current and shows the uploaded post. Only when the feed is
     * already the current page is it scrolled to the top first; otherwise the pager is simply
     * switched to page 0 with its default animation.
     */
    public void switchUploadPost(String action) {
        if (viewPager.getCurrentItem() == 0) {
            followingFragment.scrollToTop();
            followingFragment.showUploadedPost(action);
        } else {
            viewPager.setCurrentItem(0);
            followingFragment.showUploadedPost(action);

        }
    }

    /** The home stories strip's adapter, so the story viewer can mark a user's stories seen in it. */
    public HomeStoriesAdapter getStoryAdapter() {
        return followingFragment.mainFragSyAdp;
    }

    public void updateStoryItem(int story_id, String desc, String img, StoryFeedViewParams clickedImageView) {
        // Passes straight through to the feed page, which owns the story strip.
        followingFragment.updateStory(story_id, desc, img, clickedImageView);
    }

    /**
     * scrollUp
     */
    public void scrollUp() {
        // scrollDownCurrent has no such check, so it may only be called after onCreateView has set
        // viewPager.
        if (viewPager == null) return;

        // Index 0 is the feed; any other index is treated as the hashtag page.
        if (viewPager.getCurrentItem() == 0) {
            followingFragment.scrollToTop();
        } else {
            hashtagFragment.scrollUp();
        }
    }

    public void scrollDownCurrent() {
        if (viewPager.getCurrentItem() == 0) {
            followingFragment.scrollToBottom();
        } else {
            hashtagFragment.scrollDown();
        }
    }

    public interface OnVideoPlayListener {
        void onVideoPlay();
    }

    public interface OpenWebListener {
        void onItemClick(View view, MainPostsModel model, String Link, int position);
    }

    public interface OnUploadPictureListener {
        void onUploadPicture();
    }

    public interface VoteListener {
        void onVoteItemClick(View view, String vote, MainPostsModel model, int position);
    }

    public interface OnNWListener {
        void onItemClick();
    }

    /**
     * This fragment calls only onVoteClick, onWebClick, onNewPostClick, onProfileClick and
     * onReportClick.
     */
    public interface PostClickListener {
        void onPostClick(View view, MainPostsModel model, int position);

        void onVoteClick(View view, String vote, MainPostsModel model, int position);

        void onWebClick(View view, MainPostsModel model, String LongLink, int position);

        void onWebLongClick(View view, MainPostsModel model, String LongLink, int position);

        void onRefresh();

        void onNewPostClick();

        void onProfileClick(String user_id, String prof, String full_name);

        void onReportClick(View view, String espUrl, String est);
    }

    public interface OnStoryClickListener {
        /**
         * The last argument receives the tapped item's position in the story strip.
         */
        void onItemClick(String userid, int story_id, StoryFeedViewParams clickedImageView, int picourl);
    }
}
