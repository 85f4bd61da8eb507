/*
 * Draws a flat 58 by 14 pixel hazard with no vertical speed. While running, its image is chosen
 * from five vertical bands. It is drawn 10 pixels left of its stored x.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Spike extends Sprite {

    public Spike(int posX, int posY, Image[] frames, int speedX) {
        // Bounds are -10..166 across and -10..208 down, in pixels, with a dying delay of 0.
        super(posX, posY, true, frames, 1, 58, 14, 1, 0, -10, -10, 166, 208);
        this.velocityY = 0;
        this.velocityX = (short) speedX;
        initFrames();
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
                    } else if (this.posY < 1150) {
                        currentFrame = 0;
                    } else if (this.posY < 1300 && this.posY >= 1150) {
                        currentFrame = 1;
                    } else if (this.posY >= 1300 && this.posY < 1450) {
                        currentFrame = 2;
                    } else if (this.posY >= 1450 && this.posY < 1600) {
                        currentFrame = 3;
                    } else if (this.posY >= 1600) {
                        currentFrame = 4;
                    }
                    break;

                case 3: // JUMPING
                    if (this.frame == 0) {
                        break;
                    }
                    currentFrame = this.frame % this.walkCount + this.walkStart;
                    break;
            }

            // The 10 pixel left shift applies only when drawing; the stored position and bounds
            // are unchanged.
            this.graphics.drawImage(this.images[currentFrame], this.posX / 10 - 10, this.posY / 10, Graphics.TOP | Graphics.LEFT);
            this.frame++;
        }
    }

    private void initFrames() {
        this.walkStart = 0;
        this.walkCount = 0;
        // walkStart is 0, so dying always shows image 0.
        this.frameCount = 3;
        this.animStart = 0;
    }
}
