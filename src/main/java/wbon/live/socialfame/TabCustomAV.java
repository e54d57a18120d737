/*
 * Runs the signed-in main screen: a ViewPager with four tabs (home, activity, profile, explore)
 * whose fragment callbacks all lead back into this activity's shared actions. Those actions play a
 * video in a draggable panel, open the story viewer, open web links, route reports, show the
 * settings dialog and pick, crop and upload images. The tab fragments are fields built with the
 * activity, so onCreate can set each one's listeners before the pager attaches it. The video
 * player, its details fragment and its page adapter stay null until the first showVideo call;
 * later calls reuse the player. onBackPressed closes these overlays one at a time, in a fixed
 * order, before the default back runs.
 */
package wbon.live.socialfame;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import wbon.live.socialfame.activitys.CePassAv;
import wbon.live.socialfame.activitys.LkesVwAv;
import wbon.live.socialfame.activitys.PtCmVwAv;
import wbon.live.socialfame.adapters.ProfileAdapter;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.NfySrvice;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.fragments.ActivityTabsFragment;
import wbon.live.socialfame.fragments.ArchivedPostsFragment;
import wbon.live.socialfame.fragments.AppFeaturesPanel;
import wbon.live.socialfame.fragments.VideoPlayerFragment;
import wbon.live.socialfame.fragments.VideoDetailsFragment;
import wbon.live.socialfame.fragments.ExploreFragment;
import wbon.live.socialfame.fragments.FollowingTabsFragment;
import wbon.live.socialfame.fragments.HashtagFragment;
import wbon.live.socialfame.fragments.MainFeedFragment;
import wbon.live.socialfame.fragments.ProfileFragment;
import wbon.live.socialfame.helper.MyHttpEntity;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.libraries.PagerLayout;
import wbon.live.socialfame.libraries.ViewPagerAdapter;
import wbon.live.socialfame.libraries.vPanel.DraggablePanel;
import wbon.live.socialfame.manager.CameraPickerManager;
import wbon.live.socialfame.manager.GlobalHolder;
import wbon.live.socialfame.manager.PickerManager;
import wbon.live.socialfame.manager.TempActivity;
import wbon.live.socialfame.model.CurrentVideoModel;
import wbon.live.socialfame.model.MainPostsModel;
import wbon.live.socialfame.model.ProfInfoModel;
import wbon.live.socialfame.model.StoryFeedViewParams;
import wbon.live.socialfame.model.VideoModel;

/**
 * The main screen a signed-in user lands on: its tab bar and the tabs' hosts. Sets each tab's
 * listeners before its view is made.
 */
public class TabCustomAV extends AppCompatActivity {

