/*
 * Pairs each status with a message. Server statuses are the wire value plus 30000, so wire 0 is
 * Success and wire 1 is SERVER_ERROR. Client-side errors use 9001 to 9008. fromValue searches
 * linearly, and messageOf turns a null code into the unknown-error message.
 */
package app.protocol;

/**
 * Statuses: a server's wire status plus 30000 (0 is success), and the client's own errors.
 */
public enum ErrorCode {
    Success(30000, "成功"),
    SERVER_ERROR(30001, "服务器错误"),
    APPKEY_INVALID(30002, "AppKey无效"),
    SDK_ERROR_CONNECT_JOB_SERVER_FAIL(9001, "连接Job Server失败"),
    SDK_ERROR_PARSE_EXCEPTION(9002, "解析返回数据出错"),
    SDK_ERROR_THUMBNAIL_SUMBIT_TASK_FAIL(9003, "缩略图任务提交失败"),
    SDK_ERROR_REPORT_FAIL(9004, "上报失败"),
    SDK_ERROR_VIDEO_PLAY_CONVERT_FAIL(9005, "播放地址转换失败"),
    SDK_ERROR_CONNECT_SOCKET_FAIL(9006, "连接已断开"),
    SDK_ERROR_UPLOADING_EXCEPTION(9007, "上传出错"),
    SDK_ERROR_SLICE_TASK_FAIL(9008, "切片任务失败");

    private final int value;
    private final String message;

    ErrorCode(int value, String message) {
        this.value = value;
        this.message = message;
    }

    public int getValue() {
        return value;
    }

    /** null for a value that names no code. */
    public static ErrorCode fromValue(int value) {
        for (ErrorCode code : values()) {
            if (code.value == value) {
                return code;
            }
        }
        return null;
    }

    /**
     * Accepts fromValue's null result directly, so the two calls can be chained as DataHandler
     * does.
     */
    public static String messageOf(ErrorCode code) {
        return code == null ? "未知错误" : code.message;
    }

    /** A slicing task that ended in any state but in progress (1) or done (3). */
    public static int codeOfState(byte state) {
        // Returns SDK_ERROR_SLICE_TASK_FAIL's value whatever the state is.
        return SDK_ERROR_SLICE_TASK_FAIL.value;
    }

    public static String messageOfState(byte state) {
        // Appends the state to the slice-failure message. For example, state 2 gives that message,
        // a full-width colon and 2.
        return SDK_ERROR_SLICE_TASK_FAIL.message + "：" + state;
    }
}
