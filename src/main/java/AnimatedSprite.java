/*
 * Draws a sprite whose image index comes from its state, its frame counter and, in state 1, its
 * vertical position, with each variant owning a block of four images in the frame array. Positions
 * are held in tenths of a pixel and divided by 10 only when drawn, and every draw of a live sprite
 * advances frame by one.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedSprite extends Sprite {

    int variant = 0;

    /**
     * initFrames runs after the superclass constructor, so its frame settings replace whatever
     * that constructor left in those fields.
     */
    public AnimatedSprite(int posX, int posY, Image[] frames, int speedX, int variant) {
        super(posX, posY, true, frames, 1, 10, 10, 1, 0, -10, -10, 176, 208);
        this.velocityY = 15;
        // The cast keeps only the low 16 bits of speedX.
        this.velocityX = (short) speedX;
        this.variant = variant;
        initFrames();
    }

    public void draw(Graphics g) {
        this.graphics = g;
        if (this.alive) {
            // States without a case here, such as 2, fall through and draw image 0.
            int imageNumber = 0;

            switch (state) {
                case 0:
                    // guard against a modulo by zero
                    if (0 == walkStart) {
                        imageNumber = 0;
                    } else {
                        // After initFrames walkStart is 0, so this state shows image 0.
                        imageNumber = frame % walkStart;
                    }
                    break;

                case 1:
                    if (frame == 0) {
                        imageNumber = idleFrame;
                    } else {
                        // pick the image matching the vertical position on screen
                        if (this.posY < 1150) {
                            // Worked case: variant 1 at posY 1260 falls in 1200 to 1349 and draws
                            // image 6 at screen y 126; the array must hold at least variant * 4 +
                            // 4 images.
                            imageNumber = variant * 4;
                        } else if (this.posY < 1200 && this.posY >= 1150) {
                            imageNumber = variant * 4 + 1;

                        } else if (this.posY < 1350 && this.posY >= 1200) {
                            imageNumber = variant * 4 + 2;
                        } else if (this.posY >= 1350) {
                            imageNumber = variant * 4 + 3;
                        }
                    }
                    break;

                case 3:
                    if (frame != 0) {
                        imageNumber = frame % walkCount + walkStart;
                    }
                    break;
            }
            // The anchor puts the bottom centre of the image at the point, so posY marks the
            // sprite's feet.
            g.drawImage(images[imageNumber], posX / 10, posY / 10, Graphics.HCENTER | Graphics.BOTTOM);
            frame++;
        }
    }

    /**
     * Of these fields, draw here reads only walkStart and walkCount.
     */
    private void initFrames() {
        walkStart = 0;
        walkCount = 0;
        frameCount = 3;
        animStart = 0;
    }
}
