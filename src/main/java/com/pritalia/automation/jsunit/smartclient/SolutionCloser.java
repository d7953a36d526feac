package com.pritalia.automation.jsunit.smartclient;

/**
 * Closes the solution of the test client.
 */
class SolutionCloser implements Runnable
{
	final JSUnitClientRunner runner;

	SolutionCloser(JSUnitClientRunner runner)
	{
		this.runner = runner;
	}

	public void run()
	{
		runner.client.getApplication().closeSolution(true, null);
	}
}
