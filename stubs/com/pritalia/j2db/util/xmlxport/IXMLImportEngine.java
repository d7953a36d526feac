// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.util.xmlxport;

import com.pritalia.j2db.persistence.AbstractRepository;
import com.pritalia.j2db.persistence.IRootObject;
import com.pritalia.j2db.persistence.RepositoryException;

import java.util.Properties;

public interface IXMLImportEngine
{
	/** @return the solutions of the file, each name with its release */
	Properties getVersionInfo();

	IRootObject[] importFromJarFile(AbstractRepository target, boolean useNewName) throws RepositoryException;
}
