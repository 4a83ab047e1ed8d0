package com.kwai.network.core;

/** Types describing a tracking-point report and its result. */
public final class ReportClient {

    /**
     * The class only groups the nested types and is never instantiated.
     */
    private ReportClient() {
    }

    /** Kind of a report. */
    public static class Type {
    }

    /** Result of a report. */
    public static class Result {

        /** The server's response to a report. */
        public static class Response {
        }
    }
}
