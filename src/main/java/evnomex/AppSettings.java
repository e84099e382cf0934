/*
 * Keeps the app's settings in public fields, loaded from the default SharedPreferences when the
 * object is built. It registers itself as a change listener, so edits to some keys refresh their
 * fields later, while the rest are read only at construction. Stored strings are mapped to small
 * int modes or PlayAction values, and any unknown string leaves the previous value. The install
 * date is written once on first run, and the failed-connection counter is read and written
 * straight through the preferences each time.
 */
package evnomex;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pritatec.monkeymote.MonkeyMoteApp;

import java.util.Calendar;

public final class AppSettings implements SharedPreferences.OnSharedPreferenceChangeListener {
	public final SharedPreferences prefs;
	
	public final long lastCrash;
	public int playlistTimeoutMs = 10000;
	public int backgroundDisconnectMs = 15000;
	public boolean detailedPlaylist, albumCovers = true, powerOptions, zeroConf = true;
	public int startupViewMode = 1, albumSortMode = 1;
	public boolean revAlbumSortName, revAlbumSortArtist, revAlbumSortYear;
	public boolean revFolderSortName, revFolderSortDate;
	
	// review nagger
	public final long installDate;
	public long ratingNagDate;
	public boolean ratings = true, ratingDeclined;
	
	
	public AppSettings(MonkeyMoteApp app) {
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Registering here makes onSharedPreferenceChanged keep the fields current; the
		// installDate write below also fires it, but that key has no case there.
		prefs.registerOnSharedPreferenceChangeListener(this);

		playlistTimeoutMs = prefs.getInt("playlistTimeout", 10000);
		prefs.getInt("loginTimeout", 5000);
		// Each field's initializer acts as its default, so albumCovers stays true unless a stored
		// false exists.
		detailedPlaylist = prefs.getBoolean("detailedPlaylist", detailedPlaylist);
		albumCovers = prefs.getBoolean("albumCovers", albumCovers);
		powerOptions = prefs.getBoolean("powerOptions", powerOptions);
		zeroConf = prefs.getBoolean("zeroConf", zeroConf);
		ratings = prefs.getBoolean("ratings", ratings);
		
		revAlbumSortName = prefs.getBoolean("revAlbumSortName", revAlbumSortName);
		revAlbumSortArtist = prefs.getBoolean("revAlbumSortArtist", revAlbumSortArtist);
		revAlbumSortYear = prefs.getBoolean("revAlbumSortYear", revAlbumSortYear);
		
		revFolderSortName = prefs.getBoolean("revFolderSortName", revFolderSortName);
		revFolderSortDate = prefs.getBoolean("revFolderSortDate", revFolderSortDate);
		
		long date = prefs.getLong("installDate", 0);
		// A stored 0 means no date was saved yet, so the current time is recorded and reused on
		// every later launch.
		if (date == 0) {
			date = Calendar.getInstance().getTimeInMillis();
			prefs.edit().putLong("installDate", date).apply();
		}
		installDate = date;
		ratingNagDate = prefs.getLong("ratingNagDate", 0);
		ratingDeclined = prefs.getBoolean("ratingDeclined", false);
		
		lastCrash = prefs.getLong("lastCrash", 0);
		
		// Passing the current 15000 as the default means a missing key keeps 15000; a stored
		// non-number such as "abc" is caught and also leaves 15000.
		String val = prefs.getString("backgroundDisconnect", String.valueOf(backgroundDisconnectMs));
		if (val != null) 
			try {
				backgroundDisconnectMs = Integer.parseInt(val);
			} catch (NumberFormatException e) {}
		
		val = prefs.getString("albumSortOrder", "album");
		// An unrecognised value falls through every case and leaves albumSortMode at its initial
		// 1.
		if (val != null) switch (val) {
		case "album":
			albumSortMode = 1; break;
		case "artist":
			albumSortMode = 2; break;
		case "year":
			albumSortMode = 3; break;
		}
		
		val = prefs.getString("folderSortOrder", "name");
		
		// defaultTrackAction is already QUEUE here, because instance field initializers run before
		// the constructor body even though they are declared lower down.
		readDefaultTrackAction();
		
		val = prefs.getString("quickAction", "playlist");
		// Note the numbering: "library" maps to 3 and "playlists" to 2.
		if (val != null) switch (val) {
		case "playlist":
			quickActionMode = 1; break;
		case "library":
			quickActionMode = 3; break;
		case "playlists":
			quickActionMode = 2; break;
		}
		
		readStartupView();
	}
	
