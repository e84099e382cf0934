package evnomex;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pritatec.monkeymote.MonkeyMoteApp;
import com.pritatec.monkeymotelite.R;

/**
 * The entries of one list the server holds: the queue (id -1), with the playing entry highlighted,
 * or a stored playlist. A tap plays the entry; for a playlist, the playlist first becomes the
 * queue. The list follows the server: it is asked for on resume and again when the server says it
 * changed (MoteClient.notifyQueueChanged), and a search query narrows it.
 */
public class PlaylistFragment extends AnimatedFragment implements RootFragment, SearchQueryListener,
        AdapterView.OnItemClickListener {
    /** Argument keys: the list's id and its name. */
    public static final String ARG_ID = "i";
    public static final String ARG_NAME = "n";

    public final PlaylistAdapter adapter = new PlaylistAdapter(this);
    /** The list shown: -1 the queue, else a playlist's id. */
    public int listId = -1;
    public String name;
    /** The entries as last received, or null before they come. */
    public PlaylistData playlistData;
    /** The queue's playing entry, by its index in the full list; -1 none. */
    public int activeIndex = -1;
    /** While entries are being picked the playing entry is not highlighted. */
    public boolean selectionMode;
    /** When the list was last asked for (System.nanoTime). */
    public long lastSelectTime;
    public AppSettings displaySettings;
    public ListView listView;
    /** The search query the list is narrowed to, or null. */
    public String query;

    /** The queue for a null name and id -1, else the playlist with that id and name. */
    public static PlaylistFragment newInstance(String name, int id) {
        PlaylistFragment fragment = new PlaylistFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_ID, id);
        arguments.putString(ARG_NAME, name);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = mArguments;
        if (arguments != null) {
            // A missing id means the queue.
            listId = arguments.getInt(ARG_ID, -1);
            name = arguments.getString(ARG_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        displaySettings = ((MonkeyMoteApp) getActivity().getApplication()).settings;
        View view = inflater.inflate(R.layout.fragment_playlists, container, false);
        listView = view.findViewById(R.id.lvPlaylists);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        called = true;
        MoteClient client = MoteClient.getInstance();
        synchronized (client.playlistListeners) {
            // The check keeps repeated resumes from registering the fragment twice.
            if (!client.playlistListeners.contains(this)) {
                client.playlistListeners.add(this);
            }
        }
        // Entries older than the playlist timeout are asked for again.
        if (playlistData == null || System.nanoTime() - lastSelectTime > displaySettings.playlistTimeoutMs * 1000000L) {
            // Stamped when asking, not when the answer comes.
            lastSelectTime = System.nanoTime();
            client.setPlaylist(listId);
        }
        if (listId == -1) {
            // The answer carries the queue's playing index.
            client.requestTrackInfo();
        }
        ((FragmentChangeListener) getActivity()).onFragmentChanged(this);
    }

    @Override
    public void onPause() {
        called = true;
        MoteClient client = MoteClient.getInstance();
        synchronized (client.playlistListeners) {
            // Updates that arrive while paused are missed; onResume asks again only when no
            // entries came or the timeout has passed.
            client.playlistListeners.remove(this);
        }
    }

    /** Entries of a list have come (reader thread); those of the list shown replace it. */
    public void onPlaylistData(final PlaylistData data) {
        // Entries of any other list are dropped.
        if (data.id != listId) {
            return;
        }
        Activity activity = getActivity();
        // A detached fragment has no UI thread to post to, so the entries are dropped.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Assigned on the UI thread, where the adapter and onItemClick read it.
            playlistData = data;
            // The old filtered indices point into the old list, so they are cleared before
            // redrawing, and the query is then applied to the new entries.
            adapter.filteredIndices = null;
            adapter.notifyDataSetChanged();
            if (query != null && !query.isEmpty()) {
                adapter.getFilter().filter(query);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (playlistData == null) {
            return;
        }
        // A position in a narrowed list maps back to the entry's index in the full list, which is
        // what the server plays.
        int index = adapter.toOriginalIndex(position);
        MoteClient client = MoteClient.getInstance();
        if (listId != -1) {
            // Play the playlist: it becomes the queue, then its entry plays.
            if (client.protocolState == 2) {
                client.v2Encoder.sendByteCommand(listId, (byte) 12);
            } else {
                client.v1Encoder.sendByteCommand(listId, (byte) 10);
            }
        }
        // For the queue the index plays directly; for a playlist it is sent after the switch, so
        // it counts within the new queue.
        client.playAt(index);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Kept so that entries arriving later are narrowed again in onPlaylistData.
        query = newText;
        adapter.getFilter().filter(newText);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        return onQueryTextChange(text);
    }

    @Override
    public String getTitle() {
        // With no name (the queue) or an empty name, the drawer's title is used.
        if (name != null && !name.isEmpty()) {
            return name;
        }
        return getString(R.string.menu_drawer_playlist);
    }
}
