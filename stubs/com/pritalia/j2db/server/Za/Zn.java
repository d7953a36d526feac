// Plain stand-in for the Pritalia platform.
package com.pritalia.j2db.server.Za;

import com.pritalia.j2db.persistence.IValidateName;
import com.pritalia.j2db.persistence.RepositoryException;

import java.sql.SQLException;

/** Creates the user and group tables of the repository. */
public final class Zn
{
	public static void createUsersTable(Zo server, com.pritalia.j2db.datasource.Zo trans, IValidateName validator, String name)
		throws SQLException, RepositoryException
	{
		create(trans, validator, name, "user_id INT AUTO_INCREMENT PRIMARY KEY, user_uid VARCHAR(40), user_name VARCHAR(255), passwd VARCHAR(255)");
	}

	public static void createGroupsTable(Zo server, com.pritalia.j2db.datasource.Zo trans, IValidateName validator, String name)
		throws SQLException, RepositoryException
	{
		create(trans, validator, name, "group_id INT AUTO_INCREMENT PRIMARY KEY, group_name VARCHAR(255)");
	}

	public static void createUserGroups(Zo server, com.pritalia.j2db.datasource.Zo trans, IValidateName validator, String name)
		throws SQLException, RepositoryException
	{
		create(trans, validator, name, "user_id INT, group_id INT");
	}

	public static void createGroupElements(Zo server, com.pritalia.j2db.datasource.Zo trans, IValidateName validator, String name)
		throws SQLException, RepositoryException
	{
		create(trans, validator, name, "group_id INT, element_uuid VARCHAR(40), flags INT");
	}

	private static void create(com.pritalia.j2db.datasource.Zo trans, IValidateName validator, String name, String columns)
		throws SQLException, RepositoryException
	{
		validator.checkName(name);
		Zo.execute(trans, "CREATE TABLE " + name + " (" + columns + ")");
	}
}
