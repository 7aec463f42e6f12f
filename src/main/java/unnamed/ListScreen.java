package unnamed;

import start.firestone.GameScreen;

/**
 * Base for menu screens: a full-width list added as the focused element, with a click sound when
 * it handles input.
 */
public class ListScreen extends BaseScreen {
  protected Menu menuList = new Menu(new Rect(0, 10, area.getWidth(), area.getHeight() - 10), 
		  game.largeImage);
  
  public ListScreen(GameScreen myPixelsNoYourPixelsParameterIsDistracting, String s, Rect rect) {
    super(myPixelsNoYourPixelsParameterIsDistracting, s, rect);
    add(menuList, true);
  }

  public final void setMessage(String s, String s1) {
    super.setMessage(s, s1);
    // Moves the list below the header, whose height depends on whether a title was set.
    menuList.getBounds().y = getMessageTime();
    menuList.layout();
  }

  public UiElement keyPressed(int i, int j) {
    UiElement uielement = super.keyPressed(i, j);
    if(uielement == menuList) {
        GameScreen.sounds.play("/stone.wav", (byte)1);
        return uielement;
  }
    else    {
        return uielement;
    }
}

  public UiElement pointerPressed(int i, int j) {
    UiElement uielement = super.pointerPressed(i, j);
    if(uielement == menuList) {
        GameScreen.sounds.play("/stone.wav", (byte)1);
        return uielement;
  }
    return uielement;
}

  public void run() {
  }
}
