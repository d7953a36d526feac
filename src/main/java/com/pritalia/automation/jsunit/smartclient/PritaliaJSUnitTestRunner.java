package com.pritalia.automation.jsunit.smartclient;

import com.pritalia.automation.client.ClientTestSetup;

import junit.framework.Test;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs the JSUnit tests in a headless smart client; start it with JUnit's runner.
 */
public class PritaliaJSUnitTestRunner
{
	static final Logger log = LoggerFactory.getLogger(PritaliaJSUnitTestRunner.class);

	public static Test suite()
	{
		ClientTestSetup setup = new ClientTestSetup(log, false);
		// The runner takes the setup's client here, when the suite is built, not when it runs.
		return new SolutionTestSetup(new JSUnitClientRunner(setup.getClient()), setup);
	}
}
