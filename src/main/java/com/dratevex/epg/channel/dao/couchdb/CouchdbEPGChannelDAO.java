/*
 * Reads channels over HTTP from CouchDB-backed endpoints and turns the JSON replies into channel
 * objects. Each query builds a connector from the current configuration through ConnectorFactory,
 * issues a GET, and hands the body to EPGChannelCouchdbParser. A configuration set through the
 * setter therefore takes effect on the next query.
 */
package com.dratevex.epg.channel.dao.couchdb;

import com.dratevex.epg.channel.dao.EPGChannelDAO;
import com.dratevex.epg.channel.to.EPGChannelTO;
import com.dratevex.epg.connector.ConnectorFactory;
import com.dratevex.epg.connector.couchdbconnector.CouchdbConnector;
import com.dratevex.epg.connector.couchdbconnector.CouchdbConnectorConfiguration;
import com.lambdastream.util.exceptions.InstanceNotFoundException;
import com.lambdastream.util.exceptions.InternalErrorException;
import com.lambdastream.util.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class CouchdbEPGChannelDAO implements EPGChannelDAO {

    /**
     * Read at the start of each query and never cached in a connector field; EPGChannelDAOFactory
     * may replace it between calls.
     */
    private CouchdbConnectorConfiguration couchdbConnectorConfiguration;

    public CouchdbEPGChannelDAO(CouchdbConnectorConfiguration couchdbConnectorConfiguration) {
        this.couchdbConnectorConfiguration = couchdbConnectorConfiguration;
    }

    public CouchdbConnectorConfiguration getCouchdbConnectorConfiguration() {
        return couchdbConnectorConfiguration;
    }

    public void setCouchdbConnectorConfiguration(CouchdbConnectorConfiguration couchdbConnectorConfiguration) {
        this.couchdbConnectorConfiguration = couchdbConnectorConfiguration;
    }

    public List<EPGChannelTO> findAllChannels() throws InternalErrorException {
        CouchdbConnector connector = ConnectorFactory.getInstance(couchdbConnectorConfiguration);
        String result = null;
        try {
            // The token goes into the query string URL-encoded only when present; with an empty or
            // null token the bare path is requested.
            if(StringUtils.emptyOrNull(couchdbConnectorConfiguration.getToken())) {
                result = connector.get("api/vodkatv/epg/channels/");
            } else {
                result = connector.get("api/vodkatv/epg/channels/?token=" + URLEncoder.encode(couchdbConnectorConfiguration.getToken(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ex) {
            throw new InternalErrorException(ex);
        }
        return EPGChannelCouchdbParser.parseChannels(result);
    }

    /**
     * Unlike findAllChannels, no token is sent here. A reply with no rows becomes
     * InstanceNotFoundException from the parser, and with several rows only the first is used.
     */
    public EPGChannelTO findChannelById(String channelId) throws InternalErrorException, InstanceNotFoundException {
        CouchdbConnector connector = ConnectorFactory.getInstance(couchdbConnectorConfiguration);
        String result = null;
        try {
            result = connector.get("api/vodkatv/epg/channel/?key=" + URLEncoder.encode(channelId, "UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            throw new InternalErrorException(ex);
        }
        return EPGChannelCouchdbParser.parseChannel(result);
    }
}
