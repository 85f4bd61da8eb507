/*
 * Checks the record, score and carousel rules by calling the game's classes straight from the test
 * thread rather than through keys. The game is started once for the whole class so that the record
 * store and the menu exist. The score and the record carry over from one test to the next.
 */
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rules of the record and the menu, run in the host. */
public class HostRulesTest extends GameHarness {

    @BeforeClass
    public static void start() {
        startGame();
    }

    @Test
    public void onlyAStrictlyHigherScoreIsSavedAndResetWritesZero() throws Exception {
        // Only a strictly higher score is kept. After 500, both 499 and an equal 500 under another
        // name leave the top score and the stored record at 500, while 501 replaces them.
        HighScoreStore.saveScore(500, "me");
        HighScoreStore.saveScore(499, "me");
        HighScoreStore.saveScore(500, "you");
        assertEquals(500, HighScoreStore.getTopScore());
        assertEquals(500, storedRecord());
        HighScoreStore.saveScore(501, "me");
        assertEquals(501, storedRecord());
        // saveTopName resets the record: afterwards both the top score in memory and the score in
        // the store read zero.
        HighScoreStore.saveTopName("");
        assertEquals(0, HighScoreStore.getTopScore());
        assertEquals(0, storedRecord());
    }

    @Test
    public void scoreNeverFallsBelowZero() {
        HighScoreStore.setScore(5);
        // 5 plus -10 is clamped to 0 instead of giving -5, and setScore clamps a negative value
        // the same way.
        HighScoreStore.addScore((short) -10);
        assertEquals(0, HighScoreStore.getCurrentScore());
        HighScoreStore.setScore(-5);
        assertEquals(0, HighScoreStore.getCurrentScore());
    }

    @Test
    public void carouselSlidesTwiceThenStepsOneEntry() {
        MainMenu menu = GameScreen.instance.menu;
        String newOrContinue = menuLabel();
        // A scrollStep of -25 starts a slide to the right. The third image moves 25 px per call,
        // from 88 to 63 and then 38, with the label unchanged. The third call steps to the next
        // entry, puts the image back at 88 and clears scrollStep.
        MainMenu.scrollStep = -25;
        menu.scrollMenu();
        assertEquals(63, (int) new MenuRecorder().imageX.get(2));
        menu.scrollMenu();
        assertEquals(38, (int) new MenuRecorder().imageX.get(2));
        assertEquals(newOrContinue, menuLabel());
        menu.scrollMenu();
        assertEquals(88, (int) new MenuRecorder().imageX.get(2));
        assertEquals("High Score", menuLabel());
        assertEquals(0, MainMenu.scrollStep);

        // Sliding the other way, two calls move the image from 88 to 113 and then 138, and the
        // third call brings back the entry that was centred before.
        MainMenu.scrollStep = 25;
        menu.scrollMenu();
        menu.scrollMenu();
        assertEquals(138, (int) new MenuRecorder().imageX.get(2));
        menu.scrollMenu();
        assertEquals(newOrContinue, menuLabel());
    }
}
