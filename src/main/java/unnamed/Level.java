/*
 * Runs one playable round: it reads the round XML, loads the board through the superclass, centres
 * a gun cursor at the board's bottom and hands the player a stone. Once the load succeeds it adds
 * a Spawner actor, which receives the stone when dropUnit releases it. Stages bought with
 * purchaseShot queue in pendingShots, and fireNext applies the oldest one to the held stone. paint
 * draws the board, the two-part gun, a light beam for a released stage-11 stone, and the active
 * stone.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import start.firestone.GameScreen;

public class Level extends StoneBoard {
   protected Vector pendingShots;
   private Image lightImage;
   private Image gunImage;
   private Cursor cursor;
   private Unit activeUnit;
   private Spawner spawner;

   public Level(GameScreen canvas, int levelIndex) {
	   super(canvas);
	   this.levelIndex = levelIndex;
	   // This call dispatches to any subclass override before that subclass's constructor body
	   // runs.
	   this.loadLevel(this.levelIndex);
   }

   public boolean loadLevel(int levelIndex) {
      boolean loaded;
      try {
         this.pendingShots = new Vector();
         this.lightImage = Image.createImage("/lighting.png");
         this.gunImage = Image.createImage("/gun.gif");
         String roundXml = this.readRoundXml(levelIndex);
         XmlLoader loader = new XmlLoader();
         XmlNode root = loader.parse(roundXml);
         loaded = super.load(root.findByPath("round", new int[]{1}));
         int bottomHeight = this.rows << 5;
         // Centres the cursor horizontally and places it 26 pixels (the gun's height) above the
         // board bottom: bounds from 0 to 480 put it at x 240.
         this.cursor = new Cursor((this.bounds.right() - this.bounds.x) / 2, this.bounds.y + bottomHeight - 26);
      } catch (Exception e) {
         loaded = false;
      }
      // A failed load spawns nothing and reports false.
      if (loaded) {
         this.pickNextStone();
         this.spawner = new Spawner(this, null);
         this.actors.addElement(this.spawner);
      }
      return loaded;
   }

   private String readRoundXml(int levelIndex) {
      // Two-digit zero padding: 7 reads "/round/07.xml" and 12 reads "/round/12.xml".
      String path = levelIndex < 10 ? "/round/0" + levelIndex + ".xml" : "/round/" + levelIndex + ".xml";
      InputStream in = this.getClass().getResourceAsStream(path);
      DataInputStream dis = new DataInputStream(in);
      StringBuffer sb = new StringBuffer();

      try {
         byte[] data = new byte[255];

         int count;
         // Reads in 255-byte chunks, decoding each chunk separately with the platform default
         // encoding.
         while((count = dis.read(data, 0, data.length)) != -1) {
            sb.append(new String(data, 0, count));
         }
      } catch (Exception e) {
      } finally {
         try {
            dis.close();
         } catch (Exception e) {
         }

      }

      return sb.toString();
   }

   // Picks the colour of the next stone from the stones currently on the board.
   public final void pickNextStone() {
	      Random random = new Random();
	      int count = 0;
	      StoneChain firstChain = null;
	      for(int i = this.chains.size() - 1; i >= 0; --i) {
	         StoneChain chain = (StoneChain)this.chains.elementAt(i);
	         count += chain.stones.length;
	         if (i == 0) {
	            firstChain = chain;
	         }
	      }

	      int maxPick;
	      if (firstChain != null && firstChain.stones.length > 0) {
	         // Limits the pick to the remaining path divided by the 28-pixel stone size, then by
	         // 3: with a path of 2000 and a lead at 1160, 840 / 28 / 3 = 10, so of 25 stones only
	         // the first 10 counted from the last chain are eligible.
	         maxPick = (this.path.length - firstChain.stones[0].distance) / 28 / 3;
	         if (maxPick > 0 && maxPick < count) {
	            count = maxPick;
	         }
	      }
	      // At least one stone must be on the board, since nextInt rejects a count of 0.
	      maxPick = random.nextInt(count);

	      // Walks the chains from last to first, subtracting each length until the index falls
	      // inside one; a new stone copies that stone's type at stage 0.
	      for(int i = this.chains.size() - 1; i >= 0; --i) {
	         StoneChain chain = (StoneChain)this.chains.elementAt(i);
	         if (maxPick < chain.stones.length) {
	            Unit s = chain.stones[maxPick];
	            this.activeUnit = new Unit(null, s.type, 0, 0, this.cursor.getPosition(), 0);
	            this.cursor.held = this.activeUnit;
	            break;
	         } else {
	            maxPick -= chain.stones.length;
	         }
	      }

	   }

   /**
    * Returns false without touching the queue when nothing is held or nothing is queued.
    */
   public final boolean fireNext() {
      if (this.cursor.held != null && this.pendingShots.size() > 0) {
         int freezeLevel = (Integer)this.pendingShots.elementAt(0);
         this.cursor.held.stage = (byte)freezeLevel;
         this.pendingShots.removeElementAt(0);
         return true;
      } else {
         return false;
      }
   }

   public final void moveCursorBy(int dx) {
      this.setCursorX(this.cursor.cursorX + dx);
   }

   public final void setCursorX(int x) {
      // Clamps x into bounds.x..bounds.right(), both ends included.
      if (this.bounds.x > x) {
         this.cursor.setX(this.bounds.x);
      } else if (x > this.bounds.right()) {
         this.cursor.setX(this.bounds.right());
      } else {
         this.cursor.setX(x);
      }

   }

   public final void dropUnit() {
	      // Drops only while the board state is 0; the stone stays as activeUnit but no longer
	      // follows the cursor.
	      if (this.activeUnit != null && this.state == 0) {
	         this.cursor.held = null;
	         this.spawner.setTarget(this.activeUnit);
	      }

	}

   public final boolean purchaseShot(int stage) {
      // The check uses total gold including earlier levels, but only this level's gold is charged,
      // so gold can go negative: with startGold 1500 and gold 200, a purchase leaves gold at -800
      // and the total at 700.
      if (this.getTotalGold() >= 1000) {
         this.pendingShots.addElement(new Integer(stage));
         this.gold -= 1000;
         return true;
      } else {
         return false;
      }
   }

   public void paint(Graphics g) {
		super.paint(g);
		// The gun is drawn as two 36x26 halves, the right one mirrored, meeting at cursorX.
		g.drawRegion(gunImage, 0, 0, 36, 26, Sprite.TRANS_NONE, cursor.cursorX - 36, cursor.cursorY, Graphics.TOP | Graphics.LEFT);
		g.drawRegion(gunImage, 0, 0, 36, 26, Sprite.TRANS_MIRROR, cursor.cursorX, cursor.cursorY, Graphics.TOP | Graphics.LEFT);
		if (activeUnit != null) {
			if (cursor.held == null && activeUnit.stage == 11) {
				// The beam alternates between mirrored and half-turned every 3 ticks and is drawn upward
				// in tiles until it passes the top of the bounds.
				int lightTransform = getTick() % 6 < 3 ? Sprite.TRANS_MIRROR : Sprite.TRANS_ROT180;
				int lightHeight = lightImage.getHeight();
				for (int beamY = activeUnit.position.y - lightHeight; beamY + lightHeight > bounds.y; beamY -= lightHeight) {
					g.drawRegion(lightImage, 0, 0, lightImage.getWidth(), lightHeight, lightTransform,
							activeUnit.position.x, beamY, Graphics.TOP | Graphics.HCENTER);
				}
			}

			// Drawn after the beam so the stone sits on top.
			drawStone(g, activeUnit);
		}

	}
}
