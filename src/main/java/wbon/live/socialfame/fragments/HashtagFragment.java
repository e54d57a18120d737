/*
 * Shows a feed of hashtag posts in a RecyclerView inside a ScrollView. It loads a first page when
 * the view is created or on swipe refresh, then loads further pages when the user scrolls to the
 * bottom, with LastPostID carrying the paging cursor from one reply to the next request. Adapter
 * callbacks open dialogs for the post menu, text editing, web and YouTube link editing, and
 * reporting. The menu, edit and link dialogs change the post model, push it back to the adapter by
 * row position, and send the change through an ActionManager or a Volley request. Web-link taps
 * and vote clicks are passed on to listeners that the host sets through the two setters.
 */
package wbon.live.socialfame.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import wbon.live.socialfame.R;
import wbon.live.socialfame.adapters.MainFragAdp;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.controller.SessionManager;
import wbon.live.socialfame.helper.Database;
import wbon.live.socialfame.helper.Mysingleton;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.MainPostsModel;

public class HashtagFragment extends Fragment {
    View view;
    Context fCtxt;
    SwipeRefreshLayout swipeRefreshLayout;
    ScrollView scrollView;
    /**
     * The first three and cViewLoadMorePosts belong to the feed layout; the rest are reassigned
     * each time the post menu or report dialog is built, so the response listeners always act on
     * the views of the most recently built dialog.
     */
    CardView cViewLoadMorePosts,cViewStoryListner,cViewProfView,reportSpamCard,dgActPtEt,dgActPtDt,dgActPtAP,dgActPtCDE,dgActSwOnPf,repoAM,repoASNP;
    TextView reportReasonText,dgActPtCDETxt;
    ProfileNavigator.SqlitePrefs sqlitePrefs;
    MainFragAdp mainFragAdp;
    AppHelper pref_info;
    SessionManager sessionManager;
    /**
     * Each of these is a new Dialog on every open. psOpt may be null until the post menu has been
     * opened once, which is why the edit-success path checks it before dismissing.
     */
    Dialog psOpt,reportDialog,dgEtPost,dgUtubeLink,dgWebLink;
    /**
     * Set by the host through setOpenWebListener. While it is null, web link taps from the adapter
     * are dropped.
     */
    OpenWebListener openWebListenerC;
    /**
     * Set through setOnVoteListener. While it is null, the adapter's onVideoClick events are
     * ignored.
     */
    private OnVoteListener voteListener;
    RoundedImageView update_status_prof_image;

    MlBeTxVw4281 ButtonSend,btnDgEditLinkWeb,btnDgEditLinkUtube;
    LabeledSwitch switchWL_EB, switchYT_EB, switchMuteStory;
    /**
     * LastPostID holds the id of the last post received, from either the first page or a later
     * one, and is sent as the cursor for the next page request. LIMIT_POST_SCROLL is sent with it
     * as the page size.
     */
    String sessionToken, LastPostID, Edit_URL_POST, LIMIT_POST_SCROLL, editGetDataString, uploadSessionProf;
    /**
     * postID, the URL fields and the enabled flags are copied from the post being edited, first by
     * editWebLink or editYoutubeLink and again when the matching dialog is built. Both link
     * dialogs share postID and updateLinkParams.
     */
    String postID, webLinkUrl, youtubeLinkUrl, webLinkEnabledFlag = "0", youtubeLinkEnabledFlag = "0", updateLinkParams, WL_VALUE, YT_VALUE;
    /**
     * Each "…DialogShown" flag is "0" until its dialog has been built and "1" afterwards.
     * webLinkEnable and youtubeLinkEnable carry "1" or "0" to the server.
     */
    String webLinkDialogShown = "0", youtubeLinkDialogShown = "0",webLinkEnable = "0", youtubeLinkEnable = "0",reportDialogShown="0";
    EditText updateWebLinkUrl, updateYouTubeUrl, editPostOfStatus;
    /**
     * loadMore is 1 while a next-page request is in flight and 0 otherwise. status is set to 1 by
     * a swipe refresh and to 2 once a first page is shown. EtPos records the row of the last link
     * edit.
     */
    int loadMore = 0,status=0, EtPos;
    /**
     * Index, within the first page, of the post whose id was last copied into LastPostID.
     */
    int lastPosI = 0;
    MainPostsModel dataModel;
    ActionManager postActionManager,linkActionManager,webLinkActionManager,youtubeLinkActionManager;
    Database database;
    ApiConfig restManager;

