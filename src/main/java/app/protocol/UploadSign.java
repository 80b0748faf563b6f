/*
 * Integer constants for comparing with UploadHandshake.getSign. The private constructor keeps the
 * class from being instantiated.
 */
package app.protocol;

/**
 * How the server answers an upload: a new file, resume from an index, resend one chunk, or done.
 */
public final class UploadSign {
    public static final int NEW = 1;
    public static final int RESUME = 2;
    public static final int RESEND = 3;
    public static final int DONE = 4;

    private UploadSign() {
    }
}
