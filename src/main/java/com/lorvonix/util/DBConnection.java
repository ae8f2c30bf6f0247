package com.lorvonix.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens or creates the SQLite file "datadb.db" at schema version 1. The first open creates table
 * datainfo with an autoincrement _id and three float columns. A higher DB_VERSION calls onUpgrade,
 * which leaves the table as it is.
 */
public class DBConnection extends SQLiteOpenHelper
{
	private static final String DB_NAME="datadb.db";
	private static final int DB_VERSION=1;
	private static final String TABLE_NAME="datainfo";
	
	public DBConnection(Context context)
	{
		super(context,DB_NAME, null, DB_VERSION);
	}
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		db.execSQL("create table "+
				TABLE_NAME +"(_id integer primary key autoincrement not null,depth_name float,resist_name float,resistivity_name float)");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
