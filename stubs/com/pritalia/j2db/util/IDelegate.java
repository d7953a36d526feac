// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.util;

public interface IDelegate<T>
{
	T getDelegate();
}
