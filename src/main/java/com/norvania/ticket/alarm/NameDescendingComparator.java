/*
 * Orders files by name in descending order, comparing the file names only.
 */
package com.norvania.ticket.alarm;

import java.io.File;
import java.util.Comparator;

class NameDescendingComparator implements Comparator<File> {

	final ACache cache;

	NameDescendingComparator(ACache cache) {
		this.cache = cache;
	}

	@Override
	public int compare(File f1, File f2) {
		// Swapping the operands reverses natural string order, so "b" sorts before "a".
		return f2.getName().compareTo(f1.getName());
	}

}
