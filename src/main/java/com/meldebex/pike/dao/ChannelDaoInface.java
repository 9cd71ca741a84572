/*
 * Sets out the create, read, update, delete and clear operations on the channel table that
 * ChannelDao carries out.
 */
package com.meldebex.pike.dao;

import android.content.ContentValues;

import com.meldebex.pike.bean.ChannelItem;

import java.util.List;
import java.util.Map;

public interface ChannelDaoInface {
	
	/**
	 * Selection strings use "?" placeholders that are filled from the args array in order.
	 */
	public abstract boolean delete(String selections, String[] selectionArgs);
	
	public abstract List<Map<String, String>> queryList(String selections, String[] selectionArgs);
	
	public abstract boolean insert(ChannelItem.DataEntity user);
	
	public abstract boolean update(ContentValues values, String condition, String[] args);
	
	public abstract void clear();

	public abstract Map<String, String> queryFirst(
			String selections, String[] selectionArgs);
}
