/*
 * Fetches EPG events from CouchDB-backed HTTP endpoints. Channel batches go out as one POST whose
 * form body carries a JSON argument built by generatePostData, and EPGEventCouchdbParser splits
 * the reply per channel. Single-event details use a GET with the identifier as a URL-encoded key.
 * Each call takes a fresh connector from ConnectorFactory with the configuration held at that
 * moment, which EPGEventDAOFactory may replace between calls.
 */
package com.dratevex.epg.event.dao.couchdb;

import com.dratevex.epg.connector.ConnectorFactory;
import com.dratevex.epg.connector.couchdbconnector.CouchdbConnector;
import com.dratevex.epg.connector.couchdbconnector.CouchdbConnectorConfiguration;
import com.dratevex.epg.event.dao.EPGEventDAO;
import com.dratevex.epg.event.dao.EPGEventsRequest;
import com.dratevex.epg.event.to.EPGChannelEventsTO;
import com.dratevex.epg.event.to.EPGEventTO;
import com.lambdastream.util.exceptions.InstanceNotFoundException;
import com.lambdastream.util.exceptions.InternalErrorException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

public class CouchdbEPGEventDAO implements EPGEventDAO {

    private CouchdbConnectorConfiguration couchConnectorConfiguration;

    public CouchdbEPGEventDAO(CouchdbConnectorConfiguration couchConnectorConfiguration) {
        this.couchConnectorConfiguration = couchConnectorConfiguration;
    }

    public CouchdbConnectorConfiguration getCouchConnectorConfiguration() {
        return couchConnectorConfiguration;
    }

    public void setCouchConnectorConfiguration(CouchdbConnectorConfiguration couchConnectorConfiguration) {
        this.couchConnectorConfiguration = couchConnectorConfiguration;
    }

    /**
     * Wraps the request in a one-element batch and returns the first channel block's merged
     * previous, current and next events, or an empty list when the reply lists no channels.
     */
    public List<EPGEventTO> findEpgEvents(EPGEventsRequest request, Calendar date) throws InternalErrorException {
        List<EPGEventsRequest> requests = new ArrayList<EPGEventsRequest>();
        requests.add(request);
        List<EPGChannelEventsTO> responses = this.findEpgEvents(requests, date);
        if(responses != null && responses.size() > 0) {
            return responses.get(0).getEpgEventTOs();
        } else {
            return new ArrayList<EPGEventTO>();
        }
    }

    /**
     * The channel blocks come back in the parser's reading order of the "channels" array; nothing
     * here matches them back to the requests.
     */
    public List<EPGChannelEventsTO> findEpgEvents(List<EPGEventsRequest> requests, Calendar date) throws InternalErrorException {
        CouchdbConnector connector = ConnectorFactory.getInstance(couchConnectorConfiguration);
        String postData = this.generatePostData(requests, date);
        String response = connector.post("api/vodkatv/epg/events/by_channel/", postData);
        return EPGEventCouchdbParser.parseChannelEvents(response);
    }

    /**
     * No token is sent. An empty rows reply becomes InstanceNotFoundException; otherwise the first
     * row is parsed.
     */
    public EPGEventTO findEventDetails(String eventId) throws InternalErrorException, InstanceNotFoundException {
        CouchdbConnector connector = ConnectorFactory.getInstance(couchConnectorConfiguration);
        String result = null;
        try {
            result = connector.get("api/vodkatv/epg/event/?key=" + URLEncoder.encode(eventId, "UTF-8"));
        } catch (UnsupportedEncodingException ex) {
            throw new InternalErrorException(ex);
        }
        return EPGEventCouchdbParser.parseEvent(result);
    }

    /**
     * Builds a form body "argv=" followed by the URL-encoded JSON. Example: date 90,500 ms and a
     * request for channel c1 with 2 previous events give the encoded form of
     * argv={"date":90,"channels":[{"_id":"c1","previous_events_number":2}]}, with key order free
     * to vary.
     */
    private String generatePostData(List<EPGEventsRequest> requests, Calendar date) throws InternalErrorException {
        Map<String, Object> argv = new HashMap<String, Object>();
        // Without a date the key is left out entirely. The date goes in as whole seconds:
        // 1,700,000,999 ms becomes 1,700,000.
        if(date != null) {
            argv.put("date", new Long((long) Math.floor(date.getTimeInMillis() / 1000)));
        }
        List<Map<String, Object>> jsonRequests = new ArrayList<Map<String, Object>>();
        // An empty list still produces "channels":[]. Every request contributes one object, with
        // null counts and dates omitted rather than sent as null.
        for(EPGEventsRequest request : requests) {
            Map<String, Object> jsonRequest = new HashMap<String, Object>();
            jsonRequest.put("_id", request.getChannelId());
            if(request.getPreviousEvents() != null) {
                jsonRequest.put("previous_events_number", request.getPreviousEvents());
            }
            if(request.getNextEvents() != null) {
                jsonRequest.put("next_events_number", request.getNextEvents());
            }
            if(request.getStartDate() != null) {
                // Start and finish are also truncated to whole seconds; the finish date is sent
                // under the key end_date.
                jsonRequest.put("start_date", new Long(request.getStartDate().getTimeInMillis() / 1000));
            }
            if(request.getFinishDate() != null) {
                jsonRequest.put("end_date", new Long(request.getFinishDate().getTimeInMillis() / 1000));
            }
            jsonRequests.add(jsonRequest);
        }
        argv.put("channels", jsonRequests);
        JSONObject postData = JSONObject.fromObject(argv);
        try {
            // The JSON is URL-encoded so its quotes, braces and commas survive as a single form
            // field value.
            return "argv=" + URLEncoder.encode(postData.toString(), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            throw new InternalErrorException(ex);
        }
    }
}
