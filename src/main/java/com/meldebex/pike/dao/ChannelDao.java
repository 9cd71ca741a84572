/*
 * Reads and writes the SQLite "channel" table for the rest of the app. Each method gets a database
 * from the SQLHelper and, except for clear, closes it in a finally block. Queries return rows as
 * maps from column name to string, with a null column turned into an empty string. Write methods
 * report success as a boolean, and any exception is caught and left as false or as an empty or
 * partly filled result.
 */
package com.meldebex.pike.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meldebex.pike.bean.ChannelItem;
import com.meldebex.pike.db.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDao implements ChannelDaoInface {

	/**
	 * Created once per DAO; every call opens its own database through it.
	 */
	private SQLHelper dbHelper = null;

	public ChannelDao(Context context) {
		dbHelper = new SQLHelper(context);
	}

	// Restarts the autoincrement counter of the channel table
	private void resetSequence() {
		dbHelper.getWritableDatabase().execSQL(
				"update sqlite_sequence set seq=0 where name='channel'");
	}

	@Override
	public boolean delete(String selections, String[] selectionArgs) {
		boolean isSuccess = false;
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
			// Returns how many rows matched, so a condition that matches nothing gives false, not
			// an error.
			int count = db.delete("channel", selections, selectionArgs);

			if(count > 0) {
				isSuccess = true;
			}

		} catch (Exception e) {

		} finally{
			if(null != db) {
				db.close();
			}
		}

		return isSuccess;
	}

	@Override
	public List<Map<String, String>> queryList(String selections, String[] selectionArgs) {

		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {

			db = dbHelper.getReadableDatabase();
			// No ORDER BY is given, so rows come back in SQLite's default order, not sorted by
			// orderId.
			cursor = db.query(false, "channel", null, selections, selectionArgs, null, null, null, null);
			int columnCount = cursor.getColumnCount();

			// Each row becomes a new map, so two rows give a list of two maps keyed by the same
			// column names.
			while(cursor.moveToNext()) {

				Map<String, String> map = new HashMap<String, String>();

				for(int i = 0; i < columnCount; ++ i) {

					String columnName = cursor.getColumnName(i);
					String columnValue = cursor.getString(cursor.getColumnIndex(columnName));
					// Turning null into an empty string lets callers put every value straight into
					// a map without null checks.
					columnValue = (null == columnValue ? "" : columnValue);
					map.put(columnName, columnValue);
				}

				list.add(map);
			}

		} catch (Exception e) {

		} finally {
			if(null != cursor) {
				cursor.close();
			}
			if(null != db) {
				db.close();
			}
		}

		return list;
	}

	@Override
	public boolean insert(ChannelItem.DataEntity user) {
		boolean success = false;
		SQLiteDatabase db = null;
		try {

			db = dbHelper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("name", user.getName());
			// The entity's txt value is stored in the id column, which ChannelManage reads back
			// into txt.
			values.put("id", user.getTxt());
			values.put("orderId", Integer.valueOf(user.getOrderId()));
			values.put("selected", user.getSelected());


			long num = db.insert("channel", null, values);
			// SQLiteDatabase.insert returns -1 on failure and the new row id otherwise.
			if(num != -1L) {
				success = true;
			}
		} catch (Exception e) {
		} finally{
			if(null != db) {
				db.close();
			}
		}

		return success;
	}

	@Override
	public boolean update(ContentValues values, String condition, String[] args) {

		boolean isUpdate = false;
		SQLiteDatabase db = null;

		try {

			db = dbHelper.getWritableDatabase();
			// Like delete, zero matching rows counts as failure even when the SQL itself ran.
			int update = db.update("channel", values, condition, args);

			if(update > 0) {
				isUpdate = true;
			}

		} catch (Exception e) {

		} finally{
			if(null != db) {
				db.close();
			}
		}

		return isUpdate;
	}

	@Override
	public void clear() {

		dbHelper.getWritableDatabase().execSQL("DELETE FROM channel;");
		// The delete has to come first, because SQLite picks the next AUTOINCREMENT key above both
		// the stored counter and the largest existing rowid, so resetting first would have no
		// effect while rows remain.
		resetSequence();
	}
	
	@Override
	public Map<String, String> queryFirst(String selections, String[] selectionArgs) {

		Map<String, String> map = new HashMap<String, String>();
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {

			db = dbHelper.getReadableDatabase();
			// The first argument asks for DISTINCT rows.
			cursor = db.query(true,"channel", null, selections, selectionArgs, null, null, null, null);
			int columnCount = cursor.getColumnCount();

			// Every row writes the same column keys into one map, so the result holds the last
			// row's values, or is empty when nothing matches.
			while(cursor.moveToNext()) {

				for(int i = 0; i < columnCount; ++ i) {

					String columnName = cursor.getColumnName(i);
					String columnValue = cursor.getString(cursor.getColumnIndex(columnName));
					columnValue = (null == columnValue ? "" : columnValue);
					map.put(columnName, columnValue);
				}

			}

		} catch (Exception e) {

		} finally {
			if(null != cursor) {
				cursor.close();
			}
			if(null != db) {
				db.close();
			}
		}

		return map;
	}

	
}
