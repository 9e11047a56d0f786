/*
 * Converts CouchDB view replies into channel objects: each reply is an object holding a "rows"
 * array whose entries wrap a channel under "value". The list and single-item entry points both
 * send every row through the private JSONObject overload.
 */
package com.dratevex.epg.channel.dao.couchdb;

import com.dratevex.epg.channel.to.EPGChannelTO;
import com.lambdastream.util.exceptions.InstanceNotFoundException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class EPGChannelCouchdbParser {

    /**
     * An empty rows array yields an empty list, never an exception.
     */
    public static List<EPGChannelTO> parseChannels(String channelsJSON) {
        JSONObject jsonObject = JSONObject.fromObject(channelsJSON);
        Iterator iterator = jsonObject.getJSONArray("rows").iterator();
        List<EPGChannelTO> channelTOs = new ArrayList<EPGChannelTO>();
        while (iterator.hasNext()) {
            JSONObject jsonChannel = (JSONObject) iterator.next();
            channelTOs.add(parseChannel(jsonChannel));
        }
        return channelTOs;
    }

    /**
     * Only the first row counts; an empty rows array becomes InstanceNotFoundException carrying
     * the whole reply text.
     */
    public static EPGChannelTO parseChannel(String channelJSON) throws InstanceNotFoundException {
        JSONObject jsonObject = JSONObject.fromObject(channelJSON);
        JSONArray jsonArray = jsonObject.getJSONArray("rows");
        if (jsonArray.size() > 0) {
            return parseChannel(jsonArray.getJSONObject(0));
        } else {
            throw new InstanceNotFoundException(channelJSON, EPGChannelCouchdbParser.class.getName());
        }
    }

    /**
     * Example: {"value":{"_id":"c1","name":"News"}} gives a channel with id c1, name News and a
     * null image, since only "_id" is read without a presence check.
     */
    private static EPGChannelTO parseChannel(JSONObject jsonChannel) {
        JSONObject jsonValue = jsonChannel.getJSONObject("value");
        String channelId = jsonValue.getString("_id");
        String channelName = null;
        if (jsonValue.containsKey("name")) {
            channelName = jsonValue.getString("name");
        }
        String imageUrl = null;
        if (jsonValue.containsKey("image")) {
            imageUrl = jsonValue.getString("image");
        }
        return new EPGChannelTO(channelId, channelName, imageUrl);
    }
}
