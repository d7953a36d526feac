// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db;

public final class J2DBGlobals
{
	private static IServiceProvider serviceProvider;

	/** @return the previous provider */
	public static synchronized IServiceProvider setSingletonServiceProvider(IServiceProvider provider)
	{
		IServiceProvider old = serviceProvider;
		serviceProvider = provider;
		return old;
	}
}
