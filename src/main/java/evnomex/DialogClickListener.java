/*
 * Handles a dialog click in one of four ways picked by kind, casting target and payload to the
 * types that kind needs, so whoever creates the listener must pair them to match. Kind 0 opens the
 * store page for this package and persists ratingDeclined. Kind 1, kind 2 and the default read
 * text from an EditText and, when it is non-empty, queue it to the MoteClient as a zero-terminated
 * UTF-8 packet. A protocolState of 2 selects the v2 encoder and any other value the v1 encoder,
 * and each encoder has its own opcode and layout.
 */
package evnomex;

import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.pritatec.monkeymote.ConnectActivity;
import com.pritatec.monkeymote.MonkeyMoteApp;

import java.nio.Buffer;
import java.nio.ByteBuffer;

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
		int kind = this.kind;
		Object payload = this.payload;
		Object target = this.target;
		switch (kind)
		{
			case 0:
			{
				
				final ConnectActivity activity = (ConnectActivity) target;
				final AppSettings settings = (AppSettings) payload;
				int noFlags = ConnectActivity.NO_FLAGS;
				final Boolean cachedState = MonkeyMoteApp.cachedState;
				final String packageName = activity.getPackageName();
				MonkeyMoteApp.openStorePage(activity, packageName);
				settings.ratingDeclined = true;
				// The in-memory flag is set before the preference, because apply() writes
				// asynchronously and the object should reflect the choice at once.
				settings.prefs.edit().putBoolean("ratingDeclined", true).apply();
				break;
			}
			
			case 1:
			{
				final LibraryFragment library= (LibraryFragment)target;
				final String query = ((EditText)payload).getText().toString();
				if (!query.isEmpty())
				{
					// The model is dropped before the request goes out, so an answer that comes
					// back at once is taken (attachLibraryModel fills only a fragment without a model).
					library.model = null;
					final int searchToken = library.searchToken;
					final MoteClient client = MoteClient.getInstance();
					if (client.protocolState == 2)
					{
						final PacketBufferFactory encoder = client.v2Encoder;
						final byte[] bytes = query.getBytes(Encoding.UTF8);
						// The body is a 4-byte token, the text and a 1-byte terminator; for "abc"
						// that is 3 + 5 = 8 bytes.
						final ByteBuffer packet = PacketBufferFactory.createPacket(24, bytes.length + 5);
						packet.putInt(searchToken);
						packet.put(bytes);
						packet.put((byte)0);
						((Buffer)packet).flip();
						encoder.target.enqueueOutgoing(packet);
					}
					else
					{
						final LegacyPacketFactory encoder = client.v1Encoder;
						final byte[] bytes = query.getBytes(Encoding.UTF8);
						// The v1 search uses opcode 29 instead of 24, with the same token, text
						// and terminator layout.
						final ByteBuffer packet = LegacyPacketFactory.createPacket(29, bytes.length + 5);
						packet.putInt(searchToken);
						packet.put(bytes);
						packet.put((byte)0);
						((Buffer)packet).flip();
						encoder.target.enqueueOutgoing(packet);
					}
					// The current adapter is invalidated and the list detached, and the progress
					// bar is shown.
					final BaseAdapter currentAdapter = library.currentAdapter();
					if (currentAdapter != null) {
						currentAdapter.notifyDataSetInvalidated();
					}
					library.listView.setAdapter(null);
					library.progressBar.setVisibility(View.VISIBLE);
					break;
				}
				break;
			}

			case 2:
			{
				final EditText editText = (EditText)target;
				final ListItem listItem = (ListItem)payload;
				final String name = editText.getText().toString();
				
				if (!name.isEmpty())
				{
					final MoteClient client = MoteClient.getInstance();
					final int id = listItem.id;
					// Under protocol 2 nothing is sent; this request goes out only through the v1
					// encoder, with opcode 63, the item id and the text.
					if (client.protocolState == 2)
						break;
					final LegacyPacketFactory encoder = client.v1Encoder;
					final byte[] bytes = name.getBytes(Encoding.UTF8);
					final ByteBuffer packet = LegacyPacketFactory.createPacket(63, bytes.length + 5);
					packet.putInt(id);
					packet.put(bytes);
					packet.put((byte)0);
					((Buffer)packet).flip();
					encoder.target.enqueueOutgoing(packet);
					break;
				}
				break;
			}

			default:
			{
				
				final PlaylistsFragment playlistsFragment = (PlaylistsFragment)target;
				final String name = ((EditText)payload).getText().toString();
				if (!name.isEmpty())
				{
					final int folderId = playlistsFragment.folderId;
					final MoteClient client = MoteClient.getInstance();
					if (client.protocolState == 2)
					{
						final PacketBufferFactory encoder = client.v2Encoder;
						final byte[] bytes = name.getBytes(Encoding.UTF8);
						// The v2 layout is folder id (4), a zero short (2), text length (4), the
						// text and a terminator (1), hence length + 11; a 5-byte name gives 16.
						final ByteBuffer packet = PacketBufferFactory.createPacket(42, bytes.length + 11);
						packet.putInt(folderId);
						packet.putShort((short)0);
						packet.putInt(bytes.length);
						packet.put(bytes);
						packet.put((byte)0);
						((Buffer)packet).flip();
						encoder.target.enqueueOutgoing(packet);
						break;
					}
					final LegacyPacketFactory encoder = client.v1Encoder;
					final byte[] bytes = name.getBytes(Encoding.UTF8);
					// v1 sends only the text and its terminator, without the folder id, so the
					// size is length + 1.
					final ByteBuffer packet = LegacyPacketFactory.createPacket(23, bytes.length + 1);
					packet.put(bytes);
					packet.put((byte)0);
					((Buffer)packet).flip();
					encoder.target.enqueueOutgoing(packet);
				}
				break;
			}
		}
	}
}
