/*
 * Offers an SSLContext accessor on an instance built with no arguments.
 */
package conference.client;

import javax.net.ssl.SSLContext;

public class SslContextProvider {

    public SslContextProvider() {
    }

    public SSLContext getSSLContext() {
        throw null;
    }

}
