/*
 * Checks the race's rules on its classes alone, without starting the host: curve phases, sprite
 * bounds, the jump, dying, the three kinds of collision and the range of levels. The classes keep
 * phase and level in statics, so each check sets the ones it reads before it starts.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules that the race rests on, run without the host. */
public class RulesTest {

    /**
     * Records the phase after every tenth of fifty updatePhase calls. lastPhase and phaseTicks are
     * cleared first, and frameCounter is set to 1, which is no multiple of 150, so no new curve
     * can start partway.
     */
    private static int[] curveSteps(GameWorld world, int start) {
        GameWorld.phase = start;
        GameWorld.lastPhase = 0;
        GameWorld.phaseTicks = 0;
        world.frameCounter = 1;
        int[] steps = new int[5];
        for (int i = 0; i < 5; i++) {
            for (int t = 0; t < 10; t++) {
                world.updatePhase();
            }
            steps[i] = GameWorld.phase;
        }
        return steps;
    }

    @Test
    public void curvesRunInAndOutAndShiftTheRoad() {
        GameWorld world = new GameWorld(new ImageLoader(), 176, 208);
        // A curve climbs one phase per ten steps, from 11 to 13, falls back to 11 and then ends at
        // 0. A curve starting at 21 runs the same way, 22, 23, 22, 21, 0.
        assertArrayEquals(new int[] {12, 13, 12, 11, 0}, curveSteps(world, 11));
        assertArrayEquals(new int[] {22, 23, 22, 21, 0}, curveSteps(world, 21));

        GameWorld.phase = 11;
        GameWorld.lastPhase = 0;
        GameWorld.phaseTicks = 0;
        for (int t = 0; t < 9; t++) {
            world.updatePhase();
        }
        // phaseCounter is 9 after nine steps and goes back to 0 on the tenth, when the phase moves
        // on.
        assertEquals(9, GameWorld.phaseCounter);
        world.updatePhase();
        assertEquals(0, GameWorld.phaseCounter);

        GameWorld.phase = 0;
        world.frameCounter = 150;
        // At frameCounter 150 a curve starts only if enough track is left: 50 short of trackLength
        // gives none, while distance 1 starts a curve of either kind, 11 or 21.
        world.distance = GameWorld.trackLength - 50;
        world.updatePhase();
        assertEquals(0, GameWorld.phase);
        world.distance = 1;
        world.updatePhase();
        assertTrue(GameWorld.phase == 11 || GameWorld.phase == 21);
    }

    @Test
    public void spriteStopsAtItsBoundsAndReportsThem() {
        // The sprite starts at 10,10 px and is held within 20 by 20 px, with positions in tenths.
        // A velocity of 10 takes posX from 100 to 110, and update returns 0 while no edge is
        // reached.
        Sprite sprite = new Sprite(10, 10, true, null, 0, 5, 5, 1, 0, 0, 0, 20, 20);
        sprite.velocityX = 10;
        sprite.velocityY = 10;
        assertEquals(0, sprite.update());
        assertEquals(110, sprite.posX);
        sprite.velocityX = 150;
        sprite.velocityY = 150;
        // update returns a code for each edge it stops at, summed. The two far edges together give
        // 13 plus 12, with the position clamped at 200. The two near edges give 14 plus 11,
        // clamped at 0.
        assertEquals(13 + 12, sprite.update());
        assertEquals(200, sprite.posX);
        assertEquals(200, sprite.posY);
        sprite.velocityX = -300;
        sprite.velocityY = -300;
        assertEquals(14 + 11, sprite.update());
        assertEquals(0, sprite.posX);
        assertEquals(0, sprite.posY);
    }

    @Test
    public void jumpRisesSevenStepsFallsSevenAndLands() {
        // In state 3 the sprite rises 50 tenths on each of seven updates, 350 in all, then falls
        // 50 on each of seven more back to 1000. The fifteenth update returns 0 and sets state 1.
        Sprite sprite = new Sprite(10, 100, true, null, 0, 5, 5, 1, 0, 0, 0, 20, 208);
        sprite.state = 3;
        for (int i = 0; i < 7; i++) {
            sprite.update();
        }
        assertEquals(1000 - 350, sprite.posY);
        for (int i = 0; i < 7; i++) {
            sprite.update();
        }
        assertEquals(1000, sprite.posY);
        assertEquals(3, sprite.state);
        assertEquals(0, sprite.update());
        assertEquals(1, sprite.state);
    }

    @Test
    public void dyingLastsDelayPlusOneUpdates() {
        // Built with a delay of 4, the sprite stays alive through four updates after startDying
        // and dies on the fifth.
        Sprite sprite = new Sprite(10, 10, true, null, 0, 5, 5, 1, 4, 0, 0, 20, 20);
        sprite.startDying();
        for (int i = 0; i < 4; i++) {
            sprite.update();
        }
        assertTrue(sprite.alive);
        sprite.update();
        assertFalse(sprite.alive);
    }

    @Test
    public void tyreCrashesTheRiderOnlyWhereTheyMeet() {
        // A tyre at x 140 misses a rider at 25 and leaves it in state 1. A tyre at 30 hits it,
        // setting the rider to 0 and the tyre to 1. A crashed rider then takes no second hit.
        PlayerBike rider = new PlayerBike(25, 142, null);
        assertFalse(rider.collidesWith(new Spike(140, 150, null, 0)));
        assertEquals(1, rider.state);
        Spike tyre = new Spike(30, 150, null, 0);
        assertTrue(rider.collidesWith(tyre));
        assertEquals(0, rider.state);
        assertEquals(1, tyre.state);
        assertFalse(rider.collidesWith(new Spike(30, 150, null, 0)));
    }

    @Test
    public void enemyBikerCrashesTheRiderAndRidesOn() {
        PlayerBike rider = new PlayerBike(25, 142, null);
        // A biker at 100 misses the rider. One at 30 hits, which crashes the rider to 0 while the
        // biker goes on in state 1.
        Bomber enemy = new Bomber(100, 130, null, 0);
        assertFalse(enemy.collidesWith(rider));
        enemy = new Bomber(30, 130, null, 0);
        assertTrue(enemy.collidesWith(rider));
        assertEquals(0, rider.state);
        assertEquals(1, enemy.state);
    }

    @Test
    public void fuelCanIsCaughtOnceAndLeavesTheRiderAlone() {
        PlayerBike rider = new PlayerBike(25, 142, null);
        // Catching the can sets its state to 0 and leaves the rider riding in state 1 with lives
        // still 0. A second call returns false because the can is already caught.
        Drone can = new Drone(40, 125, null, 0);
        assertTrue(can.collidesWith(rider));
        assertEquals(0, can.state);
        assertEquals(1, rider.state);
        assertEquals(0, rider.lives);
        assertFalse(can.collidesWith(rider));
    }

    @Test
    public void difficultyStaysWithinLevelsZeroToFour() {
        // nextLevel at level 4 stays at 4, setLevel ignores 5 and -1, and resetLevel followed by
        // nextLevel gives 1.
        Difficulty.setLevel(4);
        Difficulty.nextLevel();
        assertEquals(4, Difficulty.getLevel());
        Difficulty.setLevel(5);
        Difficulty.setLevel(-1);
        assertEquals(4, Difficulty.getLevel());
        Difficulty.resetLevel();
        Difficulty.nextLevel();
        assertEquals(1, Difficulty.getLevel());
    }
}
