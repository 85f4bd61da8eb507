/*
 * Walks the title frame and its menu in name order on one started game: start-up, carousel slides,
 * help scrolling, the sound and vibration switches, and last of all Exit. Each test starts from
 * the carousel screen the test before left. Keys go through press, which returns once the key has
 * run on the event thread, so most state can be checked at once. Slides run over several game
 * steps, so the tests wait for scrollStep to return to 0.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The jobs of the title frame and its menu, in the order a player meets them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuJobsTest extends GameHarness {

    @Test
    public void job01StartLoadsImagesPlaysIntroAndShowsTitle() {
        startGame();
        assertEquals(1, GameScreen.state);
        assertEquals(10, GameScreen.instance.tick);
        assertNotNull(GameScreen.instance.images.titleImage);
        assertNotNull(ImageLoader.bigButtonImages[5]);
        assertNotNull(ImageLoader.wellDoneImage);
        // The intro tune is known by the line that the Sound class prints for its 67-byte
        // sequence, and it plays exactly once at start.
        assertEquals(1, printedCount(INTRO_SOUND));
    }

    @Test
    public void job02MenuSlidesOneEntryAndNamesIt() {
        openMenu();
        assertEquals("New Game", menuLabel());
        press(RIGHT);
        waitFor("the slide", () -> MainMenu.scrollStep == 0);
        assertEquals("High Score", menuLabel());
        // Key code 54, the MIDP code for the 6 key, slides the carousel right just as RIGHT does.
        press(54);
        waitFor("the slide", () -> MainMenu.scrollStep == 0);
        assertEquals("Help", menuLabel());
        press(LEFT);
        waitFor("the slide", () -> MainMenu.scrollStep == 0);
        assertEquals("High Score", menuLabel());
        // State 8, the menu, holds through every slide.
        assertEquals(8, GameScreen.state);
    }

    @Test
    public void job14HelpScrollsWithinItsLimitsAndGoesBack() {
        choose("Help");
        assertEquals(2, MainMenu.screenState);
        assertTrue(menuTexts().contains("Back"));
        // After four DOWN presses helpY is at -32, and one UP raises it by 20 to -12.
        for (int i = 0; i < 4; i++) {
            press(DOWN);
        }
        assertEquals(-32, MainMenu.helpY);
        press(UP);
        assertEquals(-12, MainMenu.helpY);
        // Key 50, the 2 key, and a second UP take helpY only 20 higher, from -12 to 8. The upward
        // scroll stops at 8.
        press(50);
        press(UP);
        assertEquals(8, MainMenu.helpY);
        press(SOFT_RIGHT);
        assertEquals(0, MainMenu.screenState);
    }

    @Test
    public void job15SoundSwitchesOffAndOn() {
        // Choosing "Sound on" switches sound off and relabels the entry to name the new setting.
        // With sound off, playLose prints no tone line.
        choose("Sound on");
        assertFalse(MainMenu.soundOn);
        assertEquals("Sound off", menuLabel());
        GameScreen.instance.sound.playLose();
        assertEquals(0, printedCount(LOSE_SOUND));
        // FIRE on the still-centred entry switches sound back on, and the lose tune then prints
        // once.
        press(FIRE);
        assertTrue(MainMenu.soundOn);
        GameScreen.instance.sound.playLose();
        assertEquals(1, printedCount(LOSE_SOUND));
    }

    @Test
    public void job16VibrationSwitchesOnAndOff() {
        // Vibration starts off. Choosing the entry switches it on, and the label follows the
        // setting each time.
        choose("Vibration off");
        assertTrue(MainMenu.vibrationOn);
        assertEquals("Vibration on", menuLabel());
        press(FIRE);
        assertFalse(MainMenu.vibrationOn);
        assertEquals("Vibration off", menuLabel());
    }

    @Test
    public void job17ExitEndsTheMidlet() {
        // Exit has to run last: once it is chosen the game's MIDlet stops being the current one,
        // and no game is left for a later test.
        assertSame(NokiaMotorShooter.instance, MIDletBridge.getCurrentMIDlet());
        choose("Exit");
        waitFor("the end of the MIDlet",
                () -> MIDletBridge.getCurrentMIDlet() != NokiaMotorShooter.instance);
        assertNotSame(NokiaMotorShooter.instance, MIDletBridge.getCurrentMIDlet());
    }
}
