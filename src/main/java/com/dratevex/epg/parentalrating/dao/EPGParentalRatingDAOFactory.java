/*
 * Keeps one shared CouchdbEPGParentalRatingDAO. The first call creates it with the given
 * configuration, and each later call overwrites its configuration.
 */
package com.dratevex.epg.parentalrating.dao;

import com.dratevex.epg.connector.couchdbconnector.CouchdbConnectorConfiguration;
import com.dratevex.epg.parentalrating.dao.couchdb.CouchdbEPGParentalRatingDAO;

public final class EPGParentalRatingDAOFactory {

    private static CouchdbEPGParentalRatingDAO instance;

    private EPGParentalRatingDAOFactory() {
        super();
    }

    /**
     * The return type is the concrete CouchDB class, not the EPGParentalRatingDAO interface. As
     * with the facade factory, the last configuration passed applies to every holder of the
     * instance.
     */
    public static CouchdbEPGParentalRatingDAO getInstance(CouchdbConnectorConfiguration couchdbConnectorConfiguration) {
        if (instance == null) {
            instance = new CouchdbEPGParentalRatingDAO(couchdbConnectorConfiguration);
        } else {
            instance.setCouchConnectorConfiguration(couchdbConnectorConfiguration);
        }
        return instance;
    }

}
