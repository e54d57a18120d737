/*
 * Robolectric tests of the home tab of TabCustomAV against the in-process ApiServer State. They
 * cover the feed list rViewFragMain, the hashtag list rViewMnHg, suggestion cards, stories, the
 * unread badge and every row action, checking each on screen and in State. Each test seeds State
 * through people(), opens the screen with home(), and finds rows by post id with row() and item(),
 * which search MainFragAdp items by post_idfk. The static helpers layout and pullToRefresh are
 * also used by ExploreTest. Any findViewHolderForAdapterPosition call needs a layout pass first.
 */
package wbon.live.socialfame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.State;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import wbon.live.socialfame.adapters.MainFragAdp;
import wbon.live.socialfame.model.MainPostsModel;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    State s;
    State.Account alice, bob, carol;

    /**
     * Alice follows bob but not carol, so carol's posts stay out of the feed and carol is the
     * account left to be suggested.
     */
    private void people() {
        signIn("alice_01");
        s = ApiServer.state();
        alice = s.byName("alice_01");
        bob = s.register("bob_0001", "Bob", "bob@mail.example", "password1");
        carol = s.register("carol_01", "Carol", "carol@mail.example", "password1");
        s.follow(alice, bob);
    }

    /**
     * Measures and lays out the whole window at exactly 480 by 800. This lets RecyclerViews create
     * holders for rows inside that area and gives ScrollViews a real height for scrollToEnd.
     */
    static void layout(Activity a) {
        View decor = a.getWindow().getDecorView();
        decor.requestLayout();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    /** The post ids of the list's rows, the header row left out. */
    static List<String> ids(RecyclerView list) {
        MainFragAdp adp = (MainFragAdp) list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adp.getItemCount(); i++) {
            if (!"0".equals(adp.getItem(i).post_idfk)) out.add(adp.getItem(i).post_idfk);
        }
        return out;
    }

    /**
     * Lays the window out first, then matches rows by post_idfk. It throws AssertionError when no
     * item has the id. The row must also fall inside the 480 by 800 area, otherwise no holder
     * exists for it.
     */
    static View row(TabCustomAV a, RecyclerView list, String postId) {
        layout(a);
        MainFragAdp adp = (MainFragAdp) list.getAdapter();
        for (int i = 0; i < adp.getItemCount(); i++) {
            if (postId.equals(adp.getItem(i).post_idfk)) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        throw new AssertionError("no row for post " + postId);
    }

    /**
     * Returns null instead of throwing, so it can sit inside wait conditions before a reload has
     * brought the row back (see the like test).
     */
    static MainPostsModel item(RecyclerView list, String postId) {
        MainFragAdp adp = (MainFragAdp) list.getAdapter();
        for (int i = 0; i < adp.getItemCount(); i++) {
            if (postId.equals(adp.getItem(i).post_idfk)) return adp.getItem(i);
        }
        return null;
    }

    /**
     * The wait is satisfied by any item, including the header alone. Tests that need posts
     * therefore wait again on ids().
     */
    private TabCustomAV home() throws Exception {
        TabCustomAV a = Robolectric.buildActivity(TabCustomAV.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        waitFor("home feed", () -> list.getAdapter().getItemCount() > 0);
        return a;
    }

    /** Scrolls the scroll view to the end of its content, as a fling to the bottom does. */
    static void scrollToEnd(Activity a, ScrollView scroll) {
        layout(a);
        // Scrolls so the bottom of the single child lines up with the bottom of the viewport. The
        // tree observer's scroll-changed dispatch is then called by reflection, so listeners
        // registered on the observer hear of the move.
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
    }

    /**
     * Reads the private mListener field of SwipeRefreshLayout and calls onRefresh directly, with
     * no gesture or spinner. If no listener was set, the cast value is null and the call throws.
     */
    static void pullToRefresh(View swipe) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    /**
     * Always reads the latest dialog, so it must follow the click that opened the wanted dialog.
     */
    private static View dialogView(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d.findViewById(id);
        assertNotNull("dialog has no view " + id, v);
        return v;
    }

    /**
     * Expected feed: bob's two posts and alice's own, newest first (b2, a1, b1); carol's
     * unfollowed post is left out. Only alice's own row has the action menu. The badge reads 2
     * because two chats are unread, even though bob's chat holds two messages, making three in
     * all. Carol's like on b2 reads "Liked By 1 User"; a1 has none and reads "0 Like".
     */
    @Test
    public void homeFeedShowsOwnAndFollowedPostsNewestFirstWithHeaderAndStories() throws Exception {
        people();
        apiserver.Chats.Chat withBob = apiserver.Chats.pairChat(s, bob, alice);
        apiserver.Chats.add(s, withBob, bob, "hi");
        apiserver.Chats.add(s, withBob, bob, "there");
        apiserver.Chats.add(s, apiserver.Chats.pairChat(s, carol, alice), carol, "hello");
        int b1 = s.addPost(bob, "b1.png", "bob first");
        int a1 = s.addPost(alice, "a1.png", "alice own");
        s.addPost(carol, "c1.png", "not followed");
        int b2 = s.addPost(bob, "b2.png", "bob newest");
        s.post(String.valueOf(b2)).likes.add(carol);
        s.addStory(bob, "story.png");

        TabCustomAV a = home();
        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        waitFor("three posts", () -> ids(list).size() == 3);
        assertEquals(List.of("" + b2, "" + a1, "" + b1), ids(list));
        assertNotNull(row(a, list, "" + a1).findViewById(R.id.fragSsnActMenu));
        assertNull(row(a, list, "" + b2).findViewById(R.id.fragSsnActMenu));
        View slider = list.findViewHolderForAdapterPosition(1).itemView;
        waitFor("featured slider", () -> slider.findViewById(R.id.lyt_cart).getVisibility() == View.VISIBLE);
        assertEquals("bob_0001", ((TextView) slider.findViewById(R.id.featured_news_title)).getText().toString());
        assertEquals("Liked By 1 User", ((TextView) row(a, list, "" + b2).findViewById(R.id.ueLkCt15)).getText().toString());
        assertEquals("0 Like", ((TextView) row(a, list, "" + a1).findViewById(R.id.frag_session_like_count)).getText().toString());

        TextView badge = a.findViewById(R.id.mBadgeVwMsgCt);
        waitFor("unread chats", () -> "2".equals(badge.getText().toString()));
        assertTrue(badge.isShown());
        RecyclerView stories = a.findViewById(R.id.rViewSpnOwn);
        waitFor("stories strip", () -> stories.getAdapter().getItemCount() == 1);
        layout(a);
        assertEquals("bob_0001", ((TextView) stories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.syFgUe45)).getText().toString());
    }

    /**
     * Carol is the only account to suggest, so the card list holds one card. Calling
     * notifyDataSetChanged rebinds the card after the follow; it must then read "Following", and
     * its next tap must unfollow.
     */
    @Test
    public void aFollowedSuggestionBoundAgainShowsFollowingAndItsNextTapUnfollows() throws Exception {
        people();
        TabCustomAV a = home();
        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        layout(a);
        RecyclerView cards = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rViewMfgOwnFacts);
        waitFor("suggested card", () -> cards.getAdapter().getItemCount() == 1);
        layout(a);
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adp_av_fwtBtn).performClick();
        waitFor("follow reply", () -> "FollowSuccessful".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(alice.following.contains(carol));
        // As when the card is scrolled away and back.
        cards.getAdapter().notifyDataSetChanged();
        layout(a);
        TextView toggle = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.adp_av_fwtBtn);
        assertEquals("Following", toggle.getText().toString());
        toggle.performClick();
        waitFor("unfollowed", () -> !alice.following.contains(carol));
    }

    @Test
    public void theFeedShowsAgainAfterTheProfileTab() throws Exception {
        people();
        TabCustomAV a = home();
        android.support.v4.view.ViewPager tabs = a.findViewById(R.id.mnVwPgr);
        layout(a);
        tabs.setCurrentItem(2, false);
        tabs.setCurrentItem(0, false);
        layout(a);
        assertTrue(a.findViewById(R.id.rViewFragMain).isShown());
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndPullToRefreshReloads() throws Exception {
        people();
        for (int i = 1; i <= 4; i++) s.addPost(i % 2 == 0 ? alice : bob, "p" + i + ".png", "post " + i);
        TabCustomAV a = home();
        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        waitFor("first page", () -> ids(list).size() == 3);
        waitFor("page size", () -> !new wbon.live.socialfame.controller.AppHelper(a).getString("limitExploreN").isEmpty());

        layout(a);
        ScrollView scroll = a.findViewById(R.id.fgMnScrVw);
        View content = scroll.getChildAt(0);
        // Inline equivalent of scrollToEnd, on the feed's ScrollView.
        scroll.scrollTo(0, content.getBottom() - scroll.getHeight());
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        waitFor("second page", () -> ids(list).size() == 4);
        assertEquals(List.of("4", "3", "2", "1"), ids(list));

        int p5 = s.addPost(bob, "p5.png", "post 5");
        pullToRefresh(a.findViewById(R.id.swipeContainer));
        waitFor("reload", () -> ids(list).size() == 3 && ids(list).get(0).equals("" + p5));
    }

    @Test
    public void afterAnEmptyPageTheFeedAndTheHashtagPageLoadOnAtTheEnd() throws Exception {
        people();
        s.followHashtag(alice, "trip");
        int older = s.addPost(carol, "c0.png", "not followed #sea");
        for (int i = 1; i <= 3; i++) s.addPost(bob, "b" + i + ".png", "post " + i + " #trip");
        TabCustomAV a = home();
        RecyclerView feed = a.findViewById(R.id.rViewFragMain), tags = a.findViewById(R.id.rViewMnHg);
        waitFor("first pages", () -> ids(feed).size() == 3 && ids(tags).size() == 3);
        waitFor("page size", () -> !new wbon.live.socialfame.controller.AppHelper(a).getString("limitExploreN").isEmpty());
        for (int id : new int[] {R.id.fgMnScrVw, R.id.MnFgScrlVw}) {
            ScrollView scroll = a.findViewById(id);
            View loading = scroll.findViewById(R.id.cViewLoadMorePosts);
            scrollToEnd(a, scroll);
            assertEquals(View.VISIBLE, loading.getVisibility());
            waitFor("the empty page", () -> loading.getVisibility() == View.GONE);
        }
        s.follow(alice, carol);
        s.followHashtag(alice, "sea");
        scrollToEnd(a, a.findViewById(R.id.fgMnScrVw));
        scrollToEnd(a, a.findViewById(R.id.MnFgScrlVw));
        waitFor("the older post in both", () -> ids(feed).contains("" + older) && ids(tags).contains("" + older));
    }

    @Test
    public void hashtagPageShowsPostsUnderFollowedHashtags() throws Exception {
        people();
        s.followHashtag(alice, "sunset");
        int tagged = s.addPost(carol, "c1.png", "evening #sunset");
        s.addPost(carol, "c2.png", "other #beach");
        s.addPost(bob, "b1.png", "no tag");
        TabCustomAV a = home();
        RecyclerView list = a.findViewById(R.id.rViewMnHg);
        waitFor("hashtag page", () -> ids(list).size() == 1);
        assertEquals("" + tagged, ids(list).get(0));
        assertEquals("evening #sunset", item(list, "" + tagged).post_text);
    }

    @Test
    public void likeAndUnlikeChangeTheCountAndStayAfterReload() throws Exception {
        people();
        String id = "" + s.addPost(bob, "b1.png", "like me");
        TabCustomAV a = home();
        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        waitFor("post", () -> ids(list).contains(id));

        row(a, list, id).findViewById(R.id.lkBtn).performClick();
        assertEquals("Liked By 1 User", ((TextView) row(a, list, id).findViewById(R.id.ueLkCt15)).getText().toString());
        waitFor("like stored", () -> s.post(id).likes.contains(alice));

        pullToRefresh(a.findViewById(R.id.swipeContainer));
        waitFor("reload", () -> item(list, id) != null && "like".equals(item(list, id).like_status));
        assertEquals("Liked By 1 User", ((TextView) row(a, list, id).findViewById(R.id.ueLkCt15)).getText().toString());

        row(a, list, id).findViewById(R.id.lkBtn).performClick();
        assertEquals("0 Like", ((TextView) row(a, list, id).findViewById(R.id.ueLkCt15)).getText().toString());
        waitFor("unlike stored", () -> s.post(id).likes.isEmpty());
    }

    @Test
    public void anOfflineLikeOnAFeedRowIsUndone() throws Exception {
        people();
        String id = "" + s.addPost(bob, "b1.png", "like me");
        TabCustomAV a = home();
        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        waitFor("post", () -> ids(list).contains(id));
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) a.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        com.like.LikeButton like = row(a, list, id).findViewById(R.id.lkBtn);
        like.performClick();
        assertFalse(like.isLiked());
    }

    @Test
    public void saveAndUnsaveSwitchTheIcon() throws Exception {
        people();
        String id = "" + s.addPost(bob, "b1.png", "save me");
        TabCustomAV a = home();
        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        waitFor("post", () -> ids(list).contains(id));

        ImageView save = row(a, list, id).findViewById(R.id.anSvPt15);
        // The tap sets the icon and so does its reply; the icon is cleared after the tap, so the wait
        // ends on the reply, and a late save reply can't land after the unsave tap.
        save.performClick();
        assertEquals(R.drawable.icon_saved_post, shadowOf(save.getDrawable()).getCreatedFromResId());
        save.setImageDrawable(null);
        waitFor("saved", () -> s.post(id).saves.contains(alice) && save.getDrawable() != null
                && shadowOf(save.getDrawable()).getCreatedFromResId() == R.drawable.icon_saved_post);
        save.performClick();
        assertEquals(R.drawable.icon_save_post, shadowOf(save.getDrawable()).getCreatedFromResId());
        save.setImageDrawable(null);
        waitFor("unsaved", () -> s.post(id).saves.isEmpty() && save.getDrawable() != null
                && shadowOf(save.getDrawable()).getCreatedFromResId() == R.drawable.icon_save_post);
    }

    @Test
    public void ownPostDescriptionAndWebLinkCanBeEdited() throws Exception {
        people();
        String id = "" + s.addPost(alice, "a1.png", "old words");
        TabCustomAV a = home();
        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        waitFor("post", () -> ids(list).contains(id));

        row(a, list, id).findViewById(R.id.frag_session_action_edit).performClick();
        ((EditText) dialogView(R.id.update_post_edit_text)).setText("new words #fresh");
        dialogView(R.id.buttonSavePostDialog).performClick();
        waitFor("description stored", () -> "new words #fresh".equals(s.post(id).text));
        assertEquals(List.of("fresh"), s.post(id).tags);
        waitFor("row updated", () -> "new words #fresh".equals(item(list, id).post_text));

        row(a, list, id).findViewById(R.id.ssnActWebLink).performLongClick();
        dialogView(R.id.switchWL_EBNew).performClick();
        ((EditText) dialogView(R.id.upNewWebLink)).setText("https://site.example/page?a=1&b=2#top");
        dialogView(R.id.btnDgEditLinkWeb).performClick();
        waitFor("link stored", () -> "https://site.example/page?a=1&b=2#top".equals(s.post(id).webLink) && "1".equals(s.post(id).webLinkEb));
    }

    @Test
    public void hashtagPageEditsKeepTheirTextAndReachTheTappedPost() throws Exception {
        people();
        s.followHashtag(alice, "trip");
        String first = "" + s.addPost(alice, "a1.png", "day one #trip");
        String second = "" + s.addPost(alice, "a2.png", "day two #trip");
        TabCustomAV a = home();
        RecyclerView list = a.findViewById(R.id.rViewMnHg);
        waitFor("hashtag page", () -> ids(list).size() == 2);

        row(a, list, first).findViewById(R.id.fragSsnActMenu).performClick();
        dialogView(R.id.dgActPtEt).performClick();
        ((EditText) dialogView(R.id.update_post_edit_text)).setText("day one #trip #sea");
        dialogView(R.id.buttonSavePostDialog).performClick();
        waitFor("description stored", () -> "day one #trip #sea".equals(s.post(first).text));

        String[] links = {"https://one.example/?q=a&r=b", "https://two.example/#end"};
        String[] posts = {first, second};
        for (int i = 0; i < 2; i++) {
            row(a, list, posts[i]).findViewById(R.id.ssnActUtubeLink).performLongClick();
            dialogView(R.id.switchYT_EBNew).performClick();
            ((EditText) dialogView(R.id.upNewYouTube)).setText(links[i]);
            dialogView(R.id.btnDgEditLinkUtube).performClick();
            // Copies into locals for the lambda, because the loop index i is not effectively
            // final.
            String post = posts[i], link = links[i];
            waitFor("link stored", () -> link.equals(s.post(post).youtubeLink) && "1".equals(s.post(post).youtubeLinkEb));
        }
        assertEquals(links[0], item(list, first).youtube_link);
        assertEquals(links[1], item(list, second).youtube_link);
    }

    @Test
    public void deletedAndArchivedOwnPostsLeaveTheFeed() throws Exception {
        people();
        String keep = "" + s.addPost(alice, "a0.png", "stays");
        String archived = "" + s.addPost(alice, "a1.png", "to archive");
        String deleted = "" + s.addPost(alice, "a2.png", "to delete");
        TabCustomAV a = home();
        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        waitFor("posts", () -> ids(list).size() == 3);

        row(a, list, archived).findViewById(R.id.fragSsnActMenu).performClick();
        dialogView(R.id.dgActPtAP).performClick();
        waitFor("archived", () -> s.post(archived).archived);

        row(a, list, deleted).findViewById(R.id.fragSsnActMenu).performClick();
        dialogView(R.id.dgActPtDt).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("This Post Was Deleted.", item(list, deleted).post_text);
        waitFor("deleted", () -> s.post(deleted) == null);

        pullToRefresh(a.findViewById(R.id.swipeContainer));
        waitFor("reload", () -> ids(list).equals(List.of(keep)));
    }

    @Test
    public void commentsCanBeTurnedOffAndOn() throws Exception {
        people();
        String id = "" + s.addPost(alice, "a1.png", "talk");
        TabCustomAV a = home();
        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        waitFor("post", () -> ids(list).contains(id));

        row(a, list, id).findViewById(R.id.fragSsnActMenu).performClick();
        dialogView(R.id.dgActPtCDE).performClick();
        waitFor("comments off", () -> !s.post(id).commentsOn);
        assertEquals("comment_off", item(list, id).comment_status);

        row(a, list, id).findViewById(R.id.fragSsnActMenu).performClick();
        dialogView(R.id.dgActPtCDE).performClick();
        waitFor("comments on", () -> s.post(id).commentsOn);
    }

    @Test
    public void postAndStoryCanBeReported() throws Exception {
        people();
        String id = "" + s.addPost(bob, "b1.png", "bad post");
        int story = s.addStory(bob, "st.png");
        TabCustomAV a = home();
        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        waitFor("post", () -> ids(list).contains(id));

        row(a, list, id).findViewById(R.id.cVwRtPt4).performClick();
        dialogView(R.id.repSFM).performClick();
        a.report("Story", "" + story);
        dialogView(R.id.repoAM).performClick();
        waitFor("two reports", () -> s.reports.size() == 2);
        List<String> got = new ArrayList<>();
        for (State.Report r : s.reports) got.add(r.kind + ":" + r.target + ":" + r.reason);
        assertTrue(got.toString(), got.containsAll(List.of("post:" + id + ":repSFM", "story:" + story + ":repoAM")));
    }

    @Test
    public void webYoutubeAndAppLinksOfAPostOpenInTheBrowserAndAppLinkOpensAreRecorded() throws Exception {
        people();
        String id = "" + s.addPost(bob, "b1.png", "see link");
        s.post(id).webLink = "https://site.example/read";
        s.post(id).webLinkEb = "1";
        s.post(id).youtubeLink = "https://video.example/watch?v=1";
        s.post(id).youtubeLinkEb = "1";
        s.post(id).links.put("TkUl", "https://app.example/bob");
        s.post(id).links.put("TK_EB", "1");
        TabCustomAV a = home();
        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        waitFor("post", () -> ids(list).contains(id));

        row(a, list, id).findViewById(R.id.ueAnWbLk).performClick();
        assertEquals("https://site.example/read", shadowOf(a).getNextStartedActivity().getDataString());
        row(a, list, id).findViewById(R.id.ueAnYeLk).performClick();
        assertEquals("https://video.example/watch?v=1", shadowOf(a).getNextStartedActivity().getDataString());
        row(a, list, id).findViewById(R.id.ueAnAlOn).performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://app.example/bob", opened.getDataString());
        waitFor("open recorded", () -> s.linkOpens.size() == 1);
        assertEquals(List.of("alice_01", id, "TkUl"), List.of(s.linkOpens.get(0)));
    }
}
