/*
 * The player's bike sprite: it tells GameWorld whether it has left the road for the current phase,
 * tests box overlap with other sprites at the cost of a life, and picks an image from its state
 * and horizontal speed when drawn. Positions are in tenths of a pixel.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Represents the player controlled motorcycle driver
 *
 */
public class PlayerBike extends Sprite {
	
	public PlayerBike(int startX, int startY, Image[] theImages) {
		super(startX, startY, true, theImages, 1, 55, 52, 0, 2, -20, 0,  140, 208);
		// Sets the frame values draw() uses to index the image array.
		initFrames();
		this.velocityY = 0;
	}
	
	/**
	 * Limits exist only for phases 0, 11 and 21; in 12, 13, 22 and 23 it always returns false.
	 */
	public boolean isOffRoute() {
		
		boolean offRoute = false;
		switch (GameWorld.phase) {
			case 0: 
				if (this.posX < -130 || this.posX > this.maxX - 56) {
					offRoute = true;
				}
				break;
			case 11: 
				if (this.posX > this.maxX - 426) offRoute = true;
				break;
			case 21:
				if (this.posX < 220) offRoute = true;
				break;
		}
		
			return offRoute;	
	}
	
	public boolean collidesWith(Sprite s) {
		boolean status = false;
		if (this.alive && s.alive && this.state != 0 && s.state != 0) {
			// Boxes overlap when the centres are no further apart than half the summed sizes on
			// both axes, so widths 40 and 30 overlap up to 35 apart.
			if (Math.abs(s.posX + s.width / 2 - (this.posX + this.width / 2)) <= (this.width + s.width) / 2
			&& Math.abs(s.posY + s.height / 2 - (this.posY + this.height / 2)) <= (this.height + s.height) / 2) {
				lives--;
				if (lives <= 0) {
					this.startDying();
				}
				// The other sprite dies only if its lives are exactly 0; this method does not
				// lower them.
				if (s.lives == 0) {
					s.startDying();
				}
				status = true;
			}
		}
		return status;
	}

	public void draw(Graphics g) {
		this.graphics = g;

		if (this.alive) {
			int imageIndex = 0;
			switch(this.state){
			case 0:
				// In state 0 drawing first pauses the calling thread 100 ms, then cycles frame %
				// walkStart.
				if (walkStart != 0) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();	                    
                    } 
					imageIndex = frame % walkStart;
				}
				else{
					imageIndex = 0;
				}
				break;
			case 1:
				// With walkStart 3 and walkCount 1, moving frames show image 4 or 5 in turn when
				// straight, 6 when velocityX is positive and 7 when negative; frame 0 shows
				// idleFrame.
				if (frame != 0) {
					if (velocityX == 0) {
						imageIndex = walkStart + walkCount + frame % 2;
					}
					if (velocityX > 0) {
					imageIndex = walkStart + walkCount + 2;
					}
					if (velocityX < 0) {
					imageIndex = walkStart + walkCount + 3;
					}
				} else{
					imageIndex = this.idleFrame;
				}
				break;
			case 3:
				if (frame != 0) {
					// frame % walkCount is always 0 here, so state 3 shows image 3.
					imageIndex = (frame % this.walkCount + this.walkStart);
				}
				break;
			}
			this.graphics.drawImage(this.images[imageIndex], this.posX / 10, this.posY / 10, Graphics.LEFT
					| Graphics.TOP);
			// The three-frame exhaust is drawn 19 px right and 37 px below the bike.
			this.graphics.drawImage(ImageLoader.gasImages[this.frame % 3], this.posX / 10 + 19, this.posY / 10 + 37, Graphics.LEFT
					| Graphics.TOP);
			
			frame++;
		}
	}

	private void initFrames() {
	    this.walkStart = 3;
	    this.walkCount = 1;
	    this.frameCount = 6;
	    this.animStart = 0;
	        
	}
}
