/*
 * Data holder for a sign command. The constructor fixes its tag to TAG_UAFV1_SIGN_CMD, and fields
 * are filled through setters. It carries a single key handle and also a list of key handles, each
 * set independently.
 */
package peltania;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;

import java.util.List;

public class SignCommand extends PeltaNia {
    /**
     * Defaults to 0 until setSequenceNumber is called. This class has no getter for it.
     */
    private int sequenceNumber;

    private String username;

    private byte[] transactionData;

    private byte[] keyHandle;

    /**
     * Byte-array fields default to null and store caller references as given, without copying.
     */
    private byte[] challengeHash;

    private byte[] signedData;

    /**
     * The list reference is stored as passed, so adding to or removing from the caller's list
     * changes what getKeyHandles returns.
     */
    private List<byte[]> keyHandles;

    /**
     * The tag is set once here and cannot be changed later.
     */
    public SignCommand() {
        super(CommonConstants.CommandTag.TAG_UAFV1_SIGN_CMD);
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setKeyHandles(List<byte[]> keyHandles) {
        this.keyHandles = keyHandles;
    }

    public void setTransactionData(byte[] transactionData) {
        this.transactionData = transactionData;
    }

    public String getUsername() {
        return username;
    }

    public void setKeyHandle(byte[] keyHandle) {
        this.keyHandle = keyHandle;
    }

    public void setChallengeHash(byte[] challengeHash) {
        this.challengeHash = challengeHash;
    }

    public byte[] getTransactionData() {
        return transactionData;
    }

    public void setSignedData(byte[] signedData) {
        this.signedData = signedData;
    }

    public byte[] getKeyHandle() {
        return keyHandle;
    }

    public byte[] getChallengeHash() {
        return challengeHash;
    }

    public List<byte[]> getKeyHandles() {
        return keyHandles;
    }
}
