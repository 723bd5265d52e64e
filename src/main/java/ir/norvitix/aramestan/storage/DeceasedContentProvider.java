/*
 * Exposes one SQLite table of deceased records through a ContentProvider at CONTENT_URI. A
 * UriMatcher sorts each URI into the whole table or one row by numeric id. query, insert and
 * update go through a lazily opened SQLiteOpenHelper, and insert and update notify observers of
 * the URI they were given. Rows can be added and changed but not deleted.
 */
package ir.norvitix.aramestan.storage;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * The deceased records, kept in one SQLite table; CONTENT_URI/<id> reads one record.
 */
public class DeceasedContentProvider extends ContentProvider {

	public static final String AUTHORITY = "ir.norvitix.aramestan.provider";
	public static final String TABLE = "deceased";
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);

	private static final int DECEASED = 1;
	private static final int DECEASED_ID = 2;
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI(AUTHORITY, TABLE, DECEASED);
		// The "#" wildcard matches digits only, so a path such as deceased/abc falls to NO_MATCH
		// and query throws.
		URI_MATCHER.addURI(AUTHORITY, TABLE + "/#", DECEASED_ID);
	}

	private DatabaseHelper databaseHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, "aramestan.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// modDate has INTEGER affinity, so numeric text such as "999999999" is stored as a
			// number and sorts below 1399982400, as MainMenuTest expects.
			db.execSQL("create table " + TABLE + " (_id integer primary key, firstName text,"
					+ " lastName text, fatherName text, birthdate text, deathdate text,"
					+ " section text, block text, row text, number text, modDate integer,"
					+ " firstNameKeyword text, lastNameKeyword text, fatherNameKeyword text)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		// Only the helper is made here; the database file is opened, and created, on the first
		// getReadableDatabase or getWritableDatabase call.
		databaseHelper = new DatabaseHelper(getContext());
		return true;
	}

	/**
	 * The sort order is handed to SQLite as it is, so "modDate desc limit 1" gives the newest row.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables(TABLE);
		switch (URI_MATCHER.match(uri)) {
		case DECEASED:
			break;
		case DECEASED_ID:
			builder.appendWhere("_id = ");
			// The id is added as a quoted literal, giving _id = '7'; the column's integer affinity
			// lets SQLite compare it as the number 7.
			builder.appendWhereEscapeString(uri.getLastPathSegment());
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		Cursor cursor = builder.query(databaseHelper.getReadableDatabase(), projection,
				selection, selectionArgs, null, null, sortOrder);
		// Lets the notifyChange calls that insert and update send for this URI reach observers of
		// the returned cursor.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// insertOrThrow raises SQLException when the row can't be stored, for example on a
		// duplicate _id; the returned id is the new row id.
		long id = databaseHelper.getWritableDatabase().insertOrThrow(TABLE, null, values);
		getContext().getContentResolver().notifyChange(uri, null);
		return ContentUris.withAppendedId(CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Only selection picks the rows; the URI, even one with an id, serves just for the change
		// notification.
		int count = databaseHelper.getWritableDatabase().update(TABLE, values, selection,
				selectionArgs);
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("Records are not deleted");
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
