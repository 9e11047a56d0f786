/*
 * Holds one guide channel as a serializable value whose three fields are set only in the
 * constructor. Equality, hash code and string form all cover id, name and imageUrl.
 */
package com.dratevex.epg.channel.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Transfer object for one guide channel; name and imageUrl may be null.
 */
public class EPGChannelTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String imageUrl;

    public EPGChannelTO(String id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof, so equals(null) is false; subclasses of this class
        // still pass the check.
        if (!(obj instanceof EPGChannelTO)) {
            return false;
        }
        EPGChannelTO other = (EPGChannelTO) obj;
        // EqualsBuilder counts two nulls as equal, so two channels that both lack an image, like
        // ch3 in the facade test, still compare equal.
        return new EqualsBuilder().append(this.id, other.id)
                                  .append(this.name, other.name)
                                  .append(this.imageUrl, other.imageUrl)
                                  .isEquals();
    }

    @Override
    public int hashCode() {
        // Appends the same three fields in the same order as equals, so equal channels hash alike;
        // keep the two in step when a field is added.
        return new HashCodeBuilder().append(this.id).append(this.name).append(this.imageUrl).toHashCode();
    }

    @Override
    public String toString() {
        // appendSuper adds Object's class-and-identity-hash text, so two equal channels still
        // print differently.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                                                                        .append("id", this.id)
                                                                        .append("name", this.name)
                                                                        .append("imageUrl", this.imageUrl)
                                                                        .toString();
    }

}
