/*
 * Robolectric tests of NfySrvice, the service the main screen starts and that also starts on boot.
 * Likes, comments, follows and chat messages are seeded in State, the service is run with
 * startService(), and waitPoll() waits in real time until the expected notifications reach the
 * NotificationManager shadow. tap() follows a notification's content intent through NfyAv to the
 * target screen and checks the action_id and acv_from extras it forwards. backToMain() checks that
 * back from that screen starts TabCustomAV and finishes. Each test calls people() first; it also
 * stores a PNG under a1.png so post notifications can get an image.
 */
package wbon.live.socialfame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import apiserver.Chats;
import apiserver.State;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import wbon.live.socialfame.activitys.ChMsgsAV;
import wbon.live.socialfame.activitys.ChRqMsgsAV;
import wbon.live.socialfame.activitys.PfUnIoAv;
import wbon.live.socialfame.activitys.PtCmVwAv;
import wbon.live.socialfame.controller.NfyAv;
import wbon.live.socialfame.controller.NfySrvice;
import wbon.live.socialfame.controller.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest extends ServerTest {

    State s;
    State.Account alice, bob, carol;
    final Application app = RuntimeEnvironment.getApplication();

    private void people() throws Exception {
        signIn("alice_01");
        s = ApiServer.state();
        alice = s.byName("alice_01");
        bob = s.register("bob_0001", "Bob", "bob@mail.example", "password1");
        carol = s.register("carol_01", "Carol", "carol@mail.example", "password1");
        s.files.put("a1.png", StoriesTest.png());
    }

    /** Runs the service as the main screen starts it. */
    private void startService() {
        Robolectric.buildActivity(TabCustomAV.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NfySrvice.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NfySrvice.class, started).create().startCommand(0, 1);
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private List<String> titles() {
        List<String> out = new ArrayList<>();
        for (Notification n : posted()) out.add(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        return out;
    }

    private Notification titled(String title) {
        for (Notification n : posted()) if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) return n;
        throw new AssertionError("no notification " + title + " in " + titles());
    }

    /** The first poll comes 15 s after the start (the service's timer runs on real time): waits 40 s at least. */
    private static void waitPoll(String what, BooleanSupplier done) throws InterruptedException {
        // Each of up to 2000 steps advances the main looper clock by 20 ms and also sleeps 20 ms,
        // so both looper tasks and the real-time timer make progress. A condition that is already
        // true ends the loop at once, and the assertion checks it one last time.
        for (int step = 0; step < 2000 && !done.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    @Test
    public void likeCommentFollowAndMessagePostNotificationsWithTitleAndImageOnceEach() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(alice, "a1.png", "alice's post")));
        p.likes.add(bob);
        s.newComment(p, null, carol, "nice");
        s.follow(bob, alice);
        Chats.add(s, Chats.pairChat(s, carol, alice), carol, "hi alice");
        startService();
        waitPoll("four notifications", () -> posted().size() == 4);
        assertEquals(List.of("bob_0001 liked your post", "carol_01 commented: nice", "bob_0001 started following you", "carol_01: hi alice"), titles());
        Notification like = titled("bob_0001 liked your post");
        waitPoll("image", () -> like.getLargeIcon() != null);
        assertEquals("Like", String.valueOf(like.extras.getCharSequence(Notification.EXTRA_TEXT)));
        p.likes.add(carol);
        waitPoll("the next like", () -> titles().contains("carol_01 liked your post"));
        assertEquals(5, posted().size());
    }

    /** Taps the notification: NfyAv opens the screen, which is returned set up. */
    private Activity tap(String title, Class<? extends Activity> screen, String id) throws Exception {
        // Sends the PendingIntent and idles so the start is recorded. NfyAv is then built from
        // that recorded intent, and it must finish after starting the screen.
        titled(title).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Activity nfy = Robolectric.buildActivity(NfyAv.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(nfy.isFinishing());
        Intent opened = shadowOf(nfy).getNextStartedActivity();
        assertEquals(screen.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getStringExtra("action_id"));
        assertEquals("FromNotify", opened.getStringExtra("acv_from"));
        return Robolectric.buildActivity(screen, opened).setup().get();
    }

    private static void backToMain(Activity a) {
        a.onBackPressed();
        assertEquals(TabCustomAV.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void tapsOpenThePostProfileAndConversationAndBackGoesToTheMainScreen() throws Exception {
        people();
        State.Post p = s.post(String.valueOf(s.addPost(alice, "a1.png", "alice's post")));
        p.likes.add(bob);
        s.follow(carol, alice);
        Chats.Chat chat = Chats.pairChat(s, bob, alice);
        Chats.add(s, chat, bob, "hello");
        startService();
        waitPoll("three notifications", () -> posted().size() == 3);

        Activity post = tap("bob_0001 liked your post", PtCmVwAv.class, "" + p.id);
        RecyclerView postList = post.findViewById(R.id.vwPtRv);
        waitFor("the post", () -> postList.getAdapter().getItemCount() == 1);
        backToMain(post);

        Activity profile = tap("carol_01 started following you", PfUnIoAv.class, "" + carol.id);
        waitFor("the profile", () -> "carol_01".equals(((android.widget.TextView) profile.findViewById(R.id.pfIoUname)).getText().toString()));
        backToMain(profile);

        ChMsgsAV conversation = (ChMsgsAV) tap("bob_0001: hello", ChMsgsAV.class, "" + chat.id);
        waitFor("the message", () -> ChatTest.values(conversation).contains("hello"));
        backToMain(conversation);
    }

    @Test
    public void aMessageInAConversationWithNotificationsOffPostsNone() throws Exception {
        people();
        Chats.Chat muted = Chats.pairChat(s, alice, bob);
        ChMsgsAV c = Robolectric.buildActivity(ChMsgsAV.class,
                new Intent(app, ChMsgsAV.class).putExtra("action_id", "" + muted.id).putExtra("userid_fk", "" + bob.id)).setup().get();
        View notify = c.findViewById(R.id.swhNfyMsgUrPrf);
        waitFor("notify on", () -> ((com.github.angads25.toggle.LabeledSwitch) notify).isOn());
        notify.performClick();
        waitFor("turned off", () -> muted.muted.contains(alice));
        // A new session: the open conversation, still polling with the old one, reads no more.
        s.sessions.clear();
        String token = s.token();
        s.sessions.put(token, alice);
        new AppHelper(app).setString("sessionIdToken", token);
        Chats.Msg quiet = Chats.add(s, muted, bob, "quiet");
        Chats.add(s, Chats.pairChat(s, carol, alice), carol, "loud");
        startService();
        waitPoll("carol's message", () -> titles().contains("carol_01: loud"));
        assertEquals(1, posted().size());
        assertFalse(quiet.seen);
    }

    @Test
    public void logOutClosesTheServiceAndItPollsNoMore() throws Exception {
        people();
        TabCustomAV tabs = Robolectric.buildActivity(TabCustomAV.class).setup().get();
        org.robolectric.android.controller.ServiceController<NfySrvice> service =
                Robolectric.buildService(NfySrvice.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        s.follow(bob, alice);
        waitPoll("the follow", () -> posted().size() == 1);
        android.support.v4.view.ViewPager pager = tabs.findViewById(R.id.mnVwPgr);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if ("PROFILE".equals(String.valueOf(pager.getAdapter().getPageTitle(i)))) pager.setCurrentItem(i);
        }
        tabs.profileFragment.getView().findViewById(R.id.session_frag_settings_icon_image).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ssnPrefOut).performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        assertEquals(NfySrvice.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertTrue(posted().isEmpty());
        s.follow(carol, alice);
        for (int i = 0; i < 300; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20); }
        assertTrue(titles().toString(), posted().isEmpty());
    }

    @Test
    public void aMessageRequestsNotificationOpensTheRequestToAllow() throws Exception {
        people();
        Chats.Chat request = Chats.pairChat(s, bob, alice);
        Chats.add(s, request, bob, "let me in");
        request.request = true;
        startService();
        waitPoll("the request's notification", () -> posted().size() == 1);
        Activity screen = tap("bob_0001: let me in", ChRqMsgsAV.class, "" + request.id);
        screen.findViewById(R.id.chRqMsAlow).performClick();
        waitFor("allowed", () -> !request.request);
    }

    @Test
    public void bootStartsTheService() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NfySrvice.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
