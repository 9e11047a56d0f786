/*
 * Turns two reply shapes into event objects. Batch replies hold a "channels" array whose entries
 * carry previous_events, current_event and next_events directly. Lookup replies hold a "rows"
 * array whose entries wrap the event under "value". Both shapes end in the private
 * parseEvent(JSONObject), which maps one event object field by field and returns null for an empty
 * object.
 */
package com.dratevex.epg.event.dao.couchdb;

import com.dratevex.epg.channel.dao.couchdb.EPGChannelCouchdbParser;
import com.dratevex.epg.event.to.EPGCategoryTO;
import com.dratevex.epg.event.to.EPGChannelEventsTO;
import com.dratevex.epg.event.to.EPGEventTO;
import com.dratevex.epg.parentalrating.to.EPGParentalRatingTO;
import com.lambdastream.util.exceptions.InstanceNotFoundException;
import com.lambdastream.util.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONException;
import net.sf.json.JSONObject;

public class EPGEventCouchdbParser {
    /**
     * Each channel's list is built in the order previous events, current event, next events. An
     * empty current_event object parses to null and is left out, so the list then holds only the
     * neighbours.
     */
    public static List<EPGChannelEventsTO> parseChannelEvents(String jsonString) {
        JSONObject jsonObject = JSONObject.fromObject(jsonString);
        JSONArray channelsArray = jsonObject.getJSONArray("channels");
        Iterator channelsIterator = channelsArray.iterator();
        List<EPGChannelEventsTO> channelEventsTOs = new ArrayList<EPGChannelEventsTO>();
        while(channelsIterator.hasNext()) {
            JSONObject channel = (JSONObject) channelsIterator.next();
            String channelId = channel.getString("_id");
            List<EPGEventTO> previousEvents = parseEvents(channel.getJSONArray("previous_events"));
            List<EPGEventTO> nextEvents = parseEvents(channel.getJSONArray("next_events"));
            EPGEventTO currentEvent = parseEvent(channel.getJSONObject("current_event"));
            List<EPGEventTO> eventTOs = new ArrayList<EPGEventTO>();
            eventTOs.addAll(previousEvents);
            if (currentEvent != null)
                eventTOs.add(currentEvent);
            eventTOs.addAll(nextEvents);
            channelEventsTOs.add(new EPGChannelEventsTO(channelId, eventTOs));
        }
        return channelEventsTOs;
    }

    /**
     * Rows are kept one for one: each becomes parseEventRow's result, which is null for an empty
     * row object.
     */
    public static List<EPGEventTO> parseEvents(String eventsJSON) {
        JSONObject jsonObject = JSONObject.fromObject(eventsJSON);
        Iterator iterator = jsonObject.getJSONArray("rows").iterator();
        List<EPGEventTO> eventTOs = new ArrayList<EPGEventTO>();
        while (iterator.hasNext()) {
            JSONObject jsonRow = (JSONObject) iterator.next();
            eventTOs.add(parseEventRow(jsonRow));
        }
        return eventTOs;
    }

    /**
     * Only the first row is used; an empty rows array raises InstanceNotFoundException carrying
     * the reply text.
     */
    public static EPGEventTO parseEvent(String eventJSON) throws InstanceNotFoundException {
        JSONObject jsonObject = JSONObject.fromObject(eventJSON);
        JSONArray jsonArray = jsonObject.getJSONArray("rows");
        if (jsonArray.size() > 0) {
            return parseEventRow(jsonArray.getJSONObject(0));
        } else {
            throw new InstanceNotFoundException(eventJSON, EPGChannelCouchdbParser.class.getName());
        }
    }

    /**
     * Handles the bare event objects of the batch shape, which have no "value" wrapper.
     */
    private static List<EPGEventTO> parseEvents(JSONArray jsonArray) {
        Iterator iterator = jsonArray.iterator();
        List<EPGEventTO> eventTOs = new ArrayList<EPGEventTO>();
        while(iterator.hasNext()) {
            JSONObject jsonEvent = (JSONObject) iterator.next();
            eventTOs.add(parseEvent(jsonEvent));
        }
        return eventTOs;
    }

    /**
     * Unwraps the "value" object of a view row; an empty row yields null.
     */
    private static EPGEventTO parseEventRow(JSONObject jsonRow) {
        if (jsonRow.size() > 0) {
            JSONObject jsonValue = jsonRow.getJSONObject("value");
            return parseEvent(jsonValue);
        } else {
            return null;
        }
    }

