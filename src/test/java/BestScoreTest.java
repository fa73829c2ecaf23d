/*
 * Plays a game to its end with a cheat score and checks that the record store holds that score. It
 * then starts the MIDlet suite again in the same emulator, over the same record stores, and waits
 * for the new suite's SaveData to read it back.
 */
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;

public class BestScoreTest extends Phone {

	@BeforeClass
	public static void startGame() {
		start();
	}

	@Test
	public void job09BestScoreIsSavedAndReadAtTheNextStart() throws Exception {
		play();
		type("*591#42*");
		waitFor("game over", () -> game().rightSoftKey == null);
		assertEquals(Resources.isBestText, game().resultTitle);
		RecordStore store = RecordStore.openRecordStore("HFRestData1", false);
		byte[] record = store.getRecord(store.enumerateRecords(null, null, false).nextRecordId());
		// Bytes 2 to 4 of the first record hold the score low byte first: 42 is stored as 42, 0,
		// 0.
		assertEquals(42, record[2] + (record[3] << 8) + (record[4] << 16));

		// the phone starts the suite again, with the same record stores
		Common phone = (Common) MIDletBridge.getMicroEmulator();
		phone.initParams(new ArrayList<>(Arrays.asList("--appclasspath", "target/classes", "HungryFishMIDlet")), null, null);
		phone.initMIDlet(true);
		ClassLoader suite = MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
		// Loaded through the restarted suite's class loader, so its static score is the new
		// MIDlet's, not the one the test classes see.
		Class<?> saveData = suite.loadClass("SaveData");
		waitFor("the best score read at start", () -> Phone.<Integer>field(saveData, null, "score") == 42);
	}
}
