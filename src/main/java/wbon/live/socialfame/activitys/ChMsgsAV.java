/*
 * Runs the screen for one conversation. onCreate loads the history and the partner's state once,
 * then a Handler tick started in onResume repeatedly fetches new messages, the unread count, and
 * typing and presence. The tick repeats until onPause removes it. Reads go through Retrofit
 * callbacks. Sends, replies, typing pings and the notify and block switches go through sendRequest
 * as Volley POSTs. The fields shared across these callbacks are chatMessages, which backs the
 * adapter; lastMsgId, the cursor for newer messages; prevMsgId, the cursor for older ones; and a
 * few "0"/"1" string flags. onCreate must set appHelper, sessionToken, chatId and loadDelay before
 * onResume posts the first tick, because every request and the tick itself read them.
 */
package wbon.live.socialfame.activitys;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.angads25.toggle.LabeledSwitch;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.rishabhkhanna.customtogglebutton.CustomToggleButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import wbon.live.socialfame.R;
import wbon.live.socialfame.TabCustomAV;
import wbon.live.socialfame.adapters.ConversationAdapter;
import wbon.live.socialfame.controller.ActionManager;
import wbon.live.socialfame.controller.ProfileNavigator;
import wbon.live.socialfame.controller.AppHelper;
import wbon.live.socialfame.controller.ApiConfig;
import wbon.live.socialfame.helper.Mysingleton;
import wbon.live.socialfame.helper.Utility;
import wbon.live.socialfame.libraries.LinkTextView.AutoLinkMode;
import wbon.live.socialfame.libraries.LinkTextView.AutoLinkTextView;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.MsgTypingModel;
import wbon.live.socialfame.model.MsgsListModel;
import wbon.live.socialfame.model.NewMsgCountModel;

/**
 * Retrofit's enqueue on Android and Volley both deliver their results on the main thread. Because
 * of that, every callback below touches views and shared fields directly, with no locking.
 */
public class ChMsgsAV extends AppCompatActivity {


    EditText messageInput;
    MlBeTxVw4281 newMsgCount;
    TextView  usernameText,activeStatusText,typingIcon;
    RoundedImageView lastMsgIcon;
    LinearLayout messageLayout;
    MlBeTxVw4281 msgStatusBadge,sendButton;
    RecyclerView messageList;
    ScrollView chatScroll;
    ImageLoader imageLoader;
    LinearLayoutManager layoutManager;
    ConversationAdapter chMsgsLtAdp;
    AppHelper appHelper;
    ApiConfig apiConfig;
    RoundedImageView newProfileImage,profileImageTop,profileImage;
    CardView replyCard,dialogCancelButton,dialogUnfollowButton,newMsgLayout,userProfileCard,longPressCard,profileCardSwitch;
    ImageView profileViewIcon, activeStatusIcon, viewProfileImage, backButton, loadPrevButton, replyMsgIcon;
    RoundedImageView popupProfileImage;
    AutoLinkTextView unfollowWarning;
    MlBeTxVw4281     replyMsgCancel,replyMsgType;
    TextView replyMsgValue,profileUsername;
    CustomToggleButton msgFwBtn;
    LabeledSwitch notifySwitch,blockSwitch;
    /**
     * lastMsgId stays "0" until a history, poll or seen response supplies a last_msg_id. Each such
     * response leaves it at the final item's value, so the next poll asks the server for messages
     * after that one.
     */
    String messageValue, sessionToken,lastMsgId = "0", userId,userIdFk, chatId,deviceId,openFrom,chatLoadTime,urlAction;
    /**
     * followActionType is a field, not a local. A follow click that matches no branch in
     * bindFollowButton therefore reuses the action from the previous click. prevMsgId is the
     * cursor that loadPreviousMessages sends to get older messages.
     */
    String copyText,followActionType = "",notifyAction,blockAction,activityFrom,prevMsgId,unfollowWarningText;
    ActionManager followManager;
    Handler chatHandler;
    Dialog longPressDialog,unfollowDialog;
    /**
     * The poll interval in milliseconds, parsed from the "chLoadTime" preference in onCreate.
     */
    long loadDelay;
    /**
     * Pixels between the bottom of the last laid-out row and the bottom of the list's viewport,
     * recomputed on every tick.
     */
    int scrollDiff;
    ProfileNavigator profileNavigator;
    View  dialogView;
    Call<List<MsgsListModel>> chatCall;
    /**
     * loadingState is 1 while older messages are being fetched, and it blocks the load-previous
     * button. typeStatus is 1 when the input changed since the last tick, so at most one typing
     * ping goes out per tick.
     */
    int loadingState = 0,typeStatus = 0;
    int rlHeight = 0;
    /**
     * Backs the adapter by reference. History and polling append to this list and call
     * notifyDataSetChanged; older messages go in through the adapter's addItem instead.
     */
    ArrayList<MsgsListModel> chatMessages = new ArrayList<>();
    /**
     * String flags holding "0" or "1". openedFromNotify changes what back does. messagesLoaded
     * lets the tick measure scroll distance. unfollowDialogShowing lets back close the dialog
     * first. replyType and replyMsgNr identify the message being replied to.
     */
    String  openedFromNotify="0",messagesLoaded="0",unfollowDialogShowing="0",replyType="0",replyMsgNr= "0";



