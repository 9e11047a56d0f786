package com.dratevex.epg.connector;

import com.dratevex.epg.connector.couchdbconnector.CouchdbConnector;
import com.dratevex.epg.connector.couchdbconnector.CouchdbConnectorConfiguration;

public final class ConnectorFactory {

    private static CouchdbConnector instance = null;

    private ConnectorFactory() {
    }

    /**
     * Each call gets its own connector for the given configuration, so one DAO's setup cannot
     * redirect another's request; a connector set through setInstance is reconfigured and shared.
     */
    public static CouchdbConnector getInstance(CouchdbConnectorConfiguration couchdbConnectorConfiguration) {
        if (instance == null) {
            return new CouchdbConnector(couchdbConnectorConfiguration);
        } else {
            instance.setConfiguration(couchdbConnectorConfiguration);
        }
        return instance;
    }

    /**
     * Replaces the shared connector; the next getInstance reconfigures it, or getInstance builds
     * a new one per call again if it was set to null.
     */
    public static void setInstance(CouchdbConnector couchdbConnector) {
        ConnectorFactory.instance = couchdbConnector;
    }
}
