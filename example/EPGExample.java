// Example caller of the library: runs each of its lookups against a running backend, such as the
// stand-in in stubs/. Arguments: host port dbName [token]
import com.dratevex.epg.channel.to.EPGChannelTO;
import com.dratevex.epg.connector.couchdbconnector.CouchdbConnectorConfiguration;
import com.dratevex.epg.event.dao.EPGEventsRequest;
import com.dratevex.epg.event.to.EPGChannelEventsTO;
import com.dratevex.epg.event.to.EPGEventTO;
import com.dratevex.epg.facade.delegate.EPGFacadeDelegate;
import com.dratevex.epg.facade.delegate.EPGFacadeDelegateFactory;
import com.dratevex.epg.parentalrating.to.EPGParentalRatingTO;

import java.util.ArrayList;
import java.util.List;

public class EPGExample {

    public static void main(String[] args) throws Exception {
        // The token is the optional fourth argument; without it null is passed, and the
        // configuration accepts that.
        String token = args.length > 3 ? args[3] : null;
        EPGFacadeDelegate delegate = EPGFacadeDelegateFactory.getDelegate(
                new CouchdbConnectorConfiguration(args[0], Integer.parseInt(args[1]), args[2], token));

        List<EPGChannelTO> channels = delegate.findAllChannels();
        System.out.println("All channels:");
        for (EPGChannelTO channel : channels) {
            System.out.println("  " + channel.getId() + " " + channel.getName() + " " + channel.getImageUrl());
        }

        // Looks up the first listed channel again by its id; an empty channel list makes get(0)
        // throw.
        EPGChannelTO channel = delegate.findChannelById(channels.get(0).getId());
        System.out.println("Channel " + channel.getId() + ": " + channel.getName());

        // The second and third arguments are the counts of previous and next events around the
        // current one. The facade test shows (1, 1) gives three events in time order; the last two
        // arguments are left null.
        List<EPGEventTO> events = delegate.findEventsByChannelId(new EPGEventsRequest(channel.getId(), 1, 1, null, null));
        System.out.println("Events of " + channel.getId() + ", one before and one after the current:");
        for (EPGEventTO event : events) {
            print(event);
        }

        List<EPGEventsRequest> requests = new ArrayList<EPGEventsRequest>();
        for (EPGChannelTO each : channels) {
            // With (0, 1) each channel contributes its current and its next event, one request per
            // listed channel.
            requests.add(new EPGEventsRequest(each.getId(), 0, 1, null, null));
        }
        System.out.println("Current and next event of every channel:");
        // The list overload answers with one group per channel, carrying the channel id.
        for (EPGChannelEventsTO channelEvents : delegate.findEventsByChannelId(requests)) {
            System.out.println("  " + channelEvents.getId() + ":");
            for (EPGEventTO event : channelEvents.getEpgEventTOs()) {
                print(event);
            }
        }

        // The middle index of the list: with three events, 3 / 2 = 1 picks the current one. A
        // shorter list can pick another event, and an empty list throws.
        EPGEventTO details = delegate.findEventDetails(events.get(events.size() / 2).getId());
        System.out.println("Details of " + details.getId() + ": " + details.getName() + " - " + details.getDescription()
                + ", images " + details.getImageURLs() + ", listing " + details.getListing());
        for (EPGParentalRatingTO rating : details.getParentalRatingTOs()) {
            System.out.println("  rated " + rating.getName());
        }

        System.out.println("Parental ratings:");
        for (EPGParentalRatingTO rating : delegate.findAllParentalRatings()) {
            System.out.println("  " + rating.getName() + " (system " + rating.getSystem() + ", code " + rating.getCode() + ")");
        }
    }

    private static void print(EPGEventTO event) {
        long start = event.getStart().getTimeInMillis();
        long now = System.currentTimeMillis();
        // Play time is in milliseconds, and the window is half-open. An event starting at 10:00
        // with 1800000 ms counts as current up to, but not at, 10:30.
        boolean current = start <= now && now < start + event.getPlayTime().longValue();
        System.out.println("    " + event.getStart().getTime() + " " + event.getName() + " (" + event.getId() + ", "
                + event.getPlayTime().longValue() / 60000 + " min)" + (current ? " <- now" : ""));
    }
}
