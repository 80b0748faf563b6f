/*
 * JUnit rule that starts a FileTransferServer over a temporary folder before each test, points the
 * library's preferences at it, and closes the server afterwards. file maps a name to the server's
 * stored copy.
 */
package app.socket;

import android.content.Context;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;

import app.prefs.PrefStore;
import btpserver.FileTransferServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * A stand-in server on this machine, with the library's settings pointed at it and no
 * connection left from an earlier test.
 */
public class BtpServerRule extends ExternalResource {
    public FileTransferServer server;
    public Context context;

    @Override
    protected void before() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = new FileTransferServer(Files.createTempDirectory("btp").toFile(), 0);
        PrefStore prefs = new PrefStore(context);
        prefs.putString("appKey", "demo-app-key");
        prefs.putString("extra_ip", InetAddress.getLoopbackAddress().getHostAddress());
        // The port is read back from the server because the server was created with port 0.
        prefs.putString("extra_port", String.valueOf(server.getPort()));
        // mSocket is a static field that outlives each test, and checkConnection reuses an open
        // socket instead of connecting.
        BaseRequest.mSocket = null;
    }

    @Override
    protected void after() {
        try {
            server.close();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public File file(String name) {
        return server.storedFile(name);
    }
}
