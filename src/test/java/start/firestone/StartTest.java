/*
 * Checks the launch: the canvas is 640x360 and the first screen is a SplashScreen2 with code
 * "start". Once its progress field reaches 99, an OptionsScreen with code "firestone" shows.
 */
package start.firestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.GameHarness;
import unnamed.OptionsScreen;
import unnamed.SplashScreen2;

public class StartTest {

	@Test
	public void splashFillsItsBarOverAHundredTicksThenTheFirestoneScreenOpens() {
		GameScreen game = GameHarness.start();
		assertEquals(640, game.getWidth());
		assertEquals(360, game.getHeight());
		assertTrue(GameHarness.screen() instanceof SplashScreen2);
		assertEquals("start", GameHarness.screen().getCode());
		final SplashScreen2 splash = (SplashScreen2) GameHarness.screen();
		// The clock starts before the wait, so the elapsed time covers the bar's whole fill; the
		// wait itself gives up after 8000 ms.
		long begun = System.currentTimeMillis();
		GameHarness.waitFor("the bar fills", new GameHarness.Condition() {
			public boolean holds() {
				return ((Integer) GameHarness.field(splash, "progress")).intValue() == 99;
			}
		});
		GameHarness.shows(OptionsScreen.class);
		assertEquals("firestone", GameHarness.screen().getCode());
		// A tick takes at least 20 ms, so a hundred of them cannot pass in much under two seconds.
		assertTrue(System.currentTimeMillis() - begun > 1500);
	}
}
