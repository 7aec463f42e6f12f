/*
 * Component showing the current ad image from app.ads centered on the display, over an optional
 * background fill. reload asks ads to update and adopts a new image only if one exists, returning
 * whether it did. While ads reports pending time, paint also picks up a newer image and draws a
 * Loading... text. Taps are forwarded to ads.onTap.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import start.firestone.GameScreen;

public final class LoadingPanel extends UiElement {
	
	private GameScreen app;

	private Image image;

	private int background;

	public LoadingPanel(GameScreen app, Rect frame)
	{
		this(app, frame, 0xFF000000);
	}
	
	public LoadingPanel(GameScreen app, Rect frame, int background)
	{
		super(frame);
		this.app = app;
		this.image = this.app.ads.getImage();
		this.background = background;
	}

	public final boolean reload()
	{
		this.app.ads.update();
		if( this.app.ads.getImage() != null ){
			this.image = this.app.ads.getImage();
			return true;
		}
		return false;
	}

	public final UiElement pointerPressed(int x, int y)
	{
		this.app.ads.onTap();
		return this;
	}

	public final void paint(Graphics g)
	{
		Point pt = Display.getCenter();

		long delta = this.app.ads.getPendingTime();		
		if( delta > 0 ){
			if( this.app.ads.getImage() != null ){
				this.image = this.app.ads.getImage();
			}
		}
		
		if( this.image != null ){
			// A background of -1 disables the fill; the two-argument constructor passes opaque
			// black.
			if( this.background != -1 ){
				// fill bkgnd
				g.setColor( this.background);
				g.fillRect( Display.left, Display.top, Display.getWidth(), Display.getHeight() );
			}
			
			// save clip
			int saveClipX = g.getClipX();
			int saveClipY = g.getClipY();
			int saveClipW = g.getClipWidth();
			int saveClipH = g.getClipHeight();
			g.setClip( Display.left, Display.top, Display.getWidth(), Display.getHeight() );
			
			// draw ads image
			g.drawRegion(this.image, 0, 0, this.image.getWidth(), this.image.getHeight(), 
				Sprite.TRANS_NONE, pt.x, pt.y, Graphics.HCENTER | Graphics.VCENTER);

			// restore clip
			g.setClip( saveClipX, saveClipY, saveClipW, saveClipH );
		}

		if( delta > 0 ){
			// status message, drawn last so the background fill does not hide it
			int dy = this.app.mediumFont.getHeight() >> 1;
			this.app.mediumFont.drawString(g, "Loading...", pt.x, pt.y-dy, Graphics.HCENTER);
		}
	}

}
