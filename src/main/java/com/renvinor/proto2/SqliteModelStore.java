/*
 * Loads model and texture messages from a SQLite database. Each lookup first fetches a row's ROWID
 * and blob length, readBlob then pulls the blob in pieces, and the bytes are parsed as a Mesh or
 * TextureInfo.
 */
package com.renvinor.proto2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.protobuf.InvalidProtocolBufferException;

import java.util.LinkedList;
import java.util.List;

public final class SqliteModelStore extends ResourceLoader
{
	private final static int MAX_CHUNK = 0x40000;

	private final SQLiteDatabase database;

    public SqliteModelStore(SQLiteDatabase database)
    {
    	this.database = database;
    }

    private byte[] readBlob(String rowName, String tableName, long rowId, int rowBytes)
    {
    	byte[] result = new byte[rowBytes];
    	// SUBSTR counts from 1, hence 1+offset. A 600000-byte blob is read as 262144, 262144 and
    	// 75712 bytes at offsets 0, 262144 and 524288.
    	String query = "SELECT SUBSTR(" + rowName + ", 1+?, ?) FROM " + tableName + " WHERE ROWID=?";
    	for (int offset = 0; offset < rowBytes; ) {
    		int chunkBytes = Math.min(rowBytes - offset, MAX_CHUNK);
    		Cursor result_chunk = database.rawQuery(query, new String[] {
    			Long.toString(offset), Long.toString(chunkBytes), Long.toString(rowId)
    		});

    		// When no row comes back, that range of the result stays zero-filled.
    		if (result_chunk.moveToFirst()) {
    			System.arraycopy(result_chunk.getBlob(0), 0, result, offset, chunkBytes);
    		}

    		result_chunk.close();
    		offset += chunkBytes;
    	}

    	return result;
    }

    @Override
	protected final Mesh createModel(long id)
    {
    	// Returns null when no row matches the id or the blob fails to parse.
    	Mesh parsed = null;
    	String query = "SELECT ROWID, LENGTH(nmlmodel) FROM Models WHERE id=?";
    	Cursor data = database.rawQuery(query, new String[] { Long.toString(id) });
    	if (data.moveToFirst()) {
    		byte[] bytes = readBlob("nmlmodel", "Models", data.getLong(0), data.getInt(1));
    		try {
    			parsed = Mesh.parseFrom(bytes);
    		} catch (InvalidProtocolBufferException e) {
    			e.printStackTrace();
    		}
    	}

    	data.close();
		return parsed;
	}

    @Override
	protected final List<TextureInfo> createTexture(long id, int maxResolution, boolean allTextures)
    {
    	List<TextureInfo> parsed = new LinkedList<TextureInfo>();
    	// Rows with level at or above maxResolution come lowest level first. Without allTextures
    	// only the first row is parsed, and a parse failure ends the loop while keeping the
    	// entries already parsed.
    	String query = "SELECT ROWID, LENGTH(nmltexture) FROM Textures WHERE id=? AND level>=? ORDER BY level ASC";
    	Cursor data = database.rawQuery(query, new String[] { Long.toString(id), Integer.toString(maxResolution) });
		if (data.moveToFirst()) {
    		do {
	    		byte[] bytes = readBlob("nmltexture", "Textures", data.getLong(0), data.getInt(1));
	    		try {
	    			parsed.add(TextureInfo.parseFrom(bytes));
	    		} catch (InvalidProtocolBufferException e) {
	    			e.printStackTrace();
	    			break;
	    		}

	    		if (!allTextures) {
	    			break;
	    		}
    		} while (data.moveToNext());
    	}

		data.close();
		return parsed;
	}
}
