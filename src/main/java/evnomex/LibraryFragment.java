/*
 * Shows one level of a remote media library as a list, or as an album grid in the full version,
 * and turns taps and menu choices into queue and playback commands sent through MoteClient.
 * newInstance packs the browsing filters into arguments, and onCreate unpacks them into fields.
 * While model is null, onResume sends a library request chosen by mode, tagged with a fresh random
 * searchToken. Once model is set, onResume calls applyAdapter, which builds the adapter for that
 * model type. onResume registers the fragment with the client and the art cache, and onPause
 * removes it. Thumbnail requests carry thumbnailSequence, so replies that arrive late are dropped
 * in onThumbnailLoaded.
 */
package evnomex;

import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.pritatec.monkeymote.MonkeyMoteApp;
import com.pritatec.monkeymotelite.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Random;

/**
 * A single instance serves as the click and context-menu listener for both the list and the grid,
 * the query listener for the action-bar SearchView, and a listener registered with the client and
 * the art cache.
 */
public class LibraryFragment extends AnimatedFragment implements AdapterView.OnItemClickListener, SearchQueryListener, ThumbnailListener, NavigationListener2 {
    /**
     * Short bundle keys written by newInstance and read back by onCreate; each field needs its own
     * distinct key, or one value overwrites another.
     */
    private static final String ARG_MODE = "s";
    private static final String ARG_ALBUM = "a";
    private static final String ARG_ARTIST = "b";
    private static final String ARG_GENRE = "g";
    private static final String ARG_COMPOSER = "c";
    private static final String ARG_PLAY_ACTION = "t";
    private static final String ARG_SELECTION = "p";
    private static final String ARG_SHOW_PLAY_ALL = "l";
    private static final String ARG_PLAYLIST_IDS = "f";
    private static final String ARG_TITLE = "n";
    /**
     * A random int drawn in onResume each time a request is sent while model is null; it is
     * written into every request packet and passed again to enqueueSearchResults in search mode.
     */
    public int searchToken; // 32-bit token
    public LibraryMode mode;
    public PlayAction playAction;
    public String genre;
    public String album;
    public String artist;
    public String composer;
    public ArrayList playlistIds;
    public String customTitle;
    public boolean showPlayAll;
    /**
     * Playlist id used when enqueueing; -1 when the fragment has no arguments, and replaced by -1
     * for any action that clears the queue first.
     */
    public int selectedIndex;

    /**
     * Stays null until results are available; onCreateOptionsMenu adds nothing and isPersistent
     * returns false while it is null.
     */
    public LibraryModel model;
	public AdLoader adLoader;
    public LinearLayout adContainer;
	public ListView listView;
    public GridView gridView;
    /**
     * Set to true only in applyAdapter's album branch in the full version; it decides whether
     * currentAdapter, refreshThumbnails and the context menu read the grid or the list.
     */
    public boolean gridMode;
    /**
     * Thumbnail edge in pixels, converted from 96 dp for the grid or 64 dp for the list; on a
     * density-2 screen these give 192 and 128.
     */
    public short thumbSize;
    public ProgressBar progressBar;
	/**
	 * First visible row saved in onPause and restored in onResume, read from whichever view (grid
	 * or list) the album test selects.
	 */
	public int savedPosition;
    public ArtCache artCache;
	
	public int scrollTarget = 0;
    public int currentPage = 1;
    /**
     * Tag sent with every visible-thumbnail request; onThumbnailLoaded ignores replies with any
     * other tag. The value -1, together with both indexes at -1, is used for the header art.
     */
    public byte thumbnailSequence;
    public View headerView;
    public AppSettings prefs;

	/**
	 * mode starts as UNDEFINED so that it is never null when onCreate finds no arguments;
	 * onResume, onItemClick and getTitle all call mode.ordinal(), which would throw on null.
	 */
	public LibraryFragment() {
		mode = LibraryMode.UNDEFINED;
	}

