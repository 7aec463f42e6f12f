/*
 * Plays the game's WAV sounds. State 1 is set when the canvas is shown and 2 when it is hidden;
 * nothing plays while hidden. A sound does not cut off one of higher priority that still plays.
 * Failures of the audio line are swallowed.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class SoundPlayer {
	private Hashtable players = new Hashtable();
	private boolean enabled = true;
	private int state = 1;
	private Player current;
	private byte currentPriority;

	public final void load(String path) {
		try {
			Player p = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/x-wav");
			p.realize();
			p.prefetch();
			players.put(path, p);
		} catch (Exception e) {
		}
	}

	public final void play(String path, byte priority) {
		Player p = (Player) players.get(path);
		if (!enabled || state == 2 || p == null) {
			return;
		}
		try {
			if (current != null && current.getState() == Player.STARTED && currentPriority > priority) {
				return;
			}
			p.stop();
			p.setMediaTime(0);
			p.start();
			current = p;
			currentPriority = priority;
		} catch (Exception e) {
		}
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			stop();
		}
	}

	public final void setState(int state) {
		this.state = state;
		if (state == 2) {
			stop();
		}
	}

	public final void stop() {
		try {
			if (current != null) {
				current.stop();
			}
		} catch (Exception e) {
		}
	}
}
