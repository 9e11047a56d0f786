/*
 * Turns a CouchDB JSON response into a flat list of EPGParentalRatingTO objects. It expects a
 * top-level "ratings" object whose values are arrays of rating objects, and it emits one transfer
 * object per array element.
 */
package com.dratevex.epg.parentalrating.dao.couchdb;

import com.dratevex.epg.parentalrating.to.EPGParentalRatingTO;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * Parser used to get the info for the parental ratings
 * 
 */
public class EPGParentalRatingCouchdbParser {

   /**
    * Parses parental rating information from Json
    * 
    * @param parentalRatingsCouchdbJson
    *           Json with the parental ratings from CouchDB
    * @return List of parentalRatings
    */
   public static List<EPGParentalRatingTO> parseParentalRatings(
      String parentalRatingsCouchdbJson) {

      List<EPGParentalRatingTO> list = new ArrayList<EPGParentalRatingTO>();

      JSONObject json = JSONObject.fromObject(parentalRatingsCouchdbJson);

      JSONObject epgRatingsJson = json.getJSONObject("ratings");

      // Each key of the "ratings" object names a group whose value is read as an array; the key
      // text itself is not kept in the result.
      Object[] elementos = epgRatingsJson.keySet().toArray();
      for (int i = 0; i < elementos.length; i++) {
         JSONArray jsonRatings = epgRatingsJson.getJSONArray(elementos[i]
            .toString());
         for (int j = 0; j < jsonRatings.size(); j++) {
            JSONObject ratingJson = jsonRatings.getJSONObject(j);
            String code = null;
            if (ratingJson.containsKey("code")) {
               code = ratingJson.getString("code");
            }
            String system = null;
            if (ratingJson.containsKey("system")) {
               system = ratingJson.getString("system");
            }
            // The name is the system followed by the code, so system "MPAA" and code "PG" give
            // "MPAAPG"; a missing field stays null and is concatenated as the text "null".
            EPGParentalRatingTO newRating =
               new EPGParentalRatingTO(system + code, code, system);
            list.add(newRating);
         }
      }
      return list;

   }

}
