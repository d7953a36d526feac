// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.server.dataprocessing;

import com.pritalia.j2db.dataprocessing.IDataServerInternal;
import com.pritalia.j2db.persistence.ISequenceProvider;
import com.pritalia.j2db.persistence.RepositoryException;
import com.pritalia.j2db.server.Za.Zo;

/** The data server; it is its own server manager. */
public class DataServer implements IDataServerInternal
{
	private final Zo repositoryServer;

	public DataServer(Zo repositoryServer)
	{
		this.repositoryServer = repositoryServer;
	}

	public DataServer getServerManager()
	{
		return this;
	}

	public Zo getRepositoryServer() throws RepositoryException
	{
		return repositoryServer;
	}

	/** @return null: the database generates the values, no server sequence needs syncing */
	public ISequenceProvider getSequenceProvider(String serverName)
	{
		return null;
	}
}
