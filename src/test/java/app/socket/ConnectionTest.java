/*
 * Checks BaseRequest.checkConnection against FileTransferServer. A cold connect runs both
 * handshakes and the configuration fetch, later calls reuse the static socket, and each failing
 * stage reports its own code to the CommonListener. Outcome stores the result and await polls for
 * it. Each test tells the server which stage to fail before making the call.
 */
package app.socket;

import static com.raltatec.ifontchange.Jobs.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import app.prefs.PrefStore;
import app.protocol.ErrorCode;
import btpserver.FileTransferServer;
import prefs.PreferenceStore;
import socket.NetworkSocket;

import com.bmob.btp.callback.CommonListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    @Rule
    public final BtpServerRule btp = new BtpServerRule();

    /** What a listener got: "ok" or the error code. */
    static final class Outcome implements CommonListener {
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onSuccess() {
            result.set("ok");
        }

        @Override
        public void onError(int code, String msg) {
            result.set(code);
        }

        Object await() throws Exception {
            waitUntil(() -> result.get() != null);
            return result.get();
        }
    }

    static BaseRequest request() {
        return new BaseRequest() {
        };
    }

    @Test
    public void connectsFromColdFetchesTheConfigurationAndReusesTheSocket() throws Exception {
        BaseRequest request = request();
        Outcome cold = new Outcome();
        request.checkConnection(btp.context, true, cold);
        assertEquals("ok", cold.await());
        // userDns holds the DNS value from the configuration reply, which shows the fetch ran and
        // its result was saved.
        assertEquals(FileTransferServer.DNS, new PrefStore(btp.context).getValue("userDns", ""));
        NetworkSocket socket = BaseRequest.mSocket;
        assertTrue(socket.isOpen());

        Outcome warm = new Outcome();
        request.checkConnection(btp.context, true, warm);
        // No await here: with a socket already open, checkConnection calls onSuccess before it
        // returns.
        assertEquals("ok", warm.result.get());
        Outcome fresh = new Outcome();
        // A new request object with the false flag still reuses the same socket, because mSocket
        // is shared through the static field.
        request().checkConnection(btp.context, false, fresh);
        assertEquals("ok", fresh.result.get());
        assertSame(socket, BaseRequest.mSocket);
    }

    @Test
    public void dispatchErrorStatusReachesTheListener() throws Exception {
        btp.server.setStatus(FileTransferServer.KEY_HANDSHAKE, 2);
        Outcome outcome = new Outcome();
        request().checkConnection(btp.context, true, outcome);
        // Handshake status 2 arrives as 30002, and no socket is kept after the failed dispatch
        // handshake.
        assertEquals(30002, outcome.await());
        assertNull(BaseRequest.mSocket);
    }

    @Test
    public void unreachableServersFail() throws Exception {
        // Only the job server is stopped at first, so the dispatch step succeeds and the failure
        // comes from the job-server connect.
        btp.server.stopJobServer();
        Outcome outcome = new Outcome();
        request().checkConnection(btp.context, false, outcome);
        assertEquals(ErrorCode.SDK_ERROR_CONNECT_JOB_SERVER_FAIL.getValue(), outcome.await());

        // Closing the whole server then makes the very first connect fail with the socket error
        // instead.
        btp.server.close();
        Outcome dispatch = new Outcome();
        request().checkConnection(btp.context, false, dispatch);
        assertEquals(ErrorCode.SDK_ERROR_CONNECT_SOCKET_FAIL.getValue(), dispatch.await());
    }

    @Test
    public void failedSecondHandshakeForgetsTheServerAddress() throws Exception {
        btp.server.setStatus(FileTransferServer.KEY_SECOND_HANDSHAKE, 3);
        Outcome outcome = new Outcome();
        request().checkConnection(btp.context, true, outcome);
        assertEquals(30003, outcome.await());
        PreferenceStore prefs = new PreferenceStore(btp.context);
        // getValue returning its default shows that extra_ip and extra_port were removed after
        // second-handshake status 3, so the next connect cannot reuse that address.
        assertEquals("files.example", prefs.getValue("extra_ip", "files.example"));
        assertEquals("20007", prefs.getValue("extra_port", "20007"));
    }
}
