/*
 * Tests the video panel of TabCustomAV: openVideo gives bob two video posts, adds carol's like
 * and, when comments are on, her comment liked by bob, then builds the activity, waits for the
 * post in alice's feed and taps it to open the panel. Tests drive the VideoView through its
 * Robolectric shadow, setting a duration and firing the prepared callback, then poll ApiServer's
 * State and the panel's texts and lists. They cover counted plays, details, likes, saves, follows,
 * comments, replies, control locking and what happens after the screen is destroyed. The fields
 * keep what openVideo seeded for the test body to check against.
 */
package wbon.live.socialfame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import apiserver.ApiServer;
import apiserver.State;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends ServerTest {

    /**
     * All set by openVideo; carols stays null when comments are off.
     */
    State s;
    State.Account alice, bob, carol;
    TabCustomAV a;
    /**
     * Kept so that a test can take the activity through pause, stop and destroy.
     */
    org.robolectric.android.controller.ActivityController<TabCustomAV> screen;
    /**
     * Has no thumbnail, and its file is stored only by the test that plays it.
     */
    State.Post other;
    State.Comment carols;

    /** The loader and its cache last as long as the JVM; each test starts without them, as a fresh install does. */
    @Before
    public void freshLoader() {
        // MediaLoader keeps a static instance; setting it to null makes each test build the loader
        // anew.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zenvato.medialoader.MediaLoader.class, "instance", null);
    }

    /** Bob's video post, seen in alice's feed, opened in the panel; returns the post. */
    private State.Post openVideo(byte[] clip, boolean commentsOn) throws Exception {
        signIn("alice_01");
        // a device always has its id; Robolectric's has none
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        s = ApiServer.state();
        alice = s.byName("alice_01");
        bob = s.register("bob_0001", "Bob", "bob@mail.example", "password1");
        carol = s.register("carol_01", "Carol", "carol@mail.example", "password1");
        s.follow(alice, bob);
        s.files.put("clip.mp4", clip);
        s.files.put("thumb.png", StoriesTest.png());
        // Thumbnail and clip URLs come from State.fileUrl, the same form the panel's video path is
        // compared with.
        State.Post post = s.newPost(bob, State.fileUrl("thumb.png"), State.fileUrl("clip.mp4"), "a clip");
        post.commentsOn = commentsOn;
        other = s.newPost(bob, null, State.fileUrl("other.mp4"), "another clip");
        // Carol's like gives the post a count of 1 before alice does anything.
        post.likes.add(carol);
        if (commentsOn) carols = s.newComment(post, null, carol, "nice one");
        // Bob's like on carol's comment gives the comment's liker list one entry.
        if (commentsOn) carols.likes.add(bob);
        screen = Robolectric.buildActivity(TabCustomAV.class).setup();
        a = screen.get();
        RecyclerView feed = a.findViewById(R.id.rViewFragMain);
        // Polls until the post's id is among the feed's ids, then taps pLt4 on its row to open the
        // panel.
        waitFor("the video post", () -> HomeTest.ids(feed).contains("" + post.id));
        HomeTest.row(a, feed, "" + post.id).findViewById(R.id.pLt4).performClick();
        return post;
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Lays the activity out so holders exist, and drops the item animator so updates land without
     * animations still running when the holder is looked up.
     */
    private View row(int listId, int position) {
        HomeTest.layout(a);
        RecyclerView list = a.findViewById(listId);
        list.setItemAnimator(null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int count(int listId) {
        return ((RecyclerView) a.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void aVideoPlaysInThePanelWithItsDetails() throws Exception {
        // A clip of 20,000 zero bytes is enough for the panel to open it and download it.
        State.Post post = openVideo(new byte[20_000], true);
        VideoView video = a.findViewById(R.id.voVwCrFg);
        assertTrue(a.findViewById(R.id.mnVoDp).isShown() && a.findViewById(R.id.mnVoBtm).isShown());
        // The panel plays the clip's server URL directly and starts playing on opening.
        assertEquals(State.fileUrl("clip.mp4"), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        // The shadow reports a 60 s duration, then the prepared callback runs with no player, as
        // after a real prepare.
        shadowOf(video).setDuration(60_000);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // Preparing the clip counts one play on the server.
        waitFor("the play counted", () -> post.views == 1);
        SeekBar bar = a.findViewById(R.id.mediaSeekBar);
        // Seek bar max and secondary progress both at the 60,000 ms duration show the whole clip
        // counted as downloaded.
        waitFor("the download", () -> bar.getMax() == 60_000 && bar.getSecondaryProgress() == 60_000);

        // Details have arrived once the username shows, the owner's other video is listed and
        // carol's comment is listed.
        waitFor("the details", () -> text(R.id.uePfUe15).equals("bob_0001") && count(R.id.rViewUePf) == 1
                && count(R.id.rVwPsCmt) == 1);
        assertEquals("Bob", text(R.id.uePfFn15));
        assertEquals("a clip", text(R.id.ueCrVoTe));
        // The like text puts the count and word on separate lines, singular for 1 and plural for
        // 2.
        assertEquals("1 \n Like", text(R.id.ueLkCrTx));
        assertEquals("1", text(R.id.ueCmCtVo));
        // Shows "Following" because alice follows bob.
        assertEquals("Following", text(R.id.uePfFb15));
    }

    @Test
    public void theCountersStopWhenTheScreenCloses() throws Exception {
        openVideo(new byte[1000], true);
        VideoView video = a.findViewById(R.id.voVwCrFg);
        shadowOf(video).setDuration(60_000);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        TextView played = a.findViewById(R.id.durationPlaying);
        waitFor("the counters", () -> ((SeekBar) a.findViewById(R.id.mediaSeekBar)).getMax() == 60_000);
        // Destroys the activity; the text is then cleared and a second of looper time passes, so
        // any counter still ticking would write into it.
        screen.pause().stop().destroy();
        played.setText("");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals("", played.getText().toString());
    }

    @Test
    public void likeAndSaveTapsBeforeTheDetailsAnswerAreIgnored() throws Exception {
        State.Post post = openVideo(new byte[1000], true);
        // These taps come before the details reply, so they must change nothing on screen or on
        // the server.
        a.findViewById(R.id.lkBtnCrVo).performClick();
        a.findViewById(R.id.cvCtSvVo).performClick();
        waitFor("the details", () -> text(R.id.ueLkCrTx).equals("1 \n Like"));
        assertFalse(((com.like.LikeButton) a.findViewById(R.id.lkBtnCrVo)).isLiked());
        assertFalse(post.likes.contains(alice));
        assertTrue(post.saves.isEmpty());
    }

    @Test
    public void aLikeReplyDuringARefreshIsShown() throws Exception {
        State.Post post = openVideo(new byte[1000], true);
        waitFor("the details", () -> text(R.id.uePfUe15).equals("bob_0001"));
        // Marking the post deleted makes the like request fail, and the refresh runs while that
        // reply is due; its error toast must still show.
        post.deleted = true;
        a.findViewById(R.id.lkBtnCrVo).performClick();
        HomeTest.pullToRefresh(a.findViewById(R.id.swRhLtUe));
        waitFor("the like's reply", () -> "Some Error Error".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thePlayButtonPausesAndTheLockHidesTheControls() throws Exception {
        openVideo(new byte[1000], true);
        VideoView video = a.findViewById(R.id.voVwCrFg);
        // The play button toggles playback, so one tap after opening pauses it.
        a.findViewById(R.id.control_vp_play).performClick();
        assertFalse(video.isPlaying());
        // Locking hides the control bar voCntl95, and tapping LckCe shows it again.
        a.findViewById(R.id.vpLck).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.voCntl95).getVisibility());
        a.findViewById(R.id.LckCe).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.voCntl95).getVisibility());
    }

    @Test
    public void likeSaveAndFollowInThePanelAreRecorded() throws Exception {
        State.Post post = openVideo(new byte[1000], true);
        // Waits for the details first; taps made before them are ignored.
        waitFor("the details", () -> text(R.id.ueLkCrTx).equals("1 \n Like") && text(R.id.uePfFb15).equals("Following"));
        a.findViewById(R.id.lkBtnCrVo).performClick();
        waitFor("liked", () -> post.likes.contains(alice));
        // Alice's like is added to carol's, taking the count from 1 to 2.
        assertEquals("2 \n Likes", text(R.id.ueLkCrTx));
        a.findViewById(R.id.cvCtSvVo).performClick();
        waitFor("saved", () -> post.saves.contains(alice));
        // The follow button toggles: the first tap unfollows bob, the second follows him again and
        // restores the label.
        a.findViewById(R.id.uePfFb15).performClick();
        waitFor("unfollowed", () -> !alice.following.contains(bob));
        a.findViewById(R.id.uePfFb15).performClick();
        waitFor("followed", () -> alice.following.contains(bob) && text(R.id.uePfFb15).equals("Following"));
    }

    @Test
    public void aBlankCommentIsNotSentAndASentOneShows() throws Exception {
        State.Post post = openVideo(new byte[1000], true);
        waitFor("the details", () -> text(R.id.uePfUe15).equals("bob_0001") && count(R.id.rVwPsCmt) == 1);
        EditText comment = a.findViewById(R.id.pt_status_ct_text);
        // Whitespace alone counts as blank, so the send button is disabled.
        comment.setText("   ");
        assertFalse(a.findViewById(R.id.cmtSendBtn).isEnabled());
        comment.setText("great clip");
        a.findViewById(R.id.cmtSendBtn).performClick();
        // The new comment follows carol's at index 1, and the input is cleared after sending.
        waitFor("the comment shown", () -> count(R.id.rVwPsCmt) == 2);
        assertEquals("great clip", post.comments.get(1).text);
        assertEquals("", comment.getText().toString());
    }

    @Test
    public void aCommentsRowOpensItsRepliesAndItsLikers() throws Exception {
        openVideo(new byte[1000], true);
        waitFor("the details", () -> text(R.id.uePfUe15).equals("bob_0001") && count(R.id.rVwPsCmt) == 1);
        // The reply box opens the replies panel cvCmtVwRp for that comment.
        row(R.id.rVwPsCmt, 0).findViewById(R.id.cViewReplyBx).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cvCmtVwRp).getVisibility());

        // The like box opens the likers panel titled "Comment Liked By", listing bob as the single
        // liker.
        row(R.id.rVwPsCmt, 0).findViewById(R.id.cViewLikeBx).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.mnVoPnCv).getVisibility());
        assertEquals("Comment Liked By", text(R.id.vwLkTtl));
        waitFor("the liker", () -> count(R.id.vwLkRv) == 1);
        // Back closes the innermost panel first: the likers, then the replies, and only then could
        // it leave the activity.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.mnVoPnCv).getVisibility());
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.cvCmtVwRp).getVisibility());
        assertFalse(a.isFinishing());
    }

    @Test
    public void theOwnersOtherVideoPlaysInThePanelWithItsDetails() throws Exception {
        openVideo(new byte[1000], true);
        // The other clip's file is stored only now, after the panel has opened.
        s.files.put("other.mp4", new byte[1000]);
        waitFor("the owner's videos", () -> count(R.id.rViewUePf) == 1);
        assertEquals("another clip", ((TextView) row(R.id.rViewUePf, 0).findViewById(R.id.ueCrVoTe)).getText().toString());
        // Tapping the owner's other video switches the player and the details to that post, whose
        // like count is 0.
        row(R.id.rViewUePf, 0).performClick();
        assertEquals(State.fileUrl("other.mp4"), shadowOf((VideoView) a.findViewById(R.id.voVwCrFg)).getVideoPath());
        waitFor("its details", () -> text(R.id.ueCrVoTe).equals("another clip") && text(R.id.ueLkCrTx).equals("0 \n Like"));
    }

    @Test
    public void aCommentOnAVideoWithCommentsOffIsRefusedAndTheBoxDisabled() throws Exception {
        // Comments are off, so no comment is seeded and sending is refused.
        State.Post post = openVideo(new byte[1000], false);
        waitFor("the details", () -> text(R.id.uePfUe15).equals("bob_0001"));
        ((EditText) a.findViewById(R.id.pt_status_ct_text)).setText("hello");
        a.findViewById(R.id.cmtSendBtn).performClick();
        // The refusal disables the input and hides the send button, and the server stores no
        // comment.
        waitFor("the box disabled", () -> !a.findViewById(R.id.pt_status_ct_text).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.cmtSendBtn).getVisibility());
        assertTrue(post.comments.isEmpty());
    }

    @Test
    public void aNewReplyIsAddedAloneAfterTheEarlierReplies() throws Exception {
        State.Post post = openVideo(new byte[1000], true);
        // Bob's reply to carol's comment is seeded after opening, so the replies list starts with
        // one entry.
        s.newComment(post, carols, bob, "thank you carol");
        waitFor("the comment", () -> count(R.id.rVwPsCmt) == 1);
        row(R.id.rVwPsCmt, 0).findViewById(R.id.cViewReplyBx).performClick();
        waitFor("the earlier reply", () -> count(R.id.rVwCmRpIo) == 1);
        ((EditText) a.findViewById(R.id.etCmBxCr)).setText("worth it");
        a.findViewById(R.id.cmRpSvBtn).performClick();
        waitFor("the new reply", () -> count(R.id.rVwCmRpIo) > 1);
        // Exactly two means the new reply is appended once after the earlier one, not repeated by
        // a reload.
        assertEquals(2, count(R.id.rVwCmRpIo));
    }
}
