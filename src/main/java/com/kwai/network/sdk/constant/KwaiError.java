package com.kwai.network.sdk.constant;

import androidx.annotation.Nullable;

/**
 * An error reported to the app: a code and a readable message. The constants are shared instances;
 * the message of INVALID_REQUEST can be replaced by the server's message (KwaiErrorMapper).
 */
public class KwaiError {
    /**
     * These instances are shared. setMsg on one changes the message every holder sees, so make a
     * new KwaiError for a different text. Codes 4000x are request problems, and 5000x are network
     * or internal ones.
     */
    public static final KwaiError INVALID_REQUEST = new KwaiError(40001, "invalid request");
    public static final KwaiError NO_FILL = new KwaiError(40002, "no fill");
    public static final KwaiError BID_FLOOR_ERROR = new KwaiError(40003, "bid floor is not a number");
    public static final KwaiError REQUEST_TIMES_ERROR = new KwaiError(40004, "a loader can only load once");
    public static final KwaiError NETWORK_ERROR = new KwaiError(50001, "network error");
    public static final KwaiError INTERNAL_ERROR = new KwaiError(50002, "internal error");
    public static final KwaiError UNKNOWN = new KwaiError(99999, "unknown error");

    private final int code;
    @Nullable
    private String msg;

    public KwaiError(int code, @Nullable String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    @Nullable
    public String getMsg() {
        return msg;
    }

    /**
     * Only msg can change; code is fixed at construction.
     */
    public void setMsg(@Nullable String msg) {
        this.msg = msg;
    }

}
