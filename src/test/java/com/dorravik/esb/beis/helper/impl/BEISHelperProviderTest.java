/*
 * Checks that BEISHelperProvider reads its defaults from the service resource it finds through the
 * class loader it is given. A system property of the same name overrides a value, while
 * resourceInfo still returns the file's value. The default context hands out the data and message
 * factory singletons.
 */
package com.dorravik.esb.beis.helper.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.dorravik.esb.beis.helper.BEISHelperContext;
import com.dorravik.esb.beis.msg.BEISMessageFactory;
import com.dorravik.esb.beis.sdo.BEISDataFactory;
import com.dorravik.esb.beis.utils.BEISTools;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BEISHelperProviderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void serviceFileSetsTheDefaultsAndSystemPropertiesWin() throws Exception {
		// The file is written at the resource's own path under the folder, so a URLClassLoader
		// rooted at the folder finds it.
		File file = new File(folder.getRoot(), BEISHelperProvider.SERVICE_RESOURCE_NAME);
		file.getParentFile().mkdirs();
		// The key is stored in Base64, and securitykey() returns the decoded bytes.
		Files.write(file.toPath(), (BEISHelperProvider.CTRLBITS_NAME + "=00000000\n"
				+ BEISHelperProvider.SYSTME_NAME + "=NET001\n"
				+ BEISHelperProvider.VERSIONID_NAME + "=0002\n"
				+ BEISHelperProvider.SECURITYKEY_NAME + "=" + BEISTools.base64Encoder("secret".getBytes()) + "\n").getBytes());
		// Set before the provider is built and cleared in finally, so later tests see no override.
		System.setProperty(BEISHelperProvider.VERSIONID_NAME, "0009");
		try (URLClassLoader loader = new URLClassLoader(new URL[] { folder.getRoot().toURI().toURL() },
				getClass().getClassLoader())) {
			BEISHelperProvider provider = new BEISHelperProvider(loader);
			assertEquals("00000000", provider.ctrlbits());
			assertEquals("NET001", provider.system());
			assertEquals("0009", provider.versionid());
			assertEquals("0002", provider.resourceInfo(BEISHelperProvider.VERSIONID_NAME));
			assertArrayEquals("secret".getBytes(), provider.securitykey());
		} finally {
			System.clearProperty(BEISHelperProvider.VERSIONID_NAME);
		}
	}

	@Test
	public void defaultContextHandsOutTheFactories() {
		BEISHelperContext context = BEISHelperProvider.getDefaultContext();
		assertSame(BEISDataFactory.INSTANCE, context.getBEISDataFactory());
		assertSame(BEISMessageFactory.INSTANCE, context.getBEISMessageFactory());
	}
}
