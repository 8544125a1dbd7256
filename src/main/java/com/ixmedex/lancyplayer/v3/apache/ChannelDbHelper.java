/*
 * Creates the SQLite schema for two tables: myCollect, with a single channelNumber column, and
 * orderChannels, with an item index, a checked flag, month/day/hour/minute text fields and a
 * channel name and number. Any version change drops both tables and rebuilds them, so every stored
 * row is lost.
 */
package com.ixmedex.lancyplayer.v3.apache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChannelDbHelper extends SQLiteOpenHelper{

	public ChannelDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS myCollect (channelNumber VARCHAR );");
		String sql = "CREATE TABLE IF NOT EXISTS orderChannels (itemIndex INTEGER, checked INTEGER, month VARCHAR, day VARCHAR, hour VARCHAR, minute VARCHAR" +
								", channelName VARCHAR, channelNumber VARCHAR );";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS myCollect");
		db.execSQL("DROP TABLE IF EXISTS orderChannels");
		onCreate(db);
	}

}
