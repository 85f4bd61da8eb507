/*
 * Defines an enemy sprite that has no vertical speed and hurts whatever it overlaps. collidesWith
 * tests box overlap on centres in tenths of a pixel and takes one life from the other sprite. draw
 * picks its image from the state and, while running, from its vertical position.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Bomber extends Sprite {

    public Bomber(int posX, int posY, Image[] frames, int speedX) {
        // Passes idle frame 1, a 42 by 52 pixel box, one life, a dying delay of 4 updates and
        // bounds of -10..166 across and 90..208 down, all in pixels that Sprite scales by ten.
        super(posX, posY, true, frames, 1, 42, 52, 1, 4, -10, 90, 166, 208);
        this.velocityY = 0;
        this.velocityX = (short) speedX;
        initFrames();
    }

    public boolean collidesWith(Sprite other) {
        boolean collide = false;

        if (alive && other.alive) {
            if (this.state != 0 && other.state != 0) {
                if (Math.abs(other.posX + other.width / 2 - (this.posX + this.width / 2)) <= (this.width + other.width) / 2 &&
                    Math.abs(other.posY + other.height / 2 - (this.posY + this.height / 2)) <= (this.height + other.height) / 2) {
                    // The bomber dies here only if its own lives are already zero or below,
                    // because the hit does not lower them.
                    if (this.lives <= 0) {
                        this.startDying();
                    }
                    // Each overlapping call takes one life from the other sprite, which starts
                    // dying at zero.
                    other.lives--;
                    if (other.lives <= 0) {
                        other.startDying();
                    }
                    collide = true;
                }
            }
        }

        return collide;
    }

    public void draw(Graphics g) {
        this.graphics = g;

        if (this.alive) {
            int currentFrame = 0;

            switch (this.state) {
                case 0: // DYING
                    currentFrame = this.walkStart != 0 ? this.frame % this.walkStart : 0;
                    break;

                case 1: // RUNNING
                    if (this.frame == 0) {
                        currentFrame = this.idleFrame;
                    } else if (this.posY < 1100) {
                        currentFrame = this.walkStart + 0;
                    } else if (this.posY < 1200 && this.posY >= 1100) {
                        currentFrame = this.walkStart + 1;
                    } else if (this.posY >= 1200 && this.posY < 1300) {
                        currentFrame = this.walkStart + 2;
                    } else {
                        currentFrame = this.walkStart + 3;
                    }
                    break;

                case 3: // JUMPING
                    if (this.frame == 0) {
                        break;
                    }
                    currentFrame = this.frame % this.walkCount + this.walkStart;
                    break;
            }

            this.graphics.drawImage(this.images[currentFrame], this.posX / 10, this.posY / 10, Graphics.TOP | Graphics.LEFT);
            this.frame++;
        }
    }

    private void initFrames() {
        // Running images start at 4, so rows below 110 px show image 4 and rows from 130 px show
        // image 7, while dying cycles frame % 4 over images 0 to 3.
        this.walkStart = 4;
        this.walkCount = 0;
        this.frameCount = 4;
        this.animStart = 0;
    }
}
