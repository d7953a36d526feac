// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.persistence;

public class RootObjectMetaData
{
	private final int rootObjectId;
	int activeRelease;
	int latestRelease;

	public RootObjectMetaData(int rootObjectId, int release)
	{
		this.rootObjectId = rootObjectId;
		activeRelease = latestRelease = release;
	}

	public int getRootObjectId()
	{
		return rootObjectId;
	}

	public int getActiveRelease()
	{
		return activeRelease;
	}

	public int getLatestRelease()
	{
		return latestRelease;
	}
}
