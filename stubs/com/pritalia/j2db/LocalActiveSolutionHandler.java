// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db;

import com.pritalia.j2db.persistence.IActiveSolutionHandler;
import com.pritalia.j2db.server.shared.IApplicationServer;
import com.pritalia.j2db.smart.J2DBClient;

public class LocalActiveSolutionHandler implements IActiveSolutionHandler
{
	final IApplicationServer server;
	final J2DBClient client;

	public LocalActiveSolutionHandler(IApplicationServer server, J2DBClient client)
	{
		this.server = server;
		this.client = client;
	}
}
