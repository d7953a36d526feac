// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.server.Za;

import com.pritalia.j2db.query.QueryDelete;

public class SQLGenerator
{
	public Statements Za(QueryDelete query, Object parameters, int startRow, int maxRows, boolean forUpdate)
	{
		return new Statements(new Sql("DELETE FROM " + query.getTable().getName()));
	}

	public static class Statements
	{
		private final Sql update;

		Statements(Sql update)
		{
			this.update = update;
		}

		public Sql getUpdate()
		{
			return update;
		}
	}

	public static class Sql
	{
		private final String sql;

		Sql(String sql)
		{
			this.sql = sql;
		}

		public String getSql()
		{
			return sql;
		}
	}
}
