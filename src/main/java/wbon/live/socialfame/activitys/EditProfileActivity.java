/*
 * Loads the signed-in user's profile into an edit form, checks the username and email as they are
 * typed, and posts the edited profile back to the server. onCreate binds the views and text
 * watchers, reads the session token and a stored status count from AppHelper, then calls
 * setupViews, which wires the switches and save button and starts the Retrofit fetch that fills
 * every field. Text watchers, switch listeners and network callbacks share plain string fields
 * (fullName, username, userEmail, the four embed flags, privacyStatus, emailVerifyState), and the
 * save path reads them. A Handler polls the email verification state. Saving runs checkAll and
 * then updateProfile, which sends a Volley POST and closes the screen on any reply that is not a
 * Volley error.
 */
package wbon.live.socialfame.activitys;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.angads25.toggle.LabeledSwitch;
import com.github.angads25.toggle.interfaces.OnToggledListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wbon.live.socialfame.R;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.helper.Mysingleton;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.EditProfModel;

/**
 * The fields mix bound views with string state. Watchers and callbacks write the strings in
 * whatever order events arrive, so code that reads them (the save click, updateProfile,
 * refreshRunnable) sees the latest value written, which may differ from the text now on screen.
 */
public class EditProfileActivity extends Activity {
    AppHelper prefs;
    static final String PHONE_PATTERN = Patterns.PHONE.pattern();
    /**
     * isEmailValid compiles this pattern again on every call, and the email watcher runs it on
     * each keystroke.
     */
    static final String EMAIL_PATTERN = Patterns.EMAIL_ADDRESS.pattern();
    AlertDialog.Builder builder;
    EditText fullNameField, usernameField, emailField, phoneField, bioDescField, bioLinkField;
    /**
     * fullName, username and userEmail start as empty strings so the save click's isEmpty checks
     * work before any watcher has run. fetchProfile sets originalUsername and originalEmail, and
     * FieldTextWatcher uses them to skip the server lookup when a value equals the loaded one.
     * privacyStatus stays null until fetchProfile or the privacy switch sets it.
     */
    String profileStatus, userPart, detailPart, privacyStatus, requestUrl, originalEmail, originalUsername, fullName = "", username = "", userEmail = "", baseUrl;
    String sessionToken;
    int statusCount, statusCountNext;
    TextView privacyText;
    MlBeTxVw4281 saveButton, connectionText;
    MlBeTxVw4281 verifyEmailButton;
    ImageView usernameStatus, emailStatus, verifyStatusIcon;

    /**
     * Starts as "empty", which matches neither "UnVerify" nor "Verified", so the verify button
     * ignores clicks and refreshRunnable posts nothing further. If the first poll at 1.5 s runs
     * before the profile reply arrives, it sees this value and polling does not start.
     */
    String emailVerifyState = "empty";

    Handler handler;
    CardView hiddenCard;
    /**
     * Embed flags are the strings "1" or "0" and are sent unchanged by updateProfile. fetchProfile
     * loads them, the switch clicks flip them, and each link validator resets its flag to "0" when
     * the link is empty.
     */
    String youtubeEmbed = "0", tiktokEmbed = "0", instagramEmbed = "0", websiteEmbed = "0";
    EditText youtubeLinkField,tiktokUrlField,instagramUrlField,websiteLinkField;
    LabeledSwitch youtubeEmbedSwitch,tiktokEmbedSwitch,instagramEmbedSwitch,websiteEmbedSwitch;

    LabeledSwitch privacySwitch;
    /**
     * Holds only the most recent checkStatus call. A new call replaces the reference, but earlier
     * calls still deliver their replies, so replies can land out of typing order.
     */
    Call<List<EditProfModel>> listData;
    ActionManager sessionController;

