/*
 * Draws each game screen into an off-screen back buffer through the shared graphics field, keeping
 * a second image, frontBuffer, as a saved copy of the last finished frame. flushBuffer copies the
 * back buffer into frontBuffer, and drawFrontBuffer paints that copy back onto the back buffer so
 * overlays such as the pause image can be laid over it. Scene state carried between calls is
 * animFrame, whose parity picks between two animation frames, and scrollX with its companion
 * counters, which move with the rider in the curve phases until resetState restores them. Images
 * and game state are read from static fields of GameScreen, GameWorld, Difficulty, HighScoreStore
 * and ImageLoader, and from GameScreen.instance, so these must be loaded and set before any draw
 * call. Several draw methods sleep the calling thread to pace frames.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Renderer {

  /**
   * Target of every draw method, through graphics; it is never shown directly here, only copied by
   * flushBuffer.
   */
  public Image backBuffer;
  /**
   * Written only by flushBuffer and read only by drawFrontBuffer, so it holds the frame from the
   * last flushBuffer call.
   */
  public Image frontBuffer;
  public Graphics graphics;
  /**
   * Incremented by drawGame and drawTitleFrame only; animFrame % 2 picks frame 0 or 1 of grass,
   * road, bushes and eshImages. Starting at 1 means the first drawGame, after its increment to 2,
   * shows frame 0.
   */
  private int animFrame =1;

  /**
   * Changed by 15 in step with scrollX in drawGame and put back to 650 by resetState.
   */
  private int trackEnd = 650;
  /**
   * Horizon line: the backdrop and the eshImages are anchored at their bottom on or above it,
   * while grass and road are anchored at their top on it, so they meet without overlapping.
   */
  private int groundY = 110;
  /**
   * Changed by 5 in step with scrollX in drawGame and put back to 790 by resetState.
   */
  private int roadLength = 790;
  private int pitOffset = 55;

  /**
   * Moves in steps of 10 and is divided by 10 before use, so each moving frame shifts the backdrop
   * by exactly 1 px.
   */
  private int scrollX = 0;
  /**
   * Recomputed from scrollX at every drawGame call, so resetState does not need to restore it.
   */
  private int tileOffset = 0;


  /**
   * Both buffers take their size from GameScreen.screenWidth and screenHeight, which must be set
   * before construction; the clip is the whole back buffer so no later draw is cut off.
   */
  public Renderer() {
    backBuffer = Image.createImage(GameScreen.screenWidth, GameScreen.screenHeight);
    frontBuffer = Image.createImage(GameScreen.screenWidth, GameScreen.screenHeight);
    graphics = backBuffer.getGraphics();
    graphics.setClip(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
  }


  /**
   * Draws one full in-game frame: updates scrolling, advances animFrame, then paints sky, tiled
   * backdrop, grass, road start, the phase's bushes and road, the score bar and the progress
   * arrow. The parameter is not read. In state 8 the thread first sleeps 100 ms, slowing that
   * state's frame rate.
   */
  public void drawGame(int phaseOffset) {
		if(GameScreen.state == 8)
		{
				try{

						Thread.sleep(100);
				}catch(Exception e)
				{
						System.out.println("error in drawBG delay e = "+e.toString());
				}
		}

        //move elements
        if ((GameWorld.phase == 21) 
            || (GameWorld.phase == 22)
            || (GameWorld.phase == 23)
            ) {
                // In phases 21 to 23 the scene shifts right only while the rider moves left; a
                // rider at rest or moving right leaves all three counters unchanged.
                if(GameScreen.instance.board.rider.velocityX < 0)
                {
                    roadLength += 5;
                    scrollX += 10;
                    trackEnd += 15;
                }
        }

        if ((GameWorld.phase == 11) 
            || (GameWorld.phase == 12)
            || (GameWorld.phase == 13)
            ) {
                // Mirror of the block above: in phases 11 to 13 the scene shifts left only while
                // velocityX is positive.
                if(GameScreen.instance.board.rider.velocityX > 0)
                {
                    roadLength -= 5;
                    scrollX -= 10;
                    trackEnd -= 15;
                }
        }

        animFrame++;
    graphics.drawImage(GameScreen.instance.images.skyImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        // the backdrop is tiled in 176 px wide copies
        tileOffset = (scrollX/10) % 176;
        // Java's % keeps the sign of the dividend, so tileOffset lies between -175 and 175 and
        // three copies 176 px apart always cover the screen. Example: scrollX -30 gives -3, copies
        // at -3, -179 and 173; scrollX 1780 gives 2, copies at 2, -174 and 178.
        graphics.drawImage(GameScreen.instance.images.backdropImage, tileOffset, groundY, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawImage(GameScreen.instance.images.backdropImage, tileOffset - 176, groundY, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawImage(GameScreen.instance.images.backdropImage, tileOffset + 176, groundY, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawImage(GameScreen.instance.images.grassImages[animFrame % 2], 0, groundY, Graphics.TOP | Graphics.LEFT);

        //draw Road

        graphics.drawImage(ImageLoader.roadStartImage, 0, 151, Graphics.TOP | Graphics.LEFT);
        // phaseCounter shifts the road and its bushes sideways in the curve phases; phase 0 ignores
        // it.
        int y = GameWorld.phaseCounter;

        // Each phase has its own pair of road images, chosen by animFrame % 2: phase 0 uses 0 and
        // 1, 23 uses 2 and 3, 13 uses 4 and 5, 11 uses 6 and 7, 12 uses 8 and 9, 21 uses 10 and
        // 11, 22 uses 12 and 13. Any other phase draws no road over roadStartImage. Bushes appear
        // only at Difficulty.level 1.
        switch (GameWorld.phase) {
            case 0:
            if(Difficulty.level == 1)
            {
            	// The three x positions are tileOffset plus 10, plus 186 and minus 166, the same
            	// 176 px spacing as the backdrop copies, so these images scroll with the backdrop.
            	graphics.drawImage(ImageLoader.eshImages[animFrame%2], tileOffset + 10, groundY-15, Graphics.BOTTOM | Graphics.LEFT);
        		graphics.drawImage(ImageLoader.eshImages[animFrame%2], tileOffset + 186, groundY-15, Graphics.BOTTOM | Graphics.LEFT);
        		graphics.drawImage(ImageLoader.eshImages[animFrame%2], tileOffset - 166, groundY-15, Graphics.BOTTOM | Graphics.LEFT);
            	// The two branches swap even and odd bush images at shifted positions, so
            	// alternate frames show alternate layouts; phase 0 draws them at fixed x, without
            	// the phaseCounter shift.
            	if (animFrame % 2 == 0) {
            	    graphics.drawImage(ImageLoader.bushImages[0], 82 , groundY + 6, Graphics.BOTTOM | Graphics.RIGHT);
            	    graphics.drawImage(ImageLoader.bushImages[2], 62 , groundY + 15, Graphics.BOTTOM | Graphics.RIGHT);
            	    graphics.drawImage(ImageLoader.bushImages[4], 40 , groundY + 25, Graphics.BOTTOM | Graphics.RIGHT);
            	    graphics.drawImage(ImageLoader.bushImages[6], 18 , groundY + 35, Graphics.BOTTOM | Graphics.RIGHT);
            		graphics.drawImage(ImageLoader.bushImages[1], 106 , groundY + 10, Graphics.BOTTOM | Graphics.LEFT);
            		graphics.drawImage(ImageLoader.bushImages[3], 123 , groundY + 20, Graphics.BOTTOM | Graphics.LEFT);
            		graphics.drawImage(ImageLoader.bushImages[5], 145 , groundY + 30, Graphics.BOTTOM | Graphics.LEFT);
            	} else {
            	    graphics.drawImage(ImageLoader.bushImages[1], 73 , groundY + 10, Graphics.BOTTOM | Graphics.RIGHT);
            	    graphics.drawImage(ImageLoader.bushImages[3], 51 , groundY + 20, Graphics.BOTTOM | Graphics.RIGHT);
            	    graphics.drawImage(ImageLoader.bushImages[5], 29 , groundY + 30, Graphics.BOTTOM | Graphics.RIGHT);
            		graphics.drawImage(ImageLoader.bushImages[0], 100 , groundY + 6, Graphics.BOTTOM | Graphics.LEFT);
            		graphics.drawImage(ImageLoader.bushImages[2], 114 , groundY + 15, Graphics.BOTTOM | Graphics.LEFT);
            		graphics.drawImage(ImageLoader.bushImages[4], 134 , groundY + 25, Graphics.BOTTOM | Graphics.LEFT);
            		graphics.drawImage(ImageLoader.bushImages[6], 166 , groundY + 35, Graphics.BOTTOM | Graphics.LEFT);
            	}
            }
            graphics.drawImage(ImageLoader.roadImages[animFrame%2], 0, groundY, Graphics.TOP | Graphics.LEFT);
            break;
            
            // Bush and road x both add y, so the whole curve slides sideways together as
            // phaseCounter changes; with y 10 the first bush sits at 117.
            case 11:
            if(Difficulty.level == 1)
            {
                    if (animFrame % 2 == 0) {
                        graphics.drawImage(ImageLoader.bushImages[0], 107 + y, groundY + 6, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[2], 83 + y, groundY + 15, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[4], 58 + y, groundY + 25, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[6], 33 + y, groundY + 35, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[1], 132 + y, groundY + 10, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[3], 139 + y, groundY + 20, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[5], 154 + y, groundY + 30, Graphics.BOTTOM | Graphics.LEFT);
                    } else {
                        graphics.drawImage(ImageLoader.bushImages[1], 97 + y, groundY + 10, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[3], 71 + y, groundY + 20, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[5], 45 + y, groundY + 30, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[0], 130 + y, groundY + 6, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[2], 136 + y, groundY + 15, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[4], 146 + y, groundY + 25, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[6], 164 + y, groundY + 35, Graphics.BOTTOM | Graphics.LEFT);
                    }
            }
            graphics.drawImage(ImageLoader.roadImages[6+(animFrame % 2)], 0 + y, groundY, Graphics.TOP | Graphics.LEFT);
            break;
            
            case 12:
            if(Difficulty.level == 1)
            {
                    if (animFrame % 2 == 0) {
                        graphics.drawImage(ImageLoader.bushImages[0], 107 + y, groundY + 6, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[2], 83 + y, groundY + 15, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[4], 58 + y, groundY + 25, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[6], 33 + y, groundY + 35, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[1], 132 + y, groundY + 10, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[3], 139 + y, groundY + 20, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[5], 154 + y, groundY + 30, Graphics.BOTTOM | Graphics.LEFT);
                    } else {
                        graphics.drawImage(ImageLoader.bushImages[1], 97 + y, groundY + 10, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[3], 71 + y, groundY + 20, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[5], 45 + y, groundY + 30, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[0], 130 + y, groundY + 6, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[2], 136 + y, groundY + 15, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[4], 146 + y, groundY + 25, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[6], 164 + y, groundY + 35, Graphics.BOTTOM | Graphics.LEFT);
                    }
            }
            graphics.drawImage(ImageLoader.roadImages[8+(animFrame % 2)], 0 + y, groundY, Graphics.TOP | Graphics.LEFT);
            break;
            
            case 13:
            if(Difficulty.level == 1)
            {
                    if (animFrame % 2 == 0) {
                        // Phase 13 draws six bushes per frame layout instead of seven, and its x
                        // values differ from phases 11 and 12.
                        graphics.drawImage(ImageLoader.bushImages[0], 130 + y, groundY + 6, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[2], 100 + y, groundY + 15, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[4], 66 + y, groundY + 25, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[6], 35 + y, groundY + 35, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[1], 154 + y, groundY + 10, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[3], 158 + y, groundY + 20, Graphics.BOTTOM | Graphics.LEFT);
                    } else {
                        graphics.drawImage(ImageLoader.bushImages[1], 116 + y, groundY + 10, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[3], 82 + y, groundY + 20, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[5], 50 + y, groundY + 30, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[2], 155 + y, groundY + 15, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[4], 163 + y, groundY + 25, Graphics.BOTTOM | Graphics.LEFT);
                    }
            }
            graphics.drawImage(ImageLoader.roadImages[4+(animFrame % 2)], 0 + y, groundY, Graphics.TOP | Graphics.LEFT);
            break;
            
            case 21:
            if(Difficulty.level == 1)
            {
                    if (animFrame % 2 == 0) {
                        graphics.drawImage(ImageLoader.bushImages[0], 45 + y, groundY + 6, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[2], 42 + y, groundY + 15, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[4], 30 + y, groundY + 25, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[6], 12 + y, groundY + 35, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[1], 79 + y, groundY + 10, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[3], 105 + y, groundY + 20, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[5], 132 + y, groundY + 30, Graphics.BOTTOM | Graphics.LEFT);
                    } else {
                        graphics.drawImage(ImageLoader.bushImages[1], 44 + y, groundY + 10, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[3], 37 + y, groundY + 20, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[5], 22 + y, groundY + 30, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[0], 69 + y, groundY + 6, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[2], 89 + y, groundY + 15, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[4], 118 + y, groundY + 25, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[6], 143 + y, groundY + 35, Graphics.BOTTOM | Graphics.LEFT);
                    }
            }
                graphics.drawImage(ImageLoader.roadImages[10+(animFrame % 2)], 0 + y, groundY, Graphics.TOP | Graphics.LEFT);
            break;

            case 22:
            if(Difficulty.level == 1)
            {
                    if (animFrame % 2 == 0) {
                        graphics.drawImage(ImageLoader.bushImages[0], 45 + y, groundY + 6, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[2], 42 + y, groundY + 15, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[4], 30 + y, groundY + 25, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[6], 12 + y, groundY + 35, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[1], 79 + y, groundY + 10, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[3], 105 + y, groundY + 20, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[5], 132 + y, groundY + 30, Graphics.BOTTOM | Graphics.LEFT);
                    } else {
                        graphics.drawImage(ImageLoader.bushImages[1], 44 + y, groundY + 10, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[3], 37 + y, groundY + 20, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[5], 22 + y, groundY + 30, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[0], 69 + y, groundY + 6, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[2], 89 + y, groundY + 15, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[4], 118 + y, groundY + 25, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[6], 143 + y, groundY + 35, Graphics.BOTTOM | Graphics.LEFT);
                    }
            }
            graphics.drawImage(ImageLoader.roadImages[12+(animFrame % 2)], 0 + y, groundY, Graphics.TOP | Graphics.LEFT);
            break;

            case 23:
            if(Difficulty.level == 1)
            {
                    if (animFrame % 2 == 0) {
                        // Phase 23 draws five bushes on even frames and six on odd ones.
                        graphics.drawImage(ImageLoader.bushImages[2], 23 + y, groundY + 15, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[4], 13 + y, groundY + 25, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[1], 60 + y, groundY + 10, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[3], 94 + y, groundY + 20, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[5], 126 + y, groundY + 30, Graphics.BOTTOM | Graphics.LEFT);
                    } else {
                        graphics.drawImage(ImageLoader.bushImages[1], 22 + y, groundY + 10, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[3], 18 + y, groundY + 20, Graphics.BOTTOM | Graphics.RIGHT);
                        graphics.drawImage(ImageLoader.bushImages[0], 46 + y, groundY + 6, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[2], 76 + y, groundY + 15, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[4], 110 + y, groundY + 25, Graphics.BOTTOM | Graphics.LEFT);
                        graphics.drawImage(ImageLoader.bushImages[6], 141 + y, groundY + 35, Graphics.BOTTOM | Graphics.LEFT);
                    }
            }
            graphics.drawImage(ImageLoader.roadImages[2+(animFrame % 2)], 0 + y, groundY, Graphics.TOP | Graphics.LEFT);
            break;
        }

        graphics.drawImage(ImageLoader.scoreBarImage, 5, 0, Graphics.TOP | Graphics.LEFT);
        // The arrow moves 1 px per 10 of GameWorld.remaining, with integer division: remaining 500
        // puts it at x 60, remaining 0 at x 110, and remaining 1100 at x 0.
        graphics.drawImage(ImageLoader.arrowImage, 110 - GameWorld.remaining/10, 15, Graphics.TOP|Graphics.HCENTER);
    }

  /**
   * Draws the menu bar on the bottom edge and two thin red wedges as needles, saving and restoring
   * the colour so callers keep theirs. fillArc angles are degrees counter-clockwise from three
   * o'clock.
   */
  public void drawGauge() {

    graphics.drawImage(ImageLoader.menuBarImage, 
            0, GameScreen.screenHeight, 
            Graphics.LEFT | Graphics.BOTTOM);

    int oldColor = graphics.getColor();
    graphics.setColor(0xFF, 0, 0);

    // The throttle needle is 10 degrees wide starting at -(190 + throttle * 4): throttle 0 starts
    // at -190, throttle 10 at -230, so more throttle turns it clockwise.
    graphics.fillArc(79, GameScreen.screenHeight - 20, 40, 40,
        -(190 + GameWorld.throttle * 4), 10);

    // The time needle is 12 degrees wide starting at 151 - timeLeft * 2: timeLeft 30 starts at 91,
    // and each unit lost turns it 2 degrees counter-clockwise.
    graphics.fillArc(135, GameScreen.screenHeight - 15, 30, 30,
        (151 - GameWorld.timeLeft * 2), 12);

    graphics.setColor(oldColor);
  }

  /**
   * Draws a static scene with the gauge. Reason 21 overlays gameOverImage, 22 overlays noFuelImage,
   * and any other reason adds nothing. animFrame is not advanced here.
   */
  public void drawGameOver(int reason) {
      graphics.drawImage(GameScreen.instance.images.skyImage, 0, 0, Graphics.TOP | Graphics.LEFT);
      graphics.drawImage(GameScreen.instance.images.grassImages[animFrame % 2], 0, groundY, Graphics.TOP | Graphics.LEFT);
      // Unlike drawGame, a single backdrop copy is drawn at scrollX / 10 without tiling, and no
      // scroll counters change.
      graphics.drawImage(GameScreen.instance.images.backdropImage, scrollX / 10, groundY, Graphics.BOTTOM | Graphics.LEFT);
      graphics.drawImage(ImageLoader.roadImages[animFrame % 2], 0, groundY, Graphics.TOP | Graphics.LEFT);
      drawGauge();
      switch (reason) {
          case 21:
              graphics.drawImage(ImageLoader.gameOverImage, (GameScreen.screenWidth / 2),
                      (GameScreen.screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);
              break;
          case 22:
              graphics.drawImage(ImageLoader.noFuelImage, (GameScreen.screenWidth / 2),
                      (GameScreen.screenHeight / 2), 
                      Graphics.VCENTER | Graphics.HCENTER);
              break;
      }
  }

  /**
   * Sleeps 150 ms, then draws a full game frame, the board and the gauge, so each call also
   * advances animFrame and may scroll the scene. The overlay follows tick in steps of 5: 0 to 4
   * give image 0, 5 to 9 image 1, 10 to 14 image 2, 15 to 19 image 3; 20 or more adds none, and a
   * negative tick gives image 0.
   */
  public void drawCountdown(int tick) {
		try{

				Thread.sleep(150);
		}catch(Exception e)
		{
				System.out.println("error in drawBG delay e = "+e.toString());
		}
	
    // Passes 0, though drawGame does not read its argument.
    drawGame(0);
    drawForeground();
    drawGauge();
    if (tick < 5) {
        graphics.drawImage(ImageLoader.countdownImages[0], (GameScreen.screenWidth / 2),
                (GameScreen.screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);
    } else if (tick < 10) {
        graphics.drawImage(ImageLoader.countdownImages[1], (GameScreen.screenWidth / 2),
                (GameScreen.screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);
    } else if (tick < 15) {
        graphics.drawImage(ImageLoader.countdownImages[2], (GameScreen.screenWidth / 2),
                (GameScreen.screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);
    } else if (tick < 20) {
        graphics.drawImage(ImageLoader.countdownImages[3], (GameScreen.screenWidth / 2),
                (GameScreen.screenHeight / 2), Graphics.VCENTER | Graphics.HCENTER);
    }
  }

  /**
   * The board paints itself, including the rider, on top of whatever has already been drawn.
   */
  public void drawForeground() {
    GameScreen.instance.board.paint(graphics);
  }

  /**
   * Clears the whole back buffer to white, centres cellImage and draws a green bar 18 px wide per
   * step at y 200: step 5 gives 90 px, and the bar grows past the screen edge once i * 18 exceeds
   * screenWidth.
   */
  public void drawProgress(int i) {
    int oldColor = graphics.getColor();
    graphics.setColor(0xFFFFFF);
    graphics.fillRect(0, 0, GameScreen.screenWidth, GameScreen.screenHeight);
    graphics.drawImage(ImageLoader.cellImage, 
            (GameScreen.screenWidth / 2), 
            GameScreen.screenHeight / 2, 
            Graphics.HCENTER | Graphics.VCENTER);

    //draw the progress bar
    graphics.setColor(0x99CC00);
    graphics.fillRect(0, 200, i * 18, 8);

    graphics.setColor(oldColor);

  }

  /**
   * The menu paints itself into the back buffer with no background drawn here first.
   */
  public void drawMenu() {
    GameScreen.instance.menu.paint(graphics);
  }

  /**
   * Draws over whatever the back buffer already holds, with no clear; the colour is restored
   * afterwards, but the bold small font stays set on graphics for later text.
   */
  public void drawScore() 
  {
    int oldColor = graphics.getColor();
    graphics.setColor(0);
	Font userFont;
	userFont = Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_BOLD,Font.SIZE_SMALL);
	graphics.setFont(userFont);
    graphics.drawString("Your score is:", 50, 135,Graphics.TOP|Graphics.LEFT);
    graphics.drawString("  " + HighScoreStore.getCurrentScore(), 70, 155, Graphics.TOP|Graphics.LEFT);
    drawGauge();
    graphics.drawImage(ImageLoader.continueImage, 4, 
        GameScreen.screenHeight - 3, 
        Graphics.LEFT | Graphics.BOTTOM);
    graphics.setColor(oldColor);

  }

  /**
   * Advances animFrame before sleeping 100 ms, so each title frame flips grass and road. The
   * backdrop is drawn after the road and the title sits 55 px above the screen centre.
   */
  public void drawTitleFrame() {
	animFrame++;
	try{

			Thread.sleep(100);
	}catch(Exception e)
	{
			System.out.println("error in drawBG delay e = "+e.toString());
	}
	graphics.drawImage(
					GameScreen.instance.images.skyImage, 
					0, 0, 
					Graphics.TOP | Graphics.LEFT);
	graphics.drawImage(
					GameScreen.instance.images.grassImages[animFrame % 2], 
					0, 
					groundY, 
					Graphics.TOP | Graphics.LEFT);
	graphics.drawImage(
					ImageLoader.roadImages[animFrame % 2], 
					0, 
					groundY, 
					Graphics.TOP | Graphics.LEFT);
	graphics.drawImage(
					GameScreen.instance.images.backdropImage, 
					scrollX / 10, 
					groundY, 
					Graphics.BOTTOM | Graphics.LEFT);

	graphics.drawImage(
					GameScreen.instance.images.titleImage, 
					(GameScreen.screenWidth / 2), 
					(GameScreen.screenHeight / 2) - 55, 
					Graphics.VCENTER | Graphics.HCENTER);

	drawGauge();
  }

  /**
   * Only overlays the pause image, so the frame under it must already be in the back buffer.
   */
  public void drawPause() {

    graphics.drawImage(ImageLoader.pauseImage ,
            (GameScreen.screenWidth / 2),
            (GameScreen.screenHeight / 2),
            Graphics.VCENTER | Graphics.HCENTER);
  }

  /**
   * Draws the score right to left, one digit image every 5 px from x 153. Example: 1234 puts 4 at
   * 153, 3 at 148, 2 at 143 and 1 at 138.
   */
  public void drawScoreDigits() 
  {
    int xpos = 153;
    int tempScore = 
            HighScoreStore.getCurrentScore();
    // Keeps at most six digits. A negative score would give a negative digit index, so the score
    // must be non-negative.
    tempScore = (tempScore) % 1000000;
    // A do-while so that a score of 0 still draws one digit.
    do {
      int digit = tempScore % 10;
      tempScore = tempScore / 10;

      graphics.drawImage(ImageLoader.digitImages[digit], xpos, 14,
              Graphics.TOP | Graphics.LEFT);
      xpos -= 5;
    } while (tempScore > 0);
  }

  /**
   * The hit rider image is centred 50 px below the screen centre, moved down by offset or up when
   * offset is negative.
   */
  public void drawHitRider(int offset) {
    graphics.drawImage(ImageLoader.guyHitImage,
        (GameScreen.screenWidth / 2), 
        (GameScreen.screenHeight / 2) + 50 + offset, 
        Graphics.VCENTER | Graphics.HCENTER);
  }

  /**
   * Overlay only; nothing behind it is redrawn.
   */
  public void drawWellDone() {
    graphics.drawImage(ImageLoader.wellDoneImage,
            (GameScreen.screenWidth / 2) ,
            (GameScreen.screenHeight / 2),
            Graphics.VCENTER | Graphics.HCENTER);
  }
   
  /**
   * Sky, grass and gauge only; no backdrop, road or score bar are drawn, and animFrame is not
   * advanced.
   */
  public void drawBackground() {

    graphics.drawImage(GameScreen.instance.images.skyImage, 0, 0, Graphics.TOP | Graphics.LEFT);

    graphics.drawImage(GameScreen.instance.images.grassImages[animFrame % 2], 0, groundY, Graphics.TOP | Graphics.LEFT);

    drawGauge();
  }

  /**
   * Puts the scroll counters and animFrame back to their field start values, so the next drawGame
   * starts from the unscrolled scene with frame 0.
   */
  public void resetState() {
    animFrame = 1;
    roadLength = 790;
    scrollX = 0;
    trackEnd = 650;
  }

  /**
   * Paints the saved frame back onto the back buffer, so later overlays sit on the last flushed
   * scene.
   */
  public void drawFrontBuffer() {
    graphics.drawImage(frontBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
  }

  /**
   * getGraphics returns a fresh Graphics for the mutable frontBuffer on every call, so this copy
   * is not affected by colour, font or clip set on graphics.
   */
  public void flushBuffer() {
    Graphics g = frontBuffer.getGraphics();
    g.drawImage(backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    
  }

}
