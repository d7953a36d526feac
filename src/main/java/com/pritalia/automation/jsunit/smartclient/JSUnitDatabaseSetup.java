/*
 * Sets up and clears the user and group tables on the repository server for jsunit runs, taking
 * every table name and log message from a string array built when the class loads. createSchema
 * drops four tables in one transaction, then creates them again in a second one and runs a
 * statement that pairs each with a second table name. Only a fully committed creation sets
 * tablesCreated, and dropSchema does nothing until it is set. dropSchema deletes the rows of the
 * second tables, runs the same statements with each name pair reversed, commits, and then syncs
 * the sequences of those tables.
 */
package com.pritalia.automation.jsunit.smartclient;

import com.pritalia.j2db.dataprocessing.IDataServer;
import com.pritalia.j2db.dataprocessing.IDataServerInternal;
import com.pritalia.j2db.persistence.Column;
import com.pritalia.j2db.persistence.DummyValidator;
import com.pritalia.j2db.persistence.ISequenceProvider;
import com.pritalia.j2db.persistence.IValidateName;
import com.pritalia.j2db.persistence.RepositoryException;
import com.pritalia.j2db.persistence.Table;
import com.pritalia.j2db.query.QueryDelete;
import com.pritalia.j2db.query.QueryTable;
import com.pritalia.j2db.server.Za.Zn;
import com.pritalia.j2db.server.dataprocessing.Zb;
import com.pritalia.j2db.util.Utils;

import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates and removes the user/groups tables needed when running jsunit tests.
 */
public class JSUnitDatabaseSetup extends Zb
{
	/**
	 * Assigned at the end of the static block, after the strings array is filled.
	 */
	private static final Logger log;
	private final IDataServerInternal dataServer;
	/**
	 * Stays false if any step of the creation transaction fails, so a later dropSchema is a no-op.
	 */
	private boolean tablesCreated = false;

	public JSUnitDatabaseSetup(IDataServer dataSrv)
	{
		super(dataSrv);
		// The constructor throws ClassCastException unless dataSrv also implements
		// IDataServerInternal.
		dataServer = (IDataServerInternal)dataSrv;
	}

	/**
	 * Create the required user/groups tables.
	 */
	public void createSchema()
	{
		// If the lookup or Zf throws, the error is logged and both stay null, so the null check
		// below skips all schema work.
		com.pritalia.j2db.server.Za.Zo repositoryServer = null;
		com.pritalia.j2db.datasource.Zo trans = null;
		try
		{
			repositoryServer = (com.pritalia.j2db.server.Za.Zo)dataServer.getServerManager().getRepositoryServer();
			trans = repositoryServer.Zf();
		}
		catch (RepositoryException re)
		{
			log.error(strings[10], re);
		}
		catch (SQLException re)
		{
			log.error(strings[10], re);
		}
		if (repositoryServer != null && trans != null)
		{
			IValidateName nameValidator = DummyValidator.INSTANCE;

			// Each failed drop is swallowed inside dropRepositoryTable, so a missing table does
			// not stop the commit. A failed commit is only traced and rolled back, and creation
			// still runs.
			try
			{
				trans.startTransaction();

				dropRepositoryTable(strings[3], repositoryServer, trans);
				dropRepositoryTable(strings[9], repositoryServer, trans);
				dropRepositoryTable(strings[1], repositoryServer, trans);
				dropRepositoryTable(strings[7], repositoryServer, trans);

				trans.commit();
			}
			catch (SQLException ex)
			{
				log.trace("", ex);
				Utils.rollback(trans);
			}

			// This reuses the same trans as the drops, and the finally closes it whether or not
			// creation succeeds.
			try
			{
				trans.startTransaction();
				Zn.createUsersTable(repositoryServer, trans, nameValidator, strings[3]);
				Zn.createGroupsTable(repositoryServer, trans, nameValidator, strings[9]);
				Zn.createUserGroups(repositoryServer, trans, nameValidator, strings[1]);
				Zn.createGroupElements(repositoryServer, trans, nameValidator, strings[7]);

				// After the four tables exist, each created name is passed as the original and
				// paired with its second name.
				runSchemaStatement(strings[6], strings[3], trans);
				runSchemaStatement(strings[8], strings[9], trans);
				runSchemaStatement(strings[5], strings[1], trans);
				runSchemaStatement(strings[4], strings[7], trans);

				trans.commit();
				tablesCreated = true;
			}
			catch (SQLException ex)
			{
				log.error(strings[11], ex);
				Utils.rollback(trans);
			}
			catch (RepositoryException ex)
			{
				log.error(strings[11], ex);
				Utils.rollback(trans);
			}
			finally
			{
				Utils.closeConnection(trans);
			}
		}
	}

