// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db;

public interface ILAFManager
{
}
