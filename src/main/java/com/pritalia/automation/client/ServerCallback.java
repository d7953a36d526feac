package com.pritalia.automation.client;

import com.pritalia.j2db.server.starter.StandaloneServerStarter.IServerCallback;

/**
 * Shuts the client down when its server shuts down.
 */
class ServerCallback implements IServerCallback
{
	private final AutomationClient client;

	ServerCallback(AutomationClient client)
	{
		this.client = client;
	}

	@Override
	public void serverShutDown()
	{
		// Only a client still running is shut down, and then always with force set.
		if (!client.isShutDown()) client.shutDown(true);
	}
}