    /**
     * Callback for taps on a post's web link. It receives the tapped view, the post, the URL and
     * the row position.
     */
    public interface OpenWebListener {
        void onItemClick(View view, MainPostsModel model, String url, int pos);
    }

    public void setOpenWebListener(OpenWebListener listener) {
        this.openWebListenerC = listener;
    }
    /**
     * Receives the adapter's onVideoClick events unchanged.
     */
    public interface OnVoteListener {
        void onVoteClick(View view, String vote, MainPostsModel model, int pos);
    }

    public void setOnVoteListener(OnVoteListener listener) {
        this.voteListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before refreshFeed, because refreshFeed relies on the adapter,
        // restManager, the session token and the swipe layout that initView sets up.
        view = inflater.inflate(R.layout.fragment_main_hastag, container, false);
        fCtxt = getContext();
        initView();
        refreshFeed();
        return view;
    }
    /**
     * Creates the API client, action managers and adapter, finds the feed views, and registers the
     * refresh and scroll listeners. It reads the session token and page size once, so values
     * stored later are not seen until the view is created again.
     */
    public void initView() {
        restManager = new ApiConfig(fCtxt);
        // Each action group gets its own ActionManager so that setting a response listener for one
        // dialog does not replace another's. postActionManager serves the post menu and the report dialog,
        // webLinkActionManager the web link dialog and youtubeLinkActionManager the YouTube link dialog.
        postActionManager = new ActionManager(fCtxt);
        linkActionManager = new ActionManager(fCtxt);
        webLinkActionManager = new ActionManager(fCtxt);
        youtubeLinkActionManager = new ActionManager(fCtxt);
        database = new Database(fCtxt);
        // The adapter starts with an empty list. It is filled by setItems for the first page and
        // by addDataMainPosts for each later post.
        mainFragAdp = new MainFragAdp(fCtxt, getActivity(), new ArrayList<MainPostsModel>(), null);
        mainFragAdp.setOnPostClickListener(new MainFragAdp.OnPostClickListener() {
            @Override
            public void oIck(View view, TextView view1, LinearLayout linearLayout, MainPostsModel model, int position) {
                // The menu button opens the full post menu, while the edit button opens the text
                // editor directly. Any other view id is ignored.
                switch (view.getId()){ case R.id.fragSsnActMenu: showPostMenu(model.post_text,model,position); break;
                    case R.id.frag_session_action_edit: showEditPostDialog(model.post_text,model,position); break;
                    default: break; }
            }@Override
            public void onWebLinkClick(View view, MainPostsModel model, String webLink, int position) {if (openWebListenerC != null) {
                openWebListenerC.onItemClick(view, model, webLink, position);  }
            }@Override
            public void onPf(String id_fk, String VISIT_PROFILE_IDFK, String Vpost_idfk) {}
            @Override
            public void onWebLinkLongClick(View view, MainPostsModel model, String label, int position) { switch (view.getId()) {
                    case R.id.ssnActUtubeLink: editYoutubeLink(view, model, label, position); break;
                    case R.id.ssnActWebLink: editWebLink(view, model, label, position); break;
                    default: break;}
            }@Override
            public void onReportClick(View repoView, String repoTypeBM, String postIdReported) {
                // The type string from the adapter decides the report heading and action; see
                // showReportDialog.
                handleReportClick(repoTypeBM, postIdReported);
            }@Override
            public void onVideoClick(View view, String vote, MainPostsModel model, int pos) {if (voteListener != null) {voteListener.onVoteClick(view, vote, model, pos); }}});
        cViewStoryListner = view.findViewById(R.id.cViewStoryListner);
        cViewProfView = (CardView) view.findViewById(R.id.cViewProfView);
        switchMuteStory = (LabeledSwitch)view.findViewById(R.id.switchMuteStory);
        swipeRefreshLayout = view.findViewById(R.id.swipeContainer);
        cViewLoadMorePosts = (CardView) view.findViewById(R.id.cViewLoadMorePosts);
        scrollView = (ScrollView) view.findViewById(R.id.MnFgScrlVw);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rViewMnHg);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.setAdapter(mainFragAdp);
        sqlitePrefs = new ProfileNavigator.SqlitePrefs(fCtxt);
        sessionManager = new SessionManager(fCtxt);
        pref_info = new AppHelper(fCtxt);
        sessionToken = pref_info.getString(ApiConfig.getSessionIdTokenKey());
        // The page size the home feed stored from the session info.
        LIMIT_POST_SCROLL = pref_info.getString("limitExploreN");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Marks a user-started refresh. displayResultData sets status to 2 once the page
                // arrives.
                status = 1;
                refreshFeed();
            }
        });
        // Load the next page once the scroll view reaches its bottom
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {@Override
        public void onScrollChanged(){
            // The last child is the scroll content. diff is how many pixels of content lie below
            // the visible area. For example, with a content bottom of 2400, a height of 1800 and
            // scrollY of 600, diff is 0 and a page is fetched; at scrollY 590, diff is 10 and
            // nothing happens.
            View view = scrollView.getChildAt(scrollView.getChildCount()-1);
            int diff =(view.getBottom()-(scrollView.getHeight()+scrollView.getScrollY()));
            // Fires only when the content bottom exactly meets the viewport bottom and no page
            // request is pending. fetchMorePosts sets loadMore to 1 and clears it when the page's
            // reply is handled or fails, so repeated scroll events at the bottom don't queue
            // duplicate requests.
            if (diff == 0&& loadMore == 0) {
                fetchMorePosts();
            }
            } });
    }


    /**
     * Builds a fresh menu dialog each time it is called. The click handlers capture this model and
     * position, so each action changes exactly the row that was tapped.
     */
    protected void showPostMenu(String text, MainPostsModel model,int position) {
        psOpt = new Dialog(fCtxt, R.style.Theme_Dialog);
        psOpt.setCancelable(true);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dg_m_frag_pt_opt, null);
        psOpt.setContentView(view);
        psOpt.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        psOpt.getWindow().setGravity(Gravity.CENTER);
        // These fields are overwritten here so that the shared postActionManager listener set
        // below updates this dialog's views.
        dgActSwOnPf = view.findViewById(R.id.dgActSwOnPf);
        dgActPtEt = view.findViewById(R.id.dgActPtEt);
        dgActPtDt = view.findViewById(R.id.dgActPtDt);
        dgActPtAP = view.findViewById(R.id.dgActPtAP);
        dgActPtCDE = view.findViewById(R.id.dgActPtCDE);
        dgActPtCDETxt = view.findViewById(R.id.dgActPtCDETxt);

        dgActPtEt.setOnClickListener(new View.OnClickListener() {@Override
        public void onClick(View view) {showEditPostDialog(text,model,position); psOpt.hide();
        }});
        dgActPtDt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion asks for confirmation first. The negative button only closes the alert.
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getRootView().getContext());
                builder.setMessage("Are You Sure For Delete");
                builder.setTitle("CONFIRM");
                builder.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {@Override
                public void onClick(DialogInterface dialog, int which) {
                }});
                builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The row is rewritten to a deleted placeholder before the server is
                        // asked, so the change shows at once whatever the reply is.
                        model.post_url = "https://posts.example/";
                        model.post_text = "This Post Was Deleted.";
                        mainFragAdp.setData(position, model); postActionManager.postPostAction("delete_post", model.post_idfk);
                        psOpt.hide();
                    }
                });
                builder.show();
            }
        });
        dgActPtAP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {postActionManager.postPostAction("arcv_post", model.post_idfk);
                psOpt.hide();
            }
        });
        dgActPtCDE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips comment_on to comment_off or back, updates the label and row at once, and
                // sends the matching action. A status with any other value only hides the menu.
                if (model.comment_status.equals("comment_on")) { dgActPtCDETxt.setText("Comment Enable (Disabled)");
                    model.comment_status="comment_off";mainFragAdp.setData(position,model);
                    postActionManager.postPostAction("comment_disable", model.post_idfk);}
                else if (model.comment_status.equals("comment_off")) {
                    dgActPtCDETxt.setText("Comment Disable (Enabled)");
                    model.comment_status="comment_on"; mainFragAdp.setData(position,model);
                    postActionManager.postPostAction("comment_enable",model.post_idfk);}
                psOpt.hide();
            }});
        // This replaces any listener set earlier on postActionManager, including the one from
        // showReportDialog, so responses go to whichever dialog set it last. Any response not
        // matched below hides the menu.
        postActionManager.setOnItemClickListener(new ActionManager.OnItemClickListener() {
            @Override
            public void onItemClick(String response) {
                // Replies are matched as exact strings. "UnSavedSuccessfully" is accepted and
                // changes nothing.
                if (response.equals("DeletedSuccessfully")) {
                    psOpt.hide();
                }
                else if (response.equals("UnSavedSuccessfully")) {}
                else if (response.equals("ArchivedSuccessfully")) {
                    // After archiving, the edit, archive and comment options are removed from this
                    // menu instance only. A menu opened later is inflated from the layout again.
                    dgActPtEt.setVisibility(View.GONE);
                    dgActPtAP.setVisibility(View.GONE);
                    dgActPtCDE.setVisibility(View.GONE);
                }
                else if (response.equals("UnArchivedSuccessfully")) {
                    dgActSwOnPf.setVisibility(View.GONE);
                    dgActPtEt.setVisibility(View.VISIBLE);
                }
                else if (response.equals("ComDisessfully")) {
                    // These reapply the same state the click already set, so the row and label
                    // stay correct if the reply arrives after another change.
                    dgActPtCDETxt.setText("Comment Enable (Disabled)");
                    model.comment_status="comment_off";
                    mainFragAdp.setData(position,model);
                }
                else if (response.equals("ComUnDisessfully")) {
                    dgActPtCDETxt.setText("Comment Disable (Enabled)");
                    model.comment_status="comment_on";
                    mainFragAdp.setData(position,model);
                }
                else {psOpt.hide(); }
            }
        });
        psOpt.show();
    }

    /**
     * Called from the adapter's onReportClick with the type and the reported id.
     */
    public void handleReportClick(String repoTypeBM, String postIdReported) {
        // The dialog is built anew for each report, so its handlers send this type and id.
        showReportDialog(repoTypeBM, postIdReported);
    }

    public void showReportDialog(String repoTypeBM,String postIdReported) {
        // A new dialog each time, so reportSpamCard, repoAM and repoASNP always point at the
        // latest dialog's cards.
        reportDialog = new Dialog(fCtxt, R.style.Theme_Dialog);
        reportDialog.setCancelable(true);
        View view = getActivity().getLayoutInflater().inflate(R.layout.pswlt_ue_anmu_repo_all, null);
        reportDialog.setContentView(view);
        reportDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reportDialog.getWindow().setGravity(Gravity.CENTER);
        reportReasonText = (TextView)view.findViewById(R.id.rptTxRsn);
        reportSpamCard=(CardView)view.findViewById(R.id.repSFM);
        repoAM=(CardView)view.findViewById(R.id.repoAM);
        repoASNP=(CardView)view.findViewById(R.id.repoASNP);
        // Only "Post", "Story" and "PfUser" set a heading. Any other type leaves the layout's
        // default text.
        if (repoTypeBM.equals("Post")){reportReasonText.setText("Choose a reason for Reporting this Post:-");}
        else if (repoTypeBM.equals("Story")){reportReasonText.setText("Choose a reason for Reporting this Story:-");}
        else if (repoTypeBM.equals("PfUser")){reportReasonText.setText("Choose a reason for Reporting this User:-");}
        reportSpamCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {reportSpamCard.setEnabled(false);
                if (repoTypeBM.equals("Post")){postActionManager.postSettingAction("RepoPost","repSFM", postIdReported);}
                else if (repoTypeBM.equals("Story")){postActionManager.postSettingAction("RepoStory","repSFM", postIdReported);}
                else if (repoTypeBM.equals("PfUser")){postActionManager.postSettingAction("RepoPfUser","repSFM", postIdReported);}
                reportDialog.hide(); }
        });
        repoAM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {repoAM.setEnabled(false);
                if (repoTypeBM.equals("Post")){postActionManager.postSettingAction("RepoPost","repoAM", postIdReported);}
                else if (repoTypeBM.equals("Story")){postActionManager.postSettingAction("RepoStory","repoAM", postIdReported);}
                else if (repoTypeBM.equals("PfUser")){postActionManager.postSettingAction("RepoPfUser","repoAM", postIdReported);}
                reportDialog.hide(); }
        });
        repoASNP.setOnClickListener(new View.OnClickListener() {@Override
            public void onClick(View view) {repoASNP.setEnabled(false);
                if (repoTypeBM.equals("Post")){postActionManager.postSettingAction("RepoPost","repoASNP", postIdReported);}
                else if (repoTypeBM.equals("Story")){postActionManager.postSettingAction("RepoStory","repoASNP", postIdReported);}
                else if (repoTypeBM.equals("PfUser")){postActionManager.postSettingAction("RepoPfUser","repoASNP", postIdReported);}
                reportDialog.hide(); }
        });
        // This shares postActionManager with the post menu, so after it runs, menu actions report back here
        // as well. Any response other than "Successfully" re-enables the three reason cards so the
        // user can choose again.
        postActionManager.setOnItemClickListener(new ActionManager.OnItemClickListener() {
            @Override
            public void onItemClick(String response) {
                if (response.equals("Successfully")) {
                    reportDialog.hide();
                } else {
                    reportSpamCard.setEnabled(true);
                    repoAM.setEnabled(true);
                    repoASNP.setEnabled(true);
                    Toast.makeText(getContext(), "Some Error " + response, Toast.LENGTH_SHORT).show();
                }
            }
        });
        reportDialogShown="1";
        reportDialog.show();
    }


    public int scrollUpInt(){
        // Returns the story card's View visibility constant: 0 for VISIBLE, 4 for INVISIBLE, 8 for
        // GONE.
        return cViewStoryListner.getVisibility();
    }public void hideStoryCard(){
        // Removes the story card from the layout so it no longer takes space.
        cViewStoryListner.setVisibility(View.GONE);
    }
    public void scrollUp() {
        // Jumps to the top of the feed.
        scrollView.fullScroll(View.FOCUS_UP);}
    public void scrollDown() {
        // Jumps to the bottom, where the scroll listener may then load the next page.
        scrollView.fullScroll(View.FOCUS_DOWN);}

    private void refreshFeed() {
        // The adapter is cleared before the network check, so the list empties even when offline
        // and no request is made.
        mainFragAdp.reset();
        if(Utility.isNetworkAvailable(getContext().getApplicationContext())) {
            fetchHashtagPosts();
        } else {
            Toast.makeText(fCtxt,"Internet Connection Is Not Available. You Can't Open This Without Internet",Toast.LENGTH_SHORT).show(); }
    }
    private void fetchHashtagPosts(){
        // Requests the first page with only the session token. Retrofit's enqueue runs this
        // callback on Android's main thread, so views can be touched directly.
        Call<List<MainPostsModel>> call = restManager.getDataService().fetchMainHomeHashtagPosts(sessionToken);
        call.enqueue(new Callback<List<MainPostsModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MainPostsModel>> call, @NonNull Response<List<MainPostsModel>> response) {
                if(response.isSuccessful()) {
                    List<MainPostsModel> posts = response.body();
                    // After the loop, LastPostID and lastPosI refer to the page's last post. For
                    // ids a, b, c they end as c and 2. An empty page leaves both unchanged and the
                    // adapter empty.
                    for (int i = 0; i < posts.size(); i++) {
                        lastPosI = i;
                        MainPostsModel dataModel = posts.get(i);
                        LastPostID = dataModel.post_idfk;
                        displayResultData(posts);
                    }

                }
                // Stops the refresh spinner whether the reply succeeded or not.
                swipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onFailure(@NonNull Call<List<MainPostsModel>> call, @NonNull Throwable t) {
                // A failed call only stops the spinner; the adapter stays as refreshFeed left it.
                swipeRefreshLayout.setRefreshing(false); } });
    }
    private void displayResultData(List<MainPostsModel> getHashtagPosts) {
        // Replaces the adapter's contents with the given list instead of appending.
        mainFragAdp.setItems(getHashtagPosts);
        status = 2;
    }
    private void fetchMorePosts(){
        Call<List<MainPostsModel>> call;
        // Marks a request as pending and shows the loading card before calling out. It sends the
        // token, the LastPostID cursor and the page size.
        if (loadMore == 0) {loadMore = 1;
            cViewLoadMorePosts.setVisibility(View.VISIBLE);
            call = restManager.getDataService().fetchMoreFollowingHashtagPosts(sessionToken,LastPostID,LIMIT_POST_SCROLL);} else { call =
                restManager.getDataService().fetchMoreFollowingHashtagPosts("", "", ""); }
        call.enqueue(new Callback<List<MainPostsModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MainPostsModel>> call, @NonNull Response<List<MainPostsModel>> response) {
                if(response.isSuccessful()) {
                    List<MainPostsModel> posts = response.body();
                    // Each post is appended in order and becomes the new cursor. A page of x then
                    // y appends both and leaves LastPostID as y.
                    for (int i = 0; i < posts.size(); i++) {
                        MainPostsModel dataModel = posts.get(i);
                        // loadMore stays 1 until the final post of the page is appended.
                        if (i == posts.size()-1) {loadMore = 0;
                            mainFragAdp.addDataMainPosts(dataModel); }
                        else { loadMore = 1;
                            mainFragAdp.addDataMainPosts(dataModel); }
                        LastPostID = dataModel.post_idfk; } }
                // An empty or unsuccessful reply also ends the request.
                loadMore = 0; swipeRefreshLayout.setRefreshing(false);
                // Hidden on every reply, including an empty or failed one.
                cViewLoadMorePosts.setVisibility(View.GONE); }
            @Override
            public void onFailure(@NonNull Call<List<MainPostsModel>> call, @NonNull Throwable t) {
                // On failure loadMore goes back to 0, so the same cursor is requested again at the
                // next bottom scroll.
                loadMore = 0; swipeRefreshLayout.setRefreshing(false);
                cViewLoadMorePosts.setVisibility(View.GONE); }});
    }


    protected void showEditPostDialog(String text,MainPostsModel pointsModel,int position) {
        // text fills the edit field.
        editGetDataString=text;
        dgEtPost = new Dialog(fCtxt, R.style.Theme_Dialog);
        dgEtPost.setCancelable(true);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_new_post,null);
        dgEtPost.setContentView(view);
        // This dialog fills the whole screen, unlike the others, which wrap their height.
        dgEtPost.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );
        editPostOfStatus = (EditText) view.findViewById(R.id.update_post_edit_text);
        update_status_prof_image = (RoundedImageView) view.findViewById(R.id.update_status_prof_image);
        ButtonSend = (MlBeTxVw4281) view.findViewById(R.id.buttonSavePostDialog);
        Picasso.with(getContext()).load(uploadSessionProf).into(update_status_prof_image);
        editPostOfStatus.setText(editGetDataString);
        ButtonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {ButtonSend.setEnabled(false);
                ButtonSend.setText("Saving....");
                ButtonSend.setBackgroundColor(getResources().getColor(R.color.color2));
                // id and description are read at click time, so later typing does not change a
                // request already sent.
                final String id_fk = pointsModel.post_idfk;
                final String description = editPostOfStatus.getText().toString();
                // The id, description and token are appended to the endpoint read from getApiUrl,
                // and getParams also sends id_fk and description as the POST body. For post id 42
                // and text "hi" the URL ends in "42&description=hi&sessionToken=" followed by the
                // token.
                Edit_URL_POST = ApiConfig.getApiUrl(getContext(),"EtAeSnPt") +id_fk+"&description="+Uri.encode(description)+"&sessionToken="+sessionToken;
                StringRequest editRequest = new StringRequest(Request.Method.POST,Edit_URL_POST, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        switch (response) {
                            // Only an exact "Successfully" writes the new text into the row and
                            // closes the editor and the post menu. Every reply is shown in a
                            // toast.
                            case "Successfully":
                                pointsModel.setPost_text(description);
                                mainFragAdp.setData(position,pointsModel);
                                dgEtPost.dismiss();
                                if (psOpt != null) psOpt.dismiss();
                                break; }Toast.makeText(fCtxt,response,Toast.LENGTH_SHORT).show();
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {ButtonSend.setText("SAVE");

                        ButtonSend.setEnabled(true);
                        ButtonSend.setBackgroundColor(getResources().getColor(R.color.color2));
                        String anError ="No Internet Connection. Some Error Found On Post Data";
                        Toast.makeText(getContext(), anError, Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                }) {@Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("id_fk",id_fk);
                    params.put("description",description);
                    return params;
                }};Mysingleton.getInstance(getContext()).addTorequestque(editRequest); }
        });
        dgEtPost.show();
    }

    public void editWebLink(View view, MainPostsModel getDataModel,String postDu, int position) {
        // Records the row and post, then seeds webLinkEnable from the post's stored flag. If the
        // switch is never tapped, that stored flag is what gets saved.
        EtPos=position;
        postID=getDataModel.post_idfk;
        webLinkUrl=getDataModel.web_link;
        webLinkEnabledFlag=getDataModel.web_link_eb;
        // The dialog is built anew for each post, with the post's enabled flag as the start.
        webLinkEnable=webLinkEnabledFlag;
        showWebLinkDialog(getDataModel,postDu,position);
    }
    public void editYoutubeLink(View view, MainPostsModel getDataModel,String postDu, int ePosition) {
        // Same as editWebLink, for the YouTube link fields.
        EtPos=ePosition;
        postID=getDataModel.post_idfk;
        youtubeLinkUrl=getDataModel.youtube_link;
        youtubeLinkEnabledFlag=getDataModel.youtube_link_eb;
        youtubeLinkEnable=youtubeLinkEnabledFlag;
        showYoutubeLinkDialog(getDataModel,postDu,ePosition);
    }
    /**
     * Builds the web link dialog for one post; editWebLink calls it for each edit.
     */
    public void showWebLinkDialog(MainPostsModel getDataModel,String postDu, int position) {
        // A new dialog each time. switchWL_EB, updateWebLinkUrl and btnDgEditLinkWeb then point at
        // this instance's views.
        dgWebLink = new Dialog(getContext(), R.style.Theme_Dialog);
        dgWebLink.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.dg_edit_post_link_web, null);
        dgWebLink.setContentView(view);
        dgWebLink.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dgWebLink.getWindow().setGravity(Gravity.CENTER);
        switchWL_EB = view.findViewById(R.id.switchWL_EBNew);
        updateWebLinkUrl = (EditText) view.findViewById(R.id.upNewWebLink);
        btnDgEditLinkWeb=(MlBeTxVw4281)view.findViewById(R.id.btnDgEditLinkWeb);
        postID=getDataModel.post_idfk;
        webLinkUrl=getDataModel.web_link;
        webLinkEnabledFlag=getDataModel.web_link_eb;
        updateWebLinkUrl.setText(webLinkUrl);
        // The switch starts on only when the stored flag is exactly "1".
        if (webLinkEnabledFlag.equals("1")){switchWL_EB.setOn(true);}
        else{ switchWL_EB.setOn(false); }
        switchWL_EB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag stored is the opposite of the isOn value read at the moment of the
                // click.
                if (switchWL_EB.isOn()==false){ webLinkEnable="1"; }
                else if (switchWL_EB.isOn()==true) { webLinkEnable="0"; }
            }
        });
        btnDgEditLinkWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDgEditLinkWeb.setText("Saving Link....");
                btnDgEditLinkWeb.setEnabled(false);
                // Surrounding spaces are trimmed before the value is checked and sent.
                WL_VALUE=updateWebLinkUrl.getText().toString().trim();
                // An enabled link with an empty value is stored as disabled
                if (webLinkEnable.equals("0")){
                    webLinkEnable="0";
                }else if (webLinkEnable.equals("1")){
                    if (WL_VALUE.isEmpty()){
                        webLinkEnable="0";
                    }else{ webLinkEnable="1"; }
                }
                // The row is updated before the server replies. The success listener applies the
                // same values again.
                getDataModel.web_link=WL_VALUE;
                getDataModel.web_link_eb=webLinkEnable;
                mainFragAdp.setData(position,getDataModel);
                // Built as a query string after the endpoint from getApiUrl. With flag "1", value
                // "abc.example" and token "t" it ends in
                // "wl_eb&sessionToken=t&wl_eb=1&wl_value=abc.example".
                updateLinkParams = ApiConfig.getApiUrl(getContext(),"UpePtLnkVlue") +"wl_eb&sessionToken="+sessionToken+"&wl_eb="+ webLinkEnable+"&wl_value="+Uri.encode(WL_VALUE);
                webLinkActionManager.postSettingAction("EditLinks", postID , updateLinkParams);
            }
        });
        // Re-reads the field on every reply. "SuccessfullyLinket" applies the link to the row,
        // keeps the button disabled with a saved label and hides the dialog. Any other reply
        // re-enables the button and toasts the text.
        webLinkActionManager.setOnItemClickListener(new ActionManager.OnItemClickListener() {
            @Override
            public void onItemClick(String response) {
                WL_VALUE=updateWebLinkUrl.getText().toString().trim();
                if (response.equals("SuccessfullyLinket")) {
                    getDataModel.web_link=WL_VALUE;
                    getDataModel.web_link_eb=webLinkEnable;
                    mainFragAdp.setData(position,getDataModel);
                    btnDgEditLinkWeb.setText("Saved Web Link Successfully");
                    btnDgEditLinkWeb.setEnabled(false);
                    dgWebLink.hide();
                } else {
                    btnDgEditLinkWeb.setText("Save Web Link");
                    btnDgEditLinkWeb.setEnabled(true);
                    Toast.makeText(getContext(), "Response "+response, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // webLinkDialogShown is set only after the dialog is shown.
        dgWebLink.show(); webLinkDialogShown="1";
    }
    /**
     * Builds the YouTube link dialog for one post; editYoutubeLink calls it for each edit.
     */
    public void showYoutubeLinkDialog(MainPostsModel getDataModel,String postDu, int position) {
        // Mirrors showWebLinkDialog, but with the yt_ parameters, the YouTube fields and
        // youtubeLinkActionManager.
        dgUtubeLink = new Dialog(getContext(), R.style.Theme_Dialog);
        dgUtubeLink.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.dg_edit_post_link_utube, null);
        dgUtubeLink.setContentView(view);
        dgUtubeLink.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dgUtubeLink.getWindow().setGravity(Gravity.CENTER);
        switchYT_EB = view.findViewById(R.id.switchYT_EBNew);
        updateYouTubeUrl = (EditText) view.findViewById(R.id.upNewYouTube);

        btnDgEditLinkUtube=(MlBeTxVw4281)view.findViewById(R.id.btnDgEditLinkUtube);
        postID=getDataModel.post_idfk;
        youtubeLinkUrl=getDataModel.youtube_link;
        youtubeLinkEnabledFlag=getDataModel.youtube_link_eb;
        updateYouTubeUrl.setText(youtubeLinkUrl);
        // As with the web link, only "1" starts the switch in the on position.
        if (youtubeLinkEnabledFlag.equals("1")){switchYT_EB.setOn(true);}
        else{ switchYT_EB.setOn(false); }
        switchYT_EB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag stored is the opposite of the isOn value read during the click.
                if (switchYT_EB.isOn()==false){ youtubeLinkEnable="1"; }
                else if (switchYT_EB.isOn()==true) { youtubeLinkEnable="0"; }
            }
        });
        btnDgEditLinkUtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDgEditLinkUtube.setText("Saving Link....");
                btnDgEditLinkUtube.setEnabled(false);
                YT_VALUE =updateYouTubeUrl.getText().toString().trim();
                // An enabled link with an empty value is stored as disabled
                if (youtubeLinkEnable.equals("0")){
                    youtubeLinkEnable="0";
                }else if (youtubeLinkEnable.equals("1")){
                    if (YT_VALUE.isEmpty()){
                        youtubeLinkEnable="0";
                    }else{ youtubeLinkEnable="1"; }
                }
                getDataModel.youtube_link=YT_VALUE;
                getDataModel.youtube_link_eb=youtubeLinkEnable;
                mainFragAdp.setData(position,getDataModel);
                // With flag "1", value "v.example" and token "t", the URL ends in
                // "yt_eb&sessionToken=t&yt_eb=1&yt_value=v.example".
                updateLinkParams = ApiConfig.getApiUrl(getContext(),"UpePtLnkVlue") +"yt_eb&sessionToken="+sessionToken+"&yt_eb="+ youtubeLinkEnable+"&yt_value="+ Uri.encode(YT_VALUE);
                youtubeLinkActionManager.postSettingAction("EditLinks", postID , updateLinkParams);
            }
        });
        youtubeLinkActionManager.setOnItemClickListener(new ActionManager.OnItemClickListener() {
            @Override
            public void onItemClick(String response) {
                YT_VALUE =updateYouTubeUrl.getText().toString().trim();
                // On success the row is updated, the button stays disabled with a saved label and
                // the dialog hides. Any other reply re-enables the button and shows the reply in a
                // toast.
                if (response.equals("SuccessfullyLinket")) {
                    getDataModel.youtube_link= YT_VALUE;
                    getDataModel.youtube_link_eb=youtubeLinkEnable;
                    mainFragAdp.setData(position,getDataModel);
                    btnDgEditLinkUtube.setText("Saved YouTube Link Successfully");
                    btnDgEditLinkUtube.setEnabled(false);
                    dgUtubeLink.hide();
                } else {
                    btnDgEditLinkUtube.setText("Save YouTube Link");
                    btnDgEditLinkUtube.setEnabled(true);
                    Toast.makeText(getContext(), "Response "+response, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // youtubeLinkDialogShown is set only after the dialog is shown.
        dgUtubeLink.show(); youtubeLinkDialogShown="1";
    }
}
