/*
 * Builds the views of many screens: the chat list, message requests, a conversation, a post with
 * its comments and replies, likes lists, saved posts, a profile, a hashtag, follow lists and the
 * change-password form. Each build method inflates a layout, wires its listeners, starts Retrofit
 * loads through api() or Volley posts through Mysingleton, and keeps the root view in a field that
 * its matching getter returns, so a getter is called after its build method. Several pages write
 * the same view, paging and loading fields, so one instance holds one such page at a time. Taps go
 * to clickListener or switchListener when one is set; otherwise they start activities with
 * FLAG_ACTIVITY_NEW_TASK. The nested SqlitePrefs keeps the signed-in user's row in SQLite.
 */
package wbon.live.socialfame.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.angads25.toggle.LabeledSwitch;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import wbon.live.socialfame.R;
import wbon.live.socialfame.activitys.ChLtUsrAv;
import wbon.live.socialfame.activitys.ChMsgsAV;
import wbon.live.socialfame.activitys.ChRqLtAv;
import wbon.live.socialfame.activitys.ChRqMsgsAV;
import wbon.live.socialfame.activitys.LkesVwAv;
import wbon.live.socialfame.activitys.PfIoAvFH;
import wbon.live.socialfame.activitys.PfUnIoAv;
import wbon.live.socialfame.activitys.PtCmVwAv;
import wbon.live.socialfame.activitys.SnFrIoAv;
import wbon.live.socialfame.activitys.SnFwIoAv;
import wbon.live.socialfame.activitys.UeFlwgIo;
import wbon.live.socialfame.activitys.UeFlwrIo;
import wbon.live.socialfame.adapters.ChatListAdapter;
import wbon.live.socialfame.adapters.ConversationAdapter;
import wbon.live.socialfame.adapters.ChatMessagesListAdapter;
import wbon.live.socialfame.adapters.ChatRequestListAdapter;
import wbon.live.socialfame.adapters.CommentRepliesAdapter;
import wbon.live.socialfame.adapters.PostCommentsAdapter;
import wbon.live.socialfame.adapters.PostViewAdapter;
import wbon.live.socialfame.adapters.FollowListAdapter;
import wbon.live.socialfame.adapters.UserProfilePostsAdapter;
import wbon.live.socialfame.adapters.SavedPostsAdapter;
import wbon.live.socialfame.adapters.UserListAdapter;
import wbon.live.socialfame.adapters.HashtagHeaderAdapter;
import wbon.live.socialfame.adapters.FollowingPagerAdapter;
import wbon.live.socialfame.adapters.ProfileAdapter;
import wbon.live.socialfame.fragments.VideoPlayerFragment;
import wbon.live.socialfame.fragments.VideoPlayerPanel;
import wbon.live.socialfame.helper.Mysingleton;
import wbon.live.socialfame.libraries.LinkTextView.AutoLinkMode;
import wbon.live.socialfame.libraries.LinkTextView.AutoLinkTextView;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.ChatListModel;
import wbon.live.socialfame.model.ChatRequestModel;
import wbon.live.socialfame.model.CommentModelType;
import wbon.live.socialfame.model.FloweringLikesModel;
import wbon.live.socialfame.model.MainPostsModel;
import wbon.live.socialfame.model.MsgsListModel;
import wbon.live.socialfame.model.PostViewModel;
import wbon.live.socialfame.model.ProfInfoModel;
import wbon.live.socialfame.model.ProfPostModel;
import wbon.live.socialfame.model.SsnInfoModel;

/**
 * Builds and navigates the app's screens (the chat pages among them). SqlitePrefs keeps the signed-in user's row.
 */
public class ProfileNavigator {

    private static final Pattern LINKS = Pattern.compile("[@#][\\p{L}0-9._]*[\\p{L}0-9_]|https?://\\S*[^\\s.]");

    /**
     * Used to inflate layouts and start activities. Every start adds FLAG_ACTIVITY_NEW_TASK, so
     * this may also be a non-Activity context.
     */
    private final Context context;
    /**
     * When set, mention taps (openLink) and page rows (pages(), openPage) go here instead of
     * starting activities directly.
     */
    private ProfileClickListener clickListener;

    /**
     * With no listener, every tap handled here starts its own screen.
     */
    public ProfileNavigator(Context context) {
        this.context = context;
    }

