// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.server.shared;

import com.pritalia.j2db.dataprocessing.IUserClient;

public interface IApplicationServer
{
	/** @return the client id and 0 when the client is logged in */
	Object[] register(IUserClient client, ClientInfo info);
}
