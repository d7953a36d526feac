/*
 * Supplies a Chrome WebDriver through the ISeleniumStarter contract and leaves the starter
 * argument unused.
 */
package com.pritalia.automation.browser;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.chrome.ChromeDriver;

public class ChromeStarter implements ISeleniumStarter
{
	@Override
	public WebDriver createSeleniumWebDriver(String argument) throws IllegalArgumentException
	{
		return new ChromeDriver();
	}

}
