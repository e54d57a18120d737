/*
 * Runs the sign-up screen: each edit to a form field re-reads all six fields into cached strings,
 * checks the edited field locally and, for username, email and referral code, asks the server
 * through Retrofit whether the value is available. Availability replies arrive asynchronously and
 * are recorded as icons and as the enabled flag of the username and email status views. allValids
 * later reads those flags to enable or disable the register button. A click with complete cached
 * values and matching passwords sends a Volley POST. The reply text then decides whether to clear
 * the form and open the login screen with the new credentials, show a failure state, or show the
 * raw reply in a dialog; a session that is already logged in goes straight to TabCustomAV.
 */
package wbon.live.socialfame.controller;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;

import wbon.live.socialfame.R;
import wbon.live.socialfame.TabCustomAV;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.EditProfModel;

public class RegisterActivity extends Activity {

    private static final String TAG = "AvRgtr5189";
    public static final String YOUTUBE_LINKS="(?:^|\\s|$)https://youtu.be/[\\p{L}0-9_]*";
    ProgressDialog progressDialog;
    EditText rUserNameF, registerUsername, rUserPass, rUserPassConf, rUserEmail, referralCode;
    MlBeTxVw4281 btnRegister, textRegisterStatus, btnLoginAV;
    /**
     * Trimmed copies of the form fields, refreshed by FieldWatcher on every edit; they start empty
     * so the isEmpty checks in the click handler and allValids fail until the user types.
     */
    String username = "", user_name = "", user_email = "", user_pass = "", user_pass_conf = "", referral_Code = "";
    static final String HASHTAG_PATTERN = "(?:^|\\s|$)#[\\p{L}0-9_]*";
    static final String MENTION_PATTERN = "(?:^|\\s|$)@[\\p{L}0-9._]*";
    static final String PHONE_PATTERN = android.util.Patterns.PHONE.pattern();
    /**
     * Android's built-in email regex; isEmailValid requires the whole input to match it, and it
     * also gates the referral code check.
     */
    static final String EMAIL_PATTERN = Patterns.EMAIL_ADDRESS.pattern();
    ApiConfig restManager;
    /**
     * Set from Settings.Secure.ANDROID_ID each time registerUser runs.
     */
    String ANDROID_DEVICE_ID;

