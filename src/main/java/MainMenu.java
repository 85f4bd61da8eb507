/*
 * Draws and drives the start menu: a five-slot carousel over six buttons, a scrolling help page
 * and a page that asks to clear the high score. Key handling is static and only sets state, such
 * as screenState, scrollStep, helpY, the sound and vibration flags and GameScreen's state.
 * scrollMenu then moves a pending scroll one step per call and changes selectedIndex at its end,
 * and paint draws whichever screen is current. screenState 0 is the carousel, 2 the help text and
 * 3 the reset page.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MainMenu {
	public static short screenState = 0;
	
	/**
	 * Pixel centres of the five carousel slots, about 58 px apart; scrolling shifts all five
	 * together.
	 */
	private int slotLeftX = 29;
    private int slotCenterX = 88;
    private int slotRightX = 145;
    private int slotFarLeftX = -29;
    private int slotFarRightX = 205;
    /**
     * 299 % 6 is 5, so the menu opens on the game button; starting high keeps (selectedIndex - 2)
     * % 6 non-negative for 297 decrements.
     */
    private static int selectedIndex = 299;
    /**
     * Pixels moved per scrollMenu call; 0 means no scroll is pending.
     */
    public static int scrollStep = 0;
    
    private Font menuFont;
    private static int lastKey = 0;
    
    public static boolean soundOn = true;
    public static boolean vibrationOn = false;
    
    /**
     * y of the first help line, moved in 20 px steps between 8 and -32.
     */
    public static int helpY = 8;
	
    public final String newGameLabel = "New Game";
    public final String continueLabel = "Continue Game";
    public final String helpLabel = "Help";
    public final String highScoreLabel = "High Score";
    public final String exitLabel = "Exit";
    public final String soundOnLabel ="Sound on";
    public final String soundOffLabel ="Sound off";
    public final String vibrationOnLabel ="Vibration on";
    public final String vibrationOffLabel ="Vibration off";
    public final String recordLabel ="Your record is:";
    public final String wouldLikeLabel ="would you like";
    public final String resetLabel ="to reset it?";
    public final String yesNoLabel ="Yes                                   No";
    public final String backLabel = "Back";
    public final int menuY = 120;
    
	
	public MainMenu() {
			menuFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        }
	
	/**
	 * Moves all slots by scrollStep while the centre stays within 34 to 145, then changes the
	 * selection and snaps back. With -25 the centre goes 88, 63, 38, the next step would reach 13,
	 * so selectedIndex rises by one and the slots reset; +25 goes 88, 113, 138 and then lowers it.
	 */
	public void scrollMenu() {
		if (slotCenterX + scrollStep <= 145 && slotCenterX + scrollStep >= 34) {
            slotFarLeftX += scrollStep;
            slotLeftX += scrollStep;
            slotCenterX += scrollStep;
            slotRightX += scrollStep;
            slotFarRightX += scrollStep;
        } else {
        	if (scrollStep < 0) {
                selectedIndex++;
            } else {
                selectedIndex--;
            }
        	slotLeftX = 29;
        	slotCenterX = 88;
        	slotRightX = 145;
        	slotFarLeftX = -29;
       	    slotFarRightX = 205;
            scrollStep = 0;
        }
    }
	
	/**
	 * Negative codes share branches with keypad digits: 6 and 4 start a carousel scroll on the
	 * menu, 8 and 2 scroll the help text, -7 backs out of help or reset, and the select group acts
	 * on the current screen.
	 */
	public static void handleKey(int key) {
		lastKey = key;
		switch(lastKey) {
		case -4:
		case Canvas.KEY_NUM6:
			if (screenState == 0) scrollStep = -25;
			break;
		case -3:
		case Canvas.KEY_NUM4:
			if (screenState == 0) scrollStep = 25;
			break;
		case -2:
		case Canvas.KEY_NUM8:
			if (screenState == 2)
				if (helpY > -32) helpY = helpY - 20;
			break;
		case -1:
		case Canvas.KEY_NUM2:
			if (screenState == 2)
				if (helpY < 8) helpY = helpY + 20;
			break;
		case -7:
			switch (screenState) {
			case 2:
			case 3:
				screenState = 0;
				break;
			}
			break;
		case -6:
		case -5:
		case Canvas.FIRE:
			switch (screenState) {
			case 3:
				// Confirming writes score 0 with an empty name.
				HighScoreStore.saveTopName("");
				screenState = 0;
				break;
			case 0:
				// selectedIndex % 6 picks the button: 0 high score page, 1 help, 2 sound, 3
				// vibration, 4 exit, 5 game.
				switch (selectedIndex % 6) {
				case 0:
					screenState = 3;
					break;
				case 1:
					screenState = 2;
					break;
				case 2:
					if(soundOn) soundOn = false;
					else soundOn = true;
					break;
				case 3:
					vibrationOn = !vibrationOn;
					break;
				case 4:
					NokiaMotorShooter.instance.destroyApp(true);
					break;
				case 5:
					// Previous state 1 leads to state 2, any other is restored, and previousState
					// then becomes 8; the case falls into default, which only breaks.
					if (GameScreen.previousState == 1) {
						GameScreen.state = 2;
						GameScreen.previousState = 8;
					} else {
						GameScreen.state = GameScreen.previousState;
						GameScreen.previousState = 8;
					}
				}
			default:
				break;
			}
			break;
		}
	}
	
	public void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.setFont(menuFont);
		switch(screenState) {
		case 0:
	    // The slot x values are image centres.
	    g.drawImage(ImageLoader.smallButtonImages[(selectedIndex - 2) % 6], slotFarLeftX, menuY, Graphics.HCENTER | Graphics.VCENTER);
	    g.drawImage(ImageLoader.smallButtonImages[(selectedIndex - 1) % 6], slotLeftX, menuY, Graphics.HCENTER | Graphics.VCENTER);
	    g.drawImage(ImageLoader.bigButtonImages[selectedIndex % 6], slotCenterX, menuY, Graphics.HCENTER | Graphics.VCENTER);
	    g.drawImage(ImageLoader.smallButtonImages[(selectedIndex + 1) % 6], slotRightX, menuY, Graphics.HCENTER | Graphics.VCENTER);
	    g.drawImage(ImageLoader.smallButtonImages[(selectedIndex + 2) % 6], slotFarRightX, menuY, Graphics.HCENTER | Graphics.VCENTER);
	    g.drawImage(ImageLoader.selectButtonImage, 4, 188, Graphics.TOP | Graphics.LEFT);
	    	
	   	 // Besides the label, an X covers any visible slot whose sound or vibration button is
	   	 // switched off; with selection 2 the sound button is centred and vibration sits right,
	   	 // with 4 vibration sits left.
	   	 switch(selectedIndex%6) {
	   	 case 0: g.drawString(highScoreLabel, 55, 157, Graphics.TOP | Graphics.LEFT); break;
	   	 case 1: g.drawString(helpLabel, 75, 157, Graphics.TOP | Graphics.LEFT);
	   	 if (!soundOn) g.drawImage(ImageLoader.xSmallImage, slotRightX, menuY, Graphics.HCENTER | Graphics.VCENTER); break;
	   	 case 2: if (soundOn) g.drawString(soundOnLabel, 65, 157, Graphics.TOP | Graphics.LEFT);
	   	         else {
	   	        	 g.drawString(soundOffLabel, 65, 157, Graphics.TOP | Graphics.LEFT);
	   	        	 g.drawImage(ImageLoader.xBigImage, slotCenterX, menuY, Graphics.HCENTER | Graphics.VCENTER);
	   	         }
	   	         if (!vibrationOn) {
	   	        	 g.drawImage(ImageLoader.xSmallImage, slotRightX, menuY, Graphics.HCENTER | Graphics.VCENTER);
	   	         } break;
	   	 case 3: if (vibrationOn) g.drawString(vibrationOnLabel, 55, 157, Graphics.TOP | Graphics.LEFT);
	   	         else {
	   	        	 g.drawString(vibrationOffLabel, 55, 157, Graphics.TOP | Graphics.LEFT);
	   	        	 g.drawImage(ImageLoader.xBigImage, slotCenterX, menuY, Graphics.HCENTER | Graphics.VCENTER);
	   	         }
	   	         if (!soundOn) {
	   	        	 g.drawImage(ImageLoader.xSmallImage, slotLeftX, menuY, Graphics.HCENTER | Graphics.VCENTER);
	   	         } break;
	   	 case 4: g.drawString(exitLabel, 75, 157, Graphics.TOP | Graphics.LEFT);
	   	 if (!vibrationOn) {
	   	     g.drawImage(ImageLoader.xSmallImage, slotLeftX, menuY, Graphics.HCENTER | Graphics.VCENTER);
	   	 } break;
	   	 case 5: if (GameScreen.previousState != 1) {
		   	         g.drawString(continueLabel, 45, 157, Graphics.TOP | Graphics.LEFT);
		   	     } else
		   	     g.drawString(newGameLabel, 60, 157, Graphics.TOP | Graphics.LEFT);
	   	 } break;
	   	 case 2: g.setColor(52, 197, 214);
		    g.fillRect(0, 0, 176, 208);
		    g.setColor(33, 69, 75);
		    // The clip keeps the scrolled text above y 188, clear of the Back label drawn after it
		    // is lifted.
		    g.setClip(0, 0, 176, 188);
		    // Lines are 20 px apart, all offset by helpY.
		    g.drawString("You definitely won`t be ", 0, helpY, Graphics.TOP | Graphics.LEFT);
		    g.drawString("named Most Careful Driver", 0, helpY+20, Graphics.TOP | Graphics.LEFT);
		    g.drawString("after this crazy ride.", 0, helpY+40, Graphics.TOP | Graphics.LEFT);
		    g.drawString("Get on your dirt bike and", 0, helpY+60, Graphics.TOP | Graphics.LEFT);
		    g.drawString("fight the Mafia on the", 0, helpY+80, Graphics.TOP | Graphics.LEFT);
		    g.drawString("winding roads of", 0, helpY+100, Graphics.TOP | Graphics.LEFT);
		    g.drawString("San Francisco. Use your", 0, helpY+120, Graphics.TOP | Graphics.LEFT);
		    g.drawString("submachine gun to eliminate", 0, helpY+140, Graphics.TOP | Graphics.LEFT);
		    g.drawString("as many enemies as possible,", 0, helpY+160, Graphics.TOP | Graphics.LEFT);
		    g.drawString("and jump over the obstacles", 0, helpY+180, Graphics.TOP | Graphics.LEFT);
		    g.drawString("with your turbo engine.", 0, helpY+200, Graphics.TOP | Graphics.LEFT);
		    g.setClip(0, 0, 176, 208);
		    g.setColor(0, 0, 0);
		    g.drawString(backLabel, 135, 195, Graphics.TOP | Graphics.LEFT);
		    break;
		case 3: g.setColor(52, 197, 214);
		    g.fillRect(0, 0, 176, 208);
		    g.setColor(33, 69, 75);
		    g.drawString(recordLabel, 40, 60, Graphics.TOP | Graphics.LEFT);
		    // The first draw of this page may open the record store to load the score.
		    g.drawString(String.valueOf(HighScoreStore.getTopScore()), 72, 80, Graphics.TOP | Graphics.LEFT);
		    g.drawString(wouldLikeLabel, 35, 97, Graphics.TOP | Graphics.LEFT);
		    g.drawString(resetLabel, 25, 115, Graphics.TOP | Graphics.LEFT);
		    g.setColor(0, 0, 0);
		    g.drawString(yesNoLabel, 0, 196, Graphics.TOP | Graphics.LEFT);
		    break;
		}
	}
}
