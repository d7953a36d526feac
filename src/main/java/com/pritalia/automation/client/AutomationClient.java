/*
 * Runs a headless J2DBClient in-process for automated tests. The constructor fills in settings,
 * starts a standalone server with callbacks bound to this client, and starts the application with
 * no arguments. UI hooks are overridden to do nothing or return fixed values; these include
 * solution selection, status reports, settings saving and hard exit. Errors and output go to an
 * SLF4J logger. The server is reached through ApplicationServerRegistry, and that server is shut
 * down natively when this client first becomes shut down.
 */
package com.pritalia.automation.client;

import com.pritalia.j2db.IBasicFormManager;
import com.pritalia.j2db.IBeanManager;
import com.pritalia.j2db.IFormManagerInternal;
import com.pritalia.j2db.ILAFManager;
import com.pritalia.j2db.LocalActiveSolutionHandler;
import com.pritalia.j2db.dataprocessing.IUserClient;
import com.pritalia.j2db.persistence.IActiveSolutionHandler;
import com.pritalia.j2db.persistence.SolutionMetaData;
import com.pritalia.j2db.server.shared.ApplicationServerRegistry;
import com.pritalia.j2db.server.shared.IApplicationServer;
import com.pritalia.j2db.server.shared.IApplicationServerAccess;
import com.pritalia.j2db.server.shared.IUserManagerFactory;
import com.pritalia.j2db.server.starter.StandaloneServerStarter;
import com.pritalia.j2db.smart.J2DBClient;
import com.pritalia.j2db.util.Debug;
import com.pritalia.j2db.util.Settings;

import java.awt.Component;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("nls")
public class AutomationClient extends J2DBClient
{
	public static final String FULL_CLASS_NAME_FOR_LOGGING = decode("");
	private static final Logger log = LoggerFactory.getLogger(FULL_CLASS_NAME_FOR_LOGGING);

	protected boolean standalone = false;
	public static boolean instrumented;

	@Override
	protected IActiveSolutionHandler createActiveSolutionHandler()
	{
		// Solutions are resolved against the local application server returned by
		// getApplicationServer.
		return new LocalActiveSolutionHandler(getApplicationServer(), this);
	}

	/**
	 * Create this automation client.
	 *
	 * @param s the settings.
	 * @param factory the user manager factory
	 */
	public AutomationClient(Settings s, IUserManagerFactory factory)
	{
		this(s, factory, false);
	}

	private static final String[] encodedStrings = { decode(""), decode(""), decode(""), decode("") };

