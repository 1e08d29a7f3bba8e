// Stand-in for the map SDK's HTTP helper (not served by any registry): sends the map requests TMapData builds to
// the project's stand-in server instead of the map vendor. The server's base address is the system property
// stub.server.url; the path and query are TMapData's own, from "/tmap/" on, for example
//   GET  {stub.server.url}/tmap/pois?version=1&searchType=all&resCoordType=WGS84GEO&format=json&searchKeyword=...
//        -> {"searchPoiInfo":{"pois":{"poi":[{"id","name","noorLat","noorLon","upperAddrName",...}]}}}
//   GET  {stub.server.url}/tmap/geo/reversegeocoding?version=1&coordType=WGS84GEO&format=json&lat=..&lon=..
//        &addressType=..&coordYn=Y&keyInfo=Y -> {"addressInfo":{"fullAddress","city_do","gu_gun","roadName",...}}
// (the key check, /tmap/auth/android?format=json&appKey=..., is sent by TMapData itself: 200 accepts the key,
// any other status fails it with {"error":{"message":...}}). Each request carries the key in an "appKey" header.
// With the property unset no connection is made and null is returned, which TMapData treats as a failed request.
package com.skt.Tmap.util;

import com.skt.Tmap.MapUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HttpConnect {

    /** Text of the first element named tag under element, or null. */
    public static String getContentFromNode(Element element, String tag) {
        NodeList nodes = element.getElementsByTagName(tag);
        if (nodes.getLength() == 0) {
            return null;
        }
        return nodes.item(0).getTextContent();
    }

    public static URLConnection getDownloadFromUrl(String url) {
        try {
            HttpURLConnection connection = open(url);
            if (connection == null) {
                return null;
            }
            connection.setRequestMethod("GET");
            return connection;
        } catch (Exception e) {
            return null;
        }
    }

    public static URLConnection getDownloadFromPostUrl(String url, String param, boolean isJsonBody) {
        try {
            HttpURLConnection connection = open(url);
            if (connection == null) {
                return null;
            }
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type",
                    isJsonBody ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(param.getBytes(StandardCharsets.UTF_8));
            }
            return connection;
        } catch (Exception e) {
            return null;
        }
    }

    /** The XML answer as a document, or null when there is none or it does not parse. */
    public static Document getDocument(URLConnection connection) {
        try (InputStream in = connection.getInputStream()) {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            return factory.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            return null;
        }
    }

    /** Opens the request's /tmap/ path on the stand-in server; null when stub.server.url is unset. */
    private static HttpURLConnection open(String url) throws Exception {
        String server = System.getProperty("stub.server.url");
        int path = url.indexOf("/tmap/");
        if (server == null || path < 0) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + url.substring(path)).openConnection();
        if (MapUtils.mApiKey != null) {
            connection.setRequestProperty("appKey", MapUtils.mApiKey);
        }
        return connection;
    }
}
