// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.server.shared;

public interface IApplicationServerAccess
{
	void logout(String clientId);
}
