/*
 * Supplies one shared Apache HttpClient SSL socket factory. Its sockets come from a TLS SSLContext
 * initialised with StrictSSLTrustManager, and host names are checked with the browser-compatible
 * verifier. A static block creates an empty key store of the default type, which is handed to the
 * superclass constructor. getSocketFactory builds the single instance on first call and returns
 * null if construction throws. Both createSocket overrides create sockets from sslContext instead
 * of the superclass.
 */
package com.eltalin.o2o.utils;

import com.eltalin.o2o.common.StrictSSLTrustManager;
import com.lidroid.xutils.util.LogUtils;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class MySSLSocketFactory extends SSLSocketFactory {

	private static MySSLSocketFactory instance;

	private static KeyStore trustStore;
	static {
		try {
			trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// load(null, null) initialises an empty store; a KeyStore must be loaded before it can
			// be used.
			trustStore.load(null, null);
		} catch (final Throwable e) {
			LogUtils.e(e.getMessage(), e);
		}
	}

	private SSLContext sslContext = SSLContext.getInstance("TLS");

	private MySSLSocketFactory() throws UnrecoverableKeyException,
			NoSuchAlgorithmException, KeyStoreException,
			KeyManagementException {
		super(trustStore);

		StrictSSLTrustManager tm = new StrictSSLTrustManager();

		// No key managers are given, so no client certificate is offered; the null SecureRandom
		// lets the provider use its default.
		sslContext.init(null, new TrustManager[]{tm}, null);
		setHostnameVerifier(BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	}

	public static MySSLSocketFactory getSocketFactory() {
		if (instance == null) {
			try {
				instance = new MySSLSocketFactory();
			} catch (final Throwable e) {
				LogUtils.e(e.getMessage(), e);
			}
		}
		return instance;
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
							   boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
		// The layered socket is checked against the requested host before it is returned; on a
		// mismatch verify throws and createSocket fails with that exception.
		getHostnameVerifier().verify(host, sslSocket);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}
}
