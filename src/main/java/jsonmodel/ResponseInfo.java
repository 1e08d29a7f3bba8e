package jsonmodel;

import java.io.Serializable;

/**
 * The "response" object of a BaseResponse; the app reads none of its fields.
 */
public class ResponseInfo implements Serializable {
}
