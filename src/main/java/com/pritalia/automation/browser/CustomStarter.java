/*
 * Creates a WebDriver by loading the ISeleniumStarter class named in the argument's first
 * whitespace-separated token. It builds that class with its no-argument constructor and hands it
 * the rest of the argument. Lookup, type and instantiation failures are logged and rethrown as
 * IllegalArgumentException. A null or blank argument is rejected before any class loading.
 */
package com.pritalia.automation.browser;

import com.pritalia.automation.client.AutomationClient;
import com.pritalia.automation.jsunit.mobile.PritaliaMobileJSUnitTestRunner;

import java.util.StringTokenizer;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomStarter implements ISeleniumStarter
{
	protected final Logger log = LoggerFactory.getLogger(PritaliaMobileJSUnitTestRunner.class);

	/**
	 * Message fragments built once when the class loads. Index 3 prefixes each message, and 1, 2,
	 * 0 and 5 complete it for a missing, non-instantiable, inaccessible or wrongly typed class.
	 * Index 4 is the blank-argument message.
	 */
	private static final String[] encodedStrings = { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

	@Override
	public WebDriver createSeleniumWebDriver(String argument) throws IllegalArgumentException
	{
		// the first token names an ISeleniumStarter class to instantiate,
		// the rest of the argument is passed on to that starter
		boolean sessionFlag = SeleniumBrowserSession.instrumentationFlag;

		if (argument != null && argument.trim().length() != 0)
		{
			StringTokenizer parsedArgument = new StringTokenizer(argument);
			// StringTokenizer splits on whitespace, and trim removes at least those characters, so
			// a non-blank argument always yields a first token here.
			String starterClassName = parsedArgument.hasMoreTokens() ? parsedArgument.nextToken() : argument;
			try
			{
				Class< ? > starterClass = Class.forName(starterClassName);
				// Classes that do not implement ISeleniumStarter are rejected before
				// instantiation, so the cast below cannot fail.
				if (!ISeleniumStarter.class.isAssignableFrom(starterClass))
					throw new IllegalArgumentException(encodedStrings[3] + argument + encodedStrings[5]);

				// Class.newInstance needs an accessible no-argument constructor; failures are
				// handled by the InstantiationException and IllegalAccessException handlers below.
				ISeleniumStarter dynamicStarter = (ISeleniumStarter)starterClass.newInstance();

				String rest = null;
				// nextToken("") switches to an empty delimiter set and returns all remaining text
				// as one token. For example, "a.B  --x y" passes "--x y" on to the delegate. With
				// a single token the delegate receives null.
				if (parsedArgument.hasMoreTokens()) rest = parsedArgument.nextToken("").trim();

				WebDriver driver = dynamicStarter.createSeleniumWebDriver(rest);

				if (AutomationClient.instrumented) SeleniumBrowserSession.instrumentationFlag = !sessionFlag;
				return driver;
			}
			catch (ClassNotFoundException e)
			{
				log.warn("", e);
				throw new IllegalArgumentException(encodedStrings[3] + argument + encodedStrings[1]);
			}
			catch (InstantiationException e)
			{
				log.warn("", e);
				throw new IllegalArgumentException(encodedStrings[3] + argument + encodedStrings[2]);
			}
			catch (IllegalAccessException e)
			{
				log.warn("", e);
				throw new IllegalArgumentException(encodedStrings[3] + argument + encodedStrings[0]);
			}
		}
		else throw new IllegalArgumentException(encodedStrings[4]);
	}

	// XOR-decodes a string with a repeating five-character key
	private static final String decode(String string)
	{
		char[] chars = string.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			// The key character is chosen by index modulo 5, so index 7 uses the same key
			// character as index 2.
			chars[i] = (char)(chars[i] ^ (i % 5 == 0 ? 'o' : i % 5 == 1 ? 'U' : i % 5 == 2 ? 'S' : i % 5 == 3 ? '8' : '$'));
		}
		return new String(chars).intern();
	}

}
