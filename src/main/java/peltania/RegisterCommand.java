/*
 * Data holder for a register command. The constructor fixes its tag to TAG_UAFV1_REGISTER_CMD, and
 * the remaining fields are filled through setters. Only the username, challenge, app id and
 * attestation can be read back through getters.
 */
package peltania;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.CommonConstants;

public class RegisterCommand extends PeltaNia {
    /**
     * The int fields default to 0 and the object fields default to null until their setters are
     * called.
     */
    private int sequenceNumber;

    private String username;

    /**
     * Byte-array setters store the caller's reference rather than a copy, so changes the caller
     * makes afterwards show through the getters.
     */
    private byte[] challenge;

    private String appId;

    /**
     * Holds whatever integer the caller passes. This class applies no range check.
     */
    private int keyPolicy;

    private byte[] attestation;

    private byte[] finalChallenge;

    /**
     * The tag is fixed here and cannot be changed later.
     */
    public RegisterCommand() {
        super(CommonConstants.CommandTag.TAG_UAFV1_REGISTER_CMD);
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setChallenge(byte[] challenge) {
        this.challenge = challenge;
    }

    public String getUsername() {
        return username;
    }

    public void setKeyPolicy(int keyPolicy) {
        this.keyPolicy = keyPolicy;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAttestation(byte[] attestation) {
        this.attestation = attestation;
    }

    public void setFinalChallenge(byte[] finalChallenge) {
        this.finalChallenge = finalChallenge;
    }

    public byte[] getChallenge() {
        return challenge;
    }

    public String getAppId() {
        return appId;
    }

    public byte[] getAttestation() {
        return attestation;
    }

}
