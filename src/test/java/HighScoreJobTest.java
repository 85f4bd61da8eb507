/*
 * Drives one started game through the whole life of the high score record: a record put in the
 * store before the first race, kept when a lower crash score comes in, shown and reset from the
 * menu, and then replaced by the next crash. All of it is one test, because each step starts from
 * the screen and the record that the step before left.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class HighScoreJobTest extends GameHarness {

    @Test
    public void job13HighScoreShowsKeepsAndResetsTheRecord() throws Exception {
        startGame();
        // The record an earlier start left in the store.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        // The score goes in as a short followed by a UTF name, and storedRecord reads back only
        // that leading short.
        data.writeShort(30000);
        data.writeUTF("me");
        RecordStore store = RecordStore.openRecordStore("MotorShooterHS", true);
        store.addRecord(bytes.toByteArray(), 0, bytes.size());
        store.closeRecordStore();

        startRace();
        crashIntoTyre();
        waitFor("the race again", () -> GameScreen.state == 3);
        // The crash score of a short race stays below 30000, so the crash leaves the planted
        // record untouched.
        assertEquals(30000, storedRecord());

        openMenu();
        choose("High Score");
        // Screen state 3 is the high score screen. The check can follow the key at once because
        // press returns only after keyPressed has run on the event thread.
        assertEquals(3, MainMenu.screenState);
        assertTrue(menuTexts().contains("30000"));
        press(SOFT_RIGHT);
        assertEquals(0, MainMenu.screenState);

        choose("High Score");
        // The left soft key on the high score screen resets the record to zero and returns to the
        // carousel, screen state 0.
        press(SOFT_LEFT);
        assertEquals(0, MainMenu.screenState);
        assertEquals(0, storedRecord());

        choose("Continue Game");
        crashIntoTyre();
        // The score is read before the race resumes. It becomes the record because any positive
        // score beats the zero that the reset left.
        int score = HighScoreStore.getCurrentScore();
        waitFor("the race again", () -> GameScreen.state == 3);
        assertTrue(score > 0);
        assertEquals(score, storedRecord());
    }
}