	/**
	 * Remove the data from the user/groups tables.
	 */
	public void dropSchema()
	{
		// A guard that stops the method from touching tables that createSchema never finished.
		if (!tablesCreated) return;
		
		com.pritalia.j2db.server.Za.Zo repositoryServer = null;
		com.pritalia.j2db.datasource.Zo trans = null;

		try
		{
			repositoryServer = (com.pritalia.j2db.server.Za.Zo)dataServer.getServerManager().getRepositoryServer();
			trans = repositoryServer.Zf();
		}
		catch (RepositoryException re)
		{
			log.error(strings[2], re);
		}
		catch (SQLException re)
		{
			log.error(strings[2], re);
		}
		if (repositoryServer != null && trans != null)
		{
			try
			{
				trans.startTransaction();

				// These are the second names used in createSchema, not the created tables.
				deleteTableRows(strings[6], repositoryServer, trans);
				deleteTableRows(strings[8], repositoryServer, trans);
				deleteTableRows(strings[5], repositoryServer, trans);
				deleteTableRows(strings[4], repositoryServer, trans);

				// The name arguments are swapped relative to createSchema.
				runSchemaStatement(strings[3], strings[6], trans);
				runSchemaStatement(strings[9], strings[8], trans);
				runSchemaStatement(strings[1], strings[5], trans);
				runSchemaStatement(strings[7], strings[4], trans);

				trans.commit();

				// Sequences are synced after the commit, so they see the emptied tables.
				syncSequences(strings[6], repositoryServer);
				syncSequences(strings[8], repositoryServer);
				syncSequences(strings[5], repositoryServer);
				syncSequences(strings[4], repositoryServer);
			}
			catch (SQLException ex)
			{
				log.error(strings[0], ex);
				Utils.rollback(trans);
			}
			catch (RepositoryException ex)
			{
				log.error(strings[0], ex);
				Utils.rollback(trans);
			}
			finally
			{
				Utils.closeConnection(trans);
			}
		}
	}

	/**
	 * Does nothing when no sequence provider is registered under the repository server's name.
	 * Otherwise it syncs every column whose sequence type is 0.
	 */
	private void syncSequences(String dbTable, com.pritalia.j2db.server.Za.Zo repositoryServer) throws RepositoryException
	{
		ISequenceProvider sequenceProvider = dataServer.getServerManager().getSequenceProvider(repositoryServer.getName());
		if (sequenceProvider != null)
			for (Column c : repositoryServer.getRepositoryTable(dbTable).getColumns())
			{
				if (c.getSequenceType() == 0)
				{
					sequenceProvider.syncSequence(c);
				}
				// With syncFlag at its default 0 the loop visits all columns, but once syncFlag is
				// nonzero it stops after the first column.
				if (syncFlag != 0) break;
			}
	}

	private void runSchemaStatement(String alteredDbTable, String originalDbTable, com.pritalia.j2db.datasource.Zo trans) throws SQLException
	{
		Statement st = trans.createStatement();
		try
		{
			// The statement text is strings[13], then the original name, then strings[12], then
			// the altered name, joined with no separators or quoting added.
			st.executeUpdate(strings[13] + originalDbTable + strings[12] + alteredDbTable);
		}
		finally
		{
			Utils.closeStatement(st);
		}
	}

