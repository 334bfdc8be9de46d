/*
 * Static helpers shared by the game. Failures stay inside them: image and record reads give null
 * and record writes print the error, so callers must allow for null. Saved data lives in record 1
 * of a named record store.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class Utils {

    private static final Random rand = new Random();

    static int random(int min, int max) {
        // max is exclusive and must exceed min: random(2, 5) gives 2, 3 or 4.
        return min + rand.nextInt(max - min);
    }

    static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException ex) {
            return null;
        }
    }

    static byte[] loadRecord(String name) {
        try {
            // Opened without create, so a store never saved throws and the result is null.
            RecordStore store = RecordStore.openRecordStore(name, false);
            try {
                return store.getRecord(1);
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            return null;
        }
    }

    static void saveRecord(byte[] data, String name) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            try {
                // An empty store's first record gets ID 1; later saves overwrite it.
                if (store.getNumRecords() == 0) {
                    store.addRecord(data, 0, data.length);
                } else {
                    store.setRecord(1, data, 0, data.length);
                }
            } finally {
                store.closeRecordStore();
            }
        } catch (RecordStoreException ex) {
            ex.printStackTrace();
        }
    }

    // big-endian, as DataInputStream.readInt reads them back
    static byte[] toBytes(int[] values) {
        byte[] data = new byte[values.length * 4];
        for (int i = 0; i < data.length; i++) {
            // Byte i takes the int at i / 4, high byte first: {2} packs to 0, 0, 0, 2.
            data[i] = (byte) (values[i / 4] >> (24 - 8 * (i % 4)));
        }
        return data;
    }

    static int coinsInLevel(int level) {
        int coins = 0;
        // level counts from 1, like Game.level.
        String[] map = Board.LEVELS[level - 1];
        for (int y = 0; y < map.length; y++) {
            for (int x = 0; x < map[y].length(); x++) {
                if (map[y].charAt(x) == Board.COIN) {
                    coins++;
                }
            }
        }
        return coins;
    }

    static void exitGame() {
        Form form = new Form(null);
        form.addCommand(new Command("Download", Command.SCREEN, 1));
        form.addCommand(new Command("Exit", Command.EXIT, 1));
        // The form shows no text, only the two commands, handled by DownloadCommandListener.
        form.setCommandListener(new DownloadCommandListener(TMidlet.instance));
        Display.getDisplay(TMidlet.instance).setCurrent(form);
    }
}
