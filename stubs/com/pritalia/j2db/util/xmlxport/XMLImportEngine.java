// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.util.xmlxport;

import com.pritalia.j2db.persistence.AbstractRepository;
import com.pritalia.j2db.persistence.IRootObject;
import com.pritalia.j2db.persistence.RepositoryException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/** Imports a file of lines solutionName=release. */
public class XMLImportEngine implements IXMLImportEngine
{
	private final Properties versionInfo = new Properties();
	private final IXMLImportUserChannel userChannel;

	public XMLImportEngine(File file, IXMLImportUserChannel userChannel) throws IOException
	{
		this.userChannel = userChannel;
		try (InputStream in = new FileInputStream(file))
		{
			versionInfo.load(in);
		}
	}

	public Properties getVersionInfo()
	{
		return versionInfo;
	}

	public IRootObject[] importFromJarFile(AbstractRepository target, boolean useNewName) throws RepositoryException
	{
		List<IRootObject> imported = new ArrayList<>();
		for (String name : versionInfo.stringPropertyNames())
		{
			int release = Integer.parseInt(versionInfo.getProperty(name).trim());
			imported.add(target.importSolution(useNewName ? userChannel.getNewName() : name, release));
		}
		return imported.toArray(new IRootObject[0]);
	}
}
