// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.persistence;

public class RepositoryException extends Exception
{
	public RepositoryException(String message)
	{
		super(message);
	}

	public RepositoryException(Throwable cause)
	{
		super(cause);
	}
}
