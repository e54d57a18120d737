package wbon.live.socialfame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import apiserver.ApiServer;
import com.android.volley.RequestQueue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import wbon.live.socialfame.controller.AppController;
import wbon.live.socialfame.controller.AvLgin4891;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.RegisterActivity;
import wbon.live.socialfame.controller.SessionManager;
import wbon.live.socialfame.libraries.MlBeTxVw4281;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends ServerTest {

    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void signUpChecksNamesAndOpensSignInFilled() throws Exception {
        ApiServer.state().register("taken_name", "Taken", "taken@mail.example", "password1");
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ImageView nameStatus = a.findViewById(R.id.usernameStatus);

        type(a, R.id.registerUsername, "taken_name");
        waitFor("taken answer", () -> !nameStatus.isEnabled());
        assertEquals(R.drawable.msg_sent, shadowOf(nameStatus.getDrawable()).getCreatedFromResId());

        type(a, R.id.registerUsername, "new.user_1");
        waitFor("free answer", nameStatus::isEnabled);
        assertEquals(R.drawable.msg_deliverd, shadowOf(nameStatus.getDrawable()).getCreatedFromResId());

        type(a, R.id.registerUserEmail, "new@mail.example");
        type(a, R.id.registerUserPass, "secret123");
        type(a, R.id.registerUserPassConf, "secret123");
        type(a, R.id.registerUserNameF, "New User");
        ImageView emailStatus = a.findViewById(R.id.emailStatus);
        waitFor("email answer", () -> emailStatus.getDrawable() != null
                && shadowOf(emailStatus.getDrawable()).getCreatedFromResId() == R.drawable.msg_deliverd);
        a.findViewById(R.id.btnRegister).performClick();

        waitFor("sign-in screen", a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AvLgin4891.class.getName(), next.getComponent().getClassName());
        assertEquals("new.user_1", next.getStringExtra("username"));
        assertEquals("secret123", next.getStringExtra("user_pass"));
        assertEquals("New User", ApiServer.state().byName("new.user_1").fullName);
    }

    @Test
    public void registerSendsNothingBeforeTheFormIsFilledOrWithPasswordsThatDiffer() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        MlBeTxVw4281 button = a.findViewById(R.id.btnRegister);
        button.performClick();
        assertFalse(button.isEnabled());
        type(a, R.id.registerUsername, "new.user_1");
        type(a, R.id.registerUserNameF, "New User");
        type(a, R.id.registerUserEmail, "new@mail.example");
        type(a, R.id.registerUserPass, "secret123");
        type(a, R.id.registerUserPassConf, "secret124");
        assertTrue(button.isEnabled());
        button.performClick();
        assertFalse(button.isEnabled());
        assertEquals("Register", button.getText().toString());
    }

    @Test
    public void signedInUserOpeningSignUpGoesToTheMainScreen() {
        signIn("alice_01");
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals(TabCustomAV.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badUsernamesAreRefusedWithTheirRule() throws Exception {
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        EditText name = a.findViewById(R.id.registerUsername);
        ImageView nameStatus = a.findViewById(R.id.usernameStatus);
        type(a, R.id.registerUsername, "abc");
        assertFalse(nameStatus.isEnabled());
        assertEquals("Value should be between 5 and 25 characters in length", name.getError().toString());
        type(a, R.id.registerUsername, "bad-name");
        assertEquals("Only . OR _ Allowed. Any Space Or Special Characters Not Allowed", name.getError().toString());
        assertFalse(nameStatus.isEnabled());
        assertEquals(R.drawable.msg_sent, shadowOf(nameStatus.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void signUpWithTakenNameShowsServerAnswer() throws Exception {
        ApiServer.state().register("taken_name", "Taken", "taken@mail.example", "password1");
        RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(a, R.id.registerUserNameF, "Other");
        type(a, R.id.registerUserEmail, "other@mail.example");
        type(a, R.id.registerUserPass, "secret123");
        type(a, R.id.registerUserPassConf, "secret123");
        // typed before the check answers, so the button is still enabled
        type(a, R.id.registerUsername, "taken_name");
        a.findViewById(R.id.btnRegister).performClick();
        waitFor("server answer", () -> dialogMessage() != null);
        assertEquals("Response :Username Already Taken", dialogMessage());
        assertEquals(1, ApiServer.state().accounts.size());
    }

    @Test
    public void signInStoresSessionAndOpensMainScreen() throws Exception {
        ApiServer.state().register("alice_01", "Alice", "alice@mail.example", "password1");
        AvLgin4891 a = Robolectric.buildActivity(AvLgin4891.class).setup().get();
        type(a, R.id.eLin4, "alice@mail.example");
        type(a, R.id.pLin5, "password1");
        a.findViewById(R.id.bnLnAv15).performClick();
        waitFor("main screen", a::isFinishing);

        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TabCustomAV.class.getName(), next.getComponent().getClassName());
        String token = new AppHelper(a).getString("sessionIdToken");
        assertEquals(token, next.getStringExtra("sessionIdToken"));
        assertEquals("alice_01", ApiServer.state().bySession(token).username);
        assertTrue(new SessionManager(a).isLoggedIn());

        AvLgin4891 again = Robolectric.buildActivity(AvLgin4891.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals("Main", shadowOf(again).getNextStartedActivity().getStringExtra("extra"));
    }

    @Test
    public void wrongPasswordShowsErrorAndGivesButtonBack() throws Exception {
        ApiServer.state().register("alice_01", "Alice", "alice@mail.example", "password1");
        AvLgin4891 a = Robolectric.buildActivity(AvLgin4891.class).setup().get();
        type(a, R.id.eLin4, "alice_01");
        type(a, R.id.pLin5, "wrong-pass");
        MlBeTxVw4281 button = a.findViewById(R.id.bnLnAv15);
        button.performClick();
        assertFalse(button.isEnabled());
        waitFor("error dialog", () -> dialogMessage() != null);
        assertEquals("Incorrect Username Or Password", dialogMessage());
        assertTrue(button.isEnabled());
        assertFalse(new SessionManager(a).isLoggedIn());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theStartAfterActivationSignsInOnceWithTheGivenAccount() throws Exception {
        ApiServer.state().register("alice_01", "Alice", "alice@mail.example", "password1");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AvLgin4891.class)
                .putExtra("from", "E").putExtra("username", "alice_01").putExtra("user_pass", "password1");
        AvLgin4891 a = Robolectric.buildActivity(AvLgin4891.class, start).setup().get();
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        int[] pending = new int[1];
        waitFor("every login reply", () -> {
            pending[0] = 0;
            queue.cancelAll(r -> {
                pending[0]++;
                return false;
            });
            return pending[0] == 0 && a.isFinishing();
        });
        assertNull(dialogMessage());
        assertEquals(TabCustomAV.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("alice_01", ApiServer.state().bySession(new AppHelper(a).getString("sessionIdToken")).username);
    }

    @Test
    public void aLoginThatCannotReachTheServerGivesTheButtonBack() throws Exception {
        AvLgin4891 a = Robolectric.buildActivity(AvLgin4891.class).setup().get();
        type(a, R.id.eLin4, "alice_01");
        type(a, R.id.pLin5, "password1");
        MlBeTxVw4281 button = a.findViewById(R.id.bnLnAv15);
        ApiServer.stop();
        try {
            button.performClick();
            waitFor("button back", button::isEnabled);
        } finally {
            ApiServer.start();
        }
        assertEquals("Login Failed....", button.getText().toString());
    }

    @Test
    public void resetPasswordNeedsEmailAndShowsServerAnswer() throws Exception {
        ApiServer.state().register("alice_01", "Alice", "alice@mail.example", "password1");
        AvLgin4891 a = Robolectric.buildActivity(AvLgin4891.class).setup().get();
        a.findViewById(R.id.bnFtPsVi45).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.lyotPsRt).getVisibility());

        a.findViewById(R.id.bnRtPs18).performClick();
        assertEquals("Enter Your Correct Email", ShadowToast.getTextOfLatestToast());

        type(a, R.id.eTxRtEl8, "alice@mail.example");
        a.findViewById(R.id.bnRtPs18).performClick();
        waitFor("reset answer", () -> dialogMessage() != null);
        assertEquals("A Password Reset Link Was Sent To alice@mail.example", dialogMessage());
        assertTrue(ApiServer.state().resets.containsKey("alice@mail.example"));

        type(a, R.id.eTxRtEl8, "nobody@mail.example");
        a.findViewById(R.id.bnRtPs18).performClick();
        waitFor("unknown email answer", () -> "SomeThing Error Now. Try After Some Time....".equals(dialogMessage()));
    }
}
