// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.dataprocessing;

public interface IDataServer
{
}
