/*
 * Common base for the game's screens: it keeps the GameScreen reference, an optional title drawn
 * centred at y 30 and an optional backdrop. Subclasses call setMessage while they are being built,
 * then read getHeaderHeight to place their content below the header. paint lets the inherited
 * screen draw first and draws the title over it.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import start.firestone.GameScreen;

public class BaseScreen extends Screen {

  protected GameScreen game;
  private String message;
  private int headerHeight;
  private Dialog modeDialog;

  public BaseScreen(GameScreen game, String code, Rect area) {
    super(code, area);
    this.game = game;
    headerHeight = 10;
  }

  /**
   * Opens a full-screen notice built from the system string dlgChangeDisplayMode_text while the
   * current orientation differs from the requested one, and calls closeDialog once they match and
   * a notice has been built; it returns false on every path.
   */
  protected boolean requestDisplayMode(boolean landscape) {
    if(isLandscape() != landscape) {
      Hashtable sysTable = game.localizer.getStrings("sys_");
      modeDialog = game.createDialog(this, new Rect(0, 0, game.getWidth(), game.getHeight()), (String)sysTable.get("dlgChangeDisplayMode_text"), null, null, null);
      showDialog(modeDialog);
    } else
    if(modeDialog != null)
      closeDialog();
    return false;
  }

  public void setMessage(String title, String backgroundPath) {
    // A title needs a taller header
    if(title != null && title.length() > 0) {
      message = title;
      headerHeight = 60;
    } else {
      message = null;
      headerHeight = 10;
    }
    // A null or empty path leaves the current background in place, so a later call can change only
    // the title.
    if(backgroundPath != null && backgroundPath.length() > 0)
      background = new Backdrop(area, backgroundPath);
  }

  public final int getHeaderHeight() {
    return headerHeight;
  }

  public void run() {
  }
  
  public void paint(Graphics g)
  {
      super.paint(g);
      if (message != null && message.length() > 0)
          game.largeFont.drawString(g, this.message, this.area.getWidth() >> 1, 30, Graphics.HCENTER | Graphics.VCENTER);
  }
}