	// XOR-decodes a string with a repeating five-character key
	private static final String decode(String string)
	{
		char[] chars = string.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			chars[i] = (char)(chars[i] ^ (i % 5 == 0 ? 'x' : i % 5 == 1 ? '9' : i % 5 == 2 ? '}' : i % 5 == 3 ? '\t' : '\u0019'));
		}
		return new String(chars).intern();
	}

	/**
	 * Create this automation client.
	 *
	 * @param s the settings to use.
	 * @param factory the user manager factory
	 * @param standalone passed on to the standalone server initialization
	 */
	public AutomationClient(Settings s, IUserManagerFactory factory, boolean standalone)
	{
		// The fields are set before loadSettings, which loads a settings file only when s is null.
		this.standalone = standalone;
		this.settings = s;

		/** do not use a login solution */
		setUseLoginSolution(false);

		loadSettings();

		try
		{
			// A failure in server initialization or application startup aborts construction with a
			// RuntimeException that wraps the cause.
			StandaloneServerStarter.initStandalone(new ClientCallback(this), null, null, new ServerCallback(this), factory, false, standalone, false, s);
			startupApplication(new String[0]);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		if (instrumented) ClientTestSetup.instrumentationCounter++;
	}


	/**
	 * @see com.pritalia.j2db.smart.J2DBClient#output(java.lang.Object, int)
	 */
	@Override
	public void output(Object obj, int level)
	{
		int counter = ClientTestSetup.instrumentationCounter;
		// The superclass handling runs first, and the message is then also passed to the SLF4J
		// logger.
		super.output(obj, level);

		// levels: 0 debug, 1 info, 2 warning, 3 and 4 error; a non-zero counter continues into the following loggers
		switch (level)
		{
			case 3 :
				log.error(String.valueOf(obj));
				if (counter == 0) return;
				//$FALL-THROUGH$
			case 4 :
				log.error(String.valueOf(obj));
				if (counter == 0) return;
				//$FALL-THROUGH$
			case 1 :
				log.info(String.valueOf(obj));
				if (counter == 0) return;
				//$FALL-THROUGH$
			case 0 :
				log.debug(String.valueOf(obj));
				if (counter == 0) return;
				log.warn(String.valueOf(obj));
				break;

			// Warning-level output goes only to the warn logger.
			case 2 :
				log.warn(String.valueOf(obj));
				break;
		}
	}

	/**
	 * Reads the directory from a system property. Settings are loaded from that directory only if
	 * none were given, and the property value is copied into the settings in both cases.
	 * Exceptions are logged through Debug and not rethrown, so construction goes on with whatever
	 * settings exist.
	 */
	private void loadSettings()
	{
		try
		{
			if (settings == null)
			{
				// load the settings file from the directory given by a system property
				File file = new File(System.getProperty(encodedStrings[0]), Settings.FILE_NAME);
				settings = Settings.getInstance();
				((Settings)settings).loadFromFile(file);
			}
			settings.put(encodedStrings[1], System.getProperty(encodedStrings[0]));
		}
		catch (Exception e)
		{
			Debug.error(e);
		}
	}

	/**
	 * Logout this user from the server, do not close the client itself.
	 */
	public void logout(Object[] args)
	{
		// Nothing happens when no client id was ever assigned, for example when registerClient
		// failed before setting one.
		if (getClientInfo().getClientId() != null)
		{
			try
			{
				IApplicationServerAccess accser = getApplicationServerAccess();
				if (accser != null) accser.logout(getClientInfo().getClientId());
				// User info is cleared even when there is no server access object. Any exception
				// skips the clearing and is only logged.
				getClientInfo().clearUserInfo();
			}
			catch (Exception e)
			{
				Debug.error(encodedStrings[3], e);
			}
		}
	}

	public boolean isRunningRemote()
	{
		return false;
	}

	@Override
	protected SolutionMetaData showSolutionSelection(SolutionMetaData[] sols)
	{
		return null;
	}

	public void selectAndOpenSolution()
	{
	}

	public boolean saveSolution()
	{
		return true;
	}

	public boolean checkFormManager()
	{
		// The cast holds because createFormManager here delegates to createInternalFormManager,
		// which builds an AutomationFormManager.
		return ((AutomationFormManager)formManager).isReady();
	}

	protected void saveSettings()
	{
		//ignore
	}

	protected void initSettings() throws Exception
	{
		//already done by loadSettings
	}

	protected void initRMISocketFactory()
	{
	}

	protected IFormManagerInternal createInternalFormManager()
	{
		// Passes this client as both of the first two arguments, together with the main panel.
		return new AutomationFormManager(this, this, this.mainPanel, null);
	}

	@Override
	protected IBeanManager createBeanManager()
	{
		// Bean classes are loaded through the plugin manager's class loader.
		return ApplicationServerRegistry.get().createBeanManager(getPluginManager().getClassLoader());
	}

	@Override
	protected ILAFManager createLAFManager()
	{
		return ApplicationServerRegistry.get().getLafManager();
	}

	/**
	 * @see com.pritalia.j2db.smart.J2DBClient#reportError(java.awt.Component, java.lang.String, java.lang.Object)
	 */
	@Override
	public void reportError(Component parentComponent, String i18nmessage, Object detail)
	{
		// Errors are only logged through logError; no dialog is shown and the parent component is
		// ignored.
		logError(i18nmessage, detail);
	}

	/**
	 * @see com.pritalia.j2db.smart.J2DBClient#reportInfo(java.awt.Component, java.lang.String, java.lang.String)
	 */
	@Override
	public void reportInfo(Component parentComponent, String i18nmessage, String detail)
	{
		// Only the message is traced; the detail is dropped.
		Debug.trace(i18nmessage);
	}

	@Override
	protected IApplicationServer connectApplicationServer() throws Exception
	{
		// The server is looked up in the in-process registry instead of being reached over a
		// network.
		return (IApplicationServer)ApplicationServerRegistry.getService(IApplicationServer.class);
	}

	@Override
	protected boolean registerClient(IUserClient uc) throws Exception
	{
		boolean didLogin = false;
		try
		{
			// register returns the client id at index 0 and a status code at index 1. A status of
			// 0 counts as a login, so {"id", 0} gives true. Any exception, including a failed
			// cast, leaves the result false.
			Object[] clientData = getClientHost().register(uc, getClientInfo());
			didLogin = ((Integer)clientData[1]).intValue() == 0;
			String clientId = (String)clientData[0];
			getClientInfo().setClientId(clientId);
		}
		catch (Exception ex)
		{
			Debug.error(ex);
		}
		return didLogin;
	}

	protected void exitHard(int i)
	{
		//do nothing
	}

	@Override
	protected void bindUserClient()
	{
	}

	@Override
	protected void unBindUserClient() throws Exception
	{
	}

	public URL getServerURL()
	{
		try
		{
			// The URL is a fixed prefix followed by the registry's web server port. If the URL is
			// malformed, the error is logged and null is returned.
			return new URL(encodedStrings[2] + ApplicationServerRegistry.get().getWebServerPort());
		}
		catch (MalformedURLException e)
		{
			Debug.error(e);
		}
		return null;
	}

	public void reportStatus(Component parentComponent, String i18nmessage, String detail, Object notInUse, boolean closeDetailOnError)
	{
		//do nothing
	}

	@Override
	public void shutDown(boolean force)
	{
		// Comparing the state before and after the super call makes the native shutdown run only
		// on the call that actually shuts the client down. Repeated or unsuccessful calls skip it.
		boolean wasShutDown = isShutDown();
		super.shutDown(force);
		boolean isShutDown = isShutDown();

		if (isShutDown && !wasShutDown)
		{
			ApplicationServerRegistry.get().doNativeShutdown();
		}
	}

	@Override
	protected IBasicFormManager createFormManager()
	{
		return createInternalFormManager();
	}

}
