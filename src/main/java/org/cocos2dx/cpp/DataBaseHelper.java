package org.cocos2dx.cpp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DataBaseHelper
{
	private String DB_NAME = "Config_Game.sqlite";
	private final Context myContext;

	public DataBaseHelper(final Context context) {
		myContext = context;
	}

	public SQLiteDatabase StoreDatabase() {
		// The asset is copied only when this file is absent, so an existing copy is kept and never
		// overwritten.
		final String outFileName = new File(myContext.getFilesDir(), DB_NAME).getPath();

		try
		{
			final File dbFile = new File(outFileName);
			if (!dbFile.exists()) {
				copy(outFileName);
			}
		}
		catch (IOException e)
		{
			Log.d("Error", String.valueOf(e.getMessage()));
			new File(outFileName).delete();
		}
		// Opened read-only, so the returned handle cannot write; a failed copy is logged and its
		// partial file removed, so the next call copies again, and opening is still attempted.
		return SQLiteDatabase.openDatabase(outFileName, null, SQLiteDatabase.OPEN_READONLY);
	}

	/**
	 * Copies the bundled asset of the same name byte for byte to outFileName, creating or
	 * truncating that file.
	 */
	private void copy(final String outFileName) throws IOException
	{
		final InputStream myInput = myContext.getAssets().open(DB_NAME);
		try {
			final FileOutputStream myOutput = new FileOutputStream(outFileName);
			try {
				byte[] buffer = new byte[myInput.available()];
				int length;
				while ((length = myInput.read(buffer)) > 0)
					myOutput.write(buffer, 0, length);

				myOutput.flush();
			} finally {
				myOutput.close();
			}
		} finally {
			myInput.close();
		}
	}
}