    /**
     * Wires the views and listeners, reads the session and device values from preferences, reads
     * the intent extras, then starts the one-time loads. Polling starts later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.av_chat_msg_list);

        profileNavigator = new ProfileNavigator(this);
        apiConfig = new ApiConfig(this);
        layoutManager = new LinearLayoutManager(this.getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        chatScroll = (ScrollView) findViewById(R.id.chMsgscrollVw);   // Scroll View Chat ..
        messageLayout = (LinearLayout) findViewById(R.id.rLyotMsgLt);
        msgStatusBadge = (MlBeTxVw4281) findViewById(R.id.lMsgStatusBadge);
        lastMsgIcon = (RoundedImageView) findViewById(R.id.lstMsgCI);
        usernameText = (TextView) findViewById(R.id.ueChMsgUne);
        activeStatusIcon = (ImageView) findViewById(R.id.urChAtvCI);
        activeStatusText = (TextView) findViewById(R.id.ueActvOnVle);
        typingIcon = (TextView) findViewById(R.id.ueChTpngCI);
        backButton = (ImageView) findViewById(R.id.uChBkBtn);
        viewProfileImage = (ImageView) findViewById(R.id.ueChVyPf);
        profileViewIcon = (ImageView) findViewById(R.id.ueChSwVyIcn);
        notifySwitch = (LabeledSwitch) findViewById(R.id.swhNfyMsgUrPrf);
        blockSwitch = (LabeledSwitch) findViewById(R.id.swhNfyMsgUrBlk);
        msgFwBtn = (CustomToggleButton) findViewById(R.id.msgFwBtn);
        userProfileCard = (CardView) findViewById(R.id.cViewMsgUserPref);
        profileCardSwitch = (CardView) findViewById(R.id.cViewMsgPrefProf);
        replyCard = (CardView) findViewById(R.id.cVwRyMsgVi);
        replyMsgIcon = (ImageView) findViewById(R.id.RyMsgIvw);
        loadPrevButton = (ImageView) findViewById(R.id.ChPrvMsg);
        replyMsgType = (MlBeTxVw4281) findViewById(R.id.RplyMsgType);
        replyMsgCancel = (MlBeTxVw4281) findViewById(R.id.RplyMsgCancle);
        replyMsgValue = (TextView) findViewById(R.id.RplyMsgValue);

        // The preferences card starts hidden. profileViewIcon shows it and onBackPressed slides it
        // away.
        userProfileCard.setVisibility(View.GONE);
        profileImageTop = (RoundedImageView) findViewById(R.id.ueChMsgPf);
        newProfileImage = (RoundedImageView) findViewById(R.id.ueChMsgNwPf);
        newMsgCount = (MlBeTxVw4281) findViewById(R.id.chatNewMsgCount);
        newMsgLayout = (CardView) findViewById(R.id.cardViewNewMsgsCount);
        // The unread badge stays hidden until loadNewMsgCount gets a "successful" count.
        newMsgLayout.setVisibility(View.GONE);
        profileImage = (RoundedImageView) findViewById(R.id.cVwMsgPrfIvUl);
        profileUsername = (TextView) findViewById(R.id.cVwMsgPrfUne);



        messageList = (RecyclerView) findViewById(R.id.rViewMsgList);
        messageInput = (EditText) findViewById(R.id.editTextMsgInput);
        messageInput.addTextChangedListener(new MessageTextWatcher(messageInput));
        sendButton = (MlBeTxVw4281) findViewById(R.id.sendMsgButton);

        // Send starts disabled with the light colour. The text watcher switches it on once the
        // input holds non-blank text.
        sendButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
        sendButton.setEnabled(false);

        // The adapter shares chatMessages. A click on a row opens the copy dialog.
        chMsgsLtAdp = new ConversationAdapter(chatMessages, this, profileNavigator);
        chMsgsLtAdp.setOnItemClickListener(new ConversationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MsgsListModel message, int position) {
                showLongPressDialog(message,position);
            }
        });

        chatScroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



            }
        });
        loadPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard skips the request while older messages are already on the way.
                // loadPreviousMessages sets loadingState to 1 itself and clears it when the last
                // returned row is added.
                if(loadingState == 0){
                    loadPreviousMessages();
                }

            }
        });


        chMsgsLtAdp.setOnMessageReplyListener(new ConversationAdapter.OnMessageReplyListener() {
            @Override
            public void onItemClick(View view, String imageUrl, String msgType, String msgValue,String msgId) {
                // Remembered for the reply URL that sendRequest builds while replyCard is visible.
                replyType = msgType;
                replyMsgNr = msgId;
                replyMsgValue.setText(msgValue);
                replyCard.setVisibility(View.VISIBLE);

            }


        });



        replyMsgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the card is what switches sending back to plain messages, since sendRequest
                // checks its visibility.
                replyCard.setVisibility(View.GONE);
            }
        });

        followManager = new ActionManager(this);

        // The adapter is attached before the layout manager. Rows only render once both are set,
        // which happens before any response can arrive.
        messageList.setHasFixedSize(true);
        messageList.setAdapter(chMsgsLtAdp);
        messageList.setLayoutManager(layoutManager);

        // The unfollow dialog and its content view are built once here. showUnfollowDialog only
        // refills texts and rebinds listeners on each show.
        unfollowDialog = new  Dialog(this, R.style.Theme_Dialog);
        unfollowDialog.setCancelable(true);
        dialogView = getLayoutInflater().inflate(R.layout.dialog_uf_avs, null);
        unfollowDialog.setContentView(dialogView);
        rlHeight = messageLayout.getMeasuredHeight();




        newProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps to the newest row, hides the badge, then reports everything up to
                // lastMsgId as seen.
                messageList.scrollToPosition(messageList.getAdapter().getItemCount() - 1);
                newMsgLayout.setVisibility(View.GONE);
                markMessagesSeen();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        profileImageTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile();
            }
        });


        profileCardSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile();
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProfile();
            }
        });




        profileViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the card holding the notify and block switches.
                userProfileCard.setVisibility(View.VISIBLE);
            }
        });




        notifySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A switch reporting off sends notify_on, and one reporting on sends notify_off.
                // The switch is not changed here afterwards; the server's reply is only shown as a
                // toast by sendRequest.
                if(!notifySwitch.isOn()){
                    notifyAction = "notify_on";
                    sendRequest(notifySwitch);
                }else{
                    notifyAction = "notify_off";
                    sendRequest(notifySwitch);
                }
            }
        });

        blockSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the notify switch: off sends "Block" and on sends "Un_Block".
                // The URL is built around userIdFk rather than chatId.
                if(!blockSwitch.isOn()){
                    blockAction = "Block";
                    sendRequest(blockSwitch);
                }else{
                    blockAction = "Un_Block";
                    sendRequest(blockSwitch);
                }
            }
        });





        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabling before the request stops a second tap from sending the same text
                // again. The success or error listener in sendRequest puts the button back.
                sendButton.setEnabled(false);
                sendButton.setText("Sending");
                sendRequest(v);


            }
        });

        appHelper = new AppHelper(this);
        // The session token and device id are read here and used by every request in this screen.
        sessionToken = appHelper.getString(ApiConfig.getSessionIdTokenKey()); // Session token from shared preferences
        deviceId = appHelper.getString("androidDeviceID");
        chatLoadTime = appHelper.getString("chLoadTime");
        // The chLoadTime preference must hold a decimal count of milliseconds. Long.valueOf throws
        // NumberFormatException on anything else, which ends onCreate before any loading starts.
        loadDelay =  Long.valueOf(chatLoadTime);




        Intent activityIntent = getIntent();     // Getting data From Another Activtiy and Differ the calling Activity
        activityFrom = activityIntent.getStringExtra("acv_from");
        // chatId names the conversation in every request. userIdFk is the other user and appears
        // only in the first-message and block URLs.
        chatId = activityIntent.getStringExtra("action_id");
        userIdFk = activityIntent.getStringExtra("userid_fk");

        // Opening from a notification stores "0" under openFrom and sets openedFromNotify, which
        // changes what onBackPressed does. A missing acv_from extra is treated as FromHome.
        if(activityFrom != null) {
            if (activityFrom.equals("FromNotify")) {
                appHelper.setString("openFrom", "0");
                openedFromNotify = "1";
            }
        }else{
            activityFrom = "FromHome";
        }


        //Auto Scrolling DownWard......................................

        chatHandler = new Handler();

        // History and partner state load once here. All later updates come from scrollRunnable.
        loadAllMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first tick runs one interval after the screen shows, not immediately.
        chatHandler.postDelayed( scrollRunnable, loadDelay);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A screen that is gone polls no more, so its new messages are not read unseen.
        chatHandler.removeCallbacks(scrollRunnable);
    }


    /**
     * userId is filled in from the partner-state response, so it is still null until
     * loadTypingStatus has succeeded.
     */
    void openProfile(){
        profileNavigator.openUserProfile(this,userId);
    }




