/*
 * Keeps a list of collected channel numbers in the myCollect table of the db_tvlive SQLite
 * database, with list, membership test, add and remove. Each method opens the database through
 * ChannelDbHelper, runs one statement and closes the database before returning, so no connection
 * is held between calls and the calls can come in any order.
 */
package com.ixmedex.lancyplayer.v3.apache.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixmedex.lancyplayer.v3.apache.ChannelDbHelper;
import com.ixmedex.lancyplayer.v3.apache.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class CollectDao {
	private Context context;
	private ChannelDbHelper dbHelper;

	public CollectDao(Context context) {
		super();
		this.context = context;
		// The name and version 1 match OrderChannelDao, so both classes work on the same database
		// file.
		this.dbHelper = new ChannelDbHelper(this.context, "db_tvlive", null, 1);
	}
	
	public List<String> getCollectedChannelNumbers() {
		List<String> channelNumberList = new ArrayList<>();
		SQLiteDatabase dbReader = dbHelper.getReadableDatabase();
		// There is no ORDER BY, so numbers come back in the order SQLite returns the rows; an
		// empty table gives an empty list, never null.
		Cursor cursor = dbReader.rawQuery("SELECT * FROM myCollect", null);
		if (null != cursor) {
			while (cursor.moveToNext()) {
				channelNumberList.add(cursor.getString(cursor.getColumnIndex("channelNumber")));
			}
			cursor.close();
		}
		
		if (null != dbReader && dbReader.isOpen()) {
			dbReader.close();
		}
		
		return channelNumberList;
	}
	
	public boolean isChannelCollected(String channelNumber) {
		boolean isExist = false;
		SQLiteDatabase dbReader = dbHelper.getReadableDatabase();
		// The number is bound as a parameter, and any matching row, even a duplicate, makes the
		// result true.
		Cursor cursor = dbReader.rawQuery("SELECT * FROM myCollect WHERE channelNumber = ?", new String[]{channelNumber});
		if (null != cursor && cursor.moveToFirst()) {
			isExist = true;
		}
		if (null != cursor) {
			cursor.close();
		}
		if (null != dbReader && dbReader.isOpen()) {
			dbReader.close();
		}
		return isExist;
	}
	
	public void removeChannel(String channelNumber) {
		DebugLog.logInfo(" removeChannel channelNumber = " + channelNumber);
		SQLiteDatabase dbWriter = dbHelper.getWritableDatabase();
		// Deletes every row with this number, so duplicates added by collectChannel all go at
		// once.
		dbWriter.execSQL("DELETE FROM myCollect WHERE channelNumber = ?", new Object[]{channelNumber});
		if (null != dbWriter && dbWriter.isOpen()) {
			dbWriter.close();
		}
	}
	
	public void collectChannel(String channelNumber) {
		DebugLog.logInfo(" collectChannel channelNumber = " + channelNumber);
		SQLiteDatabase dbWriter = dbHelper.getWritableDatabase();
		// With no column list the table must have exactly one column; nothing here checks
		// isChannelCollected first.
		dbWriter.execSQL("INSERT INTO myCollect VALUES ( ? )", new Object[]{channelNumber});
		
		if (null != dbWriter && dbWriter.isOpen()) {
			dbWriter.close();
		}
	}
	

}
