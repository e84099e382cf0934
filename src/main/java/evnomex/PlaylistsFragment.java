/*
 * Lists playlists for either the top level (folderId -1) or a folder given by the arguments, and
 * turns taps and menu choices into MoteClient commands. While resumed, the fragment sits in the
 * client's playlistsListeners and asks for the playlists of its folderId, whose items the handlers
 * read from the playlists field. Settings from takeSettings decide the adapter's showNew and
 * showAdd flags and which menu items stay visible. Taps on a playlist open a nested
 * PlaylistsFragment or a PlaylistFragment, and taps past the extra-row boundary send queue or
 * packet commands.
 */
package evnomex;

import android.app.Dialog;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.pritatec.monkeymotelite.R;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Shows music playlists.
 * @implements AdapterView.OnItemClickListener
 * @implements SearchQueryListener
 */
public class PlaylistsFragment extends AnimatedFragment implements AdapterView.OnItemClickListener, SearchQueryListener {
    public final PlaylistsAdapter adapter = new PlaylistsAdapter(this);
    /**
     * -1 marks the top level; onCreate replaces it when arguments exist, and both onCreateView and
     * onResume depend on it.
     */
    public int folderId = -1;
    public String title;
    public ListView listView;
    public SessionUi playlists;
    
    /**
     * Reads the playlist id and title from the arguments, if there are any.
     */
    @Override
    public final void onCreate(final Bundle state) {
        super.onCreate(state);
        final BaseBundle bundle = mArguments;
        if(bundle != null){
            // Bundle.getInt returns 0 for a missing key, so arguments without "i" give folder 0
            // rather than -1.
            folderId = bundle.getInt("i");
            title = bundle.getString("n");
        }
        setHasOptionsMenu();
    }
    
    @Override
    public final void onCreateContextMenu(final ContextMenu menu, final View view, final ContextMenu.ContextMenuInfo menuInfo) {
        final AdapterView.AdapterContextMenuInfo adapterInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        final PlaylistsAdapter adapter = this.adapter;
        // count is the number of rows that may get a context menu: the playlists plus one when
        // showNew is set, or -1 for no limit. With 3 playlists and showNew, count is 4, so
        // position 4 and later get no menu.
        int count;
        if (!adapter.showNew) {
            count = -1;
        } else {
            final SessionUi playlists = adapter.fragment.playlists;
            if (playlists != null) {
                count = playlists.items.size() + 1;
            } else {
                count = 1;
            }
        }
        if (count >= 0 && adapterInfo.position >= count) {
            return;
        }
        super.onCreateContextMenu(menu, view, menuInfo);
        getActivity().getMenuInflater().inflate(R.menu.menu_playlists_context, menu);
        // Without settings, Delete and Rename stay visible; otherwise each follows its permission.
        final ErrorMessage settings = MoteClient.getInstance().takeSettings();
        if (settings != null) {
            if (!settings.canDelete) {
                menu.findItem(R.id.menuDelete).setVisible(false);
            }
            if (!settings.canRename) {
                menu.findItem(R.id.menuRename).setVisible(false);
            }
        }
        final ListItem item = (ListItem) adapter.getItem(adapterInfo.position);
        if (item != null) {
            menu.setHeaderTitle(item.name);
            // Fixed items can't be renamed or deleted, and hidePlay items, which onItemClick opens
            // as a nested list, lose Play.
            if (item.fixed) {
                menu.findItem(R.id.menuRename).setVisible(false);
                menu.findItem(R.id.menuDelete).setVisible(false);
            }
            if (item.hidePlay) {
                menu.findItem(R.id.menuPlay).setVisible(false);
            }
        }
    }
    
