/*
 * Starts a client for tests from a properties file named by a system property (or the Settings
 * default), waits for the application server registry to appear, imports exported files into the
 * repository through an XML import engine, and stops the client again. connect records either a
 * started ClientHandle or the first failure. getClient connects lazily, and because both methods
 * check connectError, a failed start is not retried. importFile and shutdown both go through
 * getClient, so either can trigger the start. Constant keys and log texts are built once by decode
 * in the static initializer.
 */
package com.pritalia.automation.client;

import com.pritalia.automation.jsunit.smartclient.PropertiesUserChannel;
import com.pritalia.j2db.ClientRepository;
import com.pritalia.j2db.dataprocessing.IDataServer;
import com.pritalia.j2db.persistence.AbstractRepository;
import com.pritalia.j2db.persistence.IRootObject;
import com.pritalia.j2db.persistence.RootObjectMetaData;
import com.pritalia.j2db.server.shared.ApplicationServerRegistry;
import com.pritalia.j2db.util.CryptUtils;
import com.pritalia.j2db.util.IDelegate;
import com.pritalia.j2db.util.Settings;
import com.pritalia.j2db.util.xmlxport.IXMLImportEngine;
import com.pritalia.j2db.util.xmlxport.IXMLImportUserChannel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Properties;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;

/**
 * Sets up and shuts down the Pritalia client.
 */
public class ClientTestSetup {

	public static final String TEST_PROPERTIES_FILE_KEY_DESCRIPTION;
	public static final String TEST_PROPERTIES_FILE_KEY;

	public static final String TEST_IMPORT_CONFIG_FILE_KEY_DESCRIPTION;
	public static final String TEST_IMPORT_CONFIG_FILE_KEY;

	public static int instrumentationCounter;

	/**
	 * Null until a start succeeds; once set, connect and getClient start nothing more.
	 */
	protected ClientHandle client;
	protected IXMLImportUserChannel userChannel;
	/**
	 * Holds the first start failure, or a timeout exception when no server registry appeared; once
	 * set, connect does nothing.
	 */
	private Exception connectError;
	private final Logger logger;
	private final boolean readOnly;

	public ClientTestSetup(Logger logger, boolean readOnly) {
		this.readOnly = readOnly;
		this.logger = logger;
		// Without this system property the default channel is used and no file is read.
		String fileName = System.getProperty(TEST_IMPORT_CONFIG_FILE_KEY);

		if (fileName == null) {
			userChannel = PropertiesUserChannel.defaultInstance();
			return;
		}
		File importFile = new File(fileName);
		InputStream inStream = null;
		try {
			inStream = new FileInputStream(importFile);
			Properties properties = new Properties();
			properties.load(inStream);
			userChannel = new PropertiesUserChannel(properties);
		} catch (IOException e) {
			logger.error("", e); //$NON-NLS-1$
			// A file that cannot be opened or read aborts construction, with the cause kept in the
			// unchecked exception.
			throw new RuntimeException(messages[4], e);
		} finally {
			if (inStream != null) {
				try {
					inStream.close();
				} catch (IOException e) {
					// A failure on close is only logged, so a channel that loaded successfully is
					// kept.
					logger.error(messages[3], e);
				}
			}
		}
	}

	/**
	 * Lets other code in this package use the instance's private logger.
	 */
	static Logger getLogger(ClientTestSetup setup) {
		return setup.logger;
	}

	public void connect() {
		if (client == null && connectError == null) {
			String propertiesFile = System.getProperty(TEST_PROPERTIES_FILE_KEY);
			if (propertiesFile == null) {
				propertiesFile = Settings.FILE_NAME;
			}

			try {
				client = ClientHandle.startClient(new File(propertiesFile), readOnly);
				// 300 sleeps of 100 ms give the 30 s ceiling; the loop ends early once the
				// registry is set.
				int loop = 300; // wait up to 30s
				while (ApplicationServerRegistry.get() == null && loop > 0) {
					loop--;
					Thread.sleep(100);
				}
				// A registry still missing after the wait counts as a failure, although client is
				// already set.
				if (ApplicationServerRegistry.get() == null) connectError = new Exception(messages[5]);
			} catch (IOException e) {
				e.printStackTrace();
				// Failures are recorded rather than thrown; callers must check getConnectError.
				connectError = e;
			} catch (InterruptedException e) {
				e.printStackTrace();
				connectError = e;
			}
		}
	}

	public ClientHandle getClient() {
		// Returns null when the start failed.
		if (client == null && connectError == null) {
			connect();
		}
		return client;
	}

	public Exception getConnectError() {
		return connectError;
	}

	/**
	 * @return the userChannel
	 */
	public IXMLImportUserChannel getUserChannel() {
		return userChannel;
	}

	public AbstractRepository getRepository2() {
		// The casts assume the client's repository is a ClientRepository delegating to an
		// AbstractRepository.
		return (AbstractRepository)((ClientRepository) getClient().getRepository()).getDelegate();
	}

