// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.persistence;

/** A solution; the stand-in keeps no more of a solution than its metadata. */
public class SolutionMetaData extends RootObjectMetaData implements IRootObject
{
	public static final int SOLUTION = 43;

	public SolutionMetaData(int rootObjectId, int release)
	{
		super(rootObjectId, release);
	}

	public int getTypeID()
	{
		return SOLUTION;
	}

	public RootObjectMetaData getRootObjectMetaData()
	{
		return this;
	}
}
