/*
 * The HTTP verbs a request can use, chosen per request in DRRequestParams.
 */
package com.example.qsd.edictionary.net.config;

public enum RequestType {
    POST, GET, PUT, DELETE
}
