package evnomex;

import java.util.ArrayList;

/*
 * The wire protocol, as the client's code and this dispatcher fix it. Both protocols frame every
 * packet alike: a 12-byte little-endian header [i32 marker][i32 type][i32 payload length], marker
 * 1910081339 for the newer protocol (v2: ValueDecoder mode 1, TaskDispatcher(1)) and 1932704603
 * for the legacy one (ValueDecoder mode 0, TaskDispatcher(0)); the server's first packet picks.
 * All numbers are little-endian. "text" is [i32 length][UTF-8 bytes] (length 0: none); "cstr" is
 * UTF-8 bytes and a 0 byte. Types are given as v2/legacy.
 *
 * Session: the server speaks first with the hello; the client answers with its login; the server
 * answers with the capabilities (v2 only) and the login result, then the play state, the current
 * track, its cover and the playing queue index. A refused login is answered with a login result
 * of 0, and the server closes the connection. Changes, whichever client made them or when a track
 * ends, go to every logged-in client: the play state; on a new track the track, the state and the
 * queue index; list-changed for the queue and the playlists. When the player quits, every client
 * gets close reason 4 (exit).
 *
 * Incoming (server to client): type v2/legacy, value class, payload -> what the client does.
 *  1/1    HeaderAltValue/ProfileValue, hello: [u8 version][u8 options][u8 password required]
 *         [8-byte challenge] -> sendLogin(version, options, password required, challenge).
 *  51/66  ToggleAltValue/ToggleValue, login result: [u8 accepted][u8 access 1|2][u8 api level
 *         1..3][u8 0][i32 session id] -> accepted: setRunning(true); refused: closeReason 8
 *         (rejected), disconnect().
 *  41/-   ProfileAltValue, capabilities: [i32 bits] (bit order in ProfileAltValue) -> settingsPool
 *         .push, listener.handleEvent. Legacy servers send none; setRunning stores a fixed set.
 *  28/22  FlagAltValue/FlagValue, play state: [u8 status 1 playing, 2 paused, 3 stopped]
 *         [u8 shuffle][u8 repeat 0 off, 1 list, 2 track][u8 0][i32 volume 0..65535]
 *         [i32 position ms] -> notifyEvent(PlaybackState).
 *  38/47  SongAltValue/SongValue, track: [u8 flags, 1 = the current track][16-byte cover id]
 *         [i32 duration ms][i16 track no][i16 track count][i16 disc no][i16 disc count][i16 year]
 *         [u8 rating 0..5][i16 kbps][i16 kHz], text title, artist, album, genre, composer,
 *         [u8 n] and n text pairs (details rows) -> dispatchStatus(SongItem).
 *  8/8    ImageAltValue/ImageValue, cover: [i32 length][16-byte cover id][PNG/JPEG]
 *         -> notifyImage(bitmap, cover id).
 *  36/43  CoverAltValue/CoverValue, item text: [i32 length][16-byte item id][UTF-8 text]
 *         -> notifyText(text, id).
 *  11/11  IntAltValue/IntValue, playing queue index: [i32, -1 none] -> notifyQueueIndex(index).
 *  25/60  ItemsValue/PairValue, entries of a list: [i32 list id, -1 the queue][i32 n] and n full
 *         track records (as below, kind 7) -> notifyListEntries(new PlaylistData(id, entries)).
 *  50/14  PlaylistAltValue/PlaylistValue, playlists of a folder: [i32 folder id, -1 top]
 *         [u8 complete][i32 n], n x ([i32 id][u8 flags 1 fixed, 2 folder] text name)
 *         -> notifyPlaylists(SessionUi).
 *  19/50  ItemListValue/CheckedValue, library list: [i32 request token][i32 n][u8 kind] and n
 *         records -> attachLibraryModel(model, token). Kinds: 0 genres, 4 artists, 2 composers (n
 *         nested text values [u8 0] text; TypedLibrary tag 0, 1, 2; model type 1, 2, 3);
 *         6 albums (TrackLibrary, type 5: [i16 title len][i16 artist len][i16 year]
 *         [i16 tracks][i32 body len] body: title 0 artist 0); 7 tracks of a browse and 8 of a
 *         search (ItemArray, type 4: [i16 title len][i16 artist len][i16 album len][i16 track no]
 *         [i32 body len][i32 seconds][i16 disc][u8 type 0][u8 flags] body: title 0 artist 0
 *         album 0, with flags bit 0 [i16 kbps][i16 genre len] genre 0). Folder lists (model
 *         type 6) come as value lists (49/16, below).
 *  3/52   StreamAltValue/StreamValue, thumbnail: [i32 key len][i32 index][i32 second index]
 *         [i16 size][u8 sequence][u8 has tag] key 0 ([i32 tag len] tag 0) [i32 image len][image]
 *         -> notifyThumbnail(key, tag, image or null, index, second index, sequence).
 *  43/58  EnumAltValue/EnumValue, close: [u8 reason] -> closeReason = decoded reason (2 standby,
 *         3 shutdown, 4 exit, 5 configuration, 6 kicked, 7 error), disconnect(); the server then
 *         closes.
 *  35/17  NullAltValue/NullValue, keep-alive answer -> the heartbeat's clock is cleared.
 *  48/18  IdAltValue/IdValue, a list changed: [i32 list id: -1 queue, -2 playlists, >= 0 that
 *         playlist] -> -1: notifyQueueChanged() (queue screens ask again); other ids:
 *         refreshPlaylists() (playlists screens ask again). Legacy drops the id: both.
 *  9,31/3 RawValue/TextValue, notice for the user: UTF-8 text (legacy: text) -> notifyApp(text).
 *  45/61  LZ4 block, unpacked by ValueDecoder into the message it holds.
 *  49/16  ListAltValue/ListValue, value list (v2 [i16 n][i16 0], legacy [i32 n], then n nested
 *         values, see ValueReader), as a folder list: int request token, int folder id (-1 the
 *         top), then per entry a nested list [int id][int kind: 1 a folder (id its folder id),
 *         0 a file (id its index among the folder's files)][text name]; subfolders by name, then
 *         files by name -> FileBrowserFragment.attach(FolderListModel): the browser waiting for
 *         that token shows it. A value list of another shape is passed over.
 *  5,6,47 / 5,6,65: album name, artist name, item meta value: decoded and passed over (no screen
 *         asks for them). Unknown types are passed over too.
 *
 * Outgoing (client to server): MoteClient method [callers' other name]: type v2/legacy payload,
 * what the server does. "cmd" is type 7 [u8 command][i32 value] (sendByteCommand).
 *  sendLogin: 2/2 [16-byte MD5(password + challenge), zeros without password][0x81][0x05]; the
 *   server checks the hash when it has a password and answers with the login result.
 *  sendKeepAlive: 23/28 empty -> keep-alive answer.
 *  sendButton [sendCommand(int), setPlayState] 1 play, 2 pause/resume, 3 stop, 4 previous,
 *   5 next, 6 mute: cmd v2 1, 2, 3, 9, 8, 14 / legacy 1, 2, 3, 7, 6, 13 -> new play state (and
 *   track and queue index when the track changes).
 *  setVolume: 7 v2 [6][i16 volume/256][i16 volume] / legacy [4][i32 volume]
 *   -> play state.
 *  setRating: 10/10 [u8 stars] -> rating of the current track, new track message.
 *  seek: 20/24 [i32 ms] seek -> play state.
 *  sendCommand(id, mode) [requestUpdate(-1, -1)]: 4 v2 [1][i32 id] / legacy [21][i32 id][i32 mode]
 *   -> id -1: the current track; 1 toggle shuffle, 2 next repeat mode (legacy mode >= 0 sets
 *   that value instead) -> play state.
 *  requestTrackInfo [PlayerFragment's requestUpdate()]: 4 [2][i32 0][i32 0] -> play
 *   state, current track, queue index.
 *  requestStatus: 4 v2 [11][i32 0] / legacy [13][i32 0] -> play state.
 *  legacy only, queued by setRunning: 4 [7][i32 0][i32 0] -> as requestTrackInfo.
 *  requestCover: 4 v2 [3][i32 item][i32 width] / 64 legacy [i32 item][i32 y]
 *   [i16 width][u8 0][i32 0]; item -1 the current track -> cover image about width pixels.
 *  sendData: 22/27 [16-byte item id] -> item text (the album's track list).
 *  setPlaylist: 4 v2 [10][i32 list][i32 1] / legacy [4][i32 3][i32 list]: list -1
 *   the queue -> entries of the list.
 *  playAt: cmd v2 10 / legacy type 7 [8][i32 index] -> plays that queue entry.
 *  clearQueue: 4 v2 [19][i32 0] / legacy [22][i32 0] -> empties the queue and
 *   stops: list-changed -1, an empty current track, play state.
 *  enqueueItems(list, index, position, genre, artist, album, composer):
 *   40/49 [i32 list][i32 mask: 1 genre, 2 artist, 4 album, 8 composer, 0x10000000 position]
 *   [i32 index] cstr per set bit [i32 position] -> the tracks matching all given names (index
 *   -1: all of them, else only that one of the browse order) go into the list (-1 the queue) at
 *   position 0 start, -1 after the playing entry, none or -2 the end; list-changed.
 *  enqueueSearchResults(token, list, index, position): 44 [token][list][index]
 *   [position][i16 0] / 57 [token][index][list][position][i16 0] -> as above with the results of
 *   that search.
 *  fillQueue [sendCommand(byte, boolean)]: 27/33 [u8 0][u8 source][u8 shuffle] fills the queue
 *   with source 0 the library, 3 the playing artist, 4 a random mix of 20, 5 the top rated
 *   (shuffled when asked); [u8 1][0][0] (playlists screen) saves the queue as a new playlist.
 *  sendNoop: cmd 15 / 32 empty -> nothing.
 *  requestPlaylists: 4 v2 [13][i32 folder] / legacy [6][i32 0][i32 0] -> playlists of the folder
 *   (legacy: the top).
 *  sendByteCommand(id, 12) / legacy (id, 10) [writeItem]: play playlist: the queue becomes its
 *   entries; cmd v2 16 [sendCommand(int, byte)] / 25 legacy [i32 id]: delete playlist; 42 v2
 *   [i32 folder][i16 0][i32 length] cstr / 23 legacy cstr: create playlist; 63 legacy [i32 id]
 *   cstr: rename playlist -> list-changed -2 (and -1 when the queue changed); a playlist that
 *   cannot be changed (the smart "Top rated", id 0) is answered with a notice.
 *  library lists: 4 v2 [7 artists | 16 albums | 9 genres | 12 composers][i32 token] / legacy
 *   [9 | 20 | 11 | 14][i32 token][i32 0] -> library list with that token.
 *  folder list (FileBrowserFragment): 4 [17][i32 token][i32 folder, -1 the top], both protocols
 *   -> value list as a folder list with that token.
 *  folder enqueue (FileBrowserFragment): 4 [18][i32 folder][i32 index][i32 position], both
 *   protocols -> index -1: every file under the folder (its own files in the listed order, then
 *   each subfolder's in turn), else its own file of that index, go into the queue at position
 *   0 start, -1 after the playing entry, -2 the end; list-changed -1.
 *  browse: 39/48 [i32 token][i32 mask 1 genre, 2 artist, 4 album, 8 composer] cstr per set bit
 *   -> an album gives its tracks, else an artist or composer its albums, else a genre its
 *   artists, nothing all artists.
 *  search: 24/29 [i32 token] cstr -> tracks whose title, artist or album contain the text.
 *  thumbnail: 37/46 [i32 key len][i32 index][i32 second index][i16 size][u8 sequence][u8 has tag]
 *   key 0 ([i32 tag len] tag 0), key the album title and tag its artist -> thumbnail.
 */

