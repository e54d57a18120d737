/*
 * Caches news items in a local SQLite database named Wbon, where each row holds an id, a photo
 * URL, the picture as a blob, a title and, in the image table only, a category name and id.
 * addData and addDataCategory each take a writable handle, insert one row into the image or
 * category table and close the handle. fetchData and fetchDataCategory start a background thread
 * that reads its table in descending id order and turns each row back into a DataModel. That
 * thread posts every row, and then one hide-dialog call, to the listener on the main thread.
 */
package wbon.live.socialfame.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import wbon.live.socialfame.controller.DataFetchListner;
import wbon.live.socialfame.model.DataModel;

public class Database extends SQLiteOpenHelper {


    public static final String PHOTO = "photo";
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String CATEGORY = "category";
    public static final String CATEGORY_ID = "category_id";

    public static final String PHOTO_URL = "photo_url";

    public static final String POST_ID_FK = "post_id_fk";

    public static final String POST_TYPE = "post_type";
    public static final String POST_DESC = "post_desc";
    public static final String POSITION_ID = "position_id";

    //constants
    public static final String TABLE_NAME = "image";
    public static final String TABLE_CATEGORY = "category";
    public static final String TABLE_MAIN_PARTS = "main_news_parts";
    public static final String TABLE_SUGGESTS = "suggests";

    /**
     * SQLiteOpenHelper compares this with the version stored in the file; raising it makes
     * onUpgrade run on an existing database.
     */
    private static final int DB_VERSION = 1;
    public static final String DB_NAME = "Wbon";

    /**
     * Image table: id is the primary key and every other column is NOT NULL, so a row missing any
     * of them is refused by SQLite.
     */
    public static final String CREATE_TABLE_QUERY = "CREATE TABLE "
            + TABLE_NAME + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + PHOTO_URL + " TEXT not null,"
            + PHOTO + " blob not null,"
            + TITLE + " TEXT not null,"
            + CATEGORY + " TEXT not null,"
            + CATEGORY_ID + " TEXT not null"
            + ")";

    public static final String CREATE_CATEGORY_QUERY = "CREATE TABLE "
            + TABLE_CATEGORY + "("
            + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + PHOTO_URL + " TEXT not null,"
            + PHOTO + " blob not null,"
            + TITLE + " TEXT not null"
            + ")";

    /**
     * Both fetch threads read newest id first, e.g. rows with ids 1, 2 and 3 arrive as 3, 2, 1.
     */
    public static final String GET_IMAGE_QUERY = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + ID + " DESC";
    public static final String GET_CATEGORY_NEWS = "SELECT * FROM " + TABLE_CATEGORY + " ORDER BY " + ID + " DESC";
    public static final String GET_SUGGESTS_NEWS = "SELECT * FROM " + TABLE_SUGGESTS + " ORDER BY " + ID + " DESC";
    /**
     * Only the image table is named here.
     */
    public static final String DROP_QUERY = "DROP TABLE IF EXISTS " + TABLE_NAME;


    public Database(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both CREATE statements share one try, so if the first throws the second is never run,
        // and any exception is swallowed.
        try {
            db.execSQL(CREATE_TABLE_QUERY);
            db.execSQL(CREATE_CATEGORY_QUERY);
        } catch (Exception e) {

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the image table is dropped; when onCreate then creates it, the category table still
        // exists, so CREATE_CATEGORY_QUERY throws and onCreate swallows that.
        db.execSQL(DROP_QUERY);
        // Create tables again
        onCreate(db);
    }

    /**
     * Inserts one row into the image table. The id is taken from the model, not generated by
     * AUTOINCREMENT, so a repeated id breaks the primary key; SQLiteDatabase.insert reports that
     * by returning -1, not by throwing, and the row is not stored.
     */
    public void addData(DataModel mData) {

        Log.e("Values Got ", mData.getName());


        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, mData.getId());
        // Only the medium-size URL from the model is stored.
        values.put(PHOTO_URL, mData.getUrl().getMedium());
        // The picture is stored as bytes through Utility; DataFetcher turns them back into a
        // picture with Utility.getBitmapFromByte.
        values.put(PHOTO, Utility.getPictureByteOfArray(mData.getPicture()));
        values.put(TITLE, mData.getName());
        values.put(CATEGORY, mData.getCategory());
        values.put(CATEGORY_ID, mData.getCategoryId());
        try {
            database.insert(TABLE_NAME, null, values);
        } catch (Exception e) {

        }
        // The handle is closed after each insert; the next getWritableDatabase call opens it
        // again.
        database.close();
    }