	private void deleteTableRows(String dbTable, com.pritalia.j2db.server.Za.Zo repositoryServer, com.pritalia.j2db.datasource.Zo trans)
		throws RepositoryException, SQLException
	{
		Table table = repositoryServer.getRepositoryTable(dbTable);
		// A table the repository does not know is skipped silently.
		if (table != null) // can be missing
		{
			// No condition is added to the QueryDelete, and its SQL text is taken from the update
			// part of what repositoryServer.Zi().Za returns.
			QueryTable queryTable = new QueryTable(table.getSQLName(), table.getDataSource(), null, null);
			QueryDelete query = new QueryDelete(queryTable);

			String sql = repositoryServer.Zi().Za(query, null, 0, -1, false).getUpdate().getSql();

			Statement st = trans.createStatement();
			try
			{
				st.executeUpdate(sql);
			}
			finally
			{
				Utils.closeStatement(st);
			}
		}
	}

	/**
	 * Both exception types are swallowed so that one table that cannot be dropped does not abort
	 * the others in the same transaction.
	 */
	private void dropRepositoryTable(String dbTable, com.pritalia.j2db.server.Za.Zo repositoryServer, com.pritalia.j2db.datasource.Zo trans)
		{
			try
			{
				Table table = repositoryServer.getRepositoryTable(dbTable);
				if (table != null)
				{
					repositoryServer.Za(table, trans);
				}
			}
			catch (RepositoryException ex)
			{
				// ignored
			}
			catch (SQLException ex)
			{
				// ignored
			}
		}
	
	/**
	 * Read by syncSequences on every column.
	 */
	public static int syncFlag;

private static final String[] strings;
static
{
	// The loop fills all 14 slots. The switch tests the value before the increment, so case -1
	// writes temp[0], and case 12 writes temp[13] and breaks to publish the array.
	String temp[] = new String[14];
	String string = "";
	int intern_offset = -1;
	while(true)
	{
		String otherString = decodeString(toCharArray(string));
		switch(intern_offset++)
		{
			case -1: string = ""; temp[intern_offset] = otherString; continue;
			case 0: string = ""; temp[intern_offset] = otherString; continue;
			case 1: string = ""; temp[intern_offset] = otherString; continue;
			case 2: string = ""; temp[intern_offset] = otherString; continue;
			case 3: string = ""; temp[intern_offset] = otherString; continue;
			case 4: string = ""; temp[intern_offset] = otherString; continue;
			case 5: string = ""; temp[intern_offset] = otherString; continue;
			case 6: string = ""; temp[intern_offset] = otherString; continue;
			case 7: string = ""; temp[intern_offset] = otherString; continue;
			case 8: string = ""; temp[intern_offset] = otherString; continue;
			case 9: string = ""; temp[intern_offset] = otherString; continue;
			case 10: string = ""; temp[intern_offset] = otherString; continue;
			case 11: string = ""; temp[intern_offset] = otherString; continue;
			case 12: temp[intern_offset] = otherString; break;
		}
		strings = temp; break;
	}
	// The logger is created only after the strings are ready.
	log = LoggerFactory.getLogger(decodeString(toCharArray("")));
}

// first decoding step for the encoded string constants
private static char[] toCharArray(String string)
{
	char[] buffer = string.toCharArray();
	// Only single-character strings get this extra step; longer or empty ones pass through
	// unchanged.
	if(buffer.length == 1)
		buffer[0] = (char)(buffer[0] ^ 'P');
	return buffer;
}

// second decoding step, xor with a repeating five character key
private static String decodeString(char[] chars)
{
	// Position i modulo 5 picks the key value, and the array is changed in place, which is
	// harmless because each call gets a fresh array from toCharArray.
	for(int i = 0; i < chars.length; i++)
		chars[i] = (char)(chars[i] ^ (i % 5 == 0 ? 56 : (i % 5 == 1 ? 'U' : (i % 5 == 2 ? 'W' : (i % 5 == 3 ? 'Q' : 'P')))));
	return new String(chars).intern();
}
}
