/*
 * Holds the movement, animation and life cycle shared by game sprites. In state 1 the sprite moves
 * by its velocity inside bounds; state 3 runs a fixed jump arc; state 0 counts down a delay until
 * the sprite is no longer alive. update advances position once per call and reports boundary hits,
 * and draw picks an image from the state and frame counter and then advances the counter.
 * Subclasses set their animation fields after calling the constructor.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Positions, sizes and bounds are kept in tenths of a pixel. */
public class Sprite {

    /**
     * A jump lasts phaseLength updates, rising for the first halfPhase and falling for the rest.
     * halfPhase is computed once, so it does not follow later changes to phaseLength.
     */
    public int   phaseTick   = 0;
    public int   phaseLength    = 14;
    public int   halfPhase = phaseLength / 2;

    public int   velocityY;

    public Image[] images;
    /**
     * draw adds one to this per drawn frame, and startDying resets it to 0.
     */
    public short frame = 0;

    /**
     * draw combines these fields with frame to index images.
     */
    public short walkStart = 0;
    public short walkCount = 0;
    public short frameCount = 0;
    public short animStart = 0;

    /**
     * 0 dying, 1 running, 3 jumping; update does nothing for any other value.
     */
    public short state;
    public short posX;
    public short posY;
    public short velocityX;
    public short maxX;
    public short maxY;
    public short minX;
    public short minY;
    public short delay;
    public short width;
    public short height;

    public short idleFrame;
    public short lives;

    public boolean alive;
    Graphics graphics;

    public Sprite(int posX, int posY, boolean alive, Image[] frames, int idleFrame,
                   int width, int height, int lives, int delay,
                   int minX, int minY, int maxX, int maxY) {
        // init scales position and size by ten and the bounds are scaled here, so every stored
        // coordinate is in tenths: a maxX of 166 becomes 1660. Values must stay below 3277 pixels
        // to fit a short.
        this.init(posX, posY, alive, frames, idleFrame, width, height, lives, delay);
        this.setBounds(minX * 10, minY * 10, maxX * 10, maxY * 10);
    }

    public void startDying() {
        this.state = 0;
        this.frame = 0;
    }

    public void init(int posX, int posY, boolean alive, Image[] frames, int idleFrame,
                      int width, int height, int lives, int delay) {
        this.posX = (short) (posX * 10);
        this.posY = (short) (posY * 10);
        this.alive = alive;
        this.idleFrame = (short) idleFrame;
        this.images = frames;
        this.width = (short) (width * 10);
        this.height = (short) (height * 10);
        this.lives = (short) lives;
        this.state = 1;
        this.delay = (short) delay;
        this.velocityX = 0;
        this.velocityY = 0;
        // draw's idle case needs frame 0, so at the start it applies only when idleFrame is 0.
        this.frame = this.idleFrame;
    }

    /** Returns the sum of the boundary codes hit while running, 0 otherwise. */
    public int update() {
        // Codes add up across both axes: 13 for maxX, 14 for minX, 12 for maxY, 11 for minY. A
        // sprite clamped at maxX and maxY returns 25.
        int boundaryFlag = 0;
        switch (this.state) {
            case 0: // DYING
                // Dying takes delay + 1 updates: with delay 4, four updates count it down and the
                // fifth clears alive.
                if (this.delay <= 0) {
                    this.alive = false;
                } else {
                    this.delay--;
                }
                break;

            case 1: // RUNNING
                if (this.alive) {
                    if (this.posX + this.velocityX > this.maxX) {
                        boundaryFlag += 13;
                        this.posX = this.maxX;
                    } else if (this.posX + this.velocityX < this.minX) {
                        boundaryFlag += 14;
                        this.posX = this.minX;
                    } else {
                        this.posX += this.velocityX;
                    }

                    if (this.posY + this.velocityY > this.maxY) {
                        boundaryFlag += 12;
                        this.posY = this.maxY;
                    } else if (this.posY + this.velocityY < this.minY) {
                        boundaryFlag += 11;
                        this.posY = this.minY;
                    } else {
                        this.posY += this.velocityY;
                    }
                }
                break;

            case 3: // JUMPING
                if (this.alive) {
                    this.phaseTick++;
                    // With phaseLength 14 and halfPhase 7, the sprite rises 7 × 50 = 350 tenths
                    // (35 px) and falls back 35 px, then returns to running on the 15th update. x
                    // is clamped, but y is not checked and no code is reported.
                    if (this.phaseTick <= this.phaseLength) {
                        if (this.phaseTick <= this.halfPhase) {
                            this.posY -= 50;
                        } else {
                            this.posY += 50;
                        }

                        if (this.posX + this.velocityX > this.maxX) {
                            this.posX = this.maxX;
                        } else if (this.posX + this.velocityX < this.minX) {
                            this.posX = this.minX;
                        } else {
                            this.posX += this.velocityX;
                        }

                    } else {
                        this.phaseTick = 0;
                        this.state = 1;
                    }
                }
                break;
        }

        return boundaryFlag;
    }

    public void draw(Graphics g) {
        this.graphics = g;
        DirectGraphics directGraphics = DirectUtils.getDirectGraphics(g);

        if (this.alive) {
            int currentFrame = 0;

            switch (this.state) {
                case 0: // DYING
                    currentFrame = this.walkStart != 0 ? this.frame % this.walkStart : 0;
                    break;

                case 1: // RUNNING
                    if (this.frame == 0) {
                        currentFrame = this.idleFrame;
                    } else {
                        // Cycles frameCount images starting at walkStart + walkCount; with
                        // frameCount 4 and both offsets 0, frames 1 to 4 show images 1, 2, 3, 0.
                        currentFrame = (this.frame % this.frameCount) + this.walkStart + this.walkCount;
                    }
                    break;

                case 3: // JUMPING
                    if (this.frame == 0) {
                        break;
                    }
                    currentFrame = this.frame % this.walkCount + this.walkStart;
                    break;
            }

            // Positions are in tenths, so dividing by ten gives pixels.
            directGraphics.drawImage(this.images[currentFrame], this.posX / 10, this.posY / 10, Graphics.TOP | Graphics.LEFT, 0);
            this.frame++;
        }
    }

    /**
     * Takes values already in tenths and narrows them to short.
     */
    public void setBounds(int minX, int minY, int maxX, int maxY) {
        this.minX = (short) minX;
        this.minY = (short) minY;
        this.maxX = (short) maxX;
        this.maxY = (short) maxY;
    }
}