    @Override
    public final boolean onContextItemSelected(final MenuItem menuItem) {
        final AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo();
        final int menuId = menuItem.getItemId();
        final PlaylistsAdapter adapter = this.adapter;
        if (menuId == R.id.menuPlay) {
            final ListItem item = (ListItem) adapter.getItem(menuInfo.position);
            if (item != null) {
                final MoteClient client = MoteClient.getInstance();
                final int playlistId = item.id;
                // Protocol state 2 uses the v2 encoder with byte 12; any other state uses the v1
                // encoder with byte 10, both sent with the playlist id.
                if (client.protocolState == 2) {
                    client.v2Encoder.sendByteCommand(playlistId, (byte) 12);
                } else {
                    client.v1Encoder.sendByteCommand(playlistId, (byte) 10);
                }
                client.playAt(0);
                // After playAt(0), sendButton(1) follows unless the protocol state is 3; both
                // paths end by returning true.
                if (client.protocolState != 3) {
                    client.sendButton(1);
                    return true;
                }
            }
        } else if (menuId == R.id.menuDelete) {
            final AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
            final AlertParams params = builder.params;
            params.title = params.context.getText(R.string.playlists_ask_delete);
            // The confirm button gets a MenuClickListener holding this fragment and the row's
            // menuInfo; Cancel has no listener.
            final MenuClickListener listener = new MenuClickListener(this, menuInfo);
            params.positiveButtonText = params.context.getText(R.string.playlists_confirm_delete);
            params.positiveButtonListener = listener;
            params.negativeButtonText = params.context.getText(R.string.playlists_cancel_delete);
            params.negativeButtonListener = null;
            builder.create().show();
            return true;
        } else if (menuId == R.id.menuRename) {
            final ListItem item = (ListItem) adapter.getItem(menuInfo.position);
            if (item != null) {
                final BaseActivity activity = getActivity();
                final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                // The field starts with the current name. The DialogClickListener gets the field,
                // the value 2 and the item, and the keyboard is forced visible when the dialog has
                // a window.
                final EditText editText = new EditText(activity);
                editText.setHint("Playlist Name");
                editText.setSingleLine();
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setText(item.name);
                final AlertParams params = builder.params;
                params.title = "Rename Playlist";
                params.view = editText;
                builder.setNegativeButton("Cancel", null);
                builder.setPositiveButton("Rename", new DialogClickListener(editText, 2, item));
                final Dialog dialog = builder.create();
                final Window window = dialog.getWindow();
                if (window != null) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
                dialog.show();
            } else {
                // A row without an item still counts as handled.
                return true;
            }
        } else {
            return false;
        }
        return true;
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container) {
        final View fragmentView = inflater.inflate(R.layout.fragment_playlists, container, false);
        final ErrorMessage settings = MoteClient.getInstance().takeSettings();
        final PlaylistsAdapter adapter = this.adapter;
        if (settings != null) {
            // showNew and showAdd are set only at the top level and only when the settings allow
            // creating or importing; without settings the adapter's flags keep their values.
            adapter.showNew = (settings.canCreate && folderId == -1);
            adapter.showAdd = (settings.canImport && folderId == -1);
        }
        (listView = fragmentView.findViewById(R.id.lvPlaylists)).setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Registering the fragment as the context-menu listener routes long presses to
        // onCreateContextMenu.
        listView.setOnCreateContextMenuListener(this);
        return fragmentView;
    }
    
