/*
 * Keeps a stack of profile-related panels inside a host LinearLayout (lyot) that sits in a
 * ScrollView. openPanel records a page type and two ids, and pushPanel then inflates a fresh panel
 * layout, sizes its cards from a stored height, builds the matching page through a new
 * ProfileNavigator, inserts the panel at index 0 and scrolls to it. removePage pops from index 0
 * and hides the host card once the stack runs out. The dialogs, views and listener given to
 * setHostViews and setPanelViews are shared by every panel pushed after those calls. The
 * RecyclerView side holds one placeholder item added in the constructor, and onBindViewHolder
 * binds nothing.
 */
package wbon.live.socialfame.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.ProfileClickListener;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.fragments.VideoPlayerFragment;
import wbon.live.socialfame.fragments.VideoPlayerPanel;
import wbon.live.socialfame.libraries.vPanel.DraggablePanel;
import wbon.live.socialfame.model.ProfInfoModel;
import wbon.live.socialfame.model.ProfileItemModel;

public class ProfileAdapter extends RecyclerView.Adapter <RecyclerView.ViewHolder> {

    private final List<View> recycledViews = new ArrayList<>();
    /**
     * Cards that received a page in showViewItem; removePage takes the top panel's two cards back
     * out.
     */
    private final List<View> checkedViews = new ArrayList<>();
    private final List<ProfileItemModel> profileItems = new ArrayList <> ();
    private AppHelper prefs;
    private VideoPlayerFragment currentVoiceFragment;
    /**
     * Guards the placeholder insertion in the constructor so it runs at most once per adapter.
     */
    private boolean hasAdded = false;
    /**
     * fType and fromUserNr hold the second and third openPanel arguments; with avType they choose
     * and feed the page that pushPanel builds.
     */
    private String fType = "x";
    private String fromUserNr = "0";
    private Context context, hostContext;
    private View commentView, vwMsg, ioView;
    private CardView previewCard, cardView;
    private Dialog swPupMsg;
    private DraggablePanel panel;
    private Dialog psOpt;
    private Dialog popupAnimPf;
    private Dialog popupEditPost;
    private View swPtView;
    private ProfileNavigator navigator;
    /**
     * viewCount starts at -1 and showViewItem adds one per page it attaches, so it reads 0 after
     * the first attached page; scrollValue is replaced by setHostViews.
     */
    private int clickState, viewCount = -1, scrollValue = 0;
    private ProfileClickListener profileClickListener;
    private ScrollView scrollVw;
    public LinearLayout lyot;
    private OnPanelScrollListener onScrollListener;
    private ProfileNavigator.PageHost onSendListener;
    private VideoPlayerPanel videoPanel;
    private String avType = "x";
    private FragmentManager fragmentManager;

    public ProfileAdapter(Context context, VideoPlayerFragment playingFragment, VideoPlayerPanel videoPanel, CardView previewCard)
    {
        this.context = context;
        currentVoiceFragment = playingFragment;
        this.videoPanel = videoPanel;
        this.previewCard = previewCard;

        navigator = new ProfileNavigator(context);
        navigator = new ProfileNavigator(this.context);

        prefs = new AppHelper(context);

        // Links the navigator back to this adapter and the playing fragment before any listener is
        // set on it.
        navigator.setPanels(this, currentVoiceFragment);

        // Navigators call onPf to open a further page, which lands in openPanel and pushes a new
        // panel on top of the stack; onCK does nothing here.
        profileClickListener = new ProfileClickListener() {
            @Override
            public void onPf(String Type, String UeID, String SyID) {
                openPanel(Type, UeID, SyID);
            }

            @Override
            public void onCK(View itemView, ProfInfoModel ml, int click)
            {

            }
        };

        // onSendListener is still null at this point. Only navigators built in pushPanel after
        // setHostViews receive the listener set there.
        navigator.setHostListener(onSendListener, profileClickListener);

        if(!hasAdded)
        {
            ProfileItemModel ml = new ProfileItemModel( "a", 0, 1 );
            ml.cntPf = "b";

            // The list is empty at this point, so getItemCount() is 0 and the placeholder goes in
            // at index 0.
            profileItems.add(getItemCount(), ml);

            notifyItemInserted(getItemCount());
            hasAdded = true;
        }
    }

    public void setOnPanelScrollListener(OnPanelScrollListener listener)
    {
        this.onScrollListener = listener;
    }

    /**
     * Host callback run after each push, receiving the scrollValue stored by setHostViews.
     */
    public interface OnPanelScrollListener
    {
        void oIck(int scrollValue);
    }

    /**
     * clickState set here is reset to 0 by showPanelCard.
     */
    public void setPanel(DraggablePanel panel, int clickState)
    {
        this.panel = panel;
        this.clickState = clickState;
    }

    /**
     * Must precede openPanel, removePage and showPanelCard, which use lyot, scrollVw and cardView without
     * null checks.
     */
    public void setPanelViews(ScrollView scrollVw, LinearLayout lyot, CardView cardView)
    {
        this.scrollVw = scrollVw;
        this.lyot = lyot;
        this.cardView = cardView;

        prefs.getInt("cVlHt");
    }

