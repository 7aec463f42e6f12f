package unnamed;

import java.lang.reflect.Field;
import java.util.Vector;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

import start.firestone.GameMidlet;
import start.firestone.GameScreen;

/**
 * Starts the game once per test JVM under MicroEmulator's headless launcher at 640x360 and drives
 * its canvas as a player does; the game's own thread ticks it.
 */
public final class GameHarness {
	public static GameMidlet midlet;
	public static GameScreen game;
	/** What the host was asked to show, such as the links the game opens. */
	public static final Vector messages = new Vector();

	public static GameScreen start() {
		if (game == null) {
			Message.addListener(new MessageListener() {
				public void showMessage(int level, String title, String text, Throwable t) {
					messages.addElement(text);
				}
			});
			Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "640", "360",
					"start.firestone.GameMidlet" });
			waitFor("the game starts", new Condition() {
				public boolean holds() {
					return MIDletBridge.getCurrentMIDlet() instanceof GameMidlet
							&& ((GameMidlet) MIDletBridge.getCurrentMIDlet()).getDisplay().getCurrent() instanceof GameScreen;
				}
			});
			midlet = (GameMidlet) MIDletBridge.getCurrentMIDlet();
			game = (GameScreen) midlet.getDisplay().getCurrent();
		}
		return game;
	}

	public interface Condition {
		boolean holds() throws Exception;
	}

	public static void waitFor(String what, Condition c) {
		long end = System.currentTimeMillis() + 8000;
		try {
			while (!c.holds()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting until " + what);
				}
				Thread.sleep(10);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static Screen screen() {
		return (Screen) field(game, "screen");
	}

	public static void shows(final Class type) {
		waitFor(type.getSimpleName() + " shows", new Condition() {
			public boolean holds() {
				return type.isInstance(screen());
			}
		});
	}

	public static void midletEnds() {
		waitFor("the MIDlet is destroyed", new Condition() {
			public boolean holds() {
				return MIDletBridge.getCurrentMIDlet() != midlet;
			}
		});
	}

	/** Asks for a screen by its code, as the screens do, and waits until it shows. */
	public static Screen open(int code, final Class type) {
		game.screenCode = code;
		waitFor(type.getSimpleName() + " shows", new Condition() {
			public boolean holds() {
				return game.screenCode == 0 && type.isInstance(screen());
			}
		});
		return screen();
	}

	/** The main menu, begun behind the licence check: its notice is taken off by the test. */
	public static MainMenuScreen openMenuBehindCheck() {
		Screen menu = open(3, MainMenuScreen.class);
		menu.closeDialog();
		return (MainMenuScreen) menu;
	}

	/** A key pressed and not yet released, as the last key before the MIDlet ends. */
	public static void keyDown(int keyCode) {
		game.keyPressed(keyCode);
	}

	/** A key press and its release, each handled by the game's thread before the next. */
	public static void press(int keyCode) {
		game.keyPressed(keyCode);
		runs(2);
		game.keyReleased(keyCode);
		runs(2);
	}

	/** A key by its game action (UP, DOWN, LEFT, RIGHT, FIRE), as the device maps it. */
	public static void action(int gameAction) {
		press(game.getKeyCode(gameAction));
	}

	public static void waitForLink(final String url) {
		waitFor(url + " is opened", new Condition() {
			public boolean holds() {
				return messages.toString().indexOf(url) >= 0;
			}
		});
	}

	public static void tap(int x, int y) {
		game.pointerPressed(x, y);
		game.pointerReleased(x, y);
		runs(2);
	}

	/** Waits until the game's thread has run n more ticks. */
	public static void runs(int n) {
		for (int i = 0; i < n; i++) {
			final Object angle = field(game, "angle");
			waitFor("the game ticks", new Condition() {
				public boolean holds() {
					return !angle.equals(field(game, "angle"));
				}
			});
		}
	}

	public static void ticks(int n) {
		try {
			Thread.sleep(25L * n);
		} catch (InterruptedException e) {
		}
	}

	/** Holds the game's thread still while a test sets up or reads the board. */
	public static void paused(Runnable r) {
		game.setActive(false);
		ticks(2);
		try {
			r.run();
		} finally {
			game.setActive(true);
		}
	}

	public static Object field(Object o, String name) {
		try {
			return declared(o, name).get(o);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	public static void setField(Object o, String name, Object value) {
		try {
			declared(o, name).set(o, value);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static Field declared(Object o, String name) throws NoSuchFieldException {
		for (Class c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		}
		throw new NoSuchFieldException(name);
	}
}
