package com.dratevex.epg.connector;

import com.dratevex.epg.connector.couchdbconnector.CouchdbConnector;
import com.dratevex.epg.connector.couchdbconnector.CouchdbConnectorConfiguration;

public final class ConnectorFactory {

    private static CouchdbConnector instance = null;

    private ConnectorFactory() {
    }

    /**
     * One connector is shared by all DAOs; each call overwrites its configuration before returning
     * it.
     */
    public static CouchdbConnector getInstance(CouchdbConnectorConfiguration couchdbConnectorConfiguration) {
        if (instance == null) {
            instance = new CouchdbConnector(couchdbConnectorConfiguration);
        } else {
            instance.setConfiguration(couchdbConnectorConfiguration);
        }
        return instance;
    }

    /**
     * Replaces the shared connector; the next getInstance reconfigures it, or builds a new one if
     * it was set to null.
     */
    public static void setInstance(CouchdbConnector couchdbConnector) {
        ConnectorFactory.instance = couchdbConnector;
    }
}
