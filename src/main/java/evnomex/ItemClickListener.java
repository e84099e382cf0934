package evnomex;

import android.view.View;
import android.widget.AdapterView;

import com.pritatec.monkeymote.ConnectActivity;

/** A tapped row of the connections list: connect, or add a connection (openConnection). */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final ConnectActivity activity;

    public ItemClickListener(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position is passed on as is, and ConnectActivity decides between connecting and
        // adding a connection.
        activity.openConnection(position, false);
    }
}
