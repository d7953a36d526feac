/*
 * Shuts down one client while its service provider is installed as the global singleton, so code
 * run during shutdown resolves to that client. A normal shutdown is tried first, and a client that
 * is still running is logged and then forced down. The previous singleton is restored even if the
 * shutdown throws.
 */
package com.pritalia.automation.client;

import com.pritalia.j2db.IServiceProvider;
import com.pritalia.j2db.J2DBGlobals;

class ShutdownTask implements Runnable
{
	private static final String warningText = decode("");
	final ClientHandle client;
	final ClientTestSetup owner;

	// XOR-decodes a string with a repeating five-character key
	private static final String decode(String string)
	{
		char[] chars = string.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			chars[i] = (char)(chars[i] ^ (i % 5 == 0 ? '\u001a' : i % 5 == 1 ? ']' : i % 5 == 2 ? 'h' : i % 5 == 3 ? '\\' : ';'));
		}
		return new String(chars).intern();
	}

	ShutdownTask(ClientTestSetup owner, ClientHandle client)
	{
		this.owner = owner;
		this.client = client;
	}

	@Override
	public void run()
	{
		IServiceProvider oldValue = J2DBGlobals.setSingletonServiceProvider(client);
		try
		{

			client.shutDown(false);

			if (!client.isShutDown())
			{
				ClientTestSetup.getLogger(owner).warn(warningText);
				client.shutDown(true);//will force client shutdown
			}
		}
		finally
		{
			J2DBGlobals.setSingletonServiceProvider(oldValue);
		}
	}
}