    AlertDialog.Builder builder;
    /**
     * Besides the icon, the enabled flag of usernameStatus and emailStatus records the last
     * availability result and is what allValids reads; referStatus only ever gets an icon.
     */
    ImageView usernameStatus, emailStatus, referStatus;
    /**
     * Holds the most recent availability call; each checkAvailability overwrites it.
     */
    Call<List<EditProfModel>> listData;
    ProfileNavigator.SqlitePrefs sqlitePrefs;
    String RegisterUrl;
    SessionManager sessionManager;
    AppHelper pref_info;
    public static final String YOUTUBE_LINKID="(?:^|\\s|$)https?://youtube.com/watch?v=[\\p{L}0-9_]*";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_lin_retr);

        pref_info = new AppHelper(RegisterActivity.this);
        restManager = new ApiConfig(getApplicationContext());
        builder = new AlertDialog.Builder(RegisterActivity.this);

        registerUsername = findViewById(R.id.registerUsername);

        rUserNameF = findViewById(R.id.registerUserNameF);
        usernameStatus = findViewById(R.id.usernameStatus);
        emailStatus = findViewById(R.id.emailStatus);
        referStatus = findViewById(R.id.referStatus);
        rUserEmail = findViewById(R.id.registerUserEmail);
        referralCode = findViewById(R.id.referralCode);
        rUserPass = findViewById(R.id.registerUserPass);
        rUserPassConf = findViewById(R.id.registerUserPassConf);
        btnRegister = findViewById(R.id.btnRegister);
        textRegisterStatus = findViewById(R.id.textRegisterStatus);
        btnLoginAV = findViewById(R.id.btnLoginAV);

        // Each watcher is bound to its own view so afterTextChanged can tell which field changed.
        registerUsername.addTextChangedListener(new FieldWatcher(registerUsername));
        rUserNameF.addTextChangedListener(new FieldWatcher(rUserNameF));
        rUserEmail.addTextChangedListener(new FieldWatcher(rUserEmail));
        referralCode.addTextChangedListener(new FieldWatcher(referralCode));
        rUserPass.addTextChangedListener(new FieldWatcher(rUserPass));
        rUserPassConf.addTextChangedListener(new FieldWatcher(rUserPassConf));
        // The register button is watched too, so changes to its label also refresh the cached
        // field values.
        btnRegister.addTextChangedListener(new FieldWatcher(btnRegister));

        progressDialog = new ProgressDialog(this);
        // Not cancellable, so the user cannot dismiss it while a registration is in flight;
        // hideDialog closes it when the server answers or the request fails.
        progressDialog.setCancelable(false);

        // Session manager
        sessionManager = new SessionManager(getApplicationContext());
        sqlitePrefs = new ProfileNavigator.SqlitePrefs(getApplicationContext());
        // Check if user is already logged in or not
        if (sessionManager.isLoggedIn()) {
            // finish() does not end onCreate, so the listeners below are still attached before the
            // activity closes.
            Intent intent = new Intent(RegisterActivity.this, TabCustomAV.class);
            startActivity(intent);
            finish();
        }

        // Register Button Click event
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // There are three outcomes. After a successful registration the button acts as a
                // link to the login screen. With all fields filled and matching passwords it
                // starts registration. Otherwise it stays disabled until allValids enables it
                // again.
                if (btnRegister.getText().toString().equals("Login Here....")) {
                    Intent intent = new Intent(RegisterActivity.this, AvLgin4891.class);
                    // AvLgin4891 receives the cached username and password under the extras
                    // "username" and "user_pass".
                    intent.putExtra("username", username);
                    intent.putExtra("user_pass", user_pass);
                    startActivity(intent);
                    finish();
                } else if (!username.isEmpty() && !user_name.isEmpty() && !user_email.isEmpty() && !user_pass.isEmpty() && user_pass.equals(user_pass_conf)) {
                    // Disabled before sending so further clicks are ignored; the "Successfully",
                    // "Error" and network-error paths re-enable it.
                    btnRegister.setEnabled(false);
                    btnRegister.setBackgroundColor(getResources().getColor(R.color.green));
                    btnRegister.setText("Creating New Account....");

                    registerUser(username, user_name, user_email, user_pass);
                } else {
                    // Reached when username, full name, email or password is empty or the
                    // passwords differ, e.g. user_pass "abcdefgh" with user_pass_conf "abcdefg",
                    // or a filled password with an empty confirmation.
                    btnRegister.setEnabled(false);
                    btnRegister.setBackgroundColor(getResources().getColor(R.color.color2Light));
                }

            }
        });


        // Link to Login Screen
        btnLoginAV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the login screen without extras and without finishing, so back returns to
                // this form.
                Intent intent = new Intent(getApplicationContext(), AvLgin4891.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the registration request to the server.
     */

    private void registerUser(final String username, final String user_name, final String user_email,
                              final String user_pass) {
        // Read straight from the field, untrimmed, unlike the cached referral_Code.
        final String referralCode_Text = referralCode.getText().toString();

        // Tag used to cancel the request
        String cancel_req_tag = "req_register";

        progressDialog.setMessage("Registering....");
        showDialog();
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        ANDROID_DEVICE_ID = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Username, full name, email and referral code travel URL-encoded in the query string with
        // a fixed app code and the device id; the password goes only in the POST body built by
        // getParams.
        RegisterUrl = "https://api.example/apis_andro_socialFame_V_00P1/register_user.php?username=" + Uri.encode(username) + "&user_name=" + Uri.encode(user_name) + "&user_email=" + Uri.encode(user_email) + "&referralCode=" + Uri.encode(referralCode_Text) + "&appReffCode=MI5Pro&aCode=" + android_id;

        // Volley delivers both callbacks below on the main thread, so they can update views
        // directly.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                RegisterUrl, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Closes the progress dialog first, whatever the reply says.
                hideDialog();

                // The reply is matched as exact text: "Successfully" and "Error" have their own
                // branches, and anything else, including those words with surrounding whitespace,
                // goes to the dialog.
                if (response.equals("Successfully")) {
                    // Clearing each field fires its FieldWatcher, which runs allValids on
                    // now-empty values and writes messages such as "Username Is Empty"; the
                    // success text set below overwrites them.
                    registerUsername.setText("");
                    rUserNameF.setText("");
                    rUserEmail.setText("");
                    referralCode.setText("");
                    rUserPass.setText("");
                    rUserPassConf.setText("");

                    btnRegister.setEnabled(true);
                    textRegisterStatus.setBackgroundColor(getResources().getColor(R.color.green));
                    btnRegister.setBackgroundColor(getResources().getColor(R.color.color2));

                    textRegisterStatus.setText("Registered Successfully....");
                    // This label string is what the click handler compares against to switch the
                    // button into a link to AvLgin4891.
                    btnRegister.setText("Login Here....");


                    // The final username and user_pass parameters, not the just-cleared fields,
                    // supply the extras, so the login screen still receives the credentials.
                    Intent intent = new Intent(RegisterActivity.this, AvLgin4891.class);
                    intent.putExtra("username", username);
                    intent.putExtra("user_pass", user_pass);
                    startActivity(intent);
                    // Close this screen
                    finish();
                } else if (response.equals("Error")) {
                    // Server-reported failure: the button gets a retry label and is enabled again,
                    // and the form keeps what was entered.
                    btnRegister.setEnabled(true);
                    btnRegister.setText("Register Again....");

                    textRegisterStatus.setText("Register Failed....");
                    textRegisterStatus.setBackgroundColor(getResources().getColor(R.color.color2Light));
                    btnRegister.setBackgroundColor(getResources().getColor(R.color.color2));
                } else {
                    // For any other reply the button keeps the disabled state and "Creating New
                    // Account...." label set by the click handler; only the dialog shows the text.
                    showResponse(response);
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failure: restores the button for another attempt, shows the
                // Volley error text in the dialog and a toast, then closes the progress dialog.
                btnRegister.setEnabled(true);
                btnRegister.setText("Register Again....");
                textRegisterStatus.setBackgroundColor(getResources().getColor(R.color.color2Light));
                btnRegister.setBackgroundColor(getResources().getColor(R.color.color2));
                showResponse(error.toString());
                Toast.makeText(getApplicationContext(),
                        "No Internet Connection. Some Error Found On Post Data", Toast.LENGTH_LONG).show();

                hideDialog();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                // Posting to our parameters to url
                Map<String, String> params = new HashMap<String, String>();
                // Only username and password go in the form body; the other values are already in
                // the URL.
                params.put("username", username);
                params.put("user_pass", user_pass);

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq,
                cancel_req_tag);
    }

    private void showDialog() {
        // The isShowing guards turn repeated show or hide calls into no-ops.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void hideDialog() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


    public void showResponse(String response) {
        // Reuses the one builder from onCreate, resetting title, message and button each time and
        // creating a fresh dialog per call; the empty OK listener relies on the button's default
        // dismissal.
        builder.setTitle("Server Response");
        builder.setMessage("Response :" + response);
        builder.setNegativeButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.create().show();
    }


    /**
     * Runs validateField for the edited view in both branches. Only when username, full name,
     * email, password and confirmation are all non-empty does it go on to set the button from the
     * availability flags.
     */
    public void allValids(View view) {
        if (username.isEmpty() || user_name.isEmpty() || user_email.isEmpty() || user_pass.isEmpty() || user_pass_conf.isEmpty()) {
            validateField(view);
        } else {

            validateField(view);
            // These flags hold the result of the latest completed checkAvailability. A check that
            // validateField has just enqueued has not answered yet, so its result only counts on a
            // later edit.
            if (usernameStatus.isEnabled()) {
                if (emailStatus.isEnabled()) {
                    btnRegister.setEnabled(true);
                    btnRegister.setBackgroundColor(getResources().getColor(R.color.color2));
                } else {
                    // For example, with all five fields filled, usernameStatus enabled and
                    // emailStatus disabled, this message appears and the button is disabled in the
                    // light colour.
                    textRegisterStatus.setText("Email Is Not Availabe");
                    btnRegister.setEnabled(false);
                    btnRegister.setBackgroundColor(getResources().getColor(R.color.color2Light));
                }
            } else {
                textRegisterStatus.setText("Username Is Not Availabe");
                btnRegister.setEnabled(false);
                btnRegister.setBackgroundColor(getResources().getColor(R.color.color2Light));
            }
        }
    }

    public void validateField(View view) {
        // Only the username is re-read here; every other case uses the values FieldWatcher cached
        // just before calling allValids.
        username = registerUsername.getText().toString().trim();

        switch (view.getId()) {
            case R.id.registerUsername:
                if (username.isEmpty()) {
                    textRegisterStatus.setText("Username Is Empty");
                } else {
                    // Interim prompt; an availability reply from checkAvailability replaces it.
                    textRegisterStatus.setText("Enter Your Full Name");
                    // isUsernameValid admits only letters, digits, dot and underscore, e.g.
                    // "john.doe_1" passes and "john-doe" fails.
                    if (isUsernameValid(username)) {
                        if (username.length() > 0 && username.contains(" ")) {
                            registerUsername.setError("Space Is Not Allowed");
                            registerUsername.requestFocus();
                        } else if (username.length() == 0) {
                            registerUsername.setError("Username Is Empty");
                            usernameStatus.setEnabled(false);
                            usernameStatus.setImageResource(R.drawable.msg_sent);
                            registerUsername.requestFocus();
                        } else if (username.length() < 5 || username.length() > 25) {
                            usernameStatus.setEnabled(false);
                            usernameStatus.setImageResource(R.drawable.msg_sent);
                            registerUsername.setError("Value should be between 5 and 25 characters in length");
                            registerUsername.requestFocus();
                        } else {
                            checkAvailability("Uname", username);
                        }

                    } else {
                        registerUsername.setError("Only . OR _ Allowed. Any Space Or Special Characters Not Allowed");
                        registerUsername.requestFocus();
                        usernameStatus.setEnabled(false);
                        usernameStatus.setImageResource(R.drawable.msg_sent);
                    }
                }
                break;

            case R.id.registerUserNameF:
                // The full name is only checked for emptiness and never reaches the server.
                if (user_name.isEmpty()) {
                    textRegisterStatus.setText("Full Name Is Empty");
                }
                break;

            case R.id.registerUserEmail:
                if (user_email.isEmpty()) {
                    textRegisterStatus.setText("Email Is Empty");
                } else {
                    // A well-formed address is sent for an availability check; a malformed one
                    // such as "name.example" is marked unavailable locally without a request.
                    if (isEmailValid(user_email)) {
                        checkAvailability("Email", user_email);
                    } else {
                        emailStatus.setEnabled(false);
                        emailStatus.setImageResource(R.drawable.msg_sent);
                        textRegisterStatus.setText("Email Is Not Availabe");
                    }
                }
                break;

            case R.id.referralCode:
                // The referral code is only checked when it is non-empty and shaped like an email
                // address; any other value is ignored without a message.
                if (!referral_Code.isEmpty() && isEmailValid(referral_Code)) {
                    checkAvailability("Referral", referral_Code);
                }
                break;

            case R.id.registerUserPass:
                // Re-read and trimmed here. Inner spaces survive the trim, so "ab cd" is still
                // rejected below.
                user_pass = rUserPass.getText().toString().trim();
                if (user_pass.isEmpty()) {
                    textRegisterStatus.setText("Password Is Empty");
                } else {
                    if (user_pass.contains("#") ||
                            user_pass.contains(" ")) {
                        rUserPass.setError("Hashtag (#) OR Space Is Not Allowed In Password.");

                    } else {
                        // Eight characters is the minimum, e.g. "abcdefg" (7) gives "Password
                        // Required 8 Characters"; the match check only runs once the password is
                        // long enough.
                        if (user_pass.length() < 8) {
                            textRegisterStatus.setText("Password Required 8 Characters");
                        } else {
                            if (user_pass.equals(user_pass_conf)) {
                                textRegisterStatus.setText("Both Passwords Match");
                            } else {
                                textRegisterStatus.setText("Both Passwords Not Match");
                            }
                        }
                    }
                }

                break;
            case R.id.registerUserPassConf:
                // The confirmation has no character or length rules of its own; it is only
                // compared with the cached password.
                if (user_pass_conf.isEmpty()) {
                    textRegisterStatus.setText("Confirm Password Is Empty");
                } else {
                    if (user_pass.equals(user_pass_conf)) {
                        textRegisterStatus.setText("Both Passwords Match");
                    } else {
                        textRegisterStatus.setText("Both Passwords Not Match");
                    }
                }

                break;
        }


    }

    /**
     * Re-reads all fields and validates the one that was edited.
     * **/
    private class FieldWatcher implements TextWatcher {
        private View view;

        private FieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // All six fields are re-read on every change, whichever field fired, so the cached
            // strings stay current for the click handler and validateField.
            username = registerUsername.getText().toString().trim();
            user_name = rUserNameF.getText().toString().trim();
            user_email = rUserEmail.getText().toString().trim();
            referral_Code = referralCode.getText().toString().trim();
            user_pass = rUserPass.getText().toString().trim();
            user_pass_conf = rUserPassConf.getText().toString().trim();

            // Each listed field goes through allValids with its own view so validateField can pick
            // the matching case. Any other view, such as btnRegister, matches no case and only
            // refreshes the cache.
            switch (view.getId()) {
                case R.id.referralCode:
                    allValids(view);
                    break;
                case R.id.registerUserEmail:
                    allValids(view);
                    break;
                case R.id.registerUserNameF:
                    allValids(view);
                    break;
                case R.id.registerUserPass:
                    allValids(view);
                    break;
                case R.id.registerUserPassConf:
                    allValids(view);
                    break;
                case R.id.registerUsername:
                    allValids(view);
                    break;
            }
        }

        /**
         * Only afterTextChanged does work; the other two callbacks are required by TextWatcher and
         * left empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s,
                                      int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s,
                                  int start, int before, int count) {
        }
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;
        // The pattern is compiled on each call, and matches() needs the whole string to fit, so a
        // trailing space makes the check fail unless the text is trimmed first.
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    public static boolean isUsernameValid(String username) {
        boolean isValid = false;
        // The optional leading group allows at most one whitespace character before the allowed
        // characters. Callers pass trimmed text, so only letters, digits, dot and underscore pass,
        // and an empty string also matches.
        Pattern pattern = Pattern.compile("(?:^|\\s|$)[\\p{L}0-9._]*");
        Matcher matcher = pattern.matcher(username);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    private void checkAvailability(final String type, final String text) {
        // The call runs asynchronously; Retrofit on Android delivers its callbacks on the main
        // thread, so the views below are updated directly.
        listData = restManager.getDataService().fetchUserStatus(type, text);
        listData.enqueue(new Callback<List<EditProfModel>>() {

            @Override
            public void onResponse(@NonNull Call<List<EditProfModel>> listData,
                                   @NonNull retrofit2.Response<List<EditProfModel>> response) {
                // Non-2xx replies change nothing, so the status icon and flag keep their previous
                // state.
                if (response.isSuccessful()) {
                    Log.e("SUCCESS", "SUCCESS");
                    List<EditProfModel> items = response.body();
                    // Items are applied in order, so with several items the last one's status
                    // decides the display.
                    for (int i = 0; i < items.size(); i++) {

                        final EditProfModel editProfModels = items.get(i);


                        // Status "0" means taken and "1" available; any other value leaves the
                        // display unchanged.
                        if (type.equals("Uname")) {
                            if (editProfModels.u_status.equals("0")) {
                                textRegisterStatus.setText("Username Is Not Availabe");
                                usernameStatus.setImageResource(R.drawable.msg_sent);
                                usernameStatus.setEnabled(false);
                            } else if (editProfModels.u_status.equals("1")) {
                                textRegisterStatus.setText("Username Is Availabe");
                                usernameStatus.setImageResource(R.drawable.msg_deliverd);
                                usernameStatus.setEnabled(true);
                            }
                        } else if (type.equals("Email")) {
                            if (editProfModels.e_status.equals("0")) {
                                textRegisterStatus.setText("Email Is Not Availabe");
                                emailStatus.setImageResource(R.drawable.msg_sent);
                                emailStatus.setEnabled(false);
                            } else if (editProfModels.e_status.equals("1")) {
                                textRegisterStatus.setText("Email Is Availabe");
                                emailStatus.setImageResource(R.drawable.msg_deliverd);
                                emailStatus.setEnabled(true);
                            }
                        } else if (type.equals("Referral")) {
                            // Referral replies are read from e_status as well, and only the icon
                            // changes. referStatus's enabled flag is never set, so the referral
                            // code has no effect on allValids.
                            if (editProfModels.e_status.equals("0")) {
                                textRegisterStatus.setText("Referral Code Is Not Availabe");
                                referStatus.setImageResource(R.drawable.msg_sent);
                            } else if (editProfModels.e_status.equals("1")) {
                                textRegisterStatus.setText("Referral Code Is Availabe");
                                referStatus.setImageResource(R.drawable.msg_deliverd);
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<EditProfModel>> listData,
                                  @NonNull Throwable t) {
                // Network or conversion failures are only logged; the previous status stays on
                // screen.
                Log.e("SUCCESS", "FAILURE");
            }
        });

    }
}
