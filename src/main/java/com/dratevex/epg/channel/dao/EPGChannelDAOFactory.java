/*
 * Hands out one shared CouchDB channel DAO, created on the first call. Each later call swaps in
 * the given configuration, so every holder of the DAO then queries with the latest configuration
 * passed.
 */
package com.dratevex.epg.channel.dao;

import com.dratevex.epg.channel.dao.couchdb.CouchdbEPGChannelDAO;
import com.dratevex.epg.connector.couchdbconnector.CouchdbConnectorConfiguration;

public final class EPGChannelDAOFactory {

    private static CouchdbEPGChannelDAO instance = null;

    private EPGChannelDAOFactory() {
    }

    public static CouchdbEPGChannelDAO getInstance(CouchdbConnectorConfiguration couchdbConnectorConfiguration) {
        if (instance == null) {
            instance = new CouchdbEPGChannelDAO(couchdbConnectorConfiguration);
        } else {
            instance.setCouchdbConnectorConfiguration(couchdbConnectorConfiguration);
        }
        return instance;
    }
}
