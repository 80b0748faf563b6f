/*
 * Immutable record of a server's address, port and descriptive strings, filled in one constructor
 * call and only read through its getters.
 */
package model;

/**
 * A server that a ping measured.
 */
public class Endpoint {
    private final String ip;
    /**
     * A Java short is signed, so ports above 32767 are held as negative values; port & 0xFFFF
     * gives the port number.
     */
    private final short port;
    private final String netType;
    private final String ptype;
    private final String pversion;
    private final String position;

    public Endpoint(String ip, short port, String netType, String ptype, String pversion, String position) {
        this.ip = ip;
        this.port = port;
        this.netType = netType;
        this.ptype = ptype;
        this.pversion = pversion;
        this.position = position;
    }

    public String getIp() {
        return ip;
    }

    public short getPort() {
        return port;
    }

    public String getNetType() {
        return netType;
    }

    public String getPtype() {
        return ptype;
    }

    public String getPversion() {
        return pversion;
    }

    public String getPosition() {
        return position;
    }
}
