// Stand-in for Material's NavigationMenuPresenter (shrunk name NavigationMenuController), written on the plain framework.
package evnomex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Shows a navigation menu as a list: the header views first, then one row per visible item with
 * the checked one highlighted. A tapped item is performed and, when checkable, becomes the checked one.
 */
public class NavigationMenuController extends BaseAdapter implements AdapterView.OnItemClickListener {
    public final ActionMenu menu;
    public final LinearLayout headerLayout;
    public final ListView menuView;
    public int topInset;
    public boolean useTopInset = true;
    private MenuItem checkedItem;

    /**
     * Rows are framework list items in a ListView, unlike Material, which uses a RecyclerView.
     */
    public NavigationMenuController(Context context, MenuCallback callback) {
        menu = new ActionMenu(context, callback) {
            @Override
            public void onItemsChanged(boolean structureChanged) {
                super.onItemsChanged(structureChanged);
                notifyDataSetChanged();
            }
        };
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        menuView = new ListView(context);
        menuView.addHeaderView(headerLayout, null, false);
        menuView.setAdapter(this);
        menuView.setOnItemClickListener(this);
    }

    @Override
    public int getCount() {
        return menu.getVisibleItems().size();
    }

    @Override
    public MenuItem getItem(int position) {
        return menu.getVisibleItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_activated_1, parent, false));
        MenuItem item = getItem(position);
        view.setText(item.getTitle());
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(item.getIcon(), null, null, null);
        view.setActivated(item.isChecked());
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuItem item = (MenuItem) parent.getItemAtPosition(position);
        if (menu.performItemAction(item, 0)) {
            setCheckedItem(item);
        }
    }

    /** Checks a checkable item and unchecks the one checked before, whatever its group. */
    public void setCheckedItem(MenuItem item) {
        if (!item.isCheckable()) {
            return;
        }
        if (checkedItem != null && checkedItem != item) {
            checkedItem.setChecked(false);
        }
        checkedItem = item;
        item.setChecked(true);
    }
}
