package com.pritalia.automation.browser;

/**
 * A browser session of the Selenium starters.
 */
public class SeleniumBrowserSession
{
	/**
	 * Static, so one value holds for every session in the JVM.
	 */
	public static boolean instrumentationFlag;
}
