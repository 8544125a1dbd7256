/*
 * Stores scheduled programme reminders in the orderChannels table of the db_tvlive database, keyed
 * by itemIndex: insert a row, test for one, read it back as an OrderChannel, or delete it. Like
 * CollectDao, each method opens the database, runs one statement and closes it again. The
 * itemIndex links these calls; for example, after insertOrderChannel(3, ...) hasOrderChannel(3) is
 * true and getOrderChannel(3) returns the stored fields, while after deleteOrderChannel(3) the
 * first gives false and the second null.
 */
package com.ixmedex.lancyplayer.v3.apache.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixmedex.lancyplayer.v3.apache.ChannelDbHelper;
import com.ixmedex.lancyplayer.v3.apache.model.OrderChannel;

public class OrderChannelDao {
	private Context context;
	private ChannelDbHelper dbHelper;

	public OrderChannelDao(Context context) {
		super();
		this.context = context;
		this.dbHelper = new ChannelDbHelper(this.context, "db_tvlive",
				null, 1);
	}
	
	public void insertOrderChannel(int itemIndex, int checked, String month,
			String day, String hour, String minute, String channelName, String channelNumber) {
		SQLiteDatabase dbWriter = dbHelper.getWritableDatabase();
		// Values are positional: itemIndex and checked are written as int literals, then the six
		// strings are bound in column order month, day, hour, minute, channelName, channelNumber.
		String sqlInsert = "INSERT INTO orderChannels VALUES ( " 
			+ itemIndex + " , " + checked + " , ? , ? , ? , ? , ? , ? )";
		dbWriter.execSQL(sqlInsert, new Object[]{month, day, hour, minute, channelName, channelNumber});
		
		if (null != dbWriter && dbWriter.isOpen()) {
			dbWriter.close();
		}
	}
	
	public boolean hasOrderChannel(int itemIndex) {
		boolean hasOrdered = false;
		SQLiteDatabase dbReader = dbHelper.getReadableDatabase();
		// Only existence matters, so one column is enough; any row with the index gives true.
		Cursor cursor = dbReader.rawQuery("SELECT channelNumber FROM orderChannels WHERE itemIndex = "
				+ itemIndex, null);
		if (null != cursor && cursor.moveToFirst()) {
			hasOrdered = true;
		}
		if (null != cursor) {
			cursor.close();
		}
		if (null != dbReader && dbReader.isOpen()) {
			dbReader.close();
		}
		return hasOrdered;
	}
	
	public OrderChannel getOrderChannel(int itemIndex) {
		OrderChannel orderChannel = null;
		SQLiteDatabase dbReader = dbHelper.getReadableDatabase();
		Cursor cursor = dbReader.rawQuery("SELECT * FROM orderChannels WHERE itemIndex = " + itemIndex, null);
		if (null != cursor) {
			// Only the first matching row is read, and with no row the method returns null;
			// itemIndex is copied from the argument, not from the cursor.
			if (cursor.moveToFirst()) {
				orderChannel = new OrderChannel();
				orderChannel.setItemIndex(itemIndex);
				orderChannel.setChecked(cursor.getInt(cursor.getColumnIndex("checked")));
				orderChannel.setMonth(cursor.getString(cursor.getColumnIndex("month")));
				orderChannel.setDay(cursor.getString(cursor.getColumnIndex("day")));
				orderChannel.setHour(cursor.getString(cursor.getColumnIndex("hour")));
				orderChannel.setMinute(cursor.getString(cursor.getColumnIndex("minute")));
				orderChannel.setChannelName(cursor.getString(cursor.getColumnIndex("channelName")));
				orderChannel.setChannelNumber(cursor.getString(cursor.getColumnIndex("channelNumber")));
			}
			cursor.close();
			if (null != dbReader && dbReader.isOpen()) {
				dbReader.close();
			}
		}
		
		return orderChannel;
	}
	
	public void deleteOrderChannel(int itemIndex) {
		SQLiteDatabase dbWriter = dbHelper.getWritableDatabase();
		// Removes every row with this index, not just the first one that getOrderChannel reads.
		dbWriter.execSQL("DELETE FROM orderChannels WHERE itemIndex = " + itemIndex);
		if (null != dbWriter && dbWriter.isOpen()) {
			dbWriter.close();
		}
	}

}
