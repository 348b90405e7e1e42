package com.renvinor.proto2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Makes NML model, texture and LOD tree blobs and the databases that hold them, from the schema
 * file that ships with the library.
 */
public final class NmlData {

	private NmlData() {
	}

	/**
	 * A database made from the schema file.
	 */
	public static SQLiteDatabase create(File file) {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		try (InputStream in = NmlData.class.getResourceAsStream("/com/renvinor/db/schema.sql")) {
			StringBuilder sql = new StringBuilder();
			// The schema is cut at each ';' and run a statement at a time, so comment lines go
			// first, since a ';' in a comment would cut a statement. Only lines that start with
			// "--" are dropped.
			for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
				if (!line.startsWith("--")) {
					sql.append(line).append('\n');
				}
			}
			for (String statement : sql.toString().split(";")) {
				// Skips blank pieces, such as the text after the last ';'.
				if (!statement.trim().isEmpty()) {
					db.execSQL(statement);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return db;
	}

	/**
	 * The vertices of a model: a horizontal square of the given side, centred at (x, y), 10 m
	 * up, as two triangles.
	 */
	public static float[] square(float x, float y, float side) {
		// For square(0, 0, 2000), h is 1000 and the first vertex is (-1000, -1000, 10); 6 vertices
		// of 3 floats make 18 floats.
		float h = side / 2;
		return new float[] { x - h, y - h, 10, x + h, y - h, 10, x + h, y + h, 10, x - h, y - h, 10, x + h, y + h, 10,
				x - h, y + h, 10 };
	}

	/**
	 * A model (Mesh) of one node whose one submesh draws the vertices with material "mat", whose
	 * diffuse paint is the texture named "wall"; each vertex carries the model id. The given textures are the
	 * model's own.
	 */
	public static byte[] model(long modelId, float[] vertices, byte[]... textures) {
		// Four bytes per float, little-endian; the float view writes into the array of data.
		ByteBuffer data = ByteBuffer.allocate(vertices.length * 4).order(ByteOrder.LITTLE_ENDIAN);
		data.asFloatBuffer().put(vertices);
		Wire submesh = new Wire().varint(1, 4).string(2, "mat").bytes(4, data.array());
		// One model id per vertex: 18 floats give 6 entries in field 8.
		for (int i = 0; i < vertices.length / 3; i++) {
			submesh.varint(8, modelId);
		}
		Wire material = new Wire().string(1, "mat").varint(2, 1)
				.message(4, new Wire().varint(1, 2).string(3, "wall"));
		return new Wire().string(1, "model" + modelId).message(2, new Wire().string(1, "node").message(2, material))
				.message(3, new Wire().string(1, "node").message(3, submesh))
				.put(out -> {
					for (byte[] texture : textures) {
						out.writeBytes(4, com.google.protobuf.ByteString.copyFrom(texture));
					}
				})
				.message(5, Wire.pair(new float[] { vertices[0], vertices[1], 0 }, new float[] { vertices[6], vertices[7], 10 }))
				.toBytes();
	}

	/**
	 * A texture level (TextureInfo) of size x size RGB pixels.
	 */
	public static byte[] texture(String name, int size) {
		return new Wire().string(1, name).varint(2, 2).varint(3, size).varint(4, size)
				.bytes(6, new byte[size * size * 3]).toBytes();
	}

	/**
	 * A LOD tree node: its own box, the box with its children, its models (each with the texture
	 * of the same place in textureIds, at level 0 under the name "wall") and its children's indices.
	 */
	public static Wire node(float[] own, float[] all, long[] modelIds, long[] textureIds, int... children) {
		// own and all are minX, minY, minZ, maxX, maxY, maxZ.
		Wire node = new Wire().message(1, Wire.pair(new float[] { own[0], own[1], own[2] }, new float[] { own[3], own[4], own[5] }))
				.message(2, Wire.pair(new float[] { all[0], all[1], all[2] }, new float[] { all[3], all[4], all[5] }));
		// textureIds needs at least as many entries as modelIds.
		for (int i = 0; i < modelIds.length; i++) {
			node.message(3, new Wire().varint(1, modelIds[i])
					.message(2, new Wire().varint(1, textureIds[i]).varint(2, 0).string(3, "wall")));
		}
		for (int child : children) {
			node.varint(4, child);
		}
		return node;
	}

	/**
	 * A node's place in nodes is the index its parent lists among its children.
	 */
	public static byte[] tree(Wire... nodes) {
		Wire tree = new Wire();
		for (Wire node : nodes) {
			tree.message(1, node);
		}
		return tree.toBytes();
	}

	public static void insertTree(SQLiteDatabase db, long id, byte[] tree, float lat, float lon) {
		ContentValues row = new ContentValues();
		row.put("id", id);
		row.put("nmlmodellodtree", tree);
		row.put("wgs84lat", lat);
		row.put("wgs84lon", lon);
		row.put("groundHeight", 0f);
		db.insert("ModelLODTrees", null, row);
	}

	public static void insertModel(SQLiteDatabase db, long id, long treeId, String folder, float lat, float lon,
			byte[] model) {
		ContentValues info = new ContentValues();
		info.put("id", id);
		info.put("modellodtree_id", treeId);
		info.put("folder", folder);
		info.put("wgs84lat", lat);
		info.put("wgs84lon", lon);
		info.put("groundHeight", 0f);
		db.insert("ModelInfo", null, info);
		// With a null model only the ModelInfo row is written.
		if (model != null) {
			insertBlob(db, id, model);
		}
	}

	public static void insertBlob(SQLiteDatabase db, long id, byte[] model) {
		ContentValues row = new ContentValues();
		row.put("id", id);
		row.put("nmlmodel", model);
		db.insert("Models", null, row);
	}

	public static void insertModelTexture(SQLiteDatabase db, long modelId, String name, int level, byte[] texture) {
		ContentValues row = new ContentValues();
		row.put("model_id", modelId);
		row.put("name", name);
		row.put("level", level);
		row.put("nmltexture", texture);
		db.insert("ModelTextures", null, row);
	}

	public static void insertTexture(SQLiteDatabase db, long id, int level, byte[] texture) {
		ContentValues row = new ContentValues();
		row.put("id", id);
		row.put("level", level);
		row.put("nmltexture", texture);
		db.insert("Textures", null, row);
	}
}