    /**
     * For example, openPanel("ueFr", x, "42") makes pushPanel call buildUserFollowersPage("42")
     * and show that page in the panel's main card.
     */
    public void openPanel(String Type, String UeID, String SyID)
    {
        avType = Type;
        fType = UeID;
        fromUserNr = SyID;

        pushPanel();
    }

    private void pushPanel()
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View firstView = inflater.inflate(R.layout.av_pf_un_io, null);

        CardView cView = firstView.findViewById(R.id.fhUnIoCv);
        CardView followingCard = firstView.findViewById(R.id.fhFwingIos);

        TextView textPosi = firstView.findViewById(R.id.textPosi);

        // A stored 0 falls back to the screen height, so on a 1920 pixel tall screen both cards
        // become 1920 - 198 = 1722 pixels tall.
        int availableHeight = prefs.getInt("cVlHt");
        if (availableHeight == 0)
        {
            availableHeight = context.getResources().getDisplayMetrics().heightPixels;
        }

        // The cast holds only if the card's parent in av_pf_un_io gives it margin layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) cView.getLayoutParams();
        layoutParams.height = availableHeight - 198;
        cView.setLayoutParams(layoutParams);
        // The following panel's card is sized alike: its tabs' pager takes the height left.
        followingCard.getLayoutParams().height = availableHeight - 198;

        // Each panel gets its own navigator. The views and dialogs come from setHostViews, so that
        // call must come first for them to be non-null.
        ProfileNavigator navigator = new ProfileNavigator(context, videoPanel, previewCard);
        navigator.setPanels(this, currentVoiceFragment);
        navigator.setProfileClickListener(profileClickListener);
        navigator.setHostListener(onSendListener, profileClickListener);
        navigator.setHostViews(swPupMsg, vwMsg, psOpt, swPtView, popupAnimPf, commentView, popupEditPost, ioView, hostContext, fragmentManager);

        textPosi.setText("text = avTpe = " + avType + " fTpe = " + fType + " frUnr = " + fromUserNr);

        // An unmatched type still adds an empty panel. "ueFw" is the only type shown in followingCard.
        if (avType.equals("pfIo"))
        {
            navigator.buildProfilePage(fType, fromUserNr);
            showViewItem(navigator.getProfilePageView(), cView);
        }

        else if (avType.equals("ueFr"))
        {
            navigator.buildUserFollowersPage(fromUserNr);
            showViewItem(navigator.getUserFollowersView(), cView);
        }

        else if (avType.equals("ueFw"))
        {
            navigator.buildUserFollowingPage(fType, fromUserNr);
            showViewItem(navigator.getUserFollowingView(), followingCard);
        }

        else if (avType.equals("snFr"))
        {
            navigator.buildSessionFollowersPage();
            showViewItem(navigator.getSessionFollowersView(), cView);
        }

        else if (avType.equals("snFw"))
        {
            navigator.buildSessionFollowingPage();
            showViewItem(navigator.getSessionFollowingView(), cView);
        }

        else if (avType.equals("svPt"))
        {
            navigator.buildSavedPostsPage();
            showViewItem(navigator.getSavedPostsView(), cView);
        }

        else if (avType.equals("vwPt"))
        {
            navigator.buildPostPage(fromUserNr);
            showViewItem(navigator.getPostPageView(), cView);
        }

        else if (avType.equals("lkVw"))
        {
            // Post likes also hand the following card to the builder, while the page itself goes
            // into cView.
            navigator.buildPostLikesPage(fromUserNr, followingCard);
            showViewItem(navigator.getPostLikesView(), cView);
        }

        else if (avType.equals("lkCvw"))
        {
            // "lkCvw" and "lkRvw" build the same comment-likes page and differ only in this last
            // argument, 0 or 1.
            navigator.buildCommentLikesPage(fromUserNr, cView, 0);
            showViewItem(navigator.getCommentLikesView(), cView);
        }

        else if (avType.equals("lkRvw"))
        {
            navigator.buildCommentLikesPage(fromUserNr, cView, 1);
            showViewItem(navigator.getCommentLikesView(), cView);
        }

        else if (avType.equals("vwRp"))
        {
            navigator.buildRepliesPage(fromUserNr, fType, cView);
            showViewItem(navigator.getRepliesPageView(), cView);
        }

        else if (avType.equals("fwRq"))
        {
            navigator.buildFollowRequestsPage();
            showViewItem(navigator.getFollowRequestsView(), cView);
        }

        else if (avType.equals("vwMs"))
        {
            navigator.buildChatPage("main", fType, fromUserNr);
            showViewItem(navigator.getChatPageView(), cView);
        }

        else if (avType.equals("ctNr"))
        {
            navigator.buildChatRequestMessagesPage(fType, fromUserNr);
            showViewItem(navigator.getChatRequestMessagesView(), cView);
        }

        // Inserting at index 0 makes this the top of the stack that removePage pops.
        lyot.addView(firstView, 0);

        ProfileNavigator.hideSoftInput(lyot);

