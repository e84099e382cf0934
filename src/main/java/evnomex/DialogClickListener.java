package evnomex;

import android.content.DialogInterface;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.pritatec.monkeymote.ConnectActivity;
import com.pritatec.monkeymote.MonkeyMoteApp;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * One dialog listener for several dialogs; kind picks how target and payload are cast and what is
 * sent.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener
{
	public final int kind;
	public final Object target;
	public final Object payload;

	public DialogClickListener(final Object target, final int kind, final Object payload)
	{
		this.kind = kind;
		this.target = target;
		this.payload = payload;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which)
	{
		int i = this.kind;
		Object payload = this.payload;
		Object target = this.target;
		switch (i)
		{
			// Kind 0 opens the store page and records the rating as declined, in memory and in
			// preferences.
			case 0:
			{
				
				final ConnectActivity activity = (ConnectActivity) target;
				final AppSettings obj = (AppSettings) payload;
				int noFlags = ConnectActivity.NO_FLAGS;
				final Boolean cachedState = MonkeyMoteApp.cachedState;
				final String packageName = activity.getPackageName();
				MonkeyMoteApp.openStorePage(activity, packageName);
				obj.ratingDeclined = true;
				obj.prefs.edit().putBoolean("ratingDeclined", true).apply();
				break;
			}
			
			case 1:
			{
				final LibraryFragment library= (LibraryFragment)target;
				final String obj2 = ((EditText)payload).getText().toString();
				// Empty text sends nothing and leaves the list as it is.
				if (!obj2.isEmpty())
				{
					// The model is dropped before the request goes out, so an answer that comes
					// back at once is taken (attachScreen fills only a fragment without a model).
					library.model = null;
					final int searchToken = library.searchToken;
					final MoteClient g = MoteClient.getInstance();
					if (g.protocolState == 2)
					{
						final PacketBufferFactory u = g.v2Encoder;
						final byte[] bytes = obj2.getBytes(Encoding.UTF8);
						// Capacity is text bytes plus 5: a 4-byte token and a trailing zero byte;
						// "abc" needs 8.
						final ByteBuffer m = PacketBufferFactory.createPacket(24, bytes.length + 5);
						m.putInt(searchToken);
						m.put(bytes);
						m.put((byte)0);
						((Buffer)m).flip();
						((MoteClient)u.target).enqueueOutgoing(m);
					}
					else
					{
						final LegacyPacketFactory v = g.v1Encoder;
						final byte[] bytes2 = obj2.getBytes(Encoding.UTF8);
						final ByteBuffer g2 = LegacyPacketFactory.createPacket(29, bytes2.length + 5);
						g2.putInt(searchToken);
						g2.put(bytes2);
						g2.put((byte)0);
						((Buffer)g2).flip();
						((MoteClient)v.target).enqueueOutgoing(g2);
					}
					// After sending, the list is cleared and the progress bar shown until the
					// reply arrives.
					final BaseAdapter currentAdapter = library.currentAdapter();
					if (currentAdapter != null) {
						currentAdapter.notifyDataSetInvalidated();
					}
					library.listView.setAdapter(null);
					library.progressBar.setVisibility(0);
					break;
				}
				break;
			}

			case 2:
			{
				final EditText editText = (EditText)target;
				final ListItem listItem = (ListItem)payload;
				final String string = editText.getText().toString();
				
				if (!string.isEmpty())
				{
					final MoteClient g3 = MoteClient.getInstance();
					final int id = listItem.id;
					// Under protocol state 2 this rename is never sent.
					if (g3.protocolState == 2)
						break;
					final LegacyPacketFactory v2 = g3.v1Encoder;
					final byte[] bytes3 = string.getBytes(Encoding.UTF8);
					final ByteBuffer g4 = LegacyPacketFactory.createPacket(63, bytes3.length + 5);
					g4.putInt(id);
					g4.put(bytes3);
					g4.put((byte)0);
					((Buffer)g4).flip();
					((MoteClient)v2.target).enqueueOutgoing(g4);
					break;
				}
				break;
			}

			default:
			{
				
				final PlaylistsFragment playlistsFragment = (PlaylistsFragment)target;
				final String str = ((EditText)payload).getText().toString();
				if (!str.isEmpty())
				{
					final int playlistId = playlistsFragment.playlistId;
					final MoteClient g5 = MoteClient.getInstance();
					if (g5.protocolState == 2)
					{
						final PacketBufferFactory u2 = g5.v2Encoder;
						final byte[] bytes4 = str.getBytes(Encoding.UTF8);
						// The v2 layout has id(4) + short(2) + length(4) + text + zero(1), so
						// capacity is text plus 11.
						final ByteBuffer m2 = PacketBufferFactory.createPacket(42, bytes4.length + 11);
						m2.putInt(playlistId);
						m2.putShort((short)0);
						m2.putInt(bytes4.length);
						m2.put(bytes4);
						m2.put((byte)0);
						((Buffer)m2).flip();
						((MoteClient)u2.target).enqueueOutgoing(m2);
						break;
					}
					final LegacyPacketFactory v3 = g5.v1Encoder;
					final byte[] bytes5 = str.getBytes(Encoding.UTF8);
					// The legacy layout carries only the text and its zero terminator.
					final ByteBuffer g6 = LegacyPacketFactory.createPacket(23, bytes5.length + 1);
					g6.put(bytes5);
					g6.put((byte)0);
					((Buffer)g6).flip();
					((MoteClient)v3.target).enqueueOutgoing(g6);
				}
				break;
			}
		}
	}
}
