/*
 * Defines the read-only operations the EPG layer offers. They cover channels, events of one or
 * several channels, details of a single event, and parental ratings. Lookups by a single id
 * declare InstanceNotFoundException, while the list lookups declare only InternalErrorException.
 */
package com.dratevex.epg.facade.delegate;

import com.dratevex.epg.channel.to.EPGChannelTO;
import com.dratevex.epg.event.dao.EPGEventsRequest;
import com.dratevex.epg.event.to.EPGChannelEventsTO;
import com.dratevex.epg.event.to.EPGEventTO;
import com.dratevex.epg.parentalrating.to.EPGParentalRatingTO;
import com.lambdastream.util.exceptions.InstanceNotFoundException;
import com.lambdastream.util.exceptions.InternalErrorException;

import java.util.List;

public interface EPGFacadeDelegate {

    List<EPGChannelTO> findAllChannels() throws InternalErrorException;

    EPGChannelTO findChannelById(String channelId) throws InternalErrorException, InstanceNotFoundException;

    /**
     * The overloads differ only in taking one request or a list of them. The list form returns
     * per-channel groups instead of one flat list.
     */
    List<EPGEventTO> findEventsByChannelId(EPGEventsRequest epgEventsRequest) throws InternalErrorException;
    
    List<EPGChannelEventsTO> findEventsByChannelId(List<EPGEventsRequest> epgEventsRequests) throws InternalErrorException;

    EPGEventTO findEventDetails(String eventId) throws InternalErrorException, InstanceNotFoundException;

    List<EPGParentalRatingTO> findAllParentalRatings() throws InternalErrorException;

}
