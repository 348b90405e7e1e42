package com.renvinor.proto2;

import com.google.protobuf.Internal;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Background producer. Requests are queued under the tasks lock, and results are published by
 * replacing a volatile map with a new copy, so readers see a whole map without locking. Writers
 * copy and swap under this object's lock, so no swap loses another.
 */
public abstract class ResourceLoader implements Runnable {	
	static final class LoadRequest {
		enum RequestType {LOAD_MODEL, LOAD_TEXTURE, STOP};
		RequestType type;
		
		// Texture ID
		long key;
		int level;
		boolean mipmap;
		
		// Model ID
		long modelId;
	}
	
	private LinkedList<LoadRequest> tasks = new LinkedList<LoadRequest>();
	// thread-safe maps
	private volatile Map<Long, Mesh> models = new HashMap<Long, Mesh>();
	private volatile Map<Long, List<TextureInfo>> textures = new HashMap<Long, List<TextureInfo>>();

	protected abstract Mesh createModel(long modelId);
	protected abstract List<TextureInfo> createTexture(long key, int level, boolean mipmap);	
	
	public final void requestModel(long modelId) {
		LoadRequest r = new LoadRequest();
		r.type = LoadRequest.RequestType.LOAD_MODEL;
		r.modelId = modelId;

		// Duplicate pending requests are dropped; a request already taken but not yet finished can
		// still be queued again.
		synchronized (tasks) {
			boolean exclude = false;
			for (LoadRequest r2 : tasks) {
				if (r2.type == r.type && r2.modelId == r.modelId) {
					exclude = true;
				}
			}
			if (!exclude) {
				tasks.add(r);
				tasks.notify();
			}
		}
	}
	
	public final void requestTexture(long key, int level, boolean mipmap) {
		LoadRequest r = new LoadRequest();
		r.type = LoadRequest.RequestType.LOAD_TEXTURE;
		r.key = key;
		r.level = level;
		// Always stores true, whatever mipmap is passed.
		r.mipmap = true;
		
		synchronized (tasks) {
			boolean exclude = false;
			for (LoadRequest r2 : tasks) {
				if (r2.type == r.type && r2.key == r.key && r2.level == r.level) {
					exclude = true;
				}
			}
			if (!exclude) {
				tasks.add(r);
				tasks.notify();
			}
		}
	}

	public final Mesh getModel(long modelId) {
		return models.get(modelId);
	}
	
	public final List<TextureInfo> getTexture(long key, int level) {
		return textures.get((key << 4) + level);
	}
	
	/**
	 * Copy, change, then swap, so a reader never sees a map being changed.
	 */
	public final synchronized void removeModel(long modelId) {
		Map<Long, Mesh> map = new HashMap<Long, Mesh>(models);
		map.remove(modelId);
		models = map;
	}
	
	public final synchronized void removeTexture(long key, int level) {
		Map<Long, List<TextureInfo>> map = new HashMap<Long, List<TextureInfo>>(textures);
		map.remove((key << 4) + level);
		textures = map;
	}

	public final synchronized void clear() {
		models = new HashMap<Long, Mesh>();
		textures = new HashMap<Long, List<TextureInfo>>();
	}
	
	@Override
	public void run() {
		boolean stopped = false;
		while (!stopped) {
			LoadRequest task;
			synchronized (tasks) {
				if (tasks.isEmpty()) {
					try {
						tasks.wait();
					} catch (InterruptedException e) {
					}
					continue;
				}
				// The task stays at the head of the queue while it runs, so requests for it count
				// as duplicates.
				task = tasks.getFirst();
			}
			
			switch (task.type) {
			case STOP:
				stopped = true;
				break;
				
			case LOAD_MODEL:
				// The model is made first; the copy and swap then run under the lock that
				// removeModel and clear take, so none of their swaps is lost.
				Mesh model = createModel(task.modelId);
				synchronized (this) {
					Map<Long, Mesh> models2 = new HashMap<Long, Mesh>(models);

					models2.put(task.modelId, model);
				
					// swap registered mesh list (volatile memory access, thread safe)
					models = models2;
				}
				break;
				
			case LOAD_TEXTURE:
				List<TextureInfo> texture = createTexture(task.key, task.level, task.mipmap);
				synchronized (this) {
					Map<Long, List<TextureInfo>> textures2 = new HashMap<Long, List<TextureInfo>>(textures);

					textures2.put((task.key << 4) + task.level, texture);
				
					// swap registered texture list (volatile memory access, thread safe)
					textures = textures2;
				}
				break;
			}
			
			synchronized (tasks) {
				if (tasks.isEmpty()) {
					continue;
				}
				// stop() may have cleared the queue meanwhile; only a head that is still this task
				// is removed.
				if (tasks.get(0) == task) {
					tasks.removeFirst();
				}
			}
		}
	}
	
	/**
	 * Drops pending requests; the STOP task ends run() after the current task finishes.
	 */
	public final void stop() {
		LoadRequest r = new LoadRequest();
		r.type = LoadRequest.RequestType.STOP;

		synchronized (tasks) {
			tasks.clear();
			tasks.add(r);
			tasks.notify();
		}
	}
	
	public enum DataType implements Internal.EnumLite {
		COLOR(1),
		TEXTURE(2),
		;

		public final int getNumber() {
			return number;
		}

		/**
		 * Returns null for unknown numbers.
		 */
		public static DataType forNumber(int value) {
			switch (value) {
			case 1: return COLOR;
			case 2: return TEXTURE;
			default: return null;
			}
		}

		private static final Internal.EnumLiteMap<
			DataType> internalValueMap =
			new Internal.EnumLiteMap<DataType>() {
						public DataType findValueByNumber(int number) {
			return DataType.forNumber(number);
		}
			};


		private final int number;

		private DataType(int value) {
			this.number = value;
		}
	}
}
