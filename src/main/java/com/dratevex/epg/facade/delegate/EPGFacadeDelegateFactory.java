/*
 * Hands out one shared CouchdbEPGFacadeDelegate, creating it on the first call. On later calls it
 * overwrites that delegate's configuration with the argument.
 */
package com.dratevex.epg.facade.delegate;

import com.dratevex.epg.connector.couchdbconnector.CouchdbConnectorConfiguration;
import com.dratevex.epg.facade.couchdb.CouchdbEPGFacadeDelegate;

public final class EPGFacadeDelegateFactory {

    private static CouchdbEPGFacadeDelegate instance = null;

    private EPGFacadeDelegateFactory() {
        super();
    }

    /**
     * Every caller receives the same object. If A gets the delegate with cfg1 and B later calls
     * with cfg2, A's next lookups also use cfg2.
     */
    public final static EPGFacadeDelegate getDelegate(CouchdbConnectorConfiguration couchdbConnectorConfiguration) {
        if (instance == null) {
            instance = new CouchdbEPGFacadeDelegate(couchdbConnectorConfiguration);
        } else {
            instance.setCouchdbConnectorConfiguration(couchdbConnectorConfiguration);
        }
        return instance;
    }

}
