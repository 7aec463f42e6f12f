/*
 * Plays a four-part explosion around a point. The constructor places four Fire sprites that share
 * one image, 42 pixels along each diagonal, and adds them to the level. Update animates them until
 * the south-east one reports that it is done, then removes all four and sets state 2.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class BombEffect extends Actor
{

    public BombEffect(Level level, Point point)
    {
        try
        {
            playfield = level;
            explodeImage = Image.createImage("/bomb_explode.gif");
            bombSE = new Fire(new Point(point.x + 42, point.y + 42), explodeImage, 84, 0);
            bombSW = new Fire(new Point(point.x - 42, point.y + 42), explodeImage, 84, 5);
            bombNW = new Fire(new Point(point.x - 42, point.y - 42), explodeImage, 84, 3);
            bombNE = new Fire(new Point(point.x + 42, point.y - 42), explodeImage, 84, 6);
            playfield.addSprite(bombSE);
            playfield.addSprite(bombSW);
            playfield.addSprite(bombNW);
            playfield.addSprite(bombNE);
        }
        catch(Exception exception) { }
    }

    public final void update(int i)
    {
        // Only the south-east sprite's result ends the effect. The other three are removed in the
        // same call, whatever their own animate returned.
        if(bombSE.animate())
        {
            playfield.removeSprite(bombSE);
            playfield.removeSprite(bombSW);
            playfield.removeSprite(bombNW);
            playfield.removeSprite(bombNE);
            state = 2;
            return;
        } else
        {
            bombSW.animate();
            bombNW.animate();
            bombNE.animate();
            return;
        }
    }

    private Level playfield;
    private Fire bombSE;
    private Fire bombSW;
    private Fire bombNW;
    private Fire bombNE;
    private Image explodeImage;
}
