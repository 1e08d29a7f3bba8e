/*
 * Wraps the platform TLS socket factory so that every SSL socket it creates is limited to TLSv1.1
 * and TLSv1.2 and to cipher suites whose names contain none of a set of excluded tokens. Each
 * createSocket overload delegates, then passes the result through configureSocket. Cipher-suite
 * queries go straight to the delegate and are not filtered.
 */
package app.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

// Socket factory that enables TLS 1.1/1.2 and drops weak cipher suites
public class TlsSocketFactory extends SSLSocketFactory {
    private SSLSocketFactory delegate;

    public TlsSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        final SSLContext sc = SSLContext.getInstance("TLS");
        // Null arguments select the default key managers, trust managers and source of randomness.
        sc.init(null, null, null);
        delegate = sc.getSocketFactory();
    }

    private Socket configureSocket(Socket socket) {
        enableTls(socket);
        // Null sockets and sockets that are not SSL pass through unchanged.
        if (socket != null && socket instanceof SSLSocket) {
            filterCipherSuites((SSLSocket) socket);
        }
        return socket;
    }

    private void filterCipherSuites(SSLSocket socket) {
        String[] supportedCipherSuites = socket.getSupportedCipherSuites();

        List<String> prioritySuites= new ArrayList<>();
        // Tokens are matched against whole underscore-separated parts of a suite name, so SHA
        // rejects a suite ending in _SHA but not one ending in _SHA256.
        String[] weakSuites        = new String[]{"ANON", "NULL", "MD5", "RC4", "SHA"};

        for (String supportedCipherSuite : supportedCipherSuites) {
            // Upper-casing makes the match case-insensitive. For example
            // TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256 splits into parts none of which equals a
            // token, so it is kept.
            List<String> cipherSuite = Arrays.asList(supportedCipherSuite.toUpperCase().split("_"));
            boolean security = true;

            for (String weak : weakSuites) {
                if (cipherSuite.contains(weak)) {
                    security = false;
                    break;
                }
            }
            if (security) {
                prioritySuites.add(supportedCipherSuite);
            }
        }
        // Kept suites are enabled in the order the socket reported them; if none survive, the
        // enabled list is empty.
        socket.setEnabledCipherSuites(prioritySuites.toArray(new String[prioritySuites.size()]));
        socket.addHandshakeCompletedListener(new HandshakeCompletedListener() {
            @Override
            public void handshakeCompleted(HandshakeCompletedEvent handshakeCompletedEvent) {
            }
        });
    }

    /**
     * Replaces the enabled protocols outright, so any other version the delegate enabled is turned
     * off.
     */
    private void enableTls(Socket socket) {
        if (socket != null && socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException {
        return configureSocket(delegate.createSocket(socket, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return configureSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
            throws IOException {
        return configureSocket(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return configureSocket(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return configureSocket(delegate.createSocket(address, port, localAddress,
                localPort));
    }
}
