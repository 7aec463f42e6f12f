/*
 * Creates the game canvas on the first startApp, shows it and starts a thread that calls its run
 * method in a loop. Later startApp calls only mark the canvas active again, and pauseApp marks it
 * inactive. destroyApp pauses the canvas and interrupts the thread, which ends the loop.
 */
package start.firestone;

import javax.microedition.lcdui.Display;

import start.MidletBase;

public class GameMidlet extends MidletBase implements Runnable {

    private Display display;
    private GameScreen view;
    private Thread thread;

    public final Display getDisplay() {
        return display;
    }

    protected void startApp() {
        if (view == null) {
            display = Display.getDisplay(this);

            view = new GameScreen(this);
            display.setCurrent(view);

            thread = new Thread(this);
            thread.start();
        } else {
            view.setActive(true);
        }
    }

    protected void destroyApp(boolean unconditional) {
        try {
            if (view.isActive()) {
                view.pause();
            }
            thread.interrupt();
        } catch (Exception ex) {
        }
    }

    protected void pauseApp() {
        view.setActive(false);
    }

    /**
     * Ticks the screen about every 20 ms plus the work of each tick, until destroyApp interrupts it.
     */
    public void run() {
        for (;;) {
            view.run();

            try {
                // An interrupt that arrives while view.run is working leaves the interrupt flag
                // set, so this sleep throws at once and the loop still returns.
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                return;
            }
        }
    }
}
