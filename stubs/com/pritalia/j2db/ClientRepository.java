// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db;

import com.pritalia.j2db.persistence.AbstractRepository;
import com.pritalia.j2db.util.IDelegate;

/** The client's view on the server's repository. */
public class ClientRepository implements IDelegate<AbstractRepository>
{
	private final AbstractRepository repository;

	public ClientRepository(AbstractRepository repository)
	{
		this.repository = repository;
	}

	public AbstractRepository getDelegate()
	{
		return repository;
	}
}
