/*
 * Exercises the stories viewer of TabCustomAV against ApiServer, whose State each test fills with
 * accounts, follows and story images before building the activity. Each test waits for the home
 * stories strip to fill, lays the activity out and taps a strip entry, which shows the viewer: an
 * outer ViewPager of user pages, each holding an inner ViewPager of that user's stories. inner()
 * finds a user's story pager by matching userids, because a pager's child index need not match its
 * adapter position. waitFor from ServerTest is used while server replies are awaited, and runClock
 * moves the looper's clock in larger steps so that story timers can run out. The assertions cover
 * automatic advance between stories and users, back navigation, opening a profile from a name, and
 * pausing.
 */
package wbon.live.socialfame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import apiserver.ApiServer;
import apiserver.State;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import wbon.live.socialfame.adapters.HomeStoriesAdapter;
import wbon.live.socialfame.adapters.UserStoryPagerAdapter;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest extends ServerTest {

    /**
     * Encodes a blank 8x8 RGB image as PNG bytes with ImageIO, so the server has a real image file
     * to hand out for a story or thumbnail.
     */
    static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** Lets the looper's clock run on in bigger steps than waitFor's, until the condition holds. */
    static void runClock(String what, BooleanSupplier done) throws InterruptedException {
        // At most 400 steps of 100 ms give up to 40 s of looper time, but each step sleeps only 5
        // ms of real time, so timers lasting several seconds run out quickly while other threads
        // still get a moment on each step.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
        // Reached either when the condition holds or when all 400 steps are spent, so the
        // condition is checked once more here to fail with the label.
        assertTrue("clock ran out waiting for " + what, done.getAsBoolean());
    }

    @Test
    public void aStripTapPlaysThatUsersStoriesInTimeThenTheNextUsers() throws Exception {
        signIn("alice_01");
        State s = ApiServer.state();
        State.Account alice = s.byName("alice_01");
        // Bob and carol each get two stories with distinct file names, and alice follows both, so
        // the strip should end up with exactly two entries.
        for (String name : new String[] {"bob_0001", "carol_01"}) {
            State.Account u = s.register(name, name, name + "@mail.example", "password1");
            s.follow(alice, u);
            s.files.put(name + "1.png", png());
            s.files.put(name + "2.png", png());
            s.addStory(u, name + "1.png");
            s.addStory(u, name + "2.png");
        }
        TabCustomAV a = Robolectric.buildActivity(TabCustomAV.class).setup().get();
        RecyclerView strip = a.findViewById(R.id.rViewSpnOwn);
        waitFor("stories strip", () -> strip.getAdapter().getItemCount() == 2);
        // A RecyclerView only has view holders after layout, so without this
        // findViewHolderForAdapterPosition below would return null.
        HomeTest.layout(a);
        HomeStoriesAdapter ring = (HomeStoriesAdapter) strip.getAdapter();
        // Which user comes first is read from the strip instead of being assumed, and the pager
        // order is then checked against it.
        String first = ring.getItem(0).userid, second = ring.getItem(1).userid;
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lVw4).performClick();

        View viewer = a.findViewById(R.id.mnSyCv);
        // While the viewer is open, the main list mnMuLt is hidden, and the back press at the end
        // must reverse both.
        assertEquals(View.VISIBLE, viewer.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mnMuLt).getVisibility());
        ViewPager users = viewer.findViewById(R.id.vPagr);
        waitFor("both users' pages", () -> users.getAdapter() != null && users.getAdapter().getCount() == 2);
        UserStoryPagerAdapter adp = (UserStoryPagerAdapter) users.getAdapter();
        assertEquals(first, adp.getStory(0).userid);
        assertEquals(second, adp.getStory(1).userid);
        waitFor("first user's stories", () -> inner(users, 0) != null && inner(users, 0).getAdapter().getCount() == 2);
        // Opening the first story marks it seen in two places: the strip item's loadStatus becomes
        // "0", and the server's first live story of that user lists alice in seenBy.
        waitFor("seen in the strip", () -> "0".equals(ring.getItem(0).loadStatus));
        assertTrue(s.liveStories(s.byId(first)).get(0).seenBy.contains(alice));
        assertEquals(0, inner(users, 0).getCurrentItem());

        // Only the inner pager moves when the first story's time runs out; the outer pager must
        // stay on user 0.
        runClock("the second story", () -> inner(users, 0).getCurrentItem() == 1);
        assertEquals(0, users.getCurrentItem());
        // When the first user's last story ends, the outer pager moves on; the old inner pager
        // keeps story 1 and the new user starts at story 0.
        runClock("the next user's stories", () -> users.getCurrentItem() == 1);
        assertEquals(1, inner(users, 0).getCurrentItem());
        assertEquals(0, inner(users, 1).getCurrentItem());
        runClock("the next user's second story", () -> inner(users, 1).getCurrentItem() == 1);
        // Back closes the viewer without leaving the activity, and the main list shows again.
        a.onBackPressed();
        assertEquals(View.GONE, viewer.getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mnMuLt).getVisibility());
    }

    @Test
    public void backOnTheLastUsersFirstStoryGoesToThePreviousUser() throws Exception {
        TabCustomAV a = twoUsersStories(2);
        View viewer = a.findViewById(R.id.mnSyCv);
        ViewPager users = viewer.findViewById(R.id.vPagr);
        waitFor("both users' pages", () -> users.getAdapter() != null && users.getAdapter().getCount() == 2);
        // Jumps straight to the last user, so the back tap below acts on that user's first story.
        users.setCurrentItem(1);
        waitFor("the last user's stories", () -> inner(users, 1) != null && inner(users, 1).getAdapter().getCount() == 2);
        // a pager adds its current page, here the first story's, first
        inner(users, 1).getChildAt(0).findViewById(R.id.syBack).performClick();
        // Back on a user's first story can't go to an earlier story, so it goes to the previous
        // user's page and the viewer stays open.
        assertEquals(0, users.getCurrentItem());
        assertEquals(View.VISIBLE, viewer.getVisibility());
    }

    @Test
    public void theFirstUsersNameOpensTheirProfileWithTheNextUsersPageBuilt() throws Exception {
        TabCustomAV a = twoUsersStories(1);
        ViewPager users = a.findViewById(R.id.mnSyCv).findViewById(R.id.vPagr);
        // Both inner pagers must exist, so the next user's page is built alongside the shown one
        // before the name is tapped.
        waitFor("both users' pages", () -> inner(users, 0) != null && inner(users, 1) != null);
        // Climbs from the inner pager to the outer pager's direct child, the whole user page,
        // because the name view fUeNe sits on that page outside the story pager.
        View page = inner(users, 0);
        while (page.getParent() != users) page = (View) page.getParent();
        page.findViewById(R.id.fUeNe).performClick();
        // The profile is opened by an activity whose action_id extra carries the first user's
        // userid.
        assertEquals(((UserStoryPagerAdapter) users.getAdapter()).getStory(0).userid, shadowOf(a).getNextStartedActivity().getStringExtra("action_id"));
    }

    @Test
    public void holdingTheShownStoryPausesIt() throws Exception {
        signIn("alice_01");
        State s = ApiServer.state();
        State.Account bob = s.register("bob_0001", "Bob", "bob@mail.example", "password1");
        s.follow(s.byName("alice_01"), bob);
        s.files.put("b.png", png());
        s.addStory(bob, "b.png");
        // The same file serves both stories; two stories are needed so that moving to the next one
        // can be seen.
        s.addStory(bob, "b.png");
        TabCustomAV a = Robolectric.buildActivity(TabCustomAV.class).setup().get();
        RecyclerView strip = a.findViewById(R.id.rViewSpnOwn);
        waitFor("stories strip", () -> strip.getAdapter().getItemCount() == 1);
        HomeTest.layout(a);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lVw4).performClick();
        ViewPager users = a.findViewById(R.id.mnSyCv).findViewById(R.id.vPagr);
        waitFor("the stories", () -> users.getAdapter() != null && inner(users, 0) != null && inner(users, 0).getAdapter().getCount() == 2);
        ViewPager stories = inner(users, 0);
        // a pager adds its current page, here the first story's, first
        stories.getChildAt(0).findViewById(R.id.ivMnSyOwn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Only ACTION_DOWN is sent, so the finger counts as still down; if 12 s of looper time
        // leave the pager on story 0, the timer was held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(0, stories.getCurrentItem());
    }

    @Test
    public void pausingTheViewerPausesTheShownStoryNotAPreloadedOne() throws Exception {
        ViewPager users = twoUsersStories(2).findViewById(R.id.mnSyCv).findViewById(R.id.vPagr);
        waitFor("the first user's stories", () -> inner(users, 0) != null && inner(users, 0).getAdapter().getCount() == 2);
        ((UserStoryPagerAdapter) users.getAdapter()).pauseStory();
        // With the viewer paused through its adapter, 12 s later the first user's shown story must
        // still be at 0, whichever pages were built in advance.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        assertEquals(0, inner(users, 0).getCurrentItem());
    }

    /** The story pager of the user page at this position. */
    static ViewPager inner(ViewPager users, int position) {
        // Pages not yet built, or whose stories haven't loaded, match nothing, and null is
        // returned, so callers poll this inside waitFor.
        for (int i = 0; i < users.getChildCount(); i++) {
            View page = users.getChildAt(i);
            ViewPager stories = page.findViewById(R.id.vP154810);
            if (stories != null && stories.getAdapter() != null && stories.getAdapter().getCount() > 0) {
                // A user page is identified by the userid of its first story compared with the
                // outer adapter's story at the position.
                if (((wbon.live.socialfame.adapters.StoryPagerAdapter) stories.getAdapter()).getItem(0).userid
                        .equals(((UserStoryPagerAdapter) users.getAdapter()).getStory(position).userid)) return stories;
            }
        }
        return null;
    }

    /** Signs alice in, gives bob and carol, whom she follows, n stories each, and opens bob's. */
    private static TabCustomAV twoUsersStories(int n) throws Exception {
        signIn("alice_01");
        State s = ApiServer.state();
        for (String name : new String[] {"bob_0001", "carol_01"}) {
            State.Account u = s.register(name, name, name + "@mail.example", "password1");
            s.follow(s.byName("alice_01"), u);
            s.files.put(name + ".png", png());
            // One file per user is reused for all n stories; n = 1 gives each user a single story,
            // n = 2 gives two.
            for (int i = 0; i < n; i++) s.addStory(u, name + ".png");
        }
        TabCustomAV a = Robolectric.buildActivity(TabCustomAV.class).setup().get();
        RecyclerView strip = a.findViewById(R.id.rViewSpnOwn);
        waitFor("stories strip", () -> strip.getAdapter().getItemCount() == 2);
        HomeTest.layout(a);
        // Returns as soon as the viewer is opened on the first strip entry; callers wait for its
        // pagers themselves.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lVw4).performClick();
        return a;
    }
}
