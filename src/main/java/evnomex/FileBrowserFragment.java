package evnomex;

import android.app.Activity;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.pritatec.monkeymote.MonkeyMoteApp;
import com.pritatec.monkeymotelite.R;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * The player's library by folder. Arguments: "i" the folder to list (-1 the top level), "p"
 * whether rows and the menu offer to play (enqueueing is always offered), "n" the folder's name
 * for the title. It asks the server for the folder's entries (a folder list request with a fresh
 * token) and lists its subfolders, then its files. Tapping a folder opens it in a new browser;
 * tapping a file does the default track action; a long press offers play and enqueue for a folder
 * (all the files under it) or a file (that file, or its folder from that file on).
 */
public final class FileBrowserFragment extends AnimatedFragment implements AdapterView.OnItemClickListener {
    public static final String ARG_FOLDER = "i";
    public static final String ARG_PLAYABLE = "p";
    public static final String ARG_TITLE = "n";

    /** The browsers on screen, waiting for or showing a folder list (see attach). */
    public static final ArrayList<FileBrowserFragment> listeners = new ArrayList<FileBrowserFragment>();

    /**
     * Stays -1 (the top level) unless the arguments say otherwise.
     */
    public int folderId = -1;
    public boolean playable = true;
    public String title;
    /** Ties the server's folder list to this browser's request. */
    public int token;
    /**
     * Null until attach hands over the list that matches the token. While it is null, onResume
     * asks for the list and the options menu stays empty.
     */
    public FolderListModel model;
    public ListView listView;
    public ProgressBar progressBar;
    public FolderAdapter adapter;
    public AppSettings prefs;

