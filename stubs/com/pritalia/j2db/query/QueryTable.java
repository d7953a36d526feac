// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.query;

public class QueryTable
{
	private final String name;

	public QueryTable(String name, String dataSource, String catalog, String schema)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
