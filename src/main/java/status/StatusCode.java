/*
 * Mirrors the number of ErrorCode.Success, so a second-handshake status compares directly against
 * the protocol's success code.
 */
package status;

import app.protocol.ErrorCode;

/**
 * The status that the second handshake ends with.
 */
public enum StatusCode {
    Success(ErrorCode.Success.getValue());

    private final int value;

    StatusCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
