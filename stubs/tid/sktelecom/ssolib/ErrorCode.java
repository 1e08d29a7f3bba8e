// Stand-in for the sign-in SDK's error codes (not served by any registry): the code BlockStoreHandler reports.
package tid.sktelecom.ssolib;

public enum ErrorCode {
    STORE_ERROR
}
