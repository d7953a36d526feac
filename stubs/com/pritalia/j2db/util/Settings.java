// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Settings extends Properties
{
	public static final String FILE_NAME = "pritalia.properties";
	private static final Settings instance = new Settings();

	public static Settings getInstance()
	{
		return instance;
	}

	/** Replaces these settings by those of the file. */
	public synchronized void loadFromFile(File file) throws IOException
	{
		try (InputStream in = new FileInputStream(file))
		{
			clear();
			load(in);
		}
	}
}
