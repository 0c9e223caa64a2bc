/*
 * Keeps strings as byte records in one RMS record store, opened by name and created if absent. A
 * single enumeration kept updated with the store is reset before each read. loadAllRecords
 * remembers record ids in enumeration order, and deleteRecord takes a position in that array, so
 * positions refer to the latest load. If opening fails, the error is printed and both fields stay
 * null.
 */
package app;

import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreFullException;

public final class RecordStoreManager {

	private RecordEnumeration recordEnumeration;
	private int[] recordIds;

	RecordStore recordStore = null;

	public RecordStoreManager(String name) {
		try {
			recordStore = RecordStore.openRecordStore(name, true);
			recordEnumeration = recordStore.enumerateRecords(null, null, true);
		} catch (Exception exception) {

			exception.printStackTrace();

		}
	}

	/**
	 * Returns true only when the store is full; other failures are printed and give false. Bytes
	 * use the platform default encoding, which is also what the readers decode with.
	 */
	public final boolean saveText(String text) {
		boolean recordStoreFull = false;
		try {
			byte[] data = text.getBytes();
			recordStore.addRecord(data, 0, data.length);
			System.out.println("Added Successfully");
		} catch (RecordStoreFullException recordStoreFullException) {
			recordStoreFull = true;
		} catch (Exception exception) {

			exception.printStackTrace();
		}
		System.out.println("INTO ADD :");
		return recordStoreFull;
	}

	/**
	 * Returns null, not an empty array, when the store is empty or reading fails; records with no
	 * data come back as empty strings, in the enumeration's order.
	 */
	public final String[] loadAllRecords() {
		recordIds = null;
		String records[] = null;

		byte[] byteArray;
		System.gc();
		try {
			recordEnumeration.reset();
			int recordCount = recordEnumeration.numRecords();
			if (recordCount != 0) {
				System.out.println("No. of Records: " + recordCount);
				records = new String[recordCount];
				recordIds = new int[recordCount];
				byteArray = null;
				for (int j = 0; recordEnumeration.hasNextElement(); j++) {

					recordIds[j] = recordEnumeration.nextRecordId();
					if ((byteArray = recordStore.getRecord(recordIds[j])) != null)
						records[j] = new String(byteArray);
					else
						records[j] = "";
					System.out.print("Record id: " + recordIds[j] + ", record: " + records[j]);
				}

			}

			else
				System.out.println("No records found");

		} catch (Exception exception) {

			exception.printStackTrace();

		}
		return records;
	}

	/**
	 * Skips start records, then reads up to count more: start 10, count 5 reads positions 10 to
	 * 14.
	 */
	public final Vector loadRecordRange(int start, int count) {
		Vector records = null;
		byte[] byteArray;
		System.gc();
		try {
			recordEnumeration.reset();
			int recordCount = recordEnumeration.numRecords();
			if (recordCount == 0) {
				System.out.println("No records found");
			}

			else {
				System.out.println("No. of Records: " + recordCount);

				records = new Vector();

				byteArray = null;
				int j = 0;
				// Skipping stops early if the store runs out, so a start past the end yields an
				// empty Vector, while an empty store yields null.
				while (recordEnumeration.hasNextElement() && j != start) {
					recordEnumeration.nextRecord();
					j++;
				}

				j = 0;
				String item;

				while (recordEnumeration.hasNextElement() && j != count) {

					if ((byteArray = recordStore.getRecord(recordEnumeration.nextRecordId())) != null)
						item = new String(byteArray);
					else
						item = "";
					records.addElement(item);

					j++;

				}

			}

		} catch (Exception exception) {

			exception.printStackTrace();

		}
		return records;
	}

	/**
	 * index is a position in the id array from the last loadAllRecords call; a missing array or an
	 * out-of-range index is caught and printed.
	 */
	public final void deleteRecord(int index) {
		try {

			recordStore.deleteRecord(recordIds[index]);

		}

		catch (Exception e) {

			e.printStackTrace();
			System.out.println("into delete Selected record " + e.getMessage());
		}
	}

}
