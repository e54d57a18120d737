/*
 * Robolectric tests drive the profile, hashtag, follower, following and follow-request screens
 * against an in-process ApiServer whose State they seed and inspect directly. Each test calls
 * people() first to sign in alice_01 and create bob and carol. It then opens activities through
 * open() or profile(), reaches list rows through row() or first(), and clicks views. Results are
 * checked twice: in the text the screens show, and in the server-side account collections
 * (following, requested, blocked, tags, reports).
 */
package wbon.live.socialfame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer;
import apiserver.State;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import wbon.live.socialfame.activitys.FlwrRqsAV;
import wbon.live.socialfame.adapters.UserProfilePostsAdapter;
import wbon.live.socialfame.adapters.UserListAdapter;
import wbon.live.socialfame.activitys.PfIoAvFH;
import wbon.live.socialfame.activitys.PfUnIoAv;
import wbon.live.socialfame.activitys.SnFrIoAv;
import wbon.live.socialfame.activitys.UeFlwgIo;
import wbon.live.socialfame.activitys.UeFlwrIo;

@RunWith(RobolectricTestRunner.class)
public class ProfilesTest extends ServerTest {

    /**
     * Server state read by every test; assigned only in people(), so it is stale or null until a
     * test calls it.
     */
    State s;
    /**
     * alice is the account passed to signIn, and the tests read her collections (following,
     * requested, blocked, tags) to see what her clicks did; bob and carol are created fresh by
     * people().
     */
    State.Account alice, bob, carol;

    /**
     * Must run before any test touches s or the accounts; bob and carol get distinct usernames and
     * emails.
     */
    private void people() {
        signIn("alice_01");
        // The state is read after signIn, and alice_01 is then looked up in it by name.
        s = ApiServer.state();
        alice = s.byName("alice_01");
        bob = s.register("bob_0001", "Bob", "bob@mail.example", "password1");
        carol = s.register("carol_01", "Carol", "carol@mail.example", "password1");
    }

    /**
     * setClass rewrites the given intent in place to target screen in the Robolectric application,
     * so an intent captured from getNextStartedActivity can be replayed here; setup() takes the
     * activity through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * Opens a profile by account id: fetchType user_idfk, with the id as a string in action_id (an
     * id of 7 becomes "7").
     */
    private PfUnIoAv profile(State.Account who) {
        return open(PfUnIoAv.class, new Intent().putExtra("fetchType", "user_idfk").putExtra("action_id", "" + who.id));
    }

