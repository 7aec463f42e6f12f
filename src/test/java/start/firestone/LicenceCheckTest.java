/*
 * Checks that the main menu opened by code 3 carries the invalidapp notice, and that DOWN leaves
 * the menu's selection at row 0 while the notice is up. Key -6 on the notice ends the MIDlet, so
 * the game goes inactive and the emulator's current MIDlet is no longer the harness one.
 */
package start.firestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

import unnamed.GameHarness;
import unnamed.MainMenuScreen;
import unnamed.Menu;
import unnamed.Screen;

public class LicenceCheckTest {

	@Test
	public void theMenuShowsTheInvalidGameNoticeAndAKeyOnItExits() {
		GameScreen game = GameHarness.start();
		Screen menu = GameHarness.open(3, MainMenuScreen.class);
		assertEquals("invalidapp", menu.getTopDialog().getCode());
		// The notice takes every key: the menu under it does not move.
		GameHarness.press(game.getKeyCode(javax.microedition.lcdui.Canvas.DOWN));
		assertEquals(0, ((Menu) GameHarness.field(menu, "menuList")).getSelectedIndex());
		GameHarness.keyDown(-6);
		GameHarness.midletEnds();
		assertFalse(game.isActive());
		assertNotSame(GameHarness.midlet, MIDletBridge.getCurrentMIDlet());
	}
}
