/*
 * Defines a falling enemy sprite that is destroyed by any overlap. Sprite.update moves it down 15
 * tenths, or 1.5 pixels, per update. draw chooses one of four images by height on screen.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Drone extends Sprite {

    public Drone(int posX, int posY, Image[] frames, int speedX) {
        // Bounds are -10..196 across and -10..228 down, in pixels. The dying delay is 0, so one
        // update after startDying ends it.
        super(posX, posY, true, frames, 1, 26, 40, 1, 0, -10, -10, 196, 228);
        this.velocityY = 15;
        this.velocityX = (short) speedX;
        initFrames();
    }

    public boolean collidesWith(Sprite other) {
        boolean collide = false;

        if (alive && other.alive) {
            if (this.state != 0 && other.state != 0) {
                // Centres must be within half the summed sizes on both axes; a 260-wide drone and
                // a 420-wide sprite overlap on x while their centres are at most 340 tenths apart.
                if (Math.abs(other.posX + other.width / 2 - (this.posX + this.width / 2)) <= (this.width + other.width) / 2 &&
                    Math.abs(other.posY + other.height / 2 - (this.posY + this.height / 2)) <= (this.height + other.height) / 2) {
                    // Only the drone starts dying; the other sprite's lives are not changed.
                    this.startDying();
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
                    } else if (this.posY < 1150 && this.posY >= 1100) {
                        currentFrame = this.walkStart + 1;
                    } else if (this.posY >= 1150 && this.posY < 1200) {
                        currentFrame = this.walkStart + 2;
                    } else if (this.posY >= 1200) {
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
        this.walkStart = 0;
        this.walkCount = 0;
        this.frameCount = 4;
        this.animStart = 0;
    }
}
