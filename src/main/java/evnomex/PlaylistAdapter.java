/*
 * Supplies playlist rows for an Android list, reading songs from the fragment's playlistData along
 * with its selection mode, active index and display settings on each call. When filteredIndices is
 * set, displayed positions map through it to original playlist indices. getItem, the row number
 * and the active highlight all go through toOriginalIndex, and getCount uses the filter's size.
 * Rows reuse view holders stored as tags on recycled views, and getFilter returns a PlaylistFilter
 * bound to this adapter.
 */
package evnomex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.pritatec.monkeymotelite.R;

import java.util.ArrayList;

/** Adapter for {@link PlaylistFragment}. */
public final class PlaylistAdapter extends BaseAdapter implements Filterable {
  public PlaylistAdapter(PlaylistFragment fragment) {
    this.fragment = fragment;
  }
  
  /** Converts a displayed index to the original index. */
  public final int toOriginalIndex(int index) {
    // With a filter active, index must be below filteredIndices.size(). Example: filteredIndices
    // [4, 9] maps displayed position 1 to items index 9.
    if (filteredIndices != null) {
      return filteredIndices.get(index);
    }
    return index;
  }
  
  @Override
  public final int getItemViewType(int position) {
    return 0;
  }

  @Override
  public final boolean isEnabled(int position) {
    return true;
  }

  @Override
  public final int getViewTypeCount() {
    return 1;
  }

  @Override
  public final int getCount() {
    // The filtered size wins even when playlistData is null; with neither a filter nor data, the
    // list is empty.
    if (filteredIndices != null) {
      return filteredIndices.size();
    }
    if (fragment.playlistData != null) {
      return fragment.playlistData.items.size();
    }
    return 0;
  }

  @Override
  public final Object getItem(int position) {
    if (fragment.playlistData != null) {
      return fragment.playlistData.items.get(toOriginalIndex(position));
    }
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    final PlaylistItemHolder holder;

    if (v == null) {
      // The inflater is taken from the fragment's activity on first use, so the fragment must be
      // attached when the first row is built.
      if (layoutInflater == null) {
        layoutInflater = fragment.getActivity().getLayoutInflater();
      }
      v = layoutInflater.inflate(R.layout.layout_playlistitem, parent, false);
      holder = new PlaylistItemHolder();
      holder.textView = (TextView) v.findViewById(R.id.tvInfo1);
      holder.textView2 = (TextView) v.findViewById(R.id.tvInfo2);
      holder.textView3 = (TextView) v.findViewById(R.id.tvInfo3);
      holder.tvIdx = (TextView) v.findViewById(R.id.tvIdx);
      // Compact mode is checked only when a row is inflated, not when a recycled row is rebound.
      if (fragment.playlistData.compact) {
        holder.textView2.setVisibility(View.GONE);
        holder.textView3.setVisibility(View.GONE);
      }
      v.setTag(holder);
    } else {
      holder = (PlaylistItemHolder) v.getTag();
    }

    // Don't highlight played song when doing multi-selection
    if (!fragment.selectionMode) {
      v.setActivated(toOriginalIndex(position) == fragment.activeIndex);
    }

    // Stripes follow the displayed position, so they stay regular when a filter hides rows.
    if (position % 2 == 1) {
      v.setBackgroundResource(R.drawable.list_item_activated_background_2);
    } else {
      v.setBackgroundResource(R.drawable.list_item_activated_background_1);
    }

    final SongItem song = (SongItem) getItem(position);

    // Shows the 1-based original index, e.g. items index 9 is labelled 10 even at displayed
    // position 1.
    holder.tvIdx.setText(String.valueOf(toOriginalIndex(position) + 1));

    // A display name replaces all metadata; clearing lines two and three keeps a recycled row from
    // showing the previous song's text.
    if (song.displayName != null) {
      holder.textView.setText(song.displayName);
      holder.textView2.setText("");
      holder.textView3.setText("");
      return v;
    }

    // Artist and album count only when non-empty, and a year of 0 is treated as unknown and left
    // out of line two.
    holder.textView.setText(song.title != null ? song.title : "???");

    boolean hasArtist = song.artist != null && !song.artist.isEmpty();
    boolean hasAlbum = song.album != null && !song.album.isEmpty();
    final StringBuilder builder;
    if (hasArtist && hasAlbum) {
      if (song.year != 0) holder.textView2.setText(song.album + " (" + song.artist + ", " + song.year + ")");
      else {
        holder.textView2.setText(song.album + " (" + song.artist + ")");
      }
    } else if (hasArtist) {
       holder.textView2.setText((song.artist + (song.year != 0 ? " (" + song.year + ")" : "")));
    } else if (hasAlbum) {
      holder.textView2.setText((song.album));
    } else {
      holder.textView2.setText("");
    }

    if (fragment.displaySettings.detailedPlaylist) {
      // Construct additional song info
      builder = new StringBuilder();
      // Duration
      final int duration = song.durationMs;
      if (duration > 0) {
        // Integer division truncates: 125400 ms gives 125 s, split into 2 min 5 s and shown as
        // "2:05". 45000 ms shows "0:45", and anything under 1000 ms appends nothing.
        int durSec = duration / 1000;
        int durMin = 0;
        if (durSec >= 60) {
          // Split into minutes and seconds
          durMin = durSec / 60;
          durSec %= 60;
        }
        if (durSec != 0 || durMin != 0) {
          builder.append(durMin);
          builder.append(":");
          builder.append(durSec < 10 ? "0" + durSec : String.valueOf(durSec));
        }
      }
      // Track number
      if (song.trackNumber != 0) {
        // Each part after the first gets " | " only when text already precedes it, so missing
        // fields leave no stray separators.
        if (builder.length() != 0) {
          builder.append(" | ");
        }
        builder.append(song.trackNumber);
        builder.append("");
      }
      // Genre
      if (song.genre != null && !song.genre.isEmpty()) {
        if (builder.length() != 0) {
          builder.append(" | ");
        }
        builder.append(song.genre);
      }
      // Rating
      if (song.rating > 0 && song.rating <= 5) {
        if (builder.length() != 0) {
          builder.append(" | ");
        }
        for (byte i = 0; i < song.rating; i++) {
          builder.append("\u2605");
        }
      }
      final String infoString = builder.toString();
      // Line three is hidden rather than left blank when no detail part applied; setting VISIBLE
      // again undoes a hide left on a recycled row.
      if (infoString.isEmpty()) {
        holder.textView3.setVisibility(View.GONE);
      } else {
        holder.textView3.setVisibility(View.VISIBLE);
        holder.textView3.setText(infoString);
      }
    } else {
      holder.textView3.setVisibility(View.GONE);
    }

    return v;
  }

  @Override
  public final Filter getFilter() {
    return new PlaylistFilter(this, 2);
  }
  
  // Instantiated lazily.
  public LayoutInflater layoutInflater;
  public final PlaylistFragment fragment;
  /**
   * Null means unfiltered; otherwise each entry is an index into playlistData.items, in display
   * order.
   */
  public ArrayList<Integer> filteredIndices;
}
