/*
 * Runs the public lookups end to end over HTTP against an in-process backend. The backend starts
 * once for the class on a free port and stops afterwards. Most tests build a fresh delegate for
 * database "epg". Others point it at database "other" or at a closed port to check that transport
 * failures become InternalErrorException. The last tests pin down shared state in the factories:
 * the connector singleton, which one test replaces and must reset, and how a configuration handed
 * over later affects objects created earlier.
 */
package com.dratevex.epg.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import backend.EPGBackendStub;
import com.dratevex.epg.channel.to.EPGChannelTO;
import com.dratevex.epg.connector.ConnectorFactory;
import com.dratevex.epg.connector.couchdbconnector.CouchdbConnector;
import com.dratevex.epg.connector.couchdbconnector.CouchdbConnectorConfiguration;
import com.dratevex.epg.event.dao.EPGEventDAOFactory;
import com.dratevex.epg.event.dao.EPGEventsRequest;
import com.dratevex.epg.event.to.EPGChannelEventsTO;
import com.dratevex.epg.event.to.EPGEventTO;
import com.dratevex.epg.facade.delegate.EPGFacadeDelegate;
import com.dratevex.epg.facade.delegate.EPGFacadeDelegateFactory;
import com.dratevex.epg.parentalrating.to.EPGParentalRatingTO;
import com.lambdastream.util.exceptions.InstanceNotFoundException;
import com.lambdastream.util.exceptions.InternalErrorException;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The library's jobs through the facade, against the backend stand-in from stubs/.
 */
public class EPGFacadeDelegateTest {

