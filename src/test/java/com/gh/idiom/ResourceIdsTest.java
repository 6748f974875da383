/*
 * Walks every nested class of R by reflection, skipping styleable and attr. For each int id the
 * packaged resources know, it checks that the resource's entry name matches the field name and its
 * type matches the class name. Ids the resources don't know are skipped, and at least 60 must
 * match.
 */
package com.gh.idiom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.gh.idiom4.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	/** Every resource that the app ships answers to the id that the hand-kept R gives it. */
	@Test
	public void shippedResourcesKeepTheIdsOfTheHandKeptR() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int shipped = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			if (type == R.styleable.class || type == R.attr.class) {
				continue;
			}
			for (Field field : type.getFields()) {
				int id = field.getInt(null);
				try {
					assertEquals(field.getName(), resources.getResourceEntryName(id));
					assertEquals(type.getSimpleName(), resources.getResourceTypeName(id));
					shipped++;
				} catch (Resources.NotFoundException notShipped) {
					// R names many resources that this app does not use.
				}
			}
		}
		// The lower bound stops the test from passing when every id falls into the skipped case.
		assertTrue(shipped >= 60);
	}
}
