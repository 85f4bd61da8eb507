package com.nokia.mid.sound;

/**
 * Stand-in for the phone's Nokia UI API (com.nokia.mid.sound.Sound), which no registry serves.
 * There is no speaker here: play writes one line to standard output naming the length of the
 * tone sequence, and as nothing keeps playing, getState answers SOUND_STOPPED.
 */
public class Sound {

    public static final int FORMAT_TONE = 1;
    public static final int SOUND_PLAYING = 0;
    public static final int SOUND_STOPPED = 1;

    private byte[] data;

    public Sound(byte[] data, int type) {
        init(data, type);
    }

    public void init(byte[] data, int type) {
        this.data = data;
    }

    public void setGain(int gain) {
    }

    public void play(int loop) {
        System.out.println("Sound: tone sequence of " + data.length + " bytes");
    }

    public void stop() {
    }

    public int getState() {
        return SOUND_STOPPED;
    }
}
