/*
 * Checks how key presses and taps travel through a Screen, a Dialog, a Menu and a LevelGrid, where
 * each handler returns the element that took the input or null to let it pass on. The Probe
 * elements write their names into one shared Vector as they are asked, so the order of names shows
 * the routing order. The Dialog and the menu and grid tests also check what input is reported or
 * taken, and what falls outside their rows and cells.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class RoutingTest {

	/** An element that takes the keys and taps it is told to take, and notes what reached it. */
	private static class Probe extends UiElement {
		final Vector seen;
		final String name;
		final boolean takes;

		Probe(Vector seen, String name, Rect bounds, boolean takes) {
			super(bounds);
			this.seen = seen;
			this.name = name;
			this.takes = takes;
		}

		public UiElement keyPressed(int keyCode, int action) {
			seen.addElement(name);
			// Returning itself claims the input and ends routing; null lets the screen ask the
			// next element.
			return takes ? this : null;
		}

		public UiElement pointerPressed(int x, int y) {
			seen.addElement(name);
			return takes ? this : null;
		}
	}

	@Test
	public void screenSendsKeysInAddedOrderAndTapsToTheFocusedThenTheLastAdded() {
		Vector seen = new Vector();
		Screen screen = new Screen("test", new Rect(0, 0, 640, 360));
		Probe first = new Probe(seen, "first", new Rect(0, 0, 640, 360), false);
		Probe focused = new Probe(seen, "focused", new Rect(0, 0, 320, 360), false);
		Probe last = new Probe(seen, "last", new Rect(0, 0, 640, 360), true);
		Probe elsewhere = new Probe(seen, "elsewhere", new Rect(500, 0, 140, 40), true);
		screen.add(first);
		screen.add(focused, true);
		screen.add(last);
		screen.add(elsewhere);

		// The key goes to first, then focused, then last in added order and stops at last, the
		// first that takes it, so elsewhere is never asked.
		assertSame(last, screen.keyPressed(-5, Canvas.FIRE));
		assertEquals("[first, focused, last]", seen.toString());

		seen.removeAllElements();
		// The tap at (10, 10) goes to focused first, then to last, which takes it; first is
		// skipped, and elsewhere, whose bounds start at x 500, is not asked.
		assertSame(last, screen.pointerPressed(10, 10));
		assertEquals("[focused, last]", seen.toString());

		Dialog dialog = new Dialog(screen, "d", new Rect(0, 0, 640, 120), GameHarness.start().mediumFont, "text", "a", "b", "c");
		screen.showDialog(dialog);
		seen.removeAllElements();
		// With a dialog shown it takes both the key and a tap below its 120 px height, and no
		// probe hears either.
		assertSame(dialog, screen.keyPressed(-4, Canvas.RIGHT));
		assertSame(dialog, screen.pointerPressed(600, 300));
		assertEquals(0, seen.size());
		screen.closeDialog();
		assertNull(screen.getTopDialog());
	}

	@Test
	public void dialogReportsSoftKeysFireAndTappedLabelsToItsScreen() {
		final Vector results = new Vector();
		Screen screen = new Screen("test", new Rect(0, 0, 640, 360)) {
			public void onDialogResult(Control control, Object result) {
				results.addElement(result);
			}
		};
		// The dialog's middle label is null here.
		Dialog dialog = new Dialog(screen, "d", new Rect(0, 100, 600, 120), GameHarness.start().mediumFont, "text", "a", null, "c");
		dialog.keyPressed(-6, 0);
		dialog.keyPressed(-7, 0);
		dialog.keyPressed(53, Canvas.FIRE);
		dialog.keyPressed(-1, Canvas.UP);
		dialog.pointerPressed(550, 200);
		dialog.pointerPressed(300, 200);
		dialog.pointerPressed(300, 120);
		// Seven calls give five results: -6 and -7 come back as sent, key 53 with FIRE gives -5,
		// and UP gives nothing; of the taps, (550, 200) gives -7, (300, 200) gives -5 and (300,
		// 120) gives nothing.
		assertEquals("[-6, -7, -5, -7, -5]", results.toString());
	}

	@Test
	public void menuMovesItsSelectionWithinItsRowsAndTakesTapsOnRowsOnly() {
		Menu menu = new Menu(new Rect(0, 50, 300, 300), null);
		menu.addItem("a", 0);
		menu.addItem("b", 0);
		menu.addItem("c", 0);
		// UP on row 0 keeps the selection at 0 but still takes the key.
		assertSame(menu, menu.keyPressed(-1, Canvas.UP));
		assertEquals(0, menu.getSelectedIndex());
		menu.keyPressed(-2, Canvas.DOWN);
		menu.keyPressed(-2, Canvas.DOWN);
		menu.keyPressed(-2, Canvas.DOWN);
		// Three DOWNs from 0 stop at 2, the last of the three rows.
		assertEquals(2, menu.getSelectedIndex());
		assertSame(menu, menu.keyPressed(-3, Canvas.LEFT));
		// Key -7 with no action is not taken.
		assertNull(menu.keyPressed(-7, 0));

		// Rows are 40 px tall from the top y of 50, so y 95 lands in row 1.
		assertSame(menu, menu.pointerPressed(10, 50 + 40 + 5));
		assertEquals(1, menu.getSelectedIndex());
		assertEquals("b", menu.getSelectedItem().label);
		// y 175 falls in a fourth row with no item, so the tap is refused and the selection stays.
		assertNull(menu.pointerPressed(10, 50 + 3 * 40 + 5));
		assertEquals(1, menu.getSelectedIndex());

		menu.getBounds().y = 100;
		// After the top moves to y 100, layout must run again for y 105 to hit row 0.
		menu.layout();
		assertSame(menu, menu.pointerPressed(10, 105));
		assertEquals(0, menu.getSelectedIndex());
	}

	@Test
	public void levelGridMovesOverItsCellsKeptInsideTheItems() {
		LevelGrid grid = new LevelGrid(new Rect(0, 0, 640, 320), null);
		grid.setItemSize(40, 40);
		grid.setCellSize(70, 70);
		grid.layout();
		for (int i = 0; i < 11; i++) {
			grid.addItem(new LabelItem(String.valueOf(i + 1)));
		}
		// nine 70 px cells fit in 640, centred from x 5; two rows centred from y 90
		assertSame(grid, grid.keyPressed(-2, Canvas.DOWN));
		// With nine cells to a row, DOWN from 0 goes to 9.
		assertEquals(9, grid.getSelectedIndex());
		grid.keyPressed(-4, Canvas.RIGHT);
		grid.keyPressed(-4, Canvas.RIGHT);
		// From 9 the first RIGHT reaches 10, the last of eleven items, and the second stays there.
		assertEquals(10, grid.getSelectedIndex());
		grid.keyPressed(-1, Canvas.UP);
		// UP from 10 moves back one row of nine, to 1.
		assertEquals(1, grid.getSelectedIndex());
		assertSame(grid, grid.keyPressed(-5, Canvas.FIRE));
		assertNull(grid.keyPressed(-7, 0));

		assertSame(grid, grid.pointerPressed(5 + 3 * 70 + 10, 90 + 10));
		assertEquals(3, grid.getSelectedIndex());
		// Column 5 of row 1 would be index 14, past the eleven items, so the tap is refused.
		assertNull(grid.pointerPressed(5 + 5 * 70 + 10, 90 + 70 + 10));
		assertEquals(3, grid.getSelectedIndex());
	}
}
