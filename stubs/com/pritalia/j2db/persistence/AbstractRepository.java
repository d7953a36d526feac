// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.persistence;

import java.util.LinkedHashMap;
import java.util.Map;

/** The root objects, held in memory; a read-only repository refuses changes. */
public abstract class AbstractRepository
{
	/** The setting that makes the repository read-only. */
	public static final String READ_ONLY = "repository.readOnly";

	private final Map<String, SolutionMetaData> solutions = new LinkedHashMap<>();
	private final boolean readOnly;

	protected AbstractRepository(boolean readOnly)
	{
		this.readOnly = readOnly;
	}

	public synchronized IRootObject getActiveRootObject(String name, int typeId)
	{
		SolutionMetaData solution = solutions.get(name);
		return solution != null && solution.getTypeID() == typeId ? solution : null;
	}

	/** Adds the solution, or makes the release the latest of the one there. */
	public synchronized IRootObject importSolution(String name, int release) throws RepositoryException
	{
		checkWritable();
		SolutionMetaData solution = solutions.get(name);
		if (solution == null) solutions.put(name, solution = new SolutionMetaData(solutions.size() + 1, release));
		else solution.latestRelease = release;
		return solution;
	}

	public synchronized void setRootObjectActiveRelease(int rootObjectId, int release) throws RepositoryException
	{
		checkWritable();
		for (SolutionMetaData solution : solutions.values())
		{
			if (solution.getRootObjectId() == rootObjectId)
			{
				solution.activeRelease = release;
				return;
			}
		}
		throw new RepositoryException("No root object " + rootObjectId);
	}

	public void flushAllCachedData()
	{
		// everything is held in memory: no cache to flush
	}

	private void checkWritable() throws RepositoryException
	{
		if (readOnly) throw new RepositoryException("The repository is read-only");
	}
}
