/*
 * X509TrustManager that hands each client or server certificate check to the platform's default
 * X509 trust manager, looked up anew for every check. The lookup initializes the default
 * TrustManagerFactory with no key store, which selects the system trust store. A lookup failure is
 * reported as a CertificateException, so the check fails.
 */
package com.talsavik.slogisticssq.framework.network;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
        /**
         * The factory argument is accepted but not kept.
         */
        TrustAllManager(TlsSocketFactory tlsSocketFactory) {
        }

        // 使用系统默认的信任管理器校验证书
        private static X509TrustManager platformTrustManager() throws CertificateException {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init((KeyStore) null);
                // Takes the first X509TrustManager that the factory offers.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        return (X509TrustManager) manager;
                    }
                }
            } catch (GeneralSecurityException e) {
                throw new CertificateException(e);
            }
            // Reached when the factory offers no X509 manager; the check then fails instead of
            // passing.
            throw new CertificateException("No default X509TrustManager");
        }

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            return null;
        }

        @Override
        public final void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            platformTrustManager().checkClientTrusted(certs, authType);
        }

        @Override
        public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
            platformTrustManager().checkServerTrusted(certs, authType);
        }
    }
