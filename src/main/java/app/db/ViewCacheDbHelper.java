/*
 * Defines the view-cache database at version 8 with a single key/value table. Every upgrade drops
 * and recreates that table, so cached rows are discarded whenever the version changes.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class ViewCacheDbHelper extends AbstractDbHelper{

	private final static int DATABASE_VERSION = 8;
	
	private final static String DATABASE_NAME = "zfwx_viewcache.db";

	public ViewCacheDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Errors are printed and swallowed, so the caller's transaction still commits and the new
		// version is recorded.
		try {
			dropTable(db);
			String views = "create table view_list_json_table (key text primary key, " +
					"value text not null,time integer, text);";
			
			
			db.execSQL(views);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onCreate(db);
	}
	
	/**
	 * 删除 view_list_json_table 表
	 */
	public void dropTable(SQLiteDatabase db){
		try {
			db.execSQL("drop table if exists view_list_json_table");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
