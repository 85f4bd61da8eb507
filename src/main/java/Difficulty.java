/**
 * Keeps track of the difficulty level. Valid levels are 0 to 4.
 */
public class Difficulty {

	protected static short level = 0; 
	
	/**
	 * Per-level parameters, one row per level.
	 */
	protected static short [][] levelTable = {
  	   /*0:*/ {    50,       20,      50},
	   /*1:*/ {    40,       15,      50},
	   /*2:*/ {    35,       10,      50},
	   /*3:*/ {    30,       10,      50},
	   /*4:*/ {    30,       10,      50}};

	public static int getLevel(){
		return level;
	}

	public static void setLevel(int theLevel){
		// Out-of-range values are ignored, so nextLevel at 4 stays at 4.
		if ((0 <= theLevel) && (theLevel < 5)){
			level = (short) theLevel;

		}
	}

	public static void resetLevel(){
		setLevel(0);
	}

	public static void nextLevel(){
		setLevel(level + 1);
	}
}
