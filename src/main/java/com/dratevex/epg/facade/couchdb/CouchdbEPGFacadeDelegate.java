/*
 * Implements the EPG facade by forwarding every call to a CouchDB-backed DAO obtained from a
 * static factory. Each call asks the factory again, passing the configuration currently held in
 * the field. A configuration replaced through the setter therefore takes effect on the very next
 * call, with no need to rebuild the delegate. The delegate keeps no results of its own; its only
 * state is that configuration reference.
 */
package com.dratevex.epg.facade.couchdb;

import com.dratevex.epg.channel.dao.EPGChannelDAOFactory;
import com.dratevex.epg.channel.to.EPGChannelTO;
import com.dratevex.epg.connector.couchdbconnector.CouchdbConnectorConfiguration;
import com.dratevex.epg.event.dao.EPGEventDAOFactory;
import com.dratevex.epg.event.dao.EPGEventsRequest;
import com.dratevex.epg.event.to.EPGChannelEventsTO;
import com.dratevex.epg.event.to.EPGEventTO;
import com.dratevex.epg.facade.delegate.EPGFacadeDelegate;
import com.dratevex.epg.parentalrating.dao.EPGParentalRatingDAOFactory;
import com.dratevex.epg.parentalrating.to.EPGParentalRatingTO;
import com.lambdastream.util.exceptions.InstanceNotFoundException;
import com.lambdastream.util.exceptions.InternalErrorException;

import java.util.List;

public class CouchdbEPGFacadeDelegate implements EPGFacadeDelegate {

    /**
     * This field is not final, because EPGFacadeDelegateFactory replaces it on the shared instance
     * each time getDelegate is called again.
     */
    private CouchdbConnectorConfiguration couchdbConnectorConfiguration;

    public CouchdbEPGFacadeDelegate(CouchdbConnectorConfiguration couchdbConnectorConfiguration) {
        this.couchdbConnectorConfiguration = couchdbConnectorConfiguration;
    }

    /**
     * EPGFacadeDelegateFactory calls this when it reuses the existing singleton. It changes the
     * configuration for every holder of this delegate.
     */
    public void setCouchdbConnectorConfiguration(CouchdbConnectorConfiguration couchdbConnectorConfiguration) {
        this.couchdbConnectorConfiguration = couchdbConnectorConfiguration;
    }

    @Override
    public List<EPGChannelTO> findAllChannels() throws InternalErrorException {
        return EPGChannelDAOFactory.getInstance(this.couchdbConnectorConfiguration).findAllChannels();
    }

    @Override
    public EPGChannelTO findChannelById(String id) throws InternalErrorException, InstanceNotFoundException {
        return EPGChannelDAOFactory.getInstance(this.couchdbConnectorConfiguration).findChannelById(id);
    }

    @Override
    public List<EPGEventTO> findEventsByChannelId(EPGEventsRequest epgEventsRequest) throws InternalErrorException {
        // The single-request form returns one flat list of events.
        return EPGEventDAOFactory.getInstance(this.couchdbConnectorConfiguration).findEpgEvents(epgEventsRequest, null);
    }
    
    @Override
    public List<EPGChannelEventsTO> findEventsByChannelId(List<EPGEventsRequest> epgEventsRequests) throws InternalErrorException {
        // The list form goes to the DAO's batch overload and returns events grouped per id as
        // EPGChannelEventsTO. The same null second argument is passed as in the single form.
        return EPGEventDAOFactory.getInstance(this.couchdbConnectorConfiguration).findEpgEvents(epgEventsRequests, null);
    }

    @Override
    public EPGEventTO findEventDetails(String id) throws InternalErrorException, InstanceNotFoundException {
        return EPGEventDAOFactory.getInstance(this.couchdbConnectorConfiguration).findEventDetails(id);
    }

    @Override
    public List<EPGParentalRatingTO> findAllParentalRatings() throws InternalErrorException {
        // The parental-rating factory rewrites its shared DAO's configuration with this delegate's
        // configuration before returning it.
        return EPGParentalRatingDAOFactory.getInstance(this.couchdbConnectorConfiguration).findEpgParentalRatings();
    }

}
