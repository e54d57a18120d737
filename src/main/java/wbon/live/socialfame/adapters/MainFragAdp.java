/*
 * Feeds a RecyclerView with a mixed list of MainPostsModel rows, picking one of seven holder
 * layouts from each row's type field and then filling in images, text, like, save, comment and
 * link controls. A tap goes one of three ways: back to the host through OnPostClickListener or
 * ProfileClickListener, straight into a share or view Intent, or to the server through
 * ActionManager instances and Volley or Retrofit calls. Holders that wire their listeners in their
 * constructors look up their row with getAdapterPosition when tapped. The bind helpers called from
 * onBindViewHolder instead capture the post being bound. Scratch fields such as likec, LikesByV,
 * the four link flags and the link-dialog views belong to the adapter as a whole, so every holder
 * and every showLinkDialog call reads and overwrites the same copies.
 */
package wbon.live.socialfame.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.angads25.toggle.LabeledSwitch;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.helper.Mysingleton;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.LinkTextView.LkVwTx1598;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.FeaturedSlider;
import wbon.live.socialfame.model.MainPostsModel;
import wbon.live.socialfame.model.NewsInfo;
import wbon.live.socialfame.model.ProfInfoModel;

/**
 * The adapter is itself a ProfileClickListener, and its onPf passes profile events on to the
 * feedListener given at construction.
 */
public class MainFragAdp extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ProfileClickListener {
    /**
     * Stays null until setOnPostClickListener is called. Every use checks for null first, so
     * before that, taps on edit, video, link, report, like-list and view controls do nothing.
     */
    private OnPostClickListener postClickListener;
    /**
     * Rebuilt on every showLinkDialog call, so each link dialog gets its own instance.
     */
    ActionManager webLinkActionApi;
    /**
     * Point at the fields of the link dialog built most recently. The check methods and
     * UrlTextWatcher read these fields, so they always act on the latest dialog.
     */
    EditText upNewYouTube,upNewTikTok,upNewInsta,upNewWapp;
    private Dialog dgWebLink;
    /**
     * Both are set to the row being bound on every onBindViewHolder call, so they hold the
     * position of the row bound most recently, not the row that was tapped.
     */
    private int posi;
    private int posiN;
    /**
     * Filled when the dialog's save button is clicked and read later, when Volley asks the request
     * for its body through getParams. They have to be fields because that callback runs after the
     * click handler has returned.
     */
    String youtubeUrl,tiktokUrl,instaUrl,whatsappUrl;
    /**
     * Link-enable flags: "1" means the link is on and "0" means off. showLinkDialog seeds them
     * from the post, the switches change them, and the check methods reset one to "0" when its
     * text is empty. They are then sent in the save request's query string.
     */
    String YT_EB = "0";
    String TK_EB = "0";
    String IM_EB = "0";
    String WP_EB = "0";
    /**
     * Id of the post whose links are being edited. It holds "x" until the first dialog opens, and
     * it is the id passed to loadPostsFor after a save succeeds.
     */
    String pendingPostId="x";
    /**
     * Row index that loadPostsFor overwrites with the refreshed post. showLinkDialog sets it from
     * the adapter position of the holder that was long-pressed.
     */
    int posiNew1=0;
    LabeledSwitch switchYT_EBNew,switchTk_EBNew,switchIm_EBNew,switchWp_EBNew;
    MlBeTxVw4281 btnLk;
    /**
     * Callbacks to the host screen. oIck hands over the tapped view, the holder's expand-toggle
     * TextView, its action layout, the post and its position. onPf is called here with "lkVw" or
     * "vwPt" and a null type for the like-list and view actions.
     */
    public interface OnPostClickListener {
        void oIck(View view, TextView txVw, LinearLayout ln, MainPostsModel model, int pos);

        void onVideoClick(View view, String video_url, MainPostsModel model, int pos);

        void onWebLinkClick(View view, MainPostsModel model, String urls, int pos);

        void onPf(String action, String type, String postId);

        void onReportClick(View view, String action, String postId);

        void onWebLinkLongClick(View view, MainPostsModel model, String urls, int pos);
    }
    /**
     * Context used for inflating views, showing toasts and starting every Intent in this adapter.
     * Some of those starts go through a non-Activity path, which is why one share sets
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    /**
     * Needed only by SliderVHolder, which reads the display width from the Activity's
     * WindowManager to size the slider.
     */
    private Activity mActivity;
    /**
     * The list shared with the caller. reset clears this very object, which is the list passed to
     * the constructor or to setItems.
     */
    List<MainPostsModel> dataSet;
    private ProfileClickListener feedListener;
    private LinearLayout cViewAct;
    private AppHelper prefs;
    ImageLoader imageLoader;
    public ProfileNavigator navigator;
    private ApiConfig restManager;
    /**
     * Scratch values shared by every holder. Each bind or like handler parses a count into likec
     * and builds the "0 Like" / "Liked By n User(s)" label in LikesByV before setting it on a
     * view.
     */
    private  int likec;
    private String sessionToken;
    /**
     * Loaded by the SLVPagerVH constructor and read by MyViewPagerAdapter, so a pager adapter can
     * only be used once an SLVPagerVH has filled these.
     */
    private String[] about_title_array;
    private String[] about_description_array;
    private TypedArray about_images_array;
    public TextView ptMeVw15;
    /**
     * Receives actP1592("VwUq", ...) calls each time a post's "avLh" link is opened, from any of
     * the holders.
     */
    private ActionManager actP1592;
    private String  LikesByV;
    /**
     * Only the link dialog's failure path uses it, passing the server's message to actP1549.
     */
    private ActionManager amds1598;
    /**
     * One instance for the whole adapter. The like and unlike handlers of the user and session
     * holders post through it, and each holder built registers a listener on it in its
     * constructor.
     */
    private ActionManager likeActionApi;

