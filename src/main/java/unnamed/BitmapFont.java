/*
 * Fixed-width bitmap font: one image row of equal cells, one per character of CHARS, recoloured.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BitmapFont {
	// printable ASCII 32..126, then the Vietnamese letters, lower case then upper case
	private static final String CHARS = ascii() +
		"\u00e0\u00e1\u1ea3\u00e3\u1ea1\u0103\u1eb1\u1eaf\u1eb3\u1eb5\u1eb7\u00e2\u1ea7\u1ea5\u1ea9\u1eab\u1ead" +
		"\u0111\u00e8\u00e9\u1ebb\u1ebd\u1eb9\u00ea\u1ec1\u1ebf\u1ec3\u1ec5\u1ec7\u00ec\u00ed\u1ec9\u0129\u1ecb" +
		"\u00f2\u00f3\u1ecf\u00f5\u1ecd\u00f4\u1ed3\u1ed1\u1ed5\u1ed7\u1ed9\u01a1\u1edd\u1edb\u1edf\u1ee1\u1ee3" +
		"\u00f9\u00fa\u1ee7\u0169\u1ee5\u01b0\u1eeb\u1ee9\u1eed\u1eef\u1ef1\u1ef3\u00fd\u1ef7\u1ef9\u1ef5" +
		"\u00c0\u00c1\u1ea2\u00c3\u1ea0\u0102\u1eb0\u1eae\u1eb2\u1eb4\u1eb6\u00c2\u1ea6\u1ea4\u1ea8\u1eaa\u1eac" +
		"\u0110\u00c8\u00c9\u1eba\u1ebc\u1eb8\u00ca\u1ec0\u1ebe\u1ec2\u1ec4\u1ec6\u00cc\u00cd\u1ec8\u0128\u1eca" +
		"\u00d2\u00d3\u1ece\u00d5\u1ecc\u00d4\u1ed2\u1ed0\u1ed4\u1ed6\u1ed8\u01a0\u1edc\u1eda\u1ede\u1ee0\u1ee2" +
		"\u00d9\u00da\u1ee6\u0168\u1ee4\u01af\u1eea\u1ee8\u1eec\u1eee\u1ef0\u1ef2\u00dd\u1ef6\u1ef8\u1ef4";

	private Image image;
	private int cellWidth;
	private int height;

	private BitmapFont(Image image)
	{
		this.image = image;
		// Cell width is the strip width divided by the character count, truncated. For example, 10
		// characters on a 105-pixel strip give 10-pixel cells, and the last 5 pixels are never
		// drawn.
		this.cellWidth = image.getWidth() / CHARS.length();
		this.height = image.getHeight();
	}

	private static String ascii()
	{
		StringBuffer sb = new StringBuffer();
		for (char c = 32; c <= 126; c++)
			sb.append(c);
		return sb.toString();
	}

	public static BitmapFont fromImage(Image img, int color)
	{
		int w = img.getWidth();
		int h = img.getHeight();
		int[] pixels = new int[w * h];
		// Pixels are read row by row with scanlength w, so pixels[y * w + x] is the pixel at (x,
		// y).
		img.getRGB(pixels, 0, w, 0, 0, w, h);

		// The top byte of color is dropped, so alpha always comes from the source image.
		int rgb = color & 0x00FFFFFF;
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = (pixels[i] & 0xFF000000) | rgb;

		// true keeps the alpha channel in the new image.
		return new BitmapFont(Image.createRGBImage(pixels, w, h, true));
	}

	public static BitmapFont load(String path, int color) throws IOException
	{
		return fromImage(Image.createImage(path), color);
	}

	public int getHeight()
	{
		return this.height;
	}

	public int getStringWidth(String s)
	{
		// Counts one cell per character, including characters missing from CHARS, which matches
		// how drawString advances x.
		return s == null ? 0 : s.length() * this.cellWidth;
	}

	public void drawString(Graphics g, String s, int x, int y, int anchor)
	{
		if (s == null)
			return;

		// Shifts x and y so that drawing can always start at the top-left. HCENTER is checked
		// before RIGHT, so it wins if both are set. For example, HCENTER with a 5-character string
		// and 8-pixel cells moves x left by 20.
		if ((anchor & Graphics.HCENTER) != 0)
			x -= getStringWidth(s) >> 1;
		else if ((anchor & Graphics.RIGHT) != 0)
			x -= getStringWidth(s);

		if ((anchor & Graphics.VCENTER) != 0)
			y -= this.height >> 1;
		else if ((anchor & Graphics.BOTTOM) != 0)
			y -= this.height;

		// x advances even for characters not in CHARS, so each unknown character leaves a blank
		// cell.
		for (int i = 0; i < s.length(); i++, x += this.cellWidth) {
			int index = CHARS.indexOf(s.charAt(i));
			if (index < 0)
				continue;
			// The glyph's source x is its index in CHARS times the cell width, across the
			// single-row strip.
			g.drawRegion(this.image, index * this.cellWidth, 0, this.cellWidth, this.height,
				Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
		}
	}
}