	/**
	 * Playlist ids and the custom title are always stored as null here, so a fragment built this
	 * way has no playlistIds and no customTitle. Note that album comes before artist in this
	 * parameter list.
	 */
	public static LibraryFragment newInstance(LibraryMode libraryMode, String album, String artist, String genre, String composer, PlayAction playAction, int selection, boolean showPlayAll) {
		LibraryFragment fragment = new LibraryFragment();

		Bundle arguments = new Bundle();
		arguments.putSerializable(ARG_MODE, libraryMode);
		arguments.putString(ARG_ALBUM, album);
		arguments.putString(ARG_ARTIST, artist);
		arguments.putString(ARG_GENRE, genre);
		arguments.putString(ARG_COMPOSER, composer);
		arguments.putSerializable(ARG_PLAY_ACTION, playAction);
		arguments.putInt(ARG_SELECTION, selection);
		arguments.putBoolean(ARG_SHOW_PLAY_ALL, showPlayAll);
		arguments.putSerializable(ARG_PLAYLIST_IDS, null);
		arguments.putString(ARG_TITLE, null);

		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Opens a child BROWSING fragment narrowed by the given names, keeping this fragment's
	 * playAction, selectedIndex and showPlayAll. It does nothing once the fragment is detached and
	 * getActivity returns null.
	 */
	public final void openBrowse(String genre, String album, String artist, String composer) {
		FragmentChangeListener changeListener = (FragmentChangeListener) getActivity();
		if (changeListener == null) return;
		changeListener.showFragment(LibraryFragment.newInstance(LibraryMode.BROWSING, album, artist, genre, composer,
			playAction, selectedIndex, showPlayAll));
	}
	
	/**
	 * Chooses an adapter from the model type's ordinal. Ordinals 0 to 2 get a name list, ordinal 3
	 * a track list with an optional header, and ordinal 4 the album views. The album branch
	 * returns early because it sets its own adapter, either directly or through the async sort.
	 * Any other ordinal leaves both views as they are.
	 */
	public final void applyAdapter() {
		ListAdapter pendingAdapter = null;
		int sortMode = 0;
		boolean reverseSort = false;

		switch (EnumOrdinals.ordinal(model.getType())) {
		case 0:
		case 1:
		case 2:
			pendingAdapter = new NameListAdapter(this);
			break;

		case 3:
			// The artist/album header is added only once per list. Adding it again on a later
			// resume would stack a second header above the list.
			if (mode != LibraryMode.SEARCH && artist != null && listView.getHeaderViewsCount() == 0) {
				Activity host = getActivity();
				if (host != null) {
					headerView = host.getLayoutInflater().inflate(R.layout.layout_albumheader, listView, false);
					// A name made of a right-to-left mark and "Other tracks" is shown without the mark.
					if(artist.equals("\u200fOther tracks")) {
						((TextView) headerView.findViewById(R.id.tvInfo1)).setText(artist.substring(1));
					} else {
						((TextView) headerView.findViewById(R.id.tvInfo1)).setText(artist);
					}
					((TextView) headerView.findViewById(R.id.tvInfo2)).setText(album);
					// The header is added as not selectable (last argument false), so tapping it
					// produces no item click.
					listView.setHeaderDividersEnabled(false);
					listView.addHeaderView(headerView, null, false);
					// Request the album art for the header.
					artCache.request(artist, album, thumbSize, -1, -1, (byte)-1, true);
				}
			}

			pendingAdapter = new TrackListAdapter(this);
			break;

		case 4:
			// The stored album sort mode picks the path: mode 1, or mode 2 when an album filter is
			// set, uses AlbumAdapter directly. Every other mode goes through reloadSorted with
			// that sort's own reverse flag.
			sortMode = prefs.albumSortMode;
			if (MonkeyMoteApp.isFullVersion(getActivity())) {
				gridMode = true;
				// applyDimension returns a float in pixels, which is truncated to short; a 96 dp
				// thumbnail fits easily.
				thumbSize = (short) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, this.getResources().getDisplayMetrics());
				listView.setVisibility(View.GONE);
				gridView.setVisibility(View.VISIBLE);
				if (sortMode == 1 || (album != null && sortMode == 2)) {
					gridView.setAdapter(new AlbumAdapter(this, 0));
				} else {
					switch (EnumOrdinals.ordinal(sortMode)) {
					case 0:
						reverseSort = prefs.revAlbumSortName;
						break;
					case 1:
						reverseSort = prefs.revAlbumSortArtist;
						break;
					case 2:
						reverseSort = prefs.revAlbumSortYear;
						break;
					}
					// reloadSorted clears both views and shows the progress bar; the sort task
					// supplies the adapter later.
					reloadSorted(sortMode, reverseSort);
				}
			} else {
				gridMode = false;
				thumbSize = (short) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, this.getResources().getDisplayMetrics());
				if (sortMode == 1 || (album != null && sortMode == 2)) {
					listView.setAdapter(new AlbumAdapter(this, 1));
				} else {
					switch (EnumOrdinals.ordinal(sortMode)) {
					case 0:
						reverseSort = prefs.revAlbumSortName;
						break;
					case 1:
						reverseSort = prefs.revAlbumSortArtist;
						break;
					case 2:
						reverseSort = prefs.revAlbumSortYear;
						break;
					}
					reloadSorted(sortMode, reverseSort);
				}
			}

			// Refresh thumbnails
			refreshThumbnails();
			return;

		default:
			return;
		}

