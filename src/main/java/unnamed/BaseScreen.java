package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import start.firestone.GameScreen;

/**
 * Common screen base holding the game, an optional title header and an orientation-change notice.
 */
public class BaseScreen extends Screen {

  protected GameScreen game;
  private String message;
  private int messageTime;
  private Dialog modeDialog;

  public BaseScreen(GameScreen myPixelsParameterIsDistracting, String s, Rect rect) {
    super(s, rect);
    game = myPixelsParameterIsDistracting;
    messageTime = 10;
  }

  /**
   * Shows a full-screen notice while the orientation differs from the request and closes it when
   * they match; it always returns false.
   */
  protected boolean requestDisplayMode(boolean flag) {
    if(isLandscape() != flag) {
      Hashtable hashtable = game.localizer.getStrings("sys_");
      modeDialog = game.createDialog(this, new Rect(0, 0, game.getWidth(), game.getHeight()), (String)hashtable.get("dlgChangeDisplayMode_text"), null, null, null);
      showDialog(modeDialog);
    } else
    if(modeDialog != null)
      closeDialog();
    return false;
  }

  /**
   * A title gives a 60-pixel header, none gives 10; an empty background path keeps the current
   * background.
   */
  public void setMessage(String s, String s1) {
    // A title needs a taller header
    if(s != null && s.length() > 0) {
      message = s;
      messageTime = 60;
    } else {
      message = null;
      messageTime = 10;
    }
    if(s1 != null && s1.length() > 0)
      background = new Backdrop(area, s1);
  }

  public final int getMessageTime() {
    return messageTime;
  }

  public void run() {
  }
  
  public void paint(Graphics g)
  {
      super.paint(g);      
      {
          if (message != null && message.length() > 0)
              game.largeImage.drawString(g, this.message, (this.area.getWidth() >> 1), 30, 3);
      }
  }
}
