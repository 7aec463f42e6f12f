/*
 * Drives the game: the canvas holds the current Screen, forwards key and pointer input to it, and
 * on each tick from the midlet's thread advances and paints it while active. A nonzero screenCode
 * asks for a switch: run reads it on the next tick and builds the matching screen, and showScreen
 * installs that screen and sets the code back to 0. Level scores and the chosen language persist
 * in record stores, one record per store name, with the scores kept as comma-separated text. The
 * constructor loads the language strings, saved scores, fonts, sounds and ads, and helper methods
 * build centred dialogs.
 */
package start.firestone;

import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import start.Localizer;
import unnamed.ContentScreen;
import unnamed.InputCanvas;
import unnamed.ResultScreen2;
import unnamed.LevelSelectScreen;
import unnamed.MainMenuScreen;
import unnamed.NinePatch;
import unnamed.NoteScreen;
import unnamed.OptionsScreen;
import unnamed.ResultScreen;
import unnamed.Screen;
import unnamed.SettingsMenu;
import unnamed.ShopScreen;
import unnamed.SoundPlayer;
import unnamed.SplashScreen;
import unnamed.SplashScreen2;
import unnamed.StringUtil;
import unnamed.StoreLinkScreen;
import unnamed.Dialog;
import unnamed.Display;
import unnamed.BitmapFont;
import unnamed.Rect;

public final class GameScreen extends InputCanvas {
    public static SoundPlayer sounds;
    public BitmapFont mediumFont;
    public BitmapFont largeFont;
    /**
     * 0 means stay on the current screen. 1 exits, 2 returns to the screen a NoteScreen was shown
     * over, and 3 to 12 each open one screen type in run.
     */
    public int screenCode;
    private GameMidlet midlet;
    private Rect bounds;
    private Screen screen;
    private boolean active;
    /**
     * Stays within 0..359 because it advances modulo 360 on each painted tick.
     */
    private int angle;
    private boolean vibrationEnabled;
    /**
     * Holds one saved score per level, where index i is level number i + 1. After construction it
     * always has at least one entry, and saveLevelScore grows it by at most one entry per call.
     */
    private int[] levels;
    public Localizer localizer;
    /**
     * Zero-based index of the current level. showScreen uses level + 1 as the one-based number
     * that saveLevelScore expects.
     */
    public int level;
    public AdManager ads;

    public GameScreen(GameMidlet midlet) {
        this.midlet = midlet;
        
        this.active = true;
        this.screen = null;
        this.angle = 0;
        vibrationEnabled = true;
        screenCode = 0;
        GameScreen.sounds = new SoundPlayer();

        String language = readString("language");
        if (null == language || language.length() == 0) {
            language = "en";
        }
        localizer = new Localizer(language);
        
        // Get level
        String s = readString("levels");
        if (null == s || s.length() == 0) {
            levels = null;
        } else {
            // If the saved text is missing or parses to nothing, levels becomes a single zero, so
            // the level arrays always have an entry for level 1.
            levels = StringUtil.parseInts(s, ',');
        }
        if (null == levels || levels.length == 0) {
            levels = new int[1];
        }

        // Load graphics
        try {
            mediumFont = BitmapFont.fromImage(Image.createImage("/medium.asii.vn.png"), 0xffff0000);
            largeFont = BitmapFont.fromImage(Image.createImage("/large.asii.vn.png"), 0xffff0000);

            // Load sounds
            sounds.load("/stone.wav");
            sounds.load("/explode.wav");
        } catch (Exception ex) {
        }
        
        bounds = new Rect(0, 0, getWidth(), getHeight());
        Display.setSize(getWidth(), getHeight());
        screen = new SplashScreen2(this, "start", bounds);

        //create ad
        ads = new AdManager(this.midlet);
        ads.init();
    }

    protected final void showNotify() {
        active = true;
        sounds.setState(1);
        ads.setState(1);
    }

    protected final void hideNotify() {
        active = false;
        sounds.setState(2);
        ads.setState(2);
    }

    /**
     * Unlike hideNotify, this stops the sounds and releases the ads. destroyApp calls it while the
     * canvas is still active.
     */
    public final void pause() {
        active = false;
        sounds.stop();
        ads.release();
    }

    /**
     * True only when the application property IA-X-appID equals the exact string compared here; a
     * missing property gives false.
     */
    public final boolean isLiteVersion() {
        String id = midlet.getAppProperty("IA-X-appID");
        if (id != null && id.equals("YOUR_APP_ID")) {
            return true;
        }
        return false;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean v) {
        active = v;
    }

    public final boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public final void setVibrationEnabled(boolean v) {
        vibrationEnabled = v;
    }

    // Input event handling
    protected final void onKeyPressed(int key) {
        // Every input handler drops the event while screen is null. That happens after run clears
        // the old screen and before a new one is installed.
        if (null != screen) {
            screen.keyPressed(key, getGameAction(key));
        }
    }

