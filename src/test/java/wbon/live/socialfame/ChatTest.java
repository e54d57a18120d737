/*
 * Robolectric tests drive the app's chat screens against the in-process server state and check
 * both what the screens show and what the server's Chat objects hold. people() must run first: it
 * signs in alice_01 and registers bob and carol, filling the shared fields every other helper
 * reads. as() swaps which account the app speaks for, talk() and Chats calls build conversations
 * directly on the server, and open(), row(), text() and values() start screens and read their
 * rows. Each test follows the same order: set up the people and chats, open screens, act on views,
 * then wait for the matching server or view state.
 */
package wbon.live.socialfame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import apiserver.ApiServer;
import apiserver.Chats;
import apiserver.State;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import wbon.live.socialfame.activitys.ChLtUsrAv;
import wbon.live.socialfame.activitys.ChMsgsAV;
import wbon.live.socialfame.activitys.PfUnIoAv;
import wbon.live.socialfame.activitys.ChRqLtAv;
import wbon.live.socialfame.activitys.ChRqMsgsAV;
import wbon.live.socialfame.adapters.ChatListAdapter;
import wbon.live.socialfame.adapters.ConversationAdapter;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.model.MsgsListModel;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends ServerTest {

    /**
     * Shared by every test and null until people() runs; s is the server state the screens talk
     * to.
     */
    State s;
    State.Account alice, bob, carol;

    /**
     * signIn runs before the lookup so that byName can find alice_01; bob and carol are only
     * registered, never signed in, so the app acts as alice until as() is called.
     */
    private void people() {
        signIn("alice_01");
        s = ApiServer.state();
        alice = s.byName("alice_01");
        bob = s.register("bob_0001", "Bob", "bob@mail.example", "password1");
        carol = s.register("carol_01", "Carol", "carol@mail.example", "password1");
    }

    /** Signs the app in as another account. */
    private void as(State.Account a) {
        // A new token is mapped to the account on the server and then stored under
        // "sessionIdToken", so screens built after this call send requests as that account.
        String token = s.token();
        s.sessions.put(token, a);
        new AppHelper(RuntimeEnvironment.getApplication()).setString("sessionIdToken", token);
    }

    /**
     * Returns the next intent recorded by the shadow application, or null when none was started;
     * each call removes the intent it returns, so a test reads it once per click.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * setClass overwrites the intent's component, so both an intent caught by nextStarted() and a
     * bare new Intent() open the given screen; setup() drives the activity through create, start
     * and resume.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The conversation screen as the profile's message card opens it. */
    private ChMsgsAV conversation(State.Account other) {
        // action_id carries the chat id from pairChat and userid_fk the other account's id, both
        // as String extras.
        return open(ChMsgsAV.class, new Intent().putExtra("action_id", "" + Chats.pairChat(s, alice, other).id).putExtra("userid_fk", "" + other.id));
    }

    static void layout(Activity a) {
        HomeTest.layout(a);
    }

    /**
     * Setting the text goes through the field's text watchers just as typing would, which the
     * send-button and typing tests depend on.
     */
    private static void type(ChMsgsAV a, String text) {
        ((EditText) a.findViewById(R.id.editTextMsgInput)).setText(text);
    }

    private static View row(Activity a, RecyclerView list, int position) {
        // Layout runs first because findViewHolderForAdapterPosition returns null for a position
        // that has not been bound yet.
        layout(a);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void firstMessageFromAProfileReachesTheOthersListOrRequestsWithItsUnreadCount() throws Exception {
        people();
        // Only bob gets a follow link with alice, not carol; that difference is why bob's chat is
        // expected in his list and carol's among her requests.
        s.follow(bob, alice);
        for (State.Account to : new State.Account[]{bob, carol}) {
            // The profile is opened with fetchType "user_idfk" and the account id as action_id,
            // and its header must hold one item before the card is tapped.
            PfUnIoAv profile = open(PfUnIoAv.class, new Intent().putExtra("fetchType", "user_idfk").putExtra("action_id", "" + to.id));
            RecyclerView header = profile.findViewById(R.id.pfIoHeader);
            waitFor("profile", () -> header.getAdapter().getItemCount() == 1);
            row(profile, header, 0).findViewById(R.id.userChatCardView).performClick();
            profile.findViewById(R.id.pfIoMsgOpen).performClick();
            // The conversation is opened from the intent the profile's message button started, so
            // the extras it carries are the ones the profile supplies.
            ChMsgsAV a = open(ChMsgsAV.class, nextStarted());
            type(a, "hi " + to.username);
            a.findViewById(R.id.sendMsgButton).performClick();
            // pairChat returns the chat the screen sent into, so the server side can be checked
            // against what the screen shows.
            Chats.Chat c = Chats.pairChat(s, alice, to);
            waitFor("first message", () -> c.msgs.size() == 1);
            assertEquals("hi " + to.username, c.msgs.get(0).text);
            waitFor("it shows", () -> values(a).contains("hi " + to.username));
        }

        as(bob);
        // The home screen is built only after as(bob), so its requests are made with bob's token.
        TabCustomAV home = Robolectric.buildActivity(TabCustomAV.class).setup().get();
        TextView badge = home.findViewById(R.id.mBadgeVwMsgCt);
        waitFor("unread chats on the card", () -> "1".equals(badge.getText().toString()));
        home.findViewById(R.id.cvCtLtAv1).performClick();
        Intent toList = nextStarted();
        assertEquals(ChLtUsrAv.class.getName(), toList.getComponent().getClassName());
        ChLtUsrAv list = open(ChLtUsrAv.class, toList);
        RecyclerView rows = list.findViewById(R.id.chLtRvUe);
        waitFor("bob's conversation", () -> rows.getAdapter().getItemCount() == 1);
        View r = row(list, rows, 0);
        assertEquals("alice_01", text(r, R.id.chatListUsername));
        assertEquals("hi bob_0001", text(r, R.id.chatListMsgValue));
        // One message from alice, unread by bob, so both the card badge and the row badge read
        // "1".
        assertEquals("1", text(r, R.id.chatListMsgBadge));

        as(carol);
        // carol has no follow link with alice, so alice's message reaches her as a request rather
        // than a conversation.
        ChRqLtAv requests = Robolectric.buildActivity(ChRqLtAv.class).setup().get();
        RecyclerView rq = requests.findViewById(R.id.chRqLtRv);
        waitFor("carol's request", () -> rq.getAdapter().getItemCount() == 1);
        View q = row(requests, rq, 0);
        assertEquals("alice_01", text(q, R.id.chRqLtUne));
        assertEquals("1", text(q, R.id.chRqLtMsCnt));
        // her chat card counts a conversation she has unread, not the request
        Chats.add(s, Chats.pairChat(s, bob, carol), bob, "yo");
        // A fresh home screen is built after bob's message, so its badge counts carol's one unread
        // conversation with bob while alice's request is left out: "1", not "2".
        TextView card = Robolectric.buildActivity(TabCustomAV.class).setup().get().findViewById(R.id.mBadgeVwMsgCt);
        waitFor("one unread chat on her card", () -> "1".equals(card.getText().toString()));
    }

    /** A conversation of alice and bob with n messages from bob. */
    private Chats.Chat talk(int n) {
        // The follow link is made before pairChat so the chat is an ordinary conversation, as in
        // the first test; messages are m1 to mn from bob, oldest first.
        s.follow(bob, alice);
        Chats.Chat c = Chats.pairChat(s, bob, alice);
        for (int i = 1; i <= n; i++) Chats.add(s, c, bob, "m" + i);
        return c;
    }

    @Test
    public void sendReplyAndCopyInAConversationWhileABlankMessageKeepsSendOff() throws Exception {
        people();
        Chats.Chat c = talk(2);
        ChMsgsAV a = conversation(bob);
        waitFor("history", () -> values(a).equals(java.util.List.of("m1", "m2")));
        View send = a.findViewById(R.id.sendMsgButton);
        // Three spaces leave send disabled, so whitespace alone does not count as text.
        type(a, "   ");
        assertFalse(send.isEnabled());
        type(a, "hello bob");
        assertTrue(send.isEnabled());
        send.performClick();
        waitFor("sent and shown", () -> values(a).contains("hello bob"));
        // talk(2) filled indices 0 and 1, so alice's message is index 2.
        assertEquals("hello bob", c.msgs.get(2).text);
        assertEquals(alice, c.msgs.get(2).from);
        assertEquals("", ((EditText) a.findViewById(R.id.editTextMsgInput)).getText().toString());

        RecyclerView list = a.findViewById(R.id.rViewMsgList);
        // Tapping reply on row 0 (m1) opens the reply box; the next message sent, "answer" at
        // index 3, must quote m1.
        row(a, list, 0).findViewById(R.id.usnChMsgRplyMsg).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.cVwRyMsgVi).getVisibility());
        type(a, "answer");
        send.performClick();
        waitFor("reply shown", () -> values(a).contains("answer"));
        assertEquals(c.msgs.get(0), c.msgs.get(3).replyTo);
        // Long-pressing row 1 opens the dialog whose copy item puts m2 on the clipboard.
        row(a, list, 1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.cViewSwDgLcMsgs).performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("m2", clip.getPrimaryClip().getItemAt(0).getText().toString());

        as(bob);
        ChMsgsAV b = open(ChMsgsAV.class, new Intent().putExtra("action_id", "" + c.id).putExtra("userid_fk", "" + alice.id));
        waitFor("bob's side", () -> values(b).equals(java.util.List.of("m1", "m2", "hello bob", "answer")));
        // On bob's side row 3 is "answer", and its quote area shows the m1 it replies to.
        View reply = row(b, b.findViewById(R.id.rViewMsgList), 3);
        assertEquals(View.VISIBLE, reply.findViewById(R.id.layoutReply).getVisibility());
        assertEquals("m1", text(reply, R.id.ussnChMsgRepTxt));
    }

    @Test
    public void previousMessagesLoadAboveAndTheOthersTypingAndSeenStatesShow() throws Exception {
        people();
        // 12 messages from bob plus alice's "mine" make 13; a newest page of 10 covers messages 4
        // to 13, so the first row is m4.
        Chats.Chat c = talk(12);
        Chats.add(s, c, alice, "mine");
        ChMsgsAV a = conversation(bob);
        waitFor("newest page", () -> values(a).size() == 10);
        assertEquals("m4", values(a).get(0));
        // Index 11 is m12, bob's last message, marked seen once alice opens the chat.
        assertTrue(c.msgs.get(11).seen);
        a.findViewById(R.id.ChPrvMsg).performClick();
        // The previous page adds the remaining m1 to m3 above, giving 13 rows.
        waitFor("previous page", () -> values(a).size() == 13);
        assertEquals(java.util.List.of("m1", "m2", "m3", "m4"), values(a).subList(0, 4));

        TextView typing = a.findViewById(R.id.ueChTpngCI);
        TextView seen = a.findViewById(R.id.lMsgStatusBadge);
        // The last message is alice's own "mine" at index 12, not yet seen by bob, so its status
        // reads "Delivered".
        assertEquals("Delivered", seen.getText().toString());
        // bob's typing entry holds a time a minute ahead, and "mine" is then marked seen, so the
        // screen must pick up both changes while it is open.
        c.typing.put(bob, System.currentTimeMillis() + 60_000);
        c.msgs.get(12).seen = true;
        waitFor("bob typing", () -> typing.getVisibility() == View.VISIBLE);
        waitFor("seen", () -> "Seen".equals(seen.getText().toString()));
    }

    @Test
    public void notificationsTurnOffAndOnAndTheOtherUserIsBlocked() throws Exception {
        people();
        Chats.Chat c = talk(1);
        ChMsgsAV a = conversation(bob);
        waitFor("history", () -> values(a).size() == 1);
        View notify = a.findViewById(R.id.swhNfyMsgUrPrf);
        // Notifications start on; each click toggles alice in or out of the chat's muted set.
        waitFor("notify on", () -> ((com.github.angads25.toggle.LabeledSwitch) notify).isOn());
        notify.performClick();
        waitFor("muted", () -> c.muted.contains(alice));
        notify.performClick();
        waitFor("unmuted", () -> !c.muted.contains(alice));
        a.findViewById(R.id.swhNfyMsgUrBlk).performClick();
        // The block switch adds bob to alice's blocked set, after which a send is refused with a
        // "Blocked" toast and the chat keeps its one message.
        waitFor("blocked", () -> alice.blocked.contains(bob));
        type(a, "still there?");
        a.findViewById(R.id.sendMsgButton).performClick();
        waitFor("refused", () -> org.robolectric.shadows.ShadowToast.showedToast("Blocked"));
        assertEquals(1, c.msgs.size());
    }

    @Test
    public void allowingARequestMakesItAConversationAndDenyingRemovesIt() throws Exception {
        people();
        for (State.Account from : new State.Account[]{bob, carol}) {
            // Both chats are built with a message and then flagged as requests, so alice's list
            // counts two requests.
            Chats.Chat c = Chats.pairChat(s, from, alice);
            Chats.add(s, c, from, "hello from " + from.username);
            c.request = true;
        }
        ChLtUsrAv before = Robolectric.buildActivity(ChLtUsrAv.class).setup().get();
        TextView count = before.findViewById(R.id.chUeRqBtn);
        waitFor("two requests counted", () -> "Requests (2)".equals(count.getText().toString()));
        count.performClick();
        ChRqLtAv requests = open(ChRqLtAv.class, nextStarted());
        RecyclerView rq = requests.findViewById(R.id.chRqLtRv);
        waitFor("two requests", () -> rq.getAdapter().getItemCount() == 2);
        String[] answers = {"chRqMsAlow", "chRqMsDeny"};
        for (int i = 0; i < 2; i++) {
            View r = row(requests, rq, i);
            // Which answer to give is decided by the username, not by position: carol's request is
            // allowed and bob's denied, whatever the row order.
            boolean allow = text(r, R.id.chRqLtUne).equals("carol_01");
            r.performClick();
            ChRqMsgsAV one = open(ChRqMsgsAV.class, nextStarted());
            RecyclerView msgs = one.findViewById(R.id.chRqMsRv);
            waitFor("request messages", () -> msgs.getAdapter().getItemCount() == 1);
            one.findViewById(allow ? R.id.chRqMsAlow : R.id.chRqMsDeny).performClick();
            // The request screen finishes after either answer; only allowing clears the request
            // flag and opens the conversation screen.
            waitFor("answered", one::isFinishing);
            Chats.Chat c = Chats.pairChat(s, allow ? carol : bob, alice);
            if (allow) {
                assertFalse(c.request);
                assertEquals(ChMsgsAV.class.getName(), nextStarted().getComponent().getClassName());
            }
        }
        ChLtUsrAv list = Robolectric.buildActivity(ChLtUsrAv.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.chLtRvUe);
        // The count alone is not enough; the row at position 0 must also have view type 0 before
        // its username is read.
        waitFor("carol's conversation", () -> rows.getAdapter().getItemCount() == 1 && rows.getAdapter().getItemViewType(0) == 0);
        assertEquals("carol_01", text(row(list, rows, 0), R.id.chatListUsername));
        TextView requestsButton = list.findViewById(R.id.chUeRqBtn);
        waitFor("no request left", () -> "Requests (0)".equals(requestsButton.getText().toString()));
    }

    @Test
    public void theReplyBoxQuotesTheMessageAndClosesOnceTheReplyIsSent() throws Exception {
        // Two messages, a reply to m1 and then a plain one; the reply link must apply only to the
        // message sent while the box was open.
        people();
        Chats.Chat c = talk(2);
        ChMsgsAV a = conversation(bob);
        waitFor("history", () -> values(a).size() == 2);
        row(a, a.findViewById(R.id.rViewMsgList), 0).findViewById(R.id.usnChMsgRplyMsg).performClick();
        assertEquals("m1", ((TextView) a.findViewById(R.id.RplyMsgValue)).getText().toString());
        type(a, "answer");
        a.findViewById(R.id.sendMsgButton).performClick();
        waitFor("box closed", () -> a.findViewById(R.id.cVwRyMsgVi).getVisibility() == View.GONE);
        type(a, "plain");
        a.findViewById(R.id.sendMsgButton).performClick();
        waitFor("sent", () -> c.msgs.size() == 4);
        assertEquals(c.msgs.get(0), c.msgs.get(2).replyTo);
        // Index 2 is the reply and index 3 the plain message, whose replyTo must be null once the
        // box has closed.
        assertEquals(null, c.msgs.get(3).replyTo);
    }

    @Test
    public void aConversationLeftReadsNoNewMessageUntilItIsBack() throws Exception {
        people();
        Chats.Chat c = talk(1);
        org.robolectric.android.controller.ActivityController<ChMsgsAV> screen = Robolectric.buildActivity(ChMsgsAV.class,
                new Intent(RuntimeEnvironment.getApplication(), ChMsgsAV.class).putExtra("action_id", "" + c.id).putExtra("userid_fk", "" + bob.id)).setup();
        ChMsgsAV a = screen.get();
        waitFor("history", () -> values(a).size() == 1);
        // While paused, the screen is not to mark new messages read.
        screen.pause();
        Chats.Msg later = Chats.add(s, c, bob, "later");
        // 200 rounds of 20 ms, about four seconds of both looper time and real time, give any
        // polling the chance to run before the check.
        for (int i = 0; i < 200; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(20); }
        assertFalse(later.seen);
        screen.resume();
        // Resuming must load "later" and mark it seen.
        waitFor("read on return", () -> values(a).contains("later") && later.seen);
    }

    @Test
    public void aRequestAllowedUnderTheOpenListIsListedAtItsPlace() throws Exception {
        people();
        State.Account dave = s.register("dave_001", "Dave", "dave@mail.example", "password1");
        // carol's message is added first, bob's request next and dave's last, so bob's last
        // message falls between the other two in time.
        Chats.add(s, Chats.pairChat(s, carol, alice), carol, "older");
        Chats.Chat rq = Chats.pairChat(s, bob, alice);
        Chats.add(s, rq, bob, "let me in");
        rq.request = true;
        Chats.add(s, Chats.pairChat(s, dave, alice), dave, "newer");
        ChLtUsrAv list = Robolectric.buildActivity(ChLtUsrAv.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.chLtRvUe);
        waitFor("two conversations", () -> rows.getAdapter().getItemCount() == 2);
        ChRqMsgsAV one = open(ChRqMsgsAV.class, new Intent().putExtra("action_id", "" + rq.id).putExtra("userid_fk", "" + bob.id));
        one.findViewById(R.id.chRqMsAlow).performClick();
        // Once allowed, bob's chat joins the open list at the middle position 1, not at either
        // end.
        waitFor("listed", () -> rows.getAdapter().getItemCount() == 3);
        assertEquals("bob_0001", text(row(list, rows, 1), R.id.chatListUsername));
    }

    @Test
    public void aConversationTappedOrPressedAsTheListReloadsOpensNothing() throws Exception {
        people();
        talk(1);
        ChLtUsrAv list = Robolectric.buildActivity(ChLtUsrAv.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.chLtRvUe);
        waitFor("bob's conversation", () -> rows.getAdapter().getItemCount() == 1 && rows.getAdapter().getItemViewType(0) == 0);
        View r = row(list, rows, 0);
        ((ChatListAdapter) rows.getAdapter()).reset();
        r.findViewById(R.id.cViewChatLayout).performClick();
        r.performLongClick();
        assertNull(nextStarted());
    }

    @Test
    public void storyMentionMessagesGetTheirRows() throws Exception {
        people();
        Chats.Chat c = Chats.pairChat(s, bob, alice);
        Chats.add(s, c, bob, "let me in");
        c.request = true;
        ChRqMsgsAV one = open(ChRqMsgsAV.class, new Intent().putExtra("action_id", "" + c.id).putExtra("userid_fk", "" + bob.id));
        RecyclerView msgs = one.findViewById(R.id.chRqMsRv);
        waitFor("request messages", () -> msgs.getAdapter().getItemCount() == 1);
        ((ConversationAdapter) msgs.getAdapter()).addDataMsgList(new MsgsListModel(MsgsListModel.SN_Mention_StoryOrSent));
        ((ConversationAdapter) msgs.getAdapter()).addDataMsgList(new MsgsListModel(MsgsListModel.UR_Mention_StoryOrSent));
        row(one, msgs, 1);
        row(one, msgs, 2);
    }

    @Test
    public void typingWithTheReplyBoxOpenIsToldAsTypingAndSendsNothing() throws Exception {
        people();
        Chats.Chat c = talk(1);
        ChMsgsAV a = conversation(bob);
        waitFor("history", () -> values(a).size() == 1);
        row(a, a.findViewById(R.id.rViewMsgList), 0).findViewById(R.id.usnChMsgRplyMsg).performClick();
        // With the reply box open, typing reports alice as typing on the chat and sends nothing;
        // the message count stays at one.
        type(a, "half an ans");
        waitFor("typing told", () -> c.typing.containsKey(alice));
        assertEquals(1, c.msgs.size());
    }

    @Test
    public void aClosedConversationsListKeepsNoRefreshPosted() throws Exception {
        people();
        talk(1);
        org.robolectric.android.controller.ActivityController<ChLtUsrAv> screen;
        android.os.Handler h;
        Runnable refresh;
        RecyclerView rows;
        // Holding the lock on ApiServer.class keeps the server from answering until the screen has
        // been destroyed inside the block.
        synchronized (ApiServer.class) { // the server answers the list only after the close
            screen = Robolectric.buildActivity(ChLtUsrAv.class).setup();
            // handler and refreshRunnable are private fields read by reflection; the refresh is
            // posted while the screen is open.
            h = org.robolectric.util.ReflectionHelpers.getField(screen.get(), "handler");
            refresh = org.robolectric.util.ReflectionHelpers.getField(screen.get(), "refreshRunnable");
            rows = screen.get().findViewById(R.id.chLtRvUe);
            assertTrue(h.hasCallbacks(refresh));
            screen.pause().stop().destroy();
        }
        waitFor("the list's reply", () -> rows.getAdapter().getItemCount() == 1);
        // After the late reply is applied, the destroyed screen must not post the refresh again.
        assertFalse(h.hasCallbacks(refresh));
    }

    @Test
    public void theFollowButtonUnfollowsAFollowedPublicAccountOnConfirmAndFollowsItAgain() throws Exception {
        people();
        // alice follows bob before the chat opens, so the button first unfollows, behind a confirm
        // dialog, and a second click follows again.
        s.follow(alice, bob);
        ChMsgsAV a = conversation(bob);
        View follow = a.findViewById(R.id.msgFwBtn);
        waitFor("header", () -> "bob_0001".equals(((TextView) a.findViewById(R.id.ueChMsgUne)).getText().toString()));
        follow.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dgBtnUnfollow).performClick();
        waitFor("unfollowed", () -> !alice.following.contains(bob));
        follow.performClick();
        waitFor("followed", () -> alice.following.contains(bob));
    }

    /** The texts of the conversation's rows, in order. */
    @SuppressWarnings("unchecked")
    static java.util.List<String> values(ChMsgsAV a) {
        try {
            // chatMessages is the screen's private list of row models, read by reflection.
            java.lang.reflect.Field f = ChMsgsAV.class.getDeclaredField("chatMessages");
            f.setAccessible(true);
            java.util.List<String> out = new java.util.ArrayList<>();
            // Entries whose msg_value is null are skipped, so the result holds only rows with
            // text, in list order.
            for (MsgsListModel m : (java.util.List<MsgsListModel>) f.get(a)) if (m.msg_value != null) out.add(m.msg_value);
            return out;
        } catch (ReflectiveOperationException e) {
            // A missing field or failed access turns into an AssertionError, failing the test at
            // this point.
            throw new AssertionError(e);
        }
    }
}
