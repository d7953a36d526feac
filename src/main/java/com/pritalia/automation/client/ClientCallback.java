/*
 * Forwards each message and level that the server reports, unchanged, to the one AutomationClient
 * given when it is built; it keeps no other state.
 */
package com.pritalia.automation.client;

import com.pritalia.j2db.server.starter.StandaloneServerStarter.IClientCallback;

/**
 * Passes the server's messages to the client's output.
 */
class ClientCallback implements IClientCallback
{
	private final AutomationClient client;

	ClientCallback(AutomationClient client)
	{
		this.client = client;
	}

	@Override
	public void output(Object message, int level)
	{
		client.output(message, level);
	}
}