        // Scrolls vertically so the newly inserted panel comes into view.
        scrollToView(scrollVw, firstView);
    }

    private void scrollToView(final ScrollView scrollVw, final View view)
    {
        Point pt = new Point();

        getDeepChildOffset(scrollVw, view.getParent(), view, pt);
        scrollVw.smoothScrollTo(0, pt.y);

        if(onScrollListener != null)
        {
            // The listener receives the scrollValue stored by setHostViews, not the computed pt.y.
            onScrollListener.oIck(scrollValue);
        }
    }

    // sums the offsets of the child up to the given parent
    private void getDeepChildOffset(ViewGroup mainParent, ViewParent parent, View child, Point pt) {
        // Climbs one ancestor per call, adding the child's left and top each time; every ancestor
        // up to mainParent is cast to ViewGroup. For a panel in lyot, with lyot a direct child of
        // scrollVw, pt.y ends as the panel's top plus lyot's top.
        ViewGroup parentGroup = (ViewGroup) parent;
        pt.x += child.getLeft();
        pt.y += child.getTop();
        // View does not override equals here, so this stops on reaching the very mainParent
        // instance.
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, pt);
    }

    /**
     * Must run before openPanel for its values to reach the navigators built in pushPanel; earlier
     * panels keep what they were given.
     */
    public void setHostViews(int scrollValue, ProfileNavigator.PageHost onSendListener, Dialog popupEditPost, View comment, Dialog swPupMsg, View vwMsg, Dialog psOpt, View swPtView, Dialog popupAnimPf, View ioView, Context hostContext, FragmentManager fragmentManager)
    {
        this.scrollValue = scrollValue;
        this.onSendListener = onSendListener;
        this.popupEditPost = popupEditPost;
        this.commentView = comment;
        this.swPupMsg = swPupMsg;
        this.vwMsg = vwMsg;
        this.psOpt = psOpt;
        this.swPtView = swPtView;
        this.popupAnimPf = popupAnimPf;
        this.ioView = ioView;
        this.hostContext = hostContext;
        this.fragmentManager = fragmentManager;
    }

    public void showPanelCard()
    {
        clickState = 0;
        cardView.setVisibility(View.VISIBLE);
    }

    /**
     * An empty stack only hides the card. One panel is removed and the card hidden. With two or
     * more, only the top panel is removed and the card stays visible. The removed panel's card
     * leaves checkedViews with it.
     */
    public void removePage(int z)
    {
        // Child 0 is read before any removal, so the cards cleared are those of the panel about to
        // be popped.
        if(lyot.getChildCount() > 0)
        {
            checkedViews.remove(lyot.getChildAt(0).findViewById(R.id.fhUnIoCv));
            checkedViews.remove(lyot.getChildAt(0).findViewById(R.id.fhFwingIos));
        }

        if(lyot.getChildCount() == 0)
        {
            cardView.setVisibility(View.GONE);
        }
        else if(lyot.getChildCount() - 2 < 0)
        {
            cardView.setVisibility(View.GONE);
            lyot.removeViewAt(0);
        }
        else
        {
            lyot.removeViewAt(0);
        }
    }


    /**
     * Removes the placeholder as well; hasAdded is only checked in the constructor, so it is not
     * added back.
     */
    public void reset()
    {
        profileItems.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (@NonNull ViewGroup parent, int viewType)
    {
        RecyclerView.ViewHolder holder;

        // View type 0 inflates the empty layout and 1 the same panel layout that pushPanel uses.
        switch (viewType)
        {
            case 0:

                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.emp_layout_sy, parent, false);
                return new EmptyViewHolder(emptyView);

            case 1:

                View panelView = LayoutInflater.from(parent.getContext()).inflate(R.layout.av_pf_un_io, parent, false);
                return new PanelViewHolder(panelView);

            default:

                holder = null;
                break;
        }

        return holder;
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder
    {
        private EmptyViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Holds the panel layout's two cards and its position label, found once per holder.
     */
    public class PanelViewHolder extends RecyclerView.ViewHolder
    {
        CardView cView, fhFwingIos;
        TextView textPosi;

        private PanelViewHolder (View itemView)
        {
            super(itemView);

            cView = itemView.findViewById(R.id.fhUnIoCv);
            fhFwingIos = itemView.findViewById(R.id.fhFwingIos);
            textPosi = itemView.findViewById(R.id.textPosi);
        }
    }

    @Override
    public int getItemViewType (int position)
    {
        // Maps the item's type field onto the view types handled in onCreateViewHolder, with any
        // other value giving -1.
        switch (profileItems.get(position).type)
        {
            case   0:   return 0;
            case   1:   return 1;
            default:    return -1;
        }
    }

    @Override
    public void onBindViewHolder (@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount()
    {
        return profileItems.size();
    }

    /**
     * Last page view passed to showViewItem.
     */
    private View view;

    /**
     * The card is made visible in any case, but only a page with no parent is added to it, counted
     * and recorded in checkedViews; a page already attached elsewhere is left where it is.
     */
    private void showViewItem(View view, CardView cView)
    {
        this.view = view;

        cView.setVisibility(View.VISIBLE);

        if(view.getParent() == null)
        {
            cView.addView(view);
            checkedViews.add(cView);
            viewCount++;
        }
    }
}
