/*
 * Supplies a Firefox WebDriver through the ISeleniumStarter contract and leaves the starter
 * argument unused.
 */
package com.pritalia.automation.browser;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.firefox.FirefoxDriver;

public class FirefoxStarter implements ISeleniumStarter
{
	@Override
	public WebDriver createSeleniumWebDriver(String argument) throws IllegalArgumentException
	{
		return new FirefoxDriver();
	}

}
