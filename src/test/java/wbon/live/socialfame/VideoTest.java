package wbon.live.socialfame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import apiserver.ApiServer;
import apiserver.State;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTest extends ServerTest {

    @Test
    public void aVideoPostPlaysIsCountedAndPlaysFromTheCachedFileOnceDownloaded() throws Exception {
        signIn("alice_01");
        // a device always has its id; Robolectric's has none
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
        State s = ApiServer.state();
        State.Account bob = s.register("bob_0001", "Bob", "bob@mail.example", "password1");
        s.follow(s.byName("alice_01"), bob);
        byte[] clip = new byte[300_000];
        new Random(7).nextBytes(clip);
        s.files.put("clip.mp4", clip);
        s.files.put("thumb.png", StoriesTest.png());
        String url = State.fileUrl("clip.mp4");
        State.Post post = s.newPost(bob, State.fileUrl("thumb.png"), url, "a clip");

        TabCustomAV a = Robolectric.buildActivity(TabCustomAV.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        waitFor("the video post", () -> HomeTest.ids(list).contains("" + post.id));
        HomeTest.row(a, list, "" + post.id).findViewById(R.id.pLt4).performClick();

        VideoView video = a.findViewById(R.id.voVwCrFg);
        assertTrue(a.findViewById(R.id.mnVoFl).isShown());
        assertEquals(url, shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        shadowOf(video).setDuration(60_000);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        waitFor("the play counted", () -> post.views == 1);

        SeekBar bar = a.findViewById(R.id.mediaSeekBar);
        waitFor("the download", () -> bar.getSecondaryProgress() == 100);
        a.findViewById(R.id.control_vp_play).performClick();
        assertFalse(video.isPlaying());
        a.findViewById(R.id.vpLck).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.voCntl95).getVisibility());
        a.findViewById(R.id.LckCe).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.voCntl95).getVisibility());

        HomeTest.row(a, list, "" + post.id).findViewById(R.id.pLt4).performClick();
        File cached = new File(shadowOf(video).getVideoPath());
        assertTrue(cached.isAbsolute());
        assertArrayEquals(clip, Files.readAllBytes(cached.toPath()));
        assertTrue(video.isPlaying());
    }
}