/**
 * Hands each decoded message to the client method it is for; see the map above. Runs on the
 * reader thread (or a DecodeTask's thread for large payloads).
 */
public final class TaskDispatcher {
    /** 0 the legacy protocol's message types, 1 the newer protocol's. */
    public final int mode;
    /**
     * Set before the first dispatch; every case reaches the client through it.
     */
    public MoteClient client;

    public TaskDispatcher(int mode) {
        this.mode = mode;
    }

    public void dispatch(DecodedValue value) {
        // The same number means different messages in the two protocols, for example 3 is a
        // thumbnail in v2 and a notice in legacy.
        if (this.mode == 0) {
            dispatchLegacy(value);
        } else {
            dispatchV2(value);
        }
    }

    /**
     * Each cast relies on the decoder building the class that belongs to the type; a mismatch
     * throws ClassCastException.
     */
    private void dispatchV2(DecodedValue value) {
        // Read once into a local so one message is handled with one client.
        final MoteClient client = this.client;
        switch (value.getType()) {
            case 1: {
                // The hello is answered at once with the login, on the thread that dispatches.
                HeaderAltValue hello = (HeaderAltValue) value;
                client.sendLogin(hello.value, hello.extra, hello.flag, hello.key);
                break;
            }
            // 51 is the login result only in v2; legacy does not handle 51 at all.
            case 51:
                loginResult(((ToggleAltValue) value).value);
                break;
            // Capabilities come only from v2 servers; client.listener must then be an
            // EventListener, or the cast throws.
            case 41: {
                ErrorMessage settings = ((ProfileAltValue) value).value;
                // A null value is skipped, so the pool keeps the last capabilities it had.
                if (settings != null) {
                    client.settingsPool.push(settings);
                    if (client.listener != null) {
                        ((EventListener) client.listener).handleEvent(settings);
                    }
                }
                break;
            }
            case 28: {
                PlaybackState state = ((FlagAltValue) value).value;
                // Only v2 checks for null here; the legacy case passes the state on as it is.
                if (state != null) {
                    client.notifyEvent(state);
                }
                break;
            }
            case 38:
                // Every track message goes here; SongItem.broadcast tells whether it is the
                // current track.
                client.dispatchStatus(((SongAltValue) value).value);
                break;
            case 8: {
                ImageAltValue image = (ImageAltValue) value;
                // extra is the 16-byte cover id, matched against SongItem.coverId to find whose
                // cover this is.
                client.notifyImage(image.value, image.extra);
                break;
            }
            case 36: {
                CoverAltValue text = (CoverAltValue) value;
                client.notifyText(text.value, text.extra);
                break;
            }
            case 11:
                client.notifyQueueIndex(((IntAltValue) value).value);
                break;
            case 25: {
                ItemsValue entries = (ItemsValue) value;
                // A list id of -1 stands for the queue.
                client.notifyListEntries(new PlaylistData(entries.listId, entries.entries));
                break;
            }
            case 50: {
                SessionUi playlists = ((PlaylistAltValue) value).value;
                if (playlists != null) {
                    client.notifyPlaylists(playlists);
                }
                break;
            }
            case 19: {
                ItemListValue list = (ItemListValue) value;
                client.attachLibraryModel(list.items, list.count);
                break;
            }
            case 3: {
                StreamAltValue thumb = (StreamAltValue) value;
                // The echoed request fields are passed on so the answer can be matched to the
                // request it belongs to.
                client.notifyThumbnail(thumb.key, thumb.tag, thumb.data, thumb.index, thumb.second,
                        thumb.sequence);
                break;
            }
            case 43:
                // The server's reason is kept before disconnecting so the connections screen can
                // tell why the session ended.
                close(((EnumAltValue) value).value);
                break;
            case 35:
                // The answer carries no payload; only its arrival matters.
                keepAliveAnswered();
                break;
            case 48: {
                int list = ((IdAltValue) value).value;
                // -1 is the queue; -2 and playlist ids of 0 and up all ask for the playlists
                // again.
                if (list == -1) {
                    client.notifyQueueChanged();
                } else {
                    client.refreshPlaylists();
                }
                break;
            }
            // Both v2 types are user notices read as RawValue.
            case 9:
            case 31:
                client.notifyApp(((RawValue) value).value);
                break;
            case 49:
                // A value list is acted on only when it has the folder list shape.
                folders(((ListAltValue) value).value);
                break;
            // Unknown types and those no screen asks for (album name, artist name, item meta) are
            // dropped.
            default:
                break;
        }
    }

