package com.pritalia.automation.jsunit.mobile;

/**
 * The JSUnit runner for mobile clients; it names the logger of the browser starters.
 */
public class PritaliaMobileJSUnitTestRunner
{
}