    /**
     * Same steps as addData for the category table, which has no category columns, so the model's
     * category name and id are not stored.
     */
    public void addDataCategory(DataModel mData) {

        Log.e("Values Got ", mData.getName());


        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(ID, mData.getId());
        values.put(PHOTO_URL, mData.getUrl().getMedium());
        values.put(PHOTO, Utility.getPictureByteOfArray(mData.getPicture()));
        values.put(TITLE, mData.getName());
        try {
            database.insert(TABLE_CATEGORY, null, values);
        } catch (Exception e) {

        }
        database.close();
    }

    /**
     * Returns at once; results come later on the main thread as one onDeliverData call per row and
     * then one onHideDialog call.
     */
    public void fetchData(DataFetchListner mListener) {
        DataFetcher mFetcher = new DataFetcher(mListener, this.getWritableDatabase());
        mFetcher.start();
    }

    public void fetchDataCategory(DataFetchListner mListener) {
        CategoryFetcher mFetcher = new CategoryFetcher(mListener, this.getWritableDatabase());
        mFetcher.start();
    }

    /**
     * Background reader for the image table; it takes the database handle from fetchData and
     * reports to the listener only through main-thread posts.
     */
    public class DataFetcher extends Thread {
        private final DataFetchListner mListener;
        private final SQLiteDatabase mDb;

        public DataFetcher(DataFetchListner mListener, SQLiteDatabase mDb) {
            this.mListener = mListener;
            this.mDb = mDb;
        }

        @Override
        public void run() {
            Cursor cursor = mDb.rawQuery(GET_IMAGE_QUERY, null);

            List<DataModel> mList = new ArrayList<>();
            // On an empty table the loop is skipped and only onHideDialog is posted.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        DataModel mModel = new DataModel();
                        // Marks the model as loaded from this cache.
                        mModel.setFromDatabase(true);
                        mModel.setPicture(Utility.getBitmapFromByte(cursor.getBlob(cursor.getColumnIndex(PHOTO))));
                        mModel.setName(cursor.getString(cursor.getColumnIndex(TITLE)));
                        // The integer id column is read as text, e.g. 7 becomes "7".
                        mModel.setId(cursor.getString(cursor.getColumnIndex(ID)));
                        mModel.setCategory(cursor.getString(cursor.getColumnIndex(CATEGORY)));
                        mModel.setCategoryId(cursor.getString(cursor.getColumnIndex(CATEGORY_ID)));

                        Log.e("VALUE_Got", mModel.getName());
                        mList.add(mModel);
                        // Each row is posted as soon as it is read, so the listener can show items
                        // before the whole table is read.
                        publishRow(mModel);
                    } while (cursor.moveToNext());
                }
            }

            // Posted after every row post on the same main looper, so it runs after all
            // onDeliverData calls.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onHideDialog();
                }
            });
        }

        /**
         * Moves one row's delivery onto the main thread, since the listener is called from this
         * background thread otherwise.
         */
        public void publishRow(final DataModel row) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeliverData(row);
                }
            });
        }
    }


    /**
     * Works like DataFetcher on the category table, but it fills only the picture, title and id,
     * so the model's category fields stay unset.
     */
    public class CategoryFetcher extends Thread {
        private final DataFetchListner mListener;
        private final SQLiteDatabase mDb;

        public CategoryFetcher(DataFetchListner mListener, SQLiteDatabase mDb) {
            this.mListener = mListener;
            this.mDb = mDb;
        }

        @Override
        public void run() {
            Cursor cursor = mDb.rawQuery(GET_CATEGORY_NEWS, null);

            List<DataModel> mList = new ArrayList<>();
            // An empty category table gives no row posts, only the closing onHideDialog.
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        DataModel mModel = new DataModel();
                        mModel.setFromDatabase(true);
                        mModel.setPicture(Utility.getBitmapFromByte(cursor.getBlob(cursor.getColumnIndex(PHOTO))));
                        mModel.setName(cursor.getString(cursor.getColumnIndex(TITLE)));
                        mModel.setId(cursor.getString(cursor.getColumnIndex(ID)));

                        Log.e("VALUE_Got", mModel.getName());
                        mList.add(mModel);
                        publishRow(mModel);
                    } while (cursor.moveToNext());
                }
            }

            // Queued behind every row post from this thread, so the dialog is hidden only after
            // all category rows are delivered.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onHideDialog();
                }
            });
        }

        /**
         * Each category row reaches onDeliverData on the main looper in the order it was read.
         */
        public void publishRow(final DataModel row) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mListener.onDeliverData(row);
                }
            });
        }
    }
}
