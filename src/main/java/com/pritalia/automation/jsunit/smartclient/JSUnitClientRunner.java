package com.pritalia.automation.jsunit.smartclient;

import com.pritalia.automation.client.ClientHandle;

import javax.swing.SwingUtilities;

import junit.framework.AssertionFailedError;
import junit.framework.Test;
import junit.framework.TestResult;

/**
 * Runs the JSUnit tests of a client: backs up the user/group tables, checks the client's forms
 * and closes its solution, then restores the tables.
 */
public class JSUnitClientRunner implements Test
{
	final ClientHandle client;

	public JSUnitClientRunner(ClientHandle client)
	{
		this.client = client;
	}

	@Override
	public int countTestCases()
	{
		// The whole run counts as one test, however many checks it makes.
		return 1;
	}

	@Override
	public void run(TestResult result)
	{
		result.startTest(this);
		// runProtected records anything thrown as a failure or error in the result instead of
		// throwing it.
		result.runProtected(this, () -> {
			JSUnitDatabaseSetup databaseSetup = new JSUnitDatabaseSetup(client.getDataServer());
			databaseSetup.createSchema();
			try
			{
				// An AssertionFailedError is recorded as a failure, not an error, and the solution
				// stays open.
				if (!client.getApplication().checkFormManager()) throw new AssertionFailedError("The client's forms are not ready");
				// Runs on the Swing event thread and waits, so the tables are restored only after
				// the solution is closed.
				SwingUtilities.invokeAndWait(new SolutionCloser(this));
			}
			finally
			{
				// In finally, so the tables are restored even when the check fails.
				databaseSetup.dropSchema();
			}
		});
		result.endTest(this);
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName();
	}
}
