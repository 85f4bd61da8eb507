/*
 * Drives the game as a canvas whose run method does one step of a state machine and then requeues
 * itself with Display.callSerially. The constructor's thread makes only the first call. The key
 * handlers and run share the static state and previousState fields. Keys steer the rider, start
 * jumps and switch between the pause screen and the paused menu, while run moves through loading,
 * countdown, racing, crash, level complete and game over. Each step draws through the Renderer
 * into its back buffer, which paint copies to the screen after run calls repaint.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * Canvas that runs the game as a state machine. Each run() call performs one step for the current
 * state, then requeues itself with callSerially until stopped is set. State codes: 0 pause
 * screen, 1 loading, 2 init, 3 running, 4 level complete, 5 crash, 6 countdown, 7 game over, 8
 * paused (menu).
 */
public class GameScreen extends FullCanvas implements Runnable {

    private Display display;
    public Renderer scene;

    /**
     * The game starts in INIT. The field is static, so run and the key handlers always see one
     * shared value.
     */
    public static short state = 2;
    /**
     * The state that the pause screen or paused menu returns to. Transitions also store the state
     * they leave.
     */
    public static short previousState = 2;

    public static GameScreen instance;
    public SoundPlayer sound;
    public GameWorld board;
    public MainMenu menu;
    public ImageLoader images;

    /**
     * Step counter reused by every state. States reset it to 0 on entry and time their phases by
     * it, and LOADING uses it as the image loading step.
     */
    protected short tick;
    /**
     * Time left when the track is finished. The level complete and game over screens add a tenth
     * of it to the high score.
     */
    private int     score;
    private boolean armed = true;
    /**
     * Set by the left soft key when the menu cannot open. LEVEL COMPLETE waits for it before
     * starting the next level.
     */
    private boolean exitRequested;

    public static short screenWidth;
    public static short screenHeight;

    /** Frame interval in milliseconds. */
    private short frameTime = 60;
    /** Base frame interval; the world's throttle is subtracted from it. */
    private short frameDelay = 100;
    long frameStart = 0;

    /**
     * Set when the paused menu opens. State 8 stays paused until the flag is false again.
     */
    public static boolean pauseRequested = false;
    public static boolean firstRun       = true;
    /**
     * Why the game ended: 21 when the last level is finished, 22 when time runs out.
     */
    public static int     gameOverReason = 0;

    /**
     * When true, run stops requeueing itself after the current step.
     */
    public static boolean stopped = false;

