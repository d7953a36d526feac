/*
 * Checks CustomStarter, which builds a WebDriver from a starter class name. One test loads a temp
 * HTML page through ChromeStarter and reads its title. The other passes names that cannot be
 * started and expects IllegalArgumentException for each.
 */
package com.pritalia.automation.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openqa.selenium.WebDriver;

public class CustomStarterTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A starter that CustomStarter must not be able to use, because its only constructor is
	 * private.
	 */
	static class HiddenStarter implements ISeleniumStarter
	{
		private HiddenStarter()
		{
		}

		@Override
		public WebDriver createSeleniumWebDriver(String argument)
		{
			return null;
		}
	}

	@Test
	public void startsChromiumByClassName() throws Exception
	{
		File page = folder.newFile("page.html");
		Files.writeString(page.toPath(), "<html><head><title>Kit page</title></head><body>hello</body></html>");
		// The text after the class name must be ignored for the test to pass.
		WebDriver driver = new CustomStarter().createSeleniumWebDriver(ChromeStarter.class.getName() + " ignored rest");
		try
		{
			driver.get(page.toURI().toString());
			assertEquals("Kit page", driver.getTitle());
		}
		finally
		{
			driver.quit();
		}
	}

	@Test
	public void refusesWhatItCannotStart()
	{
		CustomStarter starter = new CustomStarter();
		// Cases: null, blank text, a class that does not exist, a class that is not a starter, the
		// interface itself, and a starter with a private constructor.
		for (String argument : new String[] { null, "  ", "no.such.Starter", "java.lang.String", ISeleniumStarter.class.getName(),
			HiddenStarter.class.getName() })
		{
			// The argument doubles as the failure message, so a failing case names itself.
			assertThrows(argument, IllegalArgumentException.class, () -> starter.createSeleniumWebDriver(argument));
		}
	}
}
