// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.server.Za;

import com.pritalia.j2db.persistence.Column;
import com.pritalia.j2db.persistence.RepositoryException;
import com.pritalia.j2db.persistence.Table;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/** The repository server: the database that holds the repository's tables. */
public class Zo
{
	private final String name;
	private final String url;

	public Zo(String name, String url)
	{
		this.name = name;
		this.url = url;
	}

	public String getName()
	{
		return name;
	}

	/** @return a new transaction */
	public com.pritalia.j2db.datasource.Zo Zf() throws RepositoryException, SQLException
	{
		return new com.pritalia.j2db.datasource.Zo(DriverManager.getConnection(url));
	}

	/** @return the table as the database describes it, null when it has no such table */
	public Table getRepositoryTable(String tableName) throws RepositoryException
	{
		String sqlName = tableName.toUpperCase();
		List<Column> columns = new ArrayList<>();
		try (Connection connection = DriverManager.getConnection(url);
			ResultSet rs = connection.getMetaData().getColumns(null, null, sqlName, null))
		{
			while (rs.next())
			{
				if (!sqlName.equals(rs.getString("TABLE_NAME"))) continue; // '_' matches any character
				columns.add(new Column(rs.getString("COLUMN_NAME"), "YES".equals(rs.getString("IS_AUTOINCREMENT")) ? Column.DATABASE_IDENTITY : -1));
			}
		}
		catch (SQLException e)
		{
			throw new RepositoryException(e);
		}
		return columns.isEmpty() ? null : new Table(sqlName, name, columns);
	}

	/** Drops the table. */
	public void Za(Table table, com.pritalia.j2db.datasource.Zo trans) throws SQLException
	{
		execute(trans, "DROP TABLE " + table.getSQLName());
	}

	public SQLGenerator Zi()
	{
		return new SQLGenerator();
	}

	static void execute(com.pritalia.j2db.datasource.Zo trans, String sql) throws SQLException
	{
		try (Statement st = trans.createStatement())
		{
			st.executeUpdate(sql);
		}
	}
}
