package evnomex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pritatec.monkeymotelite.R;

/**
 * What a main screen shows while it connects and logs in: a spinner and two status lines
 * (tvStatus1: connecting, logging in; tvStatus2: the address), which the screen and ConnectionTask
 * fill in.
 */
public class ConnectFragment extends AnimatedFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(R.layout.fragment_connect, container, false);
    }
}
