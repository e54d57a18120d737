/*
 * Tests the photo pick, crop and upload flows of TabCustomAV under Robolectric with native
 * graphics, checking what ApiServer's State ends up storing. home() signs alice in, grants storage
 * permission and waits for the feed. pick() taps a start view and replays the intent it started
 * into a TempActivity. It then answers that activity's camera request by writing a 300x200 JPEG,
 * or by cancelling, and runs UCropActivity on the crop intent, handing its result back and
 * recording the cropped file's path in cropped. The tests compare stored posts, tags, file bytes
 * and avatar URL with that file, and check the upload dialog, progress bar, feed order and the
 * failure toast.
 */
package wbon.live.socialfame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import apiserver.ApiServer;
import apiserver.State;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import wbon.live.socialfame.manager.TempActivity;

/**
 * Native graphics make Bitmap compression and the crop screen produce real image bytes, which the
 * byte comparisons below depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTest extends ServerTest {

    /**
     * Set by home(), then compared with the owner of stored posts and read for the avatar URL.
     */
    State.Account alice;

    /** FileProvider keeps its roots per authority across tests, each of which has its own data folder. */
    @org.junit.Before
    public void forgetFileProviderRoots() throws Exception {
        // The cache is a static map, so it is read with get(null); getDeclaredField throws if the
        // support library has no such field, failing each test before it starts.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
    }

    private TabCustomAV home() throws Exception {
        signIn("alice_01");
        alice = ApiServer.state().byName("alice_01");
        // Granted before the activity is built, so every permission check during setup and the
        // pick already sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TabCustomAV a = Robolectric.buildActivity(TabCustomAV.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        waitFor("home feed", () -> list.getAdapter().getItemCount() > 0);
        return a;
    }

    /** Taps the view that starts a pick, then plays the camera (a 300x200 photo, or a cancel) and the crop screen. */
    private TempActivity pick(TabCustomAV a, int startView, boolean take) throws Exception {
        // Robolectric records started activities without launching them, so the intent is taken
        // and a TempActivity is built from it by hand.
        a.findViewById(startView).performClick();
        Intent start = shadowOf(a).getNextStartedActivity();
        TempActivity temp = Robolectric.buildActivity(TempActivity.class, start).setup().get();
        Intent camera = shadowOf(temp).getNextStartedActivity();
        // TempActivity must first ask for a photo capture; any other first request fails here.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        if (!take) {
            // A cancelled capture returns before any photo file or crop intent exists.
            shadowOf(temp).receiveResult(camera, Activity.RESULT_CANCELED, null);
            return temp;
        }
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The camera's part is played by writing the photo to picked_photo.jpg under the pictures
        // folder in the app's files directory before replying.
        File file = new File(a.getFilesDir(), Environment.DIRECTORY_PICTURES + "/picked_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // cameraAnswer is null unless a test sets it, so the result may carry no data at all.
        shadowOf(temp).receiveResult(camera, Activity.RESULT_OK, cameraAnswer);
        Intent crop = shadowOf(temp).getNextStartedActivity();
        // The crop result is read right after setup, and its result code and intent are passed
        // back to TempActivity as the crop screen's answer.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        cropped = UCrop.getOutput(shadowOf(cropper).getResultIntent()).getPath();
        shadowOf(temp).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return temp;
    }

    /** The file the crop screen handed back to the app. */
    String cropped;

    /** What the camera answers with its photo (none, as a camera may). */
    Intent cameraAnswer;

    @Test
    public void uploadedPostIsStoredWithItsImageAndDescriptionAndTopsTheFeed() throws Exception {
        TabCustomAV a = home();
        // Added after the feed's first load, so the refresh after uploading must show both this
        // post and the new one.
        int older = ApiServer.state().addPost(alice, "old.png", "older post");
        TempActivity temp = pick(a, R.id.mnUplBtn, true);
        assertTrue(temp.isFinishing());

        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.uplPtDsc)).setText("my #trip photo");
        // The latest dialog is the upload dialog shown after the crop; its button sends the post.
        ShadowDialog.getLatestDialog().findViewById(R.id.uplPtBtn).performClick();
        // The progress bar is taken before the upload ends, so its final value can be checked
        // afterwards.
        ProgressBar progress = a.uploadDialog.findViewById(R.id.uplPtPb);
        // The older post is at index 0, so the uploaded one is at index 1 once two posts exist and
        // its text has arrived.
        waitFor("post stored", () -> ApiServer.state().posts.size() == 2 && "my #trip photo".equals(ApiServer.state().posts.get(1).text));
        State.Post post = ApiServer.state().posts.get(1);
        assertEquals(alice, post.owner);
        // The "#trip" in the description is stored as the single tag "trip", without the hash.
        assertEquals(java.util.List.of("trip"), post.tags);
        // Files are keyed by the last path segment of imageUrl, and the stored bytes must equal
        // the cropped file exactly.
        byte[] stored = ApiServer.state().files.get(post.imageUrl.substring(post.imageUrl.lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(Paths.get(cropped)), stored);
        assertEquals(100, progress.getProgress());

        RecyclerView list = a.findViewById(R.id.rViewFragMain);
        // The new post must head the feed, with the older one second.
        waitFor("new post on top", () -> HomeTest.ids(list).size() == 2 && HomeTest.ids(list).get(0).equals("" + post.id));
        assertEquals("" + older, HomeTest.ids(list).get(1));
        assertEquals("my #trip photo", HomeTest.item(list, "" + post.id).post_text);
    }

    @Test
    public void aCameraAnswerWithoutAPictureUriCropsTheCapturedPhoto() throws Exception {
        TabCustomAV a = home();
        // An empty answer intent carries no picture URI, yet the photo written by pick() must
        // still be cropped and the upload dialog shown.
        cameraAnswer = new Intent();
        TempActivity temp = pick(a, R.id.mnUplBtn, true);
        assertTrue(temp.isFinishing());
        assertTrue(a.uploadDialog.isShowing());
    }

    @Test
    public void newProfilePictureIsStoredAndShownInTheHeader() throws Exception {
        TabCustomAV a = home();
        ImageView avatar = a.findViewById(R.id.fgUpPfIe);
        // The avatar view starts the same pick flow as the upload button.
        pick(a, R.id.fgUpPfIe, true);
        waitFor("avatar stored", () -> alice.avatarUrl != null);
        byte[] stored = ApiServer.state().files.get(alice.avatarUrl.substring(alice.avatarUrl.lastIndexOf('/') + 1));
        assertArrayEquals(Files.readAllBytes(Paths.get(cropped)), stored);
        waitFor("avatar shown", () -> avatar.getDrawable() != null);
        // A profile picture is stored as the avatar only, never as a post.
        assertTrue(ApiServer.state().posts.isEmpty());
    }

    @Test
    public void refusedUploadIsReportedAndStoresNothing() throws Exception {
        TabCustomAV a = home();
        pick(a, R.id.mnUplBtn, true);
        // Clearing sessions makes alice's token unknown after the pick, so the upload request is
        // refused.
        ApiServer.state().sessions.clear();
        ShadowDialog.getLatestDialog().findViewById(R.id.uplPtBtn).performClick();
        // getTextOfLatestToast is null until a toast shows; String.valueOf turns that into "null",
        // so startsWith doesn't throw while polling.
        waitFor("failure shown", () -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("Upload Failed"));
        assertTrue(!a.uploadDialog.isShowing());
        assertTrue(ApiServer.state().posts.isEmpty());
    }

    @Test
    public void cancelledPickUploadsNothingAndClosesThePicker() throws Exception {
        TabCustomAV a = home();
        TempActivity temp = pick(a, R.id.mnUplBtn, false);
        assertTrue(temp.isFinishing());
        // A cancelled pick never creates the upload dialog, and no post or file reaches the
        // server.
        assertNull(a.uploadDialog);
        assertTrue(ApiServer.state().posts.isEmpty());
        assertTrue(ApiServer.state().files.isEmpty());
    }
}
