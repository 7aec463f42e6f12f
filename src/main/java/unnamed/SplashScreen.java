/*
 * About screen: a logo recoloured to solid white at the top left, a scrolling text panel and a
 * command bar. The panel holds version and contact text for the vn or en language. On the bar,
 * left opens the website, centre pauses or resumes scrolling and right returns with screenCode 3.
 * run advances the panel before update. The centre label follows the scroll state, showing the
 * pause string while scrolling and the play string while stopped. Touching the text panel toggles
 * scrolling just like the centre command.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import start.firestone.GameScreen;

public final class SplashScreen extends BaseScreen
{
	private Image splashImage;
	private TextPanel textPanel;
	private CommandBar commandBar;
	private String playLabel, pauseLabel;
	private BitmapFont smallFont;
	
	public SplashScreen(GameScreen parent, String code, Rect bounds)
	{
		  
		super(parent, code, bounds);
		try
		{  
		  
		    Hashtable table = game.localizer.getStrings(getCode());
			
			this.setMessage(null, "/bg.jpg"); 
	 
			pauseLabel = (String) table.get("pause"); 
			playLabel = (String) table.get("play");
			
			int width = area.getWidth();
			int height = area.getHeight();
			
			splashImage = Image.createImage("/start.png"); 
			
			// Paint every pixel white, keeping its alpha
			int bgColor = 0xffffffff;
			Image image = splashImage;
			int w = image.getWidth();
			int h = image.getHeight();
			int[] src = new int[w * h];
			image.getRGB(src, 0, w, 0, 0, w, h);
			
			int i = 0;
			int[] dest = new int[src.length];
			// Clearing the top byte leaves only the colour bits, so OR-ing each pixel's alpha
			// above them cannot overlap: 0xffffffff becomes 0x00ffffff.
			bgColor &= 0x00FFFFFF;

			for (int y = 0; y < h; y++)
			{
				for (int x = 0; x < w; x++, i++)
				{
					// The unsigned shift yields alpha from 0 to 255: a pixel 0x80123456 gives 0x80
					// and becomes 0x80ffffff.
					int a = src[i] >>> 24;
					dest[i] = (a << 24) | bgColor;
				}
			}
			
			// true keeps the alpha channel, so transparent parts of the logo stay transparent.
			splashImage = Image.createRGBImage(dest, w, h, true);
								
			commandBar = new CommandBar(this, 
					game.mediumFont, 
					new Rect(area.x, area.getBottom() - 40, width, 40), 
					(String)table.get("website"), 
					pauseLabel, 
					(String)table.get("back"));
			
			this.add(commandBar);
			 
			
			smallFont = BitmapFont.load("/small.asii.vn.gif", -1);
			
			// The panel starts 50 pixels down, below the logo centred at y 25, and stops 40 pixels
			// above the bottom for the bar; on a 320-pixel screen it is 230 pixels tall.
			textPanel = new TextPanel(smallFont, 
					new Rect(0, 50, width, height - 50 - 40), 10, 10);
			
			textPanel.background = new Backdrop(textPanel.getBounds(), "/bg_text.png");
			textPanel.setScrolling(true);
			
			this.add(textPanel, true);	
			
			// Any other language leaves the panel without text.
			if (game.localizer.getLanguage().equals("vn"))
			{
				String text = "Fire Stone\n" +
				"Phiên bản 1.0.0\n\n" +
				"Lập trình và phát triển bởi GameStudio.\n\n" +
				"Website:\n" +
				"    www.gamestudio.example\n\n" +
				"Email:\n" +
				"    contact@gamestudio.example\n" +
				"    developer@gamestudio.example";
				
				textPanel.setText(text);
			}
			else if (game.localizer.getLanguage().equals("en"))
			{
				String text = "Fire Stone\n" + 
				"Version 1.0.0\n\n" + 
				"Developed by GameStudio.\n\n" + 
				"Visit us at:\n" + 
				"    www.gamestudio.example\n\n" +
				"Contact us at:\n" + 
				"    contact@gamestudio.example\n" + 
				"    developer@gamestudio.example";
				textPanel.setText(text);
			}
			
			textPanel.layout();
		}
		catch (Exception e)
		{
		}
	}
	
	public UiElement keyPressed(int keyCode, int action)
	{
		// keyCode: -5 Fire key
		// keyCode: -6 Left softkey
		// keyCode: -7 Right softkey
		// action: 8 Fire key
		UiElement element = super.keyPressed(keyCode, action);
		
		if (element == commandBar)
		{
			
			if (keyCode == -6)
			{
				game.launchUrl("http://www.gamestudio.example");
			}
			else if (keyCode == -5)
			{
				// The state is toggled first and then read back to choose the label.
				textPanel.setScrolling(!textPanel.isScrolling());
				if (textPanel.isScrolling())
					commandBar.centerLabel = pauseLabel;
				else
					commandBar.centerLabel = playLabel;
			}
			else if (keyCode == -7)
			{
				game.screenCode = 3;
			}
		}
		
		return null;
	}
	
	public UiElement pointerPressed(int x, int y)
	{
		UiElement element = super.pointerPressed(x, y);
		
		if (element == commandBar)
		{
			int keyCode = commandBar.getKeyAt(x, y);
			
			if (keyCode == -6)
			{
				game.launchUrl("http://www.gamestudio.example");
			}
			else if (keyCode == -5)
			{
				textPanel.setScrolling(!textPanel.isScrolling());
				if (textPanel.isScrolling())
					commandBar.centerLabel = pauseLabel;
				else
					commandBar.centerLabel = playLabel;
			}
			else if (keyCode == -7)
			{
				game.screenCode = 3;
			}
		}
		else if (element == textPanel)
		{
			textPanel.setScrolling(!textPanel.isScrolling());
			if (textPanel.isScrolling())
				commandBar.centerLabel = pauseLabel;
			else
				commandBar.centerLabel = playLabel;
		}
		
		return this;
	}
	
	public void run()
	{
		// BaseScreen.run is empty, so the work here is the panel's scroll followed by update.
		super.run();
		textPanel.run();
		update();
	}
	
	public void paint(Graphics g)
	{
		super.paint(g);
		// The logo's left edge sits at x 8 and its vertical middle at y 25.
		g.drawRegion(splashImage, 0, 0, splashImage.getWidth(), splashImage.getHeight(), Sprite.TRANS_NONE, 8, 25, Graphics.LEFT | Graphics.VCENTER);
	}
}
