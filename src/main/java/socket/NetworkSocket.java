/*
 * Exposes only isOpen; callers cast it to Channel to write requests.
 */
package socket;

/**
 * The job server connection once both handshakes are done.
 */
public interface NetworkSocket {
    boolean isOpen();
}
