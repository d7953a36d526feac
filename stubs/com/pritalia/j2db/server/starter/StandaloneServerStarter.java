// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.server.starter;

import com.pritalia.j2db.server.ApplicationServer;
import com.pritalia.j2db.server.shared.ApplicationServerRegistry;
import com.pritalia.j2db.server.shared.IUserManagerFactory;

import java.util.Properties;

public final class StandaloneServerStarter
{
	/** Receives the server's messages. */
	public interface IClientCallback
	{
		void output(Object message, int level);
	}

	/** Told when the server shuts down. */
	public interface IServerCallback
	{
		void serverShutDown();
	}

	/** Starts the in-process server on the settings and registers it. */
	public static void initStandalone(IClientCallback clientCallback, Object arg1, Object arg2, IServerCallback serverCallback, IUserManagerFactory factory,
		boolean flag1, boolean standalone, boolean flag2, Properties settings)
	{
		ApplicationServerRegistry.register(new ApplicationServer(clientCallback, serverCallback, settings));
	}
}
