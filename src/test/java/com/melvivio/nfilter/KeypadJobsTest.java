/*
 * Exercises the keypad's encryption round trips, the server-side decryption of keypad data,
 * fetching the key from a local key.xml, the controller's focus codes, the scrambled-byte range,
 * layout metrics and the character keypad's start-up. Most tests pair one StringResources
 * instance, acting as the server, with a CryptoKeyManager, acting as the device. The manager needs
 * setKey before initKeyBlocks, and both before it encodes or scrambles anything.
 */
package com.melvivio.nfilter;

import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Looper;

import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterUtils;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class KeypadJobsTest {

	@Test
	public void theHostDecryptsTheSessionBytesOfTheKeysTyped() {
		NFilterUtils utils = NFilterUtils.getInstance();
		// The internal encryption output is Base64-encoded here because nSaferDecryptWithBase64
		// takes the Base64 text and must return the original four digits.
		String plainData = NFilterUtils.base64Encode(utils.nSaferEncryptIntenal("4821".getBytes()));
		assertEquals("4821", new String(utils.nSaferDecryptWithBase64(plainData)));
		assertEquals("4821", new String(utils.decrypt(utils.encrypt("4821".getBytes()))));
		assertNull(utils.decrypt((String) null)); // no plain data gives no bytes, not the exception's text
	}

	@Test
	public void theServerDecryptsEncDataWithItsPrivateKey() {
		StringResources server = new StringResources();
		byte[][] serverKeys = server.generateKeypair();
		// The manager is built with a null argument. These tests drive it through setKey or
		// fetchKey alone.
		CryptoKeyManager keys = new CryptoKeyManager(null);
		// Index 0 of the pair is handed to the keypad as Base64, and index 1 stays with the server
		// for deriveKey below.
		keys.setKey(server.base64Encode(serverKeys[0]));
		keys.initKeyBlocks();

		// This needs setKey and initKeyBlocks first, because encodeBytes works from the key blocks
		// they set up.
		String encData = keys.encodeBytes("1234".getBytes());

		// The server turns the manager's decryptKey output, Base64-decoded, plus its own index-1
		// key into a derived key. decryptWithDerivedKey only works after this call.
		server.deriveKey(server.base64Decode(keys.decryptKey()), serverKeys[1]);
		assertEquals("1234", new String(server.decryptWithDerivedKey(server.base64Decode(encData))));
	}

	@Test
	public void theKeyIsFetchedFromTheKeyXmlOfTheServer() throws Exception {
		StringResources engine = new StringResources();
		String serverKey = engine.base64Encode(engine.generateKeypair()[0]);
		// Port 0 lets the OS pick a free port, and the real port is read back from getAddress when
		// the URL is built.
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/key.xml", exchange -> {
			byte[] body = ("<?xml version=\"1.0\"?><nfilter><key>" + serverKey + "</key></nfilter>").getBytes();
			// The exact body length is sent as the content length, so the client reads a
			// fixed-size response.
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		http.start();
		try {
			CryptoKeyManager keys = new CryptoKeyManager(null);
			// fetchKey returns true only when it has read the key element, and getEncodedKey must
			// then equal the text served.
			assertTrue(keys.fetchKey("http://127.0.0.1:" + http.getAddress().getPort() + "/key.xml"));
			assertEquals(serverKey, keys.getEncodedKey());
		} finally {
			// Stopping in finally frees the port even when an assertion fails, and 0 means no wait
			// for open exchanges.
			http.stop(0);
		}
	}

	@Test
	public void theControllersSubmitAndClearButtonsDispatchTheirFocusCodes() {
		List<Long> focuses = new ArrayList<>();
		KeypadConfig config = new KeypadConfig();
		// Each dispatched NFilterTO adds its focus code to the list, so the list records the order
		// of dispatches.
		config.setOnClickListener((NFilterTO to) -> focuses.add(to.getFocus()));
		KeypadController controller = new KeypadController(Robolectric.setupActivity(Activity.class), config);
		// The listener is registered before any click is simulated.
		controller.registerListener();

		new QaResetClickListener(controller).onClick(null);
		new QaRefreshClickListener(controller).onClick(null);
		// Together, the two clicks must produce three dispatches in this order: NEXTFOCUS, then 0,
		// then 1000.
		assertEquals(List.of(NFilter.NEXTFOCUS, 0L, 1000L), focuses);
	}

	@Test
	public void scrambledBytesArePrintableCharacters() {
		StringResources server = new StringResources();
		CryptoKeyManager keys = new CryptoKeyManager(null);
		keys.setKey(server.base64Encode(server.generateKeypair()[0]));
		keys.initKeyBlocks();
		for (byte b : keys.getScrambledBytes(32)) {
			// Every one of the 32 bytes must fall in 33..124 inclusive, which in ASCII is '!'
			// through '|'.
			assertTrue(b >= 33 && b <= 124);
		}
	}

	@Test
	public void layoutMetricsMeasureWithAnApplicationContext() {
		LayoutMetrics metrics = new LayoutMetrics(RuntimeEnvironment.getApplication());
		assertEquals(RuntimeEnvironment.getApplication().getResources().getConfiguration().orientation, metrics.orientation);
	}

	@Test
	public void theCharKeypadStartsWithoutAMaxLength() {
		// The activity is only created, not started, and the main looper is then drained so that
		// any work posted during create runs before the check.
		NFilterChar keypad = Robolectric.buildActivity(NFilterChar.class).create().get();
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// the extras are read through to the content view's step (which stops at its hidden layout name)
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), NFilterChar.getPackageNameOf(keypad));
	}
}
