/*
 * Adds a header bar above the Level board, which is drawn shifted down so that it sits on the
 * bottom of the bounds. paint draws the board under a translation, then the header: the
 * pending-shot count with a preview stone, the level number, a wave progress bar, the total points
 * and a menu button, each slot 128 pixels apart. The isIn* methods hit-test taps against the same
 * layout.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import start.firestone.GameScreen;

public final class HudLevel extends Level {
   private String pointLabel;
   private String levelLabel;
   private String menuLabel;
   private Image headerTextImage;
   private Image headerButtonImage;
   private Image progressImage;
   private int headerOffset;

   public HudLevel(GameScreen canvas, Hashtable locale, int levelIndex) {
      super(canvas, levelIndex);
      // Each label keeps a trailing space so that a number can be appended directly.
      this.pointLabel = (String)locale.get("point") + " ";
      this.levelLabel = (String)locale.get("level") + " ";
      this.menuLabel = (String)locale.get("menu");
   }

   public final boolean loadLevel(int levelIndex) {
      // Level's constructor calls this override, so it runs before the labels above are assigned.
      boolean ok = super.loadLevel(levelIndex);

      try {
         // Example: a bottom of 640 and 18 rows gives 640 - 576 = 64 pixels of header.
         this.headerOffset = this.bounds.getBottom() - (this.rows << 5);
         this.headerButtonImage = Image.createImage("/header_button.gif");
         this.headerTextImage = Image.createImage("/header_text.gif");
         this.progressImage = Image.createImage("/progress.gif");
      } catch (Exception e) {
      }

      return ok;
   }

   public final boolean isInPointsArea(int x, int y) {
      int width = this.cols << 5;
      int height = this.rows << 5;
      // With a bottom of 640 and 18 rows the area spans y 96 to 672 over the board's width; all
      // edges are exclusive.
      int top = this.bounds.getBottom() - height + 32;
      int bottom = top + height;
      return this.bounds.x < x && x < this.bounds.x + width && top < y && y < bottom;
   }

   public final boolean isInLevelArea(int x, int y) {
      // The level area is the leftmost fifth of the width, from y 0 down to 32 pixels below the
      // board's top edge.
      int divide5 = this.bounds.getWidth() / 5;
      int left = this.bounds.x;
      int right = left + divide5;
      int bottom = this.bounds.getBottom() - (this.rows << 5) + 32;
      return left < x && x < right && y > 0 && y < bottom;
   }

   public final boolean isInMenuArea(int x, int y) {
      int divide5 = this.bounds.getWidth() / 5;
      // The menu area is the rightmost fifth, with the same vertical range as the level area.
      int left = this.bounds.x + 4 * divide5;
      int right = left + divide5;
      int bottom = this.bounds.getBottom() - (this.rows << 5) + 32;
      return left < x && x < right && y > 0 && y < bottom;
   }

   public final void paint(Graphics g) {
      g.translate(0, headerOffset);
      super.paint(g);
      g.translate(0, -headerOffset);

      g.drawRegion(this.headerButtonImage, 0, 0, this.headerButtonImage.getWidth(), this.headerButtonImage.getHeight(), Sprite.TRANS_NONE, 0, 0, Graphics.TOP | Graphics.LEFT);
      int piled = this.pendingShots.size();
      String count = String.valueOf(piled);
      this.canvas.mediumFont.drawString(g, count, 5, 0, Graphics.LEFT);
      if (piled > 0) {
         int pileOffset = this.canvas.mediumFont.getStringWidth(count) + 8;
         // Shows the stage of the oldest queued shot, which fireNext uses next.
         int stage = (Integer)this.pendingShots.elementAt(0);
         Point loc = new Point(pileOffset + 14, 14);
         Unit preview = new Unit(null, 0, 0, 0, loc, stage);
         this.drawStone(g, preview);
      }

      g.drawRegion(this.headerTextImage, 0, 0, this.headerTextImage.getWidth(), this.headerTextImage.getHeight(), Sprite.TRANS_NONE, 128, 0, Graphics.TOP | Graphics.LEFT);
      this.canvas.mediumFont.drawString(g, this.levelLabel + this.levelIndex, 133, 0, Graphics.TOP | Graphics.LEFT);
      this.drawProgressBar(g, 256, 0, 128);
      g.drawRegion(this.headerTextImage, 0, 0, this.headerTextImage.getWidth(), this.headerTextImage.getHeight(), Sprite.TRANS_NONE, 384, 0, Graphics.TOP | Graphics.LEFT);
      this.canvas.mediumFont.drawString(g, this.pointLabel + this.getTotalGold(), 389, 0, Graphics.TOP | Graphics.LEFT);
      g.drawRegion(this.headerButtonImage, 0, 0, this.headerButtonImage.getWidth(), this.headerButtonImage.getHeight(), Sprite.TRANS_NONE, 512, 0, Graphics.TOP | Graphics.LEFT);
      this.canvas.mediumFont.drawString(g, this.menuLabel, 576, 0, Graphics.HCENTER);
   }

   private void drawProgressBar(Graphics g, int topX, int topY, int width) {
      g.drawRegion(headerButtonImage, 0, 0, headerButtonImage.getWidth(), headerButtonImage.getHeight(), Sprite.TRANS_NONE, topX, topY, Graphics.TOP | Graphics.LEFT);
      // The fill end is scaled into the width starting at topX; it would divide by zero if waves
      // were 0.
      int progressEnd = width * (waves - wavesLeft) / waves + topX;
      int x = topX;
      int y = topY + 14;
      int capX = topX + width - 6;
      g.drawRegion(progressImage, 0, 6, 6, 6, Sprite.TRANS_NONE, x, y, Graphics.LEFT | Graphics.VCENTER);
      // The middle cells are 6px each, with caps at topX and capX; row 6 of the strip is filled and
      // row 0 is empty.
      for (x = topX + 6; x < capX; x += 6) {
         if (x < progressEnd) {
            g.drawRegion(progressImage, 6, 6, 6, 6, Sprite.TRANS_NONE, x, y, Graphics.LEFT | Graphics.VCENTER);
         } else {
            g.drawRegion(progressImage, 6, 0, 6, 6, Sprite.TRANS_NONE, x, y, Graphics.LEFT | Graphics.VCENTER);
         }
      }
      // After the loop x is the first cell position at or past capX (382 in the example), so the
      // end cap fills only once progressEnd passes it, which means every wave is done.
      if (x < progressEnd) {
         g.drawRegion(progressImage, 12, 6, 6, 6, Sprite.TRANS_NONE, capX, y, Graphics.LEFT | Graphics.VCENTER);
      } else {
         g.drawRegion(progressImage, 12, 0, 6, 6, Sprite.TRANS_NONE, capX, y, Graphics.LEFT | Graphics.VCENTER);
      }
   }
}
