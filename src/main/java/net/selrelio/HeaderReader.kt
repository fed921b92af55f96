package net.selrelio

import ho.q_2
import uo.g_2

internal class HeaderReader(val source: g_2) {
	/**
	 * Reads header lines until an empty line. A line without a name separator, or starting
	 * with ':', is added with an empty name.
	 */
	fun readHeaders(): q_2 {
		val result = q_2.a_2()
		while (true) {
			val line = source.C(headerLimit)
			headerLimit -= line.length
			if (line.isEmpty())
				return result.c()
			
			// Searching from index 1 skips a leading ':', so ':a:b' splits into ':a' and 'b'.
			val ix = line.indexOf(':', 1)
			if (ix != -1)
				result.b(line.substring(0, ix), line.substring(ix + 1))
			 else if (line[0] == ':')
				result.b("", line.substring(1))
			else
				result.b("", line)
		}
	}
	
	/**
	 * One character budget for all lines this reader reads, across calls.
	 */
	private var headerLimit: Long = 262144L
}
