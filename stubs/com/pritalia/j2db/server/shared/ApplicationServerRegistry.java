// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.server.shared;

import com.pritalia.j2db.server.ApplicationServer;

/** Holds the running in-process server. */
public final class ApplicationServerRegistry
{
	private static ApplicationServer server;

	public static synchronized ApplicationServer get()
	{
		return server;
	}

	public static synchronized void register(ApplicationServer applicationServer)
	{
		server = applicationServer;
	}

	public static synchronized void unregister(ApplicationServer applicationServer)
	{
		if (server == applicationServer) server = null;
	}

	/** @return the running server, its data server or its repository, whichever is of the type; null if none */
	public static synchronized Object getService(Class< ? > type)
	{
		if (server == null) return null;
		for (Object service : new Object[] { server, server.getDataServer(), server.getRepository() })
		{
			if (type.isInstance(service)) return service;
		}
		return null;
	}
}
