/*
 * Reads the whole set of parental ratings; failures surface as InternalErrorException.
 */
package com.dratevex.epg.parentalrating.dao;

import com.dratevex.epg.parentalrating.to.EPGParentalRatingTO;
import com.lambdastream.util.exceptions.InternalErrorException;

import java.util.List;

public interface EPGParentalRatingDAO {

    public List<EPGParentalRatingTO> findEpgParentalRatings() throws InternalErrorException;

}
