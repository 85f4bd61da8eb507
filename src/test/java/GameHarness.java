import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.app.Headless;

/**
 * Starts the game in MicroEmulator without a display, as its host does, and hands it keys through
 * GameScreen. Each test class runs in a JVM of its own, as the game keeps its state in statics.
 */
public abstract class GameHarness {

    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;
    static final String INTRO_SOUND = "Sound: tone sequence of 67 bytes";
    static final String FAIL_SOUND = "Sound: tone sequence of 34 bytes";
    static final String LOSE_SOUND = "Sound: tone sequence of 9 bytes";

    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    /** Starts the MIDlet and waits for the title frame behind the finished loading bar. */
    static void startGame() {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                console.write(b);
                printed.write(b);
            }
        }, true));
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "NokiaMotorShooter"});
        waitFor("the title frame", () -> GameScreen.instance != null && GameScreen.state == 1
                && GameScreen.instance.tick >= 10);
    }

    static void waitFor(String what, BooleanSupplier condition) {
        waitFor(what, condition, 30000);
    }

    static void waitFor(String what, BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            pause(5);
        }
    }

    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the step on the display's event thread between two steps of the game, as keys arrive. */
    static void onGameThread(final Runnable step) {
        final CountDownLatch done = new CountDownLatch(1);
        Display.getDisplay(NokiaMotorShooter.instance).callSerially(() -> {
            step.run();
            done.countDown();
        });
        waitFor("the event thread", () -> done.getCount() == 0, 10000);
    }

    static void press(int key) {
        onGameThread(() -> GameScreen.instance.keyPressed(key));
    }

    static void release(int key) {
        onGameThread(() -> GameScreen.instance.keyReleased(key));
    }

    /** Counts the lines printed since the start that equal line. */
    static int printedCount(String line) {
        int count = 0;
        for (String l : printed.toString().split("\\R")) {
            if (l.equals(line)) {
                count++;
            }
        }
        return count;
    }

    /** Keeps what the menu draws: its strings, and the x of each image. */
    static class MenuRecorder extends Graphics {
        final List<String> texts = new ArrayList<String>();
        final List<Integer> imageX = new ArrayList<Integer>();

        MenuRecorder() {
            GameScreen.instance.menu.paint(this);
        }

        public void drawString(String str, int x, int y, int anchor) {
            texts.add(str);
        }

        public void drawImage(Image img, int x, int y, int anchor) {
            imageX.add(x);
        }

        public void fillRect(int x, int y, int width, int height) {
        }

        public void setClip(int x, int y, int width, int height) {
        }

        public void setColor(int red, int green, int blue) {
        }

        public void setFont(Font font) {
        }
    }

    /** The strings that the menu draws in its current screen. */
    static List<String> menuTexts() {
        return new MenuRecorder().texts;
    }

    /** The label under the carousel's centre entry. */
    static String menuLabel() {
        return menuTexts().get(0);
    }

    /** Opens the menu with the left soft key. */
    static void openMenu() {
        waitFor("ten steps in the state", () -> GameScreen.instance.tick >= 10);
        press(SOFT_LEFT);
        waitFor("the menu", () -> GameScreen.state == 8);
    }

    /** Slides the carousel right until the entry with that label is in the centre, and picks it. */
    static void choose(String label) {
        for (int i = 0; i < 6 && !menuLabel().equals(label); i++) {
            press(RIGHT);
            waitFor("the slide", () -> MainMenu.scrollStep == 0);
        }
        if (!menuLabel().equals(label)) {
            fail("no menu entry " + label);
        }
        press(FIRE);
    }

    /** From the title frame: menu, New Game, countdown, race. */
    static void startRace() {
        openMenu();
        choose("New Game");
        waitFor("the countdown", () -> GameScreen.state == 6);
        waitFor("the race", () -> GameScreen.state == 3, 20000);
    }

    static GameWorld board() {
        return GameScreen.instance.board;
    }

    /** Waits until the race has run n more frames. */
    static void frames(int n) {
        final int end = board().frameCounter + n;
        waitFor(n + " frames", () -> board().frameCounter >= end);
    }

    /**
     * Waits for a stretch of straight road with no curve, enemy biker or tyre due for at least
     * 30 frames.
     */
    static void waitForCalmRoad() {
        waitFor("a calm road", () -> GameScreen.state == 3 && GameWorld.phase == 0
                && board().frameCounter % 150 < 110 && board().frameCounter % 140 < 110
                && board().hazardCounter % board().hazardInterval < 30
                && board().hazards.isEmpty()
                && (board().nearEnemy == null || !board().nearEnemy.alive));
    }

    /** Puts the rider at x pixels, between two steps of the game. */
    static void placeRider(int x) {
        onGameThread(() -> board().rider.posX = (short) (x * 10));
    }

    /** Brings the next tyre at once and returns it. */
    static Sprite nextTyre() {
        onGameThread(() -> board().hazardCounter = board().hazardInterval);
        waitFor("a tyre", () -> board().hazards.size() > 0);
        return (Sprite) board().hazards.elementAt(0);
    }

    /**
     * Puts the rider at x 50 px, where tyres of either direction hit it, and waits for the crash.
     * Returns how many fail sounds had played before it.
     */
    static int crashIntoTyre() {
        waitForCalmRoad();
        int fails = printedCount(FAIL_SOUND);
        placeRider(50);
        nextTyre();
        waitFor("the crash", () -> GameScreen.state == 5);
        return fails;
    }

    /** The score kept in the high score record, read from the record store. */
    static int storedRecord() throws Exception {
        RecordStore store = RecordStore.openRecordStore("MotorShooterHS", true);
        try {
            return new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readShort();
        } finally {
            store.closeRecordStore();
        }
    }
}
