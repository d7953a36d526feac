package com.pritalia.automation.jsunit.smartclient;

import com.pritalia.j2db.util.xmlxport.IXMLImportUserChannel;

import java.util.Properties;

/**
 * Answers the import's questions from properties: "newName", and "&lt;solution name&gt;.protectionPassword".
 */
public class PropertiesUserChannel implements IXMLImportUserChannel
{
	private final Properties properties;

	public PropertiesUserChannel(Properties properties)
	{
		this.properties = properties;
	}

	/** @return a channel with no answers set */
	public static PropertiesUserChannel defaultInstance()
	{
		// A new empty Properties on each call, so every question is answered with null.
		return new PropertiesUserChannel(new Properties());
	}

	@Override
	public String askProtectionPassword(String solutionName)
	{
		// For solution demo the key is demo.protectionPassword; with no such key this gives null.
		return properties.getProperty(solutionName + ".protectionPassword");
	}

	@Override
	public String getNewName()
	{
		return properties.getProperty("newName");
	}
}
