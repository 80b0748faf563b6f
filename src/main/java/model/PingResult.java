/*
 * Immutable record tying one measurement to the Endpoint it was taken against; every value is
 * fixed in the constructor and only read afterwards.
 */
package model;

/**
 * One measurement of a report task: start and end times, result, status, round trip and data
 * size.
 */
public class PingResult {
    private final Endpoint endpoint;
    /**
     * Start and end times are kept as strings, in whatever format the code that builds this object
     * supplies.
     */
    private final String est;
    private final String eet;
    private final String er;
    private final int rs;
    private final int rt;
    /**
     * The data size is a long, so it can exceed the int range that the status and round trip use.
     */
    private final long eds;

    public PingResult(Endpoint endpoint, String est, String eet, String er, int rs, int rt, long eds) {
        this.endpoint = endpoint;
        this.est = est;
        this.eet = eet;
        this.er = er;
        this.rs = rs;
        this.rt = rt;
        this.eds = eds;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    /** The start time, which names the ping within its task. */
    public String getEst() {
        return est;
    }

    public String getEet() {
        return eet;
    }

    public String getEr() {
        return er;
    }

    public int getRs() {
        return rs;
    }

    public int getRt() {
        return rt;
    }

    public long getEds() {
        return eds;
    }
}
