package evnomex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.pritatec.monkeymote.Connection;
import com.pritatec.monkeymote.MainActivity;
import com.pritatec.monkeymote.MonkeyMoteApp;

import net.jpountz.lz4.LZ4Factory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The wire protocol from hand-made packets, with no server: framing and protocol detection, the
 * login, and what each message the server sends does in the client (see TaskDispatcher's map).
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
	/**
	 * The first int of every packet header. The first packet's marker picks the protocol, and a
	 * later packet with the other marker closes the connection.
	 */
	static final int V2 = 1910081339, LEGACY = 1932704603;
	/**
	 * A 16-byte id. The image and text listeners record "other id" for any other value.
	 */
	static final byte[] ID = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
	MoteClient client;
	/** What reached the client's listeners: play states, tracks, cover images and item texts. */
	final ArrayList<Object> heard = new ArrayList<>();

	/** A client whose connection is up (a reader that never runs, so sent packets stay queued). */
	@Before
	public void connect() {
		// Installs this client as the shared instance; reset() clears it after each test.
		client = MoteClient.instance = new MoteClient();
		// This reader is never started, so its queue keeps every packet the client sends, and
		// assertLogin reads it.
		client.connection.reader = new ReaderThread(null, client, client.connection);
		heard.clear();
		client.addViewListener(heard::add);
		client.addRawListener(heard::add);
		client.addImageListener((image, id) -> heard.add(Arrays.equals(id, ID) ? image : "other id"));
		client.textListeners.add((text, id) -> heard.add(Arrays.equals(id, ID) ? text : "other id"));
	}

	@After
	public void reset() {
		client.reset();
		MoteClient.instance = null;
	}

	/** A payload, little-endian. */
	static final class P {
		/**
		 * Fixed at 1024 bytes. A longer payload overflows the buffer.
		 */
		final ByteBuffer b = ByteBuffer.allocate(1024).order(ByteOrder.LITTLE_ENDIAN);

		P u8(int v) { b.put((byte) v); return this; }
		P i16(int v) { b.putShort((short) v); return this; }
		P i32(int v) { b.putInt(v); return this; }
		P raw(byte[] v) { b.put(v); return this; }
		/**
		 * A 4-byte length, then UTF-8 bytes. For example, "Ab" becomes 02 00 00 00 41 62.
		 */
		P text(String s) { return i32(utf8(s).length).raw(utf8(s)); }
		/**
		 * UTF-8 bytes ended by one 0 byte, with no length in front.
		 */
		P cstr(String s) { return raw(utf8(s)).u8(0); }
		byte[] bytes() { return Arrays.copyOf(b.array(), b.position()); }
		ByteBuffer buffer() { return ByteBuffer.wrap(bytes()).order(ByteOrder.LITTLE_ENDIAN); }
		/** The payload behind its 12-byte header. */
		ByteBuffer packet(int marker, int type) {
			// Marker, type and payload length, 4 bytes each. A state() payload is 12 bytes, so its
			// packet is 24 bytes.
			return new P().i32(marker).i32(type).i32(b.position()).raw(bytes()).buffer();
		}
	}

	static P p() {
		return new P();
	}

	static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Runs the main looper after the bytes are fed, so listener calls posted to it have happened
	 * before the asserts.
	 */
	void feed(ByteBuffer... packets) {
		for (ByteBuffer packet : packets) {
			client.processIncoming(packet);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A copy of bytes [from, to), used to hand a packet over in pieces.
	 */
	static ByteBuffer part(ByteBuffer packet, int from, int to) {
		return ByteBuffer.wrap(Arrays.copyOfRange(packet.array(), from, to));
	}

	/**
	 * Status, shuffle 1, repeat 2, one 0 byte, volume, and position 5000.
	 */
	static P state(int status, int volume) {
		return p().u8(status).u8(1).u8(2).u8(0).i32(volume).i32(5000);
	}

	String volumes() {
		StringBuilder text = new StringBuilder();
		for (Object o : heard) {
			// Casts every heard item, so use this only where nothing but play states is heard.
			text.append(((PlaybackState) o).volume).append(' ');
		}
		return text.toString();
	}

	/** Framing: packets cut by their length, a partial one kept until complete; the first marker picks the protocol. */
	@Test
	public void framesPacketsAndDetectsProtocol() {
		// The third packet is 24 bytes. It arrives cut at 5, inside the header, and at 15, inside
		// the payload, and is heard only once byte 24 has come.
		ByteBuffer third = state(1, 3000).packet(V2, 28);
		ByteBuffer read = p().raw(state(1, 1000).packet(V2, 28).array()).raw(state(1, 2000).packet(V2, 28).array())
				.raw(part(third, 0, 5).array()).buffer();
		feed(read);
		assertEquals(2, client.protocolState);
		assertEquals("1000 2000 ", volumes());
		feed(part(third, 5, 15));
		assertEquals("1000 2000 ", volumes());
		feed(part(third, 15, 24));
		assertEquals("1000 2000 3000 ", volumes());

		// A fresh client, so that its first marker decides the protocol again.
		connect();
		feed(state(1, 4000).packet(LEGACY, 22));
		assertEquals(3, client.protocolState);
		assertEquals("4000 ", volumes());
	}

	/** An unknown or changed marker, a negative length or a payload that doesn't decode closes with reason 9. */
	@Test
	public void badHeaderOrPayloadClosesWithReason9() {
		ByteBuffer[][] cases = {
				{state(1, 0).packet(12345, 28)},
				{p().i32(V2).i32(28).i32(-1).buffer()},
				{state(1, 0).packet(V2, 28), state(1, 0).packet(LEGACY, 22)},
				{state(9, 0).packet(LEGACY, 22)},
				{p().i32(1).i32(1).u8(99).packet(V2, 19)},
		};
		// Each case runs on a fresh client, so one case's close does not carry into the next.
		for (ByteBuffer[] packets : cases) {
			connect();
			feed(packets);
			assertEquals(9, client.closeReason);
			assertFalse(client.connection.isConnected());
		}
	}

	/** The login answers the hello with MD5(password + challenge), or 16 zeros when no password is asked for. */
	@Test
	public void loginSendsMd5OfPasswordAndChallenge() throws Exception {
		byte[] challenge = {9, 8, 7, 6, 5, 4, 3, 2};
		Connection connection = new Connection();
		connection.password = "secret";
		((MonkeyMoteApp) RuntimeEnvironment.getApplication()).connection = connection;
		MainActivity screen = Robolectric.buildActivity(MainActivity.class).create().get();
		client.listener = screen;
		// The third payload byte is 1, which asks for the password; then comes the 8-byte
		// challenge.
		feed(p().u8(5).u8(0).u8(1).raw(challenge).packet(V2, 1));
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(utf8("secret"));
		md5.update(challenge);
		assertLogin(V2, md5.digest());

		connect();
		client.listener = screen;
		feed(p().u8(4).u8(0).u8(0).raw(challenge).packet(LEGACY, 1));
		// The flag byte is 0 here, so 16 zero bytes are sent even though the connection still
		// holds a password.
		assertLogin(LEGACY, new byte[16]);
	}

	/**
	 * Login layout: a 12-byte header with type 2 and length 18, the 16-byte hash at bytes 12 to
	 * 27, then two bytes read as signed -127 and 5.
	 */
	void assertLogin(int marker, byte[] hash) {
		ByteBuffer login = client.connection.reader.queue.get(0);
		assertEquals(marker + " 2 18", login.getInt(0) + " " + login.getInt(4) + " " + login.getInt(8));
		assertArrayEquals(hash, Arrays.copyOfRange(login.array(), 12, 28));
		assertEquals("-127 5", login.get(28) + " " + login.get(29));
	}

	static P song() {
		return p().u8(1).raw(ID).i32(214000).i16(3).i16(12).i16(1).i16(2).i16(2011).u8(4).i16(320).i16(44)
				.text("Gull Song").text("The Lantern Rows").text("Harbour Lights").text("Folk").text("Ada Penrose")
				.u8(1).text("Folder").text("Music");
	}

	/** One list entry, flags bit 0 (bitrate and genre), with two bytes the reader doesn't know at its end. */
	static P entries(P head) {
		byte[] body = p().cstr("Gull Song").cstr("The Lantern Rows").cstr("Harbour Lights").i16(320).i16(4).cstr("Folk")
				.u8(7).u8(7).bytes();
		return head.i32(1).i16(9).i16(16).i16(14).i16(3).i32(body.length).i32(242).i16(1).u8(0).u8(1).raw(body);
	}

	static P lz4(int type, P inner) {
		// Block layout: the uncompressed length, the inner message type, a 16-bit 0, then the
		// LZ4-compressed inner payload.
		byte[] raw = inner.bytes();
		return p().i32(raw.length).i32(type).i16(0).raw(LZ4Factory.fastestJavaInstance().fastCompressor().compress(raw));
	}

	static P thumbnail() {
		return p().i32(14).i32(5).i32(6).i16(64).u8(2).u8(1).cstr("Harbour Lights").i32(16).cstr("The Lantern Rows")
				.i32(3).raw(new byte[] {7, 8, 9});
	}

	/** A folder list as a value list (after its count): token 5, the top folder, one subfolder "Music" (id 2). */
	static P folders(P head) {
		return head.u8(1).i32(5).u8(1).i32(-1).u8(2).i32(3).u8(1).i32(2).u8(1).i32(1).u8(0).text("Music");
	}

	/**
	 * The messages both protocols share, with their types in this protocol: play state (and one
	 * inside an LZ4 block), track, cover image and item text reach the listeners.
	 */
	void sharedMessages(int marker, int state, int song, int image, int text, int lz4) {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Five packets give five heard items in the same order. The last one is a state inside the
		// LZ4 block, with volume 100.
		feed(state(1, 30000).packet(marker, state), song().packet(marker, song),
				p().i32(png.size()).raw(ID).raw(png.toByteArray()).packet(marker, image),
				p().i32(5).raw(ID).raw(utf8("1. Ab")).packet(marker, text), lz4(state, state(2, 100)).packet(marker, lz4));
		assertEquals(5, heard.size());
		PlaybackState s = (PlaybackState) heard.get(0);
		assertEquals("1 true 2 30000 5000", s.status + " " + s.shuffle + " " + s.repeat + " " + s.volume + " " + s.position);
		SongItem t = (SongItem) heard.get(1);
		// The track that was heard must be the same object the client keeps as its status.
		assertSame(t, client.takeStatus());
		assertArrayEquals(ID, t.coverId);
		assertEquals("true 214000 3/12 1/2 2011 4 320 44 Gull Song|The Lantern Rows|Harbour Lights|Folk|Ada Penrose|Folder=Music",
				t.broadcast + " " + t.durationMs + " " + t.trackNumber + "/" + t.trackCount + " " + t.discNumber + "/"
						+ t.discCount + " " + t.year + " " + t.rating + " " + t.bitrate + " " + t.sampleRate + " " + t.title
						+ "|" + t.artist + "|" + t.album + "|" + t.genre + "|" + t.composer + "|"
						+ t.extraInfo.get(0).first + "=" + t.extraInfo.get(0).second);
		assertTrue(heard.get(2) instanceof Bitmap);
		assertEquals("1. Ab", heard.get(3));
		assertEquals(100, ((PlaybackState) heard.get(4)).volume);
	}

	/** A notice from the server shows over the app's current screen. */
	String notice(ByteBuffer packet) {
		MonkeyMoteApp app = (MonkeyMoteApp) RuntimeEnvironment.getApplication();
		app.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		client.appListeners.add(app);
		feed(packet);
		return ShadowToast.getTextOfLatestToast();
	}

	static String entry(ItemArray entries) {
		SongItem t = (SongItem) entries.items.get(0);
		return entries.items.size() + " " + t.title + "|" + t.artist + "|" + t.album + "|" + t.genre + " " + t.trackNumber
				+ " " + t.durationMs + " " + t.discNumber + " " + t.bitrate;
	}

	static String playlists(SessionUi lists) {
		StringBuilder text = new StringBuilder(lists.id + " " + lists.complete);
		for (ListItem item : lists.items) {
			text.append(' ').append(item.id).append(item.fixed ? " fixed " : " ").append(item.name);
		}
		return text.toString();
	}

	static String artists(LibraryModel list) {
		return ((TypedLibrary) list).tag + " " + list.items;
	}

	static String folders(ArrayList<DecodedValue> values) {
		FolderListModel model = FolderListModel.read(values);
		FolderEntry entry = (FolderEntry) model.items.get(0);
		return model.token + " " + model.folderId + " " + entry.id + " " + entry.name + " " + entry.folder;
	}

	static final String ENTRY = "1 Gull Song|The Lantern Rows|Harbour Lights|Folk 3 242000 1 320";
	static final String PLAYLISTS = "-1 true 0 fixed Top rated 4 Folk mix";
	static final String THUMBNAIL = "Harbour Lights The Lantern Rows 5 6 64 2 [7, 8, 9]";

	/** Each message of the newer protocol (v2) reaches the client as what it means. */
	@Test
	public void decodesV2Messages() throws Exception {
		feed(p().u8(1).u8(1).u8(3).u8(0).i32(7).packet(V2, 51));
		assertTrue(client.running);
		// 1<<6 | 1<<9 | 1<<19 = 524864: library, search and power on; playlists and volume off.
		feed(p().i32(1 << 6 | 1 << 9 | 1 << 19).packet(V2, 41));
		ErrorMessage capabilities = client.takeSettings();
		assertTrue(capabilities.libraryEnabled && capabilities.searchEnabled && capabilities.supportsPower);
		assertFalse(capabilities.playlistsEnabled || capabilities.volumeEnabled);
		heard.clear();
		sharedMessages(V2, 28, 38, 8, 36, 45);
		// A state with status 4 is not passed to the listeners, so the count stays at 5.
		feed(state(4, 0).packet(V2, 28));
		assertEquals(5, heard.size());

		// Set to 1 first, so the zero afterwards shows these packets reset the clock.
		client.heartbeatThread.clock.set(1);
		feed(p().i32(0).packet(V2, 35), p().i32(-1).packet(V2, 48));
		assertEquals(0, client.heartbeatThread.clock.get());
		assertTrue(client.lastActivityTime != 0);
		assertEquals("Hello", notice(p().raw(utf8("Hello")).packet(V2, 9)));

		ValueDecoder decoder = client.v2Decoder;
		assertEquals(4, ((IntAltValue) decoder.decode(11, p().i32(4).buffer())).value);
		ItemsValue queue = (ItemsValue) decoder.decode(25, entries(p().i32(-1)).buffer());
		assertEquals("-1 " + ENTRY, queue.listId + " " + entry(queue.entries));
		assertEquals(PLAYLISTS, playlists(((PlaylistAltValue) decoder.decode(50, playlist().buffer())).value));
		// A playlists screen still registered after it left its activity is passed over.
		client.playlistsListeners.add(new PlaylistsFragment());
		feed(playlist().packet(V2, 50));
		ItemListValue list = (ItemListValue) decoder.decode(19, p().i32(77).i32(2).u8(4).u8(0).text("Ada").u8(0).text("Miles").buffer());
		assertEquals("77 1 [Ada, Miles]", list.count + " " + artists(list.items));
		StreamAltValue t = (StreamAltValue) decoder.decode(3, thumbnail().buffer());
		assertEquals(THUMBNAIL, t.key + " " + t.tag + " " + t.index + " " + t.second + " " + t.size + " " + t.sequence + " " + Arrays.toString(t.data));
		// The same folder list as in the legacy protocol, but with its count written as two 16-bit
		// values instead of one 32-bit value.
		assertEquals("5 -1 2 Music true", folders(((ListAltValue) decoder.decode(49, folders(p().i16(3).i16(0)).buffer())).value));

		feed(p().u8(8).packet(V2, 43));
		assertEquals(6, client.closeReason);
		assertFalse(client.connection.isConnected());
	}

	static P playlist() {
		return p().i32(-1).u8(1).i32(2).i32(0).u8(1).text("Top rated").i32(4).u8(0).text("Folk mix");
	}

	/** Each message of the legacy protocol reaches the client as what it means. */
	@Test
	public void decodesLegacyMessages() throws Exception {
		feed(p().u8(1).u8(1).u8(3).u8(0).i32(7).packet(LEGACY, 66));
		assertTrue(client.running);
		assertTrue(client.takeSettings().libraryEnabled);
		// The 7 at the end of the start payload comes back as the first payload byte of the type-4
		// request.
		ByteBuffer refresh = client.connection.reader.queue.get(0);
		assertEquals(LEGACY + " 4 7", refresh.getInt(0) + " " + refresh.getInt(4) + " " + refresh.get(12));
		heard.clear();
		sharedMessages(LEGACY, 22, 47, 8, 43, 61);

		client.heartbeatThread.clock.set(1);
		feed(p().u8(0).i32(0).packet(LEGACY, 17), p().i32(-2).packet(LEGACY, 18));
		assertEquals(0, client.heartbeatThread.clock.get());
		assertTrue(client.lastActivityTime != 0);
		// Legacy notice text carries a length prefix; in v2 it is bare bytes.
		assertEquals("Hello", notice(p().text("Hello").packet(LEGACY, 3)));

		ValueDecoder decoder = client.v1Decoder;
		assertEquals(4, ((IntValue) decoder.decode(11, p().i32(4).buffer())).value);
		PairValue queue = (PairValue) decoder.decode(60, entries(p().i32(-1)).buffer());
		assertEquals("-1 " + ENTRY, queue.extra + " " + entry(queue.value));
		assertEquals(PLAYLISTS, playlists(((PlaylistValue) decoder.decode(14, playlist().buffer())).value));
		CheckedValue list = (CheckedValue) decoder.decode(50, p().i32(77).i32(2).u8(4).u8(0).text("Ada").u8(0).text("Miles").buffer());
		assertEquals("77 1 [Ada, Miles]", list.token + " " + artists(list.value));
		StreamValue t = (StreamValue) decoder.decode(52, thumbnail().buffer());
		assertEquals(THUMBNAIL, t.key + " " + t.tag + " " + t.index + " " + t.second + " " + t.size + " " + t.sequence + " " + Arrays.toString(t.data));
		assertEquals("5 -1 2 Music true", folders(((ListValue) decoder.decode(16, folders(p().i32(3)).buffer())).value));

		feed(p().u8(5).packet(LEGACY, 58));
		assertEquals(6, client.closeReason);
		assertFalse(client.connection.isConnected());
	}
}
