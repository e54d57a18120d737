/*
 * Robolectric tests drive the post page, the likers lists, the saved-posts list and the feed's
 * links against an in-process API server. Accounts and content are set up by writing to its state
 * directly: alice is signed in, and bob and carol are registered. Each test opens a screen with an
 * "action_id" extra naming a post or comment, clicks inside RecyclerView rows or dialogs, then
 * waits until both the server state and the re-bound rows show the change. Dialogs are found
 * through ShadowDialog.getLatestDialog, started activities through the activity shadow's next
 * started intent, and connectivity through the shadow ConnectivityManager.
 */
package wbon.live.socialfame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import apiserver.ApiServer;
import apiserver.State;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import wbon.live.socialfame.activitys.LkesCmtVw;
import wbon.live.socialfame.activitys.LkesVwAv;
import wbon.live.socialfame.activitys.PfUnIoAv;
import wbon.live.socialfame.activitys.PtCmVwAv;
import wbon.live.socialfame.activitys.UnSvPtAv;

@RunWith(RobolectricTestRunner.class)
public class PostPagesTest extends ServerTest {

    /**
     * Filled by people(); every test calls it first, and otherwise these stay null.
     */
    State s;
    State.Account alice, bob, carol;

    /**
     * Signs in alice before reading the state, then adds bob and carol and a follow link between
     * alice and bob.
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
     * Builds and sets up the screen with the id under "action_id"; the saved-posts list passes
     * null, which puts a null extra.
     */
    private static <T extends Activity> T open(Class<T> screen, String id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("action_id", id);
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /**
     * Returned only after a fresh layout, so view holders match the adapter's current data;
     * waitFor conditions call it on each check and lay out again every time.
     */
    private static RecyclerView list(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // Without change animations a row keeps one holder, not an old one fading out beside the new.
        list.setItemAnimator(null);
        HomeTest.layout(a);
        return list;
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, which here
     * ends in a NullPointerException.
     */
    private static View row(Activity a, int listId, int position) {
        RecyclerView list = list(a, listId);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits for exactly one row in the post list and the given number of top-level comments;
     * replies do not count, so a post with one comment and one reply to it expects 1.
     */
    private PtCmVwAv postPage(State.Post p, int comments) throws Exception {
        PtCmVwAv a = open(PtCmVwAv.class, String.valueOf(p.id));
        waitFor("post and comments", () -> list(a, R.id.vwPtRv).getAdapter().getItemCount() == 1
                && list(a, R.id.vwPtCmRv).getAdapter().getItemCount() == comments);
        return a;
    }

    /**
     * Input and button are both looked up under root, so this works for the page's own views and
     * for a dialog's decor view alike.
     */
    private static void type(Activity a, View root, int input, String text, int button) {
        ((EditText) root.findViewById(input)).setText(text);
        root.findViewById(button).performClick();
    }

    /** The connection the app's network check sees. */
    private static void online(boolean on) {
        // Offline is modelled as no active network at all, and online as a connected Wi-Fi
        // network.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * The cast requires the latest dialog to be a support AlertDialog; its positive button
     * confirms the pending delete.
     */
    private static void confirm() {
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void postPageShowsImageLinkedTextCountsAndOwnLikeAndSave() throws Exception {
        people();
        // An 8x8 PNG is encoded and stored as "b1.png", so the page has real bytes to load into
        // the post image.
        Bitmap bmp = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, png);
        s.files.put("b1.png", png.toByteArray());
        State.Post p = s.post(String.valueOf(s.addPost(bob, "b1.png", "sunset #beach with @carol_01")));
        // Two likers give "Liked By 2 Users"; because alice is among them, her like button shows
        // as liked, and her save shows the saved icon.
        p.likes.add(alice);
        p.likes.add(carol);
        p.saves.add(alice);
        s.newComment(p, null, carol, "nice");
        PtCmVwAv a = postPage(p, 1);
        View post = row(a, R.id.vwPtRv, 0);
        ImageView image = post.findViewById(R.id.pvUePtIv);
        waitFor("post image", () -> image.getDrawable() != null);
        assertEquals("Liked By 2 Users", ((TextView) post.findViewById(R.id.pvUePtLkCt)).getText().toString());
        assertEquals("1", ((TextView) post.findViewById(R.id.pvUePtCmCt)).getText().toString());
        assertTrue(((com.like.LikeButton) post.findViewById(R.id.pvUeLkBn)).isLiked());
        assertEquals(R.drawable.icon_saved_post, shadowOf(((ImageView) post.findViewById(R.id.ueAnSvPt)).getDrawable()).getCreatedFromResId());
        TextView text = post.findViewById(R.id.lkTxVwPt);
        Spanned spans = (Spanned) text.getText();
        ClickableSpan[] links = spans.getSpans(0, spans.length(), ClickableSpan.class);
        // The text has two clickable spans: the hashtag first, then the mention.
        assertEquals(2, links.length);
        assertEquals("#beach", spans.subSequence(spans.getSpanStart(links[0]), spans.getSpanEnd(links[0])).toString());
        // Clicking the hashtag starts an activity whose class name ends in PfIoAvFH, with the tag
        // itself as action_id.
        links[0].onClick(text);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName().endsWith("PfIoAvFH"));
        assertEquals("#beach", next.getStringExtra("action_id"));
    }

    @Test
    public void commentAndReplyAppearAndCountsChange() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(bob, "b1.png", "bob's post")));
        State.Comment bobs = s.newComment(p, null, bob, "bob says");
        // Carol's answer is a reply to bob's comment, so the page lists one top-level comment.
        s.newComment(p, bobs, carol, "carol answers");
        PtCmVwAv a = postPage(p, 1);
        View page = a.findViewById(R.id.vwPtRv).getRootView();
        // Sending adds a second comment, raises the post's comment count to "2" and empties the
        // input.
        type(a, page, R.id.cmtValue, "first!", R.id.cmtSendBtn);
        waitFor("comment shown", () -> list(a, R.id.vwPtCmRv).getAdapter().getItemCount() == 2);
        waitFor("comment count", () -> "2".equals(((TextView) row(a, R.id.vwPtRv, 0).findViewById(R.id.pvUePtCmCt)).getText().toString()));
        // The new comment is second in the post's list of comments, while carol's answer sits
        // among the replies of bob's comment.
        assertEquals("first!", p.comments.get(1).text);
        assertEquals("", ((EditText) page.findViewById(R.id.cmtValue)).getText().toString());

        // The reply box opens the replies panel and loads the one reply to bob's comment.
        row(a, R.id.vwPtCmRv, 0).findViewById(R.id.cViewReplyBx).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.cViewReplies).getVisibility());
        waitFor("replies", () -> list(a, R.id.vwRpRv).getAdapter().getItemCount() == 1);
        type(a, page, R.id.rpValue, "@carol_01 thanks", R.id.cmRpSvBtn);
        waitFor("reply shown", () -> list(a, R.id.vwRpRv).getAdapter().getItemCount() == 2);
        assertEquals("@carol_01 thanks", bobs.replies.get(1).text);
        // Adding a reply updates the parent comment's row to "2 Replies".
        waitFor("reply count", () -> "2 Replies".equals(((TextView) row(a, R.id.vwPtCmRv, 0).findViewById(R.id.postViewUserRepCtComm)).getText().toString()));
        a.onBackPressed();
        // A second of looper time lets the back press's work finish before the panel's visibility
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.GONE, page.findViewById(R.id.cViewReplies).getVisibility());
    }

    @Test
    public void commentOnAPostWithCommentsOffIsRefused() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(bob, "b1.png", "quiet")));
        PtCmVwAv a = postPage(p, 0);
        // Comments are turned off after the page has loaded, so the input is still open when the
        // send is tried.
        p.commentsOn = false;
        View page = a.findViewById(R.id.vwPtRv).getRootView();
        type(a, page, R.id.cmtValue, "hello", R.id.cmtSendBtn);
        // The server's refusal hides the send button and disables the input, and nothing is
        // stored.
        waitFor("refusal", () -> page.findViewById(R.id.cmtSendBtn).getVisibility() == View.GONE);
        assertFalse(page.findViewById(R.id.cmtValue).isEnabled());
        assertTrue(p.comments.isEmpty());
    }

    @Test
    public void likeUnlikeEditDeleteAndReportCommentsAndReplies() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(bob, "b1.png", "bob's post")));
        State.Comment bobs = s.newComment(p, null, bob, "bob says");
        State.Comment mine = s.newComment(p, null, alice, "alice says");
        State.Comment bobReply = s.newComment(p, mine, bob, "bob replies");
        State.Comment myReply = s.newComment(p, mine, alice, "alice replies");
        // Two top-level comments, bob's first and alice's second; both replies belong to alice's
        // comment.
        PtCmVwAv a = postPage(p, 2);
        View page = a.findViewById(R.id.vwPtRv).getRootView();

        View like = row(a, R.id.vwPtCmRv, 0).findViewById(R.id.cvliu1005);
        // Two clicks on the same button like and then unlike bob's comment.
        like.performClick();
        waitFor("comment liked", () -> bobs.likes.contains(alice));
        like.performClick();
        waitFor("comment unliked", () -> !bobs.likes.contains(alice));

        // The edit control on alice's own comment opens the edit box; saving updates both the
        // server and the row.
        row(a, R.id.vwPtCmRv, 1).findViewById(R.id.ecps1002).performClick();
        type(a, page, R.id.ecValue, "alice edited", R.id.ecSvBtn);
        waitFor("comment edited", () -> mine.text.equals("alice edited"));
        waitFor("row shows it", () -> ((TextView) row(a, R.id.vwPtCmRv, 1).findViewById(R.id.post_one_comment_value)).getText().toString().equals("alice edited"));

        // This opens the replies of alice's comment: bob's reply first, then her own.
        row(a, R.id.vwPtCmRv, 1).findViewById(R.id.rcps1001).performClick();
        waitFor("replies", () -> list(a, R.id.vwRpRv).getAdapter().getItemCount() == 2);
        row(a, R.id.vwRpRv, 0).findViewById(R.id.cvliu1005).performClick();
        waitFor("reply liked", () -> bobReply.likes.contains(alice));
        row(a, R.id.vwRpRv, 1).findViewById(R.id.ecps1002).performClick();
        type(a, page, R.id.ecValue, "reply edited", R.id.ecSvBtn);
        waitFor("reply edited", () -> myReply.text.equals("reply edited"));
        waitFor("reply row shows it", () -> ((TextView) row(a, R.id.vwRpRv, 1).findViewById(R.id.post_one_comment_value)).getText().toString().equals("reply edited"));
        // Deleting needs the confirm dialog; only then is the reply marked deleted.
        row(a, R.id.vwRpRv, 1).findViewById(R.id.dcps1003).performClick();
        confirm();
        waitFor("reply deleted", () -> myReply.deleted);
        a.onBackPressed();
        waitFor("replies closed", () -> page.findViewById(R.id.cViewReplies).getVisibility() == View.GONE);

        row(a, R.id.vwPtCmRv, 1).findViewById(R.id.dcps1003).performClick();
        confirm();
        waitFor("comment deleted", () -> mine.deleted);

        // Reporting bob's comment records kind "comment", the chosen entry's id name as the
        // reason, and the comment's id as the target.
        row(a, R.id.vwPtCmRv, 0).findViewById(R.id.cViewReportComBx).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.repoAM).performClick();
        waitFor("report", () -> s.reports.size() == 1);
        assertEquals("comment", s.reports.get(0).kind);
        assertEquals("repoAM", s.reports.get(0).reason);
        assertEquals(String.valueOf(bobs.id), s.reports.get(0).target);
    }

    @Test
    public void ownPostLinksAreSavedAndALinkWithASpaceIsRefused() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(alice, "a1.png", "mine")));
        PtCmVwAv a = postPage(p, 0);
        // A long press on the link card of alice's own post opens the links dialog.
        row(a, R.id.vwPtRv, 0).findViewById(R.id.ueAnAlOn).performLongClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The YouTube switch reveals its link field; saving stores the link under "YtLk" and "1"
        // under "YT_EB".
        d.findViewById(R.id.switchYT_EBNew).performClick();
        EditText youtube = d.findViewById(R.id.upNewYouTube);
        assertEquals(View.VISIBLE, youtube.getVisibility());
        youtube.setText("https://youtu.be/abc");
        d.findViewById(R.id.btnLk).performClick();
        waitFor("link saved", () -> "https://youtu.be/abc".equals(p.links.get("YtLk")));
        assertEquals("1", p.links.get("YT_EB"));
        waitFor("dialog closed", () -> !d.isShowing());
        // The row's YouTube indicator takes color2 once the link is on.
        int on = a.getResources().getColor(R.color.color2);
        waitFor("row shows the link on", () -> ((android.graphics.drawable.ColorDrawable) row(a, R.id.vwPtRv, 0).findViewById(R.id.snPvYeMi).getBackground()).getColor() == on);

        // Reopening the dialog pre-fills the saved link.
        row(a, R.id.vwPtRv, 0).findViewById(R.id.ueAnAlOn).performLongClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        EditText youtube2 = d2.findViewById(R.id.upNewYouTube);
        assertEquals("https://youtu.be/abc", youtube2.getText().toString());
        // The space error shows as soon as the text is set, before any save.
        youtube2.setText("https://youtu.be/a b");
        assertEquals("Space Is Not Allowed", String.valueOf(youtube2.getError()));
        // Saving the bad link is refused: an app_error report is filed, the stored link stays the
        // same and the dialog stays open.
        d2.findViewById(R.id.btnLk).performClick();
        waitFor("refusal reported", () -> s.reports.size() == 1);
        assertEquals("app_error", s.reports.get(0).kind);
        assertEquals("https://youtu.be/abc", p.links.get("YtLk"));
        assertTrue(d2.isShowing());
    }

    @Test
    public void whoLikedAPostACommentAndAReply() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(bob, "b1.png", "liked")));
        // The likers list follows the order likes were added, so carol comes first.
        p.likes.add(carol);
        p.likes.add(bob);
        State.Comment c = s.newComment(p, null, bob, "a comment");
        c.likes.add(carol);
        State.Comment r = s.newComment(p, c, alice, "a reply");
        r.likes.add(bob);

        // Post likers and comment likers open as separate activities, while reply likers show in a
        // panel inside the post page.
        LkesVwAv likes = open(LkesVwAv.class, String.valueOf(p.id));
        waitFor("post likers", () -> list(likes, R.id.vwLkRv).getAdapter().getItemCount() == 2);
        assertEquals("carol_01", ((TextView) row(likes, R.id.vwLkRv, 0).findViewById(R.id.res_u_username)).getText().toString());

        LkesCmtVw comment = open(LkesCmtVw.class, String.valueOf(c.id));
        waitFor("comment likers", () -> list(comment, R.id.vwLkRv).getAdapter().getItemCount() == 1);
        assertEquals("carol_01", ((TextView) row(comment, R.id.vwLkRv, 0).findViewById(R.id.res_u_username)).getText().toString());

        PtCmVwAv a = postPage(p, 1);
        row(a, R.id.vwPtCmRv, 0).findViewById(R.id.cViewReplyBx).performClick();
        waitFor("replies", () -> list(a, R.id.vwRpRv).getAdapter().getItemCount() == 1);
        // The reply's likers control shows the in-page likes panel and loads bob as the only
        // liker.
        row(a, R.id.vwRpRv, 0).findViewById(R.id.lcps1000).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cViewLikes).getVisibility());
        waitFor("reply likers", () -> list(a, R.id.vwLkRv).getAdapter().getItemCount() == 1);
        assertEquals("bob_0001", ((TextView) row(a, R.id.vwLkRv, 0).findViewById(R.id.res_u_username)).getText().toString());
    }

    @Test
    public void feedCommentCardAndLikeCountOpenThePostAndItsLikes() throws Exception {
        people();
        int b1 = s.addPost(bob, "b1.png", "bob's post");
        // The tab activity is built without choosing a page, so the home feed is the one shown.
        TabCustomAV home = Robolectric.buildActivity(TabCustomAV.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.rViewFragMain);
        waitFor("home feed", () -> HomeTest.ids(feed).contains(String.valueOf(b1)));
        View row = HomeTest.row(home, feed, String.valueOf(b1));
        // The comment card opens the post page, and the like count opens the likers list, both for
        // the same post id.
        row.findViewById(R.id.cvCtUe15).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PtCmVwAv.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(b1), next.getStringExtra("action_id"));
        row.findViewById(R.id.ueCvLkCt).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(LkesVwAv.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(b1), next.getStringExtra("action_id"));
    }

    @Test
    public void savedPostsListWithLoadMoreAndAnUnsavedPostLeaves() throws Exception {
        people();
        // Four of bob's posts, each saved by alice.
        for (int i = 1; i <= 4; i++) s.post(String.valueOf(s.addPost(bob, "p" + i + ".png", "post " + i))).saves.add(alice);
        UnSvPtAv saved = open(UnSvPtAv.class, null);
        // The first page stops at 3 of the 4, and the "more" control stays visible until the 4th
        // arrives.
        waitFor("first page", () -> list(saved, R.id.vwSvRv).getAdapter().getItemCount() == 3);
        View more = saved.findViewById(R.id.vwSvMr);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        waitFor("next page", () -> list(saved, R.id.vwSvRv).getAdapter().getItemCount() == 4);
        assertEquals(View.GONE, more.getVisibility());

        row(saved, R.id.vwSvRv, 0).findViewById(R.id.uePtIeVw).performClick();
        Intent next = shadowOf(saved).getNextStartedActivity();
        assertEquals(PtCmVwAv.class.getName(), next.getComponent().getClassName());
        // The started intent's id says which saved post was first, and the test opens that one.
        State.Post first = s.post(next.getStringExtra("action_id"));
        PtCmVwAv a = postPage(first, 0);
        // Tapping the save icon on a saved post removes alice's save.
        row(a, R.id.vwPtRv, 0).findViewById(R.id.ueAnSvPt).performClick();
        waitFor("unsaved", () -> !first.saves.contains(alice));

        UnSvPtAv again = open(UnSvPtAv.class, null);
        // With 3 posts left, everything fits on the first page and "more" stays hidden.
        waitFor("list without it", () -> list(again, R.id.vwSvRv).getAdapter().getItemCount() == 3);
        assertEquals(View.GONE, again.findViewById(R.id.vwSvMr).getVisibility());
    }

    @Test
    public void thePostsReportCardReportsItAndItsWebButtonOpensTheLink() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(bob, "b1.png", "bob's post")));
        row(postPage(p, 0), R.id.vwPtRv, 0).findViewById(R.id.pvRtPtUeCv).performClick();
        // Reporting from the post's report card records kind "post" with the post's id as the
        // target.
        ShadowDialog.getLatestDialog().findViewById(R.id.repSFM).performClick();
        waitFor("report", () -> s.reports.size() == 1);
        assertEquals("post", s.reports.get(0).kind);
        assertEquals(String.valueOf(p.id), s.reports.get(0).target);

        State.Post mine = s.post(String.valueOf(s.addPost(alice, "a1.png", "mine")));
        // A web link with its switch on, webLinkEb "1", makes the page's web button open that
        // link.
        mine.webLink = "https://example.org/a";
        mine.webLinkEb = "1";
        PtCmVwAv a = postPage(mine, 0);
        row(a, R.id.vwPtRv, 0).findViewById(R.id.snPvAtWL).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The web button starts an ACTION_VIEW intent whose data is the stored URL.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://example.org/a", next.getDataString());
    }

    @Test
    public void anotherUsersReplyOnAnotherUsersPostHasNoDelete() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(bob, "b1.png", "bob's post")));
        // Carol's comment gets a reply from bob; alice owns neither the reply nor the post.
        s.newComment(p, s.newComment(p, null, carol, "carol says"), bob, "bob answers");
        PtCmVwAv a = postPage(p, 1);
        row(a, R.id.vwPtCmRv, 0).findViewById(R.id.cViewReplyBx).performClick();
        waitFor("replies", () -> list(a, R.id.vwRpRv).getAdapter().getItemCount() == 1);
        // For alice, that reply's row keeps its delete box hidden.
        assertEquals(View.GONE, row(a, R.id.vwRpRv, 0).findViewById(R.id.cVwDleCmBx).getVisibility());
    }

    @Test
    public void aMentionOnThePostPageOpensThatUsersProfile() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(bob, "b1.png", "hello @carol_01")));
        PtCmVwAv a = postPage(p, 0);
        TextView text = row(a, R.id.vwPtRv, 0).findViewById(R.id.lkTxVwPt);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        // The profile screen is built from the intent the post page started, so its extras come
        // from the page.
        PfUnIoAv profile = Robolectric.buildActivity(PfUnIoAv.class, shadowOf(a).getNextStartedActivity()).setup().get();
        TextView name = profile.findViewById(R.id.pfIoUname);
        waitFor("carol's profile", () -> "carol_01".equals(name.getText().toString()));
    }

    @Test
    public void theOwnerEditsThePostFromItsPageAndArchivesItFromTheMenu() throws Exception {
        people();
        State.Post mine = s.post(String.valueOf(s.addPost(alice, "a1.png", "mine")));
        PtCmVwAv a = postPage(mine, 0);
        // The owner's edit button opens a dialog; typing and saving go through that dialog's decor
        // view.
        row(a, R.id.vwPtRv, 0).findViewById(R.id.ptVwSnEtBn).performClick();
        type(a, ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.update_post_edit_text, "new words", R.id.buttonSavePostDialog);
        waitFor("the row shows the saved text", () -> "new words".equals(mine.text)
                && "new words".equals(((TextView) row(a, R.id.vwPtRv, 0).findViewById(R.id.ptVwSnDcTx)).getText().toString()));
        // The owner's menu dialog offers an archive entry, which archives the post on the server.
        row(a, R.id.vwPtRv, 0).findViewById(R.id.snAtMuPvw).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dgActPtAP).performClick();
        waitFor("archived", () -> mine.archived);
    }

    @Test
    public void aClosedPostPageKeepsNoRefreshPosted() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(bob, "b1.png", "bob's post")));
        org.robolectric.android.controller.ActivityController<PtCmVwAv> screen = Robolectric.buildActivity(PtCmVwAv.class,
                new Intent(RuntimeEnvironment.getApplication(), PtCmVwAv.class).putExtra("action_id", String.valueOf(p.id))).setup();
        // The handler and the refresh runnable are private fields, read by reflection to check the
        // refresh is posted after setup and removed by destroy.
        android.os.Handler h = org.robolectric.util.ReflectionHelpers.getField(screen.get(), "handler");
        Runnable refresh = org.robolectric.util.ReflectionHelpers.getField(screen.get(), "m_Runnable");
        assertTrue(h.hasCallbacks(refresh));
        screen.pause().stop().destroy();
        assertFalse(h.hasCallbacks(refresh));
    }

    @Test
    public void anOfflineLikeOnAPostIsUndone() throws Exception {
        people();
        // Two pages: bob's post and alice's own, whose rows use different like buttons, pvUeLkBn
        // and snPvLkBn.
        PtCmVwAv a = postPage(s.post(String.valueOf(s.addPost(bob, "b1.png", "bob's post"))), 0);
        PtCmVwAv own = postPage(s.post(String.valueOf(s.addPost(alice, "a1.png", "mine"))), 0);
        // Offline, a like click must leave neither button liked.
        online(false);
        com.like.LikeButton like = row(a, R.id.vwPtRv, 0).findViewById(R.id.pvUeLkBn);
        like.performClick();
        assertFalse(like.isLiked());
        com.like.LikeButton ownLike = row(own, R.id.vwPtRv, 0).findViewById(R.id.snPvLkBn);
        ownLike.performClick();
        assertFalse(ownLike.isLiked());
    }

    @Test
    public void aLongPressOnTheLinkCardOpensOnlyTheLinkDialog() throws Exception {
        people();
        State.Post mine = s.post(String.valueOf(s.addPost(alice, "a1.png", "mine")));
        mine.links.put("YtLk", "https://youtu.be/abc");
        mine.links.put("YT_EB", "1");
        PtCmVwAv a = postPage(mine, 0);
        View card = row(a, R.id.vwPtRv, 0).findViewById(R.id.ueAnAlOn);
        // The press is held for a second of looper time, past the long-press timeout, before the
        // release.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The links dialog shows and no activity starts, so the release did not also count as a
        // click.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aLikedCommentStaysLikedWhenTheListIsBoundAgain() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(bob, "b1.png", "bob's post")));
        State.Comment bobs = s.newComment(p, null, bob, "bob says");
        PtCmVwAv a = postPage(p, 1);
        row(a, R.id.vwPtCmRv, 0).findViewById(R.id.cvliu1005).performClick();
        waitFor("comment liked", () -> bobs.likes.contains(alice));
        // A new comment makes the list bind its rows again; bob's comment must keep its like and
        // "1 Like".
        type(a, a.findViewById(R.id.vwPtRv).getRootView(), R.id.cmtValue, "me too", R.id.cmtSendBtn);
        waitFor("comment shown", () -> list(a, R.id.vwPtCmRv).getAdapter().getItemCount() == 2);
        View first = row(a, R.id.vwPtCmRv, 0);
        assertTrue(((com.like.LikeButton) first.findViewById(R.id.cvliu1005)).isLiked());
        assertEquals("1 Like", ((TextView) first.findViewById(R.id.postViewUserLkeCtComm)).getText().toString());
    }

    @Test
    public void commentsShownWhileOfflineCanBeLikedOnceOnline() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(bob, "b1.png", "bob's post")));
        State.Comment bobs = s.newComment(p, null, bob, "bob says");
        online(false);
        // The comments load while offline; the test then goes online, and a like must still reach
        // the server.
        PtCmVwAv a = postPage(p, 1);
        online(true);
        row(a, R.id.vwPtCmRv, 0).findViewById(R.id.cvliu1005).performClick();
        waitFor("comment liked", () -> bobs.likes.contains(alice));
    }

    @Test
    public void aDeletedReplysControlIsNotCarriedToTheNextReplies() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(bob, "b1.png", "bob's post")));
        State.Comment first = s.newComment(p, null, bob, "first");
        State.Comment second = s.newComment(p, null, bob, "second");
        State.Comment mine = s.newComment(p, first, alice, "mine 1");
        s.newComment(p, second, alice, "mine 2");
        PtCmVwAv a = postPage(p, 2);
        View page = a.findViewById(R.id.vwPtRv).getRootView();
        // The first comment's replies hold alice's "mine 1", which she deletes.
        row(a, R.id.vwPtCmRv, 0).findViewById(R.id.cViewReplyBx).performClick();
        waitFor("replies", () -> list(a, R.id.vwRpRv).getAdapter().getItemCount() == 1);
        row(a, R.id.vwRpRv, 0).findViewById(R.id.dcps1003).performClick();
        confirm();
        // A deleted reply's delete control is disabled, which shows that the row has taken the
        // deletion.
        waitFor("reply deleted", () -> mine.deleted && !row(a, R.id.vwRpRv, 0).findViewById(R.id.dcps1003).isEnabled());
        a.onBackPressed();
        waitFor("replies closed", () -> page.findViewById(R.id.cViewReplies).getVisibility() == View.GONE);
        // The second comment's replies load into the same panel; their row must show "mine 2" with
        // an enabled "Delete", not the state left by the deleted reply.
        row(a, R.id.vwPtCmRv, 1).findViewById(R.id.cViewReplyBx).performClick();
        waitFor("the other comment's reply", () -> list(a, R.id.vwRpRv).getAdapter().getItemCount() == 1
                && "mine 2".equals(((TextView) row(a, R.id.vwRpRv, 0).findViewById(R.id.post_one_comment_value)).getText().toString()));
        TextView delete = row(a, R.id.vwRpRv, 0).findViewById(R.id.dcps1003);
        assertTrue(delete.isEnabled());
        assertEquals("Delete", delete.getText().toString());
    }

    @Test
    public void deletingAReplyMarksThatReplysRowAlone() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(bob, "b1.png", "bob's post")));
        State.Comment bobs = s.newComment(p, null, bob, "bob says");
        State.Comment mine = s.newComment(p, bobs, alice, "mine 1");
        s.newComment(p, bobs, alice, "mine 2");
        PtCmVwAv a = postPage(p, 1);
        row(a, R.id.vwPtCmRv, 0).findViewById(R.id.cViewReplyBx).performClick();
        waitFor("replies", () -> list(a, R.id.vwRpRv).getAdapter().getItemCount() == 2);
        row(a, R.id.vwRpRv, 0).findViewById(R.id.dcps1003).performClick();
        confirm();
        // With two replies of alice, deleting the first marks only row 0 as "Deleted"; row 1 stays
        // enabled.
        waitFor("reply deleted", () -> mine.deleted && "Deleted".equals(((TextView) row(a, R.id.vwRpRv, 0).findViewById(R.id.dcps1003)).getText().toString()));
        assertFalse(row(a, R.id.vwRpRv, 0).findViewById(R.id.dcps1003).isEnabled());
        assertTrue(row(a, R.id.vwRpRv, 1).findViewById(R.id.dcps1003).isEnabled());
    }
}
