/*
 * Keeps the player's settings, score and name in static fields and persists them as one record in
 * a MIDP record store. serialize and deserialize convert between those fields and a layout of two
 * flag bytes, a three-byte score and the name. load reads the first record found and remembers its
 * id, so later save calls overwrite that record. Both load and save then refresh the on/off labels
 * from the flags.
 */
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SaveData {

	static final String RECORD_STORE = "HFRestData1";
	static final int HEADER_SIZE = 5;
	static final int FLAG_OFF = 0;
	static final int FLAG_ON = 1;

	// current sound and vibrate labels
	static String soundLabel = Resources.onLabel;
	/**
	 * Reading Resources.onLabel here triggers the Resources static initializer, so these labels
	 * start in the device language.
	 */
	static String vibrateLabel = Resources.onLabel;

	// current player score
	static int score = 0;

	// by default sound is on, score is 0 and vibrate is on
	static int soundFlag = FLAG_ON, vibrateFlag = FLAG_ON;

	// player name
	static String playerName = "";

	// id of the saved record
	static int recordId = -1;

	// convert to and from byte array

	static byte[] serialize()
	{
		byte[] b = new byte[HEADER_SIZE + playerName.length()];

		b[0] = (byte) soundFlag;
		b[1] = (byte) vibrateFlag;

		// The score is stored little-endian in 24 bits. For example, 70000 (0x011170) becomes
		// 0x70, 0x11, 0x01, and any bits above 16777215 are dropped.
		b[2] = (byte) (score & 0xFF);
		b[3] = (byte) ((score >> 8) & 0xFF);
		b[4] = (byte) ((score >> 16)& 0xFF);
		for (int i = 0; i < playerName.length(); i++) {
			// Each character keeps only its low 8 bits, one byte per character.
			b[i+HEADER_SIZE] = (byte) playerName.charAt(i);
		}

		return b;
	}

	static void deserialize(byte[] b)
	{
		soundFlag = b[0];
  	    vibrateFlag = b[1];

		score = ((b[2] & 0xFF)) + ((b[3] & 0xFF) << 8) + ((b[4] & 0xFF) << 16);

		// An array shorter than HEADER_SIZE throws. The name is decoded with the platform default
		// encoding.
		playerName = new String (b, HEADER_SIZE, b.length - HEADER_SIZE);
  	}

	static void load()
	{
		RecordEnumeration rec;
		try
		{
	    	RecordStore rs = RecordStore.openRecordStore(RECORD_STORE, true);

 			if (rs != null)
			{
		    	rec = rs.enumerateRecords(null, null, false);
                if (rec.hasNextElement()) {
                    // Only the first enumerated record is read, and its id is kept so that save
                    // updates it.
                    recordId = rec.nextRecordId();
                    deserialize(rs.getRecord(recordId));
                }
	    	}
		}
		catch(RecordStoreException rse)
		{
	    	rse.printStackTrace();
		}

		if (soundFlag == FLAG_ON) {
            soundLabel = Resources.onLabel;
        }
        else {
            soundLabel = Resources.offLabel;
        }

		if (vibrateFlag == FLAG_ON) {
            vibrateLabel = Resources.onLabel;
        }
        else {
            vibrateLabel = Resources.offLabel;
        }
  	}





    static void save() {
        try
        {
	  		RecordStore rs = RecordStore.openRecordStore(RECORD_STORE, true);
			byte[] b = serialize();

			// A negative id means no record was loaded yet, so the first save adds one and stores
			// its new id.
			if (recordId < 0) {
				recordId = rs.addRecord(b, 0, b.length);
			}
			else {
				rs.setRecord(recordId, b, 0, b.length);
			}
		}
		catch(RecordStoreException rse)
		{
        	rse.printStackTrace();
		}

		if (soundFlag == FLAG_ON) {
            soundLabel = Resources.onLabel;
        }
        else {
            soundLabel = Resources.offLabel;
        }

		if (vibrateFlag == FLAG_ON) {
            vibrateLabel = Resources.onLabel;
        }
        else {
            vibrateLabel = Resources.offLabel;
        }
    }
}
