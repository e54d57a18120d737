package wbon.live.socialfame.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Builds and navigates the app's screens. SqLteIoPref keeps the signed-in user's row.
 */
public class MiNwIaFe {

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
