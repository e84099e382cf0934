// Stand-in for the media player's remote-control server plug-in: one client connection. It says
// hello with a random challenge, checks the login (MD5 of password and challenge), then answers
// every command from the player's state. The message map is written down at the top of the
// client's TaskDispatcher; this side speaks the newer protocol or, per server option, the legacy
// one.
package server;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class Session implements Runnable {
    private static final AtomicInteger IDS = new AtomicInteger();
    private static final int MAX_PAYLOAD = 1 << 20;

    private final Socket socket;
    private final Player player;
    private final Library library;
    private final String password;
    private final boolean legacy;
    private final int marker;
    private final int id = IDS.incrementAndGet();
    private final Object writeLock = new Object();
    private OutputStream out;
    /** The results of this client's searches by request token, for enqueueing them later. */
    private final Map<Integer, List<Integer>> searches = new HashMap<>();

    Session(Socket socket, Player player, String password, boolean legacy) {
        this.socket = socket;
        this.player = player;
        this.library = player.library;
        this.password = password;
        this.legacy = legacy;
        this.marker = legacy ? Packet.MARKER_LEGACY : Packet.MARKER_V2;
    }

    /** The message type of the protocol this session speaks. */
    private int type(int v2, int legacyType) {
        return legacy ? legacyType : v2;
    }

    @Override
    public void run() {
        try {
            socket.setTcpNoDelay(true);
            out = socket.getOutputStream();
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            byte[] challenge = new byte[8];
            new SecureRandom().nextBytes(challenge);
            boolean needsPassword = password != null && !password.isEmpty();
            send(1, new Packet().u8(legacy ? 4 : 5).u8(0).u8(needsPassword ? 1 : 0).bytes(challenge));

            ByteBuffer login = read(in);
            if (login == null || login.getInt(4) != 2 || !loginAccepted(login, challenge)) {
                log("login refused");
                send(type(51, 66), new Packet().u8(0).u8(1).u8(3).u8(0).i32(0));
                return;
            }
            log("logged in");
            if (!legacy) {
                sendCapabilities();
            }
            send(type(51, 66), new Packet().u8(1).u8(1).u8(3).u8(0).i32(id));
            player.sessions.add(this);
            sendState();
            sendTrack();
            sendCover(0);
            sendIndex();
            for (ByteBuffer packet; (packet = read(in)) != null; ) {
                handle(packet.getInt(4), packet);
            }
        } catch (IOException | RuntimeException e) {
            log("closed: " + e);
        } finally {
            player.sessions.remove(this);
            close();
        }
    }

    private boolean loginAccepted(ByteBuffer login, byte[] challenge) {
        if (login.remaining() < 18) {
            return false;
        }
        byte[] hash = new byte[16];
        login.get(hash);
        if (password == null || password.isEmpty()) {
            return true;
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(password.getBytes(StandardCharsets.UTF_8));
            md5.update(challenge);
            return MessageDigest.isEqual(md5.digest(), hash);
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
    }

    /** One packet, positioned after its header; null at the end of the stream or a bad header. */
    private ByteBuffer read(DataInputStream in) throws IOException {
        byte[] header = new byte[12];
        try {
            in.readFully(header);
        } catch (java.io.EOFException e) {
            return null;
        }
        ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
        int length = h.getInt(8);
        if (h.getInt(0) != marker || length < 0 || length > MAX_PAYLOAD) {
            log("bad header");
            return null;
        }
        byte[] packet = Arrays.copyOf(header, 12 + length);
        in.readFully(packet, 12, length);
        ByteBuffer buffer = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        buffer.position(12);
        return buffer;
    }

    private void handle(int type, ByteBuffer p) {
        if (type == 4) {
            request(p);
        } else if (type == 7) {
            playerCommand(p);
        } else if (type == 10) {
            player.rate(p.get());
        } else if (type == type(20, 24)) {
            player.seek(p.getInt());
        } else if (type == type(22, 27)) {
            byte[] item = new byte[16];
            p.get(item);
            sendText(item);
        } else if (type == type(23, 28)) {
            send(type(35, 17), legacy ? new Packet().u8(0).i32(0) : new Packet().i32(0));
        } else if (type == type(24, 29)) {
            int token = p.getInt();
            List<Library.Track> found = library.search(cstr(p));
            searches.put(token, ids(found));
            sendTracks(token, 8, found);
        } else if (type == type(27, 33)) {
            int op = p.get();
            int source = p.get();
            boolean shuffled = p.get() != 0;
            if (op == 0) {
                player.fillQueue(source, shuffled);
            } else if (op == 1) {
                player.saveQueue();
            }
        } else if (type == type(37, 46)) {
            thumbnail(p);
        } else if (type == type(39, 48)) {
            int token = p.getInt();
            String[] names = names(p, p.getInt());
            browse(token, names[0], names[1], names[2], names[3]);
        } else if (type == type(40, 49)) {
            int list = p.getInt();
            int mask = p.getInt();
            int index = p.getInt();
            String[] names = names(p, mask);
            int position = (mask & 0x10000000) != 0 ? p.getInt() : -2;
            player.add(list, pick(ids(library.matching(names[0], names[1], names[2], names[3])), index), position);
        } else if (type == type(44, 57)) {
            int token = p.getInt();
            int list = legacy ? 0 : p.getInt();
            int index = p.getInt();
            if (legacy) {
                list = p.getInt();
            }
            int position = p.getInt();
            player.add(list, pick(searches.getOrDefault(token, new ArrayList<>()), index), position);
        } else if (!legacy && type == 42) {
            p.getInt();
            p.getShort();
            p.getInt();
            player.createPlaylist(cstr(p));
        } else if (legacy && type == 23) {
            player.createPlaylist(cstr(p));
        } else if (legacy && type == 25) {
            deletePlaylist(p.getInt());
        } else if (legacy && type == 63) {
            int list = p.getInt();
            String name = cstr(p);
            if (player.playlists.containsKey(list)) {
                player.renamePlaylist(list, name);
            } else {
                sendNotice("Playlist " + list + " cannot be renamed.");
            }
        } else if (legacy && type == 64) {
            p.getInt();
            p.getInt();
            sendCover(p.getShort());
        } else if (legacy && type == 32) {
            // No-op.
        } else {
            log("ignored type " + type);
        }
    }

    /** Type 4: [u8 request][i32 a]([i32 b]). */
    private void request(ByteBuffer p) {
        int request = p.get();
        int a = p.remaining() >= 4 ? p.getInt() : 0;
        int b = p.remaining() >= 4 ? p.getInt() : 0;
        if (!legacy) {
            switch (request) {
                case 1: command(a, -1); break;
                case 2: sendState(); sendTrack(); sendIndex(); break;
                case 3: sendCover(b); break;
                case 7: sendNames(a, 4, Library.names(library.tracks, 1)); break;
                case 9: sendNames(a, 0, Library.names(library.tracks, 0)); break;
                case 10: sendEntries(a); break;
                case 11: sendState(); break;
                case 12: sendNames(a, 2, Library.names(library.tracks, 2)); break;
                case 13: sendPlaylists(a); break;
                case 16: sendAlbums(a, Library.albums(library.tracks)); break;
                case 17: sendFolder(a, b); break;
                case 18: enqueueFolder(a, b, p.remaining() >= 4 ? p.getInt() : -2); break;
                case 19: player.clearQueue(); break;
                default: log("ignored request " + request);
            }
        } else {
            switch (request) {
                case 2:
                case 7: sendState(); sendTrack(); sendIndex(); break;
                case 4: sendEntries(b); break;
                case 6: sendPlaylists(-1); break;
                case 9: sendNames(a, 4, Library.names(library.tracks, 1)); break;
                case 11: sendNames(a, 0, Library.names(library.tracks, 0)); break;
                case 13: sendState(); break;
                case 14: sendNames(a, 2, Library.names(library.tracks, 2)); break;
                case 17: sendFolder(a, b); break;
                case 18: enqueueFolder(a, b, p.remaining() >= 4 ? p.getInt() : -2); break;
                case 20: sendAlbums(a, Library.albums(library.tracks)); break;
                case 21: command(a, b); break;
                case 22: player.clearQueue(); break;
                default: log("ignored request " + request);
            }
        }
    }

    /** id -1 the current track, 1 shuffle, 2 repeat; mode -1 toggles, else sets (legacy). */
    private void command(int id, int mode) {
        if (id == -1) {
            sendTrack();
        } else if (id == 1) {
            player.setShuffle(mode);
        } else if (id == 2) {
            player.setRepeat(mode);
        } else {
            log("ignored command " + id);
        }
    }

    /** Type 7: [u8 command][4 bytes]. */
    private void playerCommand(ByteBuffer p) {
        int command = p.get();
        if (!legacy && command == 6) {
            p.getShort();
            player.setVolume(p.getShort() & 0xffff);
            return;
        }
        int value = p.getInt();
        switch (legacy ? legacyCommand(command) : command) {
            case 1: player.play(); break;
            case 2: player.pauseOrResume(); break;
            case 3: player.stop(); break;
            case 6: player.setVolume(value & 0xffff); break;
            case 8: player.next(); break;
            case 9: player.previous(); break;
            case 10: player.playEntry(value); break;
            case 12: player.playPlaylist(value); break;
            case 14: player.toggleMute(); break;
            case 15: break;
            case 16: deletePlaylist(value); break;
            default: log("ignored player command " + command);
        }
    }

    /** Legacy player commands in the newer numbering. */
    private static int legacyCommand(int command) {
        switch (command) {
            case 4: return 6;
            case 6: return 8;
            case 7: return 9;
            case 8: return 10;
            case 10: return 12;
            case 13: return 14;
            default: return command;
        }
    }

    private void deletePlaylist(int list) {
        if (player.playlists.containsKey(list)) {
            player.deletePlaylist(list);
        } else {
            sendNotice("Playlist " + list + " cannot be deleted.");
        }
    }

    private void browse(int token, String genre, String artist, String album, String composer) {
        List<Library.Track> found = library.matching(genre, artist, album, composer);
        if (album != null) {
            sendTracks(token, 7, found);
        } else if (artist != null || composer != null) {
            sendAlbums(token, Library.albums(found));
        } else {
            sendNames(token, 4, Library.names(found, 1));
        }
    }

    /** index -1: every file under the folder, else its own file of that index. */
    private void enqueueFolder(int folderId, int index, int position) {
        Library.Folder folder = library.folder(folderId);
        if (folder == null) {
            return;
        }
        List<Library.Track> files;
        if (index == -1) {
            files = Library.filesUnder(folder);
        } else if (index >= 0 && index < folder.files.size()) {
            files = List.of(folder.files.get(index));
        } else {
            return;
        }
        player.add(-1, ids(files), position);
    }

    private void thumbnail(ByteBuffer p) {
        int keyLength = p.getInt();
        int index = p.getInt();
        int second = p.getInt();
        short size = p.getShort();
        byte sequence = p.get();
        boolean hasTag = p.get() != 0;
        byte[] key = new byte[keyLength];
        p.get(key);
        p.get();
        byte[] tag = null;
        if (hasTag) {
            tag = new byte[p.getInt()];
            p.get(tag);
            p.get();
        }
        Library.Album album = library.album(new String(key, StandardCharsets.UTF_8),
                tag == null ? null : new String(tag, StandardCharsets.UTF_8));
        byte[] image = album == null ? new byte[0] : Art.png(clamp(size, 16, 512, 96), album.coverId);
        Packet reply = new Packet().i32(key.length).i32(index).i32(second).i16(size).u8(sequence).u8(hasTag ? 1 : 0)
                .cstr(key);
        if (hasTag) {
            reply.i32(tag.length).cstr(tag);
        }
        send(type(3, 52), reply.i32(image.length).bytes(image));
    }

    // Messages.

    private void sendCapabilities() {
        int[] bits = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 14, 16, 17, 18, 20, 21, 23};
        int value = 0;
        for (int bit : bits) {
            value |= 1 << bit;
        }
        send(41, new Packet().i32(value));
    }

    void sendState() {
        Packet p = new Packet();
        synchronized (player) {
            p.u8(player.status).u8(player.shuffle ? 1 : 0).u8(player.repeat).u8(0).i32(player.volume)
                    .i32(player.position());
        }
        send(type(28, 22), p);
    }

    /** The playing track; with none, an empty one. */
    void sendTrack() {
        Packet p = new Packet();
        synchronized (player) {
            Library.Track t = player.currentTrack();
            p.u8(1);
            if (t == null) {
                p.bytes(new byte[16]).i32(0).i16(0).i16(0).i16(0).i16(0).i16(0).u8(0).i16(0).i16(0);
                p.text(null).text(null).text(null).text(null).text(null).u8(0);
            } else {
                Library.Album album = library.album(t.album, t.artist);
                p.bytes(t.coverId).i32(t.seconds * 1000).i16(t.trackNo).i16(album == null ? 0 : album.tracks)
                        .i16(0).i16(0).i16(t.year).u8(player.ratings[t.id]).i16(0).i16(0);
                p.text(t.title).text(t.artist).text(t.album).text(t.genre).text(t.composer);
                p.u8(2).text("Folder").text(t.path).text("Queue")
                        .text((player.current + 1) + " / " + player.queue.size());
            }
        }
        send(type(38, 47), p);
    }

    void sendIndex() {
        int index;
        synchronized (player) {
            index = player.current;
        }
        send(11, new Packet().i32(index));
    }

    void sendChanged(int list) {
        send(type(48, 18), new Packet().i32(list));
    }

    private void sendNotice(String text) {
        if (legacy) {
            send(3, new Packet().text(text));
        } else {
            send(9, new Packet().bytes(text.getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** The current track's cover, width pixels wide (0: the default 300). */
    private void sendCover(int width) {
        Library.Track t = player.currentTrack();
        if (t == null) {
            return;
        }
        byte[] image = Art.png(clamp(width, 32, 1024, 300), t.coverId);
        send(8, new Packet().i32(image.length).bytes(t.coverId).bytes(image));
    }

    /** An album's track list, for the text request of its cover id. */
    private void sendText(byte[] item) {
        Library.Album album = library.albumByCover(item);
        StringBuilder text = new StringBuilder();
        if (album != null) {
            for (Library.Track t : library.matching(null, album.artist, album.title, null)) {
                text.append(t.trackNo).append(". ").append(t.title).append(" (").append(t.seconds / 60).append(':')
                        .append(String.format("%02d", t.seconds % 60)).append(")\n");
            }
        }
        byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
        send(type(36, 43), new Packet().i32(bytes.length).bytes(item).bytes(bytes));
    }

    private void sendEntries(int list) {
        List<Library.Track> tracks = new ArrayList<>();
        for (int trackId : player.entries(list)) {
            tracks.add(library.track(trackId));
        }
        Packet p = new Packet().i32(list).i32(tracks.size());
        trackRecords(p, tracks);
        send(type(25, 60), p);
    }

    private void sendPlaylists(int folder) {
        Packet p = new Packet();
        synchronized (player) {
            // No folders: the top level holds every playlist, any other folder is empty.
            List<Player.Playlist> lists = new ArrayList<>();
            if (folder == -1) {
                lists.add(new Player.Playlist(Player.TOP_RATED, "Top rated"));
                lists.addAll(player.playlists.values());
            }
            p.i32(folder).u8(1).i32(lists.size());
            for (Player.Playlist list : lists) {
                p.i32(list.id).u8(list.id == Player.TOP_RATED ? 1 : 0).text(list.name);
            }
        }
        send(type(50, 14), p);
    }

    /** Kinds 0 genres, 4 artists, 2 composers: nested text values. */
    private void sendNames(int token, int kind, List<String> names) {
        Packet p = new Packet().i32(token).i32(names.size()).u8(kind);
        for (String name : names) {
            p.u8(0).text(name);
        }
        send(type(19, 50), p);
    }

    /**
     * A folder's entries as a value list: int token, int folder id, then per entry a nested list
     * [int id][int kind: 1 a folder, 0 a file][text name]. An unknown folder lists nothing.
     */
    private void sendFolder(int token, int folderId) {
        Library.Folder folder = library.folder(folderId);
        List<Packet> entries = new ArrayList<>();
        if (folder != null) {
            for (Library.Folder sub : folder.folders) {
                entries.add(new Packet().u8(2).i32(3).u8(1).i32(sub.id).u8(1).i32(1).u8(0).text(sub.name));
            }
            for (int i = 0; i < folder.files.size(); i++) {
                entries.add(new Packet().u8(2).i32(3).u8(1).i32(i).u8(1).i32(0).u8(0)
                        .text(Library.fileName(folder.files.get(i))));
            }
        }
        int count = 2 + entries.size();
        Packet p = legacy ? new Packet().i32(count) : new Packet().i16(count).i16(0);
        p.u8(1).i32(token).u8(1).i32(folderId);
        for (Packet entry : entries) {
            p.bytes(entry.body());
        }
        send(type(49, 16), p);
    }

    /** Kind 6. */
    private void sendAlbums(int token, List<Library.Album> albums) {
        Packet p = new Packet().i32(token).i32(albums.size()).u8(6);
        for (Library.Album a : albums) {
            byte[] title = utf8(a.title);
            byte[] artist = utf8(a.artist);
            p.i16(title.length).i16(artist.length).i16(a.year).i16(a.tracks).i32(title.length + artist.length + 2);
            p.cstr(title).cstr(artist);
        }
        send(type(19, 50), p);
    }

    /** Kinds 7 (browse) and 8 (search). */
    private void sendTracks(int token, int kind, List<Library.Track> tracks) {
        Packet p = new Packet().i32(token).i32(tracks.size()).u8(kind);
        trackRecords(p, tracks);
        send(type(19, 50), p);
    }

    private static void trackRecords(Packet p, List<Library.Track> tracks) {
        for (Library.Track t : tracks) {
            byte[] title = utf8(t.title);
            byte[] artist = utf8(t.artist);
            byte[] album = utf8(t.album);
            byte[] genre = utf8(t.genre);
            int body = title.length + artist.length + album.length + 3 + 4 + genre.length + 1;
            p.i16(title.length).i16(artist.length).i16(album.length).i16(t.trackNo).i32(body).i32(t.seconds).i16(0)
                    .u8(0).u8(1);
            p.cstr(title).cstr(artist).cstr(album).i16(0).i16(genre.length).cstr(genre);
        }
    }

    void sendClose(int reason) {
        send(type(43, 58), new Packet().u8(reason));
    }

    private void send(int type, Packet payload) {
        byte[] bytes = payload.frame(marker, type);
        synchronized (writeLock) {
            try {
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    // Payload helpers.

    private static String cstr(ByteBuffer p) {
        int start = p.position();
        while (p.get() != 0) {
            // up to the terminating 0
        }
        return new String(p.array(), start, p.position() - start - 1, StandardCharsets.UTF_8);
    }

    /** Genre, artist, album, composer, each present when its mask bit (1, 2, 4, 8) is set. */
    private static String[] names(ByteBuffer p, int mask) {
        String[] names = new String[4];
        for (int i = 0; i < 4; i++) {
            if ((mask & (1 << i)) != 0) {
                names[i] = cstr(p);
            }
        }
        return names;
    }

    private static List<Integer> ids(List<Library.Track> tracks) {
        List<Integer> ids = new ArrayList<>();
        for (Library.Track t : tracks) {
            ids.add(t.id);
        }
        return ids;
    }

    /** index -1: all, else only that one (none when out of range). */
    private static List<Integer> pick(List<Integer> ids, int index) {
        if (index == -1) {
            return ids;
        }
        List<Integer> one = new ArrayList<>();
        if (index >= 0 && index < ids.size()) {
            one.add(ids.get(index));
        }
        return one;
    }

    private static byte[] utf8(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    private static int clamp(int value, int min, int max, int fallback) {
        return value <= 0 ? fallback : Math.max(min, Math.min(max, value));
    }

    private void log(String text) {
        System.out.println("session " + id + " (" + socket.getRemoteSocketAddress() + "): " + text);
    }
}
