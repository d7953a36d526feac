/*
 * Two independent runs: the client is shut down before any browser starts. The driver is quit even
 * when loading the page or reading its title fails.
 */
import com.pritalia.automation.browser.ChromeStarter;
import com.pritalia.automation.browser.CustomStarter;
import com.pritalia.automation.client.ClientHandle;
import com.pritalia.j2db.util.Settings;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.openqa.selenium.WebDriver;

/** Starts a headless client on the shipped settings, then opens a page in headless Chromium. */
public class Example
{
	public static void main(String[] args) throws Exception
	{
		// false asks for a repository that accepts changes; startClient first loads the file into
		// the Settings instance and then builds the client from it.
		ClientHandle client = ClientHandle.startClient(new File(Settings.FILE_NAME), false);
		System.out.println("Client id: " + client.getApplication().getClientInfo().getClientId());
		client.shutDown(false);

		Path page = Files.createTempFile("example", ".html");
		Files.writeString(page, "<html><head><title>Automation kit example</title></head><body>Hello</body></html>");
		WebDriver driver = new CustomStarter().createSeleniumWebDriver(ChromeStarter.class.getName());
		try
		{
			driver.get(page.toUri().toString());
			System.out.println("Page title: " + driver.getTitle());
		}
		finally
		{
			// quit runs before the delete, so the temp page is removed only after the browser is
			// closed, and not at all if quit throws.
			driver.quit();
			Files.delete(page);
		}
	}
}