    public static FileBrowserFragment newInstance(int folder, boolean playable, String title) {
        FileBrowserFragment fragment = new FileBrowserFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_FOLDER, folder);
        arguments.putBoolean(ARG_PLAYABLE, playable);
        arguments.putString(ARG_TITLE, title);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * A folder list from the server (reader thread): the browser that asked for it with its token
     * and has none yet takes it and shows it.
     */
    public static void attach(FolderListModel folders) {
        // The list is locked while it is walked, because onResume and onPause add and remove
        // browsers on the UI thread.
        synchronized (listeners) {
            for (final FileBrowserFragment fragment : listeners) {
                // A browser that already has a list ignores the reply, and so does one with
                // another token, so a late or duplicate reply is dropped.
                if (fragment.model == null && fragment.token == folders.token) {
                    fragment.model = folders;
                    Activity activity = fragment.getActivity();
                    // A browser without an activity still keeps the model, and onResume shows it
                    // later.
                    if (activity != null) {
                        // show touches views, so it must run on the UI thread, not on the reader
                        // thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                fragment.show();
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.mArguments;
        if (arguments != null) {
            folderId = arguments.getInt(ARG_FOLDER, -1);
            playable = arguments.getBoolean(ARG_PLAYABLE, true);
            title = arguments.getString(ARG_TITLE);
        }
        setHasOptionsMenu();
        this.prefs = ((MonkeyMoteApp) this.getActivity().getApplication()).settings;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_library, container, false);
        listView = (ListView) view.findViewById(R.id.lvLibrary);
        // The shared library layout also has a grid, but folders use only the list.
        view.findViewById(R.id.gvLibrary).setVisibility(View.GONE);
        progressBar = (ProgressBar) view.findViewById(R.id.pbLibrary);
        // Hidden until onResume sends a request.
        progressBar.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);
        listView.setOnCreateContextMenuListener(this);
        return view;
    }

    @Override
    public void onResume() {
        called = true;
        synchronized (listeners) {
            // The contains check keeps a browser from being listed twice.
            if (!listeners.contains(this)) {
                listeners.add(this);
            }
        }
        // Each resume without a list sends a new request with a new token, so a reply to the
        // earlier request no longer matches.
        if (model == null) {
            requestFolder();
            progressBar.setVisibility(View.VISIBLE);
        } else {
            show();
        }
        ((FragmentChangeListener) getActivity()).onFragmentChanged(this);
    }

    @Override
    public void onPause() {
        called = true;
        synchronized (listeners) {
            // A paused browser takes no folder list. onResume asks again if none arrived.
            listeners.remove(this);
        }
    }

    /** Folder list request: type 4 [17][i32 token][i32 folder] in both protocols. */
    public void requestFolder() {
        // Any int, zero or negative included, is a valid token; attach matches it only by
        // equality.
        token = new Random().nextInt();
        MoteClient client = MoteClient.getInstance();
        ByteBuffer buffer;
        // protocolState 2 selects the v2 packet framing. The body is the same in both protocols.
        if (client.protocolState == 2) {
            // The body is 9 bytes: the command byte and two ints.
            buffer = PacketBufferFactory.createPacket(4, 9);
        } else {
            buffer = LegacyPacketFactory.createPacket(4, 9);
        }
        buffer.put((byte) 17);
        buffer.putInt(token);
        buffer.putInt(folderId);
        ((Buffer) buffer).flip();
        client.enqueueOutgoing(buffer);
    }

    /**
     * Folder enqueue: type 4 [18][i32 folder][i32 index][i32 position] in both protocols. Index -1
     * puts every file under the folder (its own files, then its subfolders' in turn) into the
     * queue, otherwise only its own file of that index; position 0 the start, -1 after the
     * playing entry, -2 the end.
     */
    public static void enqueueFolder(int folder, int index, int position) {
        MoteClient client = MoteClient.getInstance();
        ByteBuffer buffer;
        if (client.protocolState == 2) {
            // The body is 13 bytes: the command byte and three ints.
            buffer = PacketBufferFactory.createPacket(4, 13);
        } else {
            buffer = LegacyPacketFactory.createPacket(4, 13);
        }
        buffer.put((byte) 18);
        buffer.putInt(folder);
        buffer.putInt(index);
        buffer.putInt(position);
        ((Buffer) buffer).flip();
        client.enqueueOutgoing(buffer);
    }

    /**
     * Plays files of a folder: the queue is emptied, gets the files (index as in enqueueFolder)
     * and plays from its entry start on.
     */
    public static void playFolder(int folder, int index, int start) {
        MoteClient client = MoteClient.getInstance();
        // The steps go out in this order so that the queue is emptied and then filled before
        // playAt picks its entry.
        client.clearQueue();
        client.setPlaylist(-1);
        enqueueFolder(folder, index, 0);
        client.playAt(start);
        client.sendButton(1);
    }

    /** Shows the model: subfolders, then files, each by name (reversed when set). */
    public void show() {
        if (model == null || listView == null) {
            return;
        }
        final Collator collator = Collator.getInstance();
        // At SECONDARY strength case differences are ignored but accents still count, so "abc" and
        // "ABC" sort together.
        collator.setStrength(Collator.SECONDARY);
        final boolean reversed = prefs != null && prefs.revFolderSortName;
        model.reversed = reversed;
        // A copy is sorted, so model.items keeps the server's order, and each file row still
        // carries its own index.
        ArrayList<FolderEntry> rows = new ArrayList<FolderEntry>(model.items.size());
        for (Object entry : model.items) {
            rows.add((FolderEntry) entry);
        }
        Collections.sort(rows, new Comparator<FolderEntry>() {
            @Override
            public int compare(FolderEntry a, FolderEntry b) {
                // Folders always come first, even when reversed. Only the names within each group
                // are flipped.
                if (a.folder != b.folder) {
                    return a.folder ? -1 : 1;
                }
                // A null name sorts as the empty string.
                int result = collator.compare(a.name == null ? "" : a.name, b.name == null ? "" : b.name);
                return reversed ? -result : result;
            }
        });
        progressBar.setVisibility(View.GONE);
        adapter = new FolderAdapter(rows);
        listView.setAdapter(adapter);
        Activity activity = getActivity();
        if (activity != null) {
            // The options menu is built only once a model exists, so it has to be rebuilt now.
            activity.invalidateOptionsMenu();
        }
    }

    /** Enqueues (position 0, -1, -2) or plays the entry. */
    public void act(FolderEntry entry, int position, boolean play, boolean wholeFolder) {
        // A folder always goes in whole (index -1). For a file, wholeFolder plays this folder from
        // that file on. Its own files are queued first, in server order, so file 3 is queue entry
        // 3, and playAt starts there.
        if (entry.folder) {
            if (play) {
                playFolder(entry.id, -1, 0);
            } else {
                enqueueFolder(entry.id, -1, position);
            }
        } else if (wholeFolder) {
            playFolder(folderId, -1, entry.id);
        } else if (play) {
            playFolder(folderId, entry.id, 0);
        } else {
            enqueueFolder(folderId, entry.id, position);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FolderEntry entry = (FolderEntry) parent.getAdapter().getItem(position);
        if (entry.folder) {
            FragmentChangeListener host = (FragmentChangeListener) getActivity();
            if (host != null) {
                host.showFragment(newInstance(entry.id, playable, entry.name));
            }
            return;
        }
        // With no settings, the default is to enqueue at the end.
        PlayAction action = prefs != null ? prefs.defaultTrackAction : PlayAction.QUEUE;
        if (action == PlayAction.ASK) {
            // Ask opens this row's long-press menu.
            listView.showContextMenuForChild(view);
        } else if (playable && action == PlayAction.PLAY) {
            act(entry, 0, true, false);
        } else if (playable && action == PlayAction.PLAY_ALBUM) {
            act(entry, 0, true, true);
        } else {
            act(entry, -2, false, false);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        getActivity().getMenuInflater().inflate(R.menu.menu_library_context, menu);
        FolderEntry entry = (FolderEntry) listView.getAdapter()
                .getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
        menu.setHeaderTitle(entry.name);
        // With no settings yet, every enqueue position is offered.
        ErrorMessage settings = MoteClient.getInstance().takeSettings();
        if (settings != null && !settings.queueEnabled) {
            menu.findItem(R.id.menuEnqueueAfterCurrent).setVisible(false);
            menu.findItem(R.id.menuEnqueueBeginning).setVisible(false);
        }
        if (!playable) {
            menu.findItem(R.id.menuPlay).setVisible(false);
            menu.findItem(R.id.menuPlayAlbum).setVisible(false);
        } else if (entry.folder) {
            menu.findItem(R.id.menuPlayAlbum).setVisible(false);
        } else {
            // For a file, the album entry plays the folder from this file on.
            menu.findItem(R.id.menuPlayAlbum).setTitle(R.string.play_folder);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context menu picks reach every fragment. Returning false leaves items this browser did
        // not create to the others.
        if (!(item.getMenuInfo() instanceof AdapterView.AdapterContextMenuInfo)) {
            return false;
        }
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Only the menus of this browser's rows.
        if (listView == null || info.targetView == null || info.targetView.getParent() != listView) {
            return false;
        }
        FolderEntry entry = (FolderEntry) listView.getAdapter().getItem(info.position);
        int itemId = item.getItemId();
        if (itemId == R.id.menuPlay) {
            act(entry, 0, true, false);
        } else if (itemId == R.id.menuPlayAlbum) {
            act(entry, 0, true, true);
        } else if (itemId == R.id.menuEnqueueEnd) {
            act(entry, -2, false, false);
        } else if (itemId == R.id.menuEnqueueAfterCurrent) {
            act(entry, -1, false, false);
        } else if (itemId == R.id.menuEnqueueBeginning) {
            act(entry, 0, false, false);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // There is no menu until the list arrives; show then invalidates the menu.
        if (model == null) {
            return;
        }
        inflater.inflate(R.menu.menu_library, menu);
        menu.findItem(R.id.search).setVisible(false);
        menu.findItem(R.id.menuSearch).setVisible(false);
        menu.setGroupVisible(R.id.menuGrpAlbumSort, false);
        // An empty folder offers nothing to play or enqueue.
        if (model.items.isEmpty()) {
            menu.setGroupVisible(R.id.menuGrpAdd, false);
        } else {
            ErrorMessage settings = MoteClient.getInstance().takeSettings();
            if (settings != null && !settings.queueEnabled) {
                menu.findItem(R.id.menuEnqueueAllAfterCurrent).setVisible(false);
                menu.findItem(R.id.menuEnqueueAllBeginning).setVisible(false);
            }
            if (!playable) {
                menu.findItem(R.id.menuPlayAll).setVisible(false);
            }
        }
        // Entries come without dates: only the name order.
        menu.findItem(R.id.menuFolderSortDate).setVisible(false);
        MenuItem byName = menu.findItem(R.id.menuFolderSortName);
        byName.setChecked(true);
        byName.setEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menuPlayAll) {
            playFolder(folderId, -1, 0);
        } else if (itemId == R.id.menuEnqueueAllEnd) {
            enqueueFolder(folderId, -1, -2);
        } else if (itemId == R.id.menuEnqueueAllAfterCurrent) {
            enqueueFolder(folderId, -1, -1);
        } else if (itemId == R.id.menuEnqueueAllBeginning) {
            enqueueFolder(folderId, -1, 0);
        } else if (itemId == R.id.menuFolderReverseOrder) {
            // The order is saved under revFolderSortName, so later browsers use it too, and then
            // the list is sorted again.
            boolean reversed = !prefs.revFolderSortName;
            prefs.revFolderSortName = reversed;
            prefs.prefs.edit().putBoolean("revFolderSortName", reversed).apply();
            show();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public String getTitle() {
        // With no name, as at the top level, the generic folders string is the title.
        return title == null ? getString(R.string.folders) : title;
    }

    @Override
    public boolean isRootFragment() {
        return true;
    }
}
