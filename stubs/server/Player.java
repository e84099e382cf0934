// Stand-in for the media player's remote-control server plug-in: the player's state (play state,
// volume, position, shuffle, repeat, ratings, the queue and the playlists), shared by every
// connected client. No audio: the position is the time played, and the player moves on at the
// end of a track. Every change is pushed to all logged-in sessions.
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

final class Player {
    static final int PLAYING = 1, PAUSED = 2, STOPPED = 3;
    /** The smart playlist of tracks rated 4 stars or more: it cannot be renamed or deleted. */
    static final int TOP_RATED = 0;

    static final class Playlist {
        final int id;
        String name;
        final List<Integer> tracks = new ArrayList<>();

        Playlist(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    final Library library;
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final Random random = new Random();

    int status = STOPPED;
    int volume = 49152;
    private int volumeBeforeMute = -1;
    boolean shuffle;
    /** 0 off, 1 the queue, 2 the track. */
    int repeat;
    /** Track ids. */
    final List<Integer> queue = new ArrayList<>();
    int current = -1;
    private int positionMs;
    private long playingSince;
    final int[] ratings;
    final Map<Integer, Playlist> playlists = new LinkedHashMap<>();
    private int nextPlaylistId = 1;

    Player(Library library) {
        this.library = library;
        this.ratings = new int[library.tracks.size()];
        // The queue starts as the whole library; one playlist per genre, like a player's
        // generated mixes.
        for (Library.Track t : library.tracks) {
            queue.add(t.id);
        }
        current = queue.isEmpty() ? -1 : 0;
        for (String genre : Library.names(library.tracks, 0)) {
            Playlist list = new Playlist(nextPlaylistId++, genre + " mix");
            for (Library.Track t : library.matching(genre, null, null, null)) {
                list.tracks.add(t.id);
            }
            playlists.put(list.id, list);
        }
    }

    /** Moves on at the end of a track; runs until the server stops. */
    void startClock() {
        Thread clock = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    return;
                }
                tick();
            }
        }, "player-clock");
        clock.setDaemon(true);
        clock.start();
    }

    private synchronized void tick() {
        Library.Track track = currentTrack();
        if (status == PLAYING && track != null && position() >= track.seconds * 1000) {
            if (repeat == 2) {
                seekTo(0);
            } else {
                advance(true);
            }
            announceTrack();
        }
    }

    synchronized Library.Track currentTrack() {
        return current >= 0 && current < queue.size() ? library.track(queue.get(current)) : null;
    }

    synchronized int position() {
        if (status == PLAYING) {
            return positionMs + (int) ((System.nanoTime() - playingSince) / 1000000L);
        }
        return positionMs;
    }

    private void seekTo(int ms) {
        positionMs = Math.max(0, ms);
        playingSince = System.nanoTime();
    }

    private void setStatus(int value) {
        positionMs = position();
        playingSince = System.nanoTime();
        status = value;
    }

    /** Next entry: at the end the queue starts over with repeat on, else playback stops. */
    private void advance(boolean atEnd) {
        if (queue.isEmpty()) {
            current = -1;
            setStatus(STOPPED);
            return;
        }
        if (shuffle && queue.size() > 1) {
            int next;
            do {
                next = random.nextInt(queue.size());
            } while (next == current);
            current = next;
        } else if (current + 1 < queue.size()) {
            current++;
        } else if (repeat == 1 || !atEnd) {
            current = 0;
        } else {
            current = 0;
            setStatus(STOPPED);
        }
        seekTo(0);
    }

    // Commands. Each changes the state and pushes what changed to every session.

    synchronized void play() {
        if (current < 0 && !queue.isEmpty()) {
            current = 0;
            seekTo(0);
        }
        if (current >= 0) {
            setStatus(PLAYING);
        }
        announceTrack();
    }

    /** Pauses while playing, resumes while paused, starts while stopped. */
    synchronized void pauseOrResume() {
        if (status == PLAYING) {
            setStatus(PAUSED);
            announceState();
        } else {
            play();
        }
    }

    synchronized void stop() {
        setStatus(STOPPED);
        seekTo(0);
        announceState();
    }

    synchronized void next() {
        advance(false);
        announceTrack();
    }

    /** Back to the start of the track after three seconds, else the entry before. */
    synchronized void previous() {
        if (position() > 3000 || queue.isEmpty()) {
            seekTo(0);
        } else {
            current = current > 0 ? current - 1 : queue.size() - 1;
            seekTo(0);
        }
        announceTrack();
    }

    synchronized void playEntry(int index) {
        if (index >= 0 && index < queue.size()) {
            current = index;
            seekTo(0);
            setStatus(PLAYING);
        }
        announceTrack();
    }

    synchronized void setVolume(int value) {
        volume = Math.max(0, Math.min(65535, value));
        volumeBeforeMute = -1;
        announceState();
    }

    synchronized void toggleMute() {
        if (volumeBeforeMute >= 0) {
            volume = volumeBeforeMute;
            volumeBeforeMute = -1;
        } else {
            volumeBeforeMute = volume;
            volume = 0;
        }
        announceState();
    }

    synchronized void seek(int ms) {
        Library.Track track = currentTrack();
        if (track != null) {
            seekTo(Math.min(ms, track.seconds * 1000));
        }
        announceState();
    }

    /** value -1 toggles. */
    synchronized void setShuffle(int value) {
        shuffle = value < 0 ? !shuffle : value != 0;
        announceState();
    }

    /** value -1 moves to the next mode: off, queue, track. */
    synchronized void setRepeat(int value) {
        repeat = value < 0 ? (repeat + 1) % 3 : Math.min(value, 2);
        announceState();
    }

    synchronized void rate(int stars) {
        Library.Track track = currentTrack();
        if (track != null) {
            ratings[track.id] = Math.max(0, Math.min(5, stars));
        }
        for (Session s : sessions) {
            s.sendTrack();
        }
    }

    /** Track ids of a list: -1 the queue, else a playlist (the top rated one computed now). */
    synchronized List<Integer> entries(int list) {
        if (list == -1) {
            return new ArrayList<>(queue);
        }
        if (list == TOP_RATED) {
            List<Integer> top = new ArrayList<>();
            for (Library.Track t : library.tracks) {
                if (ratings[t.id] >= 4) {
                    top.add(t.id);
                }
            }
            return top;
        }
        Playlist playlist = playlists.get(list);
        return playlist == null ? new ArrayList<>() : new ArrayList<>(playlist.tracks);
    }

    /**
     * Adds tracks to the queue (list -1) or a playlist: position 0 at the start, -1 after the
     * playing entry, anything else at the end.
     */
    synchronized void add(int list, List<Integer> ids, int position) {
        if (ids.isEmpty()) {
            return;
        }
        if (list == -1) {
            int at = position == 0 ? 0 : position == -1 && current >= 0 ? current + 1 : queue.size();
            queue.addAll(at, ids);
            if (current >= at) {
                current += ids.size();
            }
            announceQueue();
        } else {
            Playlist playlist = playlists.get(list);
            if (playlist != null) {
                playlist.tracks.addAll(position == 0 ? 0 : playlist.tracks.size(), ids);
                announceList(list);
            }
        }
    }

    synchronized void clearQueue() {
        queue.clear();
        current = -1;
        setStatus(STOPPED);
        seekTo(0);
        announceQueue();
        announceTrack();
    }

    /** The queue becomes the tracks given, from the first, and plays. */
    synchronized void replaceQueue(List<Integer> ids, boolean shuffled, boolean start) {
        queue.clear();
        queue.addAll(ids);
        if (shuffled) {
            Collections.shuffle(queue, random);
        }
        current = queue.isEmpty() ? -1 : 0;
        seekTo(0);
        if (current < 0) {
            setStatus(STOPPED);
        } else if (start) {
            setStatus(PLAYING);
        }
        announceQueue();
        announceTrack();
    }

    /** Source 0 the library, 3 the playing artist, 4 a random mix of 20, 5 the top rated. */
    synchronized void fillQueue(int source, boolean shuffled) {
        List<Integer> ids = new ArrayList<>();
        Library.Track playing = currentTrack();
        switch (source) {
            case 0:
                for (Library.Track t : library.tracks) {
                    ids.add(t.id);
                }
                break;
            case 3:
                if (playing != null) {
                    for (Library.Track t : library.matching(null, playing.artist, null, null)) {
                        ids.add(t.id);
                    }
                }
                break;
            case 4:
                for (Library.Track t : library.tracks) {
                    ids.add(t.id);
                }
                Collections.shuffle(ids, random);
                ids = new ArrayList<>(ids.subList(0, Math.min(20, ids.size())));
                break;
            case 5:
                ids = entries(TOP_RATED);
                break;
            default:
                return;
        }
        replaceQueue(ids, shuffled, true);
    }

    synchronized void saveQueue() {
        Playlist list = new Playlist(nextPlaylistId++, "Queue " + (nextPlaylistId - 1));
        list.tracks.addAll(queue);
        playlists.put(list.id, list);
        announceList(-2);
    }

    synchronized void createPlaylist(String name) {
        Playlist list = new Playlist(nextPlaylistId++, name);
        playlists.put(list.id, list);
        announceList(-2);
    }

    synchronized void renamePlaylist(int id, String name) {
        Playlist list = playlists.get(id);
        if (list != null) {
            list.name = name;
            announceList(-2);
        }
    }

    synchronized void deletePlaylist(int id) {
        if (playlists.remove(id) != null) {
            announceList(-2);
        }
    }

    synchronized void playPlaylist(int id) {
        replaceQueue(entries(id), false, false);
    }

    // Pushes to every logged-in session.

    private void announceState() {
        for (Session s : sessions) {
            s.sendState();
        }
    }

    /** A new track (or a new position in the queue) with the state it plays in. */
    private void announceTrack() {
        for (Session s : sessions) {
            s.sendTrack();
            s.sendState();
            s.sendIndex();
        }
    }

    private void announceQueue() {
        for (Session s : sessions) {
            s.sendChanged(-1);
            s.sendIndex();
        }
    }

    private void announceList(int id) {
        for (Session s : sessions) {
            s.sendChanged(id);
        }
    }
}
