// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.server.shared;

public class ClientInfo
{
	private volatile String clientId;

	public String getClientId()
	{
		return clientId;
	}

	public void setClientId(String clientId)
	{
		this.clientId = clientId;
	}

	public void clearUserInfo()
	{
		clientId = null;
	}
}
