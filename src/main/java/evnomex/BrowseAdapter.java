/*
 * Feeds a ListView in one of two layouts chosen by mode. Mode 0 lists the connections of a
 * ConnectActivity. Any other mode builds a library browse menu for a ScreenFragment from the
 * settings returned by MoteClient. getCount, getItemViewType and getItem share one position
 * layout, so getView, isEnabled and getViewTypeCount must stay consistent with it when rows
 * change. The data object is cast per mode, so passing the wrong type for a mode raises
 * ClassCastException.
 */
package evnomex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritatec.monkeymote.ConnectActivity;
import com.pritatec.monkeymote.Connection;
import com.pritatec.monkeymotelite.R;

/**
 * List adapter used both for the connection list (mode 0) and for the library browse menu.
 */
public final class BrowseAdapter extends BaseAdapter {
    /**
     * Held as Object and cast in every method: a ConnectActivity in mode 0, a ScreenFragment
     * otherwise.
     */
    public final Object data;
    public final int mode;

    public BrowseAdapter(Object data, int mode) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public int getCount() {
        // Mode 0 rows, with D displayed and C listed connections: a header at 0, displayed rows
        // 1..D and the add row at D+1. If C > 0, a second header follows at D+2 and listed rows
        // start at D+3. With D=2 and C=3 this gives 2 + 4 + 2 = 8 rows.
        switch(mode) {
            case 0:
                ConnectActivity context = (ConnectActivity) this.data;

                int length = context.displayedConnections.size();
                if (!context.connectionList.isEmpty()) {
                    length += context.connectionList.size() + 1;
                }

                // Two fixed rows: the "Manual connections" header and "Add connection".
                // The "Automatic connections" header is counted with the automatic list above.
                return length + 2;
            default:
                // The menu has album, artist and genre rows, plus one row each when composers or
                // search are enabled, and zero rows without settings; for example, composers on
                // and search off gives 4.
                ErrorMessage capabilities = MoteClient.getInstance().takeSettings();
                int count;
                if (capabilities != null) {
                    if (capabilities.supportsComposers) {
                        count = 3 + 1;
                    }
                    else {
                        count = 3;
                    }
                    if (capabilities.searchEnabled) {
                        ++count;
                    }
                }
                else {
                    count = 0;
                }
                return count;
        }
    }

    @Override
    public Object getItem(int position) {
        switch(mode) {
            case 0:
                ConnectActivity context = (ConnectActivity) data;
                int viewType = getItemViewType(position);

                // Headers and the add row have no backing connection, so only type 1 rows return
                // one.
                if (viewType != 1) {
                    return null;
                }

                int displayedCount = context.displayedConnections.size();
                // Displayed rows start after the header at 0, hence the minus one; with D=2,
                // position 2 maps to index 1.
                if (position < displayedCount + 1) {
                    return context.displayedConnections.get(position - 1);
                }

                // Listed rows come after the header, the D displayed rows, the add row and the
                // second header, so with D=2 position 5 maps to index 0.
                int listIndex = position - (displayedCount + 3);
                if (listIndex >= 0 && listIndex < context.connectionList.size()) {
                    return context.connectionList.get(listIndex);
                }
                return null;
            default:
                return null;
        }
    }

