package evnomex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pritatec.monkeymote.MainActivityTablet;
import com.pritatec.monkeymote.MonkeyMoteApp;
import com.pritatec.monkeymotelite.R;

import java.util.ArrayList;

/**
 * The tablet's side menu: the screens of the phone's drawer (menu_tablet, under the drawer's item
 * ids) as a list. The player itself is always in view on the tablet, so the list starts at the
 * playlist. A tapped entry becomes the root screen of listener and stays marked. The rows follow
 * the server's capabilities (MoteClient.takeSettings) by the phone drawer's rules, read again on
 * every notifyDataSetChanged.
 */
public final class MenuListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    public final ListView listView;
    public final Context context;
    /** Opens the screens; set by the tablet screen right after construction. */
    public MainActivityTablet listener;
    /** Every entry, hidden ones included. */
    public final Menu menu;
    /** The entries shown, in list order. */
    public final ArrayList<MenuItem> items = new ArrayList<>();

    public MenuListAdapter(ListView listView, Context context) {
        this.listView = listView;
        this.context = context;
        // The popup is never shown. It only inflates menu_tablet into a Menu whose items keep
        // their own visibility.
        final PopupMenu holder = new PopupMenu(context, listView);
        holder.inflate(R.menu.menu_tablet);
        this.menu = holder.getMenu();
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(this);
        listView.setOnItemClickListener(this);
        // Builds the first rows through the override below, which also reads the capabilities.
        notifyDataSetChanged();
    }

    /**
     * Shows the entries the server supports: without a library the library entries go, with one
     * folders go and search goes if the server can't search; playlists go when the server has
     * neither playlists nor playlist editing. Before the capabilities are known every entry shows.
     * The marked entry stays marked.
     */
    @Override
    public final void notifyDataSetChanged() {
        // Null until the capabilities are known. Visibility then stays as last set, which is every
        // entry at first.
        final ErrorMessage capabilities = MoteClient.getInstance().takeSettings();
        if (capabilities != null) {
            if (!capabilities.libraryEnabled) {
                menu.setGroupVisible(R.id.menuGrpLibrary, false);
            } else {
                menu.setGroupVisible(R.id.menuGrpLibrary, true);
                // With a library, folders are always hidden and search follows the server's flag.
                menu.findItem(R.id.menuFolders).setVisible(false);
                menu.findItem(R.id.menuSearch).setVisible(capabilities.searchEnabled);
            }
            menu.findItem(R.id.menuPlaylists).setVisible(capabilities.playlistsEnabled || capabilities.fileOpsEnabled);
        }
        // The mark is remembered by MenuItem, not by position, because hiding entries shifts
        // positions. For example, an entry marked at 3 moves to 2 when one above it is hidden.
        final int checked = listView.getCheckedItemPosition();
        final MenuItem checkedItem = checked >= 0 && checked < items.size() ? items.get(checked) : null;
        items.clear();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible())
                items.add(menu.getItem(i));
        }
        // Cleared first, so an entry that is now hidden leaves nothing marked.
        listView.clearChoices();
        if (checkedItem != null && items.contains(checkedItem))
            listView.setItemChecked(items.indexOf(checkedItem), true);
        super.notifyDataSetChanged();
    }

    /**
     * Makes the screen of a menu entry (R.id.menuPlaylist ... R.id.menuSearch) the root screen and
     * marks its entry.
     */
    public final void open(int itemId) {
        // Taps before the tablet screen sets listener do nothing.
        if (listener == null)
            return;
        final AppSettings settings = ((MonkeyMoteApp) listener.getApplication()).settings;
        // Any other id returns without changing the screen or the mark.
        final AnimatedFragment fragment;
        if (itemId == R.id.menuPlaylist)
            fragment = PlaylistFragment.newInstance(null, -1);
        else if (itemId == R.id.menuPlaylists)
            fragment = new PlaylistsFragment();
        else if (itemId == R.id.menuAlbums)
            fragment = LibraryFragment.newInstance(LibraryMode.ALBUMS, null, null, null, null, settings.defaultTrackAction, -1, true);
        else if (itemId == R.id.menuArtists)
            fragment = LibraryFragment.newInstance(LibraryMode.ARTISTS, null, null, null, null, settings.defaultTrackAction, -1, true);
        else if (itemId == R.id.menuGenres)
            fragment = LibraryFragment.newInstance(LibraryMode.GENRES, null, null, null, null, settings.defaultTrackAction, -1, true);
        else if (itemId == R.id.menuComposers)
            fragment = LibraryFragment.newInstance(LibraryMode.COMPOSERS, null, null, null, null, settings.defaultTrackAction, -1, true);
        else if (itemId == R.id.menuFolders)
            fragment = LibraryFragment.newInstance(LibraryMode.FOLDERS, null, null, null, null, settings.defaultTrackAction, -1, true);
        else if (itemId == R.id.menuSearch)
            fragment = LibraryFragment.newInstance(LibraryMode.SEARCH, null, null, null, null, settings.defaultTrackAction, -1, true);
        else
            return;
        listener.showFragment(fragment, false);
        // -1 when the entry is hidden. Then the mark is left as it was.
        final int position = items.indexOf(menu.findItem(itemId));
        if (position >= 0)
            listView.setItemChecked(position, true);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        open(items.get(position).getItemId());
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return items.get(position).getItemId();
    }

    /**
     * The ids are menu item ids, so they stay the same when other entries are hidden.
     */
    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // The layout's root is a TextView. Its activated state shows the checked entry.
        final TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_1, parent, false));
        row.setText(items.get(position).getTitle());
        return row;
    }
}