		// Reached only for ordinals 0 to 3; the album case has already returned.
		listView.setAdapter(pendingAdapter);
	}

	/**
	 * Requests art for each visible row only when the model type is 5, from the first visible
	 * position up to and including the last one. For example, first 3 and last 7 give to = 8 and
	 * five requests, for positions 3 through 7. Each request is tagged with the current
	 * thumbnailSequence and a second index of 0.
	 */
	public final void refreshThumbnails() {
        if(model != null && model.getType() == 5) {
			Adapter pendingAdapter = null;
			if (gridMode) pendingAdapter = gridView.getAdapter();
			else pendingAdapter = listView.getAdapter();

			if(pendingAdapter != null) {
				int from = (gridMode ? gridView : listView).getFirstVisiblePosition();
				int to = (gridMode ? gridView : listView).getLastVisiblePosition() + 1;
				for(; from < to; ++from) {
					TrackRecord albumItem = (TrackRecord) pendingAdapter.getItem(from);
					artCache.request(albumItem.title, albumItem.path, thumbSize, from, 0, thumbnailSequence, true);
				}
			}
		}
	}

	/**
	 * The cache may report from any thread, so each bitmap is handed to the UI thread through
	 * runOnUiThread, because views may only be changed there. Nothing is posted when the fragment
	 * is detached.
	 */
	public final void onThumbnailLoaded(final Bitmap image, final int position, final int second, byte seq) {
        // A reply whose sequence differs from thumbnailSequence belongs to an older request and is
        // ignored. The sequence -1 with both indexes at -1 marks the header art requested in
        // applyAdapter.
        if(seq == thumbnailSequence) {
            final Activity activity = getActivity();
			if(activity != null) {
				activity.runOnUiThread(new PositionBitmapRunnable(this, position, image, 2));
			}
        } else if(seq == -1 && position == -1 && second == -1) {
            // Set the album art of the header view.
			final Activity activity = getActivity();
			if(activity != null) activity.runOnUiThread(new BitmapRunnable(this, 6, image));
        }
	}

	/**
	 * position is an adapter position that includes header rows. queuePosition uses the menu
	 * encoding: 0 for the beginning, -1 for after the current item, -2 for the end. Either flag
	 * clears the queue, switches to list -1, enqueues, and then starts playback. With
	 * playAllAsAlbum, the whole set is enqueued and playback starts at the tapped track.
	 */
	public final void enqueueItem(int position, int queuePosition, boolean playOnPlayAll, boolean playAllAsAlbum) {
		// Replace the queue first if we're playing.
		int startPosition = -1;
		MoteClient client = MoteClient.getInstance();
		int listId = this.selectedIndex;
		if (playOnPlayAll || playAllAsAlbum) {
			listId = -1;
			client.clearQueue();
			client.setPlaylist(listId);
		}
		
		// For track lists, header rows are subtracted first; when the adapter holds a positions
		// list, the result is then translated through it. For example, position 3 with one header
		// gives index 2, and positions [5, 9, 12] map that index to 12.
		if(model.getType() == 4) {
			ListAdapter internalAdapter = this.listView.getAdapter();
            int headerCount = 0;
			if(internalAdapter instanceof HeaderViewListAdapter) headerCount = ((HeaderViewListAdapter)internalAdapter).getHeadersCount();
            startPosition = position - headerCount;
            LibraryAdapter libAdapter = this.currentAdapter();
            ArrayList startPositionList = libAdapter.positions;
            if(startPositionList != null) {
                startPosition = (int)startPositionList.get(startPosition);
            }
        }

		// In search mode the random token identifies the result set; startPosition stays -1 unless
		// the model is a track list.
		if (mode == LibraryMode.SEARCH) {
			client.enqueueSearchResults(searchToken, listId, startPosition, queuePosition);
		} else if (model.getType() == 6) {
			ArrayList ids = playlistIds != null ? new ArrayList(playlistIds) : new ArrayList(1);
			ids.add(((FolderEntry)this.listView.getAdapter().getItem(position)).id);
			if (client.protocolState == 3) {
				client.v1Encoder.getClass();
			}
		} else {
			// Starts from this fragment's own filters in the order genre, album, artist, composer,
			// which matches the argument order of enqueueItems. The tapped item then replaces the
			// one slot that its list type represents.
			String[] pendingNames = new String[] { genre, album, artist, composer };
			switch (EnumOrdinals.ordinal(model.getType())) {
			case 0:
				// genre
				pendingNames[0] = (String) listView.getAdapter().getItem(position);
				break;
			case 1:
				// album
				pendingNames[1] = (String) listView.getAdapter().getItem(position);
				break;

			case 4:
				// album list
				TrackRecord albumItem = (TrackRecord) (gridMode ? gridView
						.getAdapter() : listView.getAdapter()).getItem(position);
				// An album item puts its title in the artist slot. Its path replaces the album
				// slot only when it is non-empty; otherwise the fragment's album filter stays.
				pendingNames[2] = albumItem.title;
				if(albumItem.path != null && !albumItem.path.isEmpty()) // Can be empty or null
					pendingNames[1] = albumItem.path;
				break;
			case 2:
				// composer
				pendingNames[3] = (String) listView.getAdapter().getItem(position);
				break;
			}
			// With playAllAsAlbum the start is -1, so the whole set is queued, and playAt later
			// jumps to the tapped index. With plain play, the queue starts at the tapped track and
			// playAt(0) plays it. For example, tapping index 4 as album queues everything and
			// plays at 4.
			client.enqueueItems(listId, playAllAsAlbum ? -1 : startPosition, queuePosition, pendingNames[0], pendingNames[1], pendingNames[2], pendingNames[3]);
		}
		if (playOnPlayAll || playAllAsAlbum) {
			client.playAt(playAllAsAlbum ? startPosition : 0);
			client.sendButton(1);
		}
	}

	/**
	 * Drops both adapters and shows the spinner while AlbumSortTask rebuilds the album list. model
	 * must be a TrackLibrary, or the cast throws. The options menu is invalidated so that it is
	 * rebuilt for the new state.
	 */
	public final void reloadSorted(int sortMode, boolean reverse) {
		LibraryAdapter adapter = this.currentAdapter();
		if(adapter != null) adapter.notifyDataSetInvalidated();
		this.gridView.setAdapter(null);
		this.listView.setAdapter(null);
		this.progressBar.setVisibility(View.VISIBLE);

		new AlbumSortTask(this, sortMode, (TrackLibrary) this.model, reverse).execute();

		if (this.getActivity() != null) {
			this.getActivity().invalidateOptionsMenu();
		}
	}

	/////// Implementation of Fragment methods ///////

	@Override
	public final boolean onContextItemSelected(MenuItem item) {
		// The position comes from the list or grid that opened the menu and includes any header
		// rows.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		boolean onPlayAll = false;
		boolean asAlbum = false;
		int enqueuePos = 0;

		int itemId = item.getItemId();
		// Play Album sets both flags and Play sets only the replace flag. The enqueue items set a
		// queue position: -1 for after the current item, 0 for the beginning, -2 for the end.
		// Unknown ids return false so that other handlers can take them.
		if (itemId == R.id.menuPlayAlbum) {
			asAlbum = onPlayAll = true; 
		} else if(itemId == R.id.menuPlay) {
			onPlayAll = true;
		} else if(itemId == R.id.menuEnqueueAfterCurrent) {
			enqueuePos = -1;
		} else if(itemId == R.id.menuEnqueueBeginning) {
			enqueuePos = 0;
		} else if(itemId == R.id.menuEnqueueEnd) {
			enqueuePos = -2;	
		} else {
			return false;
		}
		
		this.enqueueItem(menuInfo.position, enqueuePos, onPlayAll, asAlbum);
		return true;
	}

	// ===========================================================
	// Methods from SuperClass/Interfaces
	// ===========================================================

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// Missing entries fall back to -1 for the selection and true for showPlayAll. mode and
		// playAction are read as Serializable and cast back to their enum types.
		super.onCreate(savedInstanceState);
		Bundle arguments = this.mArguments;
		if (arguments != null) {
			mode = (LibraryMode) arguments.get(ARG_MODE);
			album = arguments.getString(ARG_ALBUM);
			artist = arguments.getString(ARG_ARTIST);
			genre = arguments.getString(ARG_GENRE);
			composer = arguments.getString(ARG_COMPOSER);
			playAction = (PlayAction) arguments.get(ARG_PLAY_ACTION);
			selectedIndex = arguments.getInt(ARG_SELECTION, -1);
			showPlayAll = arguments.getBoolean(ARG_SHOW_PLAY_ALL, true);
			playlistIds = (ArrayList) arguments.getSerializable(ARG_PLAYLIST_IDS);
			customTitle = arguments.getString(ARG_TITLE);
		} else {
			selectedIndex = -1;
		}

		// Show the options menu.
		setHasOptionsMenu();

        // The art cache and settings are shared through the application object; getActivity is
        // expected to be attached at this point.
        this.artCache = ((MonkeyMoteApp)this.getActivity().getApplication()).artCache;
		this.prefs = ((MonkeyMoteApp)this.getActivity().getApplication()).settings;
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Nothing is inflated until results exist. After that, groups and items are hidden or
		// checked according to the model type, the mode and the server's capabilities.
		if (model != null) {
			inflater.inflate(R.menu.menu_library, menu);
			MenuItem pendingItem = null;
			switch (model.getType()) {
			case 4: // Tracks
			case 6: // Folders
				// An empty track or folder list hides the whole add group, since there is nothing
				// to enqueue.
				if (model.items.size() == 0) {
					menu.setGroupVisible(R.id.menuGrpAdd, false);
				} else {
					// A null capabilities object is treated as allowing every enqueue position.
					ErrorMessage capabilities = MoteClient.getInstance().takeSettings();
					// When the server's capabilities forbid inserting, only the enqueue-at-end
					// actions stay available.
					if (capabilities != null && !capabilities.queueEnabled) {
						pendingItem = menu.findItem(R.id.menuEnqueueAllAfterCurrent);
						pendingItem.setVisible(false);
						pendingItem = menu.findItem(R.id.menuEnqueueAllBeginning);
						pendingItem.setVisible(false);
					}
				}
				
				if(mode != LibraryMode.SEARCH) {
					menu.findItem(R.id.menuSearch).setVisible(false);
				}

				if (model.getType() == 6) {
					pendingItem = null;
					// The active folder sort is checked and disabled so that choosing it again
					// does nothing.
					switch (EnumOrdinals.ordinal(((FolderListModel)model).sortMode)) {
					case 0:
						pendingItem = menu.findItem(R.id.menuFolderSortName);
						break;
					case 1:
						pendingItem = menu.findItem(R.id.menuFolderSortDate);
						break;
					}
					
					if(pendingItem != null) {
						pendingItem.setChecked(true);
						pendingItem.setEnabled(false);
					} 
				}
				break;
				
			case 5: // Albums
				// An album list with no filter at all hides the add group, so the whole library
				// cannot be enqueued from it.
				if(genre == null && album == null && artist == null && composer == null) {
					menu.setGroupVisible(R.id.menuGrpAdd, false);
				}

				// Change the checked state and disable selected sort option.
				if(this.currentAdapter() != null) {
					pendingItem = null;
					switch (EnumOrdinals.ordinal(((TrackLibrary)model).sortMode)) {
					case 0:
						pendingItem = menu.findItem(R.id.menuAlbumSortName);
						break;
					case 1:
						pendingItem = menu.findItem(R.id.menuAlbumSortArtist);
						break;
					case 2:
						pendingItem = menu.findItem(R.id.menuAlbumSortYear);
						break;
					}
					if(pendingItem != null) {
						pendingItem.setChecked(true);
						pendingItem.setEnabled(false);
					}

					// Do not allow the user to sort by artist in an album
					// list; the
					// albums are already sorted by the current artist.
					if (album != null) {
						pendingItem = menu.findItem(R.id.menuAlbumSortArtist);
						pendingItem.setVisible(false);
					}
				} else {
					menu.setGroupVisible(R.id.menuGrpAlbumSort, false);
				}
				
				// Search isn't available here.
				pendingItem = menu.findItem(R.id.menuSearch);
				pendingItem.setVisible(false);
				break;
			default:

				menu.setGroupVisible(R.id.menuGrpAdd, false);

				// Show search only in search mode.
				pendingItem = menu.findItem(R.id.menuSearch);
				pendingItem.setVisible(mode == LibraryMode.SEARCH);
				break;
			}

			// Each sort group is shown only for its own model type: album sorting for type 5 and
			// folder sorting for type 6.
			if (model.getType() != 5) {
				menu.setGroupVisible(R.id.menuGrpAlbumSort, false);
			}

			if (model.getType() != 6) {
				menu.setGroupVisible(R.id.menuGrpFolderSort, false);
			}

			if (!showPlayAll) {
				pendingItem = menu.findItem(R.id.menuPlayAll);
				pendingItem.setVisible(false);
			}
			
			// The SearchView filters this fragment's adapter through onQueryTextChange, using the
			// host activity's searchable configuration.
			SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
			if(searchView != null) {
				Activity host = this.getActivity();
				if(host != null) {
					SearchManager searchManager = (SearchManager) host.getSystemService(Context.SEARCH_SERVICE);	
					searchView.setOnQueryTextListener(this);
					searchView.setSearchableInfo(searchManager.getSearchableInfo(this.getActivity().getComponentName()));
				}
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
		// Both the list and the grid are inflated and share the click, context-menu and
		// thumbnail-scroll listeners; applyAdapter decides which one is visible. The progress bar
		// starts hidden.
		View view = inflater.inflate(R.layout.fragment_library, container,
				false);
		listView = (ListView) view.findViewById(R.id.lvLibrary);
        gridView = (GridView) view.findViewById(R.id.gvLibrary);
		progressBar = (ProgressBar) view.findViewById(R.id.pbLibrary);
		progressBar.setVisibility(View.GONE);

		listView.setOnItemClickListener(this);
        gridView.setOnItemClickListener(this);
        listView.setOnCreateContextMenuListener(this);
        gridView.setOnCreateContextMenuListener(this);
        listView.setOnScrollListener(new ThumbnailScrollListener(this, false));
        gridView.setOnScrollListener(new ThumbnailScrollListener(this, true));


        // In the lite version an ad is loaded with a one-in-two chance each time the view is
        // created; otherwise adLoader stays null, and onPause and onResume check for that.
        if (!MonkeyMoteApp.isFullVersion(getActivity())) {
            if (new Random().nextBoolean()) {
                adContainer = (LinearLayout) view.findViewById(R.id.vAdContainer);
                adLoader = new AdLoader(getActivity());
                adLoader.listener = new  AdLoadListener(this, 1);
                adLoader.load();
            }
        }

		return view;
	}

	@Override
	public final void onDestroy() {
		called = true;
	}
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Uses the same queue-position encoding as the context menu. Play All replaces the queue
		// and starts from the first item, while the sort items start a fresh async sort.
		boolean enqueueAsRoot = false;
		int queuePosition = 0;
		int itemId = item.getItemId();

		if(itemId == R.id.menuSearch) {
			showSearchDialog();
			return true;
		}
			
		if (itemId == R.id.menuEnqueueAllEnd) {
			queuePosition = -2;
			enqueueAsRoot = false;
		} else if (itemId == R.id.menuEnqueueAllAfterCurrent) {
			queuePosition = -1;
			enqueueAsRoot = false;
		} else if (itemId == R.id.menuPlayAll) {
			queuePosition = 0;
			enqueueAsRoot = true;
		} else if (itemId == R.id.menuEnqueueAllBeginning) {
			queuePosition = 0;
			enqueueAsRoot = false;
		} else if (itemId == R.id.menuAlbumSortName) {
			// Each sort reloads with the reverse flag stored for that sort.
			reloadSorted(1, prefs.revAlbumSortName);
			return true;
		} else if (itemId == R.id.menuAlbumSortArtist) {
			reloadSorted(2, prefs.revAlbumSortArtist);
			return true;
		} else if (itemId == R.id.menuAlbumSortYear) {
			reloadSorted(3, prefs.revAlbumSortYear);
			return true;
		} else if (itemId == R.id.menuReverseOrder) {
			TrackLibrary albumModel = (TrackLibrary) this.model;
			int sortMode = albumModel.sortMode;
			boolean revOrder = !albumModel.reversed;
			// Each sort keeps its own reverse flag: only the flag of the current sort is stored.
			switch (EnumOrdinals.ordinal(sortMode)) {
			case 0:
				prefs.revAlbumSortName = revOrder;
				prefs.prefs.edit().putBoolean("revAlbumSortName", revOrder).apply();
				break;
			case 1:
				prefs.revAlbumSortArtist = revOrder;
				prefs.prefs.edit().putBoolean("revAlbumSortArtist", revOrder).apply();
				break;
			case 2:
				prefs.revAlbumSortYear = revOrder;
				prefs.prefs.edit().putBoolean("revAlbumSortYear", revOrder).apply();
				break;
			}
			this.reloadSorted(sortMode, revOrder);
			return true;
		} else if (itemId == R.id.menuFolderSortName) {
			boolean revOrder = prefs.revFolderSortName;
			return true;
		} else if (itemId == R.id.menuFolderSortDate) {
			boolean revOrder = prefs.revFolderSortDate;
			return true;
		} else if (itemId == R.id.menuFolderReverseOrder) {
			// Toggles the stored reverse flag for the current folder sort and writes it to shared
			// preferences under the same name as the field.
			switch (EnumOrdinals.ordinal(((FolderListModel) this.model).sortMode)) {
			case 0:
				prefs.revFolderSortName = !prefs.revFolderSortName;
				prefs.prefs.edit().putBoolean("revFolderSortName", prefs.revFolderSortName).apply();
				break;
			case 1:
				prefs.revFolderSortDate = !prefs.revFolderSortDate;
				prefs.prefs.edit().putBoolean("revFolderSortDate", prefs.revFolderSortDate).apply();
				break;
			}
			return true;
		} else if (itemId == R.id.search) {
			BaseActivity host = this.getActivity();
			if (host != null) {
				((FragmentChangeListener) host).openSearch();
			}
			return true;
		} else {
			return false;
		}

		// Reached only by the four enqueue and play-all items; a start of -1 queues the whole
		// current set.
		MoteClient client = MoteClient.getInstance();
		int listId = this.selectedIndex;
		if (enqueueAsRoot) {
			listId = -1;
			client.clearQueue();
			client.setPlaylist(listId);
		}

		if(mode == LibraryMode.SEARCH) {
			client.enqueueSearchResults(searchToken, listId, -1, queuePosition);
		} else if(mode == LibraryMode.FOLDERS) {
			if (client.protocolState == 3) {
				client.v1Encoder.getClass();
			}
		} else {
			// The fragment's own filters select the set to enqueue; null names are passed
			// unchanged.
			client.enqueueItems(listId, -1, queuePosition, genre, album, artist, composer);
		}

		// After the queue is replaced, playback starts at the first queued item.
		if(enqueueAsRoot) {
			client.playAt(0);
			client.sendButton(1);
		}

		return true;
	}

	@Override
	public final void onPause() {
		called = true;
		MoteClient client = MoteClient.getInstance();
		// Unregister
		synchronized (client.libraryListeners) { client.libraryListeners.remove(this); }
		synchronized (client.sessionClosedListeners) { client.sessionClosedListeners.remove(this); }
        synchronized (this.artCache.listeners) { this.artCache.listeners.remove(this); }

        // The same test as in onResume, so the position is saved from and restored to the same
        // view.
        if(MonkeyMoteApp.isFullVersion(getActivity()) && model != null && model.getType() == 5)
            savedPosition = gridView.getFirstVisiblePosition();
        else
            savedPosition = listView.getFirstVisiblePosition();

        if (this.adLoader != null) {
            this.adLoader.pause();
        }
	}

	@Override
	public final void onResume() {
		called = true;
		MoteClient client = MoteClient.getInstance();
		// Register listeners
		synchronized (client.libraryListeners) {if(!client.libraryListeners.contains(this)) client.libraryListeners.add(this); }
		synchronized (client.sessionClosedListeners) { if(!client.sessionClosedListeners.contains(this)) client.sessionClosedListeners.add(this); }

		// Without a model, a request is sent for the current mode, each time with a new random
		// token. With a model, for example when returning to this fragment, the existing data is
		// shown again through applyAdapter without a new request.
		if(model == null) {
			searchToken = new Random().nextInt();
			MoteClient mote = MoteClient.getInstance();

			switch (mode.ordinal()) {
			case 1: // artists
				// The current protocol body is 5 bytes, one code byte followed by the 4-byte
				// token. The legacy body is 9 bytes: the code byte, the token and a zero int.
				if (mote.protocolState == 2) {
					PacketBufferFactory factory = mote.v2Encoder;
					factory.getClass();

					ByteBuffer buf = PacketBufferFactory.createPacket(4, 5);

					buf.put((byte) 7);
					buf.putInt(searchToken);
					buf.flip();
					factory.target.enqueueOutgoing(buf);
				} else {
					LegacyPacketFactory factory = mote.v1Encoder;
					factory.getClass();

					ByteBuffer buf = LegacyPacketFactory.createPacket(4, 5 + 4);

					buf.put((byte) 9);
					buf.putInt(searchToken);
					buf.putInt(0);
					buf.flip();
					factory.target.enqueueOutgoing(buf);
				}
				// The spinner stays visible until results arrive.
				progressBar.setVisibility(View.VISIBLE);
				break;

			case 2: // albums
				if (mote.protocolState == 2) {
					PacketBufferFactory factory = mote.v2Encoder;
					factory.getClass();

					ByteBuffer buf = PacketBufferFactory.createPacket(4, 5);

					buf.put((byte)16);
					buf.putInt(searchToken);
					buf.flip();
					factory.target.enqueueOutgoing(buf);
				} else {
					LegacyPacketFactory factory = mote.v1Encoder;
					factory.getClass();

					ByteBuffer buf = LegacyPacketFactory.createPacket(4, 5 + 4);
					buf.put((byte)20);
					buf.putInt(searchToken);
					buf.putInt(0);
					buf.flip();
					factory.target.enqueueOutgoing(buf);
				}
				progressBar.setVisibility(View.VISIBLE);
				break;

			case 3: // genres
				if (mote.protocolState == 2) {
					PacketBufferFactory factory = mote.v2Encoder;
					factory.getClass();

					ByteBuffer buf = PacketBufferFactory.createPacket(4, 5);

					buf.put((byte) 9);
					buf.putInt(searchToken);
					buf.flip();
					factory.target.enqueueOutgoing(buf);
				} else {
					LegacyPacketFactory factory = mote.v1Encoder;
					factory.getClass();

					ByteBuffer buf = LegacyPacketFactory.createPacket(4, 5 + 4);

					buf.put((byte) 11);
					buf.putInt(searchToken);
					buf.putInt(0);
					buf.flip();
					factory.target.enqueueOutgoing(buf);
				}
				progressBar.setVisibility(View.VISIBLE);
				break;

			case 4: // composers
				if (mote.protocolState == 2) {
					PacketBufferFactory factory = mote.v2Encoder;
					factory.getClass();

					ByteBuffer buf = PacketBufferFactory.createPacket(4, 5);

					buf.put((byte) 12);
					buf.putInt(searchToken);
					buf.flip();
					factory.target.enqueueOutgoing(buf);
				} else {
					LegacyPacketFactory factory = mote.v1Encoder;
					factory.getClass();

					ByteBuffer buf = LegacyPacketFactory.createPacket(4, 5 + 4);

					buf.put((byte) 14);
					buf.putInt(searchToken);
					buf.putInt(0);
					buf.flip();
					factory.target.enqueueOutgoing(buf);
				}
				progressBar.setVisibility(View.VISIBLE);
				break;

			case 6: { // browsing
				// Null or empty names are left out entirely and leave their flag bit clear.
				byte[] genreBytes = genre != null && genre.length() != 0 ? genre.getBytes(Encoding.UTF8) : null;
				byte[] albumBytes = album != null && album.length() != 0 ? album.getBytes(Encoding.UTF8) : null;
				byte[] artistBytes = artist != null && artist.length() != 0 ? artist.getBytes(Encoding.UTF8) : null;
				byte[] composerBytes = composer != null && composer.length() != 0 ? composer.getBytes(Encoding.UTF8) : null;

				// Token and flags, followed by every present name terminated by a zero byte.
				int size = 8
						+ (genreBytes != null ? genreBytes.length + 1 : 0)
						+ (albumBytes != null ? albumBytes.length + 1 : 0)
						+ (artistBytes != null ? artistBytes.length + 1 : 0)
						+ (composerBytes != null ? composerBytes.length + 1 : 0);
				// Bits 1, 2, 4 and 8 mark genre, album, artist and composer. For example, only
				// genre "Rock" gives flags 1 and size 8 + 4 + 1 = 13: token, flags, the 4 name
				// bytes, and a zero byte.
				int flags = 0;
				if (genreBytes != null) flags |= 1;
				if (albumBytes != null) flags |= 2;
				if (artistBytes != null) flags |= 4;
				if (composerBytes != null) flags |= 8;

				// The same choice decides which factory builds the buffer and which target sends
				// it, so the two branches below must stay in agreement.
				boolean currentProtocol = mote.protocolState == 2;
				ByteBuffer buf;
				if (currentProtocol) {
					PacketBufferFactory factory = mote.v2Encoder;
					factory.getClass();
					buf = PacketBufferFactory.createPacket(39, size);
				} else {
					LegacyPacketFactory factory = mote.v1Encoder;
					factory.getClass();
					buf = LegacyPacketFactory.createPacket(48, size);
				}
				buf.putInt(searchToken);
				buf.putInt(flags);
				// Names are written in the same order as their flag bits, each one ended by a zero
				// byte.
				for (byte[] part : new byte[][] { genreBytes, albumBytes, artistBytes, composerBytes }) {
					if (part != null) {
						buf.put(part);
						buf.put((byte) 0);
					}
				}
				// flip sets the limit to the bytes written and rewinds to the start, so only the
				// body is sent.
				buf.flip();
				if (currentProtocol) {
					mote.v2Encoder.target.enqueueOutgoing(buf);
				} else {
					mote.v1Encoder.target.enqueueOutgoing(buf);
				}
				progressBar.setVisibility(View.VISIBLE);
				break;
			}

			case 7: // search
				// Search mode asks for terms in a dialog instead of sending a request.
				showSearchDialog();
				break;

			default:
				progressBar.setVisibility(View.VISIBLE);
				break;
			}
		} else {
			applyAdapter();
		}

		((FragmentChangeListener) getActivity()).onFragmentChanged(this);

		// Register to the ArtCache
        synchronized (this.artCache.listeners) {
            if(!this.artCache.listeners.contains(this)) this.artCache.listeners.add(this);
        }

        if(MonkeyMoteApp.isFullVersion(getActivity()) && model != null && model.getType() == 5)
			gridView.setSelection(savedPosition);
		else
			listView.setSelection(savedPosition);

        if (this.adLoader != null) {
            if (this.adLoader.banner != null) {
                this.adLoader.banner.resume();
            }
        }
	}

	/////// Implementation of interface methods ///////

	@Override
	public final boolean onQueryTextSubmit(String query) {
		return onQueryTextChange(query);
	}

	@Override
	public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		// The header title comes from the tapped item, which depends on the model type. Enqueue
		// positions are hidden when the server forbids them, and play items are limited by
		// showPlayAll and the list type.
		super.onCreateContextMenu(menu, view, menuInfo);

		MenuInflater inflater = getActivity().getMenuInflater();
		inflater.inflate(R.menu.menu_library_context, menu);

		Bitmap contextArt = null;

		switch (model.getType()) {
		case 5: // Albums
			Adapter currentAdapter = null;
			if (gridMode)
				currentAdapter = gridView.getAdapter();
			else
				currentAdapter = listView.getAdapter();
			TrackRecord albumItem = (TrackRecord) currentAdapter.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
			
			menu.setHeaderTitle(albumItem.title);
			
			byte[] artData = null;
            ArtCache artCache = this.artCache;
            // The cached art is read from the disk cache under its lock; missing or empty data
            // leaves the menu without an icon.
            synchronized (artCache.diskCache) { artData = artCache.diskCache.read(albumItem.title, albumItem.path); }
			contextArt = artData != null && artData.length != 0  
                ? BitmapFactory.decodeByteArray(artData, 0, artData.length) : null;
			break;

		case 6: // Folders
			menu.setHeaderTitle(((FolderEntry)this.listView.getAdapter().getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position)).name);
			break;

		case 4: // Tracks
			SongItem song = (SongItem)this.listView.getAdapter().getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
			String title = song.title;
			if(title != null) {
				menu.setHeaderTitle(title);
            } else {
				menu.setHeaderTitle(song.displayName);
            }
			break;

		default:
			menu.setHeaderTitle((String)this.listView.getAdapter().getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position));
			break;
		}

		ErrorMessage capabilities = MoteClient.getInstance().takeSettings();
		// No capabilities, or queueing allowed, keeps every enqueue item visible.
		if(capabilities == null || capabilities.queueEnabled) {
		} else {
			MenuItem pendingItem = menu.findItem(R.id.menuEnqueueAfterCurrent);
			pendingItem.setVisible(false);
			pendingItem = menu.findItem(R.id.menuEnqueueBeginning);
			pendingItem.setVisible(false);
		}

		if(contextArt != null)
			menu.setHeaderIcon(new BitmapDrawable(this.getResources(), contextArt));

		if(!showPlayAll) {
			// Playing is disabled together with play all
			MenuItem pendingMenuItem = menu.findItem(R.id.menuPlay);
            pendingMenuItem.setVisible(false);
			pendingMenuItem = menu.findItem(R.id.menuPlayAlbum);
			pendingMenuItem.setVisible(false);
		} else if (model.getType() != 4) {
			// Only track lists offer playing the whole album
			MenuItem pendingMenuItem = menu.findItem(R.id.menuPlayAlbum);
			pendingMenuItem.setVisible(false);
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Top-level list modes open a browse fragment for the tapped name. In browsing mode, lists
		// other than tracks open a narrower browse. Tracks, and search results, are played or
		// enqueued according to playAction.
		PlayAction action = null;
		boolean playAlbum;
		switch(mode.ordinal()) {
		case 1: // artists
			openBrowse(null, (String) parent.getAdapter().getItem(position), null, null);
			return;
		case 2: // albums
			TrackRecord albumItem = (TrackRecord) parent.getAdapter().getItem(position);
			openBrowse(null, albumItem.path, albumItem.title, null);
			return;
		case 3: // genres
			openBrowse((String) parent.getAdapter().getItem(position), null, null, null);
			return;
		case 4: // composers
			openBrowse(null, null, null, (String) parent.getAdapter().getItem(position));
			return;
		case 6: // browsing

			// The tapped value replaces one filter and the rest are carried over. For example,
			// tapping "Jazz" in a genre list filtered by artist X opens a browse with genre Jazz
			// and artist X.
			if(model.getType() != 4) {

				Adapter currentAdapter = null;
				if(gridMode)
					currentAdapter = gridView.getAdapter();
				else
					currentAdapter = listView.getAdapter();

				switch(EnumOrdinals.ordinal(model.getType())) {
				case 0:
					openBrowse((String) currentAdapter.getItem(position), album, artist, composer);
					break;

				case 1:
					openBrowse(genre, (String) currentAdapter.getItem(position), artist, composer);
					break;

				case 2:
					openBrowse(genre, album, artist, (String) currentAdapter.getItem(position));
					break;

				case 4:
					TrackRecord browsedAlbum = (TrackRecord) currentAdapter.getItem(position);
					openBrowse(genre, browsedAlbum.path, browsedAlbum.title, composer);
					break;
				}
				return;
			}
			// Playing a whole album happens only in browsing mode with PLAY_ALBUM; search results
			// always play as a single item.
			playAlbum = this.playAction == PlayAction.PLAY_ALBUM;
			break;
		case 7: // search
			playAlbum = false;
			break;
		default:
			return;
		}

		action = this.playAction;
		// ASK opens the context menu for the tapped row so that the action can be chosen.
		// Otherwise the item is enqueued at the end, and PLAY replaces the queue first.
		if(action == PlayAction.ASK)
			listView.showContextMenuForChild(view);
		else
			enqueueItem(position, -2, action == PlayAction.PLAY, playAlbum);
	}

	@Override
	public final boolean onQueryTextChange(String query) {
		// Passes the query to the current adapter's filter; it returns false while no adapter is
		// attached, for example during an album sort.
		Filterable currentAdapter = this.currentAdapter();
		if(currentAdapter != null) {
			currentAdapter.getFilter().filter(query);
			return true;
		}
		
		return false;
	}

	@Override
	public final String getTitle() {
		// Browsing titles use the first non-null of artist, album, genre and composer; folders
		// prefer customTitle when one was given.
		switch (mode.ordinal()) {
		default:
			return getString(R.string.menu_drawer_media_library);
		case 6: // browsing
			if(artist != null) {
				return artist;
			} else if(album != null) {
				return album;
			} else if(genre != null) {
				return genre;
			} else if(composer != null) {
				return composer;
			} else {
				return "Browsing";
			}
		case 7: // search
			return getString(R.string.search);
		case 1: // artists
			return getString(R.string.menu_drawer_artists);
		case 3: // genres
			return getString(R.string.menu_drawer_genres);
		case 2: // albums
			return getString(R.string.menu_drawer_albums);
		case 4: // composers
			return getString(R.string.menu_drawer_composers);
		case 5: // folders
			return customTitle == null ? getString(R.string.folders) : customTitle;
		}
	}

	@Override
	public final boolean isPersistent() {
		// The fragment counts as persistent only once its data has been loaded.
		return model != null;
	}

	@Override
	public final boolean isRootFragment() {
		return true;
	}

	/**
	 * Builds a single-line text prompt and forces the keyboard open; DialogClickListener receives
	 * the input field and handles OK. Nothing happens when the fragment is detached.
	 */
	public final void showSearchDialog() {
		BaseActivity activity = this.getActivity();
		if(activity != null) {
			AlertDialogBuilder builder = new AlertDialogBuilder(activity);
			EditText input = new EditText(this.getActivity());
			input.setHint("Search terms");
			input.setSingleLine();
			input.setInputType(InputType.TYPE_CLASS_TEXT);

			builder.params.title = "Search whole library";
			builder.params.view = input;
			builder.setNegativeButton("Cancel", null);
			builder.setPositiveButton("OK", new DialogClickListener(this, 1, input));

			Dialog dialog = builder.create();
			Window dialogWindow = dialog.getWindow();
			if (dialogWindow != null)
				dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			dialog.show();
		}
	}

	/**
	 * addHeaderView wraps the list's adapter in a HeaderViewListAdapter, so it is unwrapped here.
	 * The result is null when no adapter is set, and any other adapter must be a LibraryAdapter,
	 * or the cast throws.
	 */
	public final LibraryAdapter currentAdapter() {
		ListAdapter adapter = gridMode ? gridView.getAdapter() : listView.getAdapter();
		if(adapter instanceof HeaderViewListAdapter) adapter = ((HeaderViewListAdapter)adapter).getWrappedAdapter();
		return (LibraryAdapter)adapter;
	}
}
