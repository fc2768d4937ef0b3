// Stand-in for the upload SDK's inner part: SQLite store of finished uploads and cache entries.
package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import entry.CacheEntry;
import java.util.ArrayList;
import java.util.List;

public class RecordStore extends SQLiteOpenHelper {
	private static RecordStore instance;
	private final Context appContext;

	private RecordStore(Context appContext) {
		super(appContext, "upload_records.db", null, 1);
		this.appContext = appContext;
	}

	/** One store per application context. */
	public static synchronized RecordStore getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.appContext != app) instance = new RecordStore(app);
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE uploads (path TEXT PRIMARY KEY, size INTEGER, name TEXT, url TEXT)");
		db.execSQL("CREATE TABLE cache_entries (create_time INTEGER, status INTEGER, max_age INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void recordUpload(String path, long size, String name, String url) {
		ContentValues values = new ContentValues();
		values.put("path", path);
		values.put("size", size);
		values.put("name", name);
		values.put("url", url);
		getWritableDatabase().insertWithOnConflict("uploads", null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public boolean isUploaded(String path) { return upload(path, "path") != null; }
	public String getFileName(String path) { return upload(path, "name"); }
	public String getUrl(String path) { return upload(path, "url"); }

	public long getUploadedSize(String path) {
		String size = upload(path, "size");
		return size == null ? 0 : Long.parseLong(size);
	}

	private String upload(String path, String column) {
		try (Cursor c = getReadableDatabase().query("uploads", new String[] {column}, "path = ?",
				new String[] {path}, null, null, null)) {
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	/** Every entry when all is set, otherwise the entries with the given status. */
	public List<CacheEntry> queryEntries(Context context, boolean all, int status) {
		List<CacheEntry> entries = new ArrayList<CacheEntry>();
		try (Cursor c = getReadableDatabase().query("cache_entries",
				new String[] {"create_time", "status", "max_age"}, all ? null : "status = ?",
				all ? null : new String[] {String.valueOf(status)}, null, null, null)) {
			while (c.moveToNext()) entries.add(new CacheEntry(c.getLong(0), c.getInt(1), c.getLong(2)));
		}
		return entries;
	}

	public void deleteByTime(long createTime) {
		getWritableDatabase().delete("cache_entries", "create_time = ?", new String[] {String.valueOf(createTime)});
	}
}
