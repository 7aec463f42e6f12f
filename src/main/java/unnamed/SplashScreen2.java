/*
 * Timed splash screen: it draws a logo centered on black with a thin progress bar below. Each
 * run() tick advances the bar only while no modal dialog is open, and after 100 ticks it sets
 * game.screenCode to 12.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import start.firestone.GameScreen;

public final class SplashScreen2 extends BaseScreen {

	private int remaining;
	private Image logo;

	private int progress = 0;

	/**
	* Creates the splash screen.
	*/
	public SplashScreen2(GameScreen app, String name, Rect bounds)
	{
		super(app, name, bounds);
		remaining = 100;

		try {
			this.logo = Image.createImage("/start.png");
		} catch (Exception e) {
		}
	}

	/**
	* Draws image on background.
	* @param g graphics object to use for drawing shapes
	*/
	public final void paint(Graphics g) 
	{
		g.setColor(0xFF000000);
		g.fillRect(0, 0, Display.getWidth(), Display.getHeight());

		// image
		int x = Display.getWidth() >> 1;
		int y = Display.getHeight() >> 1;
		g.drawRegion(logo, 0, 0, logo.getWidth(), logo.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.BOTTOM | Graphics.HCENTER);

		// progress bar
		y += 10;
		int w = (logo.getWidth() >> 1);
		g.setColor( 0x333333 );
		g.fillRect( x-w, y, w<<1, 2 );
		// The product is divided as an int before rounding; for example, a 120-wide logo gives a
		// 120-pixel bar, and progress 50 fills 120*50/100 = 60 pixels.
		int w2 = MathUtil.round( (w<<1) * this.progress / 100 );
		g.setColor( 0xFFCC00 );
		g.fillRect( x-w, y, w2, 2 );
	}

	/**
	* Advances the progress bar and switches screen when done.
	*/
	public final void run()
	{
		if( this.getTopDialog() == null ){
			// Progress is taken before the decrement, so it runs from 0 to 99, and the hand-off
			// happens on the tick that shows 99.
			this.progress = 100 -remaining;
	
			remaining--;
			if (remaining == 0){
				game.screenCode = 12;
			}
			update();
		}
	}
}
