/*
 * Drives the main menu to a dialog with a null code, checks that key -7 closes it, then reopens it
 * and checks that key -6 ends the MIDlet, leaving the game inactive and its loop thread stopped.
 */
package start.firestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import unnamed.GameHarness;
import unnamed.MainMenuScreen;

public class ExitTest {

	@Test
	public void theExitDialogClosesOnRightAndEndsTheMidletOnLeft() throws Exception {
		GameScreen game = GameHarness.start();
		MainMenuScreen menu = GameHarness.openMenuBehindCheck();
		for (int i = 0; i < 5; i++) {
			GameHarness.action(Canvas.DOWN);
		}
		GameHarness.action(Canvas.FIRE);
		assertEquals(null, menu.getTopDialog().getCode());
		GameHarness.press(-7);
		assertNull(menu.getTopDialog());

		GameHarness.action(Canvas.FIRE);
		GameHarness.keyDown(-6);
		GameHarness.midletEnds();
		assertFalse(game.isActive());
		// The loop thread is read reflectively from the MIDlet's field, and it gets up to 2000 ms
		// to finish before the check.
		Thread loop = (Thread) GameHarness.field(GameHarness.field(game, "midlet"), "thread");
		loop.join(2000);
		assertFalse(loop.isAlive());
	}
}
