/*
 * Wraps one AutomationClient and serves it as an IServiceProvider, passing every call straight
 * through to that client. startClient is the only public way to get a handle. It loads the
 * properties file into the Settings instance, sets the read-only flag, and builds the client with
 * its in-process server.
 */
package com.pritalia.automation.client;

import com.pritalia.j2db.ClientRepository;
import com.pritalia.j2db.IServiceProvider;
import com.pritalia.j2db.dataprocessing.IDataServer;
import com.pritalia.j2db.persistence.AbstractRepository;
import com.pritalia.j2db.util.Settings;

import java.io.File;
import java.io.IOException;

/**
 * A handle on one started headless client.
 */
public class ClientHandle implements IServiceProvider
{
	private final AutomationClient application;

	ClientHandle(AutomationClient application)
	{
		this.application = application;
	}

	/**
	 * Start a client, with its in-process server, on the settings of the file.
	 *
	 * @param readOnly whether the client's repository refuses changes
	 */
	public static ClientHandle startClient(File propertiesFile, boolean readOnly) throws IOException
	{
		Settings settings = Settings.getInstance();
		settings.loadFromFile(propertiesFile);
		// Set after loading, so the argument overrides any value for the same key in the file;
		// ClientHandleTest expects a read-only repository to refuse importSolution.
		settings.setProperty(AbstractRepository.READ_ONLY, String.valueOf(readOnly));
		return new ClientHandle(new AutomationClient(settings, null, true));
	}

	public AutomationClient getApplication()
	{
		return application;
	}

	public AutomationFormManager getController()
	{
		// The cast assumes the client's form manager is an AutomationFormManager; any other type
		// throws ClassCastException.
		return (AutomationFormManager)application.getFormManager();
	}

	public boolean isShutDown()
	{
		return application.isShutDown();
	}

	public void shutDown(boolean force)
	{
		application.shutDown(force);
	}

	@Override
	public IDataServer getDataServer()
	{
		return application.getDataServer();
	}

	@Override
	public ClientRepository getRepository()
	{
		return application.getRepository();
	}
}
