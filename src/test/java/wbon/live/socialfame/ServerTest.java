package wbon.live.socialfame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowDialog;

/** Runs the API server stand-in for a test class, with fresh state for each test. */
public abstract class ServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void resetServer() {
        ApiServer.reset();
    }

    /** Registers a user on the server and signs the app in as that user; returns the session token. */
    public static String signIn(String username) {
        apiserver.State.Account a = ApiServer.state().register(username, username, username + "@mail.example", "password1");
        String token = ApiServer.state().token();
        ApiServer.state().sessions.put(token, a);
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        new wbon.live.socialfame.controller.AppHelper(c).setString("sessionIdToken", token);
        new wbon.live.socialfame.controller.SessionManager(c).setLogin(true);
        return token;
    }

    /** Runs the main looper, its clock going on as real time does, until the condition holds (15 s at most). */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Counted in steps: the sandbox's clock is the looper's, which the steps themselves move on.
        for (int step = 0; step < 750 && !done.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** The message of the latest alert dialog, or null when none is showing. */
    public static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof android.support.v7.app.AlertDialog) || !d.isShowing()) return null;
        TextView m = d.findViewById(android.R.id.message);
        return m == null ? null : m.getText().toString();
    }
}
