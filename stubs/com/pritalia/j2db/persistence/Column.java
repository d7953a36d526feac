// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.persistence;

public class Column
{
	/** The sequence type of a column whose values the database generates. */
	public static final int DATABASE_IDENTITY = 0;

	private final String name;
	private final int sequenceType;

	public Column(String name, int sequenceType)
	{
		this.name = name;
		this.sequenceType = sequenceType;
	}

	public int getSequenceType()
	{
		return sequenceType;
	}
}