    @Override
    public final void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_playlists, menu);
        final ErrorMessage settings = MoteClient.getInstance().takeSettings();
        // Add stays visible only when creating is allowed (or settings are absent) and the
        // playlists are null or complete; every other case hides it.
        if (settings == null || settings.canCreate) {
            final SessionUi playlists = this.playlists;
            if (playlists == null || playlists.complete) {
                return;
            }
        }
        menu.findItem(R.id.menuAdd).setVisible(false);
    }
    
    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menuAdd) {
            final BaseActivity activity = getActivity();
            final AlertDialogBuilder builder = new AlertDialogBuilder(activity);
            final EditText editText = new EditText(activity);
            editText.setHint("Playlist Name");
            editText.setSingleLine();
            editText.setInputType(InputType.TYPE_CLASS_TEXT);
            final AlertParams params = builder.params;
            params.title = "Add New Playlist";
            params.view = editText;
            builder.setNegativeButton("Cancel", null);
            // The DialogClickListener receives this fragment, the value 3 and the name field,
            // unlike the rename dialog's 2.
            builder.setPositiveButton("Add", new DialogClickListener(this, 3, editText));
            final Dialog dialog = builder.create();
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
            dialog.show();
            return true;
        }
        return false;
    }
    
    @Override
    public final void onPause(){
        called = true;
        final MoteClient client = MoteClient.getInstance();
        // Both pause and resume lock the same list, so adding and removing don't interleave.
        synchronized (client.playlistsListeners) {
            client.playlistsListeners.remove(this);
        }
    }
    
    @Override
    public final void onResume() {
        called = true;
        final MoteClient client = MoteClient.getInstance();
        synchronized (client.playlistsListeners) {
            // The contains check keeps repeated resumes from adding the fragment twice.
            if(!client.playlistsListeners.contains(this)){
                client.playlistsListeners.add(this);
            }
        }
        // Each resume asks again for the playlists of folderId, which is -1 at the top level.
        MoteClient.getInstance().requestPlaylists(folderId);
        ((FragmentChangeListener)getActivity()).onFragmentChanged(this);
    }
    
    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long rowId) {
        final PlaylistsAdapter adapter = this.adapter;
        // Same count as in onCreateContextMenu: the playlists plus one with showNew, else -1.
        int count;
        if (!adapter.showNew) {
            count = -1;
        } else {
            final SessionUi playlists = adapter.fragment.playlists;
            if (playlists != null) {
                count = playlists.items.size() + 1;
            } else {
                count = 1;
            }
        }
        final SessionUi playlists = this.playlists;
        // Positions inside the playlist list open that item. hidePlay items open another
        // PlaylistsFragment with the item's id and name as the "i" and "n" arguments read by
        // onCreate; other items open a PlaylistFragment.
        if (playlists != null && position >= 0 && position < playlists.items.size()) {
            final FragmentChangeListener listener = (FragmentChangeListener)this.getActivity();
            final ListItem listItem = this.playlists.items.get(position);
            if (listItem.hidePlay) {
                final int id = listItem.id;
                final String name = listItem.name;
                final PlaylistsFragment fragment = new PlaylistsFragment();
                final Bundle arguments = new Bundle();
                arguments.putInt("i", id);
                arguments.putString("n", name);
                fragment.setArguments(arguments);
                listener.showFragment(fragment);
            } else {
                final int id = listItem.id;
                final String name = listItem.name;
                listener.showFragment(PlaylistFragment.newInstance(name, id));
                return;
            }
        } else if (position >= count) {
            // Rows after count are numbered from 0. With 3 playlists and showNew, count is 4, so
            // position 4 is case 0 and position 8 is case 4. With showNew off, count is -1 and the
            // offset is position + 1.
            switch (position - count) {
            case 4: {
                final MoteClient client = MoteClient.getInstance();
                if (client.protocolState == 2) {
                    final PacketBufferFactory encoder = client.v2Encoder;
                    // Both protocols write the same three bytes 1, 0, 0; only the encoder and
                    // packet numbers differ. flip readies the buffer for reading before it is
                    // queued.
                    final ByteBuffer out = PacketBufferFactory.createPacket(27, 3);
                    out.put((byte)1);
                    out.put((byte)0);
                    out.put((byte)0);
                    ((Buffer) out).flip();
                    encoder.target.enqueueOutgoing(out);
                    break;
                }
                final LegacyPacketFactory encoder = client.v1Encoder;
                final ByteBuffer out = LegacyPacketFactory.createPacket(33, 3);
                out.put((byte)1); 
                out.put((byte)0); out.put((byte)0);
                ((Buffer) out).flip();
                encoder.target.enqueueOutgoing(out);
                break;
            }
            case 3: {
                MoteClient.getInstance().fillQueue((byte)0, false);
                break;
            }
            case 2: {
                MoteClient.getInstance().fillQueue((byte)3, true);
                break;
            }
            case 1: {
                MoteClient.getInstance().fillQueue((byte)4, true);
                break;
            }
            case 0: {
                MoteClient.getInstance().fillQueue((byte)5, false);
                break;
            }
            }
        }
    }
    
    @Override
    public final String getTitle() {
        // A null or empty title falls back to "Playlists".
        if (title != null && !title.isEmpty()) {
            return title;
        }
        return "Playlists";
    }
    
    @Override
    public final boolean isRootFragment(){
        // Overrides the RootFragment check of AnimatedFragment, so nested playlist folders count
        // as root too.
        return true;
    }
    
    /**
     * Filters the adapter if it implements {@link Filterable}
     * @param query specifies the filter string
     * @return true if the adapter's {@link Filter#filter(CharSequence)} was invoked, false otherwise
     */
    @Override
    public final boolean onQueryTextChange(final String query) {
        final ListAdapter adapter = listView.getAdapter();
        if (adapter instanceof Filterable) {
            ((Filterable) adapter).getFilter().filter(query);
            return true;
        }
        return false;
    }
    
    @Override
    public final boolean onQueryTextSubmit(final String query) {
        // Submitting runs the same filtering as typing.
        return onQueryTextChange(query);
    }
}
