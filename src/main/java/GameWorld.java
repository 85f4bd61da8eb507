/*
 * Runs one race of the riding game: it owns the rider, the roadside scenery, the tyre hazards, one
 * fuel can and one nearby enemy, and spawns, moves, collides and paints them each frame. Sprite
 * positions are kept in tenths of a pixel and divided by 10 when drawn or compared with pixel
 * values such as laneX. The static phase is a small state machine for curves: updatePhase steps
 * it, and update() reads it to push the rider sideways, steer the enemy and bend hazard paths. A
 * wall-clock timer, separate from the frame count, turns elapsedSeconds into timeLeft. reset()
 * clears every sprite and then builds a new rider, so the world is usable again straight after it.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class GameWorld {

    public boolean running;
    public int frameCounter;
    public PlayerBike rider;
    public ImageLoader assets;
    /**
     * 0 is straight road; 11, 12, 13 and 21, 22, 23 are the steps of two curve sequences, each
     * entered at its first step and left from that step back to 0.
     */
    public static int phase = 0;
    /**
     * The phase just left; updatePhase uses it to tell whether a step is being reached on the way
     * in or on the way back.
     */
    public static int lastPhase = 0;
    /**
     * Pixel x that the enemy steers toward; update() sets it from the phase.
     */
    public int laneX;
    public Vector hazards;
    public Vector scenery;
    public Random random;
    private boolean boostLocked = false;
    public Drone fuelCan;
    /**
     * Frames driven this race, starting at 1; the finish crowd appears within 35 of trackLength,
     * and curves only start while it is below trackLength - 100.
     */
    public int distance;
    public static int phaseCounter = 0;
    public short startY, startX;
    public int hazardCounter;
    public Bomber nearEnemy;
    public short fuelInterval;
    public int fuelCounter;
    /**
     * Spawn periods in frames; the enemy, fuel can and hazards are only added when the phase is 0
     * at the moment the counter matches.
     */
    public short hazardInterval, enemyInterval;
    /**
     * Grows by one for every frame the rider is off route; reset() puts it back to 940 only when
     * GameScreen.state is 4.
     */
    public static int trackLength = 940;
    /**
     * Kept between 0 and throttleMax; update() adds throttle / 20 (0, 1 or 2) to the enemy's
     * vertical speed each frame.
     */
    public static int throttle = 0;
    public static int throttleMax = 40;
    /**
     * Counts updatePhase calls since the last curve start; every tenth call advances the phase.
     */
    public static int phaseTicks = 10;
    private int fireX;
    private int fireY;
    private boolean firing;
    public static int remaining = trackLength;
    public int elapsedSeconds;
    public long now, nextSecondTime;
    /**
     * Seconds left in the race, recomputed by tickTimer as 80 - elapsedSeconds.
     */
    public static int timeLeft = 80;
    private int crowdY ;
    private int crowdFrame ;

    /**
     * Creates the world from the given image data.
     */

    public GameWorld(ImageLoader images, int startXPos, int startYPos) {
        laneX = GameScreen.screenWidth / 2;
        running = true;
        startX = 0;
        startY = 0;
        frameCounter = 1;
        boostLocked = false;
        random = null;
        assets = null;
        enemyInterval = 140;
        hazardInterval = 60;
        fuelInterval = 200;
        hazardCounter = 1;
        fuelCounter = 1;
        distance = 1;
        rider = null;
        hazards = new Vector(1);
        scenery = new Vector(4);
        nearEnemy = null;
        fuelCan = null;
        elapsedSeconds = 0;
        now = 0;
        nextSecondTime = 0;
        crowdFrame = 0;
        crowdY = 0;
        fireX = 0;
        fireY = 0;
        firing = false;

        // assets must be set before init(), because createRider reads assets.guyImages.
        random = new Random();
        assets = images;
        startX = (short) startXPos;
        startY = (short) startYPos;

        init();
    }

    /**
     * Every 150th frame, while distance is below trackLength - 100, starts a curve at 11 or 21 at
     * random; otherwise every tenth call steps the curve. From 11 with lastPhase 0 the steps run
     * 11, 12, 13, 12, 11, 0, ten calls each, so a whole curve lasts 50 calls; the 2x sequence runs
     * the same way. A new start can cut into a running curve and restarts it at its first step.
     */
    public void updatePhase() {
        if (frameCounter % 150 == 0 && distance < trackLength - 100) {
            int choice = Math.abs(random.nextInt()) % 2;
            if (choice == 0) {
                phase = 21;
                lastPhase = 0;
                phaseTicks = 0;
                phaseCounter = 0;
            } else if (choice == 1) {
                phase = 11;
                lastPhase = 0;
                phaseTicks = 0;
                phaseCounter = 0;
            }
        } else {
            phaseTicks++;
            if (phaseTicks % 10 == 0) {
                switch (phase) {
                    case 11:
                        if (lastPhase == 12) {
                            phase = 0;
                        } else {
                            phase = 12;
                        }
                        lastPhase = 11;
                        phaseCounter = 0;
                        break;
                    case 12:
                        if (lastPhase == 11) {
                            phase = 13;
                        } else {
                            phase = 11;
                        }
                        lastPhase = 12;
                        phaseCounter = 0;
                        break;
                    case 13:
                        phase = 12;
                        lastPhase = 13;
                        phaseCounter = 0;
                        break;
                    case 21:
                        if (lastPhase == 22) {
                            phase = 0;
                        } else {
                            phase = 22;
                        }
                        lastPhase = 21;
                        phaseCounter = 0;
                        break;
                    case 22:
                        if (lastPhase == 21) {
                            phase = 23;
                        } else {
                            phase = 21;
                        }
                        lastPhase = 22;
                        phaseCounter = 0;
                        break;
                    case 23:
                        phase = 22;
                        lastPhase = 23;
                        phaseCounter = 0;
                        break;
                }
            } else {
                // Between steps phaseCounter counts up for these four phase and lastPhase pairs
                // and down in every other state, including phase 0; each step resets it to 0.
                if (phase == 21 && lastPhase == 22 || phase == 22 && lastPhase == 23 || phase == 11 && lastPhase == 0 || phase == 12 && lastPhase == 11) {
                    phaseCounter++;
                } else {
                    phaseCounter--;
                }
            }
        }
    }

    public void updateThrottle() {
        // In state 3 the rider takes no collisions and the throttle is left unchanged.
        if (rider.state == 3) {
            return;
        }
        for (short i = 0; i < hazards.size(); i++) {
            Sprite hazard = (Sprite) hazards.elementAt(i);
            // Hazards are only tested once past y 1450 (145 px); the hit itself costs the rider a
            // life inside collidesWith.
            if (hazard.posY > 1450) {
                rider.collidesWith(hazard);
            }
        }
        // Off route the track gets one longer and throttle drops by 2, but only while the result
        // stays above 0, so it rests at 1 or 2 (or 0 if it never rose). On route throttle climbs
        // by 1 to throttleMax, so 0 reaches 40 after 40 frames.
        if (rider.isOffRoute()) {
            trackLength++;
            if (throttle - 2 > 0) {
                boostLocked = false;
                throttle -= 2;
            }
        } else {
            if (throttle + 1 <= throttleMax) {
                boostLocked = true;
                throttle++;
            }
        }
        if (fuelCan != null) {
            // The fuel can is only tested below y 1200, and the enemy below y 1250 and above y
            // 1600.
            if (fuelCan.posY > 1200) {
                if (fuelCan.collidesWith(rider)) {
                    // Hitting the fuel can takes 10 off elapsedSeconds, so timeLeft rises by 10 at
                    // the next tick.
                    elapsedSeconds -= 10;
                }
            }
        }
        if (nearEnemy != null) {
            if (nearEnemy.posY < 1600 && nearEnemy.posY > 1250) {
                if (nearEnemy.collidesWith(rider)) {
                    return;
                }
            }
        }

    }

    /**
     * Every 30 frames, on difficulty 0 only, adds a roadside sprite. Its x and last argument
     * depend on the phase; variant picks one of five image sets.
     */
    public void spawnScenery() {
        if (frameCounter % 30 == 0) {
            if (Difficulty.level == 0) {
                // variant is picked before the phase switch, so every branch uses one draw; phase
                // 0 picks one of two argument pairs at random.
                int variant = Math.abs(random.nextInt()) % 5;
                switch (phase) {
                    case 0:
                        switch (Math.abs(random.nextInt()) % 2) {
                            case 0:
                                scenery.addElement(new AnimatedSprite(90, 110, assets.roadsideImages, -70, variant));
                                break;
                            case 1:
                                scenery.addElement(new AnimatedSprite(80, 110, assets.roadsideImages, 70, variant));
                                break;
                        }
                        break;
                    case 11:
                        scenery.addElement(new AnimatedSprite(100, 110, assets.roadsideImages, -100, variant));
                        break;
                    case 12:
                        scenery.addElement(new AnimatedSprite(100, 110, assets.roadsideImages, -100, variant));
                        break;
                    case 13:
                        scenery.addElement(new AnimatedSprite(120, 110, assets.roadsideImages, -130, variant));
                        break;
                    case 21:
                        scenery.addElement(new AnimatedSprite(65, 110, assets.roadsideImages, 100, variant));
                        break;
                    case 22:
                        scenery.addElement(new AnimatedSprite(65, 110, assets.roadsideImages, 100, variant));
                        break;
                    case 23:
                        scenery.addElement(new AnimatedSprite(50, 110, assets.roadsideImages, 130, variant));
                        break;
                }
            }
        }
    }

    public void spawnCar() {
        // Only one enemy is tracked, so a new spawn replaces any enemy still on screen; a matching
        // frame outside phase 0 waits a full period.
        if (frameCounter % enemyInterval == 0 && phase == 0) {
            switch (Math.abs(random.nextInt()) % 2) {
                case 0:
                    nearEnemy = new Bomber(90, 98, assets.enemyImages, 0);
                    break;
                case 1:
                    nearEnemy = new Bomber(80, 98, assets.enemyImages, 0);
                    break;
            }
        }
    }

    public void spawnFuel() {
        // fuelCounter is only reset by reset(), so a can appears every fuelInterval frames, and
        // only if phase is 0 at that frame; a new can replaces the old one.
        if (fuelCounter % fuelInterval == 0 && phase == 0) {
            fuelCan = new Drone(80, 100, assets.fuelImages, 60);
        }
    }

    public void createRider() {
        rider = new PlayerBike(25, startY - 78, assets.guyImages);
    }

    public void spawnHazards() {
        // hazardCounter runs from 1 and is reset to 1 on reaching a multiple of hazardInterval, so
        // with 60 a check passes every 59 increments; the reset happens even outside phase 0,
        // where no spike is added. The spike gets +5 or -5 as its last argument at random.
        if (hazardCounter % hazardInterval == 0) {
            switch (phase) {
                case 0:
                    switch (Math.abs(random.nextInt()) % 2) {
                        case 0:
                            hazards.addElement(new Spike(95, 106, assets.tyreImages, 5));
                            break;
                        case 1:
                            hazards.addElement(new Spike(95, 106, assets.tyreImages, -5));
                            break;
                    }
            }
            hazardCounter = 1;
        }
    }

    /**
     * Starts the one-second clock that tickTimer polls.
     */
    public void resetTimer() {
        now = System.currentTimeMillis();
        nextSecondTime = now + 1000;
    }

    /**
     * Draw order sets the layering: finish crowd, scenery, hazards, fuel can, shot image, then the
     * enemy and rider in depth order.
     */
    public void paint(Graphics g) {
        if (distance >= (GameWorld.trackLength - 35)) {
            int imageIndex = 0;
            // crowdFrame rises once per paint, stepping the crowd image every 10 paints and
            // holding image 3 at y 165 from the 30th paint on.
            crowdFrame++;
            if ((crowdFrame >= 0) && (crowdFrame < 10)) {
                imageIndex = 0;
                crowdY = 120;
            } else if ((crowdFrame >= 10) && (crowdFrame < 20)) {
                imageIndex = 1;
                crowdY = 130;
            } else if ((crowdFrame >= 20) && (crowdFrame < 30)) {
                imageIndex = 2;
                crowdY = 145;
            } else if (crowdFrame >= 30) {
                imageIndex = 3;
                crowdY = 165;
            }
            g.drawImage(assets.finishImages[imageIndex], 88, crowdY, Graphics.HCENTER | Graphics.VCENTER);
        }

        for (short i = 0; i < scenery.size(); i++) {
            Sprite item = (Sprite) scenery.elementAt(i);
            item.draw(g);
        }
        for (short i = 0; i < hazards.size(); i++) {
            Sprite hazard = (Sprite) hazards.elementAt(i);
            hazard.draw(g);
        }
        if (fuelCan != null) {
            fuelCan.draw(g);
        }
        if (firing) {
            g.drawImage(ImageLoader.fireImage, fireX, fireY, Graphics.TOP | Graphics.LEFT);
        }
        if (nearEnemy != null) {
            // Lower than y 1500 the enemy is drawn over the rider; higher up the rider is drawn
            // over it.
            if (nearEnemy.posY > 1500) {
                rider.draw(g);
                nearEnemy.draw(g);
            } else {
                nearEnemy.draw(g);
                if (nearEnemy.alive && rider.alive) {
                    // The same window as shoot(): rider x from enemy x - 10 to enemy x + 5 pixels.
                    if (rider.posX / 10 >= nearEnemy.posX / 10 - 10
                            && rider.posX / 10 <= nearEnemy.posX / 10 + 5) {
                        // Higher up the sight sits at the enemy's corner; lower down it moves 5 px
                        // right and 10 px down.
                        if (nearEnemy.posY < 1100) {
                            g.drawImage(ImageLoader.sightImage, nearEnemy.posX / 10,
                                    nearEnemy.posY / 10, Graphics.TOP | Graphics.LEFT);
                        } else {
                            g.drawImage(ImageLoader.sightImage, nearEnemy.posX / 10 + 5,
                                    nearEnemy.posY / 10 + 10, Graphics.TOP | Graphics.LEFT);
                        }
                    }
                }
                rider.draw(g);
            }
        } else {
            rider.draw(g);
        }
    }

    public void init() {
        initLevel();
    }

    /**
     * Builds a fresh rider and restarts the second clock; reset() calls it after clearWorld has
     * dropped the old rider.
     */
    protected void initLevel() {
        createRider();
        resetTimer();
    }

    /**
     * Advances one frame and returns the rider's update status. On curves the rider drifts 10
     * units (1 px) per frame, left in 11 to 13 and right in 21 to 23, while laneX moves the
     * enemy's target.
     */
    public int update() {
        switch (phase) {
            case 0:
            	laneX = GameScreen.screenWidth / 2;
                break;
            case 11:
                laneX = 114;
                rider.posX -= 10;
                break;
            case 12:
                laneX = 135;
                rider.posX -= 10;
                break;
            case 13:
                laneX = 160;
                rider.posX -= 10;
                break;
            case 21:
                laneX = 67;
                rider.posX += 10;
                break;
            case 22:
                laneX = 45;
                rider.posX += 10;
                break;
            case 23:
                laneX = 25;
                rider.posX += 10;
                break;
        }
        // Each frame is worth one point.
        HighScoreStore.addScore((short)1);
        remaining = trackLength - distance;
        for (short i = 0; i < hazards.size(); i++) {
            Sprite hazard = (Sprite) hazards.elementAt(i);
            // Hazards gain 3 vertical speed per frame; on straight road a non-positive horizontal
            // speed becomes -2 times the vertical, so velocityY 9 gives velocityX -18, while
            // phases 13, 21 and 22 push it by a fixed step per frame.
            hazard.velocityY += 3;
            switch (phase) {
                case 0:
                    if (hazard.velocityX <= 0) {
                        hazard.velocityX = (short) (-hazard.velocityY * 2);
                    }
                    break;
                case 13:
                    hazard.velocityX -= 1;
                    break;
                case 21:
                    hazard.velocityX += 2;
                    break;
                case 22:
                    hazard.velocityX += 2;
                    break;
            }
            // Removing at i and stepping i back keeps the element that shifts into slot i from
            // being skipped.
            if (hazard.update() != 0) {
                hazards.removeElement(hazard);
                i--;
            }

        }
        for (short i = 0; i < scenery.size(); i++) {

            Sprite item = (Sprite) scenery.elementAt(i);
            if (item.update() != 0) {
                scenery.removeElement(item);
                i--;
            }
        }
        int status = rider.update();
        if (nearEnemy != null) {
            // Horizontal speed is reset each frame to the enemy's pixel distance from laneX, so
            // laneX 88 and posX 800 give 8.
            nearEnemy.velocityX = (short) (laneX - nearEnemy.posX / 10);
            nearEnemy.velocityY += (throttle / 20);
            if (nearEnemy.update() != 0) {
                nearEnemy.startDying();
            }
        }
        if (fuelCan != null) {
            fuelCan.update();
        }
        // A shot climbs 10 px per frame from where shoot() placed it and is cleared at or above y
        // 110; an idle shot has fireY 0, so it stays in the else branch.
        if (fireY > 110) {
            fireY -= 10;
        } else {
            firing = false;
            fireY = 0;
            fireX = 0;
        }
        distance++;
        frameCounter++;
        hazardCounter++;
        fuelCounter++;
        return status;
    }

    /**
     * When a second has passed it counts one and schedules the next from the current time, so a
     * late poll delays later ticks instead of catching up.
     */
    public void tickTimer() {
        now = System.currentTimeMillis();
        if (now >= nextSecondTime) {
            elapsedSeconds++;

            timeLeft = 80 - elapsedSeconds;

            now = System.currentTimeMillis();
            nextSecondTime = now + 1000;
        }
    }

    /**
     * The rider is null afterwards, so initLevel must run before update, paint or shoot are used
     * again.
     */
    public void clearWorld() {

        now = 0;
        nextSecondTime = 0;
        rider = null;

        fuelCan = null;

        nearEnemy = null;

        if (!hazards.isEmpty()) {
            hazards.removeAllElements();
        }
        if (!scenery.isEmpty()) {
            scenery.removeAllElements();
        }
        System.gc();


    }

    /**
     * startScore(0) also lowers the per-game peak score before reset() rebuilds the world.
     */
    public void restart() {
        distance = 1;
        remaining = trackLength;
        elapsedSeconds = 0;
        timeLeft = 80;
        running = true;
        HighScoreStore.startScore(0);
        reset();
    }

    public void reset() {
        // Only in GameScreen state 4 are the track length, race time and crowd animation restored;
        // otherwise they carry over and only the phase, throttle and counters restart.
        if (GameScreen.state == 4) {
            phase = 0;
            trackLength = 940;
            distance = 1;
            elapsedSeconds = 0;
            timeLeft = 80;
            crowdFrame = 0;
            crowdY = 55;
        }
        phase = 0;
        throttle = 0;
        throttleMax = 40;
        hazardCounter = 1;
        fuelCounter = 1;
        frameCounter = 1;
        // clearWorld must come before initLevel, because it nulls the rider that initLevel
        // rebuilds.
        clearWorld();


        initLevel();
    }

    /**
     * Hits when the rider's pixel x is from 10 left to 5 right of the enemy's, so an enemy at posX
     * 800 (80 px) is hit from rider posX 700 to 859. A hit kills it and scores 100; a miss starts
     * a shot 12 px right of the rider unless one is already in flight.
     */
    public void shoot() {
        if (nearEnemy != null) {
            if (rider.posX / 10 >= nearEnemy.posX / 10 - 10
                    && rider.posX / 10 <= nearEnemy.posX / 10 + 5) {
                GameScreen.instance.sound.playLose();
                nearEnemy.startDying();
                HighScoreStore.addScore((short)100);
            } else {
                if (!firing) {
                    firing = true;
                    fireX = rider.posX / 10 + 12;
                    fireY = rider.posY / 10;
                }
            }
        } else {
            if (!firing) {
                firing = true;
                fireX = rider.posX / 10 + 12;
                fireY = rider.posY / 10;
            }
        }
    }
}
