/*
 * Robolectric tests of the explore tab of TabCustomAV, run against the in-process ApiServer State.
 * Each test first calls people() to sign in and fill the account fields. It then opens the screen
 * with explore(), which switches the pager to the EXPLORE page and waits for the first grid page.
 * Views are reached through v(), which searches only exploreFragment's view, and the test checks
 * the grid, the search results list and the panel stack in lLyotRvEx. Grid contents are read with
 * shown(), which lays the window out first so that view holders exist.
 */
package wbon.live.socialfame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import apiserver.State;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest extends ServerTest {

    State s;
    State.Account alice, bob, carol, dave;

    /**
     * Alice follows only bob. This leaves carol and dave as the unfollowed accounts whose posts
     * explore should suggest; bob's post and alice's own post are the ones the first test expects
     * to be left out.
     */
    private void people() {
        signIn("alice_01");
        s = ApiServer.state();
        alice = s.byName("alice_01");
        bob = s.register("bob_0001", "Bob", "bob@mail.example", "password1");
        carol = s.register("carol_01", "Carol", "carol@mail.example", "password1");
        dave = s.register("dave_001", "Dave Carter", "dave@mail.example", "password1");
        s.follow(alice, bob);
    }

    /** The main screen with the explore tab shown and its first grid page loaded. */
    private TabCustomAV explore(int posts) throws Exception {
        TabCustomAV a = Robolectric.buildActivity(TabCustomAV.class).setup().get();
        ViewPager tabs = a.findViewById(R.id.mnVwPgr);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if ("EXPLORE".equals(String.valueOf(tabs.getAdapter().getPageTitle(i)))) tabs.setCurrentItem(i);
        }
        waitFor("explore grid", () -> grid(a).getAdapter().getItemCount() == posts);
        return a;
    }

    /** A view of the explore tab (the home tab has views of the same ids). */
    private static <T extends View> T v(TabCustomAV a, int id) {
        // Call this only after explore() has built the activity, since the fragment has no view
        // before then.
        return a.exploreFragment.getView().findViewById(id);
    }

    private static RecyclerView grid(TabCustomAV a) {
        return v(a, R.id.recyclerView);
    }

    /** The post ids the grid shows, as its cells read them. */
    private static List<String> shown(TabCustomAV a) {
        // Without this layout pass findViewHolderForAdapterPosition has no holders to return, and
        // the chained findViewById would throw. Each cell's checkSyID text has the form "ID = n",
        // which is what the assertions compare against.
        HomeTest.layout(a);
        List<String> out = new ArrayList<>();
        RecyclerView g = grid(a);
        for (int i = 0; i < g.getAdapter().getItemCount(); i++) {
            out.add(((TextView) g.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.checkSyID)).getText().toString());
        }
        return out;
    }

    /**
     * The container for opened profile and post panels, one child per panel. A newly opened panel
     * is added after the existing ones, and back removes the last one, as the second test checks.
     */
    private static LinearLayout panels(TabCustomAV a) {
        return v(a, R.id.lLyotRvEx);
    }

    /**
     * Carol's four posts come newest first, so the first page is c3, c2, c1. More appends c0 as
     * the fourth cell. After dave posts, a refresh drops back to a three-cell first page headed by
     * dave's post.
     */
    @Test
    public void exploreSuggestsPostsOfUnfollowedAccountsWithLoadMoreAndPullToRefresh() throws Exception {
        people();
        s.addPost(bob, "b1.png", "followed");
        s.addPost(alice, "a1.png", "own");
        int[] c = new int[4];
        for (int i = 0; i < 4; i++) c[i] = s.addPost(carol, "c" + i + ".png", "carol " + i);
        TabCustomAV a = explore(3);
        assertEquals(List.of("ID = " + c[3], "ID = " + c[2], "ID = " + c[1]), shown(a));

        v(a, R.id.NextFlowingsExpost).performClick();
        waitFor("next page", () -> grid(a).getAdapter().getItemCount() == 4);
        assertEquals("ID = " + c[0], shown(a).get(3));

        int d = s.addPost(dave, "d.png", "new");
        HomeTest.pullToRefresh(v(a, R.id.seCrExpFg));
        waitFor("refreshed grid", () -> shown(a).get(0).equals("ID = " + d));
        assertEquals(3, grid(a).getAdapter().getItemCount());
    }

    /**
     * "car" matches carol_01 by user name and dave_001 through the display name "Dave Carter", in
     * that order. Back closes layers one at a time: the post panel, then the profile panel (which
     * hides cVwMnPr17), then the search results. The activity itself stays open and the grid is
     * unchanged.
     */
    @Test
    public void searchListsMatchingAccountsAndOpensAProfilePanelThatBackCloses() throws Exception {
        people();
        int c1 = s.addPost(carol, "c1.png", "carol's post");
        TabCustomAV a = explore(1);
        ((EditText) v(a, R.id.explore_text_value)).setText("car");
        RecyclerView results = v(a, R.id.exeSrcRv);
        waitFor("search results", () -> results.getAdapter().getItemCount() == 2);
        HomeTest.layout(a);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TextView) results.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.adaptor_explore_username)).getText().toString());
        }
        assertEquals(List.of("carol_01", "dave_001"), names);
        assertEquals(View.VISIBLE, v(a, R.id.explore_search_user_result).getVisibility());

        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        TextView name = panels(a).getChildAt(0).findViewById(R.id.pfIoUname);
        waitFor("profile panel", () -> "carol_01".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, v(a, R.id.cVwMnPr17).getVisibility());

        // the profile's post opens on top of it
        RecyclerView posts = panels(a).getChildAt(0).findViewById(R.id.pfIoPosts);
        waitFor("profile posts", () -> posts.getAdapter().getItemCount() == 1);
        HomeTest.layout(a);
        posts.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("post panel", () -> panels(a).getChildCount() == 2);

        a.onBackPressed();
        assertEquals(1, panels(a).getChildCount());
        // The very same TextView instance is expected, so the profile panel underneath is kept
        // rather than rebuilt when the post panel closes.
        assertEquals(name, panels(a).getChildAt(0).findViewById(R.id.pfIoUname));
        a.onBackPressed();
        assertEquals(0, panels(a).getChildCount());
        assertEquals(View.GONE, v(a, R.id.cVwMnPr17).getVisibility());
        a.onBackPressed();
        assertEquals(View.GONE, v(a, R.id.explore_search_user_result).getVisibility());
        assertFalse(a.isFinishing());
        assertEquals("ID = " + c1, shown(a).get(0));
    }

    /**
     * The row view is captured while "car" shows two results. The query then changes to "caro"
     * before the tap, and that stale tap must open no panel. Only carol_01 contains "caro", so the
     * list drops to one row.
     */
    @Test
    public void aResultTappedAsTheSearchChangesOpensNothing() throws Exception {
        people();
        s.addPost(carol, "c1.png", "carol's post");
        TabCustomAV a = explore(1);
        EditText text = v(a, R.id.explore_text_value);
        text.setText("car");
        RecyclerView results = v(a, R.id.exeSrcRv);
        waitFor("search results", () -> results.getAdapter().getItemCount() == 2);
        HomeTest.layout(a);
        View first = results.findViewHolderForAdapterPosition(0).itemView;
        text.setText("caro");
        first.performClick();
        waitFor("new results", () -> results.getAdapter().getItemCount() == 1);
        assertEquals(0, panels(a).getChildCount());
    }

    /**
     * A grid cell tap adds a single panel whose vwPtRv list holds the one post, with its text in
     * lkTxVwPt.
     */
    @Test
    public void tappingAGridPostOpensItAsAPanel() throws Exception {
        people();
        s.addPost(carol, "c1.png", "look at this");
        TabCustomAV a = explore(1);
        HomeTest.layout(a);
        grid(a).findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor("post panel", () -> panels(a).getChildCount() == 1);
        RecyclerView post = panels(a).getChildAt(0).findViewById(R.id.vwPtRv);
        waitFor("post shown", () -> post.getAdapter().getItemCount() == 1);
        HomeTest.layout(a);
        assertEquals("look at this", ((TextView) post.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lkTxVwPt)).getText().toString());
        assertEquals(View.VISIBLE, v(a, R.id.cVwMnPr17).getVisibility());
    }

    /**
     * A button search for "nobody" gets an empty reply; the loading row must still hide, and a
     * later typed search must still list results. More loads page two (four cells); a second More
     * meets an empty page. After the refresh the grid is d, c3, c2, and More then adds c1 and c0,
     * so the count is 5 and c0 sits at index 4.
     */
    @Test
    public void searchAndMoreGoOnAfterAnEmptyReply() throws Exception {
        people();
        int[] c = new int[4];
        for (int i = 0; i < 4; i++) c[i] = s.addPost(carol, "c" + i + ".png", "carol " + i);
        TabCustomAV a = explore(3);
        ((EditText) v(a, R.id.explore_text_value)).setText("nobody");
        v(a, R.id.expSrcBtn).performClick();
        waitFor("loading row hidden", () -> v(a, R.id.explore_search_user_input_load).getVisibility() == View.GONE);
        ((EditText) v(a, R.id.explore_text_value)).setText("car");
        waitFor("search results", () -> ((RecyclerView) v(a, R.id.exeSrcRv)).getAdapter().getItemCount() == 2);

        View more = v(a, R.id.NextFlowingsExpost);
        more.performClick();
        // The next click on More is only meaningful once the button is enabled again, so the wait
        // requires that as well as the new count.
        waitFor("next page", () -> grid(a).getAdapter().getItemCount() == 4 && more.isEnabled());
        more.performClick();
        waitFor("empty page", more::isEnabled);
        int d = s.addPost(dave, "d.png", "new");
        HomeTest.pullToRefresh(v(a, R.id.seCrExpFg));
        waitFor("refreshed grid", () -> shown(a).get(0).equals("ID = " + d));
        more.performClick();
        waitFor("after the refresh", () -> grid(a).getAdapter().getItemCount() == 5);
        assertEquals("ID = " + c[0], shown(a).get(4));
    }

    /**
     * More is clicked right after typing, before the search reply arrives. Both the fourth grid
     * cell and the two results must still arrive.
     */
    @Test
    public void moreLoadsWhileASearchIsPending() throws Exception {
        people();
        for (int i = 0; i < 4; i++) s.addPost(carol, "c" + i + ".png", "carol " + i);
        TabCustomAV a = explore(3);
        ((EditText) v(a, R.id.explore_text_value)).setText("car");
        v(a, R.id.NextFlowingsExpost).performClick();
        waitFor("next page and results", () -> grid(a).getAdapter().getItemCount() == 4
                && ((RecyclerView) v(a, R.id.exeSrcRv)).getAdapter().getItemCount() == 2);
    }
}