    ApiConfig restManager;

    ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_include_epf);

        prefs = new AppHelper(this);
        sessionController = new ActionManager(this);
        restManager = new ApiConfig(this);
        builder = new AlertDialog.Builder(this);
        progressBar = (ProgressBar)findViewById(R.id.etPsBarPf);

        hiddenCard = (CardView)findViewById(R.id.switchHe);
        fullNameField = (EditText)findViewById(R.id.etPfFlNe);
        usernameField = (EditText)findViewById(R.id.etPfUrNe);
        usernameStatus = (ImageView) findViewById(R.id.usernameStatus);
        emailStatus = (ImageView) findViewById(R.id.emailStatus);
        verifyStatusIcon = (ImageView) findViewById(R.id.elVyStusIv);
        emailField = (EditText)findViewById(R.id.etPfElAs);
        bioDescField = (EditText)findViewById(R.id.etPfUrBoDc);
        bioLinkField = (EditText)findViewById(R.id.etPfBioLk);
        phoneField = (EditText)findViewById(R.id.etPfPeNr);
        privacySwitch = (LabeledSwitch)findViewById(R.id.swchPfPvcy);


        youtubeEmbedSwitch = (LabeledSwitch)findViewById(R.id.switchYT_EBNew);
        youtubeLinkField = (EditText) findViewById(R.id.upNewYouTube);
        tiktokEmbedSwitch = (LabeledSwitch)findViewById(R.id.switchTk_EBNew);
        tiktokUrlField = (EditText)findViewById(R.id.upNewTikTok);
        instagramEmbedSwitch = (LabeledSwitch)findViewById(R.id.switchIm_EBNew);
        instagramUrlField = (EditText)findViewById(R.id.upNewInsta);
        websiteEmbedSwitch = (LabeledSwitch)findViewById(R.id.switchWp_EBNew);
        websiteLinkField = (EditText)findViewById(R.id.upNewWapp);


        privacyText = (TextView)findViewById(R.id.pvcyFlTxt);
        connectionText = (MlBeTxVw4281)findViewById(R.id.mBvIsConct);
        verifyEmailButton=(MlBeTxVw4281)findViewById(R.id.elVyStus);
        saveButton = (MlBeTxVw4281) findViewById(R.id.svPfSnIo);

        MlBeTxVw4281 btnLk = (MlBeTxVw4281) findViewById(R.id.btnLk);
        btnLk.setVisibility(View.GONE);
        hiddenCard.setVisibility(View.GONE);



        // ADJUST_PAN shifts the window so the focused field stays above the keyboard instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // textlisteners
        fullNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This watcher reads only the full name. username and userEmail keep whatever the
                // last FieldTextWatcher run left them.
                fullName = fullNameField.getText().toString().trim();

                // Enables the button for any non-empty name without looking at the username and
                // email icons; that icon check applies only when FieldTextWatcher calls
                // updateSaveButton.
                if(fullName.isEmpty()){
                    saveButton.setEnabled(false);
                    saveButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                }
                else{

                    saveButton.setEnabled(true);
                    saveButton.setBackgroundColor(getResources().getColor(R.color.color2));
                }


            }
        });

        // Each link field gets its own watcher instance, which picks the matching validator by
        // view id.
        youtubeLinkField.addTextChangedListener(new LinkTextWatcher(youtubeLinkField));
        tiktokUrlField.addTextChangedListener(new LinkTextWatcher(tiktokUrlField));
        instagramUrlField.addTextChangedListener(new LinkTextWatcher(instagramUrlField));
        websiteLinkField.addTextChangedListener(new LinkTextWatcher(websiteLinkField));

        verifyEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "UnVerify" state sends a verification mail; in the "Verified" or
                // initial "empty" state a click does nothing.
                if(emailVerifyState != null){
                    if(emailVerifyState.equals("UnVerify")){
                        final String email = emailField .getText().toString().trim();
                        // Here the email is checked only for being non-empty, not against
                        // EMAIL_PATTERN.
                        if(!email.isEmpty()){
                            sendEmailVerification(email);
                        }
                        else{
                            Toast.makeText(getApplicationContext(), "Enter Your Correct Email", Toast.LENGTH_LONG).show();

                        }

                    }

                }
            }
        });

        // One watcher class serves all three fields and branches on the view id. The setText calls
        // in fetchProfile also run it, which is how the shared strings get filled after the
        // profile loads.
        usernameField.addTextChangedListener(new FieldTextWatcher(usernameField));
        emailField.addTextChangedListener(new FieldTextWatcher(emailField));
        phoneField.addTextChangedListener(new FieldTextWatcher(phoneField));

        //endtextlisteners

        sessionToken = prefs.getString(ApiConfig.getSessionIdTokenKey());
        // Kept as text and parsed with Integer.valueOf only after a successful save.
        profileStatus = prefs.getString("etStatusUpe");
        setupViews();

        handler = new Handler();
        // The first poll runs 1500 ms after creation; onDestroy removes any pending run so it
        // cannot touch the views afterwards.
        handler.postDelayed(refreshRunnable, 1500);

    }
    /**
     * Re-validates the four link fields, trimmed, just before updateProfile. The validators only
     * set errors, focus and flags, and this method returns nothing, so updateProfile runs whatever
     * they find. Each failing field requests focus, so the last failing one in the order YouTube,
     * TikTok, Instagram, website ends up focused.
     */
    private void checkAll(){
        String youtubeUrl = youtubeLinkField.getText().toString().trim();
        validateYoutubeUrl(youtubeUrl);
        String tiktokUrl = tiktokUrlField.getText().toString().trim();
        validateTiktokUrl(tiktokUrl);
        String instagramUrl = instagramUrlField.getText().toString().trim();
        validateInstagramUrl(instagramUrl);
        String websiteUrl = websiteLinkField.getText().toString().trim();
        validateWebsiteUrl(websiteUrl);

    }
    /**
     * An empty link forces the flag to "0". Because checkAll runs this just before updateProfile,
     * a save cannot send an empty YouTube link with its flag on. A link containing a space gets an
     * error and focus, and any other text leaves the flag as it is. Example: "" sets "0", "my
     * channel" shows the error, "abc" changes nothing.
     */
    private void validateYoutubeUrl(String youtubeUrl){
        // checking possible empty field
        if(youtubeUrl.isEmpty()){
            youtubeEmbed = "0";
        }
        else if(youtubeUrl.length() > 0 && youtubeUrl.contains(" ")){
            youtubeLinkField.setError("Space Is Not Allowed");
            youtubeLinkField.requestFocus();
        }


    }
    /**
     * Same rule as validateYoutubeUrl, for the TikTok link and tiktokEmbed.
     */
    private void validateTiktokUrl(String url){
        // checking possible empty field
        if(url.isEmpty()){
            tiktokEmbed = "0";
        }
        else if(url.length() > 0 && url.contains(" ")){
            tiktokUrlField.setError("Space Is Not Allowed");
            tiktokUrlField.requestFocus();
        }
    }
    /**
     * Same rule, for the Instagram link and instagramEmbed.
     */
    private void validateInstagramUrl(String url){
        // checking possible empty field
        if(url.isEmpty()){
            instagramEmbed = "0";
        }
        else if(url.length() > 0 && url.contains(" ")){
            instagramUrlField.setError("Space Is Not Allowed");
            instagramUrlField.requestFocus();
        }
    }
    /**
     * Same rule, for the website link and websiteEmbed.
     */
    private void validateWebsiteUrl(String url){
        // checking possible empty field
        if(url.isEmpty()){
            websiteEmbed = "0";
        }
        else if(url.length() > 0 && url.contains(" ")){
            websiteLinkField.setError("Space Is Not Allowed");
            websiteLinkField.requestFocus();
        }
    }

    /**
     * Wires the five switches and the save button, then starts fetchProfile and shows the
     * connection state once. The connection text is not updated again in this code.
     */
    protected void setupViews(){

        //  privacy Switch
        privacySwitch.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(LabeledSwitch labeledSwitch, boolean isOn) {
                // Reads the switch's own state rather than the isOn argument. The resulting
                // "public" or "private" string is what updateProfile sends as privacy_status.
                if(privacySwitch.isOn()){
                    privacyStatus = "public";
                    privacyText.setText("Profile Is Public Now");
                }
                else{
                    privacyStatus = "private";
                    privacyText.setText("Profile Is Private Now");
                }

            }
        });

        youtubeEmbedSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A switch that reads off when clicked shows its link field and sets its flag to
                // "1"; one that reads on hides the field and sets "0". The three listeners below
                // follow the same rule for their own field and flag.
                if (!youtubeEmbedSwitch.isOn()) {
                    youtubeLinkField.setVisibility(View.VISIBLE);
                    youtubeEmbed = "1";
                } else {
                    youtubeLinkField.setVisibility(View.GONE);
                    youtubeEmbed = "0";
                }

            }
        });
        tiktokEmbedSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!tiktokEmbedSwitch.isOn()) {
                    tiktokUrlField.setVisibility(View.VISIBLE);
                    tiktokEmbed = "1";
                } else {
                    tiktokUrlField.setVisibility(View.GONE);
                    tiktokEmbed = "0";
                }

            }
        });
        instagramEmbedSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!instagramEmbedSwitch.isOn()) {
                    instagramUrlField.setVisibility(View.VISIBLE);
                    instagramEmbed = "1";
                } else {
                    instagramUrlField.setVisibility(View.GONE);
                    instagramEmbed = "0";
                }

            }
        });
        websiteEmbedSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!websiteEmbedSwitch.isOn()) {
                    websiteLinkField.setVisibility(View.VISIBLE);
                    websiteEmbed = "1";
                } else {
                    websiteLinkField.setVisibility(View.GONE);
                    websiteEmbed = "0";
                }

            }
        });
        // updateButton click

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // FieldTextWatcher fills these strings, including on the runs triggered when
                // fetchProfile sets the field texts, so they are non-empty once a profile with
                // those values has loaded. If any is empty, the button is disabled instead and
                // nothing is sent.
                if(!fullName.isEmpty() && !username.isEmpty() && !userEmail.isEmpty()){
                    checkAll();
                    updateProfile();
                }
                else{
                    saveButton.setEnabled(false);
                    saveButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                }
            }
        });


        // fetchProfile returns at once, and its callback fills the form later.
        fetchProfile();

        if(isConnected()){
            connectionText.setBackgroundColor(0xff00cc00);
            connectionText.setText("You Are Connected");

        }
        else{
            connectionText.setText("You Are NOT Connected");
        }

    }

    /**
     * Fetches the editable profile for sessionToken through Retrofit and copies each value into
     * the form, flags and switches. Each list element overwrites the previous one, so with several
     * entries the last wins. An empty list, an unsuccessful response or a failed call leaves the
     * form as laid out.
     */
    private void fetchProfile() {
        Call<List<EditProfModel>> userProfCall = restManager.getDataService().fetchSessionEditInfo(sessionToken);
        userProfCall.enqueue(new Callback<List<EditProfModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<EditProfModel>> call, Response<List<EditProfModel>> response) {
                if (response.isSuccessful()) {

                    List<EditProfModel> listDataResponse = response.body();
                    Log.e("SUCCESS", "SUCCESS" );

                    for (int i = 0; i < listDataResponse.size(); i++) {

                        // add response user Details from retrofit2

                        EditProfModel modelEPF = listDataResponse.get(i);
                        // The originals are stored before the setText calls because those calls
                        // run FieldTextWatcher, which compares against them. Set first, the loaded
                        // username and email match, and no Uname or Email lookup is sent for them.
                        originalUsername = modelEPF.user_name;
                        originalEmail = modelEPF.email_address;
                        fullNameField.setText(modelEPF.full_name);
                        usernameField.setText(modelEPF.user_name);
                        emailVerifyState = modelEPF.email_status;
                        emailField.setText(modelEPF.email_address);
                        bioDescField.setText(modelEPF.bio_desc);
                        bioLinkField.setText(modelEPF.bio_link);
                        phoneField.setText(modelEPF.phone_number);
                        privacyStatus = modelEPF.follow_privacy;
                        youtubeLinkField.setText(modelEPF.YtLk);
                        tiktokUrlField.setText(modelEPF.TkUl);
                        instagramUrlField.setText(modelEPF.ImUl);
                        websiteLinkField.setText(modelEPF.WpLk);
                        youtubeEmbed = modelEPF.YT_EB;
                        tiktokEmbed = modelEPF.TK_EB;
                        instagramEmbed = modelEPF.IM_EB;
                        websiteEmbed = modelEPF.WP_EB;

                        // Only the exact string "1" counts as on; each link field's visibility and
                        // switch are set to match its loaded flag.
                        if(modelEPF.YT_EB.equals("1")){

                            youtubeLinkField.setVisibility(View.VISIBLE);
                            youtubeEmbedSwitch.setOn(true);
                        }
                        else {

                            youtubeLinkField.setVisibility(View.GONE);
                            youtubeEmbedSwitch .setOn(false);
                        }
                        if(modelEPF.TK_EB.equals("1")){

                            tiktokUrlField.setVisibility(View.VISIBLE);
                            tiktokEmbedSwitch.setOn(true);
                        }
                        else {

                            tiktokUrlField.setVisibility(View.GONE);
                            tiktokEmbedSwitch.setOn(false);
                        }
                        if(modelEPF.IM_EB.equals("1")){

                            instagramUrlField.setVisibility(View.VISIBLE);
                            instagramEmbedSwitch.setOn(true);
                        }
                        else {

                            instagramUrlField.setVisibility(View.GONE);
                            instagramEmbedSwitch.setOn(false);
                        }
                        if(modelEPF.WP_EB.equals("1")){

                            websiteLinkField.setVisibility(View.VISIBLE);
                            websiteEmbedSwitch.setOn(true);
                        }
                        else {

                            websiteLinkField.setVisibility(View.GONE);
                            websiteEmbedSwitch.setOn(false);
                        }


                        //create if for privacy Status
                        if(privacyStatus.equals("public")){
                            privacySwitch.setOn(true);
                            privacyText.setText("Profile Is Public Now");
                        }else{
                            privacySwitch.setOn(false);
                            privacyText.setText("Profile Is Private Now");
                        }


                        // create if for email status Image View
                        if(emailVerifyState.equals("UnVerify")){
                            verifyStatusIcon.setImageResource(R.drawable.msg_sent);
                            verifyEmailButton.setText("Verify Email");
                        }
                        else if(emailVerifyState.equals("Verified")){
                            verifyStatusIcon.setImageResource(R.drawable.msg_deliverd);
                            verifyEmailButton.setText("Email Is Verified");
                        }

                    }

                }

            }

            @Override
            public void onFailure(@NonNull Call<List<EditProfModel>> call, @NonNull Throwable t) {
                // A failure is only logged, and no retry is made.
                Log.e("SUCCESS", "FAILURE" );
            }
        });

    }

    /**
     * Asks the server about one value. checkType is "Uname", "Email" or "UnVerify". The reply only
     * updates icons and their enabled flags and does not re-evaluate the save button. A result
     * that arrives after the text watcher ran shows on the button at the next edit.
     */
    private void checkStatus(final String checkType, final String value) {

        // The reply is handled by the checkType captured in this closure, not by the field's
        // current text, so a late reply for an older value still sets the icon.
        listData = restManager.getDataService().fetchUserStatus(checkType, value);
        listData.enqueue(new Callback<List<EditProfModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<EditProfModel>> call, @NonNull Response<List<EditProfModel>> response) {
                if (response.isSuccessful()) {

                    List<EditProfModel> listDataResponse = response.body();
                    Log.e("SUCCESS", "SUCCESS" );

                    for (int i = 0; i < listDataResponse.size(); i++) {
                        EditProfModel modelEPF = listDataResponse.get(i);
                        // For Uname and Email, "0" shows the sent icon and clears the enabled
                        // flag, which updateSaveButton treats as a block. "1" shows the delivered
                        // icon and sets the flag. Any other value leaves the icon unchanged.
                        if(checkType.equals("Uname")){
                            if(modelEPF.u_status.equals("0")){

                                usernameStatus.setImageResource(R.drawable.msg_sent);
                                usernameStatus.setEnabled(false);
                            }else if(modelEPF.u_status.equals("1")){

                                usernameStatus.setImageResource(R.drawable.msg_deliverd);
                                usernameStatus.setEnabled(true);
                            }
                        }
                        else if(checkType.equals("Email")){
                            if(modelEPF.e_status.equals("0")){

                                emailStatus.setImageResource(R.drawable.msg_sent);
                                emailStatus.setEnabled(false);
                            }else if(modelEPF.e_status.equals("1")){

                                emailStatus.setImageResource(R.drawable.msg_deliverd);
                                emailStatus.setEnabled(true);
                            }
                        }
                        else if(checkType.equals("UnVerify")){

                            // Only a "Verified" reply changes anything here. The state flips, so
                            // refreshRunnable moves to its 10 s branch, and the verify button is
                            // disabled. The write to modelEPF touches only this reply object.
                            if(modelEPF.v_status.equals(("Verified"))){
                                modelEPF.email_status = "Verified";
                                emailVerifyState = "Verified";
                                verifyStatusIcon.setImageResource(R.drawable.msg_deliverd);
                                verifyEmailButton.setEnabled(false);
                                verifyEmailButton.setText("Email Is Verified");
                            }

                        }


                    }


                }

            }

            @Override
            public void onFailure(@NonNull Call<List<EditProfModel>> call, @NonNull Throwable t) {
                Log.e("SUCCESS", "FAILURE" );
            }
        });

    }


    // function to verify email status periodically
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // The email is read again on every run, so the poll checks whatever address is
            // currently typed, not the loaded one.
            userEmail = emailField.getText().toString().trim();
            if(emailVerifyState.equals("UnVerify")){
                checkStatus("UnVerify",userEmail);
                // poll again every 1.5 seconds while unverified
                handler.postDelayed(refreshRunnable, 5*300);}
            else if (emailVerifyState.equals("Verified")) {

                // In the "Verified" state the runnable only reschedules itself every 10 seconds
                // and sends no check. Any other state ends polling, because nothing is posted.
                handler.postDelayed(refreshRunnable, 10* 1000);

            }
        }
    };



    //Setup button status
    public void updateSaveButton(){
        if(!fullName.isEmpty() && !username.isEmpty() && !userEmail.isEmpty()){
            updateFieldStatus();
            if(usernameStatus.isEnabled()){
                if(emailStatus.isEnabled()){
                    saveButton.setEnabled(true);
                    saveButton.setBackgroundColor(getResources().getColor(R.color.color2));
                }
                else{
                    saveButton.setEnabled(false);
                    saveButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                }
            }
            else{
                saveButton.setEnabled(false);
                saveButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
            }



        }
        else{
            updateFieldStatus();
        }
    }
    /**
     * Resets the username and email icons to the sent state when their strings are empty, and at
     * the end sets the email icon from isEmailValid alone. Each block also writes the save button,
     * so later blocks overwrite earlier ones. When all three strings are filled, updateSaveButton
     * applies its icon check on top.
     */
    public void updateFieldStatus(){
        if(fullName.isEmpty()){
            saveButton.setEnabled(false);
            saveButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
        }
        else if(username.isEmpty()){
            saveButton.setEnabled(false);
            usernameStatus.setEnabled(false);
            usernameStatus.setImageResource(R.drawable.msg_sent);
            saveButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
        }
        else{
            saveButton.setEnabled(true);
            saveButton.setBackgroundColor(getResources().getColor(R.color.color2));
        }
        if(username.isEmpty()){
            saveButton.setEnabled(false);
            usernameStatus.setEnabled(false);
            usernameStatus.setImageResource(R.drawable.msg_sent);
            saveButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
        }else{
            saveButton.setEnabled(true);
            saveButton.setBackgroundColor(getResources().getColor(R.color.color2));
        }
        if(userEmail.isEmpty()){
            saveButton.setEnabled(false);
            emailStatus .setEnabled(false);
            emailStatus.setImageResource(R.drawable.msg_sent);
            saveButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
        }else{
            saveButton.setEnabled(true);
            saveButton.setBackgroundColor(getResources().getColor(R.color.color2));
        }

        // On every edit this replaces whatever an earlier Email reply from checkStatus set, and a
        // later server reply can replace it again.
        if(!isEmailValid(userEmail)){
            emailStatus.setEnabled(false);
            emailStatus.setImageResource(R.drawable.msg_sent);
        }else{
            emailStatus.setEnabled(true);
            emailStatus.setImageResource(R.drawable.msg_deliverd);
        }


    }

    // Email Validation
    public static boolean isEmailValid(String email) {
        return Pattern.compile(EMAIL_PATTERN).matcher(email).matches();
    }
    // URL Validation
    public static boolean isUrlValid(String url) {
        return Pattern.compile("(^|[\\s.:;?\\-\\]<\\(])" +
                "((https?://|www\\.|pic\\.)[-\\w;/?:@&=+$\\|\\_.!~*\\|'()\\[\\]%#,\u263a]+[\\w/#](\\(\\))?)" +
                "(?=$|[\\s',\\|\\(\\).:;?\\-\\[\\]>\\)])").matcher(url).matches();
    }
    public static boolean isUsernameValid(String username) {
        // matches() must cover the whole string: letters of any script, digits, "." and "_", with
        // the leading group accepting only a start position or one whitespace character. For
        // example, "john.doe_1" and "élan" pass and "john-doe" fails. An empty string also passes,
        // but the watcher only calls this for names of 5 or more characters.
        return Pattern.compile("(?:^|\\s|$)[\\p{L}0-9._]*").matcher(username).matches();
    }

    // Encodes a value for use inside a URL query string
    private static String encodeParam(String value) {
        // Encodes as UTF-8 form data, so "a b&c" becomes "a+b%26c". String.valueOf turns null into
        // the text "null", so a null value is sent as that word. The catch returns the raw text;
        // UTF-8 is a charset every Java platform must support.
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }


    // Verification URL
    private void sendEmailVerification(final String email) {
        // The device's ANDROID_ID goes with the email in the query string, and getParams also puts
        // the email in the POST body.
        String deviceId = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String url = "https://api.example/apis_andro_socialFame_V_00P1/user_email_verify_link.php?email="+encodeParam(email)+"&deviceID="+encodeParam(deviceId);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url ,
                new com.android.volley.Response.Listener<String>(){
                    @Override
                    public void onResponse(String response) {
                        // Replies are compared as exact strings; any text other than
                        // "Successfully" or "SomeError" gets the generic error dialog.
                        if(response.equals("Successfully")){
                            showResponse("We've Sent An Email To " + email +".\\n Please Click On The Verify Link In The Email To Secure Your Account." );


                        }
                        else if(response.equals("SomeError")) {
                            showResponse("Some Error Try Again Later.");

                        }
                        else{
                            showResponse("Some Error! Try Again Some Time.");

                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or HTTP failure shows both a toast and a dialog with the
                        // Volley error message.
                        Toast.makeText(EditProfileActivity.this, "No Internet Connection. Some Error Found On Post Data error " + error.toString(), Toast.LENGTH_SHORT).show();
                        error.printStackTrace();
                        showResponse("Json Error: " + error.getMessage());

                    }
                })
        {
            @Override
            protected Map<String,String> getParams() throws AuthFailureError {
                Map<String,String> params = new HashMap<>();

                params.put("email",email);


                return params;
            }
        };
        // Queued on the shared Mysingleton request queue; the reply listeners run after this
        // method has returned.
        Mysingleton.getInstance(this).addTorequestque(stringRequest);
    }


    /**
     * Holds the field it watches, so one class can serve the username, email and phone fields by
     * choosing its branch by view id.
     */
    private class FieldTextWatcher implements TextWatcher {
        private View view;

        private FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable editable) {
            // All three strings are refreshed on each edit, so an edit in one field also updates
            // the values the save click reads for the other two.
            fullName = fullNameField.getText().toString().trim();
            username = usernameField.getText().toString().trim();
            userEmail = emailField.getText().toString().trim();
            switch(view.getId()){
                case R.id.etPfUrNe:
                    // updateSaveButton runs before this branch updates the username icon, so the
                    // button reflects the icon from the previous check.
                    updateSaveButton();
                    // Checks run in this order: a space, empty, 5 to 25 characters, then the
                    // loaded name, the format and the server check. For example, "abc" gets the
                    // length error, the loaded name sets the icon without a network call, and a
                    // new "new_name" sends a Uname check.
                    if(username.length() > 0 && username.contains(" ")){

                        usernameField.setError("Space Is Not Allowed");
                        usernameField.requestFocus();

                    }
                    else if(username.length() == 0){
                        usernameField.setError("Username Is Empty");
                        usernameStatus.setEnabled(false);
                        usernameStatus.setImageResource(R.drawable.msg_sent);
                    }
                    else if(username.length() >= 5 && usernameField.length() <= 25){

                        if(username.equals(originalUsername)){

                            usernameStatus.setEnabled(true);
                            usernameStatus.setImageResource(R.drawable.msg_deliverd);
                        }else {
                            if(isUsernameValid(username)){
                                checkStatus("Uname", username);
                            }
                            else{
                                usernameField.setError("Only . OR _ Allowed Special Characters Not Allowed");
                                usernameField.requestFocus();
                                usernameStatus.setEnabled(false);
                                usernameStatus.setImageResource(R.drawable.msg_sent);

                            }

                        }
                    }
                    else{

                        usernameStatus.setEnabled(false);
                        usernameStatus.setImageResource(R.drawable.msg_sent);
                        usernameField.setError("Value should be between 5 and 25 characters in length");
                        usernameField.requestFocus();
                    }


                    break;
                case R.id.etPfElAs:
                    updateSaveButton();
                    // The email is checked on the server only when it differs from the loaded
                    // address. Otherwise its icon is whatever the format check in
                    // updateFieldStatus set.
                    if(!userEmail.equals(originalEmail)){
                        checkStatus("Email", userEmail);
                    }
                    break;
                case R.id.etPfPeNr:
                    // The phone field only refreshes the shared strings and the button; its own
                    // text is not validated.
                    updateSaveButton();
                    break;
                default:
                    updateSaveButton();
                    break;
            }


        }



    }
    /**
     * Validates one link field on every change, choosing the validator by view id. It runs once in
     * onTextChanged with the raw text and again in afterTextChanged with the trimmed text.
     */
    private class LinkTextWatcher implements TextWatcher {
        private View view;

        private LinkTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch(view.getId()){

                case R.id.upNewYouTube:
                    validateYoutubeUrl(s.toString());


                    break;
                case R.id.upNewInsta:
                    validateInstagramUrl(s.toString());

                    break;
                case R.id.upNewTikTok:
                    validateTiktokUrl(s.toString());

                    break;
                case R.id.upNewWapp:
                    validateWebsiteUrl(s.toString());
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            switch(view.getId()){

                case R.id.upNewYouTube:

                    validateYoutubeUrl(youtubeLinkField.getText().toString().trim());


                    break;
                case R.id.upNewInsta:
                    validateInstagramUrl(instagramUrlField.getText().toString().trim());

                    break;
                case R.id.upNewTikTok:
                    validateTiktokUrl(tiktokUrlField.getText().toString().trim());

                    break;
                case R.id.upNewWapp:
                    validateWebsiteUrl(websiteLinkField.getText().toString().trim());
                    break;
                default:
                    checkAll();
                    break;
            }


        }



    }

    /*Update The Profile Start*/

    public void updateProfile() {

        // Reads every field untrimmed and sends each value twice: URL-encoded in a query string
        // built on the base from ApiConfig.getApiUrl, and in the POST body through getParams. The
        // embed flags go into the query without encodeParam.
        String full_name, user_name, email_address, bio_desc, bio_link, phone_number, YtLk, TkUl, ImUl, WpLk;
        // create string variables
        full_name = fullNameField.getText().toString();
        user_name = usernameField.getText().toString();
        email_address = emailField.getText().toString();
        bio_desc = bioDescField.getText().toString();
        bio_link = bioLinkField.getText().toString();
        phone_number = phoneField.getText().toString();
        YtLk = youtubeLinkField.getText().toString();
        TkUl = tiktokUrlField.getText().toString();
        ImUl = instagramUrlField.getText().toString();
        WpLk = websiteLinkField.getText().toString();

        String embedFlags = "&YT_EB="+youtubeEmbed+"&TK_EB="+tiktokEmbed+"&IM_EB="+instagramEmbed+"&WP_EB="+websiteEmbed;
        String embedLinks = "&YtLk="+encodeParam(YtLk)+"&TkUl="+encodeParam(TkUl)+"&ImUl="+encodeParam(ImUl)+"&WpLk="+encodeParam(WpLk)+embedFlags;


        baseUrl = ApiConfig.getApiUrl(getApplicationContext(), "EtSnPfIo");
        // The full name is appended directly to the base string, so that base must end where the
        // full-name value begins; every later value carries its own "&name=" prefix.
        baseUrl += encodeParam(full_name); //full name
        userPart = "&user_name="+encodeParam(user_name)+"&email_address="+encodeParam(email_address)+"&bio_desc="+encodeParam(bio_desc);
        detailPart = "&bio_link="+encodeParam(bio_link)+"&privacy_status="+encodeParam(privacyStatus)+"&phone_number="+encodeParam(phone_number)+"&sessionToken="+encodeParam(sessionToken)+embedLinks;
        // The parts are joined in this order: base, user part, detail part. The detail part ends
        // with the embed links and their flags.
        requestUrl = baseUrl+userPart+detailPart;

        com.android.volley.toolbox.StringRequest stringRequest = new com.android.volley.toolbox.StringRequest(Request.Method.POST, requestUrl,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // success
                        if(response.equals("Successfully")){

                            // Only an exact "Successfully" reply parses profileStatus and stores
                            // "4" under "etStatusUpe" and the privacy string under
                            // "ssnPrivacyStatus".
                            statusCount = Integer.valueOf(profileStatus);
                            statusCountNext =  statusCount + 1;
                            prefs.setString("etStatusUpe", "4");
                            prefs.setString("ssnPrivacyStatus",privacyStatus);
                        }
                        // The screen closes on any reply text, not only on success, and the reply
                        // itself is shown as a toast.
                        finish();
                        Toast.makeText(getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // On a Volley error the screen stays open with the form intact, so the
                        // save can be tried again.
                        Toast.makeText(getApplicationContext(), "No Internet Connection. Some Error Found On Post Data", Toast.LENGTH_SHORT).show();
                        error.printStackTrace();

                        ClipboardManager clipboard = (ClipboardManager)
                                getSystemService(CLIPBOARD_SERVICE);
                        ClipData.newPlainText("@", error.toString());
                        Toast.makeText(EditProfileActivity.this, "error TS "+error.toString(), Toast.LENGTH_SHORT).show();


                    }
                }
        ){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String,String> parms = new HashMap<>();
                parms.put("full_name", full_name);
                parms.put("user_name", user_name);
                parms.put("email_address", email_address);
                parms.put("bio_desc", bio_desc);
                parms.put("bio_link", bio_link);
                parms.put("YT_EB", youtubeEmbed);
                parms.put("TK_EB", tiktokEmbed);
                parms.put("IM_EB", instagramEmbed);
                parms.put("WP_EB", websiteEmbed);
                parms.put("YtLk", YtLk);
                parms.put("TkUl", TkUl);
                parms.put("ImUl", ImUl);
                parms.put("WpLk", WpLk);
                parms.put("privacy_status", privacyStatus);
                parms.put("phone_number", phone_number);
                parms.put("sessionToken", sessionToken);

                return parms;
            }
        };

        Mysingleton.getInstance(this).addTorequestque(stringRequest);
    }

    /*Update The Profile End*/



    public boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts here as not
        // connected.
        return activeNetwork != null  && activeNetwork.isConnected();
    }

    public void showResponse(String response) {
        // The single builder from onCreate is reused, so each call replaces its title, message and
        // button before showing a new dialog.
        builder.setTitle("Server Response");
        builder.setMessage( "Response :" +response );
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(response.equals("Change_Successfully")){

                }
            }
        });
        builder.create().show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes queued polls so refreshRunnable stops once the activity is gone; the handler is
        // created in onCreate, so it is non-null here.
        handler.removeCallbacks(refreshRunnable);
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();

    }


}
