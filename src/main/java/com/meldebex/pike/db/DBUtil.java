/*
 * Holds one shared writable database on the channel table and passes delete, insert, query and
 * update calls straight to it, discarding their results. The instance opens the database when it
 * is created and keeps it open until close is called.
 */
package com.meldebex.pike.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBUtil {
	private Context context;
	private SQLiteDatabase database;
	private SQLHelper  helper;

	private static DBUtil instance = null;
	private DBUtil(Context paramContext) {
		this.context = paramContext;
		this.helper = new SQLHelper(paramContext);
		// The database is opened as soon as the instance is built, not on first use.
		this.database = this.helper.getWritableDatabase();
	}

	public static DBUtil getInstance(Context paramContext) {
		if (instance == null) {
			instance = new DBUtil(paramContext);
		}
		return instance;
	}

	/**
	 * Clearing the static instance means the next getInstance call builds a new helper and
	 * database.
	 */
	public void close() {
		this.helper.close();
		this.helper = null;
		this.database.close();
		this.database = null;
		instance = null;
	}

	public void delete(String paramString, String[] paramArrayOfString) {
		this.database.delete("channel", paramString, paramArrayOfString);
	}

	public void insert(ContentValues paramContentValues) {
		this.database.insert("channel", null, paramContentValues);
	}

	/**
	 * Passes the columns, selection, selection args, group by, having and order by straight
	 * through; the caller must close the returned Cursor.
	 */
	public Cursor query(String[] paramArrayOfString1, String paramString1,
                        String[] paramArrayOfString2, String paramString2, String paramString3,
                        String paramString4) {
		return this.database.query("channel", paramArrayOfString1,
				paramString1, paramArrayOfString2, paramString2, paramString3,
				paramString4);
	}

	public void update(ContentValues paramContentValues, String paramString,
			String[] paramArrayOfString) {
		this.database.update("channel", paramContentValues,
				paramString, paramArrayOfString);
	}

}
