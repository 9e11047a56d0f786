/*
 * Holds one parental rating as three strings (a name, a code and a system), which only the
 * constructor sets because there are no setters. Equality and hash code both use all three fields
 * through Commons Lang builders, so equal instances hash alike in hash-based collections, and
 * toString prints each field on its own line.
 */
package com.dratevex.epg.parentalrating.to;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * EPGParentalRatingTO represents an parental rating of the Epg module
 * 
 */
public class EPGParentalRatingTO implements Serializable {
   private static final long serialVersionUID = 1L;
   /* Identification public parentalRating */
   private String name;
   private String code;
   private String system;

   public EPGParentalRatingTO(String name, String code, String system) {
      super();
      this.name = name;
      this.code = code;
      this.system = system;
   }

   public String getName() {
      return name;
   }

   public String getCode() {
      return code;
   }

   public String getSystem() {
      return system;
   }

   /**
    * Method to compare two objects
    * 
    * @param obj
    *           Object
    * @return true if both object is equal
    */
   @Override
   public boolean equals(Object obj) {
      // The instanceof test also returns false for a null argument.
      if (!(obj instanceof EPGParentalRatingTO)) {
         return false;
      }
      EPGParentalRatingTO parentalRatingTO = (EPGParentalRatingTO) obj;
      return new EqualsBuilder()
         .append(this.name, parentalRatingTO.name)
         .append(this.code, parentalRatingTO.code)
         .append(this.system, parentalRatingTO.system).isEquals();
   }

   @Override
   public int hashCode() {
      return new HashCodeBuilder().append(name).append(code).append(system)
         .toHashCode();
   }

   @Override
   public String toString() {
      // appendSuper adds Object's own toString, the class name and identity hash, ahead of the
      // three fields.
      return new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE)
         .appendSuper(super.toString()).append("name", name)
         .append("code", code).append("system", system).toString();
   }

}
