/*
 * Keeps the app lock data in one SQLite database with three tables: installed apps with a lock
 * flag, a list of package names for the unlock table, and image vault records. One shared helper
 * is created by initDB and fetched with getDBAdapterInstance. Callers must call writeOpen or
 * readOpen before any data method, because those calls set the shared handle myDataBase that every
 * query and insert uses. Each open must later be matched by close. A reference count keeps the
 * handle open until the last caller closes it. Most query methods catch exceptions, print the
 * stack trace and return whatever they had collected, often an empty list or zero.
 */
package com.obvivik.applock.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obvivik.vault.common.ImageVault;

import java.util.ArrayList;

public class AppLockDbHelper extends SQLiteOpenHelper {

	private static String TAG = "AppLockDbHelper";
	
	// Database Version
	private static final int DATABASE_VERSION = 1;

	public static String DB_NAME = "applock_database";

	// AppLock Table
	private String appLockTableName = "AppLockTable";

	/**
	 * Schema for app rows: isLock holds 1 for locked and 0 for unlocked. Nothing makes packageName
	 * unique, so inserting the same package twice stores two rows.
	 */
	private String APP_LOCK_TABLE = "create table " + appLockTableName
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT," + "packageName TEXT, title TEXT, icon TEXT, isLock INTEGER)";

	// AppUnLock Table
	private String appUnLockTableName = "AppUnlockTable";

	/**
	 * Holds only package names. With no unique constraint, repeated inserts of one name give
	 * repeated rows in getAllUnlockedApps.
	 */
	private String APP_UNLOCK_TABLE = "create table " + appUnLockTableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "packageName TEXT)";

	// ImageVault Table
	private String appVaultTableName = "AppVaultTable";

	private String APP_VAULT_TABLE = "create table " + appVaultTableName + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "uriPath TEXT, realPath TEXT, base64String TEXT)";
	
	/**
	 * Process-wide single instance, set once by initDB and returned by getDBAdapterInstance.
	 */
	private static AppLockDbHelper mDBConnection;
	
    /**
     * Number of readOpen/writeOpen calls not yet matched by close. Read and write opens share this
     * one count.
     */
    private int openCounter = 0;
    
    /**
     * Shared handle used by every data method. It stays null until the first open, and is replaced
     * only when the count goes from 0 to 1.
     */
    public SQLiteDatabase myDataBase;

	public AppLockDbHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Only the first call creates the helper. Later calls, even with another Context, leave the
	 * existing instance as it is.
	 */
	public static synchronized void initDB(Context context){
		if(mDBConnection == null) {
			mDBConnection = new AppLockDbHelper(context);
		}
	}
	
	/**
	 * Throws IllegalStateException until initDB has run at least once.
	 */
	public static synchronized AppLockDbHelper getDBAdapterInstance() {
		if(mDBConnection == null) {
			throw new IllegalStateException(AppLockDbHelper.class.getSimpleName()
					+
					" is not initialized, call initializeInstance(..) method first.");
		}
		return mDBConnection;
	}

	/**
	 * Runs only when the database file is first created, and creates all three tables in one pass.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// creating required tables
		db.execSQL(APP_LOCK_TABLE);
		db.execSQL(APP_UNLOCK_TABLE);
		db.execSQL(APP_VAULT_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	/**
	 * Only the first open obtains a handle. For example, writeOpen takes the count to 1 and gets a
	 * writable database; a following readOpen takes it to 2 and gets that same handle back. The
	 * opposite order returns whatever handle the first readOpen obtained.
	 */
	public synchronized SQLiteDatabase writeOpen() {
		openCounter++;
		if (openCounter == 1) {
			//Opening new database
			Log.i(TAG, "new write open");
            myDataBase = mDBConnection.getWritableDatabase();
        }
		else{
			Log.i(TAG, "old write open");
		}
		return myDataBase;
	}
	
	/**
	 * Shares the count with writeOpen, so a read open made while a write open is active returns
	 * the existing handle rather than a new readable one.
	 */
	public synchronized SQLiteDatabase readOpen() {
		openCounter++;
		if (openCounter == 1) {
			//Opening new database
			Log.i(TAG, "new read open");
            myDataBase = mDBConnection.getReadableDatabase();
        }
		else{
			Log.i(TAG, "old read open");
		}
		return myDataBase;
	}
	
	/**
	 * Overrides SQLiteOpenHelper.close, so every close call counts against the opens. Example: two
	 * opens then two closes give counts 1 and 0, and only the second close shuts the handle.
	 */
	@Override
	public synchronized void close() {
		openCounter--;
		if (openCounter == 0) {
			//Closing database
			Log.i(TAG, "closing db");
			myDataBase.close();
		}
		else{
			Log.i(TAG, "not closing db. Open connections: " +openCounter);
		}
	}

	/*===============******************================****************/
	/** Methods related to AppLock items **/
	/*===============******************================****************/
	public void insertAppItems(ArrayList<AppLock> appLockArrayList) {
		// Inserts one row per item, each as its own insert without a shared transaction. If a
		// later item fails, the rows already inserted remain.
		for (AppLock appLock : appLockArrayList) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("packageName", appLock.getPackageName());
			contentValues.put("title", appLock.getTitle());
			contentValues.put("icon", appLock.getIcon());
			// Turns the boolean into the 1/0 form that the queries read back.
			contentValues.put("isLock", appLock.isAppLock() ? 1 : 0);
			myDataBase.insert(appLockTableName, null, contentValues);
		}
	}

	public void insertSingleAppItem(AppLock appLock) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("packageName", appLock.getPackageName());
		contentValues.put("title", appLock.getTitle());
		contentValues.put("icon", appLock.getIcon());
		contentValues.put("isLock", appLock.isAppLock() ? 1 : 0);
		myDataBase.insert(appLockTableName, null, contentValues);
	}

	/**
	 * Removes every row with this package name, including duplicates.
	 */
	public void deleteSingleAppItem(String packageName) {
		String delete_query = "packageName=?";
		String arg[] = { packageName };
		myDataBase.delete(appLockTableName, delete_query, arg);
	}

	/**
	 * Counts rows through the cursor's row count. Returns 0 if the query fails.
	 */
	public int getAppsCount() {
		int appsCount = 0;
		Cursor cursor = null;
		String selectAll = "SELECT * FROM " + appLockTableName;
		try {
			cursor = myDataBase.rawQuery(selectAll, null);
			appsCount = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return appsCount;
	}

	public ArrayList<AppLock> getAllAppItems() {
		ArrayList<AppLock> items = new ArrayList<>();
		Cursor cursor = null;
		// Rows with isLock 1 sort before rows with 0, and each group is ordered by title ignoring
		// case.
		String selectAll = "SELECT * FROM " + appLockTableName + " ORDER BY isLock DESC, title COLLATE NOCASE ASC";
		try {
			cursor = myDataBase.rawQuery(selectAll, null);
			while (cursor.moveToNext()) {
				AppLock appLock = new AppLock();
				appLock.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
				appLock.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				appLock.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
				int lockStatus = cursor.getInt(cursor.getColumnIndex("isLock"));
				appLock.setAppLock(lockStatus == 1 ? true : false);

				items.add(appLock);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return items;
	}
	
	/**
	 * Always returns an AppLock object, with default fields when no row matches. If several rows
	 * match, each row overwrites the last, so the final row in title order wins.
	 */
	public AppLock getAppItem(String packageName) {
		AppLock appLock = new AppLock();
		Cursor cursor = null;
		String selectAll = "SELECT * FROM " + appLockTableName + " WHERE packageName = ? ORDER BY title COLLATE NOCASE ASC";
		try {
			cursor = myDataBase.rawQuery(selectAll, new String[] { packageName });
			while (cursor.moveToNext()) {
				appLock.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
				appLock.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				appLock.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
				int lockStatus = cursor.getInt(cursor.getColumnIndex("isLock"));
				appLock.setAppLock(lockStatus == 1 ? true : false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return appLock;
	}

	/**
	 * Sets the flag on every row with this package name. Failures are printed, not thrown.
	 */
	public void updateAppLockCheckedStatus(String packageName, boolean isChecked) {
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("isLock", isChecked ? 1 : 0);
			myDataBase.update(appLockTableName, contentValues, "packageName = ?", new String[] { packageName });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public ArrayList<String> getAllLockedPackages() {
		ArrayList<String> packageNames = new ArrayList<String>();
		Cursor cursor = null;
		// The quoted '1' is compared numerically against the INTEGER column through SQLite type
		// affinity, so it matches rows stored as 1.
		String selectAll = "SELECT packageName FROM " + appLockTableName + " WHERE isLock = '1' ORDER BY title COLLATE NOCASE ASC";
		try {
			cursor = myDataBase.rawQuery(selectAll, null);
			while (cursor.moveToNext()) {
				String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
				packageNames.add(packageName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return packageNames;
	}

	public ArrayList<AppLock> getAllLockedAppItems() {
		ArrayList<AppLock> items = new ArrayList<>();
		Cursor cursor = null;
		String selectAll = "SELECT * FROM " + appLockTableName + " WHERE isLock = '1' ORDER BY title COLLATE NOCASE ASC";
		try {
			cursor = myDataBase.rawQuery(selectAll, null);
			while (cursor.moveToNext()) {
				AppLock appLock = new AppLock();
				appLock.setPackageName(cursor.getString(cursor.getColumnIndex("packageName")));
				appLock.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				appLock.setIcon(cursor.getString(cursor.getColumnIndex("icon")));
				int lockStatus = cursor.getInt(cursor.getColumnIndex("isLock"));
				appLock.setAppLock(lockStatus == 1 ? true : false);
				items.add(appLock);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return items;
	}

	/**
	 * Returns true when at least one row has isLock 1. Returns false if the query fails.
	 */
	public boolean isAnyAppLocked() {
		int appsCount = 0;
		Cursor cursor = null;
		String selectAll = "SELECT * FROM " + appLockTableName + " WHERE isLock = '1'";
		try {
			cursor = myDataBase.rawQuery(selectAll, null);
			appsCount = cursor.getCount();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return appsCount > 0 ? true : false;
	}

	/**
	 * Clears the lock flag on every app row in one statement. Unlike most methods here, any SQL
	 * error propagates to the caller.
	 */
	public void setUnlock() {
        String updateString = "UPDATE " + appLockTableName
                               + " set isLock = '0'";
        myDataBase.execSQL(updateString);
	}

	/*===============******************================****************/
	/** Methods related to UnlockApp **/
	/*===============******************================****************/

	public void insertUnlockApp(String packageName) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("packageName", packageName);
		myDataBase.insert(appUnLockTableName, null, contentValues);
	}

	public ArrayList<String> getAllUnlockedApps() {
		ArrayList<String> packageNames = new ArrayList<String>();
		Cursor cursor = null;
		String selectAll = "SELECT packageName FROM " + appUnLockTableName;
		try {
			cursor = myDataBase.rawQuery(selectAll, null);
			while (cursor.moveToNext()) {
				String packageName = cursor.getString(cursor.getColumnIndex("packageName"));
				packageNames.add(packageName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return packageNames;
	}

	/**
	 * Empties the unlock table. Passing a null where clause deletes all rows.
	 */
	public void deleteAllUnlockedApps() {
		myDataBase.delete(appUnLockTableName, null, null);
	}
	

	/*===============******************================****************/
	/** Methods related to ImageVault **/
	/*===============******************================****************/

	public void insertImageVaultItem(ImageVault imageVault) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("uriPath", imageVault.getUriPath());
		contentValues.put("realPath", imageVault.getRealPath());
		contentValues.put("base64String", imageVault.getBase64String());
		myDataBase.insert(appVaultTableName, null, contentValues);
	}

	public ArrayList<ImageVault> getAllEncryptedImageVaultItems() {
		ArrayList<ImageVault> items = new ArrayList<ImageVault>();
		Cursor cursor = null;
		// Newest records come first, since AUTOINCREMENT ids grow with each insert.
		String selectAll = "SELECT * FROM " + appVaultTableName + " ORDER BY _id DESC";
		try {
			cursor = myDataBase.rawQuery(selectAll, null);
			while (cursor.moveToNext()) {
				ImageVault imageVault = new ImageVault();
				imageVault.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				imageVault.setUriPath(cursor.getString(cursor.getColumnIndex("uriPath")));
				imageVault.setRealPath(cursor.getString(cursor.getColumnIndex("realPath")));
				imageVault.setBase64String(cursor.getString(cursor.getColumnIndex("base64String")));

				items.add(imageVault);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return items;
	}
	
	/**
	 * Returns up to fewItems of the newest records. For example, 3 gives the rows with the three
	 * highest ids and 0 gives an empty list; SQLite treats a negative LIMIT as no limit.
	 */
	public ArrayList<ImageVault> getFewEncryptedImageVaultItems(int fewItems) {
		ArrayList<ImageVault> items = new ArrayList<ImageVault>();
		Cursor cursor = null;
		String selectAll = "SELECT * FROM " + appVaultTableName + " ORDER BY _id DESC LIMIT " +fewItems;
		try {
			cursor = myDataBase.rawQuery(selectAll, null);
			while (cursor.moveToNext()) {
				ImageVault imageVault = new ImageVault();
				imageVault.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				imageVault.setUriPath(cursor.getString(cursor.getColumnIndex("uriPath")));
				imageVault.setRealPath(cursor.getString(cursor.getColumnIndex("realPath")));
				imageVault.setBase64String(cursor.getString(cursor.getColumnIndex("base64String")));

				items.add(imageVault);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return items;
	}
	
	public ArrayList<String> getAllEncryptedImagesUri() {
		ArrayList<String> uris = new ArrayList<String>();
		Cursor cursor = null;
		String selectAll = "SELECT uriPath FROM " + appVaultTableName;
		try {
			cursor = myDataBase.rawQuery(selectAll, null);
			while (cursor.moveToNext()) {
				// Index 0 works because the query selects only uriPath.
				String uri = cursor.getString(0);
				uris.add(uri);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor)
				cursor.close();
		}
		return uris;
	}
	

	/**
	 * Returns 0 when no row matches or the query fails. AUTOINCREMENT ids start at 1, so 0 never
	 * names a real row. If several rows share the path, the first row the cursor yields is used.
	 */
	public int getImageVaultId(String uriPath) {
		int imageVaultId = 0;
		Cursor cursor = null;
		String selectAll = "SELECT _id FROM " + appVaultTableName + " WHERE uriPath = ?";
		try {
			cursor = myDataBase.rawQuery(selectAll, new String[] { uriPath });
			if (cursor.moveToFirst()) {
				imageVaultId = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return imageVaultId;
	}

	/**
	 * Deletes the record with this id. Nothing changes if no row matches, and errors are printed
	 * rather than thrown.
	 */
	public void deleteImageVaultItem(int _id) {
		try {
			String delete_query = "_id = '" +_id +"'";
			myDataBase.delete(appVaultTableName, delete_query, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
