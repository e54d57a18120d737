/*
 * Robolectric tests of the activity tab. Each test seeds accounts, follows, posts, likes, comments
 * and follow requests straight into the in-process server state. It then launches TabCustomAV,
 * selects the ACTIVITY page, and checks the rows, counters, buttons and panels of the You page
 * (ActivityYouFragment) and the Following page (ActivityFeedFragment). The helpers below share the
 * fields `s`, `home` and `screen`, so seeding must come before openActivityTab, which sets `home`.
 * Loads are asynchronous, so assertions on loaded data follow a `waitFor`, which pumps the main
 * looper until the condition holds.
 */
package wbon.live.socialfame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;
import apiserver.State;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import wbon.live.socialfame.adapters.ActivityFollowAdapter;
import wbon.live.socialfame.adapters.ActivityYouAdapter;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.fragments.ActivityYouFragment;
import wbon.live.socialfame.fragments.ActivityTabsFragment;
import wbon.live.socialfame.fragments.ActivityFeedFragment;

@RunWith(RobolectricTestRunner.class)
public class ActivityTest extends ServerTest {

    /**
     * Server state for the current test. ServerTest resets it before each test, so accounts and
     * relations never carry over from one test to the next.
     */
    State s;
    State.Account alice, bob, carol, dan;
    /**
     * Replaced when the screen is recreated, so every helper that reads `home` works on the live
     * activity.
     */
    TabCustomAV home;
    org.robolectric.android.controller.ActivityController<TabCustomAV> screen;

    /**
     * signIn must come first: it registers alice_01 and stores her session in the app, so the app
     * loads as alice. The other three accounts are then registered on the same state.
     */
    private void people() {
        signIn("alice_01");
        s = ApiServer.state();
        alice = s.byName("alice_01");
        bob = s.register("bob_0001", "Bob", "bob@mail.example", "password1");
        carol = s.register("carol_01", "Carol", "carol@mail.example", "password1");
        dan = s.register("dan_0001", "Dan", "dan@mail.example", "password1");
    }

