package com.pritalia.automation.jsunit.smartclient;

import com.pritalia.automation.client.ClientTestSetup;
import junit.extensions.TestSetup;
import junit.framework.Test;

// test setup that shuts down the client helper when the tests are torn down
final class SolutionTestSetup extends TestSetup
{
	final ClientTestSetup helper;
	SolutionTestSetup(Test test, ClientTestSetup helper)
	{
		super(test);
		this.helper = helper;
	}
	
	private static final String tearDownMessage = decodeString("".toCharArray());
	protected void tearDown()
	{
		PritaliaJSUnitTestRunner.log.info(tearDownMessage);
		helper.shutdown();
	}

	// decodes the encoded string constant, xor with a repeating five value key
	private static String decodeString(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
			chars[i] = (char)(chars[i] ^ (i % 5 == 0 ? 102 : (i % 5 == 1 ? 31 : (i % 5 == 2 ? 104 : (i % 5 == 3 ? 110 : 74)))));
		return new String(chars).intern();
	}
}
