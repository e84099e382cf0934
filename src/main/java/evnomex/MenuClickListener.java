/*
 * Handles a dialog button press in one of three modes, chosen by the mode field, with first and
 * second holding whatever that mode needs. Mode 0 looks up the playlist item under a context menu
 * and sends its id to the remote client. If the client's protocolState is 2 it uses the v2
 * encoder; otherwise it builds a legacy packet carrying the id as a 4-byte int. Mode 1 opens the
 * system "Share via" chooser with the given text as a plain-text SEND intent. Any other mode
 * confirms a WebView JavaScript prompt with the EditText's contents. The two-argument constructor
 * always selects mode 0.
 */
package evnomex;

import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.widget.AdapterView;
import android.widget.EditText;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class MenuClickListener implements DialogInterface.OnClickListener
{
    public final int mode;
    public final Object first;
    public final Object second;
    
    public MenuClickListener(final PlaylistsFragment second, final AdapterView.AdapterContextMenuInfo first) {
        this.mode = 0;
        this.second = second;
        this.first = first;
    }
    
    public MenuClickListener(final Object first, final int mode, final Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.mode) {
            case 0: {
                final ListItem listItem;
                // If the adapter has no item at the menu's position, the click is ignored and
                // nothing is sent.
                if ((listItem = (ListItem)((PlaylistsFragment)this.second).adapter.getItem(((AdapterView.AdapterContextMenuInfo)this.first).position)) == null) {
                    return;
                }
                final MoteClient client = MoteClient.getInstance();
                final int playlistId = listItem.id;
                if (client.protocolState == 2) {
                    client.v2Encoder.sendByteCommand(playlistId, (byte)16);
                    return;
                }
                final LegacyPacketFactory v1Encoder = client.v1Encoder;
                // The second argument, 4, matches the single int written next.
                final ByteBuffer buffer = LegacyPacketFactory.createPacket(25, 4);
                buffer.putInt(playlistId);
                ((Buffer)buffer).flip();
                v1Encoder.target.enqueueOutgoing(buffer);
                return;
            }
            case 1: {
                final PermissionRequest request = (PermissionRequest)this.first;
                final String text = (String)this.second;
                final ActivityUtils activityUtils = ServiceRegistry.instance.activityUtils;
                final Intent intent = Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain")
                        .putExtra("android.intent.extra.TEXT", text), "Share via");
                ActivityUtils.startActivity(request.context, intent);
                return;
            }
            default: {
                ((JsPromptResult)this.first).confirm(((EditText)this.second).getText().toString());
                return;
            }
        }
    }
}
