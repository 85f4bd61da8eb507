import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class NokiaMotorShooter extends MIDlet {
    public GameScreen canvas;
    Display display = null;
    
    public static NokiaMotorShooter instance;

    public NokiaMotorShooter() {
     	canvas = null;
        display = Display.getDisplay(this);
    }

    public void destroyApp(boolean unconditional) {
        if (canvas != null) {
            System.gc();
        }
        notifyDestroyed();
    }
    
    public void startGame(short state)
    {
        System.gc();
		try{

            // The static state is set before construction so the new GameScreen sees it.
            GameScreen.state = state;
            canvas = new GameScreen(this.display);
            
		}catch(Exception e)
		{
			
			System.err.println("Error in run ActiveCanvas e = "+e.toString());
		}
	}

    public void pauseApp() {
    }

    public void startApp() {
    	
    	// Set before startGame so the static reference is already in place while GameScreen is
    	// constructed. A resume after pauseApp keeps the running game.
    	instance = this;
		if (canvas == null) startGame((short) 1);
        
           
    }
}
