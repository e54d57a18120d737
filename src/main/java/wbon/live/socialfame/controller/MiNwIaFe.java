package wbon.live.socialfame.controller;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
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
import java.util.List;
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
import wbon.live.socialfame.adapters.ChListAllAdp;
import wbon.live.socialfame.adapters.ChMsgsLtAdp;
import wbon.live.socialfame.adapters.ChatMessagesListAdapter;
import wbon.live.socialfame.adapters.ChatRequestListAdapter;
import wbon.live.socialfame.helper.Mysingleton;
import wbon.live.socialfame.libraries.LinkTextView.AutoLinkTextView;
import wbon.live.socialfame.libraries.MlBeTxVw4281;
import wbon.live.socialfame.model.ChatListModel;
import wbon.live.socialfame.model.ChatRequestModel;
import wbon.live.socialfame.model.MsgsListModel;
import wbon.live.socialfame.model.ProfInfoModel;
import wbon.live.socialfame.model.SsnInfoModel;

/**
 * Builds and navigates the app's screens (the chat pages among them). SqLteIoPref keeps the signed-in user's row.
 */
public class MiNwIaFe {

    private static final Pattern LINKS = Pattern.compile("[@#][\\p{L}0-9._]+|https?://\\S+");

    private final Context context;
    private OnMiCkLrFe clickListener;

    public MiNwIaFe(Context context) {
        this.context = context;
    }

