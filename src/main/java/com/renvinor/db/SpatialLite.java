package com.renvinor.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.protobuf.InvalidProtocolBufferException;
import com.renvinor.geometry.NMLModel;
import com.renvinor.log.Log;
import com.renvinor.proto2.TextureInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A database of model texture levels (table ModelTextures of the schema file): each row is one
 * level of one named texture of one model, level 0 the finest.
 */
public class SpatialLite {
	private final SQLiteDatabase db;

	public SpatialLite(String dbPath) {
		// Opened read-only; NO_LOCALIZED_COLLATORS lets the database open without the locale
		// collator.
		db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	public void close() {
		db.close();
	}

	/**
	 * The highest (coarsest) level stored of each texture of a model, by texture name.
	 */
	public Map<String, Integer> qryModelMaxTextureLevels(NMLModel model, int modelId) {
		// A texture with no rows for the model is absent from the map.
		Map<String, Integer> levels = new HashMap<String, Integer>();
		Cursor cursor = db.rawQuery("SELECT name, MAX(level) FROM ModelTextures WHERE model_id=? GROUP BY name",
				new String[] { Integer.toString(modelId) });
		while (cursor.moveToNext()) {
			levels.put(cursor.getString(0), cursor.getInt(1));
		}
		cursor.close();
		return levels;
	}

	/**
	 * The levels minLevel to maxLevel of a model's texture as a mip chain, under the texture's
	 * name; an empty map when none is stored.
	 */
	public Map<String, NMLModel.MipChain> qryModelTextures(NMLModel model, int modelId, String name, int minLevel,
			int maxLevel) {
		List<TextureInfo> textures = new ArrayList<TextureInfo>();
		// -1 until a level is read; used only when at least one texture was parsed.
		int firstLevel = -1;
		Cursor cursor = db.rawQuery(
				"SELECT level, nmltexture FROM ModelTextures WHERE model_id=? AND name=? AND level>=? AND level<=? ORDER BY level ASC",
				new String[] { Integer.toString(modelId), name, Integer.toString(minLevel), Integer.toString(maxLevel) });
		while (cursor.moveToNext()) {
			try {
				textures.add(TextureInfo.parseFrom(cursor.getBlob(1)));
			} catch (InvalidProtocolBufferException e) {
				Log.error("SpatialLite: Failed to read a texture level. " + e.getMessage());
				// Stops at the first unreadable level, so the chain keeps only the levels before
				// it.
				break;
			}
			// Read after the parse, so the first level recorded is always one that parsed.
			if (firstLevel < 0) {
				firstLevel = cursor.getInt(0);
			}
		}
		cursor.close();
		Map<String, NMLModel.MipChain> chains = new HashMap<String, NMLModel.MipChain>();
		if (!textures.isEmpty()) {
			// MipChain is an inner class of NMLModel, made on the given model.
			chains.put(name, model.new MipChain(firstLevel, textures));
		}
		return chains;
	}
}