	/**
	 * Not cached; every call reads the stored value anew.
	 */
	public final int getFailedConnections() {
		return prefs.getInt("failedConnections", 0);
	}
	
	public final void setFailedConnections(int count) {
		// apply() writes asynchronously, but a following getFailedConnections() on the same
		// preferences already sees the new count.
		prefs.edit()
			.putInt("failedConnections", count)
			.apply();
	}
	
	public PlayAction defaultTrackAction = PlayAction.QUEUE;
	public int quickActionMode = 1;
	
	public final void readStartupView() {
		final String startupView = prefs.getString("startupView", "nowPlaying");
		// Not in listing order: "genres" gives 5 and "composers" gives 6; any other string keeps
		// the current mode.
		if (startupView != null) switch (startupView) {
		case "nowPlaying":
			startupViewMode = 1; break;
		case "playlists":
			startupViewMode = 2; break;
		case "artists":
			startupViewMode = 3; break;
		case "albums":
			startupViewMode = 4; break;
		case "composers":
			startupViewMode = 6; break;
		case "genres":
			startupViewMode = 5; break;
		case "folders":
			startupViewMode = 7; break;
		}
	}
	
	public final void readDefaultTrackAction() {
		final String defTrackAction = prefs.getString("defaultTrackAction", "queue");
		if (defTrackAction != null) switch (defTrackAction) {
		case "ask":
			defaultTrackAction = PlayAction.ASK; break;
		case "queue":
			defaultTrackAction = PlayAction.QUEUE; break;
		case "play":
			defaultTrackAction = PlayAction.PLAY; break;
		case "playAlbum":
			defaultTrackAction = PlayAction.PLAY_ALBUM; break;
		}
	}
	
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		String val;
		// Keys without a case here, such as zeroConf, playlistTimeout and the reverse-sort flags,
		// are only reread when a new AppSettings is built.
		switch (key) {
		case "startupView":
			readStartupView(); break;
		case "defaultTrackAction":
			readDefaultTrackAction(); break;
		case "detailedPlaylist":
			// Using the field itself as the default means a removed key keeps the last known value
			// rather than resetting.
			detailedPlaylist = prefs.getBoolean("detailedPlaylist", detailedPlaylist); break;
		case "albumCovers":
			albumCovers = prefs.getBoolean("albumCovers", albumCovers); break;
		case "powerOptions":
			powerOptions = prefs.getBoolean("powerOptions", powerOptions); break;
		case "ratings":
			ratings = prefs.getBoolean("ratings", ratings); break;
		case "albumSortOrder":
			val = prefs.getString("albumSortOrder", "album");
			if (val != null) switch (val) {
			case "album":
				albumSortMode = 1; break;
			case "artist":
				albumSortMode = 2; break;
			case "year":
				albumSortMode = 3; break;
			}
			break;
		case "folderSortOrder":
			val = prefs.getString("folderSortOrder", "name"); break;
		case "quickAction":
			val = prefs.getString("quickAction", "playlist");
			if (val != null) switch (val) {
			case "playlist":
				quickActionMode = 1; break;
			case "library":
				quickActionMode = 3; break;
			case "playlists":
				quickActionMode = 2; break;
			}
			break;
		case "backgroundDisconnect":
			val = prefs.getString("backgroundDisconnect", String.valueOf(backgroundDisconnectMs));
			if (val != null) 
				try {
					backgroundDisconnectMs = Integer.parseInt(val);
				} catch (NumberFormatException e) {}
			break;
		}
	}
}
