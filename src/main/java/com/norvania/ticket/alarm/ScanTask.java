/*
 * Runs once on the thread DiskCache starts, recording each file's size and last-modified time from
 * the cache directory, then replacing the cache's size and count totals with the sums.
 */
package com.norvania.ticket.alarm;

import java.io.File;

class ScanTask implements Runnable {

	final DiskCache cache;

	ScanTask(DiskCache cache) {
		this.cache = cache;
	}

	@Override
	public void run() {
		int size = 0;
		int count = 0;

		File[] cachedFiles = cache.cacheDir.listFiles();
		// A null listing, as for a path that isn't a directory, leaves the totals untouched.
		if (cachedFiles != null) {
			for (File f : cachedFiles) {
				size += cache.sizeOf(f);
				count += 1;
				cache.timestamps.put(f, f.lastModified());
			}
			cache.size.set(size);
			cache.count.set(count);
		}
	}
	
}
