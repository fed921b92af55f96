package net.selrelio

import okhttp3.Headers
import okhttp3.internal.addHeaderLenient
import okio.BufferedSource

internal class HeaderReader(val source: BufferedSource) {
	/**
	 * Reads header lines until an empty line. A line without a name separator, or starting
	 * with ':', is added with an empty name.
	 */
	fun readHeaders(): Headers {
		val result = Headers.Builder()
		while (true) {
			val line = source.readUtf8LineStrict(headerLimit)
			headerLimit -= line.length
			if (line.isEmpty())
				return result.build()
			
			// Searching from index 1 skips a leading ':', so ':a:b' splits into ':a' and 'b'.
			val ix = line.indexOf(':', 1)
			if (ix != -1)
				addHeaderLenient(result, line.substring(0, ix), line.substring(ix + 1))
			 else if (line[0] == ':')
				addHeaderLenient(result, "", line.substring(1))
			else
				addHeaderLenient(result, "", line)
		}
	}
	
	/**
	 * One character budget for all lines this reader reads, across calls.
	 */
	private var headerLimit: Long = 262144L
}
