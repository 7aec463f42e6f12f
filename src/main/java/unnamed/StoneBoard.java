/*
 * Runs a level in which chains of coloured stones roll along a pixel track read from the level
 * XML, with one new chain per wave, and paints the stones, the end target and the fire sprites.
 * load must run first: it reads the images, the wave and stone counts, the palette size and the
 * path, then spawns the first chain. After that, update spawns later chains from a tick counter
 * tied to the newest chain's tail. absorbStones removes hit stones and pays gold. removeChain
 * drops a chain together with its Walker and its ComboEffect actors from the shared actor list,
 * and ends the level once the last wave's last chain is gone.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import start.firestone.GameScreen;

public class StoneBoard extends Board
{
    /**
     * Track as one point per pixel step in screen coordinates, so a stone's distance doubles as an
     * index into it; built by loadPath.
     */
    public Point[] path;
    /**
     * Live chains, oldest first because spawnChain appends; only element 0 may change the
     * highlight, and update watches the last one.
     */
    public Vector  chains;
    /**
     * Fire sprites painted over the stones; each add or remove replaces the array with a new one
     * of the right length.
     */
    private Fire[] sprites;
    public Image   explosionImage;
    /**
     * Wave total from the XML; wavesLeft below counts down as chains spawn or decrementWaves is
     * called.
     */
    protected byte waves;
    protected byte wavesLeft;
    private byte stoneCount;
    /**
     * Colour indices handed to each new chain; they also index stoneImages, so values stay within
     * 0 to 5.
     */
    private byte[] colors;
    private Image fireStoneImage;
    private Image lightningImage;
    private Image bombImage;
    private Image[] stoneImages;
    private Image effectIcons;
    private Image targetImage;
    /**
     * Written only by checkChain and read by paint to pick the target frame.
     */
    private boolean highlighted;
    /**
     * Top-left pixel of the tile holding the path end, where the target is drawn.
     */
    private Point cursor;
    /**
     * Updates counted since the newest chain's tail entered the track; 0 means counting has not
     * started.
     */
    private int spawnTicks;

    public StoneBoard(final GameScreen canvas) {
        super(canvas);
    }
    
    /**
     * Resets per-level state, reads resources and attributes, and ends by spawning the first
     * chain, so chains exist only after this call; it always returns true.
     */
    public final boolean load(final XmlNode xmlNode) {
        super.load(xmlNode);
        this.spawnTicks = 0;
        this.highlighted = false;
        this.colors = new byte[] { 0, 1, 2, 3, 4, 5 };
        this.chains = new Vector();
        this.sprites = new Fire[0];
        try {
            this.explosionImage = Image.createImage("/explode.gif");
            this.fireStoneImage = Image.createImage("/sfire.gif");
            this.lightningImage = Image.createImage("/slighting.gif");
            this.bombImage = Image.createImage("/sbombtype.gif");
            this.effectIcons = Image.createImage("/icon_effect.png");
            this.stoneImages = new Image[] { Image.createImage("/stone_black.gif"), Image.createImage("/stone_blue.gif"), Image.createImage("/stone_green.gif"), Image.createImage("/stone_red.gif"), Image.createImage("/stone_orange.gif"), Image.createImage("/stone_violet.gif") };
            this.targetImage = Image.createImage("/target.gif");
            this.waves = Byte.parseByte(xmlNode.attributes.get("waves").toString());
            this.wavesLeft = this.waves;
            // The type attribute sets how many colours the level uses: 3 gives {0, 1, 2} and 1
            // gives a one-element array holding 0, while values outside 1 to 6 keep the six-colour
            // set assigned above.
            switch (Byte.parseByte(xmlNode.attributes.get("type").toString())) {
                case 6: {
                    this.colors = new byte[] { 0, 1, 2, 3, 4, 5 };
                    break;
                }
                case 5: {
                    this.colors = new byte[] { 0, 1, 2, 3, 4 };
                    break;
                }
                case 4: {
                    this.colors = new byte[] { 0, 1, 2, 3 };
                    break;
                }
                case 3: {
                    this.colors = new byte[] { 0, 1, 2 };
                    break;
                }
                case 2: {
                    this.colors = new byte[] { 0, 1 };
                    break;
                }
                case 1: {
                    this.colors = new byte[1];
                    break;
                }
            }
            this.stoneCount = Byte.parseByte(xmlNode.attributes.get("stones").toString());
            this.loadPath(xmlNode);
        }
        catch (Exception ex) {}
        // The first wave starts at once instead of waiting for update's tick count.
        this.spawnChain();
        return true;
    }
    
    private void loadPath(final XmlNode xmlNode) {
        // Takes the text of the path element, drops tabs and newlines and splits on '|' into tile
        // coordinates; each consecutive pair is then expanded into pixel points.
        final Vector split = StringUtil.split(StringUtil.strip(((XmlNode)xmlNode.findByPath("path", new int[] { 1 }).contents.getElement(0)).value, '\t', '\n'), '|');
        Point point = StringUtil.parsePoint((String)split.elementAt(0));
        // path points are tile coordinates; they are turned into pixel centres of 32px tiles
        final int originX = this.bounds.x + 16;
        final int originY = this.bounds.y + 16;
        final Vector v = new Vector();
        for (int i = 1, size = split.size(); i < size; ++i) {
            final Point parsePoint = StringUtil.parsePoint((String)split.elementAt(i));
            addSegment(v, point, parsePoint, originX, originY);
            point = parsePoint;
        }
        // Needs at least two points: with one, path is empty and path[path.length - 1] throws.
        v.copyInto(this.path = new Point[v.size()]);
        // cursor keeps the snapped tile of the last path point, and that tile is set to null in
        // the board's tile array.
        this.cursor = this.snapToTile(this.path[this.path.length - 1]);
        this.tiles[this.tileIndexAt(this.path[this.path.length - 1])] = null;
    }
    
    /**
     * Appends one point per pixel from the start tile centre towards the end tile centre, leaving
     * out the end so the next segment's first point is not duplicated. For tiles (0,0) to (2,0)
     * with origin (16,16) it adds x = 16 to 79 at y = 16, which is 64 points. When both dx and dy
     * are non-zero only the horizontal run is added; a zero-length segment adds nothing.
     */
    private static void addSegment(final Vector vector, final Point from, final Point to, final int originX, final int originY) {
        // Shifting left by 5 multiplies by the 32px tile size.
        final Point start = new Point((from.x << 5) + originX, (from.y << 5) + originY);
        final Point end = new Point((to.x << 5) + originX, (to.y << 5) + originY);
        final int dx = end.x - start.x;
        final int dy = end.y - start.y;
        if (dx != 0) {
            final int lengthX = (dx > 0) ? dx : (-dx);
            final int stepX = (dx > 0) ? 1 : -1;
            for (int i = 0; i < lengthX; ++i) {
                vector.addElement(new Point(start.x + i * stepX, start.y));
            }
            return;
        }
        if (dy != 0) {
            final int lengthY = (dy > 0) ? dy : (-dy);
            final int stepY = (dy > 0) ? 1 : -1;
            for (int j = 0; j < lengthY; ++j) {
                vector.addElement(new Point(start.x, start.y + j * stepY));
            }
        }
    }
    
    /**
     * Creates a chain at the path start, adds its Walker to the board's actors, uses up a wave and
     * restarts the spawn counter; returns false and changes nothing when no waves remain.
     */
    private boolean spawnChain() {
        if (this.wavesLeft == 0) {
            return false;
        }
        final StoneChain element = new StoneChain(this, this.path, this.stoneCount, this.colors);
        this.actors.addElement(element.mover);
        this.chains.addElement(element);
        --this.wavesLeft;
        this.spawnTicks = 0;
        return true;
    }
    
    /**
     * Drops a wave without spawning, never going below zero.
     */
    public final void decrementWaves() {
        if (this.wavesLeft > 0) {
            --this.wavesLeft;
        }
    }
    
    public final void setState(final byte state) {
        super.setState(state);
        // On state 1 every live chain's Walker is reset with 20; removeChain writes state directly
        // and so skips this reset.
        if (state == 1) {
            for (int i = this.chains.size() - 1; i >= 0; --i) {
                ((StoneChain)this.chains.elementAt(i)).mover.reset(20);
            }
        }
    }
    
    public final boolean checkChain(final StoneChain stoneChain, final boolean highlighted) {
        // Only the oldest chain may set the highlight, and the stored value is returned. Other
        // chains, or an empty list, get false and leave the flag unchanged.
        if (this.chains.size() > 0 && stoneChain == this.chains.elementAt(0)) {
            return this.highlighted = highlighted;
        }
        return false;
    }
    
    public final void removeChain(final StoneChain stoneChain, final Unit unit) {
        this.chains.removeElement(stoneChain);
        this.actors.removeElement(stoneChain.mover);
        // Walks backwards so removeElementAt does not skip the actor that slides into the freed
        // slot.
        for (int i = this.actors.size() - 1; i >= 0; --i) {
            final Object actor = this.actors.elementAt(i);
            if (actor instanceof ComboEffect && ((ComboEffect)actor).chain == stoneChain) {
                this.actors.removeElementAt(i);
            }
        }
        // With no chains left and no waves to come, a BonusEffect is placed at the given unit and
        // the board enters state 1.
        if (this.chains.size() == 0 && this.wavesLeft == 0) {
            this.actors.addElement(new BonusEffect(this, unit));
            this.state = 1;
        }
    }
    
    /**
     * Keeps the chain's stones that are not listed in vector, in their order, and points the
     * Walker at the new last index, which is -1 when none remain.
     */
    public final void absorbStones(final StoneChain stoneChain, final Vector vector) {
        final Vector<Unit> vector2 = new Vector<Unit>();
        for (int i = 0; i < stoneChain.stones.length; ++i) {
            final Unit unit;
            if (!vector.contains(unit = stoneChain.stones[i])) {
                vector2.addElement(unit);
            }
        }
        stoneChain.stones = new Unit[vector2.size()];
        vector2.copyInto(stoneChain.stones);
        stoneChain.mover.index = stoneChain.stones.length - 1;
        // Two gold per listed stone, counted from vector itself: 3 stones give 6.
        final int reward = vector.size() << 1;
        this.gold += reward;
        // vector must be non-empty; its first unit is where the bonus appears if this chain is now
        // empty.
        final Unit unit2 = (Unit)vector.elementAt(0);
        if (stoneChain.stones.length == 0) {
            this.removeChain(stoneChain, unit2);
        }
        GameScreen.sounds.play("/explode.wav", (byte)2);
    }
    
    /**
     * Grows the array by one and appends; paint walks it backwards, so newer sprites are drawn
     * first and older ones end up on top.
     */
    public final void addSprite(final Fire e) {
        final Fire[] sprites = new Fire[this.sprites.length + 1];
        System.arraycopy(this.sprites, 0, sprites, 0, this.sprites.length);
        sprites[sprites.length - 1] = e;
        this.sprites = sprites;
    }
    
    /**
     * Expects fire to be present exactly once: the --i gives back the slot skipped for the match
     * while source keeps advancing. With [a, f, b] and f the result is [a, b].
     */
    public final void removeSprite(final Fire fire) {
        final Fire[] sprites = new Fire[this.sprites.length - 1];
        for (int i = 0, source = 0; i < sprites.length; ++i, ++source) {
            final Fire fire2;
            if ((fire2 = this.sprites[source]) != fire) {
                sprites[i] = fire2;
            }
            else {
                --i;
            }
        }
        this.sprites = sprites;
    }
    
    public final void update() {
        super.update();
        // With waves remaining, an empty board spawns at once. Otherwise counting starts on the
        // first update in which the newest chain is empty or its tail stone (last index, furthest
        // back) has distance above zero, then rises every update; the next chain spawns on the
        // 501st counted update, when the count passes 500.
        if (this.wavesLeft > 0) {
            if (this.chains.size() == 0) {
                this.spawnChain();
            }
            else if (this.spawnTicks == 0) {
                final StoneChain stoneChain = (StoneChain)this.chains.elementAt(this.chains.size() - 1);
                if (stoneChain.stones.length <= 0) {
                    ++this.spawnTicks;
                }
                else if (stoneChain.stones[stoneChain.stones.length - 1].distance > 0) {
                    ++this.spawnTicks;
                }
            }
            else {
                ++this.spawnTicks;
            }
            if (this.spawnTicks > 500) {
                this.spawnChain();
            }
        }
    }
    
    public void paint(final Graphics graphics) {
        super.paint(graphics);
        // path is still null when load did not reach loadPath, and the target and stones are then
        // skipped.
        if (this.path == null) {
            return;
        }
        // The second 32px frame of the target sheet shows the highlighted state.
        graphics.drawRegion(this.targetImage, this.highlighted ? 32 : 0, 0, 32, 32, Sprite.TRANS_NONE, this.cursor.x, this.cursor.y, Graphics.TOP | Graphics.LEFT);
        // Draw order is base board, target, stones from newest chain to oldest, sprites, then
        // intersections on top.
        for (int i = this.chains.size() - 1; i >= 0; --i) {
            final StoneChain stoneChain = (StoneChain)this.chains.elementAt(i);
            for (int length = this.path.length - 1, j = stoneChain.stones.length - 1; j >= 0; --j) {
                final Unit unit;
                // Skips stones still queued before the start (negative distance) and those at or
                // past the last path index.
                if ((unit = stoneChain.stones[j]).distance >= 0 && unit.distance < length) {
                    this.drawStone(graphics, unit);
                }
            }
        }
        for (int k = this.sprites.length - 1; k >= 0; --k) {
            this.sprites[k].paint(graphics);
        }
        this.paintIntersections(graphics);
    }
    
    /**
     * Each sheet holds 28px frames picked by unit.variant; stage values not handled here draw
     * nothing.
     */
    protected final void drawStone(final Graphics graphics, final Unit unit) {
        if (unit.stage == 0) {
            // Stage 0 is a plain stone, stages 1 to 4 add one 28px effect icon each, and stages 10
            // to 12 replace the stone with fire, lightning or bomb art, centred on its position.
            graphics.drawRegion(this.stoneImages[unit.type], unit.variant * 28, 0, 28, 28, Sprite.TRANS_NONE, unit.position.x, unit.position.y, Graphics.HCENTER | Graphics.VCENTER);
        }
        else if (unit.stage == 1) {
            graphics.drawRegion(this.stoneImages[unit.type], unit.variant * 28, 0, 28, 28, Sprite.TRANS_NONE, unit.position.x, unit.position.y, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(this.effectIcons, 0, 0, 28, 28, Sprite.TRANS_NONE, unit.position.x, unit.position.y, Graphics.HCENTER | Graphics.VCENTER);
        }
        else if (unit.stage == 2) {
            graphics.drawRegion(this.stoneImages[unit.type], unit.variant * 28, 0, 28, 28, Sprite.TRANS_NONE, unit.position.x, unit.position.y, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(this.effectIcons, 28, 0, 28, 28, Sprite.TRANS_NONE, unit.position.x, unit.position.y, Graphics.HCENTER | Graphics.VCENTER);
        }
        else if (unit.stage == 3) {
            graphics.drawRegion(this.stoneImages[unit.type], unit.variant * 28, 0, 28, 28, Sprite.TRANS_NONE, unit.position.x, unit.position.y, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(this.effectIcons, 56, 0, 28, 28, Sprite.TRANS_NONE, unit.position.x, unit.position.y, Graphics.HCENTER | Graphics.VCENTER);
        }
        else if (unit.stage == 4) {
            graphics.drawRegion(this.stoneImages[unit.type], unit.variant * 28, 0, 28, 28, Sprite.TRANS_NONE, unit.position.x, unit.position.y, Graphics.HCENTER | Graphics.VCENTER);
            graphics.drawRegion(this.effectIcons, 84, 0, 28, 28, Sprite.TRANS_NONE, unit.position.x, unit.position.y, Graphics.HCENTER | Graphics.VCENTER);
        }
        else if (unit.stage == 10) {
            graphics.drawRegion(this.fireStoneImage, unit.variant * 28, 0, 28, 28, Sprite.TRANS_NONE, unit.position.x, unit.position.y, Graphics.HCENTER | Graphics.VCENTER);
            // Fire and lightning toggle variant between 0 and 1 on every paint, giving a two-frame
            // animation; bombs keep their frame.
            ++unit.variant;
            if (unit.variant >= 2) {
                unit.variant = 0;
            }
        }
        else if (unit.stage == 11) {
            graphics.drawRegion(this.lightningImage, unit.variant * 28, 0, 28, 28, Sprite.TRANS_NONE, unit.position.x, unit.position.y, Graphics.HCENTER | Graphics.VCENTER);
            ++unit.variant;
            if (unit.variant >= 2) {
                unit.variant = 0;
            }
        }
        else if (unit.stage == 12) {
            graphics.drawRegion(this.bombImage, unit.variant * 28, 0, 28, 28, Sprite.TRANS_NONE, unit.position.x, unit.position.y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
