/*
 * Pairs one string id with a list of event transfer objects, as returned by the batch event lookup
 * of the facade. The class has no setters, but the list is stored and returned as the same
 * reference, so later changes by the caller show through. Equality, hashing and text output all
 * cover both fields through commons-lang builders.
 */
package com.dratevex.epg.event.to;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class EPGChannelEventsTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private List<EPGEventTO> epgEventTOs;

    /**
     * Both arguments are kept as given, with no null check and no copy of the list.
     */
    public EPGChannelEventsTO(String id, List<EPGEventTO> epgEventTOs) {
        this.id = id;
        this.epgEventTOs = epgEventTOs;
    }

    public String getId() {
        return id;
    }

    public List<EPGEventTO> getEpgEventTOs() {
        return epgEventTOs;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // The instanceof test returns false for null and for unrelated types, but it accepts
        // subclasses.
        if (!(obj instanceof EPGChannelEventsTO)) {
            return false;
        }
        EPGChannelEventsTO other = (EPGChannelEventsTO) obj;
        // Two nulls compare equal here. Lists compare element by element and in order, so the same
        // events in a different order make the objects unequal.
        return new EqualsBuilder().append(this.id, other.id)
                                  .append(this.epgEventTOs, other.epgEventTOs)
                                  .isEquals();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // This hashes the same two fields that equals compares, which keeps equal objects at equal
        // hash codes.
        return new HashCodeBuilder().append(this.id).append(this.epgEventTOs).toHashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The appendSuper call puts Object's default class-name-and-identity-hash text first, so
        // two equal objects still print differently.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                                                                        .append("id", this.id)
                                                                        .append("epgEventTOs", this.epgEventTOs)
                                                                        .toString();
    }

}
