/*
 * Runs the sign-in screen, where a login form, a hidden password-reset panel and a link to
 * registration share one set of fields. Text watchers copy the trimmed inputs into loginEmail and
 * loginPassword and enable a button only while its fields are non-empty, and the click handlers
 * read those fields. login posts the credentials with Volley; a good reply is stored in
 * SessionManager, AppHelper and the local user table before openMainScreen moves to TabCustomAV.
 * onCreate can send a login at once from intent extras, and it skips the form when a session
 * already exists.
 */
package wbon.live.socialfame.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wbon.live.socialfame.R;
import wbon.live.socialfame.TabCustomAV;
import wbon.live.socialfame.helper.Mysingleton;
import wbon.live.socialfame.libraries.MlBeTxVw4281;

public class AvLgin4891 extends Activity {
    /**
     * Uses RegisterActivity's simple name, so log lines from this screen appear under that tag.
     */
    private static final String TAG = RegisterActivity.class.getSimpleName();

    // UI references.
    EditText loginInput,resetEmailInput, passwordInput;
    MlBeTxVw4281 loginButton,signUpButton,resetButton, forgotPassButton;
    String androidId, loginPassword,resetEmail;
    /**
     * response starts as "x" so that the reset handler's equals check has a non-null value even
     * when parsing fails before assigning it; the other defaults are replaced only by a successful
     * login.
     */
    String loginEmail, loginState,loginUrl, response = "x",responseValue,sessionToken = "0", userName  = "x", userEmail = "0", createdAt ="0", userId;
    SessionManager sessionManager;
    ProfileNavigator.SqlitePrefs userDb;
    LinearLayout resetLayout;
    ProgressDialog progressDialog;
    AlertDialog.Builder dlg;
    String startUsername,startPassword,startFrom;
    AppHelper prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_lin_ap);
        // Set up the login form.
        loginInput = findViewById(R.id.eLin4);
        passwordInput = findViewById(R.id.pLin5);
        loginButton =findViewById(R.id.bnLnAv15);
        forgotPassButton = findViewById(R.id.bnFtPsVi45);
        resetLayout = findViewById(R.id.lyotPsRt);
        resetEmailInput = findViewById(R.id.eTxRtEl8);
        resetButton= findViewById(R.id.bnRtPs18);
        signUpButton= findViewById(R.id.bnSnUp18);

        // One watcher per field, each remembering its own view; every watcher re-reads all three
        // inputs, so the shared fields stay current whichever input changed.
        loginInput.addTextChangedListener(new InputWatcher(loginInput));
        passwordInput.addTextChangedListener(new InputWatcher(passwordInput));
        resetEmailInput.addTextChangedListener(new InputWatcher(resetEmailInput));

        prefs = new AppHelper(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        userDb= new ProfileNavigator.SqlitePrefs(getApplicationContext());
        sessionManager = new SessionManager(getApplicationContext());

        Intent intentAfterActivation = getIntent();
        startUsername = intentAfterActivation.getStringExtra("username");
        startPassword = intentAfterActivation.getStringExtra("user_pass");
        startFrom = intentAfterActivation.getStringExtra("from");

        // In the "E" start the request is built from the extras themselves, not from the inputs,
        // so it does not depend on the text being set below.
        if (startFrom != null && startFrom.equals("E")){
            loginButton.setEnabled(false);
            loginButton.setBackgroundColor(getResources().getColor(R.color.green));
            loginButton.setText("Loggin In....");
            login(startUsername, startPassword);
        }

        // setText fires InputWatcher, which overwrites loginEmail and loginPassword with the
        // trimmed text and resets the login button's enabled state and color from the field
        // contents, including after the "E" branch above has disabled it.
        if (startUsername!=null){
            loginInput.setText(startUsername);
            loginEmail = startUsername;
        } else {
            loginInput.setText("");
        }

        if (startPassword!=null){
            passwordInput.setText(startPassword);
            loginPassword = startPassword;
        } else {
            passwordInput.setText("");
        }

        // When the starting intent carries both username and user_pass, a login request is sent at
        // once with those values, without a tap, unless the "E" start above has sent it already.
        if (startUsername!= null && startPassword != null && !"E".equals(startFrom)){
            login(loginEmail, loginPassword);
        }

        // Check for already logged in user
        if (sessionManager.isLoggedIn()) {
            // User is already logged in. Take him to main activity
            prefs.setFirstLaunch(false);
            Intent intent = new Intent(AvLgin4891.this, TabCustomAV.class);
            intent.putExtra("extra", "Main");
            startActivity(intent);
            finish();
        }

        loginState = "notLogin";
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is re-enabled only on the failure paths: the response listener's
                // (server error flag or bad JSON) and the error listener's.
                loginButton.setEnabled(false);
                loginButton.setBackgroundColor(getResources().getColor(R.color.green));
                loginButton.setText("Loggin In....");
                login(loginEmail, loginPassword);
            }
        });


        forgotPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetLayout.setVisibility(View.VISIBLE);
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String res = resetEmailInput.getText().toString().trim();
                // The text is trimmed first, so an input of only spaces becomes "" and shows the
                // toast without sending a request.
                if (!res.isEmpty()){
                    sendResetEmail(res);
                }else {
                    Toast.makeText(getApplicationContext(),"Enter Your Correct Email",Toast.LENGTH_LONG).show();
                }

            }
        });

        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Sends one login request and handles its reply. The reply is expected to be JSON with a
     * boolean "error"; when it is false, "uid" sits at the top level and the account fields sit in
     * a nested "user" object, and when it is true, "error_msg" holds the text shown to the user.
     */
    private void login(String email, String pass) {

        progressDialog.setMessage("Logging In....");
        showProgress();

        // Stored in a field rather than a local because sendResetEmail also puts it into its URL.
        androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        loginUrl = "https://social.backend.example/apis_andro_socialFame_V_00P1/login_user.php?user_name_email=" + Uri.encode(email) + "&deviceID=" + androidId +"";
        // Volley delivers both listeners on the main thread, which is why they can change views
        // directly.
        StringRequest strReq = new StringRequest(Request.Method.POST, loginUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                hideProgress();
                try {
                    // A body that is not JSON, or any missing key read below, throws JSONException
                    // and ends in the catch branch.
                    JSONObject jObj = new JSONObject(response);
                    boolean error = jObj.getBoolean("error");
                    // Check for error node in json
                    if (!error) {
                        sessionManager.setLogin(true);
                        userId = jObj.getString("uid");
                        // Each of these reads throws when its key is absent, so all five user
                        // fields must be present for the success path to finish.
                        JSONObject user = jObj.getJSONObject("user");
                        sessionToken = user.getString("session_token_id");
                        userName = user.getString("username");
                        userEmail = user.getString("user_email");
                        createdAt = user.getString("created_at");
                        // The activity tab's follower requests card shows for a private account.
                        prefs.setString("ssnPrivacyStatus", user.getString("follow_privacy"));
                        // openMainScreen writes the same key again and also passes the token to the next
                        // screen as an intent extra under that key.
                        prefs.setString(ApiConfig.getSessionIdTokenKey(), sessionToken);
                        // Inserting row in users table
                        userDb.addUser(sessionToken,userName,userEmail,userId,createdAt);
                        loginState = "Login";
                        prefs.setFirstLaunch(false);
                        loginButton.setEnabled(false);
                        loginButton.setBackgroundColor(getResources().getColor(R.color.green));
                        loginButton.setText("Successfully Log In....");
                        // openMainScreen finishes this activity, so nothing after it should rely on this
                        // screen staying open.
                        openMainScreen();

                    } else {
                        loginButton.setEnabled(true);
                        loginButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                        loginButton.setText("Login Failed....");
                        // Error occurred in login. Get the error
                        // message
                        String errorMsg = jObj.getString("error_msg");
                        // A reply with error true but no "error_msg" throws here and reaches the
                        // catch, which shows the exception text instead.
                        showResponseDialog(errorMsg);
                    }
                } catch (JSONException e) {
                    loginButton.setEnabled(true);
                    loginButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                    loginButton.setText("Login Failed....");
                    // JSON error
                    e.printStackTrace();
                    // The parser's message goes into the dialog, so a malformed reply shows text
                    // such as "Login Error: " followed by the exception's description.
                    showResponseDialog("Login Error: " + e.getMessage());
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Covers network and HTTP failures, where no JSON is parsed; it resets the button
                // like the other failure paths but reports with a toast rather than a dialog.
                Log.e(TAG, "Login Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();
                hideProgress();
                loginButton.setEnabled(true);
                loginButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                loginButton.setText("Login Failed....");

            }
        }) {

            // The form body carries the identifier again as user_email, alongside the
            // user_name_email query parameter, together with the password.
            @Override
            protected Map<String, String> getParams() {
                // Posting params to login url
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_email", email);
                params.put("user_pass", pass);

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "req_login");
    }


    /**
     * Asks the server to send a reset email. The address goes both in the query string and as the
     * "email" body field; the reply's "response" decides success and "respValue" is the text
     * shown.
     */
    private void sendResetEmail(final String mail) {

        String resetUrl = "https://social.backend.example/apis_andro_socialFame_V_00P1/user_email_reset_password.php?email=" + Uri.encode(mail) + "&deviceID=" + androidId +"";

        final StringRequest stringRequest = new StringRequest(Request.Method.POST, resetUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {

                try {
                    JSONObject jsonobject = new JSONObject(result);
                    response = jsonobject.getString("response");
                    responseValue = jsonobject.getString("respValue");
                    // The returned object is discarded, but the call throws when "user" is absent;
                    // response and responseValue are already set by then, so a reply of
                    // "Successfully" without "user" shows both the JSON toast and the server's
                    // message.
                    jsonobject.getJSONObject("user");
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Json Error: " + e.getMessage(), Toast.LENGTH_LONG).show();

                }
                // This runs after the catch as well, so response holds whatever it last held; when
                // the first reset reply cannot be parsed it is still "x" and the generic message
                // appears.
                if (response.equals("Successfully")) {
                    showResponseDialog(responseValue);
                } else {
                    showResponseDialog("SomeThing Error Now. Try After Some Time....");
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike login's error path, nothing on screen is reset here because the reset
                // button was never disabled.
                Toast.makeText(AvLgin4891.this, "No Internet Connection. Some Error Found On Post Data error " + error.toString(), Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("email", mail);
                return params;
            }
        };
        // Reset requests use the Mysingleton queue, while login requests go through AppController.
        Mysingleton.getInstance(AvLgin4891.this).addTorequestque(stringRequest);

    }


    /**
     * Toggles the login and reset buttons as the user types; the stored view tells which rule
     * applies.
     */
    private class InputWatcher implements TextWatcher {

        private View view;

        private InputWatcher(View view) {

            this.view = view;
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        public void afterTextChanged(Editable editable) {

            loginEmail = loginInput.getText().toString().trim();
            loginPassword = passwordInput.getText().toString().trim();
            resetEmail = resetEmailInput.getText().toString().trim();

            // check Fields For Empty Values
            switch (view.getId()) {

                case R.id.eLin4:
                    if (!loginEmail.isEmpty() && !loginPassword.isEmpty()) {
                        loginButton.setEnabled(true);
                        loginButton.setBackgroundColor(getResources().getColor(R.color.color2));
                    } else {
                        loginButton.setEnabled(false);
                        loginButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                    }
                    break;
                case R.id.pLin5:
                    if (!loginEmail.isEmpty() && !loginPassword.isEmpty()) {
                        loginButton.setEnabled(true);
                        loginButton.setBackgroundColor(getResources().getColor(R.color.color2));
                    } else {
                        loginButton.setEnabled(false);
                        loginButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                    }
                    break;
                case R.id.eTxRtEl8:
                    if (!resetEmail.isEmpty()) {
                        resetButton.setEnabled(true);
                        resetButton.setBackgroundColor(getResources().getColor(R.color.color2));

                    } else {
                        resetButton.setEnabled(false);
                        resetButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                    }
                    break;
            }
        }
    }


    /**
     * A new builder is made on every call; the "No" handler is empty, so tapping it only dismisses
     * the dialog, as alert dialog buttons do by default.
     */
    public void showResponseDialog(String message) {

        dlg = new AlertDialog.Builder(this);
        dlg.setTitle("Response From Server....");
        dlg.setMessage(message);
        dlg.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        dlg.create().show();

    }

    // After Login Shared Preferences data Will Save
    public void openMainScreen(){

        // The token is kept in preferences and also passed to TabCustomAV as an extra; finish
        // removes this screen so Back from the main screen does not return to the login form.
        prefs.setString(ApiConfig.getSessionIdTokenKey(), sessionToken);

        Intent mIntent = new Intent(AvLgin4891.this, TabCustomAV.class);
        mIntent.putExtra(ApiConfig.getSessionIdTokenKey(), sessionToken);
        startActivity(mIntent);
        finish();
    }

    private void showProgress() {
    }

    private void hideProgress() {
    }

}
