// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.persistence;

/** Accepts every name. */
public class DummyValidator implements IValidateName
{
	public static final DummyValidator INSTANCE = new DummyValidator();

	public void checkName(String name)
	{
	}
}
