/*
 * Fetches the parental rating list through a CouchDB connector and hands the raw response to
 * EPGParentalRatingCouchdbParser, which turns it into transfer objects. The connector
 * configuration sits in a mutable field, so a setter call changes which connection later lookups
 * use.
 */
package com.dratevex.epg.parentalrating.dao.couchdb;

import com.dratevex.epg.connector.ConnectorFactory;
import com.dratevex.epg.connector.couchdbconnector.CouchdbConnectorConfiguration;
import com.dratevex.epg.parentalrating.dao.EPGParentalRatingDAO;
import com.dratevex.epg.parentalrating.to.EPGParentalRatingTO;
import com.lambdastream.util.exceptions.InternalErrorException;

import java.util.List;

/**
 * Couchdb implementation for the EPGParentalRating DAO
 * 
 */
public class CouchdbEPGParentalRatingDAO implements
   EPGParentalRatingDAO {
   private CouchdbConnectorConfiguration couchConnectorConfiguration;

   public CouchdbEPGParentalRatingDAO(
      CouchdbConnectorConfiguration couchConnectorConfiguration) {
      this.couchConnectorConfiguration = couchConnectorConfiguration;
   }

   public CouchdbConnectorConfiguration getCouchConnectorConfiguration() {
      return couchConnectorConfiguration;
   }

   public void setCouchConnectorConfiguration(
      CouchdbConnectorConfiguration couchConnectorConfiguration) {
      this.couchConnectorConfiguration = couchConnectorConfiguration;
   }

   @Override
   public List<EPGParentalRatingTO> findEpgParentalRatings()
      throws InternalErrorException {
      // The connector is obtained from ConnectorFactory for the current configuration on every
      // call, and the fixed relative path is requested as one string holding the whole JSON
      // document.
      String parentalRatingsCouchDB =
         ConnectorFactory.getInstance(couchConnectorConfiguration).get(
            "api/vodkatv/epg/ratings/");
      return EPGParentalRatingCouchdbParser
         .parseParentalRatings(parentalRatingsCouchDB);
   }

}
