package com.skt.lib_commonmodule.network.params;

/**
 * The answer of ApiService's verifyTidTerms call under another name: it is TermsAgreement, which
 * the call answers and LoginController reads.
 */
public class TidTermsResponse extends TermsAgreement {
}
