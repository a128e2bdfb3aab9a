/*
 * Checks that Ubm.INSTANCE.getAllBlockLists() names the same blocks that UbAppInitializerA22
 * supplies. It gathers the class names of the init and optional features into a sorted set, which
 * also drops duplicates. It then joins them with newlines in sorted order and compares the result.
 */
package com.fenriTor;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.seldanex.core.Ubm;
import com.seldanex.core.block.UbBlock;
import com.seldanex.mod.a22.UbAppInitializerA22;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FenriTorApplicationTest {

	@Test
	public void startRegistersEveryBlockOfA22() {
		Application app = RuntimeEnvironment.getApplication();
		UbAppInitializerA22 a22 = new UbAppInitializerA22();
		List<UbBlock> blocks = new ArrayList<>(a22.initFeatures(app));
		blocks.addAll(a22.optionalFeatures(app));
		TreeSet<String> names = new TreeSet<>();
		for (UbBlock block : blocks) names.add(block.getClass().getName());

		// Twenty distinct class names; a feature class listed twice would not raise this count.
		assertEquals(20, names.size());
		assertEquals(String.join("\n", names), Ubm.INSTANCE.getAllBlockLists());
	}
}
