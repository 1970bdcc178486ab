package standin;

import static org.junit.Assume.assumeTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the game on the phone stand-in and plays the touch script named by -Dscript=FILE,
 * printing what shows after each command.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneRun {
	@Test
	public void run() throws Exception {
		String script = System.getProperty("script");
		assumeTrue("no -Dscript=FILE given", script != null && !script.isEmpty());
		Phone phone = new Phone();
		phone.launch();
		System.out.println("screen: " + phone.screen());
		for (String line : phone.newMessages())
			System.out.println(line);
		for (String line : Files.readAllLines(Paths.get(script))) {
			if (line.trim().isEmpty() || line.trim().startsWith("#"))
				continue;
			for (String out : phone.run(line))
				System.out.println(out);
		}
		phone.close();
	}
}
