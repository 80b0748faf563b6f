/*
 * Maps each packet kind to its 16-bit wire code. fromCode searches linearly and returns null for a
 * code with no constant.
 */
package app.protocol;

/**
 * What a packet is about; its code is the packet's key field.
 */
public enum CommandKey {
    HANDSHAKE(1), GET_DATA(2), UPLOAD(3), SECOND_HANDSHAKE(4);

    private final short code;

    CommandKey(int code) {
        // Narrowed to short to fit the packet's 2-byte key field.
        this.code = (short) code;
    }

    public short getCode() {
        return code;
    }

    public static CommandKey fromCode(short code) {
        for (CommandKey key : values()) {
            if (key.code == code) {
                return key;
            }
        }
        return null;
    }
}
