package com.renvinor.vectorlayers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.protobuf.InvalidProtocolBufferException;
import com.renvinor.proto2.GroupList;
import com.renvinor.proto2.ResourceLoader;
import com.renvinor.proto2.SqliteModelStore;
import com.renvinor.components.ImmutableMapPos;
import com.renvinor.geometry.NMLModel;
import com.renvinor.geometry.NMLModelLODTree;
import com.renvinor.projections.Projection;
import com.renvinor.style.ModelStyle;
import com.renvinor.style.StyleSet;
import com.renvinor.ui.DefaultLabel;
import com.vividsolutions.jts.geom.Envelope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NMLModelDbLayer displays 3D models stored in an SQLite database. Only the model LOD trees that
 * intersect the visible screen area are kept as visible elements.
 */
public class NMLModelDbLayer extends NMLModelLayer {
	/**
	 * Database is opened read-only, which is why add and remove throw.
	 */
	private SqliteModelStore loader;
	private SQLiteDatabase db;
	private StyleSet<ModelStyle> styleSet;
	private int minZoom;
	private Map<Long, NMLModelLODTree> modelLODTreeMap = new HashMap<Long, NMLModelLODTree>();
	
	/**
	 * Construct a NMLModelDbLayer from sqlite path.
	 * @param projection projection that is used for the layer.
	 * @param dbPath path to the database file.
	 * @param styleSet style of the vector elements.
	 */
	public NMLModelDbLayer(Projection projection, String dbPath, StyleSet<ModelStyle> styleSet) {
		super(projection);
		this.styleSet = styleSet;
		// Below this zoom no style is set, so calculateVisibleElements returns without querying.
		this.minZoom = styleSet.getFirstNonNullZoomStyleZoom();
		db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		this.loader = new SqliteModelStore(db);
	}

	/**
	 * Not supported.
	 */
	@Override
	public void add(NMLModel nmlModel) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Not supported.
	 */
	@Override
	public void remove(NMLModel nmlModel) {
		throw new UnsupportedOperationException();
	}

	/**
	 * Returns the models of one LOD tree keyed by their database id; an empty map when no rows
	 * match.
	 */
	public Map<Long, NMLModel> loadModelMap(long modellodtree_id) {
		Map<Long, NMLModel> retVal = new HashMap<Long, NMLModel>();
		Cursor cursor;
		if ((cursor = db.rawQuery(
				"SELECT id, folder, wgs84lat, wgs84lon, groundHeight FROM ModelInfo WHERE modellodtree_id=?",
				new String[] { Long.toString(modellodtree_id) })).moveToFirst()) {
			do {
				long modelID = cursor.getLong(0);
				String folder = cursor.getString(1);
				float lat = cursor.getFloat(2);
				float lon = cursor.getFloat(3);
				float groundHeight = cursor.getFloat(4);

				ImmutableMapPos pos = projection.fromWgs84(lon, lat);
				// A model without a folder gets no label.
				DefaultLabel label = folder != null ? new DefaultLabel(folder, "") : null;
				NMLModel model = new NMLModel(new ImmutableMapPos(pos.x, pos.y, groundHeight), label, styleSet, null);
				retVal.put(modelID, model);	
			} while (cursor.moveToNext());
		}
		cursor.close();
		
		return retVal;
	}
	
	/**
	 * Read the model LOD trees from the database and keep those that intersect the given clip.
	 * @param clip (envelope of visible screen area).
	 * @param zoom zoom level that is used to determine the model style.
	 */
	@Override
	public void calculateVisibleElements(Envelope clip, int zoom) {
	  // Clearing the cache here means trees are parsed again once the zoom comes back into range.
	  if (zoom < minZoom) {
	    // return quickly when this layer is past it's time
	    modelLODTreeMap.clear();
	    visibleElementsList = null;
	    visibleLODTreeList = null;
	    return;
	  }
	  
	  Map<Long, NMLModelLODTree> modelLODTreeMapFound = new HashMap<Long, NMLModelLODTree>();
		Cursor cursor;
		// Every tree row is scanned on each call; only the envelope test limits what becomes
		// visible.
		if ((cursor = db.rawQuery("SELECT id, LENGTH(nmlmodellodtree), nmlmodellodtree, wgs84lat, wgs84lon, groundHeight FROM ModelLODTrees", null)).moveToFirst()) {
			do {
			  NMLModelLODTree nmlLODTree;
			  long LODTreeID = cursor.getLong(0);
			  // Trees already cached from the previous call are reused so their blob is not parsed
			  // again.
			  if ((nmlLODTree = modelLODTreeMap.get(LODTreeID)) == null) {
          byte[] nmlRawData = cursor.getBlob(2);
          float lat = cursor.getFloat(3);
          float lon = cursor.getFloat(4);
          float groundHeight = cursor.getFloat(5);
          
  				// deserialize tree from NML format
  				GroupList nmlModelLODTree;
  				try {
  					nmlModelLODTree = GroupList.parseFrom(nmlRawData);
  				} catch (InvalidProtocolBufferException ex) {
  					ex.printStackTrace();
  					// continue with the rest of the models
  					continue;
  				}
  				
	        ImmutableMapPos pos = projection.fromWgs84(lon, lat);
          nmlLODTree = new NMLModelLODTree(new ImmutableMapPos(pos.x, pos.y, groundHeight), nmlModelLODTree,
              loadModelMap(LODTreeID), null);
          nmlLODTree.calculateInternalPos(projection);
  				
			  }
				
			  // set style here because modelLODTree in cache already exists for some zoom level
			  nmlLODTree.setActiveStyle(zoom);
			  
			  if (nmlLODTree.getEnvelope().intersects(clip)) {
			    modelLODTreeMapFound.put(LODTreeID, nmlLODTree);
			  }
			} while (cursor.moveToNext());
		}
		cursor.close();
		// When the same tree ids are visible the lists keep their identity, so the renderer sees
		// no change; trees outside the clip are dropped from the cache.
		if (modelLODTreeMap.keySet().equals(modelLODTreeMapFound.keySet())) {
		  // same models are visibile, don't change visibleElementsList
		} else {
  		modelLODTreeMap = modelLODTreeMapFound;
  		List<NMLModel> visibleList = new ArrayList<NMLModel>();
  		for (NMLModelLODTree modelLODTree : modelLODTreeMap.values()) {
        visibleList.addAll(modelLODTree.getModelMap().values());
  		}
  		visibleElementsList = visibleList;
      // Both lists are replaced as whole new objects rather than edited, so readers holding the
      // old ones see no partial update.
      visibleLODTreeList = new ArrayList<NMLModelLODTree>(modelLODTreeMap.values());
		}
	}

	@Override
	public ResourceLoader getLoader() {
		return loader;
	}
}
