/*
 * Carries one programme-guide event: its id, start, play time, texts, channel id, image URLs,
 * categories, parental ratings, listing, season and chapter numbers, and contributions text. All
 * fourteen fields are set by the single constructor. Only playTime can be changed afterwards.
 * Equality and hashing cover every field. Text output shows the start through
 * DateUtils.toMilliseconds instead of the Calendar's own dump.
 */
package com.dratevex.epg.event.to;

import com.dratevex.epg.parentalrating.to.EPGParentalRatingTO;
import com.lambdastream.util.utils.DateUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class EPGEventTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * Calendar.equals compares the time zone and calendar settings as well as the instant. Two
     * events starting at the same moment but carrying different zones are therefore unequal.
     */
    private Calendar start;
    /**
     * This is the only field with a setter, so it is the only state that can change after
     * construction.
     */
    private Long playTime;
    private String name;
    private String description;
    private String channelId;
    /**
     * These three collections take part in equals through their own equals method. A List is
     * order-sensitive and a Set is not, so the result depends on the implementation the caller
     * passes in.
     */
    private Collection<String> imageURLs;
    private Collection<EPGCategoryTO> categoryTOs;
    private Collection<EPGParentalRatingTO> parentalRatingTOs;
    private String listing;
    private Integer seasonNumber;
    private Integer chapterNumber;
    private Integer numChapters;
    private String contributionsDisplay;

    /**
     * Every argument is stored as given with no validation or copy, so any field, including the
     * id, may be null.
     */
    public EPGEventTO(String id, Calendar start, Long playTime, String name, String description,
                      String channelId, Collection<String> imageURLs,
                      Collection<EPGCategoryTO> categoryTOs,
                      Collection<EPGParentalRatingTO> parentalRatingTOs, String listing,
                      Integer seasonNumber, Integer chapterNumber, Integer numChapters,
                      String contributionsDisplay) {
        this.id = id;
        this.start = start;
        this.playTime = playTime;
        this.name = name;
        this.description = description;
        this.channelId = channelId;
        this.imageURLs = imageURLs;
        this.categoryTOs = categoryTOs;
        this.parentalRatingTOs = parentalRatingTOs;
        this.listing = listing;
        this.seasonNumber = seasonNumber;
        this.chapterNumber = chapterNumber;
        this.numChapters = numChapters;
        this.contributionsDisplay = contributionsDisplay;
    }

    public String getId() {
        return id;
    }

    public Calendar getStart() {
        return start;
    }

    public Long getPlayTime() {
        return playTime;
    }

    /**
     * Changing playTime changes both equals and hashCode. Do not call this while the object sits
     * in a HashSet or is used as a HashMap key, or lookups will miss it.
     */
    public void setPlayTime(Long playTime) {
        this.playTime = playTime;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getChannelId() {
        return channelId;
    }

    public Collection<String> getImageURLs() {
        return imageURLs;
    }

    public Collection<EPGCategoryTO> getCategoryTOs() {
        return categoryTOs;
    }

    public Collection<EPGParentalRatingTO> getParentalRatingTOs() {
        return parentalRatingTOs;
    }

    public String getListing() {
        return listing;
    }

    /**
     * The getter is named getSessionNumber but returns the seasonNumber field. Bean introspection
     * therefore exposes the property as sessionNumber.
     */
    public Integer getSessionNumber() {
        return seasonNumber;
    }

    public Integer getChapterNumber() {
        return chapterNumber;
    }

    public Integer getNumChapters() {
        return numChapters;
    }

    public String getContributionsDisplay() {
        return contributionsDisplay;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        // Null and unrelated types give false, while subclasses are accepted by the instanceof
        // test.
        if (!(obj instanceof EPGEventTO)) {
            return false;
        }
        EPGEventTO other = (EPGEventTO) obj;
        // Each pair is compared with null-safe equals in sequence. The first unequal field settles
        // the result, and later comparisons are skipped.
        return new EqualsBuilder().append(this.id, other.id)
                                  .append(this.start, other.start)
                                  .append(this.playTime, other.playTime)
                                  .append(this.name, other.name)
                                  .append(this.description, other.description)
                                  .append(this.channelId, other.channelId)
                                  .append(this.imageURLs, other.imageURLs)
                                  .append(this.categoryTOs, other.categoryTOs)
                                  .append(this.parentalRatingTOs, other.parentalRatingTOs)
                                  .append(this.listing, other.listing)
                                  .append(this.seasonNumber, other.seasonNumber)
                                  .append(this.chapterNumber, other.chapterNumber)
                                  .append(this.numChapters, other.numChapters)
                                  .append(this.contributionsDisplay, other.contributionsDisplay)
                                  .isEquals();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // This uses the same fourteen fields as equals, in the same order. Any field added to one
        // method must be added to the other, or equal events could hash differently.
        return new HashCodeBuilder().append(this.id)
                                    .append(this.start)
                                    .append(this.playTime)
                                    .append(this.name)
                                    .append(this.description)
                                    .append(this.channelId)
                                    .append(this.imageURLs)
                                    .append(this.categoryTOs)
                                    .append(this.parentalRatingTOs)
                                    .append(this.listing)
                                    .append(this.seasonNumber)
                                    .append(this.chapterNumber)
                                    .append(this.numChapters)
                                    .append(this.contributionsDisplay)
                                    .toHashCode();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The start is passed through DateUtils.toMilliseconds so the output shows a single
        // number. The other fields print through their own toString.
        return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE).appendSuper(super.toString())
                                                                        .append("id", this.id)
                                                                        .append("start", DateUtils.toMilliseconds(this.start))
                                                                        .append("playTime", this.playTime)
                                                                        .append("name", this.name)
                                                                        .append("description", this.description)
                                                                        .append("channelId", this.channelId)
                                                                        .append("imageURLs", this.imageURLs)
                                                                        .append("categoryTOs", this.categoryTOs)
                                                                        .append("parentalRatingTOs", this.parentalRatingTOs)
                                                                        .append("listing", this.listing)
                                                                        .append("seasonNumber", this.seasonNumber)
                                                                        .append("chapterNumber", this.chapterNumber)
                                                                        .append("numChapters", this.numChapters)
                                                                        .append("contributionsDisplay", this.contributionsDisplay)
                                                                        .toString();
    }

}