    /**
     * Created with the activity, so onCreate can attach its listeners before the pager adds it as
     * the first page. report and the logout button also search its child fragments.
     */
    FollowingTabsFragment homeFragment = new FollowingTabsFragment();
    /**
     * Holds the last post dialog shown; it stays null until showUploadDialog first runs, which is
     * why the upload task checks it before use.
     */
    Dialog uploadDialog;
    /**
     * Stays null until showVideo first runs; from then on the same player is reused for every
     * video.
     */
    VideoPlayerFragment videoFragment;
    ActivityTabsFragment activityFragment = new ActivityTabsFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_mn_tab);
        // Notifications of likes, comments, follows and messages while the user is signed in.
        NfySrvice.startNotifyService(this, this);

        // A plain tap on a post does nothing here; only the callbacks with bodies below act.
        homeFragment.setPostListener(new FollowingTabsFragment.PostClickListener() {
            @Override
            public void onPostClick(View view, MainPostsModel model, int position) {
            }

            @Override
            public void onVoteClick(View view, String vote, MainPostsModel model, int position) {
                // The vote argument is passed on as the video URL to play.
                playVideo(model, vote);
            }

            @Override
            public void onWebClick(View view, MainPostsModel model, String link, int position) {
                openWebLink(link);
            }

            @Override
            public void onWebLongClick(View view, MainPostsModel model, String link, int position) {
            }

            @Override
            public void onRefresh() {
            }

            @Override
            public void onNewPostClick() {
                // A new-post tap from the feed only shows the short no-internet toast.
                ProfileNavigator.toastNoInternet(TabCustomAV.this, Toast.LENGTH_SHORT);
            }

            @Override
            public void onProfileClick(String userId, String prof, String fullName) {
                // A post's comment card sends ("vwPt", null, postId), its like count ("lkVw", null, postId).
                if (userId.equals("vwPt")) {
                    startActivity(new Intent(TabCustomAV.this, PtCmVwAv.class).putExtra("action_id", fullName));
                } else if (userId.equals("lkVw")) {
                    startActivity(new Intent(TabCustomAV.this, LkesVwAv.class).putExtra("action_id", fullName));
                } else {
                    // Any value other than the two markers above is taken as a user id and opens
                    // that user's profile.
                    new ProfileNavigator(TabCustomAV.this).openUserProfile(TabCustomAV.this, userId);
                }
            }

            @Override
            public void onReportClick(View view, String type, String id) {
                report(type, id);
            }
        });
        // The feed's taps that open a profile ("pfIo").
        homeFragment.setCardClickListener(new ProfileClickListener() {
            @Override
            public void onPf(String type, String key, String id) {
                // Other types from the feed's cards are ignored.
                if (type.equals("pfIo")) {
                    new ProfileNavigator(TabCustomAV.this).openPage(type, key, id);
                }
            }

            @Override
            public void onCK(View v, ProfInfoModel profInfoModel, int position) {
            }
        });
        homeFragment.setOpenWebListener(new FollowingTabsFragment.OpenWebListener() {
            @Override
            public void onItemClick(View view, MainPostsModel model, String link, int position) {
                openWebLink(link);
            }
        });

        homeFragment.setCardController(new ProfileNavigator(this));
        homeFragment.setOnUploadPictureListener(new FollowingTabsFragment.OnUploadPictureListener() {
            @Override
            public void onUploadPicture() {
                // true marks a profile picture, so the image is uploaded as soon as it is picked,
                // without the description dialog.
                pickImage(true);
            }
        });
        homeFragment.setOnVideoPlayListener(new FollowingTabsFragment.OnVideoPlayListener() {
            @Override
            public void onVideoPlay() {
                // Does nothing until showVideo has created the player, because the panel would
                // have no video to start.
                if (videoFragment != null) {
                    ((DraggablePanel) findViewById(R.id.mnVoDp)).open();
                    videoFragment.startVideo();
                }
            }
        });
        homeFragment.setOnStoryClickListener(new FollowingTabsFragment.OnStoryClickListener() {
            @Override
            public void onItemClick(String userid, int story_id, StoryFeedViewParams clickedImageView, int picourl) {
                openStories(userid);
            }
        });
        findViewById(R.id.mnUplBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upload button picks an image for a new post, which goes through the
                // description dialog first.
                pickImage(false);
            }
        });

        ViewPager pager = findViewById(R.id.mnVwPgr);
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of addFragment calls sets the page order: HOME, ACTIVITY, PROFILE, then
        // EXPLORE, added last by addExplore.
        adapter.addFragment(homeFragment, "HOME");
        // The activity tab: its rows open profiles, posts and the follower requests as panels over its pages.
        activityFragment.setProfileAdapter(new ProfileAdapter(this, videoFragment, null, null));
        adapter.addFragment(activityFragment, "ACTIVITY");
        adapter.addFragment(profileTab(), "PROFILE");
        addExplore(adapter);
        // With four pages the limit is 3, so every tab stays alive off screen and keeps its state
        // and listeners while the user switches tabs.
        pager.setOffscreenPageLimit(adapter.getCount() - 1);
        pager.setAdapter(adapter);
        ((TabLayout) findViewById(R.id.mnTbLt)).setupWithViewPager(pager);
    }

    /**
     * Compared by identity in exploreBack to tell whether the explore page is the current one.
     */
    ExploreFragment exploreFragment = new ExploreFragment();

    /**
     * Sets up the explore fragment and adds it as the last page; onCreate calls it after the
     * profile tab.
     */
    void addExplore(ViewPagerAdapter adapter) {
        exploreFragment.setProfileAdapter(new ProfileAdapter(this, videoFragment, null, null), null, null);
        exploreFragment.setOnExploreClickListener(new ExploreFragment.OnExploreClickListener() {
            @Override
            public void onVhe() {
            }

            @Override
            public void oNwLr() {
            }

            @Override
            public void onVideoItemClick(View view, String videoUrl, MainPostsModel post, int position) {
                // A video tap on explore plays in the same panel as one from the home feed.
                playVideo(post, videoUrl);
            }
        });
        adapter.addFragment(exploreFragment, "EXPLORE");
    }

    /** Back on the explore tab closes its top panel first, then hides the search results; false when it did neither. */
    boolean exploreBack() {
        ViewPager pager = findViewById(R.id.mnVwPgr);
        // On any other tab this returns false at once, so onBackPressed falls through to the
        // default back.
        if (((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()) != exploreFragment) return false;
        if (exploreFragment.getPanelCount() > 0) {
            exploreFragment.closeTopPanel();
        } else if (exploreFragment.getSearchResultsVisibility() == View.VISIBLE) {
            exploreFragment.hideSearchResults();
        } else {
            // Nothing open on explore: false lets the activity handle back itself.
            return false;
        }
        return true;
    }

    /**
     * The details fragment of the video now playing; it is replaced on each showVideo call and
     * checked in onBackPressed for an open reply card.
     */
    VideoDetailsFragment detailsFragment;
    /**
     * Page adapter for the video panel's pages, built once alongside the player; onBackPressed
     * removes its first page on back.
     */
    ProfileAdapter videoPages;

    /** Plays a video post in the panel over the tabs, from the cache once it is downloaded. */
    void playVideo(MainPostsModel model, String videoUrl) {
        // The post's owner, post id and thumbnail URL come from the model, while the URL to play
        // comes from the caller.
        showVideo(model.userid, model.post_idfk, model.post_url, videoUrl);
    }

    /**
     * Shows the video in the panel: the player on top, under it the details of the video with
     * its comments and the owner's other videos, a tap on one of which plays it.
     */
    void showVideo(String userId, String postId, String thumbnail, String videoUrl) {
        if (videoFragment == null) {
            videoFragment = new VideoPlayerFragment();
            // commitNow attaches the player at once instead of at a later frame, so it exists
            // before loadVideo runs at the end of this method.
            getSupportFragmentManager().beginTransaction().replace(R.id.mnVoTop, videoFragment).commitNow();
            videoPages = new ProfileAdapter(this, videoFragment, null, null);
            // Binds the panel's scroll view, layout and card, which onBackPressed checks to decide
            // whether a panel page is open.
            videoPages.setPanelViews((ScrollView) findViewById(R.id.mnVoPnSv), (LinearLayout) findViewById(R.id.mnVoPnLt), (CardView) findViewById(R.id.mnVoPnCv));
        }
        final ProfileNavigator pages = new ProfileNavigator(this);
        Bundle arguments = new Bundle();
        // The details fragment reads the owner under "ueNr" and the post under "voNr".
        arguments.putString("ueNr", userId);
        arguments.putString("voNr", postId);
        // A new details fragment is built for each video, so comments and the owner's videos load
        // for the post now playing.
        detailsFragment = new VideoDetailsFragment();
        detailsFragment.setArguments(arguments);
        detailsFragment.setCommentHelpers(videoPages, pages);
        detailsFragment.setProfileClickListener(new ProfileClickListener() {
            @Override
            public void onPf(String type, String key, String id) {
                pages.openPage(type, key, id);
            }

            @Override
            public void onCK(View v, ProfInfoModel profInfoModel, int position) {
            }
        });
        detailsFragment.setOnVideoClickListener(new VideoDetailsFragment.OnVideoClickListener() {
            @Override
            public void oIck(View itemView, String item, CurrentVideoModel theModel, int pos) {
                // Another video tapped in the details plays in the same player with its own URL
                // and thumbnail; the details below are not replaced.
                videoFragment.loadVideo(new VideoModel("c", theModel.post_url, theModel.post_idfk, "i", item), item, TabCustomAV.this);
            }

            @Override
            public void onProfileTap(String userId) {
                pages.openUserProfile(TabCustomAV.this, userId);
            }
        });
        // commitNow again, so the details are in place before the panel opens.
        getSupportFragmentManager().beginTransaction().replace(R.id.mnVoBtm, detailsFragment).commitNow();
        ((DraggablePanel) findViewById(R.id.mnVoDp)).open();
        // The thumbnail goes into the model, and videoUrl is passed both in the model and as the
        // URL to play.
        videoFragment.loadVideo(new VideoModel("c", thumbnail, postId, "i", videoUrl), videoUrl, this);
    }

    /**
     * Opens the story viewer over the tabs at the user's stories, the strip's next users after
     * them; the viewer hides itself and shows the menu again when it closes.
     */
    void openStories(String userId) {
        // The viewer card overlays the tabs, and the menu is the layout hidden while stories show.
        CardView viewer = findViewById(R.id.mnSyCv);
        LinearLayout menu = findViewById(R.id.mnMuLt);
        // The viewer gets the session token stored under ApiConfig's key along with the user whose
        // stories come first.
        PagerLayout stories = new PagerLayout(this, menu, userId, new AppHelper(this).getString(ApiConfig.getSessionIdTokenKey()), viewer);
        // The home feed's story strip adapter supplies the users shown after this one.
        stories.setMainStoryAdapter(homeFragment.getStoryAdapter());
        stories.setPageViewListener(new PagerLayout.PageViewListener() {
            @Override
            public void onItemClick(String type, String userid) {
                new ProfileNavigator(TabCustomAV.this).openUserProfile(TabCustomAV.this, userid);
            }
        });
        // Clearing the card first keeps a single story view in it when stories are opened again.
        viewer.removeAllViews();
        viewer.addView(stories.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewer.setVisibility(View.VISIBLE);
        // Back press undoes these two steps: it hides the viewer and slides the menu back in.
        menu.setVisibility(View.GONE);
    }

    private void openWebLink(String link) {
        // A null or empty link is ignored; any other string is handed to the system's ACTION_VIEW
        // handler.
        if (link != null && !link.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }

    /** Reports of a post, a story or a profile ("Post", "Story", "PfUser") go through the hashtag page's report dialog. */
    void report(String type, String id) {
        // Every HashtagFragment among home's children handles the report; with none present the
        // report is dropped without a message.
        for (Fragment fragment : homeFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof HashtagFragment) {
                ((HashtagFragment) fragment).handleReportClick(type, id);
            }
        }
    }

    /**
     * Compared by identity in onBackPressed to tell whether the profile tab is the current one.
     */
    ProfileFragment profileFragment = new ProfileFragment();

    /** The profile tab: its followers, following, saved and post pages open as panels; the avatar changes the picture. */
    Fragment profileTab() {
        // The profile tab's follower, following, saved and post pages use this adapter.
        profileFragment.setProfileViewAdapter(new ProfileAdapter(this, videoFragment, null, null));
        profileFragment.setProfileChangeListener(new ProfileFragment.OnProfileChangeListener() {
            @Override
            public void onProfileChange(String change) {
                // "SsnPrefBtn" opens settings, "ChangePfBtn" picks a new profile picture, and any
                // other value except the two privacy ones is ignored.
                if (change.equals("SsnPrefBtn")) {
                    openSettings();
                } else if (change.equals("ChangePfBtn")) {
                    pickImage(true);
                } else if (change.equals("PfPrivate") || change.equals("PfPublic")) {
                    // "PfPrivate" becomes "private" and "PfPublic" becomes "public" on the
                    // activity tab.
                    activityFragment.updateYouPrivacy(change.equals("PfPrivate") ? "private" : "public");
                }
            }
        });
        profileFragment.setOnStoryClickListener(new ProfileFragment.OnStoryClickListener() {
            @Override
            public void onItemClick(String userId, int storyId, StoryFeedViewParams story, int position) {
                // A story tapped on the profile opens the same viewer as the home feed's strip.
                openStories(userId);
            }
        });
        return profileFragment;
    }

    /** The settings the profile's settings icon opens; archived posts and app features show over the tabs. */
    void openSettings() {
        // A new dialog is built on every tap of the settings icon.
        final Dialog settings = new Dialog(this, R.style.Theme_Dialog);
        settings.setContentView(R.layout.dg_ssn_pref);
        settings.findViewById(R.id.ssnPrefArcv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.dismiss();
                // The archived posts go into the frame over the tabs; closeSettingsPage later
                // removes this fragment and hides the frame.
                findViewById(R.id.mnPfFl).setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.mnPfFl, new ArchivedPostsFragment()).commitNow();
            }
        });
        settings.findViewById(R.id.ssnPrefFe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.dismiss();
                // The features panel is a plain view, not a fragment, so closeSettingsPage clears
                // it with removeAllViews.
                AppFeaturesPanel features = new AppFeaturesPanel(TabCustomAV.this);
                features.setOnInfoClickListener(new AppFeaturesPanel.OnInfoClickListener() {
                    @Override
                    public void onClik(String quote) {
                        // Tapping the panel's info item closes the whole settings page; the quote
                        // it passes is not used.
                        closeSettingsPage();
                    }
                });
                FrameLayout page = findViewById(R.id.mnPfFl);
                page.addView(features.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                page.setVisibility(View.VISIBLE);
            }
        });
        settings.findViewById(R.id.ssnPrefPs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.dismiss();
                // Changing the password runs as its own activity.
                startActivity(new Intent(TabCustomAV.this, CePassAv.class));
            }
        });
        settings.findViewById(R.id.ssnPrefOut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.dismiss();
                // Logout runs through the home tab's MainFeedFragment children; each found one
                // logs out and finishes this activity. With none present, the tap only closes the
                // dialog.
                for (Fragment fragment : homeFragment.getChildFragmentManager().getFragments()) {
                    if (fragment instanceof MainFeedFragment) {
                        ((MainFeedFragment) fragment).logoutUser();
                        finish();
                    }
                }
            }
        });
        // Each option above dismisses the dialog before it acts.
        settings.show();
    }

    /** Closes the settings page shown over the tabs. */
    void closeSettingsPage() {
        // The frame is shared by the archived-posts fragment and the features view, so both are
        // cleared here.
        FrameLayout page = findViewById(R.id.mnPfFl);
        Fragment archive = getSupportFragmentManager().findFragmentById(R.id.mnPfFl);
        // commitNow removes the fragment before the frame's views are cleared and the frame is
        // hidden.
        if (archive != null) getSupportFragmentManager().beginTransaction().remove(archive).commitNow();
        page.removeAllViews();
        page.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // The current tab is looked up once and used by the profile and activity checks below.
        ViewPager pager = findViewById(R.id.mnVwPgr);
        Fragment tab = ((ViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        // Each back press closes only the first overlay still open, in this order: stories,
        // settings page, video panel page, reply card, profile posts, activity list, explore.
        if (findViewById(R.id.mnSyCv).getVisibility() == View.VISIBLE) {
            findViewById(R.id.mnSyCv).setVisibility(View.GONE);
            // Hiding the viewer alone would leave the menu hidden, so the menu is slid back in
            // here.
            ProfileNavigator.slidePanel(this, "Show", findViewById(R.id.mnMuLt));
        } else if (findViewById(R.id.mnPfFl).getVisibility() == View.VISIBLE) {
            closeSettingsPage();
        } else if (findViewById(R.id.mnVoPnCv).getVisibility() == View.VISIBLE) {
            // Removes the first page of the video panel's pages.
            videoPages.removePage(0);
        } else if (detailsFragment != null && detailsFragment.getReplyCardVisibility() == View.VISIBLE) {
            detailsFragment.hideReplyCard();
        } else if (tab == profileFragment && profileFragment.getPostsChildCount() > 0) {
            profileFragment.hideEmptyCardIfNeeded();
        } else if (tab == activityFragment && activityFragment.getListChildCount() > 0) {
            activityFragment.hideEmptyPrompt();
        } else if (!exploreBack()) {
            super.onBackPressed();
        }
    }

    /** Picks and crops a photo through TempActivity: a post gets its description first, a profile picture is uploaded at once. */
    void pickImage(final boolean profilePicture) {
        // The picker is kept in the GlobalHolder singleton because TempActivity runs as its own
        // activity and picks it up there.
        PickerManager picker = new CameraPickerManager(this);
        picker.setOnImagePicked(new PickerManager.OnImagePicked() {
            @Override
            public void onImagePicked(Uri image) {
                // The flag captured from the caller decides the path: true uploads as the profile
                // picture, with a null description; false opens the post dialog.
                if (profilePicture) {
                    new UplAsyncTask(image, null).execute();
                } else {
                    showUploadDialog(image);
                }
            }
        });
        GlobalHolder.getInstance().setPickerManager(picker);
        // The picked and cropped image returns through onImagePicked above.
        startActivity(new Intent(this, TempActivity.class));
    }

    private void showUploadDialog(final Uri image) {
        // Assigned to the field so the upload task can update this dialog's progress bar and
        // dismiss it.
        uploadDialog = new Dialog(this, R.style.Theme_Dialog);
        uploadDialog.setContentView(R.layout.dg_upl_pt);
        // Full width and wrapped height, so the dialog spans the screen.
        uploadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((ImageView) uploadDialog.findViewById(R.id.uplPtIv)).setImageURI(image);
        final MlBeTxVw4281 share = uploadDialog.findViewById(R.id.uplPtBtn);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button keeps more taps from starting a second upload while this
                // one runs.
                share.setEnabled(false);
                share.setText("Uploading....");
                // The description is read at tap time; even an empty one is non-null, so the image
                // still takes the post path and not the profile picture path.
                new UplAsyncTask(image, ((EditText) uploadDialog.findViewById(R.id.uplPtDsc)).getText().toString()).execute();
            }
        });
        uploadDialog.show();
    }

    /**
     * Uploads a picked image as a multipart form with its progress; a post's description follows
     * through ActionManager and the feed then shows the new post. Without a description the image
     * becomes the profile picture.
     */
    class UplAsyncTask extends AsyncTask<Void, Integer, String> {

        /**
         * Content URI of the picked image; its last path segment becomes the uploaded file name.
         */
        private final Uri image;
        /**
         * null marks a profile picture upload and any other string a post, which picks both the
         * endpoint and what happens after the upload.
         */
        private final String description;

        UplAsyncTask(Uri image, String description) {
            this.image = image;
            this.description = description;
        }

        /**
         * AsyncTask's own publishProgress is protected and final, so this overload lets code
         * outside the task, such as the progress listener below, report a percentage.
         */
        void publishProgress(int percent) {
            super.publishProgress(percent);
        }

        @Override
        protected String doInBackground(Void... none) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The whole image is read into memory first, because the multipart body needs the
                // bytes before the request starts.
                try (InputStream in = getContentResolver().openInputStream(image)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
                }
                String name = image.getLastPathSegment();
                // Example: a post whose image's last segment is "IMG 1.jpg" posts to the
                // "UplPtUrl" base plus "IMG%201.jpg"; a profile picture posts to the "UplPfUrl"
                // base with nothing appended.
                String url = ApiConfig.getApiUrl(TabCustomAV.this, description == null ? "UplPfUrl" : "UplPtUrl")
                        + (description == null ? "" : Uri.encode(name));
                // Two parts, the JPEG bytes under "image" and the stored session token under
                // "sessionToken".
                HttpEntity form = MultipartEntityBuilder.create()
                        .addBinaryBody("image", bytes.toByteArray(), ContentType.create("image/jpeg"), name)
                        .addTextBody("sessionToken", new AppHelper(TabCustomAV.this).getString(ApiConfig.getSessionIdTokenKey()))
                        .build();
                // The wrapper reports write progress to UploadProgressListener, which is given
                // this task.
                MyHttpEntity entity = new MyHttpEntity(form, new UploadProgressListener(this));
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Fixed-length streaming sends the body without buffering it; the length comes
                // from the entity, so the bytes written must match it.
                connection.setFixedLengthStreamingMode(entity.getContentLength());
                // The multipart content type carries the boundary, which the server needs to split
                // the parts.
                connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                try (OutputStream out = connection.getOutputStream()) {
                    entity.writeTo(out);
                }
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                // Opening the input stream sends the request and waits for the reply.
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[1024];
                    for (int n; (n = in.read(buffer)) > 0; ) reply.write(buffer, 0, n);
                }
                // The reply is decoded as UTF-8 and parsed as JSON in onPostExecute.
                return reply.toString("UTF-8");
            } catch (Exception e) {
                // Any failure in reading, sending or receiving returns null instead of a reply.
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... percent) {
            // A profile picture upload may run with no dialog ever shown, so the bar is updated
            // only when a dialog exists.
            if (uploadDialog != null) {
                ((ProgressBar) uploadDialog.findViewById(R.id.uplPtPb)).setProgress(percent[0]);
            }
        }

        @Override
        protected void onPostExecute(String reply) {
            // Every failure below, including a null reply, bad JSON or a server error, ends in the
            // same toast.
            try {
                JSONObject result = new JSONObject(reply);
                // A server error becomes an exception so the shared catch handles it; its message
                // is not shown, since the toast uses fixed text.
                if (result.getBoolean("error")) throw new IllegalStateException(result.getString("message"));
                if (description == null) {
                    // The profile picture is stored with the upload alone, so the task only
                    // refreshes the home tab's session info and stops.
                    homeFragment.loadSessionInfo();
                    return;
                }
                // The new post's id, needed to attach the description and to show the post in the
                // feed.
                final String postId = result.getString("lastID");
                ActionManager postValue = new ActionManager(TabCustomAV.this);
                postValue.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                    @Override
                    public void onItemClick(String response) {
                        // Any reply other than "Successfully" is shown as a toast and the dialog
                        // stays open.
                        if (!response.equals("Successfully")) {
                            Toast.makeText(TabCustomAV.this, response, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        uploadDialog.dismiss();
                        homeFragment.switchUploadPost(postId);
                    }
                });
                // The description is URI-encoded before it is sent with the post id under
                // "addPostValue".
                postValue.postAction("addPostValue", postId, Uri.encode(description));
            } catch (Exception e) {
                Toast.makeText(TabCustomAV.this, "Upload Failed. " + ApiConfig.NO_INTERNET_OR_SOME_ERROR_IN_STRING_POST, Toast.LENGTH_SHORT).show();
                // The null check covers profile picture uploads, which may have no dialog.
                if (uploadDialog != null) uploadDialog.dismiss();
            }
        }
    }
}