    /** Opens the app on its activity tab. */
    private void openActivityTab() {
        screen = Robolectric.buildActivity(TabCustomAV.class).setup();
        home = screen.get();
        ViewPager tabs = home.findViewById(R.id.mnVwPgr);
        // Every page is checked against the title ACTIVITY. If no page has that title, the current
        // page stays selected and later page() lookups fail with an AssertionError.
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            if ("ACTIVITY".equals(String.valueOf(tabs.getAdapter().getPageTitle(i)))) tabs.setCurrentItem(i);
        }
        HomeTest.layout(home);
    }

    /** The shown fragment of the kind, a tab or a page of a tab. */
    private <T extends Fragment> T page(Class<T> kind) {
        // A breadth-first walk over the fragment tree. The list is a copy, because children are
        // appended to it while the index loop runs. Top-level fragments are therefore tested
        // before nested ones, such as the pages inside ActivityTabsFragment.
        List<Fragment> all = new ArrayList<>(home.getSupportFragmentManager().getFragments());
        for (int i = 0; i < all.size(); i++) {
            if (kind.isInstance(all.get(i))) return kind.cast(all.get(i));
            all.addAll(all.get(i).getChildFragmentManager().getFragments());
        }
        // Thrown as an AssertionError, so a missing fragment fails the test like a failed assert
        // rather than erroring.
        throw new AssertionError("no " + kind.getSimpleName());
    }

    private View view(Class<? extends Fragment> kind, int id) {
        return page(kind).getView().findViewById(id);
    }

    private String text(Class<? extends Fragment> kind, int id) {
        return ((TextView) view(kind, id)).getText().toString();
    }

    /** The texts of the page's rows as they are shown now. */
    private List<String> rows(Class<? extends Fragment> kind) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out. This
        // helper therefore lays out the screen first and assumes every row is on screen.
        HomeTest.layout(home);
        RecyclerView list = (RecyclerView) view(kind, R.id.recyclerView);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView t = row.findViewById(R.id.activity_enable_link_you);
            // You rows carry the first view and Following rows the second; the first one found is
            // used.
            if (t == null) t = row.findViewById(R.id.activity_f_enable_link_you);
            // A row with neither text view gives "". An empty page is expected to show one such
            // row, so it reads as [""], which the pull and recreate tests wait for.
            out.add(t == null ? "" : t.getText().toString());
        }
        return out;
    }

    private View row(Class<? extends Fragment> kind, int i) {
        HomeTest.layout(home);
        return ((RecyclerView) view(kind, R.id.recyclerView)).findViewHolderForAdapterPosition(i).itemView;
    }

    private int rowCount(Class<? extends Fragment> kind) {
        RecyclerView list = (RecyclerView) view(kind, R.id.recyclerView);
        // Unlike rows(), this needs no layout and treats a missing adapter as 0, so it can be
        // polled in waitFor before any data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The panels the activity tab shows over its pages. */
    private ViewGroup panels() {
        // The child count is the number of open panels. The newest panel is at index 0, as the
        // tests read getChildAt(0) after opening a second panel.
        return (ViewGroup) view(ActivityTabsFragment.class, R.id.lLyotRvAcv);
    }

    private void pull(Class<? extends Fragment> kind) throws Exception {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) view(kind, R.id.swipeContainer);
        // Reads SwipeRefreshLayout's private listener field and calls onRefresh directly, with no
        // swipe gesture. This depends on the support library keeping that field name.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    @Test
    public void followingListsWhatFollowedAccountsDidNewestFirstWithLoadMoreAndRowsOpenPanels() throws Exception {
        people();
        // Alice follows bob and carol, so her Following page lists their actions. In time order
        // these are: bob follows dan, bob likes carol's post, carol comments on bob's post, carol
        // follows bob.
        s.follow(alice, bob);
        s.follow(alice, carol);
        String carolPost = "" + s.addPost(carol, "c1.png", "sunset");
        String bobPost = "" + s.addPost(bob, "b1.png", "hello");
        s.follow(bob, dan);
        s.like(bob, s.post(carolPost));
        s.newComment(s.post(bobPost), null, carol, "nice one");
        s.follow(carol, bob);
        openActivityTab();
        view(ActivityTabsFragment.class, R.id.cview_acv_following).performClick();
        // Four actions exist, but only 3 arrive on the first page. They come newest first, and
        // bob's oldest follow of dan is left pending.
        waitFor("following rows", () -> rowCount(ActivityFeedFragment.class) == 3);
        assertEquals(Arrays.asList("@carol_01 started following @bob_0001",
                "@carol_01 commented on @bob_0001's post: nice one",
                "@bob_0001 liked @carol_01's post"), rows(ActivityFeedFragment.class));
        // 3 loaded plus 1 pending accounts for all four seeded actions.
        assertEquals("Loaded Activities 3 Pending More 1", text(ActivityFeedFragment.class, R.id.mlVw5));

        // An empty next page leaves Load More working.
        bob.following.remove(dan);
        // With bob's follow of dan removed from the server, the next page comes back empty. The
        // wait checks that the button is enabled again afterwards.
        view(ActivityFeedFragment.class, R.id.acvPvFwgs1259).performClick();
        waitFor("empty page answered", () -> view(ActivityFeedFragment.class, R.id.acvPvFwgs1259).isEnabled());
        // Restoring the follow lets a second Load More fetch it as row 3, after which the footer
        // reports no more activities.
        bob.following.add(dan);
        view(ActivityFeedFragment.class, R.id.acvPvFwgs1259).performClick();
        waitFor("next page", () -> rowCount(ActivityFeedFragment.class) == 4);
        assertEquals("@bob_0001 started following @dan_0001", rows(ActivityFeedFragment.class).get(3));
        assertEquals("No More Activities", text(ActivityFeedFragment.class, R.id.mlVw5));

        // The like row opens the liked post, the follow row the followed profile, as panels of the tab.
        row(ActivityFeedFragment.class, 2).performClick();
        // Row 2 is bob's like of carol's post. It opens a panel listing that single post, and the
        // overlay cVwMnPr18 becomes visible.
        waitFor("post panel", () -> panels().getChildCount() == 1);
        assertEquals(View.VISIBLE, view(ActivityTabsFragment.class, R.id.cVwMnPr18).getVisibility());
        RecyclerView post = panels().getChildAt(0).findViewById(R.id.vwPtRv);
        waitFor("the liked post", () -> post.getAdapter() != null && post.getAdapter().getItemCount() == 1);
        // Row 0 is carol following bob. It opens bob's profile as a second panel, placed at index
        // 0 above the post panel.
        row(ActivityFeedFragment.class, 0).performClick();
        waitFor("profile panel", () -> panels().getChildCount() == 2);
        waitFor("the followed profile", () -> {
            TextView name = panels().getChildAt(0).findViewById(R.id.pfIoUname);
            return name != null && name.getText().toString().equals("bob_0001");
        });
    }

    @Test
    public void aMentionEndingASentenceInARowOpensThatProfileAsAPanelWhichBackClosesAndAHashtagItsPage() throws Exception {
        people();
        s.follow(alice, carol);
        // The comment puts a mention right before a period, followed by a hashtag. The test relies
        // on the hashtag being the fourth clickable span in the row and dan's mention the third.
        s.newComment(s.post("" + s.addPost(bob, "b1.png", "hello")), null, carol, "with @dan_0001. #sunny");
        openActivityTab();
        view(ActivityTabsFragment.class, R.id.cview_acv_following).performClick();
        waitFor("following row", () -> rowCount(ActivityFeedFragment.class) == 1);
        TextView text = row(ActivityFeedFragment.class, 0).findViewById(R.id.activity_enable_link_you);
        android.text.Spanned spans = (android.text.Spanned) text.getText();
        android.text.style.ClickableSpan[] links = spans.getSpans(0, spans.length(), android.text.style.ClickableSpan.class);
        // The hashtag does not open a panel. It starts the PfIoAvFH activity, passing the tag, #
        // included, as action_id.
        links[3].onClick(text);
        android.content.Intent tag = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("wbon.live.socialfame.activitys.PfIoAvFH", tag.getComponent().getClassName());
        assertEquals("#sunny", tag.getStringExtra("action_id"));
        // The mention resolves to dan_0001 without the trailing period and opens his profile as a
        // panel.
        links[2].onClick(text);
        waitFor("dan's profile panel", () -> {
            TextView name = panels().getChildAt(0).findViewById(R.id.pfIoUname);
            return name != null && name.getText().toString().equals("dan_0001");
        });
        // Back closes the open panel and hides the overlay; the activity itself stays open.
        home.onBackPressed();
        assertEquals(View.GONE, view(ActivityTabsFragment.class, R.id.cVwMnPr18).getVisibility());
        assertFalse(home.isFinishing());
    }

    @Test
    public void youListsLikesCommentsAndFollowersWithCountsAndFollowsBack() throws Exception {
        people();
        String mine = "" + s.addPost(alice, "a1.png", "my day");
        s.like(bob, s.post(mine));
        s.newComment(s.post(mine), null, carol, "great");
        s.follow(dan, alice);
        openActivityTab();
        // Alice's own activity, newest first: dan's follow, carol's comment, bob's like. Each kind
        // has one event, so each counter below reads 1.
        waitFor("you rows", () -> rowCount(ActivityYouFragment.class) == 3);
        assertEquals(Arrays.asList("@dan_0001 started following you", "@carol_01 commented on your post: great",
                "@bob_0001 liked your post"), rows(ActivityYouFragment.class));
        assertEquals("1", text(ActivityYouFragment.class, R.id.acvLikesCount));
        assertEquals("1", text(ActivityYouFragment.class, R.id.acvCommentCount));
        assertEquals("1", text(ActivityYouFragment.class, R.id.acvFollowersCount));
        assertEquals(View.VISIBLE, view(ActivityYouFragment.class, R.id.cViewNotifyACV).getVisibility());

        // Row 0 is dan following alice. Alice does not follow dan, so the button offers Follow.
        // Tapping it adds dan to her following on the server, and the label turns to Following.
        TextView followBack = row(ActivityYouFragment.class, 0).findViewById(R.id.activityFollowToggleButton);
        assertEquals("Follow", followBack.getText().toString());
        followBack.performClick();
        waitFor("followed back", () -> alice.following.contains(dan));
        assertEquals("Following", ((TextView) row(ActivityYouFragment.class, 0).findViewById(R.id.activityFollowToggleButton)).getText().toString());
    }

    @Test
    public void aRowTappedRightAfterItsListIsResetDoesNothing() throws Exception {
        people();
        s.follow(alice, bob);
        s.follow(bob, dan);
        s.follow(carol, alice);
        openActivityTab();
        waitFor("you row", () -> rowCount(ActivityYouFragment.class) == 1);
        // Carol following alice is the single You row. Alice following bob, who follows dan, gives
        // the single Following row.
        View you = row(ActivityYouFragment.class, 0);
        ((ActivityYouAdapter) ((RecyclerView) view(ActivityYouFragment.class, R.id.recyclerView)).getAdapter()).reset();
        // The view holder is kept from before the adapter's reset(), so this tap hits a row whose
        // data is gone. Neither this tap nor the Following one may open a panel, which the final
        // count of 0 checks.
        you.performClick();
        view(ActivityTabsFragment.class, R.id.cview_acv_following).performClick();
        waitFor("following row", () -> rowCount(ActivityFeedFragment.class) == 1);
        View following = row(ActivityFeedFragment.class, 0);
        ((ActivityFollowAdapter) ((RecyclerView) view(ActivityFeedFragment.class, R.id.recyclerView)).getAdapter()).reset();
        following.performClick();
        assertEquals(0, panels().getChildCount());
    }

    @Test
    public void privateAccountsRequestsCardShowsTheCountAndOpensTheRequests() throws Exception {
        people();
        // Privacy is set both on the server account and in the app's saved "ssnPrivacyStatus", so
        // the You page treats alice as private.
        alice.privacy = "private";
        new AppHelper(RuntimeEnvironment.getApplication()).setString("ssnPrivacyStatus", "private");
        // X.requested holds the accounts X has asked to follow. Here bob and carol have both asked
        // to follow alice, so the card counts 2.
        bob.requested.add(alice);
        carol.requested.add(alice);
        openActivityTab();
        // Polled through waitFor because the count arrives with the asynchronous load. Tapping the
        // card then opens one panel listing both requests.
        waitFor("request count", () -> text(ActivityYouFragment.class, R.id.acvYouFowgRqCt).equals("2"));
        View card = view(ActivityYouFragment.class, R.id.acvYouFlwrCardView);
        assertEquals(View.VISIBLE, card.getVisibility());
        card.performClick();
        waitFor("requests panel", () -> panels().getChildCount() == 1);
        RecyclerView requests = panels().findViewById(R.id.reViewFH);
        waitFor("requests listed", () -> requests.getAdapter() != null && requests.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aPrivateFollowersRequestIsTakenBackFromItsRow() throws Exception {
        people();
        dan.privacy = "private";
        // Dan follows alice, which gives the single You row. Dan is private, and alice has a
        // pending request to follow him, so the row's button shows Requested.
        s.follow(dan, alice);
        alice.requested.add(dan);
        openActivityTab();
        waitFor("you rows", () -> rowCount(ActivityYouFragment.class) == 1);
        TextView toggle = row(ActivityYouFragment.class, 0).findViewById(R.id.activityFollowToggleButton);
        // Tapping Requested withdraws the request on the server, turns the label back to Follow,
        // and leaves alice still not following dan.
        assertEquals("Requested", toggle.getText().toString());
        toggle.performClick();
        waitFor("request taken back", () -> !alice.requested.contains(dan));
        waitFor("label", () -> ((TextView) row(ActivityYouFragment.class, 0).findViewById(R.id.activityFollowToggleButton)).getText().toString().equals("Follow"));
        assertFalse(alice.following.contains(dan));
    }

    @Test
    public void pullToRefreshReloadsEachPage() throws Exception {
        people();
        s.follow(alice, bob);
        s.follow(bob, dan);
        String mine = "" + s.addPost(alice, "a1.png", "my day");
        openActivityTab();
        // Alice's own follow of bob is not shown on her You page, so it starts empty, while
        // Following lists bob's follow of dan.
        waitFor("you loaded (empty)", () -> rows(ActivityYouFragment.class).equals(Arrays.asList("")));
        view(ActivityTabsFragment.class, R.id.cview_acv_following).performClick();
        waitFor("following loaded", () -> rows(ActivityFeedFragment.class).equals(Arrays.asList("@bob_0001 started following @dan_0001")));

        // The new like is invisible until a pull. After pulling, the Following page shows the like
        // above the older follow.
        s.like(bob, s.post(mine));
        pull(ActivityFeedFragment.class);
        waitFor("following reloaded", () -> rows(ActivityFeedFragment.class).equals(
                Arrays.asList("@bob_0001 liked @alice_01's post", "@bob_0001 started following @dan_0001")));
        assertFalse(((SwipeRefreshLayout) view(ActivityFeedFragment.class, R.id.swipeContainer)).isRefreshing());

        s.follow(carol, alice);
        // Pulling the You page picks up both carol's new follow and bob's earlier like, and the
        // follower counter reads 1.
        pull(ActivityYouFragment.class);
        waitFor("you reloaded", () -> rows(ActivityYouFragment.class).equals(Arrays.asList("@carol_01 started following you", "@bob_0001 liked your post")));
        assertEquals("1", text(ActivityYouFragment.class, R.id.acvFollowersCount));
    }

    @Test
    public void afterTheScreenIsRecreatedTheRefreshIconReloadsTheShownPage() throws Exception {
        people();
        openActivityTab();
        waitFor("you loaded (empty)", () -> rows(ActivityYouFragment.class).equals(Arrays.asList("")));
        // recreate() destroys and rebuilds the activity. `home` is reassigned so the helpers find
        // the rebuilt fragments.
        home = screen.recreate().get();
        HomeTest.layout(home);
        s.follow(carol, alice);
        // The refresh icon on the rebuilt tabs fragment reloads the page now shown, which is You,
        // and so picks up carol's follow.
        view(ActivityTabsFragment.class, R.id.acv_icon_refresh).performClick();
        waitFor("you reloaded", () -> rows(ActivityYouFragment.class).equals(Arrays.asList("@carol_01 started following you")));
    }

    @Test
    public void aPrivateAccountSignedInSeesItsRequestsCardTillItsProfileIsMadePublic() throws Exception {
        // people() is not used here. Alice registers as private with a password so she can sign in
        // through the login screen, which sets up the app's privacy for her.
        s = ApiServer.state();
        s.register("alice_01", "Alice", "alice@mail.example", "password1").privacy = "private";
        wbon.live.socialfame.controller.AvLgin4891 login = Robolectric.buildActivity(wbon.live.socialfame.controller.AvLgin4891.class).setup().get();
        ((TextView) login.findViewById(R.id.eLin4)).setText("alice_01");
        ((TextView) login.findViewById(R.id.pLin5)).setText("password1");
        // The username and password are typed into the login screen's two fields and submitted.
        // The screen finishing marks a completed sign-in.
        login.findViewById(R.id.bnLnAv15).performClick();
        waitFor("signed in", login::isFinishing);
        openActivityTab();
        // A private account that is signed in sees the requests card right away, with no requests
        // seeded.
        assertEquals(View.VISIBLE, view(ActivityYouFragment.class, R.id.acvYouFlwrCardView).getVisibility());

        // The profile tab reports the saved privacy to the activity tab.
        wbon.live.socialfame.activitys.EditProfileActivity e = Robolectric.buildActivity(wbon.live.socialfame.activitys.EditProfileActivity.class).setup().get();
        waitFor("form", () -> ((TextView) e.findViewById(R.id.etPfFlNe)).getText().toString().equals("Alice"));
        // Toggling the privacy switch and saving makes the profile public. The wait for the form's
        // name "Alice" ensures the profile has loaded before the toggle.
        e.findViewById(R.id.swchPfPvcy).performClick();
        e.findViewById(R.id.svPfSnIo).performClick();
        waitFor("saved", e::isFinishing);
        HomeTest.layout(home);
        // After the save, the activity tab hides the card without being reopened.
        waitFor("card hidden", () -> view(ActivityYouFragment.class, R.id.acvYouFlwrCardView).getVisibility() == View.GONE);
    }
}
