package com.pritalia.automation.client;

import com.pritalia.j2db.IFormManagerInternal;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The form manager of the headless client: it shows forms in the client's main panel until it is stopped.
 */
public class AutomationFormManager implements IFormManagerInternal
{
	private final JPanel mainPanel;
	/**
	 * Volatile because stop may be called from a thread other than the one asking isReady.
	 */
	private volatile boolean stopped;

	public AutomationFormManager(AutomationClient application, AutomationClient serviceProvider, JPanel mainPanel, JFrame mainWindow)
	{
		this.mainPanel = mainPanel;
	}

	/**
	 * False without a main panel, and for good after stop, since nothing clears the flag.
	 */
	public boolean isReady()
	{
		return mainPanel != null && !stopped;
	}

	public void stop()
	{
		stopped = true;
	}
}
