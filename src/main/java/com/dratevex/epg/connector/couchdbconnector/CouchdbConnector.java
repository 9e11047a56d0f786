/*
 * Sends GET and POST requests to a CouchDB server named by a replaceable configuration and returns
 * the response body as a string. Both verbs share the URL builder and wrap any failure from
 * HTTPUtils in InternalErrorException.
 */
package com.dratevex.epg.connector.couchdbconnector;

import com.lambdastream.util.exceptions.InternalErrorException;
import com.lambdastream.util.net.HTTPUtils;

public class CouchdbConnector {

    /**
     * Passed as both timeout arguments of every request.
     */
    private final Integer HTTP_TIMEOUT = new Integer(60000);
    private CouchdbConnectorConfiguration configuration;

    public CouchdbConnector(CouchdbConnectorConfiguration configuration) {
        this.configuration = configuration;
    }

    public CouchdbConnectorConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(CouchdbConnectorConfiguration configuration) {
        this.configuration = configuration;
    }

    public String get(String path) throws InternalErrorException {
        String url = getUrl(path);
        try {
            return HTTPUtils.doGet(url, null, HTTP_TIMEOUT, HTTP_TIMEOUT);
        } catch (Exception ex) {
            throw new InternalErrorException(ex);
        }
    }

    public String post(String path, String postData) throws InternalErrorException {
        String url = getUrl(path);
        try {
            return HTTPUtils.doPost(url, postData, HTTP_TIMEOUT, HTTP_TIMEOUT);
        } catch (Exception ex) {
            throw new InternalErrorException(ex);
        }
    }

    private String getUrl(String path) {
        String url = "http://" + configuration.getHost() + ":" + configuration.getPort();
        if (configuration.getDbName() != null) {
            url += "/" + configuration.getDbName();
        }
        if (path != null) {
            url = url + "/" + path;
        }
        return url;
    }
}
