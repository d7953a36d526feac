/*
 * Starts real clients from a one-line settings file in a temp folder, pointing the repository at
 * an in-memory H2 database. It checks registration with the in-process server, logout, shutdown
 * and the read-only flag.
 */
package com.pritalia.automation.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.pritalia.j2db.persistence.RepositoryException;
import com.pritalia.j2db.server.shared.ApplicationServerRegistry;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClientHandleTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ClientHandle start(boolean readOnly) throws Exception
	{
		File settings = folder.newFile();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
		// for as long as the JVM runs.
		Files.writeString(settings.toPath(), "repository.url=jdbc:h2:mem:client;DB_CLOSE_DELAY=-1\n");
		return ClientHandle.startClient(settings, readOnly);
	}

	@Test
	public void startsRegistersLogsOutAndShutsDown() throws Exception
	{
		ClientHandle handle = start(false);
		AutomationClient client = handle.getApplication();
		String clientId = client.getClientInfo().getClientId();
		assertNotNull(clientId);
		// The registry's first registered client id must equal this client's id, which shows that
		// registration happened inside startClient.
		assertEquals(clientId, ApplicationServerRegistry.get().getClientId());

		client.logout(null);
		assertNull(ApplicationServerRegistry.get().getClientId());
		assertNull(client.getClientInfo().getClientId());

		handle.shutDown(false);
		assertTrue(handle.isShutDown());
		// After shutdown the registry must hold no server, so shutting the client down also
		// unregisters its server.
		assertNull(ApplicationServerRegistry.get());
	}

	@Test
	public void readOnlyReachesTheRepository() throws Exception
	{
		ClientHandle handle = start(true);
		try
		{
			// true as readOnly must reach the repository, so any change, here importing a
			// solution, has to fail with RepositoryException.
			assertThrows(RepositoryException.class, () -> handle.getRepository().getDelegate().importSolution("demo", 1));
		}
		finally
		{
			handle.shutDown(true);
		}
	}
}
