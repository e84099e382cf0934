package com.pritatec.monkeymote;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One server the app can connect to: a saved row of the connections table (id from the table) or
 * one found by discovery (readOnly, id -1). Parcelable so the edit dialog gets it in its arguments.
 */
public class Connection implements Parcelable {
	public int id = -1;
	public String name;
	public String host;
	public int port;
	public String password;
	public boolean isDefault;
	/** Found by discovery: not in the table, so it can't be edited or deleted. */
	public boolean readOnly;
	/**
	 * How the last connection attempt with this connection ended: 0 none yet, 1 connected,
	 * 2 failed. Not parcelled: a copy in a dialog doesn't carry an attempt.
	 */
	public int status;

	public Connection() {
	}

	/**
	 * Reads the fields in the exact order writeToParcel writes them; changing one side alone
	 * shifts every later field. Status isn't in the parcel, so a copy starts at 0.
	 */
	public Connection(Parcel in) {
		id = in.readInt();
		name = in.readString();
		host = in.readString();
		port = in.readInt();
		password = in.readString();
		isDefault = in.readInt() != 0;
		readOnly = in.readInt() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(host);
		dest.writeInt(port);
		dest.writeString(password);
		// Booleans travel as ints, 1 for true; the reader takes any nonzero value as true.
		dest.writeInt(isDefault ? 1 : 0);
		dest.writeInt(readOnly ? 1 : 0);
	}

	public static final Parcelable.Creator<Connection> CREATOR = new Parcelable.Creator<Connection>() {
		@Override
		public Connection createFromParcel(Parcel in) {
			return new Connection(in);
		}

		@Override
		public Connection[] newArray(int size) {
			return new Connection[size];
		}
	};
}