    /** The view of the list's row at position i (the activity laid out first). */
    private static View row(Activity a, int list, int i) throws Exception {
        // Row i exists only once the adapter is attached and holds at least i + 1 items; the later
        // layout pass creates the view holder, without which findViewHolderForAdapterPosition
        // returns null.
        RecyclerView r = a.findViewById(list);
        waitFor("row " + i, () -> r.getAdapter() != null && r.getAdapter().getItemCount() > i);
        HomeTest.layout(a);
        return r.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The list's first row as it is shown now. */
    private static View first(Activity a, int list) {
        // Unlike row(), this does not wait for data, so it is used either on a list already filled
        // or inside a waitFor condition, where it lays out again on each check.
        RecyclerView r = a.findViewById(list);
        // Without change animations the list keeps one holder for the row, not an old one fading out.
        r.setItemAnimator(null);
        HomeTest.layout(a);
        return r.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * The id must name a TextView inside the row, or the cast or lookup fails.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Bob's caption mentions carol_01. Tapping the avatar must start the profile screen for bob's
     * id; tapping the mention must start one fetched by mentionID. Carol follows bob and has two
     * posts, so her header reads 2 posts, 0 followers, 1 following.
     */
    @Test
    public void feedAvatarAndMentionOpenAProfileWithNameCountsBioAndPosts() throws Exception {
        people();
        s.follow(alice, bob);
        s.follow(carol, bob);
        carol.bioDesc = "Painter";
        String id = "" + s.addPost(bob, "b1.png", "hello @carol_01");
        s.addPost(carol, "c1.png", "one");
        s.addPost(carol, "c2.png", "two");
        TabCustomAV home = Robolectric.buildActivity(TabCustomAV.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.rViewFragMain);
        // Alice follows bob, so his post reaches her feed; the row is looked up only after its id
        // appears.
        waitFor("feed", () -> HomeTest.ids(feed).contains(id));

        View post = HomeTest.row(home, feed, id);
        post.findViewById(R.id.uePfUl95).performClick();
        // Each getNextStartedActivity call takes one recorded start, so the avatar intent and then
        // the mention intent are read in the order they were clicked.
        Intent avatar = shadowOf(home).getNextStartedActivity();
        assertEquals(PfUnIoAv.class.getName(), avatar.getComponent().getClassName());
        assertEquals("" + bob.id, avatar.getStringExtra("action_id"));
        // The caption holds a single @mention, so the first ClickableSpan is carol's.
        TextView text = post.findViewById(R.id.uePtxt);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        Intent mention = shadowOf(home).getNextStartedActivity();
        assertEquals("mentionID", mention.getStringExtra("fetchType"));

        // The captured mention intent is replayed through open(), which retargets it at PfUnIoAv.
        PfUnIoAv a = open(PfUnIoAv.class, mention);
        View header = row(a, R.id.pfIoHeader, 0);
        assertEquals("Carol", text(header, R.id.urPfUnme));
        assertEquals("2", text(header, R.id.user_post_count));
        assertEquals("0", text(header, R.id.user_followers_count));
        assertEquals("1", text(header, R.id.user_followings_count));
        assertEquals("Painter", text(header, R.id.user_bio_desc_link));
        // The username sits in the activity's own view, outside the header list.
        assertEquals("carol_01", ((TextView) a.findViewById(R.id.pfIoUname)).getText().toString());
        RecyclerView posts = a.findViewById(R.id.pfIoPosts);
        waitFor("posts", () -> posts.getAdapter().getItemCount() == 2);
    }

    /**
     * Bob is public, so the toggle goes from Follow to Following and his follower count becomes 1.
     * Carol is private, so the same toggle only records a request and shows Requested.
     */
    @Test
    public void followAPublicAccountAskAPrivateOneAndUnfollow() throws Exception {
        people();
        View toggle = row(profile(bob), R.id.pfIoHeader, 0).findViewById(R.id.userFollowToggleButton);
        assertEquals("Follow", ((TextView) toggle).getText().toString());
        toggle.performClick();
        waitFor("followed", () -> alice.following.contains(bob));
        assertEquals("Following", ((TextView) toggle).getText().toString());
        // A newly opened profile reads the follower count from the server again: 1 after alice's
        // follow.
        assertEquals("1", text(row(profile(bob), R.id.pfIoHeader, 0), R.id.user_followers_count));

        // Privacy is set on the server before carol's profile opens, so row 0 of the posts list
        // shows the private note instead of her post.
        carol.privacy = "private";
        s.addPost(carol, "c1.png", "hidden");
        PfUnIoAv a = profile(carol);
        assertEquals("This Account is Private", text(row(a, R.id.pfIoPosts, 0), R.id.user_no_post_view_text));
        View ask = row(a, R.id.pfIoHeader, 0).findViewById(R.id.userFollowToggleButton);
        ask.performClick();
        waitFor("requested", () -> alice.requested.contains(carol));
        assertEquals("Requested", ((TextView) ask).getText().toString());
        assertFalse(alice.following.contains(carol));

        // Alice follows bob at this point, so this toggle on a fresh profile screen unfollows him.
        row(profile(bob), R.id.pfIoHeader, 0).findViewById(R.id.userFollowToggleButton).performClick();
        waitFor("unfollowed", () -> !alice.following.contains(bob));
    }

    /**
     * Blocking from the profile menu removes the follows in both directions and swaps the posts
     * list for a note. The same menu item then unblocks and the posts come back.
     */
    @Test
    public void blockHidesTheProfileAndEndsFollowsUnblockLiftsIt() throws Exception {
        people();
        s.follow(alice, bob);
        s.follow(bob, alice);
        s.addPost(bob, "b1.png", "one");
        PfUnIoAv a = profile(bob);
        // Both lists are filled before the menu is used, so the block acts on a loaded profile.
        row(a, R.id.pfIoHeader, 0);
        row(a, R.id.pfIoPosts, 0);
        a.findViewById(R.id.pfIoMenu).performClick();
        a.findViewById(R.id.pfIoBlock).performClick();
        waitFor("blocked", () -> alice.blocked.contains(bob));
        // Each of alice and bob followed only the other, so both sets must be empty after the
        // block.
        assertTrue(alice.following.isEmpty() && bob.following.isEmpty());
        // The posts list's first row has view type 4 while bob is blocked and type 0 once he is
        // unblocked.
        waitFor("block note", () -> ((RecyclerView) a.findViewById(R.id.pfIoPosts)).getAdapter().getItemViewType(0) == 4);
        // The header rebinds after the block, so first() is called inside the condition to read
        // the current holder.
        waitFor("header blocked", () -> "UnBlock (BLOCKED)".equals(text(first(a, R.id.pfIoHeader), R.id.userFollowToggleButton)));

        a.findViewById(R.id.pfIoMenu).performClick();
        a.findViewById(R.id.pfIoBlock).performClick();
        waitFor("unblocked", () -> !alice.blocked.contains(bob));
        waitFor("posts back", () -> ((RecyclerView) a.findViewById(R.id.pfIoPosts)).getAdapter().getItemViewType(0) == 0);
    }

    /**
     * Holders taken before both adapters' reset() keep their views. Tapping the toggle, or tapping
     * and long-pressing the post, after the reset must start no activity.
     */
    @Test
    public void theProfilesRowsTappedRightAfterTheirListsAreResetDoNothing() throws Exception {
        people();
        s.addPost(bob, "b1.png", "one");
        PfUnIoAv a = profile(bob);
        View toggle = row(a, R.id.pfIoHeader, 0).findViewById(R.id.userFollowToggleButton);
        View post = row(a, R.id.pfIoPosts, 0);
        ((UserListAdapter) ((RecyclerView) a.findViewById(R.id.pfIoHeader)).getAdapter()).reset();
        ((UserProfilePostsAdapter) ((RecyclerView) a.findViewById(R.id.pfIoPosts)).getAdapter()).reset();
        toggle.performClick();
        post.performClick();
        post.performLongClick();
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /**
     * Picking the repoAM reason records exactly one report whose kind is profile, whose target is
     * bob's id and whose reason is the string repoAM; the report box rtPtPfAv must then be GONE.
     */
    @Test
    public void reportTheProfile() throws Exception {
        people();
        PfUnIoAv a = profile(bob);
        row(a, R.id.pfIoHeader, 0);
        a.findViewById(R.id.pfIoMenu).performClick();
        a.findViewById(R.id.pfIoReport).performClick();
        a.findViewById(R.id.repoAM).performClick();
        waitFor("report", () -> s.reports.size() == 1);
        State.Report r = s.reports.get(0);
        assertEquals("profile:" + bob.id + ":repoAM", r.kind + ":" + r.target + ":" + r.reason);
        waitFor("report box closed", () -> a.findViewById(R.id.rtPtPfAv).getVisibility() == View.GONE);
    }

    /**
     * Two of the three posts carry #sunset, so the header count is 2 and the posts list holds 2.
     * Following the tag adds sunset to alice's tags, and the toggle reads Following when the page
     * is opened again. Unfollowing from that second page removes it.
     */
    @Test
    public void hashtagPageShowsItsPostsAndFollowsOrUnfollowsTheHashtag() throws Exception {
        people();
        s.addPost(bob, "b1.png", "evening #sunset");
        s.addPost(carol, "c1.png", "#sunset again");
        s.addPost(carol, "c2.png", "#beach");
        PfIoAvFH a = open(PfIoAvFH.class, new Intent().putExtra("action_id", "#sunset"));
        View header = row(a, R.id.hgIoHeader, 0);
        assertEquals("#sunset", text(header, R.id.hfPfAcnBackBtnUname));
        assertEquals("2", text(header, R.id.hfAcnPostCt));
        waitFor("posts", () -> ((RecyclerView) a.findViewById(R.id.hgIoPosts)).getAdapter().getItemCount() == 2);
        // The header rebinds after the click, so first() is used both here and in the condition.
        first(a, R.id.hgIoHeader).findViewById(R.id.hfAcnFwTBtn).performClick();
        waitFor("followed", () -> alice.tags.contains("sunset") && text(first(a, R.id.hgIoHeader), R.id.hfAcnFwTBtn).equals("Following"));
        // The page opened again shows the hashtag followed; unfollowing there takes it back.
        PfIoAvFH again = open(PfIoAvFH.class, new Intent().putExtra("action_id", "#sunset"));
        assertEquals("Following", text(row(again, R.id.hgIoHeader, 0), R.id.hfAcnFwTBtn));
        first(again, R.id.hgIoHeader).findViewById(R.id.hfAcnFwTBtn).performClick();
        waitFor("unfollowed", () -> !alice.tags.contains("sunset") && text(first(again, R.id.hgIoHeader), R.id.hfAcnFwTBtn).equals("Follow"));
    }

    /**
     * Alice has four followers. The first page shows three; the FloringPrevAcvs button loads the
     * fourth and then is GONE. Tapping a row starts the profile screen.
     */
    @Test
    public void ownFollowersListLoadsMoreAndOpensAProfile() throws Exception {
        people();
        for (int i = 0; i < 4; i++) {
            // Usernames run fan_0000 to fan_0003 in registration order, and the fourth row is
            // checked against that order.
            State.Account f = s.register("fan_000" + i, "Fan " + i, i + "@mail.example", "password1");
            s.follow(f, alice);
        }
        SnFrIoAv a = open(SnFrIoAv.class, new Intent());
        RecyclerView list = a.findViewById(R.id.reViewFH);
        row(a, R.id.reViewFH, 0);
        assertEquals(3, list.getAdapter().getItemCount());
        a.findViewById(R.id.FloringPrevAcvs).performClick();
        waitFor("next page", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("fan_0003", text(row(a, R.id.reViewFH, 3), R.id.res_u_username));
        assertEquals(View.GONE, a.findViewById(R.id.FloringPrevAcvs).getVisibility());
        row(a, R.id.reViewFH, 3).performClick();
        assertEquals(PfUnIoAv.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Bob's followers and following each hold only carol, and the second page of his following
     * pager lists his one hashtag.
     */
    @Test
    public void anotherUsersFollowersFollowingAndHashtagTabs() throws Exception {
        people();
        s.follow(carol, bob);
        s.follow(bob, carol);
        s.followHashtag(bob, "sunset");
        UeFlwrIo a = open(UeFlwrIo.class, new Intent().putExtra("id", "" + bob.id));
        assertEquals("carol_01", text(row(a, R.id.reViewFH, 0), R.id.res_u_username));

        UeFlwgIo b = open(UeFlwgIo.class, new Intent().putExtra("id", "" + bob.id).putExtra("fetchType", "UserID"));
        assertEquals("carol_01", text(row(b, R.id.reViewFH, 0), R.id.res_u_username));
        android.support.v4.view.ViewPager pager = b.findViewById(R.id.vPagrUeFw);
        // Setting the page and laying out again makes the hashtag page's list readable as child 1
        // of the pager.
        pager.setCurrentItem(1);
        HomeTest.layout(b);
        RecyclerView tags = pager.getChildAt(1).findViewById(R.id.reViewFH);
        waitFor("hashtags", () -> tags.getAdapter().getItemCount() == 1);
        HomeTest.layout(b);
        assertEquals("#sunset", text(tags.findViewHolderForAdapterPosition(0).itemView, R.id.res_u_username));
    }

    /**
     * The server is stopped before the load-more click, and the toast's text must start with a
     * fixed prefix. After a restart, a second click still brings the list to four, so a failed
     * page request leaves the list able to load again.
     */
    @Test
    public void aUsersFollowingLoadsMoreAfterAPageRequestFailed() throws Exception {
        people();
        State.Account dan = s.register("dan_0001", "Dan", "dan@mail.example", "password1"),
                eve = s.register("eve_0001", "Eve", "e@mail.example", "password1");
        // Bob follows four accounts, and row 2 is the last row of the first page.
        for (State.Account f : new State.Account[]{carol, dan, eve, alice}) s.follow(bob, f);
        UeFlwgIo b = open(UeFlwgIo.class, new Intent().putExtra("id", "" + bob.id).putExtra("fetchType", "UserID"));
        RecyclerView people = b.findViewById(R.id.reViewFH);
        row(b, R.id.reViewFH, 2);
        ApiServer.stop();
        b.findViewById(R.id.FloringPrevAcvs).performClick();
        waitFor("failure shown", () -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("NMCML"));
        ApiServer.start();
        b.findViewById(R.id.FloringPrevAcvs).performClick();
        waitFor("next page", () -> people.getAdapter().getItemCount() == 4);
    }

    /**
     * Bob and carol are put straight into the requested sets for the now private alice. Confirming
     * bob's request makes him a follower and the button reads Confirmed. Deleting carol's removes
     * the request without a follow, and the button reads Add Again.
     */
    @Test
    public void confirmingARequestMakesAFollowerDeletingOneRemovesIt() throws Exception {
        people();
        alice.privacy = "private";
        bob.requested.add(alice);
        carol.requested.add(alice);
        FlwrRqsAV a = open(FlwrRqsAV.class, new Intent());
        View first = row(a, R.id.reViewFH, 0), second = row(a, R.id.reViewFH, 1);
        assertEquals("bob_0001", text(first, R.id.res_u_username));
        first.findViewById(R.id.layoutFollowBtnCV).performClick();
        waitFor("confirmed", () -> bob.following.contains(alice) && text(first, R.id.followBtnCV).equals("Confirmed"));
        second.findViewById(R.id.followBtnCVCancle).performClick();
        waitFor("deleted", () -> !carol.requested.contains(alice) && text(second, R.id.followBtnCV).equals("Add Again"));
        assertFalse(carol.following.contains(alice));
    }

    /**
     * Row 3 (eve, the fourth follower) appears without any load-more click on another user's
     * followers list, while alice's own list above shows three at first.
     */
    @Test
    public void anotherUsersListsComeWholeAndTheirRowsOpenAndUnfollow() throws Exception {
        people();
        State.Account dan = s.register("dan_0001", "Dan", "dan@mail.example", "password1");
        dan.privacy = "private";
        for (State.Account f : new State.Account[]{alice, carol, dan, s.register("eve_0001", "Eve", "e@mail.example", "password1")}) {
            s.follow(f, bob);
        }
        assertEquals("eve_0001", text(row(open(UeFlwrIo.class, new Intent().putExtra("id", "" + bob.id)), R.id.reViewFH, 3), R.id.res_u_username));

        s.follow(bob, carol);
        s.follow(bob, dan);
        s.follow(alice, dan);
        s.followHashtag(bob, "sunset");
        UeFlwgIo b = open(UeFlwgIo.class, new Intent().putExtra("id", "" + bob.id).putExtra("fetchType", "UserID"));
        // Row 1 of bob's following list is dan, who is private and followed by alice; the row's
        // toggle must remove her follow of dan.
        row(b, R.id.reViewFH, 1).findViewById(R.id.infoFollowToggleButton).performClick();
        waitFor("private account unfollowed", () -> !alice.following.contains(dan));
        // Row 0 is carol, and tapping it starts a profile with her id as action_id.
        row(b, R.id.reViewFH, 0).performClick();
        assertEquals("" + carol.id, shadowOf(b).getNextStartedActivity().getStringExtra("action_id"));
        android.support.v4.view.ViewPager pager = b.findViewById(R.id.vPagrUeFw);
        pager.setCurrentItem(1);
        RecyclerView tags = pager.getChildAt(1).findViewById(R.id.reViewFH);
        waitFor("hashtags", () -> tags.getAdapter().getItemCount() == 1);
        HomeTest.layout(b);
        // The hashtag row starts PfIoAvFH; replaying that intent opens a header titled #sunset.
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent tag = shadowOf(b).getNextStartedActivity();
        assertEquals(PfIoAvFH.class.getName(), tag.getComponent().getClassName());
        assertEquals("#sunset", text(row(open(PfIoAvFH.class, tag), R.id.hgIoHeader, 0), R.id.hfPfAcnBackBtnUname));
    }

    /**
     * A five-line bio shows a toggle view. Tapping it expands the LkVwTx1598 view and changes the
     * toggle's label to Show Less.
     */
    @Test
    public void theOwnBiosReadMoreExpandsIt() throws Exception {
        people();
        alice.bioDesc = "one\ntwo\nthree\nfour\nfive";
        View own = row(profile(alice), R.id.pfIoHeader, 0);
        own.findViewById(R.id.ptMeTxVw55).performClick();
        assertTrue(((wbon.live.socialfame.libraries.LinkTextView.LkVwTx1598) own.findViewById(R.id.snBoDcLk)).isExpanded());
        assertEquals("Show Less", text(own, R.id.ptMeTxVw55));
    }

    /**
     * Page 2 of the home pager holds alice's profile fragment, and clicking ssnMnFwCvw opens its
     * following panel. Alice follows four accounts and four hashtags (bob's beach is not hers).
     * The first page of each tab shows three.
     */
    @Test
    public void profileTabsFollowingPanelShowsItsTabsPagesEachTabAndOpensAHashtag() throws Exception {
        people();
        State.Account dan = s.register("dan_0001", "Dan", "dan@mail.example", "password1"),
                eve = s.register("eve_0001", "Eve", "e@mail.example", "password1");
        carol.privacy = "private";
        for (State.Account f : new State.Account[]{bob, carol, dan, eve}) s.follow(alice, f);
        s.followHashtag(bob, "beach");
        for (String t : new String[]{"one", "two", "three", "four"}) s.followHashtag(alice, t);
        TabCustomAV a = Robolectric.buildActivity(TabCustomAV.class).setup().get();
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.mnVwPgr)).setCurrentItem(2);
        View profile = a.profileFragment.getView();
        waitFor("header", () -> text(profile, R.id.session_frag_username).equals("alice_01"));
        profile.findViewById(R.id.ssnMnFwCvw).performClick();
        android.support.v4.view.ViewPager pager = profile.findViewById(R.id.vPagrUeFw);
        HomeTest.layout(a);
        // A panel that is open must have non-zero height after layout.
        assertTrue(pager.getHeight() > 0);
        View following = pager.getChildAt(0), hashtags = pager.getChildAt(1);
        RecyclerView people = following.findViewById(R.id.reViewFH), tags = hashtags.findViewById(R.id.reViewFH),
                moreTags = hashtags.findViewById(R.id.recyclerViewFH1);
        waitFor("first pages", () -> people.getAdapter().getItemCount() == 3 && tags.getAdapter().getItemCount() == 3);

        // Each tab pages with its own cursor.
        hashtags.findViewById(R.id.FloringPrevAcvs).performClick();
        // Extra hashtags land in a second list, recyclerViewFH1, while extra accounts are appended
        // to the first list, taking it to four rows.
        waitFor("fourth hashtag", () -> moreTags.getAdapter().getItemCount() == 1);
        following.findViewById(R.id.FloringPrevAcvs).performClick();
        waitFor("fourth account", () -> people.getAdapter().getItemCount() == 4);
        HomeTest.layout(a);
        assertEquals("eve_0001", text(people.findViewHolderForAdapterPosition(3).itemView, R.id.res_u_username));
        // After the fourth account loads, the following tab's load-more button is disabled.
        assertFalse(following.findViewById(R.id.FloringPrevAcvs).isEnabled());

        // Row 1 is carol, who is private; the toggle still removes alice's follow of her.
        people.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.infoFollowToggleButton).performClick();
        waitFor("private account unfollowed", () -> !alice.following.contains(carol));
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent tag = shadowOf(a).getNextStartedActivity();
        assertEquals(PfIoAvFH.class.getName(), tag.getComponent().getClassName());
        // Here the hashtag row's intent carries "#" followed by the tag id from s.tagId, not the
        // tag name.
        assertEquals("#" + s.tagId("one"), tag.getStringExtra("action_id"));
        // A tab taken out of the pages leaves the pager; the other stays.
        ((wbon.live.socialfame.adapters.FollowingPagerAdapter) pager.getAdapter()).removePage(0);
        // After removePage(0) and a layout pass, only the hashtag page is left, and it keeps the
        // same RecyclerView instance.
        HomeTest.layout(a);
        assertEquals(1, pager.getChildCount());
        assertEquals(tags, pager.getChildAt(0).findViewById(R.id.reViewFH));
    }

    /**
     * Once the screen is set up, its refreshRunnable is pending on its handler. After pause, stop
     * and destroy, that callback must no longer be queued.
     */
    @Test
    public void aClosedProfileKeepsNoRefreshPosted() throws Exception {
        people();
        org.robolectric.android.controller.ActivityController<PfUnIoAv> screen = Robolectric.buildActivity(PfUnIoAv.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PfUnIoAv.class)
                .putExtra("fetchType", "user_idfk").putExtra("action_id", "" + bob.id)).setup();
        // The handler and the runnable are private fields of the activity, read through reflection
        // by name.
        android.os.Handler h = org.robolectric.util.ReflectionHelpers.getField(screen.get(), "handler");
        Runnable refresh = org.robolectric.util.ReflectionHelpers.getField(screen.get(), "refreshRunnable");
        assertTrue(h.hasCallbacks(refresh));
        screen.pause().stop().destroy();
        assertFalse(h.hasCallbacks(refresh));
    }
}
