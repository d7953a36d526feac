// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.util;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Debug
{
	private static final Logger log = LoggerFactory.getLogger(Debug.class);

	public static void error(Throwable t)
	{
		log.error(String.valueOf(t), t);
	}

	public static void error(Object message, Throwable t)
	{
		log.error(String.valueOf(message), t);
	}

	public static void trace(Object message)
	{
		log.trace(String.valueOf(message));
	}
}
