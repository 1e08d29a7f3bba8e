package app.http;

/**
 * The request methods that HttpClient sends; the name is the method string set on the connection.
 */
public enum HttpMethod {
    GET,
    POST,
    PUT
}
