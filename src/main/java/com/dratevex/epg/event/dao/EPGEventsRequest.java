/*
 * Describes which events to fetch for one channel: how many before and after a reference date, or
 * a start and finish window. CouchdbEPGEventDAO turns each field into a key of the request body
 * and leaves out any that are null. Equality, hashing and the text form cover all five fields.
 */
package com.dratevex.epg.event.dao;

import com.lambdastream.util.utils.DateUtils;

import java.util.Calendar;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class EPGEventsRequest {
    private String channelId;
    private Integer previousEvents;
    private Integer nextEvents;
    /**
     * The Calendar objects are stored as passed, not copied, so later changes by the caller show
     * up in equality, hashing and the request body.
     */
    private Calendar startDate;
    private Calendar finishDate;

    public EPGEventsRequest(String channelId, Integer previousEvents, Integer nextEvents, Calendar startDate, Calendar finishDate) {
        this.channelId = channelId;
        this.previousEvents = previousEvents;
        this.nextEvents = nextEvents;
        this.startDate = startDate;
        this.finishDate = finishDate;
    }

    public String getChannelId() {
        return channelId;
    }

    public Integer getPreviousEvents() {
        return previousEvents;
    }

    public Integer getNextEvents() {
        return nextEvents;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getFinishDate() {
        return finishDate;
    }

    /**
     * Null or another type compares unequal. Calendar equality also compares time zone and other
     * calendar settings, so the same instant in two zones differs.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EPGEventsRequest)) {
            return false;
        }
        EPGEventsRequest epgEventsRequest = (EPGEventsRequest) obj;
        return new EqualsBuilder()
            .append(channelId, epgEventsRequest.channelId)
            .append(previousEvents, epgEventsRequest.previousEvents)
            .append(nextEvents, epgEventsRequest.nextEvents)
            .append(startDate, epgEventsRequest.startDate)
            .append(finishDate, epgEventsRequest.finishDate)
            .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .append(channelId)
                .append(previousEvents)
                .append(nextEvents)
                .append(startDate)
                .append(finishDate)
                .toHashCode();
    }

    /**
     * Begins with Object's identity text from super.toString and prints the dates through
     * DateUtils.toMilliseconds instead of the Calendar's own lengthy form.
     */
    @Override
    public String toString() {
        return new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
                .appendSuper(super.toString())
                .append("channelId", channelId)
                .append("previousEvents", previousEvents)
                .append("nextEvents", nextEvents)
                .append("startDate", DateUtils.toMilliseconds(startDate))
                .append("finishDate", DateUtils.toMilliseconds(finishDate))
                .toString();
    }
}
