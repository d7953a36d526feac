package com.pritalia.automation.browser;

import org.openqa.selenium.WebDriver;

public interface ISeleniumStarter
{
	/**
	 * Creates the WebDriver to use.
	 *
	 * @param argument an implementation specific argument, may be null
	 * @return a WebDriver instance
	 */
	public WebDriver createSeleniumWebDriver(String argument) throws IllegalArgumentException;
}
