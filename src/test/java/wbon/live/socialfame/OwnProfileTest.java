/*
 * Robolectric tests drive the signed-in user's own profile screens against an in-process API
 * server, whose state they change directly to set up accounts, posts, archive flags and page
 * sizes. Each test signs in and builds TabCustomAV, switched to its PROFILE page, or one of the
 * editing activities. It then clicks views or fires scroll events, and waits on view text, adapter
 * counts or server state. The paging tests flip archive flags between two scrolls, so one page
 * request comes back empty and a later one fills the list. The archive, features and sign-out
 * entries are reached through the settings dialog opened from the profile icon.
 */
package wbon.live.socialfame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import apiserver.ApiServer;
import apiserver.State;
import com.github.angads25.toggle.LabeledSwitch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import wbon.live.socialfame.activitys.CePassAv;
import wbon.live.socialfame.activitys.EditProfileActivity;
import wbon.live.socialfame.controller.AvLgin4891;
import wbon.live.socialfame.controller.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest extends ServerTest {

    private static State s() {
        return ApiServer.state();
    }

    /**
     * Builds and sets up the tab activity, then scans every page title and selects the one titled
     * PROFILE. If no title matches, the pager stays on its default page; if several matched, the
     * last would win.
     */
    private static TabCustomAV tabs() {
        TabCustomAV a = Robolectric.buildActivity(TabCustomAV.class).setup().get();
        android.support.v4.view.ViewPager tabs = a.findViewById(R.id.mnVwPgr);
        for (int i = 0; i < tabs.getAdapter().getCount(); i++) {
            // String.valueOf turns a null title into "null", so a page without a title simply
            // fails the match instead of throwing.
            if ("PROFILE".equals(String.valueOf(tabs.getAdapter().getPageTitle(i)))) tabs.setCurrentItem(i);
        }
        return a;
    }

    /**
     * Casts the found view to TextView: a missing id ends in a NullPointerException, and a view of
     * another kind ends in a ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads the adapter's item count, so it throws while the RecyclerView has no adapter set.
     */
    private static int count(View root, int id) {
        return ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount();
    }

    /** Opens the settings from the profile tab's icon and taps one of its entries. */
    private static void setting(TabCustomAV a, int entry) {
        // Needs the profile fragment's view to exist already, which tabs() provides by setting up
        // the activity.
        a.profileFragment.getView().findViewById(R.id.session_frag_settings_icon_image).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        // Checking that the latest dialog is showing ties the entry clicked next to the settings
        // dialog just opened, not to an older one.
        assertTrue(settings.isShowing());
        settings.findViewById(entry).performClick();
    }

    @Test
    public void profileTabShowsHeaderAndPostsAndLoadsMoreAtTheEnd() throws Exception {
        signIn("owner_one");
        State.Account me = s().byName("owner_one"), fan = s().register("fan_user", "Fan", "fan@mail.example", "password1");
        me.bioDesc = "Hello #world";
        s().follow(fan, me);
        // There are 17 posts and the first in the list is archived, which leaves 16 visible. With
        // a page size of 15, the first page holds 15 and 1 stays pending, which is what the
        // loaded-text label reports.
        s().pageSize = 15;
        for (int i = 0; i < 17; i++) s().addPost(me, null, "post " + i);
        s().posts.get(0).archived = true;

        TabCustomAV a = tabs();
        View profile = a.profileFragment.getView();
        waitFor("header", () -> text(profile, R.id.session_frag_username).equals("owner_one"));
        assertEquals("16", text(profile, R.id.session_frag_post_count));
        assertEquals("1", text(profile, R.id.session_frag_followers_count));
        assertEquals("Hello #world", text(profile, R.id.snBiPt4591));
        waitFor("first page", () -> count(profile, R.id.rViewFragPf) == 15);
        assertEquals("Loaded Posts 15 Pending More 1", text(profile, R.id.layoutLoadedText));

        // The last post is archived for a while, so the first next page comes back empty.
        s().posts.get(1).archived = true;
        ScrollView scroll = profile.findViewById(R.id.fragProfScrollVw);
        // Two rounds: in the first, post index 1 is also archived, so the next-page request finds
        // nothing; the flag is then cleared, so the second scroll brings it and the grid reaches
        // 16.
        for (int i = 0; i < 2; i++) {
            HomeTest.layout(a);
            // Puts the bottom of the scroll content level with the bottom of the viewport, the
            // end-of-list position; for example, content 2000 tall in an 800-tall view scrolls to
            // y = 1200.
            scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
            // dispatchOnScrollChanged is hidden API on ViewTreeObserver, so it is called by
            // reflection to notify the fragment's scroll listener as a real scroll would.
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
            // The loading row going GONE marks that the page request was answered, even when it
            // was empty; restoring the flag before this point could change what that request
            // returns.
            waitFor("page answered", () -> profile.findViewById(R.id.layoutLoading).getVisibility() == View.GONE);
            s().posts.get(1).archived = false;
        }
        waitFor("second page", () -> count(profile, R.id.rViewFragPf) == 16);
        // Once every post is loaded, the label switches from the loaded/pending counts to the
        // end-of-list text.
        assertEquals("No More Post", text(profile, R.id.layoutLoadedText));
    }

    @Test
    public void backClosesTheProfileTabsPanelsOneByOneThenLeaves() throws Exception {
        signIn("owner_one");
        TabCustomAV a = tabs();
        View profile = a.profileFragment.getView();
        waitFor("header", () -> text(profile, R.id.session_frag_username).equals("owner_one"));
        android.view.ViewGroup panels = profile.findViewById(R.id.lLyotRvPf);
        profile.findViewById(R.id.snMnOpSvPt).performClick();
        profile.findViewById(R.id.ssnMnFrCvw).performClick();
        assertEquals(2, panels.getChildCount());
        a.onBackPressed();
        assertEquals(1, panels.getChildCount());
        a.onBackPressed();
        assertEquals(View.GONE, profile.findViewById(R.id.cViewPfMn).getVisibility());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void editedProfileAndPrivacyAreSavedAndShown() throws Exception {
        signIn("owner_one");
        // A second account makes "taken_one" an existing username, so the edit form's availability
        // check can report it as taken.
        s().register("taken_one", "Taken", "taken@mail.example", "password1");
        TabCustomAV a = tabs();
        View profile = a.profileFragment.getView();
        waitFor("header", () -> text(profile, R.id.session_frag_username).equals("owner_one"));
        profile.findViewById(R.id.snMnPfEtCv).performClick();
        // The edit card starts EditProfileActivity; the test builds that activity from the very
        // intent the profile sent, so any extras it carries arrive as in the app.
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        EditProfileActivity e = Robolectric.buildActivity(EditProfileActivity.class, edit).setup().get();
        EditText name = e.findViewById(R.id.etPfFlNe), user = e.findViewById(R.id.etPfUrNe);
        View save = e.findViewById(R.id.svPfSnIo);
        ImageView userStatus = e.findViewById(R.id.usernameStatus);
        // The full-name field starts as the username, which shows that the form has been filled
        // from the server before any edit.
        waitFor("form", () -> name.getText().toString().equals("owner_one"));

        // Save follows the full-name field: an empty name turns it off and any name turns it back
        // on.
        name.setText("");
        assertFalse(save.isEnabled());
        name.setText("Owner One");
        assertTrue(save.isEnabled());

        // usernameStatus is enabled while the typed name is free and disabled while it is taken;
        // each answer arrives later, so the test waits for it.
        user.setText("taken_one");
        waitFor("taken answer", () -> !userStatus.isEnabled());
        user.setText("owner.new");
        waitFor("free answer", userStatus::isEnabled);
        ((EditText) e.findViewById(R.id.etPfUrBoDc)).setText("New bio");
        // Flipping the privacy switch updates its label at once, before anything is saved.
        e.findViewById(R.id.swchPfPvcy).performClick();
        assertEquals("Profile Is Private Now", text(e.getWindow().getDecorView(), R.id.pvcyFlTxt));
        save.performClick();
        // The activity finishes only once the save has gone through, so finishing is the sign to
        // read the server state.
        waitFor("saved", e::isFinishing);

        // Looking the account up by its new name shows that the rename was stored, together with
        // the full name and the private flag.
        State.Account me = s().byName("owner.new");
        assertEquals("Owner One", me.fullName);
        assertTrue(s().isPrivate(me));
        HomeTest.layout(a);
        waitFor("profile shows the change", () -> text(profile, R.id.session_frag_username).equals("owner.new")
                && text(profile, R.id.snBiPt4591).equals("New bio"));
    }

    @Test
    public void ownUsernameIsNotTakenAndAPhoneKeyKeepsSaveOn() throws Exception {
        signIn("owner_one");
        EditProfileActivity e = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        waitFor("form", () -> text(e.getWindow().getDecorView(), R.id.etPfUrNe).equals("owner_one"));
        // Fifty rounds of advancing the main looper by 20 ms, each with a real 20 ms sleep, let
        // about a second pass on both clocks. That gives a delayed username check time to answer;
        // the user's own name must still count as free.
        for (int i = 0; i < 50; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(20); }
        assertTrue(e.findViewById(R.id.usernameStatus).isEnabled());
        ((EditText) e.findViewById(R.id.etPfPeNr)).append("5");
        assertTrue(e.findViewById(R.id.svPfSnIo).isEnabled());
    }

    @Test
    public void emailVerificationSendsTheLinkAndShowsTheAnswer() throws Exception {
        signIn("owner_one");
        EditProfileActivity e = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        waitFor("form", () -> text(e.getWindow().getDecorView(), R.id.elVyStus).equals("Verify Email"));
        e.findViewById(R.id.elVyStus).performClick();
        waitFor("answer", () -> dialogMessage() != null);
        // Passing the dialog text as the assertion message shows the actual answer if the prefix
        // does not match.
        assertTrue(dialogMessage(), dialogMessage().startsWith("Response :We've Sent An Email To owner_one@mail.example."));
        // The server recorded exactly one verification mail, sent to the account's address.
        assertEquals(java.util.List.of("owner_one@mail.example"), s().verifyMails);
    }

    @Test
    public void archivedPostLeavesTheGridAndIsListedAmongArchived() throws Exception {
        signIn("owner_one");
        State.Account me = s().byName("owner_one");
        s().addPost(me, null, "keep");
        // addPost returns the new post's id, which s().post(String) later uses to find the same
        // post.
        int gone = s().addPost(me, null, "archive me");
        TabCustomAV a = tabs();
        View profile = a.profileFragment.getView();
        waitFor("grid", () -> count(profile, R.id.rViewFragPf) == 2);

        s().post(String.valueOf(gone)).archived = true;
        // pull to refresh
        org.robolectric.util.ReflectionHelpers.<android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener>getField(
                profile.findViewById(R.id.seMnPf45), "mListener").onRefresh();
        // The label and the grid must both agree after the refresh: 1 loaded, 0 pending and one
        // row.
        waitFor("grid without it", () -> text(profile, R.id.layoutLoadedText).equals("Loaded Posts 1 Pending More 0")
                && count(profile, R.id.rViewFragPf) == 1);

        // The archive opens as the mnPfFl panel inside the activity, not as a new activity.
        setting(a, R.id.ssnPrefArcv);
        View archive = a.findViewById(R.id.mnPfFl);
        // The archive's RecyclerView is absent until its content is shown, so its presence is
        // checked before counting its rows.
        waitFor("archived list", () -> archive.findViewById(R.id.recycle_view_comment) != null
                && count(archive, R.id.recycle_view_comment) == 1);
        assertEquals("No More Post", text(archive, R.id.layoutLoadedText));
    }

    @Test
    public void archivePagingOutlivesAScrollBeforeTheFirstReplyAndAnEmptyPage() throws Exception {
        // 26 archived posts with pages of 24 give a first page of 24 and a last page of 2.
        TabCustomAV a = archiveOf26();
        View archive = a.findViewById(R.id.mnPfFl);
        ScrollView scroll = archive.findViewById(R.id.arcvPtScrollVw);
        // This scroll is fired before the first page has arrived; the test needs the first page to
        // land normally afterwards.
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        waitFor("first page", () -> count(archive, R.id.recycle_view_comment) == 24);

        // The two oldest leave the archive, so the next page comes back empty; archived again, a later scroll brings them.
        s().posts.get(0).archived = s().posts.get(1).archived = false;
        // Same two-round pattern as the profile grid: the first scroll finds nothing because two
        // posts left the archive; they are archived again, and the second scroll brings them, 24 +
        // 2 = 26.
        for (int i = 0; i < 2; i++) {
            HomeTest.layout(a);
            scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
            waitFor("page answered", () -> archive.findViewById(R.id.layoutLoading).getVisibility() == View.GONE);
            s().posts.get(0).archived = s().posts.get(1).archived = true;
        }
        waitFor("last page", () -> count(archive, R.id.recycle_view_comment) == 26);
    }

    @Test
    public void aPageRequestFailingAfterTheArchiveWasClosedIsDropped() throws Exception {
        TabCustomAV a = archiveOf26();
        View archive = a.findViewById(R.id.mnPfFl), loading = archive.findViewById(R.id.layoutLoading);
        ScrollView scroll = archive.findViewById(R.id.arcvPtScrollVw);
        waitFor("first page", () -> count(archive, R.id.recycle_view_comment) == 24);
        HomeTest.layout(a);
        scroll.scrollTo(0, scroll.getChildAt(0).getBottom() - scroll.getHeight());
        // With the server stopped, the next page request fails.
        ApiServer.stop();
        try {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
            // A visible loading row right after the scroll shows that a page request is under way.
            assertEquals(View.VISIBLE, loading.getVisibility());
            // The archive is closed while that request is pending; its failure must still hide the
            // loading row.
            a.onBackPressed();
            waitFor("failure answered", () -> loading.getVisibility() == View.GONE);
        } finally {
            // Restarting in finally gives the tests after this one a running server, even when an
            // assertion above fails.
            ApiServer.start();
        }
    }

    @Test
    public void aNewPostTopsTheGridOnlyOnceItHasPostsAndLeavesTheLastPostAsItWas() throws Exception {
        signIn("owner_one");
        State.Account me = s().byName("owner_one");
        TabCustomAV a = tabs();
        View profile = a.profileFragment.getView();
        waitFor("header", () -> text(profile, R.id.session_frag_username).equals("owner_one"));
        // With an empty grid, the new-post call adds no row.
        a.profileFragment.changePostCount("90", "/new.png");
        assertEquals(0, count(profile, R.id.rViewFragPf));

        int last = s().addPost(me, null, "first");
        s().addPost(me, null, "second");
        org.robolectric.util.ReflectionHelpers.<android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener>getField(
                profile.findViewById(R.id.seMnPf45), "mListener").onRefresh();
        waitFor("grid", () -> count(profile, R.id.rViewFragPf) == 2);

        // Now that the grid holds 2 posts, the same call puts a new entry on top, giving 3 rows.
        a.profileFragment.changePostCount("90", "/new.png");
        assertEquals(3, count(profile, R.id.rViewFragPf));
        HomeTest.layout(a);
        RecyclerView grid = profile.findViewById(R.id.rViewFragPf);
        // Position 2 is the post added first; its ID label is unchanged, so adding on top did not
        // alter the last row.
        assertEquals("ID = " + last, text(grid.findViewHolderForAdapterPosition(2).itemView, R.id.checkSyID));
    }

    @Test
    public void changedPasswordSignsInAndTheOldOneNoLonger() throws Exception {
        signIn("owner_one");
        CePassAv c = Robolectric.buildActivity(CePassAv.class).setup().get();
        ((EditText) c.findViewById(R.id.cePsOld)).setText("wrong-pass");
        ((EditText) c.findViewById(R.id.cePsNew)).setText("brand-new-1");
        ((EditText) c.findViewById(R.id.cePsAgn)).setText("brand-new-1");
        // The first try uses a wrong old password and must be refused before the right one is
        // tried.
        c.findViewById(R.id.cePsBtn).performClick();
        TextView answer = c.findViewById(R.id.cePsRsp);
        waitFor("refused", () -> answer.getText().toString().equals("Wrong Password"));
        ((EditText) c.findViewById(R.id.cePsOld)).setText("password1");
        c.findViewById(R.id.cePsBtn).performClick();
        waitFor("changed", () -> answer.getText().toString().equals("Password Changed"));

        // Clearing the local sign-in flag lets the login screen be used again while the server
        // account keeps its new password.
        new SessionManager(c).setLogin(false);
        login("password1");
        waitFor("old one refused", () -> "Incorrect Username Or Password".equals(dialogMessage()));
        AvLgin4891 signedIn = login("brand-new-1");
        waitFor("signed in", signedIn::isFinishing);
        // A successful login finishes the login screen and starts the tab activity.
        assertEquals(TabCustomAV.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a login screen, fills the owner's username and the given password, and taps the
     * button. The screen is returned so the caller can wait on its dialog or its finishing.
     */
    private static AvLgin4891 login(String password) {
        AvLgin4891 l = Robolectric.buildActivity(AvLgin4891.class).setup().get();
        ((EditText) l.findViewById(R.id.eLin4)).setText("owner_one");
        ((EditText) l.findViewById(R.id.pLin5)).setText(password);
        l.findViewById(R.id.bnLnAv15).performClick();
        return l;
    }

    @Test
    public void featureSwitchIsStoredAndShownAgainAndSigningOutOpensSignIn() throws Exception {
        signIn("owner_one");
        TabCustomAV a = tabs();
        setting(a, R.id.ssnPrefFe);
        View page = a.findViewById(R.id.mnPfFl);
        // The features page lists three rows, loaded from the server.
        waitFor("features", () -> count(page, R.id.rViewFeMn) == 3);
        HomeTest.layout(a);
        RecyclerView rows = page.findViewById(R.id.rViewFeMn);
        // Switching the first row on stores feature "1" on the account.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swchFe45).performClick();
        waitFor("stored", () -> s().byName("owner_one").features.contains("1"));

        page.findViewById(R.id.bkCvFe).performClick();
        assertEquals(View.GONE, page.getVisibility());
        // Reopening reloads the rows: the first shows "Enabled" and is on, and the second hides
        // that label and is off.
        setting(a, R.id.ssnPrefFe);
        waitFor("features again", () -> count(page, R.id.rViewFeMn) == 3);
        HomeTest.layout(a);
        RecyclerView again = page.findViewById(R.id.rViewFeMn);
        assertEquals("Enabled", ((TextView) again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.frEnblTs)).getText().toString());
        assertEquals(View.GONE, again.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.frEnblTs).getVisibility());
        LabeledSwitch on = again.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.swchFe45);
        assertTrue(on.isOn());
        assertFalse(((LabeledSwitch) again.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.swchFe45)).isOn());
        on.performClick();
        waitFor("turned off", () -> !s().byName("owner_one").features.contains("1"));
        a.onBackPressed();

        // Sign-out starts the login screen, clears the local session and finishes the tab
        // activity.
        setting(a, R.id.ssnPrefOut);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AvLgin4891.class.getName(), next.getComponent().getClassName());
        assertFalse(new SessionManager(a).isLoggedIn());
        assertTrue(a.isFinishing());
    }

    @Test
    public void saveAfterAFailedLoadWithOnlyANameTypedTurnsSaveOff() throws Exception {
        signIn("owner_one");
        // With the server's sessions cleared, the form's load fails and the fields stay unfilled.
        s().sessions.clear();
        EditProfileActivity e = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        ((EditText) e.findViewById(R.id.etPfFlNe)).setText("Owner One");
        View save = e.findViewById(R.id.svPfSnIo);
        // Typing only a name turns save on; clicking it with the rest of the form unloaded turns
        // it off.
        assertTrue(save.isEnabled());
        save.performClick();
        assertFalse(save.isEnabled());
    }

    @Test
    public void aClosedEditProfileKeepsNoEmailCheckPosted() throws Exception {
        signIn("owner_one");
        org.robolectric.android.controller.ActivityController<EditProfileActivity> screen = Robolectric.buildActivity(EditProfileActivity.class).setup();
        // The handler and its periodic check are private fields, read by reflection to check
        // whether the check is still posted before and after destroy.
        android.os.Handler h = org.robolectric.util.ReflectionHelpers.getField(screen.get(), "handler");
        Runnable check = org.robolectric.util.ReflectionHelpers.getField(screen.get(), "refreshRunnable");
        assertTrue(h.hasCallbacks(check));
        screen.pause().stop().destroy();
        assertFalse(h.hasCallbacks(check));
    }

    /** Signs the owner in with 26 archived posts, pages of 24, and opens the archive. */
    private static TabCustomAV archiveOf26() throws Exception {
        signIn("owner_one");
        State.Account me = s().byName("owner_one");
        s().pageSize = 24;
        for (int i = 0; i < 26; i++) s().post(String.valueOf(s().addPost(me, null, "old " + i))).archived = true;
        TabCustomAV a = tabs();
        setting(a, R.id.ssnPrefArcv);
        return a;
    }
}