    /** Mention and hashtag taps go to the listener when one is given. */
    public MiNwIaFe(Context context, OnMiCkLrFe clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public static void TwCvlItCn(Context context, int duration) {
        Toast.makeText(context, RtMr4859.NO_INTERNET_CONNECTION_TEXT, duration).show();
    }

    public static void TwCVL(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    /** The language buttons: the tapped one shows as chosen. */
    public void IaFe(final MlBeTxVw4281 eng, final MlBeTxVw4281 hin, final MlBeTxVw4281 pubi) {
        final MlBeTxVw4281[] buttons = {eng, hin, pubi};
        for (final MlBeTxVw4281 button : buttons) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (MlBeTxVw4281 b : buttons) {
                        b.setBackgroundColor(context.getResources().getColor(b == button ? R.color.color2 : R.color.color2Light));
                    }
                }
            });
        }
    }

    /** Makes the mentions, hashtags and web links in a text (and in an optional link line) tappable, now and whenever it is set again. */
    public void spPfVw4891(TextView text, TextView link) {
        TextWatcher linker = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Matcher m = LINKS.matcher(editable);
                while (m.find()) {
                    final String value = m.group();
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
            if (view == null) continue;
            view.addTextChangedListener(linker);
            view.setText(view.getText());
            view.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void openLink(String value) {
        if (value.startsWith("http")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(value));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (clickListener != null) {
            clickListener.onPf(value.startsWith("@") ? RtMr4859.fetchTypeMention : RtMr4859.fTpeHash, value.substring(1), null);
        } else if (value.startsWith("@")) {
            open(context, "PfUnIoAv", RtMr4859.fetchTypeMention, value.substring(1));
        } else {
            open(context, "PfIoAvFH", RtMr4859.fTpeHash, value);
        }
    }

    /** Opens the profile of a user. */
    public void stAvPfVwMe(Context from, String userId) {
        open(from, "PfUnIoAv", RtMr4859.fetchTypeID, userId);
    }

    /** The chat shortcut card opens the chat list. */
    public void bindClickListener(CardView card) {
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), ChLtUsrAv.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    private static Intent screen(Context from, String name) {
        return new Intent().setClassName(from, "wbon.live.socialfame.activitys." + name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static void open(Context from, String name, String fetchType, String id) {
        from.startActivity(screen(from, name).putExtra("fetchType", fetchType).putExtra("action_id", id));
    }

    // ---- Chats: the conversations list, message requests and a conversation in a panel ----

    public NestedScrollView ctUrLtScl;
    private ChListAllAdp chatListAdapter;
    /** The rows the list shows, in its order. */
    private final List<ChatListModel> chatRows = new ArrayList<>();
    private MlBeTxVw4281 unreadCountView;
    private View userView, requestListView, requestMsgsView, chatPanelView;
    private TextView userNameView;
    private RoundedImageView userImageView;
    private MlBeTxVw4281 requestsButton;
    /** The newest message id the conversations list has seen (chat_update_main_list_new pages after it). */
    private String lastChatMsgId = "0";

    private String token() {
        return new PfIo2489(context).getString(RtMr4859.enTk4158());
    }

    private VeIoSe5894 service() {
        return new RtMr4859(context).ftchUlSvc();
    }

    /** Opens one conversation. */
    public static void opChMsgs(Context from, String chatId, String userId) {
        from.startActivity(new Intent(from, ChMsgsAV.class).putExtra("action_id", chatId).putExtra("userid_fk", userId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Builds the conversations list into listLayout and loads its first page. Once loaded, the
     * host's refresh loop is restarted at the list's rate; a row opens its conversation.
     */
    public void chLtSwCvLS1(int hostLayout, LinearLayout listLayout, final Handler handler, final long delay,
                            final Runnable refresh, MlBeTxVw4281 countView) {
        unreadCountView = countView;
        View page = LayoutInflater.from(context).inflate(R.layout.pg_ch_lt, listLayout, false);
        ctUrLtScl = page.findViewById(R.id.ctUrLtScl);
        RecyclerView list = page.findViewById(R.id.chLtRvUe);
        list.setLayoutManager(new LinearLayoutManager(context));
        chatListAdapter = new ChListAllAdp(context, new OnMiCkLrFe() {
            @Override
            public void onPf(String type, String chatId, String userId) {
                opChMsgs(context, chatId, userId);
            }

            @Override
            public void onCK(View v, ProfInfoModel profInfoModel, int position) {
            }
        });
        list.setAdapter(chatListAdapter);
        if (page.getParent() == null) listLayout.addView(page);
        service().getChatMainList(token()).enqueue(new Callback<List<ChatListModel>>() {
            @Override
            public void onResponse(Call<List<ChatListModel>> call, Response<List<ChatListModel>> response) {
                if (!response.isSuccessful() || response.body() == null) return;
                chatListAdapter.reset();
                chatRows.clear();
                for (ChatListModel m : response.body()) {
                    chatListAdapter.fhCt(m);
                    chatRows.add(m);
                    newest(m);
                }
                handler.removeCallbacks(refresh);
                handler.postDelayed(refresh, delay);
            }

            @Override
            public void onFailure(Call<List<ChatListModel>> call, Throwable t) {
                TwCvlItCn(context, 0);
            }
        });
    }

    private void newest(ChatListModel m) {
        if (m.type == ChatListModel.FATCH_CHAT && Long.parseLong(m.last_con_id) > Long.parseLong(lastChatMsgId)) {
            lastChatMsgId = m.last_con_id;
        }
    }

    private int chatRow(String chatId) {
        for (int i = 0; i < chatRows.size(); i++) {
            if (chatId.equals(chatRows.get(i).ch_id)) return i;
        }
        return -1;
    }

    /** The signed-in user above the list: name, picture, the requests button and the chat settings in the given dialog. */
    public View ftchView(final Dialog settings) {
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
        settings.setContentView(R.layout.dg_ch_set);
        final LabeledSwitch activeSwitch = settings.findViewById(R.id.chSetActvSw);
        final PfIo2489 prefs = new PfIo2489(context);
        activeSwitch.setOn(!"Is_Off".equals(prefs.getString("chActvSts")));
        activeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String value = activeSwitch.isOn() ? "Is_Off" : "Is_On";
                Amds1590 status = new Amds1590(context);
                status.setOnItemClickListener(new Amds1590.OnItemClickListener() {
                    @Override
                    public void onItemClick(String reply) {
                        if (reply.equals("Successfully")) {
                            prefs.setString("chActvSts", value);
                        } else {
                            activeSwitch.setOn(!"Is_Off".equals(prefs.getString("chActvSts")));
                            TwCVL(context, reply, 0);
                        }
                    }
                });
                status.amds1553("OnOffChat", "on_off", value);
            }
        });
        userView.findViewById(R.id.chUeSetIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settings.show();
            }
        });
        fhUrSnIo();
        return userView;
    }

    /** The signed-in user's name, picture, unread conversations and pending requests. */
    public void fhUrSnIo() {
        service().fhSnIoUsr(token()).enqueue(new Callback<List<SsnInfoModel>>() {
            @Override
            public void onResponse(Call<List<SsnInfoModel>> call, Response<List<SsnInfoModel>> response) {
                if (!response.isSuccessful() || response.body() == null) return;
                for (SsnInfoModel info : response.body()) {
                    if (unreadCountView != null) unreadCountView.setBadgeCount(info.unread_chats);
                    if (userView == null) continue;
                    userNameView.setText(info.user_name);
                    requestsButton.setText("Requests (" + info.chat_requests + ")");
                    if (info.url_prof != null) Picasso.with(context).load(info.url_prof).into(userImageView);
                }
            }

            @Override
            public void onFailure(Call<List<SsnInfoModel>> call, Throwable t) {
            }
        });
    }

    /** Refreshes the rows shown (last message, unread count, online state). */
    public void fhUpeCtLT() {
        if (chatListAdapter == null) return;
        service().getChatUpdateList(token(), String.valueOf(chatListAdapter.getItemCount())).enqueue(new Callback<List<ChatListModel>>() {
            @Override
            public void onResponse(Call<List<ChatListModel>> call, Response<List<ChatListModel>> response) {
                if (!response.isSuccessful() || response.body() == null) return;
                for (ChatListModel m : response.body()) {
                    int row = chatRow(m.ch_id);
                    if (row >= 0) {
                        chatListAdapter.setChatList(row, m);
                        chatRows.set(row, m);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ChatListModel>> call, Throwable t) {
            }
        });
    }

    /** Puts conversations with messages newer than the newest seen on top (a row already listed is updated). */
    public void fhNwCtLT() {
        if (chatListAdapter == null) return;
        service().getNwChList(token(), lastChatMsgId, String.valueOf(chatListAdapter.getItemCount())).enqueue(new Callback<List<ChatListModel>>() {
            @Override
            public void onResponse(Call<List<ChatListModel>> call, Response<List<ChatListModel>> response) {
                if (!response.isSuccessful() || response.body() == null) return;
                for (ChatListModel m : response.body()) {
                    if (!chatRows.isEmpty() && chatRows.get(0).type == ChatListModel.EMPTY_CHAT) {
                        chatListAdapter.reset();
                        chatRows.clear();
                    }
                    int row = chatRow(m.ch_id);
                    if (row >= 0) {
                        chatListAdapter.setChatList(row, m);
                        chatRows.set(row, m);
                    } else {
                        chatListAdapter.fhCtItem(0, m);
                        chatRows.add(0, m);
                    }
                    newest(m);
                }
            }

            @Override
            public void onFailure(Call<List<ChatListModel>> call, Throwable t) {
            }
        });
    }

    /** The message requests: accounts the user doesn't follow who wrote first. A row opens the request. */
    public void chRqLtCv() {
        requestListView = LayoutInflater.from(context).inflate(R.layout.pg_ch_rq_lt, null);
        RecyclerView list = requestListView.findViewById(R.id.chRqLtRv);
        list.setLayoutManager(new LinearLayoutManager(context));
        final ChatRequestListAdapter adapter = new ChatRequestListAdapter(context);
        adapter.setChatRequestListener(new ChatRequestListAdapter.OnChatRequestClickListener() {
            @Override
            public void onRequestClick(String chatId, String userId) {
                context.startActivity(new Intent(context, ChRqMsgsAV.class).putExtra("action_id", chatId).putExtra("userid_fk", userId)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        list.setAdapter(adapter);
        service().getChatRequestList(token()).enqueue(new Callback<List<ChatRequestModel>>() {
            @Override
            public void onResponse(Call<List<ChatRequestModel>> call, Response<List<ChatRequestModel>> response) {
                if (!response.isSuccessful() || response.body() == null) return;
                adapter.reset();
                for (ChatRequestModel m : response.body()) adapter.addChatRequest(m);
            }

            @Override
            public void onFailure(Call<List<ChatRequestModel>> call, Throwable t) {
                TwCvlItCn(context, 0);
            }
        });
    }

    public View fhVwChRqLt() {
        return requestListView;
    }

    /** One request's messages with Allow (it becomes a conversation, which opens) and Delete. */
    public void chRqMsLt(final String chatId, final String userId) {
        requestMsgsView = LayoutInflater.from(context).inflate(R.layout.pg_ch_rq_msgs, null);
        ((TextView) requestMsgsView.findViewById(R.id.chRqMsTx)).setText(RtMr4859.chRqTxMsg);
        RecyclerView list = requestMsgsView.findViewById(R.id.chRqMsRv);
        list.setLayoutManager(new LinearLayoutManager(context));
        final ChMsgsLtAdp adapter = new ChMsgsLtAdp(new ArrayList<MsgsListModel>(), context, this);
        list.setAdapter(adapter);
        service().getMsgListViaChatID(token(), chatId).enqueue(new Callback<List<MsgsListModel>>() {
            @Override
            public void onResponse(Call<List<MsgsListModel>> call, Response<List<MsgsListModel>> response) {
                if (!response.isSuccessful() || response.body() == null) return;
                for (MsgsListModel m : response.body()) adapter.addDataMsgList(m);
            }

            @Override
            public void onFailure(Call<List<MsgsListModel>> call, Throwable t) {
                TwCvlItCn(context, 0);
            }
        });
        final Amds1590 answer = new Amds1590(context);
        answer.setOnItemClickListener(new Amds1590.OnItemClickListener() {
            @Override
            public void onItemClick(String reply) {
                if (reply.equals("AllowSuccessfully")) {
                    opChMsgs(context, chatId, userId);
                } else if (!reply.equals("DenySuccessfully")) {
                    TwCVL(context, reply, 0);
                    return;
                }
                if (context instanceof Activity) ((Activity) context).finish();
            }
        });
        requestMsgsView.findViewById(R.id.chRqMsAlow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.amds1550("RqMsgAoN", chatId, "Allow");
            }
        });
        requestMsgsView.findViewById(R.id.chRqMsDeny).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer.amds1550("RqMsgAoN", chatId, "Deny");
            }
        });
    }

    public View fhVwRqMsLt() {
        return requestMsgsView;
    }

    /** A conversation in a panel: its messages, and a message box that sends into it. */
    public void chLtVwMsg(String from, final String chatId, String userId) {
        chatPanelView = LayoutInflater.from(context).inflate(R.layout.pg_ch_vw_msg, null);
        RecyclerView list = chatPanelView.findViewById(R.id.chVwMsRv);
        list.setLayoutManager(new LinearLayoutManager(context));
        final ChatMessagesListAdapter adapter = new ChatMessagesListAdapter(new ArrayList<MsgsListModel>(), context, this);
        list.setAdapter(adapter);
        final Runnable load = new Runnable() {
            @Override
            public void run() {
                service().getMsgListViaChatID(token(), chatId).enqueue(new Callback<List<MsgsListModel>>() {
                    @Override
                    public void onResponse(Call<List<MsgsListModel>> call, Response<List<MsgsListModel>> response) {
                        if (!response.isSuccessful() || response.body() == null) return;
                        adapter.reset();
                        for (MsgsListModel m : response.body()) adapter.addDataMsgList(m);
                    }

                    @Override
                    public void onFailure(Call<List<MsgsListModel>> call, Throwable t) {
                        TwCvlItCn(context, 0);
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
                if (value.trim().isEmpty()) return;
                String url = RtMr4859.FhCeVlus(context, "SeMsgCtID") + token() + "&ch_id=" + chatId + "&msg_value=" + Uri.encode(value);
                Mysingleton.getInstance(context).addTorequestque(new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String reply) {
                        if (reply.equals("SuccessfullySend")) {
                            input.setText("");
                            load.run();
                        } else {
                            TwCVL(context, reply, 0);
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        TwCvlItCn(context, 0);
                    }
                }));
            }
        });
    }

    public View chLtVwMs() {
        return chatPanelView;
    }

    /** Links in a message: the same mentions, hashtags and web links as in posts. */
    public void spPfVw48951(AutoLinkTextView text) {
        spPfVw4891(text, null);
    }

    /** Opens a post. */
    public void MiPfPtVw(String type, String fetchType, String postId) {
        context.startActivity(screen(context, "PtCmVwAv").putExtra("action_id", postId));
    }

    /** Shows a server's answer on the row's snackbar. */
    public void swSb4(Snackbar snackbar, String message) {
        snackbar.setText(message);
        snackbar.show();
    }

    public static class SqLteIoPref extends SQLiteOpenHelper {

        private static final String DB_NAME = "socialFameUsers";
        private static final String TABLE_USER = "user";

        public SqLteIoPref(Context context) {
            super(context, DB_NAME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_USER + " (id INTEGER PRIMARY KEY, session_token TEXT, username TEXT,"
                    + " email TEXT UNIQUE, uid TEXT, created_at TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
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
            db.insertWithOnConflict(TABLE_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            db.close();
        }

        public void deleteUsers() {
            SQLiteDatabase db = getWritableDatabase();
            db.delete(TABLE_USER, null, null);
            db.close();
        }
    }
}
