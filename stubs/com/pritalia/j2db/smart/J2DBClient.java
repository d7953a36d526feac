// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.smart;

import com.pritalia.j2db.ClientRepository;
import com.pritalia.j2db.IBasicFormManager;
import com.pritalia.j2db.IBeanManager;
import com.pritalia.j2db.ILAFManager;
import com.pritalia.j2db.dataprocessing.IDataServer;
import com.pritalia.j2db.dataprocessing.IUserClient;
import com.pritalia.j2db.persistence.AbstractRepository;
import com.pritalia.j2db.persistence.IActiveSolutionHandler;
import com.pritalia.j2db.persistence.SolutionMetaData;
import com.pritalia.j2db.server.shared.ApplicationServerRegistry;
import com.pritalia.j2db.server.shared.ClientInfo;
import com.pritalia.j2db.server.shared.IApplicationServer;
import com.pritalia.j2db.server.shared.IApplicationServerAccess;
import com.pritalia.j2db.util.Debug;

import java.awt.Component;
import java.util.Properties;

import javax.swing.JPanel;

/** The smart client: its start runs the template methods below. */
public abstract class J2DBClient implements IUserClient
{
	protected Properties settings;
	protected IBasicFormManager formManager;
	protected JPanel mainPanel = new JPanel();

	private final ClientInfo clientInfo = new ClientInfo();
	private final PluginManager pluginManager = new PluginManager(getClass().getClassLoader());
	private IApplicationServer applicationServer;
	private IDataServer dataServer;
	private ClientRepository repository;
	private IBeanManager beanManager;
	private ILAFManager lafManager;
	private IActiveSolutionHandler activeSolutionHandler;
	private boolean useLoginSolution = true;
	private volatile String solutionName;
	private volatile boolean shutDown;

	protected abstract IApplicationServer connectApplicationServer() throws Exception;

	protected abstract boolean registerClient(IUserClient client) throws Exception;

	protected abstract void bindUserClient() throws Exception;

	protected abstract void unBindUserClient() throws Exception;

	protected abstract IBasicFormManager createFormManager();

	protected abstract IBeanManager createBeanManager();

	protected abstract ILAFManager createLAFManager();

	protected abstract IActiveSolutionHandler createActiveSolutionHandler();

	protected abstract SolutionMetaData showSolutionSelection(SolutionMetaData[] solutions);

	public abstract void reportError(Component parentComponent, String message, Object detail);

	public abstract void reportInfo(Component parentComponent, String message, String detail);

	/** Connects and registers the client, creates its managers and opens the solution its settings name. */
	public void startupApplication(String[] args) throws Exception
	{
		applicationServer = connectApplicationServer();
		dataServer = (IDataServer)ApplicationServerRegistry.getService(IDataServer.class);
		repository = new ClientRepository((AbstractRepository)ApplicationServerRegistry.getService(AbstractRepository.class));
		if (!registerClient(this)) throw new Exception("The server did not log the client in");
		bindUserClient();
		formManager = createFormManager();
		beanManager = createBeanManager();
		lafManager = createLAFManager();
		activeSolutionHandler = createActiveSolutionHandler();
		solutionName = settings.getProperty("solution");
	}

	public void output(Object message, int level)
	{
		Debug.trace(message);
	}

	public void logError(String message, Object detail)
	{
		output(detail == null ? message : message + ": " + detail, 3);
	}

	/** @return whether a solution was open */
	public boolean closeSolution(boolean force, Object args)
	{
		String name = solutionName;
		solutionName = null;
		if (name != null) output("Solution " + name + " closed", 1);
		return name != null;
	}

	public String getSolutionName()
	{
		return solutionName;
	}

	/** A shut down that is not forced stops when the client cannot be unbound. */
	public void shutDown(boolean force)
	{
		if (shutDown) return;
		try
		{
			unBindUserClient();
		}
		catch (Exception e)
		{
			Debug.error(e);
			if (!force) return;
		}
		IApplicationServerAccess access = getApplicationServerAccess();
		if (access != null && clientInfo.getClientId() != null) access.logout(clientInfo.getClientId());
		clientInfo.clearUserInfo();
		shutDown = true;
	}

	public boolean isShutDown()
	{
		return shutDown;
	}

	public void setUseLoginSolution(boolean useLoginSolution)
	{
		this.useLoginSolution = useLoginSolution;
	}

	public ClientInfo getClientInfo()
	{
		return clientInfo;
	}

	public IApplicationServer getApplicationServer()
	{
		return applicationServer;
	}

	public IApplicationServer getClientHost()
	{
		return applicationServer;
	}

	public IApplicationServerAccess getApplicationServerAccess()
	{
		return (IApplicationServerAccess)ApplicationServerRegistry.getService(IApplicationServerAccess.class);
	}

	public IDataServer getDataServer()
	{
		return dataServer;
	}

	public ClientRepository getRepository()
	{
		return repository;
	}

	public IBasicFormManager getFormManager()
	{
		return formManager;
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	public static class PluginManager
	{
		private final ClassLoader classLoader;

		PluginManager(ClassLoader classLoader)
		{
			this.classLoader = classLoader;
		}

		/** @return the loader of the plug-ins */
		public ClassLoader getClassLoader()
		{
			return classLoader;
		}
	}
}
