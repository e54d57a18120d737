package wbon.live.socialfame.controller;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wbon.live.socialfame.R;
import wbon.live.socialfame.libraries.MlBeTxVw4281;

/**
 * Builds and navigates the app's screens. SqLteIoPref keeps the signed-in user's row.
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
                v.getContext().startActivity(screen(v.getContext(), "ChLtUsrAv"));
            }
        });
    }

    private static Intent screen(Context from, String name) {
        return new Intent().setClassName(from, "wbon.live.socialfame.activitys." + name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static void open(Context from, String name, String fetchType, String id) {
        from.startActivity(screen(from, name).putExtra("fetchType", fetchType).putExtra("action_id", id));
    }

    /** Shows a server's answer on the row's snackbar. */
    public void swSb4(Snackbar snackbar, String message) {
        snackbar.setText(message);
        snackbar.show();
    }

    /** "Show" makes the view visible again, any other value hides it. */
    public static void cVwSeRslt(Context context, String action, View view) {
        view.setVisibility("Show".equals(action) ? View.VISIBLE : View.GONE);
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
