/*
 * Covers the three ways a race ends: the finish line, an empty clock and the finish of level 3.
 * The tests run in name order on one started game, so job10 begins in the level 1 race that job09
 * left running.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The ends of a race: the finish, the empty clock and the last level. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelJobsTest extends GameHarness {

    static final String WIN_SOUND = "Sound: tone sequence of 27 bytes";

    @Test
    public void job09FinishAddsTimeLeftAndStartsTheNextLevel() {
        startGame();
        startRace();
        Image backdrop = GameScreen.instance.images.backdropImage;
        // Setting distance to 3 short of trackLength lets the race cross the finish within a few
        // steps instead of riding the whole track.
        onGameThread(() -> board().distance = GameWorld.trackLength - 3);
        waitFor("the level complete screen", () -> GameScreen.state == 4);
        int score = HighScoreStore.getCurrentScore();
        int timeLeft = GameWorld.timeLeft;
        // The level complete screen adds the time left to the score in steps. By tick 20 it has
        // added timeLeft rounded down to tens, so a timeLeft of 47 adds 40.
        waitFor("the score steps", () -> GameScreen.instance.tick >= 20);
        assertEquals(score + timeLeft / 10 * 10, HighScoreStore.getCurrentScore());

        // The left soft key on that screen starts level 1. It loads a new backdrop image and the
        // enemy images at index 1, and it puts distance back near zero.
        press(SOFT_LEFT);
        waitFor("the next level", () -> GameScreen.state == 3);
        assertEquals(1, Difficulty.getLevel());
        assertNotSame(backdrop, GameScreen.instance.images.backdropImage);
        assertNotNull(ImageLoader.eshImages[1]);
        assertTrue(board().distance < 100);
    }

    @Test
    public void job10ClockOrLastFinishEndsTheGameAndANewOneStarts() throws Exception {
        // Setting elapsedSeconds to 79 runs the clock out. Reason 22 is the code for that ending,
        // and 21 is the code for finishing the last race.
        onGameThread(() -> board().elapsedSeconds = 79);
        waitFor("the game over", () -> GameScreen.state == 7);
        assertEquals(22, GameScreen.gameOverReason);
        int score = HighScoreStore.getCurrentScore();
        waitFor("the title frame", () -> GameScreen.state == 1);
        assertEquals(0, Difficulty.getLevel());
        // After game over the record holds at least the score just lost, and the level is back at
        // 0 for the next game.
        assertTrue(storedRecord() >= score);

        startRace();
        // A new game refills the clock to above 75 and starts the score over, below the score the
        // last game ended with.
        assertTrue(GameWorld.timeLeft > 75);
        assertTrue(HighScoreStore.getCurrentScore() < score);

        int wins = printedCount(WIN_SOUND);
        // At level 3 the finish ends the game instead of opening a level complete screen. It plays
        // the win tune exactly once and gives reason 21.
        Difficulty.setLevel(3);
        onGameThread(() -> board().distance = GameWorld.trackLength - 3);
        waitFor("the game over", () -> GameScreen.state == 7);
        assertEquals(21, GameScreen.gameOverReason);
        assertEquals(wins + 1, printedCount(WIN_SOUND));
        waitFor("the title frame", () -> GameScreen.state == 1);
        assertEquals(0, Difficulty.getLevel());
    }
}
