// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.dataprocessing;

import com.pritalia.j2db.server.dataprocessing.DataServer;

public interface IDataServerInternal extends IDataServer
{
	DataServer getServerManager();
}