    private void dispatchLegacy(DecodedValue value) {
        final MoteClient client = this.client;
        switch (value.getType()) {
            case 1: {
                ProfileValue hello = (ProfileValue) value;
                client.sendLogin(hello.value, hello.extra, hello.flag, hello.key);
                break;
            }
            // Legacy servers send no capabilities message; setRunning stores a fixed set for them.
            case 66:
                loginResult(((ToggleValue) value).value);
                break;
            case 22:
                // Passed on without a null check, unlike the v2 case.
                client.notifyEvent(((FlagValue) value).value);
                break;
            case 47:
                client.dispatchStatus(((SongValue) value).value);
                break;
            case 8: {
                ImageValue image = (ImageValue) value;
                client.notifyImage(image.value, image.extra);
                break;
            }
            case 43: {
                CoverValue text = (CoverValue) value;
                client.notifyText(text.value, text.extra);
                break;
            }
            case 11:
                client.notifyQueueIndex(((IntValue) value).value);
                break;
            case 60: {
                PairValue entries = (PairValue) value;
                // The legacy value keeps the list id in extra and the entries in value.
                client.notifyListEntries(new PlaylistData(entries.extra, entries.value));
                break;
            }
            case 14: {
                SessionUi playlists = ((PlaylistValue) value).value;
                if (playlists != null) {
                    client.notifyPlaylists(playlists);
                }
                break;
            }
            case 50: {
                CheckedValue list = (CheckedValue) value;
                // token is the request token the waiting library screen matches.
                client.attachLibraryModel(list.value, list.token);
                break;
            }
            case 52: {
                StreamValue thumb = (StreamValue) value;
                client.notifyThumbnail(thumb.key, thumb.tag, thumb.data, thumb.index, thumb.second,
                        thumb.sequence);
                break;
            }
            // 58 is the legacy close; in v2 it is 43, which legacy uses for item text.
            case 58:
                close(((EnumValue) value).value);
                break;
            // 17 is the legacy keep-alive answer; v2 uses 35.
            case 17:
                keepAliveAnswered();
                break;
            // The legacy list-changed message carries no id, so both the queue and the playlists
            // are asked for again.
            case 18:
                client.notifyQueueChanged();
                client.refreshPlaylists();
                break;
            // 3 is a notice in legacy but a thumbnail in v2; a null text is dropped.
            case 3: {
                String text = ((TextValue) value).value;
                if (text != null) {
                    client.notifyApp(text);
                }
                break;
            }
            // 16 is the legacy value list; in v2 it is 49.
            case 16:
                folders(((ListValue) value).value);
                break;
            default:
                break;
        }
    }

    /**
     * A refused login ends the session as rejected (close reason 8), before the server closes.
     */
    private void loginResult(boolean accepted) {
        if (accepted) {
            // setRunning starts the session; for legacy servers it also queues the track request.
            client.setRunning(true);
        } else {
            client.closeReason = 8;
            // The session ends here without waiting for the server to close.
            client.disconnect();
        }
    }

    /** A value list that is a folder list goes to the file browser waiting for it. */
    private void folders(ArrayList<DecodedValue> values) {
        // read returns null for a value list of another shape, which is then passed over.
        FolderListModel folders = FolderListModel.read(values);
        if (folders != null) {
            FileBrowserFragment.attach(folders);
        }
    }

    /**
     * The reason is stored before disconnect so everything that runs as the session ends sees it.
     */
    private void close(int reason) {
        client.closeReason = reason;
        client.disconnect();
    }

    private void keepAliveAnswered() {
        // Read once; when no heartbeat runs there is nothing to clear.
        HeartbeatThread heartbeat = client.heartbeatThread;
        if (heartbeat != null) {
            heartbeat.clock.set(0);
        }
    }
}
