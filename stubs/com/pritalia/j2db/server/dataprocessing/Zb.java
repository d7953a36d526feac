// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.server.dataprocessing;

import com.pritalia.j2db.dataprocessing.IDataServer;

/** Base of the tools that work on a data server. */
public class Zb
{
	protected final IDataServer server;

	public Zb(IDataServer server)
	{
		this.server = server;
	}
}
