package com.norvania.ticket.alarm;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tracks total size, file count and access time per file, evicting the least recently touched
 * files to stay within maxSize and maxCount.
 */
public class DiskCache {

	final ACache owner;

	protected File cacheDir;

	/**
	 * maximum cache content storage
	 */
	private final long maxSize;

	/**
	 * maximum file count
	 */
	private final int maxCount;

	/**
	 * current cache content storage
	 */
	final AtomicLong size;

	/**
	 * current file count
	 */
	final AtomicInteger count;

	/**
	 * Cache file timestamps
	 */
	final Map<File,  /*modification time*/Long> timestamps;

	DiskCache(ACache owner, File cacheDir, long maxSize, int maxCount) {
		this.owner = owner;
		this.timestamps = Collections.synchronizedMap(new HashMap<File, Long>());
		this.cacheDir = cacheDir;
		this.maxSize = maxSize;
		this.maxCount = maxCount;
		this.size = new AtomicLong();
		this.count = new AtomicInteger();

		// The scan runs on its own thread; size and count stay zero until it finishes and
		// overwrites them.
		startScan();
	}

	File getFile(String key) {
		File f = fileForKey(key);
		// Reading a stored key refreshes its time, making it the last candidate for eviction; a
		// missing file gets no time, so eviction never picks it.
		return f.exists() ? touch(f) : f;
	}

	/**
	 * start scan thread
	 */
	private void startScan() {
		ScanTask task = new ScanTask(this);
		new Thread(task).start();
	}

	/**
	 * remove the oldest data
	 *
	 * @return removed data size
	 */
	private long evictOldest() {
		if (timestamps.isEmpty()) {
			return 0;
		}

		Set<Entry<File, Long>> entries = timestamps.entrySet();
		File toEvict = null;
		Long oldestTime = null;
		// Iterating a synchronizedMap view requires locking the map itself.
		synchronized (timestamps) {
			for (Entry<File, Long> entry : entries) {
				if (toEvict == null) {
					toEvict = entry.getKey();
					oldestTime = entry.getValue();
				} else {
					Long storedValue = entry.getValue();
					if (oldestTime > storedValue) {
						toEvict = entry.getKey();
						oldestTime = storedValue;
					}
				}
			}
		}

		long fileSize = sizeOf(toEvict);
		// The entry is dropped even if deletion failed, so the next call moves on; its size is
		// returned either way.
		toEvict.delete();
		timestamps.remove(toEvict);
		return fileSize;
	}

	File fileForKey(String key) {
		// The file name is the key's hashCode, so keys with equal hashes share a file, e.g. "Aa"
		// and "BB" both map to "2112".
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}

	void trackNewFile(File f) {
		int currentCount = count.get();
		// Evicts until one more file fits within maxCount.
		while (currentCount + 1 > maxCount) {
			long evictedSize = evictOldest();
			size.addAndGet(-evictedSize);
			currentCount = count.addAndGet(-1);
		}
		count.addAndGet(1);

		long fileSize = sizeOf(f);
		long currentSize = size.get();
		// The new file's size is measured after it was written, then oldest files are evicted
		// until it fits in maxSize or none is left.
		while (currentSize + fileSize > maxSize && !timestamps.isEmpty()) {
			long evictedSize = evictOldest();
			currentSize = size.addAndGet(-evictedSize);
		}
		size.addAndGet(fileSize);

		Long currentTime = System.currentTimeMillis();
		// Disk time and map time agree, so a later scan restores the same eviction order.
		f.setLastModified(currentTime);
		timestamps.put(f, currentTime);
	}

	private File touch(File f) {
		Long currentTime = System.currentTimeMillis();
		f.setLastModified(currentTime);
		timestamps.put(f, currentTime);
		return f;
	}

	boolean remove(String key) {
		File f = getFile(key);
		return deleteFile(f);
	}

	final long sizeOf(File file) {
		return file.length();
	}

	public boolean deleteFile(File file) {
		long fileSize = sizeOf(file);
		// A deleted file leaves the totals and the eviction order.
		if (!file.delete()) {
			return false;
		}
		timestamps.remove(file);
		size.addAndGet(-fileSize);
		count.addAndGet(-1);
		return true;
	}

}
