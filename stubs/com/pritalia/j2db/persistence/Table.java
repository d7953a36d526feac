// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.persistence;

import java.util.List;

public class Table
{
	private final String sqlName;
	private final String dataSource;
	private final List<Column> columns;

	public Table(String sqlName, String dataSource, List<Column> columns)
	{
		this.sqlName = sqlName;
		this.dataSource = dataSource;
		this.columns = columns;
	}

	public String getSQLName()
	{
		return sqlName;
	}

	public String getDataSource()
	{
		return dataSource;
	}

	public List<Column> getColumns()
	{
		return columns;
	}
}
