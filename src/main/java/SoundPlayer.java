/*
 * Plays short tone sequences through a Nokia Sound object, one at a time, with a priority so that
 * a more important sound can cut off a less important one. Each public method hands play a fixed
 * priority and byte array: intro 1, fail 4, lose 5 and win 7. play first checks the sound switch
 * on the menu of the shared GameScreen instance.
 */
import com.nokia.mid.sound.Sound;

public class SoundPlayer {

    /**
     * Priority of the sound started most recently; reset to 0 when playing throws, so a failed
     * sound never blocks later ones.
     */
    private volatile int currentPriority;
    private Sound sound = null;
    private static final byte[] failSound =
            {
                2, 74, 58, 64,
                4, 0, 39, 28,
                -94, -76, 39, 66,
                52, 73, -54, 24,
                -95, 106, 21, -95,
                58, 17, -94, 14,
                80, -43, 12, 80,
                -75, 10, -48, -91,
                0, 0
            };
    private static final byte[] loseSound =
            {
                2, 74, 58, 64,
                4, 0, 3, 28,
                0
            };
    private static final byte[] winSound =
            {
                2, 74, 58, 64,
                4, 0, 35, 28,
                -125, 76, 73, -90,
                32, -45, 18, 105,
                -124, 24, 97, -120,
                44, -60, -106, 98,
                10, -112, 0
            };
    private static final byte[] idleSound =
            {
                2, 74, 58, -128,
                64, 0, -13, 72,
                34, -61, 76, 53,
                2, -84, 34, -64,
                0
            };
    private static final byte[] introSound =
            {
                2, 74, 58, 64, 4, 0, 83, 24, -125, 72, 53, 67, 84, 53,
                67, 84, 53, 67, 84, 53,
                67, 84, 53, 67, 84, 53, 67, 84, 73, 24,
                -96, -28, 75, 80, -75, 11, 80, -75,
                12, 32, -99, 9, -48, -85, 10, -76, -124,
                13, 80, -43, 13, 80,
                -43, 13, 64, -124, 13,
                64, -124, 13, 48, -61,
                11, -96, -32, 0, 0
            };

    public SoundPlayer() {
        this.currentPriority = 0;
    }

    public void playFail() {
        play(4, failSound);
    }

    public void playLose() {
        play(5, loseSound);
    }

    public void playIntro() {
        play(1, introSound);
    }

    /**
     * If nothing is playing, a new Sound is built and played once at gain 255; if one is still
     * playing, it is stopped and reloaded only when the new priority is strictly higher. Example:
     * win (7) cuts off a playing fail (4), but a second fail during fail is dropped, as is intro
     * (1).
     */
    private void play(int priority, byte[] sound) {
        // Dereferenced outside the try, so GameScreen.instance and its menu must exist before any
        // sound is requested.
        MainMenu menu = GameScreen.instance.menu; // don't play if sound turned off
        if (menu.soundOn) {
            try {
                if (this.sound == null || this.sound.getState() != Sound.SOUND_PLAYING) {
                    this.sound = new Sound(sound, Sound.FORMAT_TONE);
                    this.sound.setGain(255);
                    this.sound.play(1);
                    this.currentPriority = priority;
                } else if (priority > this.currentPriority) // only interrupt if of higher priority.
                {
                    this.sound.stop();
                    // The playing Sound object is reused through init instead of being replaced.
                    this.sound.init(sound, Sound.FORMAT_TONE);
                    this.sound.play(1);
                    this.currentPriority = priority;
                }
            } catch (Exception e) {
                this.currentPriority = 0;
            }
        }
    }

    public void playWin() {
        play(7, winSound);
    }
}
