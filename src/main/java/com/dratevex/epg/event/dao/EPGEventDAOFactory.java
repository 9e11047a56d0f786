/*
 * Keeps one shared CouchDB event DAO, built on the first call; every later call overwrites its
 * configuration, so all holders then query with whichever configuration was passed last.
 */
package com.dratevex.epg.event.dao;

import com.dratevex.epg.connector.couchdbconnector.CouchdbConnectorConfiguration;
import com.dratevex.epg.event.dao.couchdb.CouchdbEPGEventDAO;

public final class EPGEventDAOFactory {
    private static CouchdbEPGEventDAO instance;

    private EPGEventDAOFactory() {
    }

    public static CouchdbEPGEventDAO getInstance(CouchdbConnectorConfiguration couchdbConnectorConfiguration) {
        if (instance == null) {
            instance = new CouchdbEPGEventDAO(couchdbConnectorConfiguration);
        } else {
            instance.setCouchConnectorConfiguration(couchdbConnectorConfiguration);
        }
        return instance;
    }
}