    protected final void onKeyReleased(int key) {
        if (null != screen) {
            screen.keyReleased(key, getGameAction(key));
        }
    }

    protected final void onPointerPressed(int x, int y) {
        if (null != screen) {
            screen.pointerPressed(x, y);
        }
    }

    protected final void onPointerReleased(int x, int y) {
        if (null != screen) {
            screen.pointerReleased(x, y);
        }
    }

    protected final void onPointerDragged(int x, int y) {
        if (null != screen) {
            screen.pointerDragged(x, y);
        }
    }

    protected final void onPointerMoved(int x, int y) {
        if (null != screen) {
            screen.pointerMoved(x, y);
        }
    }

    protected final void sizeChanged(int w, int h) {
        if (null != screen) {
            screen.setLandscape(w < h);
        }
    }
    
    // Gamelet runner
    public final void run() {
        if (active) {
            super.run();

            if (screenCode != 0) {
                // The name of the screen being left, and for a NoteScreen the screen it was shown
                // over, are saved before the reference is cleared. Code 2 uses that saved screen
                // to go back.
                Hashtable params = new Hashtable();
                if (null != this.screen) {
                    params.put("screen_name", this.screen.getCode());
                    if (this.screen instanceof NoteScreen) {
                        NoteScreen noteScreen = (NoteScreen) this.screen;
                        params.put("next_screen", noteScreen.getPrevious());
                    }
                    this.screen = null;
                }
                String screenName = (String) params.get("screen_name");
                
                // When no branch matches, screenCode stays set while screen is now null. The next
                // tick then finds no screen, leaves screen_name unset, and retries the request
                // with no name to compare.
                if (screenCode == 1) {
                    midlet.exit();
                } else if (screenCode == 2) {
                    showScreen((Screen) params.get("next_screen"), params);
                } else if (screenCode == 3 && screenName != "menu") {
                    showScreen(new MainMenuScreen(this, "menu", bounds), params);
                } else if (screenCode == 4 && screenName != "level") {
                    showScreen(new LevelSelectScreen(this, "level", bounds, levels), params);
                } else if (screenCode == 5 && screenName != "game") {
                    showScreen(new ShopScreen(this, "game", level), params);
                } else if (screenCode == 6 && screenName != "setting") {
                    showScreen(new SettingsMenu(this, "setting", bounds), params);
                } else if (screenCode == 7 && screenName != "wonlevel") {
                    showScreen(new ResultScreen2(this, "wonlevel", bounds), params);
                } else if (screenCode == 8 && screenName != "levelfail") {
                    showScreen(new ResultScreen(this, "levelfail", bounds), params);
                } else if (screenCode == 9 && screenName != "wongame") {
                    showScreen(new StoreLinkScreen(this, "wongame", bounds), params);
                } else if (screenCode == 10 && screenName != "about") {
                    showScreen(new SplashScreen(this, "about", bounds), params);
                } else if (screenCode == 11 && screenName != "instruction") {
                    showScreen(new ContentScreen(this, "instruction", bounds), params);
                } else if (screenCode == 12 && screenName != "firestone") {
                    showScreen(new OptionsScreen(this, "firestone", bounds), params);
                } 
            }

            if (null != screen) {
                // Each painted tick advances angle, updates the screen, draws it to the canvas
                // graphics and then flushes that frame to the display.
                angle = (angle + 1) % 360;
                screen.run();
                screen.paint(getGraphics());
                flushGraphics();
            }
        }
    }

    // Switch to the specified screen
    private void showScreen(Screen next, Hashtable params) {

        String screenName = (String) params.get("screen_name");

        while (screenCode != 2 && (screenName == "game")) {
            if (next instanceof ResultScreen2) {
                //if has in pending, show ads
                if (ads.pending != null && ads.pending.size() > 0) {
                    String note = "ads";
                    if (level + 1 >= 4 && level >= levels.length) {
                        note = "adsopenlevel";
                    }
                    next = new NoteScreen(this, note, this.bounds, next);
                } else if (level + 1 >= 4 && level >= levels.length) {
                    next = new NoteScreen(this, "adsopenlevel", this.bounds, next);
                } else {
                    break;
                }
            } else {
                break;
            }
        }

        // Show the screen
        screen = next;

        // Entering a result screen unlocks the next level by appending a zero score. With level 2
        // and 2 saved scores, lev is 3 > 2, so saveLevelScore(3, 0) makes levels {a, b, 0}. When
        // the result was wrapped in a note, this runs later, when code 2 returns to it.
        if (screen instanceof ResultScreen2) {
            int lev = 1 + level;
            if (lev > levels.length) {
                saveLevelScore(lev, 0);
            }
        }

        // Clean-up
        screenCode = 0;
    }

    // Reset Firestone levels 
    public final boolean resetLevels() {
        // The in-memory scores are cleared even if the write fails. The return value reports only
        // the write.
        levels = new int[1];
        return writeString("levels", "0");
    }

