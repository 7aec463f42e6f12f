/*
 * Menu screen: it adds a large-font menu as its main child and keeps the menu's top edge at the
 * header height whenever the title changes. It plays the click sound whenever a key or a touch
 * lands on the menu.
 */
package unnamed;

import start.firestone.GameScreen;

public class ListScreen extends BaseScreen {
  /**
   * This initializer runs after the super constructor returns, so area and game are already set
   * when it reads them.
   */
  protected Menu menuList = new Menu(new Rect(0, 10, area.getWidth(), area.getHeight() - 10), 
		  game.largeFont);
  
  public ListScreen(GameScreen game, String code, Rect area) {
    super(game, code, area);
    add(menuList, true);
  }

  public final void setMessage(String title, String backgroundPath) {
    super.setMessage(title, backgroundPath);
    // Moves the menu's top to 60 pixels below a title or to 10 without one, then lays it out
    // again; its height is not changed.
    menuList.getBounds().y = getHeaderHeight();
    menuList.layout();
  }

  public UiElement keyPressed(int keyCode, int action) {
    UiElement element = super.keyPressed(keyCode, action);
    if(element == menuList)
        GameScreen.sounds.play("/stone.wav", (byte)1);
    return element;
  }

  public UiElement pointerPressed(int x, int y) {
    UiElement element = super.pointerPressed(x, y);
    if(element == menuList)
        GameScreen.sounds.play("/stone.wav", (byte)1);
    return element;
  }

  public void run() {
  }
}
