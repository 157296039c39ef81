/*
 * Builds, checks and strips a text header placed before cached bytes: a 13-digit creation time in
 * milliseconds padded with leading zeros, then '-', the lifetime in seconds and a space. addHeader
 * writes it, hasHeader and parseHeader find it by position, isExpired compares creation time plus
 * lifetime with the clock, and stripHeader keeps the bytes after the first space.
 */
package com.norvania.ticket.alarm;

/**
 * 缓存数据头信息<br/>
 * 格式：创建时间戳(13位) + "-" + 过期时间(秒) + " "
 */
class CacheHeader {

	private static String buildHeader(int expire) {
		String createTime = System.currentTimeMillis() + "";
		while (createTime.length() < 13) {
			createTime = "0" + createTime;
		}
		// 创建时间戳(13位) - 过期时间(秒)
		return createTime + "-" + expire + " ";
	}

	/**
	 * Throws IllegalArgumentException when from > to, and pads with zeros when to runs past the
	 * array.
	 */
	private static byte[] copyOfRange(byte[] original, int from, int to) {
		int newLength = to - from;
		if (newLength < 0)
			throw new IllegalArgumentException(from + " > " + to);
		byte[] copy = new byte[newLength];
		System.arraycopy(original, from, copy, 0, Math.min(original.length - from, newLength));
		return copy;
	}

	/**
	 * Each byte is compared with the char, so only single-byte characters such as a space can
	 * match.
	 */
	private static int indexOf(byte[] pool, char key) {
		for (int i = 0; i < pool.length; i++) {
			if (pool[i] == key) {
				return i;
			}
		}
		return -1;
	}

	static byte[] addHeader(int expire, byte[] value) {
		byte[] header = buildHeader(expire).getBytes();
		byte[] data = new byte[header.length + value.length];
		System.arraycopy(header, 0, data, 0, header.length);
		System.arraycopy(value, 0, data, header.length, value.length);
		return data;
	}

	static boolean isExpired(byte[] value) {
		String[] strInfo = parseHeader(value);
		if (strInfo != null && strInfo.length == 2) {
			String createTime = strInfo[0];
			while (createTime.startsWith("0")) {
				createTime = createTime.substring(1, createTime.length());
			}
			long save = Long.valueOf(createTime);
			long expire = Long.valueOf(strInfo[1]);

			// Example: a header with lifetime 60 has expired once the clock is more than 60,000 ms
			// past its creation time; a header that can't be parsed never expires.
			if (System.currentTimeMillis() > save + expire * 1000) {
				return true;
			}
		}
		return false;
	}

	static byte[] stripHeader(byte[] value) {
		if (hasHeader(value)) {
			int spos = indexOf(value, ' ');
			// The first space ends the header, since the timestamp and lifetime digits contain
			// none.
			value = copyOfRange(value, spos + 1, value.length);
		}
		return value;
	}

	private static boolean hasHeader(byte[] value) {
		// Requires more than 15 bytes, '-' at index 13 and the first space after index 14, so at
		// least one lifetime digit sits between them.
		if (value == null || value.length <= 15)
			return false;

		if (value[13] != '-')
            return false;

        return indexOf(value, ' ') > 14;
    }

	private static String[] parseHeader(byte[] value) {
		if (hasHeader(value)) {

			String createTime = new String(copyOfRange(value, 0, 13));

			int spos = indexOf(value, ' ');
			String expire = new String(copyOfRange(value, 14, spos));

			String[] result = new String[2];
			result[0] = createTime;
			result[1] = expire;

			return result;
		}
		return null;
	}
}