	/**
	 * Import a file
	 */
	public void importFile(File importFile, String solutionName) throws Exception {
		try {
			// wait for at least one client then get client id
			String clientId = null;
			Object pks = null;
			// With i++ < 200 there are at most 200 polls of 100 ms (20 s); each poll sleeps first,
			// so even an available id costs 100 ms.
			for (int i = 0; clientId == null && i++ < 200;) { // 20 seconds
				Thread.sleep(100);
				clientId = ApplicationServerRegistry.get().getClientId();
			}

			IDataServer dataServer = getClient().getDataServer();

			// get the actual data server impl behind the proxies
			while (Proxy.isProxyClass(dataServer.getClass())) {
				// Each pass strips one proxy whose handler delegates to another IDataServer; any
				// other handler ends the loop with the current proxy kept.
				InvocationHandler ih = Proxy.getInvocationHandler(dataServer);
				if (ih instanceof IDelegate< ? > && ((IDelegate< ? >)ih).getDelegate() instanceof IDataServer) {
					dataServer = (IDataServer)((IDelegate< ? >)ih).getDelegate();
				} else {
					break;
				}
			}

			// An active root object of type 43 with this name only triggers a warning; the import
			// still goes ahead.
			if (getRepository2().getActiveRootObject(solutionName, 43) != null) {
				logger.warn(messages[8] + solutionName + messages[6]);
			}
			String protectionPassword = userChannel.askProtectionPassword(solutionName);
			File fileToOpen = importFile;
			// Decryption happens only when a password is supplied and the file is detected as
			// encrypted.
			if (protectionPassword != null && CryptUtils.checkEncryption(importFile)) {
				fileToOpen = CryptUtils.fileDecryption(importFile, protectionPassword);
			}
			IXMLImportEngine engine = ApplicationServerRegistry.get().createXMLImportEngine(fileToOpen, getRepository2(), dataServer, clientId, userChannel);

			// The second argument is true exactly when the channel supplies a new name.
			IRootObject[] objs = engine.importFromJarFile(ApplicationServerRegistry.get().createXMLInMemoryImportHandler(engine.getVersionInfo(), dataServer,
				clientId, userChannel, getRepository2()), userChannel.getNewName() != null);
			if (objs != null) {
				for (IRootObject root : objs) {
					// we will need to activate the latest release if possible
					if (root.getTypeID() == 43) {
						RootObjectMetaData metaData = root.getRootObjectMetaData();
						// For example, active release 2 and latest release 3 set the active
						// release to 3.
						if (metaData.getActiveRelease() != metaData.getLatestRelease()) {
							getRepository2().setRootObjectActiveRelease(metaData.getRootObjectId(), metaData.getLatestRelease());
						}
					}
				}
			}
			getRepository2().flushAllCachedData();
		} catch (Exception ex) {
			// Any failure is logged and rethrown unchanged.
			logger.error(messages[7], ex);
			throw ex;
		}
	}

	public void shutdown() {
		// getClient may start a client here if none was started yet.
		ClientHandle clienthandle = getClient();
		if (clienthandle != null) {
			clienthandle.getController().stop();

			logger.info(messages[0]);

			// this will wait up to 10 seconds for the client to shutdown
			Runnable shutdownClient = new ShutdownTask(this, clienthandle);
			// On the event dispatch thread the task runs inline, since waiting there would block
			// the queue that has to run it.
			if (SwingUtilities.isEventDispatchThread()) {
				shutdownClient.run();
			} else {
				SwingUtilities.invokeLater(shutdownClient);
				long startTime = System.currentTimeMillis();
				// Polls every 50 ms until the client reports shut down or 10000 ms have passed.
				while (!clienthandle.isShutDown() && (System.currentTimeMillis() - startTime) < 10000) {
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						logger.error("", e); //$NON-NLS-1$
						// Restores the interrupt flag and stops waiting; the outcome is still
						// logged below.
						Thread.currentThread().interrupt();
						break;
					}
				}
			}

			if (!clienthandle.isShutDown()) {
				logger.warn(messages[1]);
			} else {
				logger.info(messages[2]);
			}
		}
	}

	/**
	 * Log and exception texts by index: 0–2 for shutdown, 3–4 for the constructor, 5 for connect,
	 * 6–8 for importFile.
	 */
	private static final String[] messages;

	static {
		TEST_PROPERTIES_FILE_KEY_DESCRIPTION = decode("");
		TEST_IMPORT_CONFIG_FILE_KEY_DESCRIPTION = decode("");
		TEST_IMPORT_CONFIG_FILE_KEY = decode("");
		TEST_PROPERTIES_FILE_KEY = decode("");
		messages = new String[] {
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode(""),
			decode("")
		};
	}

	// XOR every character with a rotating five-value key
	private static String decode(String encoded) {
		// toCharArray returns a copy, so the argument is left unchanged.
		char[] chars = encoded.toCharArray();
		int position = 0;
		while (position < chars.length) {
			char key;
			// The key repeats every five characters: position 7 uses the same key as position 2,
			// because 7 % 5 = 2.
			switch (position % 5) {
			case 0:
				key = 't';
				break;
			case 1:
				key = '*';
				break;
			case 2:
				key = 'l';
				break;
			case 3:
				key = 'R';
				break;
			default:
				key = '\t';
			}
			// XOR is its own inverse, so applying decode twice returns the input.
			chars[position] = (char) (chars[position] ^ key);
			position++;
		}
		// intern returns the pooled instance, so equal results share one String object.
		return new String(chars).intern();
	}

}
