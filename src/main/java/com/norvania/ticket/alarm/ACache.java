/*
 * Stores values on disk under string keys, one file per key inside a cache directory, and hands
 * out one shared instance per directory and process. Serializable values become bytes through Java
 * serialization, optionally prefixed by a CacheHeader holding a creation time and lifetime, and
 * are written by putBytes. Reads go through readBytes, which strips the header or deletes the file
 * once it has expired, then deserialize. A DiskCache does the file naming, the size and count
 * totals and the eviction, and writes and deletes are routed through it so its totals follow the
 * directory.
 */
package com.norvania.ticket.alarm;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基于文件的缓存工具类，按key保存序列化对象和字节数据
 */
public class ACache {

	/**
	 * Instances are keyed by absolute directory path plus the process id suffix, so each process
	 * builds its own DiskCache for a directory.
	 */
	private static Map<String, ACache> instances = new HashMap<String, ACache>();

	private DiskCache diskCache;

	/**
	 * Creates the directory if needed and throws a RuntimeException when it neither exists nor can
	 * be made; the DiskCache constructor then starts its background scan.
	 */
	private ACache(File cacheDir, long maxSize, int maxCount) {
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			throw new RuntimeException("can't make dirs in " + cacheDir.getAbsolutePath());
		}
		diskCache = new DiskCache(this, cacheDir, maxSize, maxCount);
	}

	/**
	 * get CacheManager
	 *
	 * @return CacheManager
	 */
	public static ACache get(Context ctx) {
		return get(ctx, "ACache");
	}

	/**
	 * get CacheManager
	 *
	 * @return CacheManager
	 */
	public static ACache get(Context ctx, String cacheName) {
		File f = new File(ctx.getCacheDir(), cacheName);
		// Defaults are 50,000,000 bytes of content and Integer.MAX_VALUE files, so the size limit
		// is the one that evicts in practice.
		return get(f, 50 * 1000 * 1000, Integer.MAX_VALUE);
	}

	/**
	 * get CacheManager
	 *
	 * @return CacheManager
	 */
	public static ACache get(File cacheDir, long maxSize, int maxCount) {
		// The string form of the absolute File matches the absolute path used when storing, so a
		// later call for the same directory returns the first instance and ignores the limits it
		// passes.
		ACache manager = instances.get(cacheDir.getAbsoluteFile() + getPidSuffix());
		if (manager == null) {
			manager = new ACache(cacheDir, maxSize, maxCount);
			instances.put(cacheDir.getAbsolutePath() + getPidSuffix(), manager);
		}
		return manager;
	}

	/**
	 * Returns null for null input and for any failure while reading the object, after printing the
	 * stack trace.
	 */
	private Object deserialize(byte[] data) {
		Object result = null;
		if (data != null) {
			ByteArrayInputStream istream = null;
			ObjectInputStream ois = null;
			try {
				istream = new ByteArrayInputStream(data);
				ois = new ObjectInputStream(istream);
				result = ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (istream != null) try {
					istream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (ois != null) try {
					ois.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	private static String getPidSuffix() {
		return "_" + android.os.Process.myPid();
	}

	/**
	 * 读取缓存对象
	 *
	 * @return Object
	 */
	public Object getObject(String key) {
		// getFile refreshes the entry's time, so a key just read is the last candidate for
		// eviction; a missing or expired file yields null.
		return readObject(diskCache.getFile(key));
	}

	/**
	 * 保存 Serializable 数据 到 磁盘持久化存储
	 *
	 * @param key   保存的key
	 * @param value 保存的Object
	 */
	public void put(String key, Serializable value) {
		// A lifetime of -1 stores the bytes without a header, so they never expire.
		put(key, value, -1);
	}

	/**
	 * 保存 Serializable 数据 到 磁盘持久化存储
	 *
	 * @param key      保存的key
	 * @param value    保存的Object
	 * @param saveTime 保存的时间，单位:秒
	 */
	public void put(String key, Serializable value, int saveTime) {
		ByteArrayOutputStream baos = null;
		ObjectOutputStream out = null;
		try {
			baos = new ByteArrayOutputStream();
			out = new ObjectOutputStream(baos);
			out.writeObject(value);
			byte[] data = baos.toByteArray();
			// Only -1 skips the header; any other value, even 0, is written into it.
			if (saveTime != -1) {
				putBytes(key, data, saveTime);
			} else {
				putBytes(key, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * 缓存值
	 *
	 * @param key   Cache key
	 * @param value 数据
	 */
	public void putBytes(String key, byte[] value) {
		File file = diskCache.fileForKey(key);
		FileOutputStream out = null;
		// An earlier value under this key leaves the totals before it is overwritten.
		diskCache.deleteFile(file);
		try {
			out = new FileOutputStream(file);
			out.write(value);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs even when writing failed, so the file is counted with whatever length it has;
			// evictions to make room happen after the new bytes are already on disk.
			diskCache.trackNewFile(file);
		}
	}

	/**
	 * 保存 byte数据 到 缓存中
	 *
	 * @param key      缓存数据的key
	 * @param value    保存的数据
	 * @param saveTime 保存的时间，单位:秒
	 */
	public void putBytes(String key, byte[] value, int saveTime) {
		// Example: saveTime 60 puts 13 timestamp digits, '-', '60' and a space in front of the
		// value.
		putBytes(key, CacheHeader.addHeader(saveTime, value));
	}

	/**
	 * 读取缓存，过期的缓存文件会被删除
	 *
	 * @return byte[]
	 */
	public byte[] readBytes(File file) {
		byte[] data = null;
		RandomAccessFile mm = null;
		try {
			// A missing file returns null without changing the cache totals.
			if (!file.exists()) {
				return null;
			}
			mm = new RandomAccessFile(file, "r");
			byte[] raw = new byte[(int) mm.length()];
			mm.read(raw);
			// An expired entry is closed, then deleted through DiskCache so its size and count
			// leave the totals, and the caller gets the same null as for a missing key.
			if (CacheHeader.isExpired(raw)) {
				if (mm != null) {
					try {
						mm.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				mm = null;
				delete(file);
				return null;
			} else {
				// Bytes without a valid header, such as those stored by putBytes(key, value), come
				// back unchanged.
				data = CacheHeader.stripHeader(raw);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mm != null) {
				try {
					mm.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}

	/**
	 * 读取缓存对象
	 *
	 * @return Object
	 */
	public Object readObject(File file) {
		return deserialize(readBytes(file));
	}

	/**
	 * 得到缓存文件列表
	 *
	 * @return List<File>
	 */
	public List<File> listCacheFiles(Context ctx) {
		return listCacheFiles(ctx, "ACache");
	}

	/**
	 * 得到缓存文件列表
	 *
	 * @return List<File>
	 */
	public List<File> listCacheFiles(Context ctx, String cacheName) {
		List<File> files = new ArrayList<File>();
		// Lists the directory under the given context's cache dir by name, not this instance's
		// DiskCache directory, so the two match only when built from the same name.
		File dir = new File(ctx.getCacheDir(), cacheName);

		if (!dir.exists() || !dir.isDirectory()) {
			return files;
		}

		// Only plain files are kept, then sorted with NameDescendingComparator.
		for (File f : dir.listFiles()) {
			if (f.isFile()) {
				files.add(f);
			}
		}
		Collections.sort(files, new NameDescendingComparator(this));
		return files;
	}

	/**
	 * 移除某个key
	 *
	 * @return 是否移除成功
	 */
	public boolean remove(String key) {
		// Returns false when the file doesn't exist or can't be deleted; the totals change only on
		// success.
		return diskCache.remove(key);
	}

	/**
	 * 删除文件
	 */
	public boolean delete(File file) {
		return diskCache.deleteFile(file);
	}

}