    public GameScreen(Display display) {
        this.display = display;
        GameScreen.instance = this;

        screenWidth  = (short) this.getWidth();
        screenHeight = (short) this.getHeight();

        scene = new Renderer();

        display.setCurrent(this);
        stopped = false;

        // The thread makes only the first run call. Every later step is queued by callSerially at
        // the end of run.
        Thread loopThread = new Thread(this);
        try {
            // Waits 10 ms on the calling thread before starting the loop; an interrupt is only
            // printed.
            Thread.sleep(10);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        loopThread.start();
    }

    public void keyPressed(int key) {
        // Outside the paused menu and the countdown, keys control the rider. In the menu every key
        // goes to MainMenu, and during the countdown only the soft keys act.
        if (state != 8 && state != 6) {
            switch (key) {
                case -3:
                case LEFT:
                case KEY_NUM4:
                    if (board.rider.state != 3) {
                        // Steering is ignored while the rider is in state 3. Phases 21 to 23 halve
                        // the leftward speed and phases 11 to 13 double it; phase 12, for example,
                        // gives -160 against the default -80.
                        if (GameWorld.phase == 21
                                || GameWorld.phase == 22
                                || GameWorld.phase == 23) {
                            board.rider.velocityX = -40;
                        } else if (GameWorld.phase == 11
                                || GameWorld.phase == 12
                                || GameWorld.phase == 13) {
                            board.rider.velocityX = -160;
                        } else {
                            board.rider.velocityX = -80;
                        }
                    }
                    break;

                case -4:
                case RIGHT:
                case KEY_NUM6:
                    if (board.rider.state != 3) {
                        // Mirrors the left case: phases 11 to 13 lower rightward speed to 40 and
                        // phases 21 to 23 raise it to 160.
                        if (GameWorld.phase == 11
                                || GameWorld.phase == 12
                                || GameWorld.phase == 13) {
                            board.rider.velocityX = 40;
                        } else if (GameWorld.phase == 21
                                || GameWorld.phase == 22
                                || GameWorld.phase == 23) {
                            board.rider.velocityX = 160;
                        } else {
                            board.rider.velocityX = 80;
                        }
                    }
                    break;

                case -5:
                case FIRE:
                case KEY_NUM5:
                    board.shoot();
                    break;

                case -1:
                case UP:
                case KEY_NUM2:
                    // Starts a jump by setting rider state 3, unless the rider is already in state
                    // 3 or in state 0.
                    if (board.rider.state != 3 && board.rider.state != 0) {
                        board.rider.state = 3;
                    }
                    break;

                case -6:
                    // The left soft key opens the paused menu and saves the state to return to. On
                    // the level complete screen, or before tick reaches 10, it only sets
                    // exitRequested.
                    if (state != 4 && tick >= 10) {
                        pauseRequested = true;
                        previousState = state;
                        state = 8;
                    } else {
                        exitRequested = true;
                    }
                    break;

                // The right soft key toggles the pause screen. Leaving it returns to the
                // saved state, except that a paused menu resumes straight into RUNNING.
                case -7:
                    if (state != 0) {
                        previousState = state;
                        state = 0;
                    } else if (previousState == 8) {
                        state = 3;
                        previousState = 0;
                    } else {
                        state = previousState;
                        previousState = 0;
                    }
                    break;
            }
        } else if (state == 8) {
            menu.handleKey(key);
        } else {
            // During the countdown the left soft key opens the menu without the tick check.
            switch (key) {
                case -6:
                    if (state != 4) {
                        pauseRequested = true;
                        previousState = state;
                        state = 8;
                    } else {
                        exitRequested = true;
                    }
                    break;

                case -7:
                    if (state != 0) {
                        previousState = state;
                        state = 0;
                    } else if (previousState == 8) {
                        state = 3;
                        previousState = 0;
                    } else {
                        state = previousState;
                        previousState = 0;
                    }
                    break;
            }
        }
    }

    public void keyReleased(int key) {
        // Releasing any key, fire and soft keys included, stops the rider's sideways movement.
        board.rider.velocityX = 0;
    }

    public void keyRepeated(int key) {
        // Held direction keys repeat keyPressed, so each repeat sets the speed again for the
        // current phase.
        switch (key) {
            case -4:
            case -3:
            case LEFT:
            case RIGHT:
            case KEY_NUM4:
            case KEY_NUM6:
                keyPressed(key);
                break;

            case KEY_NUM5:
                // A held fire key does not shoot again; it only clears armed.
                if (armed) {
                    armed = false;
                }
                break;

            default:
                break;
        }
    }

    protected void paint(Graphics g) {
        // Only copies the Renderer's back buffer. All drawing happens in run, which calls repaint
        // after each step.
        g.drawImage(scene.backBuffer, 0, 0, Graphics.TOP | Graphics.LEFT);
    }

    public void run() {

        try {
            switch (state) {
                case 0: // PAUSE SCREEN
                    scene.drawPause();
                    break;

                case 1: { // LOADING
                    try {
                        Thread.sleep(20);
                    } catch (Exception exc) {
                        System.err.println("Error in thread START");
                    }

                    // The first LOADING step builds the loader, world, sound and menu and loads
                    // image step 0. Later visits, such as after game over, skip this because
                    // firstRun stays false.
                    if (firstRun) {
                        tick = 0;
                        images = new ImageLoader();
                        board = new GameWorld(images, screenWidth, screenHeight);
                        sound = new SoundPlayer();
                        menu  = new MainMenu();
                        images.loadImages(tick);
                        sound.playIntro();
                        firstRun = false;
                    }

                    // Steps 1 to 10 load one image step each with progress drawn. Once tick
                    // reaches 10 the title frame is drawn, and LOADING does not change state by
                    // itself.
                    if (tick < 10) {
                        tick++;
                        scene.drawProgress(tick);
                        images.loadImages(tick);
                    } else {
                        scene.drawTitleFrame();
                    }
                    break;
                }

                case 2: // INIT
                    tick          = 0;
                    // Resets the level and goes to the countdown, not straight to RUNNING.
                    board.initLevel();
                    previousState = state;
                    state         = 6;
                    break;

                case 3: { // RUNNING
                    // State 8 resumes only once this flag is false. Clearing it here drops a
                    // request left over when RUNNING is entered from the pause screen after the
                    // paused menu.
                    if (pauseRequested) {
                        pauseRequested = false;
                    }

                    frameStart = System.currentTimeMillis();

                    // The world runs in a fixed order each frame: spawning, then movement, then
                    // timer, throttle and phase. Only then is the frame drawn.
                    board.spawnScenery();
                    board.spawnCar();
                    board.spawnHazards();
                    board.spawnFuel();
                    board.update();
                    board.tickTimer();
                    board.updateThrottle();
                    board.updatePhase();
                    tick++;

                    scene.drawFrontBuffer();
                    scene.drawGame(0);
                    scene.flushBuffer();
                    scene.drawForeground();
                    scene.drawGauge();

                    // A dead rider switches to CRASH and the world is reset at once. The distance
                    // and time checks below still run in the same step.
                    if (!board.rider.alive) {
                        sound.playFail();
                        state         = 5;
                        previousState = 3;
                        tick          = 0;
                        board.reset();
                    }

                    // Finishing the track records the time left as score. Levels below 3 lead to
                    // LEVEL COMPLETE; level 3 and above end the game with reason 21.
                    if (board.distance >= GameWorld.trackLength) {
                        score = GameWorld.timeLeft;
                        if (Difficulty.level < 3) {
                            previousState = 3;
                            state         = 4;
                            tick          = 0;
                            board.distance = 0;
                        } else {
                            sound.playWin();
                            gameOverReason = 21;
                            state          = 7;
                            previousState  = 3;
                            tick           = 0;
                        }
                    } else if (GameWorld.timeLeft <= 0) {
                        sound.playWin();
                        gameOverReason = 22;
                        state          = 7;
                        previousState  = 3;
                        tick           = 0;
                    }

                    // Frame-rate capping - adaptive delay
                    try {
                        // frameTime shrinks as throttle grows: throttle 40 gives 60 ms frames.
                        // frameStart then becomes the end time of this frame. If the work took 25
                        // of 60 ms the sleep is 35 ms; if it took 70 ms the sleep is the 5 ms
                        // minimum.
                        frameTime       = (short) (frameDelay - GameWorld.throttle);
                        frameStart      += frameTime;
                        long wakeTime   = frameStart - System.currentTimeMillis();
                        Thread.sleep(Math.max(5, wakeTime));
                    } catch (Exception exc) {
                        System.err.println("Error in thread RUNNING");
                    }
                    break;
                }

                case 4: { // LEVEL COMPLETE
                    try {
                        Thread.sleep(200);
                    } catch (Exception exc) {
                        System.err.println("Error in thread STRIKE");
                    }

                    tick++;

                    // At 200 ms per step, steps 1 to 9 show the well-done screen. Steps 10 to 19
                    // show the score and call addScore with a tenth of it on each step. From step
                    // 20 the screen waits for exitRequested.
                    if (tick < 10) {
                        scene.drawWellDone();
                    } else if (tick < 20) {
                        HighScoreStore.addScore((short)(score / 10));
                        scene.drawGame(0);
                        scene.drawScore();
                        scene.flushBuffer();
                    } else if (exitRequested) {
                        // Advances the level, reloads the background, saves the score, resets the
                        // world and goes straight to RUNNING without a countdown. Clearing
                        // exitRequested makes the next level complete wait again.
                        Difficulty.nextLevel();
                        images.loadBackground();
                        HighScoreStore.saveScore(HighScoreStore.getCurrentScore(), "me");
                        score    = 0;
                        scene.resetState();
                        board.reset();
                        System.gc();
                        tick          = 0;
                        previousState = 4;
                        state         = 3;
                        exitRequested = false;
                    }
                    break;
                }

                case 5: { // CRASH
                    try {
                        Thread.sleep(100);
                    } catch (Exception exc) {
                        System.err.println("Error in thread STRIKE");
                    }

                    tick++;

                    // For 19 steps of 100 ms, about 1.9 s, the level timer keeps running and the
                    // hit rider is drawn. After that the score is saved and the race resumes.
                    if (tick < 20) {
                        board.tickTimer();
                        scene.drawGame(0);
                        scene.flushBuffer();
                        scene.drawHitRider(tick);
                        scene.drawGauge();
                    } else {
                        HighScoreStore.saveScore(HighScoreStore.getCurrentScore(), "me");
                        tick          = 0;
                        state         = 3;
                        previousState = 5;
                    }
                    break;
                }

                case 6: // COUNTDOWN
                    // The countdown has no sleep of its own, so its 25 steps are paced only by how
                    // fast callSerially runs them.
                    tick++;
                    scene.drawForeground();
                    scene.drawCountdown(tick);
                    if (tick >= 25) {
                        tick          = 0;
                        previousState = state;
                        state         = 3;
                    }
                    break;

                case 7: { // GAMEOVER
                    try {
                        Thread.sleep(200);
                    } catch (Exception exc) {
                        System.err.println("Error in thread GAMEOVER");
                    }

                    tick++;

                    // GAMEOVER has three 10-step phases at 200 ms each, and the world keeps
                    // updating in each. If update throws, the background and score digits are
                    // drawn instead. Reason 21 shows well done and then the score; any other
                    // reason shows the game over screen.
                    if (tick < 10) {
                        try {
                            board.update();
                        } catch (Exception exc) {
                            scene.drawBackground();
                            scene.drawScoreDigits();
                        }
                        if (gameOverReason == 21) {
                            scene.drawWellDone();
                        }
                    } else if (tick < 20) {
                        try {
                            board.update();
                        } catch (Exception exc) {
                            scene.drawBackground();
                            scene.drawScoreDigits();
                        }
                        if (gameOverReason == 21) {
                            HighScoreStore.addScore((short)(score / 10));
                            scene.drawGame(0);
                            scene.drawScore();
                            scene.flushBuffer();
                        } else {
                            scene.drawGameOver(gameOverReason);
                        }
                    } else if (tick < 30) {
                        try {
                            board.update();
                        } catch (Exception exc) {
                            scene.drawBackground();
                            scene.drawScoreDigits();
                        }
                        scene.drawFrontBuffer();
                        scene.drawGameOver(gameOverReason);
                    } else {
                        // After step 30 the score is saved and the level is reset. The game
                        // returns to LOADING with tick 10, so LOADING goes straight to the title
                        // frame without loading images again.
                        HighScoreStore.saveScore(HighScoreStore.getCurrentScore(), "me");
                        score = 0;
                        tick  = 10;
                        Difficulty.resetLevel();
                        state         = 1;
                        previousState = 7;
                        images.loadTitle();
                        images.loadBackground();
                        scene.resetState();
                        board.restart();
                        System.gc();
                    }
                    break;
                }

                case 8: // PAUSED (menu)
                    try {
                        Thread.sleep(20);
                    } catch (Exception exc) {
                        System.err.println("Error in thread START");
                    }

                    // The menu stays up while pauseRequested is true. Once the flag is cleared,
                    // this step returns to the saved state but still draws the menu one last time.
                    if (!pauseRequested) {
                        state = previousState;
                    }

                    scene.drawTitleFrame();
                    scene.drawMenu();
                    menu.scrollMenu();
                    break;
            }
        } catch (Exception ex) {
            System.out.println("erorr in run() activeCanvas !! e = " + ex.toString());
        }

        this.repaint();

        // Display runs a serially queued call only after pending repaints are serviced, so each
        // step is shown before the next one starts. Setting stopped ends the loop.
        if (!stopped) {
            display.callSerially(this);
        }
    }
}
