/*
 * Builds a level's 32-pixel tile grid from an XML node and paints it. load must run first: it
 * reads the tile list (tiles of type 2 become animated fires), then clears the cells listed as
 * intersections and stores their pixel centres. tileIndexAt, snapToTile and isFree turn pixel
 * points into grid terms. gold counts only this level's earnings, and startGold adds the other
 * levels' scores from the canvas.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import start.firestone.GameScreen;

public class Board extends Scene {
   protected GameScreen canvas;
   protected int levelIndex;
   private int startGold;
   protected int gold = 0;
   protected Tile[] tiles;
   private Point[] intersections;
   private Fire[] fires;
   protected int rows;
   protected int cols;
   private Image background;
   private Image fireImage;
   private Image intersectImage;

   public Board(GameScreen canvas) {
      super(new Rect(0, 0, canvas.getWidth(), canvas.getHeight()));
      this.canvas = canvas;
   }

   public boolean load(XmlNode root) {
      try {
         this.background = Image.createImage("/bg_game.gif");
         this.intersectImage = Image.createImage("/intersect.gif");
         this.fireImage = Image.createImage("/fire.gif");
         this.gold = 0;
         // The canvas sums the scores of every level except levelIndex, so levelIndex must be set
         // before load runs; the Level constructor sets it before loading.
         this.startGold = this.canvas.sumScoresExcept(this.levelIndex);
         XmlNode bg = root.findByPath("bg", new int[]{1});
         this.rows = Integer.parseInt((String)bg.attributes.get("rows"));
         this.cols = Integer.parseInt((String)bg.attributes.get("cols"));
         int tileCount = this.rows * this.cols;
         this.tiles = new Tile[tileCount];
         Vector fires = new Vector();
         XmlNode data = (XmlNode)bg.contents.getElement(0);
         // Tabs become newlines and '|' separates the entries, each a comma pair passed to Tile;
         // there must be at least rows*cols entries, or elementAt throws and load returns false.
         Vector lines = StringUtil.split(StringUtil.replace(data.value, '\t', '\n'), '|');

         for(int tile = 0; tile < tileCount; ++tile) {
            String tileStr = (String)lines.elementAt(tile);
            int[] parts = StringUtil.parseInts(tileStr, ',');
            Tile t = new Tile(parts[0], parts[1]);
            if (t.type != 2) {
               this.tiles[tile] = t;
            } else {
               int col = tile % this.cols;
               int row = tile / this.cols;
               // A fire sits at its cell's centre, measured from the grid origin: tile 7 with cols
               // 5 gives col 2, row 1, so the point is (80, 48).
               Fire f = new Fire(new Point((col << 5) + 16, (row << 5) + 16), this.fireImage, 32);
               fires.addElement(f);
               this.tiles[tile] = null;
            }
         }

         // fires stays null when the grid has none; paint checks for that.
         if (fires.size() > 0) {
            this.fires = new Fire[fires.size()];
            fires.copyInto(this.fires);
         }

         int x0 = this.bounds.x + 16;
         int y0 = this.bounds.y + 16;
         data = root.findByPath("intersect", new int[]{1});
         data = (XmlNode)data.contents.getElement(0);
         lines = StringUtil.split(StringUtil.replace(data.value, '\t', '\n'), '|');
         int count = lines.size();
         this.intersections = new Point[count];

         for(int i = 0; i < count; ++i) {
            String lineStr = (String)lines.elementAt(i);
            Point pt = StringUtil.parsePoint(lineStr);
            // Grid coordinates become pixel centres offset by the bounds, and the cell's tile is
            // cleared so paint skips it: (3, 2) with bounds at 0 gives (112, 80).
            this.intersections[i] = new Point((pt.x << 5) + x0, (pt.y << 5) + y0);
            this.tiles[pt.y * this.cols + pt.x] = null;
         }

         return true;
      } catch (Exception e) {
         return false;
      }
   }

   public final int getGold() {
      return this.gold;
   }

   public final int getTotalGold() {
      return this.gold + this.startGold;
   }

   public final void addGold() {
      this.gold += 3;
   }

   public final int getLevelIndex() {
      return this.levelIndex;
   }

   /**
    * Row-major index by integer division: (70, 40) with bounds at 0 and cols 5 gives col 2, row 1,
    * index 7.
    */
   public final int tileIndexAt(Point p) {
      int col = (p.x - this.bounds.x) / 32;
      int row = (p.y - this.bounds.y) / 32;
      return row * this.cols + col;
   }

   /**
    * Returns the cell's top-left corner relative to the bounds origin: (70, 40) gives (64, 32).
    */
   public final Point snapToTile(Point p) {
      int col = (p.x - this.bounds.x) / 32;
      int row = (p.y - this.bounds.y) / 32;
      return new Point(col << 5, row << 5);
   }

   /**
    * A point is blocked when it lies strictly within 32 pixels of an intersection centre on both
    * axes; exactly 32 away counts as free.
    */
   public final boolean isFree(Point p) {
      if (this.intersections == null) {
         return true;
      } else {
         for(int i = this.intersections.length - 1; i >= 0; --i) {
            Point pt = this.intersections[i];
            if (pt.x - 32 < p.x && p.x < pt.x + 32 && pt.y - 32 < p.y && p.y < pt.y + 32) {
               return false;
            }
         }

         return true;
      }
   }

   public void paint(Graphics g) {
      int x;
      int y;
      if (this.background != null) {
         x = this.bounds.x;
         y = this.bounds.y;
         int dx = 0;

         for(int row = 0; row < this.rows; ++row) {
            int rowOffset = row * this.cols;

            for(int col = 0; col < this.cols; ++col) {
               Tile tile = this.tiles[rowOffset + col];
               // Null cells (fires and intersections) and negative types are left blank.
               if (tile != null && tile.type >= 0) {
                  // Column type<<5 of the background strip picks the 32px tile.
                  g.drawRegion(this.background, tile.type << 5, 0, 32, 32, tile.transform, x, y, Graphics.TOP | Graphics.LEFT);
               }

               x += 32;
            }

            x = this.bounds.x;
            y += 32;
         }
      }

      // Each fire advances its animation once per paint call, right after it is drawn.
      if (this.fires != null) {
         for(int i = this.fires.length - 1; i >= 0; --i) {
            Fire fire = this.fires[i];
            fire.paint(g);
            fire.update();
         }

      }
   }

   public final void paintIntersections(Graphics g) {
      if (this.intersections == null) {
         return;
      }

      for(int i = this.intersections.length - 1; i >= 0; --i) {
         Point pt = this.intersections[i];
         // Centred, matching the centre points stored by load.
         g.drawRegion(this.intersectImage, 0, 0, this.intersectImage.getWidth(), this.intersectImage.getHeight(), Sprite.TRANS_NONE, pt.x, pt.y, Graphics.HCENTER | Graphics.VCENTER);
      }

   }
}