    /**
     * number is one-based. With levels {5, 7, 9} and number 2, index 1 is skipped and the sum is
     * 14. A number outside 1..length skips nothing.
     */
    public final int sumScoresExcept(int number) {
        number--;
        int sum = 0;
        for (int i = levels.length - 1; i >= 0; i--) {
            if (i == number) {
                continue;
            }
            sum += levels[i];
        }
        return sum;
    }

    // Update and save levels
    public final boolean saveLevelScore(int number, int score) {
        --number;

        int[] array = null;
        if (null == levels) {
            array = new int[1];
        } else {
            array = new int[number < levels.length ? levels.length : levels.length + 1];
            System.arraycopy(levels, 0, array, 0, levels.length);
        }
        StringBuffer sb = new StringBuffer();
        array[number] = score;
        levels = array;

        for (int i = 0; i < array.length; i++) {
            if (i == 0) {
                sb.append(array[i]);
            } else {
                sb.append(',').append(array[i]);
            }
        }
        return writeString("levels", sb.toString());
    }

    // Save language to database   
    public final boolean setLanguage(String value) {
        return writeString("language", value);
    }

    // Store data to Record Store
    private boolean writeString(String name, String s) {
        return writeRecord(name, s.getBytes());
    }

    /**
     * Each name is its own record store, created if it is missing, and the value always lives in
     * record id 1. The first write adds that record and later writes overwrite it. Any exception
     * gives false, and the store is closed in every case.
     */
    private static boolean writeRecord(String name, byte[] content) {
        RecordStore r = null;
        boolean ret = false;
        try {
            r = RecordStore.openRecordStore(name, true);
            int count = r.getNumRecords();
            if (count == 0) {
                r.addRecord(content, 0, content.length);
            } else {
                r.setRecord(1, content, 0, content.length);
            }
            ret = true;
        } catch (Exception ex) {
        } finally {
            try {
                if (r != null) {
                    r.closeRecordStore();
                }
            } catch (Exception ex) {
            }
        }
        return ret;
    }

    private String readString(String name) {
        byte[] s = readRecord(name);
        return (null == s) ? null : new String(s);
    }

    /**
     * Opening with create set to true means reading an unknown name leaves behind an empty store.
     * The result is null when that store has no record or when any call fails.
     */
    private static byte[] readRecord(String name) {
        RecordStore r = null;
        byte[] content = null;
        try {
            r = RecordStore.openRecordStore(name, true);
            int count = r.getNumRecords();
            if (count > 0) {
                content = r.getRecord(1);
            }
        } catch (Exception ex) {
        } finally {
            try {
                if (r != null) {
                    r.closeRecordStore();
                }
            } catch (Exception ex) {
            }
        }
        return content;
    }

    // Create dialogs or message boxes
    public final Dialog createDialog(Screen parent, int height, String title, String body, String negative, String positive) {
        return createDialog(null, parent, height, title, body, negative, positive);
    }

    /**
     * The dialog takes the parent's width and is centred on this canvas's bounds. On a 240x320
     * screen with a 200-wide parent and a height of 100, the centre is (120, 160), so x = 20 and y
     * = 110.
     */
    public final Dialog createDialog(String name, Screen parent, int height, String title, String body, String negative, String positive) {
        Rect parentBounds = parent.getBounds();
        int width = parentBounds.getWidth(); // Default - same as parent's width
        int x = bounds.getCenter().x - (width >> 1);
        int y = bounds.getCenter().y - (height >> 1);

        return createDialog(name, parent, new Rect(x, y, width, height), title, body, negative, positive);
    }

    public final Dialog createDialog(Screen parent, Rect bounds, String title, String body, String negative, String positive) {
        return createDialog(null, parent, bounds, title, body, negative, positive);
    }

    /**
     * Every overload ends here, and the versions without a name pass null. Each dialog uses
     * mediumFont and a NinePatch background from /dialog.gif, laid over the dialog's own bounds.
     */
    public final Dialog createDialog(String name, Screen parent, Rect bounds, String title, String body, String negative, String positive) {
        Dialog dialog = new Dialog(parent, name, bounds, mediumFont, title, body, negative, positive);
        dialog.background = new NinePatch(dialog.getBounds(), "/dialog.gif", 20, 20, 20, 20);
        return dialog;
    }

    // Launch file or URL
    public final boolean launchUrl(String urlString) {
        // Returns true only when the URL is non-null, non-empty and platformRequest returns
        // without throwing. The boolean that platformRequest returns is ignored.
        boolean ret = false;
        try {
            if (urlString != null && !urlString.equals("")) {
                midlet.platformRequest(urlString);
                ret = true;
            }
        } catch (Exception ex) {
        }
        return ret;
    }

    public final void vibrate(int time) {
        if (vibrationEnabled) {
            midlet.getDisplay().vibrate(100);    // fixed duration; the argument is not used
        }
    }
}
