// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.util.xmlxport;

public interface IXMLImportUserChannel
{
	String askProtectionPassword(String solutionName);

	/** @return the name to import the solution under, or null to keep its own */
	String getNewName();
}
