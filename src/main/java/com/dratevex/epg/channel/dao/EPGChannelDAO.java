/*
 * Contract for reading EPG channels: every channel at once, or one by identifier, which fails with
 * InstanceNotFoundException when absent.
 */
package com.dratevex.epg.channel.dao;

import com.dratevex.epg.channel.to.EPGChannelTO;
import com.lambdastream.util.exceptions.InstanceNotFoundException;
import com.lambdastream.util.exceptions.InternalErrorException;

import java.util.List;

public interface EPGChannelDAO {

    List<EPGChannelTO> findAllChannels() throws InternalErrorException;

    EPGChannelTO findChannelById(String id) throws InternalErrorException, InstanceNotFoundException;
}
