/*
 * Contract for EPG event lookups: one channel's events around a date, several channels' events in
 * one batch, and a single event's details by identifier, failing when unknown.
 */
package com.dratevex.epg.event.dao;

import com.dratevex.epg.event.to.EPGChannelEventsTO;
import com.dratevex.epg.event.to.EPGEventTO;
import com.lambdastream.util.exceptions.InstanceNotFoundException;
import com.lambdastream.util.exceptions.InternalErrorException;

import java.util.Calendar;
import java.util.List;

public interface EPGEventDAO {

    List<EPGEventTO> findEpgEvents(EPGEventsRequest request, Calendar date) throws InternalErrorException;
    List<EPGChannelEventsTO> findEpgEvents(List<EPGEventsRequest> requests, Calendar date) throws InternalErrorException;
    EPGEventTO findEventDetails(String eventId) throws InternalErrorException, InstanceNotFoundException;

}
