/*
 * Runs one game through the jobs of a race in name order, each test starting from the race the one
 * before left running: scoring, steering, jumps, shots, fuel, crashes and both kinds of pause.
 * Changes to the game's fields go through onGameThread so they land between two game steps.
 * Positions are in tenths of a pixel: placeRider stores x times 10, so a posY of 1250 is 125 px.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

/** The jobs of one race, from the new game on. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RaceJobsTest extends GameHarness {

    @Test
    public void job03NewGameCountsDownAndRaces() {
        startGame();
        startRace();
        int score = HighScoreStore.getCurrentScore();
        // The score rises within five frames with no key pressed.
        frames(5);
        assertTrue(HighScoreStore.getCurrentScore() > score);
    }

    @Test
    public void job04SteerMovesAndStopsAndCurvesPushOutward() {
        // Curves start when frameCounter reaches a multiple of 150, so a remainder below 100
        // leaves at least 50 straight frames for the steering checks.
        waitFor("straight road", () -> GameWorld.phase == 0 && board().frameCounter % 150 < 100);
        PlayerBike rider = board().rider;
        press(LEFT);
        // On straight road a steer key sets velocityX to 80 in its direction, and releasing the
        // key sets it to 0 so the rider stops.
        assertEquals(-80, rider.velocityX);
        int x = rider.posX;
        frames(2);
        assertTrue(rider.posX < x);
        release(LEFT);
        assertEquals(0, rider.velocityX);
        x = rider.posX;
        frames(2);
        assertEquals(x, rider.posX);

        // A frameCounter of 149 reaches 150 on the next step, which brings a curve.
        onGameThread(() -> board().frameCounter = 149);
        waitFor("a curve", () -> GameWorld.phase != 0);
        int phase = GameWorld.phase;
        // Key 52, the 4 key, steers left. In a curve, steering with the road's push doubles the 80
        // and steering against it halves it. For phase below 20, left gives -160 and right gives
        // 40; from phase 20 up, left gives -40 and right gives 160.
        press(52);
        assertEquals(phase < 20 ? -160 : -40, rider.velocityX);
        press(RIGHT);
        assertEquals(phase < 20 ? 40 : 160, rider.velocityX);
        release(RIGHT);
        // With no key held, the curve alone drifts the rider: left for phases below 20, right for
        // the others.
        x = rider.posX;
        frames(2);
        assertTrue(phase < 20 ? rider.posX < x : rider.posX > x);
        // phaseCounter counts the steps within a curve phase, so a non-zero value shows that the
        // curve is moving the road.
        waitFor("the road shifted", () -> GameWorld.phaseCounter != 0);
    }

    @Test
    public void job05JumpRisesLandsAndClearsTyres() {
        PlayerBike rider = board().rider;
        int y = rider.posY;
        // UP sets state 3, the jump. Seven frames in the rider is higher up the screen, and on
        // landing state 1 returns with posY exactly as before.
        press(UP);
        assertEquals(3, rider.state);
        frames(7);
        assertTrue(rider.posY < y);
        waitFor("the landing", () -> rider.state == 1);
        assertEquals(y, rider.posY);

        // A tyre that crashes a rider at x 50 passes under it during the jump.
        int fails = printedCount(FAIL_SOUND);
        waitForCalmRoad();
        placeRider(50);
        Sprite tyre = nextTyre();
        // Jumping just as the tyre reaches 125 px lets it pass underneath. No fail sound plays and
        // the race stays in state 3.
        waitFor("the tyre close", () -> tyre.posY >= 1250);
        press(UP);
        waitFor("the tyre gone", () -> !board().hazards.contains(tyre));
        assertEquals(fails, printedCount(FAIL_SOUND));
        assertEquals(3, GameScreen.state);
    }

    @Test
    public void job06ShootKillsALinedUpBiker() {
        waitForCalmRoad();
        int score = HighScoreStore.getCurrentScore();
        int loses = printedCount(LOSE_SOUND);
        // Key 53, the 5 key, fires. With no biker lined up the shot adds less than 100 and plays
        // no lose tune.
        press(53);
        assertTrue(HighScoreStore.getCurrentScore() < score + 100);
        assertEquals(loses, printedCount(LOSE_SOUND));

        // A frameCounter of 280 brings an enemy biker. Putting the rider at the biker's x in
        // pixels, posX divided by 10, lines up the shot. The hit sets the biker's state to 0, adds
        // at least 100 and plays the lose tune once.
        onGameThread(() -> board().frameCounter = 280);
        waitFor("an enemy biker", () -> board().nearEnemy != null && board().nearEnemy.alive);
        Bomber enemy = board().nearEnemy;
        placeRider(enemy.posX / 10);
        score = HighScoreStore.getCurrentScore();
        press(FIRE);
        assertEquals(0, enemy.state);
        assertTrue(HighScoreStore.getCurrentScore() >= score + 100);
        assertEquals(loses + 1, printedCount(LOSE_SOUND));
    }

    @Test
    public void job07FuelCanAddsTenSeconds() {
        waitForCalmRoad();
        // At 140 px the rider sits in the can's path, and setting fuelCounter to fuelInterval
        // makes the next step drop a can. The catch takes at least 8 from elapsedSeconds, ten
        // minus what may tick by meanwhile, and timeLeft then shows more than 5 extra.
        placeRider(140);
        onGameThread(() -> board().fuelCounter = board().fuelInterval);
        waitFor("a fuel can", () -> board().fuelCan != null);
        Drone can = board().fuelCan;
        int elapsed = board().elapsedSeconds;
        int timeLeft = GameWorld.timeLeft;
        waitFor("the can caught", () -> can.state == 0, 3000);
        assertTrue(board().elapsedSeconds <= elapsed - 8);
        waitFor("ten more seconds", () -> GameWorld.timeLeft > timeLeft + 5, 3000);
    }

    @Test
    public void job08CrashPlaysFailShowsCrashSavesRecordAndGoesOn() throws Exception {
        // crashIntoTyre returns the count of fail sounds before the crash, so exactly one more
        // marks it. When the race resumes, the crash score is both the top score and the stored
        // record.
        int fails = crashIntoTyre();
        int score = HighScoreStore.getCurrentScore();
        assertEquals(fails + 1, printedCount(FAIL_SOUND));
        waitFor("the race again", () -> GameScreen.state == 3);
        assertEquals(score, HighScoreStore.getTopScore());
        assertEquals(score, storedRecord());
    }

    @Test
    public void job11PauseOpensMenuAndContinueResumes() throws Exception {
        openMenu();
        assertEquals("Continue Game", menuLabel());
        // The menu halts the race, so distance does not change over 300 ms; it grows again within
        // two frames of Continue Game.
        int distance = board().distance;
        pause(300);
        assertEquals(distance, board().distance);
        choose("Continue Game");
        waitFor("the race again", () -> GameScreen.state == 3);
        frames(2);
        assertTrue(board().distance > distance);

        // A call pauses the MIDlet; when it resumes, the same race goes on.
        GameScreen screen = GameScreen.instance;
        // pauseApp and startApp through the host, as a phone call would cause, keep the same
        // GameScreen instead of building a new one.
        MIDletAccess host = MIDletBridge.getMIDletAccess(NokiaMotorShooter.instance);
        host.pauseApp();
        host.startApp();
        assertSame(screen, GameScreen.instance);
    }

    @Test
    public void job12PauseScreenTogglesBackToTheGame() {
        // The right soft key toggles between the pause screen, state 0, where distance holds
        // still, and the race, state 3.
        press(SOFT_RIGHT);
        assertEquals(0, GameScreen.state);
        int distance = board().distance;
        pause(300);
        assertEquals(distance, board().distance);
        press(SOFT_RIGHT);
        assertEquals(3, GameScreen.state);

        // From the menu opened on the pause screen, the pause screen leads straight into the race.
        waitFor("ten steps in the race", () -> GameScreen.instance.tick >= 10);
        // When the menu is opened from the pause screen, Continue Game returns to that screen,
        // state 0, and the right soft key then resumes the race, which moves again within two
        // frames.
        press(SOFT_RIGHT);
        openMenu();
        choose("Continue Game");
        assertEquals(0, GameScreen.state);
        press(SOFT_RIGHT);
        assertEquals(3, GameScreen.state);
        frames(2);
        assertNotEquals(distance, board().distance);
    }
}