    /**
     * Returns null for {}. Otherwise _id, start, play_time, name, description and channel_id are
     * read without presence checks, while the remaining fields default to empty collections or
     * null when absent.
     */
    private static EPGEventTO parseEvent(JSONObject jsonValue) {
        if(jsonValue.size() > 0) {
            String eventId = jsonValue.getString("_id");
            // Times arrive in seconds and are scaled to milliseconds: start 1,700,000,000 reaches
            // CalendarUtils.getCalendar as 1,700,000,000,000, and play_time 1800 becomes a
            // duration of 1,800,000.
            Calendar start = CalendarUtils.getCalendar(jsonValue.getLong("start") * 1000);
            Long durationInMiliseconds = new Long(jsonValue.getLong("play_time") * 1000);
            String eventName = jsonValue.getString("name");
            String description = jsonValue.getString("description");
            String channelId = jsonValue.getString("channel_id");
            // Each element of images is taken in its string form; a missing images key leaves the
            // collection empty.
            Collection<String> images = new ArrayList<String>();
            if(jsonValue.containsKey("images")) {
                JSONArray jsonImagesArray = jsonValue.getJSONArray("images");
                if(jsonImagesArray != null) {
                    for(int i=0; i<jsonImagesArray.size(); i++) {
                        images.add(jsonImagesArray.getString(i));
                    }
                }
            }
            Collection<EPGCategoryTO> categories = new ArrayList<EPGCategoryTO>();
            // A single genre string becomes the only category.
            if(jsonValue.containsKey("genre")) {
                categories.add(new EPGCategoryTO(jsonValue.getString("genre")));
            }
            Collection<EPGParentalRatingTO> parentalRatings = new ArrayList<EPGParentalRatingTO>();
            // Ratings form an object whose keys serve only to reach each entry.
            if(jsonValue.containsKey("ratings")) {
                JSONObject jsonRatings = jsonValue.getJSONObject("ratings");
                if(jsonRatings != null) {
                    Iterator<Object> keys = jsonRatings.keySet().iterator();
                    while(keys.hasNext()) {
                        String key = keys.next().toString();
                        JSONObject jsonRating = jsonRatings.getJSONObject(key);
                        String code = null;
                        if(jsonRating.containsKey("code")) {
                            code = jsonRating.getString("code");
                        }
                        String system = null;
                        if(jsonRating.containsKey("system")) {
                            system = jsonRating.getString("system");
                        }
                        // The rating identifier joins system and code by string concatenation:
                        // system S and code 12 give S12, and a missing part appears as the text
                        // null, as in null12.
                        parentalRatings.add(new EPGParentalRatingTO(system + code, code, system));
                    }
                }
            }

            // listing and contributions_text are copied as strings when present and stay null
            // otherwise.
            String listingType = null;
            if(jsonValue.containsKey("listing")) {
                listingType = jsonValue.getString("listing");
            }
            // For season_num, serie_num and serie_count, a value that getInt cannot read as an
            // integer leaves the field null instead of failing the whole event.
            Integer seasonNumber = null;
            if(jsonValue.containsKey("season_num")) {
                try {
                    seasonNumber = new Integer(jsonValue.getInt("season_num"));
                } catch (JSONException ex) {
                    seasonNumber = null;
                }
            }
            Integer serieNumber = null;
            if(jsonValue.containsKey("serie_num")) {
                try {
                    serieNumber = new Integer(jsonValue.getInt("serie_num"));
                } catch (JSONException ex) {
                    serieNumber = null;
                }
            }
            Integer serieCount = null;
            if(jsonValue.containsKey("serie_count")) {
                try {
                    serieCount = new Integer(jsonValue.getInt("serie_count"));
                } catch (JSONException ex) {
                    serieCount = null;
                }
            }
            String contributionsText = null;
            if(jsonValue.containsKey("contributions_text")) {
                contributionsText = jsonValue.getString("contributions_text");
            }

            return new EPGEventTO(eventId, start, durationInMiliseconds, eventName, description, channelId, images,
                    categories, parentalRatings, listingType, seasonNumber, serieNumber, serieCount, contributionsText);
        } else {
            return null;
        }
    }
}
