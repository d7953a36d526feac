// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db;

import com.pritalia.j2db.dataprocessing.IDataServer;

public interface IServiceProvider
{
	IDataServer getDataServer();

	ClientRepository getRepository();
}