    private void loadAllMessages(){
        // Without a network only a toast is shown. The polling started in onResume keeps running
        // regardless.
        if(Utility.isNetworkAvailable(getApplicationContext())){

            // The two requests run independently, and their responses can arrive in either order.
            loadTypingStatus();
            loadMessageHistory();

        }else{
            Toast.makeText(this, "Internet Connection Is Not Available. You Can't Open This Without Internet", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Loads the partner's avatars, follow state, notification setting, name, last-message status
     * and presence. Each entry in the list is applied in turn, so with several entries the last
     * one decides what is shown.
     */
    private void loadTypingStatus(){
        apiConfig.getDataService().fetchTypingStatus(sessionToken,chatId).enqueue(new Callback<List<MsgTypingModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MsgTypingModel>> call, @NonNull Response<List<MsgTypingModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS","SUCCESS");
                    List<MsgTypingModel> rSet = response.body();
                    for (int i = 0; i < rSet.size(); i++) {
                        final  MsgTypingModel chatState = rSet.get(i);



                        imageLoader = ImageLoader.getInstance();
                        imageLoader.init(AppHelper.getConfig(ChMsgsAV.this));
                        imageLoader.displayImage(chatState.v_prof_url, viewProfileImage);
                        imageLoader.displayImage(chatState.prof_url, profileImageTop);
                        imageLoader.displayImage(chatState.prof_url, profileImage);
                        imageLoader.displayImage(chatState.prof_url, newProfileImage);

                        // On the toggle, checked shows "Follow" and means not following; unchecked
                        // shows Following or Requested. "pending" displays the same as
                        // "requested". Any other status leaves the toggle as it was.
                        switch (chatState.follow_status) {
                            case "following":
                                msgFwBtn.setTextOff("Following");
                                msgFwBtn.setChecked(false);
                                break;
                            case "requested":
                                msgFwBtn.setTextOff("Requested");
                                msgFwBtn.setChecked(false);
                                break;
                            case "follow":
                                msgFwBtn.setTextOn("Follow");
                                msgFwBtn.setChecked(true);
                                break;
                            case "pending":
                                msgFwBtn.setTextOff("Requested");
                                msgFwBtn.setChecked(false);
                                break;
                        }

                        // Only the exact value "Is_On" turns the notify switch on; every other
                        // value turns it off.
                        if(chatState.ny_msg.equals("Is_On")){
                            notifySwitch.setOn(true);
                        }else{
                            notifySwitch.setOn(false);
                        }

                        // This id is what openProfile passes on.
                        userId = chatState.userid;
                        usernameText.setText(chatState.username);
                        profileUsername.setText(chatState.username);
                        // msg_status chooses the read receipt. Sent and delivered show their
                        // icons. Seen shows the partner's profile picture. "empty" hides both
                        // views. Any other value leaves them as they were.
                        if(chatState.msg_status.equals("msg_sent")){
                            msgStatusBadge.setVisibility(View.VISIBLE);
                            lastMsgIcon.setVisibility(View.VISIBLE);
                            msgStatusBadge.setText(chatState.msg_status_v);
                            lastMsgIcon.setImageResource(R.drawable.msg_sent);
                        }else if(chatState.msg_status.equals("msg_deliverd")){
                            msgStatusBadge.setVisibility(View.VISIBLE);
                            lastMsgIcon.setVisibility(View.VISIBLE);
                            msgStatusBadge.setText(chatState.msg_status_v);
                            lastMsgIcon.setImageResource(R.drawable.msg_deliverd);
                        }else if(chatState.msg_status.equals("msg_seen")){
                            msgStatusBadge.setVisibility(View.VISIBLE);
                            lastMsgIcon.setVisibility(View.VISIBLE);
                            msgStatusBadge.setText(chatState.msg_status_v);
                            Picasso.with(getApplicationContext()).load(chatState.prof_url).into(lastMsgIcon);
                        }else if(chatState.msg_status.equals("empty")){
                            msgStatusBadge.setVisibility(View.GONE);
                            lastMsgIcon.setVisibility(View.GONE);
                        }
                        // Only "online" shows Active Now. Every other value shows the last_online
                        // text with the offline icon.
                        if(chatState.active_status.equals("online")){
                            activeStatusText.setText("Active Now");
                            activeStatusIcon.setImageResource(R.drawable.user_online);
                        }else{
                            activeStatusText.setText("Last Active On "+chatState.last_online);
                            activeStatusIcon.setImageResource(R.drawable.user_offline);
                        }


                        // The follow listener is bound to this exact chatState object. Its clicks
                        // rewrite chatState.follow_status, and later clicks read that value.
                        bindFollowButton(chatState);


                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<MsgTypingModel>> call, @NonNull Throwable t1) {

            }
        });
    }


    /**
     * Installs the follow toggle's click handler for one partner state. Each click turns the
     * toggle state and chatState.follow_status into an action string. UnFollow and UnFollowing
     * open a confirmation dialog; every other action is posted at once through ActionManager.
     */
    public void bindFollowButton(final MsgTypingModel chatState) {

        msgFwBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Public accounts are followed directly; other accounts go through follow
                // requests. A checked toggle means not following; the click has already flipped
                // it, so an unchecked one here starts a follow.
                if (chatState.follow_type.equals("public")) {
                    if (!msgFwBtn.isChecked()) {

                        followActionType = "Follow";
                        msgFwBtn.setText("Following");
                        msgFwBtn.setTextOn("Follow");
                        chatState.follow_status = "Following";
                    } else {
                        // Checked after the click while following a public account means an
                        // unfollow, which needs confirmation below.
                        if (chatState.follow_status.equalsIgnoreCase("Following")) {
                            msgFwBtn.setChecked(false);
                            msgFwBtn.setText("Following");
                            msgFwBtn.setTextOn("Follow");
                            followActionType = "UnFollow";

                        }
                    }
                } else {
                    // Non-public account already followed: a checked toggle means unfollowing,
                    // which is confirmed first. An unchecked one sends a follow request and marks
                    // the status Requested.
                    if (chatState.follow_status.equalsIgnoreCase("Following")) {
                        if (msgFwBtn.isChecked()) {

                            if (chatState.follow_status.equalsIgnoreCase("Following")) {
                                followActionType = "UnFollowing";
                                msgFwBtn.setChecked(false);
                                msgFwBtn.setText("Following");
                                msgFwBtn.setTextOff("Requested");
                            }
                        } else {
                            followActionType = "FollowRequest";
                            msgFwBtn.setChecked(false);
                            chatState.follow_status = "Requested";

                        }
                    } else {

                        // Non-public account not followed yet. Example: status "Requested" with
                        // the toggle unchecked; the click flips it to checked, so "UnRequest" is
                        // chosen and the toggle is put back to unchecked. From "Follow" with the
                        // toggle checked, the click unchecks it and "FollowRequest" is sent.
                        if (msgFwBtn.isChecked()) {
                            followActionType = "UnRequest";
                            msgFwBtn.setChecked(false);
                            msgFwBtn.setText("Requested");
                            msgFwBtn.setTextOn("Follow");
                        } else {
                            followActionType = "FollowRequest";
                            msgFwBtn.setText("Requested");
                            chatState.follow_status = "Requested";
                        }
                    }
                }

                // Only the two unfollow actions wait for the dialog. Follow, FollowRequest and
                // UnRequest go straight to the server with the partner's userid.
                if(followActionType.equals("UnFollow")){
                    showUnfollowDialog(chatState,chatState.userid,followActionType);
                }else{
                    if (followActionType.equals("UnFollowing")) {
                        showUnfollowDialog(chatState,chatState.userid,followActionType);

                    } else {
                        followManager.postAction("fuUser", chatState.userid, followActionType);
                    }
                }



            }
        });
    }



    /**
     * Loads the conversation history once. The first item's PrevID becomes the cursor for older
     * messages. Each item's last_msg_id moves lastMsgId forward, so after the loop it holds the
     * final item's value.
     */
    public void loadMessageHistory() {

        chatCall = apiConfig.getDataService().getMsgListViaChatID(sessionToken, chatId);

        chatCall.enqueue(new Callback<List<MsgsListModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MsgsListModel>> call, @NonNull Response<List<MsgsListModel>> response) {
                if (response.isSuccessful()) {
                    List<MsgsListModel> rSet = response.body();
                    for (int i = 0; i < rSet.size(); i++) {
                        MsgsListModel message = rSet.get(i);



                        if(i==0){
                            prevMsgId = message.PrevID;

                        }
                        chatMessages.add(message);
                        message.setLast_msg_id(message.last_msg_id);
                        lastMsgId = message.last_msg_id;
                        chMsgsLtAdp.notifyDataSetChanged();
                        // messagesLoaded turns "1" only when at least one message arrived. Until
                        // then, the tick treats the list as scrolled to the bottom.
                        messagesLoaded = "1";
                        messageList.setVisibility(View.VISIBLE);
                        messageList.scrollToPosition(messageList.getAdapter().getItemCount() - 1);
                    }
                } else {
                    // An unsuccessful HTTP status shows the offline toast. A transport failure
                    // reaches onFailure and shows nothing.
                    Toast.makeText(ChMsgsAV.this, "Internet Connection Is Not Available. You Can't Open This Without Internet", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(@NonNull Call<List<MsgsListModel>> call, @NonNull Throwable t) {

            }
        });
    }


    //Auto Scrolling DownWard......................................

    private final Runnable scrollRunnable = new Runnable() {
        // Polling tick. It decides how to fetch new messages from how far the last visible row
        // sits below the list's viewport, then reschedules itself. It therefore repeats every
        // loadDelay milliseconds while the screen shows (onPause removes it).
        @Override
        public void run() {
            // The last attached child is the lowest row laid out. With no rows, or before history
            // has loaded, the distance counts as 0, meaning at the bottom.
            View view = messageList.getChildAt(messageList.getChildCount()-1);
            if (view == null){
                scrollDiff = 0;
            }else{

                if(messagesLoaded.equals("1")){
                    // Example: the last row's bottom is at 1200, the list height is 1000 and
                    // scrollY is 0, giving 200, which takes the unread-count branch below. With
                    // the last row ending exactly at 1000 the result is 0.
                    scrollDiff = (view.getBottom()-(messageList.getHeight()+messageList.getScrollY()));
                }else{
                    scrollDiff = 0;
                }

            }

            // Re-read on every tick so onBackPressed sees the latest stored value.
            openFrom = appHelper.getString("openFrom");

            // At the bottom, new messages are fetched with "sendButton", the one value that makes
            // loadNewMessages scroll to them. The unread badge is hidden because the user sees the
            // new rows.
            if(scrollDiff == 0){

                loadNewMessages("sendButton");
                updateTypingStatus();
                newMsgLayout.setVisibility(View.GONE);

            }else if(scrollDiff > 100){

                // More than 100 pixels from the bottom, the badge count is fetched and new rows
                // are appended with "msgCount", which does not scroll.
                loadNewMsgCount();
                loadNewMessages("msgCount");
                updateTypingStatus();

            }else if(scrollDiff < 50){

                // Below 50, negative values included, takes the same path as a large distance:
                // badge count plus a fetch that does not scroll. Zero was taken above.
                loadNewMsgCount();
                loadNewMessages("msgCount");
                updateTypingStatus();

            }else{

                // Only distances from 50 to 100 inclusive reach this branch. Example: a distance
                // of 70 fetches with "sendButton1", which does not scroll, and hides the badge.
                loadNewMessages("sendButton1");
                updateTypingStatus();
                newMsgLayout.setVisibility(View.GONE);

            }

            // Edits since the last tick send one typing ping. Example: ten keystrokes within one
            // interval produce a single request. Resetting first means further edits must set the
            // flag again.
            if(typeStatus == 1){
                typeStatus = 0;
                sendRequest(messageInput);

            }

            // Rescheduling at the end keeps one tick pending at a time, for as long as onPause has
            // not removed it.
            chatHandler.postDelayed( scrollRunnable, loadDelay);
        }
    };


    /**
     * Refreshes the typing indicator, presence and read receipt on each tick. Avatars, names and
     * follow state are only set by loadTypingStatus.
     */
    private void updateTypingStatus(){
        apiConfig.getDataService().fetchTypingStatus(sessionToken,chatId).enqueue(new Callback<List<MsgTypingModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MsgTypingModel>> call, @NonNull Response<List<MsgTypingModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS","SUCCESS");
                    List<MsgTypingModel> rSet = response.body();
                    for (int i = 0; i < rSet.size(); i++) {
                        final  MsgTypingModel chatState = rSet.get(i);

                        // Only "user_typing" shows the indicator; "no_typing" and any other value
                        // hide it.
                        if(chatState.typing_status.equals("user_typing")){
                            typingIcon.setVisibility(View.VISIBLE);
                        }else if(chatState.typing_status.equals("no_typing")){
                            typingIcon.setVisibility(View.GONE);
                        }else{
                            typingIcon.setVisibility(View.GONE);
                        }
                        if(chatState.active_status.equals("online")){
                            activeStatusText.setText("Active Now");
                            activeStatusIcon.setImageResource(R.drawable.user_online);
                        }else{
                            activeStatusText.setText("Last Active On "+chatState.last_online);
                            activeStatusIcon.setImageResource(R.drawable.user_offline);
                        }

                        // The read-receipt rules match loadTypingStatus, reapplied each tick so
                        // the badge moves through sent, delivered and seen.
                        if(chatState.msg_status.equals("msg_sent")){
                            msgStatusBadge.setVisibility(View.VISIBLE);
                            lastMsgIcon.setVisibility(View.VISIBLE);
                            msgStatusBadge.setText(chatState.msg_status_v);
                            lastMsgIcon.setImageResource(R.drawable.msg_sent);
                        }else if(chatState.msg_status.equals("msg_deliverd")){
                            msgStatusBadge.setVisibility(View.VISIBLE);
                            lastMsgIcon.setVisibility(View.VISIBLE);
                            msgStatusBadge.setText(chatState.msg_status_v);
                            lastMsgIcon.setImageResource(R.drawable.msg_deliverd);
                        }else if(chatState.msg_status.equals("msg_seen")){
                            msgStatusBadge.setVisibility(View.VISIBLE);
                            lastMsgIcon.setVisibility(View.VISIBLE);
                            msgStatusBadge.setText(chatState.msg_status_v);
                            Picasso.with(getApplicationContext()).load(chatState.prof_url).into(lastMsgIcon);
                        }else if(chatState.msg_status.equals("empty")){
                            msgStatusBadge.setVisibility(View.GONE);
                            lastMsgIcon.setVisibility(View.GONE);
                        }

                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<MsgTypingModel>> call, @NonNull Throwable t1) {

            }
        });
    }




    /**
     * Fetches the unread count for the floating badge. A "successful" entry shows the badge with
     * msg_count; any other response_value hides it and resets the count to "0".
     */
    private void loadNewMsgCount(){
        apiConfig.getDataService().fetchChatUnreadMessages(sessionToken,chatId).enqueue(new Callback<List<NewMsgCountModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<NewMsgCountModel>> call, @NonNull Response<List<NewMsgCountModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS","SUCCESS");
                    List<NewMsgCountModel> rSet = response.body();

                    for (int i = 0; i < rSet.size(); i++) {
                        final NewMsgCountModel countResult = rSet.get(i);
                        if(countResult.response_value.equals("successful")){
                            newMsgLayout.setVisibility(View.VISIBLE);
                            newMsgCount.setBadgeCount(countResult.msg_count);
                        }else{
                            newMsgLayout.setVisibility(View.GONE);
                            newMsgCount.setBadgeCount("0");
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<NewMsgCountModel>> call, @NonNull Throwable t1) {

            }
        });
    }



    /**
     * Fetches messages newer than lastMsgId. viaAction goes to the server and also decides
     * scrolling here: only "sendButton" jumps to the newest row. Each appended item moves
     * lastMsgId forward, so the next poll asks from the newest message received.
     */
    private void loadNewMessages(final String viaAction){
        chatCall = apiConfig.getDataService().fetchNewChatMessages(sessionToken,chatId,lastMsgId,viaAction);

        chatCall.enqueue(new Callback<List<MsgsListModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MsgsListModel>> call, @NonNull Response<List<MsgsListModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS","SUCCESS");
                    List<MsgsListModel> rSet = response.body();
                    for (int i = 0; i < rSet.size(); i++) {
                        final MsgsListModel message = rSet.get(i);
                        chatMessages.add(message);
                        chMsgsLtAdp.notifyDataSetChanged();
                        message.setLast_msg_id(message.last_msg_id);
                        lastMsgId = message.last_msg_id;
                        if(viaAction.equals("sendButton")){
                            messageList.scrollToPosition(messageList.getAdapter().getItemCount()-1);
                        }else{
                            Log.e("SUCCESS","FAILURE");
                        }
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<MsgsListModel>> call, @NonNull Throwable t) {

            }
        });
    }



    /**
     * Reports messages up to lastMsgId as seen. A returned last_msg_id becomes the new cursor, and
     * the list is kept at its last row.
     */
    private void markMessagesSeen(){

        chatCall = apiConfig.getDataService().getNewMsgOfChatSeen(sessionToken,chatId,lastMsgId);
        chatCall.enqueue(new Callback<List<MsgsListModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MsgsListModel>> call, @NonNull Response<List<MsgsListModel>> response) {
                if (response.isSuccessful()) {
                    Log.e("SUCCESS","SUCCESS");
                    List<MsgsListModel> rSet = response.body();
                    for (int i = 0; i < rSet.size(); i++) {
                        final MsgsListModel message = rSet.get(i);
                        message.setLast_msg_id(message.last_msg_id);
                        lastMsgId = message.last_msg_id;
                        messageList.scrollToPosition(messageList.getAdapter().getItemCount()-1);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<MsgsListModel>> call, @NonNull Throwable t) {

            }
        });

    }




    /**
     * Loads messages older than prevMsgId and inserts each one at the top. Example: a reply [A, B,
     * C] is inserted A, then B above it, then C above both, so the top reads C, B, A and prevMsgId
     * ends as C's PrevID. loadingState returns to 0 only after a reply with at least one item.
     */
    private void loadPreviousMessages(){
        Call<List<MsgsListModel>> chatCall;
        if(loadingState == 0){
            loadingState = 1;
            chatCall = apiConfig.getDataService().fetchPreviousMessages(sessionToken, chatId,prevMsgId);
        }else{
            chatCall = apiConfig.getDataService().fetchPreviousMessages("","","");
        }

        chatCall.enqueue(new Callback<List<MsgsListModel>>() {
            @Override
            public void onResponse(@NonNull Call<List<MsgsListModel>> call, @NonNull Response<List<MsgsListModel>> response) {
                if (response.isSuccessful()) {
                    List<MsgsListModel> rSet = response.body();
                    for (int i = 0; i < rSet.size(); i++) {
                        MsgsListModel message = rSet.get(i);
                        prevMsgId = message.PrevID;
                        if(i == (rSet.size()-1)){
                            loadingState = 0;
                            chMsgsLtAdp.addItem(0,message);
                        }else{
                            loadingState = 1;
                            chMsgsLtAdp.addItem(0,message);
                        }
                        if(i == 0){
                            // Scrolling to position 0 once keeps the newly inserted rows in view.
                            messageList.scrollToPosition(0);
                        }


                    }

                }
            }
            @Override
            public void onFailure(@NonNull Call<List<MsgsListModel>> call, @NonNull Throwable t) {

            }
        });
    }






    /**
     * Fills the shared dialog view for this partner and action, then shows it. The button
     * listeners are replaced on every call, so confirming always posts the action that opened the
     * dialog. chatState.type 0 gets the short question; any other type gets the warning about
     * having to request again.
     */
    protected void showUnfollowDialog(final MsgTypingModel chatState, final String userFkID, final String actionType){

        popupProfileImage = (RoundedImageView) dialogView.findViewById(R.id.pupPfIve);
        unfollowWarning = (AutoLinkTextView) dialogView.findViewById(R.id.ufTpeWrning);
        dialogCancelButton = (CardView) dialogView.findViewById(R.id.dgBtnCancle);
        dialogUnfollowButton = (CardView) dialogView.findViewById(R.id.dgBtnUnfollow);

        unfollowWarning.addAutoLinkMode(
                AutoLinkMode.MODE_MENTION);

        unfollowWarning.setMentionModeColor(ContextCompat.getColor(this, R.color.black));
        Picasso.with(this).load(chatState.prof_url).into(popupProfileImage);
        if(chatState.type == 0){
            unfollowWarningText = "UnFollow @"+chatState.username +" ?";
        }else{
            unfollowWarningText = "if You Change Your Mind, You'll Have To Request To Follow @"+chatState.username+" Again.";
        }
        unfollowWarning.setText(unfollowWarningText);

        dialogCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unfollowDialogShowing = "0";
                unfollowDialog.hide();
            }
        });
        dialogUnfollowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followManager.postAction("fuUser", chatState.userid, actionType);
            }
        });


        // Maps ActionManager results to the toggle. Each success string sets the final checked
        // state and follow_status. Any other reply restores the state matching actionType and
        // toasts the reply; for example, a failed "UnFollow" leaves the toggle unchecked, showing
        // Following.
        followManager.setOnItemClickListener(new ActionManager.OnItemClickListener() {
            @Override
            public void onItemClick(String item) {
                if(item.equals("FollowSuccessful")){
                    msgFwBtn.setChecked(false);
                    msgFwBtn.setText("Following");
                    chatState.follow_status = "Following";
                }else if(item.equals("UnFollowSuccessful")){
                    msgFwBtn.setChecked(true);
                    msgFwBtn.setText("Follow");
                    chatState.follow_status = "Follow";
                }else if(item.equals("FollowRequestSuccessful")){
                    msgFwBtn.setChecked(false);
                    msgFwBtn.setText("Requested");
                    chatState.follow_status = "Requested";
                }else if(item.equals("UnFollowingSuccessful")){
                    msgFwBtn.setChecked(true);
                    msgFwBtn.setText("Follow");
                    chatState.follow_status = "Follow";
                }else if(item.equals("UnRequestSuccessful")){
                    msgFwBtn.setChecked(true);
                    msgFwBtn.setText("Follow");
                    chatState.follow_status = "Follow";
                }else{
                    if(actionType.equals("UnFollow")){
                        msgFwBtn.setChecked(false);
                        msgFwBtn.setText("Following");
                        chatState.follow_status = "Following";

                    }else if(actionType.equals("Follow")){
                        msgFwBtn.setChecked(true);
                        msgFwBtn.setText("Follow");
                        chatState.follow_status = "Follow";

                    }else if(actionType.equals("UnFollowing")){
                        msgFwBtn.setChecked(false);
                        msgFwBtn.setText("Following");
                        chatState.follow_status = "Following";

                    }else if(actionType.equals("FollowRequest")){
                        msgFwBtn.setChecked(true);
                        msgFwBtn.setText("Follow");
                        chatState.follow_status = "Follow";

                    }else if(actionType.equals("UnRequest")){
                        msgFwBtn.setChecked(false);
                        msgFwBtn.setText("Requested");
                        chatState.follow_status = "Requested";

                    }
                    Toast.makeText(getApplicationContext(), "Response = " + item, Toast.LENGTH_SHORT).show();
                }

            }
        });
        unfollowDialog.show();
        // Set after show so that onBackPressed hides this dialog before doing anything else.
        unfollowDialogShowing = "1";
    }



    /**
     * Uses the window token of whichever view triggered sendRequest; all of them share this
     * activity's window.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Posts one Volley request whose URL depends on the triggering view: the send button (reply or
     * plain message), the message input (typing ping), or one of the two switches. Each caller
     * here passes one of these four views. messageValue is read first because getParams sends it
     * with every request type.
     */
    public void sendRequest(final View view){

        messageValue = messageInput.getText().toString();
        // A visible reply card turns a send into a reply carrying the chosen message's type and
        // id.
        if(view.getId() == R.id.sendMsgButton && replyCard.getVisibility() == View.VISIBLE){

            String reqPams = "&replyType=Reply&msg_type="+replyType+"&msg_id="+replyMsgNr+"&device_id="+deviceId;
            // Only the message text is URL-encoded. The token, chat id, reply fields and device id
            // go into the query as they are.
            urlAction = ApiConfig.getApiUrl(getApplicationContext(),"SeMsgCtID") + sessionToken+"&ch_id="+chatId+"&msg_value="+Uri.encode(messageValue)+reqPams;
        }else if(view.getId() == R.id.sendMsgButton){

            // A conversation without messages yet gets its first one through send_first_msg_to_user.
            urlAction = (lastMsgId.equals("0") ? ApiConfig.getApiUrl(getApplicationContext(),"SeFstMsgUr") + sessionToken+"&userid_fk="+userIdFk
                    : ApiConfig.getApiUrl(getApplicationContext(),"SeMsgCtID") + sessionToken)+"&ch_id="+chatId+"&msg_value="+Uri.encode(messageValue)+"&device_id="+deviceId;
        }else if(view.getId() == R.id.editTextMsgInput){

            // A typing ping carries just the session token and chat id. sendRequest treats a
            // "TypingSend" reply silently.
            urlAction = ApiConfig.getApiUrl(getApplicationContext(),"SeTpingStatus") + sessionToken+"&ch_id="+chatId;
        }else if(view.getId() == R.id.swhNfyMsgUrPrf){

            urlAction = ApiConfig.getApiUrl(getApplicationContext(),"PrefMsgNyVlue") + sessionToken+"&ch_id="+chatId+"&nyfValue="+notifyAction+"&device_id="+deviceId;
        }else if(view.getId() == R.id.swhNfyMsgUrBlk){

            // The block URL starts with the other user's id and passes the session token as a
            // later query parameter.
            urlAction = ApiConfig.getApiUrl(getApplicationContext(),"BlkUnbkVaId") + userIdFk+"&block_type="+blockAction+"&sessionToken="+ sessionToken;
        }

        // The server answers with a plain string, which the listener below compares against fixed
        // values.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, urlAction, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // "SuccessfullySend" is the only reply that resets the input and closes the reply
                // box. Fetching with "sendButton" then scrolls to the new message.
                if (response.equals("SuccessfullySend")) {
                    replyCard.setVisibility(View.GONE);
                    sendButton.setEnabled(false);
                    sendButton.setText("SEND");
                    sendButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                    messageInput.setText("");
                    messageInput.setHint("Enter Your Msg Here");
                    loadNewMessages("sendButton");
                    hideKeyboard(view);
                }else if(response.equals("TypingSend")){
                    // typing updates need no feedback
                }else{
                    Toast.makeText(ChMsgsAV.this.getApplicationContext(), response, Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any failed request, typing pings and switch changes included, sets the send
                // button back to an enabled SEND with the normal colour.
                sendButton.setText("SEND");
                sendButton.setEnabled(true);
                sendButton.setBackgroundColor(getResources().getColor(R.color.color2));
                Toast.makeText(ChMsgsAV.this.getApplicationContext(), "No Internet Connection. Some Error Found On Post Data", Toast.LENGTH_SHORT).show();
                error.printStackTrace();

            }
        }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // The same three form fields go with every request type, alongside whatever the
                // URL already carries.
                Map<String, String> params = new HashMap<>();

                params.put("sessionToken",sessionToken); //Add the data you'd like to send to the server.
                params.put("ch_id",chatId); //Add the data you'd like to send to the server.
                params.put("msg_value",messageValue); //Add the message value to send to the server.


                return params;
            }
        };

        // The request goes onto Mysingleton's shared queue, and the listeners above run when it
        // completes.
        Mysingleton.getInstance(getApplicationContext()).addTorequestque(stringRequest);


    }




    /**
     * Builds a new dialog each time the adapter reports an item click. Its single card copies
     * something from the message to the clipboard.
     */
    protected void showLongPressDialog(final MsgsListModel message, final int position){

        longPressDialog = new  Dialog(this);
        longPressDialog.setCancelable(true);
        View dialogContent = getLayoutInflater().inflate(R.layout.dg_lc_msgs, null);
        longPressDialog.setContentView(dialogContent);
        longPressDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        longPressCard = (CardView) dialogContent.findViewById(R.id.cViewSwDgLcMsgs);
        longPressCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Types 1 and 2 copy the message text; 3 and 5 copy the profile username with an @
                // prefix. Any other type keeps copyText from the previous copy, which is null
                // before the first.
                if(message.type == 1)
                {
                    copyText = message.msg_value;
                }else if(message.type == 2)
                {
                    copyText = message.msg_value;

                }else if(message.type == 3)
                {
                    copyText = "@"+message.username_prof;
                }else if(message.type == 5)
                {
                    copyText = "@"+message.username_prof;
                }
                clipboard.setPrimaryClip(ClipData.newPlainText("@", copyText));

                Toast.makeText(getApplicationContext(), "Text Copied "+copyText, Toast.LENGTH_SHORT).show();
            }
        });

        longPressDialog.show();


    }


    @Override
    public void onBackPressed() {

        if(unfollowDialogShowing.equals("1")){
            unfollowDialogShowing = "0";
            unfollowDialog.hide();

        }else if(userProfileCard.getVisibility() == View.VISIBLE){
            // The card is hidden only when the slide-down ends. Until then it still counts as
            // visible, so another back press restarts the animation.
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slid_down);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                }
                @Override
                public void onAnimationRepeat(Animation arg0) {

                }
                @Override
                public void onAnimationEnd(Animation arg0) {
                    userProfileCard.setVisibility(View.GONE);
                }
            });
            userProfileCard.startAnimation(animation);

        }else{

            // After opening from a notification, back returns through normal history only when
            // openFrom, last read by the tick, is "1". Otherwise, including before the first tick
            // has read it, it opens TabCustomAV and finishes this screen.
            if (openedFromNotify.equals("1")) {
                if(openFrom != null){
                    if (openFrom.equals("1")) {
                        super.onBackPressed();
                    } else {
                        startActivity(new Intent(this, TabCustomAV.class));
                        finish();
                    }
                }else{
                    startActivity(new Intent(this, TabCustomAV.class));
                    finish();
                }

            }else{
                super.onBackPressed();
            }

        }



    }


    /**
     * Switches send on only for non-blank text and flags typing for the next tick. The id switch
     * limits it to the message input; it is only attached there in onCreate.
     */
    private class MessageTextWatcher implements TextWatcher {

        private View view;

        private MessageTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {

            switch (view.getId()) {

                case R.id.editTextMsgInput:

                    // trim makes input of only spaces count as empty. Clearing the box after a
                    // successful send also lands here and disables the button again.
                    if (messageInput.getText().toString().trim().isEmpty()) {
                        sendButton.setEnabled(false);
                        sendButton.setBackgroundColor(getResources().getColor(R.color.color2Light));
                    } else {
                        // Every non-blank edit sets the flag; scrollRunnable turns it into one
                        // typing ping and clears it.
                        typeStatus = 1;
                        sendButton.setEnabled(true);
                        sendButton.setBackgroundColor(getResources().getColor(R.color.color2));
                    }

                    break;
            }
        }
    }

}
