/*
 * Data holder for a deregister command. The constructor fixes its tag to TAG_UAFV1_DEREGISTER_CMD,
 * and callers fill in the request id, aaid, key id and key handle through setters.
 */
package peltania;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;

public class DeregisterCommand extends PeltaNia {
    private int requestId;

    private String aaid;

    private String keyId;

    /**
     * Stores the caller's array reference as is. Later changes to that array are visible through
     * getKeyHandle.
     */
    private byte[] keyHandle;

    /**
     * The tag is set once here and cannot be changed later.
     */
    public DeregisterCommand() {
        super(CommonConstants.CommandTag.TAG_UAFV1_DEREGISTER_CMD);
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public void setKeyHandle(byte[] keyHandle) {
        this.keyHandle = keyHandle;
    }

    public String getAaid() {
        return aaid;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getKeyId() {
        return keyId;
    }

    public byte[] getKeyHandle() {
        return keyHandle;
    }
}