    @Override
    public long getItemId(int position) {
        switch(mode) {
            case 0:
                // No stable ids are offered; every row reports 0 in both modes.
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch(mode) {
            case 0:
                ConnectActivity context = (ConnectActivity) data;

                // Type 0 is a header, 2 the add-connection row and 1 a connection; the second
                // header exists only when the listed connections are non-empty.
                if (position == 0) {
                    return 0;
                }
                if (!context.connectionList.isEmpty() &&
                        position == context.displayedConnections.size() + 2) {
                    return 0;
                }
                if (position == context.displayedConnections.size() + 1) {
                    return 2;
                }

                return 1;
            default:
                return 0;
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        switch(mode) {
            case 0:
                ConnectActivity context = (ConnectActivity) data;
                View rowView;

                int viewType = getItemViewType(position);

                // ListView hands back a recycled view of the same type because three types are
                // reported, so only new views need the one-line or two-line layout picked here.
                if (view == null) {
                    LayoutInflater inflater = context.getLayoutInflater();
                    if (viewType == 1) {
                        rowView = inflater.inflate(
                                android.R.layout.simple_list_item_2, parent, false);
                    } else {
                        rowView = inflater.inflate(
                                android.R.layout.simple_list_item_1, parent, false);
                    }
                } else {
                    rowView = view;
                }

                TextView mainText = rowView.findViewById(android.R.id.text1);

                // Position 0 is the only header with the manual title; the other header gets the
                // automatic title. The colour is set only on header rows, which header views are
                // recycled into.
                if (viewType == 0) {
                    mainText.setText(context.getString(position == 0 ? R.string.manual_connections :
                            R.string.automatic_connections));
                    mainText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
                } else if (viewType == 2) {
                    mainText.setText(R.string.connection_add);
                } else {
                    TextView subText = rowView.findViewById(android.R.id.text2);
                    // Non-null here because this branch runs only for type 1 rows.
                    Connection conn = (Connection) getItem(position);

                    mainText.setText(conn.name);
                    subText.setText(conn.host + ":" + conn.port);
                }

                return rowView;
            default:
                ScreenFragment fragment = (ScreenFragment) data;
                ImageView imageView;
                if (view == null) {
                    Activity activity = fragment.getActivity();
                    // Returns null while the fragment has no activity, since no inflater is
                    // available.
                    if (activity == null) {
                        return null;
                    }
                    LayoutInflater inflater = activity.getLayoutInflater();
                    view = inflater.inflate(R.layout.layout_libraryitem, parent, false);
                    imageView = view.findViewById(R.id.ivCover);
                    imageView.setScaleType(ImageView.ScaleType.CENTER);
                    // Image setup and hiding the extra lines happen only on inflation; recycled
                    // views keep them because this mode has a single view type.
                    imageView.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.tvInfo2).setVisibility(View.GONE);
                    view.findViewById(R.id.tvInfo3).setVisibility(View.GONE);
                } else {
                    imageView = view.findViewById(R.id.ivCover);
                }

                TextView textView = view.findViewById(R.id.tvInfo1);

                // Settings are fetched again for each row; positions 0 to 2 do not use them.
                ErrorMessage capabilities = MoteClient.getInstance().takeSettings();
                if (position == 0) {
                    textView.setText(fragment.getString(R.string.album));
                    imageView.setImageResource(R.drawable.ic_album_black_24dp);
                } else if (position == 1) {
                    textView.setText(fragment.getString(R.string.artist));
                    imageView.setImageResource(R.drawable.ic_person_black_24dp);
                } else if (position == 2) {
                    textView.setText(fragment.getString(R.string.genre));
                    imageView.setImageResource(R.drawable.xylo_black);
                }
                else if (position == 3 && capabilities.supportsComposers) {
                    textView.setText(fragment.getString(R.string.composer));
                    imageView.setImageResource(R.drawable.composer_glyph);
                }
                else if (position == 3 && !capabilities.searchEnabled) {
                    textView.setText(fragment.getString(R.string.folders));
                    imageView.setImageResource(R.drawable.ic_folder_black_24dp);
                }
                else {
                    if (position == 4) {
                        boolean composers = capabilities.supportsComposers;
                    }
                    textView.setText(fragment.getString(R.string.search));
                    imageView.setImageResource(R.drawable.search);
                }

                // Every glyph gets the same tint, replacing any filter left on a recycled view.
                int accentColor = fragment.getResources().getColor(R.color.glyph);
                imageView.setColorFilter(accentColor);

                return view;
        }
    }
    @Override
    public int getViewTypeCount() {
        switch(mode) {
            case 0:
                // ListView requires each type returned by getItemViewType in this mode (0, 1, 2)
                // to be below this count.
                return 3;
            default:
                return 1;
        }
    }
    @Override
    public boolean isEnabled(int position) {
        switch(mode) {
            case 0:
                // Header rows are not clickable; the add row and connection rows are.
                return getItemViewType(position) != 0;
            default:
                // Enable all by default
                return true;
        }
    }
}