    /**
     * The session token is read from preferences once, here, and every request the adapter sends
     * reuses that value. The ImageLoader is the library's shared instance, initialised with
     * AppHelper's configuration.
     */
    public MainFragAdp(Context context, Activity activity, List<MainPostsModel> data, ProfileClickListener feedListener) {
        this.mContext = context;
        this.mActivity = activity;
        this.dataSet = data;
        this.feedListener = feedListener;
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(AppHelper.getConfig(context));
        navigator = new ProfileNavigator(mContext, feedListener);
        restManager = new ApiConfig(mContext);
        prefs = new AppHelper(mContext);
        actP1592 = new ActionManager(mContext);
        amds1598 = new ActionManager(mContext);
        amds1598 = new ActionManager(mContext);
        likeActionApi = new ActionManager(mContext);
        sessionToken = prefs.getString(ApiConfig.getSessionIdTokenKey());
    }
    /**
     * Must be called before any row is tapped for the host to hear about edit, video, link, report
     * and view events.
     */
    public void setOnPostClickListener(OnPostClickListener pCL) {
        this.postClickListener = pCL;
    }
    @Override
    public void onPf(String DataTyp, String col, String dataID) {
        if (feedListener != null) {
            feedListener.onPf(DataTyp, col, dataID);
        }
    }
    /**
     * Pages for the intro pager in SLVPagerVH. The page count and contents come from the three
     * about_* arrays, so the arrays must be loaded before setAdapter is called.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        private MyViewPagerAdapter() {
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Fetches the inflater on each page creation and inflates without attaching, because
            // the view is added to the container by hand two lines below.
            layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.adp_vp_item_slider, container, false);
            ((TextView) view.findViewById(R.id.title)).setText(about_title_array[position]);
            ((TextView) view.findViewById(R.id.description)).setText(about_description_array[position]);
            ((ImageView) view.findViewById(R.id.image)).setImageResource(about_images_array.getResourceId(position, -1));
            // PagerAdapter expects instantiateItem to add its own view to the container. The view
            // is then returned as the page key, which is why isViewFromObject compares by
            // identity.
            container.addView(view);
            return view;
        }

        @Override
        public int getCount() {
            // One page per title. The description and image arrays are indexed by the same
            // position, so they need at least as many entries.
            return about_title_array.length;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the page view that instantiateItem added, keeping the container in step with
            // the pager.
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
    /**
     * Holder for type 0 rows. It only wraps the inflated empty layout, and onBindViewHolder has no
     * case for it.
     */
    private class EmpPsVHolder extends RecyclerView.ViewHolder {
        private EmpPsVHolder(View v) {
            super(v);
        }
    }
    /**
     * Empties the shared list in place, so the caller's list is emptied too, and redraws the whole
     * list.
     */
    public void reset() {
        dataSet.clear();
        notifyDataSetChanged();
    }
    /**
     * Replaces the row at pos and redraws every row, not just the one that changed.
     */
    public void setData(int pos, MainPostsModel model) {
        dataSet.set(pos, model);
        notifyDataSetChanged();
    }
    /**
     * Inserting shifts every later row down by one. The range-changed call rebinds from pos onward
     * so those rows pick up their new positions, for example an insert at 2 rebinds rows 2 and
     * later.
     */
    public void addItem(int pos, MainPostsModel item) {
        dataSet.add(pos, item);
        notifyItemInserted(pos);
        notifyItemRangeChanged(pos, dataSet.size());
    }
    public void addDataMainPosts(MainPostsModel model) {
        dataSet.add(model);
        notifyDataSetChanged();
    }
    /**
     * Swaps in the caller's list object without copying it, so later changes to it by either side
     * are visible to the adapter.
     */
    public void setItems(List<MainPostsModel> items) {
        this.dataSet = items;
        notifyDataSetChanged();
    }
    public MainPostsModel getItem(int position) {
        return dataSet.get(position);
    }
    /**
     * The label is chosen from the state before the toggle: an expanded text gets the expand label
     * and then collapses, and a collapsed one gets the collapse label and then expands.
     */
    private void toggleTextExpansion(TextView txVw, LkVwTx1598 lkVw) {
        txVw.setText(lkVw.isExpanded() ? R.string.expand : R.string.collapse);
        lkVw.toggle();
    }
    /**
     * Same label logic as toggleTextExpansion, but a tap on the text itself also flips the toggle
     * label between visible and gone.
     */
    private void toggleLinkText(TextView txVw, LkVwTx1598 lkVw) {
        txVw.setText(lkVw.isExpanded() ? R.string.expand : R.string.collapse);
        lkVw.toggle();
        if(txVw.getVisibility() == View.VISIBLE)
        {
            txVw.setVisibility(View.GONE);
        }else{
            txVw.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Wires the label and the text to the two toggle paths. Several holders call this with their
     * own view pair.
     */
    private void bindExpandListeners(TextView txVw, LkVwTx1598 linkText) {
        txVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTextExpansion(txVw, linkText);
            }
        });
        linkText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLinkText(txVw, linkText);
            }
        });
    }
    /**
     * Rebinds on each onBindViewHolder call so the click acts on the post just bound. With no
     * network it only shows the no-internet toast.
     */
    private void bindCommentClick(CardView commentCard, ImageView imVw,MainPostsModel post) {
        commentCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utility.isNetworkAvailable(mContext)) {
                    String t = post.comment_status;
                    // Only "comment_on" and "comment_off" are handled; any other status makes the
                    // tap do nothing.
                    switch (t) {
                        case ("comment_off"): {
                            Toast.makeText(mContext, "Comment Disabled For This Post.", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        case ("comment_on"): {
                            // A comment tap on an open post is reported as the view action "vwPt",
                            // and the icon is reset to the enabled comment image.
                            notifyViewClick(post);
                            imVw.setImageResource(R.drawable.comment_icon);
                            break;
                        }
                    }
                } else {
                    ProfileNavigator.toastNoInternet(mContext, Toast.LENGTH_SHORT);
                }
            }
        });
    }
    /**
     * Both cards send onWebLinkClick, one with the post's web link and the other with its YouTube
     * link, along with the position captured at bind time.
     */
    private void bindWebYoutubeClick(CardView webLinkCard, CardView youtubeLinkCard,MainPostsModel post, int posi) {
        webLinkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postClickListener != null) {
                    postClickListener.onWebLinkClick(v, post,post.web_link,posi);
                }
            }
        });
        youtubeLinkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postClickListener != null) {
                    postClickListener.onWebLinkClick(v, post,post.youtube_link,posi);
                }
            }
        });
    }
    /**
     * Updates the model and icon before the server answers. UPPcVwHolder's result listener on the
     * same ActionManager then adjusts the icon from the reply.
     */
    private void bindSaveClick(ActionManager actionApi, ImageView imVw,MainPostsModel post) {
        imVw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A save_status other than "UnSave" or "Saved" leaves the tap doing nothing.
                if (post.save_status.equals("UnSave")) {
                    post.save_status = "Saved";
                    imVw.setImageResource(R.drawable.icon_saved_post);
                    actionApi.postAction("SavePost",post.post_idfk,"Save");
                } else if (post.save_status.equals("Saved")) {
                    // Example: a post marked "Saved" becomes "UnSave", shows the empty save icon
                    // and sends ("SavePost", id, "UnSave").
                    post.save_status = "UnSave";
                    imVw.setImageResource( R.drawable.icon_save_post);
                    actionApi.postAction("SavePost",post.post_idfk,"UnSave");
                }
            }
        });
    }
    /**
     * Either card may be null. The session rows pass null for the report card, and the null checks
     * skip the missing card.
     */
    private void bindReportShareClick(CardView reportCard, CardView likeCountCard,MainPostsModel post) {
        if (reportCard != null) {
            reportCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isNetworkAvailable(mContext)) {
                        if (postClickListener != null) {
                            postClickListener.onReportClick(v, "Post", post.post_idfk);
                        }

                    } else {
                        ProfileNavigator.toastNoInternet(v.getContext(), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
        if ((likeCountCard != null)) {
            likeCountCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utility.isNetworkAvailable(mContext)) {
                        // A tap on the like-count card becomes the "lkVw" action through onPf.
                        notifyLikeClick(post);
                    } else {
                        ProfileNavigator.toastNoInternet(v.getContext(), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }
    /**
     * Inside the click, posi is the adapter field, so the position handed to onVideoClick is the
     * row bound most recently, read at the time of the tap.
     */
    private void bindVideoClick(View v, String video_url,MainPostsModel post) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.isNetworkAvailable(view.getContext())) {
                    // Only "Video" posts open the player. Every other media kind is reported as a
                    // view of the post.
                    if (post.img_video.equals("Video")) {
                        String video_url = post.video_url;
                        if (postClickListener != null) {
                            postClickListener.onVideoClick(view, video_url,post,posi);
                        }
                    } else {
                        notifyViewClick(post);
                    }
                } else {
                    ProfileNavigator.toastNoInternet(view.getContext(), Toast.LENGTH_SHORT);
                }
            }
        });
    }
    /**
     * Each tap reports ("pfIo", "user_idfk", userid) through feedListener. It is used for both the
     * author and the latest commenter images.
     */
    private void bindProfileClick(RoundedImageView profileImage, String userid) {
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (feedListener != null) {
                    feedListener.onPf("pfIo", "user_idfk", userid);
                }
            }
        });
    }
    /**
     * Holds a single listener, so each showLinkDialog call replaces whatever handler an earlier
     * dialog registered.
     */
    public void sOnImCkLr1(OnImCkLr1 listener) {
        this.linkSavedListener = listener;
    }
    /**
     * Builds a fresh link editor for one post. It fills four link fields and four switches from
     * the post, lets at most one switch be turned on by a tap, and on save sends the flags in the
     * URL and the link texts as POST parameters. A "Successful" reply closes the dialog and
     * reloads the post into row posiNew.
     */
    private void showLinkDialog(MainPostsModel post, final String detailsMode,int posiNew) {
        pendingPostId = post.post_idfk;
        posiNew1 = posiNew;
        // Drops the previous dialog and ActionManager before building new ones, so nothing from an
        // earlier dialog is reused.
        webLinkActionApi = null;
        dgWebLink = null;
        dgWebLink = new Dialog(mContext, R.style.Theme_Dialog);
        dgWebLink.setCancelable(true);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.av_include_epf_bio_lk, null);
        dgWebLink.setContentView(dialogView);
        // The dialog window spans the full width and wraps its height. This has to come after
        // setContentView so the window has content to lay out.
        dgWebLink.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dgWebLink.getWindow().setGravity(Gravity.CENTER);
        CardView switchHeCard = dialogView.findViewById(R.id.switchHe);

        switchYT_EBNew = dialogView.findViewById(R.id.switchYT_EBNew);
        upNewYouTube = dialogView.findViewById(R.id.upNewYouTube);
        switchTk_EBNew = dialogView.findViewById(R.id.switchTk_EBNew);
        upNewTikTok = dialogView.findViewById(R.id.upNewTikTok);
        switchIm_EBNew = dialogView.findViewById(R.id.switchIm_EBNew);
        upNewInsta = dialogView.findViewById(R.id.upNewInsta);
        switchWp_EBNew = dialogView.findViewById(R.id.switchWp_EBNew);
        upNewWapp = dialogView.findViewById(R.id.upNewWapp);

        btnLk = dialogView.findViewById(R.id.btnLk);
        // The header card in this layout is not used for post links and is hidden.
        switchHeCard.setVisibility(View.GONE);
        webLinkActionApi = new ActionManager(mContext);
        // The watchers are attached before the setText calls below, so filling in the stored links
        // already runs the space and empty checks.
        upNewYouTube.addTextChangedListener(new UrlTextWatcher(upNewYouTube));
        upNewTikTok.addTextChangedListener(new UrlTextWatcher(upNewTikTok));
        upNewInsta.addTextChangedListener(new UrlTextWatcher(upNewInsta));
        upNewWapp.addTextChangedListener(new UrlTextWatcher(upNewWapp));
        upNewYouTube.setText(post.YtLk);
        upNewTikTok.setText(post.TkUl);
        upNewInsta.setText(post.ImUl);
        upNewWapp.setText(post.WpLk);
        // The flags are copied after setText on purpose. Prefilling an empty link makes a watcher
        // set its flag to "0", and this line puts back the stored value. Example: YtLk "" with
        // YT_EB "1" goes to "0" in the watcher, then back to "1" here.
        YT_EB = post.YT_EB;
        TK_EB = post.TK_EB;
        IM_EB = post.IM_EB;
        WP_EB = post.WP_EB;
        // Each field is shown only when its stored flag is "1", and the switch position mirrors
        // the same flag.
        if (post.YT_EB.equals("1")) {
            upNewYouTube.setVisibility(View.VISIBLE);
            switchYT_EBNew.setOn(true);
        } else {
            upNewYouTube.setVisibility(View.GONE);
            switchYT_EBNew.setOn(false);
        }
        if (post.TK_EB.equals("1")) {
            upNewTikTok.setVisibility(View.VISIBLE);
            switchTk_EBNew.setOn(true);
        } else {
            upNewTikTok.setVisibility(View.GONE);
            switchTk_EBNew.setOn(false);
        }
        if (post.IM_EB.equals("1")) {
            upNewInsta.setVisibility(View.VISIBLE);
            switchIm_EBNew.setOn(true);
        } else {
            upNewInsta.setVisibility(View.GONE);
            switchIm_EBNew.setOn(false);
        }
        if (post.WP_EB.equals("1")) {
            upNewWapp.setVisibility(View.VISIBLE);
            switchWp_EBNew.setOn(true);
        } else {
            upNewWapp.setVisibility(View.GONE);
            switchWp_EBNew.setOn(false);
        }
        // Turning one link on turns the other three switches off, hides their fields and sets
        // their flags to "0". At most one link flag is "1" after any switch tap.
        switchYT_EBNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Branches on isOn as read inside the click: when it reports off, this link is
                // enabled and the others are cleared; otherwise only this link is hidden and set
                // to "0".
                if (!switchYT_EBNew.isOn()) {
                    upNewYouTube.setVisibility(View.VISIBLE);
                    switchTk_EBNew.setOn(false);
                    switchIm_EBNew.setOn(false);
                    switchWp_EBNew.setOn(false);
                    upNewTikTok.setVisibility(View.GONE);
                    upNewInsta.setVisibility(View.GONE);
                    upNewWapp.setVisibility(View.GONE);
                    TK_EB="0";IM_EB="0";WP_EB="0";
                    YT_EB="1";
                } else {
                    upNewYouTube.setVisibility(View.GONE);
                    YT_EB = "0";
                }
            }
        });
        switchTk_EBNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!switchTk_EBNew.isOn()) {
                    upNewTikTok.setVisibility(View.VISIBLE);
                    switchYT_EBNew.setOn(false);
                    switchIm_EBNew.setOn(false);
                    switchWp_EBNew.setOn(false);
                    upNewYouTube.setVisibility(View.GONE);
                    upNewInsta.setVisibility(View.GONE);
                    upNewWapp.setVisibility(View.GONE);
                    YT_EB="0";IM_EB="0";WP_EB="0";
                    TK_EB="1";
                } else {
                    upNewTikTok.setVisibility(View.GONE);
                    TK_EB = "0";
                }
            }
        });
        switchIm_EBNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!switchIm_EBNew.isOn()) {
                    upNewInsta.setVisibility(View.VISIBLE);
                    switchTk_EBNew.setOn(false);
                    switchYT_EBNew.setOn(false);
                    switchWp_EBNew.setOn(false);
                    upNewYouTube.setVisibility(View.GONE);
                    upNewTikTok.setVisibility(View.GONE);
                    upNewWapp.setVisibility(View.GONE);
                    YT_EB="0";TK_EB="0";WP_EB="0";
                    IM_EB="1";
                } else {
                    upNewInsta.setVisibility(View.GONE);
                    IM_EB = "0";
                }
            }
        });
        switchWp_EBNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!switchWp_EBNew.isOn()) {
                    upNewWapp.setVisibility(View.VISIBLE);
                    switchTk_EBNew.setOn(false);
                    switchIm_EBNew.setOn(false);
                    switchYT_EBNew.setOn(false);
                    upNewYouTube.setVisibility(View.GONE);
                    upNewTikTok.setVisibility(View.GONE);
                    upNewInsta.setVisibility(View.GONE);
                    YT_EB="0";TK_EB="0";IM_EB="0";
                    WP_EB="1";
                } else {
                    upNewWapp.setVisibility(View.GONE);
                    WP_EB = "0";
                }
            }
        });
        // Save runs the checks first, so an enabled link whose field is empty or only spaces goes
        // out with its flag at "0". Example: YouTube switched on with an empty field sends
        // YT_EB=0.
        btnLk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled and relabelled so the request is not sent twice. Each
                // showLinkDialog call inflates a new dialog, so the next dialog starts with a
                // fresh, enabled button.
                btnLk.setText("Saving Link....");
                btnLk.setEnabled(false);
                checkAll();
                youtubeUrl = upNewYouTube.getText().toString();
                tiktokUrl = upNewTikTok.getText().toString();
                instaUrl = upNewInsta.getText().toString();
                whatsappUrl = upNewWapp.getText().toString();
                // The flags, the post id and the token read by ApiConfig.ReadFile go into the
                // query string, each passed through Uri.encode so characters such as & or spaces
                // cannot break the parameters.
                final String mUrl = "&YT_EB=" + Uri.encode(YT_EB) + "&TK_EB=" + Uri.encode(TK_EB) + "&IM_EB=" + Uri.encode(IM_EB) + "&WP_EB=" + Uri.encode(WP_EB) +"&postID=" + Uri.encode(post.post_idfk)+"&tken="+Uri.encode(ApiConfig.ReadFile(mContext));
                // The base URL for "UpePtLnkMi" is followed directly by "wl_eb&sessionToken=…", so
                // that URL must end where this suffix can continue its query.
                String myUrl = ApiConfig.getApiUrl(mContext, "UpePtLnkMi") + "wl_eb&sessionToken=" + Uri.encode(sessionToken) + mUrl;
                StringRequest mStRq = new StringRequest(Request.Method.POST, myUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The reply is handed to linkSavedListener. That is the handler registered
                        // further down in this same call, which is in place before the dialog is
                        // shown.
                        if (linkSavedListener != null) {
                            linkSavedListener.oIck(response);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley failure only shows a toast containing the error and prints
                        // the stack trace.
                        Toast.makeText(mContext, "No Internet Connection. Some Error Found On Post Data error "  + error.toString(), Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> jsonParams = new HashMap<>();
                        jsonParams.put("postID", post.post_idfk);
                        jsonParams.put("YtLk", youtubeUrl);
                        jsonParams.put("TkUl", tiktokUrl);
                        jsonParams.put("ImUl", instaUrl);
                        jsonParams.put("WpLk", whatsappUrl);
                        jsonParams.put("sessionToken", sessionToken);
                        return jsonParams;
                    }
                };
                // Queues the request on the app's shared Volley queue, and Volley delivers the
                // response on the main thread.
                Mysingleton.getInstance(mContext).addTorequestque(mStRq);
            }
        });
        sOnImCkLr1(new OnImCkLr1() {
            @Override
            public void oIck(String message) {
                // A message containing "view" is shown to the user as it stands. This check is
                // separate from the success test below, so such a message also goes through that
                // test.
                if(message.contains("view")) {
                    ProfileNavigator.showToast(mContext, message, 1);
                }
                // Only the exact string "Successful" counts as success. It hides the dialog and
                // re-fetches the edited post. Any other reply shows an error toast and passes the
                // message to actP1549.
                if (message.equals("Successful")) {
                    dgWebLink.hide();
                    loadPostsFor(pendingPostId);
                }else{
                    ProfileNavigator.showToast(mContext, "Some Error Report To App", 1);
                    amds1598.actP1549(message);
                }
            }
        });
        dgWebLink.show();
    }
    /**
     * Runs all four checks on the trimmed field texts, so they catch empty fields and inner spaces
     * but ignore leading or trailing spaces.
     */
    private void checkAll(){
        checkYoutubeUrl(upNewYouTube.getText().toString().trim());
        checkTiktokUrl(upNewTikTok.getText().toString().trim());
        checkInstagramUrl(upNewInsta.getText().toString().trim());
        checkWhatsappUrl(upNewWapp.getText().toString().trim());
    }
    /**
     * One watcher per link field. It picks the right check by the id of the view it was created
     * for.
     */
    private class UrlTextWatcher implements TextWatcher {
        private View view;

        private UrlTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks the untrimmed text on every keystroke, so a typed leading or trailing space
            // is flagged at once even though the trimmed checks let it through.
            switch (view.getId()) {
                case R.id.upNewYouTube:
                    String u1 = s.toString();
                    checkYoutubeUrl(u1);
                    break;
                case R.id.upNewTikTok:
                    String u2 = s.toString();
                    checkTiktokUrl(u2);
                    break;
                case R.id.upNewInsta:
                    String u3 = s.toString();
                    checkInstagramUrl(u3);
                    break;
                case R.id.upNewWapp:
                    String u4 = s.toString();
                    checkWhatsappUrl(u4);
                    break;

            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-runs the check on the trimmed text once the edit is applied. The default branch,
            // reached only when the view's id matches none of the four fields, runs all four
            // checks.
            switch (view.getId()) {
                case R.id.upNewYouTube:
                    String yt = upNewYouTube.getText().toString().trim();
                    checkYoutubeUrl(yt);
                    break;
                case R.id.upNewTikTok:
                    String tt = upNewTikTok.getText().toString().trim();
                    checkTiktokUrl(tt);
                    break;
                case R.id.upNewInsta:
                    String im = upNewInsta.getText().toString().trim();
                    checkInstagramUrl(im);
                    break;
                case R.id.upNewWapp:
                    String ws = upNewWapp.getText().toString().trim();
                    checkWhatsappUrl(ws);
                    break;
                default:
                    checkAll();
                    break;
            }

        }
    }
    /**
     * Empty text turns YouTube off ("0"). Text containing a space gets an error and takes focus
     * but leaves the flag alone. Example: "   " is empty after trimming and so only clears the
     * flag.
     */
    private void checkYoutubeUrl(String tx){
        if(tx.isEmpty())
        {
            YT_EB = "0";
        }else if (tx.length() > 0) {
            if (tx.contains(" ")) {
                upNewYouTube.setError("Space Is Not Allowed");
                upNewYouTube.requestFocus();
            }
        }
    }
    /**
     * Same rules as checkYoutubeUrl, applied to the TikTok field and TK_EB.
     */
    private void checkTiktokUrl(String tx){
        if(tx.isEmpty())
        {
            TK_EB = "0";
        }else if (tx.length() > 0) {
            if (tx.contains(" ")) {
                upNewTikTok.setError("Space Is Not Allowed");
                upNewTikTok.requestFocus();
            }
        }
    }
    /**
     * Same rules as checkYoutubeUrl, applied to the Instagram field and IM_EB.
     */
    private void checkInstagramUrl(String tx){
        if(tx.isEmpty())
        {
            IM_EB = "0";
        }else if (tx.length() > 0) {
            if (tx.contains(" ")) {
                upNewInsta.setError("Space Is Not Allowed");
                upNewInsta.requestFocus();
            }
        }
    }
    /**
     * Same rules as checkYoutubeUrl, applied to the WhatsApp field and WP_EB.
     */
    private void checkWhatsappUrl(String tx){
        if(tx.isEmpty())
        {
            WP_EB = "0";
        }else if (tx.length() > 0) {
            if (tx.contains(" ")) {
                upNewWapp.setError("Space Is Not Allowed");
                upNewWapp.requestFocus();
            }
        }
    }
    public static boolean isValidUrl(String url) {
        Pattern p = Pattern.compile("(^|[\\s.:;?\\-\\]<\\(])" + "((https?://|www\\.|pic\\.)[-\\w;/?:@&=+$\\|\\_.!~*\\|'()\\[\\]%#,☺]+[\\w/#](\\(\\))?)" + "(?=$|[\\s',\\|\\(\\).:;?\\-\\[\\]>\\)])");
        Matcher m = p.matcher(url);
        return m.matches();
    }
    /**
     * Re-fetches a post's link values by id with the session token. The parameter carries
     * pendingPostId, and the reply replaces row posiNew1.
     */
    private void loadPostsFor(final String user_name) {
        final Call<List<MainPostsModel>> call = restManager.getDataService().fetchUpdatedMainPostLinkValues(sessionToken,user_name);
        call.enqueue(new Callback<List<MainPostsModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MainPostsModel>> call, @NonNull retrofit2.Response<List<MainPostsModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<MainPostsModel> data = response.body();
                    // Each model in the reply is written into the same row, posiNew1, so a
                    // one-element reply swaps that row's post for the refreshed one. setData then
                    // redraws the list.
                    for (int i = 0; i < data.size(); i++) {
                        MainPostsModel model = data.get(i);
                        setData(posiNew1,model);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<MainPostsModel>> call, @NonNull Throwable t) {
                // A failed call shows the call and the error as a toast, and the row keeps its old
                // data.
                ProfileNavigator.showToast(mContext,"call = " + call.toString() + " t = " + t.toString(), 1);
            }
        });
    }
    /**
     * The single handler that receives the link dialog's server reply.
     */
    private OnImCkLr1 linkSavedListener;
    public interface OnImCkLr1 {
        void oIck(String message);
    }
    /**
     * Sends the "lkVw" action with the post id and a null type to the host through onPf.
     */
    private void notifyLikeClick(MainPostsModel post) {
        if (postClickListener != null) {
            postClickListener.onPf("lkVw", null, post.post_idfk);
        }
    }
    /**
     * Sends the "vwPt" action with the post id and a null type to the host through onPf. Comment,
     * view and non-video taps all use it.
     */
    private void notifyViewClick(MainPostsModel post) {
        if (postClickListener != null) {
            postClickListener.onPf("vwPt", null, post.post_idfk);
        }
    }
    /**
     * Shares what the ImageView currently shows, as a PNG, with only the named app. If the
     * drawable cannot be turned into a file, nothing happens.
     */
    public void onShareItem(ImageView imageView,String PackN) {
        Uri bmpUri = getLocalBitmapUri(imageView);
        if (bmpUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setType("image/*");
            shareIntent.setPackage(PackN);
            mContext.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        }
    }
    /**
     * Shares the file at ApiConfig.tempVideoUrl as video, with vdUrl as the accompanying text,
     * restricted to package PackN.
     */
    public void onShareItem(String vdUrl,String vdUt,String PackN) {
        File vdFile = new File(ApiConfig.tempVideoUrl);
        // The same FileProvider authority string is used everywhere in this adapter, and it must
        // match a provider declared by the app for getUriForFile to succeed.
        Uri bmpUri = FileProvider.getUriForFile(mContext, "com.codepath.fileprovider", vdFile);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("video/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, vdUrl);
        shareIntent.setPackage(PackN);
        mContext.startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }
    public void onShareApk(String vdUrl,String vdUt,String PackN) {
        File vdFile = new File(ApiConfig.tempVideoApk);
        Uri bmpUri = FileProvider.getUriForFile(mContext, "com.codepath.fileprovider", vdFile);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("apk/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, vdUrl);
        shareIntent.setPackage(PackN);
        mContext.startActivity(Intent.createChooser(shareIntent, "Share Video"));
    }

    /**
     * Shares the shown image with imge as extra text, restricted to package PackN.
     */
    public void onShareItem(ImageView imgDraw, String imge, String msgT,String PackN) {
        Uri bmpUri = getLocalBitmapUri(imgDraw);
        if (bmpUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, imge);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
            shareIntent.setType("image/*");
            shareIntent.setPackage(PackN);
            mContext.startActivity(Intent.createChooser(shareIntent, "Share Image"));

        }
    }
    /**
     * Only BitmapDrawable content can be saved. Any other drawable, including none at all, returns
     * null, and the callers then skip the share.
     */
    public Uri getLocalBitmapUri(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        Bitmap bmp = null;
        if (drawable instanceof BitmapDrawable) {
            bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        } else {
            return null;
        }
        // Store image in the app's external pictures directory
        Uri bmpUri = null;
        try {
            // Files are named with the current time in milliseconds, so every share writes a new
            // file in the app's external Pictures folder rather than overwriting an older one.
            File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90 for this format.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // Stays null if writing the file threw an IOException, so the callers' null checks
            // also cover a failed write.
            bmpUri = FileProvider.getUriForFile(mContext, "com.codepath.fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
    /**
     * Same file-writing steps as getLocalBitmapUri, but for a Bitmap the caller already has.
     */
    public Uri getBitmapFromDrawable(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file =  new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = FileProvider.getUriForFile(mContext, "com.codepath.fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
    /**
     * Downloads and decodes an image over a blocking connection. Android refuses network calls on
     * the main thread, so this must be called from a worker thread, as the uOrs 12 share does. Any
     * failure returns null.
     */
    public Bitmap getBitmapfromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;

        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
    }
    /**
     * Featured-news carousel row. It fetches its slides once, when the holder is created, stays
     * hidden until they arrive, then advances on its own every three seconds and also offers
     * previous and next buttons.
     */
    public class SliderVHolder extends RecyclerView.ViewHolder {
        List<NewsInfo> items;
        private TextView features_news_title;
        private LinearLayout layout_dots;
        private ViewPager viewPager;
        private ImageButton bt_previous,bt_next;
        private View root_view, lyt_main_content;
        private FeaturedSliderAdp mAdapter;
        /**
         * Created while the holder is built on the main thread, so the auto-slide Runnable runs on
         * the main thread and can touch the ViewPager.
         */
        private Handler handler = new Handler();
        private Runnable runnableCode = null;
        ApiConfig restManager = new ApiConfig(mContext);
        RelativeLayout mRelativeLayout;
        Snackbar mSnackbar;

        private SliderVHolder(View v) {
            super(v);
            lyt_main_content = (CardView) v.findViewById(R.id.lyt_cart);
            features_news_title = (TextView) v.findViewById(R.id.featured_news_title);
            layout_dots = (LinearLayout) v.findViewById(R.id.layout_dots);
            viewPager = (ViewPager) v.findViewById(R.id.pager);
            bt_previous = (ImageButton) v.findViewById(R.id.bt_previous);
            bt_next = (ImageButton) v.findViewById(R.id.bt_next);
            mRelativeLayout = (RelativeLayout) v.findViewById(R.id.snackbarLayout);
            // One Snackbar is made up front and reused, with its text changed for each slide tap.
            mSnackbar = Snackbar.make(mRelativeLayout, "", Snackbar.LENGTH_SHORT);
            mAdapter = new FeaturedSliderAdp(mContext, new ArrayList<NewsInfo>());
            // The card stays hidden until displayResultData has data, so a failed or empty fetch
            // leaves no visible empty carousel.
            lyt_main_content.setVisibility(View.GONE);
            bt_previous.setOnClickListener(new PrevClickListener());
            bt_next.setOnClickListener(new NextClickListener());
            // Loading from the constructor means each new holder fetches its slides exactly once.
            // onBindViewHolder has no case for type 6, so rebinding never refreshes them.
            loadFeaturedSliders();
        }

        private void loadFeaturedSliders() {
            final Call<List<FeaturedSlider>> call = restManager.getDataService().fetchSliderCtPosts();
            call.enqueue(new Callback<List<FeaturedSlider>>() {
                @Override
                public void onResponse(@NonNull Call<List<FeaturedSlider>> call, @NonNull retrofit2.Response<List<FeaturedSlider>> response) {
                    if (response.isSuccessful()) {
                        Log.e("SUCCESS", "SUCCESS");
                        List<FeaturedSlider> data = response.body();
                        // Only the first element of the reply is used. An empty reply gives null,
                        // and the check below then skips it.
                        FeaturedSlider model = data.isEmpty() ? null : data.get(0);
                        for (int i = 0; i < data.size(); i++) {

                        }
                        // Slides are shown only when the first element's status is "success", and
                        // the adapter is emptied before the new news list is set.
                        if (model != null && model.status.equals("success")) {
                            mAdapter.reset();
                            displayResultData(model.news_infos);
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<FeaturedSlider>> call, @NonNull Throwable t) {
                    Log.e("SUCCESS", "FAILURE");
                }
            });

        }

        /**
         * Order matters here: the adapter gets its items before setAdapter, and the card is made
         * visible only after paging, dots and auto-slide are set up.
         */
        private void displayResultData(List<NewsInfo> items) {
            mAdapter.setItems(items);
            viewPager.setAdapter(mAdapter);
            ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
            int newsImageHeight = getFeaturedNewsImageHeight();
            // Fixes the pager height at half the screen width, so slides keep a 2:1 shape on any
            // screen.
            lp.height = newsImageHeight;
            viewPager.setLayoutParams(lp);
            // displaying the first item
            viewPager.setCurrentItem(0);
            // Shows the first slide's title straight away, since onPageSelected is not called for
            // the initial page.
            features_news_title.setText(mAdapter.getItem(0).title);
            addBottomDots(layout_dots, mAdapter.getCount(), 0);
            viewPager.addOnPageChangeListener(new FeaturedPageChangeListener());
            startAutoSlider(mAdapter.getCount());
            mAdapter.setOnItemClickListener(new FeaturedItemClickListener());
            lyt_main_content.setVisibility(View.VISIBLE);
        }

        /**
         * Example: a screen 1080 px wide gives (1080 - 10) × 0.5 = 535 px, and Math.round turns
         * any half-pixel into a whole number.
         */
        private int getFeaturedNewsImageHeight() {
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            return Math.round((metrics.widthPixels - 10) * (1 / (float) 2));
        }

        /**
         * Keeps the title and the dots in step with whichever slide is selected, whether it was
         * reached by swipe, button or auto-slide.
         */
        class FeaturedPageChangeListener implements ViewPager.OnPageChangeListener {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                features_news_title.setText(mAdapter.getItem(i).title);
                addBottomDots(layout_dots, mAdapter.getCount(), i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        }

        /**
         * The Runnable re-posts itself after every step, so the carousel keeps cycling every 3000
         * ms. Example with 3 slides: 0 → 1 → 2 → 0.
         */
        private void startAutoSlider(final int count) {
            runnableCode = new Runnable() {
                @Override
                public void run() {
                    int pos = viewPager.getCurrentItem();
                    pos = pos + 1;
                    if (pos >= count) pos = 0;
                    viewPager.setCurrentItem(pos);
                    handler.postDelayed(runnableCode, 3000);
                }
            };
            handler.postDelayed(runnableCode, 3000);
        }

        /**
         * Moves to the page before the current one. On the first page, the value handed to
         * setCurrentItem is the page count.
         */
        private void prevAction() {
            int pos = viewPager.getCurrentItem();
            pos = pos - 1;
            if (pos < 0) pos = mAdapter.getCount();
            viewPager.setCurrentItem(pos);
        }

        /**
         * Wraps forward: on the last page the next tap goes back to page 0.
         */
        private void nextAction() {
            int pos = viewPager.getCurrentItem();
            pos = pos + 1;
            if (pos >= mAdapter.getCount()) pos = 0;
            viewPager.setCurrentItem(pos);
        }

        /**
         * Rebuilds every dot on each call: size dots of 10×10 px with 10 px margins, all tinted
         * darkOverlaySoft, then the current one tinted colorPrimaryLight. The length check keeps
         * an empty list from indexing dots[current].
         */
        private void addBottomDots(LinearLayout layout_dots, int size, int current) {
            ImageView[] dots = new ImageView[size];
            layout_dots.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(10, 10));
                params.setMargins(10, 10, 10, 10);
                dots[i].setLayoutParams(params);
                dots[i].setImageResource(R.drawable.shape_circle);
                dots[i].setColorFilter(ContextCompat.getColor(mContext, R.color.darkOverlaySoft));
                layout_dots.addView(dots[i]);
            }
            if (dots.length > 0) {
                dots[current].setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimaryLight));
            }
        }

        /**
         * A slide tap only shows that slide's title in the reused Snackbar.
         */
        class FeaturedItemClickListener implements FeaturedSliderAdp.OnItemClickListeners {
            @Override
            public void onItemClick(View view, NewsInfo obj) {
                // display msg on item clicked
                mSnackbar.setActionTextColor(Color.BLUE);
                mSnackbar.setText(obj.title);
                mSnackbar.show();
            }
        }

        class PrevClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                prevAction();
            }
        }

        class NextClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                nextAction();
            }
        }
    }
    /**
     * Horizontal strip of the signed-in user's own facts. It is filled once from the server when
     * the holder is created, since onBindViewHolder has no case for type 4.
     */
    public class OwrFactsVHolder extends RecyclerView.ViewHolder {
        RecyclerView rViewStory;
        OwnFactsAdapter OwnFactsAdapter;
        GridLayoutManager gLayoutM_Story;
        ApiConfig restManager = new ApiConfig(mContext);
        private OwrFactsVHolder(View v) {
            super(v);
            OwnFactsAdapter = new OwnFactsAdapter(mContext);
            rViewStory = v.findViewById(R.id.rViewMfgOwnFacts);
            // A GridLayoutManager with a span of 1, laid out horizontally, gives a single
            // scrolling row.
            gLayoutM_Story = new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false);
            rViewStory.setLayoutManager(gLayoutM_Story);
            rViewStory.setHasFixedSize(true);
            // Each strip gets its own pool of recycled views rather than sharing one with other
            // lists.
            rViewStory.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            rViewStory.setAdapter(OwnFactsAdapter);
            resetAndLoadOwnFacts();

        }
        /**
         * Empties the strip's adapter first, then fetches the data, so the fetched items are not
         * appended to older ones.
         */
        private void resetAndLoadOwnFacts() {
            OwnFactsAdapter.reset();
            mfgOwnFacts();
        }
        private void mfgOwnFacts() {
            final Call<List<ProfInfoModel>> call = restManager.getDataService().fetchOwnFactsPosts(sessionToken);
            call.enqueue(new Callback<List<ProfInfoModel>>() {
                             @Override
                             public void onResponse(@NonNull Call<List<ProfInfoModel>> call, @NonNull retrofit2.Response<List<ProfInfoModel>> response) {
                                 if (response.isSuccessful()) {
                                     Log.e("SUCCESS", "SUCCESS");
                                     List<ProfInfoModel> data = response.body();
                                     // Items are added one at a time in the order the server sent
                                     // them. A failed call only logs.
                                     for (int i = 0; i < data.size(); i++) {
                                         ProfInfoModel model = data.get(i);
                                         OwnFactsAdapter.addDataOwnFacts(model);
                                     }
                                 }
                             }

                             @Override
                             public void onFailure(@NonNull Call<List<ProfInfoModel>> call, @NonNull Throwable t) {
                                 Log.e("SUCCESS", "FAILURE");
                             }
                         }
            );
        }
    }
    /**
     * Intro pager row with page dots and next and skip buttons. Its constructor loads the about_*
     * arrays into adapter fields, which MyViewPagerAdapter then reads.
     */
    public class SLVPagerVH extends RecyclerView.ViewHolder {
        MyViewPagerAdapter myViewPagerAdapter;
        Button btnSkip, btnNext;
        ViewPager viewPager;
        LinearLayout dotsLayout;
        ImageView[] dots;
        ViewPager.OnPageChangeListener viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                addBottomDots(position);
                // The last page swaps the next label for the start label and hides skip. Every
                // other page restores both.
                if (position == about_title_array.length - 1) {
                    btnNext.setText(mContext.getString(R.string.START_INTRO));
                    btnSkip.setVisibility(View.GONE);
                } else {
                    btnNext.setText(mContext.getString(R.string.NEXT));
                    btnSkip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        };

        /**
         * The arrays must be loaded before addBottomDots and before the pager adapter is built,
         * because both size themselves from about_title_array.
         */
        private SLVPagerVH(View v) {
            super(v);
            about_title_array = mContext.getResources().getStringArray(R.array.about_title_array);
            about_description_array = mContext.getResources().getStringArray(R.array.about_description_array);
            about_images_array = mContext.getResources().obtainTypedArray(R.array.about_images_array);
            viewPager = v.findViewById(R.id.view_pager);
            dotsLayout = v.findViewById(R.id.layoutDots);
            btnSkip = v.findViewById(R.id.btn_skip);
            btnNext = v.findViewById(R.id.btn_next);
            addBottomDots(0);
            myViewPagerAdapter = new MyViewPagerAdapter();
            viewPager.setAdapter(myViewPagerAdapter);
            viewPager.addOnPageChangeListener(viewPagerPageChangeListener);
            btnSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moves one page forward only while a page remains. On the last page the tap
                    // does nothing.
                    int current = getItem(+1);
                    if (current < about_title_array.length) {
                        viewPager.setCurrentItem(current);
                    }
                }
            });
        }

        /**
         * Rebuilds 20×20 px outline dots, one per title, and gives the current one a filled circle
         * background. The length check keeps an empty array from being indexed.
         */
        private void addBottomDots(int currentPage) {
            dots = new ImageView[about_title_array.length];
            dotsLayout.removeAllViews();
            for (int i = 0; i < dots.length; i++) {
                dots[i] = new ImageView(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(20, 20));
                params.setMargins(10, 10, 10, 10);
                dots[i].setLayoutParams(params);
                dots[i].setImageResource(R.drawable.shape_circle_outline);
                dotsLayout.addView(dots[i]);
            }
            if (dots.length > 0)
                dots[currentPage].setBackgroundResource(R.drawable.shape_circle);
        }
        /**
         * Returns the current page plus the offset i, with no bounds check of its own.
         */
        private int getItem(int i) {
            return viewPager.getCurrentItem() + i;
        }
    }
    /**
     * Holder for a user post (type 1). Its constructor wires the expand toggle, the post tap, the
     * link card, the save-result listener and the like button. Each of these reads its row through
     * getAdapterPosition when used, while onBindViewHolder adds listeners tied to the post it
     * binds.
     */
    public class UPPcVwHolder extends RecyclerView.ViewHolder {
        RoundedImageView userProfileImage, commentProfileImage;
        ImageView verifiedBadge,postImageView, anSvPt15, commentButton,playButton, commentVerifiedBadge,imVwOfMiLk;
        TextView usernameView, postTypeView, likeCountView, uePtmeVe, commentCountView, ptMeVw15, commentUsernameView,
                commentValueView, commentTimeView;
        CardView commentCard,webLinkCard,youtubeLinkCard,linkActionCard,likeCountCard,reportCard;
        LikeButton lkBtn;
        LinearLayout postLayout;
        String actionStatus, comment_status_text;
        LkVwTx1598 expandableText;
        ActionManager actionApi;
        Snackbar snackbar;
        MlBeTxVw4281 postIdView;
        RelativeLayout rootLayout;

        private UPPcVwHolder(View v) {
            super(v);
            userProfileImage = v.findViewById(R.id.uePfUl95);
            imVwOfMiLk = v.findViewById(R.id.imVwOfMiLk);
            verifiedBadge = v.findViewById(R.id.vPf4);
            usernameView = v.findViewById(R.id.ueUrNe15);
            postTypeView = v.findViewById(R.id.uePTpe4);
            postImageView = v.findViewById(R.id.uePtUL48);
            playButton = v.findViewById(R.id.ueBnPy15);
            commentCard = v.findViewById(R.id.cvCtUe15);
            webLinkCard = v.findViewById(R.id.ueAnWbLk);
            youtubeLinkCard = v.findViewById(R.id.ueAnYeLk);
            anSvPt15 = v.findViewById(R.id.anSvPt15);
            commentCountView = v.findViewById(R.id.ueCmCt15);
            commentButton = v.findViewById(R.id.ueCtBn18);
            uePtmeVe = v.findViewById(R.id.uePtmeVe);
            likeCountCard = v.findViewById(R.id.ueCvLkCt);
            reportCard = v.findViewById(R.id.cVwRtPt4);
            likeCountView = v.findViewById(R.id.ueLkCt15);
            postLayout = v.findViewById(R.id.pLt4);
            postIdView = v.findViewById(R.id.ckPtIdNo);
            expandableText = v.findViewById(R.id.uePtxt);
            ptMeVw15 = v.findViewById(R.id.ptMeVw15);
            linkActionCard = v.findViewById(R.id.ueAnAlOn);
            commentProfileImage = v.findViewById(R.id.pfIeCtUl);
            commentVerifiedBadge = v.findViewById(R.id.ueCtVpf4);
            commentUsernameView = v.findViewById(R.id.ueCtUe15);
            commentValueView = v.findViewById(R.id.ueCmVe15);
            commentTimeView = v.findViewById(R.id.ueCmTe15);
            lkBtn = v.findViewById(R.id.lkBtn);
            rootLayout = v.findViewById(R.id.rL_frag_user);
            // A Snackbar made once on the root layout and reused for each like-action message.
            snackbar = Snackbar.make(rootLayout, "", Snackbar.LENGTH_SHORT);
            actionApi = new ActionManager(mContext);
            bindExpandListeners(ptMeVw15, expandableText);
            // Returning true consumes the long press, so lifting the finger afterwards does not
            // also fire the post tap.
            postLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
            navigator.linkifyText(expandableText, null);
            // Registers this holder's listener on the adapter-wide likeActionApi, which its like
            // and unlike handlers also post through.
            likeActionApi.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                @Override
                public void onItemClick(String value) {
                    navigator.showSnackbar(snackbar, value);
                }
            });
            // Routes a post tap by media kind: "Video" goes to the host player, "VideoNow" with
            // link type "avLh" opens the linked target, and anything else is reported as a view.
            // With no network it only shows the no-internet toast.
            postLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    if (Utility.isNetworkAvailable(view.getContext())) {
                        if (post.img_video.equals("Video") ) {
                            String video_url = post.video_url;
                            if (postClickListener != null) {
                                postClickListener.onVideoClick(view, video_url,post,position);
                            }
                        } else if (post.img_video.equals("VideoNow")) {
                            // uOrs picks how the link opens: 0 with a plain ACTION_VIEW, 1 inside
                            // the app, 2 by launching the package in apUq, or showing a toast if
                            // none is installed, and 4 in a custom tab. Any other value opens
                            // nothing.
                            if(post.cTpe.equals("avLh") ) {
                                if (post.uOrs == 0) {
                                    String url = post.peUrl;
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse(url));
                                    mContext.startActivity(i);
                                } else if (post.uOrs == 1) {
                                    AppHelper.openLinkInApp(mContext, post.peUrl, post.apUq);
                                } else if (post.uOrs == 2) {
                                    Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(post.apUq);
                                    if (intent != null) {
                                        mContext.startActivity(intent);
                                    } else {
                                        Toast.makeText(mContext, "There Is No App Available", Toast.LENGTH_LONG).show();
                                    }
                                } else if(post.uOrs == 4){
                                    AppHelper.openLinkInCustomTab(mContext, post.peUrl);
                                }
                                // Runs for every "avLh" post, whatever the uOrs value, so the view
                                // is recorded even when no target was opened.
                                actP1592.actP1592("VwUq",post.peNr,post.ceUq);
                            }
                        } else {
                            notifyViewClick(post);
                        }
                    } else {
                        ProfileNavigator.toastNoInternet(view.getContext(), Toast.LENGTH_SHORT);
                    }
                }
            });

            // Same link routing as the "VideoNow" branch of the post tap, but only after the
            // network check, and posts whose link type is not "avLh" are ignored.
            linkActionCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utility.isNetworkAvailable(mContext)) {
                        int position = getAdapterPosition();
                        final MainPostsModel post = dataSet.get(position);
                        if(post.cTpe.equals("avLh") ) {
                            if (post.uOrs == 0) {
                                String url = post.peUrl;
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                mContext.startActivity(i);
                            } else if (post.uOrs == 1) {
                                AppHelper.openLinkInApp(mContext, post.peUrl, post.apUq);
                            } else if (post.uOrs == 2) {
                                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(post.apUq);
                                if (intent != null) {

                                    // We found the activity now start the activity
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, "There Is No App Available", Toast.LENGTH_LONG).show();

                                }
                            } else if(post.uOrs == 4){
                                AppHelper.openLinkInCustomTab(mContext, post.peUrl);
                            }
                            actP1592.actP1592("VwUq",post.peNr,post.ceUq);
                        }
                    } else {
                        Toast.makeText(mContext,"No Internet Connection. Check Your Wifi Or Internet",Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Handles replies to the save requests sent through this holder's actionApi. The two
            // success strings set the matching icon. Any other reply re-reads save_status from the
            // list, which bindSaveClick has already flipped, shows the icon for that status, and
            // toasts only for "Saved".
            actionApi.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                @Override
                public void onItemClick(String result) {
                    int position = getAdapterPosition();
                    String fs = dataSet.get(position).save_status;
                    if (result.equals("SavedSuccessfully")) {
                        anSvPt15.setImageResource(R.drawable.icon_saved_post);
                    } else if (result.equals("UnSavedSuccessfully")) {
                        anSvPt15.setImageResource(R.drawable.icon_save_post);
                    } else {
                        if (fs.equals("UnSave")) {
                            anSvPt15.setImageResource( R.drawable.icon_save_post);
                        } else if (fs.equals("Saved")) {
                            anSvPt15.setImageResource( R.drawable.icon_saved_post);
                            Toast.makeText(mContext, "Some Error " + result, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            // The like icon changes before the server answers. With no network the button is set
            // back to unliked and nothing is sent.
            lkBtn.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    if (!Utility.isNetworkAvailable(mContext)) {
                        lkBtn.setLiked(false);
                    } else {
                        actionStatus = "like_post";
                        likeActionApi.postPostAction(actionStatus, post.post_idfk);
                        String lk = post.like_status;
                        // Which count field is shown depends on the status stored at load time. A
                        // post loaded as "like" shows like_count again, and one loaded as "unlike"
                        // shows like_count_p.
                        switch (lk) {
                            case ("like"): {
                                // Integer.valueOf throws NumberFormatException on text that is not
                                // a whole number. Example: "1" gives "Liked By 1 User" and "5"
                                // gives "Liked By 5 Users".
                                likec = Integer.valueOf(post.like_count);
                                if (likec == 0) {
                                    LikesByV = "0 Like";
                                } else if (likec == 1) {
                                    LikesByV = "Liked By " + post.like_count + " User";
                                } else if (likec > 1) {
                                    LikesByV = "Liked By " + post.like_count + " Users";
                                }
                                likeCountView.setText(LikesByV);
                                break;
                            }
                            case ("unlike"): {
                                likec = Integer.valueOf(post.like_count_p);
                                if (likec == 0) {
                                    LikesByV = "0 Like";
                                } else if (likec == 1) {
                                    LikesByV = "Liked By " + post.like_count_p + " User";
                                } else if (likec > 1) {
                                    LikesByV = "Liked By " + post.like_count_p + " Users";
                                }
                                likeCountView.setText(LikesByV);
                                break;
                            }
                        }
                    }
                }

                // Mirror of liked: offline it sets the button back to liked. Online it sends
                // "unlike_post" and shows like_count_m for a post loaded as liked, or like_count
                // for one loaded as unliked.
                @Override
                public void unLiked(LikeButton likeButton) {
                    if (!Utility.isNetworkAvailable(mContext)) {
                        lkBtn.setLiked(true);
                    } else {
                        int position = getAdapterPosition();
                        final MainPostsModel post = dataSet.get(position);
                        actionStatus = "unlike_post";
                        likeActionApi.postPostAction(actionStatus, post.post_idfk);
                        String lk = post.like_status;
                        switch (lk) {
                            case ("like"): {
                                likec = Integer.valueOf(post.like_count_m);
                                if (likec == 0) {
                                    LikesByV = "0 Like";
                                } else if (likec == 1) {
                                    LikesByV = "Liked By " + post.like_count_m + " User";
                                } else if (likec > 1) {
                                    LikesByV = "Liked By " + post.like_count_m + " Users";
                                }
                                likeCountView.setText(LikesByV);
                                break;
                            }
                            case ("unlike"): {
                                likec = Integer.valueOf(post.like_count);
                                if (likec == 0) {
                                    LikesByV = "0 Like";
                                } else if (likec == 1) {
                                    LikesByV = "Liked By " + post.like_count + " User";
                                } else if (likec > 1) {
                                    LikesByV = "Liked By " + post.like_count + " Users";
                                }
                                likeCountView.setText(LikesByV);
                                break;
                            }
                        }
                    }
                }
            });
        }
    }
    @Override
    public void onCK(View v, ProfInfoModel model, final int position) {

    }
    /**
     * Inflates a layout for each known view type. Type 9 is listed before 4, but switch order does
     * not matter. An unknown type falls through to the null return.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                View vT = LayoutInflater.from(parent.getContext()).inflate(R.layout.emp_layout_com, parent, false);
                return new EmpPsVHolder(vT);
            case 1:
                View v8 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_main_fragment_user, parent, false);
                return new UPPcVwHolder(v8);
            case 2:
                View v9 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_main_fragment_session, parent, false);
                return new SsnPVwHolder(v9);
            case 3:
                View v10 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_main_fragment_sponsers, parent, false);
                return new SpnrsPVHolder(v10);
            case 9:
                View v11 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_main_frag_spnsr, parent, false);
                return new SpnsrPVwHolder(v11);
            case 4:
                View v12 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_av_ownfacts, parent, false);
                return new OwrFactsVHolder(v12);
            case 5:
                View v13 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adp_av_slv_pager, parent, false);
                return new SLVPagerVH(v13);
            case 6:
                View v15 = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_featured_news, parent, false);
                return new SliderVHolder(v15);
        }
        return  null;
    }
    /**
     * Maps a row's type to the same number for 0–6 and 9. Any other type gives -1, for which
     * onCreateViewHolder has no layout.
     */
    @Override
    public int getItemViewType(int position) {
        switch (dataSet.get(position).type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 9:
                return 9;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
        }
        return -1;
    }
    /**
     * Binds only types 1, 2, 3 and 9. Types 0, 4, 5 and 6 are filled by their holder constructors
     * and get nothing here. A null post is skipped, which leaves the recycled holder showing
     * whatever it displayed before.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Records the bound position in the shared fields. bindVideoClick and the height chain in
        // case 2 read them.
        this.posi = position;
        this.posiN = position;
        MainPostsModel post = dataSet.get(posiN);

        if (post != null) {
            switch (post.type) {
                case 1:
                    UPPcVwHolder c5 = (UPPcVwHolder) holder;
                    imageLoader.displayImage(post.prof_url, c5.userProfileImage);
                    imageLoader.displayImage(post.v_prof, c5.verifiedBadge);
                    imageLoader.displayImage(post.post_url, c5.postImageView);
                    c5.usernameView.setText(post.username);
                    c5.postTypeView.setText(post.post_type);
                    c5.expandableText.setText(post.post_text);
                    // These helpers set fresh listeners on every bind. setOnClickListener replaces
                    // the previous listener, so a recycled holder acts on the post it now shows.
                    bindProfileClick(c5.userProfileImage, post.userid);
                    bindProfileClick(c5.commentProfileImage, post.comment_user_id);
                    bindReportShareClick(c5.reportCard, c5.likeCountCard,post);
                    bindSaveClick(c5.actionApi, c5.anSvPt15, post);
                    bindCommentClick(c5.commentCard, c5.commentButton, post);
                    bindWebYoutubeClick(c5.webLinkCard, c5.youtubeLinkCard,post,position);

                    // Tests the text after setText, so a post whose text is blank or only spaces
                    // hides both the text and its expand label.
                    if (c5.expandableText.getText().toString().trim().isEmpty()){
                        c5.expandableText.setVisibility(View.GONE);
                        c5.ptMeVw15.setVisibility(View.GONE);
                    }else {
                        c5.expandableText.setVisibility(View.VISIBLE);
                        c5.ptMeVw15.setVisibility(View.VISIBLE);
                    }
                    // Example: a like_count of "0" gives "0 Like", and "12" gives "Liked By 12
                    // Users".
                    likec = Integer.valueOf(post.like_count);
                    if (likec == 0) {
                        LikesByV = "0 Like";
                    } else if (likec == 1) {
                        LikesByV = "Liked By " + post.like_count + " User";
                    } else if (likec > 1) {
                        LikesByV = "Liked By " + post.like_count + " Users";
                    }
                    c5.likeCountView.setText(LikesByV);

                    String lk = post.like_status;
                    switch (lk) {
                        case ("like"): {
                            c5.lkBtn.setLiked(true);
                            break;
                        }
                        case ("unlike"): {
                            c5.lkBtn.setLiked(false);
                            break;
                        }
                    }
                    // The link card and its image appear only when mi_link_eb is "1". Otherwise
                    // the card is hidden, so the link tap cannot be reached.
                    if (post.mi_link_eb.equals("1")) {
                        imageLoader.displayImage(post.miUrl,c5.imVwOfMiLk);
                        c5.linkActionCard.setVisibility(View.VISIBLE);
                    } else {
                        c5.linkActionCard.setVisibility(View.GONE);
                    }
                    c5.commentCountView.setText(post.comment_count);
                    String t = post.comment_status;
                    switch (t) {
                        case ("comment_on"): {
                            c5.comment_status_text = "ENABLE";
                            c5.commentButton.setImageResource(R.drawable.comment_icon);
                            break;
                        }
                        case ("comment_off"): {
                            c5.comment_status_text = "DISABLE";
                            c5.commentButton.setImageResource(R.drawable.comment_icon_disable);
                            break;
                        }
                    }
                    // "Image" hides the play button. "Video" shows it with its own icon, and
                    // "VideoNow" shows it with the post's miUrl image loaded into it by Picasso.
                    if (post.img_video.equals("Image") ) {
                        c5.playButton.setVisibility(View.GONE);
                    } else if (post.img_video.equals("Video")) {
                        c5.playButton.setVisibility(View.VISIBLE);
                    } else if (post.img_video.equals("VideoNow")) {
                        c5.playButton.setVisibility(View.VISIBLE);
                        Picasso.with(mContext).load(post.miUrl).into(c5.playButton);
                    }
                    if (post.save_status.equals("UnSave")) {
                        c5.anSvPt15.setImageResource( R.drawable.icon_save_post);
                    } else if (post.save_status.equals("Saved")) {
                        c5.anSvPt15.setImageResource( R.drawable.icon_saved_post);
                    }
                    c5.uePtmeVe.setText(post.post_time);
                    imageLoader.displayImage(post.comment_url, c5.commentProfileImage);
                    imageLoader.displayImage(post.comment_v_prof, c5.commentVerifiedBadge);
                    c5.commentUsernameView.setText(post.comment_username);
                    c5.commentValueView.setText(post.comment_value);
                    c5.commentTimeView.setText(post.comment_time);
                    c5.postIdView.setText("ID = " + post.post_idfk);
                    break;
                // Session-owner post (type 2): the same fields as a user post, plus the
                // link-status colour, the edit button and a running height total.
                case 2:
                    SsnPVwHolder c4 = (SsnPVwHolder) holder;
                    ViewGroup.MarginLayoutParams marginParamsP = (ViewGroup.MarginLayoutParams) c4.cardview1.getLayoutParams();
                    imageLoader.displayImage(post.prof_url, c4.prof_image);
                    imageLoader.displayImage(post.post_url, c4.post_image);
                    imageLoader.displayImage(post.v_prof, c4.vProf);
                    // Passes null for the report card because this layout has none, so only the
                    // like-count card gets a listener.
                    bindReportShareClick(null, c4.cardviewLikeAction,post);
                    bindProfileClick(c4.prof_image, post.userid);
                    bindProfileClick(c4.prof_image_comment, post.comment_user_id);
                    c4.name_user.setText(post.username);
                    c4.post_type_value.setText(post.post_type);
                    if (post.img_video.equals("Image") ) {
                        c4.playButton.setVisibility(View.GONE);
                    } else if (post.img_video.equals("Video")) {
                        c4.playButton.setVisibility(View.VISIBLE);
                    } else if (post.img_video.equals("VideoNow")) {
                        c4.playButton.setVisibility(View.VISIBLE);
                        Picasso.with(mContext).load(post.miUrl).into(c4.playButton);
                    }

                    if (post.save_status.equals("UnSave")) {
                        c4.actionSavePost.setImageResource( R.drawable.icon_save_post);
                    } else if (post.save_status.equals("Saved")) {
                        c4.actionSavePost.setImageResource( R.drawable.icon_saved_post);
                    }
                    c4.hour_ago_value.setText(post.post_time);

                    String outlk = post.like_status;
                    switch (outlk) {
                        case ("like"): {
                            c4.lkBtn.setLiked(true);
                            break;
                        }
                        case ("unlike"): {
                            c4.lkBtn.setLiked(false);
                            break;
                        }
                    }
                    likec = Integer.valueOf(post.like_count);
                    if (likec == 0) {
                        LikesByV = "0 Like";
                    } else if (likec == 1) {
                        LikesByV = "Liked By " + post.like_count + " User";
                    } else if (likec > 1) {
                        LikesByV = "Liked By " + post.like_count + " Users";
                    }
                    c4.count_like.setText(LikesByV);
                    c4.count_comment.setText(post.comment_count);
                    String t3 = post.comment_status;
                    // comment_text_action becomes the positive button label of the long-press
                    // dialog: "DISABLE" while comments are on and "ENABLE" while they are off.
                    switch (t3) {
                        case ("comment_on"): {
                            c4.comment_text_action = "DISABLE";
                            c4.action_comment_button.setImageResource(R.drawable.comment_icon);
                            break;
                        }
                        case ("comment_off"): {
                            c4.comment_text_action = "ENABLE";
                            c4.action_comment_button.setImageResource(R.drawable.comment_icon_disable);
                            break;
                        }
                    }
                    c4.expandableText.setText(post.post_text);
                    if (c4.expandableText.getText().toString().trim().isEmpty()){
                        c4.expandableText.setVisibility(View.GONE);
                        c4.expandToggleView.setVisibility(View.GONE);
                    }else {
                        c4.expandableText.setVisibility(View.VISIBLE);
                        c4.expandToggleView.setVisibility(View.VISIBLE);
                    }
                    // The link-status strip turns color2 when a link is enabled and color2Light
                    // when it is not.
                    if (post.mi_link_eb.equals("1")) {
                        imageLoader.displayImage(post.miUrl,c4.miLinkImage);
                        c4.miLkStatus.setBackgroundColor(mContext.getResources().getColor(R.color.color2));
                    } else {
                        c4.miLkStatus.setBackgroundColor(mContext.getResources().getColor(R.color.color2Light));
                    }
                    imageLoader.displayImage(post.comment_url, c4.prof_image_comment);
                    imageLoader.displayImage(post.comment_v_prof, c4.comment_v_prof);
                    c4.comment_username_value.setText(post.comment_username);
                    c4.comment_value.setText(post.comment_value);
                    c4.comment_time.setText(post.comment_time);
                    c4.postIdView.setText("ID = " + post.post_idfk);
                    TextView txVw = c4.expandToggleView;
                    LinearLayout lyot = c4.cViewAct;
                    // Set on every bind so the callback carries this row's toggle label, its
                    // action layout and the post just bound, together with the holder's current
                    // adapter position.
                    c4.action_edit_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (postClickListener != null) {
                                postClickListener.oIck(view, txVw, lyot,post,c4.getAdapterPosition());
                            }
                        }
                    });
                    // Stores the card's measured height on the model, then a running total in
                    // htp1: row 0 keeps its own height, and any later row adds the previous row's
                    // htp1. Example: heights 300 and 250 give htp1 values 300 and 550.
                    int height = c4.cardview1.getMeasuredHeight();
                    post.height = height;
                    if(posiN == 0) {
                        post.htp1 = post.height;
                        post.fhtpn = posiN;
                    }else{
                        MainPostsModel postS = dataSet.get(posiN-1);
                        post.htp1 = post.height + postS.htp1;
                        post.fhtpn = posiN;
                    }


                    break;
                // Sponsor post (type 3). It shows the raw like_count with no "Liked By" wording,
                // and each link icon is visible only when its flag is "1".
                case 3:
                    SpnrsPVHolder c6 = (SpnrsPVHolder) holder;
                    imageLoader.displayImage(post.prof_url, c6.prof_image);
                    imageLoader.displayImage(post.v_prof, c6.vProf);
                    c6.name_user.setText(post.username);
                    c6.post_type_value.setText(post.post_type);
                    imageLoader.displayImage(post.post_url, c6.post_image);
                    String lkStP = post.like_status;
                    switch (lkStP) {
                        case ("like"): {
                            c6.lkBtn.setLiked(true);
                            break;
                        }
                        case ("unlike"): {
                            c6.lkBtn.setLiked(false);
                            break;
                        }
                    }
                    c6.count_like.setText(post.like_count);
                    c6.count_comment.setText(post.comment_count);
                    c6.expandableText.setText(post.post_text);
                    if (post.web_link_eb.equals("1")) {
                        c6.actionWebLink.setVisibility(View.VISIBLE);
                    } else {
                        c6.actionWebLink.setVisibility(View.GONE);
                    }
                    if (post.youtube_link_eb.equals("1")) {
                        c6.actionYouTubeLink.setVisibility(View.VISIBLE);
                    } else {
                        c6.actionYouTubeLink.setVisibility(View.GONE);
                    }
                    imageLoader.displayImage(post.comment_url, c6.prof_image_comment);
                    c6.commentUsernameView.setText(post.comment_username);
                    c6.comment_value.setText(post.comment_value);
                    c6.comment_time.setText(post.comment_time);
                    break;
                // Sponsor post with copy text (type 9). Links in the text are made clickable again
                // on each bind, and the like label follows the same count wording as the user
                // posts.
                case 9:
                    SpnsrPVwHolder c7 = (SpnsrPVwHolder) holder;
                    imageLoader.displayImage(post.prof_url, c7.prof_image);
                    imageLoader.displayImage(post.v_prof, c7.vProf);
                    c7.name_user.setText(post.username);
                    c7.post_type_value.setText(post.post_type);
                    imageLoader.displayImage(post.post_url, c7.postImage);
                    navigator.linkifyText(c7.expandableText, c7.expandableText);
                    String lkBtI = post.like_status;
                    switch (lkBtI) {
                        case ("like"): {
                            c7.lkBtn.setLiked(true);
                            break;
                        }
                        case ("unlike"): {
                            c7.lkBtn.setLiked(false);
                            break;
                        }
                    }
                    // All three count branches enable the like button and show the like card. Only
                    // the label text differs between them.
                    likec = Integer.valueOf(post.like_count);
                    if (likec == 0) {
                        c7.lkBtn.setEnabled(true);
                        c7.actionLikeView.setVisibility(View.VISIBLE);
                        LikesByV = "0 Like";
                    } else if (likec == 1) {
                        c7.lkBtn.setEnabled(true);
                        c7.actionLikeView.setVisibility(View.VISIBLE);
                        LikesByV = "Liked By " + post.like_count + " User";
                    } else if (likec > 1) {
                        c7.lkBtn.setEnabled(true);
                        c7.actionLikeView.setVisibility(View.VISIBLE);
                        LikesByV = "Liked By " + post.like_count + " Users";
                    }
                    c7.spnsrCopyText.setText(post.copy_text);
                    c7.count_like.setText(LikesByV);
                    c7.expandableText.setText(post.post_text);
                    c7.post_time_value.setText(post.post_time);
                    if (post.web_link_eb.equals("1")) {
                        c7.actionWebLink.setVisibility(View.VISIBLE);
                    } else {
                        c7.actionWebLink.setVisibility(View.GONE);
                    }
                    if (post.youtube_link_eb.equals("1")) {
                        c7.actionYouTubeLink.setVisibility(View.VISIBLE);
                    } else {
                        c7.actionYouTubeLink.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
    @Override
    public int getItemCount() {
        return dataSet.size();
    }
    /**
     * Holder for the signed-in user's own post (type 2). On top of the user-post controls it has
     * edit, delete, comment enable/disable, a save icon with a result listener, a long press that
     * opens the link dialog, and undo Snackbars.
     */
    public class SsnPVwHolder extends RecyclerView.ViewHolder {

        RoundedImageView prof_image, prof_image_comment;
        ImageView fragSsnActMenu, vProf, post_image, actionSavePost, actionWebLink, actionYouTubeLink,
                action_delete_button, action_edit_button, playButton,miLinkImage,ssnActMiLink;
        ImageView comment_v_prof, action_comment_button;
        CardView cardview1, cardviewCommentAction, cardviewLikeAction, linkActionCard;
        MlBeTxVw4281 postIdView, webStatus, utubeStatus, miLkStatus;
        TextView name_user, post_type_value, hour_ago_value, count_like, count_comment, comment_username_value,
                comment_value, comment_time;

        LikeButton lkBtn;
        LinearLayout second_post_layout, cViewAct;
        LkVwTx1598 expandableText;
        TextView expandToggleView;
        String actionStatus;
        String comment_text_action;
        ActionManager actionApi;
        Snackbar commentEnableSnakbar,commentDisableSnakbar,postRecoverSnackbar;
        RelativeLayout mRelativeLayout;
        Snackbar snackbar;

        private SsnPVwHolder(View v) {
            super(v);
            cardview1 = v.findViewById(R.id.cardview1);
            prof_image = v.findViewById(R.id.frag_session_prof_image);
            postIdView = v.findViewById(R.id.ckPtIdNo);
            webStatus = v.findViewById(R.id.webStatus);
            utubeStatus = v.findViewById(R.id.utubeStatus);
            vProf = v.findViewById(R.id.fragSessionV_Prof);
            name_user = v.findViewById(R.id.frag_session_username);
            post_type_value = v.findViewById(R.id.frag_session_post_type);
            fragSsnActMenu = v.findViewById(R.id.fragSsnActMenu);
            post_image = v.findViewById(R.id.frag_session_post_image);
            action_comment_button = v.findViewById(R.id.frag_session_comment_button);
            cardviewCommentAction = v.findViewById(R.id.cardviewCommentCount);
            count_comment = v.findViewById(R.id.frag_session_comment_count);
            action_delete_button = v.findViewById(R.id.frag_session_action_delete);
            action_edit_button = v.findViewById(R.id.frag_session_action_edit);
            actionWebLink = v.findViewById(R.id.ssnActWebLink);
            actionYouTubeLink = v.findViewById(R.id.ssnActUtubeLink);
            miLkStatus = v.findViewById(R.id.miLkStatus);
            actionSavePost = v.findViewById(R.id.fragSessionActionSavePost);
            hour_ago_value = v.findViewById(R.id.frag_session_hour_ago);
            cardviewLikeAction = v.findViewById(R.id.frag_session_cardviewLikeCount);
            linkActionCard = v.findViewById(R.id.ueAnAlOn);
            miLinkImage = v.findViewById(R.id.imVwOfMiLk);
            count_like = v.findViewById(R.id.frag_session_like_count);
            second_post_layout = v.findViewById(R.id.second_post_layout);
            cViewAct = v.findViewById(R.id.forth_action_cview);
            expandableText = v.findViewById(R.id.lkVwTx15);
            playButton = v.findViewById(R.id.btPyVoMf);
            expandToggleView = v.findViewById(R.id.mnSnPtMeTx);
            prof_image_comment = v.findViewById(R.id.frag_session_comment_url);
            comment_v_prof = v.findViewById(R.id.session_v_prof_url);
            comment_username_value = v.findViewById(R.id.frag_session_comment_username);
            comment_value = v.findViewById(R.id.frag_session_comment_value);
            comment_time = v.findViewById(R.id.frag_session_comment_time);
            lkBtn = v.findViewById(R.id.star_button);

            mRelativeLayout = v.findViewById(R.id.rL_frag_session);
            snackbar = Snackbar.make(mRelativeLayout, "", Snackbar.LENGTH_LONG);
            // Overshoot interpolators make the expand and collapse animations pass their end size
            // briefly before settling.
            expandableText.setInterpolator(new OvershootInterpolator());
            expandableText.setExpandInterpolator(new OvershootInterpolator());
            expandableText.setCollapseInterpolator(new OvershootInterpolator());
            navigator.linkifyText(expandableText, null);
            actionApi = new ActionManager(mContext);
            bindExpandListeners(expandToggleView, expandableText);
            // Same link routing as in UPPcVwHolder, except that a post without the "avLh" link
            // type gets a toast pointing to the long press, which opens the link editor.
            linkActionCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Utility.isNetworkAvailable(mContext)) {
                        int position = getAdapterPosition();
                        final MainPostsModel post = dataSet.get(position);
                        if (post.cTpe.equals("avLh")) {
                            if (post.uOrs == 0) {
                                String url = post.peUrl;
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                mContext.startActivity(i);
                            } else if (post.uOrs == 1) {
                                AppHelper.openLinkInApp(mContext, post.peUrl, post.apUq);
                            } else if (post.uOrs == 2) {
                                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(post.apUq);
                                if (intent != null) {

                                    // We found the activity now start the activity
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, "There Is No App Available", Toast.LENGTH_LONG).show();

                                }
                            } else if (post.uOrs == 4) {
                                AppHelper.openLinkInCustomTab(mContext, post.peUrl);
                            }
                            actP1592.actP1592("VwUq", post.peNr, post.ceUq);
                        } else {
                            ProfileNavigator.showToast(mContext, "No Link Added Here. Long Click Add Link.", 1);
                        }
                    } else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Opens the link editor for this row and returns true, so the long press does not also
            // fire the link tap.
            linkActionCard.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    showLinkDialog(post, "",position);
                    return true;
                }
            });
            second_post_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    if (Utility.isNetworkAvailable(mContext)) {
                        notifyViewClick(post);
                    } else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Flips the model and icon straight away, then sends the save action. fs keeps the
            // status from before the tap so the reply can restore it.
            actionSavePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    final String fs = post.save_status;
                    if (post.save_status.equals("UnSave")) {
                        post.save_status = "Saved";
                        actionSavePost.setImageResource( R.drawable.icon_saved_post);
                        actionApi.postAction("SavePost",post.post_idfk,"Save");
                    } else if (post.save_status.equals("Saved")) {
                        post.save_status = "UnSave";
                        actionSavePost.setImageResource(R.drawable.icon_save_post);
                        actionApi.postAction("SavePost",post.post_idfk,"UnSave");
                    }
                    // A new result listener is set on each tap, so it always holds the fs of the
                    // latest tap. On any reply other than the two success strings the icon returns
                    // to the state before the tap, and a toast appears only when that state was
                    // "Saved".
                    actionApi.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                        @Override
                        public void onItemClick(String networkStatus) {
                            if (networkStatus.equals("SavedSuccessfully")) {
                                actionSavePost.setImageResource(R.drawable.icon_saved_post);
                            } else if (networkStatus.equals("UnSavedSuccessfully")) {
                                actionSavePost.setImageResource( R.drawable.icon_save_post);
                            } else {
                                if (fs.equals("UnSave")) {
                                    actionSavePost.setImageResource(  R.drawable.icon_save_post);
                                } else if (fs.equals("Saved")) {
                                    actionSavePost.setImageResource(R.drawable.icon_saved_post);
                                    Toast.makeText(mContext, "Some Error " + networkStatus, Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    });

                }
            });
            // "Video" goes to the host player. "VideoNow" posts with link type "avLh" open their
            // target with the same uOrs rules as the link card. Any other media kind is ignored.
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int posi = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(posi);
                    if (post.img_video.equals("Video")) {
                        String video_url = post.video_url;
                        if (postClickListener != null) {
                            postClickListener.onVideoClick(view, video_url,post,posi);
                        }
                    } else if (post.img_video.equals("VideoNow")) {
                        if(post.cTpe.equals("avLh") ) {
                            if (post.uOrs == 0) {
                                String url = post.peUrl;
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                mContext.startActivity(i);
                            } else if (post.uOrs == 1) {
                                AppHelper.openLinkInApp(mContext, post.peUrl, post.apUq);
                            } else if (post.uOrs == 2) {
                                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(post.apUq);
                                if (intent != null) {

                                    // We found the activity now start the activity
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, "There Is No App Available", Toast.LENGTH_LONG).show();

                                }
                            } else if(post.uOrs == 4){
                                AppHelper.openLinkInCustomTab(mContext, post.peUrl);
                            }
                            actP1592.actP1592("VwUq",post.peNr,post.ceUq);
                        }

                    }
                }
            });

            // Built once per holder. Its "Confirm" action turns comments back on for the current
            // row and sets the icon and label to match.
            commentEnableSnakbar = Snackbar.make(mRelativeLayout, "", Snackbar.LENGTH_SHORT);
            commentEnableSnakbar.setActionTextColor(Color.BLUE);
            commentEnableSnakbar.setText("Enable Comment Again");
            commentEnableSnakbar.setAction("Confirm", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    action_comment_button.setImageResource(R.drawable.comment_icon);
                    comment_text_action = "Disable";
                    actionApi.postPostAction("comment_enable", post.post_idfk);
                }
            });
            commentDisableSnakbar = Snackbar.make(mRelativeLayout, "", Snackbar.LENGTH_SHORT);
            commentDisableSnakbar.setActionTextColor(Color.BLUE);
            commentDisableSnakbar.setText("Enable Comment Again");
            commentDisableSnakbar.setAction("Confirm", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    action_comment_button.setImageResource(R.drawable.comment_icon);
                    actionApi.postPostAction("comment_enable", post.post_idfk);
                }
            });
            // Offered after a delete. Its undo puts the post's text and image back on screen from
            // the model; no request is sent from this action.
            postRecoverSnackbar = Snackbar.make(mRelativeLayout, "", Snackbar.LENGTH_SHORT);
            postRecoverSnackbar.setActionTextColor(Color.BLUE);
            postRecoverSnackbar.setText("Recover This Post ?");
            postRecoverSnackbar.setAction("UNDO DELETE", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    expandableText.setText(post.post_text);
                    imageLoader.displayImage(post.post_url, post_image);
                }
            });
            // A tap forwards the web link only when web_link_eb is "1"; otherwise it shows a
            // toast.
            actionWebLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    if (post.web_link_eb.equals("1")) {
                        if (postClickListener != null) {
                            postClickListener.onWebLinkClick(view, post,post.web_link,position);
                        }
                    } else {
                        Toast.makeText(mContext, "Web Link Is Not Enable Or Empty", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Passes the web link to the host on a long press. Returning false leaves the gesture
            // unconsumed.
            actionWebLink.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    if (postClickListener != null) {
                        postClickListener.onWebLinkLongClick(view, post,post.web_link,position);
                    }
                    return false;
                }
            });
            // Same rule as the web link: the YouTube link is forwarded only when youtube_link_eb
            // is "1".
            actionYouTubeLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    if (post.youtube_link_eb.equals("1")) {
                        if (postClickListener != null) {
                            postClickListener.onWebLinkClick(view, post,post.youtube_link,position);
                        }
                    } else {
                        Toast.makeText(mContext, "YouTube Link Is Not Enable Or Empty", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            actionYouTubeLink.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    if (postClickListener != null) {
                        postClickListener.onWebLinkLongClick(view, post,post.youtube_link,position);
                    }
                    return false;
                }
            });
            // Hands the host this holder's expand label and its action layout so the host can
            // change them for this row.
            fragSsnActMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    if (postClickListener != null) {
                        postClickListener.oIck(view, expandToggleView, cViewAct,post,position);
                    }
                }
            });
            // Both the comment card and the comment button report the post as viewed when there is
            // a network, and show a toast when there is not.
            cardviewCommentAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    if (Utility.isNetworkAvailable(mContext)) {
                        notifyViewClick(post);
                    } else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            action_comment_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    if (Utility.isNetworkAvailable(mContext)) {
                        notifyViewClick(post);
                    } else {
                        Toast.makeText(mContext, "No Internet Connection. Check Your Wifi Or Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Same flow as UPPcVwHolder's like button, but it posts through this holder's own
            // actionApi and returns early when there is no network, leaving the label unchanged.
            lkBtn.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    if (!Utility.isNetworkAvailable(mContext)) {
                        lkBtn.setLiked(false);
                        return;
                    }
                    actionStatus = "like_post";
                    actionApi.postPostAction(actionStatus, post.post_idfk);
                    String lk = post.like_status;
                    switch (lk) {
                        case ("like"): {
                            likec = Integer.valueOf(post.like_count);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = "Liked By " + post.like_count + " User";
                            } else if (likec > 1) {
                                LikesByV = "Liked By " + post.like_count + " Users";
                            }
                            count_like.setText(LikesByV);
                            break;
                        }
                        case ("unlike"): {
                            likec = Integer.valueOf(post.like_count_p);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = "Liked By " + post.like_count_p + " User";
                            } else if (likec > 1) {
                                LikesByV = "Liked By " + post.like_count_p + " Users";
                            }
                            count_like.setText(LikesByV);
                            break;
                        }
                    }
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    if (!Utility.isNetworkAvailable(mContext)) {
                        lkBtn.setLiked(true);
                        return;
                    }
                    actionStatus = "unlike_post";
                    actionApi.postPostAction(actionStatus, post.post_idfk);
                    String lk = post.like_status;
                    switch (lk) {
                        case ("like"): {
                            likec = Integer.valueOf(post.like_count_m);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = "Liked By " + post.like_count_m + " User";
                            } else if (likec > 1) {
                                LikesByV = "Liked By " + post.like_count_m + " Users";
                            }
                            count_like.setText(LikesByV);
                            break;
                        }
                        case ("unlike"): {
                            likec = Integer.valueOf(post.like_count);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = "Liked By " + post.like_count + " User";
                            } else if (likec > 1) {
                                LikesByV = "Liked By " + post.like_count + " Users";
                            }
                            count_like.setText(LikesByV);
                            break;
                        }
                    }
                }
            });
            // Asks for confirmation before switching comments. The message follows the current
            // status, and the positive button uses the label set at bind time, for example
            // "DISABLE" while comments are on.
            cardviewCommentAction.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int posi = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(posi);
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
                    if (post.comment_status.equals("comment_on")) {
                        builder.setMessage("Are You Sure For Disable Comment");
                    } else if (post.comment_status.equals("comment_off")) {
                        builder.setMessage("Are You Sure For Enable Comment");
                    }
                    builder.setTitle("CONFIRM");
                    builder.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton(comment_text_action, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int post_id = getAdapterPosition();
                            final MainPostsModel post = dataSet.get(post_id);
                            String t = post.comment_status;
                            // Flips the model's status, the button label, the icon and the action
                            // name together, so the dialog and icon match at the next long press.
                            // Example: "comment_on" becomes "comment_off" with the action
                            // "comment_disable".
                            switch (t) {
                                case ("comment_on"): {
                                    comment_text_action = "ENABLE";
                                    post.comment_status = "comment_off";
                                    action_comment_button.setImageResource(R.drawable.comment_icon_disable);
                                    actionStatus = "comment_disable";
                                    break;
                                }
                                case ("comment_off"): {
                                    comment_text_action = "DISABLE";
                                    post.comment_status = "comment_on";
                                    action_comment_button.setImageResource(R.drawable.comment_icon);
                                    actionStatus = "comment_enable";
                                    break;
                                }
                            }
                            // Sends the chosen action, then always shows the enable Snackbar
                            // whichever way the status was switched.
                            actionApi.postPostAction(actionStatus, post.post_idfk);
                            commentEnableSnakbar.show();
                        }
                    });
                    builder.show();
                    return false;
                }
            });
            // After confirmation it blanks the image and replaces the text locally, sends
            // "delete_post", and offers the recover Snackbar. The model itself is left unchanged.
            action_delete_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getRootView().getContext());
                    builder.setMessage("Are You Sure For Delete");
                    builder.setTitle("CONFIRM");
                    builder.setNegativeButton("CANCLE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            int post_id = getAdapterPosition();
                            final MainPostsModel post = dataSet.get(post_id);
                            post_image.setImageResource(R.drawable.blank_image);
                            expandableText.setText("This Post Was Deleted");
                            actionStatus = "delete_post";
                            actionApi.postPostAction(actionStatus, post.post_idfk);
                            postRecoverSnackbar.show( );

                        }
                    });
                    builder.show();
                }
            });

            // A second listener on the adapter-wide likeActionApi, this one showing replies in the
            // session holder's Snackbar.
            likeActionApi.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                @Override
                public void onItemClick(String value) {
                    navigator.showSnackbar(snackbar, value);
                }
            });

        }
    }

    /**
     * Holder for type 3 sponsor posts. It only looks up its views and linkifies the text.
     * onBindViewHolder fills them, and no tap listeners are set here.
     */
    public class SpnrsPVHolder extends RecyclerView.ViewHolder {

        RoundedImageView prof_image, prof_image_comment;
        ImageView vProf, post_image, actionWebLink, actionYouTubeLink, saveButton, commentVerifiedBadge;
        TextView name_user, post_type_value, count_like, count_comment, commentUsernameView,
                comment_value, comment_time, post_time_value;
        LikeButton lkBtn;
        LinearLayout second_post_layout;
        LkVwTx1598 expandableText;
        CardView actionCommentView, actionLikeView, reportCard;
        RelativeLayout mRelativeLayout;
        Snackbar snackbar;
        MlBeTxVw4281 materialBadgeViewMsgCount;

        private SpnrsPVHolder(View mv) {
            super(mv);
            materialBadgeViewMsgCount = mv.findViewById(R.id.materialBadgeViewMsgCount);
            prof_image = mv.findViewById(R.id.frag_user_prof_url);
            vProf = mv.findViewById(R.id.vPf8);
            name_user = mv.findViewById(R.id.frag_user_username);
            post_type_value = mv.findViewById(R.id.frag_user_post_type);
            post_image = mv.findViewById(R.id.frag_user_post_url);
            actionCommentView = mv.findViewById(R.id.cvCtUe15);
            actionWebLink = mv.findViewById(R.id.fragUserActionWebLink);
            actionYouTubeLink = mv.findViewById(R.id.fragUserActionYoutubeLink);
            saveButton = mv.findViewById(R.id.anSvPt15);
            count_comment = mv.findViewById(R.id.ueCmCt15);
            post_time_value = mv.findViewById(R.id.frag_user_post_time);
            actionLikeView = mv.findViewById(R.id.fragUserCardViewLikeCount);
            reportCard = mv.findViewById(R.id.cVwRtPt4);
            count_like = mv.findViewById(R.id.frag_user_like_count);
            second_post_layout = mv.findViewById(R.id.second_post_layout);
            expandableText = mv.findViewById(R.id.lkVwTx19);
            prof_image_comment = mv.findViewById(R.id.pfIeCtUl);
            commentVerifiedBadge = mv.findViewById(R.id.ueCtVpf4);
            commentUsernameView = mv.findViewById(R.id.ueCtUe15);
            comment_value = mv.findViewById(R.id.ueCmVe15);
            comment_time = mv.findViewById(R.id.ueCmTe15);
            lkBtn = mv.findViewById(R.id.lkBtn);
            mRelativeLayout = mv.findViewById(R.id.rL_frag_user);
            snackbar = Snackbar.make(mRelativeLayout, "", Snackbar.LENGTH_SHORT);
            navigator.linkifyText(expandableText, null);
        }
    }

    /**
     * Holder for type 9 sponsor posts. Taps on the image share or open content according to uOrs,
     * a long press on the copy card puts copy_text on the clipboard, and the like button sends
     * sponsor-specific like actions.
     */
    public class SpnsrPVwHolder extends RecyclerView.ViewHolder {

        RoundedImageView prof_image;
        ImageView vProf, postImage, actionWebLink, actionYouTubeLink, playButton;
        MlBeTxVw4281 postIdView;
        TextView name_user, post_type_value,  count_like, spnsrCopyText,post_time_value;
        LikeButton lkBtn;
        LinearLayout postLayout;
        LkVwTx1598 expandableText;
        CardView actionLikeView, cViewCopy;
        RelativeLayout mRelativeLayout;
        TextView expandToggleView;
        String actionStatus;
        Snackbar snackbar;
        ActionManager actionApi;
        private SpnsrPVwHolder(View mvw) {
            super(mvw);
            prof_image = mvw.findViewById(R.id.frag_user_prof_url);
            vProf = mvw.findViewById(R.id.vPf8);
            name_user = mvw.findViewById(R.id.frag_user_username);
            post_type_value = mvw.findViewById(R.id.frag_user_post_type);
            postImage = mvw.findViewById(R.id.uePtUL48);
            playButton = mvw.findViewById(R.id.btPyVoMf);
            cViewCopy = mvw.findViewById(R.id.cViewCopy);
            actionWebLink = mvw.findViewById(R.id.fragUserActionWebLink);
            actionYouTubeLink = mvw.findViewById(R.id.fragUserActionYoutubeLink);
            post_time_value = mvw.findViewById(R.id.frag_user_post_time);
            actionLikeView = mvw.findViewById(R.id.fragUserCardViewLikeCount);
            count_like = mvw.findViewById(R.id.frag_user_like_count);
            spnsrCopyText = mvw.findViewById(R.id.spnsrCopyText);
            postLayout = mvw.findViewById(R.id.pLt4);
            postIdView = mvw.findViewById(R.id.ckPtIdNo);
            expandableText = mvw.findViewById(R.id.uePtxt);
            expandToggleView = mvw.findViewById(R.id.ptMeVw15);
            lkBtn = mvw.findViewById(R.id.lkBtn);
            mRelativeLayout = mvw.findViewById(R.id.rL_frag_user);
            snackbar = Snackbar.make(mRelativeLayout, "", Snackbar.LENGTH_SHORT);
            actionApi = new ActionManager(mContext);
            bindExpandListeners(expandToggleView, expandableText);
            // Replies to this holder's like actions appear in its own Snackbar.
            actionApi.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                @Override
                public void onItemClick(String message) {
                    navigator.showSnackbar(snackbar, message);
                }
            });
            // Branches on the media kind: "Video" goes to the host player, "SpnsrNow" shares
            // content chosen by uOrs, and "VideoNow" opens the linked target the same way as the
            // other holders.
            postImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    if (post.img_video.equals("Video") ) {
                        String video_url = post.video_url;
                        if (postClickListener != null) {
                            postClickListener.onVideoClick(view, video_url,post,position);
                        }
                    } else if (post.img_video.equals("SpnsrNow")){
                        // uOrs picks the share: 1 the shown image, 2 the image with apVle as text,
                        // 4 HTML text, 5 the temp video file, 7 the temp apk, 10 the image file at
                        // path apUl, 11 plain text, and 12 an image downloaded from apUl. Every
                        // share is limited to the package in apke, and any other value does
                        // nothing.
                        if(post.uOrs == 1) {
                            onShareItem(postImage, post.apke);
                        }else if(post.uOrs == 2) {
                            onShareItem(postImage,post.apVle,post.apUl,post.apke);
                        }else if(post.uOrs == 4) {
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/html");
                            sharingIntent.setPackage(post.apke);
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(post.apVle));
                            mContext.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                        }else if(post.uOrs == 5) {
                            onShareItem(post.apVle,post.apVrl,post.apke);
                        }else if(post.uOrs == 7) {
                            onShareApk(post.apVle,post.apkUl,post.apke);
                        }else if(post.uOrs == 10) {
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            // Here apUl is used as a local file path, not a URL. getUriForFile
                            // needs it inside a directory the provider exposes.
                            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(mContext, "com.codepath.fileprovider", new File(post.apUl)));
                            shareIntent.setPackage(post.apke);
                            mContext.startActivity(Intent.createChooser(shareIntent, "Share Image!"));
                        }else if(post.uOrs == 11) {
                            // Starts the send Intent directly, with no chooser.
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is
                            // not an Activity.
                            Intent shareProfile = new Intent(Intent.ACTION_SEND);
                            shareProfile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            shareProfile.putExtra(Intent.EXTRA_TEXT,post.apVle);
                            shareProfile.setType("text/plain");
                            shareProfile.setPackage(post.apke);
                            mContext.startActivity(shareProfile);
                        }else if(post.uOrs == 12) {
                            // The image is fetched off the main thread, which refuses network calls; the share
                            // starts back on it.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the worker thread. If the download returns null, the
                                    // compress call below throws, the catch prints it, and the
                                    // share still starts with whatever file is at that path.
                                    Bitmap bitmap = getBitmapfromUrl(post.apUl);
                                    // Always the same Share.png in the public Pictures folder, so
                                    // each share overwrites the previous image.
                                    String file_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Share.png";
                                    File dir = new File(file_path);
                                    OutputStream fOutputStream = null;
                                    try {
                                        fOutputStream = new FileOutputStream(dir);
                                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOutputStream);
                                        fOutputStream.flush();
                                        fOutputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // The URI is built whether or not the write succeeded, because
                                    // only the stream steps sit inside the try.
                                    final Uri uri = FileProvider.getUriForFile(mContext, "com.codepath.fileprovider", dir);
                                    // View.post runs the Runnable on the main thread, where the
                                    // Intent is started.
                                    postImage.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Intent shareProfile = new Intent(Intent.ACTION_SEND);
                                            shareProfile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            shareProfile.putExtra(Intent.EXTRA_STREAM, uri);
                                            shareProfile.putExtra(Intent.EXTRA_TEXT,post.apke);
                                            shareProfile.setType("image/png");
                                            shareProfile.setPackage(post.apke);
                                            mContext.startActivity(Intent.createChooser(shareProfile, "Share with"));
                                        }
                                    });
                                }
                            }).start();
                        }
                    } else if (post.img_video.equals("VideoNow")) {
                        if(post.cTpe.equals("avLh") ) {
                            if (post.uOrs == 0) {
                                String url = post.peUrl;
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                mContext.startActivity(i);
                            } else if (post.uOrs == 1) {
                                AppHelper.openLinkInApp(mContext, post.peUrl, post.apUq);
                            } else if (post.uOrs== 2) {
                                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(post.apUq);
                                if (intent != null) {
                                    // We found the activity now start the activity
                                    mContext.startActivity(intent);
                                } else {
                                    Toast.makeText(mContext, "There Is No App Available", Toast.LENGTH_LONG).show();

                                }
                            } else if(post.uOrs == 4){
                                AppHelper.openLinkInCustomTab(mContext, post.peUrl);
                            }
                            actP1592.actP1592("VwUq",post.peNr,post.ceUq);
                        }
                    }
                }
            });
            // Only "Video" posts react to a tap on the post layout. Every other media kind is
            // ignored here.
            postLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int posi = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(posi);
                    if (post.img_video.equals("Video")) {
                        String video_url = post.video_url;
                        if (postClickListener != null) {
                            postClickListener.onVideoClick(view, video_url,post,posi);
                        }
                    }
                }

            });
            // Copies copy_text as plain text and shows a toast. Returning false leaves the long
            // press unconsumed.
            cViewCopy.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(position);
                    ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("@", post.copy_text);
                    clipboardManager.setPrimaryClip(clipData);
                    Toast.makeText(mContext, "Text Copied " + post.copy_text, Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
            // Sends the sponsor-specific "like_sponser_post" action. The label then follows the
            // same count-field rules as the other like buttons. With no network it also sets the
            // button back and shows a toast.
            lkBtn.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    int posi = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(posi);
                    if (!Utility.isNetworkAvailable(mContext)) {
                        lkBtn.setLiked(false);
                        Toast.makeText(mContext,"No Internet Connection. Check Your Wifi Or Internet",Toast.LENGTH_SHORT).show();
                    }
                    actionStatus = "like_sponser_post";
                    actionApi.postPostAction(actionStatus, post.post_idfk);
                    String lk = post.like_status;
                    switch (lk) {
                        case ("like"): {
                            likec = Integer.valueOf(post.like_count);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = "Liked By " + post.like_count + " User";
                            } else if (likec > 1) {
                                LikesByV = "Liked By " + post.like_count + " Users";
                            }
                            count_like.setText(LikesByV);
                            break;
                        }
                        case ("unlike"): {
                            likec = Integer.valueOf(post.like_count_p);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = "Liked By " + post.like_count_p + " User";
                            } else if (likec > 1) {
                                LikesByV = "Liked By " + post.like_count_p + " Users";
                            }
                            count_like.setText(LikesByV);
                            break;
                        }
                    }
                }

                // Mirror of liked for sponsor posts. It sends "unlike_sponser_post" and shows
                // like_count_m or like_count depending on the status stored at load time.
                @Override
                public void unLiked(LikeButton likeButton) {
                    int posi = getAdapterPosition();
                    final MainPostsModel post = dataSet.get(posi);
                    if (!Utility.isNetworkAvailable(mContext)) {
                        lkBtn.setLiked(true);
                        Toast.makeText(mContext,"No Internet Connection. Check Your Wifi Or Internet",Toast.LENGTH_SHORT).show();
                    }
                    actionStatus = "unlike_sponser_post";
                    actionApi.postPostAction(actionStatus, post.post_idfk);
                    String lk = post.like_status;
                    switch (lk) {
                        case ("like"): {
                            likec = Integer.valueOf(post.like_count_m);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = "Liked By " + post.like_count_m + " User";
                            } else if (likec > 1) {
                                LikesByV = "Liked By " + post.like_count_m + " Users";
                            }
                            count_like.setText(LikesByV);
                            break;
                        }
                        case ("unlike"): {
                            likec = Integer.valueOf(post.like_count);
                            if (likec == 0) {
                                LikesByV = "0 Like";
                            } else if (likec == 1) {
                                LikesByV = "Liked By " + post.like_count + " User";
                            } else if (likec > 1) {
                                LikesByV = "Liked By " + post.like_count + " Users";
                            }
                            count_like.setText(LikesByV);
                            break;
                        }
                    }
                }
            });
        }
    }
}