    private static HttpServer backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 makes the server bind any free port; configuration() reads the real port back
        // from the server's address.
        backend = EPGBackendStub.start(0, "epg", "stubs/epg-data.json");
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop(0);
    }

    private static CouchdbConnectorConfiguration configuration(String dbName, String token) {
        // Every test gets a new configuration pointing at the live port, so only dbName and token
        // vary between tests.
        return new CouchdbConnectorConfiguration("localhost", backend.getAddress().getPort(), dbName, token);
    }

    private static EPGFacadeDelegate delegate() {
        return EPGFacadeDelegateFactory.getDelegate(configuration("epg", null));
    }

    private static List<String> eventIds(List<EPGEventTO> events) {
        List<String> ids = new ArrayList<String>();
        for (EPGEventTO event : events) {
            ids.add(event.getId());
        }
        return ids;
    }

    @Test
    public void listsAllChannels() throws Exception {
        List<EPGChannelTO> channels = delegate().findAllChannels();
        // Compares whole lists with equals on all three fields. Order and ch3's null image URL
        // must come back exactly as stored.
        assertEquals(Arrays.asList(new EPGChannelTO("ch1", "News One", "images/news-one.png"),
                new EPGChannelTO("ch2", "Cinema Two", "images/cinema-two.png"),
                new EPGChannelTO("ch3", "Kids Three", null)), channels);
    }

    @Test
    public void findsChannelById() throws Exception {
        assertEquals("Cinema Two", delegate().findChannelById("ch2").getName());
    }

    @Test
    public void findsEventsOfOneChannelAsPreviousCurrentNext() throws Exception {
        // One previous event, the current one and one next event, in time order: ev12, ev13, ev14.
        List<EPGEventTO> events = delegate().findEventsByChannelId(new EPGEventsRequest("ch1", 1, 1, null, null));
        assertEquals(Arrays.asList("ev12", "ev13", "ev14"), eventIds(events));
    }

    @Test
    public void findsEventsOfSeveralChannelsGroupedPerChannel() throws Exception {
        // Groups come back in request order. (0, 0) gives only the current event, and (0, 1) gives
        // the current and the next.
        List<EPGChannelEventsTO> groups = delegate().findEventsByChannelId(Arrays.asList(
                new EPGEventsRequest("ch2", 0, 0, null, null), new EPGEventsRequest("ch3", 0, 1, null, null)));
        assertEquals(2, groups.size());
        assertEquals("ch2", groups.get(0).getId());
        assertEquals(Arrays.asList("ev22"), eventIds(groups.get(0).getEpgEventTOs()));
        assertEquals("ch3", groups.get(1).getId());
        assertEquals(Arrays.asList("ev32", "ev33"), eventIds(groups.get(1).getEpgEventTOs()));
    }

    @Test
    public void findsEventDetails() throws Exception {
        EPGEventTO event = delegate().findEventDetails("ev22");
        assertEquals("Harbour Lights", event.getName());
        assertEquals("ch2", event.getChannelId());
        // Play time is in milliseconds: 5400000 / 60000 = 90 minutes.
        assertEquals(Long.valueOf(5400000L), event.getPlayTime());
        assertEquals(Integer.valueOf(2), event.getSessionNumber());
    }

    @Test
    public void findsAllParentalRatings() throws Exception {
        List<String> names = new ArrayList<String>();
        for (EPGParentalRatingTO rating : delegate().findAllParentalRatings()) {
            names.add(rating.getName());
        }
        assertEquals(Arrays.asList("ESTP", "ES7", "ES12", "ES18", "MPAAG", "MPAAPG-13", "MPAAR"), names);
    }

    @Test
    public void unknownIdsAreNotFound() {
        // Each lambda builds its own delegate. An unknown id must raise InstanceNotFoundException,
        // not return null.
        assertThrows(InstanceNotFoundException.class, () -> delegate().findChannelById("nope"));
        assertThrows(InstanceNotFoundException.class, () -> delegate().findEventDetails("nope"));
    }

    @Test
    public void backendThatAnswers404OrIsNotThereGivesInternalError() throws Exception {
        EPGFacadeDelegate otherDatabase = EPGFacadeDelegateFactory.getDelegate(configuration("other", null));
        // The backend answers database "other" with 404. That status surfaces as
        // InternalErrorException, not as InstanceNotFoundException.
        assertThrows(InternalErrorException.class, () -> otherDatabase.findAllParentalRatings());
        int closedPort;
        // Binding port 0 and closing the socket at once yields a port number that nothing here
        // listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        EPGFacadeDelegate absent = EPGFacadeDelegateFactory.getDelegate(
                new CouchdbConnectorConfiguration("localhost", closedPort, "epg", null));
        assertThrows(InternalErrorException.class, () -> absent.findAllChannels());
    }

    @Test
    public void tokenIsUrlEncodedIntoTheQuery() throws Exception {
        final List<String> paths = new ArrayList<String>();
        // Replaces the connector singleton with a subclass that records every requested path. It
        // is built with a null configuration, and the test relies on getDelegate supplying one
        // before the first get.
        ConnectorFactory.setInstance(new CouchdbConnector(null) {
            @Override
            public String get(String path) throws InternalErrorException {
                paths.add(path);
                return super.get(path);
            }
        });
        try {
            List<EPGChannelTO> channels = EPGFacadeDelegateFactory.getDelegate(configuration("epg", "a&b=c")).findAllChannels();
            assertEquals(3, channels.size());
            // The token "a&b=c" must be encoded as a%26b%3Dc, so it stays one query value and
            // cannot add parameters. The path is passed as the failure message.
            assertTrue(paths.get(0), paths.get(0).endsWith("epg/channels/?token=a%26b%3Dc"));
        } finally {
            // Reset in finally so that later tests get an ordinary connector even when an
            // assertion fails.
            ConnectorFactory.setInstance(null);
        }
    }

    @Test
    public void connectorKeepsItsConfigurationWhenAnotherDaoSetsUpItsOwn() throws Exception {
        CouchdbConnector first = ConnectorFactory.getInstance(configuration("epg", null));
        ConnectorFactory.getInstance(configuration("other", null));
        // A connector obtained earlier keeps dbName "epg" after getInstance is called with another
        // configuration.
        assertEquals("epg", first.getConfiguration().getDbName());
    }

    @Test
    public void findEpgEventsWithADateAsksForThatTime() throws Exception {
        Calendar date = Calendar.getInstance();
        // Moves the query time 150 minutes into the past. With no previous or next events
        // requested, the test expects only ev11, the event playing at that time in the data file.
        date.add(Calendar.MINUTE, -150);
        List<EPGEventTO> events = EPGEventDAOFactory.getInstance(configuration("epg", null))
                .findEpgEvents(new EPGEventsRequest("ch1", 0, 0, null, null), date);
        assertEquals(Arrays.asList("ev11"), eventIds(events));
    }

    @Test
    public void configurationHandedLaterAppliesToTheNextCall() throws Exception {
        EPGFacadeDelegate held = delegate();
        EPGFacadeDelegateFactory.getDelegate(configuration("other", null));
        // The delegate obtained first now fails, because the later getDelegate call for "other"
        // changed what it uses.
        assertThrows(InternalErrorException.class, () -> held.findAllChannels());
        // Handing over "epg" again makes the same held delegate work once more. The effect depends
        // on call order, not on when the delegate was built.
        EPGFacadeDelegateFactory.getDelegate(configuration("epg", null));
        assertEquals(3, held.findAllChannels().size());
    }
}
