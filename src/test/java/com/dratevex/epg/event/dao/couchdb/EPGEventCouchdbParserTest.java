/*
 * Checks the static parser that turns backend JSON text into event transfer objects. Every input
 * is built from one shared event fragment. One test passes a channel list and the other a
 * rows/value wrapper, with and without the optional fields.
 */
package com.dratevex.epg.event.dao.couchdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratevex.epg.event.to.EPGCategoryTO;
import com.dratevex.epg.event.to.EPGChannelEventsTO;
import com.dratevex.epg.event.to.EPGEventTO;
import com.dratevex.epg.parentalrating.to.EPGParentalRatingTO;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class EPGEventCouchdbParserTest {

    /**
     * Deliberately left without its closing brace, so a test can append more fields before closing
     * it. EVENT + "}" alone is a complete object.
     */
    private static final String EVENT = "{\"_id\":\"e1\",\"start\":100,\"play_time\":1800,\"name\":\"N\","
            + "\"description\":\"D\",\"channel_id\":\"c1\"";

    @Test
    public void emptyCurrentEventIsLeftOut() {
        // previous_events holds e1, current_event is an empty object and next_events is empty. The
        // result is expected to have one event, so the empty current event is dropped instead of
        // becoming a blank entry.
        List<EPGChannelEventsTO> channels = EPGEventCouchdbParser.parseChannelEvents("{\"channels\":[{\"_id\":\"c1\","
                + "\"previous_events\":[" + EVENT + "}],\"current_event\":{},\"next_events\":[]}]}");
        assertEquals(1, channels.get(0).getEpgEventTOs().size());
        assertEquals("e1", channels.get(0).getEpgEventTOs().get(0).getId());
    }

    @Test
    public void readsOptionalFieldsAndNullsNonIntegerNumbers() throws Exception {
        EPGEventTO event = EPGEventCouchdbParser.parseEvent("{\"rows\":[{\"value\":" + EVENT
                + ",\"images\":[\"i1\",\"i2\"],\"genre\":\"Film\",\"ratings\":{\"r\":{\"code\":\"12\",\"system\":\"ES\"}},"
                + "\"listing\":\"live\",\"season_num\":\"two\",\"serie_num\":3,\"serie_count\":8,"
                + "\"contributions_text\":\"C\"}}]}");
        // The backend's start of 100 is read as seconds and becomes 100 * 1000 = 100000 ms.
        assertEquals(100000L, event.getStart().getTimeInMillis());
        assertEquals(Arrays.asList("i1", "i2"), event.getImageURLs());
        assertEquals(Arrays.asList(new EPGCategoryTO("Film")), event.getCategoryTOs());
        // The expected rating name "ES12" joins the system "ES" and the code "12". The map key "r"
        // plays no part.
        assertEquals(Arrays.asList(new EPGParentalRatingTO("ES12", "12", "ES")), event.getParentalRatingTOs());
        assertEquals("live", event.getListing());
        // season_num is the string "two", not a number, so the session number comes back null. The
        // numeric serie_num 3 and serie_count 8 are read as chapter number and chapter count.
        assertNull(event.getSessionNumber());
        assertEquals(Integer.valueOf(3), event.getChapterNumber());
        assertEquals(Integer.valueOf(8), event.getNumChapters());
        assertEquals("C", event.getContributionsDisplay());

        EPGEventTO bare = EPGEventCouchdbParser.parseEvent("{\"rows\":[{\"value\":" + EVENT + "}}]}");
        // Without images, genre or ratings, the list getters give empty lists, not null. The
        // single optional values are null.
        assertTrue(bare.getImageURLs().isEmpty() && bare.getCategoryTOs().isEmpty() && bare.getParentalRatingTOs().isEmpty());
        assertNull(bare.getListing());
        assertNull(bare.getChapterNumber());
    }
}
