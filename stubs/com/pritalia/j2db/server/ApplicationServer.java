// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.server;

import com.pritalia.j2db.IBeanManager;
import com.pritalia.j2db.ILAFManager;
import com.pritalia.j2db.dataprocessing.IDataServer;
import com.pritalia.j2db.dataprocessing.IUserClient;
import com.pritalia.j2db.persistence.AbstractRepository;
import com.pritalia.j2db.server.Za.Zo;
import com.pritalia.j2db.server.dataprocessing.DataServer;
import com.pritalia.j2db.server.shared.ApplicationServerRegistry;
import com.pritalia.j2db.server.shared.ClientInfo;
import com.pritalia.j2db.server.shared.IApplicationServer;
import com.pritalia.j2db.server.shared.IApplicationServerAccess;
import com.pritalia.j2db.server.starter.StandaloneServerStarter.IClientCallback;
import com.pritalia.j2db.server.starter.StandaloneServerStarter.IServerCallback;
import com.pritalia.j2db.util.xmlxport.IXMLImportEngine;
import com.pritalia.j2db.util.xmlxport.IXMLImportUserChannel;
import com.pritalia.j2db.util.xmlxport.XMLImportEngine;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

/** The in-process application server: registers clients and serves the data server and the repository. */
public class ApplicationServer implements IApplicationServer, IApplicationServerAccess
{
	private final Map<String, IUserClient> clients = new LinkedHashMap<>();
	private final IClientCallback clientCallback;
	private final IServerCallback serverCallback;
	private final Properties settings;
	private final DataServer dataServer;
	private final AbstractRepository repository;
	private final ILAFManager lafManager = new ILAFManager()
	{
	};

	public ApplicationServer(IClientCallback clientCallback, IServerCallback serverCallback, Properties settings)
	{
		this.clientCallback = clientCallback;
		this.serverCallback = serverCallback;
		this.settings = settings;
		dataServer = new DataServer(new Zo("repository_server", settings.getProperty("repository.url", "jdbc:h2:mem:repository;DB_CLOSE_DELAY=-1")));
		repository = new AbstractRepository(Boolean.parseBoolean(settings.getProperty(AbstractRepository.READ_ONLY)))
		{
		};
	}

	public synchronized Object[] register(IUserClient client, ClientInfo info)
	{
		String clientId = UUID.randomUUID().toString();
		clients.put(clientId, client);
		clientCallback.output("Client " + clientId + " registered", 1);
		return new Object[] { clientId, Integer.valueOf(0) };
	}

	public synchronized void logout(String clientId)
	{
		if (clients.remove(clientId) != null) clientCallback.output("Client " + clientId + " logged out", 1);
	}

	/** @return the id of the first registered client, null if none */
	public synchronized String getClientId()
	{
		return clients.isEmpty() ? null : clients.keySet().iterator().next();
	}

	public int getWebServerPort()
	{
		return Integer.parseInt(settings.getProperty("webserver.port", "8080"));
	}

	public IBeanManager createBeanManager(ClassLoader loader)
	{
		return new IBeanManager()
		{
		};
	}

	public ILAFManager getLafManager()
	{
		return lafManager;
	}

	public void doNativeShutdown()
	{
		ApplicationServerRegistry.unregister(this);
		serverCallback.serverShutDown();
	}

	public IDataServer getDataServer()
	{
		return dataServer;
	}

	public AbstractRepository getRepository()
	{
		return repository;
	}

	public IXMLImportEngine createXMLImportEngine(File file, AbstractRepository target, IDataServer server, String clientId, IXMLImportUserChannel channel)
		throws IOException
	{
		return new XMLImportEngine(file, channel);
	}

	/** @return the repository that the import goes into, held in memory */
	public AbstractRepository createXMLInMemoryImportHandler(Properties versionInfo, IDataServer server, String clientId, IXMLImportUserChannel channel,
		AbstractRepository target)
	{
		return target;
	}
}