    /** Mention taps go to the listener when one is given, as a profile ("pfIo") by name. */
    public ProfileNavigator(Context context, ProfileClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /** The host a panel's page is built for: the listener it hands on with the page's taps. */
    public interface PageHost {
    }

    private ProfileAdapter panels;

    /** A page builder for a panel of a tab. */
    public ProfileNavigator(Context context, VideoPlayerPanel videoPanel, CardView previewCard) {
        // Only the context is kept. A page built this way has no listeners until setPanels and
        // setHostListener are called.
        this(context);
    }

    /** The panel stack the page is pushed on. */
    public void setPanels(ProfileAdapter panels, VideoPlayerFragment videoFragment) {
        // Only the panel stack is kept. closePage uses it to remove page 0 instead of finishing
        // the activity.
        this.panels = panels;
    }

    /** The listener the page's taps go to. */
    public void setHostListener(PageHost hostListener, ProfileClickListener clickListener) {
        // Only the click listener is kept. It replaces any earlier one, so it also receives
        // mention taps and the rows of pages() and openPage.
        this.clickListener = clickListener;
    }

    /** The host's dialogs and views: the pages build their own. */
    public void setHostViews(Dialog swPupMsg, View vwMsg, Dialog psOpt, View swPtView, Dialog popupAnimPf, View commentView,
                         Dialog popupEditPost, View ioView, Context hostContext, FragmentManager fragmentManager) {
    }

    /** Hides the soft keyboard. */
    public static void hideSoftInput(View view) {
        // getSystemService can return null, hence the check. The view's window token is used, so
        // the view must be attached to a window for the hide to take effect.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toastNoInternet(Context context, int duration) {
        Toast.makeText(context, ApiConfig.NO_INTERNET_CONNECTION_TEXT, duration).show();
    }

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /** The language buttons: the tapped one shows as chosen. */
    public void bindLanguageButtons(final MlBeTxVw4281 eng, final MlBeTxVw4281 hin, final MlBeTxVw4281 pubi) {
        // The three buttons are held in one array so that each click listener can repaint all of
        // them, not just itself.
        final MlBeTxVw4281[] buttons = {eng, hin, pubi};
        for (final MlBeTxVw4281 button : buttons) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (MlBeTxVw4281 b : buttons) {
                        // The chosen state lives only in the colours: the tapped button gets
                        // color2 and the other two get color2Light. Nothing is saved, so the state
                        // is lost when the views are rebuilt.
                        b.setBackgroundColor(context.getResources().getColor(b == button ? R.color.color2 : R.color.color2Light));
                    }
                }
            });
        }
    }

    /** Makes the mentions, hashtags and web links in a text (and in an optional link line) tappable, now and whenever it is set again. */
    public void linkifyText(TextView text, TextView link) {
        // A single watcher is shared by both views. It rescans the whole text after every change
        // of either view, not just the changed range.
        TextWatcher linker = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every match gets its own ClickableSpan over exactly its start and end. For "hi
                // @ann #food", spans cover "@ann" and "#food".
                Matcher m = LINKS.matcher(editable);
                while (m.find()) {
                    // The matched text is copied into a final local, so each span opens its own
                    // tag or link when tapped.
                    final String value = m.group();
                    // EXCLUSIVE_EXCLUSIVE means that text typed at either edge of a match does not
                    // stretch the span over it.
                    editable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            openLink(value);
                        }
                    }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        };
        for (TextView view : new TextView[]{text, link}) {
            // A null link view, as linkifyAutoLinkText passes, is skipped.
            if (view == null) continue;
            // The watcher is attached before the text is set again. With a watcher present,
            // TextView keeps its text as an Editable, which is what afterTextChanged receives and
            // can add spans to.
            view.addTextChangedListener(linker);
            // Setting the current text again fires afterTextChanged once, so text that was already
            // shown gets linked now and not only after a later change.
            view.setText(view.getText());
            // LinkMovementMethod routes touches to the ClickableSpans. Without it, tapping a span
            // does nothing.
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Chooses the target by prefix. "http" opens the browser. "@" goes to the click listener as a
     * "pfIo" mention when a listener is set, or to PfUnIoAv when none is. Anything else, which by
     * the regex is a "#" tag, opens PfIoAvFH.
     */
    private void openLink(String value) {
        if (value.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (clickListener != null && value.startsWith("@")) {
            // substring(1) drops the "@", so "@ann" is passed on as the mention name "ann".
            clickListener.onPf("pfIo", ApiConfig.FETCH_TYPE_MENTION, value.substring(1));
        } else if (value.startsWith("@")) {
            open(context, PfUnIoAv.class, ApiConfig.FETCH_TYPE_MENTION, value.substring(1));
        } else {
            // Unlike mentions, the hashtag value keeps its leading "#", so "#food" is sent as the
            // action_id.
            open(context, PfIoAvFH.class, ApiConfig.FETCH_TYPE_HASHTAG, value);
        }
    }

    /** Profile opens go here when set (the activity tab's rows push them as panels). */
    private ProfileSwitchListener switchListener;

    /** A navigator for a tab's rows: profiles open through switchListener, posts and links through clickListener. */
    public ProfileNavigator(Context context, ProfileSwitchListener switchListener, ProfileClickListener clickListener) {
        // The two-argument constructor sets clickListener first; the switch listener is added
        // afterwards.
        this(context, clickListener);
        this.switchListener = switchListener;
    }

    /** Opens the profile of a user. */
    public void openUserProfile(Context from, String userId) {
        // The switch listener takes precedence, and the screen is not opened in that case.
        if (switchListener != null) {
            switchListener.onPf("pfIo", ApiConfig.FETCH_TYPE_USER_ID, userId);
            return;
        }
        open(from, PfUnIoAv.class, ApiConfig.FETCH_TYPE_USER_ID, userId);
    }

    /** The chat shortcut card opens the chat list. */
    public void bindClickListener(CardView card) {
        // The click uses the tapped view's context, not the field, with NEW_TASK so that any
        // context can start the list.
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), ChLtUsrAv.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    /**
     * Every profile-like screen receives the same two extras: fetchType, which says how the id is
     * read, and the id as "action_id".
     */
    private static void open(Context from, Class<?> screen, String fetchType, String id) {
        from.startActivity(new Intent(from, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("fetchType", fetchType).putExtra("action_id", id));
    }

    public NestedScrollView ctUrLtScl;
    /**
     * Null until showChatList runs. refreshChatList and loadNewChats return early while it is
     * null.
     */
    private ChatListAdapter chatListAdapter;
    /** The rows the list shows, in its order. */
    private final List<ChatListModel> chatRows = new ArrayList<>();
    /**
     * The unread badge passed to showChatList. loadSessionUserInfo sets its count only when it is
     * non-null.
     */
    private MlBeTxVw4281 unreadCountView;
    private View userView, requestListView, requestMsgsView, chatPanelView;
    private TextView userNameView;
    private RoundedImageView userImageView;
    private MlBeTxVw4281 requestsButton;
    /** The newest message id the conversations list has seen (chat_update_main_list_new pages after it). */
    private String lastChatMsgId = "0";

    /**
     * Read from preferences on every call rather than cached, so a token saved after this object
     * was built is still used. An unset key reads as "".
     */
    private String token() {
        return new AppHelper(context).getString(ApiConfig.getSessionIdTokenKey());
    }

    /** Opens one conversation. */
    public static void openChat(Context from, String chatId, String userId) {
        // The chat id goes in as "action_id" and the other user as "userid_fk", the same extras
        // NfyAv passes for a chat.
        from.startActivity(new Intent(from, ChMsgsAV.class).putExtra("action_id", chatId).putExtra("userid_fk", userId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Builds the conversations list into listLayout and loads its first page. Once loaded, the
     * host's refresh loop is restarted at the list's rate; a row opens its conversation.
     */
    public void showChatList(int hostLayout, LinearLayout listLayout, final Handler handler, final long delay,
                            final Runnable refresh, MlBeTxVw4281 countView) {
        // Kept so that loadSessionUserInfo can update the badge later, including from a reply that
        // arrives after this method returns.
        unreadCountView = countView;
        // listLayout is passed only so the layout params are correct. With attachToRoot false the
        // page starts without a parent and is added just below.
        View page = LayoutInflater.from(context).inflate(R.layout.pg_ch_lt, listLayout, false);
        ctUrLtScl = page.findViewById(R.id.ctUrLtScl);
        RecyclerView list = page.findViewById(R.id.chLtRvUe);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The list adapter reports a row tap through onPf as (type, chatId, userId); only the two
        // ids are used, to open that conversation.
        chatListAdapter = new ChatListAdapter(context, new ProfileClickListener() {
            @Override
            public void onPf(String type, String chatId, String userId) {
                openChat(context, chatId, userId);
            }

            @Override
            public void onCK(View v, ProfInfoModel profInfoModel, int position) {
            }
        });
        list.setAdapter(chatListAdapter);
        if (page.getParent() == null) listLayout.addView(page);
        // The first page of conversations. The host's refresh loop is restarted only from a
        // successful reply.
        api().getChatMainList(token()).enqueue(new Callback<List<ChatListModel>>() {
            @Override
            public void onResponse(Call<List<ChatListModel>> call, Response<List<ChatListModel>> response) {
                // A failed or bodiless reply leaves the list as it was and does not restart the
                // refresh.
                if (!response.isSuccessful() || response.body() == null) return;
                // The adapter and chatRows are cleared and filled together, so an index in
                // chatRows is the same row's adapter position. Every later change edits both at
                // the same index.
                chatListAdapter.reset();
                chatRows.clear();
                for (ChatListModel m : response.body()) {
                    chatListAdapter.addChat(m);
                    chatRows.add(m);
                    // Each loaded row can move the newest-message mark that loadNewChats pages
                    // after.
                    newest(m);
                }
                // A reply that lands after the list screen closed restarts no refresh.
                if (((Activity) listLayout.getContext()).isDestroyed()) return;
                // Pending callbacks are removed first, so reloading the list leaves exactly one
                // scheduled refresh. The host's runnable then runs once after the delay. This cast
                // needs listLayout's context to be an Activity.
                handler.removeCallbacks(refresh);
                handler.postDelayed(refresh, delay);
            }

            @Override
            public void onFailure(Call<List<ChatListModel>> call, Throwable t) {
                // On failure only a toast is shown, and no refresh is scheduled.
                toastNoInternet(context, Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Only FETCH_CHAT rows move the mark, and only upward. With the mark at "40", a row whose
     * last_con_id is "57" sets it to "57", while a row with "12" leaves it unchanged. last_con_id
     * must parse as a long, or Long.parseLong throws inside the callback.
     */
    private void newest(ChatListModel m) {
        if (m.type == ChatListModel.FETCH_CHAT && Long.parseLong(m.last_con_id) > Long.parseLong(lastChatMsgId)) {
            lastChatMsgId = m.last_con_id;
        }
    }

    /**
     * A linear search by ch_id that returns the index shared with the adapter, or -1 when the chat
     * is not listed. chatId must be non-null, since equals is called on it.
     */
    private int chatRow(String chatId) {
        for (int i = 0; i < chatRows.size(); i++) {
            if (chatId.equals(chatRows.get(i).ch_id)) return i;
        }
        return -1;
    }

    /** The signed-in user above the list: name, picture, the requests button and the chat settings in the given dialog. */
    public View buildChatUserView(final Dialog settings) {
        // Inflated with no parent; the caller places the returned view.
        userView = LayoutInflater.from(context).inflate(R.layout.pg_ch_ue, null);
        userNameView = userView.findViewById(R.id.chUeUne);
        userImageView = userView.findViewById(R.id.chUePfIv);
        requestsButton = userView.findViewById(R.id.chUeRqBtn);
        requestsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ChRqLtAv.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        // Each build sets the dialog's content again, so the switch found below is always the one
        // currently shown.
        settings.setContentView(R.layout.dg_ch_set);
        final LabeledSwitch activeSwitch = settings.findViewById(R.id.chSetActvSw);
        final AppHelper prefs = new AppHelper(context);
        // The switch shows on unless the stored value is exactly "Is_Off". An unset key reads as
        // "" and so shows on.
        activeSwitch.setOn(!"Is_Off".equals(prefs.getString("chActvSts")));
        activeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value to send depends on isOn() at click time: Is_Off when the switch reads
                // on, Is_On otherwise.
                final String value = activeSwitch.isOn() ? "Is_Off" : "Is_On";
                ActionManager status = new ActionManager(context);
                status.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                    @Override
                    public void onItemClick(String reply) {
                        if (reply.equals("Successfully")) {
                            // Only an exact "Successfully" reply stores the new state.
                            prefs.setString("chActvSts", value);
                        } else {
                            // Any other reply puts the switch back to the stored value, so the
                            // screen matches what the server last accepted, and shows the reply.
                            activeSwitch.setOn(!"Is_Off".equals(prefs.getString("chActvSts")));
                            showToast(context, reply, Toast.LENGTH_SHORT);
                        }
                    }
                });
                // The listener is installed before the post, so the reply always reaches it.
                status.postSettingAction("OnOffChat", "on_off", value);
            }
        });
        userView.findViewById(R.id.chUeSetIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.show();
            }
        });
        // The name, picture and counts load straight away, into the views just found.
        loadSessionUserInfo();
        return userView;
    }

    /** The signed-in user's name, picture, unread conversations and pending requests. */
    public void loadSessionUserInfo() {
        api().fetchSessionUserInfo(token()).enqueue(new Callback<List<SsnInfoModel>>() {
            @Override
            public void onResponse(Call<List<SsnInfoModel>> call, Response<List<SsnInfoModel>> response) {
                if (!response.isSuccessful() || response.body() == null) return;
                for (SsnInfoModel info : response.body()) {
                    // The badge is updated even when the user header has not been built.
                    if (unreadCountView != null) unreadCountView.setBadgeCount(info.unread_chats);
                    // Before buildChatUserView runs, the header's views are null, so only the
                    // badge is touched.
                    if (userView == null) continue;
                    userNameView.setText(info.user_name);
                    requestsButton.setText("Requests (" + info.chat_requests + ")");
                    // No picture is loaded when url_prof is null, and the view keeps its layout
                    // image.
                    if (info.url_prof != null) Picasso.with(context).load(info.url_prof).into(userImageView);
                }
            }

            @Override
            public void onFailure(Call<List<SsnInfoModel>> call, Throwable t) {
            }
        });
    }

    /** Refreshes the rows shown (last message, unread count, online state) and lists a row it has not yet. */
    public void refreshChatList() {
        // Does nothing until showChatList has built the adapter.
        if (chatListAdapter == null) return;
        // The number of rows now shown is sent with the request, as a string.
        api().getChatUpdateList(token(), String.valueOf(chatListAdapter.getItemCount())).enqueue(new Callback<List<ChatListModel>>() {
            @Override
            public void onResponse(Call<List<ChatListModel>> call, Response<List<ChatListModel>> response) {
                if (!response.isSuccessful() || response.body() == null) return;
                for (ChatListModel m : response.body()) {
                    // A listed chat is replaced in place, at the same index in both the adapter
                    // and chatRows.
                    int row = chatRow(m.ch_id);
                    if (row >= 0) {
                        chatListAdapter.setChatList(row, m);
                        chatRows.set(row, m);
                    } else {
                        // A placeholder EMPTY_CHAT row at the top is removed before the first real
                        // row is inserted, so the placeholder never sits beside real chats.
                        if (!chatRows.isEmpty() && chatRows.get(0).type == ChatListModel.EMPTY_CHAT) {
                            chatListAdapter.reset();
                            chatRows.clear();
                        }
                        // The row is inserted at its index in the reply, clamped to the current
                        // size. For example, the row at reply index 3 with only 2 rows listed goes
                        // in at 2, the end.
                        int at = Math.min(response.body().indexOf(m), chatRows.size());
                        chatListAdapter.insertChat(at, m);
                        chatRows.add(at, m);
                        // Only newly listed rows move the newest-message mark here; rows that are
                        // updated in place do not.
                        newest(m);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ChatListModel>> call, Throwable t) {
            }
        });
    }

    /** Puts conversations with messages newer than the newest seen on top (a row already listed is updated). */
    public void loadNewChats() {
        if (chatListAdapter == null) return;
        // The newest-seen message id and the row count tell the server which conversations to
        // return.
        api().fetchChatUpdateListNew(token(), lastChatMsgId, String.valueOf(chatListAdapter.getItemCount())).enqueue(new Callback<List<ChatListModel>>() {
            @Override
            public void onResponse(Call<List<ChatListModel>> call, Response<List<ChatListModel>> response) {
                if (!response.isSuccessful() || response.body() == null) return;
                for (ChatListModel m : response.body()) {
                    // The placeholder check runs for each row, but only the first real row can
                    // find and remove it.
                    if (!chatRows.isEmpty() && chatRows.get(0).type == ChatListModel.EMPTY_CHAT) {
                        chatListAdapter.reset();
                        chatRows.clear();
                    }
                    int row = chatRow(m.ch_id);
                    if (row >= 0) {
                        chatListAdapter.setChatList(row, m);
                        chatRows.set(row, m);
                    } else {
                        // A conversation not yet listed goes to the top of both the adapter and
                        // chatRows.
                        chatListAdapter.insertChat(0, m);
                        chatRows.add(0, m);
                    }
                    // Every returned row can move the mark, so the next call asks only for
                    // messages after these.
                    newest(m);
                }
            }

            @Override
            public void onFailure(Call<List<ChatListModel>> call, Throwable t) {
            }
        });
    }

    /** The message requests: accounts the user doesn't follow who wrote first. A row opens the request. */
    public void buildChatRequestsPage() {
        // Inflated with no parent; getChatRequestsView hands it to the caller.
        requestListView = LayoutInflater.from(context).inflate(R.layout.pg_ch_rq_lt, null);
        RecyclerView list = requestListView.findViewById(R.id.chRqLtRv);
        list.setLayoutManager(new LinearLayoutManager(context));
        final ChatRequestListAdapter adapter = new ChatRequestListAdapter(context);
        adapter.setChatRequestListener(new ChatRequestListAdapter.OnChatRequestClickListener() {
            @Override
            public void onRequestClick(String chatId, String userId) {
                // The request screen gets the same "action_id" and "userid_fk" extras as a
                // conversation.
                context.startActivity(new Intent(context, ChRqMsgsAV.class).putExtra("action_id", chatId).putExtra("userid_fk", userId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        list.setAdapter(adapter);
        api().getChatRequestList(token()).enqueue(new Callback<List<ChatRequestModel>>() {
            @Override
            public void onResponse(Call<List<ChatRequestModel>> call, Response<List<ChatRequestModel>> response) {
                if (!response.isSuccessful() || response.body() == null) return;
                // The adapter is emptied before adding, so loading again does not duplicate rows.
                adapter.reset();
                for (ChatRequestModel m : response.body()) adapter.addChatRequest(m);
            }

            @Override
            public void onFailure(Call<List<ChatRequestModel>> call, Throwable t) {
                toastNoInternet(context, Toast.LENGTH_SHORT);
            }
        });
    }

    public View getChatRequestsView() {
        return requestListView;
    }

    /** One request's messages with Allow (it becomes a conversation, which opens) and Delete. */
    public void buildChatRequestMessagesPage(final String chatId, final String userId) {
        requestMsgsView = LayoutInflater.from(context).inflate(R.layout.pg_ch_rq_msgs, null);
        ((TextView) requestMsgsView.findViewById(R.id.chRqMsTx)).setText(ApiConfig.CHAT_REQUEST_INFO_TEXT);
        RecyclerView list = requestMsgsView.findViewById(R.id.chRqMsRv);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is given this navigator, so the message rows can use its helpers.
        final ConversationAdapter adapter = new ConversationAdapter(new ArrayList<MsgsListModel>(), context, this);
        list.setAdapter(adapter);
        // The request's messages are loaded once; this page has no refresh.
        api().getMsgListViaChatID(token(), chatId).enqueue(new Callback<List<MsgsListModel>>() {
            @Override
            public void onResponse(Call<List<MsgsListModel>> call, Response<List<MsgsListModel>> response) {
                if (!response.isSuccessful() || response.body() == null) return;
                for (MsgsListModel m : response.body()) adapter.addDataMsgList(m);
            }

            @Override
            public void onFailure(Call<List<MsgsListModel>> call, Throwable t) {
                toastNoInternet(context, Toast.LENGTH_SHORT);
            }
        });
        // One ActionManager and one listener serve both the Allow and Deny buttons.
        final ActionManager answer = new ActionManager(context);
        answer.setOnItemClickListener(new ActionManager.OnItemClickListener() {
            @Override
            public void onItemClick(String reply) {
                // After a successful Allow the conversation opens, and the code then falls through
                // to close the request screen.
                if (reply.equals("AllowSuccessfully")) {
                    openChat(context, chatId, userId);
                } else if (!reply.equals("DenySuccessfully")) {
                    showToast(context, reply, Toast.LENGTH_SHORT);
                    return;
                }
                // The screen is finished only when the context is an Activity; otherwise the page
                // stays.
                if (context instanceof Activity) ((Activity) context).finish();
            }
        });
        requestMsgsView.findViewById(R.id.chRqMsAlow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allow and Deny send the same action and chat id, differing only in the third
                // value.
                answer.postAction("RqMsgAoN", chatId, "Allow");
            }
        });
        requestMsgsView.findViewById(R.id.chRqMsDeny).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.postAction("RqMsgAoN", chatId, "Deny");
            }
        });
    }

    public View getChatRequestMessagesView() {
        return requestMsgsView;
    }

    /** A conversation in a panel: its messages, and a message box that sends into it. */
    public void buildChatPage(String from, final String chatId, String userId) {
        chatPanelView = LayoutInflater.from(context).inflate(R.layout.pg_ch_vw_msg, null);
        RecyclerView list = chatPanelView.findViewById(R.id.chVwMsRv);
        list.setLayoutManager(new LinearLayoutManager(context));
        final ChatMessagesListAdapter adapter = new ChatMessagesListAdapter(new ArrayList<MsgsListModel>(), context, this);
        list.setAdapter(adapter);
        // Fetches the whole conversation and replaces the adapter's rows with it. It runs once now
        // and again after each message that is sent successfully.
        final Runnable load = new Runnable() {
            @Override
            public void run() {
                api().getMsgListViaChatID(token(), chatId).enqueue(new Callback<List<MsgsListModel>>() {
                    @Override
                    public void onResponse(Call<List<MsgsListModel>> call, Response<List<MsgsListModel>> response) {
                        if (!response.isSuccessful() || response.body() == null) return;
                        // The adapter is reset first, so each reload shows the current list
                        // exactly once.
                        adapter.reset();
                        for (MsgsListModel m : response.body()) adapter.addDataMsgList(m);
                    }

                    @Override
                    public void onFailure(Call<List<MsgsListModel>> call, Throwable t) {
                        toastNoInternet(context, Toast.LENGTH_SHORT);
                    }
                });
            }
        };
        load.run();
        final EditText input = chatPanelView.findViewById(R.id.chVwMsEt);
        chatPanelView.findViewById(R.id.chVwMsSnd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String value = input.getText().toString();
                // Blank or whitespace-only text sends nothing.
                if (value.trim().isEmpty()) return;
                // The token, chat id and message all travel in the query string. Uri.encode
                // percent-encodes the message so that its spaces and "&" cannot split the
                // parameters; for example, "hi & bye" becomes hi%20%26%20bye.
                String url = ApiConfig.getApiUrl(context, "SeMsgCtID") + token() + "&ch_id=" + chatId + "&msg_value=" + Uri.encode(value);
                Mysingleton.getInstance(context).addTorequestque(new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String reply) {
                        // Only the exact reply "SuccessfullySend" clears the box and reloads. Any
                        // other text is shown as a toast and the typed message is kept.
                        if (reply.equals("SuccessfullySend")) {
                            input.setText("");
                            load.run();
                        } else {
                            showToast(context, reply, Toast.LENGTH_SHORT);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        toastNoInternet(context, Toast.LENGTH_SHORT);
                    }
                }));
            }
        });
    }

    public View getChatPageView() {
        return chatPanelView;
    }

    /** Mentions, hashtags and web links of the text are coloured and open their pages when tapped. */
    public void linkifyAutoLinkText(AutoLinkTextView text) {
        // The library's own modes colour the tags, and linkifyText adds the LINKS spans, whose
        // taps go through openLink. No second view is passed.
        text.addAutoLinkMode(AutoLinkMode.MODE_MENTION, AutoLinkMode.MODE_HASHTAG, AutoLinkMode.MODE_URL);
        linkifyText(text, null);
    }

    /** A tap on a post's like count opens who liked the post. */
    public void bindLikeCountCard(CardView likeCard, final String fetchType, final String postId) {
        likeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through pages(), so the host listener, or the likes screen when no listener
                // is set, receives "lkVw" with the post id.
                pages().onPf("lkVw", fetchType, postId);
            }
        });
    }

    /** Slides a panel in ("Show") or out ("Hide"); a hidden panel ends GONE. */
    public static void slidePanel(Context context, String event, final View view) {
        // The view is made visible first, so the slide-out animation is drawn too.
        view.setVisibility(View.VISIBLE);
        // Any event other than "Show" uses slid_down. Only "Hide" ends in GONE, so any other word
        // slides the view down but leaves it visible.
        Animation anim = AnimationUtils.loadAnimation(context, event.equals("Show") ? R.anim.slid_up : R.anim.slid_down);
        if (event.equals("Hide")) {
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is set after the animation ends rather than before, so the slide-out
                    // can be seen.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        view.startAnimation(anim);
    }

    /** Where the pages' rows lead: the listener if one is set, else the matching screen. */
    private ProfileClickListener pages() {
        // A set listener is returned as it is. Otherwise a new default router is made on each
        // call, with no state of its own.
        if (clickListener != null) return clickListener;
        return new ProfileClickListener() {
            @Override
            public void onPf(String type, String key, String id) {
                // "vwPt" opens the post and "lkVw" opens its likers. Other types, apart from
                // "pfIo", do nothing.
                if (type.equals("vwPt")) {
                    context.startActivity(new Intent(context, PtCmVwAv.class).putExtra("action_id", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (type.equals("lkVw")) {
                    context.startActivity(new Intent(context, LkesVwAv.class).putExtra("action_id", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else if (type.equals("pfIo") && switchListener != null) {
                    switchListener.onPf(type, key, id);
                } else if (type.equals("pfIo")) {
                    open(context, PfUnIoAv.class, key, id);
                }
            }

            @Override
            public void onCK(View itemView, ProfInfoModel model, int click) {
            }
        };
    }

    /**
     * The replies, likes and edit panels that the post page slides in and out.
     */
    public View cViewReplies, cViewLikes, ec_opn_cview;
    private View postView;
    private String postId, commentId;
    /**
     * Paging marks returned by the server, kept as strings. startComID is where earlier comments
     * begin, lastComID is the newest comment shown, and lastReplyID is the newest reply of the
     * open comment.
     */
    private String startComID = "0", lastComID = "0", lastReplyID = "0";
    private PostViewAdapter postAdapter;
    private PostCommentsAdapter commentAdapter;
    private CommentRepliesAdapter replyAdapter;
    private RecyclerView commentList, replyList;
    private TextView previousComments;
    private EditText commentInput, replyInput, editInput;
    private MlBeTxVw4281 commentSend, replySend, editSave;
    /**
     * Set by openEditBox and read by saveEdit: the row being edited and its adapter position.
     */
    private CommentModelType editing;
    private int editPosition;

    /** Shows the post, its last comments and the comment box. */
    public void buildPostPage(String postId) {
        // Kept for the later comment loads and for the send URLs.
        this.postId = postId;
        // buildPostView reads the session token into sessionToken, so it must run before
        // fetchPostInfo uses that token.
        buildPostView();
        api().fetchPostInfo(sessionToken, postId).enqueue(new Callback<List<PostViewModel>>() {
            @Override
            public void onResponse(Call<List<PostViewModel>> call, Response<List<PostViewModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (PostViewModel post : response.body()) {
                        postAdapter.addData(post);
                        // A post whose comments are switched off disables the comment box.
                        showCommentStatus(post.comment_status);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<PostViewModel>> call, Throwable t) {
                toastNoInternet(context, Toast.LENGTH_SHORT);
            }
        });
        // Comments load alongside the post, without waiting for the post's reply.
        loadComments();
    }

    public View getPostPageView() {
        return postView;
    }

    /** Shows the replies of a comment with the reply box, on their own. */
    public void buildRepliesPage(String commentId, String postId, CardView card) {
        // postId is kept for the reply loads and for the reply send URL.
        this.postId = postId;
        buildPostView();
        // The post and its comment box are hidden, so only the replies panel shows.
        postView.findViewById(R.id.vwPtScl).setVisibility(View.GONE);
        postView.findViewById(R.id.vwPtCmBx).setVisibility(View.GONE);
        openReplies(commentId);
    }

    public View getRepliesPageView() {
        return postView;
    }

    private void buildPostView() {
        // The token is read once for this page, and every later call from the page uses this copy.
        sessionToken = token();
        postView = LayoutInflater.from(context).inflate(R.layout.av_vw_pt_io, null);
        cViewReplies = postView.findViewById(R.id.cViewReplies);
        cViewLikes = postView.findViewById(R.id.cViewLikes);
        ec_opn_cview = postView.findViewById(R.id.ec_opn_cview);
        previousComments = postView.findViewById(R.id.vwPtPvCm);
        commentInput = postView.findViewById(R.id.cmtValue);
        commentSend = postView.findViewById(R.id.cmtSendBtn);
        replyInput = postView.findViewById(R.id.rpValue);
        replySend = postView.findViewById(R.id.cmRpSvBtn);
        editInput = postView.findViewById(R.id.ecValue);
        editSave = postView.findViewById(R.id.ecSvBtn);

        // The adapter is built with nulls for its three other arguments; taps and actions are set
        // on it below.
        postAdapter = new PostViewAdapter(context, null, null, null);
        postAdapter.setProfileClickListener(pages());
        // A link saved from the post's link box shows at once.
        postAdapter.setOnLinkSavedListener(new PostViewAdapter.OnLinkSavedListener() {
            @Override
            public void onLinkSaved(String savedPostId) {
                reloadPostRow();
            }
        });
        // The owner's menu and Edit buttons, the row's Report card and its web and YouTube buttons.
        postAdapter.setOnPostActionListener(new PostViewAdapter.OnPostActionListener() {
            @Override
            public void onItemClick(View v, LinearLayout postActionLayout, String postType, PostViewModel dataModel, int listPosition) {
                // The menu button opens the owner's menu, and every other item action opens the
                // editor directly.
                if (v.getId() == R.id.snAtMuPvw) {
                    showPostMenu(v, dataModel, listPosition);
                } else {
                    showPostEditor(dataModel, listPosition);
                }
            }

            @Override
            public void onReport(String typee, String post_idfk) {
                showReportDialog(typee, post_idfk);
            }

            @Override
            public void onWebLinkLongClick(View v, PostViewModel dataModel, String webURL, int listPosition) {
            }

            @Override
            public void onWebLinkClick(View v, PostViewModel dataModel, String webURL, int listPosition) {
                // A web link on the row opens in any app that handles the address.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webURL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void onVideoAction(String actionName, int position) {
            }
        });
        // list() looks the list up inside postView, so the view must already be inflated.
        list(R.id.vwPtRv, postAdapter);

        commentAdapter = new PostCommentsAdapter(context, pages());
        commentAdapter.setOnItemClickListener(new PostCommentsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, CommentModelType comment, int pos) {
                int id = view.getId();
                // Both the replies count and the reply box open the comment's replies.
                if (id == R.id.rcps1001 || id == R.id.cViewReplyBx) {
                    openReplies(comment.comment_id);
                } else if (id == R.id.lcps1000 || id == R.id.cViewLikeBx) {
                    // Type 0 asks showLikes for a comment's likers.
                    showLikes(comment.comment_id, 0);
                } else if (id == R.id.ecps1002) {
                    openEditBox(comment, pos);
                }
            }
        });
        commentAdapter.setOnRepoListener(new PostCommentsAdapter.OnRepoListener() {
            @Override
            public void onItemClick(String type, String id) {
                // The row's id is always reported as a "Comment".
                showReportDialog("Comment", id);
            }
        });
        commentList = list(R.id.vwPtCmRv, commentAdapter);

        replyAdapter = new CommentRepliesAdapter(context, pages());
        replyAdapter.setOnRowClickListener(new CommentRepliesAdapter.OnRowClickListener() {
            @Override
            public void oIck(View view, CommentModelType reply, int pos) {
                int id = view.getId();
                if (id == R.id.rcps1001 || id == R.id.postViewUserRepCtComm) {
                    // Tapping a reply fills the reply box with "@name " and puts the cursor at the
                    // end, so the new reply mentions that user.
                    replyInput.setText("@" + reply.comment_user_name + " ");
                    replyInput.setSelection(replyInput.length());
                } else if (id == R.id.lcps1000) {
                    // Type 1 asks showLikes for a reply's likers, by the reply's own id.
                    showLikes(reply.reply_id, 1);
                } else if (id == R.id.ecps1002) {
                    openEditBox(reply, pos);
                }
            }
        });
        replyList = list(R.id.vwRpRv, replyAdapter);

        previousComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPreviousComments();
            }
        });
        // Each send button follows only its own box's text.
        sendOnText(commentInput, commentSend);
        sendOnText(replyInput, replySend);
        sendOnText(editInput, editSave);
        commentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL carries the post id, the last comment id and the token. The typed text
                // itself is sent in the body by sendComment's getParams.
                sendComment(ApiConfig.getApiUrl(context, "PtCom") + postId + "&comment_value=check&l_c_u_id=" + lastComID
                        + "&sessionToken=" + sessionToken, commentInput, commentSend);
            }
        });
        replySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment id set by openReplies and the newest reply id go in the URL; the
                // reply text goes in the body.
                sendComment(ApiConfig.getApiUrl(context, "PtCmRply") + postId + "&comment_value=replyValue&comID=" + commentId
                        + "&l_c_u_id=" + lastReplyID + "&sessionToken=" + sessionToken, replyInput, replySend);
            }
        });
        editSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEdit();
            }
        });
    }

    /**
     * Gives the list a vertical LinearLayoutManager and the adapter, and returns it for the later
     * scrolls.
     */
    private RecyclerView list(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = postView.findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return list;
    }

    /** A send button is enabled only while its box holds some text. */
    private void sendOnText(final EditText input, final MlBeTxVw4281 button) {
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace is trimmed before the check, so a box holding "   " disables its
                // button.
                boolean any = s.toString().trim().length() > 0;
                button.setEnabled(any);
                // The same two colours as the language buttons: color2 when enabled, color2Light
                // when disabled.
                button.setBackgroundColor(context.getResources().getColor(any ? R.color.color2 : R.color.color2Light));
            }
        });
    }

    private void showCommentStatus(String commentStatus) {
        // Only "comment_off" changes the box. Other statuses leave it as it is, so this never
        // enables a disabled box.
        if ("comment_off".equals(commentStatus)) {
            commentInput.setText("");
            commentInput.setEnabled(false);
            commentInput.setHint("Comment Disable For This Posts");
        }
    }

    /** The owner's post menu; its cards act on the page's row as the feed's menu does on its rows. */
    private void showPostMenu(final View menuButton, final PostViewModel post, final int position) {
        final Dialog menu = new Dialog(context, R.style.Theme_Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dg_m_frag_pt_opt, null);
        menu.setContentView(view);
        // The window is stretched to full width. The height wraps the content.
        menu.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final ActionManager action = new ActionManager(context);
        action.setOnItemClickListener(new ActionManager.OnItemClickListener() {
            @Override
            public void onItemClick(String result) {
                // Each action's success reply ends in "essfully"; anything else is shown.
                if (result.equals("DeletedSuccessfully")) {
                    // After a delete, the menu button is hidden, so the deleted row offers no
                    // menu.
                    menuButton.setVisibility(View.GONE);
                } else if (!result.endsWith("essfully")) {
                    showToast(context, "Response " + result, Toast.LENGTH_SHORT);
                }
            }
        });
        view.findViewById(R.id.dgActPtEt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu is hidden before the editor opens, so the two dialogs do not stack.
                menu.hide();
                showPostEditor(post, position);
            }
        });
        view.findViewById(R.id.dgActPtDt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm dialog uses the tapped view's root context, so it is shown from the
                // menu dialog's window.
                new AlertDialog.Builder(v.getRootView().getContext()).setTitle("CONFIRM").setMessage("Are You Sure For Delete")
                        .setNegativeButton("CANCLE", null).setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row shows the deletion at once, before the server answers.
                                post.post_text = "This Post Was Deleted.";
                                postAdapter.setData(position, post);
                                action.postPostAction("delete_post", post.post_idfk);
                                menu.hide();
                            }
                        }).show();
            }
        });
        view.findViewById(R.id.dgActPtAP).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Archiving posts the action and closes the menu; the row itself is not changed
                // here.
                action.postPostAction("arcv_post", post.post_idfk);
                menu.hide();
            }
        });
        view.findViewById(R.id.dgActPtCDE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the row's current status. "comment_on" becomes "comment_off" and
                // sends comment_disable; any other value becomes "comment_on" and sends
                // comment_enable. comment_status must be non-null.
                boolean on = post.comment_status.equals("comment_on");
                post.comment_status = on ? "comment_off" : "comment_on";
                postAdapter.setData(position, post);
                action.postPostAction(on ? "comment_disable" : "comment_enable", post.post_idfk);
                menu.hide();
            }
        });
        menu.show();
    }

    /** The owner's edit box for the post's text; the row shows the text once it is saved. */
    private void showPostEditor(final PostViewModel post, final int position) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit_new_post, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText input = view.findViewById(R.id.update_post_edit_text);
        final MlBeTxVw4281 save = view.findViewById(R.id.buttonSavePostDialog);
        Picasso.with(context).load(post.url_prof).into((RoundedImageView) view.findViewById(R.id.update_status_prof_image));
        input.setText(post.post_text);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while the save is in flight, so a second tap cannot send
                // it twice.
                save.setEnabled(false);
                save.setText("Saving....");
                final String description = input.getText().toString();
                // The new text is percent-encoded into the URL, so its spaces and "&" stay inside
                // the description value.
                String url = ApiConfig.getApiUrl(context, "EtAeSnPt") + post.post_idfk + "&description=" + Uri.encode(description)
                        + "&sessionToken=" + sessionToken;
                Mysingleton.getInstance(context).addTorequestque(new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // On "Successfully" the row shows the new text and the dialog closes. The
                        // server's reply is shown as a toast in every case.
                        if (response.equals("Successfully")) {
                            post.post_text = description;
                            postAdapter.setData(position, post);
                            dialog.dismiss();
                        }
                        showToast(context, response, Toast.LENGTH_SHORT);
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the button is restored, so the save can be tried
                        // again.
                        save.setText("SAVE");
                        save.setEnabled(true);
                        toastNoInternet(context, Toast.LENGTH_SHORT);
                    }
                }));
            }
        });
        dialog.show();
    }

    /** The post's row again, after a change made on it. */
    private void reloadPostRow() {
        api().fetchUpdatedPostLinkValues(sessionToken, postId).enqueue(new Callback<List<PostViewModel>>() {
            @Override
            public void onResponse(Call<List<PostViewModel>> call, Response<List<PostViewModel>> response) {
                // Only the first returned row is used, and it replaces row 0. Nothing happens when
                // the reply is empty or the post row has not been added yet.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty() && postAdapter.getItemCount() > 0) {
                    postAdapter.setData(0, response.body().get(0));
                }
            }

            @Override
            public void onFailure(Call<List<PostViewModel>> call, Throwable t) {
            }
        });
    }

    /** The last comments; startCom tells where the earlier ones begin, moreComs whether there are any. */
    private void loadComments() {
        api().fetchPostComments(sessionToken, postId).enqueue(new Callback<List<CommentModelType>>() {
            @Override
            public void onResponse(Call<List<CommentModelType>> call, Response<List<CommentModelType>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // The list is reset first, so this also serves as a full reload after a reply
                    // is sent.
                    commentAdapter.reset();
                    for (CommentModelType comment : response.body()) {
                        commentAdapter.addDataComment(comment);
                        // Every row overwrites the marks, so the last row's values are kept. An
                        // empty reply leaves the marks and the previous-comments link unchanged.
                        startComID = comment.startCom;
                        lastComID = comment.lastComID;
                        // The "previous comments" link shows only while moreComs is 1.
                        previousComments.setVisibility(comment.moreComs == 1 ? View.VISIBLE : View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CommentModelType>> call, Throwable t) {
            }
        });
    }

    private void loadPreviousComments() {
        // Asks for the comments before startComID, the mark that the last load set.
        api().fetchPreviousComments(sessionToken, postId, startComID).enqueue(new Callback<List<CommentModelType>>() {
            @Override
            public void onResponse(Call<List<CommentModelType>> call, Response<List<CommentModelType>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    List<CommentModelType> earlier = response.body();
                    for (int i = 0; i < earlier.size(); i++) {
                        // Each earlier row is inserted at its reply index, so the page lands above
                        // the current rows in its own order; for example, reply rows a and b go to
                        // positions 0 and 1.
                        commentAdapter.addItem(i, earlier.get(i));
                        // The mark moves back with each page, so the next tap asks for the page
                        // before this one.
                        startComID = earlier.get(i).startCom;
                        previousComments.setVisibility(earlier.get(i).moreComs == 1 ? View.VISIBLE : View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CommentModelType>> call, Throwable t) {
            }
        });
    }

    /** The comments written after the last one shown. */
    private void loadNewComments() {
        // Asks for comments after lastComID, the newest one shown.
        api().fetchNewComments(sessionToken, postId, lastComID).enqueue(new Callback<List<CommentModelType>>() {
            @Override
            public void onResponse(Call<List<CommentModelType>> call, Response<List<CommentModelType>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (CommentModelType comment : response.body()) {
                        commentAdapter.addDataComment(comment);
                        // Here the mark is taken from each new row's comment_id.
                        lastComID = comment.comment_id;
                    }
                    // Scrolls to the last row so the new comments are in view.
                    commentList.scrollToPosition(commentAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFailure(Call<List<CommentModelType>> call, Throwable t) {
            }
        });
    }

    /** Opens the replies panel on the comment's replies. */
    private void openReplies(String commentId) {
        // The comment id is kept for sending replies and for fetching new ones.
        this.commentId = commentId;
        // The previous comment's replies and reply mark are cleared, so a different comment starts
        // from scratch.
        replyAdapter.reset();
        lastReplyID = "0";
        // The panel slides in before the replies arrive.
        slidePanel(context, "Show", cViewReplies);
        api().fetchCommentReplies(sessionToken, postId, commentId).enqueue(new Callback<List<CommentModelType>>() {
            @Override
            public void onResponse(Call<List<CommentModelType>> call, Response<List<CommentModelType>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (CommentModelType reply : response.body()) {
                        replyAdapter.addData(reply);
                        // Ends at the newest reply loaded, which is where loadNewReplies
                        // continues.
                        lastReplyID = reply.reply_id;
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CommentModelType>> call, Throwable t) {
            }
        });
    }

    private void loadNewReplies() {
        // Asks for the open comment's replies after lastReplyID.
        api().fetchNewReplies(sessionToken, postId, commentId, lastReplyID).enqueue(new Callback<List<CommentModelType>>() {
            @Override
            public void onResponse(Call<List<CommentModelType>> call, Response<List<CommentModelType>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (CommentModelType reply : response.body()) {
                        replyAdapter.addData(reply);
                        lastReplyID = reply.reply_id;
                    }
                    // Scrolls to the last reply so the new ones are in view.
                    replyList.scrollToPosition(replyAdapter.getItemCount() - 1);
                }
            }

            @Override
            public void onFailure(Call<List<CommentModelType>> call, Throwable t) {
            }
        });
    }

    /** Sends a comment or a reply; the text goes in the body, the ids in the URL. */
    private void sendComment(String url, final EditText input, final MlBeTxVw4281 button) {
        // The text is read at tap time, so editing the box afterwards does not change what is
        // sent.
        final String value = input.getText().toString();
        // The button stays disabled while the request is in flight.
        button.setEnabled(false);
        StringRequest request = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("Successfully")) {
                    input.setText("");
                    // The reply path is chosen by comparing the EditText objects. Replies load the
                    // new replies and reload the comments list (which resets it); otherwise the
                    // new comments and the post row are loaded.
                    if (input == replyInput) {
                        loadNewReplies();
                        loadComments();
                    } else {
                        loadNewComments();
                        reloadPostRow();
                    }
                } else if (response.equals("comment_off")) {
                    // A "comment_off" reply hides the send button and disables the box.
                    button.setVisibility(View.GONE);
                    showCommentStatus(response);
                } else {
                    // Any other reply re-enables the button and is shown as a toast.
                    button.setEnabled(true);
                    showToast(context, response, Toast.LENGTH_SHORT);
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {
                button.setEnabled(true);
                toastNoInternet(context, Toast.LENGTH_SHORT);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The body carries the typed text and the token; the ids stay in the URL.
                Map<String, String> params = new HashMap<>();
                params.put("comment_value", value);
                params.put("sessionToken", sessionToken);
                return params;
            }
        };
        Mysingleton.getInstance(context).addTorequestque(request);
    }

    /** Opens the edit box on an own comment (type 2) or reply (its reply_id set). */
    private void openEditBox(CommentModelType comment, int position) {
        editing = comment;
        editPosition = position;
        // The box starts with the row's current text.
        editInput.setText(comment.comment_value);
        slidePanel(context, "Show", ec_opn_cview);
    }

    private void saveEdit() {
        final CommentModelType comment = editing;
        // Whether the edit is a reply is decided by the replies panel being VISIBLE at save time,
        // not by the row itself.
        final boolean reply = cViewReplies.getVisibility() == View.VISIBLE;
        final String value = editInput.getText().toString();
        ActionManager action = new ActionManager(context);
        action.setOnItemClickListener(new ActionManager.OnItemClickListener() {
            @Override
            public void onItemClick(String result) {
                if (result.equals("Successfully")) {
                    // The edited object itself is changed and then set back at the position saved
                    // by openEditBox.
                    comment.comment_value = value;
                    if (reply) {
                        replyAdapter.setData(editPosition, comment);
                    } else {
                        commentAdapter.setData(editPosition, comment);
                    }
                    // The edit panel slides out only after a successful save. On failure it stays
                    // open with the typed text.
                    slidePanel(context, "Hide", ec_opn_cview);
                } else {
                    showToast(context, result, Toast.LENGTH_SHORT);
                }
            }
        });
        // Comments are edited with "eCom" and their comment_id; replies with "rpCom" and their
        // reply_id.
        action.postAction(reply ? "rpCom" : "eCom", reply ? comment.reply_id : comment.comment_id, value);
    }

    /** The edit popup; showEditComment fills it before it is shown. */
    public Dialog editCommentDialog;
    private PostCommentsAdapter popupComments;
    private CommentRepliesAdapter popupReplies;

    /** The comment list an edited comment is shown in again. */
    public void setPopupCommentAdapter(PostCommentsAdapter adapter) {
        popupComments = adapter;
    }

    /** The reply list an edited reply is shown in again. */
    public void setPopupReplyAdapter(CommentRepliesAdapter adapter) {
        popupReplies = adapter;
    }

    /** Puts the comment's text in the popup; a reply is a row whose reply_id is not its comment's id. */
    public void showEditComment(final CommentModelType comment, final int position) {
        // The dialog is built once and reused. Later calls only fill in the text and replace the
        // save listener.
        if (editCommentDialog == null) {
            editCommentDialog = new Dialog(context, R.style.Theme_Dialog);
            editCommentDialog.setContentView(R.layout.dg_ed_cmt);
            editCommentDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The text watcher is attached only when the dialog is created. Adding it on each call
            // would stack one more watcher every time.
            sendOnText((EditText) editCommentDialog.findViewById(R.id.ecValue), (MlBeTxVw4281) editCommentDialog.findViewById(R.id.ecSvBtn));
        }
        final EditText input = editCommentDialog.findViewById(R.id.ecValue);
        input.setText(comment.comment_value);
        // The listener is replaced on each call, so the save acts on the latest comment and
        // position.
        editCommentDialog.findViewById(R.id.ecSvBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row is a reply when its reply_id differs from its comment_id. For example,
                // comment_id "9" with reply_id "9" is a comment, while reply_id "14" makes it a
                // reply. comment_id must be non-null.
                final boolean reply = !comment.comment_id.equals(comment.reply_id);
                final String value = input.getText().toString();
                ActionManager action = new ActionManager(context);
                action.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                    @Override
                    public void onItemClick(String result) {
                        if (!result.equals("Successfully")) {
                            showToast(context, result, Toast.LENGTH_SHORT);
                            return;
                        }
                        comment.comment_value = value;
                        if (reply) {
                            // The matching list must have been set through setPopupReplyAdapter or
                            // setPopupCommentAdapter before a save succeeds.
                            popupReplies.setData(position, comment);
                        } else {
                            popupComments.setData(position, comment);
                        }
                        editCommentDialog.dismiss();
                    }
                });
                action.postAction(reply ? "rpCom" : "eCom", reply ? comment.reply_id : comment.comment_id, value);
            }
        });
    }

    /** Shows the soft keyboard. */
    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        if (imm != null) imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /** Opens the likes panel on who liked a comment (0) or a reply (1). */
    private void showLikes(String id, int type) {
        // A separate navigator builds the likes page, so this page's fields are untouched. It
        // shares this one's click listener.
        ProfileNavigator likes = new ProfileNavigator(context, clickListener);
        likes.buildCommentLikesPage(id, (CardView) cViewLikes, type);
        ((CardView) cViewLikes).removeAllViews();
        ((CardView) cViewLikes).addView(likes.getCommentLikesView());
        // The new list replaces whatever the likes panel held before it slides in.
        slidePanel(context, "Show", cViewLikes);
    }

    /** Asks for a reason, then reports the comment or the post (type "Comment" or "Post"). */
    private void showReportDialog(final String type, final String id) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.pswlt_ue_anmu_repo_all, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The report dialog is centred and full width.
        dialog.getWindow().setGravity(Gravity.CENTER);
        ((TextView) view.findViewById(R.id.rptTxRsn)).setText("Choose a reason for Reporting this " + type + ":-");
        final ActionManager action = new ActionManager(context);
        action.setOnItemClickListener(new ActionManager.OnItemClickListener() {
            @Override
            public void onItemClick(String result) {
                // Only "Successfully" closes the dialog; any other reply is shown and the dialog
                // stays open.
                if (result.equals("Successfully")) {
                    dialog.hide();
                    showToast(context, type + " Reported", Toast.LENGTH_SHORT);
                } else {
                    showToast(context, "Some Error " + result, Toast.LENGTH_SHORT);
                }
            }
        });
        // Each reason view sends its own resource entry name as the reason, so renaming these ids
        // in the layout changes what the server receives.
        for (final int reason : new int[]{R.id.repSFM, R.id.repoAM, R.id.repoASNP}) {
            view.findViewById(reason).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action name is "Repo" plus the type, so "Comment" and "Post" reach
                    // different actions.
                    action.postSettingAction("Repo" + type, context.getResources().getResourceEntryName(reason), id);
                }
            });
        }
        dialog.show();
    }

    private View likesView;

    /** Who liked the post; the card given is where a liker's own page would open, unused here. */
    public void buildPostLikesPage(String postId, CardView card) {
        // The card is not used; the list opens profiles through openUserProfile.
        Call<List<FloweringLikesModel>> call = api().fetchPostLikes(token(), postId);
        showLikesList("Liked By", call);
    }

    public View getPostLikesView() {
        return likesView;
    }

    /** Who liked a comment (type 0) or a reply (type 1, found by its own id). */
    public void buildCommentLikesPage(String id, CardView card, int type) {
        // For a reply, its id is passed as both of the call's id arguments.
        Call<List<FloweringLikesModel>> call = type == 1 ? api().fetchReplyLikes(token(), id, id) : api().fetchCommentLikes(token(), id);
        showLikesList(type == 1 ? "Reply Liked By" : "Comment Liked By", call);
    }

    public View getCommentLikesView() {
        return likesView;
    }

    /**
     * likesView is replaced on each call and is what both likes getters return.
     */
    private void showLikesList(String title, Call<List<FloweringLikesModel>> call) {
        likesView = LayoutInflater.from(context).inflate(R.layout.av_vw_lk_io, null);
        ((TextView) likesView.findViewById(R.id.vwLkTtl)).setText(title);
        final TextView empty = likesView.findViewById(R.id.vwLkEy);
        RecyclerView list = likesView.findViewById(R.id.vwLkRv);
        list.setLayoutManager(new LinearLayoutManager(context));
        final FollowListAdapter adapter = new FollowListAdapter(context);
        adapter.setOnRowClickListener(new FollowListAdapter.OnRowClickListener() {
            @Override
            public void onPf(String type, String key, String userId) {
                // A liker's row opens through openUserProfile, so a switch listener, when set,
                // receives it.
                openUserProfile(context, userId);
            }

            @Override
            public void onItemClick(View v, FloweringLikesModel model, int position) {
                // The row's action button posts an unfollow of that user. The list itself is not
                // changed.
                new ActionManager(context).postAction("fuUser", model.userid, "UnFollowing");
            }
        });
        list.setAdapter(adapter);
        call.enqueue(new Callback<List<FloweringLikesModel>>() {
            @Override
            public void onResponse(Call<List<FloweringLikesModel>> call, Response<List<FloweringLikesModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (FloweringLikesModel liker : response.body()) {
                        adapter.addEntry(liker);
                    }
                    // The empty notice shows only after a successful reply that leaves the list
                    // with no rows.
                    empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<FloweringLikesModel>> call, Throwable t) {
                toastNoInternet(context, Toast.LENGTH_SHORT);
            }
        });
    }

    private View savedView;
    private SavedPostsAdapter savedAdapter;
    /**
     * The saved-posts paging marks: how many have loaded and the last post's id. Both start at
     * "0".
     */
    private String savedLoaded = "0", savedLastID = "0";

    /** The first page of saved posts; "Load More" asks for the next while some are left. */
    public void buildSavedPostsPage() {
        savedView = LayoutInflater.from(context).inflate(R.layout.av_vw_sv_pt, null);
        RecyclerView list = savedView.findViewById(R.id.vwSvRv);
        // Saved posts show in a grid three columns wide.
        list.setLayoutManager(new GridLayoutManager(context, 3));
        savedAdapter = new SavedPostsAdapter(context, pages());
        list.setAdapter(savedAdapter);
        // Both the first load and every load-more use this copy of the token.
        final String token = token();
        savedView.findViewById(R.id.vwSvMr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button hides while loading, and the reply decides whether it comes back.
                v.setVisibility(View.GONE);
                loadSavedPosts(api().fetchMoreSavedPosts(token, savedLoaded, savedLastID));
            }
        });
        loadSavedPosts(api().fetchSavedPosts(token));
    }

    public View getSavedPostsView() {
        return savedView;
    }

    private void loadSavedPosts(Call<List<MainPostsModel>> call) {
        call.enqueue(new Callback<List<MainPostsModel>>() {
            @Override
            public void onResponse(Call<List<MainPostsModel>> call, Response<List<MainPostsModel>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    boolean more = false;
                    for (MainPostsModel post : response.body()) {
                        savedAdapter.addData(post);
                        savedLoaded = post.loadPosts;
                        savedLastID = post.lastID;
                        // The last row decides: more remain while the loaded count is below the
                        // total. For example, loadPosts "18" with allPosts "30" shows the button,
                        // and "30" of "30" hides it. Both values must parse as ints.
                        more = Integer.parseInt(post.loadPosts) < Integer.parseInt(post.allPosts);
                    }
                    // An empty reply leaves more false, so the button stays hidden.
                    savedView.findViewById(R.id.vwSvMr).setVisibility(more ? View.VISIBLE : View.GONE);
                    savedView.findViewById(R.id.vwSvEy).setVisibility(savedAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<MainPostsModel>> call, Throwable t) {
                toastNoInternet(context, Toast.LENGTH_SHORT);
            }
        });
    }

    /** Shows a server's answer on the row's snackbar. */
    public void showSnackbar(Snackbar snackbar, String message) {
        // The given snackbar is reused, and its text is replaced before it is shown.
        snackbar.setText(message);
        snackbar.show();
    }

    // Each it... method builds its page and starts its loads; the matching fh... method returns the page's view.

    /** The profile page's report box, options box, message card and the action bar the message card covers. */
    public View rtPtPfAv, vLCvAnBx, cVwPfMsg, cvAnPfBx;
    /**
     * Written by the profile, hashtag, list and following pages alike. Each of their getters
     * returns whichever page was built last.
     */
    private View pageView;
    /**
     * lastID, loadPosts and allPosts are the paging marks shared by the profile, hashtag and list
     * pages. fetchType and actionId name the profile to load.
     */
    private String sessionToken, fetchType, actionId, lastID, loadPosts = "0", allPosts = "0";
    /**
     * Set just before a next-page request and cleared by Rows when it answers or fails, so at most
     * one next-page request is in flight.
     */
    private boolean loading;
    /**
     * The last header row loaded. While it is null, the block, report and scroll paging do
     * nothing.
     */
    private ProfInfoModel profile;

    /** Sets the listener that mention, hashtag and profile taps go to. */
    public void setProfileClickListener(ProfileClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Opens what a page's tap names: a profile ("pfIo"), a hashtag or a post ("vwPt"); with a listener set, the listener does. */
    public void openPage(String action, String key, String id) {
        // A set listener receives every action, whatever its name.
        if (clickListener != null) {
            clickListener.onPf(action, key, id);
        } else if (action.equals("pfIo")) {
            open(context, PfUnIoAv.class, key, id);
        } else if (action.equals(ApiConfig.FETCH_TYPE_HASHTAG)) {
            // The action itself becomes the fetchType and the key gets a "#"; for example, key
            // "food" opens with action_id "#food". The id is not used in this case.
            open(context, PfIoAvFH.class, action, "#" + key);
        } else if (action.equals("vwPt")) {
            context.startActivity(new Intent(context, PtCmVwAv.class).putExtra("action_id", id).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** The followers and following counts of a profile open its lists. */
    public void setupFollowCards(CardView followers, CardView following, final String userId) {
        followers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The followers screen gets the user id as "id".
                context.startActivity(new Intent(context, UeFlwrIo.class).putExtra("id", userId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        following.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The following screen also gets fetchType "UserID", matching
                // buildUserFollowingPage's type.
                context.startActivity(new Intent(context, UeFlwgIo.class).putExtra("id", userId).putExtra("fetchType", "UserID")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    /** As setupFollowCards; the signed-in user's own counts open the session's lists. */
    public void setupProfileFollowCards(CardView followers, CardView following, ProfInfoModel model) {
        // Other users' profiles open their own lists by id. Only a SessionProf row opens the
        // session's lists, which take no id.
        if (model.type != ProfInfoModel.SessionProf) {
            setupFollowCards(followers, following, model.userid);
            return;
        }
        followers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SnFrIoAv.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        following.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, SnFwIoAv.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    private SocialApiService api() {
        // A new ApiConfig is made on each call, so every request reads the current configuration.
        return new ApiConfig(context).getDataService();
    }

    /** Hands a list reply's rows on; a failed call shows the no-connection notice. */
    private abstract class Rows<T> implements Callback<List<T>> {
        abstract void onRows(List<T> rows);

        @Override
        public void onResponse(Call<List<T>> call, Response<List<T>> response) {
            // loading is cleared before the body is checked, so a failed or empty reply also
            // allows the next-page request.
            loading = false;
            // onRows sees only a successful, non-null list. Other replies are dropped silently.
            if (response.isSuccessful() && response.body() != null) onRows(response.body());
        }

        @Override
        public void onFailure(Call<List<T>> call, Throwable t) {
            // A failure also clears loading and shows the no-connection toast.
            loading = false;
            toastNoInternet(context, Toast.LENGTH_SHORT);
        }
    }

    /** A page in a tab's panel closes its panel; a page of its own screen ends the screen. */
    private void closePage() {
        // A panel page pops page 0 of the stack. A page on its own screen finishes it only when
        // the context is an Activity.
        if (panels != null) panels.removePage(0);
        else if (context instanceof Activity) ((Activity) context).finish();
    }

    /** A user's profile by user id, mention name or hashtag (fetchType): its header, posts grid, options (block, report) and message card. */
    public void buildProfilePage(String fetchType, String id) {
        // Kept so that loadProfile can reload the same profile, for example after a block.
        this.fetchType = fetchType;
        actionId = id;
        pageView = LayoutInflater.from(context).inflate(R.layout.pg_pf_un_io, null);
        rtPtPfAv = pageView.findViewById(R.id.rtPtPfAv);
        vLCvAnBx = pageView.findViewById(R.id.vLCvAnBx);
        cVwPfMsg = pageView.findViewById(R.id.cVwPfMsg);
        cvAnPfBx = pageView.findViewById(R.id.cvAnPfBx);
        final UserListAdapter header = new UserListAdapter(context);
        // The posts adapter is given this navigator, so taps in the grid can use its routing.
        final UserProfilePostsAdapter posts = new UserProfilePostsAdapter(context, this);
        header.setOnProfileClickListener(new ProfileClickListener() {
            @Override
            public void onPf(String action, String key, String userId) {
                // Header taps go through openPage, so the listener, when set, receives them.
                openPage(action, key, userId);
            }

            @Override
            public void onCK(View v, ProfInfoModel profInfoModel, int position) {
            }
        });
        header.setOnItemClickListener(new UserListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final ProfInfoModel data, int position) {
                // The message card takes the place of the action bar box and slides up over it.
                cvAnPfBx.setVisibility(View.GONE);
                cVwPfMsg.setVisibility(View.VISIBLE);
                cVwPfMsg.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slid_up));
                // The message card opens the conversation with this user.
                pageView.findViewById(R.id.pfIoMsgOpen).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card opens the conversation using the chat id and user id of the
                        // tapped header row.
                        openChat(context, data.chatID, data.userid);
                    }
                });
            }
        });
        RecyclerView headerList = pageView.findViewById(R.id.pfIoHeader);
        headerList.setLayoutManager(new LinearLayoutManager(context));
        headerList.setAdapter(header);
        RecyclerView postList = pageView.findViewById(R.id.pfIoPosts);
        postList.setLayoutManager(new GridLayoutManager(context, 3));
        postList.setAdapter(posts);
        pageView.findViewById(R.id.pfIoBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePage();
            }
        });
        pageView.findViewById(R.id.pfIoMenu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The options box opens; block and report hide it again.
                vLCvAnBx.setVisibility(View.VISIBLE);
            }
        });
        final ActionManager actions = new ActionManager(context);
        final TextView block = pageView.findViewById(R.id.pfIoBlock);
        block.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profile == null) return;
                // The shared ActionManager's listener is reinstalled on each tap, so the reply
                // goes to whichever of block or report was tapped last.
                actions.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                    @Override
                    public void onItemClick(String response) {
                        vLCvAnBx.setVisibility(View.GONE);
                        // Any reply reloads the profile, so the block label follows what the
                        // server now holds.
                        loadProfile(header, posts);
                    }
                });
                // A profile whose block_type is "block_via_u" is unblocked; any other is blocked.
                actions.postAction("fuUser", profile.userid, "block_via_u".equals(profile.block_type) ? "Un_Block" : "Block");
            }
        });
        pageView.findViewById(R.id.pfIoReport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vLCvAnBx.setVisibility(View.GONE);
                rtPtPfAv.setVisibility(View.VISIBLE);
            }
        });
        for (int reason : new int[]{R.id.repSFM, R.id.repoAM, R.id.repoASNP}) {
            rtPtPfAv.findViewById(reason).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (profile == null) return;
                    actions.setOnItemClickListener(new ActionManager.OnItemClickListener() {
                        @Override
                        public void onItemClick(String response) {
                            rtPtPfAv.setVisibility(View.GONE);
                            showToast(context, response.equals("Successfully") ? "Reported. Thanks for letting us know." : response, Toast.LENGTH_SHORT);
                        }
                    });
                    // The tapped reason's resource entry name is sent with the profile's user id.
                    actions.postSettingAction("RepoPfUser", context.getResources().getResourceEntryName(v.getId()), profile.userid);
                }
            });
        }
        ((NestedScrollView) pageView.findViewById(R.id.pfIoScroll)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                // Runs on every scroll change while the bottom is reached; the loading flag in
                // morePosts stops duplicate requests.
                if (!v.canScrollVertically(1) && profile != null) morePosts(posts, profile.userid, false);
            }
        });
        // The header and the first posts load as soon as the page is built.
        loadProfile(header, posts);
    }

    public View getProfilePageView() {
        return pageView;
    }

    private void loadProfile(final UserListAdapter header, final UserProfilePostsAdapter posts) {
        final TextView name = pageView.findViewById(R.id.pfIoUname);
        final TextView block = pageView.findViewById(R.id.pfIoBlock);
        // fetchType tells the server how to read actionId: a user id, a mention name or a hashtag.
        api().fetchUserInfoByMention(fetchType, token(), actionId).enqueue(new Rows<ProfInfoModel>() {
            @Override
            void onRows(List<ProfInfoModel> rows) {
                header.reset();
                for (ProfInfoModel row : rows) {
                    // profile holds the last row, which block, report and paging then use.
                    profile = row;
                    name.setText(row.username);
                    // The label shows "Unblock" when the block is "block_via_u", matching the
                    // action that the block tap sends.
                    block.setText("block_via_u".equals(row.block_type) ? "Unblock" : "Block");
                    header.addUserInfo(row);
                }
            }
        });
        // The first posts page replaces the grid's rows.
        api().fetchUserPostsByMention(fetchType, token(), actionId).enqueue(postRows(posts, true));
    }

    /**
     * The first page resets the grid; later pages append. The paging marks come from the last row
     * of each page.
     */
    private Rows<ProfPostModel> postRows(final UserProfilePostsAdapter posts, final boolean first) {
        return new Rows<ProfPostModel>() {
            @Override
            void onRows(List<ProfPostModel> rows) {
                if (first) posts.reset();
                for (ProfPostModel row : rows) {
                    lastID = row.lastID;
                    loadPosts = row.loadPosts;
                    allPosts = row.allPosts;
                    posts.addPost(row);
                }
            }
        };
    }

    /** The next posts of a profile or hashtag, once the grid's end is reached and more remain. */
    private void morePosts(UserProfilePostsAdapter posts, String id, boolean hashtag) {
        // Returns while a request is in flight, before any page has set lastID, or when every post
        // has loaded. For example, loadPosts "27" with allPosts "27" sends nothing. Both must
        // parse as ints.
        if (loading || lastID == null || Integer.parseInt(loadPosts) >= Integer.parseInt(allPosts)) return;
        loading = true;
        // Hashtag and profile paging send the same marks and differ only in the endpoint.
        SocialApiService api = api();
        (hashtag ? api.fetchMoreHashtagPosts(token(), loadPosts, lastID, id, allPosts)
                : api.fetchMoreProfilePosts(token(), loadPosts, lastID, id, allPosts)).enqueue(postRows(posts, false));
    }

    /** A hashtag's page: its header with the follow toggle, and its posts. */
    public void buildHashtagPage(final String hashtag) {
        // Shares pageView with the other pages, so getHashtagPageView returns it only until
        // another page is built.
        pageView = LayoutInflater.from(context).inflate(R.layout.pg_pf_io_hg, null);
        final HashtagHeaderAdapter header = new HashtagHeaderAdapter(context);
        final UserProfilePostsAdapter posts = new UserProfilePostsAdapter(context, this);
        header.setOnItemClickListener(new HashtagHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, ProfInfoModel model, int position) {
                // Any item tap the header reports closes the page.
                closePage();
            }
        });
        RecyclerView headerList = pageView.findViewById(R.id.hgIoHeader);
        headerList.setLayoutManager(new LinearLayoutManager(context));
        headerList.setAdapter(header);
        RecyclerView postList = pageView.findViewById(R.id.hgIoPosts);
        postList.setLayoutManager(new GridLayoutManager(context, 3));
        postList.setAdapter(posts);
        ((NestedScrollView) pageView.findViewById(R.id.hgIoScroll)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                // No profile check is needed here, because the hashtag is known from the start.
                if (!v.canScrollVertically(1)) morePosts(posts, hashtag, true);
            }
        });
        api().fetchHashtagInfo(token(), hashtag).enqueue(new Rows<ProfInfoModel>() {
            @Override
            void onRows(List<ProfInfoModel> rows) {
                header.reset();
                // The header rows replace any earlier ones.
                for (ProfInfoModel row : rows) header.addDataUserInfo(row);
            }
        });
        // The first posts page replaces the grid's rows and sets the paging marks.
        api().fetchHashtagPagePosts(token(), hashtag).enqueue(postRows(posts, true));
    }

    public View getHashtagPageView() {
        return pageView;
    }

    /** The next page of a list, after the list's last row (lastID) and its row count (loadPosts). */
    private interface MoreRows {
        /**
         * Returns the call for the next page, given the current row count and the last row's id.
         */
        Call<List<FloweringLikesModel>> more(String loadPosts, String lastID);
    }

    /** A list of accounts or hashtags with its load-more control; a row opens its profile, a private account's unfollow is sent. */
    private void listPage(Call<List<FloweringLikesModel>> first, final MoreRows more) {
        pageView = LayoutInflater.from(context).inflate(R.layout.frag_av_follow_hastag, null);
        final FollowListAdapter rows = new FollowListAdapter(context);
        rows.setOnRowClickListener(new FollowListAdapter.OnRowClickListener() {
            @Override
            public void onItemClick(View view, FloweringLikesModel model, int pos) {
                // The row's action button posts an unfollow of that account.
                new ActionManager(context).postAction("fuUser", model.userid, "UnFollowing");
            }

            @Override
            public void onPf(String action, String key, String userId) {
                // Row taps go through openPage, to the listener or to the matching screen.
                openPage(action, key, userId);
            }
        });
        RecyclerView list = pageView.findViewById(R.id.reViewFH);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(rows);
        final View moreButton = pageView.findViewById(R.id.FloringPrevAcvs);
        // Hidden until a loaded row says that more rows exist.
        moreButton.setVisibility(View.GONE);
        final Rows<FloweringLikesModel> append = new Rows<FloweringLikesModel>() {
            @Override
            void onRows(List<FloweringLikesModel> page) {
                for (FloweringLikesModel row : page) {
                    // The paging mark is the row's f_id. The count sent with it is the adapter's
                    // row count.
                    lastID = row.f_id;
                    rows.addEntry(row);
                    // The last row decides: the button shows only when a next-page call exists and
                    // more_p is "1". An empty page leaves the button as it was.
                    moreButton.setVisibility(more != null && "1".equals(row.more_p) ? View.VISIBLE : View.GONE);
                }
            }
        };
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while a page is loading is ignored.
                if (loading) return;
                loading = true;
                more.more(String.valueOf(rows.getItemCount()), lastID).enqueue(append);
            }
        });
        // The first page goes through the same callback, so its rows set the paging mark and the
        // button.
        first.enqueue(append);
    }

    /** The signed-in user's followers. */
    public void buildSessionFollowersPage() {
        // The session's followers page through their own next-page endpoint.
        listPage(api().fetchSessionFollowers(token()), new MoreRows() {
            @Override
            public Call<List<FloweringLikesModel>> more(String loadPosts, String lastID) {
                return api().fetchMoreSessionFollowers(token(), loadPosts, lastID);
            }
        });
    }

    public View getSessionFollowersView() {
        return pageView;
    }

    /** The accounts the signed-in user follows. */
    public void buildSessionFollowingPage() {
        listPage(api().fetchSessionFollowing(token()), new MoreRows() {
            @Override
            public Call<List<FloweringLikesModel>> more(String loadPosts, String lastID) {
                return api().fetchMoreSessionFollowing(token(), loadPosts, lastID);
            }
        });
    }

    public View getSessionFollowingView() {
        return pageView;
    }

    /** Another user's followers (one page: the server has no next page for it). */
    public void buildUserFollowersPage(String userId) {
        // With no next-page call, the load-more button never shows.
        listPage(api().getUserFriendFollowers(token(), userId), null);
    }

    public View getUserFollowersView() {
        return pageView;
    }

    /** The accounts and hashtags a user ("UserID") or the session ("SessionID") follows, in two tabs. */
    public void buildUserFollowingPage(String fType, String userId) {
        pageView = LayoutInflater.from(context).inflate(R.layout.av_flowing_vw_ue, null);
        ViewPager pager = pageView.findViewById(R.id.vPagrUeFw);
        TabLayout tabs = pageView.findViewById(R.id.tabLtUeFw);
        // Row taps on both tabs go through openPage. The type, user id and tabs are passed on to
        // the adapter.
        FollowingPagerAdapter pages = new FollowingPagerAdapter(context, new ProfileClickListener() {
            @Override
            public void onPf(String action, String key, String id) {
                openPage(action, key, id);
            }

            @Override
            public void onCK(View v, ProfInfoModel profInfoModel, int position) {
            }
        }, fType, userId, tabs);
        tabs.setupWithViewPager(pager);
        // The two pages are added before the adapter is set on the pager.
        pages.addPage(1);
        pages.addPage(4);
        pager.setAdapter(pages);
    }

    public View getUserFollowingView() {
        return pageView;
    }

    /** Requests to follow the signed-in (private) account: confirm or delete each. */
    public void buildFollowRequestsPage() {
        // Follow requests page the same way as the session's follow lists.
        listPage(api().fetchFollowerRequests(token()), new MoreRows() {
            @Override
            public Call<List<FloweringLikesModel>> more(String loadPosts, String lastID) {
                return api().fetchMoreFollowerRequests(token(), loadPosts, lastID);
            }
        });
    }

    public View getFollowRequestsView() {
        return pageView;
    }

    private View passView;

    /** The change-password form: the current password and the new one twice; the server's answer shows under it. */
    public void buildChangePasswordPage() {
        passView = LayoutInflater.from(context).inflate(R.layout.pg_ce_ps, null);
        final EditText oldPass = passView.findViewById(R.id.cePsOld), newPass = passView.findViewById(R.id.cePsNew),
                againPass = passView.findViewById(R.id.cePsAgn);
        final TextView answer = passView.findViewById(R.id.cePsRsp);
        final MlBeTxVw4281 save = passView.findViewById(R.id.cePsBtn);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String current = oldPass.getText().toString(), next = newPass.getText().toString();
                // A mismatch is reported locally and no request is sent.
                if (!next.equals(againPass.getText().toString())) {
                    answer.setText("The New Passwords Do Not Match");
                    return;
                }
                // Disabled while the request is in flight, and re-enabled on any reply or error.
                save.setEnabled(false);
                final String token = token();
                // The token goes percent-encoded in the URL and again in the body. The passwords
                // travel only in the body.
                StringRequest request = new StringRequest(Request.Method.POST, ApiConfig.URL_CHANGE_PASS + Uri.encode(token),
                        new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String reply) {
                                save.setEnabled(true);
                                if (reply.equals("Successfully")) {
                                    // On success all three boxes are cleared. Any other reply is
                                    // shown under the form and the boxes are kept.
                                    oldPass.setText("");
                                    newPass.setText("");
                                    againPass.setText("");
                                    answer.setText("Password Changed");
                                } else {
                                    answer.setText(reply);
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                save.setEnabled(true);
                                // A network error shows the no-connection text under the form.
                                answer.setText(ApiConfig.NO_INTERNET_CONNECTION_TEXT);
                            }
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("sessionToken", token);
                        params.put("old_pass", current);
                        params.put("new_pass", next);
                        return params;
                    }
                };
                Mysingleton.getInstance(context).addTorequestque(request);
            }
        });
    }

    public View getChangePasswordView() {
        return passView;
    }

    /**
     * An SQLite helper for a single user table, at schema version 1.
     */
    public static class SqlitePrefs extends SQLiteOpenHelper {

        private static final String DB_NAME = "socialFameUsers";
        private static final String TABLE_USER = "user";

        public SqlitePrefs(Context context) {
            // Raising the version number makes onUpgrade run, which drops the table with its rows.
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // email is UNIQUE, which is what addUser's replace-on-conflict acts on.
            db.execSQL("CREATE TABLE " + TABLE_USER + " (id INTEGER PRIMARY KEY, session_token TEXT, username TEXT,"
                    + " email TEXT UNIQUE, uid TEXT, created_at TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade discards every stored row and creates the table again, empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
            onCreate(db);
        }

        public void addUser(String sessionToken, String username, String email, String uid, String createdAt) {
            ContentValues values = new ContentValues();
            values.put("session_token", sessionToken);
            values.put("username", username);
            values.put("email", email);
            values.put("uid", uid);
            values.put("created_at", createdAt);
            SQLiteDatabase db = getWritableDatabase();
            // A second user with the same email replaces the old row. Because no id is given, the
            // replacement gets a new row id.
            db.insertWithOnConflict(TABLE_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            // The database is closed after each write.
            db.close();
        }

        public void deleteUsers() {
            SQLiteDatabase db = getWritableDatabase();
            // A null where clause deletes every row in the table.
            db.delete(TABLE_USER, null, null);
            db.close();
        }
    }
}
