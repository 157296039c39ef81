package com.norvania.ticket.alarm;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by name in descending string order; modification time is not consulted.
 */
class NewestFirstComparator implements Comparator {

	final ACache cache;

	NewestFirstComparator(ACache cache) {
		this.cache = cache;
	}

	public int compareFiles(File f1, File f2) {
		return f2.getName().compareTo(f1.getName());
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareFiles((File) o1, (File) o2);
	}

}
