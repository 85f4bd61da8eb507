/*
 * Persists one high score and name in a MIDP record store and keeps the running score in memory.
 * The store holds a single record, written as a short followed by a UTF string; openStore reads it
 * into topScore and topName once, and the loaded flag skips later reads. Writers open the store
 * only when it is closed and close it again afterwards, and a failed write closes it and is
 * otherwise swallowed. currentScore, gamePeakScore and peakScore are never stored.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Saves and loads the high score record.
 */
public class HighScoreStore {

    private static RecordStore store;
    private static short topScore = 0;
    private static String topName = null;
    private static boolean loaded = false;
    /**
     * A new MIDP record store gives its first record ID 1, which is the record createEmptyRecord
     * adds.
     */
    private static int recordId = 1;
    private final static String FILE = "MotorShooterHS";
    private static short currentScore = 0;
    /**
     * gamePeakScore covers the current game and is reset by startScore; peakScore is never lowered
     * here.
     */
    protected static short gamePeakScore = 0;
    protected static short peakScore = 0;

    private HighScoreStore() {
    }

    /**
     * An empty store first gets a zero record, leaving topScore 0 and topName null in memory. A
     * read IOException keeps the old values but still sets loaded; a RecordStoreException leaves
     * loaded false, so the next call tries again. The store stays open for the caller to close.
     */
    private static void openStore() {
        try {
            store = RecordStore.openRecordStore(FILE, true);
            if (loaded) {
                return;
            }
            if (store.getNumRecords() == 0) {
                createEmptyRecord();
            } else { // is not empty
                byte[] data = store.getRecord(recordId);
                if (data != null) {
                    try {
                        ByteArrayInputStream bis = new ByteArrayInputStream(data);
                        DataInputStream dis = new DataInputStream(bis);
                        topScore = dis.readShort();
                        topName = dis.readUTF();

                        dis.close();
                        bis = null;
                    } catch (IOException e) {
                    }
                }
            }
            loaded = true;
        } catch (RecordStoreException e) {
        }
    }

    static void closeStore() {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (RecordStoreException e) {
            }
            store = null;
        }
    }

    /**
     * The IOException is rethrown as RecordStoreException so one handler closes the store;
     * addRecord runs only after the bytes were built.
     */
    private static void createEmptyRecord() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);
        try {
            byte[] data = null;
            try {
                dos.writeShort(0);//topscore
                dos.writeUTF("");//topname

                data = bos.toByteArray();
                dos.close();
                dos = null;
            } catch (IOException e) {
                throw new RecordStoreException();
            }

            store.addRecord(data, 0, data.length);
            data = null;
        } catch (RecordStoreException rse) {
            closeStore();
        }
    }

    /**
     * Loads once and closes straight away; later calls return the cached value.
     */
    public static short getTopScore() {
        if (!loaded) {
            openStore();
            closeStore();
        }
        return topScore;
    }

    /**
     * Overwrites the record with score 0 and the given name, which is how the menu clears the
     * record; the in-memory values change even if the write fails.
     */
    static void saveTopName(String name) {
        try {
            byte[] data = null;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bos);
                dos.writeShort(0);
                dos.writeUTF(name);
                data = bos.toByteArray();
                dos.close();
                dos = null;
            } catch (IOException e) {
                throw new RecordStoreException();
            }
            // A closed store is opened just for this write and closed again; a store already open
            // is left open.
            if (store == null) {
                openStore();
                if (store == null) {
                    throw new RecordStoreException();
                }
                store.setRecord(recordId, data, 0, data.length);
                closeStore();
            } else {
                store.setRecord(recordId, data, 0, data.length);
            }
            data = null;
        } catch (RecordStoreException rse) {
            closeStore();
        }
        topScore = 0;
        topName = name;
    }

    /**
     * Only a score strictly above the current top is written; it is stored as a short, so values
     * above 32767 wrap.
     */
    public static void saveScore(int theScore, String theName) {
        if (theScore <= getTopScore()) {
            return;
        }
        try {
            byte[] data = null;
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bos);
                dos.writeShort((short) theScore);
                dos.writeUTF(theName);
                data = bos.toByteArray();
                dos.close();
                dos = null;
            } catch (IOException e) {
                throw new RecordStoreException();
            }
            if (store == null) {
                openStore();
                if (store == null) {
                    throw new RecordStoreException();
                }
                store.setRecord(recordId, data, 0, data.length);
                closeStore();
            } else {
                store.setRecord(recordId, data, 0, data.length);
            }
            data = null;
        } catch (RecordStoreException rse) {
            closeStore();
        }
        topScore = (short) theScore;
        topName = theName;
    }

    /**
     * Adds points to the running score.
     */
    public static void addScore(short points) {
        // The sum is formed as an int, so setScore does the clamping and the short cast.
        setScore(currentScore + points);
    }

    public static void startScore(int theScore) {
        setScore(theScore);
        // Unlike setScore, this can lower gamePeakScore.
        gamePeakScore = currentScore;
    }

    /**
     * Negative values clamp to 0; values above 32767 wrap when cast to short. gamePeakScore and
     * peakScore only ever rise here.
     */
    public static void setScore(int theScore) {
        if (theScore <= 0) {
            currentScore = 0;
        } else {
            currentScore = (short) theScore;
        }

        if (gamePeakScore < currentScore) {
            gamePeakScore = currentScore;
        }
        if (peakScore < currentScore) {
            peakScore = currentScore;
        }
    }

    public static int getCurrentScore() {
        return currentScore;
    }
}
