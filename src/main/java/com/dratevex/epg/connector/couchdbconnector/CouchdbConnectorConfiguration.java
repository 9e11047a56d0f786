package com.dratevex.epg.connector.couchdbconnector;

/**
 * Where the backend is: host, port and database name; the token is optional and may be null.
 */
public class CouchdbConnectorConfiguration {

    private String host;
    private int port;
    private String dbName;
    private String token;

    public CouchdbConnectorConfiguration(String host, int port, String dbName, String token) {
        this.host = host;
        this.port = port;
        this.dbName = dbName;
        this.token = token;
    }

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getDbName() {
        return dbName;
    }

    public String getToken() {
        return token;
    }
}
