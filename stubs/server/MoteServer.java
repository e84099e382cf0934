// Stand-in for the media player's remote-control server plug-in: a plain Java program that
// listens on 127.0.0.1 and serves the remote-control protocol from a player state kept in memory
// and a library read from a tab-separated file. No audio.
//
//   java -cp <classes> server.MoteServer <port> [password] [--legacy] [--library <file>]
//
// Port 0 picks a free port; the line "MoteServer listening on 127.0.0.1:<port>" tells which.
// Without --library the library is stubs/server/library.tsv under the working directory.
// --legacy speaks the legacy protocol instead of the newer one.
package server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class MoteServer {
    /** Close reason sent to every client when the server stops: the player exits. */
    private static final int CLOSE_EXIT = 3;

    private MoteServer() {
    }

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        Integer port = null;
        String password = null;
        boolean legacy = false;
        Path libraryFile = Paths.get("stubs", "server", "library.tsv");
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--legacy")) {
                legacy = true;
            } else if (args[i].equals("--library") && i + 1 < args.length) {
                libraryFile = Paths.get(args[++i]);
            } else if (port == null) {
                port = Integer.parseInt(args[i]);
            } else if (password == null) {
                password = args[i];
            } else {
                usage();
            }
        }
        if (port == null) {
            usage();
        }

        Player player = new Player(Library.load(libraryFile));
        player.startClock();
        ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            for (Session session : player.sessions) {
                session.sendClose(CLOSE_EXIT);
                session.close();
            }
        }));
        System.out.println("MoteServer listening on 127.0.0.1:" + listener.getLocalPort()
                + (legacy ? " (legacy protocol)" : "") + (password != null ? " with a password" : "")
                + ", " + player.library.tracks.size() + " tracks");
        System.out.flush();
        while (true) {
            Socket socket = listener.accept();
            Thread thread = new Thread(new Session(socket, player, password, legacy), "session");
            thread.setDaemon(true);
            thread.start();
        }
    }

    private static void usage() {
        System.err.println("usage: java -cp <classes> server.MoteServer <port> [password] [--legacy] [--library <file>]");
        System.exit(2);
    }
}
