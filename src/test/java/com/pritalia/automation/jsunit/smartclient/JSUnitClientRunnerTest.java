/*
 * Before each test, starts a client on a named in-memory H2 database with the solution demo, and
 * force-shuts it afterwards. JSUnitClientRunner then runs into a JUnit TestResult. With a ready
 * form manager it must pass once and close the solution. After the form manager is stopped it must
 * fail once and leave demo open. A third test checks that the runner's schema setup leaves tables
 * it did not create untouched.
 */
package com.pritalia.automation.jsunit.smartclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pritalia.automation.client.ClientHandle;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import junit.framework.TestResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JSUnitClientRunnerTest
{
	/**
	 * Named, and kept open by DB_CLOSE_DELAY=-1, so the test's own JDBC connection sees the same
	 * database as the client.
	 */
	private static final String URL = "jdbc:h2:mem:jsunit;DB_CLOSE_DELAY=-1";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private ClientHandle handle;

	@Before
	public void startClient() throws Exception
	{
		File settings = folder.newFile();
		Files.writeString(settings.toPath(), "repository.url=" + URL + "\nsolution=demo\n");
		handle = ClientHandle.startClient(settings, false);
	}

	@After
	public void shutDown()
	{
		handle.shutDown(true);
	}

	@Test
	public void runnerClosesTheSolution()
	{
		TestResult result = new TestResult();
		new JSUnitClientRunner(handle).run(result);
		assertEquals(1, result.runCount());
		assertTrue(result.wasSuccessful());
		assertNull(handle.getApplication().getSolutionName());
	}

	@Test
	public void runnerFailsWhenTheFormsAreNotReady()
	{
		// Stopping the form manager makes isReady return false; the runner must then record a
		// failure before it closes the solution.
		handle.getController().stop();
		TestResult result = new TestResult();
		new JSUnitClientRunner(handle).run(result);
		assertEquals(1, result.failureCount());
		assertEquals("demo", handle.getApplication().getSolutionName());
	}

	@Test
	public void schemaSetupLeavesExistingTablesAsTheyWere() throws Exception
	{
		try (Connection connection = DriverManager.getConnection(URL); Statement st = connection.createStatement())
		{
			st.executeUpdate("CREATE TABLE kept (id INT)");
			st.executeUpdate("INSERT INTO kept VALUES (7)");

			JSUnitDatabaseSetup setup = new JSUnitDatabaseSetup(handle.getDataServer());
			setup.createSchema();
			setup.dropSchema();

			// The first column counts rows with id 7 in kept. The second counts all tables in
			// schema PUBLIC, which must be 1, just kept, so the setup's own tables were dropped
			// again.
			ResultSet rs = st.executeQuery("SELECT COUNT(*), (SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'PUBLIC') FROM kept WHERE id = 7");
			rs.next();
			assertEquals(1, rs.getInt(1));
			assertEquals(1, rs.getInt(2));
		}
	}
}
