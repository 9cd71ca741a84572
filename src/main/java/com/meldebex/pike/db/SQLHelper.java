package com.meldebex.pike.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app database. It holds the news-channel table: "id" keeps the channel's txt, "orderId" its
 * position and "selected" 1 for the user's channels and 0 for the others. The AUTOINCREMENT key
 * gives the table a row in sqlite_sequence, which ChannelDao resets when it clears the table.
 */
public class SQLHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "database.db";
    public static final int VERSION = 1;
    public static final String TABLE_CHANNEL = "channel";
    private Context context;

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // orderId and selected are never NULL, so reading them back as numbers always works.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CHANNEL
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT,"
                + " orderId INTEGER NOT NULL DEFAULT 0, selected INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
