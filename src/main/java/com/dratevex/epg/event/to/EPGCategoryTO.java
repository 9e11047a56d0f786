/*
 * Wraps one category name as a serializable value that is compared, hashed and printed by that
 * name alone.
 */
package com.dratevex.epg.event.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Transfer object for the category (genre) of a guide event.
 */
public class EPGCategoryTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public EPGCategoryTO(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof, so the result is false rather than an exception.
        if (!(obj instanceof EPGCategoryTO)) {
            return false;
        }
        EPGCategoryTO other = (EPGCategoryTO) obj;
        // Two categories with null names are equal. Lists of these are compared element by element
        // through this method, as in the parser test.
        return new EqualsBuilder().append(this.name, other.name).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.name).toHashCode();
    }

    @Override
    public String toString() {
        // The super part carries the identity hash, so equal categories print differently.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                                                                        .append("name", this.name)
                                                                        .toString();
    }

}
