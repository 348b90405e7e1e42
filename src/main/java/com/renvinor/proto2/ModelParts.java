/*
 * Groups the mesh parts loaded under one name, and declares a version-1 SQLite open helper whose
 * create and upgrade hooks leave the database unchanged.
 */
package com.renvinor.proto2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ModelParts {
	ModelPart[] parts;

	static final class DatabaseHelper extends SQLiteOpenHelper
	{
		public DatabaseHelper(Context context, String dbFileName) {
			super(context, dbFileName, null, 1);
		}

		@Override
		public final void onCreate(SQLiteDatabase database) {
		}

		@Override
		public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		}
	}
}
