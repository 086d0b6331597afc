// Stand-in backend paths of the common package: a game package to download (the download manager asks
// for the rest of it with a Range header when it continues).
package standin.server;

public class CommonRoutes {
    /** The package served on download/game.apk: 96 KB of made-up bytes. */
    public static final byte[] GAME_APK = new byte[96 * 1024];

    static {
        for (int i = 0; i < GAME_APK.length; i++) {
            GAME_APK[i] = (byte) (i * 31 + i / 251);
        }
    }

    public static void register(BackendServer server) {
        server.route("download/game.apk", call -> GAME_APK);
    }
}
