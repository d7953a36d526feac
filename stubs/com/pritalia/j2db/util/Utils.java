// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.util;

import com.pritalia.j2db.datasource.Zo;

import java.sql.SQLException;
import java.sql.Statement;

public final class Utils
{
	public static void rollback(Zo trans)
	{
		try
		{
			if (trans != null) trans.rollback();
		}
		catch (SQLException e)
		{
			Debug.error(e);
		}
	}

	public static void closeConnection(Zo trans)
	{
		try
		{
			if (trans != null) trans.close();
		}
		catch (SQLException e)
		{
			Debug.error(e);
		}
	}

	public static void closeStatement(Statement st)
	{
		try
		{
			if (st != null) st.close();
		}
		catch (SQLException e)
		{
			Debug.error(e);
		}
	}
}
